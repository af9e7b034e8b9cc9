/*
 * Lists the integer ids of the app's mipmap image resources as static final int constants, in the
 * same 0xPPTTEEEE shape as the other resource classes. The package byte is 0x7f and the type byte
 * is 0x0c for every field here. The entry index rises by one per name in sorted order from 0x0000
 * to 0x00c9, 202 entries in all. Code hands these ints to image calls such as
 * ImageView.setImageResource(int) or Resources.getDrawable, and the platform picks the
 * density-specific file at lookup time.
 */
package com.cytaria.clock.dawdler;

/**
 * The class holds constants only. A value here is just a key into the resource table and carries
 * no size, density or file information, so nothing should be read from its digits beyond the
 * package and type bytes.
 */
public final class R$mipmap {
    /**
     * This name takes index 0x0000 because bz_ sorts first among these names. The type byte moves
     * from 0x0b in the layout class to 0x0c here, so two resources with the same index in
     * different types still get distinct ids: 0x7f0b0000 against 0x7f0c0000.
     */
    public static final int bz_defa = 0x7f0c0000;
    public static final int bz_top = 0x7f0c0001;
    public static final int dialog_finish_azql = 0x7f0c0002;
    public static final int dialog_finish_dcjw = 0x7f0c0003;
    public static final int dialog_finish_sjjs = 0x7f0c0004;
    public static final int dislike_icon = 0x7f0c0005;
    public static final int guide_11 = 0x7f0c0006;
    public static final int guide_12 = 0x7f0c0007;
    public static final int ic_dialog_float = 0x7f0c0008;
    public static final int ic_exit = 0x7f0c0009;
    /**
     * ic_launcher and ic_launcher_round are 0x000a and 0x000b. A name always sorts directly before
     * any longer name that starts with it, so such pairs end up adjacent. That nearness is a
     * by-product of sorting, and code must not reach one id from the other by adding 1.
     */
    public static final int ic_launcher = 0x7f0c000a;
    public static final int ic_launcher_round = 0x7f0c000b;
    public static final int ic_protect = 0x7f0c000c;
    public static final int ic_widget = 0x7f0c000d;
    public static final int icon_back = 0x7f0c000e;
    public static final int icon_bz = 0x7f0c000f;
    public static final int icon_circle_picker_end_btn = 0x7f0c0010;
    public static final int icon_delete = 0x7f0c0011;
    public static final int icon_delete_user = 0x7f0c0012;
    public static final int icon_fock = 0x7f0c0013;
    public static final int icon_gy_user = 0x7f0c0014;
    /**
     * icon_home (0x0015), icon_home_selected (0x0016) and icon_home_setting (0x0017) follow the
     * same rule. The last two split only at 'l' versus 't', so all three stay consecutive.
     */
    public static final int icon_home = 0x7f0c0015;
    public static final int icon_home_selected = 0x7f0c0016;
    public static final int icon_home_setting = 0x7f0c0017;
    public static final int icon_laun_battery = 0x7f0c0018;
    public static final int icon_laun_clear = 0x7f0c0019;
    public static final int icon_laun_cool = 0x7f0c001a;
    public static final int icon_logo = 0x7f0c001b;
    public static final int icon_lx_service = 0x7f0c001c;
    public static final int icon_mine = 0x7f0c001d;
    public static final int icon_mine_about_us = 0x7f0c001e;
    public static final int icon_mine_detailed = 0x7f0c001f;
    public static final int icon_mine_feedback = 0x7f0c0020;
    public static final int icon_mine_pri = 0x7f0c0021;
    public static final int icon_mine_sdk = 0x7f0c0022;
    public static final int icon_mine_selected = 0x7f0c0023;
    public static final int icon_mine_updata = 0x7f0c0024;
    public static final int icon_news = 0x7f0c0025;
    public static final int icon_news_selected = 0x7f0c0026;
    /**
     * icon_pro_a through icon_pro_e take five consecutive indices, 0x0027 to 0x002b, because their
     * names differ only in the last letter. icon_pro_push follows at 0x002c because 'p' sorts
     * after 'e'.
     */
    public static final int icon_pro_a = 0x7f0c0027;
    public static final int icon_pro_b = 0x7f0c0028;
    public static final int icon_pro_c = 0x7f0c0029;
    public static final int icon_pro_d = 0x7f0c002a;
    public static final int icon_pro_e = 0x7f0c002b;
    public static final int icon_pro_push = 0x7f0c002c;
    public static final int icon_pus_js = 0x7f0c002d;
    public static final int icon_ring = 0x7f0c002e;
    public static final int icon_ring_selected = 0x7f0c002f;
    public static final int icon_search = 0x7f0c0030;
    public static final int icon_shoe_comment_dimens_close = 0x7f0c0031;
    public static final int icon_user_ldx = 0x7f0c0032;
    public static final int icon_user_sz = 0x7f0c0033;
    public static final int icon_user_szldx = 0x7f0c0034;
    public static final int icon_user_userxy = 0x7f0c0035;
    public static final int icon_video = 0x7f0c0036;
    public static final int icon_video_selected = 0x7f0c0037;
    public static final int icon_warn = 0x7f0c0038;
    /**
     * The iv_ prefix is the largest group, 0x0039 to 0x00b3, 123 entries. Adding or removing any
     * one of them shifts the index of every later field, including the non-iv_ names that follow.
     */
    public static final int iv_alarm_add = 0x7f0c0039;
    public static final int iv_alarm_guide = 0x7f0c003a;
    public static final int iv_alarm_left = 0x7f0c003b;
    public static final int iv_alarm_name = 0x7f0c003c;
    public static final int iv_alarm_no = 0x7f0c003d;
    public static final int iv_alarm_ring = 0x7f0c003e;
    public static final int iv_alarm_sleep = 0x7f0c003f;
    public static final int iv_alarm_style_one = 0x7f0c0040;
    public static final int iv_alarm_style_two = 0x7f0c0041;
    public static final int iv_alarm_time_bg = 0x7f0c0042;
    public static final int iv_alarm_time_guide = 0x7f0c0043;
    public static final int iv_alarm_voice = 0x7f0c0044;
    public static final int iv_anquan = 0x7f0c0045;
    public static final int iv_arrow_black_right = 0x7f0c0046;
    public static final int iv_arrow_right = 0x7f0c0047;
    public static final int iv_arrow_right_white = 0x7f0c0048;
    public static final int iv_audio_playing = 0x7f0c0049;
    public static final int iv_back_white = 0x7f0c004a;
    public static final int iv_bg = 0x7f0c004b;
    public static final int iv_bg_user = 0x7f0c004c;
    public static final int iv_black_fock = 0x7f0c004d;
    public static final int iv_bz_zz = 0x7f0c004e;
    public static final int iv_call_add = 0x7f0c004f;
    public static final int iv_call_bh = 0x7f0c0050;
    public static final int iv_call_keep = 0x7f0c0051;
    public static final int iv_call_ly = 0x7f0c0052;
    public static final int iv_call_red = 0x7f0c0053;
    public static final int iv_call_selected = 0x7f0c0054;
    public static final int iv_cancel_voice = 0x7f0c0055;
    public static final int iv_clear_finish2 = 0x7f0c0056;
    public static final int iv_close_ysq = 0x7f0c0057;
    public static final int iv_cool_ring = 0x7f0c0058;
    public static final int iv_current_call = 0x7f0c0059;
    public static final int iv_dc = 0x7f0c005a;
    public static final int iv_dc_selected = 0x7f0c005b;
    public static final int iv_dialog_a_class = 0x7f0c005c;
    public static final int iv_dialog_cancel = 0x7f0c005d;
    public static final int iv_dialog_fock = 0x7f0c005e;
    public static final int iv_dialog_home_two = 0x7f0c005f;
    public static final int iv_dialog_label = 0x7f0c0060;
    public static final int iv_download = 0x7f0c0061;
    public static final int iv_download_white = 0x7f0c0062;
    /**
     * Pairs such as iv_ear_n and iv_ear_s (0x0063, 0x0064) sit together only because they share
     * everything but the last letter. Which image each suffix shows cannot be seen from the ids.
     */
    public static final int iv_ear_n = 0x7f0c0063;
    public static final int iv_ear_s = 0x7f0c0064;
    public static final int iv_first_alarm_time_bg = 0x7f0c0065;
    public static final int iv_home_alarm = 0x7f0c0066;
    public static final int iv_home_alarm_s = 0x7f0c0067;
    public static final int iv_home_stop = 0x7f0c0068;
    public static final int iv_home_stop_s = 0x7f0c0069;
    public static final int iv_home_timer = 0x7f0c006a;
    public static final int iv_home_timer_s = 0x7f0c006b;
    public static final int iv_home_world = 0x7f0c006c;
    public static final int iv_home_world_s = 0x7f0c006d;
    public static final int iv_laun_alarm = 0x7f0c006e;
    public static final int iv_laun_ring = 0x7f0c006f;
    public static final int iv_laun_timer = 0x7f0c0070;
    public static final int iv_lxkf_qq = 0x7f0c0071;
    public static final int iv_lxkf_wx = 0x7f0c0072;
    public static final int iv_lxkf_yj = 0x7f0c0073;
    public static final int iv_main_bottom = 0x7f0c0074;
    public static final int iv_menu_aboutus = 0x7f0c0075;
    public static final int iv_menu_agreement = 0x7f0c0076;
    public static final int iv_menu_earphone = 0x7f0c0077;
    public static final int iv_menu_feedback = 0x7f0c0078;
    public static final int iv_menu_ring = 0x7f0c0079;
    public static final int iv_menu_set = 0x7f0c007a;
    public static final int iv_menu_style = 0x7f0c007b;
    public static final int iv_menu_user = 0x7f0c007c;
    public static final int iv_no_network = 0x7f0c007d;
    public static final int iv_open_ysq = 0x7f0c007e;
    public static final int iv_permission_warn = 0x7f0c007f;
    public static final int iv_pop_bar = 0x7f0c0080;
    public static final int iv_pop_bar_delay = 0x7f0c0081;
    public static final int iv_pop_bg = 0x7f0c0082;
    public static final int iv_pop_bg_black = 0x7f0c0083;
    public static final int iv_pop_bg_voice = 0x7f0c0084;
    public static final int iv_pop_timer_bg = 0x7f0c0085;
    public static final int iv_push_n = 0x7f0c0086;
    public static final int iv_push_s = 0x7f0c0087;
    public static final int iv_refuse_call = 0x7f0c0088;
    public static final int iv_ring_a = 0x7f0c0089;
    public static final int iv_ring_close = 0x7f0c008a;
    public static final int iv_ring_fail = 0x7f0c008b;
    public static final int iv_ring_ls = 0x7f0c008c;
    /**
     * The iv_ring_ names follow plain character order. iv_ring_one (0x008d) comes after iv_ring_ls
     * (0x008c) and before iv_ring_qk (0x008e).
     */
    public static final int iv_ring_one = 0x7f0c008d;
    public static final int iv_ring_qk = 0x7f0c008e;
    public static final int iv_ring_selected = 0x7f0c008f;
    public static final int iv_ring_success = 0x7f0c0090;
    public static final int iv_ring_thrre = 0x7f0c0091;
    public static final int iv_ring_two = 0x7f0c0092;
    public static final int iv_ring_unselected = 0x7f0c0093;
    public static final int iv_search_clear = 0x7f0c0094;
    public static final int iv_search_empty = 0x7f0c0095;
    public static final int iv_sms = 0x7f0c0096;
    public static final int iv_splash_bottom = 0x7f0c0097;
    public static final int iv_splash_close = 0x7f0c0098;
    public static final int iv_style_one = 0x7f0c0099;
    public static final int iv_style_select_n = 0x7f0c009a;
    public static final int iv_style_select_s = 0x7f0c009b;
    public static final int iv_style_small_one = 0x7f0c009c;
    public static final int iv_style_small_two = 0x7f0c009d;
    public static final int iv_style_two = 0x7f0c009e;
    public static final int iv_switch_n = 0x7f0c009f;
    public static final int iv_switch_s = 0x7f0c00a0;
    public static final int iv_sz_close = 0x7f0c00a1;
    public static final int iv_time_cancel = 0x7f0c00a2;
    public static final int iv_time_sure = 0x7f0c00a3;
    public static final int iv_timer = 0x7f0c00a4;
    public static final int iv_timer_count = 0x7f0c00a5;
    public static final int iv_timer_delete = 0x7f0c00a6;
    public static final int iv_timer_other = 0x7f0c00a7;
    public static final int iv_timer_read = 0x7f0c00a8;
    public static final int iv_timer_run = 0x7f0c00a9;
    public static final int iv_timer_zdy = 0x7f0c00aa;
    public static final int iv_timer_zdy_n = 0x7f0c00ab;
    public static final int iv_timer_zdy_s = 0x7f0c00ac;
    public static final int iv_trophy = 0x7f0c00ad;
    public static final int iv_video_zz = 0x7f0c00ae;
    public static final int iv_voice = 0x7f0c00af;
    public static final int iv_voice_close = 0x7f0c00b0;
    public static final int iv_world_city = 0x7f0c00b1;
    public static final int iv_world_delete = 0x7f0c00b2;
    public static final int iv_world_search = 0x7f0c00b3;
    /**
     * jpush_ entries start after iv_ at 0x00b4 because 'j' sorts after 'i', and they take five
     * indices up to 0x00b8.
     */
    public static final int jpush_cool = 0x7f0c00b4;
    public static final int jpush_desspscan = 0x7f0c00b5;
    public static final int jpush_phonecool = 0x7f0c00b6;
    public static final int jpush_speed = 0x7f0c00b7;
    public static final int jpush_wifi = 0x7f0c00b8;
    public static final int line = 0x7f0c00b9;
    /**
     * notifa_ld at 0x00ba sorts after line (0x00b9) and before open_eye. Lowercase letter order
     * alone sets each index, with no grouping by use.
     */
    public static final int notifa_ld = 0x7f0c00ba;
    public static final int open_eye = 0x7f0c00bb;
    public static final int rb_choose = 0x7f0c00bc;
    public static final int rb_no_choose = 0x7f0c00bd;
    public static final int reason_dcjw = 0x7f0c00be;
    public static final int reason_sjjs = 0x7f0c00bf;
    public static final int reason_xzaz = 0x7f0c00c0;
    public static final int record_close = 0x7f0c00c1;
    public static final int search_bg = 0x7f0c00c2;
    public static final int search_puin = 0x7f0c00c3;
    public static final int splash = 0x7f0c00c4;
    public static final int text_new_version = 0x7f0c00c5;
    public static final int trans_bro = 0x7f0c00c6;
    public static final int trans_logo = 0x7f0c00c7;
    public static final int xy_out_ic_wp_defa = 0x7f0c00c8;
    /**
     * This is the last entry, index 0x00c9 = 201, so this class holds 202 entries, the same count
     * as the layout class. The shared count does not link them, because each type numbers its
     * entries on its own.
     */
    public static final int xy_out_ic_wp_tp = 0x7f0c00c9;
}
