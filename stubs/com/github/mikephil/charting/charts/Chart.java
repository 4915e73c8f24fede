// Stand-in for MPAndroidChart 2.x (not served): a plain view that holds the data, the highlight
// and the selection listener; a tap highlights the x index under it and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected String mDescription = "Description";
    protected boolean mTouchEnabled = true;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Legend mLegend = new Legend();
    protected Highlight mHighlight;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** No animation here: the chart is drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Highlights without calling the listener; an index out of range clears the highlight. */
    public void highlightValue(int xIndex, int dataSetIndex) {
        if (mData == null || xIndex < 0 || dataSetIndex < 0 || xIndex >= mData.getXValCount() || dataSetIndex >= mData.getDataSetCount()) {
            mHighlight = null;
        } else {
            mHighlight = new Highlight(xIndex, dataSetIndex);
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mHighlight == null ? null : new Highlight[]{mHighlight};
    }

    /** The x index shown at a horizontal position: the width is split evenly between the x values. */
    protected int getXIndexAt(float x) {
        int count = mData.getXValCount();
        int index = getWidth() > 0 ? (int) (x * count / getWidth()) : 0;
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getXValCount() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(getXIndexAt(event.getX()), 0);
            if (mSelectionListener != null) {
                Entry e = mData.getDataSetByIndex(0).getEntryForXIndex(mHighlight.getXIndex());
                mSelectionListener.onValueSelected(e, 0, mHighlight);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
