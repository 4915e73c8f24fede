/*
 * Fills MPAndroidChart charts from app data. showInvoices draws one bar per invoice, valued from
 * its amount and labelled with a Catalan short month name. showConsumptionPie splits a total into
 * used, shared and remaining slices of a half pie. Each public method first runs its private
 * configure step, then builds the data set and hands it to the chart with setData.
 */
package app.ui2;

import ad.andorratelecom.my_andorra_telecom.pojo.Invoice;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import formatter.BarValueFormatter;
import formatter.LeftAxisValueFormatter;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class ChartBuilder {

    public static void showInvoices(BarChart barChart, ArrayList<Invoice> invoices, int color, OnChartValueSelectedListener selectListener) {
        configureBarChart(barChart, selectListener);
        // Invoice periods are parsed as year-month strings in the pattern yyyy-MM; the English
        // locale keeps parsing independent of the device language.
        SimpleDateFormat formatTimestamp = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        DateFormatSymbols symbols = new DateFormatSymbols(new Locale("ca"));
        // Overrides the short month names, so January prints GEN and December prints DES; the MMM
        // pattern below reads them from these symbols.
        symbols.setShortMonths(new String[]{"GEN", "FEB", "MAR", "ABR", "MAI", "JUN", "JUL", "AGO", "SET", "OCT", "NOV", "DES"});
        SimpleDateFormat formatDate = new SimpleDateFormat("MMM", symbols);
        ArrayList<String> xVals = new ArrayList<String>();
        // Because date is declared outside the loop, a period that fails to parse keeps the
        // previous invoice's date, and its label repeats that month.
        Date date = null;
        for (int i = 0; i < invoices.size(); i++) {
            try {
                date = formatTimestamp.parse(invoices.get(i).getPeriode());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            xVals.add(formatDate.format(date));
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < invoices.size(); i++) {
            // Amounts use a decimal comma, so "12,50" becomes 12.5. Text that Float.valueOf cannot
            // read throws NumberFormatException out of this method.
            float val = Float.valueOf(invoices.get(i).getMontant().replace(",", "."));
            // BarEntry(value, xIndex) ties bar i to label xVals[i], so both loops must walk the
            // invoices in the same order.
            yVals1.add(new BarEntry(val, i));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "Total (€)");
        set1.setBarSpacePercent(35.f);
        set1.setColor(color);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        // Pairs the month labels with the single data set; the label list and the entries line up
        // by index.
        BarData data = new BarData(xVals, dataSets);
        data.setValueFormatter(new BarValueFormatter());
        data.setValueTextSize(10f);

        barChart.setData(data);
        // Selects the bar at x index size-1 in data set 0, the last invoice in the list; an empty
        // list passes -1.
        barChart.highlightValue(invoices.size() - 1, 0);
    }

    /**
     * The slices are used consumption, the part of otherSectionValue above sectionValue, and what
     * is left of totalValue, drawn in that order.
     */
    public static void showConsumptionPie(PieChart mChart, int sectionColor, int sharedColor,
                                          float sectionValue, float otherSectionValue, float totalValue,
                                          Drawable centerImage) {

        configurePieChart(mChart, centerImage);

        ArrayList<String> xVals = new ArrayList<String>();

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        Entry firstSection = new Entry(sectionValue, 0);
        xVals.add("Consumption");
        yVals.add(firstSection);

        // Only the excess over sectionValue is stored, so the first two slices together add up to
        // otherSectionValue.
        if (otherSectionValue > sectionValue) {
            Entry secondSection = new Entry(otherSectionValue - sectionValue, 0);
            xVals.add("Shared consumption");
            yVals.add(secondSection);
        }

        // Remaining is measured from otherSectionValue when it is positive, otherwise from
        // sectionValue. Section 3, other 5, total 10 gives slices 3, 2 and 5; section 3, other 0,
        // total 10 gives 3 and 7.
        float lastValue = otherSectionValue > 0 ? otherSectionValue : sectionValue;

        Entry thirdSection = new Entry(totalValue - lastValue, 0);
        xVals.add("Remaining");
        yVals.add(thirdSection);

        // Black at alpha 31 of 255, about 12%, greys out the unfilled part.
        int defaultColor = Color.argb(31, 0, 0, 0);
        // With no shared slice only two entries exist, so the remaining slice takes the second
        // colour, which is then defaultColor as well.
        int[] colors = {
                sectionColor,
                otherSectionValue > sectionValue ? sharedColor : defaultColor,
                defaultColor
        };

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setColors(colors);
        dataSet.setSliceSpace(0f);
        // A text colour of 0 is fully transparent and the size is 0, so slice values never show.
        dataSet.setValueTextColor(0);
        dataSet.setValueTextSize(0f);

        PieData data = new PieData(xVals, dataSet);
        mChart.setData(data);
    }

    private static void configureBarChart(BarChart barChart, OnChartValueSelectedListener selectListener) {
        barChart.setOnChartValueSelectedListener(selectListener);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        // An empty description stops the chart from drawing its description text.
        barChart.setDescription("");
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);

        LeftAxisValueFormatter leftAxisValueFormatter = new LeftAxisValueFormatter();

        YAxis leftAxis = barChart.getAxisLeft();
        // Asks for 8 left-axis labels without forcing that exact count.
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(leftAxisValueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Pins the value axis at 0, so bars are measured from zero and not from the smallest
        // amount.
        leftAxis.setAxisMinValue(0f);

        // The bars grow upward over 2000 ms each time this setup runs.
        barChart.animateY(2000);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
    }

    private static void configurePieChart(PieChart pieChart, Drawable centerImage) {

        pieChart.setDescription("");

        // With touch off, the half pie cannot be rotated or have a slice selected.
        pieChart.setTouchEnabled(false);

        // The arc is limited to 180 degrees and starts at the left, so it sweeps over the top to
        // the right and forms an upper half circle.
        pieChart.setMaxAngle(180f); // HALF CHART
        pieChart.setRotationAngle(180f);

        if (centerImage != null) {
            // The single "@" is a placeholder character; the ImageSpan over index 0 to 1 draws the
            // image in its place.
            SpannableString centerText = new SpannableString("@");
            // An ImageSpan can draw the drawable only once its bounds are set; the intrinsic size
            // keeps its natural dimensions.
            centerImage.setBounds(0, 0, centerImage.getIntrinsicWidth(), centerImage.getIntrinsicHeight());
            centerText.setSpan(new ImageSpan(centerImage, ImageSpan.ALIGN_BOTTOM), centerText.toString().indexOf("@"), centerText.toString().indexOf("@") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            pieChart.setCenterText(centerText);
            pieChart.setCenterTextSize(18f);
        }

        // The hole takes 45% of the radius and the translucent ring reaches 50%, leaving a thin
        // band around the hole.
        pieChart.setHoleRadius(45f);
        pieChart.setTransparentCircleRadius(50f);

        pieChart.getLegend().setEnabled(false);
    }

}
