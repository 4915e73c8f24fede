/*
 * Starts the view at 70% size about its centre, half transparent, and shifted by half its height
 * in the direction's sign; exit animates the shift away and scale and alpha back to 1.
 */
package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

/**
 * Both scales and fades the views. Also slides the views vertically.
 */
public class ScaleFadeSlideTransition implements ViewTransition {

    @Override
    public void enter(View view, int position, int direction) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        view.setScaleX(0.7f);
        view.setScaleY(0.7f);
        // Integer division applies here. A 301 px view with direction 1 starts 150 px lower, and
        // exit's (-301)/2 also truncates to -150, so the view ends at zero translation.
        view.setTranslationY(view.getHeight() / 2 * direction);
        view.setAlpha(0.5f);
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        animator.translationYBy(-view.getHeight() / 2 * direction).scaleX(1).scaleY(1).alpha(1);
    }
}
