package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

/**
 * Scale the view up from its center.
 */
public class ScaleTransition implements ViewTransition {

    @Override
    public void enter(View view, int position, int direction) {

        // Scale from center
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);

        // Make View very small.
        view.setScaleX(0.01f);
        view.setScaleY(0.01f);
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        animator.scaleX(1).scaleY(1);
    }
}
