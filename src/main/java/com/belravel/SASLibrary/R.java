package com.belravel.SASLibrary;

public final class R {
    private R() {
    }

    public static final class string {
        public static int sas_mobile_login_event_device_id = 2132019849;
        public static int sas_mobile_login_event_id = 2132019850;
        public static int sas_mobile_login_event_tm_flag = 2132019851;
        public static int sas_mobile_login_event_tm_flag_false = 2132019852;
        public static int sas_mobile_login_event_tm_flag_true = 2132019853;
        public static int sas_mobile_login_event_type = 2132019854;

        private string() {
        }
    }
}
