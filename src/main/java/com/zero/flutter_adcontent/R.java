package com.zero.flutter_adcontent;

public final class R {
    private R() {}

    public static final class raw {
        public static int zeus_keep_res_djxsdk = 2131558400;

        private raw() {}
    }

    public static final class layout {
        public static int activity_detail = 2131427358;
        public static int activity_teater = 2131427360;
        public static int activity_video = 2131427361;
        public static int view_novel_story = 2131427669;
        public static int view_video = 2131427670;
        public static int view_video_feed = 2131427671;
        public static int view_video_grid = 2131427672;

        private layout() {}
    }

    public static final class id {
        public static int fl_detail_container = 2131231148;
        public static int fl_theater_container = 2131231150;
        public static int fl_video_container = 2131231151;
        public static int fl_video_feed_container = 2131231152;
        public static int fl_video_grid_container = 2131231153;
        public static int fl_view_novel_story_container = 2131231154;
        public static int fl_view_video_container = 2131231155;

        private id() {}
    }

    public static final class drawable {
        public static int ic_favorite_selected = 2131165471;
        public static int ic_favorite_unselected = 2131165472;
        public static int nav_right_white = 2131165532;
        public static int poster_placeholder = 2131165562;

        private drawable() {}
    }

    public static final class style {
        public static int AppTheme = 2131689479;

        private style() {}
    }
}
