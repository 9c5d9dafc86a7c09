// Stand-in for a kinetic heat-recovery unit on WiFi: it announces itself to discovery and serves
// TLS-PSK sessions (SpongyCastle's PSK server) on loopback address 127.0.0.2, checking the device
// id and security key, and keeps its variables: it sends them to the app, applies the app's writes
// and answers its calls (airflow requests, commissioning, configuration) from its own state.
package se.zalverel.calima.stubs.kinetic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.crypto.tls.PSKTlsServer;
import org.spongycastle.crypto.tls.TlsPSKIdentityManager;
import org.spongycastle.crypto.tls.TlsServerProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Messages are the app's (see MagnaDevice): JSON objects ended by a zero byte. start() also sets
 * the app's discovery address property to this unit's address, stop() clears it.
 */
public class KineticUnit {
    public static final String ADDRESS = "127.0.0.2";
    public static final String DEFAULT_DEVICE_ID = "KA-100200";
    public static final String DEFAULT_KEY = "unit-key-42";
    /** The app reads this property where it picks its discovery addresses (MagnaDetectorImpl). */
    private static final String DISCOVERY_ADDRESS_PROPERTY = "kinetic.discovery.address";
    private static final int OVERRIDE_SOURCE_WIFI = 1;
    private static final int NORMAL_AIRFLOW = 1;
    private static final int AIRFLOW_COUNT = 4;
    private static final int FILTER_LIFE_HOURS = 4380;
    private static final String RTC_FORMAT = "yyyy-MM-dd'T'HH:mm";

    private final String deviceId;
    private final byte[] key;
    private final UUID uuid = UUID.randomUUID();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, String> config = new HashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private KineticDiscoveryResponder discovery;
    private ScheduledExecutorService clock;
    private long rtcOffsetMillis;
    private boolean commissioning;

    public KineticUnit() {
        this(DEFAULT_DEVICE_ID, DEFAULT_KEY);
    }

    public KineticUnit(String deviceId, String key) {
        this.deviceId = deviceId;
        this.key = key.getBytes(StandardCharsets.UTF_8);
        Object[] initial = {
                "secpin", 1234, "fhrem", 2160, "shrem", 8000, "svcpn", "0123 456 789",
                "exr_t", 214, "itk_t", 61, "sup_t", 192, "exh_t", 95, "exr_rh", 48, "itk_rh", 62,
                "exr_f", 28, "itk_f", 30, "mstat", "Normal", "byp", 0,
                "as_af", NORMAL_AIRFLOW, "as_oa", 0, "as_os", 0, "as_rs", 0, "as_ts", 0,
                "m_byp", 1, "af_enp", 2, "by_to", 140, "by_ti", 230,
                "sh", slot(0x7F, 22 * 60, 6 * 60, NORMAL_AIRFLOW),
                "cm_af_sup", 0, "cm_af_exh", 0, "rst_flt", 0, "ts_n", 8,
                "af1_sup", 300, "af1_exh", 300, "af1_nm", "Normal",
                "af2_sup", 450, "af2_exh", 420, "af2_nm", "Cooking",
                "af3_sup", 600, "af3_exh", 600, "af3_nm", "Party",
                "af4_sup", 150, "af4_exh", 150, "af4_nm", "Away"};
        for (int i = 0; i < initial.length; i += 2) {
            values.put((String) initial[i], initial[i + 1]);
        }
        for (int i = 0; i < 8; i++) {
            values.put("ts" + i, 0);
        }
        values.put("ts0", slot(0x1F, 7 * 60, 9 * 60, 3));
        config.put("dname", "Utility room");
        config.put("loc", "");
        config.put("netmode", "1");
    }

    /** A time slot as the unit stores it: days, start and end minute, airflow number. */
    private static int slot(int days, int onMinutes, int offMinutes, int airflow) {
        return days | onMinutes << 7 | offMinutes << 18 | airflow << 29;
    }

    public synchronized void start() throws IOException {
        InetAddress address = InetAddress.getByName(ADDRESS);
        server = new ServerSocket(0, 10, address);
        Thread acceptor = new Thread(this::accept, "kinetic-unit-tls");
        acceptor.setDaemon(true);
        acceptor.start();
        discovery = new KineticDiscoveryResponder(this, address);
        clock = Executors.newSingleThreadScheduledExecutor();
        clock.scheduleAtFixedRate(this::endTimedAirflow, 1, 1, TimeUnit.SECONDS);
        System.setProperty(DISCOVERY_ADDRESS_PROPERTY, ADDRESS);
    }

    /** Not synchronized: the discovery thread it waits for may be waiting for this unit's lock. */
    public void stop() throws IOException, InterruptedException {
        System.clearProperty(DISCOVERY_ADDRESS_PROPERTY);
        clock.shutdownNow();
        discovery.stop();
        server.close();
        endSessions();
    }

    /** Drops every open session, as a unit does when it restarts its network. */
    public void endSessions() throws IOException {
        for (Session session : sessions) {
            session.socket.close();
        }
    }

    public synchronized int port() {
        return server.getLocalPort();
    }

    public String deviceId() {
        return deviceId;
    }

    UUID uuid() {
        return uuid;
    }

    /** A variable's value: a Number or a String, null for one the unit lacks. */
    public synchronized Object value(String name) {
        return values.get(name);
    }

    public synchronized String config(String name) {
        return config.get(name);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Session session = new Session(server.accept());
                sessions.add(session);
                new Thread(session, "kinetic-unit-session").start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Requests

    private synchronized void handle(Session session, JSONObject request) throws JSONException, IOException {
        int id = request.getInt("id");
        JSONObject reply = new JSONObject().put("op", "re").put("id", id);
        Set<String> changed = new HashSet<>();
        String error = null;
        switch (request.getString("op")) {
            case "sub":
                JSONArray names = request.getJSONArray("vars");
                JSONObject current = new JSONObject();
                for (int i = 0; i < names.length(); i++) {
                    session.subscribed.add(names.getString(i));
                    Object value = describe(names.getString(i));
                    if (value != null) {
                        current.put(names.getString(i), value);
                    }
                }
                session.send(new JSONObject().put("op", "vars").put("vars", current));
                break;
            case "set":
                error = program(request.getJSONObject("vars"), changed);
                break;
            case "call":
                error = call(request.getString("fn"), request.getJSONObject("args"), reply, changed);
                break;
            default:
                error = "unknown op";
        }
        if (error != null) {
            reply.put("err", error);
        }
        session.send(reply);
        publish(changed);
    }

    private String program(JSONObject writes, Set<String> changed) throws JSONException {
        for (Iterator<String> names = writes.keys(); names.hasNext(); ) {
            String name = names.next();
            if (!isWritable(name)) {
                return "not writable: " + name;
            }
        }
        for (Iterator<String> names = writes.keys(); names.hasNext(); ) {
            String name = names.next();
            Object value = writes.get(name);
            if (name.equals("rst_flt")) {
                if (((Number) value).intValue() == 1) {
                    put("fhrem", FILTER_LIFE_HOURS, changed);
                }
            } else if (name.equals("set_rtc")) {
                try {
                    Date set = new SimpleDateFormat(RTC_FORMAT, Locale.US).parse((String) value);
                    rtcOffsetMillis = set.getTime() - System.currentTimeMillis();
                    changed.add("rtc");
                } catch (ParseException e) {
                    return "bad time: " + value;
                }
            } else {
                put(name, value, changed);
            }
        }
        return null;
    }

    private boolean isWritable(String name) {
        if (name.startsWith("cm_af_")) {
            return commissioning;
        }
        return Arrays.asList("m_byp", "af_enp", "by_to", "by_ti", "sh", "rst_flt", "set_rtc").contains(name)
                || name.matches("ts\\d+") && values.containsKey(name);
    }

    private String call(String function, JSONObject args, JSONObject reply, Set<String> changed) throws JSONException {
        switch (function) {
            case "req_af":
                int airflow = args.getInt("af");
                int minutes = args.getInt("min");
                if (airflow < 0 || airflow > AIRFLOW_COUNT + 1 || minutes < 0) {
                    return "bad airflow request";
                }
                if (airflow == 0) {
                    endOverride(changed);
                } else {
                    put("as_af", airflow, changed);
                    put("as_oa", airflow, changed);
                    put("as_os", OVERRIDE_SOURCE_WIFI, changed);
                    put("as_rs", minutes * 60, changed);
                    put("as_ts", now(), changed);
                }
                return null;
            case "cm_run":
                commissioning = args.getBoolean("on");
                return null;
            case "cm_begin":
            case "cm_apply":
                int mode = args.getInt("af");
                // An apply is taken after commissioning too: the app sends the last tab's after it ends it.
                if (function.equals("cm_begin") && !commissioning || mode < 1 || mode > AIRFLOW_COUNT) {
                    return "not commissioning airflow " + mode;
                }
                if (function.equals("cm_begin")) {
                    put("cm_af_sup", values.get("af" + mode + "_sup"), changed);
                    put("cm_af_exh", values.get("af" + mode + "_exh"), changed);
                    put("as_af", mode, changed);
                } else {
                    put("af" + mode + "_sup", values.get("cm_af_sup"), changed);
                    put("af" + mode + "_exh", values.get("cm_af_exh"), changed);
                }
                return null;
            case "cfg_rd":
                String value = config.get(args.getString("key"));
                if (value == null) {
                    return "unknown key";
                }
                reply.put("r", value);
                return null;
            case "cfg_wr":
                config.put(args.getString("key"), args.getString("val"));
                return null;
            default:
                return "unknown call " + function;
        }
    }

    private void endOverride(Set<String> changed) {
        put("as_af", NORMAL_AIRFLOW, changed);
        put("as_oa", 0, changed);
        put("as_os", 0, changed);
        put("as_rs", 0, changed);
        put("as_ts", 0, changed);
    }

    private synchronized void endTimedAirflow() {
        long requested = ((Number) values.get("as_rs")).longValue();
        if (requested > 0 && now() >= ((Number) values.get("as_ts")).longValue() + requested) {
            Set<String> changed = new HashSet<>();
            endOverride(changed);
            publish(changed);
        }
    }

    private void put(String name, Object value, Set<String> changed) {
        if (!value.equals(values.put(name, value))) {
            changed.add(name);
            if (name.startsWith("as_")) {
                changed.add("ts");
            }
        }
    }

    /** What the app gets for a variable: its value, or the value with its units and limits. */
    private Object describe(String name) throws JSONException {
        if (name.equals("ts")) {
            return now();
        }
        if (name.equals("rtc")) {
            return new SimpleDateFormat(RTC_FORMAT, Locale.US).format(new Date(System.currentTimeMillis() + rtcOffsetMillis));
        }
        Object value = values.get(name);
        if (value != null && name.startsWith("cm_af_")) {
            return new JSONObject().put("v", value).put("u", "%").put("min", 0).put("max", 1000).put("step", 10);
        }
        return value;
    }

    private void publish(Set<String> changed) {
        for (Session session : sessions) {
            try {
                JSONObject update = new JSONObject();
                for (String name : changed) {
                    if (session.subscribed.contains(name)) {
                        update.put(name, describe(name));
                    }
                }
                if (update.length() > 0) {
                    session.send(new JSONObject().put("op", "vars").put("vars", update));
                }
            } catch (JSONException | IOException e) {
                // the session ends by itself
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Sessions

    private class Session implements Runnable, TlsPSKIdentityManager {
        final Socket socket;
        final Set<String> subscribed = Collections.synchronizedSet(new HashSet<>());
        private OutputStream out;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public byte[] getHint() {
            return null;
        }

        /** Null for another unit's id: the handshake then fails. A copy, as SpongyCastle wipes it. */
        @Override
        public byte[] getPSK(byte[] identity) {
            return Arrays.equals(identity, deviceId.getBytes(StandardCharsets.UTF_8)) ? key.clone() : null;
        }

        @Override
        public void run() {
            try {
                TlsServerProtocol tls = new TlsServerProtocol(socket.getInputStream(), socket.getOutputStream(), new SecureRandom());
                tls.accept(new PSKTlsServer(this));
                out = tls.getOutputStream();
                InputStream in = tls.getInputStream();
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    for (int i = 0; i < count; i++) {
                        if (buffer[i] != 0) {
                            message.write(buffer[i]);
                        } else if (message.size() > 0) {
                            handle(this, new JSONObject(message.toString(StandardCharsets.UTF_8.name())));
                            message.reset();
                        }
                    }
                }
            } catch (IOException | JSONException e) {
                // the app left, or sent what a unit would drop the session for
            } finally {
                sessions.remove(this);
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }

        synchronized void send(JSONObject message) throws IOException {
            byte[] text = message.toString().getBytes(StandardCharsets.UTF_8);
            out.write(Arrays.copyOf(text, text.length + 1));
            out.flush();
        }
    }
}
