package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

/**
 * Rotate the views on the X, Y, and Z axis.
 * Produces a similar effect to a playing card flip.
 */
public class CardRotateTransition implements ViewTransition {

    @Override
    public void enter(View view, int position, int direction) {

        // Views Center
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);

        // Tilt on X axis
        view.setRotationX(80);

        // Tilt on Y axis
        view.setRotationY(70 * direction);

        // Tilt on Z axis
        view.setRotation(10);
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        // Each relative rotation must cancel its enter value; only the Y tilt depends on
        // direction, while X and Z are fixed.
        animator.rotationXBy(-80).rotationYBy(-70 * direction).rotationBy(-10);
    }
}
