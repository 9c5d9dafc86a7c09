/*
 * Gives each resource a fixed int, with one nested holder class per resource type, so code names
 * an entry as R2.<type>.<name> and passes the number on to whatever looks it up. There are no
 * methods and no mutable state. Every field is read as a compile-time constant, and the only
 * structure is how the numbers are laid out across the groups and within each one.
 */
package com.selvitia.wrapper;

/**
 * Resource numbers grouped by resource type. Every field is a static final int with a constant
 * initializer, so the compiler copies its value into each class that reads it. After any value
 * changes, those classes must be recompiled or they keep the old number. Because the fields are
 * constant expressions, they can also be used as switch case labels and annotation arguments.
 * Taken together, the groups cover 1 through 223 with no gaps or repeats, so one int names exactly
 * one entry across all types.
 */
public final class R2 {

    /**
     * Ten layout entries, 134 through 143. Within each group the names are sorted and numbered
     * upward in that order, so activity_device_list takes the group's first number and
     * volution_button its last.
     */
    public static final class layout {
        public static final int activity_device_list = 134;
        public static final int activity_select_device_type = 135;
        public static final int activity_start = 136;
        public static final int connection_activity = 137;
        public static final int device_select_view = 138;
        public static final int device_select_view_adapter_item = 139;
        public static final int product_select_view = 140;
        public static final int product_select_view_adapter_item = 141;
        public static final int select_momento_activity = 142;
        public static final int volution_button = 143;
    }

    /**
     * A one-entry group: toolbar_menu alone holds 144, between the last layout number 143 and the
     * first string number 145.
     */
    public static final class menu {
        public static final int toolbar_menu = 144;
    }

    /**
     * Sixty-two string entries, 145 through 206. Some names here also appear in other groups with
     * different numbers. For example, add_device is 145 here, 95 in id and 50 in drawable, and
     * cancel is 157 here and 58 in drawable. The group qualifier is what selects the entry, and
     * using such a bare name after static-importing two of them is ambiguous and does not compile.
     */
    public static final class string {
        public static final int add_device = 145;
        public static final int app_name = 146;
        public static final int are_you_sure_you_want_to_delete_device = 147;
        public static final int brand_calima_name = 148;
        public static final int brand_company_name = 149;
        public static final int brand_information_url = 150;
        public static final int brand_name_fresh = 151;
        public static final int brand_name_inventer = 152;
        public static final int brand_name_pax = 153;
        public static final int brand_name_ventaxia = 154;
        public static final int brand_support_mail = 155;
        public static final int brand_support_mail_subject = 156;
        public static final int cancel = 157;
        public static final int connection_alert_message = 158;
        public static final int connection_alert_title = 159;
        public static final int device_removal_error_message = 160;
        public static final int device_select_available = 161;
        public static final int device_select_company_text = 162;
        public static final int device_select_information_version_text = 163;
        public static final int device_select_not_available = 164;
        public static final int device_select_report_a_problem = 165;
        public static final int enable_location_dialog_message = 166;
        public static final int enable_location_dialog_title = 167;
        /**
         * An underscore sorts ahead of letters, so no_added_devices_found takes 168 and
         * no_email_clients_installed 169, both before nougat_disabled_alertview_message 170.
         */
        public static final int no_added_devices_found = 168;
        public static final int no_email_clients_installed = 169;
        public static final int nougat_disabled_alertview_message = 170;
        public static final int nougat_disabled_alertview_title = 171;
        public static final int ok = 172;
        public static final int privacy_policy_button_hyperlink = 173;
        public static final int privacy_policy_button_text = 174;
        public static final int product_name_air_sense = 175;
        public static final int product_name_aviant = 176;
        public static final int product_name_calima = 177;
        public static final int product_name_comair_hruc_plus = 178;
        public static final int product_name_comair_mev = 179;
        public static final int product_name_easy_connect_e16 = 180;
        public static final int product_name_fcx_90 = 181;
        public static final int product_name_flow = 182;
        public static final int product_name_flow_kontrollpanel = 183;
        public static final int product_name_hyper = 184;
        public static final int product_name_intellivent_ice = 185;
        public static final int product_name_kinetic = 186;
        public static final int product_name_levante = 187;
        public static final int product_name_manrose_genius = 188;
        public static final int product_name_manrose_quiet = 189;
        public static final int product_name_mev = 190;
        public static final int product_name_momento = 191;
        public static final int product_name_pulsar = 192;
        public static final int product_name_pure_air_sense = 193;
        public static final int product_name_sky = 194;
        public static final int product_name_svara = 195;
        public static final int send_email_using = 196;
        public static final int simple_no = 197;
        public static final int simple_yes = 198;
        public static final int skyFanName = 199;
        public static final int start_screen_pro_installation = 200;
        public static final int start_screen_start_button_text = 201;
        public static final int start_screen_welcome = 202;
        public static final int start_screen_welcome_guide_text = 203;
        public static final int wifi_disabled_alert_message = 204;
        /**
         * wifi_disabled_alert_message takes 204, ahead of this entry at 205, because '_' sorts
         * before 'v'.
         */
        public static final int wifi_disabled_alertview_message = 205;
        public static final int wifi_disabled_alertview_title = 206;
    }

    /**
     * Sixteen style entries, 207 through 222. This is the last sorted block before the single
     * out-of-order id entry at 223.
     */
    public static final class style {
        public static final int ActionBarTheme = 207;
        public static final int ActionButtonStyle = 208;
        public static final int AlertDialogTheme = 209;
        public static final int AppButton = 210;
        /**
         * A name that is a prefix of another sorts first, so AppButton takes 210 and
         * AppButton_Light 211. The same rule puts AppTheme 212 before AppTheme_AppBarOverlay 213.
         */
        public static final int AppButton_Light = 211;
        public static final int AppTheme = 212;
        public static final int AppTheme_AppBarOverlay = 213;
        public static final int AppTheme_Base = 214;
        public static final int AppTheme_Dark = 215;
        public static final int AppTheme_ListItem = 216;
        public static final int AppTheme_PopupOverlay = 217;
        public static final int AppTheme_Widget = 218;
        public static final int BaseAppTheme = 219;
        public static final int BaseAppTheme_Dark = 220;
        public static final int BottomButton = 221;
        public static final int RoundButton = 222;
    }

    /**
     * A single entry, 133, between the id block ending at 132 and the layout block starting at
     * 134. Like every field in R2, it holds the entry's number, so any code that reads
     * default_pin_code gets 133.
     */
    public static final class integer {
        public static final int default_pin_code = 133;
    }

    /**
     * Thirty-eight entries are numbered 95 through 132 in sorted order.
     * momento_product_select_list_view sorts among the p names but sits at 223, after the style
     * block. device_select_view and product_select_view also name layout entries, with 115 and 123
     * here against 138 and 140 there.
     */
    public static final class id {
        public static final int add_device = 95;
        public static final int ble_status_layout = 96;
        public static final int connectBtn = 97;
        public static final int connectionImage = 98;
        public static final int device_select_content_frame = 99;
        public static final int device_select_fab = 100;
        public static final int device_select_information_company = 101;
        public static final int device_select_information_frame = 102;
        public static final int device_select_information_report_clickable = 103;
        public static final int device_select_information_report_frame = 104;
        public static final int device_select_information_version = 105;
        public static final int device_select_item_content_frame = 106;
        public static final int device_select_item_icon = 107;
        public static final int device_select_item_name = 108;
        public static final int device_select_item_product_model = 109;
        public static final int device_select_item_selector = 110;
        public static final int device_select_item_status = 111;
        public static final int device_select_no_devices_added = 112;
        public static final int device_select_privacy_policy_frame = 113;
        public static final int device_select_recyclerView = 114;
        public static final int device_select_view = 115;
        public static final int imageView4 = 116;
        public static final int privacy_policy_button = 117;
        public static final int product_select_content_frame = 118;
        public static final int product_select_item_icon = 119;
        public static final int product_select_item_name = 120;
        public static final int product_select_item_selector = 121;
        public static final int product_select_recyclerView = 122;
        public static final int product_select_view = 123;
        public static final int professionalInstallationButton = 124;
        public static final int recoveredGifImageView = 125;
        public static final int selectDeviceTypeLayout = 126;
        public static final int startButton = 127;
        public static final int startScreenDescriptionTextView = 128;
        public static final int startScreenTitleTextView = 129;
        public static final int view = 130;
        public static final int volutionButton = 131;
        public static final int wifi_device_select_item_status = 132;
        /**
         * Keeping this entry out of sorted order leaves every other number unchanged. A new entry
         * in any group can likewise take 224, the next free number. Renumbering to restore sorted
         * order would instead change values that other classes already hold compiled in.
         */
        public static final int momento_product_select_list_view = 223;
    }

    /**
     * Forty-five drawable entries, 50 through 94, following the last dimen number 49.
     */
    public static final class drawable {
        public static final int add_device = 50;
        public static final int bottom_button_bg = 51;
        public static final int button_bg = 52;
        public static final int button_bg_color_transparent = 53;
        public static final int button_bg_normal = 54;
        public static final int button_bg_transparent = 55;
        public static final int button_light_bg = 56;
        public static final int calimabtn = 57;
        public static final int cancel = 58;
        public static final int connection = 59;
        public static final int fcu_connections = 60;
        public static final int gray_border_bottom_drawable = 61;
        public static final int ic_add_black_36dp = 62;
        public static final int ic_arrow_back_black_24dp = 63;
        public static final int ic_calima_device = 64;
        public static final int ic_delete = 65;
        public static final int ic_fcu_device = 66;
        public static final int ic_hyper_icon = 67;
        public static final int ic_kinetic_device = 68;
        public static final int ic_man_quiet_icon = 69;
        public static final int ic_mev_device = 70;
        public static final int ic_momento_device = 71;
        public static final int ic_mzcu_device = 72;
        public static final int ic_sky_device = 73;
        public static final int ic_zirconia_fan = 74;
        public static final int ic_zirconia_fcu_connection = 75;
        public static final int ic_zirconia_mzcu = 76;
        public static final int ic_zirconia_mzcu_connection = 77;
        public static final int instructions = 78;
        public static final int list_item_default = 79;
        public static final int list_item_default_selector = 80;
        public static final int list_item_default_shape = 81;
        public static final int list_item_pressed_shape = 82;
        public static final int mev_connection = 83;
        public static final int mom_connection = 84;
        /**
         * '_' sorts ahead of letters here, so mom_connection takes 84 and mombtn 85, with
         * momento_connection following at 86.
         */
        public static final int mombtn = 85;
        public static final int momento_connection = 86;
        public static final int mzcu_connections = 87;
        public static final int product_list_item_bg_round = 88;
        public static final int round_button_bg = 89;
        public static final int sky_connect = 90;
        public static final int sky_icon_gif = 91;
        public static final int va_levante = 92;
        public static final int xflp_pro_connection = 93;
        public static final int zirconia_connection = 94;
    }

    /**
     * Nineteen dimension entries, 31 through 49, directly after the last color number 30.
     */
    public static final class dimen {
        public static final int button_corner_radius = 31;
        public static final int default_screen_padding = 32;
        public static final int device_item_row_height = 33;
        public static final int information_text_size = 34;
        public static final int large_text_size_extra = 35;
        public static final int round_button_size = 36;
        public static final int small_text_size = 37;
        /**
         * small_text_size takes 37, ahead of smallest_text_size at 38, under the same rule that
         * puts '_' before letters.
         */
        public static final int smallest_text_size = 38;
        public static final int start_screen_element_margin = 39;
        public static final int step_bg_size = 40;
        public static final int text_size_normal = 41;
        public static final int volution_button_height = 42;
        public static final int volution_button_margin_top_bottom = 43;
        public static final int volution_button_text_size = 44;
        public static final int volution_button_width = 45;
        public static final int volution_product_icon_size = 46;
        public static final int volution_product_margin_left_right = 47;
        public static final int volution_product_margin_top = 48;
        public static final int volution_product_name_margin = 49;
    }

    /**
     * Numbering starts here even though this group is declared last. Groups take consecutive
     * ranges in alphabetical order of type name: color 1-30, dimen 31-49, drawable 50-94, id
     * 95-132, integer 133, layout 134-143, menu 144, string 145-206, style 207-222; later names take the
     * next number (momento_product_select_list_view 223).
     */
    public static final class color {
        /**
         * Thirty entries, 1 through 30, in sorted order. red takes 23 and redBleICon 24 because a
         * name that is a prefix of another sorts first.
         */
        public static final int blackish = 1;
        public static final int blueBleICon = 2;
        public static final int colorAccent = 3;
        public static final int colorPrimary = 4;
        public static final int colorPrimaryDark = 5;
        public static final int colorPrimaryLight = 6;
        public static final int colorStatusBar = 7;
        public static final int countdown_color = 8;
        public static final int dialog_btn_bg = 9;
        public static final int dialog_btn_text_color = 10;
        public static final int dialog_button_bg = 11;
        public static final int dialog_button_text = 12;
        public static final int disabled_text = 13;
        public static final int global_tint_color = 14;
        public static final int gray = 15;
        public static final int green = 16;
        public static final int link_color = 17;
        public static final int list_item_default_background = 18;
        public static final int list_item_pressed_background = 19;
        public static final int logo_tint_color = 20;
        public static final int primary_image_bg = 21;
        public static final int primary_text = 22;
        public static final int red = 23;
        public static final int redBleICon = 24;
        public static final int third_text = 25;
        public static final int toolbar_background = 26;
        public static final int toolbar_background_border = 27;
        public static final int toolbar_bottom_line = 28;
        public static final int white = 29;
        public static final int white_button_ripple = 30;
    }
}
