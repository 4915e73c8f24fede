// Stand-in for MPAndroidChart 2.x (not served): the drawing area, here the view's size.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private float mWidth, mHeight;

    public void setChartDimens(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getChartWidth() {
        return mWidth;
    }

    public float getChartHeight() {
        return mHeight;
    }
}
