package com.zalremex.studio.camera;

public final class R {

    public static final class id {
        public static final int icon = 2131296316;
        public static final int layout_icon = 2131296360;
        public static final int text = 2131296359;
        public static final int update = 2131296361;
    }

    public static final class string {
        public static final int action_settings = 2131165187;
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165186;
    }

    public static final class menu {
        public static final int main = 2131427328;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099655;
        public static final int activity_vertical_margin = 2131099656;
    }

    public static final class drawable {
        public static final int background_gg = 2130837676;
        public static final int circle_gg = 2130837678;
        public static final int install_gg = 2130837709;
    }

    public static final class layout {
        public static final int activity_main = 2130903056;
        public static final int popupnewupdate = 2130903058;
    }
}
