package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.connection.EventSlotDataUpdate;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;

/**
 * Reads the next heating schedule slot; the heater hands out its slots one read after another.
 * The value has the layout MomentoRequestSlotDataWrite writes (slot number, active, weekdays,
 * start hour, start minute, end hour, end minute, visible). Each slot read is kept in Control's
 * slot list, replacing an earlier read of the same slot; when a full round of slots has been read
 * since Control's counter was last reset, EventSlotDataUpdate is posted.
 */
public class MomentoRequestSlotDataRead extends CalimaRequest<MomentoResponseSlotData> {

    /**
     * MomentoDevice reads the slot characteristic this many times in a row.
     */
    static final int SLOTS_PER_ROUND = 28;

    public MomentoRequestSlotDataRead() {
        super(MomentoResponseSlotData.class);
        setData(readData(MomentoDevice.Param.SLOT_DATA_SLOTNUM.getServiceUuid(),
                MomentoDevice.Param.SLOT_DATA_SLOTNUM.getCharacteristicUuid()));
    }

    @Override
    public Observable<MomentoResponseSlotData> execute() {
        return readValue().map(b -> {
            MomentoResponseSlotData slot = new MomentoResponseSlotData(b.get(0), b.get(1), b.get(2), b.get(3), b.get(4), b.get(5), b.get(6));
            Control control = Control.getInstance();
            boolean roundComplete;
            synchronized (control) {
                List<MomentoResponseSlotData> slots = control.getControl();
                int i = slots.size() - 1;
                while (i >= 0 && slots.get(i).getSlotNum() != slot.getSlotNum()) {
                    i--;
                }
                // replaced in place, so a walk never finds the slot missing between two changes
                if (i >= 0) {
                    slots.set(i, slot);
                } else {
                    slots.add(slot);
                }
                control.setTotalSlotRead(control.getTotalSlotRead() + 1);
                roundComplete = control.getTotalSlotRead() == SLOTS_PER_ROUND;
            }
            if (roundComplete) {
                EventBus.getDefault().post(new EventSlotDataUpdate(control.getControl()));
            }
            return slot;
        });
    }
}
