// Stand-in for MPAndroidChart 2.x (not served): draws the slices of the data set as arcs.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxAngle = 360f;
    private float mRotationAngle = 270f;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    /**
     * Hole, transparent circle and centre text are stored, but onDraw draws none of them, so
     * slices are full wedges, unlike MPAndroidChart, which draws a hole by default.
     */
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxAngle(float maxAngle) {
        mMaxAngle = maxAngle;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) return;
        IPieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getVal();
        if (total <= 0f) return;
        float size = Math.min(getWidth(), getHeight());
        // The pie fills a square from the top-left corner, with none of the library's centring,
        // offsets or value labels.
        RectF oval = new RectF(0, 0, size, size);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = mMaxAngle * e.getVal() / total;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
    }
}
