/*
 * Moves views at even positions one width to the left and views at odd positions one width to the
 * right; exit animates translationX to 0, and direction is ignored.
 */
package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

/**
 * Slide horizontally back and forth.
 */
public class SlideAlternatingTransition implements ViewTransition {

    @Override // Alternate directions
    public void enter(View view, int position, int direction) {
        view.setTranslationX(((position % 2 == 0) ? -1 : 1) * view.getWidth());
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        animator.translationX(0);
    }
}
