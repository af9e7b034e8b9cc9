/*
 * Maps each layout resource name to the integer id the Android resource table gives it, as
 * compile-time int constants. Every value has the 0xPPTTEEEE shape. 0x7f is the package byte, 0x0b
 * is the type byte shared by all fields here, and the low 16 bits are an entry index. That index
 * counts up by one in name order from 0x0000 to 0x00c9, so the class holds 202 entries. Code
 * passes these ints to calls such as setContentView(int) or LayoutInflater.inflate(int,
 * ViewGroup), which look the layout up at run time.
 */
package com.cytaria.clock.dawdler;

/**
 * The class is final and has only static fields, so it is never instantiated and serves as a
 * namespace. Each field is static final and set to a literal, so javac copies the value into every
 * class that reads it. A changed id here therefore reaches a caller only after that caller is
 * recompiled too.
 */
public final class R$layout {
    /**
     * This name takes index 0x0000 because a leading underscore sorts before every lowercase
     * letter in ASCII: 0x5F against 0x61 for 'a'.
     */
    public static final int _notification_locker = 0x7f0b0000;
    /**
     * Names with the abc_ prefix take indices 0x0001 to 0x001c, 28 entries, before the ac_ names
     * begin. Prefixes get no separate id ranges; each name falls wherever sorting puts it.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0001;
    public static final int abc_action_bar_up_container = 0x7f0b0002;
    public static final int abc_action_menu_item_layout = 0x7f0b0003;
    public static final int abc_action_menu_layout = 0x7f0b0004;
    public static final int abc_action_mode_bar = 0x7f0b0005;
    public static final int abc_action_mode_close_item_material = 0x7f0b0006;
    public static final int abc_activity_chooser_view = 0x7f0b0007;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
    public static final int abc_alert_dialog_material = 0x7f0b000a;
    public static final int abc_alert_dialog_title_material = 0x7f0b000b;
    public static final int abc_cascading_menu_item_layout = 0x7f0b000c;
    public static final int abc_dialog_title_material = 0x7f0b000d;
    public static final int abc_expanded_menu_layout = 0x7f0b000e;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000f;
    public static final int abc_list_menu_item_icon = 0x7f0b0010;
    public static final int abc_list_menu_item_layout = 0x7f0b0011;
    public static final int abc_list_menu_item_radio = 0x7f0b0012;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0013;
    public static final int abc_popup_menu_item_layout = 0x7f0b0014;
    public static final int abc_screen_content_include = 0x7f0b0015;
    public static final int abc_screen_simple = 0x7f0b0016;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0017;
    public static final int abc_screen_toolbar = 0x7f0b0018;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0019;
    public static final int abc_search_view = 0x7f0b001a;
    public static final int abc_select_dialog_material = 0x7f0b001b;
    public static final int abc_tooltip = 0x7f0b001c;
    /**
     * ac_ follows abc_ because 'c' sorts after 'b' at the second letter. Inserting any new name
     * before this point would shift this index and every later one up by one, so callers should
     * refer to the field and never to the literal number.
     */
    public static final int ac_add_alarm = 0x7f0b001d;
    public static final int ac_add_city_clock = 0x7f0b001e;
    public static final int ac_add_first_alarm = 0x7f0b001f;
    public static final int ac_alarm_style = 0x7f0b0020;
    public static final int ac_cool_ring = 0x7f0b0021;
    public static final int ac_edit_world_time = 0x7f0b0022;
    public static final int ac_reminder = 0x7f0b0023;
    /**
     * Sorting uses raw characters, not meaning. actiity_exit lands before activity_about_us
     * because 'i' (0x69) is smaller than 'v' (0x76) at the fifth letter, and renaming it would
     * change where it falls in that order.
     */
    public static final int actiity_exit = 0x7f0b0024;
    public static final int activity_about_us = 0x7f0b0025;
    public static final int activity_contact = 0x7f0b0026;
    public static final int activity_feedback = 0x7f0b0027;
    public static final int activity_main = 0x7f0b0028;
    public static final int activity_mine = 0x7f0b0029;
    public static final int activity_protect = 0x7f0b002a;
    public static final int activity_splash = 0x7f0b002b;
    public static final int activity_splash_return = 0x7f0b002c;
    public static final int activity_test_emptycontainer = 0x7f0b002d;
    public static final int activity_usage_dialog = 0x7f0b002e;
    public static final int alarm_day = 0x7f0b002f;
    public static final int app_splash_dialog_agreement = 0x7f0b0030;
    public static final int app_web_activity = 0x7f0b0031;
    public static final int brvah_quick_view_load_more = 0x7f0b0032;
    public static final int city_item = 0x7f0b0033;
    public static final int custom_dialog = 0x7f0b0034;
    public static final int customer_notitfication_layout = 0x7f0b0035;
    /**
     * The design_ block spans 0x0036 to 0x0044, 15 entries. Ids are dense, so no gap is left
     * between prefix groups.
     */
    public static final int design_bottom_navigation_item = 0x7f0b0036;
    public static final int design_bottom_sheet_dialog = 0x7f0b0037;
    public static final int design_layout_snackbar = 0x7f0b0038;
    public static final int design_layout_snackbar_include = 0x7f0b0039;
    public static final int design_layout_tab_icon = 0x7f0b003a;
    public static final int design_layout_tab_text = 0x7f0b003b;
    public static final int design_menu_item_action_area = 0x7f0b003c;
    public static final int design_navigation_item = 0x7f0b003d;
    public static final int design_navigation_item_header = 0x7f0b003e;
    public static final int design_navigation_item_separator = 0x7f0b003f;
    public static final int design_navigation_item_subheader = 0x7f0b0040;
    public static final int design_navigation_menu = 0x7f0b0041;
    public static final int design_navigation_menu_item = 0x7f0b0042;
    public static final int design_text_input_end_icon = 0x7f0b0043;
    public static final int design_text_input_start_icon = 0x7f0b0044;
    /**
     * dialog_ names run from 0x0045 to 0x0057, 19 entries. A layout is found only by its exact id,
     * so no two names in this class share a value.
     */
    public static final int dialog_a_ts = 0x7f0b0045;
    public static final int dialog_bz = 0x7f0b0046;
    public static final int dialog_bz_sm = 0x7f0b0047;
    public static final int dialog_cancel = 0x7f0b0048;
    public static final int dialog_contact_service = 0x7f0b0049;
    public static final int dialog_delete = 0x7f0b004a;
    public static final int dialog_delete_cache = 0x7f0b004b;
    public static final int dialog_delete_city = 0x7f0b004c;
    public static final int dialog_delete_user = 0x7f0b004d;
    public static final int dialog_ear_phone = 0x7f0b004e;
    public static final int dialog_edit_alarm_name = 0x7f0b004f;
    public static final int dialog_fx_versions = 0x7f0b0050;
    public static final int dialog_minute_select = 0x7f0b0051;
    public static final int dialog_need_permission = 0x7f0b0052;
    public static final int dialog_new_version = 0x7f0b0053;
    public static final int dialog_permission_warn = 0x7f0b0054;
    public static final int dialog_qqkf = 0x7f0b0055;
    public static final int dialog_setting_show = 0x7f0b0056;
    public static final int dialog_time_select = 0x7f0b0057;
    public static final int flow_txt = 0x7f0b0058;
    /**
     * fragment_ layouts run from 0x0059 to 0x0062, ten entries. flow_txt sits just before them at
     * 0x0058 because 'l' comes before 'r' at the second letter.
     */
    public static final int fragment_alarm_list = 0x7f0b0059;
    public static final int fragment_baidu_content = 0x7f0b005a;
    public static final int fragment_home = 0x7f0b005b;
    public static final int fragment_news = 0x7f0b005c;
    public static final int fragment_news_list = 0x7f0b005d;
    public static final int fragment_progress_dialog = 0x7f0b005e;
    public static final int fragment_splash_a = 0x7f0b005f;
    public static final int fragment_stop_watch = 0x7f0b0060;
    public static final int fragment_timer = 0x7f0b0061;
    public static final int fragment_world_time = 0x7f0b0062;
    public static final int home_tab_item = 0x7f0b0063;
    /**
     * The item_ entries, 0x0064 to 0x006f, are twelve ids that can only be looked up one at a
     * time. The class offers no list or count to iterate, so code that needs all of them must name
     * each field.
     */
    public static final int item_alarm = 0x7f0b0064;
    public static final int item_column_list = 0x7f0b0065;
    public static final int item_column_sub = 0x7f0b0066;
    public static final int item_download_ring = 0x7f0b0067;
    public static final int item_lap = 0x7f0b0068;
    public static final int item_menu = 0x7f0b0069;
    public static final int item_rm_srarch = 0x7f0b006a;
    public static final int item_srarch_list = 0x7f0b006b;
    public static final int item_srarch_ls = 0x7f0b006c;
    public static final int item_system_ring = 0x7f0b006d;
    public static final int item_time_zone = 0x7f0b006e;
    public static final int item_timer = 0x7f0b006f;
    public static final int layout_delay_popup_window = 0x7f0b0070;
    public static final int layout_notification_jpush = 0x7f0b0071;
    public static final int layout_notification_jpush_action = 0x7f0b0072;
    public static final int layout_ring_popup_window = 0x7f0b0073;
    public static final int layout_timer_popup_window = 0x7f0b0074;
    public static final int layout_top_white = 0x7f0b0075;
    public static final int layout_voice_popup_window = 0x7f0b0076;
    public static final int left_menu = 0x7f0b0077;
    /**
     * material_ (0x0078 to 0x0085, 14 entries) and mtrl_ (0x0086 to 0x00a1, 28 entries) stay apart
     * only because 'a' sorts before 't' at the second letter. Nothing else separates the two
     * groups.
     */
    public static final int material_chip_input_combo = 0x7f0b0078;
    public static final int material_clock_display = 0x7f0b0079;
    public static final int material_clock_display_divider = 0x7f0b007a;
    public static final int material_clock_period_toggle = 0x7f0b007b;
    public static final int material_clock_period_toggle_land = 0x7f0b007c;
    public static final int material_clockface_textview = 0x7f0b007d;
    public static final int material_clockface_view = 0x7f0b007e;
    public static final int material_radial_view_group = 0x7f0b007f;
    public static final int material_textinput_timepicker = 0x7f0b0080;
    public static final int material_time_chip = 0x7f0b0081;
    public static final int material_time_input = 0x7f0b0082;
    public static final int material_timepicker = 0x7f0b0083;
    public static final int material_timepicker_dialog = 0x7f0b0084;
    public static final int material_timepicker_textinput_display = 0x7f0b0085;
    public static final int mtrl_alert_dialog = 0x7f0b0086;
    public static final int mtrl_alert_dialog_actions = 0x7f0b0087;
    public static final int mtrl_alert_dialog_title = 0x7f0b0088;
    public static final int mtrl_alert_select_dialog_item = 0x7f0b0089;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0b008a;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0b008b;
    public static final int mtrl_calendar_day = 0x7f0b008c;
    public static final int mtrl_calendar_day_of_week = 0x7f0b008d;
    public static final int mtrl_calendar_days_of_week = 0x7f0b008e;
    public static final int mtrl_calendar_horizontal = 0x7f0b008f;
    public static final int mtrl_calendar_month = 0x7f0b0090;
    public static final int mtrl_calendar_month_labeled = 0x7f0b0091;
    public static final int mtrl_calendar_month_navigation = 0x7f0b0092;
    public static final int mtrl_calendar_months = 0x7f0b0093;
    public static final int mtrl_calendar_vertical = 0x7f0b0094;
    public static final int mtrl_calendar_year = 0x7f0b0095;
    public static final int mtrl_layout_snackbar = 0x7f0b0096;
    public static final int mtrl_layout_snackbar_include = 0x7f0b0097;
    public static final int mtrl_picker_actions = 0x7f0b0098;
    public static final int mtrl_picker_dialog = 0x7f0b0099;
    public static final int mtrl_picker_fullscreen = 0x7f0b009a;
    public static final int mtrl_picker_header_dialog = 0x7f0b009b;
    public static final int mtrl_picker_header_fullscreen = 0x7f0b009c;
    public static final int mtrl_picker_header_selection_text = 0x7f0b009d;
    public static final int mtrl_picker_header_title_text = 0x7f0b009e;
    public static final int mtrl_picker_header_toggle = 0x7f0b009f;
    public static final int mtrl_picker_text_input_date = 0x7f0b00a0;
    public static final int mtrl_picker_text_input_date_range = 0x7f0b00a1;
    /**
     * notification_ names fill 0x00a2 to 0x00b0, 15 entries. The run ends where
     * number_picker_with_selector_wheel takes 0x00b1, because 'u' follows 'o' at the second
     * letter.
     */
    public static final int notification_action = 0x7f0b00a2;
    public static final int notification_action_tombstone = 0x7f0b00a3;
    public static final int notification_media_action = 0x7f0b00a4;
    public static final int notification_media_cancel_action = 0x7f0b00a5;
    public static final int notification_template_big_media = 0x7f0b00a6;
    public static final int notification_template_big_media_custom = 0x7f0b00a7;
    public static final int notification_template_big_media_narrow = 0x7f0b00a8;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b00a9;
    public static final int notification_template_custom_big = 0x7f0b00aa;
    public static final int notification_template_icon_group = 0x7f0b00ab;
    public static final int notification_template_lines_media = 0x7f0b00ac;
    public static final int notification_template_media = 0x7f0b00ad;
    public static final int notification_template_media_custom = 0x7f0b00ae;
    public static final int notification_template_part_chronometer = 0x7f0b00af;
    public static final int notification_template_part_time = 0x7f0b00b0;
    public static final int number_picker_with_selector_wheel = 0x7f0b00b1;
    public static final int select_dialog_item_material = 0x7f0b00b2;
    public static final int select_dialog_multichoice_material = 0x7f0b00b3;
    public static final int select_dialog_singlechoice_material = 0x7f0b00b4;
    public static final int splash_dialog_permission = 0x7f0b00b5;
    public static final int srl_classics_footer = 0x7f0b00b6;
    public static final int srl_classics_header = 0x7f0b00b7;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b00b8;
    /**
     * Each test_ id is a plain constant like every other. The table gives no flag or separate
     * range to any name.
     */
    public static final int test_action_chip = 0x7f0b00b9;
    public static final int test_chip_zero_corner_radius = 0x7f0b00ba;
    public static final int test_design_checkbox = 0x7f0b00bb;
    public static final int test_design_radiobutton = 0x7f0b00bc;
    public static final int test_reflow_chipgroup = 0x7f0b00bd;
    public static final int test_toolbar = 0x7f0b00be;
    public static final int test_toolbar_custom_background = 0x7f0b00bf;
    public static final int test_toolbar_elevation = 0x7f0b00c0;
    public static final int test_toolbar_surface = 0x7f0b00c1;
    public static final int text_view_with_line_height_from_appearance = 0x7f0b00c2;
    public static final int text_view_with_line_height_from_layout = 0x7f0b00c3;
    public static final int text_view_with_line_height_from_style = 0x7f0b00c4;
    public static final int text_view_with_theme_line_height = 0x7f0b00c5;
    public static final int text_view_without_line_height = 0x7f0b00c6;
    public static final int time_widget_layout_default_new = 0x7f0b00c7;
    public static final int toast_layout = 0x7f0b00c8;
    /**
     * This is the last entry, index 0x00c9 = 201, and since indices start at 0 that makes 202
     * layouts. A new layout whose name sorts after this one would take 0x00ca without moving any
     * existing id.
     */
    public static final int view_notification_layout2 = 0x7f0b00c9;
}
