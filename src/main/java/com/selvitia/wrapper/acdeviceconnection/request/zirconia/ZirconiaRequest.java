/*
 * Holds the protocol packet that each request subclass builds in its constructor and reads back in
 * execute(), plus constants the subclasses put into packets. A subclass must call
 * setProtocolPacket before execute() runs, because execute() sends whatever getProtocolPacket()
 * returns.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;
import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest;

public abstract class ZirconiaRequest<RESULT> extends BaseRequest<RESULT> {

    private ProtocolPacket protocolPacket;

    protected static final int IDENTIFY_TIME = 300;

    protected static final int PRIMARY_COLOR = 0x00FFFF00;
    protected static final int SECONDARY_COLOR = 0x00FF00FF;

    /**
     * Target address used by requests built for the ESP32 variant; the other requests use 0.
     */
    protected static final int TARGET_ADDRESS_ESP_32 = 159;

    /**
     * Command type codes written as a single byte into UserSettings; for example a zone boost
     * sends 3 and a cancel sends 7.
     */
    protected static final int UCH_NO_TYPE = 0;
    protected static final int UCH_GLOBAL_BOOST = 1;
    protected static final int UCH_GLOBAL_PAUSE = 2;
    protected static final int UCH_ZONE_BOOST = 3;
    protected static final int UCH_ZONE_PAUSE = 4;
    protected static final int UCH_ZONE_SPEED_MODE = 5;
    protected static final int UCH_ZONE_VENT_PROFILE = 6;
    protected static final int UCH_CANCEL_CMD = 7;

    protected static final int WIFI_AP_MODE = 1;
    protected static final int WIFI_STATION_MODE = 2;

    protected static final int ZIRCONIA_REQUEST_SERVICES_AND_FORMAT_LENGTH = 76;

    protected static final int SYSTEM_ID = 0xFF;

    private static final String TAG = "ZirconiaRequest";

    public enum CommandType {
        NO_TYPE,
        MEV_FAN_SPEED,
        CANCEL
    }

    public ZirconiaRequest(Class<RESULT> clazz) {
        super(clazz);
    }

    /**
     * Only one packet is kept per request; a later call replaces the earlier one.
     */
    protected void setProtocolPacket(ProtocolPacket packet) {
        protocolPacket = packet;
    }

    protected ProtocolPacket getProtocolPacket() {
        return protocolPacket;
    }
}
