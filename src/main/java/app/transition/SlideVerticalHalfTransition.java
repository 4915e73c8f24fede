/*
 * Shifts the view by half its height, down for direction 1 and up for -1, and exit animates the
 * opposite relative shift, ending at zero translation.
 */
package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

/**
 * Slide vertically by half the view's height.
 */
public class SlideVerticalHalfTransition implements ViewTransition {

    @Override
    public void enter(View view, int position, int direction) {
        view.setTranslationY(view.getHeight() / 2 * direction);
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        animator.translationYBy(-view.getHeight() / 2 * direction);
    }
}
