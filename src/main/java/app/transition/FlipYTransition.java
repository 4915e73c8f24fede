package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

public class FlipYTransition implements ViewTransition {


    /**
     * Pivot on the left edge so the view swings in like a door; this rotation ignores direction.
     */
    @Override
    public void enter(View view, int position, int direction) {

        // Left edge of view
        view.setPivotX(0);

        // Center of view
        view.setPivotY(view.getHeight() / 2);

        // Flip in Y axis by 90 degrees
        view.setRotationY(90);

    }


    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {

        // Flip in Y axis back
        animator.rotationYBy(-90);
    }
}
