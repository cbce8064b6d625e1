package me.james.biuedittext;

public final class R {

    public static final class attr {

        public static final int biu_duration = 0x7f0100e3;
        public static final int biu_text_color = 0x7f0100e0;
        public static final int biu_text_scale = 0x7f0100e2;
        public static final int biu_text_start_size = 0x7f0100e1;
        public static final int biu_type = 0x7f0100e4;
    }

    public static final class color {

        public static final int white = 0x7f0e00b2;
    }

    public static final class dimen {

        public static final int biu_text_start_size = 0x7f0902f6;
    }

    public static final class id {

        public static final int flydown = 0x7f0f002d;
        public static final int flyup = 0x7f0f002e;
    }

    public static final class string {

        public static final int app_name = 0x7f0800fa;
    }

    public static final class styleable {

        public static final int[] BiuEditStyle = {
                0x7f0100e0, 0x7f0100e1, 0x7f0100e2,
                0x7f0100e3, 0x7f0100e4 };
        public static final int BiuEditStyle_biu_text_color = 0;
        public static final int BiuEditStyle_biu_text_start_size = 1;
        public static final int BiuEditStyle_biu_text_scale = 2;
        public static final int BiuEditStyle_biu_duration = 3;
        public static final int BiuEditStyle_biu_type = 4;
    }
}
