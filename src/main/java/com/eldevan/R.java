package com.eldevan;

public final class R {

    public static final class anim {

        public static final int slide_in = 0x7f040000;

        public static final int slide_out = 0x7f040001;

        public static final int update_loading_progressbar_anim = 0x7f040002;

    }

    public static final class array {

        public static final int accident_fw = 0x7f060009;

        public static final int accident_insure1 = 0x7f060000;

        public static final int accident_insure2 = 0x7f060001;

        public static final int accident_insure3 = 0x7f060002;

        public static final int accident_insure4 = 0x7f060003;

        public static final int accident_insure5 = 0x7f060004;

        public static final int accident_insure6 = 0x7f060005;

        public static final int accident_insure7 = 0x7f060006;

        public static final int accident_insure8 = 0x7f060007;

        public static final int accident_insure9 = 0x7f060008;

        public static final int organizations = 0x7f06000a;

        public static final int subcompany = 0x7f06000b;

        public static final int subcompanysummery = 0x7f06000c;

    }

    public static final class attr {

        public static final int alignmentMode = 0x7f010022;

        public static final int columnCount = 0x7f010020;

        public static final int columnOrderPreserved = 0x7f010024;

        public static final int custom_type = 0x7f010000;

        public static final int custominsure_type = 0x7f010001;

        public static final int default_value = 0x7f01000b;

        public static final int delay = 0x7f01002b;

        public static final int device_id = 0x7f010002;

        public static final int font = 0x7f01001d;

        public static final int format = 0x7f010008;

        public static final int id = 0x7f010015;

        public static final int init = 0x7f010009;

        public static final int input_type = 0x7f01001c;

        public static final int is_show_icon = 0x7f01000a;

        public static final int keyvalue = 0x7f010004;

        public static final int labelStyle = 0x7f010017;

        public static final int layout_column = 0x7f010027;

        public static final int layout_columnSpan = 0x7f010028;

        public static final int layout_gravity = 0x7f010029;

        public static final int layout_row = 0x7f010025;

        public static final int layout_rowSpan = 0x7f010026;

        public static final int lines = 0x7f01001a;

        public static final int multiChoice = 0x7f010006;

        public static final int newActivityInput = 0x7f01001b;

        public static final int not_contains = 0x7f01000d;

        public static final int orientation = 0x7f01001e;

        public static final int pilot_id = 0x7f010003;

        public static final int readonly = 0x7f010019;

        public static final int rowCount = 0x7f01001f;

        public static final int rowOrderPreserved = 0x7f010023;

        public static final int select = 0x7f010005;

        public static final int shrinkColumns = 0x7f010013;

        public static final int src = 0x7f01002a;

        public static final int stop = 0x7f01002c;

        public static final int stretchColumns = 0x7f010012;

        public static final int textStyle = 0x7f010018;

        public static final int title = 0x7f010016;

        public static final int titleStyle = 0x7f010011;

        public static final int titles = 0x7f010010;

        public static final int totals = 0x7f010014;

        public static final int type = 0x7f010007;

        public static final int upper_case = 0x7f01000e;

        public static final int useDefaultMargins = 0x7f010021;

        public static final int verify = 0x7f01000f;

        public static final int verifys = 0x7f01000c;

    }

    public static final class color {

        public static final int about_content = 0x7f08003d;

        public static final int about_title = 0x7f08003c;

        public static final int black = 0x7f08000f;

        public static final int black2 = 0x7f080010;

        public static final int black3 = 0x7f080011;

        public static final int blue = 0x7f080013;

        public static final int contents_text = 0x7f080016;

        public static final int encode_view = 0x7f080017;

        public static final int et_shouxufei_color = 0x7f080043;

        public static final int gray = 0x7f080014;

        public static final int grey = 0x7f080033;

        public static final int help_button_view = 0x7f080018;

        public static final int help_view = 0x7f080019;

        public static final int label = 0x7f080030;

        public static final int label2 = 0x7f080032;

        public static final int last_insure = 0x7f08003e;

        public static final int light = 0x7f080035;

        public static final int list_item_dropdown_color = 0x7f080044;

        public static final int list_item_lable_color = 0x7f080045;

        public static final int list_item_text_color = 0x7f080046;

        public static final int login_gray = 0x7f080036;

        public static final int month_insure = 0x7f08003f;

        public static final int month_view_bar_text = 0x7f080002;

        public static final int month_view_bar_weekand = 0x7f080001;

        public static final int month_view_bar_weekday = 0x7f080000;

        public static final int month_view_line = 0x7f080009;

        public static final int month_view_lunar_holiday_text = 0x7f08000e;

        public static final int month_view_lunar_text = 0x7f08000b;

        public static final int month_view_selected = 0x7f080006;

        public static final int month_view_selected_lunar = 0x7f080008;

        public static final int month_view_selected_solar = 0x7f080007;

        public static final int month_view_solar_holiday_text = 0x7f08000d;

        public static final int month_view_solar_term_text = 0x7f08000c;

        public static final int month_view_solar_text = 0x7f08000a;

        public static final int month_view_today_text = 0x7f080005;

        public static final int month_view_weekand_bg = 0x7f080004;

        public static final int month_view_workday_bg = 0x7f080003;

        public static final int phone = 0x7f080034;

        public static final int possible_result_points = 0x7f08001a;

        public static final int red = 0x7f080015;

        public static final int result_image_border = 0x7f08001b;

        public static final int result_minor_text = 0x7f08001c;

        public static final int result_points = 0x7f08001d;

        public static final int result_text = 0x7f08001e;

        public static final int result_view = 0x7f08001f;

        public static final int sbc_header_text = 0x7f080020;

        public static final int sbc_header_view = 0x7f080021;

        public static final int sbc_layout_view = 0x7f080023;

        public static final int sbc_list_item = 0x7f080022;

        public static final int sbc_page_number_text = 0x7f080024;

        public static final int sbc_snippet_text = 0x7f080025;

        public static final int share_text = 0x7f080026;

        public static final int share_view = 0x7f080027;

        public static final int sharesdk_bg = 0x7f080037;

        public static final int sharesdk_icon_bg_down = 0x7f080039;

        public static final int sharesdk_icon_bg_up = 0x7f080038;

        public static final int spinner1 = 0x7f08003a;

        public static final int spinner2 = 0x7f08003b;

        public static final int status_text = 0x7f080029;

        public static final int status_view = 0x7f080028;

        public static final int text = 0x7f080031;

        public static final int transparent = 0x7f08002a;

        public static final int trueblack = 0x7f08002f;

        public static final int tv_press_down = 0x7f080042;

        public static final int tv_press_up = 0x7f080041;

        public static final int viewfinder_box = 0x7f08002e;

        public static final int viewfinder_frame = 0x7f08002b;

        public static final int viewfinder_laser = 0x7f08002c;

        public static final int viewfinder_mask = 0x7f08002d;

        public static final int white = 0x7f080012;

        public static final int year_insure = 0x7f080040;

    }

    public static final class dimen {

        public static final int about_content = 0x7f09002c;

        public static final int about_copyright = 0x7f09002d;

        public static final int about_copyright_en = 0x7f09002e;

        public static final int about_title = 0x7f09002b;

        public static final int activity_horizontal_margin = 0x7f09001e;

        public static final int activity_vertical_margin = 0x7f09001f;

        public static final int content_big_size = 0x7f090029;

        public static final int content_middle_size = 0x7f090028;

        public static final int content_search_button = 0x7f09002a;

        public static final int content_small_size = 0x7f090027;

        public static final int default_gap = 0x7f090020;

        public static final int index_big_size = 0x7f090026;

        public static final int index_middle_size = 0x7f090025;

        public static final int input_text = 0x7f090000;

        public static final int login_margin_bottom = 0x7f090001;

        public static final int picture_pull_to_refresh_last_update_time_text_size = 0x7f090030;

        public static final int picture_pull_to_refresh_last_update_time_top_margin = 0x7f09002f;

        public static final int title_big_size = 0x7f090023;

        public static final int title_cannel_size = 0x7f090024;

        public static final int title_middle_size = 0x7f090022;

        public static final int title_small_size = 0x7f090021;

        public static final int upomp_lthj_big_button_textsize = 0x7f090008;

        public static final int upomp_lthj_imgViewCheck_height = 0x7f09001b;

        public static final int upomp_lthj_imgViewCheck_width = 0x7f09001a;

        public static final int upomp_lthj_infobutton_h = 0x7f090013;

        public static final int upomp_lthj_infobutton_margin = 0x7f090014;

        public static final int upomp_lthj_infobutton_w = 0x7f090012;

        public static final int upomp_lthj_input_h = 0x7f090006;

        public static final int upomp_lthj_key_letter_btn_width = 0x7f090018;

        public static final int upomp_lthj_keyboard_fontsize = 0x7f090016;

        public static final int upomp_lthj_keyboard_padding = 0x7f090019;

        public static final int upomp_lthj_lineframe_h = 0x7f090002;

        public static final int upomp_lthj_lineframe_image_pad = 0x7f090004;

        public static final int upomp_lthj_lineframe_image_w = 0x7f090003;

        public static final int upomp_lthj_lineframe_text_pad = 0x7f090005;

        public static final int upomp_lthj_lineframe_textsize = 0x7f09000a;

        public static final int upomp_lthj_listview_item_h = 0x7f090015;

        public static final int upomp_lthj_logo_w = 0x7f090007;

        public static final int upomp_lthj_margin_bottom = 0x7f090011;

        public static final int upomp_lthj_margin_left = 0x7f09000f;

        public static final int upomp_lthj_margin_right = 0x7f090010;

        public static final int upomp_lthj_margin_top = 0x7f09000e;

        public static final int upomp_lthj_num_sign_keyboard_padding = 0x7f090017;

        public static final int upomp_lthj_pad_left = 0x7f09000b;

        public static final int upomp_lthj_pad_right = 0x7f09000c;

        public static final int upomp_lthj_pad_top = 0x7f09000d;

        public static final int upomp_lthj_progressBar_size = 0x7f09001c;

        public static final int upomp_lthj_small_button_textsize = 0x7f090009;

        public static final int upomp_lthj_supportcard_padding = 0x7f09001d;

    }

    public static final class drawable {

        public static final int about = 0x7f020000;

        public static final int accident_step1_back = 0x7f020001;

        public static final int accident_step1_back1 = 0x7f020002;

        public static final int add = 0x7f020003;

        public static final int add_down = 0x7f020004;

        public static final int add_up = 0x7f020005;

        public static final int addcell = 0x7f020006;

        public static final int auth_follow_cb_chd = 0x7f020007;

        public static final int auth_follow_cb_unc = 0x7f020008;

        public static final int auth_title_back = 0x7f020009;

        public static final int auto_complete_text_bg = 0x7f02000a;

        public static final int back = 0x7f02000b;

        public static final int back222222 = 0x7f02000c;

        public static final int back_down = 0x7f02000d;

        public static final int back_down4 = 0x7f02000e;

        public static final int back_up = 0x7f02000f;

        public static final int back_up4 = 0x7f020010;

        public static final int background = 0x7f020011;

        public static final int background_default = 0x7f020012;

        public static final int background_first = 0x7f020013;

        public static final int background_lightgray = 0x7f020014;

        public static final int background_login = 0x7f020015;

        public static final int badge_ifaux = 0x7f020016;

        public static final int bank = 0x7f020017;

        public static final int bankcard = 0x7f020018;

        public static final int baodanchaxun = 0x7f020019;

        public static final int baofeijisuan = 0x7f02001a;

        public static final int bar = 0x7f02001b;

        public static final int bg = 0x7f02001c;

        public static final int bg_btn_history_down = 0x7f02001d;

        public static final int bg_btn_history_selector = 0x7f02001e;

        public static final int bg_btn_history_up = 0x7f02001f;

        public static final int bg_btn_login = 0x7f020020;

        public static final int bg_btn_login_down = 0x7f020021;

        public static final int bg_btn_login_selector = 0x7f020022;

        public static final int bg_btn_save_down = 0x7f020023;

        public static final int bg_btn_save_selector = 0x7f020024;

        public static final int bg_btn_save_up = 0x7f020025;

        public static final int bg_btn_share_icon_selector = 0x7f020026;

        public static final int bg_custom_list = 0x7f020027;

        public static final int bg_customer_et = 0x7f020028;

        public static final int bg_customer_title = 0x7f020029;

        public static final int bg_et_login = 0x7f02002a;

        public static final int bg_index = 0x7f02002b;

        public static final int bg_ll_border_bottom = 0x7f02002c;

        public static final int bg_ll_border_bottom_right = 0x7f02002d;

        public static final int bg_ll_border_bottomblue = 0x7f02002e;

        public static final int bg_ll_border_top_bottom = 0x7f02002f;

        public static final int bg_lock_screen = 0x7f020030;

        public static final int bg_lock_screen_press_down = 0x7f020031;

        public static final int bg_lock_screen_press_up = 0x7f020032;

        public static final int bg_mycredits_tv = 0x7f020033;

        public static final int bg_num = 0x7f020034;

        public static final int bg_num_0 = 0x7f020035;

        public static final int bg_spinner_1 = 0x7f020036;

        public static final int bg_spinner_2 = 0x7f020037;

        public static final int bg_spinner_item_selector = 0x7f020038;

        public static final int bg_spinner_selector = 0x7f020039;

        public static final int bg_transparent = 0x7f02003a;

        public static final int bg_tv_customer1 = 0x7f02003b;

        public static final int bg_tv_customer2 = 0x7f02003c;

        public static final int bg_tv_select = 0x7f02003d;

        public static final int birth_phone_tv_selector = 0x7f02003e;

        public static final int birthday = 0x7f02003f;

        public static final int blue_point = 0x7f020040;

        public static final int border = 0x7f020041;

        public static final int boxes_home3 = 0x7f020042;

        public static final int boxes_home_9 = 0x7f020043;

        public static final int boxes_home_9_bak = 0x7f020044;

        public static final int boxes_home_top = 0x7f020045;

        public static final int boxes_score = 0x7f020046;

        public static final int bt_nobgd = 0x7f020047;

        public static final int btm_left = 0x7f020048;

        public static final int btn_back_nor = 0x7f020049;

        public static final int btn_check_dot = 0x7f02004a;

        public static final int btn_check_holo_light = 0x7f02004b;

        public static final int btn_check_off_holo_light = 0x7f02004c;

        public static final int btn_check_on_disabled_holo_light = 0x7f02004d;

        public static final int btn_rt_active = 0x7f02004e;

        public static final int btn_toggle = 0x7f02004f;

        public static final int btn_toggle_bg = 0x7f020050;

        public static final int btn_toggle_no = 0x7f020051;

        public static final int btn_toggle_yes = 0x7f020052;

        public static final int button_bg = 0x7f020053;

        public static final int button_group_left = 0x7f020054;

        public static final int button_group_middle = 0x7f020055;

        public static final int button_group_right = 0x7f020056;

        public static final int button_nor = 0x7f020057;

        public static final int button_sel = 0x7f020058;

        public static final int camera = 0x7f020059;

        public static final int car001 = 0x7f02005a;

        public static final int chanpinjiansuo = 0x7f02005b;

        public static final int checkbox_checked = 0x7f02005c;

        public static final int checkbox_checked1 = 0x7f02005d;

        public static final int checkbox_selector = 0x7f02005e;

        public static final int checkbox_selector_style = 0x7f02005f;

        public static final int checkbox_unchecked = 0x7f020060;

        public static final int checkbox_unchecked1 = 0x7f020061;

        public static final int checkbox_unchecked_unenabled = 0x7f020062;

        public static final int cjh = 0x7f020063;

        public static final int cjh_off = 0x7f020064;

        public static final int cjh_open = 0x7f020065;

        public static final int classic_platform_corners_bg_down = 0x7f020066;

        public static final int classic_platform_corners_bg_selector = 0x7f020067;

        public static final int classic_platform_corners_bg_up = 0x7f020068;

        public static final int click_camera_btn = 0x7f020069;

        public static final int credit_cards = 0x7f02006a;

        public static final int cursor = 0x7f02006b;

        public static final int customer_title_tv_selector = 0x7f02006c;

        public static final int czkcard = 0x7f02006d;

        public static final int date = 0x7f02006e;

        public static final int deletecell = 0x7f02006f;

        public static final int dialog = 0x7f020070;

        public static final int dialog_button_active = 0x7f020071;

        public static final int dialog_button_normal = 0x7f020072;

        public static final int dianzitoubao = 0x7f020073;

        public static final int edittext_back = 0x7f020074;

        public static final int effective_time = 0x7f020075;

        public static final int et_disabled = 0x7f020076;

        public static final int expandable_list_icon = 0x7f020077;

        public static final int face = 0x7f020078;

        public static final int farmproduce = 0x7f020079;

        public static final int fd_bg = 0x7f02007a;

        public static final int feiche = 0x7f02007b;

        public static final int flash = 0x7f02007c;

        public static final int float_menu = 0x7f02007d;

        public static final int framework_dot_foc = 0x7f02007e;

        public static final int fun1 = 0x7f02007f;

        public static final int fun10 = 0x7f020080;

        public static final int fun11 = 0x7f020081;

        public static final int fun13 = 0x7f020082;

        public static final int fun2 = 0x7f020083;

        public static final int fun20 = 0x7f020084;

        public static final int fun21 = 0x7f020085;

        public static final int fun3 = 0x7f020086;

        public static final int fun4 = 0x7f020087;

        public static final int go = 0x7f020088;

        public static final int go_down = 0x7f020089;

        public static final int go_up = 0x7f02008a;

        public static final int gongsijianjie = 0x7f02008b;

        public static final int gongxiaoshe = 0x7f02008c;

        public static final int gridview_item_press = 0x7f02008d;

        public static final int gridview_item_selector = 0x7f02008e;

        public static final int hide_listview_yellow_selector = 0x7f02008f;

        public static final int horizontal_separation_line = 0x7f020090;

        public static final int horizontal_separation_line_white = 0x7f020091;

        public static final int huodonganpai = 0x7f020092;

        public static final int ic_icon = 0x7f020093;

        public static final int ic_launcher = 0x7f020094;

        public static final int ic_menu_about = 0x7f020095;

        public static final int ic_menu_all_response = 0x7f020096;

        public static final int ic_menu_call = 0x7f020097;

        public static final int ic_menu_close_clear_cancel = 0x7f020098;

        public static final int ic_menu_delete = 0x7f020099;

        public static final int ic_menu_edit = 0x7f02009a;

        public static final int ic_menu_mail = 0x7f02009b;

        public static final int ic_menu_more = 0x7f02009c;

        public static final int ic_menu_quit = 0x7f02009d;

        public static final int ic_menu_response = 0x7f02009e;

        public static final int ic_menu_setting = 0x7f02009f;

        public static final int ic_menu_start_conversation = 0x7f0200a0;

        public static final int icon = 0x7f0200a1;

        public static final int icon_addcell_normal = 0x7f0200a2;

        public static final int icon_addcell_pressed = 0x7f0200a3;

        public static final int icon_arrow = 0x7f0200a4;

        public static final int icon_buy = 0x7f0200a5;

        public static final int icon_carat_close = 0x7f0200a6;

        public static final int icon_carat_open = 0x7f0200a7;

        public static final int icon_clear = 0x7f0200a8;

        public static final int icon_deletecell_normal = 0x7f0200a9;

        public static final int icon_deletecell_pressed = 0x7f0200aa;

        public static final int icon_down = 0x7f0200ab;

        public static final int icon_export = 0x7f0200ac;

        public static final int icon_help = 0x7f0200ad;

        public static final int icon_indicating_arrow = 0x7f0200ae;

        public static final int icon_location = 0x7f0200af;

        public static final int icon_logout = 0x7f0200b0;

        public static final int icon_mail = 0x7f0200b1;

        public static final int icon_marker_red = 0x7f0200b2;

        public static final int icon_mobile = 0x7f0200b3;

        public static final int icon_more = 0x7f0200b4;

        public static final int icon_no_1 = 0x7f0200b5;

        public static final int icon_no_2 = 0x7f0200b6;

        public static final int icon_no_3 = 0x7f0200b7;

        public static final int icon_no_4 = 0x7f0200b8;

        public static final int icon_no_5 = 0x7f0200b9;

        public static final int icon_null = 0x7f0200ba;

        public static final int icon_phone = 0x7f0200bb;

        public static final int icon_refresh = 0x7f0200bc;

        public static final int icon_report = 0x7f0200bd;

        public static final int icon_search = 0x7f0200be;

        public static final int icon_selected = 0x7f0200bf;

        public static final int icon_test = 0x7f0200c0;

        public static final int icon_text = 0x7f0200c1;

        public static final int icon_time = 0x7f0200c2;

        public static final int icon_voice = 0x7f0200c3;

        public static final int icon_youhuixishu = 0x7f0200c4;

        public static final int icon_youhuixishu_red = 0x7f0200c5;

        public static final int idcard = 0x7f0200c6;

        public static final int image_add = 0x7f0200c7;

        public static final int img_cancel = 0x7f0200c8;

        public static final int input_above = 0x7f0200c9;

        public static final int input_above_nor = 0x7f0200ca;

        public static final int input_above_sel = 0x7f0200cb;

        public static final int input_below = 0x7f0200cc;

        public static final int input_below_nor = 0x7f0200cd;

        public static final int input_below_sel = 0x7f0200ce;

        public static final int input_bottom_line = 0x7f0200cf;

        public static final int input_mid = 0x7f0200d0;

        public static final int input_mid_nor = 0x7f0200d1;

        public static final int input_mid_sel = 0x7f0200d2;

        public static final int input_panel = 0x7f0200d3;

        public static final int input_panel_nor = 0x7f0200d4;

        public static final int input_panel_sel = 0x7f0200d5;

        public static final int input_top_line = 0x7f0200d6;

        public static final int jiaofeichaxun = 0x7f0200d7;

        public static final int jingzhun_button = 0x7f0200d8;

        public static final int jinqipeian = 0x7f0200d9;

        public static final int light_blue_point = 0x7f0200da;

        public static final int line1 = 0x7f0200db;

        public static final int line_2_color = 0x7f0200dc;

        public static final int line_dash = 0x7f0200dd;

        public static final int line_dashed = 0x7f0200de;

        public static final int lipeichaxun = 0x7f0200df;

        public static final int list_bg_default = 0x7f0200e0;

        public static final int list_bg_dropdown = 0x7f0200e1;

        public static final int list_bg_panel = 0x7f0200e2;

        public static final int list_item_bg = 0x7f0200e3;

        public static final int list_item_nor = 0x7f0200e4;

        public static final int list_item_sel = 0x7f0200e5;

        public static final int list_refresh_header_bg = 0x7f0200e6;

        public static final int listview_selector = 0x7f0200e7;

        public static final int login_logo = 0x7f0200e8;

        public static final int login_screen_button_blue = 0x7f0200e9;

        public static final int login_select_true = 0x7f0200ea;

        public static final int login_selector = 0x7f0200eb;

        public static final int login_tv_select = 0x7f0200ec;

        public static final int logo = 0x7f0200ed;

        public static final int logo_qq = 0x7f0200ee;

        public static final int logo_qzone = 0x7f0200ef;

        public static final int logo_shortmessage = 0x7f0200f0;

        public static final int logo_sinaweibo = 0x7f0200f1;

        public static final int logo_tencentweibo = 0x7f0200f2;

        public static final int logo_wechat = 0x7f0200f3;

        public static final int logo_wechatfavorite = 0x7f0200f4;

        public static final int logo_wechatmoments = 0x7f0200f5;

        public static final int message_unread_shape = 0x7f0200f6;

        public static final int mingyang = 0x7f0200f7;

        public static final int month_view_selected = 0x7f0200f8;

        public static final int month_view_weekand_bg = 0x7f0200f9;

        public static final int month_view_workday_bg = 0x7f0200fa;

        public static final int more = 0x7f0200fb;

        public static final int moreicon = 0x7f0200fc;

        public static final int nav_back = 0x7f0200fd;

        public static final int nav_forward = 0x7f0200fe;

        public static final int page_indicator_focused = 0x7f0200ff;

        public static final int page_indicator_unfocused = 0x7f020100;

        public static final int pai = 0x7f020101;

        public static final int phone = 0x7f020102;

        public static final int phone_tv_selector = 0x7f020103;

        public static final int photo_import = 0x7f020104;

        public static final int pin = 0x7f020105;

        public static final int process_arrow = 0x7f020106;

        public static final int process_bar = 0x7f020107;

        public static final int process_bg = 0x7f020108;

        public static final int progress_bg = 0x7f020109;

        public static final int qr = 0x7f02010a;

        public static final int qrcodeshare = 0x7f02010b;

        public static final int quicksrv_dot_nor = 0x7f02010c;

        public static final int radio = 0x7f02010d;

        public static final int radio_checked = 0x7f02010e;

        public static final int radio_unchecked = 0x7f02010f;

        public static final int rating_bar = 0x7f020110;

        public static final int recog = 0x7f020111;

        public static final int recoggray = 0x7f020112;

        public static final int recogstart = 0x7f020113;

        public static final int red_laba = 0x7f020114;

        public static final int remind_1 = 0x7f020115;

        public static final int remind_2 = 0x7f020116;

        public static final int remind_3 = 0x7f020117;

        public static final int remind_4 = 0x7f020118;

        public static final int remind_5 = 0x7f020119;

        public static final int remind_6 = 0x7f02011a;

        public static final int remind_bg = 0x7f02011b;

        public static final int remind_selector = 0x7f02011c;

        public static final int roll_shape = 0x7f02011d;

        public static final int rotatemoreicon = 0x7f02011e;

        public static final int scan_enabled = 0x7f02011f;

        public static final int scan_line_landscape = 0x7f020120;

        public static final int scan_line_portrait = 0x7f020121;

        public static final int scan_pressed = 0x7f020122;

        public static final int scan_selector = 0x7f020123;

        public static final int scan_unpressed = 0x7f020124;

        public static final int se_et_shouxuefei = 0x7f020125;

        public static final int search = 0x7f020126;

        public static final int search_down = 0x7f020127;

        public static final int search_icon = 0x7f020128;

        public static final int search_up = 0x7f020129;

        public static final int select1 = 0x7f02012a;

    }

}
