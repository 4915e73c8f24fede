/*
 * Hides the view by setting its alpha to 0 in enter; exit then gives the supplied animator a 3000
 * ms fade back to full opacity.
 */
package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

/**
 * Fades the view in.
 */
public class FadeTransition implements ViewTransition {

    @Override
    public void enter(View view, int position, int direction) {
        view.setAlpha(0);
    }


    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        animator.setDuration(3000).alpha(1);
    }
}
