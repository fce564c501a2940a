package kr.co.ralravio.holdthemonster;

public final class R {
	public static final class anim {
		public static final int active_bigger_smaller=0x7f040000;
		public static final int active_cycle=0x7f040001;
		public static final int active_flip_in=0x7f040002;
		public static final int active_flip_out=0x7f040003;
		public static final int active_hide=0x7f040004;
		public static final int active_show=0x7f040005;
		public static final int active_slide_top_out=0x7f040006;
		public static final int cycle_7=0x7f040007;
		public static final int fade_in=0x7f040008;
		public static final int fade_out=0x7f040009;
		public static final int monster_default_hard=0x7f04000a;
		public static final int monster_default_normal=0x7f04000b;
		public static final int monster_pressed_hard=0x7f04000c;
		public static final int monster_pressed_normal=0x7f04000d;
		public static final int scale_in=0x7f04000e;
		public static final int scale_out=0x7f04000f;
		public static final int slide_bottom_out=0x7f040010;
		public static final int slide_bottom_out_top_in=0x7f040011;
		public static final int slide_left_in=0x7f040012;
		public static final int slide_top_in=0x7f040013;
		public static final int slide_top_out=0x7f040014;
	}
	public static final class attr {
		public static final int AppTopBg=0x7f010002;
		public static final int AppTopTitle=0x7f010003;
		public static final int ButtonBack=0x7f010004;
		public static final int ListView=0x7f010005;
		public static final int TextShadow=0x7f010006;
		public static final int adSize=0x7f010000;
		public static final int adUnitId=0x7f010001;
	}
	public static final class color {
		public static final int app_text_color=0x7f070000;
		public static final int app_top_background_end=0x7f070002;
		public static final int app_top_background_start=0x7f070001;
		public static final int button_default_end=0x7f070016;
		public static final int button_default_start=0x7f070015;
		public static final int button_default_stroke=0x7f070017;
		public static final int button_default_text_color=0x7f070019;
		public static final int button_pressed_end=0x7f070013;
		public static final int button_pressed_start=0x7f070012;
		public static final int button_pressed_stroke=0x7f070014;
		public static final int button_pressed_text_color=0x7f070018;
		public static final int game_level_hardcore_color=0x7f070005;
		public static final int game_level_nomal_color=0x7f070004;
		public static final int toggle_button_checked_end=0x7f07000a;
		public static final int toggle_button_checked_start=0x7f070009;
		public static final int toggle_button_checked_stroke=0x7f07000b;
		public static final int toggle_button_checked_text_color=0x7f07000f;
		public static final int toggle_button_default_end=0x7f07000d;
		public static final int toggle_button_default_start=0x7f07000c;
		public static final int toggle_button_default_stroke=0x7f07000e;
		public static final int toggle_button_default_text_color=0x7f070010;
		public static final int toggle_button_pressed_end=0x7f070007;
		public static final int toggle_button_pressed_start=0x7f070006;
		public static final int toggle_button_pressed_stroke=0x7f070008;
		public static final int toggle_button_text_color=0x7f070011;
		public static final int transparent=0x7f070003;
	}
	public static final class drawable {
		public static final int account_button=0x7f020000;
		public static final int account_button2=0x7f020001;
		public static final int account_button_touch=0x7f020002;
		public static final int account_button_touch2=0x7f020003;
		public static final int account_title=0x7f020004;
		public static final int back_button=0x7f020005;
		public static final int back_button_touch=0x7f020006;
		public static final int bottom_bar=0x7f020007;
		public static final int bottom_bar2=0x7f020008;
		public static final int country_button=0x7f020009;
		public static final int country_button_touch=0x7f02000a;
		public static final int flag_abw=0x7f02000b;
		public static final int flag_afg=0x7f02000c;
		public static final int flag_ago=0x7f02000d;
		public static final int flag_aia=0x7f02000e;
		public static final int flag_ala=0x7f02000f;
		public static final int flag_alb=0x7f020010;
		public static final int flag_and=0x7f020011;
		public static final int flag_ant=0x7f020012;
		public static final int flag_are=0x7f020013;
		public static final int flag_arg=0x7f020014;
		public static final int flag_arm=0x7f020015;
		public static final int flag_asm=0x7f020016;
		public static final int flag_ata=0x7f020017;
		public static final int flag_atf=0x7f020018;
		public static final int flag_atg=0x7f020019;
		public static final int flag_aus=0x7f02001a;
		public static final int flag_aut=0x7f02001b;
		public static final int flag_aze=0x7f02001c;
		public static final int flag_bdi=0x7f02001d;
		public static final int flag_bel=0x7f02001e;
		public static final int flag_ben=0x7f02001f;
		public static final int flag_bfa=0x7f020020;
		public static final int flag_bgd=0x7f020021;
		public static final int flag_bgr=0x7f020022;
		public static final int flag_bhr=0x7f020023;
		public static final int flag_bhs=0x7f020024;
		public static final int flag_bih=0x7f020025;
		public static final int flag_blm=0x7f020026;
		public static final int flag_blr=0x7f020027;
		public static final int flag_blz=0x7f020028;
		public static final int flag_bmu=0x7f020029;
		public static final int flag_bol=0x7f02002a;
		public static final int flag_bra=0x7f02002b;
		public static final int flag_brb=0x7f02002c;
		public static final int flag_brn=0x7f02002d;
		public static final int flag_btn=0x7f02002e;
		public static final int flag_bvt=0x7f02002f;
		public static final int flag_bwa=0x7f020030;
		public static final int flag_caf=0x7f020031;
		public static final int flag_can=0x7f020032;
		public static final int flag_cck=0x7f020033;
		public static final int flag_che=0x7f020034;
		public static final int flag_chl=0x7f020035;
		public static final int flag_chn=0x7f020036;
		public static final int flag_civ=0x7f020037;
		public static final int flag_cmr=0x7f020038;
		public static final int flag_cod=0x7f020039;
		public static final int flag_cog=0x7f02003a;
		public static final int flag_cok=0x7f02003b;
		public static final int flag_col=0x7f02003c;
		public static final int flag_com=0x7f02003d;
		public static final int flag_cpv=0x7f02003e;
		public static final int flag_cri=0x7f02003f;
		public static final int flag_cub=0x7f020040;
		public static final int flag_cxr=0x7f020041;
		public static final int flag_cym=0x7f020042;
		public static final int flag_cyp=0x7f020043;
		public static final int flag_cze=0x7f020044;
		public static final int flag_deu=0x7f020045;
		public static final int flag_dji=0x7f020046;
		public static final int flag_dma=0x7f020047;
		public static final int flag_dnk=0x7f020048;
		public static final int flag_dom=0x7f020049;
		public static final int flag_dza=0x7f02004a;
		public static final int flag_ecu=0x7f02004b;
		public static final int flag_egy=0x7f02004c;
		public static final int flag_eri=0x7f02004d;
		public static final int flag_esh=0x7f02004e;
		public static final int flag_esp=0x7f02004f;
		public static final int flag_est=0x7f020050;
		public static final int flag_eth=0x7f020051;
		public static final int flag_fin=0x7f020052;
		public static final int flag_fji=0x7f020053;
		public static final int flag_flk=0x7f020054;
		public static final int flag_fra=0x7f020055;
		public static final int flag_fro=0x7f020056;
		public static final int flag_fsm=0x7f020057;
		public static final int flag_gab=0x7f020058;
		public static final int flag_gbr=0x7f020059;
		public static final int flag_geo=0x7f02005a;
		public static final int flag_ggy=0x7f02005b;
		public static final int flag_gha=0x7f02005c;
		public static final int flag_gib=0x7f02005d;
		public static final int flag_gin=0x7f02005e;
		public static final int flag_glp=0x7f02005f;
		public static final int flag_gmb=0x7f020060;
		public static final int flag_gnb=0x7f020061;
		public static final int flag_gnq=0x7f020062;
		public static final int flag_grc=0x7f020063;
		public static final int flag_grd=0x7f020064;
		public static final int flag_grl=0x7f020065;
		public static final int flag_gtm=0x7f020066;
		public static final int flag_guf=0x7f020067;
		public static final int flag_gum=0x7f020068;
		public static final int flag_guy=0x7f020069;
		public static final int flag_hkg=0x7f02006a;
		public static final int flag_hnd=0x7f02006b;
		public static final int flag_hrv=0x7f02006c;
		public static final int flag_hti=0x7f02006d;
		public static final int flag_hun=0x7f02006e;
		public static final int flag_idn=0x7f02006f;
		public static final int flag_imn=0x7f020070;
		public static final int flag_ind=0x7f020071;
		public static final int flag_iot=0x7f020072;
		public static final int flag_irl=0x7f020073;
		public static final int flag_irn=0x7f020074;
		public static final int flag_irq=0x7f020075;
		public static final int flag_isl=0x7f020076;
		public static final int flag_isr=0x7f020077;
		public static final int flag_ita=0x7f020078;
		public static final int flag_jam=0x7f020079;
		public static final int flag_jey=0x7f02007a;
		public static final int flag_jor=0x7f02007b;
		public static final int flag_jpn=0x7f02007c;
		public static final int flag_kaz=0x7f02007d;
		public static final int flag_ken=0x7f02007e;
		public static final int flag_kgz=0x7f02007f;
		public static final int flag_khm=0x7f020080;
		public static final int flag_kir=0x7f020081;
		public static final int flag_kna=0x7f020082;
		public static final int flag_kor=0x7f020083;
		public static final int flag_kwt=0x7f020084;
		public static final int flag_lao=0x7f020085;
		public static final int flag_lbn=0x7f020086;
		public static final int flag_lbr=0x7f020087;
		public static final int flag_lby=0x7f020088;
		public static final int flag_lca=0x7f020089;
		public static final int flag_lie=0x7f02008a;
		public static final int flag_lka=0x7f02008b;
		public static final int flag_lso=0x7f02008c;
		public static final int flag_ltu=0x7f02008d;
		public static final int flag_lux=0x7f02008e;
		public static final int flag_lva=0x7f02008f;
		public static final int flag_mac=0x7f020090;
		public static final int flag_maf=0x7f020091;
		public static final int flag_mar=0x7f020092;
		public static final int flag_may=0x7f020093;
		public static final int flag_mco=0x7f020094;
		public static final int flag_mda=0x7f020095;
		public static final int flag_mdg=0x7f020096;
		public static final int flag_mdv=0x7f020097;
		public static final int flag_mex=0x7f020098;
		public static final int flag_mhl=0x7f020099;
		public static final int flag_mkd=0x7f02009a;
		public static final int flag_mli=0x7f02009b;
		public static final int flag_mlt=0x7f02009c;
		public static final int flag_mmr=0x7f02009d;
		public static final int flag_mne=0x7f02009e;
		public static final int flag_mng=0x7f02009f;
		public static final int flag_mnp=0x7f0200a0;
		public static final int flag_mnt=0x7f0200a1;
		public static final int flag_moz=0x7f0200a2;
		public static final int flag_mrt=0x7f0200a3;
		public static final int flag_msr=0x7f0200a4;
		public static final int flag_mtq=0x7f0200a5;
		public static final int flag_mus=0x7f0200a6;
		public static final int flag_mwi=0x7f0200a7;
		public static final int flag_mys=0x7f0200a8;
		public static final int flag_myt=0x7f0200a9;
		public static final int flag_nam=0x7f0200aa;
		public static final int flag_ncl=0x7f0200ab;
		public static final int flag_ner=0x7f0200ac;
		public static final int flag_nfk=0x7f0200ad;
		public static final int flag_nga=0x7f0200ae;
		public static final int flag_nic=0x7f0200af;
		public static final int flag_niu=0x7f0200b0;
		public static final int flag_nld=0x7f0200b1;
		public static final int flag_nor=0x7f0200b2;
		public static final int flag_npl=0x7f0200b3;
		public static final int flag_nru=0x7f0200b4;
		public static final int flag_nzl=0x7f0200b5;
		public static final int flag_omn=0x7f0200b6;
		public static final int flag_pak=0x7f0200b7;
		public static final int flag_pan=0x7f0200b8;
		public static final int flag_pcn=0x7f0200b9;
		public static final int flag_per=0x7f0200ba;
		public static final int flag_phl=0x7f0200bb;
		public static final int flag_plw=0x7f0200bc;
		public static final int flag_png=0x7f0200bd;
		public static final int flag_pol=0x7f0200be;
		public static final int flag_pri=0x7f0200bf;
		public static final int flag_prk=0x7f0200c0;
		public static final int flag_prt=0x7f0200c1;
		public static final int flag_pry=0x7f0200c2;
		public static final int flag_pse=0x7f0200c3;
		public static final int flag_pyf=0x7f0200c4;
		public static final int flag_qat=0x7f0200c5;
		public static final int flag_reu=0x7f0200c6;
		public static final int flag_rou=0x7f0200c7;
		public static final int flag_rus=0x7f0200c8;
		public static final int flag_rwa=0x7f0200c9;
		public static final int flag_sau=0x7f0200ca;
		public static final int flag_sdn=0x7f0200cb;
		public static final int flag_sen=0x7f0200cc;
		public static final int flag_sgp=0x7f0200cd;
		public static final int flag_sgs=0x7f0200ce;
		public static final int flag_shn=0x7f0200cf;
		public static final int flag_sjm=0x7f0200d0;
		public static final int flag_slb=0x7f0200d1;
		public static final int flag_sle=0x7f0200d2;
		public static final int flag_slv=0x7f0200d3;
		public static final int flag_smr=0x7f0200d4;
		public static final int flag_som=0x7f0200d5;
		public static final int flag_spm=0x7f0200d6;
		public static final int flag_srb=0x7f0200d7;
		public static final int flag_stp=0x7f0200d8;
		public static final int flag_sur=0x7f0200d9;
		public static final int flag_svk=0x7f0200da;
		public static final int flag_svn=0x7f0200db;
		public static final int flag_swe=0x7f0200dc;
		public static final int flag_swz=0x7f0200dd;
		public static final int flag_syc=0x7f0200de;
		public static final int flag_syr=0x7f0200df;
		public static final int flag_tca=0x7f0200e0;
		public static final int flag_tcd=0x7f0200e1;
		public static final int flag_tgo=0x7f0200e2;
		public static final int flag_tha=0x7f0200e3;
		public static final int flag_title=0x7f0200e4;
		public static final int flag_tjk=0x7f0200e5;
		public static final int flag_tkl=0x7f0200e6;
		public static final int flag_tkm=0x7f0200e7;
		public static final int flag_tls=0x7f0200e8;
		public static final int flag_ton=0x7f0200e9;
		public static final int flag_tto=0x7f0200ea;
		public static final int flag_tun=0x7f0200eb;
		public static final int flag_tur=0x7f0200ec;
		public static final int flag_tuv=0x7f0200ed;
		public static final int flag_twn=0x7f0200ee;
		public static final int flag_tza=0x7f0200ef;
		public static final int flag_uga=0x7f0200f0;
		public static final int flag_ukr=0x7f0200f1;
		public static final int flag_unk=0x7f0200f2;
		public static final int flag_ury=0x7f0200f3;
		public static final int flag_usa=0x7f0200f4;
		public static final int flag_uzb=0x7f0200f5;
		public static final int flag_vat=0x7f0200f6;
		public static final int flag_vct=0x7f0200f7;
		public static final int flag_ven=0x7f0200f8;
		public static final int flag_vgb=0x7f0200f9;
		public static final int flag_vir=0x7f0200fa;
		public static final int flag_vnm=0x7f0200fb;
		public static final int flag_vut=0x7f0200fc;
		public static final int flag_wlf=0x7f0200fd;
		public static final int flag_wsm=0x7f0200fe;
		public static final int flag_yem=0x7f0200ff;
		public static final int flag_zaf=0x7f020100;
		public static final int flag_zmb=0x7f020101;
		public static final int flag_zwe=0x7f020102;
		public static final int flags_title=0x7f020103;
		public static final int hardbutton_cover=0x7f020104;
		public static final int hardmode=0x7f020105;
		public static final int hardmode_background=0x7f020106;
		public static final int hardmode_touch=0x7f020107;
		public static final int highscore_button=0x7f020108;
		public static final int highscore_button_disabled=0x7f020109;
		public static final int highscore_button_touch=0x7f02010a;
		public static final int highscore_title=0x7f02010b;
		public static final int icon=0x7f02010c;
		public static final int icon_info=0x7f02010d;
		public static final int icon_info_disabled=0x7f02010e;
		public static final int icon_osv_an=0x7f02010f;
		public static final int icon_osv_ip=0x7f020110;
		public static final int icon_osv_unk=0x7f020111;
		public static final int icon_reset=0x7f020112;
		public static final int icon_reset_disabled=0x7f020113;
		public static final int listview_bg=0x7f020114;
		public static final int logo_cena=0x7f020115;
		public static final int message_background=0x7f020116;
		public static final int monster_default_hard_01=0x7f020117;
		public static final int monster_default_hard_02=0x7f020118;
		public static final int monster_default_normal_01=0x7f020119;
		public static final int monster_default_normal_02=0x7f02011a;
		public static final int monster_pressed_hard_01=0x7f02011b;
		public static final int monster_pressed_hard_02=0x7f02011c;
		public static final int monster_pressed_normal_01=0x7f02011d;
		public static final int monster_pressed_normal_02=0x7f02011e;
		public static final int nickname_title=0x7f02011f;
		public static final int normalbutton_cover=0x7f020120;
		public static final int normalmode=0x7f020121;
		public static final int normalmode_background=0x7f020122;
		public static final int normalmode_touch=0x7f020123;
		public static final int phonester_hard=0x7f020124;
		public static final int phonester_hard_touch=0x7f020125;
		public static final int phonester_normal=0x7f020126;
		public static final int phonester_normal_touch=0x7f020127;
		public static final int ranking_button=0x7f020128;
		public static final int ranking_button_disabled=0x7f020129;
		public static final int ranking_button_touch=0x7f02012a;
		public static final int ranking_title=0x7f02012b;
		public static final int realranking_bg=0x7f02012c;
		public static final int save_button=0x7f02012d;
		public static final int save_button_touch=0x7f02012e;
		public static final int search_button_hard=0x7f02012f;
		public static final int search_button_hard_touch=0x7f020130;
		public static final int search_button_normal=0x7f020131;
		public static final int search_button_normal_touch=0x7f020132;
		public static final int skin_app_top_bg=0x7f020133;
		public static final int skin_button_account=0x7f020134;
		public static final int skin_button_back=0x7f020135;
		public static final int skin_button_back_color_iphone=0x7f020136;
		public static final int skin_button_color_iphone=0x7f020137;
		public static final int skin_button_game_mode_hardcore=0x7f020138;
		public static final int skin_button_game_mode_normal=0x7f020139;
		public static final int skin_button_hightscore=0x7f02013a;
		public static final int skin_button_info=0x7f02013b;
		public static final int skin_button_iphone=0x7f02013c;
		public static final int skin_button_ranking=0x7f02013d;
		public static final int skin_button_ranking_search_hard=0x7f02013e;
		public static final int skin_button_ranking_search_normal=0x7f02013f;
		public static final int skin_button_reset=0x7f020140;
		public static final int skin_button_save=0x7f020141;
		public static final int skin_game_start_button_default=0x7f020142;
		public static final int skin_game_start_button_hardcore=0x7f020143;
		public static final int skin_listview=0x7f020144;
		public static final int skin_toggle_center_iphone=0x7f020145;
		public static final int skin_toggle_color_iphone=0x7f020146;
		public static final int skin_toggle_country=0x7f020147;
		public static final int skin_toggle_first_iphone=0x7f020148;
		public static final int skin_toggle_last_iphone=0x7f020149;
		public static final int splash_bg=0x7f02014a;
		public static final int top_bar=0x7f02014b;
		public static final int top_bar_small=0x7f02014c;
	}
	public static final class id {
		public static final int BANNER=0x7f060000;
		public static final int IAB_BANNER=0x7f060002;
		public static final int IAB_LEADERBOARD=0x7f060003;
		public static final int IAB_MRECT=0x7f060001;
		public static final int id_ad=0x7f06001d;
		public static final int id_button_account=0x7f060040;
		public static final int id_button_back=0x7f06000b;
		public static final int id_button_ext=0x7f06000d;
		public static final int id_button_highscore=0x7f060038;
		public static final int id_button_ranking=0x7f06000a;
		public static final int id_button_real_ranking=0x7f060021;
		public static final int id_button_real_ranking_layout=0x7f060020;
		public static final int id_config_list_account=0x7f060004;
		public static final int id_config_list_options=0x7f060005;
		public static final int id_country=0x7f060013;
		public static final int id_edit_nickname=0x7f06003b;
		public static final int id_elapsed_time=0x7f060016;
		public static final int id_flag=0x7f060010;
		public static final int id_flags_list=0x7f060006;
		public static final int id_game_layout=0x7f060007;
		public static final int id_game_message=0x7f06001f;
		public static final int id_game_start_button=0x7f06001a;
		public static final int id_game_timer=0x7f06001e;
		public static final int id_highscore_list=0x7f060009;
		public static final int id_icon=0x7f060012;
		public static final int id_ing_count=0x7f06003d;
		public static final int id_intro_button=0x7f06001b;
		public static final int id_level_select_menu_box=0x7f060008;
		public static final int id_my_country=0x7f06003f;
		public static final int id_name=0x7f060014;
		public static final int id_nick_name=0x7f060019;
		public static final int id_no=0x7f060015;
		public static final int id_osv=0x7f060018;
		public static final int id_ranking_list=0x7f06003e;
		public static final int id_real_ranking_elapsed_01=0x7f060029;
		public static final int id_real_ranking_elapsed_02=0x7f06002f;
		public static final int id_real_ranking_elapsed_03=0x7f060035;
		public static final int id_real_ranking_flag_01=0x7f060027;
		public static final int id_real_ranking_flag_02=0x7f06002d;
		public static final int id_real_ranking_flag_03=0x7f060033;
		public static final int id_real_ranking_layout=0x7f060022;
		public static final int id_real_ranking_layout_01=0x7f060024;
		public static final int id_real_ranking_layout_02=0x7f06002a;
		public static final int id_real_ranking_layout_03=0x7f060030;
		public static final int id_real_ranking_message=0x7f060037;
		public static final int id_real_ranking_message_layout=0x7f060036;
		public static final int id_real_ranking_nick_01=0x7f060028;
		public static final int id_real_ranking_nick_02=0x7f06002e;
		public static final int id_real_ranking_nick_03=0x7f060034;
		public static final int id_real_ranking_no_01=0x7f060025;
		public static final int id_real_ranking_no_02=0x7f06002b;
		public static final int id_real_ranking_no_03=0x7f060031;
		public static final int id_real_ranking_osv_01=0x7f060026;
		public static final int id_real_ranking_osv_02=0x7f06002c;
		public static final int id_real_ranking_osv_03=0x7f060032;
		public static final int id_real_ranking_plus_minus_layout=0x7f060039;
		public static final int id_real_ranking_plus_minus_text=0x7f06003a;
		public static final int id_reset_button=0x7f06001c;
		public static final int id_search_menu_box=0x7f06003c;
		public static final int id_splash=0x7f060041;
		public static final int id_start_time=0x7f060017;
		public static final int id_text_title=0x7f06000c;
		public static final int id_title=0x7f06000f;
		public static final int id_title_real_ranking=0x7f060023;
		public static final int id_value=0x7f060011;
		public static final int id_web_view_intro=0x7f06000e;
	}
	public static final class layout {
		public static final int account=0x7f030000;
		public static final int config=0x7f030001;
		public static final int flags=0x7f030002;
		public static final int highscore=0x7f030003;
		public static final int include_app_top=0x7f030004;
		public static final int intro=0x7f030005;
		public static final int listview_config_item=0x7f030006;
		public static final int listview_flags_item=0x7f030007;
		public static final int listview_highscore_item=0x7f030008;
		public static final int listview_ranking_item=0x7f030009;
		public static final int main=0x7f03000a;
		public static final int nickname=0x7f03000b;
		public static final int ranking=0x7f03000c;
		public static final int splash=0x7f03000d;
	}
	public static final class raw {
		public static final int hooh_hard=0x7f050000;
		public static final int hooh_normal=0x7f050001;
		public static final int hup_hard=0x7f050002;
		public static final int hup_normal=0x7f050003;
	}
	public static final class string {
		public static final int app_name=0x7f080000;
		public static final int button_account=0x7f080007;
		public static final int button_back=0x7f080005;
		public static final int button_clear=0x7f080006;
		public static final int button_close=0x7f080036;
		public static final int button_config=0x7f080008;
		public static final int button_hardcore=0x7f080002;
		public static final int button_highscore=0x7f080003;
		public static final int button_no=0x7f080035;
		public static final int button_normal=0x7f080001;
		public static final int button_ranking=0x7f080004;
		public static final int button_ranking_all=0x7f08000b;
		public static final int button_ranking_month=0x7f08000e;
		public static final int button_ranking_today=0x7f08000c;
		public static final int button_ranking_week=0x7f08000d;
		public static final int button_real_ranking=0x7f08000a;
		public static final int button_save=0x7f080009;
		public static final int button_yes=0x7f080034;
		public static final int config_saction_title_account=0x7f08003c;
		public static final int config_saction_title_options=0x7f08003d;
		public static final int config_title_country=0x7f080038;
		public static final int config_title_message=0x7f080039;
		public static final int config_title_nick_name=0x7f080037;
		public static final int config_title_sound=0x7f08003a;
		public static final int config_title_update=0x7f08003b;
		public static final int error_network_connect_fail=0x7f08001c;
		public static final int game_msg_first=0x7f08002a;
		public static final int game_msg_gameover=0x7f08002b;
		public static final int game_msg_gameover_finished=0x7f080041;
		public static final int game_msg_gameover_question=0x7f080040;
		public static final int game_msg_gamerestart=0x7f08002d;
		public static final int game_msg_gamestart=0x7f08002c;
		public static final int game_msg_ing_count=0x7f080028;
		public static final int game_msg_limit_time=0x7f080029;
		public static final int game_msg_timeview_format=0x7f08001e;
		public static final int game_msg_timeview_format_remain=0x7f080024;
		public static final int game_msg_timeview_format_remain_stap1=0x7f080025;
		public static final int game_msg_timeview_format_remain_stap2=0x7f080026;
		public static final int game_msg_timeview_format_remain_stap3=0x7f080027;
		public static final int game_msg_timeview_format_stap1=0x7f08001f;
		public static final int game_msg_timeview_format_stap2=0x7f080020;
		public static final int game_msg_timeview_format_stap3=0x7f080021;
		public static final int game_msg_timeview_format_stap4=0x7f080022;
		public static final int game_msg_timeview_format_stap5=0x7f080023;
		public static final int game_pop_clear_message=0x7f08002f;
		public static final int game_pop_clear_title=0x7f08002e;
		public static final int game_pop_pause_message=0x7f080033;
		public static final int game_pop_pause_title=0x7f080032;
		public static final int game_pop_update_ranking_message=0x7f080031;
		public static final int game_pop_update_ranking_title=0x7f080030;
		public static final int loading_msg=0x7f08001d;
		public static final int notice_3g_alert=0x7f080019;
		public static final int notice_3g_never_alert=0x7f08001a;
		public static final int notice_3g_title=0x7f080018;
		public static final int notice_connect_3g=0x7f080017;
		public static final int ranking_title_myranking=0x7f08003e;
		public static final int ranking_title_onlineranking=0x7f08003f;
		public static final int result_no_update_nickname=0x7f08001b;
		public static final int title_account=0x7f080010;
		public static final int title_config=0x7f080011;
		public static final int title_flags=0x7f080015;
		public static final int title_highscore=0x7f080012;
		public static final int title_intro=0x7f080016;
		public static final int title_notice=0x7f08000f;
		public static final int title_ranking=0x7f080013;
		public static final int title_real_ranking=0x7f080014;
	}
	public static final class style {
		public static final int AppTopBg=0x7f090000;
		public static final int AppTopTitle=0x7f090001;
		public static final int Button=0x7f090006;
		public static final int ButtonBack=0x7f090002;
		public static final int ListView=0x7f090007;
		public static final int TextShadow=0x7f090003;
		public static final int TextView=0x7f090004;
		public static final int Theme=0x7f090008;
		public static final int ToggleButton=0x7f090005;
	}
	public static final class styleable {
		/** 

	   <p>Includes the following attributes:</p>
	   <table>
	   <colgroup align="left" />
	   <colgroup align="left" />
	   <thead>
	   <tr><th>Attribute</th><th>Description</th></tr>
	   </thead>
	   <tr><td><code>{@link #com_google_ads_AdView_adSize com.google.ads:adSize}</code></td><td></td></tr>
	   <tr><td><code>{@link #com_google_ads_AdView_adUnitId com.google.ads:adUnitId}</code></td><td></td></tr>
	   </table>
	   @see #com_google_ads_AdView_adSize
	   @see #com_google_ads_AdView_adUnitId
	 */
		public static final int[] com_google_ads_AdView = {
			0x7f010000, 0x7f010001
		};
		/**
	  <p>This symbol is the offset where the {@link kr.co.ralravio.holdthemonster.R.attr#adSize}
	  attribute's value can be found in the {@link #com_google_ads_AdView} array.


	  <p>Must be one of the following constant values.</p>

	  <p>Constants</p>
	  <table>
	  <colgroup align="left" />
	  <colgroup align="left" />
	  <colgroup align="left" />
	  <tr><th>Value</th><th>Constant</th><th>Description</th></tr>
	  	<tr><td><code>`BANNER`</code></td><td></td></tr>
	  	<tr><td><code>`IAB_MRECT`</code></td><td></td></tr>
	  	<tr><td><code>`IAB_BANNER`</code></td><td></td></tr>
	  	<tr><td><code>`IAB_LEADERBOARD`</code></td><td></td></tr>
	  </table>
	  */
		public static final int com_google_ads_AdView_adSize = 0;
		/**
	  <p>This symbol is the offset where the {@link kr.co.ralravio.holdthemonster.R.attr#adUnitId}
	  attribute's value can be found in the {@link #com_google_ads_AdView} array.


	  */
		public static final int com_google_ads_AdView_adUnitId = 1;
	}
}
