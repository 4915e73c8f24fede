/*
 * Swings the view about its top-left corner. Enter turns it to 70 degrees times direction, so 1
 * gives 70 and -1 gives -70, and exit's relative rotation returns either to 0.
 */
package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

public class RotateTransition implements ViewTransition {

    @Override
    public void enter(View view, int position, int direction) {
        view.setPivotX(0);
        view.setPivotY(0);
        view.setRotation(70 * direction);
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        animator.rotationBy(-70 * direction);
    }
}
