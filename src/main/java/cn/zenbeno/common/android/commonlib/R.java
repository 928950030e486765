package cn.zenbeno.common.android.commonlib;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 2131034161;
        public static final int slide_in_from_top = 2131034164;
        public static final int slide_out_to_bottom = 2131034165;
        public static final int slide_out_to_top = 2131034168;
    }

    public static final class attr {
        public static final int defaultLinkColor = 2130772233;
        public static final int linkBuilderStyle = 2130771972;
        public static final int ptrAdapterViewBackground = 2130772275;
        public static final int ptrAnimationStyle = 2130772271;
        public static final int ptrDrawable = 2130772265;
        public static final int ptrDrawableBottom = 2130772277;
        public static final int ptrDrawableEnd = 2130772267;
        public static final int ptrDrawableStart = 2130772266;
        public static final int ptrDrawableTop = 2130772276;
        public static final int ptrHeaderBackground = 2130772260;
        public static final int ptrHeaderSubTextColor = 2130772262;
        public static final int ptrHeaderTextAppearance = 2130772269;
        public static final int ptrHeaderTextColor = 2130772261;
        public static final int ptrListViewExtrasEnabled = 2130772273;
        public static final int ptrMode = 2130772263;
        public static final int ptrOverScroll = 2130772268;
        public static final int ptrRefreshableViewBackground = 2130772259;
        public static final int ptrRotateDrawableWhilePulling = 2130772274;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772272;
        public static final int ptrShowIndicator = 2130772264;
        public static final int ptrSubHeaderTextAppearance = 2130772270;
        public static final int riv_border_color = 2130772306;
        public static final int riv_border_width = 2130772305;
        public static final int riv_corner_radius = 2130772300;
        public static final int riv_corner_radius_bottom_left = 2130772303;
        public static final int riv_corner_radius_bottom_right = 2130772304;
        public static final int riv_corner_radius_top_left = 2130772301;
        public static final int riv_corner_radius_top_right = 2130772302;
        public static final int riv_mutate_background = 2130772307;
        public static final int riv_oval = 2130772308;
        public static final int riv_tile_mode = 2130772309;
        public static final int riv_tile_mode_x = 2130772310;
        public static final int riv_tile_mode_y = 2130772311;
        public static final int rv_alpha = 2130772289;
        public static final int rv_centered = 2130772294;
        public static final int rv_color = 2130772293;
        public static final int rv_framerate = 2130772290;
        public static final int rv_rippleDuration = 2130772291;
        public static final int rv_ripplePadding = 2130772296;
        public static final int rv_type = 2130772295;
        public static final int rv_zoom = 2130772297;
        public static final int rv_zoomDuration = 2130772292;
        public static final int rv_zoomScale = 2130772298;
    }

    public static final class color {
        public static final int album_default_text_color = 2131689767;
        public static final int album_folder_text_color = 2131689768;
    }

    public static final class dimen {
        public static final int album_folder_cover_size = 2131427416;
        public static final int album_image_size = 2131427417;
        public static final int album_space_size = 2131427418;
        public static final int header_footer_internal_padding = 2131427472;
        public static final int header_footer_left_right_padding = 2131427473;
        public static final int header_footer_top_bottom_padding = 2131427474;
        public static final int indicator_corner_radius = 2131427486;
        public static final int indicator_internal_padding = 2131427487;
        public static final int indicator_right_padding = 2131427488;
    }

    public static final class drawable {
        public static final int album_action_btn = 2130837594;
        public static final int album_asv = 2130837595;
        public static final int album_asy = 2130837596;
        public static final int album_bt_cancel = 2130837597;
        public static final int album_bt_delete = 2130837598;
        public static final int album_bt_sure = 2130837599;
        public static final int album_btn_back = 2130837600;
        public static final int album_btn_selected = 2130837601;
        public static final int album_btn_unselected = 2130837602;
        public static final int album_default_check = 2130837603;
        public static final int album_default_error = 2130837604;
        public static final int album_icon_queding_focused = 2130837605;
        public static final int album_icon_queding_unfocused = 2130837606;
        public static final int album_icon_quxiao_focused = 2130837607;
        public static final int album_icon_quxiao_unfocused = 2130837608;
        public static final int album_icon_shanchu_focused = 2130837609;
        public static final int album_icon_shanchu_unfocused = 2130837610;
        public static final int album_text_indicator = 2130837611;
        public static final int alpha_bg = 2130837612;
        public static final int default_indicator_arrow = 2130837692;
        public static final int default_indicator_rotate = 2130837693;
        public static final int ic_launcher = 2130837735;
        public static final int indicator_bg_bottom = 2130837787;
        public static final int indicator_bg_top = 2130837788;
        public static final int wheel_bg = 2130838463;
        public static final int wheel_val = 2130838464;
        public static final int xlistview_arrow = 2130838468;
        public static final int xlistview_head_bg = 2130838469;
        public static final int xlistview_load_icon = 2130838470;
        public static final int xlistview_progressbar = 2130838471;
    }

    public static final class id {
        public static final int both = 2131755212;
        public static final int btn_back = 2131755548;
        public static final int category_btn = 2131755553;
        public static final int checkmark = 2131755560;
        public static final int clamp = 2131755229;
        public static final int commit = 2131755549;
        public static final int cover = 2131755555;
        public static final int disabled = 2131755213;
        public static final int doubleRipple = 2131755221;
        public static final int fl_inner = 2131756196;
        public static final int flip = 2131755219;
        public static final int footer = 2131755552;
        public static final int grid = 2131755550;
        public static final int gridview = 2131755028;
        public static final int image = 2131755256;
        public static final int image_grid = 2131755309;
        public static final int indicator = 2131755556;
        public static final int manualOnly = 2131755214;
        public static final int mask = 2131755559;
        public static final int mirror = 2131755230;
        public static final int name = 2131755557;
        public static final int photo_bt_del = 2131755307;
        public static final int photo_bt_enter = 2131755308;
        public static final int photo_bt_exit = 2131755306;
        public static final int photo_relativeLayout = 2131755305;
        public static final int preview = 2131755554;
        public static final int pull_to_refresh_image = 2131756192;
        public static final int pull_to_refresh_progress = 2131756193;
        public static final int pull_to_refresh_sub_text = 2131756195;
        public static final int pull_to_refresh_text = 2131756194;
        public static final int pullDownFromTop = 2131755215;
        public static final int pullFromEnd = 2131755216;
        public static final int pullFromStart = 2131755217;
        public static final int pullUpFromBottom = 2131755218;
        public static final int rectangle = 2131755222;
        public static final int repeat = 2131755231;
        public static final int rotate = 2131755220;
        public static final int scrollview = 2131755110;
        public static final int simpleRipple = 2131755223;
        public static final int size = 2131755558;
        public static final int timeline_area = 2131755551;
        public static final int viewpager = 2131755141;
        public static final int webview = 2131755143;
        public static final int xlistview_footer_content = 2131756496;
        public static final int xlistview_footer_hint_textview = 2131756498;
        public static final int xlistview_footer_progressbar = 2131756497;
        public static final int xlistview_header_arrow = 2131756503;
        public static final int xlistview_header_content = 2131756499;
        public static final int xlistview_header_hint_textview = 2131756501;
        public static final int xlistview_header_progressbar = 2131756504;
        public static final int xlistview_header_text = 2131756500;
        public static final int xlistview_header_time = 2131756502;
    }

    public static final class layout {
        public static final int act_album_preview = 2130968605;
        public static final int act_album_selector = 2130968606;
        public static final int album_actionbar = 2130968660;
        public static final int album_fragment_multi_image = 2130968661;
        public static final int album_list_item_camera = 2130968662;
        public static final int album_list_item_folder = 2130968663;
        public static final int album_list_item_image = 2130968664;
        public static final int pull_to_refresh_header = 2130968823;
        public static final int pull_to_refresh_header_horizontal = 2130968824;
        public static final int pull_to_refresh_header_vertical = 2130968825;
        public static final int xlistview_footer = 2130968971;
        public static final int xlistview_header = 2130968972;
    }

    public static final class string {
        public static final int album_folder_all = 2131296794;
        public static final int album_msg_amount_limit = 2131296795;
        public static final int album_msg_no_camera = 2131296796;
        public static final int album_preview = 2131296797;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131297048;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131297049;
        public static final int pull_to_refresh_from_bottom_release_label = 2131297050;
        public static final int pull_to_refresh_pull_label = 2131297051;
        public static final int pull_to_refresh_refreshing_label = 2131297052;
        public static final int pull_to_refresh_release_label = 2131297053;
        public static final int xlistview_footer_hint_normal = 2131297256;
        public static final int xlistview_footer_hint_ready = 2131297257;
        public static final int xlistview_header_hint_loading = 2131297258;
        public static final int xlistview_header_hint_normal = 2131297259;
        public static final int xlistview_header_hint_ready = 2131297260;
        public static final int xlistview_header_last_time = 2131297261;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492876;
    }

    public static final class styleable {
        public static final int LinkBuilder_defaultLinkColor = 0;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int RippleView_rv_alpha = 0;
        public static final int RippleView_rv_centered = 5;
        public static final int RippleView_rv_color = 4;
        public static final int RippleView_rv_framerate = 1;
        public static final int RippleView_rv_rippleDuration = 2;
        public static final int RippleView_rv_ripplePadding = 7;
        public static final int RippleView_rv_type = 6;
        public static final int RippleView_rv_zoom = 8;
        public static final int RippleView_rv_zoomDuration = 3;
        public static final int RippleView_rv_zoomScale = 9;
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int[] LinkBuilder = new int[]{R.attr.defaultLinkColor};
        public static final int[] PullToRefresh = new int[]{R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int[] RippleView = new int[]{R.attr.rv_alpha, R.attr.rv_framerate, R.attr.rv_rippleDuration, R.attr.rv_zoomDuration, R.attr.rv_color, R.attr.rv_centered, R.attr.rv_type, R.attr.rv_ripplePadding, R.attr.rv_zoom, R.attr.rv_zoomScale};
        public static final int[] RoundedImageView = new int[]{16843037, R.attr.riv_corner_radius, R.attr.riv_corner_radius_top_left, R.attr.riv_corner_radius_top_right, R.attr.riv_corner_radius_bottom_left, R.attr.riv_corner_radius_bottom_right, R.attr.riv_border_width, R.attr.riv_border_color, R.attr.riv_mutate_background, R.attr.riv_oval, R.attr.riv_tile_mode, R.attr.riv_tile_mode_x, R.attr.riv_tile_mode_y};
    }
}
