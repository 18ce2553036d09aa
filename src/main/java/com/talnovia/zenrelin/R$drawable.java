package com.talnovia.zenrelin;

public final class R$drawable {
        public static final int googleplay = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int icon = 0x7f020002;
    }
