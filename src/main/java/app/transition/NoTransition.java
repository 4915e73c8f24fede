/*
 * Leaves the view untouched. Neither enter nor exit changes a property or adds anything to the
 * animator, so the view stays as laid out.
 */
package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

public class NoTransition implements ViewTransition {
    @Override
    public void enter(View view, int position, int direction) {

    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {

    }
}
