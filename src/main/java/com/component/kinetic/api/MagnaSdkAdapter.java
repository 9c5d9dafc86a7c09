/*
 * Bridges the app to the Magna SDK through one shared adapter that owns a single MagnaDevice and
 * MagnaDetector and shares them with a list of MagnaSdkClient observers. Each operation
 * (connecting, probing availability, writing Wi-Fi settings, finding devices, scanning) creates a
 * short-lived client and registers it with addSdkClient, which connects it at once if the SDK is
 * bound or leaves it waiting for bindToService. Those clients remove themselves in their own
 * success or error callbacks, and most then hand the caller's callback to the main thread.
 * updateWifiDeviceState copies SDK variables into a WifiDevice model, turning unread values and
 * sentinel readings into null, and then posts a UI update event. Device writes go through
 * callDeviceMethod, which holds the adapter's lock and skips the call when no device exists.
 */
package com.component.kinetic.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.component.kinetic.NewDeviceConnectionHelper;
import com.component.kinetic.R;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.api.magna.realDevice.WifiDeviceImpl;
import com.component.kinetic.event.MagnaChangedVarsEvent;
import com.component.kinetic.event.MagnaDidErrorEvent;
import com.component.kinetic.event.MagnaUpdateUIEvent;
import com.component.kinetic.fragment.magnaInstallation.WiFiSettingsFragment;
import com.component.kinetic.function.Consumer;
import com.component.kinetic.magnasdk.MagnaCallResultListener;
import com.component.kinetic.magnasdk.MagnaDetector;
import com.component.kinetic.magnasdk.MagnaDevice;
import com.component.kinetic.magnasdk.MagnaDeviceInfo;
import com.component.kinetic.magnasdk.MagnaEnum;
import com.component.kinetic.magnasdk.MagnaTimeSlot;
import com.component.kinetic.magnasdk.MagnaVar;
import com.component.kinetic.magnasdk.VarUnits;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.FanModeSettings;
import com.component.kinetic.model.ScheduledMode;
import com.component.kinetic.model.TimeSlot;
import com.component.kinetic.model.WifiAccessPoint;
import com.component.kinetic.model.WifiDeviceInfo;
import com.selvitia.utils.utils.ConnectionUtils;
import com.selvitia.utils.utils.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MagnaSdkClient so the adapter receives SDK callbacks itself; it is put first in
 * sdkClients by the constructor and again after unbindFromService clears the list.
 */
public class MagnaSdkAdapter extends MagnaSdkClient {

    private static final String TAG = "MagnaSdkAdapter";
    private static final String FILTER_HOURS_REMAINING_VAR_ID = "fhrem";
    private static final String SERVICE_HOURS_REMAINING_VAR_ID = "shrem";
    private static final String SERVICE_PHONE_VAR_ID = "svcpn";
    private static final String PIN_VAR_ID = "secpin";
    /**
     * A PIN read above this value is reported as null, so 12345 becomes null while 1234 is kept.
     */
    private static final int MAX_PIN = 9999;
    private static final String RESET_FILTER_VAR_ID = "rst_flt";
    /**
     * With percent or litres-per-second units, commissioning values on the device are ten times
     * the shown value: reading divides by 10 (raw 450 shows as 45) and saving multiplies by 10 (45
     * is written as 450).
     */
    public static final int UNITS_SCALING_FACTOR = 10;
    private static final String EXR_RH_VAR_ID = "exr_rh";
    /**
     * A scaled humidity reading of exactly 0 is treated as no reading by getHumidity.
     */
    private static final double INVALID_HUMIDITY_VALUE = 0;
    private static final String ITK_RH_VAR_ID = "itk_rh";
    /**
     * A scaled temperature reading of exactly -100 is treated as no reading by getTemperature.
     */
    private static final double INVALID_TEMPERATURE_VALUE = -100;
    private static final String EXH_T_VAR_ID = "exh_t";
    private static final String EXR_F_VAR_ID = "exr_f";
    private static final String ITK_F_VAR_ID = "itk_f";
    private static final String KEY_AIRFlOW_EXHAUST = "cm_af_exh";
    private static final String KEY_AIRFlOW_SUPPLY = "cm_af_sup";
    private static final String GET_DATE_AND_TIME_KEY = "rtc";
    private static final String SET_DATE_AND_TIME_KEY = "set_rtc";
    private static final String KEY_DNAME = "dname";
    /**
     * Minute precision with no seconds or zone; parsing and formatting use the default locale and
     * time zone.
     */
    private static final String MAGNA_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm";
    static final long TIMEOUT = 60 * 1000;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MagnaSdkAdapter sInstance;

    /**
     * Field inside the "netmode" config result that holds the connection type copied to the
     * WifiDevice.
     */
    private final String NET_MODE_CONNECTION_TYPE_KEY = "r";
    private final String NET_MODE_KEY = "netmode";

    /**
     * Cleared when a commissioning mode begins and set only if the device call actually ran.
     */
    private FanMode mCommissionerFanMode;
    /**
     * Last device passed to updateWifiDeviceState while bound; its units drive
     * correlateValueForSaving, and its connection type is reset on socket state changes.
     */
    private WifiDevice mWifiDevice;
    /**
     * Set by bindToService; needed to resolve unit strings and the Wi-Fi security value, so those
     * conversions are skipped or fail before binding.
     */
    private Context mContext;

    /**
     * Guarded by the adapter's lock. Clients added while unbound stay here unconnected until
     * bindToService connects every entry.
     */
    private final List<MagnaSdkClient> sdkClients = new ArrayList<>();
    /**
     * Slot value 0 counts as empty in readScheduledModes, so writing this slot clears a schedule
     * entry.
     */
    private final MagnaTimeSlot emptyTimeSlot = new MagnaTimeSlot(0);

    private MagnaDevice magnaDevice;
    private MagnaDetector magnaDetector;

    /**
     * True between bindToService and unbindFromService; read by addSdkClient to decide whether to
     * connect a client at once.
     */
    private boolean sdkBound = false;

    /**
     * Receives the detector's device list from magnaScanner; null while no scan is running.
     */
    private Consumer<List<MagnaDeviceInfo>> detectorListener;
    /**
     * Permanent client used by startScanning and stopScanning; on connect it reports the current
     * list at once and then starts a detector search.
     */
    private final MagnaSdkClient magnaScanner = new MagnaSdkClient() {
        @Override
        void onConnected() {
            notifyListener();
            getMagnaDetector().issueSearch();
        }

        @Override
        public void magnaDevicesDidChange() {
            notifyListener();
        }

        @Override
        public void magnaUpdateBoostDisplay() {

        }

        private void notifyListener() {
            // Locks the adapter because stopScanning and unbindFromService can clear the listener
            // and detector from other threads.
            synchronized (MagnaSdkAdapter.this) {
                MagnaDetector detector = getMagnaDetector();
                if (detectorListener != null && detector != null) {
                    detectorListener.accept(detector.deviceList());
                }
            }
        }
    };

    private MagnaSdkAdapter() {
        sdkClients.add(this);
    }

    public static MagnaSdkAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new MagnaSdkAdapter();
        }
        return sInstance;
    }

    /**
     * Wraps each detected device in a WifiDeviceInfo; when the detector returns a null list, an
     * empty immutable list is returned.
     */
    static List<WifiDeviceInfo> getAvailableDevicesFromDetector(MagnaDetector detector) {
        List<MagnaDeviceInfo> devicesInfoList = detector.deviceList();
        if (devicesInfoList != null) {
            List<WifiDeviceInfo> deviceInfoList = new ArrayList<>();
            for (MagnaDeviceInfo deviceInfo : devicesInfoList) {
                deviceInfoList.add(new WifiDeviceInfo(deviceInfo, ""));
            }
            return deviceInfoList;
        }
        return Collections.emptyList();
    }

    /**
     * Returns false only when the message starts with the fully qualified JSONException class
     * name, as in "org.json.JSONException: ..."; a null message counts as a failure.
     */
    static boolean shouldFailOnError(String errorMessage) {
        return errorMessage == null || !errorMessage.startsWith(JSONException.class.getName());
    }

    /**
     * Does nothing if already bound. A new MagnaDevice is created on each bind, while an existing
     * detector is reused. The variables are registered before any client is connected, so clients
     * find them when their onConnected runs.
     */
    void bindToService(Context context) {
        synchronized (this) {
            if (sdkBound) {
                return;
            }
            sdkBound = true;
            logMessage("bound to the Magna SDK");

            mContext = context;
            magnaDevice = new MagnaDevice(context);

            if (magnaDetector == null) {
                magnaDetector = new MagnaDetector(context);
            }

            // Ensure the variables we care are readable
            addReadableVariableIfNeeded(SERVICE_HOURS_REMAINING_VAR_ID);
            addReadableVariableIfNeeded(SERVICE_PHONE_VAR_ID);
            addReadableVariableIfNeeded(ITK_F_VAR_ID);

            // Ensure writable variable is available
            addWritableVariableIfNeeded(RESET_FILTER_VAR_ID);

            // Connects every waiting client, including the adapter itself and any added while
            // unbound.
            for (MagnaSdkClient sdkClient : sdkClients) {
                connectSdkClient(sdkClient);
            }
        }
    }

    /**
     * Each registered client is detached and gets onDisconnected; the list then holds only the
     * adapter, so clients must be added again after the next bind.
     */
    void unbindFromService() {
        synchronized (this) {
            sdkBound = false;
            logMessage("unbound to the Magna SDK");

            for (MagnaSdkClient sdkClient : sdkClients) {
                if (sdkClient != null) {
                    disconnectSdkClient(sdkClient);
                }
            }

            sdkClients.clear();
            sdkClients.add(this);

            if (magnaDevice != null) {
                // Closes the socket only if it is not already disconnected; the device reference
                // is dropped in either case.
                if (magnaDevice.socketState() != MagnaEnum.SocketState.Disconnected) {
                    magnaDevice.close();
                }
                magnaDevice = null;
            }

            if (magnaDetector != null) {
                magnaDetector.shutdown();
                magnaDetector = null;
            }
        }
    }

    boolean isBoundToService() {
        return sdkBound;
    }

    /**
     * Registers the variable with addRD only when the device does not already know it, so repeated
     * binds do not add duplicates.
     */
    private void addReadableVariableIfNeeded(String varId) {
        MagnaVar var = magnaDevice.getVar(varId);
        if (var == null) {
            var = MagnaVar.create(varId, "");
            magnaDevice.addRD(var);
        }
    }

    /**
     * Same as above but registers through addEE.
     */
    private void addWritableVariableIfNeeded(String varId) {
        MagnaVar var = magnaDevice.getVar(varId);
        if (var == null) {
            var = MagnaVar.create(varId, "");
            magnaDevice.addEE(var);
        }
    }

    @Override
    void onConnected() {
        logMessage("Connected ro Magna SDK");
    }

    @Override
    public void magnaDevicesDidChange() {
        logMessage("magnaDevicesDidChange");
    }

    @Override
    public void magnaDetectorError(String error) {
        logMessage("magnaDetectorError, error = %s", error);
    }

    @Override
    public void magnaDidError(String error) {
        logMessage("magnaDidError, error = %s", error);
    }

    @Override
    public void magnaDidConnectToHost(String host) {
        logMessage("magnaDidConnectToHost, host = %s", host);
    }

    @Override
    public void magnaDidChangeState(MagnaEnum.SocketState state) {
        logMessage("magnaDidChangeState, state = " + state);
        if (mWifiDevice != null) {
            // Reset the connection type so it is read again on the next update
            mWifiDevice.setConnectionType(0);
        }
    }

    @Override
    public void magnaDidReceiveData(byte[] data, int len) {
        logMessage("magnaDidReceiveData, len = %d", len);
    }

    @Override
    public void magnaDidReceiveDeliveryReceipt(int receiptId) {
        logMessage("magnaDidReceiveDeliveryReceipt, receipt_id = %d", receiptId);
    }

    @Override
    public void magnaDidSynchronizeTimestamp() {
        logMessage("magnaDidSynchronizeTimestamp");
    }

    /**
     * Each SDK tick posts MagnaChangedVarsEvent, the event subscribers use to re-read device
     * state.
     */
    @Override
    public void magnaTickTimer() {
        logMessage("magnaTickTimer");
        EventBus.getDefault().post(new MagnaChangedVarsEvent());
    }

    @Override
    public void magnaDidVarsChange() {
        logMessage("magnaDidVarsChange");
    }

    @Override
    public void magnaDidVarsChangeEE() {
        logMessage("magnaDidVarsChangeEE");
    }

    @Override
    public void magnaUpdateBoostDisplay() {

    }

    private void logMessage(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    /**
     * When unbound, the client only joins the list; bindToService connects it later.
     */
    private void addSdkClient(MagnaSdkClient client) {
        synchronized (this) {
            sdkClients.add(client);
            if (sdkBound) {
                connectSdkClient(client);
            }
        }
    }

    /**
     * Only detaches observers and SDK references; unlike disconnectSdkClient, it does not call
     * onDisconnected. Removing a client that is not in the list changes nothing.
     */
    private void removeSdkClient(MagnaSdkClient client) {
        synchronized (this) {
            sdkClients.remove(client);
            breakClientSdkConnection(client);
        }
    }

    /**
     * Requires non-null device and detector, so it is only called while bound. References are
     * handed over before observing, and onConnected runs last so the client can use both at once.
     */
    private void connectSdkClient(MagnaSdkClient client) {
        client.setMagnaDevice(magnaDevice);
        client.setMagnaDetector(magnaDetector);

        magnaDevice.addObserver(client);
        magnaDetector.addObserver(client);

        client.onConnected();
    }

    private void disconnectSdkClient(MagnaSdkClient client) {
        breakClientSdkConnection(client);
        client.onDisconnected();
    }

    /**
     * Null checks matter because this runs after unbindFromService may have cleared the device and
     * detector.
     */
    private void breakClientSdkConnection(MagnaSdkClient client) {
        if (magnaDevice != null) {
            magnaDevice.removeObserver(client);
            client.setMagnaDevice(null);
        }

        if (magnaDetector != null) {
            magnaDetector.removeObserver(client);
            client.setMagnaDetector(null);
        }
    }

    /**
     * Leaves the device untouched when not bound or no SDK device exists, but posts
     * MagnaUpdateUIEvent in every case.
     */
    public void updateWifiDeviceState(WifiDevice device) {
        synchronized (this) {
            if (sdkBound && magnaDevice != null) {
                mWifiDevice = device;

                device.setExtractTemperature(getNullableValue(magnaDevice.extractTemp()));
                device.setOutdoorTemperature(getNullableValue(magnaDevice.intakeTemp()));
                // Both readings must be present before the computed supply temperature is used.
                boolean areExtractAndOutdoorTemperaturesRead
                        = device.getExtractTemperature() != null && device.getOutdoorTemperature() != null;
                boolean hasSupplyTemperature = magnaDevice.hasSupplyTemp();

                if (hasSupplyTemperature) {
                    device.setSupplyTemperature(getNullableValue(magnaDevice.supplyTemp()));
                } else {
                    // Without a supply sensor, the supply temperature comes from supplyTempCelsius
                    // only when extract and outdoor values were read; otherwise it is null.
                    Double temperature = areExtractAndOutdoorTemperaturesRead ? Double.valueOf(magnaDevice.supplyTempCelsius()) : null;
                    device.setSupplyTemperature(temperature);
                }

                device.updateSilentHours(new TimeSlot(magnaDevice.getSilentHours()));
                device.setMaxScheduledModesNumber(magnaDevice.getTimeSlotCount());
                readScheduledModes(device);
                device.setCurrentFanMode(FanMode.parseFanMode(magnaDevice.airflowNumber()));
                // Override airflow and override source are read as raw numbers and truncated to
                // int.
                int overrideAirflow = (int) magnaDevice.getVar("as_oa").rawNumber();
                int overrideSource = (int) magnaDevice.getVar("as_os").rawNumber();
                device.setOverrideFanMode(FanMode.parseFanMode(overrideAirflow));
                device.setOverrideSource(overrideSource);
                device.setCurrentTime(magnaDevice.getTimestampSynched());
                device.setRemainingBoostSeconds(magnaDevice.remainingBoostSeconds());
                device.setRequestedBoostSeconds(magnaDevice.requestedBoostSeconds());
                device.setFilterHoursRemaining(magnaDevice.getVar(FILTER_HOURS_REMAINING_VAR_ID).rawNumber());
                device.setServiceHoursRemaining(magnaDevice.getVar(SERVICE_HOURS_REMAINING_VAR_ID).rawNumber());
                device.setServicePhone(magnaDevice.getVar(SERVICE_PHONE_VAR_ID).rawString());
                MagnaVar pinVar = magnaDevice.getVar(PIN_VAR_ID);
                // Unread PIN gives null; a read value above MAX_PIN also gives null.
                Integer pin = pinVar.hasBeenRead() ? Integer.valueOf((int) pinVar.rawNumber()) : null;
                device.setPin(pin != null && pin <= MAX_PIN ? pin : null);
                device.setExtractHumidity(getHumidity(EXR_RH_VAR_ID));
                device.setIntakeHumidity(getHumidity(ITK_RH_VAR_ID));
                device.setExhaustTemperature(getTemperature(EXH_T_VAR_ID));
                // Flows use scaled values and are null until the variable has been read.
                device.setExtractFlow(getNullableValue(EXR_F_VAR_ID));
                device.setSupplyFlow(getNullableValue(ITK_F_VAR_ID));

                // Built fresh on each update; bypass mode and machine status are stored as the
                // variables' string forms, the rest as raw numbers.
                SummerBypass summerBypass = new SummerBypass();
                summerBypass.setBypassMode(magnaDevice.getVar("m_byp").toString());
                summerBypass.setBypass(magnaDevice.getVar("byp").rawNumber());
                summerBypass.setMachineStatus(magnaDevice.getVar("mstat").toString());
                summerBypass.setIndoorTemperature(magnaDevice.getVar("by_ti").rawNumber());
                summerBypass.setOutdoorTemperature(magnaDevice.getVar("by_to").rawNumber());
                summerBypass.setGoToMode(magnaDevice.getVar("af_enp").rawNumber());
                device.setSummerBypass(summerBypass);

                // This variable supplies the step size, scaled range and units. Units must be set
                // before readFanModesSettings, which reads device.getAirflowUnits() to decide on
                // the divide-by-10 conversion.
                MagnaVar airflowSupplyVar = magnaDevice.getVar(KEY_AIRFlOW_SUPPLY);
                device.setStepSize(airflowSupplyVar.getRawStepSize());
                device.setMinScaled(airflowSupplyVar.getMinScaled());
                device.setMaxScaled(airflowSupplyVar.getMaxScaled());
                VarUnits varUnits = airflowSupplyVar.getUnits();
                if (varUnits != null) {
                    device.setAirflowUnits(varUnits.getUnits());
                }
                readFanModesSettings(device);

                device.setAirflowSupply(airflowSupplyVar.rawNumber());
                device.setAirflowExhaust(magnaDevice.getVar(KEY_AIRFlOW_EXHAUST).rawNumber());
                // Null when the rtc string is empty or does not match MAGNA_DATE_FORMAT.
                device.setCalendar(convertToDate(magnaDevice.getVar(GET_DATE_AND_TIME_KEY).rawString()));

                // Connection type not known yet: mark it and read the network mode from the device
                if (device.getConnectionType() == 0) {
                    // Value 3 marks the request as issued, so later updates do not send configRead
                    // again. The callback overwrites it only if the result holds "r"; a socket
                    // state change resets it to 0 and triggers a new read.
                    device.setConnectionType(3);
                    magnaDevice.configRead(NET_MODE_KEY, new MagnaCallResultListener() {
                        @Override
                        public void callResult(int uid, JSONObject jdata, MagnaEnum.CallStatus status) {
                            try {
                                if (jdata != null && jdata.has(NET_MODE_CONNECTION_TYPE_KEY)) {
                                    device.setConnectionType(jdata.getInt(NET_MODE_CONNECTION_TYPE_KEY));
                                }
                            } catch (JSONException e) {
                                Log.e(getClass().getName(), "updateWifiDeviceState configRead ", e);
                            }
                        }
                    });
                }
            }
            EventBus.getDefault().post(new MagnaUpdateUIEvent());
        }
    }

    /**
     * Multiplies minScaled by 10 for percent or litres-per-second units, for example 3 becomes 30.
     */
    private void correlateParameters(WifiDevice device) {
        String units = device.getAirflowUnits();
        if (units != null && mContext != null) {
            if (units.equalsIgnoreCase(mContext.getString(R.string.percent)) || units.equalsIgnoreCase(mContext.getString(R.string.litres_per_seconds))) {
                device.setMinScaled(device.getMinScaled() * UNITS_SCALING_FACTOR);
            }
        }
    }

    /**
     * Parse failures, including a null parse result turned into an exception by requireNonNull,
     * are logged and return null.
     */
    private Calendar convertToDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        Calendar returnDate = null;
        try {
            returnDate = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat(MAGNA_DATE_FORMAT, Locale.getDefault());
            returnDate.setTime(Objects.requireNonNull(dateFormat.parse(dateString)));
        } catch (Exception e) {
            Log.e(MagnaSdkAdapter.class.getName(), "convertToDate", e);
            returnDate = null;
        }
        return returnDate;
    }

    /**
     * Writes the local time, formatted to minutes, to set_rtc in both the cached variable and the
     * device. It uses magnaDevice directly rather than through callDeviceMethod, so a device must
     * exist.
     */
    public void setupCalendar(Calendar date) {
        MagnaVar magnaVar = magnaDevice.getVar(SET_DATE_AND_TIME_KEY);
        SimpleDateFormat dateFormat = new SimpleDateFormat(MAGNA_DATE_FORMAT, Locale.getDefault());
        String value = dateFormat.format(date.getTime());
        magnaVar.setRawString(value);
        magnaDevice.programVar(magnaVar, value);
    }

    public void setupMagnaName(String magnaName) {
        // Null listener: the result of the write is not observed.
        magnaDevice.configWrite(KEY_DNAME, magnaName, null);
    }

    /**
     * The bypass mode is written only when set, as its enum ordinal. Go-to mode and both
     * temperatures are always written, each to the local cache first and then to the device.
     */
    public void setupSummerBypass(SummerBypass summerBypass) {
        MagnaVar magnaVar;
        if (summerBypass.getSetupBypassMode() != null) {
            magnaVar = magnaDevice.getVar("m_byp");
            magnaVar.setRawNumber(summerBypass.getSetupBypassMode().ordinal());
            magnaDevice.programVar(magnaVar, summerBypass.getSetupBypassMode().ordinal());
        }

        magnaVar = magnaDevice.getVar("af_enp");
        magnaVar.setRawNumber(summerBypass.getGoToMode());
        magnaDevice.programVar(magnaVar, summerBypass.getGoToMode());

        magnaVar = magnaDevice.getVar("by_to");
        magnaVar.setRawNumber(summerBypass.getOutdoorTemperature());
        magnaDevice.programVar(magnaVar, summerBypass.getOutdoorTemperature());

        magnaVar = magnaDevice.getVar("by_ti");
        magnaVar.setRawNumber(summerBypass.getIndoorTemperature());
        magnaDevice.programVar(magnaVar, summerBypass.getIndoorTemperature());
    }

    /**
     * Returns the scaled value only after the SDK has read the variable; otherwise null.
     */
    private Double getNullableValue(MagnaVar var) {
        return var.hasBeenRead() ? Double.valueOf(var.scaledNumber()) : null;
    }

    private Double getNullableValue(String variable) {
        return getNullableValue(magnaDevice.getVar(variable));
    }

    /**
     * The Double is unboxed for the comparison, so a reading of 0.0 becomes null while 45.5 is
     * returned.
     */
    private Double getHumidity(String variable) {
        Double result = getNullableValue(variable);
        return result == null || result == INVALID_HUMIDITY_VALUE ? null : result;
    }

    /**
     * A reading of -100.0 becomes null; any other read value is returned.
     */
    private Double getTemperature(String variable) {
        Double result = getNullableValue(variable);
        return result == null || result == INVALID_TEMPERATURE_VALUE ? null : result;
    }

    /**
     * For each configurable mode, copies its name and supply and extract values. A missing
     * variable counts as 0, and values are truncated to int before unit conversion.
     */
    private void readFanModesSettings(WifiDevice device) {
        for (FanMode fanMode : FanMode.CONFIGURABLE_MODES) {
            FanModeSettings modeSettings = device.getFanModeSettings(fanMode);
            modeSettings.setName(magnaDevice.getModeNameForAirflowNumber(fanMode.sdkId));

            int supplyPercent = (int) getRawNumber(magnaDevice.getSupplyAirflow(fanMode.sdkId));
            modeSettings.setSupplyPercent(correlateCommissionValues(device, supplyPercent));

            int extractPercent = (int) getRawNumber(magnaDevice.getExtractAirflow(fanMode.sdkId));
            modeSettings.setExtractPercent(correlateCommissionValues(device, extractPercent));
        }
    }

    /**
     * Integer division truncates: raw 455 with percent units gives 45. Other units, or no context,
     * pass the value through unchanged.
     */
    private int correlateCommissionValues(WifiDevice device, int value) {
        String units = device.getAirflowUnits();
        if (units != null && mContext != null) {
            if (units.equalsIgnoreCase(mContext.getString(R.string.percent)) || units.equalsIgnoreCase(mContext.getString(R.string.litres_per_seconds))) {
                value = value / UNITS_SCALING_FACTOR;
            }
        }
        return value;
    }

    private double getRawNumber(MagnaVar var) {
        return var != null ? var.rawNumber() : 0;
    }

    /**
     * Slots whose value is 0 are skipped, but each kept mode stores its original slot index, so
     * writing it back targets the same slot.
     */
    private void readScheduledModes(WifiDevice device) {
        List<ScheduledMode> scheduledModes = new ArrayList<>();
        for (int slotIndex = 0; slotIndex < magnaDevice.getTimeSlotCount(); slotIndex++) {
            MagnaTimeSlot magnaTimeSlot = magnaDevice.getTimeSlot(slotIndex);
            if (magnaTimeSlot.getValue() != 0) {
                scheduledModes.add(new ScheduledMode(slotIndex, magnaTimeSlot));
            }
        }

        device.setScheduledModes(scheduledModes);
    }

    void connectToDevice(String deviceId, String secretKey, Consumer<WifiDevice> onSuccess, Runnable onError) {
        // An empty deviceId accepts the first device the client finds; otherwise the ids must
        // match exactly.
        FindMagnaDeviceClient client = new FindMagnaDeviceClient(secretKey,
                magnaDeviceInfo -> TextUtils.isEmpty(deviceId) || deviceId.equals(magnaDeviceInfo.deviceId)
        );
        client.setConsumer(
                deviceInfo -> {
                    removeSdkClient(client);
                    ThreadUtils.runOnMainThread(() -> onSuccess.accept(new WifiDeviceImpl(deviceInfo, MagnaSdkAdapter.this)));
                }
        );
        // For this error type, onError is installed unwrapped: it does not remove the client and
        // is not sent to the main thread. The removeSdkClient call runs before the client has been
        // added.
        if (onError instanceof NewDeviceConnectionHelper.DeviceConnectionErrorRunnable) {
            client.setOnError(onError);
            removeSdkClient(client);
        } else {
            client.setOnError(() -> {
                removeSdkClient(client);
                ThreadUtils.runOnMainThread(onError);
            });
        }
        addSdkClient(client);
    }

    /**
     * Probes one device by exact id. On success, the device connection is closed under the lock,
     * because unbindFromService may clear magnaDevice at the same time.
     */
    void checkDeviceIsAvailable(WifiDeviceInfo deviceInfo, Runnable onSuccess, Runnable onError) {
        FindMagnaDeviceClient client = new FindMagnaDeviceClient(deviceInfo.getSecretKey(),
                magnaDeviceInfo -> deviceInfo.getDeviceId().equals(magnaDeviceInfo.deviceId)
        );

        client.setConsumer(
                foundDeviceInfo -> {
                    removeSdkClient(client);
                    synchronized (this) {
                        if (magnaDevice != null) {
                            magnaDevice.close();
                        }
                    }
                    ThreadUtils.runOnMainThread(onSuccess);
                }
        );

        client.setOnError(
                () -> {
                    removeSdkClient(client);
                    ThreadUtils.runOnMainThread(onError);
                }
        );
        addSdkClient(client);
    }

    /**
     * Connects to an already known device. On success, the caller gets a WifiDeviceImpl built from
     * the given info, delivered on the main thread.
     */
    void connectToDevice(WifiDeviceInfo wifiDeviceInfo, Consumer<WifiDevice> onSuccess, Runnable onError) {
        GetMagnaDeviceClient client = new GetMagnaDeviceClient(wifiDeviceInfo);
        client.setOnSuccess(() -> {
            removeSdkClient(client);
            ThreadUtils.runOnMainThread(() -> onSuccess.accept(new WifiDeviceImpl(wifiDeviceInfo, MagnaSdkAdapter.this)));
        });
        // Same unwrapped handling as in the other connectToDevice, for these two error types.
        if (onError instanceof WiFiSettingsFragment.DeviceConnectionErrorRunnable || onError instanceof MagnaControlActivity.DeviceConnectionErrorRunnable) {
            client.setOnError(onError);
            removeSdkClient(client);
        } else {
            client.setOnError(() -> {
                removeSdkClient(client);
                ThreadUtils.runOnMainThread(onError);
            });
        }
        addSdkClient(client);
    }

    /**
     * Does nothing when no device exists.
     */
    public void disconnectDevice() {
        callDeviceMethod(() -> magnaDevice.close());
    }

    public void writeWifiConfig(WifiAccessPoint network, Runnable onSuccess, Runnable onError) {
        WriteMagnaConfigClient client = new WriteMagnaConfigClient();
        client.setOnSuccess(() -> {
            removeSdkClient(client);
            // Checks sdkBound because the detector is null after unbindFromService.
            synchronized (this) {
                if (sdkBound) {
                    magnaDetector.clear();
                }
            }
            ThreadUtils.runOnMainThread(onSuccess);
        });
        client.setOnError(() -> {
            removeSdkClient(client);
            ThreadUtils.runOnMainThread(onError);
        });
        // Sends the SSID, password, security value and netmode set to the home-network connection
        // type; all four are added with the same true flag.
        client.addParam("lanid", network.getSSID(), true);
        client.addParam("lanpw", network.getPassword(), true);
        client.addParam("lans", network.getSecurityType().getMagnaValue(mContext), true);
        client.addParam(NET_MODE_KEY, String.valueOf(ConnectionUtils.CONNECTION_TYPE_HOME_NETWORK), true);
        addSdkClient(client);
    }

    /**
     * Binds first if needed. The listener is set before the scanner is added, because connecting
     * the scanner calls onConnected, which notifies the listener at once.
     */
    public void startScanning(Consumer<List<MagnaDeviceInfo>> listener, Context context) {
        synchronized (this) {
            if (!sdkBound) {
                bindToService(context);
            }
            detectorListener = listener;
            addSdkClient(magnaScanner);
        }
    }

    public void stopScanning() {
        synchronized (this) {
            detectorListener = null;
            // The scanner is detached but not disconnected, so it can be added again by the next
            // startScanning.
            removeSdkClient(magnaScanner);
        }
    }

    /**
     * The callback runs only on a DeliveryReceipt; Fail or Timeout post MagnaDidErrorEvent, and
     * other statuses are ignored. The whole call is skipped when no device exists.
     */
    public void switchToMode(FanMode fanMode, int boostMinutes, Runnable callback) {
        callDeviceMethod(() -> {
            magnaDevice.requestAirflowForMinutes(
                    fanMode.sdkId,
                    boostMinutes,
                    (uid, jdata, status) -> {
                        if (status == MagnaEnum.CallStatus.Fail || status == MagnaEnum.CallStatus.Timeout) {
                            EventBus.getDefault().post(new MagnaDidErrorEvent());
                        } else if (status == MagnaEnum.CallStatus.DeliveryReceipt) {
                            callback.run();
                        }
                    });
        });
    }

    public void setCommissionerModeEnabled(boolean enabled) {
        callDeviceMethod(() -> magnaDevice.runCommissioningMode(enabled));
    }

    /**
     * Values are multiplied by 10 for percent or litres-per-second units of the last updated
     * device, for example 45 is sent as 450.
     */
    public void saveAirflowSettings(FanMode mode, int supplyRaw, int extractRaw) {
        callDeviceMethod(() -> {
            magnaDevice.setCommissionSupplyRaw(correlateValueForSaving(supplyRaw));
            magnaDevice.setCommissionExtractRaw(correlateValueForSaving(extractRaw));
        });
    }

    public void applyCommissionAirflowsToMode(FanMode mode) {
        callDeviceMethod(() -> magnaDevice.applyCommissionAirflowsToMode(mode.sdkId));
    }

    public void beginCommissionAirflowMode(FanMode mode) {
        mCommissionerFanMode = null;
        callDeviceMethod(
                () -> {
                    magnaDevice.beginCommissionAirflowMode(mode.sdkId);
                    mCommissionerFanMode = mode;
                }
        );
    }

    /**
     * Returns the value unchanged until updateWifiDeviceState has stored a device, or when its
     * units are neither percent nor litres per second.
     */
    private int correlateValueForSaving(int value) {
        if (mWifiDevice != null) {
            String units = mWifiDevice.getAirflowUnits();
            if (units != null && mContext != null) {
                if (units.equalsIgnoreCase(mContext.getString(R.string.percent)) || units.equalsIgnoreCase(mContext.getString(R.string.litres_per_seconds))) {
                    value = value * UNITS_SCALING_FACTOR;
                }
            }
        }
        return value;
    }

    public void writeSilentHours(TimeSlot slot) {
        callDeviceMethod(() -> magnaDevice.setSilentHours(slot.toMagnaTimeSlot()));
    }

    public void writeScheduledMode(ScheduledMode mode) {
        writeTimeslotToDevice(mode.getIndex(), mode.toMagnaTimeSlot());
    }

    public void clearScheduledModeSlot(int slotIndex) {
        writeTimeslotToDevice(slotIndex, emptyTimeSlot);
    }

    public void resetFilter() {
        // Writes 1 to the writable reset variable registered in bindToService.
        callDeviceMethod(() -> writeVar(RESET_FILTER_VAR_ID, 1));
    }

    /**
     * An index outside 0 to slotCount-1 is silently ignored; with 4 slots, index 4 writes nothing.
     */
    private void writeTimeslotToDevice(int index, MagnaTimeSlot timeSlot) {
        callDeviceMethod(() -> {
            int slotCount = magnaDevice.getTimeSlotCount();
            if (0 <= index && index < slotCount) {
                magnaDevice.setTimeSlot(timeSlot, index);
            }
        });
    }

    /**
     * Runs the call synchronously on the caller's thread while holding the adapter's lock; it is
     * silently skipped when no device exists.
     */
    private void callDeviceMethod(Runnable deviceMethodCall) {
        synchronized (this) {
            if (magnaDevice != null) {
                deviceMethodCall.run();
            }
        }
    }

    /**
     * Updates the cached variable, then programs the same value to the device; the caller must
     * ensure magnaDevice is non-null.
     */
    private void writeVar(String name, double value) {
        MagnaVar var = magnaDevice.getVar(name);
        var.setRawNumber(value);
        magnaDevice.programVar(var, value);
    }

    /**
     * True only when the socket is Connected and the device id matches; deviceId must not be null.
     */
    public boolean isDeviceConnected(String deviceId) {
        synchronized (this) {
            return magnaDevice != null && magnaDevice.socketState() == MagnaEnum.SocketState.Connected &&
                    deviceId.equals(magnaDevice.deviceID());
        }
    }

    List<WifiDeviceInfo> getAvailableDevices() {
        synchronized (this) {
            // Empty list when not bound, because the detector is null then.
            return magnaDetector != null ? getAvailableDevicesFromDetector(magnaDetector) : Collections.emptyList();
        }
    }

    /**
     * On either outcome, the client removes itself and the caller's callback runs on the main
     * thread.
     */
    void findAvailableDevices(Consumer<List<WifiDeviceInfo>> onSuccess, Runnable onError) {
        FindAvailableMagnaDevicesClient client = new FindAvailableMagnaDevicesClient();
        client.setConsumer(deviceInfoList -> {
            removeSdkClient(client);
            ThreadUtils.runOnMainThread(() -> onSuccess.accept(deviceInfoList));
        });
        client.setOnError(() -> {
            removeSdkClient(client);
            ThreadUtils.runOnMainThread(onError);
        });
        addSdkClient(client);
    }

    /**
     * Read without the lock; null before binding or after unbinding.
     */
    public MagnaDetector getDetector() {
        return magnaDetector;
    }
}
