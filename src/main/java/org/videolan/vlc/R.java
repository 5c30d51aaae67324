package org.videolan.vlc;

public final class R {

    public static final class anim {
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
        public static final int mobvista_bg_main = 0x7f10009d;
        public static final int mobvista_bg_main_view = 0x7f10009e;
        public static final int mobvista_black = 0x7f10009f;
        public static final int mobvista_black_grid = 0x7f1000a0;
        public static final int mobvista_black_light = 0x7f1000a1;
        public static final int mobvista_gray = 0x7f1000a2;
        public static final int mobvista_green = 0x7f1000a3;
        public static final int mobvista_green_2 = 0x7f1000a4;
        public static final int mobvista_indicator_underline = 0x7f1000a5;
        public static final int mobvista_layer_text = 0x7f1000a6;
        public static final int mobvista_layer_text_view = 0x7f1000a7;
        public static final int mobvista_selected = 0x7f1000a8;
        public static final int mobvista_tab_text = 0x7f1000a9;
        public static final int mobvista_tab_text_normal = 0x7f1000aa;
        public static final int mobvista_transparent = 0x7f1000ab;
        public static final int mobvista_wall_card_large_text_color = 0x7f1000ac;
        public static final int mobvista_wall_card_small_text_color = 0x7f1000ad;
        public static final int mobvista_wall_item_background = 0x7f1000ae;
        public static final int mobvista_wall_layout_name_color = 0x7f1000af;
        public static final int mobvista_wall_tab_line = 0x7f1000b0;
        public static final int mobvista_white = 0x7f1000b1;
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static final int mobvista_cm_backward = 0x7f020262;
        public static final int mobvista_cm_backward_disabled = 0x7f020263;
        public static final int mobvista_cm_backward_nor = 0x7f020264;
        public static final int mobvista_cm_backward_selected = 0x7f020265;
        public static final int mobvista_cm_end_animation = 0x7f020266;
        public static final int mobvista_cm_exits = 0x7f020267;
        public static final int mobvista_cm_exits_nor = 0x7f020268;
        public static final int mobvista_cm_exits_selected = 0x7f020269;
        public static final int mobvista_cm_forward = 0x7f02026a;
        public static final int mobvista_cm_forward_disabled = 0x7f02026b;
        public static final int mobvista_cm_forward_nor = 0x7f02026c;
        public static final int mobvista_cm_forward_selected = 0x7f02026d;
        public static final int mobvista_cm_head = 0x7f02026e;
        public static final int mobvista_cm_highlight = 0x7f02026f;
        public static final int mobvista_cm_progress = 0x7f020270;
        public static final int mobvista_cm_refresh = 0x7f020271;
        public static final int mobvista_cm_refresh_nor = 0x7f020272;
        public static final int mobvista_cm_refresh_selected = 0x7f020273;
        public static final int mobvista_cm_tail = 0x7f020274;
        public static final int mobvista_native_bg_loading_camera = 0x7f020275;
        public static final int mobvista_wall_back_bg = 0x7f020276;
        public static final int mobvista_wall_bg_pager_title = 0x7f020277;
        public static final int mobvista_wall_bg_pager_title_sel = 0x7f020278;
        public static final int mobvista_wall_bg_ratingbar = 0x7f020279;
        public static final int mobvista_wall_feed_bg = 0x7f02027a;
        public static final int mobvista_wall_img_back = 0x7f02027b;
        public static final int mobvista_wall_img_download = 0x7f02027c;
        public static final int mobvista_wall_img_line_title = 0x7f02027d;
        public static final int mobvista_wall_img_logo = 0x7f02027e;
        public static final int mobvista_wall_install_download = 0x7f02027f;
        public static final int mobvista_wall_new_tip = 0x7f020280;
        public static final int mobvista_wall_shape_bg = 0x7f020281;
        public static final int mobvista_wall_shape_btn = 0x7f020282;
        public static final int mobvista_wall_shuffle_center_bg = 0x7f020283;
        public static final int mobvista_wall_shuffle_close = 0x7f020284;
        public static final int mobvista_wall_shuffle_flush_btn = 0x7f020285;
        public static final int mobvista_wall_shuffle_refurbish = 0x7f020286;
        public static final int mobvista_wall_shuffle_round_shape = 0x7f020287;
        public static final int mobvista_wall_shuffle_shape_btn = 0x7f020288;
        public static final int mobvista_wall_star_nor = 0x7f020289;
        public static final int mobvista_wall_star_sel = 0x7f02028a;
        public static final int mobvista_wall_tab_shape = 0x7f02028b;
        public static final int mobvista_wall_view_download_shape_btn = 0x7f02028c;
        public static final int mobvista_wall_view_img_back = 0x7f02028d;
        public static final int mobvista_wall_view_shape_btn = 0x7f02028e;
        public static final int mobvista_wall_white_shadow = 0x7f02028f;
    }

    public static final class fraction {
    }

    public static final class id {
        public static final int mobvista_appwall_mediaview = 0x7f120208;
        public static final int mobvista_appwall_tab_shape = 0x7f120206;
        public static final int mobvista_btn_wall_retry = 0x7f120210;
        public static final int mobvista_handle_imageview = 0x7f12020a;
        public static final int mobvista_handle_layout = 0x7f120209;
        public static final int mobvista_handle_newtip_area = 0x7f12020b;
        public static final int mobvista_handle_newtip_iv = 0x7f12020c;
        public static final int mobvista_indicator = 0x7f120204;
        public static final int mobvista_retry_desc = 0x7f12020f;
        public static final int mobvista_rl_indicater = 0x7f120203;
        public static final int mobvista_rlayout_title = 0x7f120202;
        public static final int mobvista_tv_loading = 0x7f12020d;
        public static final int mobvista_underline_indicator = 0x7f120205;
        public static final int mobvista_wall_pager = 0x7f120207;
    }

    public static final class integer {
    }

    public static final class layout {
        public static final int mobvista_wall = 0x7f03009d;
        public static final int mobvista_wall_click_loading = 0x7f03009e;
        public static final int mobvista_wall_fb_mediaview = 0x7f03009f;
        public static final int mobvista_wall_fragment_tablist = 0x7f0300a0;
        public static final int mobvista_wall_layout_handler_entry = 0x7f0300a1;
        public static final int mobvista_wall_loading = 0x7f0300a2;
        public static final int mobvista_wall_ratingbar_wall = 0x7f0300a3;
        public static final int mobvista_wall_retry = 0x7f0300a4;
        public static final int mobvista_wall_shuffle_fm_main = 0x7f0300a5;
    }

    public static final class menu {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
        public static final int mobvista_style_ratingbar = 0x7f0d0244;
    }

    public static final class styleable {
        public static final int[] attrSet01 = {2130771996, 2130772088, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772185};
        public static final int[] attrSet02 = {16842931};
        public static final int[] attrSet03 = {16843071};
        public static final int[] attrSet04 = {};
        public static final int[] attrSet05 = {2130771996, 2130772093, 2130772094, 2130772098, 2130772100, 2130772116};
        public static final int[] attrSet06 = {2130772117, 2130772118};
        public static final int[] attrSet07 = {2130772119, 2130772120, 2130772121};
        public static final int[] attrSet08 = {16842994, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127};
        public static final int[] attrSet09 = {16842964, 2130772114, 2130772128};
        public static final int[] attrSet10 = {2130772129, 2130772130};
        public static final int[] attrSet11 = {2130772131, 2130772132};
        public static final int[] attrSet12 = {16843033, 2130772133};
        public static final int[] attrSet13 = {16843074, 2130772134, 2130772135, 2130772136};
        public static final int[] attrSet14 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] attrSet15 = {16842804, 2130772137};
        public static final int[] attrSet16 = {16842839, 16842926, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177, 2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193, 2130772194, 2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233, 2130772234, 2130772235, 2130772236, 2130772237, 2130772238, 2130772239, 2130772240, 2130772241, 2130772242, 2130772243, 2130772244, 2130772245, 2130772246, 2130772247, 2130772248, 2130772249, 2130772250};
        public static final int[] attrSet17 = {2130772082};
        public static final int[] attrSet18 = {16843534, 2130772189};
        public static final int[] attrSet19 = {2130772114, 2130772460, 2130772461, 2130772462, 2130772463};
        public static final int[] attrSet20 = {2130772251, 2130772252, 2130772253};
        public static final int[] attrSet21 = {2130772254};
        public static final int[] attrSet22 = {16843071, 16843072, 2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265};
        public static final int[] attrSet23 = {16843247, 16843248, 16843249, 2130772266, 2130772267, 2130772268};
        public static final int[] attrSet24 = {2130772088, 2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283};
        public static final int[] attrSet25 = {2130772284, 2130772285};
        public static final int[] attrSet26 = {16843173, 16843551, 2130772286};
        public static final int[] attrSet27 = {16843015, 2130772287, 2130772288};
        public static final int[] attrSet28 = {16842948, 16843039, 16843040, 16843071, 16843072, 2130771983, 2130771984, 2130771986, 2130771987, 2130771988, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772088};
        public static final int[] attrSet29 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072};
        public static final int[] attrSet30 = {2130772289, 2130772290};
        public static final int[] attrSet31 = {16842931, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296};
        public static final int[] attrSet32 = {2130772297, 2130772298, 2130772299};
        public static final int[] attrSet33 = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130772300, 2130772301, 2130772302, 2130772303, 2130772304, 2130772305};
        public static final int[] attrSet34 = {2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313};
        public static final int[] attrSet35 = {2130772114, 2130772314, 2130772315, 2130772316, 2130772317, 2130772318, 2130772606, 2130772607};
        public static final int[] attrSet36 = {2130772319};
        public static final int[] attrSet37 = {16843017, 16843264, 2130772320};
        public static final int[] attrSet38 = {2130772321, 2130772322};
        public static final int[] attrSet39 = {2130772323, 2130772324, 2130772325, 2130772326, 2130772327, 2130772328, 2130772329, 2130772330, 2130772331, 2130772332, 2130772333, 2130772334, 2130772335, 2130772336, 2130772337, 2130772338, 2130772339, 2130772340, 2130772341, 2130772342, 2130772343, 2130772344, 2130772345, 2130772346, 2130772347, 2130772348, 2130772349, 2130772350, 2130772351, 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358, 2130772359, 2130772360, 2130772361, 2130772362, 2130772363, 2130772364, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369, 2130772370, 2130772371, 2130772372, 2130772373};
        public static final int[] attrSet40 = {2130772374, 2130772375, 2130772376, 2130772377, 2130772378, 2130772379, 2130772380, 2130772381};
        public static final int[] attrSet41 = {2130772382, 2130772383, 2130772384, 2130772385, 2130772386, 2130772387, 2130772388, 2130772389, 2130772390, 2130772391, 2130772392, 2130772393, 2130772394, 2130772395, 2130772396, 2130772397, 2130772398, 2130772399, 2130772400, 2130772401, 2130772402, 2130772403, 2130772404, 2130772405, 2130772406, 2130772407, 2130772408, 2130772409, 2130772410, 2130772411, 2130772412, 2130772413, 2130772414, 2130772415, 2130772416, 2130772417, 2130772418, 2130772419, 2130772420, 2130772421, 2130772422, 2130772423, 2130772424, 2130772425, 2130772426, 2130772427, 2130772428, 2130772429, 2130772430, 2130772431, 2130772432, 2130772433, 2130772434, 2130772435, 2130772436, 2130772437, 2130772438, 2130772439, 2130772440, 2130772441, 2130772442, 2130772443, 2130772444, 2130772445};
        public static final int[] attrSet42 = {16842948};
        public static final int[] attrSet43 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130772097, 2130772446, 2130772447, 2130772448};
        public static final int[] attrSet44 = {16842931, 16842996, 16842997, 16843137};
        public static final int[] attrSet45 = {16843436, 16843437};
        public static final int[] attrSet46 = {16842930, 16843256, 2130772449, 2130772450};
        public static final int[] attrSet47 = {2130772451, 2130772452, 2130772453};
        public static final int[] attrSet48 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] attrSet49 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772454, 2130772455, 2130772456, 2130772457};
        public static final int[] attrSet50 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130772458, 2130772459};
        public static final int[] attrSet51 = {16842930, 16843256, 2130772449, 2130772450};
        public static final int[] attrSet52 = {16842964, 16842973, 16843039, 2130772114, 2130772460, 2130772461, 2130772462, 2130772463, 2130772464, 2130772465};
        public static final int[] attrSet53 = {2130772466, 2130772467, 2130772468, 2130772469, 2130772470, 2130772471};
        public static final int[] attrSet54 = {2130771990, 2130772083, 2130772087};
        public static final int[] attrSet55 = {16843126, 16843465, 2130772472};
        public static final int[] attrSet56 = {2130772473};
        public static final int[] attrSet57 = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 2130772088, 2130772095, 2130772474, 2130772475, 2130772476, 2130772477, 2130772478, 2130772479, 2130772480, 2130772481, 2130772482, 2130772483, 2130772484, 2130772519};
        public static final int[] attrSet58 = {16842994, 16843049, 16843050};
        public static final int[] attrSet59 = {16842994, 16843049, 16843050};
        public static final int[] attrSet60 = {16843239, 2130772485};
        public static final int[] attrSet61 = {16843039, 16843040, 2130772486, 2130772487};
        public static final int[] attrSet62 = {2130772488, 2130772489, 2130772490, 2130772491, 2130772492, 2130772493, 2130772494, 2130772495, 2130772496, 2130772497, 2130772498, 2130772499, 2130772500, 2130772501, 2130772502, 2130772503, 2130772504, 2130772505, 2130772506, 2130772507, 2130772508, 2130772509, 2130772510};
        public static final int[] attrSet63 = {2130772511, 2130772512};
        public static final int[] attrSet64 = {16842948, 16842993, 2130772513, 2130772514, 2130772515, 2130772516};
        public static final int[] attrSet65 = {2130772517};
        public static final int[] attrSet66 = {2130772518};
        public static final int[] attrSet67 = {16842970, 16843039, 16843296, 16843364, 2130772519, 2130772520, 2130772521, 2130772522, 2130772523, 2130772524, 2130772525, 2130772526, 2130772527, 2130772528, 2130772529, 2130772530, 2130772531};
        public static final int[] attrSet68 = {16842994, 16843062, 2130772532, 2130772533, 2130772534, 2130772535};
        public static final int[] attrSet69 = {2130772536, 2130772537, 2130772538};
        public static final int[] attrSet70 = {2130771990, 2130772082, 2130772083, 2130772087, 2130772539, 2130772540};
        public static final int[] attrSet71 = {2130772541};
        public static final int[] attrSet72 = {16843039, 2130772114, 2130772542};
        public static final int[] attrSet73 = {16842930, 16843126, 16843131, 16843362, 2130772115};
        public static final int[] attrSet74 = {16843044, 16843045, 16843074, 2130772543, 2130772544, 2130772545, 2130772546, 2130772547, 2130772548, 2130772549, 2130772550, 2130772551, 2130772552, 2130772553};
        public static final int[] attrSet75 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130772266, 2130772267, 2130772268, 2130772554, 2130772555};
        public static final int[] attrSet76 = {16843247, 16843248, 16843249, 16843627, 16843628, 2130772266, 2130772267, 2130772268, 2130772554, 2130772555};
        public static final int[] attrSet77 = {16842754, 16842994, 16843087};
        public static final int[] attrSet78 = {2130772556, 2130772557, 2130772558, 2130772559, 2130772560, 2130772561, 2130772562, 2130772563, 2130772564, 2130772565, 2130772566, 2130772567, 2130772568, 2130772569, 2130772570, 2130772571};
        public static final int[] attrSet79 = {16842901, 16842902, 16842903, 16842904, 16842906, 16843105, 16843106, 16843107, 16843108, 2130772137};
        public static final int[] attrSet80 = {16842906, 16843088, 2130772572, 2130772573, 2130772574, 2130772575, 2130772576, 2130772577, 2130772578, 2130772579, 2130772580, 2130772581, 2130772582, 2130772583, 2130772584, 2130772585};
        public static final int[] attrSet81 = {16842927, 16843072, 2130772088, 2130772092, 2130772096, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772115, 2130772586, 2130772587, 2130772588, 2130772589, 2130772590, 2130772591, 2130772592, 2130772593, 2130772594, 2130772595, 2130772596, 2130772597, 2130772598, 2130772599, 2130772600, 2130772601, 2130772602};
        public static final int[] attrSet82 = {16842752, 16842970, 2130772603, 2130772604, 2130772605};
        public static final int[] attrSet83 = {16842964, 2130772606, 2130772607};
        public static final int[] attrSet84 = {16842960, 16842994, 16842995};
        public static final int[] attrSet85 = {2130772608, 2130772609, 2130772610, 2130772611, 2130772612, 2130772613, 2130772614, 2130772615};
        public static final int[] attrSet86 = {2130772616};
        public static final int[] attrSet87 = {16842927, 16843028, 16843029, 2130772617, 2130772618, 2130772619, 2130772620, 2130772621, 2130772622};
        public static final int[] attrSet88 = {16843583, 16843584, 2130772623};
        public static final int[] attrSet89 = {2130772624, 2130772625};
        public static final int[] attrSet90 = {2130772626, 2130772627};
        public static final int[] attrSet91 = {2130772628, 2130772629, 2130772630, 2130772631, 2130772632, 2130772633, 2130772634, 2130772635, 2130772636, 2130772637, 2130772638, 2130772639, 2130772640, 2130772641, 2130772642, 2130772643};
        public static final int[] attrSet92 = {2130772644, 2130772645, 2130772646, 2130772647, 2130772648};
        public static final int[] attrSet93 = {2130772649, 2130772650, 2130772651, 2130772652};
        public static final int[] attrSet94 = {16843073, 16843160, 16843746, 2130772653};
        public static final int[] attrSet95 = {2130772654, 2130772655};
        public static final int[] attrSet96 = {2130772656, 2130772657};
    }

    public static final class xml {
    }
}
