/*
 * Holds int constants grouped by resource kind, using the same names as R but with small values.
 * Across all the nested classes the values run from 1 to 46 with no repeats, assigned in order of
 * kind (color, dimen, drawable, id, integer, layout, string, style) and alphabetically within each
 * kind. They are not the ids held in R, so code that needs a real resource id must read it from R.
 */
package com.selvitia.utils;

public final class R2 {
    /**
     * Values 42 to 46, alphabetical within the group, e.g. ActionBarTheme 42 and
     * ProgressDialogStyle 46.
     */
    public static final class style {
        public static final int ProgressDialogStyle = 46;
        public static final int DialogStyle = 44;
        public static final int ActionBarTheme = 42;
        public static final int ModeButton = 45;
        public static final int ActionButtonStyle = 43;
    }

    /**
     * Values 33 to 41, with connection_alert_message at 34 placed before connection_alert_title at
     * 35 by alphabetical order.
     */
    public static final class string {
        public static final int warning_title = 41;
        public static final int TextZoneNewName = 33;
        public static final int please_wait = 40;
        public static final int device_name_hint = 36;
        public static final int connection_alert_message = 34;
        public static final int device_new_name_hint = 37;
        public static final int connection_alert_title = 35;
        public static final int external_link_connection_warning = 38;
        public static final int low_storage_error = 39;
    }

    /**
     * Values 29 to 32, following the last integer constant at 28.
     */
    public static final class layout {
        public static final int dialog_fragment_change_device_name = 31;
        public static final int app_toolbar = 30;
        public static final int progress_spinner_view = 32;
        public static final int activity_base = 29;
    }

    public static final class integer {
        public static final int magna_name_max_lenght = 28;
    }

    /**
     * Values 23 to 27; pax_toolbar_top at 25 comes before toolbar at 26 alphabetically.
     */
    public static final class id {
        public static final int device_name_edit_text = 24;
        public static final int pax_toolbar_top = 25;
        public static final int toolbar_center_logo = 27;
        public static final int toolbar = 26;
        public static final int activityContent = 23;
    }

    public static final class drawable {
        public static final int countdown = 21;
        public static final int camera_end_icon = 19;
        public static final int camera_start_icon = 20;
        public static final int topbar_logo = 22;
    }

    public static final class dimen {
        public static final int circular_countdown_view_size = 17;
        public static final int boost_button_size = 16;
        public static final int default_screen_padding = 18;
    }

    /**
     * The lowest block, 1 to 15, from blackish at 1 to toolbar_background_border at 15.
     */
    public static final class color {
        public static final int green = 10;
        public static final int countdown_color = 6;
        public static final int blackish = 1;
        public static final int gray = 9;
        public static final int redBleICon = 13;
        public static final int colorAccent = 3;
        public static final int blueBleICon = 2;
        public static final int toolbar_background_border = 15;
        public static final int toolbar_background = 14;
        public static final int dialog_btn_bg = 7;
        public static final int dialog_btn_text_color = 8;
        public static final int logo_tint_color = 11;
        public static final int colorPrimaryDark = 5;
        public static final int red = 12;
        public static final int colorPrimary = 4;
    }
}
