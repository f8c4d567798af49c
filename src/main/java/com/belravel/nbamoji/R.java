package com.belravel.nbamoji;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int src = 2130970146;

        private attr() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099792;
        public static int colorPrimary = 2131099793;
        public static int colorPrimaryDark = 2131099794;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165267;
        public static int activity_vertical_margin = 2131165268;
        public static int item_offset = 2131165537;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int dialog_title_background = 2131231268;
        public static int ic_share = 2131231697;
        public static int progress_small_material = 2131232532;
        public static int spinner_16_inner_holo = 2131232733;
        public static int spinner_16_outer_holo = 2131232734;
        public static int toolbar_transparent = 2131233015;

        private drawable() {
        }
    }

    public static final class id {
        public static int activity_emoji_selection = 2131427565;
        public static int dialog_logo = 2131429324;
        public static int emoji_image = 2131429463;
        public static int emoji_recycler_view = 2131429464;
        public static int home_toolbar = 2131430142;
        public static int recyclerview = 2131431517;
        public static int tab_view = 2131432506;
        public static int tab_view_icon = 2131432507;
        public static int tab_view_icon_grey = 2131432508;
        public static int textView2 = 2131432586;
        public static int viewpager = 2131433399;

        private id() {
        }
    }

    public static final class integer {
        public static int emoji_per_row = 2131492882;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_emoji_selection = 2131623968;
        public static int emoji_selection_activity = 2131624523;
        public static int emoji_view = 2131624524;
        public static int onboarding_dialog = 2131625039;
        public static int recycler_view_fragment = 2131625120;
        public static int tab_layout = 2131625273;
        public static int tab_view = 2131625275;

        private layout() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132082701;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] GIFView = new int[]{2130970146};
        public static int GIFView_src = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static int filepaths = 2132279304;

        private xml() {
        }
    }
}
