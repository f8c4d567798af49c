package com.belravel.residemenu;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int reside_scrollview_width = 2131166484;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_launcher = 2131231534;
        public static int nav_panel_divider = 2131232444;
        public static int shadow = 2131232648;

        private drawable() {
        }
    }

    public static final class id {
        public static int iv_background = 2131430330;
        public static int iv_icon = 2131430333;
        public static int iv_shadow = 2131430336;
        public static int layout_left_menu = 2131430364;
        public static int layout_right_menu = 2131430365;
        public static int nav_divider = 2131430925;
        public static int nav_menu_logo = 2131430937;
        public static int sv_left_menu = 2131432471;
        public static int sv_menu_holder = 2131432472;
        public static int sv_right_menu = 2131432473;
        public static int tv_title = 2131433312;

        private id() {
        }
    }

    public static final class layout {
        public static int residemenu_custom = 2131625137;
        public static int residemenu_custom_left_scrollview = 2131625138;
        public static int residemenu_custom_right_scrollview = 2131625139;
        public static int residemenu_item = 2131625140;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2132017961;

        private string() {
        }
    }
}
