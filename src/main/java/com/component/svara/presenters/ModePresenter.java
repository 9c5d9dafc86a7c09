/*
 * Turns a stored device record into a live connection, then opens the screen that fits the device.
 * When the view is attached and its intent carries a database id, the record is read and its name
 * picks a device class. That device is placed in the shared ACDeviceConnectionManager singleton,
 * and every later step reads it back from there. Half a second later, connect, parameter update
 * and validation run as chained Rx callbacks delivered on the main thread. After validation the
 * name picks a mode and unit type, and handlePaxModes starts the matching activity and finishes
 * this one; failures call deviceNotFound instead.
 */
package com.component.svara.presenters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.component.mev.activities.MevHomeScreenActivity;
import com.component.svara.R;
import com.component.svara.SvaraConstants;
import com.component.svara.activities.calima.DraftShutterModeActivity;
import com.component.svara.activities.calima.HeatDistributionActivity;
import com.component.svara.activities.calima.HyperModeActivity;
import com.component.svara.activities.calima.HyperMultiModeActivity;
import com.component.svara.activities.calima.ModeActivity;
import com.component.svara.activities.calima.MomentoHeatActivity;
import com.component.svara.activities.calima.MultiModeActivity;
import com.component.svara.activities.calima.SkyModeActivity;
import com.component.svara.activities.calima.WallSwitchExtendedRuntimeActivity;
import com.component.svara.activities.calima.WallSwitchNoExtendedRuntimeActivity;
import com.component.svara.activities.calima.XFLPMultiModeActivityKT;
import com.component.svara.api.FanParametersValidator;
import com.component.svara.events.ResetEvent;
import com.component.svara.presenters.calima.CalimaBasePresenter;
import com.component.zirconia.activities.ZirconiaSelectViewActivity;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.utils.utils.ZirconiaUtils;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;
import com.selvitia.wrapper.acdeviceconnection.device.HyperDevice;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;
import com.selvitia.wrapper.acdeviceconnection.device.SkyDevice;
import com.selvitia.wrapper.acdeviceconnection.device.XFLPDeviceKT;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;
import com.selvitia.wrapper.util.Utils;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Connects to the selected device and opens the screen matching its type and mode.
 */
public class ModePresenter extends CalimaBasePresenter<ModeActivity> {

    /**
     * Record read from the database in onTakeView; proceedDeviceSetup later takes the stored mode,
     * unit type and display name from it.
     */
    private SvaraDevice mStoredAddedDevice;
    private String mPassword;
    /**
     * Database id from the launching intent; it is also the key used when the display name is
     * rewritten.
     */
    private String mDeviceId;
    /**
     * Port used for the Wi-Fi connection only when the stored port is 0. For example, a stored
     * port of 0 gives 47820, while a stored port of 8080 is kept as is.
     */
    private final int DEVICE_PORT_NUMBER = 47820;

    /**
     * Mode that picks the next screen. It is set only in the two proceedDeviceSetup branches that
     * read it from the stored record or from the device; the fixed branches pass their own
     * numbers.
     */
    private int mMode;
    /**
     * Stored device name. It selects the device class on connect and the screen after validation,
     * so the name chains in onTakeView and proceedDeviceSetup must stay in step.
     */
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Sets the base presenter's event bus flag and context to this instance once, before any
        // view is attached.
        mShouldUseEventBus = true;
        mEventContext = this;
    }

    @Override
    protected void onTakeView(ModeActivity modeActivity) {
        super.onTakeView(modeActivity);
        activeView = modeActivity;
        // here we will receive new id
        if (modeActivity.getIntent().hasExtra(SvaraConstants.EXTRA_DATABASE_DEVICE_ID)) {
            // Without this extra no device is set or connected, and the screen stays as it is.
            mDeviceId = modeActivity.getIntent().getStringExtra(SvaraConstants.EXTRA_DATABASE_DEVICE_ID);
            // The record is read synchronously on this thread and is used below as if present; its
            // name is logged before the checks.
            mStoredAddedDevice = SvaraDatabaseStorage.getInstance(modeActivity.getContext()).readAddedDevice(mDeviceId);
            Log.d("DebugTest", mStoredAddedDevice.getName());
            BaseDevice deviceToConnect = null;
            deviceName = mStoredAddedDevice.getName();
            // Names are matched exactly and case-sensitively. Any name not matched in this chain
            // falls through to CalimaDevice, including the name that proceedDeviceSetup later
            // handles with the stored mode.
            if ("Pax Momento".equals(deviceName)) {
                deviceToConnect = new MomentoDevice(VolutionBusinessModule.getInstance().getContext(), mStoredAddedDevice.getId(), mStoredAddedDevice.getAddress(), mStoredAddedDevice.getPin());
            } else if ("Pure Sense".equals(deviceName) || "Intellivent SKY".equals(deviceName)
                    || "Intellivent ICE".equals(deviceName) || "Svensa".equals(deviceName)
                    || "Aviant".equals(deviceName)) {
                // Five names share SkyDevice; proceedDeviceSetup sends the same five names to mode
                // 6.
                deviceToConnect = new SkyDevice(VolutionBusinessModule.getInstance().getContext(), mStoredAddedDevice.getId(), mStoredAddedDevice.getAddress(), mStoredAddedDevice.getPin());
            } else if (isZirconiaDevice(deviceName)) {
                // over Wi-Fi the IP address and port are used, otherwise the address and pin
                deviceToConnect = new ZirconiaDevice(VolutionBusinessModule.getInstance().getContext(), mStoredAddedDevice.getId(),
                        ZirconiaUtils.isWiFiConnectionActive(getView().getContext()) && mStoredAddedDevice.isDeviceAvailableViaWifi() ? mStoredAddedDevice.getIpAddress() : mStoredAddedDevice.getAddress(),
                        (ZirconiaUtils.isWiFiConnectionActive(getView().getContext()) && mStoredAddedDevice.isDeviceAvailableViaWifi() ? (mStoredAddedDevice.getPort() == 0 ? DEVICE_PORT_NUMBER : mStoredAddedDevice.getPort()) : mStoredAddedDevice.getPin()),
                        ZirconiaUtils.isWiFiConnectionActive(getView().getContext()) && mStoredAddedDevice.isDeviceAvailableViaWifi());
            } else if ("MEV".equals(deviceName)) {
                deviceToConnect = new MevDevice(VolutionBusinessModule.getInstance().getContext(), mStoredAddedDevice.getId(), mStoredAddedDevice.getAddress(), mStoredAddedDevice.getPin());
            } else if ("Hyper".equals(deviceName)) {
                // Two different names both build a HyperDevice, but they later open different
                // screens through modes 9 and 10.
                deviceToConnect = new HyperDevice(VolutionBusinessModule.getInstance().getContext(), mStoredAddedDevice.getId(), mStoredAddedDevice.getAddress(), mStoredAddedDevice.getPin());
            } else if ("Manrose Quiet".equals(deviceName)) {
                deviceToConnect = new HyperDevice(VolutionBusinessModule.getInstance().getContext(), mStoredAddedDevice.getId(), mStoredAddedDevice.getAddress(), mStoredAddedDevice.getPin());
            } else if ("XFLP Pro".equals(deviceName)) {
                deviceToConnect = new XFLPDeviceKT(VolutionBusinessModule.getInstance().getContext(), mStoredAddedDevice.getId(), mStoredAddedDevice.getAddress(), mStoredAddedDevice.getPin());
            } else {
                deviceToConnect = new CalimaDevice(VolutionBusinessModule.getInstance().getContext(), mStoredAddedDevice.getId(), mStoredAddedDevice.getAddress(), mStoredAddedDevice.getPin());
            }
            // The device is kept in the shared singleton rather than a field. connectToDevice,
            // both callbacks and disconnect all read it back from there.
            ACDeviceConnectionManager.getInstance().setDevice(deviceToConnect);

            // Connecting starts 500 ms later through a Handler on this thread's looper, after the
            // view has been taken.
            new Handler().postDelayed(() -> connectToDevice(), 500);
        }
    }

    @Override
    protected void onDropView() {
        super.onDropView();
    }

    public void disconnect() {
        // Disconnects only when a device is set and reports itself connected. Both outcomes are
        // only logged, so callers get no result back.
        Log.d("Disc", "disconnect-method called");
        if (ACDeviceConnectionManager.getInstance().getDevice() != null) {
            if (ACDeviceConnectionManager.getInstance().getDevice().isConnected()) {
                ACDeviceConnectionManager.getInstance().getDevice().disconnect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Log.d("Disc", "Success");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.d("Disc", "Disconnect");
                            }
                        });
            }
        }
    }

    public void connectToDevice() {
        // Relies on onTakeView having set a device first. Success goes to onConnectedAction and
        // failure to onError, both delivered on the main thread.
        ACDeviceConnectionManager.getInstance().getDevice().connect()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onConnectedAction, onError);
    }


    Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Shared failure handler for both connect and updateParams. The view is checked for
            // null because it may be dropped before the callback arrives.
            throwable.printStackTrace();
            Log.d("Connection", "LOST");
            if (getView() != null) {
                getView().deviceNotFound();
            }

        }
    };


    Action1 onParamsUpdatedAction = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            // Runs after the device parameters are read. Names accepted by Utils.IsValidDevice
            // skip FanParametersValidator; any other name must pass it, or the reset dialog
            // appears and no screen opens.
            if (Utils.IsValidDevice(deviceName)) {
                proceedDeviceSetup();
            } else {
                boolean areParametersValid = new FanParametersValidator().areFanParametersValid();

                if (areParametersValid) {
                    proceedDeviceSetup();
                } else {
                    showResetAlertView();
                }
            }
        }
    };
    Action1 onConnectedAction = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            Log.d("Connected", "Success");
            // Parameters are read on the io scheduler and delivered on the main thread, so
            // onParamsUpdatedAction may touch the view.
            ACDeviceConnectionManager.getInstance().getDevice().updateParams()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(onParamsUpdatedAction, onError);
        }
    };

    private void proceedDeviceSetup() {
        // Maps the device name to the mode and unit type passed to handlePaxModes. The fixed names
        // pass the same number twice; for example, the name that builds MomentoDevice gives (5,
        // 5), which opens MomentoHeatActivity with unit 5.
        if ("Pax Momento".equals(deviceName)) {
            handlePaxModes(5, 5);
        } else if ("Aviant".equals(deviceName) || "Pure Sense".equals(deviceName)
                || "Intellivent SKY".equals(deviceName) || "Intellivent ICE".equals(deviceName)
                || "Svensa".equals(deviceName)) {
            // Mode 6 opens SkyModeActivity with unit 6, for the same five names that build
            // SkyDevice.
            handlePaxModes(6, 6);
        } else if (isZirconiaDevice(deviceName)) {
            handlePaxModes(7, 7);
        } else if ("MEV".equals(deviceName)) {
            handlePaxModes(8, 8);
        } else if ("Hyper".equals(deviceName)) {
            handlePaxModes(9, 9);
        } else if ("Manrose Quiet".equals(deviceName)) {
            handlePaxModes(10, 10);
        } else if ("XFLP Pro".equals(deviceName)) {
            handlePaxModes(11, 11);
        } else if ("Pax Levante".equals(deviceName)) {
            // For this name, both mode and unit type come from the stored record rather than from
            // the connected device.
            mMode = mStoredAddedDevice.getMode();
            int unitType = mStoredAddedDevice.getUnitType();
            handlePaxModes(mMode, unitType);
        } else {
            // For any other name, the mode is read from the device's MODE parameter and cast to
            // int, while the unit type still comes from the stored record.
            mMode = (int) ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.MODE.getName());
            String fanDescription = ACDeviceConnectionManager.getInstance().getDevice().getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);
            // The stored display name is replaced by the device's fan description only when one is
            // stored and the two differ ignoring case. A stored value that differs only in letter
            // case is left alone.
            if (mStoredAddedDevice.getDisplayName() != null
                    && !mStoredAddedDevice.getDisplayName().equalsIgnoreCase(fanDescription)) {
                SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext()).updateDisplayName(mDeviceId, fanDescription);
            }
            int unitType = mStoredAddedDevice.getUnitType();
            // preparePaxDevice opens the screen with the mode just stored in mMode.
            preparePaxDevice(unitType);
        }
    }

    private void showResetAlertView() {
        // Nothing is shown when no view is attached, so the reset event is never posted in that
        // case.
        if (getView() == null) return;
        getView().removeLoadingSpinnerView();
        AlertDialog.Builder fanParametersReset = new AlertDialog.Builder(getView());
        fanParametersReset.setMessage(R.string.fan_parameters_were_broken);
        // The dialog cannot be cancelled, so this button is the only way out. Dismissing it posts
        // a ResetEvent to the default EventBus for its subscribers to handle.
        fanParametersReset.setPositiveButton(R.string.reset, (dialog, which) ->
                dialog.dismiss());
        fanParametersReset.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new ResetEvent());
            }
        });
        fanParametersReset.setCancelable(false);
        fanParametersReset.show();
    }

    private void handlePaxModes(int mode, int unitType) {
        // Writes to shared preferences whether deviceName equals the name handled with a stored
        // mode. This runs before the view check, so it is written even when no view is attached.
        SharedPreferencesManager.getInstance().setDeviceTypeLevante(deviceName.equals("Pax Levante"));
        if (getView() != null) {
            Intent startNextScreen;
            // Cases 0 to 6 pass the unit type as the "unit" extra. Cases 7 to 11 open screens
            // without it.
            switch (mode) {
                case 0:
                    startNextScreen = new Intent(getView(), MultiModeActivity.class);
                    startNextScreen.putExtra("unit", unitType);
                    getView().startActivity(startNextScreen);
                    break;
                case 1:
                    startNextScreen = new Intent(getView(), DraftShutterModeActivity.class);
                    startNextScreen.putExtra("unit", unitType);
                    getView().startActivity(startNextScreen);
                    break;
                case 2:
                    startNextScreen = new Intent(getView(), WallSwitchExtendedRuntimeActivity.class);
                    startNextScreen.putExtra("unit", unitType);
                    getView().startActivity(startNextScreen);
                    break;
                case 3:
                    startNextScreen = new Intent(getView(), WallSwitchNoExtendedRuntimeActivity.class);
                    startNextScreen.putExtra("unit", unitType);
                    getView().startActivity(startNextScreen);
                    break;
                case 4:
                    startNextScreen = new Intent(getView(), HeatDistributionActivity.class);
                    startNextScreen.putExtra("unit", unitType);
                    getView().startActivity(startNextScreen);
                    break;
                case 5:
                    startNextScreen = new Intent(getView(), MomentoHeatActivity.class);
                    startNextScreen.putExtra("unit", unitType);
                    getView().startActivity(startNextScreen);
                    break;
                case 6:
                    startNextScreen = new Intent(getView(), SkyModeActivity.class);
                    startNextScreen.putExtra("unit", unitType);
                    getView().startActivity(startNextScreen);
                    break;
                case 7:
                    startNextScreen = new Intent(getView(), ZirconiaSelectViewActivity.class);
                    getView().startActivity(startNextScreen);
                    break;
                case 8:
                    startNextScreen = new Intent(getView(), MevHomeScreenActivity.class);
                    getView().startActivity(startNextScreen);
                    break;
                case 9:
                    startNextScreen = new Intent(getView(), HyperModeActivity.class);
                    getView().startActivity(startNextScreen);
                    break;
                case 10:
                    startNextScreen = new Intent(getView(), HyperMultiModeActivity.class);
                    getView().startActivity(startNextScreen);
                    break;
                case 11:
                    startNextScreen = new Intent(getView(), XFLPMultiModeActivityKT.class);
                    getView().startActivity(startNextScreen);
                    break;
                // A mode outside 0 to 11 opens no screen, yet the view is still finished below.
                default:
                    break;
            }
            // This screen is closed whenever a view exists, so back navigation from the next
            // screen skips it.
            getView().finish();
        }
    }

    /**
     * Forwards the mode kept in mMode; its null check repeats the one inside handlePaxModes.
     */
    private void preparePaxDevice(int unitType) {
        if (getView() != null) {
            handlePaxModes(mMode, unitType);
        }
    }

    private boolean isZirconiaDevice(String name) {
        // Exact, case-sensitive match against a fixed set of names. onTakeView uses it to build
        // ZirconiaDevice and proceedDeviceSetup uses it for mode 7, so adding a name here changes
        // both.
        return "FCU".equals(name) || "Controller".equals(name) || "ivConnect".equals(name) || "Easy Connect e16".equals(name)
                || "MZCU".equals(name) || "Fresh Kontroll".equals(name) || "ZCU".equals(name) || "Flow".equals(name)
                || "Fresh Kontrollpanel".equals(name) || "Kontrollpanel".equals(name) || "Kontroll".equals(name)
                || "bluenrg!".equals(name) || "IB Connect b16".equals(name);
    }
}
