/*
 * Keeps app and device settings in one private Android preferences file, reached through a single
 * lazily created instance. Each setter writes one key with apply(), so the in-memory preferences
 * change at once and the disk write happens in the background. Each getter reads the same key
 * back, with a fixed fallback for when the key was never written. The device-type flags, pause,
 * boost, mode, pincode, identity and Wi-Fi values are all separate keys, so nothing here keeps
 * them consistent with each other. The only state outside the file is the pin, device_type and
 * isLevanteMode fields, which serve as read fallbacks.
 */
package com.selvitia.module.business.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.enums.UserType;

/**
 * The class is final and its constructor is private, so getInstance is the only way to get an
 * instance, and callers share one SharedPreferences object.
 */
public final class SharedPreferencesManager
{

    /**
     * In-memory copies of the last pincode and device type given to the setters. The getters use
     * them only as fallbacks when the key is absent, which on a new instance means 0.
     */
    Integer device_type=0,pin=0;
    /**
     * Fallback for getDeviceMode. Nothing in this class assigns it, so an unset mode reads as 0.
     */
    int isLevanteMode = 0;

    /**
     * Opening the file needs a context, so VolutionBusinessModule must be able to supply one when
     * getInstance is first called.
     */
    private SharedPreferencesManager()
    {
        mSharedPreferences = VolutionBusinessModule.getInstance().getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * The file is opened only when a caller first asks for the instance, not at class load. Later
     * calls return the same object.
     */
    public static SharedPreferencesManager getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new SharedPreferencesManager();
        }
        return sInstance;
    }

    private static SharedPreferencesManager sInstance;

    /**
     * Renaming the file or any key below makes earlier stored values unreachable, because reads
     * would then fall back to their defaults.
     */
    private static final String FILENAME = "volution_shared_preferences";
    
    private static final String PREF_USER_TYPE               = "user_type";
    private static final String PREF_FIRST_SETUP             = "first_setup";
    private static final String PREF_START_SCREEN_CLOSED     = "start_screen_closed";
    private static final String PREF_DEVICE_TYPE_CALIMA      = "is_device_type_calima";
    private static final String PREF_DEVICE_TYPE_MOMENTO     = "is_device_type_momento";
    private static final String PREF_DEVICE_TYPE_SKY         = "is_device_type_sky";
    private static final String PREF_DEVICE_TYPE_ZIRCONIA    = "is_device_type_zirconia";
    private static final String PREF_DEVICE_TYPE_ZIRCONIA_FCU = "is_device_type_zirconia_fcu";
    private static final String PREF_DEVICE_TYPE_MEV         = "is_device_type_mev";
    private static final String PREF_DEVICE_TYPE_HYPER       = "is_device_type_hyper";
    private static final String PREF_DEVICE_TYPE_XFLP_PRO    = "is_device_type_xflp_pro";
    private static final String PREF_DEVICE_TYPE_LEVANTE     = "is_device_type_levante";
    private static final String PREF_MOM_PINCODE           = "pincode_mom";
    private static final String PREF_DEVICE_TYPE             = "device_type";
    private static final String PREF_MOM_DISCC             = "device_disconnect";
    private static final String PREF_MOM_PAIRED_CALIMA     = "device_paired_calima";
    private static final String PREF_EXT_TEMPERATURE_SENSOR  = "ext_temperature_sensor";
    private static final String PREF_PAUSE_VALUE             = "pause_value";
    private static final String PREF_INITIAL_PAUSE_VALUE     = "initial_pause_value";
    private static final String PREF_EXT_TEMPERATURE_VALUE   = "ext_temperature_value";
    private static final String PREF_PLAY_MODE               = "play_mode";
    private static final String PREF_GLOBAL_COMMAND_ACTIVE   = "global_command_active";
    private static final String PREF_WARNING_MODE            = "warning_mode";
    private static final String PREF_ERROR_ACTIVE            = "error_active";
    private static final String PREF_UPDATE_STATE_PROGRESS   = "update_state_progress";
    private static final String PREF_GLOBAL_BOOST_VALUE      = "global_boost_value";
    private static final String PREF_GLOBAL_PAUSE_VALUE      = "global_pause_value";
    private static final String PREF_ZONE_INFO_UPDATED       = "zone_info_updated";
    private static final String PREF_MASTER_FW_VERSION       = "master_fw_version";
    private static final String PREF_OVERRIDE_DURATION       = "override_duration";
    private static final String PREF_LEVANTE_MODE            = "is_device_levante_mode";
    private static final String PREF_IS_APP_NEW_LAUNCH       = "is_app_new_launch";
    private static final String PREF_REPEATER_ENABLED        = "repeater_enabled";
    private static final String PREF_REPEATER_SETUP_COMPLETED = "repeater_setup_completed";
    

    /**
     * The device id, PSK and hardware revision keys live in the same file as the settings above,
     * so they are kept and cleared together with them.
     */
    private static final String PREF_DEVICE_ID               = "device_id";
    private static final String PREF_DEVICE_PSK              = "device_psk";
    private static final String PREF_DEVICE_HARDWARE_REVISION = "hardware_revision";

    private static final String PHONE_ACTUAL_WIFI_ACCESS_POINT_ID = "wifi_access_point_id"; // actual access point id
    /**
     * Shared default for both the current and the initial pause value, so both read 30 until
     * written.
     */
    private static final int DEFAULT_PAUSE_VALUE = 30; 
    private static final float DEFAULT_TEMPERATURE_VALUE = 0.0f;

    /**
     * Opened once in the constructor and used by every accessor below.
     */
    private SharedPreferences mSharedPreferences;
    
    public UserType getUserType()
    {
        // The enum ordinal is stored rather than its name, so the order of the UserType constants
        // is part of the stored format. Reordering them changes what an existing value means, and
        // an ordinal at or beyond values().length throws ArrayIndexOutOfBoundsException. With
        // nothing stored, END_USER's ordinal is used and END_USER comes back.
        int ordinalUserType = mSharedPreferences.getInt(PREF_USER_TYPE, UserType.END_USER.ordinal());
        return UserType.values()[ordinalUserType];
    }

    public void setUserType(final UserType userType)
    {
        // ordinal() is called on userType, so a null argument throws before anything is written.
        mSharedPreferences.edit().putInt(PREF_USER_TYPE, userType.ordinal()).apply();
    }

    public void setFirstSetup(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_FIRST_SETUP, value).apply();
    }

    public boolean isFirstSetup()
    {
        return mSharedPreferences.getBoolean(PREF_FIRST_SETUP, false);
    }

    public void setStartScreenClosed(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_START_SCREEN_CLOSED, value).apply();
    }

    public boolean isStartScreenClosed()
    {
        return mSharedPreferences.getBoolean(PREF_START_SCREEN_CLOSED, false);
    }

    /**
     * Reads false until something writes it, so a fresh install reports that this is not a new
     * launch.
     */
    public void setApplicationNewLaunch(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_IS_APP_NEW_LAUNCH, value).apply();
    }

    public boolean isApplicationNewLaunch()
    {
        return mSharedPreferences.getBoolean(PREF_IS_APP_NEW_LAUNCH, false);
    }

    /**
     * Each device type has its own boolean key, and no setter here clears the others, so several
     * can read true at once. A caller that switches type must reset the previous flag itself.
     */
    public void setDeviceTypeCalima(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_CALIMA, value).apply();
    }

    public boolean isDeviceTypeCalima()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_CALIMA, false);
    }
    
    public void setDeviceTypeMomento(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_MOMENTO, value).apply();
    }

    public boolean isDeviceTypeMomento()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_MOMENTO, false);
    }

    public void setDeviceTypeSky(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_SKY, value).apply();
    }

    public boolean isDeviceTypeSky()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_SKY, false);
    }

    public void setDeviceTypeZirconia(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_ZIRCONIA, value).apply();
    }

    public boolean isDeviceTypeZirconia()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_ZIRCONIA, false);
    }

    public void setDeviceTypeZirconiaFCU(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_ZIRCONIA_FCU, value).apply();
    }

    public boolean isDeviceTypeZirconiaFCU()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_ZIRCONIA_FCU, false);
    }
     
    public void setDeviceTypeMev(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_MEV, value).apply();
    }

    public boolean isDeviceTypeMev()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_MEV, false);
    }

    public void setDeviceTypeHyper(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_HYPER, value).apply();
    }

    public boolean isDeviceTypeHyper()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_HYPER, false);
    }

    public void setDeviceTypeXFLPPro(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_XFLP_PRO, value).apply();
    }

    public boolean isDeviceTypeXFLPPro()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_XFLP_PRO, false);
    }

    public void setDeviceTypeLevante(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_TYPE_LEVANTE, value).apply();
    }

    public boolean isDeviceTypeLevante()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_TYPE_LEVANTE, false);
    }
    /**
     * pin is assigned first and then unboxed for putInt. A null value therefore throws
     * NullPointerException and leaves the field null.
     */
    public void setPincode(final Integer value)
    {
        pin = value;
        mSharedPreferences.edit().putInt(PREF_MOM_PINCODE, pin).apply();
    }
     public Integer getPincode()
     {
             // setPincode writes the key and the field together, so the field matters only before
             // any pincode was stored. Example: on a fresh install with no setPincode call yet,
             // the key is absent, pin is 0, and 0 is returned.
             return mSharedPreferences.getInt(PREF_MOM_PINCODE, pin);
      }
    /**
     * Same pattern as the pincode: the field and the key are updated together, and a null argument
     * throws when it is unboxed.
     */
    public void setDeviceType(final Integer value)
    {
           device_type=value;
        mSharedPreferences.edit().putInt(PREF_DEVICE_TYPE, device_type).apply();
    }
    public Integer getDeviceType()
    {
       
              // Returns the stored type, or the field (0 on a new instance) when none was written.
              // The int result is boxed to Integer.
              return mSharedPreferences.getInt(PREF_DEVICE_TYPE, device_type);
      

    }
    public void setDeviceDisconnect(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_MOM_DISCC, value).apply();
    }

    /**
     * Reads the flag written by setDeviceDisconnect and is false until it is set.
     */
    public boolean isDeviceDiconnect()
    {
        return mSharedPreferences.getBoolean(PREF_MOM_DISCC, false);
    }

    public void setDevicePairedCalima(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_MOM_PAIRED_CALIMA, value).apply();
    }

    public boolean isDevicePairedCalima()
    {
        return mSharedPreferences.getBoolean(PREF_MOM_PAIRED_CALIMA, false);
    }
    
    /**
     * The pause value has no range check, so any int given is read back unchanged.
     */
    public void setPauseValue(final int value)
    {
        mSharedPreferences.edit().putInt(PREF_PAUSE_VALUE, value).apply();
    }

    public int getPauseValue()
    {
        return mSharedPreferences.getInt(PREF_PAUSE_VALUE, DEFAULT_PAUSE_VALUE);
    }
    
    /**
     * The initial pause value has its own key, so changing the current pause value leaves it as it
     * was.
     */
    public void setInitialPauseValue(final int value)
    {
        mSharedPreferences.edit().putInt(PREF_INITIAL_PAUSE_VALUE, value).apply();
    }

    public int getInitialPauseValue()
    {
        return mSharedPreferences.getInt(PREF_INITIAL_PAUSE_VALUE, DEFAULT_PAUSE_VALUE);
    }
    
    public void setExtTempSensorPresent(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_EXT_TEMPERATURE_SENSOR, value).apply();
    }

    public boolean isExtTempSensorPresent()
    {
        return mSharedPreferences.getBoolean(PREF_EXT_TEMPERATURE_SENSOR, false);
    }

    /**
     * An unset external temperature reads as 0.0, the same as a stored reading of 0.0.
     */
    public void setExtTemperatureValue(final float value)
    {
        mSharedPreferences.edit().putFloat(PREF_EXT_TEMPERATURE_VALUE, value).apply();
    }

    public float getExtTemperatureValue()
    {
        return mSharedPreferences.getFloat(PREF_EXT_TEMPERATURE_VALUE, DEFAULT_TEMPERATURE_VALUE);
    }

    /**
     * Play mode and warning mode are raw ints with no mapping or range check here, and both read 0
     * when unset.
     */
    public void setPlayMode(final int playMode)
    {
        mSharedPreferences.edit().putInt(PREF_PLAY_MODE, playMode).apply();
    }

    public int getPlayMode()
    {
        return mSharedPreferences.getInt(PREF_PLAY_MODE, 0);
    }

    public void setGlobalCommandActive(final boolean isActive)
    {
        mSharedPreferences.edit().putBoolean(PREF_GLOBAL_COMMAND_ACTIVE, isActive).apply();
    }

    public boolean isGlobalCommandActive()
    {
        return mSharedPreferences.getBoolean(PREF_GLOBAL_COMMAND_ACTIVE, false);
    }

    public void setWarningMode(int warningMode)
    {
        mSharedPreferences.edit().putInt(PREF_WARNING_MODE, warningMode).apply();
    }

    public int getWarningMode()
    {
        return mSharedPreferences.getInt(PREF_WARNING_MODE, 0);
    }

    public void setErrorActive(final boolean isActive)
    {
        mSharedPreferences.edit().putBoolean(PREF_ERROR_ACTIVE, isActive).apply();
    }

    public boolean isErrorActive()
    {
        return mSharedPreferences.getBoolean(PREF_ERROR_ACTIVE, false);
    }
    
    public void setUpdateStateProgress(final boolean isInProgress)
    {
        mSharedPreferences.edit().putBoolean(PREF_UPDATE_STATE_PROGRESS, isInProgress).apply();
    }
    
    public boolean isUpdateInProgress()
    {
        return mSharedPreferences.getBoolean(PREF_UPDATE_STATE_PROGRESS, false);
    }

    /**
     * Global boost and global pause both read 1 when unset, unlike the pause values, which default
     * to 30.
     */
    public void setGlobalBoostValue(final int boostValueDegrees)
    {
        mSharedPreferences.edit().putInt(PREF_GLOBAL_BOOST_VALUE, boostValueDegrees).apply();
    }

    public int getGlobalBoostValue()
    {
        return mSharedPreferences.getInt(PREF_GLOBAL_BOOST_VALUE, 1);
    }

    public void setGlobalPauseValue(final int pauseValue)
    {
        mSharedPreferences.edit().putInt(PREF_GLOBAL_PAUSE_VALUE, pauseValue).apply();
    }

    public int getGlobalPauseValue()
    {
        return mSharedPreferences.getInt(PREF_GLOBAL_PAUSE_VALUE, 1);
    }

    public void setZoneInfoUpdated(final boolean infoUpdated)
    {
        mSharedPreferences.edit().putBoolean(PREF_ZONE_INFO_UPDATED, infoUpdated).apply();
    }

    public boolean isZoneInfoUpdated()
    {
        return mSharedPreferences.getBoolean(PREF_ZONE_INFO_UPDATED, false);
    }

    /**
     * The master firmware version reads 0 until it is written.
     */
    public void setMasterFWVersion(int value)
    {
        mSharedPreferences.edit().putInt(PREF_MASTER_FW_VERSION, value).apply();
    }

    public int getMasterFWVersion()
    {
        return mSharedPreferences.getInt(PREF_MASTER_FW_VERSION, 0);
    }

    /**
     * An unset override duration reads 30.
     */
    public void setOverrideDurationTime(final int value)
    {
        mSharedPreferences.edit().putInt(PREF_OVERRIDE_DURATION, value).apply();
    }

    public int getOverrideDurationTime()
    {
        return mSharedPreferences.getInt(PREF_OVERRIDE_DURATION, 30);
    }

    
    /**
     * Stores an int mode under the is_device_levante_mode key. setDeviceTypeLevante uses a
     * different key, so the two values are independent.
     */
    public void setDeviceMode(int mode)
    {
        mSharedPreferences.edit().putInt(PREF_LEVANTE_MODE,mode).apply();
    }

    public int getDeviceMode()
    {
        return mSharedPreferences.getInt(PREF_LEVANTE_MODE,isLevanteMode);
    }
    
    /**
     * The repeater enabled and setup completed flags use separate keys and both default to false,
     * so one can be true while the other is false.
     */
    public void setRepeaterEnabled(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_REPEATER_ENABLED, value).apply();
    }

    public boolean isRepeaterEnabled()
    {
        return mSharedPreferences.getBoolean(PREF_REPEATER_ENABLED, false);
    }
    
    public void setRepeaterSetupCompleted(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_REPEATER_SETUP_COMPLETED, value).apply();
    }

    public boolean isRepeaterSetupCompleted()
    {
        return mSharedPreferences.getBoolean(PREF_REPEATER_SETUP_COMPLETED, false);
    }

    
    /**
     * Android treats a null string in putString as a removal, so after a null write getDeviceId
     * returns its empty-string default again.
     */
    public void setDeviceId(final String deviceId)
    {
        mSharedPreferences.edit().putString(PREF_DEVICE_ID, deviceId).apply();
    }

    public String getDeviceId()
    {
        return mSharedPreferences.getString(PREF_DEVICE_ID, "");
    }


    public void setPSKValue(final String psk_val)
    {
        mSharedPreferences.edit().putString(PREF_DEVICE_PSK, psk_val).apply();
    }

    /**
     * Unlike the device id, an unset PSK falls back to a fixed non-empty string, so an empty check
     * cannot tell whether a PSK was stored.
     */
    public String getPSKValue()
    {
        return mSharedPreferences.getString(PREF_DEVICE_PSK, "testPsk");
    }
    /**
     * Writes the same hardware_revision key that isEspMzcuHardwareRevision reads, so passing true
     * here makes that getter return true.
     */
    public void setHardwareRevisionInfo(final boolean value)
    {
        mSharedPreferences.edit().putBoolean(PREF_DEVICE_HARDWARE_REVISION, value).apply();
    }

   
    public boolean isEspMzcuHardwareRevision()
    {
        return mSharedPreferences.getBoolean(PREF_DEVICE_HARDWARE_REVISION, false);
    }

     /**
      * Returns its argument unchanged, boxed to Integer, after queuing the write, so a caller can
      * store and use the value in one expression.
      */
     public Integer setPhoneActualWifiAccessPointId(final int phoneActualWifiAccessPointId)
    {
            // Save phone actual wifi access point id
            mSharedPreferences.edit().putInt(PHONE_ACTUAL_WIFI_ACCESS_POINT_ID, phoneActualWifiAccessPointId).apply();
            return phoneActualWifiAccessPointId;
    }      

    public int getPhoneActualWifiAccessPointId(){                

        // Reads 0 when no access point id has been stored.
        return mSharedPreferences.getInt(PHONE_ACTUAL_WIFI_ACCESS_POINT_ID, 0);
    }
    
    
}
