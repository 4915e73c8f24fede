/*
 * Builds 500 ms accelerating TranslateAnimations whose offsets are fractions of the parent's size.
 * slideIn starts one parent width or height away and ends at the view's place; slideOut starts at
 * that place and ends one parent size away.
 */
package app.ui2;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class SlideAnimations {

    public enum SlideDirection {Left, Right, Top, Bottom}

    private static Animation createSlide(float xStart, float xEnd, float yStart, float yEnd, long duration) {
        // RELATIVE_TO_PARENT makes 1 mean one full parent width on X or parent height on Y.
        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, xStart, TranslateAnimation.RELATIVE_TO_PARENT, xEnd,
                TranslateAnimation.RELATIVE_TO_PARENT, yStart, TranslateAnimation.RELATIVE_TO_PARENT, yEnd);
        slide.setDuration(duration);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }

    public static Animation slideIn(SlideDirection direction) {
        // Left starts at -1, one width to the left, and Right at +1. Top starts at +1, one height
        // below, and Bottom at -1, above; any direction leaves the other axis at 0.
        return createSlide(
                direction == SlideDirection.Left ? -1 : direction == SlideDirection.Right ? 1 : 0, 0,
                direction == SlideDirection.Top ? 1 : direction == SlideDirection.Bottom ? -1 : 0, 0,
                500);
    }

    public static Animation slideOut(SlideDirection direction) {
        // slideOut ends where slideIn's signs are flipped. Left ends at +1, to the right, and
        // Right at -1; Top ends at -1, up, and Bottom at +1, down.
        return createSlide(
                0, direction == SlideDirection.Left ? 1 : direction == SlideDirection.Right ? -1 : 0,
                0, direction == SlideDirection.Top ? -1 : direction == SlideDirection.Bottom ? 1 : 0,
                500);
    }
}
