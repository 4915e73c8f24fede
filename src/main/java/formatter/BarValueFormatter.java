package formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * The amount above each invoice bar, with two decimals and the euro sign.
 */
public class BarValueFormatter implements ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,##0.00");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value) + " €";
    }
}
