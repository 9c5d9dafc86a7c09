/*
 * Shared base for the fan screen presenters: it ties EventBus registration to the view's lifetime
 * and holds device commands that several screens reuse. Reset, value reset and delete arrive as
 * EventBus events. A full reset writes the RESET parameter, programs the fan, disconnects and then
 * runs delete, which removes the stored device and restarts the app. Subclasses set
 * mShouldUseEventBus and mEventContext before a view is taken, and set activeView so these paths
 * can finish the current screen or restart from it.
 */
package com.component.svara.presenters.calima;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.component.svara.R;
import com.component.svara.events.DeleteEvent;
import com.component.svara.events.ResetEvent;
import com.component.svara.events.ResetValuesEvent;
import com.component.svara.events.StickyDeleteAddedDeviceEvent;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.utils.utils.RestartApplication;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import io.realm.Realm;

import java.util.Calendar;
import java.util.GregorianCalendar;

import nucleus.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalimaBasePresenter<ViewType> extends Presenter<ViewType> {

    private String TAG = "CalimaBasePresenter";
    /**
     * Read in both onTakeView and onDropView, so it must keep the same value between the two calls
     * or registration and unregistration fall out of step.
     */
    protected boolean mShouldUseEventBus = false;
    protected Object mEventContext = this;
    /**
     * Set by subclasses and may be null; the disconnect paths finish it and delete restarts the
     * app from it.
     */
    protected Activity activeView;
    CalimaBasePresenter<ViewType>.WriteUnitDataToStore unitWriter;

    @Subscribe
    public void onEvent(ResetEvent event){
        reset();
    }
 
    @Override
    protected void onDropView() {
        if(mShouldUseEventBus)   EventBus.getDefault().unregister(mEventContext);
        super.onDropView();
    }

    @Override
    protected void onTakeView(ViewType view) {
        if(mShouldUseEventBus)    EventBus.getDefault().register(mEventContext);
        super.onTakeView(view);
    }

    private void reset(){
        // Only stages the parameter; nothing reaches the fan until programParams below completes.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.RESET.getName(), (byte) 0x88);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(o -> {
                    // Disconnect and delete happen only after the write succeeds; a failed write
                    // keeps the stored device and shows a toast.
                    ACDeviceConnectionManager.getInstance().getDevice().disconnect().subscribeOn(AndroidSchedulers.mainThread()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(o1 -> {
                                delete();
                            }, throwable -> {

                            });
                }, throwable -> {
                    Toast.makeText(VolutionBusinessModule.getInstance().getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
                });
    }






    /**
     * Returns true only when night time is enabled and the current minute lies strictly between
     * start and stop. All calendars sit on day 2 of the current month, and a window that crosses
     * midnight has its ends moved to day 1 or day 3. Example, window 22:00 to 06:00: at 03:30
     * start moves to day 1 and stop to day 3, so the result is true; at 12:00 start stays at day 2
     * 22:00 and the result is false.
     */
    boolean shouldBoostBeBlockedByNightTime(boolean isNightTimeEnabled, int nightTimeStartHour, int nightTimeStartMin, int nightTimeStopHour, int nightTimeStopMin) {

        boolean shouldNightTimeBlockBoost;

        // Each calendar begins as now, so start and stop keep now's seconds and milliseconds after
        // their hour and minute are set.
        Calendar unformattedCalendar = Calendar.getInstance();
        Calendar nightTimeStartCalendar = Calendar.getInstance();
        Calendar nightTimeStopCalendar = Calendar.getInstance();

        unformattedCalendar.set(Calendar.DATE, 2);
        nightTimeStartCalendar.set(Calendar.HOUR_OF_DAY,nightTimeStartHour);
        nightTimeStartCalendar.set(Calendar.MINUTE,nightTimeStartMin );

        nightTimeStartCalendar.set(Calendar.DATE, 2);


        nightTimeStopCalendar.set(Calendar.HOUR_OF_DAY,nightTimeStopHour);
        nightTimeStopCalendar.set(Calendar.MINUTE,nightTimeStopMin);

        nightTimeStopCalendar.set(Calendar.DATE, 2);

        if (isNightTimeEnabled) {

            if(nightTimeStartCalendar.get(Calendar.HOUR_OF_DAY) < nightTimeStopCalendar.get(Calendar.HOUR_OF_DAY)){
                //Night time starts in morning and ends in evening
                nightTimeStartCalendar.set(Calendar.DATE, 2);
            }
            // Start moves to the day before only when now is before the start hour, the window
            // crosses midnight and now is before the stop time.
            if(nightTimeStartCalendar.get(Calendar.HOUR_OF_DAY) > unformattedCalendar.get(Calendar.HOUR_OF_DAY)) {
                //Night time starts in evening and ends in morning, the same time day
                if (nightTimeStartCalendar.get(Calendar.HOUR_OF_DAY) > nightTimeStopCalendar.get(Calendar.HOUR_OF_DAY) &&
                        (nightTimeStopCalendar.get(Calendar.HOUR_OF_DAY) > unformattedCalendar.get(Calendar.HOUR_OF_DAY)
                        || nightTimeStopCalendar.get(Calendar.HOUR_OF_DAY) == unformattedCalendar.get(Calendar.HOUR_OF_DAY)
                        && nightTimeStopCalendar.get(Calendar.MINUTE) > unformattedCalendar.get(Calendar.MINUTE))){
                    nightTimeStartCalendar.set(Calendar.DATE, 1);
                    nightTimeStopCalendar.set(Calendar.DATE, 2);
                }
            }
            //Night time starts and ends the same time next day
            if(nightTimeStopCalendar.get(Calendar.HOUR_OF_DAY) < nightTimeStartCalendar.get(Calendar.HOUR_OF_DAY)){
                    // A stop hour below the start hour means the window ends the next day, so stop
                    // moves to day 3 whether or not start moved to day 1.
                    nightTimeStopCalendar.set(Calendar.DATE, 3);
                }
            // Has zero seconds and milliseconds, since only the fields from year to minute are
            // copied.
            GregorianCalendar nightTimeCheck = new GregorianCalendar(unformattedCalendar.get(Calendar.YEAR),
                    unformattedCalendar.get(Calendar.MONTH),
                    unformattedCalendar.get(Calendar.DATE),
                    unformattedCalendar.get(Calendar.HOUR_OF_DAY),
                    unformattedCalendar.get(Calendar.MINUTE));

            if (nightTimeCheck.after(nightTimeStartCalendar) && nightTimeCheck.before(nightTimeStopCalendar)) {
                shouldNightTimeBlockBoost = true;
            } else {
                shouldNightTimeBlockBoost = false;
            }

        } else {
            shouldNightTimeBlockBoost = false;
        }

        return shouldNightTimeBlockBoost;
    }

    /**
     * Does nothing without a device; on success it finishes activeView if set, and a failure is
     * only logged.
     */
    void disconnect() {
        Log.d("Disc", "Disconnect method called");
        if (ACDeviceConnectionManager.getInstance().getDevice() == null) {
            return;
        }
        ACDeviceConnectionManager.getInstance().getDevice().disconnect().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(aVoid -> {
            Log.d("Disc", "Success");
            if (activeView != null){
                activeView.finish();
            }
        },throwable -> {
            Log.e("Disc", "Failure", throwable);
        });
    }

    @Subscribe
    public void onEvent(ResetValuesEvent event){
        resetValues();
    }

    private void resetValues(){
        // Stages a different RESET value; after programming it disconnects and finishes the screen
        // but leaves the stored device in place.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.RESET.getName(), (byte) 0x55);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(v -> ACDeviceConnectionManager.getInstance().getDevice().disconnect().
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(v1 -> {
                            if (activeView != null){
                                activeView.finish();

                            }
                        }, throwable -> {

                        }),
                        throwable ->{
                            Toast.makeText(VolutionBusinessModule.getInstance().getContext(), R.string.failed_to_write_to_fan, Toast.LENGTH_SHORT).show();
                        });

    }

    @Subscribe
    public void onEvent(DeleteEvent event){
        delete();
    }

    private void delete(){

        String activeDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();


        // Read before the delete starts so the sticky event still carries the device's stored
        // data.
        SvaraDevice addedDevice = SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext()).readAddedDevice(activeDeviceId);

        SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext())
                .deleteAddedDevice(activeDeviceId, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // The restart runs only after the Realm transaction succeeds.
                        new RestartApplication().restart(activeView);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Log.e(getClass().getName(), "delete VolutionDevice", error);
                    }
                });

        // Posted as soon as the delete is requested, without waiting for its result.
        EventBus.getDefault().postSticky(new StickyDeleteAddedDeviceEvent(addedDevice));

    }

    /**
     * Writes one device's unit to storage on AsyncTask's background thread; each instance can be
     * executed once.
     */
    protected class WriteUnitDataToStore extends AsyncTask<Void,Integer, Void> {

        final String activeDeviceId;
        final int activeDeviceUnit;
        final Context mContext;

        public WriteUnitDataToStore(Context context, String deviceId, int unit){
            activeDeviceId = deviceId;
            activeDeviceUnit = unit;
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext()).writeUnit(activeDeviceId, activeDeviceUnit);
            return null;
        }
    }

}
