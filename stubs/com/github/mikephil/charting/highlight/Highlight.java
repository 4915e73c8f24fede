// Stand-in for MPAndroidChart 2.x (not served): a highlighted x index in one data set.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private int mXIndex;
    private int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
