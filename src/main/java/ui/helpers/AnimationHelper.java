/*
 * Static animation helpers: one plays an animation resource on a view, and the other builds a
 * shared fast-out-slow-in interpolator on first use and then reuses it.
 */
package ui.helpers;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import interpolators.FallbackInterpolator;

import resources.AnimResources;

public class AnimationHelper {

    /**
     * Cached for the life of the process; only the first caller's context is used to load it.
     */
    private static Interpolator interpolator;

    public static void animateView(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, AnimResources.viewAnimation);
        view.startAnimation(animation);
    }

    public static Interpolator getFastOutSlowInInterpolator(Context context) {
        if (interpolator == null) {
            // Check to initialize the FastOutSlowIn interpolator
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in);
            } else {
                interpolator = new FallbackInterpolator();
            }
        }
        return interpolator;
    }
}
