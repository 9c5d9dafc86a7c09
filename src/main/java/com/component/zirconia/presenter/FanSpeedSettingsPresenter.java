/*
 * Reads the four fan-speed values from the connected device and writes them back one at a time.
 * readSystemSettings posts a timeout runnable on the main looper and sends a read command. The
 * reply cancels that timeout, builds a SystemSettings from bytes 1 to 4 and passes it to the view.
 * If the timeout fires first, the runnable disconnects the device and re-reads 500 ms later, up to
 * REQUEST_RETRY_COUNT_MAX times, then calls fireConnectionLostIfNotAlreadyFired. sendSettings
 * writes fan speed 1, and each acknowledged write sends the next until all four are done.
 */
package com.component.zirconia.presenter;

import android.os.Handler;
import android.os.Looper;

import com.component.zirconia.activities.FanSpeedSettingsActivity;
import com.component.zirconia.models.SystemSettings;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FanSpeedSettingsPresenter extends ZirconiaBasePresenter<FanSpeedSettingsActivity>
{
    /**
     * Added to the 0-based fan index to form SETTING_ID, so fan speeds 1 to 4 are sent with ids 32
     * to 35.
     */
    private static final int FAN_SETTINGS_OFFSET = 32;
    private Handler mConnectHandler;
    /**
     * Index of the fan speed being written, where 0 is fan speed 1; sendSettings resets it and
     * onSettingsSendComplete advances it.
     */
    private int mSettingId = 0;
    /**
     * Kept so that the completion callback can fetch the next fan speed to send.
     */
    private SystemSettings mSystemSettings;
    /**
     * Posted by readSystemSettings and removed by the read reply or by onError, so it runs only
     * when neither arrives within TIMEOUT_MILLISECONDS.
     */
    private Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if(mRequestRetryCount < REQUEST_RETRY_COUNT_MAX) {
                mRequestRetryCount++;
                ZirconiaDevice zirconiaDevice = (ZirconiaDevice)ACDeviceConnectionManager.getInstance().getDevice();
                if(zirconiaDevice != null) {
                    // A successful and a failed disconnect both lead to the same delayed re-read,
                    // so each timeout uses one attempt either way.
                    zirconiaDevice.disconnect().observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
                        new Handler().postDelayed(() -> {
                            readSystemSettings();
                        }, 500L);
                    }, error -> new Handler().postDelayed(() -> readSystemSettings(), 500L));
                }
            } else {
                // Resetting here lets a later read start again with the full retry budget.
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }
        }
    };

    /**
     * Example: after sendSettings writes fan speed 1 with index 0, this run raises mSettingId to 1
     * and sends fan speed 2 as id 33. The fourth acknowledgement raises it to 4, no case matches,
     * and the view is told the send is complete.
     */
    private Action1<Void> onSettingsSendComplete = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            mSettingId++;
            try {
                Thread.sleep(100);
            } catch (Exception e) {}

            switch (mSettingId) {
                case 1:
                    sendSetting(mSystemSettings.getFanSpeed2(), 1);
                    break;
                case 2:
                    sendSetting(mSystemSettings.getFanSpeed3(), 2);
                    break;
                case 3:
                    sendSetting(mSystemSettings.getFanSpeed4(), 3);
                    break;
            }

            if (mSettingId > 3) {
                if (getView() != null) {
                    getView().onSettingsSendComplete();
                }
            }
        }
    };

    private Action1<byte[]> onSettingsReadComplete = new Action1<byte[]>() {
        @Override
        public void call (byte [] systemSettings) {
            // Cancels the pending timeout so that a successful reply does not trigger a disconnect
            // and retry.
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            // Fan speeds 1 to 4 are in bytes 1 to 4
            SystemSettings systemSettingsData = new SystemSettings();
            // Byte 0 is not read, and the reply must be at least 5 bytes long or indexing throws.
            systemSettingsData.setFanSpeed1(systemSettings[1]);
            systemSettingsData.setFanSpeed2(systemSettings[2]);
            systemSettingsData.setFanSpeed3(systemSettings[3]);
            systemSettingsData.setFanSpeed4(systemSettings[4]);

            if (getView() != null) {
                getView().onSettingsReadComplete(systemSettingsData);
            }
            mRequestRetryCount = 0;
        }
    };

    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
    };

    @Override
    @Subscribe
    public void onTakeView(FanSpeedSettingsActivity view) {
        super.onTakeView(view);
        activeView = view;
        // A new view starts with a fresh retry count.
        mRequestRetryCount = 0;
    }

    /**
     * Called by the UI and by the retry runnable. It removes any pending timeout before replacing
     * the Handler, so at most one timeout is queued.
     */
    public void readSystemSettings() {
        if(mConnectHandler != null) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
        mConnectHandler = new Handler(Looper.getMainLooper());
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        sendReadCommand("read_system_settings", onSettingsReadComplete, onError);
    }

    /**
     * Writes only fan speed 1 here; fan speeds 2 to 4 follow from onSettingsSendComplete.
     */
    public void sendSettings(SystemSettings systemSettings) {
        mSystemSettings = systemSettings;
        mSettingId = 0;

        sendSetting (systemSettings.getFanSpeed1(), mSettingId);
    }

    /**
     * The value and the id are set on the device before the update command is sent, so the command
     * carries both; for example, settingId 2 gives SETTING_ID 34.
     */
    private void sendSetting (int param, int settingId) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.SETTING_VALUE.getName(), param);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.SETTING_ID.getName(), (settingId + FAN_SETTINGS_OFFSET));
        sendUpdateCommandWithResponse("system_settings", onSettingsSendComplete, onError);
    }

}
