package resources;

/**
 * Animation resources played on views.
 */
public final class AnimResources {

    /** The animation AnimationHelper.animateView starts: a fade in. */
    public static final int viewAnimation = android.R.anim.fade_in;
}
