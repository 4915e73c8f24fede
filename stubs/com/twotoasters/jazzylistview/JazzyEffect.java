// Stand-in for JazzyListView's JazzyEffect (com.twotoasters:jazzylistview): one row's entry effect.
package com.twotoasters.jazzylistview;

import android.view.View;
import android.view.ViewPropertyAnimator;

public interface JazzyEffect {

    /** Puts a row that scrolls in into its start state; scrollDirection is 1 down, -1 up. */
    void initView(View item, int position, int scrollDirection);

    /** Adds to the animator what brings the row from its start state back to rest. */
    void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator);
}
