package com.component.svara.presenters.calima;

import com.component.svara.activities.calima.SilentHoursActivity;
import com.component.svara.models.SilentHours;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.HyperDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class SilentHoursPresenter extends CalimaBasePresenter<SilentHoursActivity> {


    /**
     * The read callback stops after this many slots.
     */
    public static final int SILENT_HOURS_MAX_SLOTS_NUMBER = 10;
    private int mCurrentSlot = 0;




    @Override
    @Subscribe
    public void onTakeView(SilentHoursActivity activity) {
        super.onTakeView(activity);
    }

    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {

        }
    };

    private SilentHours getSilentHoursObject(byte[] params){

        return new SilentHours();
    }

    private Action1<byte[]> onSilentHoursReadComplete = new Action1<byte[]>() {
        @Override
        public void call(byte[] params) {
            // The slot count goes 1 to 10 across reads, then resets to 0. This lets a later read
            // cycle start over.
            mCurrentSlot++;

            SilentHours silentHoursFromDevice = getSilentHoursObject(params);
            if(getView() != null)
                getView().addSilentHoursSlot(silentHoursFromDevice);

            if(mCurrentSlot < SILENT_HOURS_MAX_SLOTS_NUMBER){
                //Read next slot if current slot is not last
                try {
                    // A 100 ms pause before each next read. It blocks the thread the callback runs
                    // on, and an interruption is ignored.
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

    public void readSilentHoursInfo(){
        HyperDevice fan = (HyperDevice) ACDeviceConnectionManager.getInstance().getDevice();
    }

    public void deleteSilentHoursSlot(SilentHours silentHours){
        int slotNumber = silentHours.getRowID();
        HyperDevice fan = (HyperDevice) ACDeviceConnectionManager.getInstance().getDevice();
    }

    public void updateSilentHoursSlot(SilentHours silentHours){
        int slotNumber = silentHours.getRowID();
        int startTime  = silentHours.getStartTime();
        int endTime    = silentHours.getEndTime();
        int daysMask   = silentHours.getDayBitMask();

        HyperDevice fan = (HyperDevice) ACDeviceConnectionManager.getInstance().getDevice();
    }
}
