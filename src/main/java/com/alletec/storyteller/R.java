package com.alletec.storyteller;

public final class R {
    private R() {
    }

    public static final class color {
        public static int cards_primary_text_color = 2131099755;
        public static int cards_primary_tint_text_color = 2131099756;
        public static int cards_secondary_text_color = 2131099757;
        public static int cards_secondary_tint_text_color = 2131099758;
        public static int cards_tertiary_text_color = 2131099761;
        public static int cards_tertiary_tint_text_color = 2131099762;
        public static int cards_tint_primary_color = 2131099763;
        public static int cards_tint_secondary_color = 2131099764;
        public static int cards_tint_tertiary_color = 2131099765;
        public static int primary_text = 2131100765;
        public static int secondary_text = 2131100793;
        public static int storyteller_onboarding_highlight = 2131100851;
        public static int storyteller_onboarding_outline_dark = 2131100853;
        public static int storyteller_onboarding_outline_light = 2131100854;
        public static int team_primary = 2131100895;
        public static int team_secondary = 2131100896;
        public static int text_white = 2131100921;

        private color() {
        }
    }

    public static final class dimen {
        public static int yc_storyteller_card_rect_height = 2131166693;
        public static int yc_storyteller_card_round_height = 2131166694;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_instructions_back_dark = 2131231525;
        public static int ic_instructions_back_light = 2131231526;
        public static int ic_instructions_forward_dark = 2131231527;
        public static int ic_instructions_forward_light = 2131231528;
        public static int ic_instructions_move_dark = 2131231529;
        public static int ic_instructions_move_light = 2131231530;
        public static int ic_instructions_pause_dark = 2131231531;
        public static int ic_instructions_pause_light = 2131231532;

        private drawable() {
        }
    }

    public static final class id {
        public static int fragment_container = 2131429717;
        public static int storyteller_clips_grid_view = 2131432257;
        public static int storyteller_clips_view = 2131432259;
        public static int storyteller_container = 2131432260;
        public static int storyteller_container_scrollview = 2131432261;
        public static int storyteller_grid_view = 2131432271;
        public static int storyteller_row_view = 2131432386;
        public static int swiperefresh = 2131432481;

        private id() {
        }
    }

    public static final class integer {
        public static int yc_storyteller_display_limit = 2131493019;
        public static int yc_storyteller_grid_column_count = 2131493020;

        private integer() {
        }
    }

    public static final class layout {
        public static int yc_storyteller = 2131625507;
        public static int yc_storyteller_clips = 2131625508;
        public static int yc_storyteller_clips_fragment = 2131625509;
        public static int yc_storyteller_clips_grid = 2131625510;
        public static int yc_storyteller_grid = 2131625511;
        public static int yc_storyteller_grid_activity = 2131625512;
        public static int yc_storyteller_grid_fragment = 2131625513;

        private layout() {
        }
    }

    public static final class string {
        public static int yc_storyTeller_api_key = 2132021210;

        private string() {
        }
    }

    public static final class style {
        public static int storyteller_theme_transparent = 2132084357;

        private style() {
        }
    }
}
