/*
 * About its centre, tilts the view 135 degrees on X and, for direction 1, raises it by twice its
 * height; exit rotates and translates back by exactly those amounts, leaving both at zero.
 */
package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

public class TiltXInvertedTransition implements ViewTransition {
    @Override
    public void enter(View view, int position, int direction) {
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight()/2);
        view.setRotationX(135 * direction);
        view.setTranslationY(-view.getHeight()*2 * direction);
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {
        animator.rotationXBy(-135 * direction).translationYBy(view.getHeight()*2 * direction);
    }
}
