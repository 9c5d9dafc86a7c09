package com.component.zirconia;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int slide_bottom_to_top = 2130837540;
        public static final int slide_left_to_right = 2130837542;
        public static final int slide_right_to_left = 2130837543;
        public static final int view_appearance = 2130837545;

        private anim() {
        }
    }

    public static final class array {
        public static final int connection_options_array = 2130903040;
        public static final int custom_vent_icon_path_array = 2130903041;
        public static final int general_view_icon_path_array = 2130903046;
        public static final int settings_view_icon_path_array = 2130903051;
        public static final int weekdays_array = 2130903053;
        public static final int weekdays_short_array = 2130903054;
        public static final int wifi_connection_settings_icon_path_array = 2130903055;

        private array() {
        }
    }

    public static final class attr {
        public static final int circleColor = 2130772146;

        private attr() {
        }
    }

    public static final class color {
        public static final int alt_background = 2131099676;
        public static final int black = 2131099684;
        public static final int colorPrimaryDark = 2131099706;
        public static final int colorStatusBar = 2131099710;
        public static final int common_background = 2131099711;
        public static final int device_title_color = 2131099764;
        public static final int device_view_background = 2131099765;
        public static final int fragment_bg = 2131099789;
        public static final int text_color_primary = 2131100323;
        public static final int text_view_background = 2131100324;
        public static final int toolbar_background = 2131100326;
        public static final int toolbar_background_border = 2131100327;
        public static final int zone_item_bg_round_color = 2131100340;
        public static final int colorPrimary = 2131099705;
        public static final int primary_image_bg = 2131100285;
        public static final int global_tint_color = 2131099790;
        public static final int dialog_btn_text_color = 2131099767;
        public static final int dialog_btn_bg = 2131099766;
        public static final int green = 2131099792;
        public static final int yellow = 2131100339;
        public static final int orange = 2131100279;
        public static final int red = 2131100298;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int default_icon_size = 2131165295;
        public static final int default_item_height = 2131165296;
        public static final int device_item_icon_size = 2131165346;
        public static final int device_status_icon_size = 2131165356;
        public static final int large_text_size = 2131165396;
        public static final int profile_item_icon_size = 2131165847;
        public static final int profile_item_margin = 2131165848;
        public static final int recycler_device_item_button_padding = 2131165849;
        public static final int recycler_device_item_device_icon_size = 2131165850;
        public static final int recycler_device_item_horizontal_margin = 2131165851;
        public static final int recycler_device_item_info_margin_start = 2131165852;
        public static final int recycler_device_item_padding = 2131165853;
        public static final int recycler_device_item_status_icon_size = 2131165854;
        public static final int recycler_device_item_vertical_margin = 2131165855;
        public static final int recycler_view_clip_padding_top = 2131165856;
        public static final int text_size_normal = 2131165885;
        public static final int volution_button_text_size = 2131165897;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int circle_device_selector = 2131230851;
        public static final int circle_gray = 2131230852;
        public static final int circle_red = 2131230853;
        public static final int color_transition = 2131230855;
        public static final int device_item_bg_round = 2131230885;
        public static final int device_item_bg_round_green = 2131230886;
        public static final int device_item_bg_round_orange = 2131230887;
        public static final int device_item_bg_round_red = 2131230888;
        public static final int fw_update_round_btn = 2131230897;
        public static final int ic_arrow_right = 2131230911;
        public static final int ic_device_online = 2131230916;
        public static final int ic_search_device = 2131230945;
        public static final int ic_zirconia_advanced = 2131230949;
        public static final int ic_zirconia_calendar_red = 2131230958;
        public static final int ic_zirconia_clock_red = 2131230964;
        public static final int ic_zirconia_custom_vent_profile = 2131230966;
        public static final int ic_zirconia_data_monitor = 2131230967;
        public static final int ic_zirconia_deviceview = 2131230972;
        public static final int ic_zirconia_factory_reset = 2131230976;
        public static final int ic_zirconia_fan = 2131230977;
        public static final int ic_zirconia_fan_red = 2131230978;
        public static final int ic_zirconia_fan_speed = 2131230979;
        public static final int ic_zirconia_fast_forward_boost = 2131230981;
        public static final int ic_zirconia_fcu_connection = 2131230982;
        public static final int ic_zirconia_fill = 2131230983;
        public static final int ic_zirconia_filter_manager = 2131230984;
        public static final int ic_zirconia_firmware_update = 2131230985;
        public static final int ic_zirconia_global_pause_boost = 2131230990;
        public static final int ic_zirconia_maintenance_manager = 2131230997;
        public static final int ic_zirconia_master_device = 2131230998;
        public static final int ic_zirconia_mzcu = 2131231001;
        public static final int ic_zirconia_mzcu_connection = 2131231002;
        public static final int ic_zirconia_no_co2 = 2131231003;
        public static final int ic_zirconia_pause = 2131231004;
        public static final int ic_zirconia_radio_performance = 2131231005;
        public static final int ic_zirconia_rename_device = 2131231006;
        public static final int ic_zirconia_reset = 2131231008;
        public static final int ic_zirconia_shutdown = 2131231013;
        public static final int ic_zirconia_ventilation_mode_red = 2131231024;
        public static final int ic_zirconia_wifi = 2131231026;
        public static final int ic_zirconia_wifi_lock = 2131231027;
        public static final int ic_zirconia_wifi_open = 2131231028;
        public static final int ic_zirconia_wifi_setup = 2131231029;
        public static final int ic_zirconia_winter_mode = 2131231030;
        public static final int ic_zirconia_zoneview = 2131231031;
        public static final int line_bg = 2131231034;
        public static final int list_item_default = 2131231035;
        public static final int list_item_default_selector = 2131231036;
        public static final int round_button = 2131231098;
        public static final int round_progressbar = 2131231100;
        public static final int save_btn_bg = 2131231101;
        public static final int search_end_color = 2131231102;
        public static final int search_start_color = 2131231103;
        public static final int tab_indicator_default = 2131231119;
        public static final int tab_indicator_selected = 2131231120;
        public static final int tab_selector = 2131231127;
        public static final int timer_view_background = 2131231131;
        public static final int vent_item_default = 2131231137;
        public static final int vent_item_selected = 2131231138;
        public static final int vent_profile_item_selector = 2131231139;
        public static final int zone_item_bg_round = 2131231146;
        public static final int zone_item_data_bg_round = 2131231147;
        public static final int zone_text_view_item_bg_round = 2131231148;
        public static final int zone_text_view_item_bg_round_red = 2131231149;
        public static final int ic_info = 2131230919;
        public static final int ic_settings = 2131230946;
        public static final int ic_zirconia_device_fan = 2131230969;
        public static final int ic_zirconia_device_fcu_twin = 2131230970;
        public static final int ic_zirconia_device_mzcu = 2131230971;
        public static final int ic_zirconia_default = 2131230968;
        public static final int ic_zirconia_extract_fan = 2131230975;
        public static final int ic_zirconia_heat_recovery_fan = 2131230991;
        public static final int ic_zirconia_supply_fan = 2131231022;
        public static final int ic_zirconia_ventilation_mode = 2131231023;
        public static final int ic_zirconia_rs485 = 2131231010;
        public static final int ic_zirconia_check = 2131230962;
        public static final int ic_zirconia_fw_applying = 2131230986;
        public static final int ic_zirconia_fw_ok = 2131230988;
        public static final int ic_zirconia_fw_upload = 2131230989;
        public static final int ic_zirconia_fw_loading = 2131230987;
        public static final int ic_zirconia_warning = 2131231025;
        public static final int ic_zirconia_error = 2131230973;
        public static final int ic_zirconia_signal_strength0 = 2131231014;
        public static final int ic_zirconia_signal_strength1 = 2131231015;
        public static final int ic_zirconia_signal_strength2 = 2131231016;
        public static final int ic_zirconia_signal_strength3 = 2131231017;
        public static final int ic_zirconia_signal_strength4 = 2131231018;
        public static final int ic_zirconia_router = 2131231009;
        public static final int ic_zirconia_access_point = 2131230948;
        public static final int ic_zirconia_repeater = 2131231007;
        public static final int ic_zirconia_message_no_notification = 2131230999;
        public static final int ic_zirconia_message_notification = 2131231000;
        public static final int ic_zirconia_battery_empty = 2131230953;
        public static final int ic_zirconia_battery_green = 2131230954;
        public static final int ic_zirconia_battery_orange = 2131230955;
        public static final int ic_zirconia_battery_yellow = 2131230957;
        public static final int ic_zirconia_battery_red = 2131230956;
        public static final int ic_zirconia_alarm = 2131230950;
        public static final int ic_zirconia_fan_stop = 2131230980;
        public static final int ic_zirconia_co2_cloud = 2131230965;
        public static final int ic_zirconia_children_room = 2131230963;
        public static final int ic_zirconia_kitchen = 2131230995;
        public static final int ic_zirconia_bathroom = 2131230952;
        public static final int ic_zirconia_living_room = 2131230996;
        public static final int ic_zirconia_cellar_heat_recovery = 2131230960;
        public static final int ic_zirconia_cellar_ventilation = 2131230961;
        public static final int ic_zirconia_humidity = 2131230993;
        public static final int ic_zirconia_holiday = 2131230992;
        public static final int ic_zirconia_interior = 2131230994;
        public static final int ic_zirconia_cancel = 2131230959;
        public static final int ic_zirconia_smiley_face = 2131231020;
        public static final int ic_zirconia_sad_face = 2131231011;
        public static final int ic_zirconia_average_face = 2131230951;
        public static final int ic_zirconia_sleeping_room = 2131231019;
        public static final int ic_zirconia_summer_mode = 2131231021;
        public static final int ic_zirconia_external_temperature = 2131230974;
        public static final int ic_arrow_back_black_24dp = 2131230910;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_ap_configuration = 2131296313;
        public static final int action_change_zone_name = 2131296321;
        public static final int action_co2 = 2131296322;
        public static final int action_home_network_configuration = 2131296326;
        public static final int action_humidity = 2131296327;
        public static final int action_reset = 2131296334;
        public static final int activityContent = 2131296339;
        public static final int add_slot_fab = 2131296345;
        public static final int ap_setup_complete_layout = 2131296357;
        public static final int apply_btn = 2131296361;
        public static final int apply_image = 2131296362;
        public static final int apply_text = 2131296363;
        public static final int boost = 2131296382;
        public static final int boost_layout = 2131296386;
        public static final int bottom_line = 2131296392;
        public static final int buttons = 2131296399;
        public static final int calendar_image = 2131296404;
        public static final int calendar_layout = 2131296405;
        public static final int calendar_value = 2131296406;
        public static final int cancel = 2131296416;
        public static final int change_device_name = 2131296430;
        public static final int change_fan_polarity = 2131296431;
        public static final int change_fan_polarity_image = 2131296432;
        public static final int co2_image = 2131296454;
        public static final int co2_value = 2131296455;
        public static final int config_details_btn = 2131296462;
        public static final int connect_btn = 2131296466;
        public static final int container = 2131296474;
        public static final int content = 2131296475;
        public static final int content_layout = 2131296477;
        public static final int data_monitor_view = 2131296502;
        public static final int days = 2131296504;
        public static final int device_icon = 2131296530;
        public static final int device_info = 2131296531;
        public static final int device_info_layout = 2131296532;
        public static final int device_info_view = 2131296533;
        public static final int device_name = 2131296534;
        public static final int device_radio_info = 2131296536;
        public static final int device_signal_strength_value = 2131296561;
        public static final int device_status = 2131296562;
        public static final int device_sub_info = 2131296563;
        public static final int dialog_imageview = 2131296565;
        public static final int enable_repeater_option = 2131296590;
        public static final int error_layout = 2131296601;
        public static final int fan_boost_value = 2131296621;
        public static final int fan_data_layout = 2131296622;
        public static final int fan_image = 2131296623;
        public static final int fan_pause_value = 2131296625;
        public static final int fan_speed_layout = 2131296629;
        public static final int fan_speed_level1 = 2131296630;
        public static final int fan_speed_level2 = 2131296631;
        public static final int fan_speed_level3 = 2131296632;
        public static final int fan_speed_level4 = 2131296633;
        public static final int fan_speed_title = 2131296640;
        public static final int fan_speed_value = 2131296641;
        public static final int fan_speed_value1 = 2131296642;
        public static final int fan_speed_value2 = 2131296643;
        public static final int fan_speed_value3 = 2131296644;
        public static final int fan_speed_value4 = 2131296645;
        public static final int fill_layout = 2131296651;
        public static final int fw_devices_view = 2131296672;
        public static final int fw_version = 2131296673;
        public static final int global_boost = 2131296676;
        public static final int global_message = 2131296677;
        public static final int global_pause = 2131296678;
        public static final int global_play = 2131296679;
        public static final int global_shutdown = 2131296680;
        public static final int global_temperature = 2131296681;
        public static final int global_warning = 2131296682;
        public static final int headerView = 2131296690;
        public static final int hide_pswd_btn = 2131296709;
        public static final int home_network_connection_layout = 2131296720;
        public static final int home_screen_select_view = 2131296721;
        public static final int humidity_image = 2131296724;
        public static final int humidity_value = 2131296725;
        public static final int icon = 2131296726;
        public static final int image = 2131296732;
        public static final int image_item = 2131296737;
        public static final int image_view = 2131296738;
        public static final int info_icon = 2131296742;
        public static final int interval_disabled_msg = 2131296748;
        public static final int ip_address = 2131296751;
        public static final int item_image = 2131296758;
        public static final int item_name = 2131296760;
        public static final int item_selector = 2131296762;
        public static final int layout = 2131296773;
        public static final int level = 2131296777;
        public static final int level_1 = 2131296778;
        public static final int level_2 = 2131296779;
        public static final int level_3 = 2131296780;
        public static final int level_4 = 2131296781;
        public static final int level_layout = 2131296782;
        public static final int level_value = 2131296786;
        public static final int master_device_esp_view = 2131296810;
        public static final int master_device_stm_view = 2131296811;
        public static final int master_device_view = 2131296812;
        public static final int master_signal_strength_value = 2131296813;
        public static final int master_title = 2131296814;
        public static final int mode = 2131296863;
        public static final int mode_icon = 2131296870;
        public static final int mode_icon_layout = 2131296871;
        public static final int mode_image = 2131296872;
        public static final int mode_layout = 2131296873;
        public static final int mode_title = 2131296874;
        public static final int mode_value = 2131296875;
        public static final int network_name = 2131296923;
        public static final int network_searching_layout = 2131296924;
        public static final int network_selection_view = 2131296925;
        public static final int network_setup_complete_layout = 2131296926;
        public static final int no_fcu_msg = 2131296931;
        public static final int number_picker = 2131296947;
        public static final int ok_btn = 2131296950;
        public static final int option_info_icon = 2131296955;
        public static final int option_select_content_frame = 2131296956;
        public static final int option_select_item_image = 2131296957;
        public static final int option_select_item_name = 2131296958;
        public static final int option_select_item_selector = 2131296959;
        public static final int option_select_recyclerView = 2131296960;
        public static final int option_select_view = 2131296961;
        public static final int password_edit_text = 2131296974;
        public static final int password_layout = 2131296975;
        public static final int pause = 2131296979;
        public static final int pause_layout = 2131296980;
        public static final int pax_toolbar_top = 2131296983;
        public static final int play = 2131296988;
        public static final int progress_bar = 2131297012;
        public static final int progress_layout = 2131297015;
        public static final int progress_value = 2131297017;
        public static final int radio_performance_layout = 2131297020;
        public static final int radio_performance_view = 2131297021;
        public static final int read_status = 2131297025;
        public static final int recyclerView = 2131297029;
        public static final int repeater_icon = 2131297034;
        public static final int repeater_progress_bar = 2131297035;
        public static final int repeater_setup_layout = 2131297036;
        public static final int repeater_setup_text = 2131297037;
        public static final int reset_btn = 2131297038;
        public static final int result_layout = 2131297039;
        public static final int result_msg = 2131297040;
        public static final int result_title = 2131297041;
        public static final int rootView = 2131297049;
        public static final int root_layout = 2131297050;
        public static final int rs_layout = 2131297054;
        public static final int save = 2131297062;
        public static final int save_btn = 2131297064;
        public static final int scrollView = 2131297077;
        public static final int search_icon = 2131297086;
        public static final int search_repeater = 2131297089;
        public static final int search_repeater_text = 2131297090;
        public static final int seekBar_fan_boost = 2131297097;
        public static final int seekBar_fan_level = 2131297098;
        public static final int seekBar_fan_pause = 2131297099;
        public static final int seekBar_fan_speed = 2131297100;
        public static final int seekBar_fan_speed1 = 2131297101;
        public static final int seekBar_fan_speed2 = 2131297102;
        public static final int seekBar_fan_speed3 = 2131297103;
        public static final int seekBar_fan_speed4 = 2131297104;
        public static final int seekBar_ventilation_time = 2131297105;
        public static final int send_apply = 2131297117;
        public static final int send_body = 2131297118;
        public static final int send_header = 2131297119;
        public static final int setup_text = 2131297131;
        public static final int signal_strength = 2131297140;
        public static final int signal_strength_image = 2131297141;
        public static final int signal_strength_layout = 2131297142;
        public static final int slave_device_title = 2131297150;
        public static final int slave_device_view = 2131297151;
        public static final int slave_header = 2131297152;
        public static final int ssid_edit_text = 2131297171;
        public static final int ssid_password_layout = 2131297172;
        public static final int status_icon = 2131297192;
        public static final int status_logs = 2131297193;
        public static final int swipeRefreshLayout = 2131297213;
        public static final int swipe_refresh_layout = 2131297214;
        public static final int tab_dots = 2131297223;
        public static final int tab_layout = 2131297224;
        public static final int temperature_image = 2131297239;
        public static final int temperature_layout = 2131297240;
        public static final int temperature_value = 2131297241;
        public static final int text = 2131297246;
        public static final int text_item = 2131297264;
        public static final int threshold_end_value = 2131297273;
        public static final int threshold_seekbar_value = 2131297275;
        public static final int threshold_start_value = 2131297276;
        public static final int threshold_value = 2131297277;
        public static final int time = 2131297279;
        public static final int time_value = 2131297290;
        public static final int timer = 2131297291;
        public static final int timer_image = 2131297292;
        public static final int timer_layout = 2131297293;
        public static final int timer_value = 2131297294;
        public static final int title = 2131297295;
        public static final int toolbar = 2131297299;
        public static final int toolbar_button = 2131297300;
        public static final int toolbar_settings_button = 2131297302;
        public static final int top_line = 2131297308;
        public static final int total_hours = 2131297309;
        public static final int vent_mode_image = 2131297327;
        public static final int vent_mode_title = 2131297328;
        public static final int vent_profile_details_view = 2131297329;
        public static final int vent_profile_view = 2131297330;
        public static final int vent_time_layout = 2131297331;
        public static final int vent_time_value = 2131297332;
        public static final int view_card = 2131297335;
        public static final int view_pager = 2131297337;
        public static final int warn_title = 2131297344;
        public static final int warning_devices_view = 2131297345;
        public static final int weekday_view = 2131297347;
        public static final int wifi_option_select_view = 2131297358;
        public static final int zone_mode_icon = 2131297364;
        public static final int zone_number = 2131297365;
        public static final int zone_spinner = 2131297366;
        public static final int zone_spinner_layout = 2131297367;
        public static final int zone_title = 2131297368;
        public static final int zone_view_pager = 2131297369;
        public static final int advSearchText = 2131297371;
        public static final int swipe_container = 2131297372;
        public static final int no_active_fcu_msg = 2131297373;
        public static final int header_dev_name = 2131297374;
        public static final int device_view_item_spinner_relay_map_text = 2131297375;
        public static final int device_view_pull_to_refresh = 2131297376;
        public static final int viewRadioPerformance = 2131297377;
        public static final int radioViewPerformance = 2131297378;
        public static final int repeaterSetupText = 2131297379;
        public static final int repeaterSetupLayout = 2131297380;
        public static final int repeaterProgressBar = 2131297381;
        public static final int options_select_view = 2131297382;
        public static final int weekdays_list_view = 2131297383;
        public static final int home_screen_element_grid = 2131297384;
        public static final int image_view_mode = 2131297385;
        public static final int zone_mode = 2131297386;
        public static final int data_monitor_item_device_icon = 2131297387;
        public static final int data_monitor_item_device_name = 2131297388;
        public static final int data_monitor_item_hours = 2131297389;
        public static final int device_info_image_item = 2131297390;
        public static final int device_info_text_item = 2131297391;
        public static final int name = 2131296915;
        public static final int row_selector = 2131297392;
        public static final int selector = 2131297393;
        public static final int custom_ventilation_view = 2131297394;
        public static final int vent_profile_time = 2131297395;
        public static final int vent_profile_level = 2131297396;
        public static final int active_period = 2131297397;
        public static final int warning_device_info_view = 2131297398;
        public static final int warning_device_name = 2131297399;
        public static final int warning_status = 2131297400;
        public static final int deviceIcon = 2131297401;

        private id() {
        }
    }

    public static final class layout {
        public static final int ap_configuration_activity = 2131492904;
        public static final int data_monitor_activity = 2131492914;
        public static final int data_monitor_item = 2131492915;
        public static final int device_info_activity = 2131492934;
        public static final int device_info_button_item = 2131492935;
        public static final int device_info_combined_item = 2131492936;
        public static final int device_info_image_item = 2131492937;
        public static final int device_info_text_item = 2131492938;
        public static final int device_list_select_view = 2131492939;
        public static final int device_number = 2131492940;
        public static final int device_view_activity = 2131492949;
        public static final int device_view_item = 2131492950;
        public static final int edit_vent_profile_details_activity = 2131492957;
        public static final int fan_data_layout = 2131492958;
        public static final int fan_speed_settings_activity = 2131492959;
        public static final int filter_maintenance_activity = 2131492965;
        public static final int firmware_status_activity = 2131492966;
        public static final int firmware_update_status_activity = 2131492967;
        public static final int firmware_update_status_activity_debug = 2131492968;
        public static final int fragment_bottom_sheet_dialog = 2131492969;
        public static final int fw_info_item = 2131492993;
        public static final int global_pause_boost_activity = 2131492994;
        public static final int header = 2131492995;
        public static final int home_network_configuration_activity = 2131492997;
        public static final int home_network_connection_activity = 2131492998;
        public static final int home_screen_view_adapter_item = 2131492999;
        public static final int identify_device_layout = 2131493003;
        public static final int list_view_item = 2131493006;
        public static final int radio_performance_activity = 2131493111;
        public static final int radio_performance_item = 2131493112;
        public static final int select_ventilation_mode_dialog = 2131493118;
        public static final int settings_activity = 2131493123;
        public static final int settings_option_select_view = 2131493124;
        public static final int settings_option_select_view_adapter_item = 2131493125;
        public static final int vent_mode_item = 2131493155;
        public static final int vent_profile_activity = 2131493156;
        public static final int vent_profile_day_picker = 2131493157;
        public static final int vent_profile_details_activity = 2131493158;
        public static final int vent_profile_details_view_item = 2131493159;
        public static final int vent_profile_view_item = 2131493160;
        public static final int ventilation_mode_dialog = 2131493161;
        public static final int warning_activity = 2131493170;
        public static final int warning_info_item = 2131493171;
        public static final int wifi_device_info_activity = 2131493172;
        public static final int wifi_settings_activity = 2131493173;
        public static final int zirconia_activity_base = 2131493174;
        public static final int zirconia_select_option_activity = 2131493175;
        public static final int zone_card_item = 2131493176;
        public static final int zone_details_activity = 2131493177;
        public static final int zone_threshold_settings_activity = 2131493178;
        public static final int zone_view_activity = 2131493179;
        public static final int toolbar = 2131493153;

        private layout() {
        }
    }

    public static final class menu {
        public static final int settings_menu = 2131558404;
        public static final int wifi_device_settings_menu = 2131558406;

        private menu() {
        }
    }

    public static final class string {
        public static final int BatteryLevelItem = 2131820549;
        public static final int ChangeFanPolarity = 2131820551;
        public static final int Co2ValueItem = 2131820554;
        public static final int DataMonitorNoFcuAvailable = 2131820557;
        public static final int FanSpeedValue = 2131820562;
        public static final int FirmwareUpdateMsg = 2131820563;
        public static final int FirmwareUpdateReattemptMsg = 2131820564;
        public static final int FriWeekdays = 2131820565;
        public static final int FridayWeekdays = 2131820566;
        public static final int LabelAdvanceSettingsView = 2131820568;
        public static final int LabelDeviceView = 2131820581;
        public static final int LabelSoftwareUpdate = 2131820597;
        public static final int LabelSoftwareVersion = 2131820598;
        public static final int LabelVentilationProfile = 2131820600;
        public static final int LabelVentilationTimeSelection = 2131820601;
        public static final int LabelVersion = 2131820602;
        public static final int LabelZone = 2131820603;
        public static final int LabelZoneRunTime = 2131820604;
        public static final int LabelZoneView = 2131820605;
        public static final int LabelcurrentSpeed = 2131820607;
        public static final int MonWeekdays = 2131820621;
        public static final int MondayWeekdays = 2131820622;
        public static final int SatWeekdays = 2131820630;
        public static final int SaturdayWeekdays = 2131820631;
        public static final int Save = 2131820632;
        public static final int SunWeekdays = 2131820639;
        public static final int SundayWeekdays = 2131820640;
        public static final int SystemClockUpdated = 2131820641;
        public static final int TextAddExtTemeprature = 2131820642;
        public static final int TextApp = 2131820643;
        public static final int TextBathroom = 2131820645;
        public static final int TextBoost = 2131820646;
        public static final int TextBoostPauseSettingsUpdated = 2131820647;
        public static final int TextCO2 = 2131820648;
        public static final int TextCancelVentilationMode = 2131820649;
        public static final int TextCarbonErrorNotification = 2131820650;
        public static final int TextCellarHeatRecovery = 2131820651;
        public static final int TextCellarVentilation = 2131820652;
        public static final int TextChangeDeviceName = 2131820653;
        public static final int TextChildrenRoom = 2131820654;
        public static final int TextConfirm = 2131820655;
        public static final int TextDataMonitor = 2131820656;
        public static final int TextDaySelection = 2131820657;
        public static final int TextDaySelectionWarning = 2131820658;
        public static final int TextDefault = 2131820659;
        public static final int TextDeleteMaster = 2131820660;
        public static final int TextDevice = 2131820661;
        public static final int TextDeviceBatteryCriticalNotification = 2131820662;
        public static final int TextDeviceBatteryLowNotification = 2131820663;
        public static final int TextDeviceLost = 2131820664;
        public static final int TextDeviceLostNotification = 2131820665;
        public static final int TextDeviceOffline = 2131820666;
        public static final int TextDeviceOfflineNotification = 2131820667;
        public static final int TextDeviceOnline = 2131820668;
        public static final int TextDeviceOnlineNotification = 2131820669;
        public static final int TextDeviceStatusFilterReplaceDue = 2131820670;
        public static final int TextDeviceStatusFilterReplaceTimeout = 2131820671;
        public static final int TextDeviceStatusMaintenanceDue = 2131820672;
        public static final int TextDeviceStatusMaintenanceTimeout = 2131820673;
        public static final int TextDeviceStatusTimeNotSet = 2131820674;
        public static final int TextDevicename = 2131820675;
        public static final int TextDisableRepeaterConfirmation = 2131820676;
        public static final int TextDisableTimer = 2131820677;
        public static final int TextDurationHr = 2131820678;
        public static final int TextESPFirmwareVersion = 2131820679;
        public static final int TextEnterDeviceName = 2131820680;
        public static final int TextEnterZoneName = 2131820681;
        public static final int TextErrOops = 2131820682;
        public static final int TextExtTemeprature = 2131820684;
        public static final int TextFCU = 2131820686;
        public static final int TextFanSpeedSettingsUpdated = 2131820687;
        public static final int TextFilterReplacementDisable = 2131820688;
        public static final int TextFirmwareAlertDuringUpdate = 2131820690;
        public static final int TextFirmwareAlertDuringUpdateMsg = 2131820691;
        public static final int TextFirmwareTransferCompleted = 2131820692;
        public static final int TextFirmwareTransferCompletedMaster = 2131820693;
        public static final int TextFirmwareUpdate = 2131820694;
        public static final int TextFirmwareUpdateApplyButtonNotification = 2131820695;
        public static final int TextFirmwareUpdateCompleteMsg = 2131820696;
        public static final int TextFirmwareUpdateFailErrorMsg = 2131820697;
        public static final int TextFirmwareUpdateFailMsg = 2131820698;
        public static final int TextFirmwareUpdateFailNotification = 2131820699;
        public static final int TextFirmwareUpdateFinishMsg = 2131820700;
        public static final int TextFirmwareUpdateInProgressNotification = 2131820701;
        public static final int TextFirmwareUpdatePendingNotification = 2131820702;
        public static final int TextFirmwareUpdateProgressingNotification = 2131820703;
        public static final int TextFirmwareUpdateReadyNotification = 2131820704;
        public static final int TextFirmwareUpdateReadyTransferNotification = 2131820705;
        public static final int TextFirmwareVersion = 2131820706;
        public static final int TextGlobalBoostPause = 2131820707;
        public static final int TextHeatRecovery = 2131820708;
        public static final int TextHoliday = 2131820710;
        public static final int TextHumidity = 2131820711;
        public static final int TextHumidityErrorNotification = 2131820712;
        public static final int TextIdentifyDevice = 2131820713;
        public static final int TextKitchen = 2131820722;
        public static final int TextLabelNotification = 2131820723;
        public static final int TextLabelWarning = 2131820724;
        public static final int TextLivingRoom = 2131820725;
        public static final int TextLookForDevice = 2131820726;
        public static final int TextLvl = 2131820728;
        public static final int TextMZCU = 2131820729;
        public static final int TextMaintenanceManager = 2131820730;
        public static final int TextMaintenenceDisable = 2131820731;
        public static final int TextMaster = 2131820732;
        public static final int TextMonth = 2131820739;
        public static final int TextNewFirmwareAvailableNotification = 2131820741;
        public static final int TextNewVersionAvailable = 2131820742;
        public static final int TextNoDeviceZone = 2131820744;
        public static final int TextOutTemp = 2131820748;
        public static final int TextPause = 2131820749;
        public static final int TextPleaseSelect = 2131820750;
        public static final int TextPreparingZone = 2131820751;
        public static final int TextRadioStrength = 2131820752;
        public static final int TextRenameDevice = 2131820753;
        public static final int TextResetConfirm = 2131820755;
        public static final int TextResetFactoryDefaults = 2131820756;
        public static final int TextResetFlter = 2131820757;
        public static final int TextResetInterval = 2131820758;
        public static final int TextResetMaintenance = 2131820759;
        public static final int TextResetSecondConfirm = 2131820760;
        public static final int TextResetSlave = 2131820761;
        public static final int TextResetSystem = 2131820762;
        public static final int TextRestoreFactorySettingsConfirm = 2131820764;
        public static final int TextRestoreSecondFactorySettingsConfirm = 2131820765;
        public static final int TextSelectBoostDuration = 2131820767;
        public static final int TextSelectLevel = 2131820768;
        public static final int TextSelectMode = 2131820769;
        public static final int TextSelectPauseDuration = 2131820770;
        public static final int TextSelectTime = 2131820771;
        public static final int TextSensor = 2131820772;
        public static final int TextSetVentilationMode = 2131820774;
        public static final int TextSlave = 2131820775;
        public static final int TextSleepingRoom = 2131820776;
        public static final int TextSummerVentilation = 2131820778;
        public static final int TextSystemUpdate = 2131820779;
        public static final int TextSystemUpdateMsg = 2131820780;
        public static final int TextVentProfileEventAlreadyExist = 2131820781;
        public static final int TextVentProfileNoEmptySlots = 2131820782;
        public static final int TextVentProfileRemoveSlotConfirm = 2131820783;
        public static final int TextVentilation = 2131820784;
        public static final int TextVentilationOff = 2131820785;
        public static final int TextVentilationTime = 2131820786;
        public static final int TextWinterVentilation = 2131820787;
        public static final int TextZirconiaConnectionFailure = 2131820788;
        public static final int TextZoneViewError = 2131820790;
        public static final int ThresholdSettingsUpdated = 2131820791;
        public static final int ThurWeekdays = 2131820792;
        public static final int ThursdayWeekdays = 2131820793;
        public static final int TotalHourRunning = 2131820794;
        public static final int TueWeekdays = 2131820795;
        public static final int TuesdayWeekdays = 2131820796;
        public static final int TxtAPConfigurationMsg = 2131820797;
        public static final int TxtAccessPointConfiguration = 2131820799;
        public static final int TxtAccessPointConfigured = 2131820800;
        public static final int TxtAvailableNetworks = 2131820804;
        public static final int TxtCompleteSetup = 2131820806;
        public static final int TxtConfigurationDetails = 2131820807;
        public static final int TxtConfigureDeviceMsg = 2131820808;
        public static final int TxtConnectedDevice = 2131820809;
        public static final int TxtCustVentiProfile = 2131820811;
        public static final int TxtDays = 2131820813;
        public static final int TxtDeviceConfigured = 2131820814;
        public static final int TxtDeviceNotFound = 2131820815;
        public static final int TxtEnableRepeater = 2131820817;
        public static final int TxtEnableRepeaterConfirmation = 2131820818;
        public static final int TxtEnterSsidSecurityKey = 2131820819;
        public static final int TxtEveryday = 2131820820;
        public static final int TxtFanSpeedSettings = 2131820822;
        public static final int TxtFilterManager = 2131820823;
        public static final int TxtHidePassword = 2131820824;
        public static final int TxtHomeNetworkConfiguration = 2131820825;
        public static final int TxtIPAddress = 2131820826;
        public static final int TxtImproveRadioConnection = 2131820827;
        public static final int TxtLocationEnableMsg = 2131820829;
        public static final int TxtMonths = 2131820902;
        public static final int TxtNetworkName = 2131820904;
        public static final int TxtNoRepeaters = 2131820907;
        public static final int TxtOpen = 2131820908;
        public static final int TxtPassword = 2131820909;
        public static final int TxtPermissionsNotGranted = 2131820910;
        public static final int TxtRadioPerformance = 2131820911;
        public static final int TxtRemoveDevice = 2131820913;
        public static final int TxtRemoveDeviceConfirmation = 2131820914;
        public static final int TxtRenameSystem = 2131820915;
        public static final int TxtRepeaterChangesEnabled = 2131820916;
        public static final int TxtRepeaterEnable = 2131820917;
        public static final int TxtRepeaterSave = 2131820920;
        public static final int TxtRepeaterSetup = 2131820921;
        public static final int TxtRepeaterSignalStrength = 2131820922;
        public static final int TxtResetFilter = 2131820923;
        public static final int TxtResetWiFiSettings = 2131820924;
        public static final int TxtResetWiFiSettingsDialog = 2131820925;
        public static final int TxtSSID = 2131820926;
        public static final int TxtSearchRepeater = 2131820927;
        public static final int TxtSecurityKey = 2131820928;
        public static final int TxtSelectHomeNetwork = 2131820929;
        public static final int TxtShowPassword = 2131820930;
        public static final int TxtStartTime = 2131820931;
        public static final int TxtTryAgain = 2131820932;
        public static final int TxtWEP = 2131820934;
        public static final int TxtWPAPSK = 2131820935;
        public static final int TxtWeeks = 2131820936;
        public static final int TxtWiFiConnectionError = 2131820937;
        public static final int TxtWiFiOff = 2131820938;
        public static final int TxtWiFiScanning = 2131820939;
        public static final int TxtWiFiSettings = 2131820940;
        public static final int VentTimeValue = 2131820942;
        public static final int WedWeekdays = 2131820943;
        public static final int WednesdayWeekdays = 2131820944;
        public static final int app_name = 2131820985;
        public static final int automatic_cycles_level = 2131820995;
        public static final int co2_value = 2131821050;
        public static final int connection_was_lost = 2131821081;
        public static final int device_status_alarm_trigerred = 2131821120;
        public static final int device_status_error = 2131821121;
        public static final int device_status_unknown = 2131821123;
        public static final int humidity_value = 2131821179;
        public static final int temperature_system_celsius_short_format = 2131821685;
        public static final int temperature_system_fahrenheit_short_format = 2131821688;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionBarTheme = 2131886080;
        public static final int AppTheme_ListItem = 2131886099;
        public static final int AppTheme_Widget = 2131886101;
        public static final int DialogStyle = 2131886377;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] TimerView = {2130772146};
        public static final int TimerView_circleColor = 0;

        private styleable() {
        }
    }
}
