package androidx.cardview;

/**
 * 自动生成的资源类
 */
public final class R {
    private R() {}

    public static final class attr {
        /**
         * 卡片背景颜色
         */
        public static final int cardBackgroundColor = 2130968669;
        /**
         * 卡片圆角
         */
        public static final int cardCornerRadius = 2130968670;
        /**
         * 卡片高度
         */
        public static final int cardElevation = 2130968671;
        /**
         * 卡片最大高度
         */
        public static final int cardMaxElevation = 2130968672;
        public static final int cardPreventCornerOverlap = 2130968673;
        public static final int cardUseCompatPadding = 2130968674;
        public static final int cardViewStyle = 2130968675;
        /**
         * 内容内边距
         */
        public static final int contentPadding = 2130968739;
        /**
         * 内容底部内边距
         */
        public static final int contentPaddingBottom = 2130968740;
        /**
         * 内容左内边距
         */
        public static final int contentPaddingLeft = 2130968741;
        /**
         * 内容右内边距
         */
        public static final int contentPaddingRight = 2130968742;
        /**
         * 内容顶部内边距
         */
        public static final int contentPaddingTop = 2130968743;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 2131099700;
        public static final int cardview_light_background = 2131099701;
        public static final int cardview_shadow_end_color = 2131099702;
        public static final int cardview_shadow_start_color = 2131099703;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131165281;
        public static final int cardview_default_elevation = 2131165282;
        public static final int cardview_default_radius = 2131165283;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 2131755024;
        public static final int CardView = 2131755209;
        public static final int CardView_Dark = 2131755210;
        public static final int CardView_Light = 2131755211;

        private style() {}
    }

    public static final class styleable {
        /**
         * CardView 属性样式
         */
        public static final int[] CardView = { 16843071, 16843072, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743 };
        /**
         * CardView 最小高度
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * CardView 最小宽度
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * CardView 背景颜色
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * CardView 圆角
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * CardView 高度
         */
        public static final int CardView_cardElevation = 4;
        /**
         * CardView 最大高度
         */
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * CardView 内容内边距
         */
        public static final int CardView_contentPadding = 8;
        /**
         * CardView 内容底部内边距
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * CardView 内容左内边距
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * CardView 内容右内边距
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * CardView 内容顶部内边距
         */
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {}
    }
}
