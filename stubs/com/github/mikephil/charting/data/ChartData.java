// Stand-in for MPAndroidChart 2.x (not served): x labels plus data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected List<T> mDataSets;
    private ValueFormatter mValueFormatter;
    private float mValueTextSize = 10f;

    /**
     * The lists are kept as given, with none of the library's y range calculation.
     */
    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /**
     * Kept on the data itself, unlike MPAndroidChart, which sets it on each data set.
     */
    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    protected static <S> List<S> listOf(S item) {
        List<S> list = new ArrayList<>();
        list.add(item);
        return list;
    }
}
