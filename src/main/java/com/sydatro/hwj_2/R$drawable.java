/*
 * Gives each drawable resource an int ID, the form Android's Resources and view APIs take in place
 * of a name. Every value shares the 0x7f app-package byte and the 0x02 drawable type byte, and the
 * low 16 bits count up from 0 with no gaps. The names appear in strict alphabetical order, so each
 * entry index equals the name's rank in that order.
 */
package com.sydatro.hwj_2;

/**
 * The fields are compile-time constants, usable as switch case labels, and javac inlines them into
 * callers; editing a value here does not update classes already compiled against the old one.
 */
public final class R$drawable {
    /**
     * Entry 0 of the drawable type: 0x7f020000 splits into package 0x7f, type 0x02 and entry
     * 0x0000.
     */
    public static final int arrow_down=0x7f020000;
    public static final int background_green_off=0x7f020001;
    public static final int background_green_on=0x7f020002;
    public static final int bg_loading=0x7f020003;
    public static final int bg_radian_gray=0x7f020004;
    public static final int bg_radian_gray2=0x7f020005;
    public static final int bg_radian_gray3=0x7f020006;
    public static final int bg_radian_gray4=0x7f020007;
    /**
     * bg_red_color_select follows the four bg_radian_gray entries at 0x04 to 0x07, where gray
     * sorts before gray2 because the shorter name is a prefix of the longer.
     */
    public static final int bg_red_color_select=0x7f020008;
    public static final int bg_service_select=0x7f020009;
    public static final int btn_add_select=0x7f02000a;
    public static final int btn_around_select=0x7f02000b;
    public static final int btn_back_select=0x7f02000c;
    public static final int btn_bg_select=0x7f02000d;
    public static final int btn_blacklist_select=0x7f02000e;
    /**
     * btn_call_home at entry 0x0f (15) comes before btn_call_select at 0x10 because 'h' sorts
     * before 's'.
     */
    public static final int btn_call_home=0x7f02000f;
    public static final int btn_call_select=0x7f020010;
    public static final int btn_camera_select=0x7f020011;
    public static final int btn_choose_select=0x7f020012;
    public static final int btn_circle_dialog=0x7f020013;
    public static final int btn_circle_post_publish=0x7f020014;
    public static final int btn_circle_select=0x7f020015;
    /**
     * btn_circledatahe_toast follows btn_circle_select because the underscore (0x5F) sorts before
     * 'd' (0x64) in the character order these names follow.
     */
    public static final int btn_circledatahe_toast=0x7f020016;
    public static final int btn_clear_select=0x7f020017;
    public static final int btn_collect_select=0x7f020018;
    /**
     * The _off, _on and _selector variants take three consecutive IDs, 0x19, 0x1a and 0x1b, kept
     * adjacent only because they share the btn_community_yellow_ prefix.
     */
    public static final int btn_community_yellow_off=0x7f020019;
    public static final int btn_community_yellow_on=0x7f02001a;
    public static final int btn_community_yellow_selector=0x7f02001b;
    public static final int btn_cutover_select=0x7f02001c;
    public static final int btn_delete_acitivity=0x7f02001d;
    public static final int btn_edit_select=0x7f02001e;
    public static final int btn_evaluate_select=0x7f02001f;
    /**
     * Names are matched literally: btn_gary_small_click (0x20) and btn_gray_select (0x22) are
     * distinct fields, and 'gary' sorts before 'gray', so both gary entries come first.
     */
    public static final int btn_gary_small_click=0x7f020020;
    public static final int btn_gary_small_off=0x7f020021;
    public static final int btn_gray_select=0x7f020022;
    public static final int btn_green_select=0x7f020023;
    public static final int btn_home_select=0x7f020024;
    public static final int btn_id_select=0x7f020025;
    public static final int btn_img_add=0x7f020026;
    public static final int btn_information_select=0x7f020027;
    public static final int btn_internet_select=0x7f020028;
    public static final int btn_more_select=0x7f020029;
    /**
     * btn_more_select and btn_more_selector differ only by the trailing 'or' and hold adjacent IDs
     * 0x29 and 0x2a; using the wrong one still compiles because both are plain ints.
     */
    public static final int btn_more_selector=0x7f02002a;
    public static final int btn_my_select=0x7f02002b;
    public static final int btn_open_red_off=0x7f02002c;
    public static final int btn_open_red_on=0x7f02002d;
    public static final int btn_open_selector=0x7f02002e;
    public static final int btn_praise_select=0x7f02002f;
    public static final int btn_property_select=0x7f020030;
    public static final int btn_purple_select=0x7f020031;
    public static final int btn_red_collect_select=0x7f020032;
    public static final int btn_red_sure=0x7f020033;
    public static final int btn_remove_select=0x7f020034;
    public static final int btn_sale_select=0x7f020035;
    public static final int btn_search_select=0x7f020036;
    public static final int btn_seek_bar_select=0x7f020037;
    public static final int btn_state_change=0x7f020038;
    public static final int btn_suggest_select=0x7f020039;
    public static final int btn_tab_select=0x7f02003a;
    /**
     * Three bubble_angle_ entries and three bubble_circle_ entries fill 0x3b to 0x40, with the
     * angle block first because 'a' sorts before 'c'.
     */
    public static final int bubble_angle_blue_bot=0x7f02003b;
    public static final int bubble_angle_green_left=0x7f02003c;
    public static final int bubble_angle_white_right=0x7f02003d;
    public static final int bubble_circle_blue=0x7f02003e;
    public static final int bubble_circle_green=0x7f02003f;
    public static final int bubble_circle_white=0x7f020040;
    public static final int check_option=0x7f020041;
    public static final int check_white_select=0x7f020042;
    public static final int checkbox_change=0x7f020043;
    public static final int circle_post_publish_button=0x7f020044;
    public static final int community_chose_bg_shape=0x7f020045;
    public static final int community_seach_bg=0x7f020046;
    /**
     * dialog_item_gray_select at 0x47 and listview_item_gray_select at 0xe0 share no ID relation
     * despite similar names; only alphabetical position decides an entry.
     */
    public static final int dialog_item_gray_select=0x7f020047;
    public static final int font_invite_select=0x7f020048;
    public static final int font_look_select=0x7f020049;
    public static final int font_more_select=0x7f02004a;
    public static final int font_red_select=0x7f02004b;
    public static final int font_select=0x7f02004c;
    public static final int gray_bg=0x7f02004d;
    public static final int gray_btn_select=0x7f02004e;
    public static final int gray_dark_bg=0x7f02004f;
    public static final int grid_bg_select=0x7f020050;
    /**
     * ic_launcher at 0x51 (81) precedes every ico_ and icon_ name because '_' sorts before 'o', so
     * these three look-alike prefixes form separate runs.
     */
    public static final int ic_launcher=0x7f020051;
    public static final int ico_clear_off=0x7f020052;
    public static final int ico_clear_on=0x7f020053;
    public static final int ico_flash_on=0x7f020054;
    public static final int ico_food_on=0x7f020055;
    public static final int ico_gas_on=0x7f020056;
    public static final int ico_gray_clear=0x7f020057;
    public static final int ico_gray_gps=0x7f020058;
    public static final int ico_gray_leary=0x7f020059;
    public static final int ico_gray_password=0x7f02005a;
    public static final int ico_gray_phone=0x7f02005b;
    public static final int ico_gray_search=0x7f02005c;
    public static final int ico_gray_test=0x7f02005d;
    public static final int ico_nav_black_small=0x7f02005e;
    public static final int ico_network_on=0x7f02005f;
    public static final int ico_property_on=0x7f020060;
    public static final int ico_red_search_small=0x7f020061;
    public static final int ico_repair_on=0x7f020062;
    public static final int ico_service_on=0x7f020063;
    public static final int ico_shop_on=0x7f020064;
    public static final int ico_steam_on=0x7f020065;
    public static final int ico_tv_on=0x7f020066;
    public static final int ico_water_on=0x7f020067;
    public static final int ico_yellow_location=0x7f020068;
    /**
     * The icon_ run is the largest in the table, spanning 0x69 to 0xd0, which is 104 entries.
     */
    public static final int icon_add_big_red=0x7f020069;
    public static final int icon_add_big_red_on=0x7f02006a;
    public static final int icon_add_red=0x7f02006b;
    public static final int icon_app=0x7f02006c;
    public static final int icon_back_red_click=0x7f02006d;
    public static final int icon_back_red_off=0x7f02006e;
    public static final int icon_blue_new_click=0x7f02006f;
    public static final int icon_blue_new_off=0x7f020070;
    public static final int icon_blue_surround_click=0x7f020071;
    public static final int icon_blue_surround_off=0x7f020072;
    public static final int icon_call_small_off=0x7f020073;
    public static final int icon_call_small_on=0x7f020074;
    public static final int icon_camera_red=0x7f020075;
    public static final int icon_camera_red_on=0x7f020076;
    public static final int icon_cancel_red=0x7f020077;
    public static final int icon_cancel_red_on=0x7f020078;
    public static final int icon_car_bule=0x7f020079;
    public static final int icon_choose_red=0x7f02007a;
    public static final int icon_choose_right=0x7f02007b;
    public static final int icon_choose_white=0x7f02007c;
    /**
     * Pairs such as icon_circle_gary_off (0x7d) and icon_circle_red_on (0x7e) sit together only
     * because their names share a prefix; the table records no link between an off and an on
     * state.
     */
    public static final int icon_circle_gary_off=0x7f02007d;
    public static final int icon_circle_red_on=0x7f02007e;
    public static final int icon_close_red_click=0x7f02007f;
    public static final int icon_close_red_off=0x7f020080;
    public static final int icon_empty_on=0x7f020081;
    public static final int icon_evaluate=0x7f020082;
    public static final int icon_feedback=0x7f020083;
    public static final int icon_filled_off=0x7f020084;
    public static final int icon_gary_enter=0x7f020085;
    public static final int icon_gary_gps_small=0x7f020086;
    public static final int icon_gary_like_small=0x7f020087;
    public static final int icon_gary_review_small=0x7f020088;
    public static final int icon_gary_small_off=0x7f020089;
    public static final int icon_gary_star_small=0x7f02008a;
    public static final int icon_gps_red_off=0x7f02008b;
    public static final int icon_gps_red_on=0x7f02008c;
    public static final int icon_green_email_click=0x7f02008d;
    public static final int icon_green_email_off=0x7f02008e;
    public static final int icon_green_sale_click=0x7f02008f;
    public static final int icon_green_sale_off=0x7f020090;
    public static final int icon_home_gary_off=0x7f020091;
    public static final int icon_home_red_on=0x7f020092;
    public static final int icon_hook_green=0x7f020093;
    public static final int icon_imager=0x7f020094;
    public static final int icon_investigate=0x7f020095;
    public static final int icon_like_big_off=0x7f020096;
    public static final int icon_like_big_on=0x7f020097;
    public static final int icon_member_red=0x7f020098;
    public static final int icon_my_gary_off=0x7f020099;
    public static final int icon_my_red_on=0x7f02009a;
    public static final int icon_nearby_gary_off=0x7f02009b;
    public static final int icon_nearby_red_on=0x7f02009c;
    public static final int icon_other_red_off=0x7f02009d;
    public static final int icon_other_red_on=0x7f02009e;
    public static final int icon_purple_pay_click=0x7f02009f;
    public static final int icon_purple_pay_off=0x7f0200a0;
    public static final int icon_purple_property_click=0x7f0200a1;
    public static final int icon_purple_property_off=0x7f0200a2;
    public static final int icon_red_blacklist_click=0x7f0200a3;
    public static final int icon_red_blacklist_off=0x7f0200a4;
    public static final int icon_red_call_off=0x7f0200a5;
    public static final int icon_red_call_on=0x7f0200a6;
    public static final int icon_red_collect_off=0x7f0200a7;
    public static final int icon_red_collect_on=0x7f0200a8;
    public static final int icon_red_cutover_click=0x7f0200a9;
    public static final int icon_red_cutover_off=0x7f0200aa;
    public static final int icon_red_more_click=0x7f0200ab;
    public static final int icon_red_more_off=0x7f0200ac;
    public static final int icon_red_publish_click=0x7f0200ad;
    public static final int icon_red_publish_off=0x7f0200ae;
    /**
     * The three icon_red_release_ variants order as click (0xaf), not (0xb0), off (0xb1),
     * following the letters c, n, o.
     */
    public static final int icon_red_release_click=0x7f0200af;
    public static final int icon_red_release_not=0x7f0200b0;
    public static final int icon_red_release_off=0x7f0200b1;
    public static final int icon_red_wifi_click=0x7f0200b2;
    public static final int icon_red_wifi_off=0x7f0200b3;
    public static final int icon_review_big_off=0x7f0200b4;
    public static final int icon_review_small_off=0x7f0200b5;
    public static final int icon_search_gary_off=0x7f0200b6;
    public static final int icon_search_red_on=0x7f0200b7;
    public static final int icon_second_water=0x7f0200b8;
    public static final int icon_select_off=0x7f0200b9;
    public static final int icon_select_on=0x7f0200ba;
    public static final int icon_service_blue=0x7f0200bb;
    public static final int icon_service_cyan=0x7f0200bc;
    public static final int icon_service_gary_off=0x7f0200bd;
    public static final int icon_service_red=0x7f0200be;
    public static final int icon_service_red_on=0x7f0200bf;
    public static final int icon_service_yellow=0x7f0200c0;
    public static final int icon_share_circlefriend_click=0x7f0200c1;
    public static final int icon_share_circlefriend_off=0x7f0200c2;
    public static final int icon_share_wechatfriend_click=0x7f0200c3;
    public static final int icon_share_wechatfriend_off=0x7f0200c4;
    public static final int icon_share_weibo_click=0x7f0200c5;
    public static final int icon_share_weibo_off=0x7f0200c6;
    public static final int icon_star_big_off=0x7f0200c7;
    public static final int icon_star_big_on=0x7f0200c8;
    public static final int icon_star_small_off=0x7f0200c9;
    public static final int icon_star_small_on=0x7f0200ca;
    public static final int icon_topic_red=0x7f0200cb;
    public static final int icon_white_call=0x7f0200cc;
    public static final int icon_white_left=0x7f0200cd;
    public static final int icon_white_right=0x7f0200ce;
    public static final int icon_yell_more_click=0x7f0200cf;
    public static final int icon_yell_more_off=0x7f0200d0;
    /**
     * image_head_default at 0xd1 (209) opens the image_ run right after icon_yell_more_off at
     * 0xd0, since 'icon' sorts before 'imag'.
     */
    public static final int image_head_default=0x7f0200d1;
    public static final int image_none=0x7f0200d2;
    public static final int image_none_small=0x7f0200d3;
    public static final int image_shadow=0x7f0200d4;
    public static final int label_food=0x7f0200d5;
    public static final int label_health=0x7f0200d6;
    public static final int label_life=0x7f0200d7;
    public static final int label_motion=0x7f0200d8;
    public static final int label_riders=0x7f0200d9;
    /**
     * The line_ names mix 'gary' and 'gray', and line_gray_vertical_short (0xde) comes last
     * because 'gr' sorts after 'ga'.
     */
    public static final int line_gary_divid_on=0x7f0200da;
    public static final int line_gary_long_on=0x7f0200db;
    public static final int line_gary_vertical_long=0x7f0200dc;
    public static final int line_gary_vertical_medium=0x7f0200dd;
    public static final int line_gray_vertical_short=0x7f0200de;
    public static final int list_backdrop_normal_white=0x7f0200df;
    public static final int listview_item_gray_select=0x7f0200e0;
    public static final int location_selector=0x7f0200e1;
    public static final int logo_area_oct=0x7f0200e2;
    public static final int menu_red_more=0x7f0200e3;
    /**
     * myratingbar at 0xe4 has no underscore and sorts after menu_red_more on its second letter,
     * 'y' after 'e'.
     */
    public static final int myratingbar=0x7f0200e4;
    public static final int nav_backdrop_off=0x7f0200e5;
    public static final int nav_backdrop_on=0x7f0200e6;
    /**
     * The digit suffix is no offset: navigation_1 is 0x7f0200e7, and adding 1 gives navigation_2
     * only because the names happen to sort next to each other.
     */
    public static final int navigation_1=0x7f0200e7;
    public static final int navigation_2=0x7f0200e8;
    public static final int navigation_3=0x7f0200e9;
    public static final int picture_02=0x7f0200ea;
    public static final int picture_03=0x7f0200eb;
    /**
     * pink_bg_button, pink_cannot_bg_button and pink_click_bg_button take 0xec to 0xee, ordered by
     * b, ca, cl.
     */
    public static final int pink_bg_button=0x7f0200ec;
    public static final int pink_cannot_bg_button=0x7f0200ed;
    public static final int pink_click_bg_button=0x7f0200ee;
    public static final int pulltorefresh_down_arrow=0x7f0200ef;
    public static final int pulltorefresh_up_arrow=0x7f0200f0;
    public static final int red_off=0x7f0200f1;
    /**
     * refresh_jiantou sorts between red_off and release_add_click because the third letters
     * compare d before f before l.
     */
    public static final int refresh_jiantou=0x7f0200f2;
    public static final int release_add_click=0x7f0200f3;
    public static final int release_add_off=0x7f0200f4;
    public static final int search_bg_button=0x7f0200f5;
    public static final int septalline_1=0x7f0200f6;
    public static final int settings_selector=0x7f0200f7;
    public static final int share_sina_select=0x7f0200f8;
    public static final int share_wechat_fri_select=0x7f0200f9;
    public static final int share_wechat_select=0x7f0200fa;
    /**
     * spinner_76_inner_holo (0xfb) sorts before spinner_76_outer_holo (0xfc) because 'i' precedes
     * 'o'.
     */
    public static final int spinner_76_inner_holo=0x7f0200fb;
    public static final int spinner_76_outer_holo=0x7f0200fc;
    public static final int status_blue_accept=0x7f0200fd;
    public static final int status_blue_action=0x7f0200fe;
    /**
     * status_bule_family is entry 0xff (255), the largest index that fits in one byte.
     */
    public static final int status_bule_family=0x7f0200ff;
    /**
     * status_gary_evaluate_click is entry 0x100 (256), showing the entry field is 16 bits wide, so
     * the table grows past 255 without touching the type byte.
     */
    public static final int status_gary_evaluate_click=0x7f020100;
    public static final int status_gary_evaluate_off=0x7f020101;
    public static final int status_green_accept=0x7f020102;
    public static final int status_green_attest_click=0x7f020103;
    public static final int status_green_attest_off=0x7f020104;
    public static final int status_green_carry=0x7f020105;
    public static final int status_green_host=0x7f020106;
    public static final int status_green_no=0x7f020107;
    public static final int status_green_through=0x7f020108;
    public static final int status_yellow_tenant=0x7f020109;
    public static final int tab_off=0x7f02010a;
    public static final int tab_on=0x7f02010b;
    public static final int text_font_graypink_style=0x7f02010c;
    public static final int text_font_pink_style=0x7f02010d;
    public static final int text_gary_review_big=0x7f02010e;
    public static final int text_gary_title_big=0x7f02010f;
    public static final int tv_type_table=0x7f020110;
    /**
     * welcome at 0x111 (273) is read through this constant, so renaming the field breaks each
     * caller at compile time, while changing only its value leaves them using the old number until
     * recompiled.
     */
    public static final int welcome=0x7f020111;
    public static final int white_bg_button=0x7f020112;
    public static final int white_bg_button2=0x7f020113;
    public static final int white_off=0x7f020114;
    public static final int white_on=0x7f020115;
    /**
     * xlistview_arrow is the final entry, 0x116 (278), which with arrow_down at entry 0 gives 279
     * drawables in all.
     */
    public static final int xlistview_arrow=0x7f020116;
}
