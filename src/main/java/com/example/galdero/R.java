package com.example.galdero;

public final class R {

    public static final class drawable {
        public static final int back = 2130837515;
        public static final int back_down = 2130837517;
        public static final int back_up = 2130837519;
        public static final int bg_index = 2130837547;
        public static final int car001 = 2130837594;
        public static final int cjh = 2130837603;
        public static final int cjh_off = 2130837604;
        public static final int cjh_open = 2130837605;
        public static final int dianzitoubao = 2130837619;
        public static final int ic_icon = 2130837651;
        public static final int pai = 2130837761;
        public static final int radio = 2130837773;
        public static final int select1 = 2130837802;
        public static final int select2 = 2130837803;
        public static final int select3 = 2130837804;
        public static final int select4 = 2130837805;
        public static final int select5 = 2130837806;
        public static final int sgd_off = 2130837821;
        public static final int sgd_open = 2130837822;
        public static final int tuichu = 2130837923;
        public static final int yh = 2130838017;
        public static final int yh_off = 2130838018;
        public static final int yh_open = 2130838019;
        public static final int yq = 2130838024;
        public static final int yq_off = 2130838025;
        public static final int yq_open = 2130838026;
        public static final int zh = 2130838028;
        public static final int zh_off = 2130838029;
        public static final int zh_open = 2130838030;
        public static final int zq = 2130838031;
        public static final int zq_off = 2130838032;
        public static final int zq_open = 2130838033;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296286;
        public static final int activity_vertical_margin = 2131296287;
    }

    public static final class string {
        public static final int action_settings = 2131362010;
        public static final int app_name = 2131361793;
        public static final int hello_world = 2131362011;
        public static final int title_activity_show_photo = 2131361842;
        public static final int title_activity_take_photo = 2131361841;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427403;
        public static final int AppTheme = 2131427404;
    }

    public static final class menu {
        public static final int main = 2131492864;
        public static final int show_photo = 2131492865;
        public static final int take_photo = 2131492866;
    }

    public static final class id {
        public static final int Flash = 2131166129;
        public static final int Photo = 2131166130;
        public static final int action_settings = 2131167168;
        public static final int button1 = 2131166080;
        public static final int ib_back = 2131165718;
        public static final int imageView3 = 2131165258;
        public static final int radio1 = 2131166134;
        public static final int radio2 = 2131166135;
        public static final int radio3 = 2131166136;
        public static final int radio4 = 2131166137;
        public static final int radio5 = 2131166138;
        public static final int radioGroup1 = 2131166133;
        public static final int relativeLayout1 = 2131166073;
        public static final int showImage = 2131166169;
        public static final int show_image = 2131166076;
        public static final int show_text = 2131166078;
        public static final int sure = 2131166170;
        public static final int surfaceView1 = 2131166127;
        public static final int take2 = 2131166171;
        public static final int take_photo = 2131166077;
        public static final int tui = 2131166131;
        public static final int yanche_no = 2131166075;
    }

    public static final class layout {
        public static final int activity_inspection_main = 2130903068;
        public static final int activity_menu = 2130903069;
        public static final int activity_show_photo = 2130903085;
        public static final int activity_take_photo = 2130903090;
    }
}
