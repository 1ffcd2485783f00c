package com.alralin.adclog;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 2131623964;
        public static int hours_ago = 2131624170;
        public static int just_now = 2131624171;
        public static int minutes_ago = 2131624174;

        private string() {}
    }

    public static final class dimen {
        public static int mohist_utility_large_pad_min_height = 2131099947;
        public static int mohist_utility_large_pad_min_width = 2131099948;

        private dimen() {}
    }
}
