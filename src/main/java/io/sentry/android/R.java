package io.sentry.android;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int fragment_fast_out_extra_slow_in = 2130772006;

        private anim() {
        }
    }

    public static final class animator {

        public static int fragment_close_enter = 2130837507;

        public static int fragment_close_exit = 2130837508;

        public static int fragment_fade_enter = 2130837509;

        public static int fragment_fade_exit = 2130837510;

        public static int fragment_open_enter = 2130837511;

        public static int fragment_open_exit = 2130837512;

        private animator() {
        }
    }

    public static final class attr {

        public static int alpha = 2130968640;

        public static int font = 2130969294;

        public static int fontProviderAuthority = 2130969296;

        public static int fontProviderCerts = 2130969297;

        public static int fontProviderFetchStrategy = 2130969298;

        public static int fontProviderFetchTimeout = 2130969299;

        public static int fontProviderPackage = 2130969300;

        public static int fontProviderQuery = 2130969301;

        public static int fontStyle = 2130969303;

        public static int fontVariationSettings = 2130969304;

        public static int fontWeight = 2130969305;

        public static int ttcIndex = 2130970396;

        private attr() {
        }
    }

    public static final class color {

        public static int androidx_core_ripple_material_light = 2131099693;

        public static int androidx_core_secondary_text_default_material_light = 2131099694;

        public static int notification_action_color_filter = 2131100750;

        public static int notification_icon_bg_color = 2131100751;

        public static int ripple_material_light = 2131100784;

        public static int secondary_text_default_material_light = 2131100795;

        private color() {
        }
    }

    public static final class dimen {

        public static int compat_button_inset_horizontal_material = 2131165356;

        public static int compat_button_inset_vertical_material = 2131165357;

        public static int compat_button_padding_horizontal_material = 2131165358;

        public static int compat_button_padding_vertical_material = 2131165359;

        public static int compat_control_corner_material = 2131165360;

        public static int compat_notification_large_icon_max_height = 2131165361;

        public static int compat_notification_large_icon_max_width = 2131165362;

        public static int notification_action_icon_size = 2131166434;

        public static int notification_action_text_size = 2131166435;

        public static int notification_big_circle_margin = 2131166436;

        public static int notification_content_margin_start = 2131166437;

        public static int notification_large_icon_height = 2131166438;

        public static int notification_large_icon_width = 2131166439;

        public static int notification_main_column_padding_top = 2131166440;

        public static int notification_media_narrow_margin = 2131166441;

        public static int notification_right_icon_size = 2131166442;

        public static int notification_right_side_padding_top = 2131166443;

        public static int notification_small_icon_background_padding = 2131166444;

        public static int notification_small_icon_size_as_large = 2131166445;

        public static int notification_subtext_size = 2131166446;

        public static int notification_top_pad = 2131166447;

        public static int notification_top_pad_large_text = 2131166448;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int notification_action_background = 2131232460;

        public static int notification_bg = 2131232461;

        public static int notification_bg_low = 2131232462;

        public static int notification_bg_low_normal = 2131232463;

        public static int notification_bg_low_pressed = 2131232464;

        public static int notification_bg_normal = 2131232465;

        public static int notification_bg_normal_pressed = 2131232466;

        public static int notification_icon_background = 2131232468;

        public static int notification_template_icon_bg = 2131232470;

        public static int notification_template_icon_low_bg = 2131232471;

        public static int notification_tile_bg = 2131232472;

        public static int notify_panel_notification_icon_bg = 2131232473;

        private drawable() {
        }
    }

    public static final class id {

        public static int accessibility_action_clickable_span = 2131427482;

        public static int accessibility_custom_action_0 = 2131427483;

        public static int accessibility_custom_action_1 = 2131427484;

        public static int accessibility_custom_action_10 = 2131427485;

        public static int accessibility_custom_action_11 = 2131427486;

        public static int accessibility_custom_action_12 = 2131427487;

        public static int accessibility_custom_action_13 = 2131427488;

        public static int accessibility_custom_action_14 = 2131427489;

        public static int accessibility_custom_action_15 = 2131427490;

        public static int accessibility_custom_action_16 = 2131427491;

        public static int accessibility_custom_action_17 = 2131427492;

        public static int accessibility_custom_action_18 = 2131427493;

        public static int accessibility_custom_action_19 = 2131427494;

        public static int accessibility_custom_action_2 = 2131427495;

        public static int accessibility_custom_action_20 = 2131427496;

        public static int accessibility_custom_action_21 = 2131427497;

        public static int accessibility_custom_action_22 = 2131427498;

        public static int accessibility_custom_action_23 = 2131427499;

        public static int accessibility_custom_action_24 = 2131427500;

        public static int accessibility_custom_action_25 = 2131427501;

        public static int accessibility_custom_action_26 = 2131427502;

        public static int accessibility_custom_action_27 = 2131427503;

        public static int accessibility_custom_action_28 = 2131427504;

        public static int accessibility_custom_action_29 = 2131427505;

        public static int accessibility_custom_action_3 = 2131427506;

        public static int accessibility_custom_action_30 = 2131427507;

        public static int accessibility_custom_action_31 = 2131427508;

        public static int accessibility_custom_action_4 = 2131427509;

        public static int accessibility_custom_action_5 = 2131427510;

        public static int accessibility_custom_action_6 = 2131427511;

        public static int accessibility_custom_action_7 = 2131427512;

        public static int accessibility_custom_action_8 = 2131427513;

        public static int accessibility_custom_action_9 = 2131427514;

        public static int action_container = 2131427544;

        public static int action_divider = 2131427546;

        public static int action_image = 2131427552;

        public static int action_text = 2131427561;

        public static int actions = 2131427562;

        public static int async = 2131427665;

        public static int blocking = 2131427800;

        public static int chronometer = 2131429001;

        public static int dialog_button = 2131429320;

        public static int forever = 2131429714;

        public static int fragment_container_view_tag = 2131429719;

        public static int icon = 2131430160;

        public static int icon_group = 2131430163;

        public static int info = 2131430193;

        public static int italic = 2131430316;

        public static int line1 = 2131430449;

        public static int line3 = 2131430450;

        public static int normal = 2131431037;

        public static int notification_background = 2131431049;

        public static int notification_main_column = 2131431052;

        public static int notification_main_column_container = 2131431053;

        public static int right_icon = 2131431608;

        public static int right_side = 2131431614;

        public static int special_effects_controller_view_tag = 2131432022;

        public static int tag_accessibility_actions = 2131432516;

        public static int tag_accessibility_clickable_spans = 2131432517;

        public static int tag_accessibility_heading = 2131432518;

        public static int tag_accessibility_pane_title = 2131432519;

        public static int tag_screen_reader_focusable = 2131432523;

        public static int tag_transition_group = 2131432525;

        public static int tag_unhandled_key_event_manager = 2131432526;

        public static int tag_unhandled_key_listeners = 2131432527;

        public static int text = 2131432574;

        public static int text2 = 2131432576;

        public static int time = 2131433194;

        public static int title = 2131433211;

        public static int view_tree_lifecycle_owner = 2131433395;

        public static int view_tree_saved_state_registry_owner = 2131433397;

        public static int view_tree_view_model_store_owner = 2131433398;

        public static int visible_removing_fragment_view_tag = 2131433402;

        private id() {
        }
    }

    public static final class integer {

        public static int status_bar_notification_info_maxnum = 2131493006;

        private integer() {
        }
    }

    public static final class layout {

        public static int custom_dialog = 2131624468;

        public static int notification_action = 2131625017;

        public static int notification_action_tombstone = 2131625018;

        public static int notification_template_custom_big = 2131625029;

        public static int notification_template_icon_group = 2131625030;

        public static int notification_template_part_chronometer = 2131625034;

        public static int notification_template_part_time = 2131625035;

        private layout() {
        }
    }

    public static final class string {

        public static int status_bar_notification_info_overflow = 2132020085;

        private string() {
        }
    }

    public static final class style {

        public static int TextAppearance_Compat_Notification = 2132083382;

        public static int TextAppearance_Compat_Notification_Info = 2132083383;

        public static int TextAppearance_Compat_Notification_Line2 = 2132083385;

        public static int TextAppearance_Compat_Notification_Time = 2132083388;

        public static int TextAppearance_Compat_Notification_Title = 2132083390;

        public static int Widget_Compat_NotificationActionContainer = 2132083848;

        public static int Widget_Compat_NotificationActionText = 2132083849;

        private style() {
        }
    }

    public static final class styleable {

        public static int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968640, 2130969478
        };

        public static int ColorStateListItem_alpha = 3;

        public static int ColorStateListItem_android_alpha = 1;

        public static int ColorStateListItem_android_color = 0;

        public static int ColorStateListItem_android_lStar = 2;

        public static int ColorStateListItem_lStar = 4;

        public static int[] FontFamily = {
                2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302
        };

        public static int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969294,
                2130969303, 2130969304, 2130969305, 2130970396
        };

        public static int FontFamilyFont_android_font = 0;

        public static int FontFamilyFont_android_fontStyle = 2;

        public static int FontFamilyFont_android_fontVariationSettings = 4;

        public static int FontFamilyFont_android_fontWeight = 1;

        public static int FontFamilyFont_android_ttcIndex = 3;

        public static int FontFamilyFont_font = 5;

        public static int FontFamilyFont_fontStyle = 6;

        public static int FontFamilyFont_fontVariationSettings = 7;

        public static int FontFamilyFont_fontWeight = 8;

        public static int FontFamilyFont_ttcIndex = 9;

        public static int FontFamily_fontProviderAuthority = 0;

        public static int FontFamily_fontProviderCerts = 1;

        public static int FontFamily_fontProviderFetchStrategy = 2;

        public static int FontFamily_fontProviderFetchTimeout = 3;

        public static int FontFamily_fontProviderPackage = 4;

        public static int FontFamily_fontProviderQuery = 5;

        public static int FontFamily_fontProviderSystemFontFamily = 6;

        public static int[] Fragment = {
                16842755, 16842960, 16842961
        };

        public static int Fragment_android_id = 1;

        public static int Fragment_android_name = 0;

        public static int Fragment_android_tag = 2;

        public static int[] FragmentContainerView = {
                16842755, 16842961
        };

        public static int FragmentContainerView_android_name = 0;

        public static int FragmentContainerView_android_tag = 1;

        public static int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051
        };

        public static int GradientColor_android_centerColor = 7;

        public static int GradientColor_android_centerX = 3;

        public static int GradientColor_android_centerY = 4;

        public static int GradientColor_android_endColor = 1;

        public static int GradientColor_android_endX = 10;

        public static int GradientColor_android_endY = 11;

        public static int GradientColor_android_gradientRadius = 5;

        public static int GradientColor_android_startColor = 0;

        public static int GradientColor_android_startX = 8;

        public static int GradientColor_android_startY = 9;

        public static int GradientColor_android_tileMode = 6;

        public static int GradientColor_android_type = 2;

        public static int[] GradientColorItem = {
                16843173, 16844052
        };

        public static int GradientColorItem_android_color = 0;

        public static int GradientColorItem_android_offset = 1;

        private styleable() {
        }
    }
}
