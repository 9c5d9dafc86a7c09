package com.component.svara;

public final class R {
	private R() {}
	
	public static final class anim {
		private anim() {}
		
		public static final int	fade_in
			= 0x7f02001c;
		public static final int	fade_out
			= 0x7f02001d;
		public static final int	scale_down_bounce
			= 0x7f020022;
		public static final int	scale_up_bounce
			= 0x7f020023;
		public static final int	slide_down_to_bottom
			= 0x7f020025;
		public static final int	slide_up_from_bottom_keyboard
			= 0x7f020028;
	}
	
	public static final class array {
		private array() {}
		
		public static final int	degrees_picker_array_celsius
			= 0x7f030002;
		public static final int	degrees_picker_array_fahrenheit
			= 0x7f030003;
		public static final int	fan_name_filters_array
			= 0x7f030004;
		public static final int	fan_name_filters_array_levante
			= 0x7f030005;
		public static final int	level_picker_array
			= 0x7f030007;
		public static final int	time_picker_array
			= 0x7f03000c;
	}
	
	public static final class attr {
		private attr() {}
		
		public static final int	discreteSeekBarStyle
			= 0x7f01013b;
		public static final int	dsb_allowTrackClickToDrag
			= 0x7f010157;
		public static final int	dsb_indicatorColor
			= 0x7f010158;
		public static final int	dsb_indicatorElevation
			= 0x7f010159;
		public static final int	dsb_indicatorFormatter
			= 0x7f01015a;
		public static final int	dsb_indicatorTextAppearance
			= 0x7f01015b;
		public static final int	dsb_max
			= 0x7f01015c;
		public static final int	dsb_min
			= 0x7f01015d;
		public static final int	dsb_mirrorForRtl
			= 0x7f01015e;
		public static final int	dsb_progressColor
			= 0x7f01015f;
		public static final int	dsb_rippleColor
			= 0x7f010160;
		public static final int	dsb_trackColor
			= 0x7f010161;
		public static final int	dsb_value
			= 0x7f010162;
		public static final int	oscillatorInterval
			= 0x7f0102f9;
		public static final int	oscillatorMaxExtend
			= 0x7f0102fa;
	}
	
	public static final class color {
		private color() {}
		
		public static final int	black
			= 0x7f060024;
		public static final int	boost_active_text_color
			= 0x7f060027;
		public static final int	boost_un_active_text_color
			= 0x7f060028;
		public static final int	bottom_divider
			= 0x7f060029;
		public static final int	colorAccent
			= 0x7f060038;
		public static final int	colorPrimary
			= 0x7f060039;
		public static final int	colorPrimaryDark
			= 0x7f06003a;
		public static final int	colorPrimaryLight
			= 0x7f06003b;
		public static final int	colorPrimary_inverted
			= 0x7f06003c;
		public static final int	colorStatusBar
			= 0x7f06003e;
		public static final int	countdown_color
			= 0x7f06004b;
		public static final int	dialog_btn_bg
			= 0x7f060076;
		public static final int	dialog_btn_text_color
			= 0x7f060077;
		public static final int	dsb_disabled_color
			= 0x7f060080;
		public static final int	dsb_progress_color
			= 0x7f060081;
		public static final int	dsb_ripple_color_focused
			= 0x7f060082;
		public static final int	dsb_ripple_color_pressed
			= 0x7f060083;
		public static final int	dsb_track_color
			= 0x7f060084;
		public static final int	focus_box_frame
			= 0x7f060089;
		public static final int	focus_box_mask
			= 0x7f06008a;
		public static final int	global_tint_color
			= 0x7f06008e;
		public static final int	grey
			= 0x7f060091;
		public static final int	keyboard_border_line
			= 0x7f060094;
		public static final int	logo_tint_color
			= 0x7f060099;
		public static final int	primary_text
			= 0x7f060280;
		public static final int	primary_text_inverted
			= 0x7f060285;
		public static final int	product_gradient_end
			= 0x7f060286;
		public static final int	product_gradient_middle
			= 0x7f060287;
		public static final int	product_gradient_start
			= 0x7f060288;
		public static final int	secondary_text
			= 0x7f06028e;
		public static final int	secondary_text_two
			= 0x7f060293;
		public static final int	third_text
			= 0x7f0602a5;
		public static final int	toolbar_background
			= 0x7f0602a6;
		public static final int	toolbar_background_border
			= 0x7f0602a7;
		public static final int	toolbar_bottom_line
			= 0x7f0602a8;
		public static final int	transparent
			= 0x7f0602ab;
		public static final int	white
			= 0x7f0602b1;
		public static final int	white_button_ripple
			= 0x7f0602b2;
	}
	
	public static final class dimen {
		private dimen() {}
		
		public static final int	default_screen_padding
			= 0x7f070071;
		public static final int	device_scan_view_layout_width_height
			= 0x7f0700a4;
		public static final int	device_scan_view_text_margin_bottom
			= 0x7f0700a5;
		public static final int	device_scan_view_text_padding
			= 0x7f0700a6;
		public static final int	device_settings_view_button_margin
			= 0x7f0700a7;
		public static final int	device_settings_view_list_item_padding
			= 0x7f0700a8;
		public static final int	device_settings_view_padding_bottom
			= 0x7f0700a9;
		public static final int	device_settings_view_radiogroup_margin_start
			= 0x7f0700aa;
		public static final int	device_settings_view_units_title_padding
			= 0x7f0700ab;
		public static final int	disabled_alpha_default
			= 0x7f0700ad;
		public static final int	fan_speed_options_item_margin_side
			= 0x7f0700b0;
		public static final int	fan_speed_options_item_margin_top
			= 0x7f0700b1;
		public static final int	fan_speed_options_section_name_margin_bottom
			= 0x7f0700b2;
		public static final int	fan_speed_view_above_seekbar_texts_margin
			= 0x7f0700b3;
		public static final int	fan_speed_view_below_seekbar_texts_margin
			= 0x7f0700b4;
		public static final int	fan_speed_view_fan_speed_text_padding_left_right
			= 0x7f0700b5;
		public static final int	fan_speed_view_fan_speed_text_padding_top
			= 0x7f0700b6;
		public static final int	fan_speed_view_image_container_margin
			= 0x7f0700b7;
		public static final int	fan_speed_view_image_container_size
			= 0x7f0700b8;
		public static final int	fan_speed_view_margin_end
			= 0x7f0700b9;
		public static final int	fan_speed_view_margin_start
			= 0x7f0700ba;
		public static final int	fan_speed_view_margin_top
			= 0x7f0700bb;
		public static final int	fan_speed_view_options_button_margin
			= 0x7f0700bc;
		public static final int	fan_speed_view_pulsating_text_padding_top
			= 0x7f0700bd;
		public static final int	fan_speed_view_seekbar_padding_top_bottom
			= 0x7f0700be;
		public static final int	keyboard_view_connect_height
			= 0x7f0700d1;
		public static final int	keyboard_view_serial_text_height
			= 0x7f0700d2;
		public static final int	keyboard_view_vertical_padding
			= 0x7f0700d3;
		public static final int	large_text_size
			= 0x7f0700d4;
		public static final int	largest_text_size
			= 0x7f0700d6;
		public static final int	last_list_item_height
			= 0x7f0700d7;
		public static final int	list_item_height
			= 0x7f0700d8;
		public static final int	multi_mode_header_height
			= 0x7f070281;
		public static final int	multi_mode_view_item_switch_frame
			= 0x7f070282;
		public static final int	normal_text_size
			= 0x7f070283;
		public static final int	small_text_size
			= 0x7f0702a5;
		public static final int	smaller_text_size
			= 0x7f0702a6;
		public static final int	svara_list_item_spinner_hours_from_margin_left
			= 0x7f0702ab;
		public static final int	svara_list_item_spinner_hours_to_margin_left
			= 0x7f0702ac;
		public static final int	svara_list_item_spinner_hours_to_margin_right
			= 0x7f0702ad;
		public static final int	svara_list_item_spinner_width
			= 0x7f0702ae;
	}
	
	public static final class drawable {
		private drawable() {}
		
		public static final int	airing_icon
			= 0x7f080056;
		public static final int	airqualitysensor
			= 0x7f080057;
		public static final int	ani_01_max
			= 0x7f080058;
		public static final int	ani_02_max_med
			= 0x7f080059;
		public static final int	ani_03_med
			= 0x7f08005a;
		public static final int	ani_04_med_min
			= 0x7f08005b;
		public static final int	ani_05_min
			= 0x7f08005c;
		public static final int	automatic_cycles
			= 0x7f08005d;
		public static final int	backbtntrns
			= 0x7f080060;
		public static final int	background_round_border
			= 0x7f080062;
		public static final int	black_border_bottom_drawable
			= 0x7f080063;
		public static final int	bluetooth
			= 0x7f080064;
		public static final int	boost_button
			= 0x7f080065;
		public static final int	boost_button_normal
			= 0x7f080066;
		public static final int	boost_button_pressed
			= 0x7f080067;
		public static final int	boost_button_text_color
			= 0x7f080068;
		public static final int	boost_icon
			= 0x7f080069;
		public static final int	boost_sky_button
			= 0x7f08006a;
		public static final int	boost_sky_button_normal
			= 0x7f08006b;
		public static final int	boost_sky_button_pressed
			= 0x7f08006c;
		public static final int	button_bg_color_transparent
			= 0x7f080077;
		public static final int	button_bg_transparent
			= 0x7f080079;
		public static final int	button_default_background
			= 0x7f08007a;
		public static final int	camera_end_icon
			= 0x7f08007f;
		public static final int	camera_start_icon
			= 0x7f080080;
		public static final int	cancel
			= 0x7f080081;
		public static final int	check
			= 0x7f080082;
		public static final int	constantspeed_icon
			= 0x7f08009d;
		public static final int	custom_toast_drawable
			= 0x7f08009f;
		public static final int	dsb_progress_color_list
			= 0x7f0800a9;
		public static final int	dsb_ripple_color_list
			= 0x7f0800aa;
		public static final int	dsb_track_color_list
			= 0x7f0800ab;
		public static final int	extract
			= 0x7f0800ac;
		public static final int	fan_288_background
			= 0x7f0800ad;
		public static final int	fan_288_foreground
			= 0x7f0800ae;
		public static final int	fan_speed
			= 0x7f0800af;
		public static final int	gradient
			= 0x7f0800b5;
		public static final int	gray_border_bottom_drawable
			= 0x7f0800b6;
		public static final int	gray_border_top_body_transparent_drawable
			= 0x7f0800b7;
		public static final int	gray_border_top_drawable
			= 0x7f0800b8;
		public static final int	humidity_icon
			= 0x7f0800ba;
		public static final int	hyper_round_button_bg
			= 0x7f0800bb;
		public static final int	ic_arrow_back_black_24dp
			= 0x7f0800be;
		public static final int	ic_arrow_right
			= 0x7f0800bf;
		public static final int	ic_device_momento
			= 0x7f0800c3;
		public static final int	ic_info_outline_black_24dp
			= 0x7f0800c8;
		public static final int	ic_menu_back
			= 0x7f0800cf;
		public static final int	ic_radio_button_off_black_24dp
			= 0x7f0800df;
		public static final int	ic_radio_button_on_black_24dp
			= 0x7f0800e0;
		public static final int	ic_settings
			= 0x7f0800e2;
		public static final int	ic_zirconia_device_fan
			= 0x7f0800f9;
		public static final int	ic_zirconia_device_mzcu
			= 0x7f0800fb;
		public static final int	light_icon
			= 0x7f080139;
		public static final int	pause_icon
			= 0x7f080175;
		public static final int	radio_button
			= 0x7f080178;
		public static final int	radio_button_with_check_mark
			= 0x7f080179;
		public static final int	sensors
			= 0x7f080180;
		public static final int	settings
			= 0x7f080181;
		public static final int	silent_hours
			= 0x7f080182;
		public static final int	sky_fan_speed_high
			= 0x7f080184;
		public static final int	sky_fan_speed_low
			= 0x7f080185;
		public static final int	sky_fan_speed_max
			= 0x7f080186;
		public static final int	sky_fan_speed_medium
			= 0x7f080187;
		public static final int	sky_fan_speed_very_high
			= 0x7f080188;
		public static final int	slider_icon
			= 0x7f08018a;
		public static final int	summer_by_pass
			= 0x7f08018d;
		public static final int	supply
			= 0x7f08018e;
		public static final int	timer_icon
			= 0x7f08019a;
		public static final int	topbar_logo
			= 0x7f08019e;
		public static final int	transparent
			= 0x7f08019f;
		public static final int	weekdays
			= 0x7f0801a4;
		public static final int	weekends
			= 0x7f0801a5;
		public static final int	wifi
			= 0x7f0801a7;
	}
	
	public static final class id {
		private id() {}
		
		public static final int	CurrentHeatLvlTxt
			= 0x7f090004;
		public static final int	EndTime
			= 0x7f090005;
		public static final int	HeatingLvlHeaderTxt
			= 0x7f090007;
		public static final int	SettingsTxtView
			= 0x7f090010;
		public static final int	TextView
			= 0x7f090013;
		public static final int	above_seek_bar_highest_amount_text
			= 0x7f090015;
		public static final int	above_seek_bar_lowest_amount_text
			= 0x7f090016;
		public static final int	activeTime
			= 0x7f090051;
		public static final int	activeTimeHr
			= 0x7f090052;
		public static final int	activityContent
			= 0x7f090053;
		public static final int	addNewEventBtn
			= 0x7f090056;
		public static final int	add_slot_fab
			= 0x7f090059;
		public static final int	appVersion
			= 0x7f090067;
		public static final int	appbar
			= 0x7f090068;
		public static final int	backBtnSetting
			= 0x7f090075;
		public static final int	backBtnText
			= 0x7f090076;
		public static final int	basic_frame
			= 0x7f090079;
		public static final int	boost_button
			= 0x7f090081;
		public static final int	boost_time_text_view
			= 0x7f090083;
		public static final int	boost_toggle_button
			= 0x7f090084;
		public static final int	bottom_frame
			= 0x7f090087;
		public static final int	calimaIconImg
			= 0x7f090097;
		public static final int	calima_heat_distribution_mode_root_frame
			= 0x7f090098;
		public static final int	calima_multi_mode_header_frame
			= 0x7f090099;
		public static final int	calima_multi_mode_root_frame
			= 0x7f09009a;
		public static final int	calima_walls_witch_mode_root_frame
			= 0x7f09009b;
		public static final int	cameraSourcePreview
			= 0x7f09009e;
		public static final int	camera_scan_button
			= 0x7f09009f;
		public static final int	cbSelect
			= 0x7f0900a3;
		public static final int	checkmark
			= 0x7f0900b3;
		public static final int	colon
			= 0x7f0900ca;
		public static final int	colon2
			= 0x7f0900cb;
		public static final int	connection_error_first_tip
			= 0x7f0900d4;
		public static final int	connection_error_fourth_tip
			= 0x7f0900d5;
		public static final int	connection_error_second_tip
			= 0x7f0900d6;
		public static final int	connection_error_subject
			= 0x7f0900d7;
		public static final int	connection_error_third_tip
			= 0x7f0900d8;
		public static final int	continuous_mode
			= 0x7f0900e0;
		public static final int	count_down_background
			= 0x7f0900e3;
		public static final int	count_down_foreground
			= 0x7f0900e4;
		public static final int	count_down_frame
			= 0x7f0900e5;
		public static final int	cover_view_frame
			= 0x7f0900e7;
		public static final int	currentFanSpeedLbl
			= 0x7f0900e9;
		public static final int	current_fan_speed
			= 0x7f0900ef;
		public static final int	current_trigger_image
			= 0x7f0900f0;
		public static final int	current_trigger_text
			= 0x7f0900f1;
		public static final int	days
			= 0x7f0900f8;
		public static final int	days_layout
			= 0x7f0900fa;
		public static final int	days_values
			= 0x7f0900fb;
		public static final int	delayed_start_five_minutes_radio_button
			= 0x7f090100;
		public static final int	delayed_start_no_delay_radio_button
			= 0x7f090101;
		public static final int	delayed_start_radio_group
			= 0x7f090102;
		public static final int	delayed_start_ten_minutes_radio_button
			= 0x7f090103;
		public static final int	delete_button
			= 0x7f090106;
		public static final int	device_name_edit_text
			= 0x7f090117;
		public static final int	device_scan_content_frame
			= 0x7f090119;
		public static final int	device_scan_information
			= 0x7f09011a;
		public static final int	device_scan_product
			= 0x7f09011b;
		public static final int	device_settings_change_name_button
			= 0x7f09012d;
		public static final int	device_settings_delete_button
			= 0x7f09012e;
		public static final int	device_settings_reset_button
			= 0x7f09012f;
		public static final int	device_settings_reset_values_button
			= 0x7f090130;
		public static final int	discreet_View
			= 0x7f09013b;
		public static final int	endHourTxtView
			= 0x7f090150;
		public static final int	endTimeHr
			= 0x7f090151;
		public static final int	endTimeMin
			= 0x7f090152;
		public static final int	end_hour_picker
			= 0x7f090155;
		public static final int	extended_runtime_fifteen_minutes_radio_button
			= 0x7f09015d;
		public static final int	extended_runtime_five_minutes_radio_button
			= 0x7f09015e;
		public static final int	extended_runtime_radio_group
			= 0x7f09015f;
		public static final int	extended_runtime_sixty_minutes_radio_button
			= 0x7f090160;
		public static final int	extended_runtime_ten_minutes_radio_button
			= 0x7f090161;
		public static final int	extended_runtime_thirty_minutes_radio_button
			= 0x7f090162;
		public static final int	fanSpeedtxt
			= 0x7f09016b;
		public static final int	fan_View
			= 0x7f09016c;
		public static final int	fan_image
			= 0x7f09016f;
		public static final int	fan_mode_rg
			= 0x7f090170;
		public static final int	fan_speed_animation_image_animation
			= 0x7f090172;
		public static final int	fan_speed_animation_image_background
			= 0x7f090173;
		public static final int	fan_speed_animation_image_foreground
			= 0x7f090174;
		public static final int	fan_speed_live_testing_text
			= 0x7f09017a;
		public static final int	fan_speed_options_button
			= 0x7f09017b;
		public static final int	fan_speed_seek_bar
			= 0x7f09017c;
		public static final int	fan_speed_seek_bar_highest_info_text
			= 0x7f09017d;
		public static final int	fan_speed_seek_bar_lowest_info_text
			= 0x7f09017e;
		public static final int	fan_speed_text
			= 0x7f09017f;
		public static final int	fan_speed_value
			= 0x7f090181;
		public static final int	fan_speed_view_levante
			= 0x7f090186;
		public static final int	fan_speed_view_pax
			= 0x7f090187;
		public static final int	frameLayout
			= 0x7f09019d;
		public static final int	heat_distribution_above_live_testing_text
			= 0x7f0901b4;
		public static final int	heat_distribution_above_seek_bar
			= 0x7f0901b5;
		public static final int	heat_distribution_above_seek_bar_highest_amount_text
			= 0x7f0901b6;
		public static final int	heat_distribution_above_seek_bar_highest_info_text
			= 0x7f0901b7;
		public static final int	heat_distribution_above_seek_bar_lowest_amount_text
			= 0x7f0901b8;
		public static final int	heat_distribution_above_seek_bar_lowest_info_text
			= 0x7f0901b9;
		public static final int	heat_distribution_below_live_testing_text
			= 0x7f0901ba;
		public static final int	heat_distribution_below_seek_bar
			= 0x7f0901bb;
		public static final int	heat_distribution_below_seek_bar_highest_amount_text
			= 0x7f0901bc;
		public static final int	heat_distribution_below_seek_bar_highest_info_text
			= 0x7f0901bd;
		public static final int	heat_distribution_below_seek_bar_lowest_amount_text
			= 0x7f0901be;
		public static final int	heat_distribution_below_seek_bar_lowest_info_text
			= 0x7f0901bf;
		public static final int	heat_distribution_off
			= 0x7f0901c0;
		public static final int	heat_distribution_temperature_spinner
			= 0x7f0901c1;
		public static final int	heat_distribution_when_above
			= 0x7f0901c2;
		public static final int	heat_distribution_when_below
			= 0x7f0901c3;
		public static final int	heat_movement_mode
			= 0x7f0901c4;
		public static final int	high_sensitivity_radio_button
			= 0x7f0901ca;
		public static final int	imageView3
			= 0x7f0901df;
		public static final int	image_view
			= 0x7f0901e2;
		public static final int	info_image_view
			= 0x7f0901e7;
		public static final int	intermittent_mode
			= 0x7f0901e9;
		public static final int	item_border
			= 0x7f0901f5;
		public static final int	item_info
			= 0x7f0901f7;
		public static final int	item_padder
			= 0x7f0901f9;
		public static final int	item_selector
			= 0x7f0901fa;
		public static final int	keyboard_connect_frame
			= 0x7f0901ff;
		public static final int	keyboard_connect_textView
			= 0x7f090200;
		public static final int	keyboard_edit_frame
			= 0x7f090201;
		public static final int	keyboard_view_serial_text
			= 0x7f090202;
		public static final int	label
			= 0x7f090203;
		public static final int	level_spinner
			= 0x7f09020f;
		public static final int	level_spinner_cover
			= 0x7f090210;
		public static final int	level_spinner_frame
			= 0x7f090211;
		public static final int	list
			= 0x7f090217;
		public static final int	listView
			= 0x7f090219;
		public static final int	listViewPicker
			= 0x7f09021a;
		public static final int	ll
			= 0x7f09021c;
		public static final int	loading_spinner
			= 0x7f09021d;
		public static final int	low_sensitivity_radio_button
			= 0x7f090222;
		public static final int	medium_sensitivity_radio_button
			= 0x7f090243;
		public static final int	multi_mode_content_frame
			= 0x7f09028f;
		public static final int	multi_mode_content_frame2
			= 0x7f090290;
		public static final int	multi_mode_recycler_view
			= 0x7f090291;
		public static final int	no_detection_radio_button
			= 0x7f0902a2;
		public static final int	nobs_appbar
			= 0x7f0902a4;
		public static final int	nobs_collapse_toolbar
			= 0x7f0902a5;
		public static final int	nobs_content
			= 0x7f0902a6;
		public static final int	nobs_header
			= 0x7f0902a7;
		public static final int	nobs_main_content
			= 0x7f0902a8;
		public static final int	nobs_tabs
			= 0x7f0902a9;
		public static final int	nobs_toolbar
			= 0x7f0902aa;
		public static final int	option_1
			= 0x7f0902b9;
		public static final int	option_2
			= 0x7f0902ba;
		public static final int	option_select_content_frame
			= 0x7f0902bc;
		public static final int	option_select_recyclerView
			= 0x7f0902c0;
		public static final int	pause_time_text_view
			= 0x7f0902d5;
		public static final int	pause_toggle_button
			= 0x7f0902d6;
		public static final int	pax_toolbar_top
			= 0x7f0902d7;
		public static final int	professional_mode_selection_continue_frame
			= 0x7f0902e7;
		public static final int	professional_mode_selection_frame
			= 0x7f0902e8;
		public static final int	professional_mode_selection_radiobutton_draft_shutter_mode
			= 0x7f0902e9;
		public static final int	professional_mode_selection_radiobutton_heat_distribution_mode
			= 0x7f0902ea;
		public static final int	professional_mode_selection_radiobutton_multi_mode
			= 0x7f0902eb;
		public static final int	professional_mode_selection_radiobutton_wall_mode
			= 0x7f0902ec;
		public static final int	professional_mode_selection_radiobutton_wall_t_mode
			= 0x7f0902ed;
		public static final int	professional_mode_selection_radiogroup
			= 0x7f0902ee;
		public static final int	professional_mode_selection_type_frame
			= 0x7f0902ef;
		public static final int	progressBar1
			= 0x7f0902f2;
		public static final int	progressBar2
			= 0x7f0902f3;
		public static final int	progress_text
			= 0x7f0902f8;
		public static final int	rapid_rise_mode_radio_button
			= 0x7f0902ff;
		public static final int	recyclerViewActivityExample
			= 0x7f090306;
		public static final int	right_frame
			= 0x7f090315;
		public static final int	rootView
			= 0x7f090319;
		public static final int	running_time_fifteen_minutes_radio_button
			= 0x7f09031f;
		public static final int	running_time_five_minutes_radio_button
			= 0x7f090320;
		public static final int	running_time_radio_group
			= 0x7f090321;
		public static final int	running_time_sixty_minutes_radio_button
			= 0x7f090322;
		public static final int	running_time_ten_minutes_radio_button
			= 0x7f090323;
		public static final int	running_time_thirty_minutes_radio_button
			= 0x7f090324;
		public static final int	saveBtn
			= 0x7f090327;
		public static final int	scanning_for_device_animation
			= 0x7f09032e;
		public static final int	scheduleEvtBtn
			= 0x7f09032f;
		public static final int	scrollview_content
			= 0x7f090337;
		public static final int	section_description_frame
			= 0x7f090345;
		public static final int	section_description_text
			= 0x7f090346;
		public static final int	seek_bar
			= 0x7f090352;
		public static final int	seek_bar_highest_info_text
			= 0x7f090353;
		public static final int	seek_bar_lowest_info_text
			= 0x7f090354;
		public static final int	seekbar
			= 0x7f090355;
		public static final int	seekbar_layout
			= 0x7f090356;
		public static final int	selectedweekdaysTxtView
			= 0x7f09035a;
		public static final int	sensor_radio_group
			= 0x7f090360;
		public static final int	sensor_title
			= 0x7f090361;
		public static final int	sensor_title_layout
			= 0x7f090362;
		public static final int	serial_number_information_frame
			= 0x7f090363;
		public static final int	serial_number_information_view_top_text
			= 0x7f090364;
		public static final int	settings_container
			= 0x7f09036a;
		public static final int	show_lps
			= 0x7f090370;
		public static final int	show_percentage
			= 0x7f090371;
		public static final int	show_rpm
			= 0x7f090372;
		public static final int	signalImg
			= 0x7f090373;
		public static final int	silent_hours_details_view
			= 0x7f090378;
		public static final int	simpleTimePicker
			= 0x7f090379;
		public static final int	simpleTimePicker2
			= 0x7f09037a;
		public static final int	slider_view
			= 0x7f090382;
		public static final int	slider_view_second
			= 0x7f090383;
		public static final int	slider_view_third
			= 0x7f090384;
		public static final int	standard_wizard_complete_cancel_button
			= 0x7f090396;
		public static final int	standard_wizard_complete_finalise_button
			= 0x7f090397;
		public static final int	standard_wizard_complete_text
			= 0x7f090398;
		public static final int	startHourTxtView
			= 0x7f09039c;
		public static final int	startMinHr
			= 0x7f09039d;
		public static final int	startTime
			= 0x7f0903a0;
		public static final int	startTimeHr
			= 0x7f0903a1;
		public static final int	start_hour_picker
			= 0x7f0903a5;
		public static final int	step_wizard_information_text
			= 0x7f0903ab;
		public static final int	step_wizard_no_button
			= 0x7f0903ac;
		public static final int	step_wizard_yes_button
			= 0x7f0903ad;
		public static final int	sub_option_1
			= 0x7f0903b0;
		public static final int	sub_option_2
			= 0x7f0903b1;
		public static final int	sub_option_3
			= 0x7f0903b2;
		public static final int	sub_option_layout
			= 0x7f0903b3;
		public static final int	switch_button
			= 0x7f0903bf;
		public static final int	switch_frame
			= 0x7f0903c0;
		public static final int	textView
			= 0x7f0903e6;
		public static final int	textView3
			= 0x7f0903e8;
		public static final int	textView4
			= 0x7f0903e9;
		public static final int	textView5
			= 0x7f0903ea;
		public static final int	textViewItemList
			= 0x7f0903eb;
		public static final int	textViewItemSection
			= 0x7f0903ec;
		public static final int	text_view
			= 0x7f0903f1;
		public static final int	text_view_right
			= 0x7f0903f2;
		public static final int	threshold_response_mode_radio_button
			= 0x7f0903fa;
		public static final int	time
			= 0x7f0903ff;
		public static final int	time_spinner_frame
			= 0x7f090405;
		public static final int	time_spinner_from
			= 0x7f090406;
		public static final int	time_spinner_from_frame
			= 0x7f090407;
		public static final int	time_spinner_to
			= 0x7f090408;
		public static final int	time_spinner_to_frame
			= 0x7f090409;
		public static final int	toolbar
			= 0x7f090413;
		public static final int	toolbar_button
			= 0x7f090414;
		public static final int	toolbar_center_logo
			= 0x7f090415;
		public static final int	toolbar_settings_button
			= 0x7f090416;
		public static final int	toolbar_settings_button_core
			= 0x7f090417;
		public static final int	top_frame
			= 0x7f09041b;
		public static final int	units_radio_group
			= 0x7f09042a;
		public static final int	weekday_view
			= 0x7f090443;
		public static final int	weekdays
			= 0x7f090444;
		public static final int	weekdaysTxtView
			= 0x7f090445;
		public static final int	weekdays_image_view
			= 0x7f090446;
		public static final int	weekdays_switch_frame
			= 0x7f090447;
		public static final int	weekdays_text_view
			= 0x7f090448;
		public static final int	weekends_image_view
			= 0x7f090449;
		public static final int	weekends_switch_frame
			= 0x7f09044a;
		public static final int	weekends_text_view
			= 0x7f09044b;
	}
	
	public static final class layout {
		private layout() {}
		
		public static final int	activity_add_bluetooth_device
			= 0x7f0c001c;
		public static final int	activity_calima_heat_distribution
			= 0x7f0c001f;
		public static final int	activity_calima_multi_mode
			= 0x7f0c0020;
		public static final int	activity_calima_wallswitch_runtime
			= 0x7f0c0021;
		public static final int	activity_connection_error
			= 0x7f0c0022;
		public static final int	activity_multi_mode
			= 0x7f0c0025;
		public static final int	basic_ventilation_options_view
			= 0x7f0c002a;
		public static final int	basic_ventilation_options_view_xflp
			= 0x7f0c002b;
		public static final int	camera_preview
			= 0x7f0c002d;
		public static final int	connection_error_view
			= 0x7f0c0030;
		public static final int	day_picker_activity
			= 0x7f0c0034;
		public static final int	delete_button
			= 0x7f0c0035;
		public static final int	device_enter_name_view
			= 0x7f0c0045;
		public static final int	device_scan_mom_view
			= 0x7f0c004d;
		public static final int	device_scan_view
			= 0x7f0c004e;
		public static final int	device_scan_view_mev
			= 0x7f0c004f;
		public static final int	device_scan_view_sky
			= 0x7f0c0050;
		public static final int	device_scan_view_zirconia
			= 0x7f0c0051;
		public static final int	device_settings_view
			= 0x7f0c0054;
		public static final int	edit_silent_hours_details_activity
			= 0x7f0c005c;
		public static final int	fan_speed_slider_view_xflp
			= 0x7f0c0060;
		public static final int	fan_speed_view
			= 0x7f0c0061;
		public static final int	fan_speed_view_levante
			= 0x7f0c0062;
		public static final int	fan_speed_view_pax
			= 0x7f0c0063;
		public static final int	fan_speed_view_xflp
			= 0x7f0c0064;
		public static final int	heat_distribution_mode_view
			= 0x7f0c0084;
		public static final int	humidity_options_view_xflp
			= 0x7f0c0088;
		public static final int	hyper_activity_base
			= 0x7f0c0089;
		public static final int	hyper_multi_mode_activity
			= 0x7f0c008a;
		public static final int	layout_list_item
			= 0x7f0c008c;
		public static final int	layout_list_section
			= 0x7f0c008d;
		public static final int	loading_spinner_view
			= 0x7f0c008f;
		public static final int	mom_schedule_weekdays_row_item
			= 0x7f0c00be;
		public static final int	momento_calimasync_fragement
			= 0x7f0c00bf;
		public static final int	momento_heat_activity
			= 0x7f0c00c0;
		public static final int	momento_listview
			= 0x7f0c00c1;
		public static final int	momento_schedule_activity
			= 0x7f0c00c2;
		public static final int	momento_schedule_edit_pickerview
			= 0x7f0c00c3;
		public static final int	momento_schedule_pickerview
			= 0x7f0c00c4;
		public static final int	momento_settings_activity
			= 0x7f0c00c5;
		public static final int	momento_weekdays
			= 0x7f0c00c6;
		public static final int	multi_mode_view
			= 0x7f0c00e5;
		public static final int	multi_mode_view_header
			= 0x7f0c00e6;
		public static final int	multi_mode_view_item
			= 0x7f0c00e7;
		public static final int	nobs_reycler_view_layout
			= 0x7f0c00e8;
		public static final int	professional_mode_selection_view
			= 0x7f0c00f4;
		public static final int	professional_wizard_complete_view
			= 0x7f0c00f5;
		public static final int	schedule_row_item
			= 0x7f0c00f9;
		public static final int	sensed_humidity_options_view
			= 0x7f0c00ff;
		public static final int	sensed_presence_options_view
			= 0x7f0c0100;
		public static final int	serial_number_information_view
			= 0x7f0c0101;
		public static final int	serial_number_keyboard_view
			= 0x7f0c0102;
		public static final int	settings_option_select_view
			= 0x7f0c0104;
		public static final int	silent_hours_activity
			= 0x7f0c0106;
		public static final int	silent_hours_view_item
			= 0x7f0c0107;
		public static final int	sky_detail_list_view
			= 0x7f0c0108;
		public static final int	sky_fan_speed
			= 0x7f0c0109;
		public static final int	sky_multi_mode_view_header
			= 0x7f0c010a;
		public static final int	sky_settings_view
			= 0x7f0c010b;
		public static final int	spinner_item_accent
			= 0x7f0c010c;
		public static final int	spinner_item_disabled
			= 0x7f0c010d;
		public static final int	standard_wizard_complete_view
			= 0x7f0c010e;
		public static final int	step_wizard_view
			= 0x7f0c010f;
		public static final int	toolbar
			= 0x7f0c0121;
		public static final int	toolbar_core
			= 0x7f0c0122;
		public static final int	wall_switch_options_view
			= 0x7f0c0131;
	}
	
	public static final class string {
		private string() {}
		
		public static final int	ActiveHrTxt
			= 0x7f110000;
		public static final int	AddCalimaAgain
			= 0x7f110001;
		public static final int	AddNewEvent
			= 0x7f110002;
		public static final int	AdvantageConnectingMomentoCalima
			= 0x7f110003;
		public static final int	Alert
			= 0x7f110004;
		public static final int	Cancel
			= 0x7f110006;
		public static final int	ChangeName
			= 0x7f110008;
		public static final int	CurrentHeatingLevelText
			= 0x7f11000c;
		public static final int	DisconnectingCalima
			= 0x7f11000e;
		public static final int	EndHour
			= 0x7f11000f;
		public static final int	EndMin
			= 0x7f110010;
		public static final int	EndTime
			= 0x7f110011;
		public static final int	FridayWeekdays
			= 0x7f110016;
		public static final int	HeatingLabelText
			= 0x7f110017;
		public static final int	LabelAirQuality
			= 0x7f110019;
		public static final int	LabelAiring
			= 0x7f11001a;
		public static final int	LabelAiringSettings
			= 0x7f11001b;
		public static final int	LabelAlert
			= 0x7f11001c;
		public static final int	LabelAppVersion
			= 0x7f11001d;
		public static final int	LabelAvailable
			= 0x7f11001e;
		public static final int	LabelCancel
			= 0x7f11001f;
		public static final int	LabelCancelSetup
			= 0x7f110020;
		public static final int	LabelComplete
			= 0x7f110021;
		public static final int	LabelDelay
			= 0x7f110022;
		public static final int	LabelDelete
			= 0x7f110023;
		public static final int	LabelDeleteProd
			= 0x7f110024;
		public static final int	LabelDone
			= 0x7f110026;
		public static final int	LabelFanSpeed
			= 0x7f110027;
		public static final int	LabelFinalSetup
			= 0x7f110028;
		public static final int	LabelFirmwareVersion
			= 0x7f110029;
		public static final int	LabelHelp
			= 0x7f11002a;
		public static final int	LabelMinutes
			= 0x7f11002b;
		public static final int	LabelNewName
			= 0x7f11002c;
		public static final int	LabelNoDelay
			= 0x7f11002d;
		public static final int	LabelNotActive
			= 0x7f11002e;
		public static final int	LabelNotAvailable
			= 0x7f11002f;
		public static final int	LabelPauseSettings
			= 0x7f110030;
		public static final int	LabelRename
			= 0x7f110031;
		public static final int	LabelRenameProduct
			= 0x7f110032;
		public static final int	LabelResetProd
			= 0x7f110033;
		public static final int	LabelRunningTime
			= 0x7f110034;
		public static final int	LabelSpeedMode
			= 0x7f110037;
		public static final int	LabelcurrentSpeed
			= 0x7f11003f;
		public static final int	Labelconnect
			= 0x7f11003e;
		public static final int	MessageComplete
			= 0x7f110043;
		public static final int	MessageConnected
			= 0x7f110044;
		public static final int	MessageHelp1
			= 0x7f110045;
		public static final int	MessageHelp2
			= 0x7f110046;
		public static final int	MessageHelp3
			= 0x7f110047;
		public static final int	MessageHelp4
			= 0x7f110048;
		public static final int	MessageNoUnit
			= 0x7f110049;
		public static final int	MessagePauseTime
			= 0x7f11004a;
		public static final int	MessageReportProb
			= 0x7f11004b;
		public static final int	MessageSetup
			= 0x7f11004c;
		public static final int	MondayWeekdays
			= 0x7f11004e;
		public static final int	NoFanToDisconnect
			= 0x7f11004f;
		public static final int	None
			= 0x7f110050;
		public static final int	Okay
			= 0x7f110051;
		public static final int	PairWithOtherPaxUnit
			= 0x7f110052;
		public static final int	PaxConnectedToMomentoUnit
			= 0x7f110053;
		public static final int	ReAddCalima
			= 0x7f110054;
		public static final int	Reset
			= 0x7f110055;
		public static final int	SaturdayWeekdays
			= 0x7f110057;
		public static final int	Save
			= 0x7f110058;
		public static final int	Schedule
			= 0x7f110059;
		public static final int	Settings
			= 0x7f11005a;
		public static final int	StartHour
			= 0x7f11005b;
		public static final int	StartMin
			= 0x7f11005c;
		public static final int	StartTime
			= 0x7f11005d;
		public static final int	Succes
			= 0x7f11005e;
		public static final int	SundayWeekdays
			= 0x7f110060;
		public static final int	TextBack
			= 0x7f110064;
		public static final int	TextHighDet
			= 0x7f1100a5;
		public static final int	TextItemAirFunc
			= 0x7f1100ac;
		public static final int	TextItemAirQuality
			= 0x7f1100ad;
		public static final int	TextItemConstSpeed
			= 0x7f1100ae;
		public static final int	TextItemHumidity
			= 0x7f1100af;
		public static final int	TextItemLightSens
			= 0x7f1100b0;
		public static final int	TextItemTimer
			= 0x7f1100b1;
		public static final int	TextLowDetection
			= 0x7f1100b7;
		public static final int	TextMediumDet
			= 0x7f1100bd;
		public static final int	TextModeActivate
			= 0x7f1100bf;
		public static final int	TextModeBoost
			= 0x7f1100c0;
		public static final int	TextModeDisable
			= 0x7f1100c1;
		public static final int	TextModePause
			= 0x7f1100c2;
		public static final int	TextNoDetection
			= 0x7f1100c7;
		public static final int	TextOk
			= 0x7f1100cb;
		public static final int	TextResolve
			= 0x7f1100db;
		public static final int	TextRetry
			= 0x7f1100de;
		public static final int	ThursdayWeekdays
			= 0x7f1100f9;
		public static final int	TuesdayWeekdays
			= 0x7f1100fc;
		public static final int	TxtEveryday
			= 0x7f110114;
		public static final int	WednesdayWeekdays
			= 0x7f110190;
		public static final int	accept_button
			= 0x7f1101ac;
		public static final int	alertNearbyDevicesPermission
			= 0x7f1101b7;
		public static final int	app_name
			= 0x7f1101b9;
		public static final int	are_you_sure_you_want_to_delete_device
			= 0x7f1101bb;
		public static final int	are_you_sure_you_want_to_reset_device
			= 0x7f1101bc;
		public static final int	are_you_sure_you_want_to_reset_mode_values
			= 0x7f1101bd;
		public static final int	automatic_cycles
			= 0x7f1101bf;
		public static final int	automatic_cycles_alert_info
			= 0x7f1101c0;
		public static final int	automatic_cycles_high
			= 0x7f1101c1;
		public static final int	automatic_cycles_level
			= 0x7f1101c3;
		public static final int	automatic_cycles_low
			= 0x7f1101c4;
		public static final int	automatic_cycles_mid
			= 0x7f1101c5;
		public static final int	basic_ventilation_category
			= 0x7f1101c6;
		public static final int	basic_ventilation_options_continuous_mode
			= 0x7f1101c7;
		public static final int	basic_ventilation_options_heat_movement_mode
			= 0x7f1101c8;
		public static final int	basic_ventilation_options_intermittent_mode
			= 0x7f1101c9;
		public static final int	basic_ventilation_options_use_info
			= 0x7f1101ca;
		public static final int	basic_ventilation_options_use_section
			= 0x7f1101cb;
		public static final int	basic_ventilation_options_use_weekdays
			= 0x7f1101cc;
		public static final int	basic_ventilation_options_use_weekends
			= 0x7f1101cd;
		public static final int	ble_could_not_initiate
			= 0x7f1101ce;
		public static final int	boost_denied
			= 0x7f1101d1;
		public static final int	brand_calima_name
			= 0x7f1101d6;
		public static final int	brand_company_name
			= 0x7f1101d7;
		public static final int	brand_information_url
			= 0x7f1101d8;
		public static final int	brand_support_mail
			= 0x7f1101dd;
		public static final int	camera_focus_box_text
			= 0x7f1101ef;
		public static final int	cancel
			= 0x7f1101f0;
		public static final int	celsius
			= 0x7f1101f1;
		public static final int	celsius_with_value
			= 0x7f1101f2;
		public static final int	changes_delayed_apply_notification
			= 0x7f1101f3;
		public static final int	connection_error_first_tip
			= 0x7f110214;
		public static final int	connection_error_fourth_tip
			= 0x7f110215;
		public static final int	connection_error_second_tip
			= 0x7f110216;
		public static final int	connection_error_subject
			= 0x7f110217;
		public static final int	connection_error_third_tip
			= 0x7f110218;
		public static final int	connection_was_lost
			= 0x7f110219;
		public static final int	current_trigger_basic_ventilation
			= 0x7f11021b;
		public static final int	current_trigger_boosting
			= 0x7f11021c;
		public static final int	current_trigger_running_automatic_cycle
			= 0x7f11021d;
		public static final int	current_trigger_sensed_humidity
			= 0x7f11021e;
		public static final int	current_trigger_sensed_presence
			= 0x7f11021f;
		public static final int	current_trigger_silent_mode
			= 0x7f110220;
		public static final int	device_name_hint
			= 0x7f11022b;
		public static final int	device_not_found_cancel
			= 0x7f11022d;
		public static final int	device_not_found_message
			= 0x7f11022e;
		public static final int	device_not_found_resolve
			= 0x7f11022f;
		public static final int	device_not_found_try_again
			= 0x7f110230;
		public static final int	device_select_company_text
			= 0x7f110233;
		public static final int	device_settings_change_name
			= 0x7f110237;
		public static final int	device_settings_delete
			= 0x7f110238;
		public static final int	device_settings_reset
			= 0x7f110239;
		public static final int	device_settings_reset_values
			= 0x7f11023a;
		public static final int	device_settings_units_section
			= 0x7f11023c;
		public static final int	device_settings_units_show_lps
			= 0x7f11023d;
		public static final int	device_settings_units_show_percentage
			= 0x7f11023e;
		public static final int	device_settings_units_show_rpm
			= 0x7f11023f;
		public static final int	draft_shutter_question
			= 0x7f11024e;
		public static final int	enable_location_dialog_message
			= 0x7f11024f;
		public static final int	enable_location_dialog_title
			= 0x7f110250;
		public static final int	eventSavingError
			= 0x7f110252;
		public static final int	eventUpdated
			= 0x7f110253;
		public static final int	failed_to_write_to_fan
			= 0x7f11025a;
		public static final int	fan_parameters_were_broken
			= 0x7f11025b;
		public static final int	fan_speed
			= 0x7f11025c;
		public static final int	fan_speed_basic_unit
			= 0x7f11025d;
		public static final int	fan_speed_basic_unit_header
			= 0x7f11025e;
		public static final int	fan_speed_highest_info
			= 0x7f11025f;
		public static final int	fan_speed_live_testing
			= 0x7f110260;
		public static final int	fan_speed_live_testing_above
			= 0x7f110261;
		public static final int	fan_speed_live_testing_below
			= 0x7f110262;
		public static final int	fan_speed_lowest_info
			= 0x7f110263;
		public static final int	fan_speed_options
			= 0x7f110264;
		public static final int	heat_distribution_off
			= 0x7f110272;
		public static final int	heat_distribution_question
			= 0x7f110273;
		public static final int	heat_distribution_temperature_limit
			= 0x7f110274;
		public static final int	heat_distribution_when_above
			= 0x7f110275;
		public static final int	heat_distribution_when_below
			= 0x7f110276;
		public static final int	humidity_threshold_unit
			= 0x7f11027a;
		public static final int	keyboard_connect_button
			= 0x7f110280;
		public static final int	keyboard_view_serial_text
			= 0x7f110281;
		public static final int	lps
			= 0x7f110288;
		public static final int	lps_with_value
			= 0x7f110289;
		public static final int	ls
			= 0x7f11028a;
		public static final int	maximum_rpm_fan_speed
			= 0x7f1102b8;
		public static final int	minimum_rpm_fan_speed
			= 0x7f1102be;
		public static final int	multi_mode_header_boost
			= 0x7f1103c5;
		public static final int	new_device_added_name_hint
			= 0x7f1103c6;
		public static final int	ok
			= 0x7f1103cc;
		public static final int	percent
			= 0x7f1103d5;
		public static final int	permission_camera_rationale
			= 0x7f1103d6;
		public static final int	permissions_not_granted
			= 0x7f1103d7;
		public static final int	privacy_policy_button_hyperlink
			= 0x7f1103d9;
		public static final int	professional_mode_selection_continue
			= 0x7f1103f0;
		public static final int	professional_mode_selection_type
			= 0x7f1103f1;
		public static final int	professional_mode_selection_type_draft_shutter
			= 0x7f1103f2;
		public static final int	professional_mode_selection_type_heat_distribution
			= 0x7f1103f3;
		public static final int	professional_mode_selection_type_multi
			= 0x7f1103f4;
		public static final int	professional_mode_selection_type_wall_switch_no_icon
			= 0x7f1103f5;
		public static final int	professional_mode_selection_type_wall_switch_with_icon
			= 0x7f1103f7;
		public static final int	reject_button
			= 0x7f1103fb;
		public static final int	reset
			= 0x7f1103fc;
		public static final int	rpm
			= 0x7f1103fe;
		public static final int	rpm2400
			= 0x7f1103ff;
		public static final int	rpm800
			= 0x7f110400;
		public static final int	rpm900
			= 0x7f110401;
		public static final int	rpm_with_value
			= 0x7f110402;
		public static final int	schedule_event
			= 0x7f110403;
		public static final int	sensed_humidity_category
			= 0x7f110416;
		public static final int	sensed_humidity_options_sensor_high_sensitivity
			= 0x7f110417;
		public static final int	sensed_humidity_options_sensor_low_sensitivity
			= 0x7f110418;
		public static final int	sensed_humidity_options_sensor_medium_sensitivity
			= 0x7f110419;
		public static final int	sensed_humidity_options_sensor_no_detection
			= 0x7f11041a;
		public static final int	sensed_humidity_options_sensor_rapid_rise_mode
			= 0x7f11041b;
		public static final int	sensed_humidity_options_sensor_section
			= 0x7f11041c;
		public static final int	sensed_humidity_options_sensor_threshold_response_mode
			= 0x7f11041d;
		public static final int	sensed_presence_category
			= 0x7f11041e;
		public static final int	sensed_presence_options_delayed_start_five_minutes
			= 0x7f11041f;
		public static final int	sensed_presence_options_delayed_start_no_delay
			= 0x7f110420;
		public static final int	sensed_presence_options_delayed_start_section
			= 0x7f110421;
		public static final int	sensed_presence_options_delayed_start_ten_minutes
			= 0x7f110422;
		public static final int	sensed_presence_options_running_time_fifteen_minutes
			= 0x7f110423;
		public static final int	sensed_presence_options_running_time_five_minutes
			= 0x7f110424;
		public static final int	sensed_presence_options_running_time_section
			= 0x7f110425;
		public static final int	sensed_presence_options_running_time_sixty_minutes
			= 0x7f110426;
		public static final int	sensed_presence_options_running_time_ten_minutes
			= 0x7f110427;
		public static final int	sensed_presence_options_running_time_thirty_minutes
			= 0x7f110428;
		public static final int	sensed_presence_options_sensor_high_sensitivity
			= 0x7f110429;
		public static final int	sensed_presence_options_sensor_low_sensitivity
			= 0x7f11042a;
		public static final int	sensed_presence_options_sensor_medium_sensitivity
			= 0x7f11042b;
		public static final int	sensed_presence_options_sensor_no_detection
			= 0x7f11042c;
		public static final int	sensed_presence_options_sensor_section
			= 0x7f11042d;
		public static final int	sensor_information_text
			= 0x7f11042e;
		public static final int	sensors
			= 0x7f11042f;
		public static final int	serial_number_information_text_top
			= 0x7f110430;
		public static final int	silent_hours
			= 0x7f11043f;
		public static final int	silent_hours_from
			= 0x7f110440;
		public static final int	silent_hours_information_text
			= 0x7f110441;
		public static final int	silent_hours_to
			= 0x7f110442;
		public static final int	simple_no
			= 0x7f110444;
		public static final int	simple_ok
			= 0x7f110445;
		public static final int	simple_yes
			= 0x7f110446;
		public static final int	space
			= 0x7f110448;
		public static final int	standard_wizard_complete_cancel_setup
			= 0x7f110449;
		public static final int	standard_wizard_complete_finalise_setup
			= 0x7f11044a;
		public static final int	standard_wizard_complete_heat_distributor_text
			= 0x7f11044b;
		public static final int	standard_wizard_complete_multi_text
			= 0x7f11044c;
		public static final int	standard_wizard_complete_title
			= 0x7f11044d;
		public static final int	standard_wizard_complete_wall_switch_basic_text
			= 0x7f11044e;
		public static final int	standard_wizard_complete_wall_switch_extended_runtime_text
			= 0x7f11044f;
		public static final int	step_wizard_information_text
			= 0x7f110455;
		public static final int	step_wizard_no_text
			= 0x7f110456;
		public static final int	step_wizard_yes_text
			= 0x7f110457;
		public static final int	svara_empty_pin_error
			= 0x7f11046a;
		public static final int	t_connector_question
			= 0x7f11046c;
		public static final int	temp_above_threshold_unit
			= 0x7f110470;
		public static final int	temp_below_threshold_unit
			= 0x7f110471;
		public static final int	temperature_highest_info
			= 0x7f110472;
		public static final int	temperature_lowest_info
			= 0x7f110473;
		public static final int	temperature_unit
			= 0x7f110479;
		public static final int	temperature_unit_header
			= 0x7f11047a;
		public static final int	time_midnight
			= 0x7f11047f;
		public static final int	time_with_value
			= 0x7f110480;
		public static final int	wall_switch_01_options_extended_runtime_fifteen_minutes
			= 0x7f11048d;
		public static final int	wall_switch_01_options_extended_runtime_five_minutes
			= 0x7f11048e;
		public static final int	wall_switch_01_options_extended_runtime_section
			= 0x7f11048f;
		public static final int	wall_switch_01_options_extended_runtime_sixty_minutes
			= 0x7f110490;
		public static final int	wall_switch_01_options_extended_runtime_ten_minutes
			= 0x7f110491;
		public static final int	wall_switch_01_options_extended_runtime_thirty_minutes
			= 0x7f110492;
		public static final int	wall_switch_question
			= 0x7f110493;
		public static final int	weekdays
			= 0x7f110495;
		public static final int	wizard_code_not_matching_known_devices
			= 0x7f11049a;
		public static final int	wizard_step_complete_text
			= 0x7f11049b;
	}
	
	public static final class style {
		private style() {}
		
		public static final int	ActionBarTheme
			= 0x7f120000;
		public static final int	ActionButtonStyle
			= 0x7f120001;
		public static final int	AppTheme_Base
			= 0x7f120011;
		public static final int	BaseAppTheme
			= 0x7f12011b;
		public static final int	BaseAppTheme_Dark
			= 0x7f12011c;
		public static final int	DefaultIndicatorTextAppearance
			= 0x7f120127;
		public static final int	DefaultSeekBar
			= 0x7f120128;
		public static final int	DialogStyle
			= 0x7f120129;
		public static final int	ModeButton
			= 0x7f12013e;
		public static final int	SwitchTheme
			= 0x7f12019e;
		public static final int	dialog_day_of_week
			= 0x7f12044e;
		public static final int	floating_action_button
			= 0x7f12044f;
	}
	
	public static final class styleable {
		private styleable() {}
		
		public static final int[]	DiscreteSeekBar
			= {
				0x7f010157, 0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b, 0x7f01015c, 0x7f01015d, 0x7f01015e,
				0x7f01015f, 0x7f010160, 0x7f010161, 0x7f010162
		};
		
		public static final int	DiscreteSeekBar_dsb_allowTrackClickToDrag
			= 0x00000000;
		public static final int	DiscreteSeekBar_dsb_indicatorColor
			= 0x00000001;
		public static final int	DiscreteSeekBar_dsb_indicatorElevation
			= 0x00000002;
		public static final int	DiscreteSeekBar_dsb_indicatorFormatter
			= 0x00000003;
		public static final int	DiscreteSeekBar_dsb_indicatorTextAppearance
			= 0x00000004;
		public static final int	DiscreteSeekBar_dsb_max
			= 0x00000005;
		public static final int	DiscreteSeekBar_dsb_min
			= 0x00000006;
		public static final int	DiscreteSeekBar_dsb_mirrorForRtl
			= 0x00000007;
		public static final int	DiscreteSeekBar_dsb_progressColor
			= 0x00000008;
		public static final int	DiscreteSeekBar_dsb_rippleColor
			= 0x00000009;
		public static final int	DiscreteSeekBar_dsb_trackColor
			= 0x0000000a;
		public static final int	DiscreteSeekBar_dsb_value
			= 0x0000000b;
		public static final int[]	PulsatingTextView
			= {
				0x7f0102f9, 0x7f0102fa
		};
		
		public static final int	PulsatingTextView_oscillatorInterval
			= 0x00000000;
		public static final int	PulsatingTextView_oscillatorMaxExtend
			= 0x00000001;
	}
}
