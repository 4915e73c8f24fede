package interpolators;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The fast-out-slow-in curve for platforms without android.R.interpolator.fast_out_slow_in.
 */
public class FallbackInterpolator extends FastOutSlowInInterpolator {
}
