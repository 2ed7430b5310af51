package com.nd.up91.p11;

public final class R {
	public static final class anim {
		public static final int grow_from_top = 2130968576;

		public static final int hide_yscale = 2130968577;

		public static final int hold = 2130968578;

		public static final int progress_frame = 2130968579;

		public static final int show_yscale = 2130968580;

		public static final int shrink_from_bottom = 2130968581;

		public static final int slide_back = 2130968582;

		public static final int slide_close = 2130968583;

		public static final int slide_down = 2130968584;

		public static final int slide_down_from_top = 2130968585;

		public static final int slide_in = 2130968586;

		public static final int slide_out = 2130968587;

		public static final int slide_up = 2130968588;

		public static final int slide_up_from_down = 2130968589;

		public static final int translate_left_in = 2130968590;

		public static final int zoom_enter = 2130968591;

		public static final int zoom_exit = 2130968592;

		public static final int zoom_in = 2130968593;

		public static final int zoom_out = 2130968594;
	}

	public static final class attr {
		public static final int Digists = 2130771978;

		public static final int EditTextSize = 2130771972;

		public static final int HintTextColor = 2130771974;

		public static final int Image = 2130771983;

		public static final int ImageLeft = 2130771976;

		public static final int Password = 2130771977;

		public static final int TextColor = 2130771975;

		public static final int TextViewSize = 2130771973;

		public static final int adSize = 2130771968;

		public static final int allowSingleTap = 2130771988;

		public static final int animateOnClick = 2130771989;

		public static final int arrayId = 2130772012;

		public static final int background = 2130771979;

		public static final int bg = 2130772013;

		public static final int bg_quiz_setting = 2130771993;

		public static final int bg_quiz_timer = 2130771997;

		public static final int bottomOffset = 2130771986;

		public static final int btn_quiz_brightness = 2130771992;

		public static final int btn_quiz_fullscreen = 2130771991;

		public static final int btn_quiz_mode = 2130771990;

		public static final int btn_quiz_next = 2130771996;

		public static final int btn_quiz_note = 2130771994;

		public static final int btn_quiz_setting = 2130771995;

		public static final int btn_quiz_timer = 2130771998;

		public static final int canDrag = 2130772017;

		public static final int centered = 2130772003;

		public static final int content = 2130771985;

		public static final int direction = 2130772009;

		public static final int dropShadowBottom = 2130772024;

		public static final int dropShadowBottomSrc = 2130772025;

		public static final int dropShadowLeft = 2130772018;

		public static final int dropShadowLeftSrc = 2130772019;

		public static final int dropShadowRight = 2130772020;

		public static final int dropShadowRightSrc = 2130772021;

		public static final int dropShadowTop = 2130772022;

		public static final int dropShadowTopSrc = 2130772023;

		public static final int fadeDelay = 2130772001;

		public static final int fadeLength = 2130772002;

		public static final int fades = 2130772000;

		public static final int fontColor = 2130772016;

		public static final int fontSize = 2130772015;

		public static final int handle = 2130771984;

		public static final int indicator = 2130772014;

		public static final int itemTextColor = 2130772007;

		public static final int itemTextSize = 2130772008;

		public static final int iv_tab_indicator = 2130771969;

		public static final int selectedColor = 2130772004;

		public static final int src = 2130772010;

		public static final int strokeWidth = 2130772005;

		public static final int tabOrientation = 2130772011;

		public static final int text = 2130771970;

		public static final int textColor = 2130771981;

		public static final int textContent = 2130771980;

		public static final int textHint = 2130771971;

		public static final int textSize = 2130771982;

		public static final int topOffset = 2130771987;

		public static final int unselectedColor = 2130772006;

		public static final int vpiUnderlinePageIndicatorStyle = 2130771999;
	}

	public static final class bool {
		public static final int default_underline_indicator_fades = 2131427328;
	}

	public static final class color {
		public static final int answer_sheet_font = 0x7f06005a;
		public static final int dlg_color_body = 0x7f060095;
		public static final int dlg_color_head = 0x7f060094;
		public static final int dlg_line_blue = 0x7f060093;
		public static final int pop_window_item_bg = 0x7f060096;
		public static final int pop_window_item_check_bg = 0x7f060097;
		public static final int competition_race_foot_bg = 0x7f060052;

		public static final int tab_font = 0x7f060086;
		public static final int tab_font_selector = 0x7f060098;
		public static final int concern_list_child_divider = 0x7f06008c;
		public static final int concern_list_child_bg = 0x7f06008d;
		public static final int bg_tv_list_trade_item = 0x7f060040;
		public static final int color_msg_tv = 0x7f060050;
		public static final int base_font = 0x7f060079;
		public static final int bg_base_dark = 0x7f060078;
		public static final int bg_main_menu = 0x7f060084;
		public static final int color_lab = 0x7f060012;
		public static final int home_item_unable = 0x7f06003b;
		public static final int competition_recent_foot_bg = 0x7f060051;

		public static final int color_boder = 0x7f060013;
		public static final int btn_home_grid_bg = 0x7f060014;
		public static final int btn_home_grid_pressed_blue = 0x7f060015;
		public static final int btn_home_grid_pressed_orange = 0x7f060016;
		public static final int tv_home_title_font = 0x7f060017;
		public static final int bg_home_item_blue = 0x7f060018;
		public static final int bg_home_item_orange = 0x7f060019;
		public static final int bg_home_item_font = 0x7f06001a;
		public static final int bg_list_divider = 0x7f06001c;
		public static final int dialog_title_blue = 0x7f060002;

		public static final int base = 0x7f06000f;
		public static final int bg_dialog_divider = 0x7f06001d;
		public static final int bg_dialog = 0x7f06001e;
		public static final int bg_dialog_transparent = 0x7f06001f;
		public static final int bg_common_little = 0x7f060021;
		public static final int bg_catalog_list_item = 0x7f060022;
		public static final int root_catalog_bg = 0x7f060028;
		public static final int text_num_gray = 0x7f060001;
		public static final int spec_prepare_item_bg = 0x7f060029;
		public static final int list_focus = 0x7f060006;
		public static final int color_tip = 0x7f060005;
		public static final int bg_setting_line = 0x7f060007;
		public static final int orange = 0x7f060008;
		public static final int blue = 0x7f060057;
		public static final int light_blue = 0x7f06000a;
		public static final int dark_blue = 0x7f060009;
		public static final int color_quiz_content = 0x7f06003c;
		public static final int view_pressed = 0x7f06007a;
		public static final int transparent = 0x7f060000;
		public static final int white = 0x7f060004;
		public static final int press_color = 0x7f060003;
		public static final int normal_font = 0x7f06000c;
		public static final int small_font = 0x7f06000d;
		public static final int dark_green = 0x7f06005f;
		public static final int gray = 0x7f060067;
		public static final int red = 0x7f06005c;
		public static final int font_title = 0x7f060080;
		public static final int divider_black = 0x7f06006c;

		public static final int stroke_answer_sheet_item_normal = 0x7f060039;
		public static final int header_bottom = 0x7f060011;
		public static final int yellow = 0x7f060060;
		public static final int color_red = 0x7f060047;

		public static final int dark_gray = 0x7f060068;
		public static final int dark_pink = 0x7f060063;
		public static final int dark_white = 0x7f060064;
		public static final int black = 0x7f060065;
		public static final int green = 0x7f06005e;
		public static final int text_content = 0x7f060071;
		public static final int text_green = 0x7f060070;
		public static final int light_light_gray = 0x7f06006e;
		public static final int text_green_light = 0x7f060073;
		public static final int font_light = 0x7f06007e;

		public static final int font_statistics_ranklist_item_blue = 0x7f060048;
		public static final int font_statistics_ranklist_item_title = 0x7f060049;
		public static final int font_title_blue = 0x7f06004a;
		public static final int font_statistics_blue = 0x7f06004b;
		public static final int font_statistics_green = 0x7f06004d;

		public static final int courseselect_bg = 0x7f060055;
		public static final int courseselect_bg_select = 0x7f060056;
		public static final int courseselect_title = 0x7f060054;
		public static final int font_little_white = 0x7f060053;
		public static final int bg_tran = 0x7f060074;
		public static final int base_line = 0x7f06007b;
		public static final int bg_base = 0x7f060077;
		public static final int bg_base_input = 0x7f060072;
		public static final int bg_common = 0x7f060020;
		public static final int bg_item = 0x7f06000b;
		public static final int bg_item_normal = 0x7f060076;
		public static final int bg_item_selected = 0x7f060075;
		public static final int bg_non_root_catalog_list_item_total = 0x7f060024;
		public static final int bg_quiz_answer_correct = 0x7f06002c;
		public static final int bg_quiz_answer_error = 0x7f06002b;
		public static final int bg_quiz_answer_result = 0x7f060032;
		public static final int bg_quiz_answer_result_right = 0x7f060033;
		public static final int bg_quiz_answer_result_wrong = 0x7f060034;
		public static final int bg_quiz_body = 0x7f06003d;
		public static final int bg_quiz_explanation_title = 0x7f06002d;
		public static final int bg_quiz_option_divider = 0x7f060031;
		public static final int bg_quiz_option_item = 0x7f060030;
		public static final int bg_quiz_others_note_tag = 0x7f060038;
		public static final int bg_race_prepare = 0x7f060059;
		public static final int bg_text_input = 0x7f060082;
		public static final int bg_title = 0x7f06007c;
		public static final int bg_toast = 0x7f06007d;
		public static final int color_course_personal_center = 0x7f060046;
		public static final int color_courseinfo_blue = 0x7f060045;
		public static final int color_dark3 = 0x7f060041;
		public static final int color_dark5 = 0x7f060042;
		public static final int color_dark6 = 0x7f060043;
		public static final int color_dark9 = 0x7f060044;
		public static final int dark_base = 0x7f060010;
		public static final int dark_black = 0x7f060066;
		public static final int dark_red = 0x7f06005d;
		public static final int dark_yellow = 0x7f060061;
		public static final int default_underline_indicator_selected_color = 0x7f06005b;
		public static final int divider_main_menu = 0x7f060085;
		public static final int font_author_name = 0x7f060089;
		public static final int font_btn = 0x7f060081;
		public static final int font_catalog_list_item_title = 0x7f060027;
		public static final int font_catalog_scope_item = 0x7f060023;
		public static final int font_checked_option = 0x7f06004e;
		public static final int font_concern_list = 0x7f06008b;
		public static final int font_header_title = 0x7f06007f;
		public static final int font_launch_copyright = 0x7f06000e;
		public static final int font_levels_catalog_detail = 0x7f060026;
		public static final int font_non_root_catalog_list_item_detail = 0x7f060025;
		public static final int font_paper_list_item = 0x7f06003f;
		public static final int font_paper_progress_loading = 0x7f06003e;
		public static final int font_prepare_main = 0x7f060058;
		public static final int font_quiz_answer = 0x7f06002a;
		public static final int font_quiz_explanation_content = 0x7f06002f;
		public static final int font_quiz_explanation_title = 0x7f06002e;
		public static final int font_quiz_note_content = 0x7f060037;
		public static final int font_quiz_note_username_date = 0x7f060036;
		public static final int font_quiz_stat_content = 0x7f060035;
		public static final int font_recipe_content = 0x7f06008a;
		public static final int font_recipe_time = 0x7f060088;
		public static final int font_search_item_subject = 0x7f06008f;
		public static final int font_shadow = 0x7f060083;
		public static final int font_showknowledge_gray = 0x7f06008e;
		public static final int font_statistics_title_darklab = 0x7f06004c;
		public static final int gray_competition_item = 0x7f06004f;
		public static final int light_gray = 0x7f06006d;
		public static final int light_white = 0x7f06006f;
		public static final int more_button_bg_pressed = 0x7f060092;
		public static final int more_frame_stroke = 0x7f060090;
		public static final int more_text = 0x7f060091;
		public static final int pink = 0x7f060062;
		public static final int pop_window_item_font = 0x7f060087;
		public static final int stroke_answer_sheet_item_pressed = 0x7f06003a;
		public static final int tran = 0x7f06006a;
		public static final int tran_11 = 0x7f06006b;
		public static final int tran_33 = 0x7f060069;
		public static final int view_focused = 0x7f06001b;
	}

	public static final class dimen {
		public static final int actionbar_compat_button_home_width = 0x7f070025;
		public static final int actionbar_compat_button_width = 0x7f070024;
		public static final int actionbar_compat_height = 0x7f070023;
		public static final int base_pad = 0x7f070022;
		public static final int separator = 0x7f07001f;
		public static final int dialog_bottom_margin = 0x7f070003;
		public static final int dialog_btn_close_right_margin = 0x7f070004;
		public static final int dialog_title_logo_left_margin = 0x7f070006;
		public static final int h3 = 0x7f07000b;
		public static final int common_corner = 0x7f070015;
		public static final int common_tag_padding = 0x7f070018;
		public static final int corner_no_radius = 0x7f07001e;
		public static final int corner_radius = 0x7f07001d;
		public static final int dialog_btn_close_top_margin = 0x7f070005;
		public static final int dialog_left_margin = 0x7f070000;
		public static final int dialog_right_margin = 0x7f070002;
		public static final int dialog_title_height = 0x7f070007;
		public static final int dialog_top_margin = 0x7f070001;
		public static final int dlg_btn_marginTop = 0x7f070014;
		public static final int h0 = 0x7f070008;
		public static final int h1 = 0x7f070009;
		public static final int h2 = 0x7f07000a;
		public static final int h4 = 0x7f07000c;
		public static final int h5 = 0x7f07000d;
		public static final int h6 = 0x7f07000e;
		public static final int header_bottom_height = 0x7f07001b;
		public static final int header_height = 0x7f070019;
		public static final int header_side_min_width = 0x7f07001a;
		public static final int home_item_drawable_padding = 0x7f070012;
		public static final int home_item_height = 0x7f070010;
		public static final int home_item_margin = 0x7f070011;
		public static final int home_item_width = 0x7f07000f;
		public static final int launch_copyright = 0x7f07001c;
		public static final int login_item_height = 0x7f070021;
		public static final int pop_window_width = 0x7f070027;
		public static final int quiz_left_side_gap = 0x7f070016;
		public static final int quiz_right_side_gap = 0x7f070017;
		public static final int quiz_timer_padding = 0x7f070013;
		public static final int refresh_head_default_height = 0x7f070026;
		public static final int setting_item_height = 0x7f070020;
	}

	public static final class drawable {
		public static final int paper_filter_bg = 0x7f0201a7;

		public static final int paper_filter_horizontal_line = 0x7f0201a9;

		public static final int paper_filter_vertical_left_line = 0x7f0201aa;

		public static final int paper_filter_vertical_line = 0x7f0201ab;

		public static final int paper_filter_vertical_right_line = 0x7f0201ac;

		public static final int actionbar_compat_item = 0x7f020000;

		public static final int actionbar_compat_item_focused = 0x7f020001;

		public static final int actionbar_compat_item_pressed = 0x7f020002;

		public static final int actionbar_shadow = 0x7f020003;

		public static final int android_market = 0x7f020004;

		public static final int answer_sheet_done = 0x7f020005;

		public static final int answer_sheet_item_selector = 0x7f020006;

		public static final int answer_sheet_right = 0x7f020007;

		public static final int answer_sheet_tip_down = 0x7f020008;

		public static final int answer_sheet_tip_up = 0x7f020009;

		public static final int answer_sheet_wrong = 0x7f02000a;

		public static final int bg_base = 0x7f02000b;

		public static final int bg_base_page = 0x7f02000c;

		public static final int bg_board_bottom_tile = 0x7f02000d;

		public static final int bg_board_bottom_tiles = 0x7f02000e;

		public static final int bg_bottom_shadow = 0x7f02000f;

		public static final int bg_bottom_shadow_tiles = 0x7f020010;

		public static final int bg_btn = 0x7f020011;

		public static final int bg_catalog_bank = 0x7f020012;

		public static final int bg_catalog_list_item_selector = 0x7f020013;

		public static final int bg_comment_top = 0x7f020014;

		public static final int bg_common_body = 0x7f020015;

		public static final int bg_common_bottom_conner_press_selector = 0x7f020016;

		public static final int bg_common_center_conner_press_selector = 0x7f020017;

		public static final int bg_common_corners_button = 0x7f020018;

		public static final int bg_common_dlg = 0x7f020019;

		public static final int bg_common_dlg_body = 0x7f02001a;

		public static final int bg_common_dlg_head = 0x7f02001b;

		public static final int bg_common_header = 0x7f02001c;

		public static final int bg_common_header_element = 0x7f02001d;

		public static final int bg_common_header_element_dark = 0x7f02001e;

		public static final int bg_common_header_left = 0x7f02001f;

		public static final int bg_common_header_side = 0x7f020020;

		public static final int bg_common_header_side_press = 0x7f020021;

		public static final int bg_common_input = 0x7f020022;

		public static final int bg_common_sub_body = 0x7f020023;

		public static final int bg_common_top_conner_press_selector = 0x7f020024;

		public static final int bg_common_transparent_dlg = 0x7f020025;

		public static final int bg_content = 0x7f020026;

		public static final int bg_delwords = 0x7f020027;

		public static final int bg_delwords_nor = 0x7f020028;

		public static final int bg_delwords_sel = 0x7f020029;

		public static final int bg_favor = 0x7f02002a;

		public static final int bg_favor_tip = 0x7f02002b;

		public static final int bg_favor_tip_dark = 0x7f02002c;

		public static final int bg_grage_result_separator = 0x7f02002d;

		public static final int bg_guide_tile = 0x7f02002e;

		public static final int bg_guide_tiles = 0x7f02002f;

		public static final int bg_header_tile = 0x7f020030;

		public static final int bg_header_tiles = 0x7f020031;

		public static final int bg_home = 0x7f020032;

		public static final int bg_home_grid = 0x7f020033;

		public static final int bg_home_grid_dark = 0x7f020034;

		public static final int bg_home_header = 0x7f020035;

		public static final int bg_home_hearder_tile = 0x7f020036;

		public static final int bg_home_hearder_tile_dark = 0x7f020037;

		public static final int bg_home_item_selector = 0x7f020038;

		public static final int bg_home_item_selector1 = 0x7f020039;

		public static final int bg_home_msg_selector = 0x7f02003a;

		public static final int bg_home_top_line = 0x7f02003b;

		public static final int bg_home_top_line_dark = 0x7f02003c;

		public static final int bg_input = 0x7f02003d;

		public static final int bg_input_corners = 0x7f02003e;

		public static final int bg_input_x = 0x7f02003f;

		public static final int bg_launch_loading = 0x7f020040;

		public static final int bg_launch_slogan = 0x7f020041;

		public static final int bg_list_press = 0x7f020042;

		public static final int bg_list_selector = 0x7f020043;

		public static final int bg_loading = 0x7f020044;

		public static final int bg_loading_tile = 0x7f020045;

		public static final int bg_loading_tiles = 0x7f020046;

		public static final int bg_main_menu_tile = 0x7f020047;

		public static final int bg_main_menu_tiles = 0x7f020048;

		public static final int bg_menu_item_checked = 0x7f020049;

		public static final int bg_menu_item_normal = 0x7f02004a;

		public static final int bg_menu_item_tile_checked = 0x7f02004b;

		public static final int bg_module_last_item = 0x7f02004c;

		public static final int bg_module_last_item_x = 0x7f02004d;

		public static final int bg_more_bottom_corner = 0x7f02004e;

		public static final int bg_more_exit_login = 0x7f02004f;

		public static final int bg_more_linearlayout_group = 0x7f020050;

		public static final int bg_more_night_mode_off = 0x7f020051;

		public static final int bg_more_night_mode_on = 0x7f020052;

		public static final int bg_more_recommend_press = 0x7f020053;

		public static final int bg_more_recommend_selector = 0x7f020054;

		public static final int bg_more_relativelayout_bottom = 0x7f020055;

		public static final int bg_more_relativelayout_upper = 0x7f020056;

		public static final int bg_more_relativelayout_user = 0x7f020057;

		public static final int bg_more_top_corner = 0x7f020058;

		public static final int bg_msg_counter = 0x7f020059;

		public static final int bg_non_root_catalog_list_item_total = 0x7f02005a;

		public static final int bg_package_list_item_selector = 0x7f02005b;

		public static final int bg_paper_complete_seconds = 0x7f02005c;

		public static final int bg_paper_ranking_grey = 0x7f02005d;

		public static final int bg_paper_ranking_light = 0x7f02005e;

		public static final int bg_paper_score = 0x7f02005f;

		public static final int bg_pop_item_hover = 0x7f020060;

		public static final int bg_pop_item_normal = 0x7f020061;

		public static final int bg_pop_window = 0x7f020062;

		public static final int bg_popwindow_item_checked = 0x7f020063;

		public static final int bg_popwindow_item_selector = 0x7f020064;

		public static final int bg_progress = 0x7f020065;

		public static final int bg_prompt_login_dlg = 0x7f020066;

		public static final int bg_quiz_answer_result = 0x7f020067;

		public static final int bg_quiz_answer_result_right = 0x7f020068;

		public static final int bg_quiz_answer_result_wrong = 0x7f020069;

		public static final int bg_quiz_explanation_title = 0x7f02006a;

		public static final int bg_quiz_note_input = 0x7f02006b;

		public static final int bg_quiz_option_item = 0x7f02006c;

		public static final int bg_quiz_setting = 0x7f02006d;

		public static final int bg_quiz_setting_dark = 0x7f02006e;

		public static final int bg_quiz_timer = 0x7f02006f;

		public static final int bg_quiz_timer_dark = 0x7f020070;

		public static final int bg_recipe_bottom = 0x7f020071;

		public static final int bg_recipe_bottom_dark = 0x7f020072;

		public static final int bg_recipe_bottom_tile = 0x7f020073;

		public static final int bg_recipe_bottom_tiles = 0x7f020074;

		public static final int bg_recipe_bottom_x = 0x7f020075;

		public static final int bg_recipe_collect_cancel_selector = 0x7f020076;

		public static final int bg_recipe_collect_ok_selector = 0x7f020077;

		public static final int bg_recipe_comment_selector = 0x7f020078;

		public static final int bg_recipe_content_tile = 0x7f020079;

		public static final int bg_recipe_content_tiles = 0x7f02007a;

		public static final int bg_recipe_reportordelete_selector = 0x7f02007b;

		public static final int bg_recipe_share_selector = 0x7f02007c;

		public static final int bg_recipe_top = 0x7f02007d;

		public static final int bg_recipe_top_link_tiles = 0x7f02007e;

		public static final int bg_recipe_top_shadow_tile = 0x7f02007f;

		public static final int bg_recipe_top_shadow_tiles = 0x7f020080;

		public static final int bg_recipe_top_tile = 0x7f020081;

		public static final int bg_recipe_top_tile_link = 0x7f020082;

		public static final int bg_recipe_top_tiles = 0x7f020083;

		public static final int bg_recipe_top_x = 0x7f020084;

		public static final int bg_recipe_worship_selector = 0x7f020085;

		public static final int bg_subject = 0x7f020086;

		public static final int bg_subject_level_selector = 0x7f020087;

		public static final int bg_tab_indicator = 0x7f020088;

		public static final int bg_title = 0x7f020089;

		public static final int bg_trade_button_selector = 0x7f02008a;

		public static final int bg_tv_dlg_list = 0x7f02008b;

		public static final int bg_tv_trade_list_item_selector = 0x7f02008c;

		public static final int bg_tv_university = 0x7f02008d;

		public static final int bookshelf_bg_logo = 0x7f02008e;

		public static final int btn_back_tv_dlg = 0x7f02008f;

		public static final int btn_big_normal = 0x7f020090;

		public static final int btn_big_pressed = 0x7f020091;

		public static final int btn_big_selector = 0x7f020092;

		public static final int btn_course_selector = 0x7f020093;

		public static final int btn_dark_close_selector = 0x7f020094;

		public static final int btn_dark_save_selector = 0x7f020095;

		public static final int btn_dlg_normal = 0x7f020096;

		public static final int btn_dlg_pressed = 0x7f020097;

		public static final int btn_dlg_selector = 0x7f020098;

		public static final int btn_evaluation_selector = 0x7f020099;

		public static final int btn_favor_checked = 0x7f02009a;

		public static final int btn_favor_checked_dark = 0x7f02009b;

		public static final int btn_favor_common_selector = 0x7f02009c;

		public static final int btn_favor_loading = 0x7f02009d;

		public static final int btn_favor_normal = 0x7f02009e;

		public static final int btn_favor_normal_dark = 0x7f02009f;

		public static final int btn_favor_redo_review_normal = 0x7f0200a0;

		public static final int btn_favor_redo_review_pressed = 0x7f0200a1;

		public static final int btn_header_left_press = 0x7f0200a2;

		public static final int btn_header_left_press_dark = 0x7f0200a3;

		public static final int btn_header_left_selector = 0x7f0200a4;

		public static final int btn_header_right_normal = 0x7f0200a5;

		public static final int btn_header_right_press = 0x7f0200a6;

		public static final int btn_header_right_press_dark = 0x7f0200a7;

		public static final int btn_header_right_selector = 0x7f0200a8;

		public static final int btn_header_side_selector = 0x7f0200a9;

		public static final int btn_home_header_down = 0x7f0200aa;

		public static final int btn_home_header_down_pressed = 0x7f0200ab;

		public static final int btn_home_header_normal = 0x7f0200ac;

		public static final int btn_home_header_pressed = 0x7f0200ad;

		public static final int btn_login_normal = 0x7f0200ae;

		public static final int btn_login_oauth_qq = 0x7f0200af;

		public static final int btn_login_oauth_wb = 0x7f0200b0;

		public static final int btn_login_pressed = 0x7f0200b1;

		public static final int btn_login_selector = 0x7f0200b2;

		public static final int btn_message_normal = 0x7f0200b3;

		public static final int btn_message_opened = 0x7f0200b4;

		public static final int btn_msg_refresh = 0x7f0200b5;

		public static final int btn_paper_grade_result_selector = 0x7f0200b6;

		public static final int btn_pic_normal = 0x7f0200b7;

		public static final int btn_pic_pressed = 0x7f0200b8;

		public static final int btn_pic_selector = 0x7f0200b9;

		public static final int btn_quiz_begin = 0x7f0200ba;

		public static final int btn_quiz_begin_dark = 0x7f0200bb;

		public static final int btn_quiz_brightness_selector = 0x7f0200bc;

		public static final int btn_quiz_brightness_selector_dark = 0x7f0200bd;

		public static final int btn_quiz_favor = 0x7f0200be;

		public static final int btn_quiz_favored_selector = 0x7f0200bf;

		public static final int btn_quiz_fullscreen_selector = 0x7f0200c0;

		public static final int btn_quiz_fullscreen_selector_dark = 0x7f0200c1;

		public static final int btn_quiz_mode_selector = 0x7f0200c2;

		public static final int btn_quiz_mode_selector_dark = 0x7f0200c3;

		public static final int btn_quiz_next_normal = 0x7f0200c4;

		public static final int btn_quiz_next_normal_dark = 0x7f0200c5;

		public static final int btn_quiz_next_pressed = 0x7f0200c6;

		public static final int btn_quiz_next_pressed_dark = 0x7f0200c7;

		public static final int btn_quiz_next_selector = 0x7f0200c8;

		public static final int btn_quiz_next_selector_dark = 0x7f0200c9;

		public static final int btn_quiz_note_normal = 0x7f0200ca;

		public static final int btn_quiz_note_normal_dark = 0x7f0200cb;

		public static final int btn_quiz_note_pressed = 0x7f0200cc;

		public static final int btn_quiz_note_pressed_dark = 0x7f0200cd;

		public static final int btn_quiz_note_selector = 0x7f0200ce;

		public static final int btn_quiz_note_selector_dark = 0x7f0200cf;

		public static final int btn_quiz_option_multi_checked = 0x7f0200d0;

		public static final int btn_quiz_option_multi_checked_dark = 0x7f0200d1;

		public static final int btn_quiz_option_multi_normal = 0x7f0200d2;

		public static final int btn_quiz_option_multi_normal_dark = 0x7f0200d3;

		public static final int btn_quiz_option_multi_selector = 0x7f0200d4;

		public static final int btn_quiz_option_single_checked = 0x7f0200d5;

		public static final int btn_quiz_option_single_checked_dark = 0x7f0200d6;

		public static final int btn_quiz_option_single_normal = 0x7f0200d7;

		public static final int btn_quiz_option_single_normal_dark = 0x7f0200d8;

		public static final int btn_quiz_option_single_selector = 0x7f0200d9;

		public static final int btn_quiz_settig_normal = 0x7f0200da;

		public static final int btn_quiz_settig_pressed = 0x7f0200db;

		public static final int btn_quiz_setting_normal_dark = 0x7f0200dc;

		public static final int btn_quiz_setting_pressed_dark = 0x7f0200dd;

		public static final int btn_quiz_setting_selector = 0x7f0200de;

		public static final int btn_quiz_setting_selector_dark = 0x7f0200df;

		public static final int btn_quiz_skin_selector = 0x7f0200e0;

		public static final int btn_quiz_stop = 0x7f0200e1;

		public static final int btn_quiz_stop_dark = 0x7f0200e2;

		public static final int btn_quiz_summit_normal = 0x7f0200e3;

		public static final int btn_quiz_summit_normal_dark = 0x7f0200e4;

		public static final int btn_quiz_summit_pressed = 0x7f0200e5;

		public static final int btn_quiz_summit_pressed_dark = 0x7f0200e6;

		public static final int btn_quiz_summit_selector = 0x7f0200e7;

		public static final int btn_quiz_timer_selector = 0x7f0200e8;

		public static final int btn_quiz_timer_selector_dark = 0x7f0200e9;

		public static final int btn_quiz_unfavored_selector = 0x7f0200ea;

		public static final int but = 0x7f0200eb;

		public static final int close_normal = 0x7f0200ec;

		public static final int close_press = 0x7f0200ed;

		public static final int close_selector = 0x7f0200ee;

		public static final int competition_option_selector = 0x7f0200ef;

		public static final int competition_recent_arrow = 0x7f0200f0;

		public static final int competition_today_item_icon = 0x7f0200f1;

		public static final int concer_list_indicator_collapsed = 0x7f0200f2;

		public static final int concer_list_indicator_expanded = 0x7f0200f3;

		public static final int concern_item_checked = 0x7f0200f4;

		public static final int concern_item_img_selector = 0x7f0200f5;

		public static final int concern_item_unchecked = 0x7f0200f6;

		public static final int concern_list_child_seperator = 0x7f0200f7;

		public static final int courseinfo_addcomment_corner = 0x7f0200f8;

		public static final int courseinfo_btn_blue = 0x7f0200f9;

		public static final int courseinfo_btn_white = 0x7f0200fa;

		public static final int courseinfo_icon_close_button = 0x7f0200fb;

		public static final int courseinfo_icon_open_button = 0x7f0200fc;

		public static final int courseinfo_layoutcorner = 0x7f0200fd;

		public static final int del_pic = 0x7f0200fe;

		public static final int dialog_bg = 0x7f0200ff;

		public static final int divider_common_header_side = 0x7f020100;

		public static final int divider_footer_top = 0x7f020101;

		public static final int divider_header_left = 0x7f020102;

		public static final int divider_header_right = 0x7f020103;

		public static final int divider_input = 0x7f020104;

		public static final int divider_list_line = 0x7f020105;

		public static final int divider_quiz_options = 0x7f020106;

		public static final int divider_recipe_tile = 0x7f020107;

		public static final int divider_recipe_tiles = 0x7f020108;

		public static final int dota = 0x7f020109;

		public static final int drawer_shadow = 0x7f02010a;

		public static final int fg_home_header_text_selector = 0x7f02010b;

		public static final int fg_progress = 0x7f02010c;

		public static final int frame_pro1 = 0x7f02010d;

		public static final int frame_pro2 = 0x7f02010e;

		public static final int frame_pro3 = 0x7f02010f;

		public static final int frame_pro4 = 0x7f020110;

		public static final int frame_pro5 = 0x7f020111;

		public static final int frame_pro6 = 0x7f020112;

		public static final int guide_1 = 0x7f020113;

		public static final int guide_2 = 0x7f020114;

		public static final int guide_3 = 0x7f020115;

		public static final int guide_4 = 0x7f020116;

		public static final int guide_view_paper_list = 0x7f020117;

		public static final int guide_view_paper_practice_prepare = 0x7f020118;

		public static final int guide_view_quiz_scope_wrong = 0x7f020119;

		public static final int guide_view_single_choice = 0x7f02011a;

		public static final int guide_view_subjective_topic = 0x7f02011b;

		public static final int header_home = 0x7f02011c;

		public static final int home_left_itempic = 0x7f02011d;

		public static final int home_right_pic = 0x7f02011e;

		public static final int ic_91up = 0x7f02011f;

		public static final int ic_action_search = 0x7f020120;

		public static final int ic_arrow_down = 0x7f020121;

		public static final int ic_arrow_right = 0x7f020122;

		public static final int ic_arrow_up = 0x7f020123;

		public static final int ic_brightness = 0x7f020124;

		public static final int ic_brightness_dark = 0x7f020125;

		public static final int ic_choose = 0x7f020126;

		public static final int ic_close = 0x7f020127;

		public static final int ic_code = 0x7f020128;

		public static final int ic_comment_dark = 0x7f020129;

		public static final int ic_comment_light = 0x7f02012a;

		public static final int ic_concern_selector = 0x7f02012b;

		public static final int ic_contact = 0x7f02012c;

		public static final int ic_course_bank_selected = 0x7f02012d;

		public static final int ic_course_bank_selector = 0x7f02012e;

		public static final int ic_dark_close = 0x7f02012f;

		public static final int ic_dark_close_pressed = 0x7f020130;

		public static final int ic_dark_refresh = 0x7f020131;

		public static final int ic_dark_refresh_pressed = 0x7f020132;

		public static final int ic_dark_save = 0x7f020133;

		public static final int ic_dark_save_pressed = 0x7f020134;

		public static final int ic_dlg_tip = 0x7f020135;

		public static final int ic_edittext_clear = 0x7f020136;

		public static final int ic_email = 0x7f020137;

		public static final int ic_error_incator_dark = 0x7f020138;

		public static final int ic_error_indicator = 0x7f020139;

		public static final int ic_error_indicator_dark = 0x7f02013a;

		public static final int ic_expand = 0x7f02013b;

		public static final int ic_fover_dark = 0x7f02013c;

		public static final int ic_fover_light = 0x7f02013d;

		public static final int ic_fullscreen = 0x7f02013e;

		public static final int ic_fullscreen_dark = 0x7f02013f;

		public static final int ic_good_dark = 0x7f020140;

		public static final int ic_good_light = 0x7f020141;

		public static final int ic_head_portrait_selector = 0x7f020142;

		public static final int ic_header_back = 0x7f020143;

		public static final int ic_header_back_dark = 0x7f020144;

		public static final int ic_home_content_collect = 0x7f020145;

		public static final int ic_home_content_continue = 0x7f020146;

		public static final int ic_home_content_examination = 0x7f020147;

		public static final int ic_home_content_message = 0x7f020148;

		public static final int ic_home_content_more = 0x7f020149;

		public static final int ic_home_content_practice = 0x7f02014a;

		public static final int ic_image_none = 0x7f02014b;

		public static final int ic_launcher = 0x7f02014c;

		public static final int ic_list_refresh = 0x7f02014d;

		public static final int ic_loading = 0x7f02014e;

		public static final int ic_menu_home_normal = 0x7f02014f;

		public static final int ic_menu_home_selected = 0x7f020150;

		public static final int ic_menu_mine_normal = 0x7f020151;

		public static final int ic_menu_mine_selected = 0x7f020152;

		public static final int ic_menu_search_normal = 0x7f020153;

		public static final int ic_menu_search_selected = 0x7f020154;

		public static final int ic_menu_setting_normal = 0x7f020155;

		public static final int ic_menu_setting_selected = 0x7f020156;

		public static final int ic_more_about = 0x7f020157;

		public static final int ic_more_concern = 0x7f020158;

		public static final int ic_more_feedback = 0x7f020159;

		public static final int ic_more_update = 0x7f02015a;

		public static final int ic_more_user = 0x7f02015b;

		public static final int ic_multi_checked_layer_drawable = 0x7f02015c;

		public static final int ic_multi_checked_layer_drawable_dark = 0x7f02015d;

		public static final int ic_multi_normal_layer_drawable = 0x7f02015e;

		public static final int ic_multi_normal_layer_drawable_dark = 0x7f02015f;

		public static final int ic_nickname = 0x7f020160;

		public static final int ic_notification_warn = 0x7f020161;

		public static final int ic_password = 0x7f020162;

		public static final int ic_pic_error = 0x7f020163;

		public static final int ic_pic_none = 0x7f020164;

		public static final int ic_pic_none_light = 0x7f020165;

		public static final int ic_popupwindow_checked_item = 0x7f020166;

		public static final int ic_practise = 0x7f020167;

		public static final int ic_practise_dark = 0x7f020168;

		public static final int ic_quiz_timer = 0x7f020169;

		public static final int ic_quiz_timer_dark = 0x7f02016a;

		public static final int ic_reading = 0x7f02016b;

		public static final int ic_reading_dark = 0x7f02016c;

		public static final int ic_recipe_collect_dark = 0x7f02016d;

		public static final int ic_recipe_collect_light = 0x7f02016e;

		public static final int ic_recipe_comment_dark = 0x7f02016f;

		public static final int ic_recipe_comment_light = 0x7f020170;

		public static final int ic_recipe_reportordelete_dark = 0x7f020171;

		public static final int ic_recipe_reportordelete_light = 0x7f020172;

		public static final int ic_recipe_share_dark = 0x7f020173;

		public static final int ic_recipe_share_light = 0x7f020174;

		public static final int ic_recipe_worship_dark = 0x7f020175;

		public static final int ic_recipe_worship_light = 0x7f020176;

		public static final int ic_refreshlistview_arrow = 0x7f020177;

		public static final int ic_result_indicator = 0x7f020178;

		public static final int ic_right_indicator = 0x7f020179;

		public static final int ic_right_indicator_dark = 0x7f02017a;

		public static final int ic_single_checked_layer_drawable = 0x7f02017b;

		public static final int ic_single_checked_layer_drawable_dark = 0x7f02017c;

		public static final int ic_single_normal_layer_drawable = 0x7f02017d;

		public static final int ic_single_normal_layer_drawable_dark = 0x7f02017e;

		public static final int ic_skin = 0x7f02017f;

		public static final int ic_skin_dark = 0x7f020180;

		public static final int ic_splash_logo = 0x7f020181;

		public static final int ic_subject_0 = 0x7f020182;

		public static final int ic_subject_1 = 0x7f020183;

		public static final int ic_subject_2 = 0x7f020184;

		public static final int ic_tab_indicator = 0x7f020185;

		public static final int ic_tel = 0x7f020186;

		public static final int ic_title_menu = 0x7f020187;

		public static final int ic_title_submit = 0x7f020188;

		public static final int ic_title_write = 0x7f020189;

		public static final int ic_username = 0x7f02018a;

		public static final int ic_warn = 0x7f02018b;

		public static final int icon = 0x7f02018c;

		public static final int icon_addcourse_button = 0x7f02018d;

		public static final int icon_competition = 0x7f02018e;

		public static final int icon_delwords = 0x7f02018f;

		public static final int icon_evaluation_button = 0x7f020190;

		public static final int icon_evaluation_enable_button = 0x7f020191;

		public static final int icon_more = 0x7f020192;

		public static final int icon_recommend = 0x7f020193;

		public static final int image_background = 0x7f020194;

		public static final int img_loading_center = 0x7f020195;

		public static final int img_loading_title = 0x7f020196;

		public static final int iv_launch_logo = 0x7f020197;

		public static final int lik = 0x7f020198;

		public static final int line_home_header = 0x7f020199;

		public static final int list_item_arrow = 0x7f02019a;

		public static final int list_refresh_arrow = 0x7f02019b;

		public static final int listview_head_divider = 0x7f02019c;

		public static final int login_btn_enable_false = 0x7f02019d;

		public static final int logo_default = 0x7f02019e;

		public static final int menu_icons = 0x7f02019f;

		public static final int menu_item_selector = 0x7f0201a0;

		public static final int more_text_selector = 0x7f0201a1;

		public static final int msg_icon_expand = 0x7f0201a2;

		public static final int msg_icon_shrink = 0x7f0201a3;

		public static final int no_write_recipe = 0x7f0201a4;

		public static final int normal_selector = 0x7f0201a5;

		public static final int paper_filter_arrow = 0x7f0201a6;

		public static final int paper_filter_confirm_button_selector = 0x7f0201a8;

		public static final int paper_grade_statistisc_redo = 0x7f0201ad;

		public static final int paper_infos_doing = 0x7f0201ae;

		public static final int paper_infos_finish = 0x7f0201af;

		public static final int paperinfo_filter_text = 0x7f0201b0;

		public static final int pop_window_item_font_color_selector = 0x7f0201b1;

		public static final int pop_window_list_line = 0x7f0201b2;

		public static final int popipwindow_list_item_selector = 0x7f0201b3;

		public static final int progress_large_holo = 0x7f0201b4;

		public static final int progressbar_downloads = 0x7f0201b5;

		public static final int qing_large = 0x7f0201b6;

		public static final int qing_small = 0x7f0201b7;

		public static final int ratingbar_big = 0x7f0201b8;

		public static final int ratingbar_big_empty = 0x7f0201b9;

		public static final int ratingbar_big_filled = 0x7f0201ba;

		public static final int ratingbar_normal = 0x7f0201bb;

		public static final int ratingbar_normal_empty = 0x7f0201bc;

		public static final int ratingbar_normal_filled = 0x7f0201bd;

		public static final int ratingbar_small = 0x7f0201be;

		public static final int ratingbar_small_empty = 0x7f0201bf;

		public static final int ratingbar_small_filled = 0x7f0201c0;

		public static final int seperator_line_catalog_list = 0x7f0201c1;

		public static final int seperator_line_vertical_layer_drawable = 0x7f0201c2;

		public static final int spec_elist_indicator = 0x7f0201c3;

		public static final int spec_prepare_button_enable = 0x7f0201c4;

		public static final int spec_prepare_button_pressed = 0x7f0201c5;

		public static final int spec_prepare_button_selector = 0x7f0201c6;

		public static final int spec_prepare_button_unable = 0x7f0201c7;

		public static final int spec_prepare_text_count_blue_selector = 0x7f0201c8;

		public static final int spec_prepare_text_count_green_selector = 0x7f0201c9;

		public static final int spec_prepare_text_count_red_selector = 0x7f0201ca;

		public static final int spec_prepare_text_selector = 0x7f0201cb;

		public static final int spec_root_collapsed = 0x7f0201cc;

		public static final int spec_root_expanded = 0x7f0201cd;

		public static final int spec_toggle_button_observe = 0x7f0201ce;

		public static final int spec_toggle_button_practise = 0x7f0201cf;

		public static final int spinner_76_inner_holo = 0x7f0201d0;

		public static final int spinner_76_outer_holo = 0x7f0201d1;

		public static final int sz_press = 0x7f0201d2;

		public static final int tab_left_item_checked = 0x7f0201d3;

		public static final int tab_left_item_normal = 0x7f0201d4;

		public static final int tab_left_item_selector = 0x7f0201d5;

		public static final int tab_mid_item_checked = 0x7f0201d6;

		public static final int tab_mid_item_normal = 0x7f0201d7;

		public static final int tab_mid_item_selector = 0x7f0201d8;

		public static final int tab_right_item_checked = 0x7f0201d9;

		public static final int tab_right_item_normal = 0x7f0201da;

		public static final int tab_right_item_selector = 0x7f0201db;

		public static final int title_logo = 0x7f0201dc;

		public static final int tv_logo = 0x7f0201dd;

		public static final int tv_university_dlg_backgroud = 0x7f0201de;

		public static final int xl_bg = 0x7f0201df;

		public static final int y_sz_press = 0x7f0201e0;
	}

	public static final class id {
		public static final int ProgressBar = 0x7f0a0114;

		public static final int about_header = 0x7f0a000e;

		public static final int actionbar_compat = 0x7f0a0007;

		public static final int actionbar_compat_item_refresh = 0x7f0a000a;

		public static final int actionbar_compat_item_refresh_progress = 0x7f0a0009;

		public static final int actionbar_compat_title = 0x7f0a0008;

		public static final int area = 0x7f0a019e;

		public static final int area_about_copyright = 0x7f0a0013;

		public static final int area_catalog_scope = 0x7f0a00bc;

		public static final int area_catalog_scopes = 0x7f0a0028;

		public static final int area_catalog_title = 0x7f0a00be;

		public static final int area_course_organ_name = 0x7f0a0177;

		public static final int area_course_price = 0x7f0a0174;

		public static final int area_courseinfo_show_layout = 0x7f0a016d;

		public static final int area_dashboard_course_recommend = 0x7f0a007d;

		public static final int area_dashboard_exam = 0x7f0a007b;

		public static final int area_dashboard_favor = 0x7f0a0079;

		public static final int area_dashboard_recentrec = 0x7f0a0078;

		public static final int area_dashboard_spec = 0x7f0a007a;

		public static final int area_dlg_btns = 0x7f0a0053;

		public static final int area_dlg_content = 0x7f0a001b;

		public static final int area_favor = 0x7f0a005c;

		public static final int area_filter = 0x7f0a00ec;

		public static final int area_footer_loading = 0x7f0a0099;

		public static final int area_grade_result_content = 0x7f0a00e5;

		public static final int area_grade_statistic_scopes = 0x7f0a00e6;

		public static final int area_guide_view = 0x7f0a0066;

		public static final int area_header_bottom = 0x7f0a006e;

		public static final int area_header_center = 0x7f0a006c;

		public static final int area_header_left = 0x7f0a006b;

		public static final int area_header_right = 0x7f0a006d;

		public static final int area_home = 0x7f0a019a;

		public static final int area_list = 0x7f0a0040;

		public static final int area_main_back = 0x7f0a0197;

		public static final int area_main_front = 0x7f0a0199;

		public static final int area_msg = 0x7f0a007f;

		public static final int area_non_root_catalog = 0x7f0a00bd;

		public static final int area_paper = 0x7f0a00ed;

		public static final int area_quiz_answer_and_explanation = 0x7f0a012d;

		public static final int area_quiz_body = 0x7f0a011a;

		public static final int area_quiz_favor = 0x7f0a0129;

		public static final int area_quiz_navi = 0x7f0a012a;

		public static final int area_quiz_notes_outer = 0x7f0a0136;

		public static final int area_quiz_stat_btns = 0x7f0a0050;

		public static final int area_quiz_stat_content = 0x7f0a004e;

		public static final int area_quiz_test_body = 0x7f0a0141;

		public static final int area_root_catalog = 0x7f0a015b;

		public static final int area_subquiz_options = 0x7f0a0122;

		public static final int arrow_up = 0x7f0a00c9;

		public static final int bind_area = 0x7f0a0154;

		public static final int bind_btn_bind = 0x7f0a0024;

		public static final int bind_input_password = 0x7f0a0023;

		public static final int bind_input_username = 0x7f0a0022;

		public static final int bind_layout = 0x7f0a0021;

		public static final int bottomToTop = 0x7f0a0001;

		public static final int btnClose = 0x7f0a015e;

		public static final int btnSend = 0x7f0a015f;

		public static final int btn_addcommentinfo = 0x7f0a016c;

		public static final int btn_addcourse = 0x7f0a0179;

		public static final int btn_answersheet_paperinfo = 0x7f0a0017;

		public static final int btn_cancle = 0x7f0a01a5;

		public static final int btn_close = 0x7f0a01a9;

		public static final int btn_commentgo = 0x7f0a017a;

		public static final int btn_communicate_list = 0x7f0a0031;

		public static final int btn_communicate_submit = 0x7f0a0030;

		public static final int btn_confirm = 0x7f0a00c4;

		public static final int btn_dlg_1 = 0x7f0a0054;

		public static final int btn_dlg_2 = 0x7f0a0055;

		public static final int btn_dlg_3 = 0x7f0a0056;

		public static final int btn_dlg_cancel = 0x7f0a004d;

		public static final int btn_dlg_close = 0x7f0a001d;

		public static final int btn_dlg_login = 0x7f0a004c;

		public static final int btn_exit = 0x7f0a00c5;

		public static final int btn_favor_list_item_practise = 0x7f0a005e;

		public static final int btn_favor_list_item_reading = 0x7f0a005d;

		public static final int btn_header_left = 0x7f0a0049;

		public static final int btn_home_message = 0x7f0a0080;

		public static final int btn_home_more = 0x7f0a007e;

		public static final int btn_more_logout = 0x7f0a00b4;

		public static final int btn_paperinfos_all_papers = 0x7f0a0103;

		public static final int btn_prepare_enter = 0x7f0a0148;

		public static final int btn_prepare_practice = 0x7f0a0112;

		public static final int btn_prepare_reading = 0x7f0a00e2;

		public static final int btn_prepare_redo = 0x7f0a00e3;

		public static final int btn_prepare_test = 0x7f0a0113;

		public static final int btn_quiz_commit = 0x7f0a0051;

		public static final int btn_quiz_next = 0x7f0a012c;

		public static final int btn_quiz_note = 0x7f0a0128;

		public static final int btn_quiz_quit = 0x7f0a0052;

		public static final int btn_quiz_setting = 0x7f0a012b;

		public static final int btn_quiz_submit = 0x7f0a011e;

		public static final int btn_race_enter = 0x7f0a0149;

		public static final int btn_save = 0x7f0a01aa;

		public static final int btn_setting_fullscreen_mode = 0x7f0a00ac;

		public static final int btn_setting_night_mode = 0x7f0a00aa;

		public static final int btn_show_more_coursecontent = 0x7f0a017d;

		public static final int btn_submit = 0x7f0a01a4;

		public static final int button = 0x7f0a0019;

		public static final int cancel = 0x7f0a01a0;

		public static final int catalog_pb_bank_list = 0x7f0a0086;

		public static final int cb_quiz_options = 0x7f0a0125;

		public static final int cet_communicate_phonenumber = 0x7f0a002e;

		public static final int cet_communicate_qq = 0x7f0a002d;

		public static final int commentcourse_content = 0x7f0a017f;

		public static final int commentcourse_createtime = 0x7f0a0181;

		public static final int commentcourse_nickname = 0x7f0a0180;

		public static final int competed_people = 0x7f0a0042;

		public static final int competition_my_list = 0x7f0a003c;

		public static final int competition_today_list = 0x7f0a003d;

		public static final int confirm = 0x7f0a01a1;

		public static final int content = 0x7f0a0027;

		public static final int courseinfo = 0x7f0a0168;

		public static final int cron_header_center = 0x7f0a0048;

		public static final int detail_operation = 0x7f0a0188;

		public static final int elist_libs = 0x7f0a0062;

		public static final int etEdit = 0x7f0a0167;

		public static final int et_commentinfo = 0x7f0a0169;

		public static final int et_quiz_note_input = 0x7f0a013b;

		public static final int et_textarea_content = 0x7f0a0045;

		public static final int fg_communicate_content = 0x7f0a002f;

		public static final int fg_communicate_header = 0x7f0a002a;

		public static final int fg_header = 0x7f0a0133;

		public static final int fg_quiz_note_list = 0x7f0a0135;

		public static final int fg_quiz_note_submit = 0x7f0a0134;

		public static final int filter_area = 0x7f0a00f9;

		public static final int filter_area_icon = 0x7f0a00fb;

		public static final int filter_area_text = 0x7f0a00fa;

		public static final int filter_confirm = 0x7f0a00ff;

		public static final int filter_content = 0x7f0a00f5;

		public static final int filter_type = 0x7f0a00fc;

		public static final int filter_type_icon = 0x7f0a00fe;

		public static final int filter_type_text = 0x7f0a00fd;

		public static final int filter_year = 0x7f0a00f6;

		public static final int filter_year_icon = 0x7f0a00f8;

		public static final int filter_year_text = 0x7f0a00f7;

		public static final int flPic = 0x7f0a0164;

		public static final int fl_msg_null = 0x7f0a0098;

		public static final int framelayout_module_header_right = 0x7f0a009e;

		public static final int go_today_race_frg = 0x7f0a007c;

		public static final int grade_statist_header = 0x7f0a00e4;

		public static final int guide_pager = 0x7f0a0064;

		public static final int gv_answer_sheet = 0x7f0a0018;

		public static final int head_arrowImageView = 0x7f0a0068;

		public static final int head_contentLayout = 0x7f0a0067;

		public static final int head_progressBar = 0x7f0a0069;

		public static final int head_tipsTextView = 0x7f0a006a;

		public static final int header = 0x7f0a0026;

		public static final int header_bottom_line = 0x7f0a006f;

		public static final int header_right_home = 0x7f0a0070;

		public static final int home_btnSelectCourse = 0x7f0a0073;

		public static final int home_content = 0x7f0a0077;

		public static final int home_courseList = 0x7f0a0074;

		public static final int home_courseselect_frg = 0x7f0a0198;

		public static final int home_gridLayout = 0x7f0a0075;

		public static final int home_gridView = 0x7f0a0076;

		public static final int home_header_lefttv = 0x7f0a019b;

		public static final int home_header_rightinfo = 0x7f0a019c;

		public static final int home_tv_course = 0x7f0a0071;

		public static final int home_tv_organ = 0x7f0a0072;

		public static final int horizontal = 0x7f0a000c;

		public static final int ib_favor = 0x7f0a0130;

		public static final int icon = 0x7f0a0043;

		public static final int image = 0x7f0a0058;

		public static final int imageLayout = 0x7f0a0057;

		public static final int indicator = 0x7f0a0039;

		public static final int inforelativelayout = 0x7f0a017b;

		public static final int item_brief = 0x7f0a0183;

		public static final int item_clickable = 0x7f0a0127;

		public static final int item_detail = 0x7f0a0185;

		public static final int ivDelPic = 0x7f0a0166;

		public static final int ivImage = 0x7f0a0165;

		public static final int iv_about_icon = 0x7f0a000f;

		public static final int iv_catalog_indicator = 0x7f0a00c2;

		public static final int iv_courseimg = 0x7f0a0171;

		public static final int iv_detail_togglebutton = 0x7f0a0187;

		public static final int iv_favor_bg = 0x7f0a012f;

		public static final int iv_grade_statistics_tab_indicator = 0x7f0a00ea;

		public static final int iv_guide_element = 0x7f0a0065;

		public static final int iv_image_span_lightbox = 0x7f0a0084;

		public static final int iv_item_right = 0x7f0a00a2;

		public static final int iv_msg_logo = 0x7f0a00b5;

		public static final int iv_msg_operation = 0x7f0a00b9;

		public static final int iv_paper_cost_time_divider = 0x7f0a00db;

		public static final int iv_quiz_navi_tip = 0x7f0a0131;

		public static final int iv_seperator_line_paper_totaltime = 0x7f0a00d2;

		public static final int iv_subquiz_result_indicator = 0x7f0a0123;

		public static final int iv_verify_code = 0x7f0a01a2;

		public static final int layout_more_linear = 0x7f0a00b3;

		public static final int layout_more_setting_listitem = 0x7f0a00ad;

		public static final int layout_paper_avg_score = 0x7f0a00ce;

		public static final int layout_paper_totalscore = 0x7f0a00d3;

		public static final int layout_paper_totaltime = 0x7f0a00dc;

		public static final int layout_quiz_ctrl = 0x7f0a011b;

		public static final int leftToRight = 0x7f0a0002;

		public static final int list = 0x7f0a015c;

		public static final int list_coursecomment = 0x7f0a016e;

		public static final int list_item_title = 0x7f0a0082;

		public static final int listitem_line = 0x7f0a00af;

		public static final int listitem_prepare_line01 = 0x7f0a010a;

		public static final int listitem_prepare_line02 = 0x7f0a010e;

		public static final int llImage = 0x7f0a0160;

		public static final int ll_refilter = 0x7f0a0101;

		public static final int ll_text_limit_unit = 0x7f0a0162;

		public static final int loader_btn_retry = 0x7f0a008c;

		public static final int loader_empty = 0x7f0a008e;

		public static final int loader_error = 0x7f0a008b;

		public static final int loader_loading = 0x7f0a0089;

		public static final int loader_pb_loading = 0x7f0a008a;

		public static final int loader_state = 0x7f0a0088;

		public static final int loader_tv_empty = 0x7f0a008f;

		public static final int loader_tv_errormsg = 0x7f0a008d;

		public static final int loading_layout = 0x7f0a0087;

		public static final int login_bottom = 0x7f0a0025;

		public static final int login_btn_login = 0x7f0a0092;

		public static final int login_header = 0x7f0a0020;

		public static final int login_input_password = 0x7f0a0091;

		public static final int login_input_username = 0x7f0a0090;

		public static final int login_layout = 0x7f0a002c;

		public static final int login_tv_oauth = 0x7f0a0093;

		public static final int login_tv_qq_oauth = 0x7f0a0096;

		public static final int login_tv_sina_oauth = 0x7f0a0095;

		public static final int lv_catalog_bank_type = 0x7f0a001e;

		public static final int lv_catalog_module_type = 0x7f0a009a;

		public static final int lv_catalog_module_type_detail = 0x7f0a009b;

		public static final int lv_communicate_fragment_container = 0x7f0a002b;

		public static final int lv_grade_fragment_container = 0x7f0a00eb;

		public static final int lv_loading_icon = 0x7f0a01a6;

		public static final int lv_msg = 0x7f0a0097;

		public static final int lv_paper_infos = 0x7f0a0100;

		public static final int lv_quiz_body_page = 0x7f0a011d;

		public static final int lv_quiz_notes = 0x7f0a0137;

		public static final int lv_trade = 0x7f0a019f;

		public static final int menu_refresh = 0x7f0a000b;

		public static final int more_header = 0x7f0a00a3;

		public static final int more_recommend_app_divider = 0x7f0a00a6;

		public static final int more_setting_night_mode = 0x7f0a00a8;

		public static final int more_setting_recommend = 0x7f0a00a5;

		public static final int more_setting_recommend_app = 0x7f0a00a7;

		public static final int msg_header_refresh = 0x7f0a00bb;

		public static final int my_competition = 0x7f0a0038;

		public static final int oauth_area = 0x7f0a0094;

		public static final int pager = 0x7f0a003a;

		public static final int pb = 0x7f0a005b;

		public static final int pb_communicate = 0x7f0a0033;

		public static final int practice_prepare_header = 0x7f0a0105;

		public static final int pull_to_refresh_header = 0x7f0a0115;

		public static final int pull_to_refresh_image = 0x7f0a0117;

		public static final int pull_to_refresh_progress = 0x7f0a0116;

		public static final int pull_to_refresh_text = 0x7f0a0118;

		public static final int pull_to_refresh_updated_at = 0x7f0a0119;

		public static final int quiz_setting_brightness = 0x7f0a013f;

		public static final int quiz_setting_fullscreen = 0x7f0a013e;

		public static final int quiz_setting_mode = 0x7f0a013d;

		public static final int quiz_setting_theme = 0x7f0a0140;

		public static final int race_join_count = 0x7f0a0146;

		public static final int race_prepare_header = 0x7f0a0142;

		public static final int race_quiz_count = 0x7f0a0144;

		public static final int race_resume = 0x7f0a0147;

		public static final int race_time_limit = 0x7f0a0145;

		public static final int race_title = 0x7f0a0143;

		public static final int rb_coursescore = 0x7f0a0172;

		public static final int rb_givecoursescore = 0x7f0a016b;

		public static final int rb_grade_capability_analysis = 0x7f0a00e8;

		public static final int rb_grade_ranking_list = 0x7f0a00e9;

		public static final int rb_grade_result = 0x7f0a00e7;

		public static final int rb_score = 0x7f0a0182;

		public static final int recent_competition = 0x7f0a0037;

		public static final int register_bind = 0x7f0a0155;

		public static final int register_btn_register = 0x7f0a0153;

		public static final int register_dlg_confirm = 0x7f0a015a;

		public static final int register_dlg_content = 0x7f0a0159;

		public static final int register_header = 0x7f0a014e;

		public static final int register_input_layout = 0x7f0a014f;

		public static final int register_input_nickname = 0x7f0a0152;

		public static final int register_input_password = 0x7f0a0151;

		public static final int register_input_username = 0x7f0a0150;

		public static final int register_input_verify_code = 0x7f0a01a3;

		public static final int register_layout = 0x7f0a014d;

		public static final int register_tv_oauth = 0x7f0a0156;

		public static final int register_tv_qq_oauth = 0x7f0a0158;

		public static final int register_tv_sina_oauth = 0x7f0a0157;

		public static final int right = 0x7f0a018f;

		public static final int rightToLeft = 0x7f0a0000;

		public static final int right_count = 0x7f0a0190;

		public static final int right_text = 0x7f0a0191;

		public static final int rlTitle = 0x7f0a015d;

		public static final int rlTotal = 0x7f0a0161;

		public static final int setting_recommend_layout = 0x7f0a00a4;

		public static final int show_courseinfo_head_frg = 0x7f0a0170;

		public static final int splash_bg = 0x7f0a0192;

		public static final int splash_frame_anim = 0x7f0a0195;

		public static final int splash_logo = 0x7f0a0193;

		public static final int splash_slogan = 0x7f0a0194;

		public static final int splash_user_source = 0x7f0a0196;

		public static final int sv_paper_grade_result = 0x7f0a00ca;

		public static final int tab_indicator = 0x7f0a0029;

		public static final int table_catalog = 0x7f0a0035;

		public static final int tag_holder = 0x7f0a0006;

		public static final int tag_loader = 0x7f0a0004;

		public static final int tag_nodata = 0x7f0a0005;

		public static final int test_home_lv = 0x7f0a019d;

		public static final int text = 0x7f0a005a;

		public static final int title = 0x7f0a0041;

		public static final int today_competition = 0x7f0a0036;

		public static final int topToBottom = 0x7f0a0003;

		public static final int tv = 0x7f0a0059;

		public static final int tv_about_introduction = 0x7f0a0010;

		public static final int tv_about_version = 0x7f0a0011;

		public static final int tv_answersheet_papertitle = 0x7f0a0016;

		public static final int tv_bank_type_name = 0x7f0a001f;

		public static final int tv_capability_analysis_catalog_detail = 0x7f0a00c7;

		public static final int tv_capability_analysis_catalog_title = 0x7f0a00c6;

		public static final int tv_catalog_detail = 0x7f0a00c0;

		public static final int tv_catalog_done_count = 0x7f0a0184;

		public static final int tv_catalog_title = 0x7f0a00bf;

		public static final int tv_catalog_total_count = 0x7f0a00c1;

		public static final int tv_click_morecomments = 0x7f0a016f;

		public static final int tv_count_course_comment = 0x7f0a0173;

		public static final int tv_course_name = 0x7f0a0044;

		public static final int tv_coursecontent = 0x7f0a017c;

		public static final int tv_courseorganName = 0x7f0a0178;

		public static final int tv_courseprice = 0x7f0a0175;

		public static final int tv_coursetitle = 0x7f0a0176;

		public static final int tv_dashboard_competition = 0x7f0a0083;

		public static final int tv_dashboard_recentrec = 0x7f0a014a;

		public static final int tv_detail_title = 0x7f0a0186;

		public static final int tv_dlg_content = 0x7f0a004f;

		public static final int tv_dlg_tip01 = 0x7f0a004b;

		public static final int tv_dlg_tip02 = 0x7f0a0061;

		public static final int tv_dlg_tip03 = 0x7f0a00c3;

		public static final int tv_dlg_title = 0x7f0a001a;

		public static final int tv_favor_list_item_subtitle = 0x7f0a0060;

		public static final int tv_favor_list_item_title = 0x7f0a005f;

		public static final int tv_foot = 0x7f0a003e;

		public static final int tv_header_center = 0x7f0a0047;

		public static final int tv_header_module_left = 0x7f0a00ee;

		public static final int tv_header_right = 0x7f0a004a;

		public static final int tv_home_msg_counter = 0x7f0a0081;

		public static final int tv_item_left = 0x7f0a00a0;

		public static final int tv_item_middle = 0x7f0a00a1;

		public static final int tv_item_name = 0x7f0a00c8;

		public static final int tv_loading_title = 0x7f0a01a7;

		public static final int tv_module_header_left = 0x7f0a009c;

		public static final int tv_module_header_middle = 0x7f0a009d;

		public static final int tv_module_header_right = 0x7f0a009f;

		public static final int tv_msg_content = 0x7f0a00b8;

		public static final int tv_msg_content_detail = 0x7f0a00ba;

		public static final int tv_msg_date = 0x7f0a00b7;

		public static final int tv_msg_title = 0x7f0a00b6;

		public static final int tv_paper_avg_cost_time_minutes = 0x7f0a00d9;

		public static final int tv_paper_avg_cost_time_seconds = 0x7f0a00da;

		public static final int tv_paper_avg_cost_time_tip = 0x7f0a00d8;

		public static final int tv_paper_avg_score = 0x7f0a00d0;

		public static final int tv_paper_avg_score_proportion_tip = 0x7f0a00d1;

		public static final int tv_paper_avg_score_tip = 0x7f0a00cf;

		public static final int tv_paper_complete_time = 0x7f0a00de;

		public static final int tv_paper_complete_time_tip = 0x7f0a00dd;

		public static final int tv_paper_cost_time = 0x7f0a00d7;

		public static final int tv_paper_cost_time_tip = 0x7f0a00d6;

		public static final int tv_paper_info = 0x7f0a0104;

		public static final int tv_paper_score = 0x7f0a00cc;

		public static final int tv_paper_score_tip = 0x7f0a00cb;

		public static final int tv_paper_score_unit = 0x7f0a00cd;

		public static final int tv_paper_total_score = 0x7f0a00d5;

		public static final int tv_paper_total_score_tip = 0x7f0a00d4;

		public static final int tv_paper_user_joinedcount = 0x7f0a00e1;

		public static final int tv_paper_user_position = 0x7f0a00e0;

		public static final int tv_paper_user_position_tip = 0x7f0a00df;

		public static final int tv_paperinfos_msg = 0x7f0a0102;

		public static final int tv_prepare_question_count_unit = 0x7f0a0109;

		public static final int tv_prepare_questions_number = 0x7f0a0107;

		public static final int tv_prepare_score = 0x7f0a010b;

		public static final int tv_prepare_score_unit = 0x7f0a010d;

		public static final int tv_prepare_setting_questions_number = 0x7f0a0108;

		public static final int tv_prepare_setting_score = 0x7f0a010c;

		public static final int tv_prepare_setting_test_time = 0x7f0a0110;

		public static final int tv_prepare_test_time = 0x7f0a010f;

		public static final int tv_prepare_test_time_unit = 0x7f0a0111;

		public static final int tv_prompt = 0x7f0a003b;

		public static final int tv_quiz_navi = 0x7f0a0132;

		public static final int tv_quiz_note_content = 0x7f0a013a;

		public static final int tv_quiz_note_date = 0x7f0a0139;

		public static final int tv_quiz_note_name = 0x7f0a0138;

		public static final int tv_quiz_note_word_left = 0x7f0a013c;

		public static final int tv_race_bottom_show = 0x7f0a00f0;

		public static final int tv_ranking_list_cost_time = 0x7f0a00f3;

		public static final int tv_ranking_list_last_score = 0x7f0a00f4;

		public static final int tv_ranking_list_order = 0x7f0a00f1;

		public static final int tv_ranking_list_score = 0x7f0a00ef;

		public static final int tv_ranking_list_user_name = 0x7f0a00f2;

		public static final int tv_retry = 0x7f0a0063;

		public static final int tv_root_catalog_name = 0x7f0a003f;

		public static final int tv_setting_about = 0x7f0a00b1;

		public static final int tv_setting_communicate = 0x7f0a00ae;

		public static final int tv_setting_fullscreen_mode = 0x7f0a00ab;

		public static final int tv_setting_market = 0x7f0a00b2;

		public static final int tv_setting_night_mode = 0x7f0a00a9;

		public static final int tv_setting_update = 0x7f0a00b0;

		public static final int tv_showinfosum = 0x7f0a016a;

		public static final int tv_subquiz_answer_result = 0x7f0a0124;

		public static final int tv_subquiz_type = 0x7f0a0120;

		public static final int tv_test_paper_title = 0x7f0a0106;

		public static final int tv_text_limit = 0x7f0a0163;

		public static final int tv_textarea_word_left = 0x7f0a0046;

		public static final int tv_usercomment = 0x7f0a017e;

		public static final int txt_about_contact = 0x7f0a0012;

		public static final int txt_about_coptright = 0x7f0a0015;

		public static final int txt_about_weburl = 0x7f0a0014;

		public static final int txt_question = 0x7f0a0085;

		public static final int undone = 0x7f0a0189;

		public static final int undone_count = 0x7f0a018a;

		public static final int undone_text = 0x7f0a018b;

		public static final int vertical = 0x7f0a000d;

		public static final int vg_recommend = 0x7f0a014b;

		public static final int vp_quiz_body = 0x7f0a011c;

		public static final int wb_communicate_list = 0x7f0a0032;

		public static final int wb_recommend = 0x7f0a014c;

		public static final int webview = 0x7f0a01a8;

		public static final int wrong = 0x7f0a018c;

		public static final int wrong_count = 0x7f0a018d;

		public static final int wrong_text = 0x7f0a018e;

		public static final int wv_communicate_container = 0x7f0a0034;

		public static final int wv_dlg_contentshow = 0x7f0a001c;

		public static final int wv_quiz_complexbody = 0x7f0a011f;

		public static final int wv_quiz_explanation_content = 0x7f0a012e;

		public static final int wv_quiz_options = 0x7f0a0126;

		public static final int wv_subquiz_body = 0x7f0a0121;
	}

	public static final class integer {
		public static final int default_underline_indicator_fade_delay = 0x7f0c0000;
		public static final int default_underline_indicator_fade_length = 0x7f0c0001;
	}

	public static final class layout {
		public static final int about = 0x7f030000;
		public static final int answer_sheet = 0x7f030001;
		public static final int answer_sheet_item = 0x7f030002;
		public static final int answer_sheet_show_papersummary = 0x7f030003;
		public static final int bank_type = 0x7f030004;
		public static final int bank_type_list_item = 0x7f030005;
		public static final int bind = 0x7f030006;
		public static final int catalog = 0x7f030007;
		public static final int catalog_levels_list = 0x7f030008;
		public static final int catalog_list = 0x7f030009;
		public static final int catalog_scope = 0x7f03000a;
		public static final int catalog_scope_item = 0x7f03000b;
		public static final int common_tooth_border = 0x7f03000c;
		public static final int communicate = 0x7f03000d;
		public static final int communicate_form = 0x7f03000e;
		public static final int communicate_list = 0x7f03000f;
		public static final int communicate_wap = 0x7f030010;
		public static final int competition = 0x7f030011;
		public static final int competition_my = 0x7f030012;
		public static final int competition_recent = 0x7f030013;
		public static final int competition_recent_item = 0x7f030014;
		public static final int competition_today = 0x7f030015;
		public static final int competition_today_item = 0x7f030016;
		public static final int course_list_item = 0x7f030017;
		public static final int custom_framelayout = 0x7f030018;
		public static final int custom_textarea = 0x7f030019;
		public static final int custom_textview = 0x7f03001a;
		public static final int custom_webview = 0x7f03001b;
		public static final int customheader_center = 0x7f03001c;
		public static final int customheader_center_cron = 0x7f03001d;
		public static final int customheader_left = 0x7f03001e;
		public static final int customheader_right = 0x7f03001f;
		public static final int divider_common_header_side = 0x7f030020;
		public static final int dlg_btn = 0x7f030021;
		public static final int dlg_list_header = 0x7f030022;
		public static final int dlg_net_alarm = 0x7f030023;
		public static final int dlg_paper_commit = 0x7f030024;
		public static final int dlg_title = 0x7f030025;
		public static final int dlg_with_btns = 0x7f030026;
		public static final int download = 0x7f030027;
		public static final int favor = 0x7f030028;
		public static final int favor_list = 0x7f030029;
		public static final int favor_list_item = 0x7f03002a;
		public static final int fg_dlg = 0x7f03002b;
		public static final int fg_home = 0x7f03002c;
		public static final int first_level_catalog = 0x7f03002d;
		public static final int guide = 0x7f03002e;
		public static final int guide_element = 0x7f03002f;
		public static final int guide_main = 0x7f030030;
		public static final int head = 0x7f030031;
		public static final int header = 0x7f030032;
		public static final int header_bottom_line = 0x7f030033;
		public static final int header_right_home = 0x7f030034;
		public static final int home = 0x7f030035;
		public static final int home_content = 0x7f030036;
		public static final int home_course_item = 0x7f030037;
		public static final int home_today_race = 0x7f030038;
		public static final int imagespan_lightbox = 0x7f030039;
		public static final int include_bottom = 0x7f03003a;
		public static final int list_bank_type = 0x7f03003b;
		public static final int list_item_common = 0x7f03003c;
		public static final int list_page_load = 0x7f03003d;
		public static final int loader = 0x7f03003e;
		public static final int login = 0x7f03003f;
		public static final int login_register_divider = 0x7f030040;
		public static final int main = 0x7f030041;
		public static final int message = 0x7f030042;
		public static final int module_type = 0x7f030043;
		public static final int module_type_detail = 0x7f030044;
		public static final int module_type_filter_header = 0x7f030045;
		public static final int module_type_item = 0x7f030046;
		public static final int more = 0x7f030047;
		public static final int more_divider = 0x7f030048;
		public static final int msg_content_item = 0x7f030049;
		public static final int msg_header_refresh = 0x7f03004a;
		public static final int nhome = 0x7f03004b;
		public static final int non_root_catalog = 0x7f03004c;
		public static final int non_root_catalog_list_item = 0x7f03004d;
		public static final int oauth_fail_dlg = 0x7f03004e;
		public static final int paper_capability_analysis_list = 0x7f03004f;
		public static final int paper_capability_analysis_list_item = 0x7f030050;
		public static final int paper_filter_list_item = 0x7f030051;
		public static final int paper_filter_popup_window = 0x7f030052;
		public static final int paper_filter_tv_footview = 0x7f030053;
		public static final int paper_grade_result = 0x7f030054;
		public static final int paper_grade_statistics = 0x7f030055;
		public static final int paper_grade_statistics_content = 0x7f030056;
		public static final int paper_infos = 0x7f030057;
		public static final int paper_module_header = 0x7f030058;
		public static final int paper_ranking_list = 0x7f030059;
		public static final int paper_ranking_list_item = 0x7f03005a;
		public static final int paperinfo_filter = 0x7f03005b;
		public static final int paperinfo_list = 0x7f03005c;
		public static final int paperinfo_list_item = 0x7f03005d;
		public static final int practice_prepare = 0x7f03005e;
		public static final int progressbar_text = 0x7f03005f;
		public static final int pull_to_refresh_header = 0x7f030060;
		public static final int quiz = 0x7f030061;
		public static final int quiz_body = 0x7f030062;
		public static final int quiz_body_page = 0x7f030063;
		public static final int quiz_body_page_footer = 0x7f030064;
		public static final int quiz_body_page_header = 0x7f030065;
		public static final int quiz_body_page_subquiz_list_item = 0x7f030066;
		public static final int quiz_body_page_subquiz_multi = 0x7f030067;
		public static final int quiz_body_page_subquiz_multi_webview = 0x7f030068;
		public static final int quiz_body_page_subquiz_options_divider = 0x7f030069;
		public static final int quiz_body_page_subquiz_single = 0x7f03006a;
		public static final int quiz_body_page_subquiz_single_webview = 0x7f03006b;
		public static final int quiz_count_down_timer = 0x7f03006c;
		public static final int quiz_ctrl = 0x7f03006d;
		public static final int quiz_explanation = 0x7f03006e;
		public static final int quiz_favor = 0x7f03006f;
		public static final int quiz_favor_state_tip = 0x7f030070;
		public static final int quiz_navi = 0x7f030071;
		public static final int quiz_note = 0x7f030072;
		public static final int quiz_note_list = 0x7f030073;
		public static final int quiz_note_list_item = 0x7f030074;
		public static final int quiz_note_submit = 0x7f030075;
		public static final int quiz_setting = 0x7f030076;
		public static final int quiz_statistics = 0x7f030077;
		public static final int quiz_test_body = 0x7f030078;
		public static final int quiz_timer = 0x7f030079;
		public static final int race_prepare = 0x7f03007a;
		public static final int recent_rec = 0x7f03007b;
		public static final int recommend = 0x7f03007c;
		public static final int register = 0x7f03007d;
		public static final int register_dlg = 0x7f03007e;
		public static final int root_catalog = 0x7f03007f;
		public static final int root_catalog_elist_group = 0x7f030080;
		public static final int root_catalog_elist_item = 0x7f030081;
		public static final int root_catalog_elist_list_item = 0x7f030082;
		public static final int root_catalog_fg = 0x7f030083;
		public static final int root_catalog_list_item = 0x7f030084;
		public static final int secondary_recent_competition = 0x7f030085;
		public static final int share_mblog_view = 0x7f030086;
		public static final int showaddcoursecomment = 0x7f030087;
		public static final int showaddcoursecomment_frg = 0x7f030088;
		public static final int showcourseinfo = 0x7f030089;
		public static final int showcourseinfo_frg = 0x7f03008a;
		public static final int showcourseinfo_list_footer = 0x7f03008b;
		public static final int showcourseinfo_list_head = 0x7f03008c;
		public static final int showcourseinfo_list_head_frg = 0x7f03008d;
		public static final int showcourseinfo_list_item = 0x7f03008e;
		public static final int spec_prepare_list_item = 0x7f03008f;
		public static final int splash_layout = 0x7f030090;
		public static final int test_new_home = 0x7f030091;
		public static final int test_new_home_header_left = 0x7f030092;
		public static final int test_new_home_header_right = 0x7f030093;
		public static final int test_new_home_under_frg = 0x7f030094;
		public static final int test_new_home_under_frg_item = 0x7f030095;
		public static final int tv_course_list_item = 0x7f030096;
		public static final int tv_trade_list_item = 0x7f030097;
		public static final int tv_university_trade_dlg = 0x7f030098;
		public static final int verify_code_dlg = 0x7f030099;
		public static final int vg_loading = 0x7f03009a;
		public static final int webview = 0x7f03009b;
		public static final int webview_lightbox = 0x7f03009c;
	}

	public static final class string {

		public static final int paper_finish = 0x7f0800b1;
		public static final int paper_commit = 0x7f08004a;
		public static final int paper_stat_detail = 0x7f08004b;
		public static final int paper_out_detail = 0x7f08004d;
		public static final int paper_out_commit_confirm = 0x7f08004e;
		public static final int paper_out_finish_confirm = 0x7f08004f;
		public static final int paper_out_commit_confirm_OK = 0x7f080050;
		public static final int paper_out_commit_confirm_save = 0x7f080051;
		public static final int quiz_stat_detail = 0x7f080052;
		public static final int quiz_stat_continue = 0x7f080053;
		public static final int quiz_stat_finish = 0x7f080055;
		public static final int quiz_stat_finish_confirm = 0x7f080056;
		public static final int quiz_stat_finish_tip = 0x7f080057;
		public static final int quiz_stat_rest_tip = 0x7f080058;
		public static final int quiz_stat_finish_OK = 0x7f080059;
		public static final int quiz_stat_finish_cancel = 0x7f08005a;
		public static final int quiz_spec_reading_quit_content = 0x7f08005b;
		public static final int quiz_spec_reading_quit_cancel = 0x7f08005c;
		public static final int quiz_spec_reading_quit_confirm = 0x7f08005d;
		public static final int quiz_note_title = 0x7f080060;
		public static final int quiz_note_submit = 0x7f080061;
		public static final int quiz_note_others_note_tag = 0x7f080062;
		public static final int quiz_empty_from_paper = 0x7f080063;
		public static final int quiz_empty_from_catalog = 0x7f080064;
		public static final int quiz_empty_from_favor = 0x7f080065;
		public static final int review = 0x7f080067;
		public static final int redo = 0x7f080068;
		public static final int favor_title = 0x7f080066;
		public static final int communicate_title = 0x7f080069;
		public static final int communicate_list = 0x7f08006a;
		public static final int communicate_qq = 0x7f08006b;
		public static final int communicate_phonenumber = 0x7f08006c;
		public static final int communicate_hint_contact = 0x7f08006d;
		public static final int communicate_hint_content = 0x7f08006e;
		public static final int communicate_contact_is_empty = 0x7f08006f;
		public static final int communicate_content_is_empty = 0x7f080070;
		public static final int about_tip_title = 0x7f080071;
		public static final int about_tip_copyright = 0x7f080072;
		public static final int about_tip_weburl = 0x7f080073;
		public static final int about_tip_consumer_contact = 0x7f080075;
		public static final int about_tip_consumer_phone = 0x7f080074;
		public static final int about_tip_business_contact = 0x7f080077;
		public static final int about_tip_business_phone = 0x7f080076;
		public static final int about_tip_version = 0x7f080078;
		public static final int quiz_submit = 0x7f080049;
		public static final int quiz_explaination = 0x7f080048;
		public static final int quiz_right = 0x7f080047;
		public static final int quiz_wrong = 0x7f080046;
		public static final int quiz_undone = 0x7f080045;
		public static final int quiz_tip_new = 0x7f080042;
		public static final int quiz_tip_right = 0x7f080043;
		public static final int quiz_tip_wrong = 0x7f080044;
		public static final int catalog_tabBankType = 0x7f08003f;
		public static final int catalog_detail = 0x7f080040;
		public static final int catalog_total_count = 0x7f080041;
		public static final int paper_all_papers = 0x7f0800b4;
		public static final int home_warining = 0x7f08003c;
		public static final int homePage_msg = 0x7f08003d;
		public static final int home_quit = 0x7f08003e;
		public static final int homePage_continue = 0x7f080036;
		public static final int homePage_collection = 0x7f080037;
		public static final int homePage_special = 0x7f080038;
		public static final int homePage_exam = 0x7f080039;
		public static final int homePage_competition = 0x7f08003a;
		public static final int homePage_recommend = 0x7f08003b;
		public static final int dlg_tip_confirm = 0x7f08007b;
		public static final int paper_suspend_stat_detail = 0x7f08004c;
		public static final int bind_bind = 0x7f0800c7;
		public static final int error_password_required = 0x7f080110;
		public static final int error_username_required = 0x7f08010f;
		public static final int fail_cancelcollect = 0x7f08010e;
		public static final int fail_collect = 0x7f08010d;
		public static final int fail_worship = 0x7f08010c;
		public static final int no_net_loading = 0x7f08010a;
		public static final int no_net_avil = 0x7f0800f9;
		public static final int task_loading = 0x7f08010b;
		public static final int courseinfo_showcourse_title_price = 0x7f0800f6;
		public static final int courseinfo_showcourse_title_type = 0x7f0800f7;
		public static final int courseinfo_showcourse_title_organname = 0x7f0800f8;
		public static final int courseinfo_et_addcourse_comment_tip = 0x7f0800fa;
		public static final int alternate_title = 0x7f080103;
		public static final int bookshelf_home_header_select = 0x7f0800f2;
		public static final int btn_custom_dlg_cancel = 0x7f080108;
		public static final int btn_custom_dlg_ok = 0x7f080109;
		public static final int menu_refresh = 0x7f080105;
		public static final int menu_search = 0x7f080106;
		public static final int menu_share = 0x7f080107;
		public static final int toggle_title = 0x7f080104;
		public static final int dialog_error_title = 0x7f0800ff;
		public static final int dialog_button_retry = 0x7f080100;
		public static final int progress_dialog_title = 0x7f080101;
		public static final int progress_dialog_message = 0x7f080102;
		public static final int courseinfo_show_shouqi = 0x7f0800eb;
		public static final int courseinfo_show_zhankai = 0x7f0800ec;
		public static final int courseinfo_show_delcoursesqlite = 0x7f0800f1;
		public static final int coursemanager_show_addcourse = 0x7f0800ee;
		public static final int courseinfo_show_user_comment_tip = 0x7f0800ed;
		public static final int courseinfo_show_addcoursecomment = 0x7f0800f0;
		public static final int courseinfo_show_addcoursesqlite = 0x7f0800ef;
		public static final int courseinfo_showinput_more = 0x7f0800f3;
		public static final int app_name = 0x7f080005;
		public static final int attention = 0x7f080000;
		public static final int bind_title = 0x7f0800c6;
		public static final int cancel = 0x7f080003;
		public static final int choose_share = 0x7f080029;
		public static final int close = 0x7f080007;
		public static final int competiotion_my = 0x7f0800d6;
		public static final int competiotion_recent = 0x7f0800d5;
		public static final int competiotion_title = 0x7f0800d3;
		public static final int competiotion_today = 0x7f0800d4;
		public static final int competition_my_prompt = 0x7f0800da;
		public static final int competition_recent_foot = 0x7f0800d7;
		public static final int competition_secondary_prompt = 0x7f0800d9;
		public static final int competition_today_prompt = 0x7f0800d8;
		public static final int course_oauth_fail_confirm = 0x7f0800bb;
		public static final int course_oauth_fail_exit = 0x7f0800bc;
		public static final int course_oauth_fail_msg1 = 0x7f0800b8;
		public static final int course_oauth_fail_msg2 = 0x7f0800b9;
		public static final int course_oauth_fail_msg3 = 0x7f0800ba;
		public static final int course_oauth_fail_title = 0x7f0800b7;
		public static final int courseinfo_show_price = 0x7f0800f4;
		public static final int courseinfo_show_price_no_pay = 0x7f0800f5;
		public static final int del_pic = 0x7f08000c;
		public static final int delete_all = 0x7f080001;
		public static final int dialog_error_connection_error_message = 0x7f0800fc;
		public static final int dialog_error_connection_error_title = 0x7f0800fb;
		public static final int dialog_error_data_error_message = 0x7f0800fe;
		public static final int dialog_error_data_error_title = 0x7f0800fd;
		public static final int dlg_AboutMessage = 0x7f080028;
		public static final int dlg_btn_OK = 0x7f08007e;
		public static final int dlg_btn_cancel = 0x7f08007d;
		public static final int dlg_btn_login = 0x7f08007c;
		public static final int dlg_list_header = 0x7f0800cc;
		public static final int dlg_list_retry = 0x7f0800cd;
		public static final int dlg_net_alarm_exit = 0x7f0800c0;
		public static final int dlg_net_alarm_login = 0x7f0800bf;
		public static final int dlg_net_alarm_msg = 0x7f0800be;
		public static final int dlg_net_alarm_title = 0x7f0800bd;
		public static final int dlg_progress_tip = 0x7f0800ca;
		public static final int dlg_tip_msg = 0x7f08007a;
		public static final int dlg_title = 0x7f080079;
		public static final int dlg_tv_AboutMessage = 0x7f0800ce;
		public static final int hello = 0x7f080004;
		public static final int login_as_guest = 0x7f080017;
		public static final int login_oauth = 0x7f080014;
		public static final int login_oauth_qq = 0x7f080016;
		public static final int login_oauth_sina = 0x7f080015;
		public static final int oauth_login_fail = 0x7f080022;
		public static final int oauth_unbind_fail = 0x7f080023;
		public static final int ok = 0x7f080002;
		public static final int paper_all = 0x7f0800b6;
		public static final int paper_back = 0x7f0800b0;
		public static final int paper_capability_analysis_catalog_detail = 0x7f0800a5;
		public static final int paper_error_msg = 0x7f0800b5;
		public static final int paper_filter = 0x7f0800af;
		public static final int paper_filter_info = 0x7f0800c3;
		public static final int paper_filter_reset = 0x7f0800b2;
		public static final int paper_grade_capability_analysis = 0x7f080095;
		public static final int paper_grade_ranking_list = 0x7f080096;
		public static final int paper_grade_result = 0x7f080094;
		public static final int paper_grade_result_accurate_rate = 0x7f08009d;
		public static final int paper_grade_result_avg_score_tip = 0x7f080098;
		public static final int paper_grade_result_avg_time_tip = 0x7f08009b;
		public static final int paper_grade_result_btn_check_answer = 0x7f0800ad;
		public static final int paper_grade_result_btn_redo = 0x7f0800ae;
		public static final int paper_grade_result_complete_seconds = 0x7f0800a7;
		public static final int paper_grade_result_cost_time_tip = 0x7f08009a;
		public static final int paper_grade_result_score_tip = 0x7f080097;
		public static final int paper_grade_result_score_unit = 0x7f08009e;
		public static final int paper_grade_result_test_time_tip = 0x7f08009c;
		public static final int paper_grade_result_total_score_tip = 0x7f080099;
		public static final int paper_grade_result_user_cost_avg_seconds = 0x7f0800a6;
		public static final int paper_grade_result_user_cost_seconds = 0x7f0800a4;
		public static final int paper_grade_result_user_joinedcount = 0x7f0800ab;
		public static final int paper_grade_result_user_position = 0x7f0800aa;
		public static final int paper_grade_result_user_position_tip = 0x7f0800a9;
		public static final int paper_grade_result_user_race_joinedcount = 0x7f0800ac;
		public static final int paper_grade_result_user_score_rate = 0x7f0800a8;
		public static final int paper_grade_statist_header = 0x7f080093;
		public static final int paper_ranking_list_cost_time = 0x7f0800a1;
		public static final int paper_ranking_list_order = 0x7f08009f;
		public static final int paper_ranking_list_total_correctcount = 0x7f0800a3;
		public static final int paper_ranking_list_total_score = 0x7f0800a2;
		public static final int paper_ranking_list_user_name = 0x7f0800a0;
		public static final int paper_refilter = 0x7f0800b3;
		public static final int paper_reset_confirm = 0x7f0800c1;
		public static final int paper_suspend_commit_confirm_OK = 0x7f08005f;
		public static final int paper_suspend_commit_confirm_save = 0x7f08005e;
		public static final int paper_title = 0x7f0800c2;
		public static final int password_digits = 0x7f080020;
		public static final int please_login = 0x7f080009;
		public static final int practice_prepare_title = 0x7f08008a;
		public static final int prepare_btn_practice = 0x7f08008f;
		public static final int prepare_btn_test = 0x7f080090;
		public static final int prepare_txt_paper_title = 0x7f08008b;
		public static final int prepare_txt_question_count_unit = 0x7f080091;
		public static final int prepare_txt_questions_number = 0x7f08008c;
		public static final int prepare_txt_score = 0x7f08008d;
		public static final int prepare_txt_test_time = 0x7f08008e;
		public static final int prepare_txt_test_time_unit = 0x7f080092;
		public static final int pull_down_to_refresh = 0x7f0800c4;
		public static final int quiz_stat_practise_wrong = 0x7f080054;
		public static final int race_begin = 0x7f0800db;
		public static final int race_commit = 0x7f0800e8;
		public static final int race_dlg_commit = 0x7f0800e9;
		public static final int race_prepare_avg_corr_rate = 0x7f0800e2;
		public static final int race_prepare_hint = 0x7f0800dc;
		public static final int race_prepare_join_count = 0x7f0800e1;
		public static final int race_prepare_quiz_count = 0x7f0800df;
		public static final int race_prepare_subtitle_time_pattern = 0x7f0800de;
		public static final int race_prepare_time_limit = 0x7f0800e0;
		public static final int race_prepare_title = 0x7f0800dd;
		public static final int race_statistics_avg_correct_rate = 0x7f0800e6;
		public static final int race_statistics_bottom_info = 0x7f0800e3;
		public static final int race_statistics_correct_rate = 0x7f0800e4;
		public static final int race_statistics_rate_symbol = 0x7f0800e5;
		public static final int race_statistics_redo_rank = 0x7f0800e7;
		public static final int race_time_up_tip = 0x7f0800ea;
		public static final int register_bind = 0x7f08001a;
		public static final int register_dlg_content = 0x7f08001c;
		public static final int register_dlg_title = 0x7f08001b;
		public static final int register_nickname_fail = 0x7f08001e;
		public static final int register_regist = 0x7f080019;
		public static final int register_regist_bind = 0x7f080018;
		public static final int register_toast_fail = 0x7f08001d;
		public static final int release_to_refresh = 0x7f0800c5;
		public static final int retry = 0x7f080112;
		public static final int send = 0x7f080006;
		public static final int send_failed = 0x7f08000b;
		public static final int send_sucess = 0x7f08000a;
		public static final int setting_about = 0x7f08002e;
		public static final int setting_communicate = 0x7f08002d;
		public static final int setting_createshort = 0x7f08002c;
		public static final int setting_fullscreen_mode = 0x7f080035;
		public static final int setting_help = 0x7f080032;
		public static final int setting_home = 0x7f080030;
		public static final int setting_logout = 0x7f080033;
		public static final int setting_market = 0x7f08002f;
		public static final int setting_night_mode = 0x7f080034;
		public static final int setting_recommend = 0x7f08002a;
		public static final int setting_recommend_app = 0x7f08002b;
		public static final int setting_update = 0x7f080031;
		public static final int share_dialog_title = 0x7f080008;
		public static final int splash_user_source = 0x7f080024;
		public static final int submit = 0x7f080027;
		public static final int tip_logining = 0x7f080111;
		public static final int tv_more_choose_course = 0x7f0800d1;
		public static final int tv_oauth_fail_dlg_continue = 0x7f0800d2;
		public static final int tv_organ_name1 = 0x7f0800cf;
		public static final int tv_organ_name2 = 0x7f0800d0;
		public static final int tv_university_dlg_trade_title = 0x7f0800c9;
		public static final int tv_university_home_name = 0x7f0800cb;
		public static final int tv_university_login_account = 0x7f0800c8;
		public static final int txt_account = 0x7f08000f;
		public static final int txt_btn_login = 0x7f080013;
		public static final int txt_hint_accout = 0x7f08000d;
		public static final int txt_hint_nickname = 0x7f080021;
		public static final int txt_hint_password = 0x7f08001f;
		public static final int txt_hint_register_account = 0x7f08000e;
		public static final int txt_nickname = 0x7f080011;
		public static final int txt_pwd = 0x7f080010;
		public static final int txt_tip_contact = 0x7f080025;
		public static final int txt_tip_launch_copyright = 0x7f080026;
		public static final int txt_verifycode = 0x7f080012;
		public static final int update_app_begining = 0x7f080080;
		public static final int update_app_dlg_btn_exit = 0x7f080089;
		public static final int update_app_dlg_btn_n = 0x7f080087;
		public static final int update_app_dlg_btn_p = 0x7f080086;
		public static final int update_app_dlg_btn_update = 0x7f080088;
		public static final int update_app_dlg_msg1 = 0x7f080084;
		public static final int update_app_dlg_msg2 = 0x7f080085;
		public static final int update_app_dlg_title1 = 0x7f080082;
		public static final int update_app_dlg_title2 = 0x7f080083;
		public static final int update_app_failed = 0x7f08007f;
		public static final int update_app_waiting = 0x7f080081;

	}

	public static final class style {
		public static final int ActionBar = 0x7f090051;
		public static final int ActionBarCompat = 0x7f09004a;
		public static final int ActionBarCompatHomeItem = 0x7f090050;
		public static final int ActionBarCompatItem = 0x7f09004f;
		public static final int ActionBarCompatItemBase = 0x7f09004b;
		public static final int ActionBarCompatProgressIndicator = 0x7f09004c;
		public static final int ActionBarCompatTitle = 0x7f09004e;
		public static final int ActionBarCompatTitleBase = 0x7f09004d;
		public static final int ActionBarTitle = 0x7f090052;
		public static final int Animation = 0x7f090053;
		public static final int AnimationActivity = 0x7f090024;
		public static final int AppBaseTheme = 0x7f090033;
		public static final int AppList = 0x7f090038;
		public static final int AppTheme = 0x7f090034;
		public static final int BaseList = 0x7f090037;
		public static final int ButtonBig = 0x7f090043;
		public static final int Common_ListView = 0x7f090049;
		public static final int Common_ProgressBar = 0x7f09001f;
		public static final int ConcernExpandableList = 0x7f090045;
		public static final int ContentOverlay = 0x7f090000;
		public static final int ListView = 0x7f090009;
		public static final int LoginFormContainer = 0x7f090035;
		public static final int More_Ic_Arrow_Right = 0x7f090059;
		public static final int More_LinearLayout_Group = 0x7f090055;
		public static final int More_RelativeLayout = 0x7f090056;
		public static final int More_RelativeLayout_Bottom = 0x7f090058;
		public static final int More_RelativeLayout_Upper = 0x7f090057;
		public static final int More_Text_With_Icon = 0x7f09005a;
		public static final int More_User = 0x7f090054;
		public static final int RadioGroupTabs = 0x7f090044;
		public static final int RatingBar_Big = 0x7f09002c;
		public static final int RatingBar_Normal = 0x7f09002d;
		public static final int RatingBar_Small = 0x7f09002e;
		public static final int TextWidgetCatalog = 0x7f090040;
		public static final int TextWidgetContent = 0x7f09003e;
		public static final int TextWidgetEmpty = 0x7f090041;
		public static final int TextWidgetLarge = 0x7f09003b;
		public static final int TextWidgetMedium = 0x7f09003a;
		public static final int TextWidgetName = 0x7f09003d;
		public static final int TextWidgetNum = 0x7f09003f;
		public static final int TextWidgetPullAction = 0x7f090042;
		public static final int TextWidgetSmall = 0x7f090039;
		public static final int TextWidgetTime = 0x7f09003c;
		public static final int ThemeActivity = 0x7f09002b;
		public static final int ThemeDark = 0x7f090031;
		public static final int ThemeLight = 0x7f090032;
		public static final int anim_activity_vertical = 0x7f090047;
		public static final int animation_popupwindow = 0x7f09002a;
		public static final int answer_sheet_item = 0x7f090022;
		public static final int banktype_dlg = 0x7f09001d;
		public static final int button_login_register = 0x7f090020;
		public static final int catalog_list_item = 0x7f090017;
		public static final int common_header_title = 0x7f090003;
		public static final int common_listview = 0x7f090008;
		public static final int common_listview_no_divider = 0x7f090046;
		public static final int competition_option = 0x7f090028;
		public static final int custom_dlg = 0x7f090001;
		public static final int custom_dlg_without_translucent = 0x7f090048;
		public static final int custom_header_side = 0x7f090004;
		public static final int custom_header_side_text = 0x7f090005;
		public static final int dlg_btn = 0x7f090002;
		public static final int font_quiz = 0x7f090019;
		public static final int grade_result_tab_indicator = 0x7f090014;
		public static final int home_item1 = 0x7f090012;
		public static final int home_item_font = 0x7f090011;
		public static final int layout_more_margin = 0x7f09000e;
		public static final int list_item_subtitle = 0x7f090016;
		public static final int list_item_title = 0x7f090015;
		public static final int list_press = 0x7f090006;
		public static final int listitem_iv = 0x7f09000f;
		public static final int listitem_line = 0x7f090010;
		public static final int listitem_relative = 0x7f09000a;
		public static final int listitem_tv = 0x7f09000c;
		public static final int listitem_view = 0x7f09000b;
		public static final int login_oauth_list_tv = 0x7f090023;
		public static final int paper_filter_text = 0x7f090029;
		public static final int prepare_info = 0x7f09002f;
		public static final int prepare_listitem_tv = 0x7f09000d;
		public static final int progress_bar = 0x7f090007;
		public static final int quiz_options = 0x7f09001a;
		public static final int quiz_result_explanation = 0x7f09001b;
		public static final int quiz_result_explanation_padding = 0x7f09001c;
		public static final int quiz_state_btn = 0x7f09001e;
		public static final int radiobutton_tab_item = 0x7f090036;
		public static final int spec_detail_count_text = 0x7f090026;
		public static final int spec_detail_layout = 0x7f090027;
		public static final int spec_detail_text = 0x7f090025;
		public static final int spec_prepare_list_item = 0x7f090018;
		public static final int styleName = 0x7f090021;
		public static final int tabindicator = 0x7f090013;
		public static final int timer = 0x7f090030;
	}

	public static final class raw {
		public static final int api = 0x7f050000;
	}

	public static final class styleable {
		public static final int CustomAnswerSheetItem_itemTextColor = 0;

		public static final int CustomAnswerSheetItem_itemTextSize = 1;

		public static final int CustomEditText_Digists = 8;

		public static final int CustomEditText_EditTextSize = 2;

		public static final int CustomEditText_HintTextColor = 4;

		public static final int CustomEditText_ImageLeft = 6;

		public static final int CustomEditText_Password = 7;

		public static final int CustomEditText_TextColor = 5;

		public static final int CustomEditText_TextViewSize = 3;

		public static final int CustomEditText_text = 0;

		public static final int CustomEditText_textHint = 1;

		public static final int CustomImageButton_Image = 4;

		public static final int CustomImageButton_background = 0;

		public static final int CustomImageButton_textColor = 2;

		public static final int CustomImageButton_textContent = 1;

		public static final int CustomImageButton_textSize = 3;

		public static final int CustomScope_iv_tab_indicator = 0;

		public static final int DropShadowListView_dropShadowBottom = 6;

		public static final int DropShadowListView_dropShadowBottomSrc = 7;

		public static final int DropShadowListView_dropShadowLeft = 0;

		public static final int DropShadowListView_dropShadowLeftSrc = 1;

		public static final int DropShadowListView_dropShadowRight = 2;

		public static final int DropShadowListView_dropShadowRightSrc = 3;

		public static final int DropShadowListView_dropShadowTop = 4;

		public static final int DropShadowListView_dropShadowTopSrc = 5;

		public static final int LoadingView_src = 0;

		public static final int MultiDirectionSlidingDrawer_allowSingleTap = 4;

		public static final int MultiDirectionSlidingDrawer_animateOnClick = 5;

		public static final int MultiDirectionSlidingDrawer_bottomOffset = 2;

		public static final int MultiDirectionSlidingDrawer_content = 1;

		public static final int MultiDirectionSlidingDrawer_direction = 6;

		public static final int MultiDirectionSlidingDrawer_handle = 0;

		public static final int MultiDirectionSlidingDrawer_topOffset = 3;

		public static final int TabSwitcher_arrayId = 1;

		public static final int TabSwitcher_bg = 2;

		public static final int TabSwitcher_canDrag = 6;

		public static final int TabSwitcher_fontColor = 5;

		public static final int TabSwitcher_fontSize = 4;

		public static final int TabSwitcher_indicator = 3;

		public static final int TabSwitcher_tabOrientation = 0;

		public static final int UnderlinePageIndicator_android_background = 0;

		public static final int UnderlinePageIndicator_centered = 4;

		public static final int UnderlinePageIndicator_fadeDelay = 2;

		public static final int UnderlinePageIndicator_fadeLength = 3;

		public static final int UnderlinePageIndicator_fades = 1;

		public static final int UnderlinePageIndicator_selectedColor = 5;

		public static final int UnderlinePageIndicator_strokeWidth = 6;

		public static final int UnderlinePageIndicator_unselectedColor = 7;

		public static final int com_baidu_mobads_AdView_adSize = 0;

		public static final int[] CustomAnswerSheetItem = { 0x7f010027,
				0x7f010028 };

		public static final int[] CustomEditText = { 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
				0x7f010009, 0x7f01000a };

		public static final int[] CustomImageButton = { 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f };

		public static final int[] CustomScope = { 0x7f010001 };

		public static final int[] DropShadowListView = { 0x7f010032,
				0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
				0x7f010038, 0x7f010039 };

		public static final int[] LoadingView = { 0x7f01002a };

		public static final int[] MultiDirectionSlidingDrawer = { 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
				0x7f010029 };

		public static final int[] TabSwitcher = { 0x7f01002b, 0x7f01002c,
				0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031 };

		public static final int[] UnderlinePageIndicator = {
				android.R.attr.background, 0x7f010020, 0x7f010021, 0x7f010022,
				0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026 };
		
		public static final int[] com_baidu_mobads_AdView={0x7f010000};
	}
}
