package com.rallato.clientapp.market.api;

/**
 * auto generation
 */
public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CoordinatorLayout = {2130968887, 2130969241};
        public static final int CoordinatorLayout_keylines = 0x00000000;
        public static final int CoordinatorLayout_statusBarBackground = 0x00000001;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130968893, 2130968894, 2130968895, 2130968942, 2130968955, 2130968956};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000001;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000002;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000003;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000004;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000006;
        public static final int[] FontFamily = {2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968817, 2130968825, 2130968826};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }


    public static final class attr {
        private attr() {
        }

        public static final int coordinatorLayoutStyle = 2130968740;
        public static final int font = 2130968817;
        public static final int fontProviderAuthority = 2130968819;
        public static final int fontProviderCerts = 2130968820;
        public static final int fontProviderFetchStrategy = 2130968821;
        public static final int fontProviderFetchTimeout = 2130968822;
        public static final int fontProviderPackage = 2130968823;
        public static final int fontProviderQuery = 2130968824;
        public static final int fontStyle = 2130968825;
        public static final int fontWeight = 2130968826;
        public static final int keylines = 2130968887;
        public static final int layout_anchor = 2130968893;
        public static final int layout_anchorGravity = 2130968894;
        public static final int layout_behavior = 2130968895;
        public static final int layout_dodgeInsetEdges = 2130968942;
        public static final int layout_insetEdge = 2130968955;
        public static final int layout_keyline = 2130968956;
        public static final int statusBarBackground = 2130969241;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131100336;
        public static final int notification_icon_bg_color = 2131100337;
        public static final int notification_material_background_media_default_color = 2131100338;
        public static final int primary_text_default_material_dark = 2131100364;
        public static final int ripple_material_light = 2131100376;
        public static final int secondary_text_default_material_dark = 2131100377;
        public static final int secondary_text_default_material_light = 2131100378;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165476;
        public static final int compat_button_inset_vertical_material = 2131165477;
        public static final int compat_button_padding_horizontal_material = 2131165478;
        public static final int compat_button_padding_vertical_material = 2131165479;
        public static final int compat_control_corner_material = 2131165480;
        public static final int notification_action_icon_size = 2131165693;
        public static final int notification_action_text_size = 2131165694;
        public static final int notification_big_circle_margin = 2131165695;
        public static final int notification_content_margin_start = 2131165696;
        public static final int notification_large_icon_height = 2131165697;
        public static final int notification_large_icon_width = 2131165698;
        public static final int notification_main_column_padding_top = 2131165699;
        public static final int notification_media_narrow_margin = 2131165700;
        public static final int notification_right_icon_size = 2131165701;
        public static final int notification_right_side_padding_top = 2131165702;
        public static final int notification_small_icon_background_padding = 2131165703;
        public static final int notification_small_icon_size_as_large = 2131165704;
        public static final int notification_subtext_size = 2131165705;
        public static final int notification_top_pad = 2131165706;
        public static final int notification_top_pad_large_text = 2131165707;

    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231661;
        public static final int notification_bg = 2131231662;
        public static final int notification_bg_low = 2131231663;
        public static final int notification_bg_low_normal = 2131231664;
        public static final int notification_bg_low_pressed = 2131231665;
        public static final int notification_bg_normal = 2131231666;
        public static final int notification_bg_normal_pressed = 2131231667;
        public static final int notification_icon_background = 2131231668;
        public static final int notification_template_icon_bg = 2131231669;
        public static final int notification_template_icon_low_bg = 2131231670;
        public static final int notification_tile_bg = 2131231671;
        public static final int notify_panel_notification_icon_bg = 2131231672;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131296329;
        public static final int action_container = 2131296339;
        public static final int action_divider = 2131296341;
        public static final int action_image = 2131296342;
        public static final int action_text = 2131296350;
        public static final int actions = 2131296351;
        public static final int async = 2131296433;
        public static final int blocking = 2131296485;
        public static final int bottom = 2131296488;
        public static final int cancel_action = 2131296599;
        public static final int chronometer = 2131296696;
        public static final int end = 2131297104;
        public static final int end_padder = 2131297106;
        public static final int forever = 2131297260;
        public static final int icon = 2131297354;
        public static final int icon_group = 2131297355;
        public static final int info = 2131297417;
        public static final int italic = 2131297454;
        public static final int left = 2131297695;
        public static final int line1 = 2131297724;
        public static final int line3 = 2131297725;
        public static final int media_actions = 2131297899;
        public static final int none = 2131298073;
        public static final int normal = 2131298074;
        public static final int notification_background = 2131298084;
        public static final int notification_main_column = 2131298085;
        public static final int notification_main_column_container = 2131298086;
        public static final int right = 2131298431;
        public static final int right_icon = 2131298445;
        public static final int right_side = 2131298451;
        public static final int start = 2131298834;
        public static final int status_bar_latest_event_content = 2131298848;
        public static final int tag_transition_group = 2131298924;
        public static final int text = 2131298936;
        public static final int text2 = 2131298937;
        public static final int time = 2131298959;
        public static final int title = 2131298980;
        public static final int top = 2131299019;
    }

    public static final class integer {

        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361809;

    }

    public static final class layout {

        private layout() {
        }

        public static final int notification_action = 2131428512;
        public static final int notification_action_tombstone = 2131428513;
        public static final int notification_media_action = 2131428514;
        public static final int notification_media_cancel_action = 2131428515;
        public static final int notification_template_big_media = 2131428516;
        public static final int notification_template_big_media_custom = 2131428517;
        public static final int notification_template_big_media_narrow = 2131428518;
        public static final int notification_template_big_media_narrow_custom = 2131428519;
        public static final int notification_template_custom_big = 2131428520;
        public static final int notification_template_icon_group = 2131428521;
        public static final int notification_template_lines_media = 2131428522;
        public static final int notification_template_media = 2131428523;
        public static final int notification_template_media_custom = 2131428524;
        public static final int notification_template_part_chronometer = 2131428525;
        public static final int notification_template_part_time = 2131428526;

    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131820818;
        public static final int TextAppearance_Compat_Notification_Info = 2131820819;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820820;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820821;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820822;
        public static final int TextAppearance_Compat_Notification_Media = 2131820823;
        public static final int TextAppearance_Compat_Notification_Time = 2131820824;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820825;
        public static final int TextAppearance_Compat_Notification_Title = 2131820826;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820827;
        public static final int Widget_Compat_NotificationActionContainer = 2131820952;
        public static final int Widget_Compat_NotificationActionText = 2131820953;
        public static final int Widget_Support_CoordinatorLayout = 2131820965;

    }

    public static final class string {

        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131757684;

    }
}
