package com.tencent.boardsdk;

public final class R {
    public static final class drawable {

        public static final int delete = 2130838090;

        public static final int input_background = 2130838202;

        public static final int vod_control_close = 2130838335;

        public static final int vod_control_pause = 2130838336;

        public static final int vod_control_play = 2130838337;
    }
    public static final class layout {

        public static final int edu_vod_control = 2130968859;

        public final static int whiteboard_layout = 2130968979;
    }
    public static final class id {

        public static final int btn_vod_close = 2131690608;

        public static final int btn_vod_play_and_pause = 2131690606;

        public static final int default_whiteboard_text_input = 2131690947;

        public static final int default_whiteboard_view = 2131690946;

        public static final int seek_bar_vod_progress = 2131690607;
    }

    public static final class string {

        public static final int app_name = 2131296646;
    }
}
