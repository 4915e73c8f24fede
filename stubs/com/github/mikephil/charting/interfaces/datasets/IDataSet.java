// Stand-in for MPAndroidChart 2.x (not served): the data set interface the charts read.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForXIndex(int xIndex);

    T getEntryForIndex(int index);

    int getColor(int index);
}
