package com.game.lionking;

public final class R {
	public static final class anim {
		public static final int fade = 0x7f040000;
		public static final int fadeout = 0x7f040001;
		public static final int move = 0x7f040002;
		public static final int progress_anim = 0x7f040003;
	}
	public static final class attr {
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;
		public static final int activity_vertical_margin = 0x7f060001;
	}
	public static final class drawable {
		public static final int about_us = 0x7f020000;
		public static final int about_us_glow = 0x7f020001;
		public static final int arrow_back_glow_new = 0x7f020002;
		public static final int arrow_down_glow_new = 0x7f020003;
		public static final int arrow_next_glow_new = 0x7f020004;
		public static final int arrow_up_glow_new = 0x7f020005;
		public static final int b0 = 0x7f020006;
		public static final int b00 = 0x7f020007;
		public static final int b01 = 0x7f020008;
		public static final int b02 = 0x7f020009;
		public static final int b03 = 0x7f02000a;
		public static final int b1 = 0x7f02000b;
		public static final int back_01 = 0x7f02000c;
		public static final int back_glow = 0x7f02000d;
		public static final int be_prepared = 0x7f02000e;
		public static final int bugclip = 0x7f02000f;
		public static final int bugs = 0x7f020010;
		public static final int buy_more_game = 0x7f020011;
		public static final int buy_more_game_glow = 0x7f020012;
		public static final int continue_btn = 0x7f020013;
		public static final int continue_glow = 0x7f020014;
		public static final int effclip = 0x7f020015;
		public static final int effects = 0x7f020016;
		public static final int effenemydieclip = 0x7f020017;
		public static final int enemy_1 = 0x7f020018;
		public static final int enemy_2 = 0x7f020019;
		public static final int enemy_3 = 0x7f02001a;
		public static final int enemy_4 = 0x7f02001b;
		public static final int enemy_5 = 0x7f02001c;
		public static final int enemydieeffimg = 0x7f02001d;
		public static final int exit = 0x7f02001e;
		public static final int exit_glow = 0x7f02001f;
		public static final int f = 0x7f020020;
		public static final int fallingstone = 0x7f020021;
		public static final int game_win = 0x7f020022;
		public static final int grass = 0x7f020023;
		public static final int h_crouch = 0x7f020024;
		public static final int h_die = 0x7f020025;
		public static final int h_eg_hang = 0x7f020026;
		public static final int h_jump = 0x7f020027;
		public static final int h_poleroll = 0x7f020028;
		public static final int h_st_run = 0x7f020029;
		public static final int h_swing = 0x7f02002a;
		public static final int hakuna_matata = 0x7f02002b;
		public static final int help = 0x7f02002c;
		public static final int help_glow = 0x7f02002d;
		public static final int hero_roar = 0x7f02002e;
		public static final int icon = 0x7f02002f;
		public static final int img_about_us = 0x7f020030;
		public static final int img_help_text = 0x7f020031;
		public static final int jump_icon = 0x7f020032;
		public static final int jump_icon_glow = 0x7f020033;
		public static final int l1 = 0x7f020034;
		public static final int l2 = 0x7f020035;
		public static final int l3 = 0x7f020036;
		public static final int l4 = 0x7f020037;
		public static final int l4basetile = 0x7f020038;
		public static final int l5 = 0x7f020039;
		public static final int lbgbk1 = 0x7f02003a;
		public static final int lbgbk4 = 0x7f02003b;
		public static final int level = 0x7f02003c;
		public static final int level_1 = 0x7f02003d;
		public static final int level_1_1 = 0x7f02003e;
		public static final int level_1_2 = 0x7f02003f;
		public static final int level_1_3 = 0x7f020040;
		public static final int level_1_4 = 0x7f020041;
		public static final int level_1_5 = 0x7f020042;
		public static final int level_1_6 = 0x7f020043;
		public static final int level_1_7 = 0x7f020044;
		public static final int level_1_8 = 0x7f020045;
		public static final int level_1_9 = 0x7f020046;
		public static final int level_2 = 0x7f020047;
		public static final int level_2_1 = 0x7f020048;
		public static final int level_3 = 0x7f020049;
		public static final int level_3_1 = 0x7f02004a;
		public static final int level_3_2 = 0x7f02004b;
		public static final int level_4 = 0x7f02004c;
		public static final int level_4_1 = 0x7f02004d;
		public static final int level_4_2 = 0x7f02004e;
		public static final int level_5 = 0x7f02004f;
		public static final int level_5_1 = 0x7f020050;
		public static final int level_5_2 = 0x7f020051;
		public static final int level_up = 0x7f020052;
		public static final int levelstory = 0x7f020053;
		public static final int load_game = 0x7f020054;
		public static final int load_game_glow = 0x7f020055;
		public static final int loading_text = 0x7f020056;
		public static final int loading_text_1280x800 = 0x7f020057;
		public static final int logo = 0x7f020058;
		public static final int m_bg = 0x7f020059;
		public static final int m_bg1 = 0x7f02005a;
		public static final int menu_bar = 0x7f02005b;
		public static final int messages = 0x7f02005c;
		public static final int monkey_stone = 0x7f02005d;
		public static final int move_icon = 0x7f02005e;
		public static final int new_game = 0x7f02005f;
		public static final int new_game_glow = 0x7f020060;
		public static final int no = 0x7f020061;
		public static final int no_glow = 0x7f020062;
		public static final int ok = 0x7f020063;
		public static final int ok_glow = 0x7f020064;
		public static final int pause = 0x7f020065;
		public static final int pause_glow = 0x7f020066;
		public static final int roar = 0x7f020067;
		public static final int roar_glow = 0x7f020068;
		public static final int simbas_exile = 0x7f020069;
		public static final int sound_off = 0x7f02006a;
		public static final int sound_on = 0x7f02006b;
		public static final int splashscreen = 0x7f02006c;
		public static final int t_l1 = 0x7f02006d;
		public static final int t_l2 = 0x7f02006e;
		public static final int t_l3 = 0x7f02006f;
		public static final int t_l4 = 0x7f020070;
		public static final int t_l5 = 0x7f020071;
		public static final int tap_to_continue = 0x7f020072;
		public static final int tap_to_continue_glow = 0x7f020073;
		public static final int tap_to_play = 0x7f020074;
		public static final int tap_to_play_glow = 0x7f020075;
		public static final int the_pride_land = 0x7f020076;
		public static final int the_successor = 0x7f020077;
		public static final int tileclip1 = 0x7f020078;
		public static final int tileclip2 = 0x7f020079;
		public static final int tileclip3 = 0x7f02007a;
		public static final int tileclip4 = 0x7f02007b;
		public static final int tileclip5 = 0x7f02007c;
		public static final int tileclipbg_bk1 = 0x7f02007d;
		public static final int tileclipbg_bk4 = 0x7f02007e;
		public static final int try_again = 0x7f02007f;
		public static final int yes = 0x7f020080;
		public static final int yes_glow = 0x7f020081;
	}
	public static final class id {
		public static final int Img_Aboutus = 0x7f0a0017;
		public static final int Img_BuyGames = 0x7f0a0018;
		public static final int Img_Continue = 0x7f0a0013;
		public static final int Img_Help = 0x7f0a0016;
		public static final int Img_LoadGame = 0x7f0a0015;
		public static final int Img_New = 0x7f0a0014;
		public static final int Img_sound = 0x7f0a0012;
		public static final int MessageImg = 0x7f0a0003;
		public static final int Ok_btn = 0x7f0a0004;
		public static final int action_settings = 0x7f0a0019;
		public static final int gamewin = 0x7f0a000a;
		public static final int imageView1 = 0x7f0a0002;
		public static final int img_btn_back = 0x7f0a0001;
		public static final int img_btn_con = 0x7f0a0009;
		public static final int img_btn_level_1 = 0x7f0a000d;
		public static final int img_btn_level_2 = 0x7f0a000e;
		public static final int img_btn_level_3 = 0x7f0a000f;
		public static final int img_btn_level_4 = 0x7f0a0010;
		public static final int img_btn_level_5 = 0x7f0a0011;
		public static final int img_dis = 0x7f0a0000;
		public static final int img_help = 0x7f0a000b;
		public static final int img_title = 0x7f0a000c;
		public static final int layout1 = 0x7f0a0008;
		public static final int no_btn = 0x7f0a0007;
		public static final int tryagain = 0x7f0a0005;
		public static final int yes_btn = 0x7f0a0006;
	}
	public static final class layout {
		public static final int about = 0x7f030000;
		public static final int activity_main = 0x7f030001;
		public static final int activity_splash = 0x7f030002;
		public static final int dialog = 0x7f030003;
		public static final int dialog_message = 0x7f030004;
		public static final int dialog_message_tryagain = 0x7f030005;
		public static final int game_win = 0x7f030006;
		public static final int help = 0x7f030007;
		public static final int leveldis = 0x7f030008;
		public static final int loadlevelslayout = 0x7f030009;
		public static final int menulayout = 0x7f03000a;
	}
	public static final class menu {
		public static final int main = 0x7f090000;
	}
	public static final class raw {
		public static final int enemykill = 0x7f050000;
		public static final int levelup = 0x7f050001;
		public static final int menu = 0x7f050002;
		public static final int powerup = 0x7f050003;
	}
	public static final class string {
		public static final int action_settings = 0x7f070001;
		public static final int app_name = 0x7f070000;
		public static final int hello_world = 0x7f070002;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
		public static final int custom_dialog_theme = 0x7f080002;
	}
}
