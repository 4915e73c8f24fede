// Stand-in for MPAndroidChart 2.x (not served): entries with a label, colours and value text settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> mValues;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor;
    private float mValueTextSize = 10f;

    public DataSet(List<T> yVals, String label) {
        mValues = yVals;
        mLabel = label;
        mColors.add(0xFF8CEAFF);
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    /**
     * Scans for an exact x index and gives null when none matches, unlike MPAndroidChart, which
     * returns the closest entry.
     */
    @Override
    public T getEntryForXIndex(int xIndex) {
        for (T e : mValues) {
            if (e.getXIndex() == xIndex) return e;
        }
        return null;
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }
}
