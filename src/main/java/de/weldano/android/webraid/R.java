package de.weldano.android.webraid;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int inanim=0x7f040000;
        public static final int leftout=0x7f040001;
        public static final int magicanim=0x7f040002;
        public static final int outanim=0x7f040003;
        public static final int slide_right_in=0x7f040004;
    }
    public static final class array {
        public static final int inventorykind=0x7f050000;
    }
    public static final class attr {
        public static final int blockBackground=0x7f010003;
        public static final int blockColor=0x7f010002;
        public static final int dungeonColor=0x7f010004;
        public static final int dungeonTextColor=0x7f010006;
        public static final int dungeonTextSize=0x7f010009;
        public static final int gaugeBackground=0x7f010001;
        public static final int gaugeColor=0x7f010000;
        public static final int levelColor=0x7f010005;
        public static final int levelTextColor=0x7f010007;
        public static final int levelTextSize=0x7f010008;
    }
    public static final class color {
        public static final int black=0x7f060000;
        public static final int combine_bad=0x7f060006;
        public static final int combine_minimal=0x7f060005;
        public static final int combine_perfect=0x7f060004;
        public static final int gray=0x7f060002;
        public static final int simpleselector=0x7f060007;
        public static final int stat_row_highlight=0x7f060003;
        public static final int white=0x7f060001;
    }
    public static final class drawable {
        public static final int amulet=0x7f020000;
        public static final int angel1=0x7f020001;
        public static final int angel2=0x7f020002;
        public static final int angel3=0x7f020003;
        public static final int angel4=0x7f020004;
        public static final int armor=0x7f020005;
        public static final int arrow=0x7f020006;
        public static final int ascend=0x7f020007;
        public static final int ash2=0x7f020008;
        public static final int beltblack=0x7f020009;
        public static final int beltblack2=0x7f02000a;
        public static final int beltblack3=0x7f02000b;
        public static final int beltblack4=0x7f02000c;
        public static final int beltblack5=0x7f02000d;
        public static final int beltblue=0x7f02000e;
        public static final int beltbrown=0x7f02000f;
        public static final int beltgreen=0x7f020010;
        public static final int beltgreenwhite=0x7f020011;
        public static final int beltorange=0x7f020012;
        public static final int beltorangewhite=0x7f020013;
        public static final int beltredwhite=0x7f020014;
        public static final int beltredwhite2=0x7f020015;
        public static final int beltredwhite3=0x7f020016;
        public static final int beltredwhitenotext=0x7f020017;
        public static final int beltwhite=0x7f020018;
        public static final int beltyellow=0x7f020019;
        public static final int beltyellowwhite=0x7f02001a;
        public static final int black128=0x7f02001b;
        public static final int blackash=0x7f02001c;
        public static final int blackcircle=0x7f02001d;
        public static final int blackmarble=0x7f02001e;
        public static final int block=0x7f02001f;
        public static final int blueshinybrick=0x7f020020;
        public static final int book=0x7f020021;
        public static final int bookbutton=0x7f020022;
        public static final int bow=0x7f020023;
        public static final int brightbrownroughcloth=0x7f020024;
        public static final int brightstar=0x7f020025;
        public static final int brightwater=0x7f020026;
        public static final int brownrock=0x7f020027;
        public static final int burntbrick=0x7f020028;
        public static final int collector=0x7f020029;
        public static final int corrugatedsharp=0x7f02002a;
        public static final int coward=0x7f02002b;
        public static final int creature=0x7f02002c;
        public static final int darkstar=0x7f02002d;
        public static final int docfifth=0x7f02002e;
        public static final int docfirst=0x7f02002f;
        public static final int docfourth=0x7f020030;
        public static final int docsecond=0x7f020031;
        public static final int docswarm=0x7f020032;
        public static final int docthird=0x7f020033;
        public static final int doctransfer=0x7f020034;
        public static final int dungeoninfo=0x7f020035;
        public static final int earth=0x7f020036;
        public static final int earthcircle=0x7f020037;
        public static final int elementanim1=0x7f020038;
        public static final int elementanim2=0x7f020039;
        public static final int elementanim3=0x7f02003a;
        public static final int elementanim4=0x7f02003b;
        public static final int elementanim5=0x7f02003c;
        public static final int fire=0x7f02003d;
        public static final int fire2=0x7f02003e;
        public static final int fire3=0x7f02003f;
        public static final int firecircle=0x7f020040;
        public static final int firesf1=0x7f020041;
        public static final int firesf2=0x7f020042;
        public static final int firesf3=0x7f020043;
        public static final int fog1=0x7f020044;
        public static final int fog2=0x7f020045;
        public static final int foggywall=0x7f020046;
        public static final int follower=0x7f020047;
        public static final int gradient=0x7f020048;
        public static final int grass=0x7f020049;
        public static final int grass2=0x7f02004a;
        public static final int grasshi=0x7f02004b;
        public static final int grave=0x7f02004c;
        public static final int grayrust=0x7f02004d;
        public static final int grease=0x7f02004e;
        public static final int greyash=0x7f02004f;
        public static final int guard=0x7f020050;
        public static final int heart1=0x7f020051;
        public static final int heart2=0x7f020052;
        public static final int heart3=0x7f020053;
        public static final int hole=0x7f020054;
        public static final int hunter=0x7f020055;
        public static final int ice2=0x7f020056;
        public static final int icon=0x7f020057;
        public static final int information=0x7f020058;
        public static final int inventory=0x7f020059;
        public static final int jumpgate=0x7f02005a;
        public static final int lava2=0x7f02005b;
        public static final int lavacracks=0x7f02005c;
        public static final int leaves2=0x7f02005d;
        public static final int linen=0x7f02005e;
        public static final int madbeast=0x7f02005f;
        public static final int magicgrease=0x7f020060;
        public static final int metal=0x7f020061;
        public static final int metalassembly=0x7f020062;
        public static final int metalcircle=0x7f020063;
        public static final int metaldots=0x7f020064;
        public static final int metalfloor=0x7f020065;
        public static final int metalpower0=0x7f020066;
        public static final int metalpower1=0x7f020067;
        public static final int metalpower2=0x7f020068;
        public static final int metalpower3=0x7f020069;
        public static final int mud=0x7f02006a;
        public static final int oldredbrick=0x7f02006b;
        public static final int orangefloor=0x7f02006c;
        public static final int peacekeeper=0x7f02006d;
        public static final int pinkbrownmarble=0x7f02006e;
        public static final int player=0x7f02006f;
        public static final int showbelt=0x7f020070;
        public static final int smallrubble=0x7f020071;
        public static final int splash=0x7f020072;
        public static final int splashnew=0x7f020073;
        public static final int splashnewb=0x7f020074;
        public static final int stairdown=0x7f020075;
        public static final int stairdownsmall=0x7f020076;
        public static final int stairup=0x7f020077;
        public static final int stairupsmall=0x7f020078;
        public static final int swarm_add_friend=0x7f020079;
        public static final int swarm_background=0x7f02007a;
        public static final int swarm_bubble_arrow=0x7f02007b;
        public static final int swarm_bubble_arrow_left=0x7f02007c;
        public static final int swarm_checkmark=0x7f02007d;
        public static final int swarm_close=0x7f02007e;
        public static final int swarm_coin=0x7f02007f;
        public static final int swarm_coin_small=0x7f020080;
        public static final int swarm_facebook_icon=0x7f020081;
        public static final int swarm_friend=0x7f020082;
        public static final int swarm_friend_offline=0x7f020083;
        public static final int swarm_friend_online=0x7f020084;
        public static final int swarm_friends=0x7f020085;
        public static final int swarm_friends40=0x7f020086;
        public static final int swarm_games=0x7f020087;
        public static final int swarm_games40=0x7f020088;
        public static final int swarm_head=0x7f020089;
        public static final int swarm_home=0x7f02008a;
        public static final int swarm_icon=0x7f02008b;
        public static final int swarm_leaderboards=0x7f02008c;
        public static final int swarm_leaderboards40=0x7f02008d;
        public static final int swarm_logo=0x7f02008e;
        public static final int swarm_mail=0x7f02008f;
        public static final int swarm_mail_grey=0x7f020090;
        public static final int swarm_messages=0x7f020091;
        public static final int swarm_messages40=0x7f020092;
        public static final int swarm_quit=0x7f020093;
        public static final int swarm_reply=0x7f020094;
        public static final int swarm_settings=0x7f020095;
        public static final int swarm_settings40=0x7f020096;
        public static final int swarm_store=0x7f020097;
        public static final int swarm_store40=0x7f020098;
        public static final int swarm_trophy=0x7f020099;
        public static final int swarm_trophy40=0x7f02009a;
        public static final int swarm_trophy_gold=0x7f02009b;
        public static final int swarm_trophy_grey=0x7f02009c;
        public static final int swarm_x=0x7f02009d;
        public static final int sword=0x7f02009e;
        public static final int teleport1=0x7f02009f;
        public static final int thevoid=0x7f0200a0;
        public static final int treasure=0x7f0200a1;
        public static final int trees=0x7f0200a2;
        public static final int verticalmetal=0x7f0200a3;
        public static final int warrior=0x7f0200a4;
        public static final int water=0x7f0200a5;
        public static final int watercircle=0x7f0200a6;
        public static final int weapon=0x7f0200a7;
        public static final int webraid=0x7f0200a8;
        public static final int wildbeast=0x7f0200a9;
        public static final int wood=0x7f0200aa;
        public static final int woodbrick=0x7f0200ab;
        public static final int woodcircle=0x7f0200ac;
        public static final int zzz=0x7f0200ad;
    }
    public static final class id {
        public static final int AutoCompleteTextView01=0x7f0a007b;
        public static final int Button01=0x7f0a007c;
        public static final int DungeonViewerStartButton=0x7f0a003a;
        public static final int DungeonViewerURLEditText=0x7f0a0039;
        public static final int EditText01=0x7f0a007d;
        public static final int LinearLayout01=0x7f0a0038;
        public static final int LinearLayout02=0x7f0a003b;
        public static final int LinearLayout1=0x7f0a0135;
        public static final int accept=0x7f0a00de;
        public static final int ach_completion_tv=0x7f0a0002;
        public static final int ach_date_tv=0x7f0a000b;
        public static final int ach_details_button=0x7f0a0004;
        public static final int ach_global_score_button=0x7f0a0005;
        public static final int ach_kind_spinner=0x7f0a0006;
        public static final int ach_list=0x7f0a0007;
        public static final int ach_page_tv=0x7f0a0010;
        public static final int ach_value_tv=0x7f0a000e;
        public static final int ach_word_tv=0x7f0a000d;
        public static final int achievement_icon=0x7f0a00c0;
        public static final int add=0x7f0a00d9;
        public static final int add_friend_username=0x7f0a00d8;
        public static final int armorGauge=0x7f0a0128;
        public static final int arrow_strength_iv=0x7f0a0134;
        public static final int asc_achievements_inv_tv=0x7f0a0018;
        public static final int asc_achievements_tv=0x7f0a0015;
        public static final int asc_details_button=0x7f0a0016;
        public static final int asc_newgame=0x7f0a0017;
        public static final int asc_raidscore_tv=0x7f0a0136;
        public static final int background=0x7f0a00c7;
        public static final int belt_axe_iv=0x7f0a002d;
        public static final int belt_broadsword_iv=0x7f0a0028;
        public static final int belt_composite_bow_iv=0x7f0a0035;
        public static final int belt_compound_bow_iv=0x7f0a0036;
        public static final int belt_hammer_iv=0x7f0a002f;
        public static final int belt_katana_iv=0x7f0a0022;
        public static final int belt_longbow_iv=0x7f0a0030;
        public static final int belt_longsword_iv=0x7f0a0026;
        public static final int belt_recurve_bow_iv=0x7f0a0033;
        public static final int belt_reflex_bow_iv=0x7f0a0034;
        public static final int belt_scimitar_iv=0x7f0a002b;
        public static final int belt_self_bow_iv=0x7f0a0031;
        public static final int belt_straight_bow_iv=0x7f0a0032;
        public static final int belt_sword_iv=0x7f0a0023;
        public static final int beltbackbutton=0x7f0a0037;
        public static final int benefits=0x7f0a00d3;
        public static final int bginfo_blockbutton=0x7f0a001e;
        public static final int bginfo_description=0x7f0a001a;
        public static final int bginfo_image=0x7f0a0019;
        public static final int bginfo_usebutton=0x7f0a001d;
        public static final int bginfo_walknowalk=0x7f0a001b;
        public static final int blockView=0x7f0a0130;
        public static final int button1=0x7f0a004a;
        public static final int button2=0x7f0a00af;
        public static final int button3=0x7f0a00b1;
        public static final int button4=0x7f0a00b2;
        public static final int cancel=0x7f0a010a;
        public static final int cb_cancel_button=0x7f0a005d;
        public static final int cb_combine_button=0x7f0a005c;
        public static final int cd_combination=0x7f0a005a;
        public static final int cd_dist_tv=0x7f0a005b;
        public static final int cd_earthrow=0x7f0a0058;
        public static final int cd_firerow=0x7f0a0054;
        public static final int cd_metalrow=0x7f0a0057;
        public static final int cd_waterrow=0x7f0a0056;
        public static final int cd_woodrow=0x7f0a0053;
        public static final int change_pass=0x7f0a0115;
        public static final int checkBox1=0x7f0a0014;
        public static final int close=0x7f0a00e7;
        public static final int coins=0x7f0a00f6;
        public static final int coins_icon=0x7f0a0104;
        public static final int confirm=0x7f0a00cb;
        public static final int confirm_error=0x7f0a00ca;
        public static final int confirm_password=0x7f0a0112;
        public static final int create=0x7f0a00ce;
        public static final int current_password=0x7f0a0110;
        public static final int date=0x7f0a011e;
        public static final int deny=0x7f0a00df;
        public static final int desc=0x7f0a0107;
        public static final int description=0x7f0a00c3;
        public static final int dungeonDepthView1=0x7f0a0061;
        public static final int dungeonview=0x7f0a003c;
        public static final int email=0x7f0a00cd;
        public static final int email_error=0x7f0a00cc;
        public static final int empty_list=0x7f0a00d5;
        public static final int equipmentList=0x7f0a012a;
        public static final int ev_close_button=0x7f0a0049;
        public static final int ev_condition_tv=0x7f0a003f;
        public static final int ev_description_tv=0x7f0a0046;
        public static final int ev_element_view=0x7f0a0047;
        public static final int ev_quality_desc_tv=0x7f0a0044;
        public static final int ev_quality_row=0x7f0a0043;
        public static final int ev_quality_tv=0x7f0a0045;
        public static final int ev_race_desc_tv=0x7f0a003d;
        public static final int ev_race_tv=0x7f0a003e;
        public static final int ev_shoot_button=0x7f0a0048;
        public static final int ev_weight_row=0x7f0a0040;
        public static final int ev_weight_tv=0x7f0a0042;
        public static final int existing=0x7f0a010b;
        public static final int external_provider=0x7f0a0100;
        public static final int extra=0x7f0a00d0;
        public static final int facebook_login=0x7f0a00f3;
        public static final int first_arrow_iv=0x7f0a0131;
        public static final int footer=0x7f0a00d7;
        public static final int friended_section=0x7f0a00dc;
        public static final int gameover_desc_tv=0x7f0a0051;
        public static final int gameover_restart_button=0x7f0a004f;
        public static final int gameover_stats_button=0x7f0a0050;
        public static final int gamover_analysis_tv=0x7f0a0052;
        public static final int get_coins=0x7f0a0118;
        public static final int guest=0x7f0a010c;
        public static final int header=0x7f0a00e3;
        public static final int healthGauge=0x7f0a0127;
        public static final int highscore_dismiss_button=0x7f0a005f;
        public static final int highscore_list=0x7f0a005e;
        public static final int home=0x7f0a00e5;
        public static final int horizontalScrollView1=0x7f0a004b;
        public static final int icon=0x7f0a00cf;
        public static final int image=0x7f0a0106;
        public static final int imageView1=0x7f0a0076;
        public static final int imageView2=0x7f0a0075;
        public static final int imageView3=0x7f0a0077;
        public static final int imageView4=0x7f0a0078;
        public static final int imageView5=0x7f0a0079;
        public static final int infomenu_beltinfo=0x7f0a0138;
        public static final int infomenu_levelinfo=0x7f0a0137;
        public static final int informationbutton=0x7f0a012d;
        public static final int init_no_swarm_button=0x7f0a004d;
        public static final int init_with_swarm_button=0x7f0a004c;
        public static final int inv_equip_toggle=0x7f0a00a1;
        public static final int inv_noequip_toggle=0x7f0a00a2;
        public static final int inventoryButton=0x7f0a012b;
        public static final int linearLayout1=0x7f0a0000;
        public static final int linearLayout2=0x7f0a0003;
        public static final int linearLayout3=0x7f0a004e;
        public static final int linearLayout4=0x7f0a001c;
        public static final int linearLayout5=0x7f0a00ae;
        public static final int linearLayout6=0x7f0a00b0;
        public static final int list=0x7f0a00d6;
        public static final int logList=0x7f0a0124;
        public static final int login=0x7f0a00fe;
        public static final int logo=0x7f0a00e4;
        public static final int logout=0x7f0a0117;
        public static final int lost_password=0x7f0a00fd;
        public static final int magica_all_columns_layout=0x7f0a0074;
        public static final int magica_horiz_scroller=0x7f0a0073;
        public static final int magica_okay_button=0x7f0a007a;
        public static final int magica_root_layout=0x7f0a0072;
        public static final int magicbutton=0x7f0a012c;
        public static final int mail=0x7f0a00f5;
        public static final int mainView=0x7f0a0125;
        public static final int message=0x7f0a00f4;
        public static final int messages=0x7f0a00e6;
        public static final int mm_help=0x7f0a013c;
        public static final int mm_purchase=0x7f0a013d;
        public static final int mm_remove_trash=0x7f0a013e;
        public static final int mm_set_name=0x7f0a013b;
        public static final int mm_zoom_in=0x7f0a0139;
        public static final int mm_zoom_out=0x7f0a013a;
        public static final int mo_scroller=0x7f0a0062;
        public static final int mo_tv_amulet=0x7f0a006f;
        public static final int mo_tv_amulet_count=0x7f0a0067;
        public static final int mo_tv_armor=0x7f0a006e;
        public static final int mo_tv_armor_count=0x7f0a0066;
        public static final int mo_tv_book=0x7f0a0071;
        public static final int mo_tv_book_count=0x7f0a006a;
        public static final int mo_tv_monster=0x7f0a006c;
        public static final int mo_tv_monster_count=0x7f0a0063;
        public static final int mo_tv_monster_levels=0x7f0a0064;
        public static final int mo_tv_treasure=0x7f0a0070;
        public static final int mo_tv_treasure_count=0x7f0a0068;
        public static final int mo_tv_weapon=0x7f0a006d;
        public static final int mo_tv_weapon_count=0x7f0a0065;
        public static final int more=0x7f0a00f9;
        public static final int name=0x7f0a00c5;
        public static final int new_password=0x7f0a0111;
        public static final int notifications=0x7f0a0116;
        public static final int num_items=0x7f0a011a;
        public static final int offline_error=0x7f0a00f1;
        public static final int offline_error_underline=0x7f0a00f2;
        public static final int online_text=0x7f0a00db;
        public static final int onlinehelpwebview=0x7f0a007e;
        public static final int pagesel_helpbutton=0x7f0a0082;
        public static final int pagesel_prepbutton=0x7f0a0081;
        public static final int pagesel_raidbutton=0x7f0a0080;
        public static final int pagesel_urledit=0x7f0a007f;
        public static final int password=0x7f0a00c9;
        public static final int password_box=0x7f0a0114;
        public static final int password_error=0x7f0a00c8;
        public static final int paypal=0x7f0a00e2;
        public static final int pic=0x7f0a00c4;
        public static final int playernamedialog_difficultytv=0x7f0a0085;
        public static final int playernamedialog_edittext=0x7f0a0083;
        public static final int playernamedialog_elementView=0x7f0a0086;
        public static final int playernamedialog_leveltv=0x7f0a0084;
        public static final int playernamedialog_okaybutton=0x7f0a0087;
        public static final int points=0x7f0a00c1;
        public static final int popup_bottom_half=0x7f0a0108;
        public static final int popup_header=0x7f0a00fa;
        public static final int popup_top_half=0x7f0a0105;
        public static final int price=0x7f0a0119;
        public static final int profile_pic=0x7f0a00da;
        public static final int progressbar=0x7f0a00fb;
        public static final int publisher=0x7f0a00c6;
        public static final int purchase=0x7f0a0109;
        public static final int raid_stored_biggest_entity_info_tv=0x7f0a008c;
        public static final int raid_stored_cancel_button=0x7f0a008f;
        public static final int raid_stored_delete_button=0x7f0a008e;
        public static final int raid_stored_general_info_tv=0x7f0a008b;
        public static final int raid_stored_okay_button=0x7f0a008d;
        public static final int raid_stored_played_tv=0x7f0a008a;
        public static final int raid_stored_spinner=0x7f0a0088;
        public static final int raid_stored_url_tv=0x7f0a0089;
        public static final int raid_web_cancel_button=0x7f0a0092;
        public static final int raid_web_edit_text=0x7f0a0090;
        public static final int raid_web_okay_button=0x7f0a0091;
        public static final int raid_wiki_cancel_button=0x7f0a0095;
        public static final int raid_wiki_edit_text=0x7f0a0093;
        public static final int raid_wiki_okay_button=0x7f0a0094;
        public static final int rank=0x7f0a00f7;
        public static final int readbook_back=0x7f0a009b;
        public static final int readbook_list=0x7f0a0096;
        public static final int readbook_ok=0x7f0a009a;
        public static final int readbook_selected_desc_tv=0x7f0a0098;
        public static final int readbook_selected_name_tv=0x7f0a0097;
        public static final int readbook_status_tv=0x7f0a0099;
        public static final int remove_trash_cancel_button=0x7f0a0123;
        public static final int remove_trash_drop_selected_button=0x7f0a0122;
        public static final int remove_trash_listview=0x7f0a0120;
        public static final int remove_trash_select_none_button=0x7f0a0121;
        public static final int reply=0x7f0a011b;
        public static final int row=0x7f0a00ff;
        public static final int score=0x7f0a00f8;
        public static final int scoreview=0x7f0a0126;
        public static final int scrollView1=0x7f0a001f;
        public static final int scrollview=0x7f0a0011;
        public static final int second_arrow_iv=0x7f0a0132;
        public static final int selap_cancel=0x7f0a009f;
        public static final int selap_okay=0x7f0a009e;
        public static final int selapplayout=0x7f0a009c;
        public static final int select_text=0x7f0a00fc;
        public static final int selectapply_radiogroup=0x7f0a009d;
        public static final int send=0x7f0a011c;
        public static final int set_pass=0x7f0a0113;
        public static final int set_password_box=0x7f0a010f;
        public static final int sheader=0x7f0a00e8;
        public static final int sheader_btn1=0x7f0a00eb;
        public static final int sheader_btn1_dropdown=0x7f0a00ed;
        public static final int sheader_btn1_text=0x7f0a00ec;
        public static final int sheader_btn2=0x7f0a00ee;
        public static final int sheader_btn2_dropdown=0x7f0a00f0;
        public static final int sheader_btn2_text=0x7f0a00ef;
        public static final int sheader_icon=0x7f0a00e9;
        public static final int sheader_title=0x7f0a00ea;
        public static final int simpleInvCombineButton=0x7f0a00a7;
        public static final int simpleInvDropButton=0x7f0a00a6;
        public static final int simpleInvList=0x7f0a00a3;
        public static final int simpleInvRemoveButton=0x7f0a00a5;
        public static final int simpleInvWieldWearButton=0x7f0a00a4;
        public static final int simpleInvSpinner=0x7f0a00a0;
        public static final int speech_bubble=0x7f0a011d;
        public static final int stairbutton=0x7f0a012f;
        public static final int star_root=0x7f0a0012;
        public static final int start_help=0x7f0a00ad;
        public static final int start_stored_button=0x7f0a00a9;
        public static final int start_web_page=0x7f0a00ab;
        public static final int start_wikipedia=0x7f0a00aa;
        public static final int startscreen_buttonlayout=0x7f0a00a8;
        public static final int stat_ascended_tv=0x7f0a00bb;
        public static final int stat_back_button=0x7f0a00bf;
        public static final int stat_damage_tv=0x7f0a00b9;
        public static final int stat_depth_tv=0x7f0a00be;
        public static final int stat_died_tv=0x7f0a00ba;
        public static final int stat_item_count_tv=0x7f0a00b6;
        public static final int stat_item_level_tv=0x7f0a00b7;
        public static final int stat_item_weight_tv=0x7f0a00b8;
        public static final int stat_monster_kill_tv=0x7f0a00b4;
        public static final int stat_monster_level_tv=0x7f0a00b5;
        public static final int stat_stairs_tv=0x7f0a00bd;
        public static final int stat_steps_tv=0x7f0a00bc;
        public static final int stat_time_tv=0x7f0a00b3;
        public static final int submit=0x7f0a0101;
        public static final int success=0x7f0a0102;
        public static final int swarm_button=0x7f0a00ac;
        public static final int swarm_purchase_popup=0x7f0a0103;
        public static final int tableLayout1=0x7f0a0008;
        public static final int tableRow1=0x7f0a0009;
        public static final int tableRow10=0x7f0a002e;
        public static final int tableRow2=0x7f0a000c;
        public static final int tableRow3=0x7f0a000f;
        public static final int tableRow4=0x7f0a0020;
        public static final int tableRow5=0x7f0a0027;
        public static final int tableRow6=0x7f0a0025;
        public static final int tableRow7=0x7f0a0024;
        public static final int tableRow8=0x7f0a0029;
        public static final int tableRow9=0x7f0a002c;
        public static final int tapjoy=0x7f0a00e0;
        public static final int terms=0x7f0a00d4;
        public static final int textView1=0x7f0a0013;
        public static final int textView2=0x7f0a0001;
        public static final int textView3=0x7f0a000a;
        public static final int textView4=0x7f0a002a;
        public static final int textView5=0x7f0a0021;
        public static final int textView6=0x7f0a0055;
        public static final int textView7=0x7f0a0041;
        public static final int textView8=0x7f0a0059;
        public static final int textView9=0x7f0a0069;
        public static final int textView_notable=0x7f0a006b;
        public static final int third_arrow_iv=0x7f0a0133;
        public static final int title=0x7f0a00c2;
        public static final int unfriended_section=0x7f0a00dd;
        public static final int upgrade=0x7f0a010e;
        public static final int upgrade_box=0x7f0a010d;
        public static final int username=0x7f0a00d2;
        public static final int username_error=0x7f0a00d1;
        public static final int viewPager=0x7f0a0060;
        public static final int waitButton=0x7f0a012e;
        public static final int webview=0x7f0a011f;
        public static final int weightview=0x7f0a0129;
        public static final int zong=0x7f0a00e1;
    }
    public static final class layout {
        public static final int achievements=0x7f030000;
        public static final int achievementstars=0x7f030001;
        public static final int ascension=0x7f030002;
        public static final int backgroundinfo=0x7f030003;
        public static final int beltoverview=0x7f030004;
        public static final int dungeonviewer=0x7f030005;
        public static final int entityinfo=0x7f030006;
        public static final int firstscreen=0x7f030007;
        public static final int gameover=0x7f030008;
        public static final int greasecombinedialog=0x7f030009;
        public static final int highscores=0x7f03000a;
        public static final int inventory=0x7f03000b;
        public static final int levelinfodialog=0x7f03000c;
        public static final int magicadialog=0x7f03000d;
        public static final int main=0x7f03000e;
        public static final int onlinehelp=0x7f03000f;
        public static final int pageselection=0x7f030010;
        public static final int playernamedialog=0x7f030011;
        public static final int raid_stored=0x7f030012;
        public static final int raid_web=0x7f030013;
        public static final int raid_wikipedia=0x7f030014;
        public static final int readbookdialog=0x7f030015;
        public static final int selectapplytarget=0x7f030016;
        public static final int simplecheckedtextview=0x7f030017;
        public static final int simpleinventory=0x7f030018;
        public static final int simpletextview=0x7f030019;
        public static final int smalltextview=0x7f03001a;
        public static final int spinnertextview=0x7f03001b;
        public static final int startscreen=0x7f03001c;
        public static final int statistics=0x7f03001d;
        public static final int swarm_achievement_row=0x7f03001e;
        public static final int swarm_app_row=0x7f03001f;
        public static final int swarm_create_account=0x7f030020;
        public static final int swarm_dashboard_row=0x7f030021;
        public static final int swarm_external_username=0x7f030022;
        public static final int swarm_friends=0x7f030023;
        public static final int swarm_friends_row=0x7f030024;
        public static final int swarm_get_coins=0x7f030025;
        public static final int swarm_header=0x7f030026;
        public static final int swarm_header_external=0x7f030027;
        public static final int swarm_inbox_row=0x7f030028;
        public static final int swarm_inventory=0x7f030029;
        public static final int swarm_leaderboard_list=0x7f03002a;
        public static final int swarm_leaderboard_row=0x7f03002b;
        public static final int swarm_list=0x7f03002c;
        public static final int swarm_list_section_header=0x7f03002d;
        public static final int swarm_load_more=0x7f03002e;
        public static final int swarm_loading_popup=0x7f03002f;
        public static final int swarm_login=0x7f030030;
        public static final int swarm_login_row=0x7f030031;
        public static final int swarm_lost_password=0x7f030032;
        public static final int swarm_purchase_popup=0x7f030033;
        public static final int swarm_select_username=0x7f030034;
        public static final int swarm_settings=0x7f030035;
        public static final int swarm_store=0x7f030036;
        public static final int swarm_store_category=0x7f030037;
        public static final int swarm_store_category_row=0x7f030038;
        public static final int swarm_store_row=0x7f030039;
        public static final int swarm_thread=0x7f03003a;
        public static final int swarm_thread_row_other=0x7f03003b;
        public static final int swarm_thread_row_self=0x7f03003c;
        public static final int swarm_upgrade_guest=0x7f03003d;
        public static final int swarm_webview=0x7f03003e;
        public static final int trashdialog=0x7f03003f;
        public static final int twolinetextview=0x7f030040;
        public static final int webraid=0x7f030041;
        public static final int webraidascension=0x7f030042;
    }
    public static final class menu {
        public static final int infopopup=0x7f090000;
        public static final int mainmenu=0x7f090001;
    }
    public static final class string {
        public static final int ach_date=0x7f070051;
        public static final int ach_date_format=0x7f07005c;
        public static final int ach_global_scores=0x7f0700ee;
        public static final int ach_more=0x7f07004f;
        public static final int ach_newgame=0x7f07005a;
        public static final int ach_no_page=0x7f070055;
        public static final int ach_no_word=0x7f070054;
        public static final int ach_page=0x7f070053;
        public static final int ach_progress=0x7f070050;
        public static final int ach_value=0x7f07005b;
        public static final int ach_word=0x7f070052;
        public static final int action_attacks=0x7f07015e;
        public static final int action_does=0x7f070160;
        public static final int action_drops=0x7f07015d;
        public static final int action_equips=0x7f07015a;
        public static final int action_picks_up=0x7f070159;
        public static final int action_slays=0x7f07015f;
        public static final int action_takes_off=0x7f07015c;
        public static final int action_wields=0x7f07015b;
        public static final int amulet_power=0x7f07013d;
        public static final int amulet_weight_light=0x7f070143;
        public static final int app_name=0x7f070002;
        public static final int applabel_ascension=0x7f07020f;
        public static final int applabel_ascensionwebraid=0x7f070214;
        public static final int applabel_gameover=0x7f07020d;
        public static final int applabel_memories=0x7f07020e;
        public static final int applabel_pageselection=0x7f07020c;
        public static final int applabel_raidstored=0x7f070213;
        public static final int applabel_raidweb=0x7f070212;
        public static final int applabel_raidwiki=0x7f070211;
        public static final int applabel_statistics=0x7f070210;
        public static final int applabel_webraid=0x7f07020b;
        public static final int armor_crappy=0x7f070138;
        public static final int armor_durability=0x7f070137;
        public static final int armor_durable=0x7f07013b;
        public static final int armor_good=0x7f07013a;
        public static final int armor_indestructible=0x7f07013c;
        public static final int armor_poor=0x7f070139;
        public static final int arrow_skill=0x7f07014a;
        public static final int arrow_theskill=0x7f07014b;
        public static final int asc_achievements=0x7f070058;
        public static final int asc_alive=0x7f070057;
        public static final int asc_details=0x7f070059;
        public static final int asc_raided=0x7f0700a1;
        public static final int asc_score=0x7f0700a2;
        public static final int back_button=0x7f070207;
        public static final int background=0x7f07004c;
        public static final int belt1=0x7f070104;
        public static final int belt10=0x7f07010d;
        public static final int belt11=0x7f07010e;
        public static final int belt12=0x7f07010f;
        public static final int belt13=0x7f070110;
        public static final int belt14=0x7f070111;
        public static final int belt15=0x7f070112;
        public static final int belt16=0x7f070113;
        public static final int belt2=0x7f070105;
        public static final int belt3=0x7f070106;
        public static final int belt4=0x7f070107;
        public static final int belt5=0x7f070108;
        public static final int belt6=0x7f070109;
        public static final int belt7=0x7f07010a;
        public static final int belt8=0x7f07010b;
        public static final int belt9=0x7f07010c;
        public static final int belt_axe=0x7f070157;
        public static final int belt_broadsword=0x7f070152;
        public static final int belt_far_bows=0x7f070154;
        public static final int belt_hammer=0x7f070158;
        public static final int belt_longsword=0x7f070151;
        public static final int belt_normalweapons=0x7f070150;
        public static final int belt_precise_bows=0x7f070155;
        public static final int belt_scimitar=0x7f070156;
        public static final int belt_shortsword=0x7f07014f;
        public static final int belt_strongweapons=0x7f070153;
        public static final int belt_swiftweapons=0x7f07014e;
        public static final int beltmessage=0x7f070114;
        public static final int beltoverviewtitle=0x7f070102;
        public static final int bg_a_carpet_of_leaves=0x7f07017c;
        public static final int bg_a_floor_of_cold_metal=0x7f070168;
        public static final int bg_a_path_of_solidified_lava=0x7f070176;
        public static final int bg_a_rubble_path=0x7f07016d;
        public static final int bg_a_stream_of_lava_blocks_the_path=0x7f070178;
        public static final int bg_a_wall_of_corrugated_metal=0x7f070175;
        public static final int bg_a_wall_of_pure_fire=0x7f070166;
        public static final int bg_a_wall_of_wet_blue_bricks=0x7f070163;
        public static final int bg_a_wall_of_wooden_bricks=0x7f07016c;
        public static final int bg_an_icy_passage=0x7f070161;
        public static final int bg_an_inpenetrable_array_of_trees=0x7f07017d;
        public static final int bg_brown_marble_floor=0x7f070171;
        public static final int bg_burnt_floor=0x7f07017f;
        public static final int bg_burnt_floor_light=0x7f070180;
        public static final int bg_burnt_wall=0x7f07017e;
        public static final int bg_fire_colored_floor=0x7f070165;
        public static final int bg_grass_floor=0x7f07016e;
        public static final int bg_impenetrable_steel_wall=0x7f070169;
        public static final int bg_linen_carpet=0x7f07016a;
        public static final int bg_metal_rivets_cover_the_floor=0x7f070167;
        public static final int bg_muddy_old_brick_wall=0x7f070172;
        public static final int bg_old_brick_wall=0x7f07016f;
        public static final int bg_rusty_metal_assembly=0x7f070174;
        public static final int bg_rusty_metal_floor=0x7f070173;
        public static final int bg_thick_fog=0x7f070179;
        public static final int bg_thick_green_grass=0x7f07017b;
        public static final int bg_thick_layers_of_ash=0x7f070164;
        public static final int bg_tiles_of_black_lava_stone=0x7f070177;
        public static final int bg_water_flows_over_the_marble_floor=0x7f070162;
        public static final int bg_wet_muddy_floor=0x7f070170;
        public static final int bg_wooden_floor=0x7f07016b;
        public static final int bg_you_can_barely_make_out_a_wall_through_that_fog=0x7f07017a;
        public static final int bginfo_blockbutton=0x7f070047;
        public static final int bginfo_nowalk=0x7f07004a;
        public static final int bginfo_unblockbutton=0x7f070048;
        public static final int bginfo_usebutton=0x7f070046;
        public static final int bginfo_walk=0x7f070049;
        public static final int bow_kind_composite_bow=0x7f0701fc;
        public static final int bow_kind_compound_bow=0x7f0701fd;
        public static final int bow_kind_longbow=0x7f0701fb;
        public static final int bow_kind_recurve_bow=0x7f0701f7;
        public static final int bow_kind_reflex_bow=0x7f0701f8;
        public static final int bow_kind_self_bow=0x7f0701f9;
        public static final int bow_kind_straight_bow=0x7f0701fa;
        public static final int bow_quality=0x7f0701f1;
        public static final int bow_quality_masterful=0x7f0701f6;
        public static final int bow_quality_serious=0x7f0701f4;
        public static final int bow_quality_simple=0x7f0701f3;
        public static final int bow_quality_strong=0x7f0701f5;
        public static final int bow_quality_toylike=0x7f0701f2;
        public static final int button_text=0x7f070003;
        public static final int cb_combine=0x7f0700ce;
        public static final int cd_cancel=0x7f0700cf;
        public static final int cd_description=0x7f0700cb;
        public static final int cd_distance=0x7f0700cc;
        public static final int cd_earth=0x7f0700d5;
        public static final int cd_fire=0x7f0700d2;
        public static final int cd_hint=0x7f0700cd;
        public static final int cd_metal=0x7f0700d4;
        public static final int cd_title=0x7f0700d6;
        public static final int cd_use=0x7f0700d0;
        public static final int cd_water=0x7f0700d3;
        public static final int cd_wood=0x7f0700d1;
        public static final int dean_armor_suggestion=0x7f0701a6;
        public static final int dean_attackedwrong=0x7f0701a1;
        public static final int dean_bad_armor=0x7f0701a5;
        public static final int dean_badwield=0x7f070198;
        public static final int dean_betteramulet=0x7f07019d;
        public static final int dean_betterweapon=0x7f070195;
        public static final int dean_blocksleft=0x7f07019f;
        public static final int dean_buytoken=0x7f0701a2;
        public static final int dean_careful_with_books=0x7f0701b2;
        public static final int dean_killthismonster=0x7f0701a0;
        public static final int dean_no_armor=0x7f0701a4;
        public static final int dean_noamulet=0x7f07019b;
        public static final int dean_noskills=0x7f0701a3;
        public static final int dean_not_careful_with_books=0x7f0701b1;
        public static final int dean_notbestamuletforkiller=0x7f07019c;
        public static final int dean_notweald=0x7f070197;
        public static final int dean_shouldmoveaway=0x7f070199;
        public static final int dean_strongerelementweapon=0x7f070196;
        public static final int dean_tooweak=0x7f07019a;
        public static final int dean_useblock=0x7f07019e;
        public static final int dean_you_might_want_to_wield=0x7f070194;
        public static final int deathanalyzer_noclue=0x7f0701ad;
        public static final int dialog_magica_title=0x7f0701db;
        public static final int dialog_online_help=0x7f0700a4;
        public static final int difficulty_easy=0x7f070126;
        public static final int difficulty_hard=0x7f070124;
        public static final int difficulty_medium=0x7f070125;
        public static final int difficulty_very_easy=0x7f070127;
        public static final int difficulty_very_hard=0x7f070123;
        public static final int docffifth=0x7f070202;
        public static final int docfirst=0x7f0701fe;
        public static final int docfourth=0x7f070201;
        public static final int docsecond=0x7f0701ff;
        public static final int docswarm=0x7f070204;
        public static final int docthird=0x7f070200;
        public static final int doctransfer=0x7f070203;
        public static final int drop_not_in_inventory=0x7f070208;
        public static final int dungeon_info=0x7f07000c;
        public static final int dungeonviewername=0x7f070000;
        public static final int east=0x7f070190;
        public static final int element_earth=0x7f070187;
        public static final int element_fire=0x7f070186;
        public static final int element_hit_msg=0x7f07011f;
        public static final int element_metal=0x7f070188;
        public static final int element_water=0x7f070189;
        public static final int element_wood=0x7f070185;
        public static final int ent_amulet=0x7f07008f;
        public static final int ent_armor=0x7f07008e;
        public static final int ent_arrow=0x7f0700a0;
        public static final int ent_book=0x7f07009e;
        public static final int ent_bow=0x7f07009f;
        public static final int ent_collector=0x7f070091;
        public static final int ent_coward=0x7f070092;
        public static final int ent_door=0x7f070094;
        public static final int ent_follower=0x7f070093;
        public static final int ent_grease_m=0x7f07009c;
        public static final int ent_grease_p=0x7f07009d;
        public static final int ent_guard=0x7f070095;
        public static final int ent_hunter=0x7f070096;
        public static final int ent_madbeast=0x7f070097;
        public static final int ent_peacekeeper=0x7f070098;
        public static final int ent_player=0x7f070099;
        public static final int ent_treasure=0x7f070090;
        public static final int ent_warrior=0x7f07009a;
        public static final int ent_weapon=0x7f07008d;
        public static final int ent_wildbeast=0x7f07009b;
        public static final int entity_color_name=0x7f070129;
        public static final int entity_name=0x7f070128;
        public static final int error_demo_dungeons=0x7f070184;
        public static final int error_desc_terminated=0x7f07020a;
        public static final int error_title_terminated=0x7f070209;
        public static final int ev_action_dismiss=0x7f070031;
        public static final int ev_action_shoot=0x7f070030;
        public static final int ev_class=0x7f070029;
        public static final int ev_desc_amulet=0x7f070032;
        public static final int ev_desc_armor=0x7f070033;
        public static final int ev_desc_arrow=0x7f070044;
        public static final int ev_desc_book=0x7f070042;
        public static final int ev_desc_bow=0x7f070043;
        public static final int ev_desc_collector=0x7f070034;
        public static final int ev_desc_coward=0x7f070035;
        public static final int ev_desc_follower=0x7f070036;
        public static final int ev_desc_grease_m=0x7f070040;
        public static final int ev_desc_grease_p=0x7f070041;
        public static final int ev_desc_guard=0x7f070037;
        public static final int ev_desc_hunter=0x7f070038;
        public static final int ev_desc_madbeast=0x7f070039;
        public static final int ev_desc_peacekeeper=0x7f07003a;
        public static final int ev_desc_player=0x7f07003b;
        public static final int ev_desc_treasure=0x7f07003c;
        public static final int ev_desc_warrior=0x7f07003d;
        public static final int ev_desc_weapon=0x7f07003e;
        public static final int ev_desc_wildbeast=0x7f07003f;
        public static final int ev_health=0x7f07002b;
        public static final int ev_kind=0x7f07002f;
        public static final int ev_level=0x7f07002a;
        public static final int ev_quality=0x7f07002c;
        public static final int ev_race=0x7f07002e;
        public static final int ev_weight=0x7f07002d;
        public static final int fightresult=0x7f07018a;
        public static final int gameover=0x7f07004d;
        public static final int gameover_1=0x7f070082;
        public static final int gameover_2=0x7f070083;
        public static final int gameover_3=0x7f070084;
        public static final int gameover_4=0x7f070085;
        public static final int gameover_a_1=0x7f070087;
        public static final int gameover_a_2=0x7f070088;
        public static final int gameover_a_3=0x7f070089;
        public static final int gameover_a_4=0x7f07008a;
        public static final int gameover_end=0x7f07008b;
        public static final int gameover_mid=0x7f070086;
        public static final int gameover_multiple=0x7f070080;
        public static final int gameover_restart=0x7f07004e;
        public static final int gameover_single=0x7f070081;
        public static final int gameover_stats=0x7f0700a5;
        public static final int gameover_unclear=0x7f07008c;
        public static final int hello=0x7f070001;
        public static final int help=0x7f07001b;
        public static final int here=0x7f07018f;
        public static final int hs_dismiss=0x7f0700dc;
        public static final int hs_title=0x7f0700db;
        public static final int infomenu_title_beltinfo=0x7f0701b4;
        public static final int infomenu_title_levelinfo=0x7f0701b3;
        public static final int inv_equip_off=0x7f070070;
        public static final int inv_equip_on=0x7f070071;
        public static final int inv_noequip_off=0x7f070072;
        public static final int inv_noequip_on=0x7f070073;
        public static final int inventory=0x7f070013;
        public static final int jumpgate_msg=0x7f070016;
        public static final int leave_game_message=0x7f0700f0;
        public static final int leave_game_no=0x7f0700f2;
        public static final int leave_game_yes=0x7f0700f1;
        public static final int magic_grease_name=0x7f07014d;
        public static final int magica_dialog_additional=0x7f0701e2;
        public static final int magica_dialog_progress=0x7f0701e1;
        public static final int main_app_name=0x7f07000a;
        public static final int material_bronze=0x7f0701ab;
        public static final int material_dragonbone=0x7f0701a7;
        public static final int material_iron=0x7f0701aa;
        public static final int material_mithril=0x7f0701a8;
        public static final int material_steel=0x7f0701a9;
        public static final int material_stone=0x7f0701ac;
        public static final int menu_online_help=0x7f0700a3;
        public static final int mm_achievements=0x7f070056;
        public static final int mm_remove_trash=0x7f0700fb;
        public static final int mm_set_name=0x7f0700f8;
        public static final int mo_info=0x7f070028;
        public static final int mo_monster_levels=0x7f070020;
        public static final int mo_monster_number=0x7f07001f;
        public static final int mo_notable=0x7f070026;
        public static final int mo_number_of_amulets=0x7f070023;
        public static final int mo_number_of_armor=0x7f070022;
        public static final int mo_number_of_books=0x7f070025;
        public static final int mo_number_of_treasures=0x7f070024;
        public static final int mo_number_of_weapons=0x7f070021;
        public static final int mo_title=0x7f070027;
        public static final int msg_carries_to_much=0x7f07005d;
        public static final int msg_feel_amulet=0x7f070062;
        public static final int msg_gives_flowers=0x7f070065;
        public static final int msg_if_you_would_wear_amulet=0x7f070061;
        public static final int msg_magic_flowers=0x7f07006c;
        public static final int msg_plays_bow=0x7f070067;
        public static final int msg_prays=0x7f07006b;
        public static final int msg_put_on_amulet=0x7f07005f;
        public static final int msg_put_on_armor=0x7f07005e;
        public static final int msg_read_book=0x7f0701ae;
        public static final int msg_read_book_failure=0x7f0701af;
        public static final int msg_read_book_weak=0x7f0701b0;
        public static final int msg_shoots_flower=0x7f070069;
        public static final int msg_shouts_peaceful_words=0x7f07006a;
        public static final int msg_shows_bow=0x7f070068;
        public static final int msg_sings_song=0x7f070066;
        public static final int msg_smiles=0x7f070064;
        public static final int msg_total_clearance=0x7f070063;
        public static final int msg_was_killed=0x7f070060;
        public static final int msg_wound_will_never_heal=0x7f07006d;
        public static final int msg_you_find_grease=0x7f07006e;
        public static final int mysterious=0x7f07012b;
        public static final int north=0x7f07018c;
        public static final int northeast=0x7f07018d;
        public static final int northwest=0x7f07018b;
        public static final int notoken_message=0x7f07011d;
        public static final int open_inventory=0x7f07000b;
        public static final int player_name_changed=0x7f070122;
        public static final int player_name_stays_same=0x7f070121;
        public static final int playernamedialog_button_ok=0x7f0700f7;
        public static final int playernamedialog_desc_1=0x7f0700f4;
        public static final int playernamedialog_desc_2=0x7f0700f5;
        public static final int playernamedialog_desc_3=0x7f0700f6;
        public static final int playernamedialog_difficulty=0x7f0700fa;
        public static final int playernamedialog_title=0x7f0700f3;
        public static final int playernamedialog_yourlevel=0x7f0700f9;
        public static final int power_low=0x7f07013e;
        public static final int power_masterful=0x7f070142;
        public static final int power_okay=0x7f07013f;
        public static final int power_standard=0x7f070140;
        public static final int power_strong=0x7f070141;
        public static final int prepare_page=0x7f07001a;
        public static final int progress_dialog_message=0x7f07011e;
        public static final int purch_market=0x7f0700eb;
        public static final int purch_msg=0x7f0700ea;
        public static final int purch_no=0x7f0700ec;
        public static final int purch_thanks_msg=0x7f0700ed;
        public static final int purch_title=0x7f0700e9;
        public static final int raid_button=0x7f0700e4;
        public static final int raid_page=0x7f07001c;
        public static final int raid_stored_delete=0x7f0700e8;
        public static final int raid_stored_title=0x7f0700e7;
        public static final int raid_web_description=0x7f0700e6;
        public static final int raid_web_title=0x7f0700e5;
        public static final int raid_wiki_description=0x7f0700e3;
        public static final int raid_wiki_title=0x7f0700e2;
        public static final int raidstored_biggest=0x7f070183;
        public static final int raidstored_depthandmore=0x7f070182;
        public static final int raidstored_playeddied=0x7f070181;
        public static final int readbook_back=0x7f0701dd;
        public static final int readbook_missing=0x7f0701df;
        public static final int readbook_okay=0x7f0701dc;
        public static final int readbook_ready=0x7f0701de;
        public static final int readbook_title=0x7f0701e0;
        public static final int remove_trash_cancel=0x7f070101;
        public static final int remove_trash_description=0x7f0700fe;
        public static final int remove_trash_dialog_title=0x7f0700fd;
        public static final int remove_trash_drop_selected=0x7f070100;
        public static final int remove_trash_no_trash=0x7f0700fc;
        public static final int remove_trash_none=0x7f0700ff;
        public static final int selap_cancel=0x7f0700d9;
        public static final int selap_not_applicable=0x7f0700da;
        public static final int selapp_ok=0x7f0700d8;
        public static final int selapp_title=0x7f0700d7;
        public static final int select_page=0x7f070019;
        public static final int shoot_msg_cant_see=0x7f0701ec;
        public static final int shoot_msg_cant_shoot=0x7f0701eb;
        public static final int shoot_msg_success=0x7f0701ed;
        public static final int shoot_not_purchased=0x7f0701ef;
        public static final int shoot_not_wielded=0x7f0701ee;
        public static final int shoot_too_far=0x7f0701f0;
        public static final int shortintro=0x7f070018;
        public static final int simple_inv_apply=0x7f070012;
        public static final int simple_inv_cast=0x7f07000f;
        public static final int simple_inv_combine=0x7f0700ca;
        public static final int simple_inv_conflict=0x7f070045;
        public static final int simple_inv_drop=0x7f070011;
        public static final int simple_inv_remove=0x7f070010;
        public static final int simple_inv_wear=0x7f07000e;
        public static final int simple_inv_wield=0x7f07000d;
        public static final int south=0x7f070192;
        public static final int southeast=0x7f070193;
        public static final int southwest=0x7f070191;
        public static final int spell_anim_apocalypse=0x7f0701e3;
        public static final int spell_anim_destroyorneutronwave=0x7f0701e5;
        public static final int spell_anim_destroyquake=0x7f0701e4;
        public static final int spell_anim_drain=0x7f0701e6;
        public static final int spell_anim_heal=0x7f0701e8;
        public static final int spell_anim_victor=0x7f0701e7;
        public static final int spell_apocalypse_d=0x7f0701bd;
        public static final int spell_apocalypse_n=0x7f0701be;
        public static final int spell_destructionquake_d=0x7f0701b5;
        public static final int spell_destructionquake_n=0x7f0701b6;
        public static final int spell_destructionwave_d=0x7f0701b7;
        public static final int spell_destructionwave_n=0x7f0701b8;
        public static final int spell_elementalripper_d=0x7f0701d3;
        public static final int spell_elementalripper_n=0x7f0701d4;
        public static final int spell_elementjuggler_d=0x7f0701cd;
        public static final int spell_elementjuggler_n=0x7f0701ce;
        public static final int spell_elementmeltdown_d=0x7f0701d7;
        public static final int spell_elementmeltdown_n=0x7f0701d8;
        public static final int spell_empty_d=0x7f0701d9;
        public static final int spell_empty_n=0x7f0701da;
        public static final int spell_focusedelementalripper_d=0x7f0701d5;
        public static final int spell_focusedelementalripper_n=0x7f0701d6;
        public static final int spell_focusedelementjuggler_d=0x7f0701cf;
        public static final int spell_focusedelementjuggler_n=0x7f0701d0;
        public static final int spell_focusedhealingwave_d=0x7f0701c5;
        public static final int spell_focusedhealingwave_n=0x7f0701c6;
        public static final int spell_focusedhealthdrain_d=0x7f0701c1;
        public static final int spell_focusedhealthdrain_n=0x7f0701c2;
        public static final int spell_focusedteleportation_d=0x7f0701cb;
        public static final int spell_focusedteleportation_n=0x7f0701cc;
        public static final int spell_goldenglow_d=0x7f0701c7;
        public static final int spell_goldenglow_n=0x7f0701c8;
        public static final int spell_healingwave_d=0x7f0701c3;
        public static final int spell_healingwave_n=0x7f0701c4;
        public static final int spell_healthdrain_d=0x7f0701bf;
        public static final int spell_healthdrain_n=0x7f0701c0;
        public static final int spell_magicajuggler_d=0x7f0701d1;
        public static final int spell_magicajuggler_n=0x7f0701d2;
        public static final int spell_msg_meltdown_fail=0x7f0701ea;
        public static final int spell_msg_ripper_fail=0x7f0701e9;
        public static final int spell_neutronwave_d=0x7f0701b9;
        public static final int spell_neutronwave_n=0x7f0701ba;
        public static final int spell_teleportation_d=0x7f0701c9;
        public static final int spell_teleportation_n=0x7f0701ca;
        public static final int spell_victorthecleaner_d=0x7f0701bb;
        public static final int spell_victorthecleaner_n=0x7f0701bc;
        public static final int stair_down_msg=0x7f070015;
        public static final int stair_up_msg=0x7f070014;
        public static final int star_amulet=0x7f070079;
        public static final int star_armor=0x7f070075;
        public static final int star_book=0x7f07007a;
        public static final int star_bow=0x7f070077;
        public static final int star_game_progress=0x7f07007f;
        public static final int star_header=0x7f070078;
        public static final int star_kills=0x7f07007d;
        public static final int star_monsters=0x7f070074;
        public static final int star_tc=0x7f07007c;
        public static final int star_treasure=0x7f07007b;
        public static final int star_weapon=0x7f070076;
        public static final int star_webraids=0x7f07007e;
        public static final int start_help=0x7f0700e1;
        public static final int start_raid_demo=0x7f0700dd;
        public static final int start_raid_stored=0x7f0700e0;
        public static final int start_raid_web=0x7f0700de;
        public static final int start_raid_wiki=0x7f0700df;
        public static final int stat_ascended=0x7f0700ae;
        public static final int stat_avg_item=0x7f0700aa;
        public static final int stat_back=0x7f0700b8;
        public static final int stat_damage=0x7f0700ac;
        public static final int stat_damage_unit=0x7f0700b7;
        public static final int stat_depth=0x7f0700b1;
        public static final int stat_died=0x7f0700ad;
        public static final int stat_game_time=0x7f0700a6;
        public static final int stat_hours=0x7f0700b2;
        public static final int stat_item_pick_count=0x7f0700a9;
        public static final int stat_item_weight=0x7f0700ab;
        public static final int stat_kg=0x7f0700b4;
        public static final int stat_level=0x7f0700b5;
        public static final int stat_minutes=0x7f0700b3;
        public static final int stat_monster_level=0x7f0700a8;
        public static final int stat_monsters_killed=0x7f0700a7;
        public static final int stat_no_time=0x7f0700b9;
        public static final int stat_stairs=0x7f0700b0;
        public static final int stat_steps=0x7f0700af;
        public static final int stat_times=0x7f0700b6;
        public static final int swarm=0x7f0700ef;
        public static final int token_message=0x7f07011c;
        public static final int treasure_basic=0x7f070146;
        public static final int treasure_goldsmith_skill=0x7f070144;
        public static final int treasure_good=0x7f070147;
        public static final int treasure_high=0x7f070148;
        public static final int treasure_masterful=0x7f070149;
        public static final int treasure_minimal=0x7f070145;
        public static final int tx_close_indicative_f=0x7f070008;
        public static final int tx_close_indicative_m=0x7f070009;
        public static final int tx_close_infinitive=0x7f070007;
        public static final int tx_open_indicative_f=0x7f070005;
        public static final int tx_open_indicative_m=0x7f070006;
        public static final int tx_open_infinitive=0x7f070004;
        public static final int ubend_off_all_ghost=0x7f0700c7;
        public static final int ubend_off_big_player=0x7f0700c3;
        public static final int ubend_off_intelligence=0x7f0700c2;
        public static final int ubend_off_matrix=0x7f0700c8;
        public static final int ubend_off_no_heal=0x7f0700c5;
        public static final int ubend_off_peace=0x7f0700c9;
        public static final int ubend_off_player_ghost=0x7f0700c6;
        public static final int ubend_off_small_player=0x7f0700c4;
        public static final int ubend_on_all_ghost=0x7f0700bf;
        public static final int ubend_on_bigplayer=0x7f0700bb;
        public static final int ubend_on_intelligence=0x7f0700ba;
        public static final int ubend_on_matrix=0x7f0700c0;
        public static final int ubend_on_no_heal=0x7f0700bd;
        public static final int ubend_on_peace=0x7f0700c1;
        public static final int ubend_on_player_ghost=0x7f0700be;
        public static final int ubend_on_player_small=0x7f0700bc;
        public static final int versioninfo=0x7f070103;
        public static final int wait_button=0x7f07006f;
        public static final int warning_no_blocks=0x7f07004b;
        public static final int warning_trash_equipped=0x7f070120;
        public static final int weapon_axe=0x7f070119;
        public static final int weapon_broadsword=0x7f070117;
        public static final int weapon_color_name=0x7f07012a;
        public static final int weapon_hammer=0x7f070118;
        public static final int weapon_katana=0x7f070115;
        public static final int weapon_longsword=0x7f07011b;
        public static final int weapon_quality_crude=0x7f07012d;
        public static final int weapon_quality_good=0x7f070130;
        public static final int weapon_quality_masterful=0x7f070131;
        public static final int weapon_quality_plain=0x7f07012e;
        public static final int weapon_quality_standard=0x7f07012f;
        public static final int weapon_scimitar=0x7f07011a;
        public static final int weapon_smith_skill=0x7f07012c;
        public static final int weapon_sword=0x7f070116;
        public static final int weight_coarse=0x7f070136;
        public static final int weight_featherlike=0x7f070132;
        public static final int weight_heavy=0x7f070135;
        public static final int weight_light=0x7f070133;
        public static final int weight_normal=0x7f070134;
        public static final int welcome=0x7f070017;
        public static final int west=0x7f07018e;
        public static final int withoutswarm=0x7f070206;
        public static final int withwswarm=0x7f070205;
        public static final int worthless_grease=0x7f07014c;
        public static final int zoom_in=0x7f07001d;
        public static final int zoom_out=0x7f07001e;
    }
    public static final class style {
        public static final int PauseDialog=0x7f080000;
        public static final int PauseDialogAnimation=0x7f080001;
    }
    public static final class styleable {
        /** Attributes that can be used with a BlockView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #BlockView_blockBackground de.weldano.android.webraid:blockBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #BlockView_blockColor de.weldano.android.webraid:blockColor}</code></td><td></td></tr>
           </table>
           @see #BlockView_blockBackground
           @see #BlockView_blockColor
         */
        public static final int[] BlockView = {
            0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#blockBackground}
          attribute's value can be found in the {@link #BlockView} array.
          
          @attr name de.weldano.android.webraid:blockBackground
        */
        public static final int BlockView_blockBackground = 1;
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#blockColor}
          attribute's value can be found in the {@link #BlockView} array.
          
          @attr name de.weldano.android.webraid:blockColor
        */
        public static final int BlockView_blockColor = 0;
        /** Attributes that can be used with a DungeonDepthView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #DungeonDepthView_dungeonColor de.weldano.android.webraid:dungeonColor}</code></td><td></td></tr>
           <tr><td><code>{@link #DungeonDepthView_dungeonTextColor de.weldano.android.webraid:dungeonTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #DungeonDepthView_dungeonTextSize de.weldano.android.webraid:dungeonTextSize}</code></td><td></td></tr>
           <tr><td><code>{@link #DungeonDepthView_levelColor de.weldano.android.webraid:levelColor}</code></td><td></td></tr>
           <tr><td><code>{@link #DungeonDepthView_levelTextColor de.weldano.android.webraid:levelTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #DungeonDepthView_levelTextSize de.weldano.android.webraid:levelTextSize}</code></td><td></td></tr>
           </table>
           @see #DungeonDepthView_dungeonColor
           @see #DungeonDepthView_dungeonTextColor
           @see #DungeonDepthView_dungeonTextSize
           @see #DungeonDepthView_levelColor
           @see #DungeonDepthView_levelTextColor
           @see #DungeonDepthView_levelTextSize
         */
        public static final int[] DungeonDepthView = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#dungeonColor}
          attribute's value can be found in the {@link #DungeonDepthView} array.
          
          @attr name de.weldano.android.webraid:dungeonColor
        */
        public static final int DungeonDepthView_dungeonColor = 0;
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#dungeonTextColor}
          attribute's value can be found in the {@link #DungeonDepthView} array.
          
          @attr name de.weldano.android.webraid:dungeonTextColor
        */
        public static final int DungeonDepthView_dungeonTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#dungeonTextSize}
          attribute's value can be found in the {@link #DungeonDepthView} array.
          
          @attr name de.weldano.android.webraid:dungeonTextSize
        */
        public static final int DungeonDepthView_dungeonTextSize = 5;
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#levelColor}
          attribute's value can be found in the {@link #DungeonDepthView} array.
          
          @attr name de.weldano.android.webraid:levelColor
        */
        public static final int DungeonDepthView_levelColor = 1;
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#levelTextColor}
          attribute's value can be found in the {@link #DungeonDepthView} array.
          
          @attr name de.weldano.android.webraid:levelTextColor
        */
        public static final int DungeonDepthView_levelTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#levelTextSize}
          attribute's value can be found in the {@link #DungeonDepthView} array.
          
          @attr name de.weldano.android.webraid:levelTextSize
        */
        public static final int DungeonDepthView_levelTextSize = 4;
        /** Attributes that can be used with a GaugeView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #GaugeView_gaugeBackground de.weldano.android.webraid:gaugeBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #GaugeView_gaugeColor de.weldano.android.webraid:gaugeColor}</code></td><td></td></tr>
           </table>
           @see #GaugeView_gaugeBackground
           @see #GaugeView_gaugeColor
         */
        public static final int[] GaugeView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#gaugeBackground}
          attribute's value can be found in the {@link #GaugeView} array.
          
          @attr name de.weldano.android.webraid:gaugeBackground
        */
        public static final int GaugeView_gaugeBackground = 1;
        /**
          <p>This symbol is the offset where the {@link de.weldano.android.webraid.R.attr#gaugeColor}
          attribute's value can be found in the {@link #GaugeView} array.
          
          @attr name de.weldano.android.webraid:gaugeColor
        */
        public static final int GaugeView_gaugeColor = 0;
    };
}
