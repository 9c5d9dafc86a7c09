/*
 * Reads and writes the fan's silent hours slots. Reading is a chain: readSilentHoursInfo asks the
 * fan to refresh its slot index parameter, and each completion builds one SilentHours from the
 * device parameters, hands it to the view and starts the next read until
 * SILENT_HOURS_MAX_SLOTS_NUMBER reads are done. mCurrentSlot counts reads in that chain and goes
 * back to 0 when the chain ends or fails. Writes stage one slot's fields and send them with
 * programParams.
 */
package com.component.svara.presenters.calima;

import com.component.svara.activities.calima.SilentHoursActivity;
import com.component.svara.events.ConnectionLostEvent;
import com.component.svara.models.SilentHours;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.HyperDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SilentHoursPresenter extends CalimaBasePresenter<SilentHoursActivity> {


    /**
     * Serves both as the number of reads per cycle and as the total count sent with every slot
     * write.
     */
    public static final int SILENT_HOURS_MAX_SLOTS_NUMBER = 10;
    /**
     * Counts completed reads in the current cycle, from 0 to 10; it is shared by the read callback
     * and onError, so only one read cycle should run at a time.
     */
    private int mCurrentSlot = 0;




    @Override
    @Subscribe
    public void onTakeView(SilentHoursActivity activity) {
        super.onTakeView(activity);
    }

    /**
     * A failed read or write ends the wait as the last slot does, so the next read cycle starts
     * again at slot 0, and the screen tells of the lost link.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mCurrentSlot = 0;
            if(getView() != null)
                getView().onSilentHoursReadingComplete();
            EventBus.getDefault().post(new ConnectionLostEvent());
        }
    };

    /**
     * Built from whatever the device parameters hold after the last refresh; the index becomes the
     * row ID that later writes use as the slot number.
     */
    private SilentHours getSilentHoursObject(HyperDevice fan){
        SilentHours silentHours = new SilentHours();
        silentHours.setRowID(fan.getParam(HyperDevice.Param.HYPER_SILENT_HOUR_INDEX.getName(), Byte.class));
        silentHours.setStartTime(fan.getParam(HyperDevice.Param.HYPER_SILENT_HOUR_START_TIME.getName(), Integer.class));
        silentHours.setEndTime(fan.getParam(HyperDevice.Param.HYPER_SILENT_HOUR_END_TIME.getName(), Integer.class));
        silentHours.setDayBitMask(fan.getParam(HyperDevice.Param.HYPER_SILENT_HOUR_DAYS.getName(), Byte.class));
        return silentHours;
    }

    private Action1<Void> onSilentHoursReadComplete = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            // Incremented before the check, so the 10th completion sees 10, ends the loop and
            // resets the count.
            mCurrentSlot++;

            SilentHours silentHoursFromDevice = getSilentHoursObject((HyperDevice) ACDeviceConnectionManager.getInstance().getDevice());
            if(getView() != null)
                getView().addSilentHoursSlot(silentHoursFromDevice);

            if(mCurrentSlot < SILENT_HOURS_MAX_SLOTS_NUMBER){
                //Read next slot if current slot is not last
                try {
                    // Pauses 100 ms between reads; an interrupt is swallowed and the next read
                    // still runs.
                    Thread.sleep(100);
                }
                catch (Exception e){

                }
                readSilentHoursInfo();

            }
            else{
                //If last was already read, notify View that all slots are now updated
                mCurrentSlot = 0;
                if(getView() != null)
                    getView().onSilentHoursReadingComplete();
            }
        }
    };

    /**
     * Reads the fan's next entry; the fan hands them out in turn, so the slot loop's reads cover
     * them all.
     */
    public void readSilentHoursInfo(){
        HyperDevice fan = (HyperDevice) ACDeviceConnectionManager.getInstance().getDevice();
        fan.updateParam(HyperDevice.Param.HYPER_SILENT_HOUR_INDEX.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(onSilentHoursReadComplete, onError);
    }

    /**
     * Clears the slot's entry on the fan: no days, start and end 0.
     */
    public void deleteSilentHoursSlot(SilentHours silentHours){
        int slotNumber = silentHours.getRowID();
        HyperDevice fan = (HyperDevice) ACDeviceConnectionManager.getInstance().getDevice();
        writeSilentHoursSlot(fan, slotNumber, 0, 0, 0);
    }

    public void updateSilentHoursSlot(SilentHours silentHours){
        int slotNumber = silentHours.getRowID();
        int startTime  = silentHours.getStartTime();
        int endTime    = silentHours.getEndTime();
        int daysMask   = silentHours.getDayBitMask();

        HyperDevice fan = (HyperDevice) ACDeviceConnectionManager.getInstance().getDevice();
        writeSilentHoursSlot(fan, slotNumber, startTime, endTime, daysMask);
    }

    /**
     * Slot number and days mask are cast to byte, while the times are written as int. Success
     * needs no action; a failure goes to onError, which also resets the read count and ends any
     * loading state in the view.
     */
    private void writeSilentHoursSlot(HyperDevice fan, int slotNumber, int startTime, int endTime, int daysMask){
        fan.setParam(HyperDevice.Param.HYPER_SILENT_HOUR_INDEX.getName(), (byte) slotNumber);
        // Every write sends the fixed total of 10, whatever the slot.
        fan.setParam(HyperDevice.Param.HYPER_SILENT_HOUR_TOTAL_COUNT.getName(), (byte) SILENT_HOURS_MAX_SLOTS_NUMBER);
        fan.setParam(HyperDevice.Param.HYPER_SILENT_HOUR_START_TIME.getName(), startTime);
        fan.setParam(HyperDevice.Param.HYPER_SILENT_HOUR_END_TIME.getName(), endTime);
        fan.setParam(HyperDevice.Param.HYPER_SILENT_HOUR_DAYS.getName(), (byte) daysMask);
        fan.programParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aVoid -> {
                }, onError);
    }
}
