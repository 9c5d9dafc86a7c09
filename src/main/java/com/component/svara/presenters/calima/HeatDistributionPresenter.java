/*
 * Drives the heat distribution screen: it reads the fan's temperature limit and its two fan speeds
 * once the view is taken, then writes each user change back to the fan as it arrives over
 * EventBus. Every write stages parameters with setParam and sends them with programParams on an io
 * thread, returning on the main thread, where a failure tells the view the connection is lost. The
 * unit choice is kept in memory and written to storage only when it changes. Dropping the view
 * stops the connection watch, clears the boost flag on the fan and then disconnects.
 */
package com.component.svara.presenters.calima;

import android.os.Bundle;

import com.component.svara.SvaraConstants;
import com.component.svara.activities.calima.HeatDistributionActivity;
import com.component.svara.events.ChangeNameClickedEvent;
import com.component.svara.events.HeatDistributionFanSpeedAboveEvent;
import com.component.svara.events.HeatDistributionFanSpeedBelowEvent;
import com.component.svara.events.HeatDistributionFanSpeedEvent;
import com.component.svara.events.SelectedUnitChangedEvent;
import com.component.svara.events.TemperatureLimitSelectedEvent;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class HeatDistributionPresenter extends CalimaBasePresenter<HeatDistributionActivity> {

    /**
     * Taken from the device when the view is taken; used as the key for unit writes.
     */
    private String mActiveDeviceId;
    private int mUnit;
    private int mPreviousUnit;
    private Subscription mConnectionStateSubscription;
    /**
     * Starts true, so only the first temperature change in this presenter's life shows the notice.
     */
    boolean shouldShowFanSpeedChangeNotification = true;
    /**
     * Writes need no follow-up on success, so this does nothing.
     */
    protected Action1 onSuccess = new Action1() {
        @Override
        public void call(Object o) {

        }
    };
    /**
     * Shared failure handler for the program calls here; it does nothing once the view is gone.
     */
    protected Action1 onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if(getView() != null)
                getView().connectionLost();
        }
    };

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Set in onCreate so it is already true when the base onTakeView decides whether to
        // register with EventBus.
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onTakeView(HeatDistributionActivity activity) {
        super.onTakeView(activity);
        activeView = activity;
        // Defaults to -1 when the intent has no unit. mPreviousUnit then tracks the last unit
        // written, so any unit other than that one is written to storage.
        mPreviousUnit = mUnit = getView().getIntent().getIntExtra("unit", -1);

        // Without a connected device the screen shows connection lost and reads nothing.
        if(ACDeviceConnectionManager.getInstance() != null && ACDeviceConnectionManager.getInstance().getDevice() != null) {
            mActiveDeviceId = ACDeviceConnectionManager.getInstance().getDevice().getDeviceId();
            // Any item from connectionState is treated as a lost connection.
            mConnectionStateSubscription = ACDeviceConnectionManager.getInstance().getDevice().connectionState().observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if(getView() != null)
                                getView().connectionLost();
                        }
                    }, onError);
            refreshDataFromDeviceAndSet();

        }
        else{
            if(getView() != null)
                getView().connectionLost();
        }

    }

    @Override
    protected void onDropView() {
        // Calling super first unregisters from EventBus, so user events no longer start writes
        // while the fan is being shut down.
        super.onDropView();
        if(mConnectionStateSubscription != null) {
            mConnectionStateSubscription.unsubscribe();
            mConnectionStateSubscription = null;
        }
        if(ACDeviceConnectionManager.getInstance() == null || ACDeviceConnectionManager.getInstance().getDevice() == null)
            return;
        // Boost is switched off on leaving, since the fan speed handlers below turn it on; only
        // after that write succeeds is the fan disconnected and the screen finished.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(), (byte)0);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        disconnect();
                    }
                }, onError);

    }

    /**
     * Reads the temperature limit as a byte and the fan speeds as shorts, widens them to int, and
     * passes them to the view with the current unit and the speed bounds.
     */
    public void refreshDataFromDeviceAndSet(){
        BaseDevice fan = ACDeviceConnectionManager.getInstance().getDevice();

        int boostTemperature = fan.getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName(), Byte.class);
        int underTemperatureFanSpeed = fan.getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName(), Short.class);
        int overTemperatureFanSpeed = fan.getParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName(), Short.class);

        // Both bounds are passed twice to the view, once for each limit pair.
        int lowestFanSpeed  = SvaraConstants.LOWEST_FAN_SPEED;
        int highestFanSpeed = SvaraConstants.HIGHEST_FAN_SPEED;

        String displayName = fan.getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
        if(getView() != null)
            getView().setToolBarTitle(displayName);

        if(getView() != null)
            getView().showHeatDistributionMode(
                    boostTemperature, underTemperatureFanSpeed, overTemperatureFanSpeed, mUnit, lowestFanSpeed,
                    highestFanSpeed,lowestFanSpeed,highestFanSpeed
            );
    }

    @Subscribe
    public void onEvent(TemperatureLimitSelectedEvent event){
        // Only the first temperature change shows the notice; nothing here sets the flag back, so
        // later changes just write.
        if(shouldShowFanSpeedChangeNotification) {
            shouldShowFanSpeedChangeNotification = false;
            getView().showTemperatureChangeNotification();
        }
        temperatureLimitChanged(event.getTemperature());
    }

    @Subscribe
    public void onEvent(HeatDistributionFanSpeedAboveEvent event){
        aboveFanSpeedChanged(event.getAboveFanSpeed());
    }

    @Subscribe
    public void onEvent(HeatDistributionFanSpeedBelowEvent event) {
        belowFanSpeedChanged(event.getBelowFanSpeed());
    }

    @Subscribe
    public void onEvent(HeatDistributionFanSpeedEvent event){
        // Sends two separate programs, below first; each one sets the boost speed, so the value
        // staged last is the above speed.
        belowFanSpeedChanged(event.getBelowFanSpeed());
        aboveFanSpeedChanged(event.getAboveFanSpeed());
    }

    /**
     * Cast to byte, so only values from -128 to 127 reach the fan unchanged.
     */
    public void temperatureLimitChanged(int temperature){
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_TEMPERATURE_LIMIT.getName(), (byte)temperature);
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Besides storing the above-limit speed, this starts a boost at the same speed with a
     * remaining time of 15*60 = 900, all sent in one programParams call.
     */
    public void aboveFanSpeedChanged(int fanSpeed){
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_ABOVE.getName(), (short)fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(),(byte) 1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) (15*60));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    /**
     * Mirrors aboveFanSpeedChanged for the below-limit speed, with the same boost settings.
     */
    public void belowFanSpeedChanged(int fanSpeed) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.HEAT_DISTRIBUTOR_FAN_SPEED_BELOW.getName(), (short)fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_ACTIVE.getName(),(byte) 1);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_FAN_SPEED.getName(), (short) fanSpeed);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.BOOST_TIME_REMAINING.getName(), (short) (15*60));
        ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(onSuccess, onError);
    }

    @Subscribe
    public void onEvent(SelectedUnitChangedEvent event){
        selectedUnitChanged(event.getUnit());
    }

    /**
     * The view is updated even when the unit equals the last stored one. Storage is written only when
     * it differs.
     */
    private void selectedUnitChanged(int unit){
        if(getView() != null){
            getView().setUnit(unit);
        }
        mUnit = unit;
        if(unit != mPreviousUnit){
            // Example: the intent gives unit 0 and the user picks 1, then 1 again; the first pick
            // writes storage and sets mPreviousUnit to 1, and the second only updates the view.
            unitWriter = new CalimaBasePresenter.WriteUnitDataToStore(VolutionBusinessModule.getInstance().getContext(),
                    mActiveDeviceId, mUnit);
            unitWriter.execute();
            mPreviousUnit = unit;
        }
    }

    /**
     * Does nothing when no view is attached. The stored name is updated at once, keyed by
     * storage's active device id, while the toolbar changes only after the fan accepts the new
     * description.
     */
    public void setFanDescription(String displayName){
        if(getView() != null){
            SvaraDatabaseStorage.getInstance(getView()).updateDisplayName(SvaraDatabaseStorage.getInstance(getView()).getActiveDeviceId(), displayName);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), displayName);
            ACDeviceConnectionManager.getInstance().getDevice().programParams().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if(getView() != null)
                                getView().setToolBarTitle(displayName);
                        }
                    }, onError);
        }
    }

    @Subscribe
    public void onEvent(ChangeNameClickedEvent event){
        if(getView() != null){
            getView().showChangeNameView();
        }
    }
}
