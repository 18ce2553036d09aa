package com.talnovia.zenrelin;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int googleplay = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int icon = 0x7f020002;
    }
    public static final class layout {
        public static final int main = 0x7f030000;
    }
    public static final class string {
        public static final int app_name = 0x7f040004;
        public static final int app_id = 0x7f040008;
        public static final int achievement_game01 = 0x7f040009;
        public static final int achievement_game02 = 0x7f04000a;
        public static final int achievement_game03 = 0x7f04000b;
        public static final int achievement_game04 = 0x7f04000c;
        public static final int achievement_game05 = 0x7f04000d;
        public static final int leaderboard_mode01 = 0x7f04000e;
        public static final int leaderboard_mode02 = 0x7f04000f;
        public static final int leaderboard_mode03 = 0x7f040010;
        public static final int leaderboard_mode04 = 0x7f040011;
        public static final int leaderboard_mode05 = 0x7f040012;
        public static final int evenote_title = 0x7f040006;
        public static final int gamehelper_app_misconfigured = 0x7f040001;
        public static final int gamehelper_license_failed = 0x7f040002;
        public static final int gamehelper_sign_in_failed = 0x7f040000;
        public static final int gamehelper_unknown_error = 0x7f040003;
        public static final int share_content = 0x7f040007;
        public static final int share_content_short = 0x7f040005;
        public static final int push_server_url = 0x7f040013;
    }
}
