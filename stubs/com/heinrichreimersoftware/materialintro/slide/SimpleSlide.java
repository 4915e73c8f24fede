// Stand-in for material-intro's SimpleSlide (not served): a slide made of a layout and two background colours.
package com.heinrichreimersoftware.materialintro.slide;

public class SimpleSlide {
    private final int background;
    private final int backgroundDark;
    private final int layout;

    private SimpleSlide(Builder builder) {
        background = builder.background;
        backgroundDark = builder.backgroundDark;
        layout = builder.layout;
    }

    public int getBackground() {
        return background;
    }

    public int getBackgroundDark() {
        return backgroundDark;
    }

    public int getLayout() {
        return layout;
    }

    public static class Builder {
        private int background;
        private int backgroundDark;
        private int layout;

        public Builder background(int backgroundRes) {
            background = backgroundRes;
            return this;
        }

        public Builder backgroundDark(int backgroundDarkRes) {
            backgroundDark = backgroundDarkRes;
            return this;
        }

        public Builder layout(int layoutRes) {
            layout = layoutRes;
            return this;
        }

        /**
         * This builder has no title, description or image options, which the library's
         * SimpleSlide.Builder offers.
         */
        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
