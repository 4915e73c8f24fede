// Stand-in for MPAndroidChart 2.x (not served): y axis range and label settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private int mLabelCount = 6;
    private YAxisValueFormatter mFormatter;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceTop = 10f;
    private Float mAxisMinimum;

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public void setValueFormatter(YAxisValueFormatter f) {
        mFormatter = f;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mFormatter;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    public void setAxisMinValue(float min) {
        mAxisMinimum = min;
    }
}
