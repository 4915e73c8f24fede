// Stand-in for JazzyListView (com.twotoasters:jazzylistview): a ListView that animates rows scrolling in.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;

public class JazzyListView extends ListView {

    public static final int DURATION = 600;

    private JazzyEffect transitionEffect;
    private OnScrollListener scrollListener;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public JazzyListView(Context context) {
        this(context, null);
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public JazzyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                onRowsVisible(first, first + visibleCount - 1);
                if (scrollListener != null) scrollListener.onScroll(view, first, visibleCount, totalCount);
            }
        });
    }

    /**
     * Only an effect object is taken here, while the library's list also accepts its built-in
     * effects as int ids.
     */
    public void setTransitionEffect(JazzyEffect transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Rows first..last are on screen; those not on screen before scrolled in and get the effect. */
    void onRowsVisible(int first, int last) {
        if (last < first) return;
        if (transitionEffect != null && firstVisible >= 0) {
            for (int position = first; position <= last; position++) {
                if (position < firstVisible || position > lastVisible) {
                    animateRow(getChildAt(position - first), position, position < firstVisible ? -1 : 1);
                }
            }
        }
        firstVisible = first;
        lastVisible = last;
    }

    private void animateRow(View row, int position, int direction) {
        if (row == null) return;
        ViewPropertyAnimator animator = row.animate().setDuration(DURATION)
                .setInterpolator(new AccelerateDecelerateInterpolator());
        transitionEffect.initView(row, position, direction);
        transitionEffect.setupAnimation(row, position, direction, animator);
        animator.start();
    }
}
