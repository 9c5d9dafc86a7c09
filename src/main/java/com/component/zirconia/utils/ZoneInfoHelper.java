/*
 * Decodes one zone info message at fixed byte offsets into a ZoneItem. It also copies the play
 * mode, the global command flag and the external temperature into SharedPreferencesManager. Bytes
 * 17 to 25 hold single-byte fields and a timer int. Bytes 30 to 73 hold little-endian floats,
 * whose infinite values become 0. Bytes 78 to 81 hold the ventilation time. If the array is too
 * short, the exception is printed and the fields already set keep their new values.
 */
package com.component.zirconia.utils;

import com.component.zirconia.models.ZoneItem;
import com.selvitia.module.business.managers.SharedPreferencesManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ZoneInfoHelper {
    /**
     * These masks test bits 0 to 4 of byte 23. For example, a flag byte of 0x14 sets ext sensor
     * present and global command, and clears the other three.
     */
    private static final int TIMER_ACTIVE_FLAG = 1;
    private static final int CO2_SENSOR_FLAG = 2;
    private static final int EXT_SENSOR_FLAG = 4;
    private static final int FCU_PRESENT_FLAG = 8;
    private static final int GLOBAL_COMMAND_FLAG = 16;

    public static void getZoneInfo(ZoneItem zoneDetails, byte[] bytes) {
        try {
            // Java bytes are signed, so a value above 127 arrives here as a negative number.
            zoneDetails.setFanSpeed(bytes[17]);
            // Play mode 1 marks pause and 2 marks boost; any other value clears both flags.
            zoneDetails.setPlayMode(bytes[18]);
            zoneDetails.setPauseActive(bytes[18]==1);
            zoneDetails.setBoostActive(bytes[18]==2);
            SharedPreferencesManager.getInstance().setPlayMode(bytes[18]);
            // Bytes 19 to 22 are read as a little-endian int: 3C 00 00 00 gives 60.
            zoneDetails.setTimer(ByteBuffer.wrap(Arrays.copyOfRange(bytes,19, 23)).order(ByteOrder.LITTLE_ENDIAN).getInt());
            // Sign extension of the byte does not affect the bit tests for bits 0 to 4.
            int zoneInfoMessageFlag = bytes[23];
            boolean timerActive = (zoneInfoMessageFlag & TIMER_ACTIVE_FLAG) != 0;
            boolean co2SensorPresent = (zoneInfoMessageFlag & CO2_SENSOR_FLAG) != 0;
            /*
                Bit2 "1": ExtSensor data present.
                Bit2 "0": ExtSensor data is not received/invalid.
            */
            boolean extSensorPresent = (zoneInfoMessageFlag & EXT_SENSOR_FLAG) != 0;

            /*
                + Bit3 “1”:  Associated FCU present.
                + Bit3 “0”:  No associated FCU present.
            */
            boolean FCUPresent = (zoneInfoMessageFlag & FCU_PRESENT_FLAG) != 0;
            /*
                Bit4 "1": Global settings applies.
                Bit4 "0": System follows SPace settings.
            */
            boolean globalCommand = (zoneInfoMessageFlag & GLOBAL_COMMAND_FLAG) != 0;

            zoneDetails.setTimerActive(timerActive);
            zoneDetails.setCO2SensorPresent(co2SensorPresent);
            zoneDetails.setExtSensorPresent(extSensorPresent);
            zoneDetails.setFCUPresent(FCUPresent);

            zoneDetails.setGlobalcommand(globalCommand);
            SharedPreferencesManager.getInstance().setGlobalCommandActive(globalCommand);

            // The device sends 1 heat recovery, 2 ventilation, 3 fan stop; the zone keeps the
            // page of the mode dialog and the icon index: 0 fan stop, 1 ventilation, 2 heat recovery.
            zoneDetails.setVentilationMode(bytes[24] > 0 ? 3 - bytes[24] : 0);
            zoneDetails.setVentilationProfile(bytes[25]);

            // Bytes 26 to 29 are not read. Each float is four little-endian bytes, and the int
            // cast truncates toward zero, so 21.7 becomes 21. Java casts NaN to 0, so NaN also
            // ends as 0 in the cast fields.
            float comfortTemp = ByteBuffer.wrap(Arrays.copyOfRange(bytes,30, 34)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(comfortTemp)){
                zoneDetails.setComfortRoomTemp(0);
            } else {
                zoneDetails.setComfortRoomTemp((int)(comfortTemp));
            }

            float rhThresholdValue = ByteBuffer.wrap(Arrays.copyOfRange(bytes,34, 38)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(rhThresholdValue)){
                zoneDetails.setrHThresholdValue(0);
            } else{
                zoneDetails.setrHThresholdValue((int)(rhThresholdValue));
            }

            float co2ThresholdValue = ByteBuffer.wrap(Arrays.copyOfRange(bytes,38, 42)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(co2ThresholdValue)){
                zoneDetails.setCo2ThresholdValue(0);
            } else{
                zoneDetails.setCo2ThresholdValue((int)(co2ThresholdValue));
            }
            float vocThresholdValue = ByteBuffer.wrap(Arrays.copyOfRange(bytes,42, 46)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(vocThresholdValue)){
                zoneDetails.setvOCThresholdValue(0);
            } else{
                zoneDetails.setvOCThresholdValue((int)(vocThresholdValue));
            }

            float extTempValue = ByteBuffer.wrap(Arrays.copyOfRange(bytes,46, 50)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(extTempValue)){
                extTempValue =0;
            }
            // The value is cleaned before both stores. The preferences keep the decimals the
            // header shows; the zone keeps whole degrees.
            SharedPreferencesManager.getInstance().setExtTemperatureValue(extTempValue);

            zoneDetails.setExtTemperature((int)(extTempValue));

            float extHumValue = ByteBuffer.wrap(Arrays.copyOfRange(bytes,50, 54)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(extHumValue))
            {
                zoneDetails.setExtHumidity(0);
            }
            else{
                zoneDetails.setExtHumidity((int)(extHumValue));
            }

            // The internal temperature and humidity are passed without the int cast, so the
            // decimals reach the setters and NaN is not turned into 0.
            float intTempValue = ByteBuffer.wrap(Arrays.copyOfRange(bytes,54, 58)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(intTempValue))
            {
                zoneDetails.setIntTemperature(0);
            }
            else{
                zoneDetails.setIntTemperature(intTempValue);
            }
            float intHumidityValue = ByteBuffer.wrap(Arrays.copyOfRange(bytes,58, 62)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(intHumidityValue))
            {
                zoneDetails.setIntHumidity(0);
            }
            else{
                zoneDetails.setIntHumidity(intHumidityValue);
            }

            float cO2Value = ByteBuffer.wrap(Arrays.copyOfRange(bytes,62, 66)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(cO2Value))
            {
                zoneDetails.setIntCO2Value(0);
            }
            else{
                zoneDetails.setIntCO2Value((int)(cO2Value));
            }

            float vOCValue = ByteBuffer.wrap(Arrays.copyOfRange(bytes,66, 70)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(vOCValue))
            {
                zoneDetails.setIntVOCValue(0);
            }
            else{
                zoneDetails.setIntVOCValue((int)(vOCValue));
            }

            // The status flag arrives as a float and is truncated to an int before it is stored.
            float systemstatusFlag = ByteBuffer.wrap(Arrays.copyOfRange(bytes,70, 74)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            if(Float.isInfinite(systemstatusFlag))
            {
                zoneDetails.setSystemStatusFlag(0);
            }
            else{
                zoneDetails.setSystemStatusFlag((int)(systemstatusFlag));
            }

            // Bytes 74 to 77 are not read. An array shorter than 82 bytes fails here, after every
            // earlier field has been set.
            int ventilation_time = ByteBuffer.wrap(Arrays.copyOfRange(bytes,78, 82)).order(ByteOrder.LITTLE_ENDIAN).getInt();
            zoneDetails.setVentilationTime(ventilation_time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
