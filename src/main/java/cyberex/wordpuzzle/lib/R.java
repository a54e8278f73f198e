package cyberex.wordpuzzle.lib;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int level_number_fade=0x7f040001;
        public static final int stamp_anim=0x7f040002;
        public static final int transition_fadein=0x7f040003;
        public static final int transition_fadout=0x7f040004;
    }
    public static final class attr {
        public static final int ad_space_id=0x7f010000;
        public static final int background_color=0x7f010001;
        public static final int refresh_interval=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int categories=0x7f010004;
        public static final int animation_type=0x7f010005;
        public static final int load_immediately=0x7f010006;
        public static final int visibility_tracking=0x7f010007;
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int a_umlaut=0x7f020001;
        public static final int a_umlauth=0x7f020002;
        public static final int ah=0x7f020003;
        public static final int b=0x7f020004;
        public static final int background=0x7f020005;
        public static final int bh=0x7f020006;
        public static final int black=0x7f020007;
        public static final int black50percent=0x7f020008;
        public static final int button1_state=0x7f020009;
        public static final int button2_state=0x7f02000a;
        public static final int button4_state=0x7f02000b;
        public static final int button_level_wiederholen_state=0x7f02000c;
        public static final int button_more36_level_state=0x7f02000d;
        public static final int button_nextlevel_state=0x7f02000e;
        public static final int button_pause_continue_state=0x7f02000f;
        public static final int button_reset_state=0x7f020010;
        public static final int c=0x7f020011;
        public static final int ch=0x7f020012;
        public static final int check_brown=0x7f020013;
        public static final int check_green=0x7f020014;
        public static final int d=0x7f020015;
        public static final int dh=0x7f020016;
        public static final int e=0x7f020017;
        public static final int eh=0x7f020018;
        public static final int empty=0x7f020019;
        public static final int f=0x7f02001a;
        public static final int fh=0x7f02001b;
        public static final int g=0x7f02001c;
        public static final int game_flower_red=0x7f020022;
        public static final int game_flower_trans=0x7f020023;
        public static final int game_end_bg=0x7f02001d;
        public static final int game_end_congrats=0x7f02001e;
        public static final int game_end_orden=0x7f02001f;
        public static final int game_ergebnis_levelauswahl=0x7f020020;
        public static final int game_ergebnis_weiter_pfeil=0x7f020021;
        public static final int game_holzplatte=0x7f020024;
        public static final int game_info_top=0x7f020025;
        public static final int game_pause_abbrechen=0x7f020026;
        public static final int game_spielfeld=0x7f020027;
        public static final int game_x=0x7f020028;
        public static final int gh=0x7f020029;
        public static final int h=0x7f02002a;
        public static final int hh=0x7f02002b;
        public static final int i=0x7f02002c;
        public static final int icon=0x7f02002d;
        public static final int ih=0x7f02002e;
        public static final int img1=0x7f02002f;
        public static final int img10=0x7f020030;
        public static final int img10i=0x7f020031;
        public static final int img10t=0x7f020032;
        public static final int img11=0x7f020033;
        public static final int img11i=0x7f020034;
        public static final int img11t=0x7f020035;
        public static final int img12=0x7f020036;
        public static final int img12i=0x7f020037;
        public static final int img12t=0x7f020038;
        public static final int img13=0x7f020039;
        public static final int img13i=0x7f02003a;
        public static final int img13t=0x7f02003b;
        public static final int img14=0x7f02003c;
        public static final int img14i=0x7f02003d;
        public static final int img14t=0x7f02003e;
        public static final int img15=0x7f02003f;
        public static final int img15i=0x7f020040;
        public static final int img15t=0x7f020041;
        public static final int img16=0x7f020042;
        public static final int img16i=0x7f020043;
        public static final int img16t=0x7f020044;
        public static final int img17=0x7f020045;
        public static final int img17i=0x7f020046;
        public static final int img17t=0x7f020047;
        public static final int img18=0x7f020048;
        public static final int img18i=0x7f020049;
        public static final int img18t=0x7f02004a;
        public static final int img19=0x7f02004b;
        public static final int img19i=0x7f02004c;
        public static final int img19t=0x7f02004d;
        public static final int img1i=0x7f02004e;
        public static final int img1t=0x7f02004f;
        public static final int img2=0x7f020050;
        public static final int img20=0x7f020051;
        public static final int img20i=0x7f020052;
        public static final int img20t=0x7f020053;
        public static final int img21=0x7f020054;
        public static final int img21i=0x7f020055;
        public static final int img21t=0x7f020056;
        public static final int img22=0x7f020057;
        public static final int img22i=0x7f020058;
        public static final int img22t=0x7f020059;
        public static final int img23=0x7f02005a;
        public static final int img23i=0x7f02005b;
        public static final int img23t=0x7f02005c;
        public static final int img24=0x7f02005d;
        public static final int img24i=0x7f02005e;
        public static final int img24t=0x7f02005f;
        public static final int img25=0x7f020060;
        public static final int img25i=0x7f020061;
        public static final int img25t=0x7f020062;
        public static final int img26=0x7f020063;
        public static final int img26i=0x7f020064;
        public static final int img26t=0x7f020065;
        public static final int img27=0x7f020066;
        public static final int img27i=0x7f020067;
        public static final int img27t=0x7f020068;
        public static final int img28=0x7f020069;
        public static final int img28i=0x7f02006a;
        public static final int img28t=0x7f02006b;
        public static final int img29=0x7f02006c;
        public static final int img29i=0x7f02006d;
        public static final int img29t=0x7f02006e;
        public static final int img2i=0x7f02006f;
        public static final int img2t=0x7f020070;
        public static final int img3=0x7f020071;
        public static final int img30=0x7f020072;
        public static final int img30i=0x7f020073;
        public static final int img30t=0x7f020074;
        public static final int img31=0x7f020075;
        public static final int img31i=0x7f020076;
        public static final int img31t=0x7f020077;
        public static final int img32=0x7f020078;
        public static final int img32i=0x7f020079;
        public static final int img32t=0x7f02007a;
        public static final int img33=0x7f02007b;
        public static final int img33i=0x7f02007c;
        public static final int img33t=0x7f02007d;
        public static final int img34=0x7f02007e;
        public static final int img34i=0x7f02007f;
        public static final int img34t=0x7f020080;
        public static final int img35=0x7f020081;
        public static final int img35i=0x7f020082;
        public static final int img35t=0x7f020083;
        public static final int img36=0x7f020084;
        public static final int img36i=0x7f020085;
        public static final int img36t=0x7f020086;
        public static final int img3i=0x7f020087;
        public static final int img3t=0x7f020088;
        public static final int img4=0x7f020089;
        public static final int img4i=0x7f02008a;
        public static final int img4t=0x7f02008b;
        public static final int img5=0x7f02008c;
        public static final int img5i=0x7f02008d;
        public static final int img5t=0x7f02008e;
        public static final int img6=0x7f02008f;
        public static final int img6i=0x7f020090;
        public static final int img6t=0x7f020091;
        public static final int img7=0x7f020092;
        public static final int img7i=0x7f020093;
        public static final int img7t=0x7f020094;
        public static final int img8=0x7f020095;
        public static final int img8i=0x7f020096;
        public static final int img8t=0x7f020097;
        public static final int img9=0x7f020098;
        public static final int img9i=0x7f020099;
        public static final int img9t=0x7f02009a;
        public static final int inappsales_anderesmal=0x7f02009b;
        public static final int inappsales_beenden=0x7f02009c;
        public static final int inappsales_screens_bg=0x7f02009d;
        public static final int inappsales_visual=0x7f02009e;
        public static final int inappsales_weitere=0x7f02009f;
        public static final int j=0x7f0200a0;
        public static final int jh=0x7f0200a1;
        public static final int k=0x7f0200a2;
        public static final int kh=0x7f0200a3;
        public static final int l=0x7f0200a4;
        public static final int level_36more=0x7f0200a5;
        public static final int level_36more_t=0x7f0200a6;
        public static final int level_anzeige=0x7f0200a7;
        public static final int level_blossoms_0=0x7f0200a8;
        public static final int level_blossoms_1=0x7f0200a9;
        public static final int level_blossoms_2=0x7f0200aa;
        public static final int level_blossoms_3=0x7f0200ab;
        public static final int level_blossoms_4=0x7f0200ac;
        public static final int level_mehr=0x7f0200ad;
        public static final int level_menue=0x7f0200ae;
        public static final int level_pause_continue=0x7f0200af;
        public static final int level_pause_continue_t=0x7f0200b0;
        public static final int level_result_naechste=0x7f0200b1;
        public static final int level_result_naechste_t=0x7f0200b2;
        public static final int level_result_repeat=0x7f0200b3;
        public static final int level_result_restart=0x7f0200b4;
        public static final int level_wiederholen=0x7f0200b5;
        public static final int level_wiederholen_paperbg=0x7f0200b6;
        public static final int level_wiederholen_t=0x7f0200b7;
        public static final int level_zurueck=0x7f0200b8;
        public static final int lh=0x7f0200b9;
        public static final int m=0x7f0200ba;
        public static final int mh=0x7f0200bb;
        public static final int n=0x7f0200bc;
        public static final int nh=0x7f0200bd;
        public static final int o=0x7f0200be;
        public static final int o_umlaut=0x7f0200bf;
        public static final int o_umlauth=0x7f0200c0;
        public static final int oh=0x7f0200c1;
        public static final int optionen_menue=0x7f0200c2;
        public static final int optionen_sound=0x7f0200c3;
        public static final int optionen_vibration=0x7f0200c4;
        public static final int optionen_zuruecksetzen=0x7f0200c5;
        public static final int optionen_zuruecksetzen_t=0x7f0200c6;
        public static final int p=0x7f0200c7;
        public static final int paperscreen_blossom_red=0x7f0200c8;
        public static final int paperscreen_blossom_trans=0x7f0200c9;
        public static final int paperscreens_bg=0x7f0200ca;
        public static final int paperscreens_title=0x7f0200cb;
        public static final int ph=0x7f0200cc;
        public static final int q=0x7f0200cd;
        public static final int qh=0x7f0200ce;
        public static final int r=0x7f0200cf;
        public static final int rh=0x7f0200d0;
        public static final int s=0x7f0200d1;
        public static final int sh=0x7f0200d2;
        public static final int splashscreen=0x7f0200d3;
        public static final int stamp1=0x7f0200d4;
        public static final int stamp2=0x7f0200d5;
        public static final int stamp3=0x7f0200d6;
        public static final int stamp4=0x7f0200d7;
        public static final int start_anleitung=0x7f0200d8;
        public static final int start_bewerten=0x7f0200d9;
        public static final int start_level=0x7f0200da;
        public static final int start_level_t=0x7f0200db;
        public static final int start_logo=0x7f0200dc;
        public static final int start_optionen=0x7f0200dd;
        public static final int start_optionen_t=0x7f0200de;
        public static final int start_spielen=0x7f0200df;
        public static final int start_spielen_t=0x7f0200e0;
        public static final int t=0x7f0200e1;
        public static final int th=0x7f0200e2;
        public static final int u=0x7f0200e3;
        public static final int u_umlaut=0x7f0200e4;
        public static final int u_umlauth=0x7f0200e5;
        public static final int uh=0x7f0200e6;
        public static final int v=0x7f0200e7;
        public static final int vh=0x7f0200e8;
        public static final int w=0x7f0200e9;
        public static final int wh=0x7f0200ea;
        public static final int x=0x7f0200eb;
        public static final int xh=0x7f0200ec;
        public static final int y=0x7f0200ed;
        public static final int yh=0x7f0200ee;
        public static final int z=0x7f0200ef;
        public static final int zh=0x7f0200f0;
    }
    public static final class id {
        public static final int adView=0x7f0a0019;
        public static final int adplace=0x7f0a001a;
        public static final int blossom1=0x7f0a0030;
        public static final int blossom2=0x7f0a0031;
        public static final int blossom3=0x7f0a0032;
        public static final int blossom4=0x7f0a0033;
        public static final int blossoms_freigeschalten=0x7f0a004b;
        public static final int blossoms_gesamt=0x7f0a004c;
        public static final int btnContinue=0x7f0a0034;
        public static final int btnNextLevel=0x7f0a0044;
        public static final int btnPlayAgain=0x7f0a0015;
        public static final int btnReset=0x7f0a002a;
        public static final int btnSelectLevel=0x7f0a0016;
        public static final int button1=0x7f0a0020;
        public static final int button2=0x7f0a0021;
        public static final int button4=0x7f0a0022;
        public static final int button_beenden=0x7f0a0040;
        public static final int button_cancel=0x7f0a0035;
        public static final int button_help=0x7f0a0024;
        public static final int button_jetzt_herunterladen=0x7f0a003d;
        public static final int button_level_repeat=0x7f0a0048;
        public static final int button_level_restart=0x7f0a0036;
        public static final int button_menue=0x7f0a0047;
        public static final int button_naechstes_mal=0x7f0a003f;
        public static final int button_ok=0x7f0a001d;
        public static final int button_rate=0x7f0a0023;
        public static final int check_gesuchte_woerter1=0x7f0a000c;
        public static final int check_gesuchte_woerter2=0x7f0a000e;
        public static final int check_gesuchte_woerter3=0x7f0a0010;
        public static final int check_gesuchte_woerter4=0x7f0a0012;
        public static final int check_sound=0x7f0a0027;
        public static final int check_vibration=0x7f0a0029;
        public static final int end_congrats_text=0x7f0a0049;
        public static final int ergebnisWeiterPfeil=0x7f0a0045;
        public static final int flower1=0x7f0a0007;
        public static final int flower2=0x7f0a0008;
        public static final int flower3=0x7f0a0009;
        public static final int flower4=0x7f0a000a;
        public static final int game_view=0x7f0a0013;
        public static final int game_x=0x7f0a0001;
        public static final int help_parent_layout=0x7f0a001b;
        public static final int help_text=0x7f0a001c;
        public static final int id_inappsales_weitere=0x7f0a003c;
        public static final int komma_text=0x7f0a0003;
        public static final int level_mehr=0x7f0a0068;
        public static final int level_menue=0x7f0a0067;
        public static final int level_parent_layout=0x7f0a004a;
        public static final int level_title=0x7f0a0038;
        public static final int level_title_blossom=0x7f0a004d;
        public static final int level_title_gesamt=0x7f0a003a;
        public static final int level_title_komma=0x7f0a0039;
        public static final int logo_cyberex=0x7f0a006a;
        public static final int main_parent_layout=0x7f0a001f;
        public static final int main_table=0x7f0a004e;
        public static final int more36_levels_button=0x7f0a0069;
        public static final int moves=0x7f0a002f;
        public static final int moves_text=0x7f0a002e;
        public static final int option_parent_layout=0x7f0a0025;
        public static final int option_sound=0x7f0a0026;
        public static final int option_vibration=0x7f0a0028;
        public static final int optionen_title=0x7f0a001e;
        public static final int parent_layout=0x7f0a0000;
        public static final int pause_parent_layout=0x7f0a002b;
        public static final int play_again_layout=0x7f0a0014;
        public static final int price_text=0x7f0a003e;
        public static final int promo_parent_layout=0x7f0a003b;
        public static final int promo_title=0x7f0a0041;
        public static final int promo_title2=0x7f0a0042;
        public static final int result_parent_layout=0x7f0a0043;
        public static final int result_title=0x7f0a0037;
        public static final int slot10_blossom=0x7f0a0061;
        public static final int slot10_img=0x7f0a0062;
        public static final int slot11_blossom=0x7f0a0063;
        public static final int slot11_img=0x7f0a0064;
        public static final int slot12_blossom=0x7f0a0065;
        public static final int slot12_img=0x7f0a0066;
        public static final int slot1_blossom=0x7f0a004f;
        public static final int slot1_img=0x7f0a0050;
        public static final int slot2_blossom=0x7f0a0051;
        public static final int slot2_img=0x7f0a0052;
        public static final int slot3_blossom=0x7f0a0053;
        public static final int slot3_img=0x7f0a0054;
        public static final int slot4_blossom=0x7f0a0055;
        public static final int slot4_img=0x7f0a0056;
        public static final int slot5_blossom=0x7f0a0057;
        public static final int slot5_img=0x7f0a0058;
        public static final int slot6_blossom=0x7f0a0059;
        public static final int slot6_img=0x7f0a005a;
        public static final int slot7_blossom=0x7f0a005b;
        public static final int slot7_img=0x7f0a005c;
        public static final int slot8_blossom=0x7f0a005d;
        public static final int slot8_img=0x7f0a005e;
        public static final int slot9_blossom=0x7f0a005f;
        public static final int slot9_img=0x7f0a0060;
        public static final int stamp=0x7f0a0046;
        public static final int time=0x7f0a002d;
        public static final int time_text=0x7f0a002c;
        public static final int timer_text_millisec=0x7f0a0005;
        public static final int timer_text_minute=0x7f0a0002;
        public static final int timer_text_second=0x7f0a0004;
        public static final int txtLevel=0x7f0a0018;
        public static final int txtLevel_text=0x7f0a0017;
        public static final int txtMoves=0x7f0a0006;
        public static final int txt_gesuchte_woerter1=0x7f0a000b;
        public static final int txt_gesuchte_woerter2=0x7f0a000d;
        public static final int txt_gesuchte_woerter3=0x7f0a000f;
        public static final int txt_gesuchte_woerter4=0x7f0a0011;
    }
    public static final class layout {
        public static final int activity_game=0x7f030000;
        public static final int activity_game_free=0x7f030001;
        public static final int activity_help=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_main_free=0x7f030004;
        public static final int activity_options=0x7f030005;
        public static final int activity_options_free=0x7f030006;
        public static final int activity_pause=0x7f030007;
        public static final int activity_pause_free=0x7f030008;
        public static final int activity_promotion=0x7f030009;
        public static final int activity_result=0x7f03000a;
        public static final int activity_result_end=0x7f03000b;
        public static final int activity_result_free=0x7f03000c;
        public static final int activity_selectlevel=0x7f03000d;
        public static final int activity_selectlevel_free=0x7f03000e;
        public static final int activity_start=0x7f03000f;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
    }
    public static final class raw {
        public static final int buttons=0x7f050000;
        public static final int found=0x7f050001;
        public static final int game_end=0x7f050002;
        public static final int left_down=0x7f050003;
        public static final int level_result=0x7f050004;
        public static final int right_up=0x7f050005;
        public static final int stamp=0x7f050006;
    }
    public static final class string {
        public static final int anleitung_title_text=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int blossoms_gesamt=0x7f070007;
        public static final int end_body_text=0x7f070009;
        public static final int end_title_text=0x7f070008;
        public static final int help_text=0x7f07000a;
        public static final int level_gesamt=0x7f070006;
        public static final int level_title_text=0x7f070003;
        public static final int moves_text=0x7f070005;
        public static final int no_text=0x7f07000d;
        public static final int optionen_title_text=0x7f070001;
        public static final int price_text=0x7f070010;
        public static final int promo_title1=0x7f07000e;
        public static final int promo_title2=0x7f07000f;
        public static final int reset_dialog_text=0x7f07000b;
        public static final int time_text=0x7f070004;
        public static final int yes_text=0x7f07000c;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
        public static final int Theme_Transparent=0x7f080001;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_ralderio_sdk_CvAdView.
           @see #com_ralderio_sdk_CvAdView_ad_space_id
           @see #com_ralderio_sdk_CvAdView_animation_type
           @see #com_ralderio_sdk_CvAdView_background_color
           @see #com_ralderio_sdk_CvAdView_categories
           @see #com_ralderio_sdk_CvAdView_keywords
           @see #com_ralderio_sdk_CvAdView_load_immediately
           @see #com_ralderio_sdk_CvAdView_refresh_interval
           @see #com_ralderio_sdk_CvAdView_visibility_tracking
         */
        public static final int[] com_ralderio_sdk_CvAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link cyberex.wordpuzzle.lib.R.attr#ad_space_id}
          attribute's value can be found in the {@link #com_ralderio_sdk_CvAdView} array.
         */
        public static final int com_ralderio_sdk_CvAdView_ad_space_id = 0;
        /**
          <p>This symbol is the offset where the {@link cyberex.wordpuzzle.lib.R.attr#animation_type}
          attribute's value can be found in the {@link #com_ralderio_sdk_CvAdView} array.
         */
        public static final int com_ralderio_sdk_CvAdView_animation_type = 5;
        /**
          <p>This symbol is the offset where the {@link cyberex.wordpuzzle.lib.R.attr#background_color}
          attribute's value can be found in the {@link #com_ralderio_sdk_CvAdView} array.
         */
        public static final int com_ralderio_sdk_CvAdView_background_color = 1;
        /**
          <p>This symbol is the offset where the {@link cyberex.wordpuzzle.lib.R.attr#categories}
          attribute's value can be found in the {@link #com_ralderio_sdk_CvAdView} array.
         */
        public static final int com_ralderio_sdk_CvAdView_categories = 4;
        /**
          <p>This symbol is the offset where the {@link cyberex.wordpuzzle.lib.R.attr#keywords}
          attribute's value can be found in the {@link #com_ralderio_sdk_CvAdView} array.
         */
        public static final int com_ralderio_sdk_CvAdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link cyberex.wordpuzzle.lib.R.attr#load_immediately}
          attribute's value can be found in the {@link #com_ralderio_sdk_CvAdView} array.
         */
        public static final int com_ralderio_sdk_CvAdView_load_immediately = 6;
        /**
          <p>This symbol is the offset where the {@link cyberex.wordpuzzle.lib.R.attr#refresh_interval}
          attribute's value can be found in the {@link #com_ralderio_sdk_CvAdView} array.
         */
        public static final int com_ralderio_sdk_CvAdView_refresh_interval = 2;
        /**
          <p>This symbol is the offset where the {@link cyberex.wordpuzzle.lib.R.attr#visibility_tracking}
          attribute's value can be found in the {@link #com_ralderio_sdk_CvAdView} array.
         */
        public static final int com_ralderio_sdk_CvAdView_visibility_tracking = 7;
    };
}
