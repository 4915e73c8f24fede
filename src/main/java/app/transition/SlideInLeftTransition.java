/*
 * Places the view one full width left of its laid-out spot, and exit animates translationX back to
 * 0; position and direction play no part.
 */
package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

public class SlideInLeftTransition implements ViewTransition {

    @Override
    public void enter(View view, int position, int direction) {
        view.setTranslationX(-view.getWidth());
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        animator.translationX(0);
    }
}
