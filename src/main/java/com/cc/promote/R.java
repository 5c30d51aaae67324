package com.cc.promote;

public final class R {

    public static final class anim {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
        public static final int mobvista_bg_main = 2131755165;
        public static final int mobvista_bg_main_view = 2131755166;
        public static final int mobvista_black = 2131755167;
        public static final int mobvista_black_grid = 2131755168;
        public static final int mobvista_black_light = 2131755169;
        public static final int mobvista_gray = 2131755170;
        public static final int mobvista_green = 2131755171;
        public static final int mobvista_green_2 = 2131755172;
        public static final int mobvista_indicator_underline = 2131755173;
        public static final int mobvista_layer_text = 2131755174;
        public static final int mobvista_layer_text_view = 2131755175;
        public static final int mobvista_selected = 2131755176;
        public static final int mobvista_tab_text = 2131755177;
        public static final int mobvista_tab_text_normal = 2131755178;
        public static final int mobvista_transparent = 2131755179;
        public static final int mobvista_wall_card_large_text_color = 2131755180;
        public static final int mobvista_wall_card_small_text_color = 2131755181;
        public static final int mobvista_wall_item_background = 2131755182;
        public static final int mobvista_wall_layout_name_color = 2131755183;
        public static final int mobvista_wall_tab_line = 2131755184;
        public static final int mobvista_white = 2131755185;
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static final int drawableSlot01 = 2130838179;
        public static final int drawableSlot02 = 2130838180;
        public static final int drawableSlot03 = 2130838181;
        public static final int drawableSlot04 = 2130838182;
        public static final int drawableSlot05 = 2130838183;
        public static final int drawableSlot06 = 2130838184;
        public static final int drawableSlot07 = 2130838185;
        public static final int drawableSlot08 = 2130838186;
        public static final int drawableSlot09 = 2130838187;
        public static final int drawableSlot10 = 2130838188;
        public static final int drawableSlot11 = 2130838189;
        public static final int drawableSlot12 = 2130838190;
        public static final int drawableSlot13 = 2130838191;
        public static final int drawableSlot14 = 2130838192;
        public static final int drawableSlot15 = 2130838193;
        public static final int drawableSlot16 = 2130838194;
        public static final int drawableSlot17 = 2130838195;
        public static final int drawableSlot18 = 2130838196;
        public static final int drawableSlot19 = 2130838197;
        public static final int drawableSlot20 = 2130838198;
        public static final int drawableSlot21 = 2130838199;
        public static final int drawableSlot22 = 2130838200;
        public static final int mobvista_cm_backward = 2130838114;
        public static final int mobvista_cm_backward_disabled = 2130838115;
        public static final int mobvista_cm_backward_nor = 2130838116;
        public static final int mobvista_cm_backward_selected = 2130838117;
        public static final int mobvista_cm_end_animation = 2130838118;
        public static final int mobvista_cm_exits = 2130838119;
        public static final int mobvista_cm_exits_nor = 2130838120;
        public static final int mobvista_cm_exits_selected = 2130838121;
        public static final int mobvista_cm_forward = 2130838122;
        public static final int mobvista_cm_forward_disabled = 2130838123;
        public static final int mobvista_cm_forward_nor = 2130838124;
        public static final int mobvista_cm_forward_selected = 2130838125;
        public static final int mobvista_cm_head = 2130838126;
        public static final int mobvista_cm_highlight = 2130838127;
        public static final int mobvista_cm_progress = 2130838128;
        public static final int mobvista_cm_refresh = 2130838129;
        public static final int mobvista_cm_refresh_nor = 2130838130;
        public static final int mobvista_cm_refresh_selected = 2130838131;
        public static final int mobvista_cm_tail = 2130838132;
        public static final int mobvista_native_bg_loading_camera = 2130838133;
        public static final int mobvista_wall_back_bg = 2130838134;
        public static final int mobvista_wall_bg_pager_title = 2130838135;
        public static final int mobvista_wall_bg_pager_title_sel = 2130838136;
        public static final int mobvista_wall_bg_ratingbar = 2130838137;
        public static final int mobvista_wall_feed_bg = 2130838138;
        public static final int mobvista_wall_img_back = 2130838139;
        public static final int mobvista_wall_img_download = 2130838140;
        public static final int mobvista_wall_img_line_title = 2130838141;
        public static final int mobvista_wall_img_logo = 2130838142;
        public static final int mobvista_wall_install_download = 2130838143;
        public static final int mobvista_wall_new_tip = 2130838144;
        public static final int mobvista_wall_shape_bg = 2130838145;
        public static final int mobvista_wall_shape_btn = 2130838146;
        public static final int mobvista_wall_shuffle_center_bg = 2130838147;
        public static final int mobvista_wall_shuffle_close = 2130838148;
        public static final int mobvista_wall_shuffle_flush_btn = 2130838149;
        public static final int mobvista_wall_shuffle_refurbish = 2130838150;
        public static final int mobvista_wall_shuffle_round_shape = 2130838151;
        public static final int mobvista_wall_shuffle_shape_btn = 2130838152;
        public static final int mobvista_wall_star_nor = 2130838153;
        public static final int mobvista_wall_star_sel = 2130838154;
        public static final int mobvista_wall_tab_shape = 2130838155;
        public static final int mobvista_wall_view_download_shape_btn = 2130838156;
        public static final int mobvista_wall_view_img_back = 2130838157;
        public static final int mobvista_wall_view_shape_btn = 2130838158;
        public static final int mobvista_wall_white_shadow = 2130838159;
    }

    public static final class id {
        public static final int idSlot01 = 2131886632;
        public static final int idSlot02 = 2131886309;
        public static final int idSlot03 = 2131886084;
        public static final int idSlot04 = 2131886308;
        public static final int idSlot05 = 2131886305;
        public static final int idSlot06 = 2131886085;
        public static final int idSlot07 = 2131886306;
        public static final int a = 2131886855;
        public static final int ad_action = 2131886851;
        public static final int ad_body = 2131886849;
        public static final int ad_cover = 2131886853;
        public static final int ad_desc = 2131886850;
        public static final int ad_icon = 2131886852;
        public static final int ad_sign = 2131886854;
        public static final int ad_title = 2131886848;
        public static final int b = 2131886856;
        public static final int c = 2131886857;
        public static final int d = 2131886858;
        public static final int e = 2131886859;
        public static final int g = 2131886860;
        public static final int mobvista_appwall_mediaview = 2131886600;
        public static final int mobvista_appwall_tab_shape = 2131886598;
        public static final int mobvista_btn_wall_retry = 2131886608;
        public static final int mobvista_handle_imageview = 2131886602;
        public static final int mobvista_handle_layout = 2131886601;
        public static final int mobvista_handle_newtip_area = 2131886603;
        public static final int mobvista_handle_newtip_iv = 2131886604;
        public static final int mobvista_indicator = 2131886596;
        public static final int mobvista_retry_desc = 2131886607;
        public static final int mobvista_rl_indicater = 2131886595;
        public static final int mobvista_rlayout_title = 2131886594;
        public static final int mobvista_tv_loading = 2131886605;
        public static final int mobvista_underline_indicator = 2131886597;
        public static final int mobvista_wall_pager = 2131886599;
    }

    public static final class integer {
    }

    public static final class layout {
        public static final int layoutSlot = 2130903210;
        public static final int a = 2130903218;
        public static final int ad_native_banner = 2130903217;
        public static final int admob_native_ad = 2130903216;
        public static final int mobvista_wall = 2130903197;
        public static final int mobvista_wall_click_loading = 2130903198;
        public static final int mobvista_wall_fb_mediaview = 2130903199;
        public static final int mobvista_wall_fragment_tablist = 2130903200;
        public static final int mobvista_wall_layout_handler_entry = 2130903201;
        public static final int mobvista_wall_loading = 2130903202;
        public static final int mobvista_wall_ratingbar_wall = 2130903203;
        public static final int mobvista_wall_retry = 2130903204;
        public static final int mobvista_wall_shuffle_fm_main = 2130903205;
    }

    public static final class raw {
    }

    public static final class string {
        public static final int stringSlot = 2131296576;
        public static final int ad_action = 2131296592;
    }

    public static final class style {
        public static final int mobvista_style_ratingbar = 2131558980;
    }

    public static final class styleable {
        public static final int[] attrsGroup01 = {2130771996, 2130772088, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772185};
        public static final int[] attrsGroup02 = {16842931};
        public static final int[] attrsGroup03 = {16843071};
        public static final int[] attrsGroup04 = new int[0];
        public static final int[] attrsGroup05 = {2130771996, 2130772093, 2130772094, 2130772098, 2130772100, 2130772116};
        public static final int[] attrsGroup06 = {2130772117, 2130772118};
        public static final int[] attrsGroup07 = {2130772119, 2130772120, 2130772121};
        public static final int[] attrsGroup08 = {16842994, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127};
        public static final int[] attrsGroup09 = {16843033, 2130772133};
        public static final int[] attrsGroup10 = {16843074, 2130772134, 2130772135, 2130772136};
        public static final int[] attrsGroup11 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] attrsGroup12 = {16842804, 2130772137};
        public static final int[] attrsGroup13 = {16842839, 16842926, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246, 2130772247, 2130772248, 2130772249, 2130772250};
        public static final int[] attrsGroup14 = {2130772082};
        public static final int[] attrsGroup15 = {2130772254};
        public static final int[] attrsGroup16 = {16843071, 16843072, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265};
        public static final int[] attrsGroup17 = {16843173, 16843551, 2130772286};
        public static final int[] attrsGroup18 = {16843015, 2130772287, 2130772288};
        public static final int[] attrsGroup19 = {2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313};
        public static final int[] attrsGroup20 = {2130772321, 2130772322};
        public static final int[] attrsGroup21 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130772097, 2130772446, 2130772447, 2130772448};
        public static final int[] attrsGroup22 = {16842931, 16842996, 16842997, 16843137};
        public static final int[] attrsGroup23 = {16843436, 16843437};
        public static final int[] attrsGroup24 = {2130772451, 2130772452, 2130772453};
        public static final int[] attrsGroup25 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] attrsGroup26 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772454, 2130772455, 2130772456, 2130772457};
        public static final int[] attrsGroup27 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130772458, 2130772459};
        public static final int[] attrsGroup28 = {2130771990, 2130772083, 2130772087};
        public static final int[] attrsGroup29 = {16843126, 16843465, 2130772472};
        public static final int[] attrsGroup30 = {2130772473};
        public static final int[] attrsGroup31 = {2130772511, 2130772512};
        public static final int[] attrsGroup32 = {16842948, 16842993, 2130772513, 2130772514, 2130772515, 2130772516};
        public static final int[] attrsGroup33 = {16842970, 16843039, 16843296, 16843364, 2130772519, 2130772520, 2130772521, 2130772522, 2130772523, 2130772524, 2130772525, 2130772526, 2130772527, 2130772528, 2130772529, 2130772530, 2130772531};
        public static final int[] attrsGroup34 = {2130772536, 2130772537, 2130772538};
        public static final int[] attrsGroup35 = {2130771990, 2130772082, 2130772083, 2130772087, 2130772539, 2130772540};
        public static final int[] attrsGroup36 = {16842930, 16843126, 16843131, 16843362, 2130772115};
        public static final int[] attrsGroup37 = {16843044, 16843045, 16843074, 2130772543, 2130772544, 2130772545, 2130772546, 2130772547, 2130772548, 2130772549, 2130772550, 2130772551, 2130772552, 2130772553};
        public static final int[] attrsGroup38 = {16842901, 16842902, 16842903, 16842904, 16842906, 16843105, 16843106, 16843107, 16843108, 2130772137};
        public static final int[] attrsGroup39 = {16842927, 16843072, 2130772088, 2130772092, 2130772096, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772115, 2130772586, 2130772587, 2130772588, 2130772589, 2130772590, 2130772591, 2130772592, 2130772593, 2130772594, 2130772595, 2130772596, 2130772597, 2130772598, 2130772599, 2130772600, 2130772601, 2130772602};
        public static final int[] attrsGroup40 = {16842752, 16842970, 2130772603, 2130772604, 2130772605};
        public static final int[] attrsGroup41 = {16842964, 2130772606, 2130772607};
        public static final int[] attrsGroup42 = {16842960, 16842994, 16842995};
    }
}
