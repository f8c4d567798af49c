package com.alletec.livenotifications;

public final class R {
    private R() {
    }

    public static final class color {
        public static int cards_tint_primary_color = 2131099763;
        public static int cards_tint_secondary_color = 2131099764;
        public static int cards_tint_tertiary_color = 2131099765;
        public static int live_activities_background = 2131100029;
        public static int live_activities_color_primary = 2131100030;
        public static int live_activities_color_primary_tint = 2131100031;
        public static int live_activities_color_secondary = 2131100032;
        public static int live_activities_color_secondary_tint = 2131100033;
        public static int live_activities_draft_round_completed = 2131100034;
        public static int live_activities_draft_round_upcoming = 2131100035;
        public static int live_activities_primary_text = 2131100036;
        public static int live_activities_score_lost_text_color = 2131100037;
        public static int live_activities_score_text_color = 2131100038;
        public static int live_activities_text_color = 2131100039;
        public static int live_activities_text_light = 2131100040;
        public static int live_activity_button_tint = 2131100041;
        public static int live_activity_timeout_active = 2131100042;
        public static int live_activity_timeout_inactive = 2131100043;
        public static int primary_text = 2131100765;
        public static int team_primary = 2131100895;
        public static int team_secondary = 2131100896;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_push = 2131230918;
        public static int live_activities_empty_image = 2131232279;
        public static int live_activities_left_slash = 2131232280;
        public static int live_activities_notification_slash_left = 2131232281;
        public static int live_activities_notification_slash_right = 2131232282;
        public static int live_activities_round = 2131232283;
        public static int live_activities_rounded_box = 2131232284;
        public static int live_activities_slash_left_rounded = 2131232285;
        public static int live_activities_slash_square = 2131232286;
        public static int live_activities_slash_top_rounded = 2131232287;
        public static int live_activities_timeout = 2131232288;
        public static int live_activity_possesion_icon = 2131232289;

        private drawable() {
        }
    }

    public static final class id {
        public static int LowerText = 2131427426;
        public static int MiddleText = 2131427430;
        public static int RoundsComplete = 2131427452;
        public static int SelectionsMade = 2131427460;
        public static int TeamLogo = 2131427463;
        public static int UpperText = 2131427465;
        public static int added_round = 2131427596;
        public static int additonal_buttons_frame = 2131427597;
        public static int big_dark_bold_text = 2131427794;
        public static int button = 2131427933;
        public static int button_icon = 2131427945;
        public static int button_parents = 2131427959;
        public static int button_text = 2131427974;
        public static int button_title = 2131427976;
        public static int left_team_background = 2131430425;
        public static int left_team_foreground = 2131430426;
        public static int left_team_parent = 2131430427;
        public static int left_team_penalty = 2131430428;
        public static int left_team_possesion_indicator = 2131430429;
        public static int left_team_score = 2131430430;
        public static int left_team_timeouts = 2131430431;
        public static int left_text_background = 2131430432;
        public static int light_bold_medium_text = 2131430436;
        public static int light_small_text = 2131430448;
        public static int live_activities_notification_small = 2131430502;
        public static int logo_background = 2131430563;
        public static int medium_dark_bold_text = 2131430798;
        public static int radio_station = 2131431487;
        public static int right_team_background = 2131431616;
        public static int right_team_foreground = 2131431617;
        public static int right_team_parent = 2131431618;
        public static int right_team_penalty = 2131431619;
        public static int right_team_possesion_indicator = 2131431620;
        public static int right_team_score = 2131431621;
        public static int right_team_timeouts = 2131431622;
        public static int rounds_background = 2131431702;
        public static int rounds_parent = 2131431703;
        public static int row = 2131431704;
        public static int row_background = 2131431705;
        public static int seat = 2131431827;
        public static int seat_background = 2131431828;
        public static int section = 2131431852;
        public static int section_background = 2131431853;
        public static int sponsor = 2131432030;
        public static int sponsor_clickable_region = 2131432033;
        public static int text1 = 2131432575;
        public static int text2 = 2131432576;
        public static int text3 = 2131432577;
        public static int tickets_container = 2131432719;
        public static int tickets_list = 2131432801;
        public static int timeout_item = 2131433209;
        public static int tv_channel = 2131433302;

        private id() {
        }
    }

    public static final class layout {
        public static int live_activities_buttons_final_button = 2131624854;
        public static int live_activities_buttons_final_parent = 2131624855;
        public static int live_activities_buttons_state_live = 2131624856;
        public static int live_activities_buttons_state_pre = 2131624857;
        public static int live_activities_notification_draft = 2131624858;
        public static int live_activities_notification_draft_round = 2131624859;
        public static int live_activities_notification_ticket = 2131624860;
        public static int live_activities_notification_ticket_details = 2131624861;
        public static int live_activities_timeout_item = 2131624862;
        public static int live_activityies_notification_small = 2131624863;

        private layout() {
        }
    }

    public static final class string {
        public static int app_id = 2132017959;
        public static int config_base_url = 2132018261;
        public static int live_activities_agg = 2132019208;
        public static int live_activities_final = 2132019209;
        public static int live_activities_final_ot = 2132019210;
        public static int live_activities_loading = 2132019211;
        public static int live_activities_registration_url = 2132019212;
        public static int live_activity_notification_channel_desc = 2132019213;
        public static int live_activity_notification_channel_id = 2132019214;
        public static int live_activity_notification_channel_name = 2132019215;
        public static int signon_server_url = 2132020030;

        private string() {
        }
    }
}
