/*
 * Finds a nearby fan by its serial number, then reads and writes that fan's settings through a
 * shared connection manager. Each connect method picks a device matcher for one product family and
 * installs it as the manager's single current matcher. It then subscribes to the match result on
 * the main thread and reports a found device or a miss to the caller's callback. The get, set,
 * update, program and finish methods act on whichever matcher was installed last, so a connect
 * call must come first. For the mode and description, stored preferences decide between
 * Calima-style and Momento-style parameter names.
 */
package com.component.svara.api;

import android.content.Context;
import android.text.TextUtils;

import com.component.svara.R;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDeviceMatcher;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDeviceMatcher;
import com.selvitia.wrapper.acdeviceconnection.device.DeviceInfo;
import com.selvitia.wrapper.acdeviceconnection.device.MagnaDeviceMatcher;
import com.selvitia.wrapper.acdeviceconnection.device.MevDeviceMatcher;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDeviceMatcher;
import com.selvitia.wrapper.acdeviceconnection.device.SkyDeviceMatcher;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDeviceMatcher;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BluetoothDeviceApiAdapter {

    /**
     * Shared error handler for the update, finish and program calls; it only prints the stack
     * trace, so on failure the caller's Runnable never runs.
     */
    private final Action1<Throwable> defaultOnErrorCallback = Throwable::printStackTrace;

    private Context mContext;

    /**
     * Created lazily; the context given to the first getInstance call is the one kept, and
     * contexts passed later are ignored.
     */
    private static BluetoothDeviceApiAdapter sInstance;

    private BluetoothDeviceApiAdapter(Context context) {
        mContext = context;
    }

    public static BluetoothDeviceApiAdapter getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored, so the singleton keeps no reference to a
            // short-lived component such as an Activity.
            sInstance = new BluetoothDeviceApiAdapter(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Chooses the matcher from the shape of the input. Exactly eight digits, such as "12345678",
     * select the Calima matcher filtered by the fan name list, and 12345678 is passed on with the
     * found device. Any input containing "va:ka:" selects the Magna matcher, and the number stays
     * -1. Anything else throws WrongSerialNumberException before the shared matcher is touched.
     */
    public void connectToSvaraOrCalima(String serialNumberStr, final DeviceSearchCallback callback) throws WrongSerialNumberException {

        int serialNumber = -1;
        BaseDeviceMatcher serialNumberDeviceMatcher;

        if (serialNumberStr.length() == 8 && TextUtils.isDigitsOnly(serialNumberStr)) {
            // Eight decimal digits are at most 99999999, well below the int maximum, so this parse
            // cannot overflow.
            serialNumber = Integer.parseInt(serialNumberStr);
            serialNumberDeviceMatcher = new CalimaDeviceMatcher(mContext,
                    Arrays.asList(mContext.getResources().getStringArray(R.array.fan_name_filters_array)));
        } else if (serialNumberStr.contains("va:ka:")) {
            serialNumberDeviceMatcher = new MagnaDeviceMatcher(mContext);
        } else {
            throw new WrongSerialNumberException();
        }

        // Replaces the manager's current matcher; every later svara call on this adapter goes to
        // this matcher until another connect call replaces it.
        ACDeviceConnectionManager.getInstance().setDeviceMatcher(serialNumberDeviceMatcher);

        // Effectively final copy, since the lambda below cannot capture serialNumber, which may be
        // reassigned above.
        final int serialNumberFinal = serialNumber;

        // Results are delivered on the main thread. Each emitted DeviceInfo is wrapped with the
        // context and serial number, and any error, whatever its cause, is reported only as
        // onDeviceNotFound.
        ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                .matchDevice(serialNumberStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DeviceInfo deviceInfo) -> {
                            callback.onDeviceFound(new BluetoothDevice(mContext, deviceInfo, serialNumberFinal));
                        },
                        (Throwable error) -> {
                            callback.onDeviceNotFound();
                        }
                );
    }

    /**
     * Same flow as the Calima path but with the Momento matcher and no format check. A non-numeric
     * or out-of-range string makes Integer.parseInt throw NumberFormatException to the caller
     * before any matcher is set.
     */
    public void connectToMomento(String serialNumberStr, final DeviceSearchCallback callback) {

        int serialNumber = Integer.parseInt(serialNumberStr);

        BaseDeviceMatcher serialNumberDeviceMatcher = new MomentoDeviceMatcher(mContext,
                Arrays.asList(mContext.getResources().getStringArray(R.array.fan_name_filters_array)));

        ACDeviceConnectionManager.getInstance().setDeviceMatcher(serialNumberDeviceMatcher);

        ACDeviceConnectionManager.getInstance().getDeviceMatcher()

                .matchDevice(serialNumberStr)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DeviceInfo deviceInfo) -> {
                            callback.onDeviceFound(new BluetoothDevice(mContext, deviceInfo, serialNumber));
                        },
                        (Throwable error) -> {
                            callback.onDeviceNotFound();
                        }
                );
    }

    /**
     * Reuses the Calima matcher with the same fan name filters; unlike the eight-digit Calima
     * path, no length check is made, only the numeric parse.
     */
    public void connectToLevante(String serialNumberStr, final DeviceSearchCallback callback) {

        int serialNumber = Integer.parseInt(serialNumberStr);

        BaseDeviceMatcher serialNumberDeviceMatcher = new CalimaDeviceMatcher(mContext,
                Arrays.asList(mContext.getResources().getStringArray(R.array.fan_name_filters_array)));

        ACDeviceConnectionManager.getInstance().setDeviceMatcher(serialNumberDeviceMatcher);

        ACDeviceConnectionManager.getInstance().getDeviceMatcher()

                .matchDevice(serialNumberStr)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DeviceInfo deviceInfo) -> {
                            callback.onDeviceFound(new BluetoothDevice(mContext, deviceInfo, serialNumber));
                        },
                        (Throwable error) -> {
                            callback.onDeviceNotFound();
                        }
                );
    }

    /**
     * Same flow with the Sky matcher; the serial number must parse as an int or the call throws
     * before the matcher changes.
     */
    public void connectToSky(String serialNumberStr, final DeviceSearchCallback callback) {

        int serialNumber = Integer.parseInt(serialNumberStr);

        BaseDeviceMatcher serialNumberDeviceMatcher = new SkyDeviceMatcher(mContext,
                Arrays.asList(mContext.getResources().getStringArray(R.array.fan_name_filters_array)));

        ACDeviceConnectionManager.getInstance().setDeviceMatcher(serialNumberDeviceMatcher);

        ACDeviceConnectionManager.getInstance().getDeviceMatcher()

                .matchDevice(serialNumberStr)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DeviceInfo deviceInfo) -> {
                            callback.onDeviceFound(new BluetoothDevice(mContext, deviceInfo, serialNumber));
                        },
                        (Throwable error) -> {
                            callback.onDeviceNotFound();
                        }
                );
    }

    /**
     * The Zirconia matcher also takes the FCU flag, read from stored preferences at call time, so
     * the flag used is whatever the preferences hold when this is called.
     */
    public void connectToZirconia(String serialNumberStr, final DeviceSearchCallback callback) {

        int serialNumber = Integer.parseInt(serialNumberStr);

        boolean isFCU = SharedPreferencesManager.getInstance().isDeviceTypeZirconiaFCU();

        BaseDeviceMatcher serialNumberDeviceMatcher = new ZirconiaDeviceMatcher(mContext,
                Arrays.asList(mContext.getResources().getStringArray(R.array.fan_name_filters_array)), isFCU);

        ACDeviceConnectionManager.getInstance().setDeviceMatcher(serialNumberDeviceMatcher);

        ACDeviceConnectionManager.getInstance().getDeviceMatcher()

                .matchDevice(serialNumberStr)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DeviceInfo deviceInfo) -> {
                            callback.onDeviceFound(new BluetoothDevice(mContext, deviceInfo, serialNumber));
                        },
                        (Throwable error) -> {
                            callback.onDeviceNotFound();
                        }
                );
    }

    /**
     * Same flow with the MEV matcher and the fan name filters; a non-numeric serial throws before
     * the matcher changes.
     */
    public void connectToMEV(String serialNumberStr, final DeviceSearchCallback callback) {

        int serialNumber = Integer.parseInt(serialNumberStr);

        BaseDeviceMatcher serialNumberDeviceMatcher = new MevDeviceMatcher(mContext,
                Arrays.asList(mContext.getResources().getStringArray(R.array.fan_name_filters_array)));

        ACDeviceConnectionManager.getInstance().setDeviceMatcher(serialNumberDeviceMatcher);

        ACDeviceConnectionManager.getInstance().getDeviceMatcher()

                .matchDevice(serialNumberStr)

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (DeviceInfo deviceInfo) -> {
                            callback.onDeviceFound(new BluetoothDevice(mContext, deviceInfo, serialNumber));
                        },
                        (Throwable error) -> {
                            callback.onDeviceNotFound();
                        }
                );
    }

    /**
     * Reads the flag from the current matcher. Devices stored as Calima or Levante use the Calima
     * parameter name, and every other type uses the Momento name. Any nonzero integer counts as
     * changed, so 2 gives true and 0 gives false.
     */
    public boolean svaraGetFactorySettingsChanged() {

        boolean isDeviceCalima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean isDeviceLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        if(isDeviceCalima || isDeviceLevante) {

            return ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                    .getParam(CalimaDeviceMatcher.Param.FACTORY_SETTINGS_CHANGED.getName(), Integer.class) != 0;
        } else {

            return ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                    .getParam(MomentoDeviceMatcher.Param.FACTORY_SETTINGS_CHANGED.getName(), Integer.class) != 0;
        }
    }

    /**
     * Returns the current matcher's mode parameter as an int, choosing the parameter name by the
     * same Calima-or-Levante rule.
     */
    public int svaraGetMode() {

        boolean isDeviceCalima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean isDeviceLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        if(isDeviceCalima || isDeviceLevante) {

            return ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                    .getParam(CalimaDeviceMatcher.Param.MODE.getName(), Integer.class);
        } else {

            return ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                    .getParam(MomentoDeviceMatcher.Param.MODE.getName(), Integer.class);
        }
    }

    /**
     * Same device-type rule applied to the fan description, returned as a String.
     */
    public String svaraGetDeviceDescription() {

        boolean isDeviceCalima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean isDeviceLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        if(isDeviceCalima || isDeviceLevante) {

            return ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                    .getParam(CalimaDeviceMatcher.Param.FAN_DESCRIPTION.getName(), String.class);
        } else {

            return ACDeviceConnectionManager.getInstance().getDeviceMatcher()
                    .getParam(MomentoDeviceMatcher.Param.FAN_DESCRIPTION.getName(), String.class);
        }
    }

    /**
     * Asks the current matcher to refresh its parameters and runs the Runnable on the main thread
     * once a value is emitted; errors are only printed.
     */
    public void svaraUpdateParams(final Runnable runnable) {

        ACDeviceConnectionManager.getInstance().getDeviceMatcher().updateParams()

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Void var) -> {
                            runnable.run();
                        },
                        defaultOnErrorCallback
                );
    }

    /**
     * Unlike the other methods, this one checks for an installed matcher; with none, nothing
     * happens and the Runnable is not run.
     */
    public void svaraFinishMatching(final Runnable runnable) {

        if(ACDeviceConnectionManager.getInstance().getDeviceMatcher() != null) {

            ACDeviceConnectionManager.getInstance().getDeviceMatcher().finishMatching()

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Void var) -> {
                                runnable.run();
                            },
                            defaultOnErrorCallback
                    );
        }
    }

    /**
     * Stores the description on the current matcher. Calima or Levante use the Calima name, and
     * other types use the name from MomentoDevice.Param.
     */
    public void svaraSetDeviceDescription(String description) {

        boolean isDeviceCalima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean isDeviceLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        if(isDeviceCalima || isDeviceLevante) {

            ACDeviceConnectionManager.getInstance().getDeviceMatcher().setParam(CalimaDeviceMatcher.Param.FAN_DESCRIPTION.getName(), description);
        } else {

            ACDeviceConnectionManager.getInstance().getDeviceMatcher().setParam(MomentoDevice.Param.FAN_DESCRIPTION.getName(), description);
        }
    }

    /**
     * Mode counterpart of svaraSetDeviceDescription, with the same device-type choice of parameter
     * names.
     */
    public void svaraSetMode(int mode) {

        boolean isDeviceCalima = SharedPreferencesManager.getInstance().isDeviceTypeCalima();
        boolean isDeviceLevante = SharedPreferencesManager.getInstance().isDeviceTypeLevante();

        if(isDeviceCalima || isDeviceLevante) {

            ACDeviceConnectionManager.getInstance().getDeviceMatcher().setParam(CalimaDeviceMatcher.Param.MODE.getName(), mode);
        } else {

            ACDeviceConnectionManager.getInstance().getDeviceMatcher().setParam(MomentoDevice.Param.MODE.getName(), mode);
        }
    }

    /**
     * For a stored Zirconia type, only the "fan_description" parameter is passed to updateParam;
     * every other type goes through programParams. In both cases the Runnable runs on the main
     * thread after success, and errors are only printed.
     */
    public void svaraProgramParams(final Runnable runnable) {

        boolean isDeviceZirconia = SharedPreferencesManager.getInstance().isDeviceTypeZirconia();

        if(isDeviceZirconia) {

            ACDeviceConnectionManager.getInstance().getDeviceMatcher().updateParam("fan_description")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Void var) -> {
                                runnable.run();
                            },
                            defaultOnErrorCallback
                    );
        } else {

            ACDeviceConnectionManager.getInstance().getDeviceMatcher().programParams()

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (Void var) -> {
                                runnable.run();
                            },
                            defaultOnErrorCallback
                    );
        }
    }
}
