package com.component.mev;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820985;
        public static final int temperature_system_fahrenheit_short_format = 2131821688;
        public static final int device_status_no_notification_mev = 2131821122;
        public static final int TextNoError = 2131820745;
        public static final int TextNotification = 2131820746;
        public static final int FirmwareUpdateMsg = 2131820563;
        public static final int TxtMevSave = 2131820873;
        public static final int TextServiceTimeout = 2131820773;
        public static final int TextIntThsError = 2131820715;
        public static final int TextExtThsOfflineLost = 2131820685;
        public static final int TextIntCO2Error = 2131820714;
        public static final int TextExtCO2OfflineLost = 2131820683;
        public static final int TextDeviceBatteryCriticalNotification = 2131820662;
        public static final int TextDeviceStatusFilterReplaceDue = 2131820670;
        public static final int TextDeviceStatusFilterReplaceTimeout = 2131820671;
        public static final int TextDeviceStatusMaintenanceDue = 2131820672;
        public static final int TextDeviceStatusTimeNotSet = 2131820674;
        public static final int TextDeviceStatusMaintenanceTimeout = 2131820673;
        public static final int TextMotorNotRunning = 2131820740;
        public static final int co2_value = 2131821050;
        public static final int humidity_value = 2131821179;
        public static final int TextSsuOfflineLost = 2131820777;
        public static final int TextLabelWarning = 2131820724;
        public static final int device_status_alarm_trigerred = 2131821120;
        public static final int TextDeviceOnlineNotification = 2131820669;
        public static final int TextFirmwareTransferCompleted = 2131820692;
        public static final int TextDeviceOfflineNotification = 2131820667;
        public static final int TextDeviceLostNotification = 2131820665;
        public static final int TextFirmwareUpdateApplyButtonNotification = 2131820695;
        public static final int firmware_transfer_completed_master = 2131821161;
        public static final int TextFirmwareUpdateFailNotification = 2131820699;
        public static final int TextFirmwareUpdateFailErrorMsg = 2131820697;
        public static final int TxtMevBoost = 2131820840;
        public static final int TxtMevPurge = 2131820869;
        public static final int TextFilterTimeout = 2131820689;
        public static final int TxtMevRapidRise = 2131820871;
        public static final int TxtMevSelAmbientRise = 2131820874;
        public static final int TxtMevSelRapidRise = 2131820875;
        public static final int TxtMevAmbientRise = 2131820833;
        public static final int TxtMevNormal = 2131820868;
        public static final int TxtMevSelectLS1Action = 2131820880;
        public static final int TxtMevSelectLS2Action = 2131820881;
        public static final int TxtMevSelectLS3Action = 2131820882;
        public static final int TextConfirm = 2131820655;
        public static final int TxtMevRenameDevice = 2131820872;
        public static final int TxtMevAnalogueLowThresh = 2131820839;
        public static final int TxtMevAnalogueHighThresh = 2131820835;
        public static final int TxtMevDigiHighAction = 2131820847;
        public static final int TxtMevDigiLowAction = 2131820850;
        public static final int TxtMevAdvanceSettings = 2131820831;
        public static final int TxtMevAnalogueHighAction = 2131820834;
        public static final int TxtMevThresholdSettingsUpdated = 2131820896;
        public static final int TxtMevLow = 2131820865;
        public static final int TxtMevModeChangesSaved = 2131820867;
        public static final int TxtMevDigiInputTab = 2131820849;
        public static final int TxtMevAnalogueInput1Tab = 2131820836;
        public static final int TxtMevAnalogueInput2Tab = 2131820837;
        public static final int TxtMevFanSpeed = 2131820857;
        public static final int TxtMevSelectLSTitleAction = 2131820884;
        public static final int TxtMevLowTempFanSpeed = 2131820866;
        public static final int TxtMevHighTempFanSpeed = 2131820859;
        public static final int auto_background_calibration = 2131820990;
        public static final int co2_calibration_value = 2131821049;
        public static final int set_co2_calibration = 2131821617;
        public static final int TxtMevC02Val = 2131820842;
        public static final int TxtMevSelectFanLevels = 2131820878;
        public static final int TxtMevFanSettingsPopUpMsg = 2131820855;
        public static final int TxtMevSelectCo2Levels = 2131820877;
        public static final int TxtMevHumidity = 2131820862;
        public static final int TxtMevSelectHumidityLevels = 2131820879;
        public static final int TxtMevInputFunc = 2131820863;
        public static final int TxtMevDigi1Action = 2131820845;
        public static final int TxtMevDigi2Action = 2131820846;
        public static final int TxtMevLS = 2131820864;
        public static final int high_temp_fan_speed = 2131821176;
        public static final int low_temp_fan_speed = 2131821191;
        public static final int TxtMevC02 = 2131820841;
        public static final int TxtMevSilentHrExist = 2131820890;
        public static final int TxtMevSilentDayWarning = 2131820887;
        public static final int device_status_error = 2131821121;
        public static final int device_status_unknown = 2131821123;
        public static final int TxtMevWarningMsg = 2131820900;
        public static final int temperature_system_celsius_short_format = 2131821685;
        public static final int mev_co2_view_co2Value_co2 = 2131821245;
        public static final int TxtMevFirmwares = 2131820858;
        public static final int TxtMevAlert = 2131820832;
        public static final int TxtMevTemperature = 2131820895;
        public static final int TextHumidityErrorNotification = 2131820712;
        public static final int boost = 2131821008;
        public static final int TxtMevDone = 2131820851;
        public static final int TextMevDays = 2131820734;
        public static final int TxtMevDaySelection = 2131820844;
        public static final int TxtMevUserOverrideDuration = 2131820897;
        public static final int TxtMevSystemUpdate = 2131820894;
        public static final int TextFirmwareVersion = 2131820706;
        public static final int TxtMevSilentHours = 2131820889;
        public static final int TxtMevRPM = 2131820870;
        public static final int TxtMevEndHour = 2131820854;
        public static final int TxtMevStartHour = 2131820893;
        public static final int TxtMevdestructive = 2131820901;
        public static final int TxtMevConnectionLost = 2131820843;
        public static final int TxtMevSettingsSave = 2131820886;
        public static final int TxtMevSilentDelMsg = 2131820888;
        public static final int TxtMevEmptySlots = 2131820853;
        public static final int TextCarbonErrorNotification = 2131820650;
        public static final int TextDeviceBatteryLowNotification = 2131820663;
        public static final int TextFirmwareAlertDuringUpdateMsg = 2131820691;
        public static final int TxtMevDurationSettingsUpdated = 2131820852;
        public static final int TxtMevFanSettingsUpdated = 2131820856;
        public static final int TxtMevSelTemp = 2131820876;
        public static final int TxtMevSelectLSAction = 2131820883;
        public static final int TxtMevSelectMode = 2131820885;

        private string() {
        }
    }

    public static final class attr {
        public static final int circleColor = 2130772146;

        private attr() {
        }
    }

    public static final class color {
        public static final int primary_image_bg = 2131100285;
        public static final int primary_text = 2131100288;
        public static final int text_view_background = 2131100324;
        public static final int toolbar_background = 2131100326;
        public static final int toolbar_background_border = 2131100327;
        public static final int alt_background = 2131099676;
        public static final int device_view_background = 2131099765;
        public static final int green = 2131099792;
        public static final int device_title_color = 2131099764;
        public static final int red = 2131100298;
        public static final int yellow = 2131100339;
        public static final int black = 2131099684;
        public static final int colorPrimary = 2131099705;
        public static final int global_tint_color = 2131099790;

        private color() {
        }
    }

    public static final class anim {
        public static final int slide_bottom_to_top = 2130837540;
        public static final int slide_right_to_left = 2130837543;
        public static final int view_appearance = 2130837545;
        public static final int slide_left_to_right = 2130837542;

        private anim() {
        }
    }

    public static final class dimen {
        public static final int mev_co2_view_rl_slider_layout_padding_top = 2131165626;
        public static final int width_50 = 2131165903;
        public static final int mev_co2_view_iv_width_height = 2131165624;
        public static final int activity_horizontal_margin = 2131165266;
        public static final int text_size_normal = 2131165885;
        public static final int default_item_height = 2131165296;
        public static final int volution_button_text_size = 2131165897;
        public static final int height_width_200 = 2131165381;
        public static final int default_icon_size = 2131165295;
        public static final int mev_co2_view_rl_margin_top = 2131165625;
        public static final int margin_60 = 2131165582;
        public static final int margin_10 = 2131165578;
        public static final int mev_co2_view_iv_margin = 2131165623;
        public static final int height_60 = 2131165380;
        public static final int height_40 = 2131165379;
        public static final int height_30 = 2131165378;
        public static final int padding_12 = 2131165843;
        public static final int large_text_size = 2131165396;
        public static final int width_70 = 2131165905;
        public static final int device_item_icon_size = 2131165346;
        public static final int padding_4 = 2131165845;
        public static final int padding_20 = 2131165844;
        public static final int mev_co2_view_tv_co2_caliber_slider_val_padding_top = 2131165627;
        public static final int width_80 = 2131165906;
        public static final int device_status_icon_size = 2131165356;
        public static final int margin_22 = 2131165580;
        public static final int padding_7 = 2131165846;
        public static final int width_53 = 2131165904;
        public static final int margin_12 = 2131165579;
        public static final int margin_24 = 2131165581;

        private dimen() {
        }
    }

    public static final class array {
        public static final int override_duration_array = 2130903050;
        public static final int custom_vent_icon_path_array = 2130903041;
        public static final int option_view_icon_path_array = 2130903049;
        public static final int mev_settings_view_icon_path_array = 2130903048;
        public static final int weekdays_short_array = 2130903054;
        public static final int general_view_icon_path_array = 2130903046;
        public static final int weekdays_array = 2130903053;

        private array() {
        }
    }

    public static final class id {
        public static final int mev_co2_view_second_seekbar_layout = 2131296844;
        public static final int toolbar = 2131297299;
        public static final int view_pager = 2131297337;
        public static final int mev_hum_view_first_seekbar_layout = 2131296849;
        public static final int mev_temp_view_first_seekbar_title = 2131296855;
        public static final int text = 2131297246;
        public static final int abc_Switch = 2131296276;
        public static final int toolbar_settings_button = 2131297302;
        public static final int mev_hum_view_first_seekbar_title = 2131296850;
        public static final int seekbar_layout = 2131297110;
        public static final int mev_temp_view_second_seekbar_title = 2131296859;
        public static final int mev_temp_view_first_seekbar_layout = 2131296854;
        public static final int pax_toolbar_top = 2131296983;
        public static final int info_icon = 2131296742;
        public static final int device_status = 2131296562;
        public static final int add_slot_fab = 2131296345;
        public static final int image_view = 2131296738;
        public static final int item_selector = 2131296762;
        public static final int mev_co2_view_first_seekbar = 2131296839;
        public static final int ls2_mode = 2131296808;
        public static final int mev_hum_view_first_seekbar = 2131296848;
        public static final int days_values = 2131296507;
        public static final int mev_co2_view_first_seekbar_value = 2131296842;
        public static final int first_seekbar_title = 2131296657;
        public static final int mev_co2_view_second_seekbar_value = 2131296846;
        public static final int progress_bar = 2131297012;
        public static final int apply_text = 2131296363;
        public static final int toolbar_button = 2131297300;
        public static final int text3 = 2131297248;
        public static final int item_image = 2131296758;
        public static final int high_action_mode = 2131296711;
        public static final int content_layout = 2131296477;
        public static final int status_icon = 2131297192;
        public static final int first_seekbar = 2131296655;
        public static final int mev_co2_view_first_seekbar_layout = 2131296840;
        public static final int fw_version = 2131296673;
        public static final int mev_temp_view_first_seekbar_value = 2131296856;
        public static final int warning_devices_view = 2131297345;
        public static final int warn_title = 2131297344;
        public static final int device_name = 2131296534;
        public static final int mev_co2_view_second_seekbar_title = 2131296845;
        public static final int silent_hours_details_view = 2131297144;
        public static final int mev_temp_view_first_seekbar = 2131296853;
        public static final int first_seekbar_layout = 2131296656;
        public static final int level_2 = 2131296779;
        public static final int apply_image = 2131296362;
        public static final int time = 2131297279;
        public static final int low_temp_fan_mode_layout = 2131296803;
        public static final int mev_temp_view_second_seekbar_layout = 2131296858;
        public static final int imageView2 = 2131296734;
        public static final int mev_co2_view_second_seekbar = 2131296843;
        public static final int high_fan_speed_mode = 2131296712;
        public static final int mev_temp_view = 2131296852;
        public static final int level_3 = 2131296780;
        public static final int right_icon = 2131297046;
        public static final int high_threshold_value = 2131296717;
        public static final int btn_save = 2131296394;
        public static final int low_action_mode = 2131296799;
        public static final int mev_hum_view = 2131296847;
        public static final int ls1ls2_mode = 2131296807;
        public static final int c02Value = 2131296403;
        public static final int tab_layout = 2131297224;
        public static final int days_layout = 2131296506;
        public static final int progress_value = 2131297017;
        public static final int result_msg = 2131297040;
        public static final int co2Switch = 2131296453;
        public static final int high_temp_fan_mode_layout = 2131296715;
        public static final int progress_layout = 2131297015;
        public static final int result_layout = 2131297039;
        public static final int purge = 2131297018;
        public static final int ls1_mode = 2131296806;
        public static final int ambient_rise = 2131296354;
        public static final int co2Caliber = 2131296449;
        public static final int option_select_content_frame = 2131296956;
        public static final int normal = 2131296940;
        public static final int seekBar_fan_speed4 = 2131297104;
        public static final int mev_temp_view_second_seekbar = 2131296857;
        public static final int co2CaliberSlider = 2131296450;
        public static final int duration_view = 2131296582;
        public static final int boost = 2131296382;
        public static final int option_select_recyclerView = 2131296960;
        public static final int co2CaliberSliderVal = 2131296452;
        public static final int mev_temp_view_second_seekbar_value = 2131296860;
        public static final int rapid_rise = 2131297022;
        public static final int days = 2131296504;
        public static final int ok_btn = 2131296950;
        public static final int master_device_view = 2131296812;
        public static final int fanstatusImg = 2131296648;
        public static final int save_btn = 2131297064;
        public static final int rise_layout = 2131297048;
        public static final int fan_speed_level1 = 2131296630;
        public static final int seekBar_fan_speed1 = 2131297101;
        public static final int container = 2131296474;
        public static final int activityContent = 2131296339;
        public static final int device_info = 2131296531;
        public static final int fan_speed_value3 = 2131296644;
        public static final int asc_enable = 2131296366;
        public static final int mev_hum_view_first_seekbar_value = 2131296851;
        public static final int high_threshold_seekbar = 2131296716;
        public static final int fan_speed_value2 = 2131296643;
        public static final int rpm = 2131297053;
        public static final int level_4 = 2131296781;
        public static final int option_select_view = 2131296961;
        public static final int item_value = 2131296764;
        public static final int fan_speed_value4 = 2131296645;
        public static final int textView3 = 2131297256;
        public static final int mev_co2_view_first_seekbar_title = 2131296841;
        public static final int low_threshold_value = 2131296805;
        public static final int start_hour_picker = 2131297189;
        public static final int seekBar_fan_speed2 = 2131297102;
        public static final int title = 2131297295;
        public static final int end_hour_picker = 2131296597;
        public static final int textView2 = 2131297255;
        public static final int device_icon = 2131296530;
        public static final int low_io_action_text = 2131296801;
        public static final int image = 2131296732;
        public static final int fan_speed_level3 = 2131296632;
        public static final int weekday_view = 2131297347;
        public static final int low_threshold_seekbar = 2131296804;
        public static final int option_info_icon = 2131296955;
        public static final int result_title = 2131297041;
        public static final int option_select_item_name = 2131296958;
        public static final int high_io_action_text = 2131296713;
        public static final int apply_btn = 2131296361;
        public static final int fan_speed_level4 = 2131296633;
        public static final int low = 2131296798;
        public static final int option_select_item_image = 2131296957;
        public static final int icon = 2131296726;
        public static final int option_select_item_selector = 2131296959;
        public static final int fan_speed_level2 = 2131296631;
        public static final int co2CaliberSliderLayout = 2131296451;
        public static final int mev_co2_view = 2131296838;
        public static final int fan_speed_value1 = 2131296642;
        public static final int low_fan_speed_mode = 2131296800;
        public static final int scrollView = 2131297077;
        public static final int rootView = 2131297049;
        public static final int first_seekbar_value = 2131296658;
        public static final int level_1 = 2131296778;
        public static final int seekBar_fan_speed3 = 2131297103;

        private id() {
        }
    }

    public static final class drawable {
        public static final int mev_fan_item_selector = 2131231060;
        public static final int fw_update_round_btn = 2131230897;
        public static final int ic_arrow_back_black_24dp = 2131230910;
        public static final int ic_zirconia_alarm = 2131230950;
        public static final int mev_round_button_default = 2131231062;
        public static final int round_progressbar = 2131231100;
        public static final int ic_zirconia_settings = 2131231012;
        public static final int ic_mev_firmware_update = 2131230931;
        public static final int ic_zirconia_co2_cloud = 2131230965;
        public static final int ic_zirconia_no_co2 = 2131231003;
        public static final int ic_zirconia_fw_upload = 2131230989;
        public static final int ic_mev_fan = 2131230930;
        public static final int save_btn_bg = 2131231101;
        public static final int ic_zirconia_external_temperature = 2131230974;
        public static final int ic_zirconia_firmware_update = 2131230985;
        public static final int device_item_bg_round = 2131230885;
        public static final int ic_zirconia_fw_applying = 2131230986;
        public static final int ic_mev_ls = 2131230933;
        public static final int ic_mev_bell = 2131230928;
        public static final int live_switch_icon = 2131231039;
        public static final int ic_zirconia_humidity = 2131230993;
        public static final int ic_zirconia_sad_face = 2131231011;
        public static final int ic_mev_rename_device = 2131230934;
        public static final int ic_mev_user_override = 2131230936;
        public static final int ic_zirconia_warning = 2131231025;
        public static final int ic_mev_device = 2131230929;
        public static final int ic_zirconia_smiley_face = 2131231020;
        public static final int ic_zirconia_fw_ok = 2131230988;
        public static final int mev_round_button_selected = 2131231063;
        public static final int mev_icon_dark = 2131231061;
        public static final int ic_zirconia_fw_loading = 2131230987;
        public static final int ic_settings = 2131230946;
        public static final int ic_mev_io_functions = 2131230932;
        public static final int ic_arrow_right = 2131230911;
        public static final int ic_mev_silent_hours = 2131230935;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int mev_advance_setting = 2131493028;
        public static final int mev_settings_option_select_view_adapter_item = 2131493047;
        public static final int settings_activity = 2131493123;
        public static final int option_select_view = 2131493103;
        public static final int mev_override_duration_activity = 2131493043;
        public static final int firmware_update_status_activity = 2131492967;
        public static final int mev_ls_action_activity = 2131493042;
        public static final int mev_settings_activity = 2131493044;
        public static final int mev_detail_view = 2131493034;
        public static final int mev_firmware_status_activity = 2131493038;
        public static final int settings_option_select_view = 2131493124;
        public static final int device_number = 2131492940;
        public static final int mev_advance_setting_view = 2131493029;
        public static final int mev_warning_info_item = 2131493053;
        public static final int mev_co2_view = 2131493032;
        public static final int mev_settings_list_adapter = 2131493045;
        public static final int mev_activity = 2131493026;
        public static final int mev_analogue_input_tab = 2131493031;
        public static final int mev_day_picker_activity = 2131493033;
        public static final int mev_io_function_activity = 2131493041;
        public static final int mev_silent_hours_activity = 2131493048;
        public static final int mev_threshold_settings_activity = 2131493051;
        public static final int mev_fan_speed = 2131493037;
        public static final int list_view_item = 2131493006;
        public static final int mev_temp_view = 2131493050;
        public static final int mev_settings_option_select_view = 2131493046;
        public static final int toolbar = 2131493153;
        public static final int fan_speed_settings_activity = 2131492959;
        public static final int mev_home_screen_activity = 2131493039;
        public static final int mev_hum_view = 2131493040;
        public static final int fw_info_item = 2131492993;
        public static final int mev_edit_silent_hours_details_activity = 2131493036;
        public static final int option_select_view_item = 2131493104;
        public static final int mev_warning_activity = 2131493052;
        public static final int mev_activity_base = 2131493027;
        public static final int mev_silent_hours_view_item = 2131493049;
        public static final int mev_digital_analogue_tab = 2131493035;
        public static final int mev_advance_settings_item = 2131493030;
        public static final int settings_option_select_view_adapter_item = 2131493125;

        private layout() {
        }
    }

    public static final class style {
        public static final int ActionBarTheme = 2131886080;
        public static final int AppTheme_ListItem = 2131886099;
        public static final int AppTheme_Widget = 2131886101;

        private style() {
        }
    }

    public static final class styleable {
        public static final int TimerView_circleColor = 0;
        public static final int[] TimerView = {R.attr.circleColor};

        private styleable() {
        }
    }
}
