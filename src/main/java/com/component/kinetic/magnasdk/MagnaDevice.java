/*
 * Runs the session with one unit. connectToLocalDevice opens a MagnaSocket, and once the socket
 * reports Connected the device subscribes first to the time-slot count and then to every known
 * variable. Received bytes pass through MagnaStreamQuantizer, which hands each whole message back
 * to onJsonMessage. Value messages update the MagnaVar table, and receipts settle pending
 * requests. Each outgoing request gets a number from send and stays in the calls map until its
 * receipt, a failure or the timeout ends it. Observers hear of socket changes and value changes,
 * and get a one-second tick while connected.
 */
package com.component.kinetic.magnasdk;

import android.content.Context;
import android.os.Handler;

import com.component.kinetic.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session with one unit over a MagnaSocket, and the unit's variables. Both ways a message is
 * one JSON object followed by a zero byte:
 * <pre>
 * app  -> unit {"op":"sub","id":N,"vars":[names]}        send these variables now and when they change
 *              {"op":"set","id":N,"vars":{name:value}}   program variables
 *              {"op":"call","id":N,"fn":name,"args":{}}  req_af {af,min}, cm_run {on}, cm_begin {af},
 *                                                        cm_apply {af}, cfg_rd {key}, cfg_wr {key,val}
 * unit -> app  {"op":"vars","vars":{name:value}}         a number, a string, or
 *                                                        {"v":value,"u":units,"min":n,"max":n,"step":n}
 *              {"op":"re","id":N}                        receipt of request N; "r" a result, "err" a refusal
 * </pre>
 * Temperatures travel in tenths of a degree Celsius, time slots and silent hours as MagnaTimeSlot
 * values, "ts" is the unit's clock in seconds. The airflow state: as_af the running airflow number,
 * as_oa/as_os the override airflow and its source (0 none, 1 WiFi), as_rs the requested seconds
 * from as_ts. Airflows 1 to 4 have af&lt;n&gt;_sup, af&lt;n&gt;_exh and a name af&lt;n&gt;_nm.
 * Callbacks run on the thread that created the device.
 */
public class MagnaDevice implements MagnaSocketDelegate, MagnaIO {
    /**
     * Delay after which a request that has had no receipt is finished with Timeout.
     */
    static final int CALL_TIMEOUT_MS = 10000;
    /**
     * Period of the tick timer that runs while connected; each tick drives magnaTickTimer and,
     * during a timed airflow, the boost display.
     */
    private static final int TICK_MS = 1000;
    /**
     * Airflows 1 to AIRFLOW_COUNT each get a _sup, an _exh and an _nm variable in addKnownVars.
     */
    private static final int AIRFLOW_COUNT = 4;
    private static final String TIME_SLOT_COUNT = "ts_n";
    /**
     * Slot variables are named TIME_SLOT plus an index (ts0, ts1 and so on), so isTimeSlot must
     * tell them apart from the clock variable that is also called ts.
     */
    private static final String TIME_SLOT = "ts";
    private static final String SILENT_HOURS = "sh";
    /**
     * Share of the extract-to-outdoor difference the heat exchanger gives back, used for the supply
     * temperature of a unit without a supply sensor.
     */
    private static final double HEAT_RECOVERY_EFFICIENCY = 0.9;

    /**
     * Converts between raw tenths and degrees: a raw 215 reads as 21.5, and programming 21.5 gives
     * 215.
     */
    private static final VarScale TENTHS = new VarScale() {
        @Override
        public double apply(double raw) {
            return raw / 10;
        }

        @Override
        public double inverse(double scaled) {
            return scaled * 10;
        }
    };

    private final MagnaSocket socket;
    /**
     * Joins received bytes into whole messages; it is reset on each connect and after a message
     * too long for it.
     */
    private final MagnaStreamQuantizer quantizer = new MagnaStreamQuantizer();
    /**
     * Bound to the Looper of the thread that builds the device, so posted timeouts and immediate
     * failures run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * HandlerTimer posts to the main Looper, so onTick runs on the main thread.
     */
    private final HandlerTimer tickTimer = new HandlerTimer(this::onTick);
    /**
     * Copy-on-write, so an observer may add or remove observers from inside a callback without
     * disturbing the loops below.
     */
    private final List<MagnaDeviceDelegate> observers = new CopyOnWriteArrayList<>();
    /**
     * Holds the variables by id in insertion order; that order sets the order of names in the full
     * subscription and of values in a set request.
     */
    private final Map<String, MagnaVar> vars = new LinkedHashMap<>();
    /**
     * Requests still waiting for an outcome, keyed by id; entries leave only through finishCall.
     */
    private final Map<Integer, PendingCall> calls = new HashMap<>();
    private final VarFormat bypassModeFormat;
    /**
     * Request ids start at 1 and keep rising for the life of this object, including across
     * reconnects.
     */
    private int nextId = 1;
    /**
     * Counts the ts<n> variables already added; ensureTimeSlotVars only adds from this count
     * upward, and forgetValues resets it to 0.
     */
    private int timeSlotCount;
    /**
     * True from the full subscription until a disconnect; while it is true, newly added variables
     * are subscribed one by one.
     */
    private boolean subscribed;
    /**
     * The unit's clock minus the local clock, in seconds, updated each time ts arrives; it is 0
     * until then.
     */
    private long clockOffsetSeconds;
    private String deviceId;
    private String host;

    /**
     * listener may be null; timeout is kept so that finishCall can remove it from the handler.
     */
    private static class PendingCall {
        MagnaCallResultListener listener;
        Runnable timeout;
    }

    public MagnaDevice(Context context) {
        socket = new MagnaSocket(this);
        // Bypass mode names indexed by mode number 0 to 3, read from resources once, at
        // construction.
        String[] bypassModes = {
                context.getString(R.string.msdk_Bypass_Off),
                context.getString(R.string.msdk_Bypass_Normal),
                context.getString(R.string.msdk_Bypass_EveningFresh),
                context.getString(R.string.msdk_Bypass_NightTimeFresh)
        };
        // The value is truncated, so 2.7 shows mode 2; a mode outside 0 to 3 shows as blank.
        bypassModeFormat = var -> {
            int mode = (int) var.scaledNumber();
            return mode >= 0 && mode < bypassModes.length ? bypassModes[mode] : "";
        };
        addKnownVars();
    }

    /**
     * Registers the variables every session subscribes to. The topic decides which publishTopic
     * call sends a variable and whether its change counts as a setting change.
     */
    private void addKnownVars() {
        for (String id : Arrays.asList("secpin", "fhrem", "exr_rh", "itk_rh", "exr_f", "byp", "as_af", "as_oa",
                "as_os", "as_rs", "as_ts", "ts", TIME_SLOT_COUNT)) {
            add(MagnaVar.create(id, ""), MagnaVar.Topic.RD);
        }
        for (String id : Arrays.asList("exr_t", "itk_t", "sup_t", "exh_t")) {
            // The four temperatures carry the TENTHS scale, so scaledNumber returns degrees.
            add(MagnaVar.create(id, "", null, null, TENTHS), MagnaVar.Topic.RD);
        }
        add(MagnaVar.createStringVar("mstat", ""), MagnaVar.Topic.RD);
        add(MagnaVar.createStringVar("rtc", ""), MagnaVar.Topic.RD);
        // With AIRFLOW_COUNT at 4, this loop adds twelve variables, af1_sup through af4_nm.
        for (int airflow = 1; airflow <= AIRFLOW_COUNT; airflow++) {
            add(MagnaVar.create("af" + airflow + "_sup", ""), MagnaVar.Topic.RD);
            add(MagnaVar.create("af" + airflow + "_exh", ""), MagnaVar.Topic.RD);
            add(MagnaVar.createStringVar("af" + airflow + "_nm", ""), MagnaVar.Topic.RD);
        }
        // m_byp renders its value through the bypass mode names.
        add(MagnaVar.create("m_byp", "", bypassModeFormat), MagnaVar.Topic.EE);
        for (String id : Arrays.asList("af_enp", "by_to", "by_ti", SILENT_HOURS)) {
            add(MagnaVar.create(id, ""), MagnaVar.Topic.EE);
        }
        // These are the targets of setCommissionSupplyRaw and setCommissionExtractRaw.
        add(MagnaVar.create("cm_af_sup", ""), MagnaVar.Topic.WR);
        add(MagnaVar.create("cm_af_exh", ""), MagnaVar.Topic.WR);
        add(MagnaVar.createStringVar("set_rtc", ""), MagnaVar.Topic.WR);
    }

    /**
     * An id that is already present replaces the earlier variable. Each variable is also pointed
     * back at this device.
     */
    private void add(MagnaVar var, MagnaVar.Topic topic) {
        var.setTopic(topic);
        var.setDevice(this);
        vars.put(var.varid(), var);
    }

    public void addObserver(MagnaDeviceDelegate observer) {
        observers.add(observer);
    }

    public void removeObserver(MagnaDeviceDelegate observer) {
        observers.remove(observer);
    }

    /**
     * Opens the session. The variables start over, unread, when the unit differs from the last one.
     */
    public void connectToLocalDevice(String host, int port, String deviceId, String secretKey) {
        // deviceId must not be null, since equals is called on it. Before the first connect
        // this.deviceId is null, so the first connect always forgets values.
        if (!deviceId.equals(this.deviceId)) {
            forgetValues();
        }
        this.deviceId = deviceId;
        this.host = host;
        quantizer.reset();
        socket.connectToHost(host, port, deviceId, secretKey);
    }

    /**
     * Replaces each variable with a new MagnaVar built from its id, name, format, scale and string
     * flag, and keeps its topic. Anyone still holding an old MagnaVar keeps an object that this
     * device no longer updates. Slot variables are not rebuilt, and timeSlotCount goes to 0 so
     * that ensureTimeSlotVars adds them again.
     */
    private void forgetValues() {
        // Copied first, because vars is cleared and refilled inside the loop.
        List<MagnaVar> old = new ArrayList<>(vars.values());
        vars.clear();
        timeSlotCount = 0;
        for (MagnaVar var : old) {
            if (!isTimeSlot(var.varid())) {
                MagnaVar fresh = MagnaVar.create(var.varid(), var.name(), null, var.getFormat(), var.getScale());
                fresh.setIsStringRaw(var.isStringRaw());
                add(fresh, var.topic());
            }
        }
    }

    public String deviceID() {
        return deviceId;
    }

    public MagnaEnum.SocketState socketState() {
        return socket.state();
    }

    public void close() {
        socket.close();
    }

    /** Null for a variable this device does not know. */
    public MagnaVar getVar(String id) {
        return vars.get(id);
    }

    /** Adds a variable to read from the unit. */
    public void addRD(MagnaVar var) {
        register(var, MagnaVar.Topic.RD);
    }

    /** Adds a stored setting of the unit, to read and to program. */
    public void addEE(MagnaVar var) {
        register(var, MagnaVar.Topic.EE);
    }

    /**
     * A variable added after the full subscription is subscribed on its own, so the unit starts
     * sending it without the rest being subscribed again.
     */
    private void register(MagnaVar var, MagnaVar.Topic topic) {
        add(var, topic);
        if (subscribed) {
            subscribe(new JSONArray().put(var.varid()), null);
        }
    }

    public void programVar(MagnaVar var, double value) {
        var.programNumber(value, true);
    }

    public void programVar(MagnaVar var, String value) {
        var.programString(value);
    }

    /**
     * Sends every variable of the topic that waits to be programmed, in one request.
     */
    public void publishTopic(MagnaVar.Topic topic) {
        JSONObject values = new JSONObject();
        List<MagnaVar> sent = new ArrayList<>();
        try {
            for (MagnaVar var : vars.values()) {
                // Picks the variables of this topic that are waiting to be programmed and are not
                // already in a request; a programming call id of -1 means none is in flight.
                if (var.topic() == topic && var.isProgramming() && var.getProgrammingCallId() == -1) {
                    // A string variable sends its program string; any other sends its program
                    // number.
                    values.put(var.varid(), var.isStringRaw() ? var.getProgramString() : var.getProgramNumber());
                    sent.add(var);
                }
            }
            if (sent.isEmpty()) {
                return;
            }
            // The listener runs once, when a receipt, a refusal, a timeout or a failed send ends
            // this id.
            int id = send(request("set").put("vars", values), (uid, jdata, status) -> {
                for (MagnaVar var : sent) {
                    // A variable whose call id no longer equals uid is skipped.
                    if (var.getProgrammingCallId() == uid) {
                        // Only DeliveryReceipt counts as success; Fail and Timeout both report
                        // false.
                        var.notifyProgrammed(status == MagnaEnum.CallStatus.DeliveryReceipt);
                    }
                }
                // Publishing EE also fires magnaDidVarsChangeEE, whatever the outcome.
                notifyVarsChanged(topic == MagnaVar.Topic.EE);
            });
            // When not connected, send posts the Fail result instead of calling it, so these ids
            // are set before the listener compares them.
            for (MagnaVar var : sent) {
                var.setProgrammingCallId(id);
            }
        } catch (JSONException e) {
            DebugLog.log("publishTopic: " + e);
        }
    }

    public void configRead(String key, MagnaCallResultListener listener) {
        call("cfg_rd", listener, "key", key);
    }

    public void configWrite(String key, String value, MagnaCallResultListener listener) {
        call("cfg_wr", listener, "key", key, "val", value);
    }

    public void requestAirflowForMinutes(int airflow, int minutes, MagnaCallResultListener listener) {
        call("req_af", listener, "af", airflow, "min", minutes);
    }

    /**
     * No listener is passed, so the outcome is dropped; the request still takes an id and, when
     * sent, a timeout.
     */
    public void runCommissioningMode(boolean on) {
        call("cm_run", null, "on", on);
    }

    public void beginCommissionAirflowMode(int airflow) {
        call("cm_begin", null, "af", airflow);
    }

    public void applyCommissionAirflowsToMode(int airflow) {
        call("cm_apply", null, "af", airflow);
    }

    /**
     * Goes through the WR variable cm_af_sup rather than a call. getVar finds it, because
     * addKnownVars registers it and forgetValues rebuilds it.
     */
    public void setCommissionSupplyRaw(int raw) {
        programVar(getVar("cm_af_sup"), raw);
    }

    public void setCommissionExtractRaw(int raw) {
        programVar(getVar("cm_af_exh"), raw);
    }

    public MagnaVar extractTemp() {
        return getVar("exr_t");
    }

    public MagnaVar intakeTemp() {
        return getVar("itk_t");
    }

    public MagnaVar supplyTemp() {
        return getVar("sup_t");
    }

    /** True once the unit reported a supply temperature: only units with that sensor do. */
    public boolean hasSupplyTemp() {
        return supplyTemp().hasBeenRead();
    }

    /**
     * The supply temperature worked out from the outdoor and extract temperatures: the outdoor one
     * while the bypass is open, else what the heat exchanger gives back.
     */
    public double supplyTempCelsius() {
        double outdoor = intakeTemp().scaledNumber();
        // Any positive raw byp value counts as an open bypass, and the outdoor temperature is
        // returned unchanged.
        if (getVar("byp").rawNumber() > 0) {
            return outdoor;
        }
        // Example with the bypass closed, outdoor 5.0 and extract 21.0: 5 + 0.9 × 16 = 19.4.
        return outdoor + HEAT_RECOVERY_EFFICIENCY * (extractTemp().scaledNumber() - outdoor);
    }

    public MagnaTimeSlot getSilentHours() {
        // The double value is truncated to int before it is unpacked.
        return new MagnaTimeSlot((int) getVar(SILENT_HOURS).getRawOrProgramRaw());
    }

    public void setSilentHours(MagnaTimeSlot slot) {
        programVar(getVar(SILENT_HOURS), slot.getValue());
    }

    public int getTimeSlotCount() {
        return timeSlotCount;
    }

    public MagnaTimeSlot getTimeSlot(int index) {
        MagnaVar var = getVar(TIME_SLOT + index);
        // An index with no variable, for example one at or above the count the unit reported,
        // reads as an empty slot of value 0.
        return new MagnaTimeSlot(var != null ? (int) var.getRawOrProgramRaw() : 0);
    }

    public void setTimeSlot(MagnaTimeSlot slot, int index) {
        // The index must be below getTimeSlotCount(), so that getVar finds a variable.
        programVar(getVar(TIME_SLOT + index), slot.getValue());
    }

    public int airflowNumber() {
        return (int) getVar("as_af").rawNumber();
    }

    /** The unit's clock in seconds, as last read and run on by the local clock. */
    public long getTimestampSynched() {
        // Example: a local clock of 1000 s with an offset of 30 gives 1030. Before ts arrives,
        // this is just the local clock.
        return System.currentTimeMillis() / 1000 + clockOffsetSeconds;
    }

    public long requestedBoostSeconds() {
        return (long) getVar("as_rs").rawNumber();
    }

    public long remainingBoostSeconds() {
        long requested = requestedBoostSeconds();
        // A request of 0 or less returns 0 without as_ts being read.
        if (requested <= 0) {
            return 0;
        }
        // Example: as_ts 5000, as_rs 600 and a synced clock of 5450 give 150; past 5600 the result
        // stays at 0.
        return Math.max(0, (long) getVar("as_ts").rawNumber() + requested - getTimestampSynched());
    }

    /** The unit's name for an airflow, or "" while it has none. */
    public String getModeNameForAirflowNumber(int airflow) {
        MagnaVar var = getVar("af" + airflow + "_nm");
        // The variable is missing only for an airflow outside 1 to AIRFLOW_COUNT.
        return var != null ? var.rawString() : "";
    }

    public MagnaVar getSupplyAirflow(int airflow) {
        return getVar("af" + airflow + "_sup");
    }

    public MagnaVar getExtractAirflow(int airflow) {
        return getVar("af" + airflow + "_exh");
    }

    // ---------------------------------------------------------------------------------------------
    // Socket and messages

    @Override
    public void magnaDidChangeState(MagnaEnum.SocketState state) {
        if (state == MagnaEnum.SocketState.Connected) {
            // The session starts before observers are told, so the first subscribe has already
            // been sent when they hear Connected.
            startSession();
            tickTimer.start(TICK_MS);
        } else if (state == MagnaEnum.SocketState.Disconnected) {
            tickTimer.stop();
            // Cleared so that variables added before the next full subscription are not subscribed
            // one by one.
            subscribed = false;
            // Every pending request fails at once. The ids are copied because finishCall removes
            // entries from calls.
            for (Integer id : new ArrayList<>(calls.keySet())) {
                finishCall(id, null, MagnaEnum.CallStatus.Fail);
            }
        }
        for (MagnaDeviceDelegate observer : observers) {
            observer.magnaDidChangeState(state);
        }
        // magnaDidConnectToHost comes after magnaDidChangeState and passes the host given to
        // connectToLocalDevice. The other states are only forwarded.
        if (state == MagnaEnum.SocketState.Connected) {
            for (MagnaDeviceDelegate observer : observers) {
                observer.magnaDidConnectToHost(host);
            }
        }
    }

    /**
     * Asks first for the number of time slots, so the second request can name every variable.
     */
    private void startSession() {
        // If the count request is refused, fails or times out, nothing more is subscribed and
        // subscribed stays false.
        subscribe(new JSONArray().put(TIME_SLOT_COUNT), (uid, jdata, status) -> {
            if (status == MagnaEnum.CallStatus.DeliveryReceipt) {
                // applyValues also calls ensureTimeSlotVars when ts_n arrives, so the slots are
                // added whether the value or the receipt comes first.
                ensureTimeSlotVars();
                subscribed = true;
                // The full list names ts_n again, along with every slot added so far.
                subscribe(new JSONArray(vars.keySet()), null);
            }
        });
    }

    private void subscribe(JSONArray names, MagnaCallResultListener listener) {
        try {
            send(request("sub").put("vars", names), listener);
        } catch (JSONException e) {
            DebugLog.log("subscribe: " + e);
        }
    }

    private void ensureTimeSlotVars() {
        // Slots only grow; a smaller ts_n leaves the extra variables in place. Example: with
        // timeSlotCount 2 and ts_n 4, this adds ts2 and ts3.
        int count = (int) getVar(TIME_SLOT_COUNT).rawNumber();
        JSONArray added = new JSONArray();
        for (; timeSlotCount < count; timeSlotCount++) {
            MagnaVar slot = MagnaVar.create(TIME_SLOT + timeSlotCount, "");
            add(slot, MagnaVar.Topic.EE);
            added.put(slot.varid());
        }
        // Before the full subscription, new slots are not sent alone, because that subscription
        // will name them.
        if (subscribed && added.length() > 0) {
            subscribe(added, null);
        }
    }

    private static boolean isTimeSlot(String id) {
        // Matches ts followed by digits, such as ts0 or ts12, but not the clock ts or ts_n.
        return id.matches(TIME_SLOT + "\\d+");
    }

    @Override
    public void magnaDidReceiveData(byte[] data, int len) {
        // Observers see the raw bytes before they are parsed.
        for (MagnaDeviceDelegate observer : observers) {
            observer.magnaDidReceiveData(data, len);
        }
        // A false result is treated as a message too long for the quantizer: the buffered bytes
        // are dropped, observers get an error and the socket is closed.
        if (!quantizer.pushData(this, data, 0, len)) {
            quantizer.reset();
            magnaDidError("Message from the unit too long");
            close();
        }
    }

    @Override
    public void magnaDidError(String error) {
        for (MagnaDeviceDelegate observer : observers) {
            observer.magnaDidError(error);
        }
    }

    @Override
    public boolean onJsonMessage(byte[] buf, int len) {
        try {
            // len bounds the reused buffer, so only the current message is read.
            JSONObject message = new JSONObject(new String(buf, 0, len, StandardCharsets.UTF_8));
            String op = message.getString("op");
            // Messages with any other op are ignored.
            if (op.equals("vars")) {
                applyValues(message.getJSONObject("vars"));
            } else if (op.equals("re")) {
                int id = message.getInt("id");
                for (MagnaDeviceDelegate observer : observers) {
                    observer.magnaDidReceiveDeliveryReceipt(id);
                }
                // A reply carrying err fails even if it also has r. A receipt for an unknown or
                // already finished id still reaches observers, but finishCall ignores it.
                finishCall(id, message, message.has("err") ? MagnaEnum.CallStatus.Fail : MagnaEnum.CallStatus.DeliveryReceipt);
            }
        } catch (JSONException e) {
            // A parse error partway through applyValues leaves the earlier values applied but
            // skips notifyVarsChanged.
            magnaDidError(e.toString());
        }
        return true;
    }

    private void applyValues(JSONObject values) throws JSONException {
        boolean settingChanged = false;
        for (Iterator<String> names = values.keys(); names.hasNext(); ) {
            String name = names.next();
            MagnaVar var = getVar(name);
            // Names this device does not know are skipped.
            if (var == null) {
                continue;
            }
            // The revision before the update; if an EE variable's revision changes, the message
            // counts as a setting change.
            int revision = var.revision();
            Object value = values.get(name);
            if (value instanceof JSONObject) {
                JSONObject described = (JSONObject) value;
                String units = described.optString("u", null);
                // Units are replaced only when the text differs from the current units, so an
                // unchanged unit keeps its VarUnits object.
                if (units != null && (var.getUnits() == null || !units.equals(var.getUnits().getUnits()))) {
                    var.setUnits(new VarUnits(units));
                }
                // A missing min, max or step keeps the current limit.
                var.setMinRaw(described.optDouble("min", var.minRaw()));
                var.setMaxRaw(described.optDouble("max", var.maxRaw()));
                var.setRawStepSize(described.optDouble("step", var.getRawStepSize()));
                // The inner v value is then handled like a bare one; an object without v throws
                // and ends the message.
                value = described.get("v");
            }
            // Any number is stored as a double; anything else is stored as its String.valueOf
            // text.
            if (value instanceof Number) {
                var.setRawNumber(((Number) value).doubleValue());
            } else {
                var.setRawString(String.valueOf(value));
            }
            settingChanged |= var.topic() == MagnaVar.Topic.EE && var.revision() != revision;
            if (name.equals("ts")) {
                // Example: unit 5000 and local 4970 give an offset of 30.
                clockOffsetSeconds = (long) var.rawNumber() - System.currentTimeMillis() / 1000;
                for (MagnaDeviceDelegate observer : observers) {
                    observer.magnaDidSynchronizeTimestamp();
                }
            } else if (name.equals(TIME_SLOT_COUNT)) {
                // A ts_n that arrives after the count subscription's receipt still adds slot
                // variables.
                ensureTimeSlotVars();
            }
        }
        // Observers are told once per message, even when none of its names were known.
        notifyVarsChanged(settingChanged);
    }

    private void notifyVarsChanged(boolean settingChanged) {
        for (MagnaDeviceDelegate observer : observers) {
            observer.magnaDidVarsChange();
            if (settingChanged) {
                observer.magnaDidVarsChangeEE();
            }
        }
    }

    private void onTick() {
        // Computed once per tick, so every observer sees the same boost decision.
        boolean boosting = remainingBoostSeconds() > 0;
        for (MagnaDeviceDelegate observer : observers) {
            observer.magnaTickTimer();
            if (boosting) {
                observer.magnaUpdateBoostDisplay();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Requests

    private JSONObject request(String op) throws JSONException {
        return new JSONObject().put("op", op);
    }

    /**
     * Arguments come as name and value pairs, so the count must be even: ("af", 2, "min", 30)
     * gives {"af":2,"min":30}.
     */
    private void call(String function, MagnaCallResultListener listener, Object... namesAndValues) {
        try {
            JSONObject arguments = new JSONObject();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                arguments.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
            send(request("call").put("fn", function).put("args", arguments), listener);
        } catch (JSONException e) {
            DebugLog.log("call " + function + ": " + e);
        }
    }

    /**
     * Gives the request an id and sends it. Without a connection the request fails at once (the
     * result is still posted, as a reply would be).
     */
    private int send(JSONObject message, MagnaCallResultListener listener) throws JSONException {
        int id = nextId++;
        message.put("id", id);
        PendingCall call = new PendingCall();
        call.listener = listener;
        call.timeout = () -> finishCall(id, null, MagnaEnum.CallStatus.Timeout);
        // Registered before either path, so finishCall finds the request whether it is sent or
        // not.
        calls.put(id, call);
        if (socketState() != MagnaEnum.SocketState.Connected) {
            // Posted rather than called, so callers such as publishTopic can record the returned
            // id first. No timeout is scheduled on this path.
            handler.post(() -> finishCall(id, null, MagnaEnum.CallStatus.Fail));
            return id;
        }
        // The timeout is scheduled before sending; a receipt cancels it through finishCall.
        handler.postDelayed(call.timeout, CALL_TIMEOUT_MS);
        byte[] text = message.toString().getBytes(StandardCharsets.UTF_8);
        // copyOf adds one zero byte, the message terminator.
        byte[] bytes = Arrays.copyOf(text, text.length + 1);
        socket.sendData(bytes, bytes.length);
        return id;
    }

    private void finishCall(int id, JSONObject reply, MagnaEnum.CallStatus status) {
        // Removing the entry first makes each request finish once; a later receipt, timeout or
        // disconnect for the same id stops here.
        PendingCall call = calls.remove(id);
        if (call == null) {
            return;
        }
        // Cancels the pending timeout; this does nothing when the timeout itself is running.
        handler.removeCallbacks(call.timeout);
        if (call.listener != null) {
            call.listener.callResult(id, reply, status);
        }
    }
}
