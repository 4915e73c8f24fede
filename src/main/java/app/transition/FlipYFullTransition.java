package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

public class FlipYFullTransition implements ViewTransition {


    /**
     * Enter ignores direction but exit adds 180 times direction: -1 ends at 0 degrees, 1 ends at
     * 360.
     */
    @Override
    public void enter(View view, int position, int direction) {

        // Flip in Y axis by 180 degrees
        view.setRotationY(180);

    }


    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {

        // Flip in Y axis back
        animator.rotationYBy(180*direction);

    }
}
