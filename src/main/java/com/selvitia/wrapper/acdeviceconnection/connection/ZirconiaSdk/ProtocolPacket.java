package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import android.util.Log;

import java.nio.ByteBuffer;
import java.sql.Timestamp;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Holds one packet and builds its wire form: a 10-byte header (checksum, size, backtracking count,
 * type, operation type, final destination, 4-byte timestamp) followed by the payload. A cursor
 * lets the built buffer be read out in fragments.
 */
public class ProtocolPacket {

    /**
     * Operation types are single-bit flags, so several can be combined in the one-byte
     * operation-type field without colliding.
     */
    private final byte OPER_TYPE_UPDATE             = (byte)(0x0001);
    private final byte OPER_TYPE_DATA_REQUEST       = (byte)(0x0002);
    private final byte OPER_TYPE_ACK_REQUEST        = (byte)(0x0004);
    private final byte OPER_TYPE_BROADCAST          = (byte)(0x0008);
    private final byte OPER_TYPE_RECEIVED           = (byte)(0x0010);
    private final byte OPER_TYPE_SENT               = (byte)(0x0020);
    private final byte OPER_TYPE_RESPONSE           = (byte)(0x0040);

    private final byte STD_PACK_VERSION             = (byte)(1);
    private final byte STD_PACK_HEADER              = (byte)(0xA5);
    private final byte STD_PACK_TAIL_MAGIC_NUM      = (byte)(0x5A);
    /**
     * Upper bound for a whole packet; the payload limit below is derived from it.
     */
    private final short STD_PACK_TOTAL_LEN          = 256;
    private final byte STD_PACK_CRC_LEN             = (byte)(sizeof_uint8);
    private final byte STD_PACK_SPECIAL_LEN         = (byte)(sizeof_META_DATA_PACKET_STD_SPECIAL_STRUCT);
    /**
     * Special struct plus one length byte: 9 + 1 = 10 bytes of metadata.
     */
    private final byte STD_PACK_META_DATA_LEN       = (byte)(sizeof_META_DATA_PACKET_STD_SPECIAL_STRUCT + sizeof_uint8);
    /**
     * 256 - 10 = 246 bytes, the most setPayload accepts.
     */
    private final int STD_PACK_PAYLOAD_LEN       = (STD_PACK_TOTAL_LEN - STD_PACK_META_DATA_LEN);
    private final byte STD_PACK_TAIL_META_DATA_LEN  = (byte)(sizeof_META_DATA_PACKET_STD_TAIL_STRUCT);
    private final byte STD_PACK_TAIL_CRC_LEN        = (byte)(sizeof_uint8);
    /**
     * Tail fields plus CRC: 3 + 1 = 4 bytes.
     */
    private final byte STD_PACK_TAIL_MIN_LEN        = (byte)(STD_PACK_TAIL_META_DATA_LEN + STD_PACK_TAIL_CRC_LEN);

    /**
     * Cap on a built packet, header included, enforced by preparePacket and repackByForward. It is
     * tighter than the 246-byte payload limit, so a payload accepted by setPayload can still be
     * refused at build time.
     */
    private final int MAX_COM_PACKET_BUFFER_SIZE    = 128;

    /**
     * Byte 0 holds the checksum over bytes 1 to the end of the packet, so it is written last.
     */
    private final int HDR_OFFSET_CHECKSUM           = 0;
    private final int HDR_OFFSET_PACKET_SIZE        = 1;
    private final int HDR_OFFSET_BACKTRACKING_COUNT = 2;
    private final int HDR_OFFSET_PACKET_TYPE        = 3;
    private final int HDR_OFFSET_OP_TYPE            = 4;
    private final int HDR_OFFSET_FINAL_DESTINATION  = 5;
    /**
     * The timestamp takes 4 bytes (6 to 9), which is why the payload starts at 10.
     */
    private final int HDR_OFFSET_TIMESTAMP          = 6;
    private final int PAYLOAD_OFFSET                = 10;

    private RowPacket       rowPacket = new RowPacket();;
    private PacketTail      tail = new PacketTail();;

    private int ack;
    private int maxSize;
    private int maxPayloadSize;
    private byte backTrackingCount;


    private int fragmentationOffset;
    private byte maxBackTrackingCount;

    /**
     * Ordinals are the values sent on the wire, for example STD_TYPE_PASS_FORWARD is 23. The spare
     * entries keep each ordinal equal to the number in its name. Inserting, removing or reordering
     * entries changes what every later value means to the peer.
     */
    public enum STD_TYPE{
        STD_TYPE_NONE,                  // none

        STD_TYPE_PAIRING_MASTER,        /* pairing packet is used during establishing relation
		between devices used in system */
        STD_TYPE_PAIRING_SLAVE,         /* pairing packet is used during establishing relation
							        	between devices used in system */
        STD_TYPE_PAIRING_KEY,

        STD_TYPE_PAIRING_INFO,          // pairing information packet

        STD_TYPE_SPARE_5,               // spare_5
        STD_TYPE_SPARE_6,               // spare_6
        STD_TYPE_PING,

        STD_TYPE_ALIVE,                 // Od uredaja, obavijesti da si zivljevi

        STD_TYPE_DEV_RSSI,                   // sa strane drugih uredaja, koji su pokriveni jako, da cujemo

        STD_TYPE_NACK,                  // not acknowledged

        STD_TYPE_IGNORE,                // Od uredaja, ignoriraj ovaj zapis u tablici uredaja

        STD_TYPE_WIFI_CONFIG,           // WiFi Config

        STD_TYPE_WIFI_STATUS,           // WiFi status

        STD_TYPE_SPARE_14,              // spare_14

        STD_TYPE_SILENT_MODE,
        STD_TYPE_SLEEP_MODE,            // SLEEP_MODE         SLEEP_MODE_1 / 2
        STD_TYPE_REBOOT_MODE,           // REBOOT_MODE
        STD_TYPE_TIME_SLOT_MODE,        // TIME_SLOT_MODE      STN_ / eth,

        STD_TYPE_SPARE_19,              // spare_19
        STD_TYPE_SPARE_20,              // spare_20
        STD_TYPE_SPARE_21,              // spare_21
        STD_TYPE_WRONG_FORMAT,          // WRONG_FORMAT_PACKET
        STD_TYPE_PASS_FORWARD,          // PASS_FORWARD_PACKET
        STD_TYPE_PASS_BACKWARD,         // PASS_BACKWARD_PACKET
        STD_TYPE_SPARE_25,              // spare_25
        STD_TYPE_SPARE_26,              // spare_26
        STD_TYPE_SPARE_27,              // spare_27
        STD_TYPE_SPARE_28,              // spare_28

        STD_TYPE_DEV_INFO,              // info o uredaju - sobni, zonski, npr. "kod"

        STD_TYPE_IN_SERVICES,           // ID of devs in STN
        STD_TYPE_OUT_SERVICES,          // ID of devs out of STN
        STD_TYPE_ADD_TARGET_ADDR,       // ADD_TARGET_ADDRESS
        STD_TYPE_CHANGE_OWN_ADDR,       // CHANGE_OWN_ADDRESS
        STD_TYPE_SPARE_34,              // spare_34
        STD_TYPE_FILTER_TIME,           // FILTER_TIME
        STD_TYPE_REAL_TIME,             // REAL_TIME
        STD_TYPE_TIMEOUT,               // TIMEOUT
        STD_TYPE_SEND_DELAY,            // SEND_DELAY

        STD_TYPE_SPARE_39,              // spare_39
        STD_TYPE_SPARE_40,              // spare_40
        STD_TYPE_SPARE_41,              // spare_41

        STD_TYPE_FLASH_GLOBAL_PARAM,    // FLASH_GLOBAL_CONFIG_PARAM         UART --> AC
        STD_TYPE_FLASH_CONFIG_PARAM,    // FLASH_CONFIG_PARAM                UART --> AC
        STD_TYPE_FLASH_SETTINGS_PARAM,  // FLASH_SETTINGS_PARAM              UART --> AC
        STD_TYPE_FLASH_USER_STAT_PARAM, // FLASH_USER_STATISTICS_PARAM       UART --> AC
        STD_TYPE_FLASH_SYS_STAT_PARAM,  // FLASH_SYSTEM_STATISTICS_PARAM     UART --> AC
        STD_TYPE_FLASH_PAIR_TABLE_PARAM,// FLASH_PAIR_TABLE_PARAM            UART --> AC
        STD_TYPE_FLASH_PROFILE_PARAM,   // FLASH_PROFILE_PARAM               UART --> AC
        STD_TYPE_SPARE_49,              // spare_49

        STD_TYPE_SPARE_50,              // spare_50
        STD_TYPE_SPARE_51,              // spare_51

        STD_TYPE_FLASH_SW_UPDATE_HEADER,//FLASH_SW_UPDATE_HEADER            UART --> AC
        STD_TYPE_FLASH_SW_UPDATE_DATA,  // FLASH_SW_UPDATE_DATA              UART --> AC
        STD_TYPE_FLASH_SW_UPDATE_STATUS,// FLASH_SW_UPDATE_STATUS            UART --> AC
        STD_TYPE_FLASH_SW_UPDATE_APPLY, //FLASH_SW_UPDATE_APPLY CODE         UART --> AC

        STD_TYPE_USER_OVERRIDE,         // USER_OVERRIDE                     UART <--> AC
        STD_TYPE_SYS_EVENT,             // SYSTEM_EVENTS                     UART --> AC
        STD_TYPE_USER_EVENT,            // USER_EVENTS                       UART --> AC

        STD_TYPE_SPARE_59,              // spare_59

        STD_TYPE_IDENTIFY_DEVICE,
        STD_TYPE_HARD_RESET,
        STD_TYPE_RESTORE_DEFAULTS,      // FACTORY_DEFAULTS                  UART --> AC

        STD_TYPE_SPARE_63,              // spare_63

        STD_TYPE_MOTOR_BLTIN_CTRL,      // MOTOR_BUILT-IN_CTRL
        STD_TYPE_MOTOR_IN_CTRL,         // MOTOR_INTERNAL_CTRL
        STD_TYPE_MOTOR_EXT_CTRL,        // MOTOR_EXTERNAL_CTRL

        STD_TYPE_SPARE_67,              // spare_67
        STD_TYPE_SPARE_68,              // spare_68
        STD_TYPE_SPARE_69,              // spare_69

        STD_TYPE_DAMPER_BLTIN_CTRL,     // DAMPER_BUILT-IN_CTRL
        STD_TYPE_DAMPER_IN_CTRL,        // DAMPER_INTERNAL_CTRL
        STD_TYPE_DAMPER_EXT_CTRL,       // DAMPER_EXTERNAL_CTRL

        STD_TYPE_SPARE_73,              // spare_73
        STD_TYPE_SPARE_74,              // spare_74
        STD_TYPE_SPARE_75,              // spare_75

        STD_TYPE_HEATER_BLTIN_CTRL,     // HEATER_BUILT-IN_CTRL
        STD_TYPE_HEATER_IN_CTRL,        // HEATER_INTERNAL_CTRL
        STD_TYPE_HEATER_EXT_CTRL,       // HEATER_EXTERNAL_CTRL

        STD_TYPE_SPARE_79,              // spare_79
        STD_TYPE_SPARE_80,              // spare_80
        STD_TYPE_SPARE_81,              // spare_81

        STD_TYPE_SENSOR_BLTIN_TEMP,     // SENSOR_TEMP_BUILT-IN
        STD_TYPE_SENSOR_IN_TEMP,        // SENSOR_TEMP_INTERNAL
        STD_TYPE_SENSOR_EXT_TEMP,       // SENSOR_TEMP_EXTERNAL

        STD_TYPE_SPARE_85,              // spare_85
        STD_TYPE_SPARE_86,              // spare_86
        STD_TYPE_SPARE_87,              // spare_87

        STD_TYPE_SENSOR_BLTIN_HUM,      // SENSOR_HUM_BUILT-IN
        STD_TYPE_SENSOR_IN_HUM,         // SENSOR_HUM_INTERNAL
        STD_TYPE_SENSOR_EXT_HUM,        // SENSOR_HUM_EXTERNAL

        STD_TYPE_SPARE_91,              // spare_91
        STD_TYPE_SPARE_92,              // spare_92
        STD_TYPE_SPARE_93,              // spare_93

        STD_TYPE_SENSOR_BLTIN_CO2,      // SENSOR_CO2_BUILT-IN
        STD_TYPE_SENSOR_IN_CO2,         // SENSOR_CO2_INTERNAL
        STD_TYPE_SENSOR_EXT_CO2,        // SENSOR_CO2_EXTERNAL

        STD_TYPE_SPARE_97,              // spare_97
        STD_TYPE_SPARE_98,              // spare_98
        STD_TYPE_SPARE_99,              // spare_99

        STD_TYPE_SENSOR_BLTIN_FLOW,     // SENSOR_FLOW_BUILT-IN
        STD_TYPE_SENSOR_IN_FLOW,        // SENSOR_FLOW_INTERNAL
        STD_TYPE_SENSOR_EXT_FLOW,       // SENSOR_FLOW_EXTERNAL

        STD_TYPE_SPARE_103,             // spare_103
        STD_TYPE_SPARE_104,             // spare_104
        STD_TYPE_SPARE_105,             // spare_105

        STD_TYPE_SENSOR_BLTIN_PRESSURE, // SENSOR_PRESSURE_BUILT-IN
        STD_TYPE_SENSOR_IN_PRESSURE,    // SENSOR_PRESSURE_INTERNAL
        STD_TYPE_SENSOR_EXT_PRESSURE,   // SENSOR_PRESSURE_EXTERNAL

        STD_TYPE_SPARE_109,             // spare_109
        STD_TYPE_SPARE_110,             // spare_110
        STD_TYPE_SPARE_111,             // spare_111

        STD_TYPE_SENSOR_BLTIN_AIR_QUALITY,  // SENSOR_AIR_QUALITY_BUILT-IN
        STD_TYPE_SENSOR_IN_AIR_QUALITY, // SENSOR_AIR_QUALITY_INTERNAL
        STD_TYPE_SENSOR_EXT_AIR_QUALITY,// SENSOR_AIR_QUALITY_EXTERNAL

        STD_TYPE_SPARE_115,             // spare_115
        STD_TYPE_SPARE_116,             // spare_116
        STD_TYPE_SPARE_117,             // spare_117

        STD_TYPE_SENSOR_BLTIN_NOISE,    // SENSOR_NOISE_BUILT-IN
        STD_TYPE_SENSOR_IN_NOISE,       // SENSOR_NOISE_INTERNAL
        STD_TYPE_SENSOR_EXT_NOISE,      // SENSOR_NOISE_EXTERNAL

        STD_TYPE_SPARE_121,             // spare_121
        STD_TYPE_SPARE_122,             // spare_122
        STD_TYPE_SPARE_123,             // spare_123

        STD_TYPE_SENSOR_VIBRATION,      // SENSOR_VIBRATION

        STD_TYPE_SPARE_125,             // spare_125
        STD_TYPE_SPARE_126,             // spare_126
        STD_TYPE_SPARE_127,             // spare_127
        STD_TYPE_SPARE_128,             // spare_128
        STD_TYPE_SPARE_129,             // spare_129
        STD_TYPE_SPARE_130,             // spare_130

        STD_TYPE_SWITCH,                // switch / toggle
        STD_TYPE_BUTTON,                // button / switch
        STD_TYPE_ALARM_INTERFACE,       // cmd_interface / alarmni ulaz

        STD_TYPE_SPARE_134,             // spare_134
        STD_TYPE_SPARE_135,             // spare_135

        STD_TYPE_GLOBAL_DATA_FIELD,

        STD_TYPE_GLOBAL_DATA,

        STD_TYPE_PROFILE_MANAGER,

        STD_TYPE_SPARE_139,             // spare_139

        STD_TYPE_DEVICE_ROW_FIELD,       // request fields of specific row
        STD_TYPE_DEVICE_VIEW_HEADER,      // row description
        STD_TYPE_DEVICE_VIEW_ROW,         // row values

        STD_TYPE_SPARE_143,             // spare_143

        STD_TYPE_REQUEST_ZONE_VIEW,     // request fields of specific row
        STD_TYPE_ZONE_VIEW_HEADER,      // row description
        STD_TYPE_ZONE_VIEW_ROW,         // row values

        STD_TYPE_SENTINEL,              // end values
    };

    /**
     * Ordinals mostly match STD_TYPE, but some slots hold different meanings: 9 (DEV_RSSI vs ACK),
     * 12 and 13 (WiFi vs NO_SERVICE/NOT_DELIVERED), 49, 116 and 140. A received type must be
     * decoded with the enum that matches the peer.
     */
    public enum MEV_STD_TYPE
    {
        STD_TYPE_NONE,                  // none

        STD_TYPE_PAIRING_MASTER,        /* pairing packet is used during establishing relation
		between devices used in system */
        STD_TYPE_PAIRING_SLAVE,         /* pairing packet is used during establishing relation
							        	between devices used in system */
        STD_TYPE_PAIRING_KEY,

        STD_TYPE_PAIRING_INFO,          // pairing information packet

        STD_TYPE_SPARE_5,               // spare_5
        STD_TYPE_SPARE_6,               // spare_6
        STD_TYPE_PING,

        STD_TYPE_ALIVE,                 // Od uredaja, obavijesti da si zivljevi

        STD_TYPE_ACK,                   // acknowledged

        STD_TYPE_NACK,                  // not acknowledged

        STD_TYPE_IGNORE,                // Od uredaja, ignoriraj ovaj zapis u tablici uredaja

        STD_TYPE_NO_SERVICE,            // in case of no services

        STD_TYPE_NOT_DELIVERED,

        STD_TYPE_SPARE_14,              // spare_14

        STD_TYPE_SILENT_MODE,
        STD_TYPE_SLEEP_MODE,            // SLEEP_MODE         SLEEP_MODE_1 / 2
        STD_TYPE_REBOOT_MODE,           // REBOOT_MODE
        STD_TYPE_TIME_SLOT_MODE,        // TIME_SLOT_MODE      STN_ / eth,

        STD_TYPE_SPARE_19,              // spare_19
        STD_TYPE_SPARE_20,              // spare_20
        STD_TYPE_SPARE_21,              // spare_21
        STD_TYPE_WRONG_FORMAT,          // WRONG_FORMAT_PACKET
        STD_TYPE_PASS_FORWARD,          // PASS_FORWARD_PACKET
        STD_TYPE_PASS_BACKWARD,         // PASS_BACKWARD_PACKET
        STD_TYPE_SPARE_25,              // spare_25
        STD_TYPE_SPARE_26,              // spare_26
        STD_TYPE_SPARE_27,              // spare_27
        STD_TYPE_SPARE_28,              // spare_28

        STD_TYPE_DEV_INFO,              // info o uredaju - sobni, zonski, npr. "kod"

        STD_TYPE_IN_SERVICES,           // ID of devs in STN
        STD_TYPE_OUT_SERVICES,          // ID of devs out of STN
        STD_TYPE_ADD_TARGET_ADDR,       // ADD_TARGET_ADDRESS
        STD_TYPE_CHANGE_OWN_ADDR,       // CHANGE_OWN_ADDRESS
        STD_TYPE_SPARE_34,              // spare_34
        STD_TYPE_FILTER_TIME,           // FILTER_TIME
        STD_TYPE_REAL_TIME,             // REAL_TIME
        STD_TYPE_TIMEOUT,               // TIMEOUT
        STD_TYPE_SEND_DELAY,            // SEND_DELAY

        STD_TYPE_SPARE_39,              // spare_39
        STD_TYPE_SPARE_40,              // spare_40
        STD_TYPE_SPARE_41,              // spare_41

        STD_TYPE_FLASH_GLOBAL_PARAM,    // FLASH_GLOBAL_CONFIG_PARAM         UART --> AC
        STD_TYPE_FLASH_CONFIG_PARAM,    // FLASH_CONFIG_PARAM                UART --> AC
        STD_TYPE_FLASH_SETTINGS_PARAM,  // FLASH_SETTINGS_PARAM              UART --> AC
        STD_TYPE_FLASH_USER_STAT_PARAM, // FLASH_USER_STATISTICS_PARAM       UART --> AC
        STD_TYPE_FLASH_SYS_STAT_PARAM,  // FLASH_SYSTEM_STATISTICS_PARAM     UART --> AC
        STD_TYPE_FLASH_PAIR_TABLE_PARAM,// FLASH_PAIR_TABLE_PARAM            UART --> AC
        STD_TYPE_FLASH_PROFILE_PARAM,   // FLASH_PROFILE_PARAM               UART --> AC
        STD_TYPE_FLASH_SILENT_HR_PARAM, // FLASH_SILENT_HOURS_PARAM          UART --> AC

        STD_TYPE_SPARE_50,              // spare_50
        STD_TYPE_SPARE_51,              // spare_51

        STD_TYPE_FLASH_SW_UPDATE_HEADER,//FLASH_SW_UPDATE_HEADER            UART --> AC
        STD_TYPE_FLASH_SW_UPDATE_DATA,  // FLASH_SW_UPDATE_DATA              UART --> AC
        STD_TYPE_FLASH_SW_UPDATE_STATUS,// FLASH_SW_UPDATE_STATUS            UART --> AC
        STD_TYPE_FLASH_SW_UPDATE_APPLY, //FLASH_SW_UPDATE_APPLY CODE         UART --> AC

        STD_TYPE_USER_OVERRIDE,         // USER_OVERRIDE                     UART <--> AC
        STD_TYPE_SYS_EVENT,             // SYSTEM_EVENTS                     UART --> AC
        STD_TYPE_USER_EVENT,            // USER_EVENTS                       UART --> AC

        STD_TYPE_SPARE_59,              // spare_59

        STD_TYPE_IDENTIFY_DEVICE,
        STD_TYPE_HARD_RESET,
        STD_TYPE_RESTORE_DEFAULTS,      // FACTORY_DEFAULTS                  UART --> AC

        STD_TYPE_SPARE_63,              // spare_63

        STD_TYPE_MOTOR_BLTIN_CTRL,      // MOTOR_BUILT-IN_CTRL
        STD_TYPE_MOTOR_IN_CTRL,         // MOTOR_INTERNAL_CTRL
        STD_TYPE_MOTOR_EXT_CTRL,        // MOTOR_EXTERNAL_CTRL

        STD_TYPE_SPARE_67,              // spare_67
        STD_TYPE_SPARE_68,              // spare_68
        STD_TYPE_SPARE_69,              // spare_69

        STD_TYPE_DAMPER_BLTIN_CTRL,     // DAMPER_BUILT-IN_CTRL
        STD_TYPE_DAMPER_IN_CTRL,        // DAMPER_INTERNAL_CTRL
        STD_TYPE_DAMPER_EXT_CTRL,       // DAMPER_EXTERNAL_CTRL

        STD_TYPE_SPARE_73,              // spare_73
        STD_TYPE_SPARE_74,              // spare_74
        STD_TYPE_SPARE_75,              // spare_75

        STD_TYPE_HEATER_BLTIN_CTRL,     // HEATER_BUILT-IN_CTRL
        STD_TYPE_HEATER_IN_CTRL,        // HEATER_INTERNAL_CTRL
        STD_TYPE_HEATER_EXT_CTRL,       // HEATER_EXTERNAL_CTRL

        STD_TYPE_SPARE_79,              // spare_79
        STD_TYPE_SPARE_80,              // spare_80
        STD_TYPE_SPARE_81,              // spare_81

        STD_TYPE_SENSOR_BLTIN_TEMP,     // SENSOR_TEMP_BUILT-IN
        STD_TYPE_SENSOR_IN_TEMP,        // SENSOR_TEMP_INTERNAL
        STD_TYPE_SENSOR_EXT_TEMP,       // SENSOR_TEMP_EXTERNAL

        STD_TYPE_SPARE_85,              // spare_85
        STD_TYPE_SPARE_86,              // spare_86
        STD_TYPE_SPARE_87,              // spare_87

        STD_TYPE_SENSOR_BLTIN_HUM,      // SENSOR_HUM_BUILT-IN
        STD_TYPE_SENSOR_IN_HUM,         // SENSOR_HUM_INTERNAL
        STD_TYPE_SENSOR_EXT_HUM,        // SENSOR_HUM_EXTERNAL

        STD_TYPE_SPARE_91,              // spare_91
        STD_TYPE_SPARE_92,              // spare_92
        STD_TYPE_SPARE_93,              // spare_93

        STD_TYPE_SENSOR_BLTIN_CO2,      // SENSOR_CO2_BUILT-IN
        STD_TYPE_SENSOR_IN_CO2,         // SENSOR_CO2_INTERNAL
        STD_TYPE_SENSOR_EXT_CO2,        // SENSOR_CO2_EXTERNAL

        STD_TYPE_SPARE_97,              // spare_97
        STD_TYPE_SPARE_98,              // spare_98
        STD_TYPE_SPARE_99,              // spare_99

        STD_TYPE_SENSOR_BLTIN_FLOW,     // SENSOR_FLOW_BUILT-IN
        STD_TYPE_SENSOR_IN_FLOW,        // SENSOR_FLOW_INTERNAL
        STD_TYPE_SENSOR_EXT_FLOW,       // SENSOR_FLOW_EXTERNAL

        STD_TYPE_SPARE_103,             // spare_103
        STD_TYPE_SPARE_104,             // spare_104
        STD_TYPE_SPARE_105,             // spare_105

        STD_TYPE_SENSOR_BLTIN_PRESSURE, // SENSOR_PRESSURE_BUILT-IN
        STD_TYPE_SENSOR_IN_PRESSURE,    // SENSOR_PRESSURE_INTERNAL
        STD_TYPE_SENSOR_EXT_PRESSURE,   // SENSOR_PRESSURE_EXTERNAL

        STD_TYPE_SPARE_109,             // spare_109
        STD_TYPE_SPARE_110,             // spare_110
        STD_TYPE_SPARE_111,             // spare_111

        STD_TYPE_SENSOR_BLTIN_AIR_QUALITY,  // SENSOR_AIR_QUALITY_BUILT-IN
        STD_TYPE_SENSOR_IN_AIR_QUALITY, // SENSOR_AIR_QUALITY_INTERNAL
        STD_TYPE_SENSOR_EXT_AIR_QUALITY,// SENSOR_AIR_QUALITY_EXTERNAL

        STD_TYPE_SPARE_115,             // spare_115

        STD_TYPE_SENSOR_CO2_CALIBRATION,// SENSOR_CO2_CALIB

        STD_TYPE_SPARE_117,             // spare_117

        STD_TYPE_SENSOR_BLTIN_NOISE,    // SENSOR_NOISE_BUILT-IN
        STD_TYPE_SENSOR_IN_NOISE,       // SENSOR_NOISE_INTERNAL
        STD_TYPE_SENSOR_EXT_NOISE,      // SENSOR_NOISE_EXTERNAL

        STD_TYPE_SPARE_121,             // spare_121
        STD_TYPE_SPARE_122,             // spare_122
        STD_TYPE_SPARE_123,             // spare_123

        STD_TYPE_SENSOR_VIBRATION,      // SENSOR_VIBRATION

        STD_TYPE_SPARE_125,             // spare_125
        STD_TYPE_SPARE_126,             // spare_126
        STD_TYPE_SPARE_127,             // spare_127
        STD_TYPE_SPARE_128,             // spare_128
        STD_TYPE_SPARE_129,             // spare_129
        STD_TYPE_SPARE_130,             // spare_130

        STD_TYPE_SWITCH,                // switch / toggle
        STD_TYPE_BUTTON,                // button / switch
        STD_TYPE_ALARM_INTERFACE,       // cmd_interface / alarmni ulaz

        STD_TYPE_SPARE_134,             // spare_134
        STD_TYPE_SPARE_135,             // spare_135

        STD_TYPE_GLOBAL_DATA_FIELD,

        STD_TYPE_GLOBAL_DATA,

        STD_TYPE_PROFILE_MANAGER,

        STD_TYPE_SPARE_139,             // spare_139

        STD_TYPE_REQUEST_DEVICE_VIEW,   // request fields of specific row
        STD_TYPE_DEVICE_VIEW_HEADER,    // row description
        STD_TYPE_DEVICE_VIEW_ROW,       // row values

        STD_TYPE_SPARE_143,             // spare_143

        STD_TYPE_REQUEST_ZONE_VIEW,     // request fields of specific row
        STD_TYPE_ZONE_VIEW_HEADER,      // row description
        STD_TYPE_ZONE_VIEW_ROW,         // row values

        STD_TYPE_SENTINEL,              // end values
    }

    /**
     * 0xFFFF does not fit in a byte, so any field carrying these codes must be at least 16 bits
     * wide.
     */
    public static final int ROW_FIELD_TYPE_ZONE_ID = 1;
    public static final int ROW_FIELD_TYPE_DEVICE_STATUS = 3;
    public static final int ROW_FIELD_TYPE_REPEATER_ENABLE = 4;
    public static final int ROW_FIELD_TYPE_FAN_POLARITY = 0x20;
    public static final int ROW_FIELD_TYPE_DELETE_DEVICE = 0xFFFF;

    /**
     * Starts with an empty payload, backtracking count 0, and limits of 256 total and 246 payload
     * bytes.
     */
    public ProtocolPacket()
    {
        rowPacket.setHeader(STD_PACK_HEADER);
        maxSize = STD_PACK_TOTAL_LEN;
        maxPayloadSize = STD_PACK_PAYLOAD_LEN;
        backTrackingCount = 0;
    }

    /**
     * Returns false and changes nothing when payload is null or length exceeds 246. Only the first
     * length bytes are used. A payload shorter than length makes the copy throw.
     */
    public synchronized boolean setPayload(byte[]  payload, int length  )
    {
        if( length <= maxPayloadSize && payload != null )
        {
            rowPacket.setHeader(STD_PACK_HEADER);
            rowPacket.setDataLength(length);
            // Packet size is the payload plus the 10-byte header, for example 4 + 10 = 14.
            rowPacket.setPacketSize(length + PAYLOAD_OFFSET);
            // Copies the payload, so later changes to the caller's array do not alter the packet.
            byte[]  buffer = new byte[length];
            System.arraycopy(payload, 0, buffer, 0, length );
            rowPacket.setPayload(buffer);
            return true;
        }

        return false;
    }

    /**
     * Only the low 8 bits of target are kept, so 0x1FF becomes 0xFF.
     */
    public synchronized void setTargetAddress( int target  )
    {
        rowPacket.getPacketMetadata().setTarget((byte)target);
    }

    public synchronized void updatePacketType( int type )
    {
        rowPacket.getPacketMetadata().setType((byte)type);
    }

    public int getPacketType()
    {
        return  rowPacket.getPacketMetadata().getType();
    }

    public synchronized void setComType( int type)
    {
        rowPacket.getPacketMetadata().setCommType((byte)type);
    }

    public synchronized void markOperationTypeDataUpdate()
    {
        rowPacket.getPacketMetadata().setOperType(OPER_TYPE_UPDATE);
    }

    public synchronized void markOperationTypeDataRequest()
    {
        rowPacket.getPacketMetadata().setOperType(OPER_TYPE_DATA_REQUEST);;
    }

    /**
     * Each byte is XORed in, followed by 8 rounds of shifting left and XORing 0x07 when bit 7 is
     * set. The receiver must run the same routine over the same bytes for the check to match.
     */
    public int crcCalc(byte[] data, int length)
    {
        byte  crc = 0x00;
        if( rowPacket != null && data != null) {
            for (int i=0; i < length; i++) {
                crc ^= data[i];
                for (byte j = 0; j < 8; j++) {
                    crc <<= 1;
                    if ((crc & 0x80) > 0) {
                        crc ^= 0x07;
                    }
                }
            }
            // The byte result is sign-extended, so values 0x80 to 0xFF come back negative; callers
            // keep only the low 8 bits.
            return crc;
        }
        // Returned when data is null.
        return -1;
    }

    /**
     * These statics are set when the class is initialized, before any instance field initializer
     * above reads them, so the forward references are legal.
     */
    private static final int sizeof_uint8 = 1;
    private static final int sizeof_META_DATA_PACKET_STD_TAIL_STRUCT       = 3;        // size of necessary fields for insertion !
    private static final int sizeof_META_DATA_PACKET_STD_SPECIAL_STRUCT    = 9;        // size of necessary fields for insertion !

    public int getPacketSize()
    {
        return rowPacket.getPacketSize();
    }

    /**
     * Must be called before reading a newly built packet in pieces, since the cursor otherwise
     * keeps its old position.
     */
    public void startFragmentation()
    {
        fragmentationOffset = 0;
    }

    /**
     * Reads from the cursor without advancing it. The length is clamped to the bytes remaining.
     * Returns null once the cursor has reached the packet size.
     */
    public byte[] getBufferFragment(int fragmentLength)
    {
        if( fragmentationOffset < rowPacket.getPacketSize() )
        {
            if( fragmentationOffset + fragmentLength >= rowPacket.getPacketSize())
            {
                fragmentLength = rowPacket.getPacketSize() - fragmentationOffset;
            }

            byte[] fragment = new byte[fragmentLength];
            System.arraycopy( rowPacket.getBuffer(), fragmentationOffset, fragment, 0, fragmentLength);
            return fragment;
        }
        return null;
    }

    /**
     * Advances the cursor by fragmentLength but does not clamp it. Asking for more than remains
     * makes arraycopy throw IndexOutOfBoundsException.
     */
    public byte[] getBuffer(int fragmentLength)
    {
        byte[] fragment = new byte[fragmentLength];
        System.arraycopy( rowPacket.getBuffer(), fragmentationOffset, fragment, 0, fragmentLength);
        fragmentationOffset += fragmentLength;
        return fragment;
    }

    /**
     * Builds the wire buffer from the current metadata, payload and backtracking count, stamping
     * the current time.
     */
    public void preparePacket()
    {
        rowPacket.setHeader(STD_PACK_HEADER);
        rowPacket.setPacketSize(PAYLOAD_OFFSET + rowPacket.getDataLength());

        byte[] rows = new byte[rowPacket.getPacketSize()];

        int packetSize = rowPacket.getPacketSize();
        // A packet over 128 bytes is only logged; the buffer is not replaced, so the previously
        // built one stays.
        if (rowPacket.getPacketSize() <= MAX_COM_PACKET_BUFFER_SIZE) {
            rows[HDR_OFFSET_PACKET_SIZE]         = (byte)((packetSize ) & 0xFF);
            rows[HDR_OFFSET_BACKTRACKING_COUNT]  = (byte)((backTrackingCount ) & 0xFF);
            rows[HDR_OFFSET_PACKET_TYPE]         = (byte)((rowPacket.getPacketMetadata().getType() ) & 0xFF);
            rows[HDR_OFFSET_OP_TYPE]             = (byte)((rowPacket.getPacketMetadata().getOperType()) & 0xFF);
            rows[HDR_OFFSET_FINAL_DESTINATION]   = (byte)((rowPacket.getPacketMetadata().getTarget()) & 0xFF);

            // Add timestamp
            System.arraycopy(
                    getTimestamp(),
                    0,
                    rows,
                    HDR_OFFSET_TIMESTAMP,
                    4);
            // getPayload must hold at least dataLength bytes or the copy throws.
            System.arraycopy(
                    rowPacket.getPayload(),
                    0,
                    rows,
                    PAYLOAD_OFFSET,
                    rowPacket.getDataLength());

        }
        else
        {
            Log.d("ProtocolPacket", "Cannot fit packet within MAX_COM_PACKET_BUFFER_SIZE bytes");
            return;
        }

        // Computed last because it covers every other byte: it starts at byte 1 and spans
        // packetSize - 1 bytes, so byte 0 itself is excluded.
        rows[HDR_OFFSET_CHECKSUM] = CalcChecksum(rows, HDR_OFFSET_PACKET_SIZE, packetSize-1);
        rowPacket.setBuffer(rows);
    }

    /**
     * Wraps the built packet inside a PASS_FORWARD packet. The inner packet carries a CRC in its
     * last byte, then is shifted behind a new 9-byte header, and the outer packet gets its own CRC
     * in its last byte.
     */
    public void repackByForward()
    {
        rowPacket.setHeader(STD_PACK_HEADER);
        rowPacket.setPacketSize(PAYLOAD_OFFSET + rowPacket.getDataLength() + STD_PACK_CRC_LEN);

        byte[] rows = new byte[rowPacket.getPacketSize()];

        if (rowPacket.getPacketSize() <= MAX_COM_PACKET_BUFFER_SIZE) {
            rows[HDR_OFFSET_PACKET_SIZE]         = (byte)((rowPacket.getPacketSize() ) & 0xFF);
            // A forwarded packet always starts with backtracking count 0, whatever the field
            // holds.
            rows[HDR_OFFSET_BACKTRACKING_COUNT]  = 0;
            rows[HDR_OFFSET_PACKET_TYPE]         = (byte)((rowPacket.getPacketMetadata().getType() ) & 0xFF);
            rows[HDR_OFFSET_OP_TYPE]             = (byte)((rowPacket.getPacketMetadata().getOperType()) & 0xFF);
            rows[HDR_OFFSET_FINAL_DESTINATION]   = (byte)((rowPacket.getPacketMetadata().getTarget()) & 0xFF);

            // Add timestamp
            System.arraycopy(
                    getTimestamp(),
                    0,
                    rows,
                    HDR_OFFSET_TIMESTAMP,
                    4);
            System.arraycopy(
                    rowPacket.getPayload(),
                    0,
                    rows,
                    PAYLOAD_OFFSET,
                    rowPacket.getDataLength());

        }
        else
        {
            Log.d("ProtocolPacket", "Cannot fit packet within MAX_COM_PACKET_BUFFER_SIZE bytes");
            return;
        }

        rowPacket.setBuffer(rows);

        // CRC of the original packet goes into its last byte, the slot kept after the payload
        int crc = crcCalc(
                rowPacket.getBuffer(),
                PAYLOAD_OFFSET + rowPacket.getDataLength());

        rowPacket.setElement(rowPacket.getPacketSize() - 1, (byte) (crc & 0xFF));
        rowPacket.setDataLength(rowPacket.getDataLength() + STD_PACK_CRC_LEN);

        // Must follow the first CRC, because the shift carries the CRC byte along into the inner
        // packet.
        repackPackage();

        // Ordinal 23; PASS_FORWARD has the same ordinal in STD_TYPE and MEV_STD_TYPE.
        rowPacket.setElement(HDR_OFFSET_PACKET_TYPE, (byte)STD_TYPE.STD_TYPE_PASS_FORWARD.ordinal());
        rowPacket.setElement(HDR_OFFSET_OP_TYPE, (byte)0);

        rowPacket.getPacketMetadata().setTimeToLeave((byte)5);
        // Replaces the first timestamp byte with the priority/TTL value, after the TTL of 5 is set
        // above.
        rowPacket.setElement(HDR_OFFSET_TIMESTAMP, rowPacket.getPacketMetadata().getPriorityTTL());

        // finally CRC
        crc = crcCalc(
                rowPacket.getBuffer(),
                PAYLOAD_OFFSET  + rowPacket.getDataLength()-1);

        // Must run after every header change above, or the CRC will not match the bytes sent.
        rowPacket.setElement(rowPacket.getPacketSize() - 1, (byte) (crc & 0xFF));
    }

    /**
     * Worked example with dataLength 4 (three payload bytes and the inner CRC): the packet is 14
     * bytes, bytes 0..13 move to 9..22, dataLength becomes 14 and packet size becomes 24. That
     * leaves bytes 0..8 as the outer header and byte 23 for the outer CRC.
     */
    private void repackPackage()
    {
        rowPacket.setHeader(STD_PACK_HEADER);
        rowPacket.setPacketSize(PAYLOAD_OFFSET + rowPacket.getDataLength());

        // shift the whole packet towards the end of the buffer, last byte first
        int destinationIndex = PAYLOAD_OFFSET + rowPacket.getPacketSize() -1 - 1;
        int sourceIndex = rowPacket.getPacketSize() -1;
        int bytesToMove = PAYLOAD_OFFSET + rowPacket.getDataLength();

        // Source 0..13 and destination 9..22 overlap. Copying from the end reads each byte before
        // it can be overwritten; copying front to back would spread the first bytes over the rest.
        for( int i = 0; i<bytesToMove;i++)
        {
            rowPacket.setElement(destinationIndex,  rowPacket.getBuffer(sourceIndex));
            destinationIndex--;
            sourceIndex--;
        }

        // The whole inner packet is now the payload. Byte 7 carries the outer packet size and byte
        // 8 the inner length.
        rowPacket.setDataLength(PAYLOAD_OFFSET + rowPacket.getDataLength());
        rowPacket.setPacketSize(PAYLOAD_OFFSET + rowPacket.getDataLength());
        rowPacket.setElement(7, (byte)rowPacket.getPacketSize());
        rowPacket.setElement(8, (byte)rowPacket.getDataLength());

    }


    /**
     * Same CRC as crcCalc, but over data[start .. start+length-1] with int counters.
     */
    private byte CalcChecksum(byte[] data, int start, int length)
    {
        byte  crc = 0x00;
        for(int i=0; i<length; i++)
        {
            crc ^= data[start + i];
            for (int  j=0; j<8; j++)
            {
                crc <<= 1;
                if ((crc & 0x80) > 0)
                    crc ^= 0x07;
            }
        }
        return crc;
    }

    /**
     * Seconds since midnight at the start of 2000. Timestamp.valueOf reads that date in the JVM's
     * default time zone, so the value depends on the device's zone. For example, one day later
     * gives 86400, sent as 00 01 51 80.
     */
    private byte[] getTimestamp()
    {
        Timestamp initialTimestamp = Timestamp.valueOf("2000-01-01 00:00:00.0");
        Date date = new Date();
        long diff = date.getTime() -  initialTimestamp.getTime();
        long inSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Only the low 32 bits are kept, written big-endian, which is ByteBuffer's default order.
        buffer.putInt((int)inSeconds);
        return buffer.array();
    }

    public void setAck(int ackFlags)
    {
        ack = ackFlags;
    }

    public int getAck()
    {
        return ack;
    }

    /**
     * Returns the built buffer from the cursor to its end, the whole packet when the cursor is 0,
     * and logs it. The cursor is not moved. Returns null when nothing remains.
     */
    public byte[] getProtocolData()
    {
        byte[] protocolData = getBufferFragment(getPacketSize());
        displayResult(protocolData);
        return protocolData;
    }

    /**
     * Hex dump for the log: 20 bytes per line wrapped in < >, grouped by 4. Exceptions are
     * swallowed so logging never breaks getProtocolData; a null buffer logs nothing.
     */
    private void displayResult(byte[] buffer) {
        try {
            int counter = 0;
            StringBuilder message = new StringBuilder();
            message.append("\n");
            message.append("<");
            for ( byte  b: buffer )
            {
                message.append(String.format("%02x", b));
                counter++;
                if( counter % 4 == 0 && counter != 20)
                {
                    message.append(" ");
                }
                if ( counter % 20 == 0)
                {
                    message.append(">");
                    message.append("\n");
                }
                // Avoids opening an empty line after the last byte.
                if ( counter % 20 == 0 && counter != buffer.length)
                {
                    message.append("<");
                }
            }
            Log.d("#####", message.toString());
        } catch (Exception e) {

        }
    }

}
