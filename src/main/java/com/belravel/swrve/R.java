package com.belravel.swrve;

public final class R {
    private R() {
    }

    public static final class color {
        public static int team_primary = 2131100895;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_icon = 2131230917;
        public static int app_push = 2131230918;

        private drawable() {
        }
    }

    public static final class integer {
        public static int yinz_swrve_app_id = 2131493021;

        private integer() {
        }
    }

    public static final class string {
        public static int yinz_swrve_api_key = 2132021215;

        private string() {
        }
    }
}
