package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

/**
 * Enter sets a 90 degree X flip and a one-height vertical offset, both signed by direction; exit
 * undoes them with relative amounts, so the two must mirror.
 */
public class FlipXSlideTransition implements ViewTransition {
    @Override
    public void enter(View view, int position, int direction) {
        // Pivot around center of view
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);

        // Flip on X axis
        view.setRotationX(90 * direction);

        // Offset vertically by the view's height
        view.setTranslationY(view.getHeight() * direction);
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        // Flip back on X axis and slide into place
        animator.rotationXBy(-90 * direction).translationYBy(-view.getHeight() * direction);
    }
}
