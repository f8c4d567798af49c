package com.belravel.android.integrations.venuenext;

public final class R {
    private R() {
    }

    public static final class color {
        public static int vnColorOnPrimary = 2131101030;
        public static int vnColorOnPrimaryVariant = 2131101031;
        public static int vnColorPrimary = 2131101032;
        public static int vnColorPrimaryDark = 2131101033;

        private color() {
        }
    }

    public static final class id {
        public static int progressBar = 2131431441;
        public static int venue_next_fragment = 2131433340;

        private id() {
        }
    }

    public static final class layout {
        public static int venue_next_activity = 2131625434;
        public static int venue_next_fragment = 2131625435;

        private layout() {
        }
    }
}
