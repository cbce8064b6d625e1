package asia.ivity.android.marqueeview;

public final class R{
    public static final class attr {
        /**
         * marquee scroll speed
         */
        public static final int speed = 0x7f010203;
        /**
         * marquee pause duration
         */
        public static final int pause = 0x7f010204;
        /**
         * autoStart flag
         */
        public static final int autoStart = 0x7f010205;
    }
    public static final class styleable {
        public static final int asia_ivity_android_marqueeview_MarqueeView_speed = 0;
        public static final int asia_ivity_android_marqueeview_MarqueeView_pause = 1;
        public static final int asia_ivity_android_marqueeview_MarqueeView_autoStart = 2;
        public static final int[] asia_ivity_android_marqueeview_MarqueeView = {
                //speed , pause , autoStart
                R.attr.speed, R.attr.pause, R.attr.autoStart
        };
    }
}
