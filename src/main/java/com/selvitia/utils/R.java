package com.selvitia.utils;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int warning_title = 2131821716;
        public static final int TextZoneNewName = 2131820789;
        public static final int please_wait = 2131821528;
        public static final int device_name_hint = 2131821099;
        public static final int connection_alert_message = 2131821074;
        public static final int device_new_name_hint = 2131821100;
        public static final int connection_alert_title = 2131821075;
        public static final int external_link_connection_warning = 2131821141;
        public static final int low_storage_error = 2131821190;
    }

    public static final class color {
        private color() {
        }

        public static final int toolbar_background_border = 2131100327;
        public static final int green = 2131099792;
        public static final int gray = 2131099791;
        public static final int blueBleICon = 2131099686;
        public static final int dialog_btn_text_color = 2131099767;
        public static final int red = 2131100298;
        public static final int toolbar_background = 2131100326;
        public static final int colorPrimaryDark = 2131099706;
        public static final int countdown_color = 2131099723;
        public static final int colorAccent = 2131099704;
        public static final int blackish = 2131099685;
        public static final int redBleICon = 2131100299;
        public static final int logo_tint_color = 2131099801;
        public static final int colorPrimary = 2131099705;
        public static final int dialog_btn_bg = 2131099766;
    }

    public static final class integer {
        private integer() {
        }

        public static final int magna_name_max_lenght = 2131361825;
    }

    public static final class id {
        private id() {
        }

        public static final int device_name_edit_text = 2131296535;
        public static final int pax_toolbar_top = 2131296983;
        public static final int toolbar_center_logo = 2131297301;
        public static final int toolbar = 2131297299;
        public static final int activityContent = 2131296339;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_fragment_change_device_name = 2131492952;
        public static final int app_toolbar = 2131492905;
        public static final int progress_spinner_view = 2131493110;
        public static final int activity_base = 2131492894;
    }

    public static final class style {
        private style() {
        }

        public static final int ProgressDialogStyle = 2131886415;
        public static final int DialogStyle = 2131886377;
        public static final int ActionBarTheme = 2131886080;
        public static final int ModeButton = 2131886398;
        public static final int ActionButtonStyle = 2131886081;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int camera_end_icon = 2131230847;
        public static final int camera_start_icon = 2131230848;
        public static final int topbar_logo = 2131231134;
        public static final int countdown = 2131230878;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int circular_countdown_view_size = 2131165274;
        public static final int boost_button_size = 2131165268;
        public static final int default_screen_padding = 2131165297;
    }
}
