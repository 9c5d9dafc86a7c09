package com.selvitia.wrapper.acdeviceconnection.connection;

import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseSlotData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Single shared holder, reachable only through getInstance. All fields except totalSlotRead are
 * static.
 */
public class Control
{

    int totalSlotRead;
    private static Control INSTANCE = null;

    private Control() {};

    /**
     * Slot reads change it on the Bluetooth thread while screens walk it on the main thread, so
     * each walk goes over the list as it stood when the walk began.
     */
    private static List<MomentoResponseSlotData> clist = new CopyOnWriteArrayList<MomentoResponseSlotData>();
    private static ArrayList slotList = new ArrayList();
    private static ArrayList slotDeleted=new ArrayList();
    private static int weekdays;

    private static boolean isCalimaSync;

    public static synchronized Control getInstance()
    {
        if(INSTANCE == null)
        {
            INSTANCE = new Control();
        }
        return(INSTANCE);
    }

    /**
     * Keeps a thread-safe copy of the caller's list, so later changes reach neither list from the
     * other.
     */
    public void setControl(List<MomentoResponseSlotData> slots)
    {
        Control.clist = new CopyOnWriteArrayList<MomentoResponseSlotData>(slots);
    }

    public List<MomentoResponseSlotData> getControl()
    {
        return clist;
    }

    public void clearData()
    {
        clist.clear();
    }

    /**
     * The caller's list is kept by reference.
     */
    public void setSlotNum(ArrayList slotList)
    {
        Control.slotList = slotList;
    }

    public ArrayList getSlotNum()
    {
        return slotList;
    }

    /**
     * The caller's list is kept by reference, so clearSlotDeletedData empties it for the caller as
     * well.
     */
    public void setSlotDeleted(ArrayList slotDeleted)
    {
        Control.slotDeleted = slotDeleted;
    }

    public void clearSlotDeletedData()
    {
        slotDeleted.clear();
    }

    public ArrayList getSlotDeleted()
    {
        return slotDeleted;
    }

    public void setWeekdays(int weekdays)
    {
        Control.weekdays = weekdays;
    }

    public int getWeekdays()
    {
        return weekdays;
    }

    /**
     * This is the only per-instance field, so it lives on the singleton.
     */
    public void setTotalSlotRead(int totalSlotsRead)
    {
        this.totalSlotRead = totalSlotsRead;
    }

    public int getTotalSlotRead()
    {
        return this.totalSlotRead;
    }

    public void setIsCalimaSync(boolean isCalimaSync)
    {
        Control.isCalimaSync = isCalimaSync;
    }

    public boolean getIsCalimaSync()
    {
        return isCalimaSync;
    }

}
