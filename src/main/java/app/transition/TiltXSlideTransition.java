package app.transition;

import android.view.View;
import android.view.ViewPropertyAnimator;

import animation.ViewTransition;

/**
 * Slide the views vertically while tilting them on the X axis.
 * Produces a 3D effect.
 */
public class TiltXSlideTransition implements ViewTransition {

    @Override
    public void enter(View view, int position, int direction) {

        // Views Center
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight()/2);

        // Initial tilt
        view.setRotationX(-135 * direction);

        // Initial slide
        view.setTranslationY(view.getHeight()*2 * direction);
    }

    @Override
    public void exit(View view, int position, int direction, ViewPropertyAnimator animator) {

        // Tilt on X axis
        animator.rotationXBy(135 * direction).translationYBy(-view.getHeight()*2 * direction);
    }

}
