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
import s3.i_2;
import s3.j_2;
import s3.k_2;

public abstract class ChartBuilder {

    /**
     * Builds one bar per invoice in list order, and x label i belongs to invoice i. The final call
     * gets the last index, which is -1 for an empty list.
     */
    public static void showInvoices(BarChart barChart, ArrayList<Invoice> invoices, int color, x3.d selectListener) {
        configureBarChart(barChart, selectListener);
        // Periods must be year-month strings; a fixed locale makes parsing independent of the
        // device's settings.
        SimpleDateFormat formatTimestamp = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        DateFormatSymbols symbols = new DateFormatSymbols(new Locale("ca"));
        // Month labels are set explicitly, so the axis shows these uppercase short names whatever
        // the device locale.
        symbols.setShortMonths(new String[]{"GEN", "FEB", "MAR", "ABR", "MAI", "JUN", "JUL", "AGO", "SET", "OCT", "NOV", "DES"});
        SimpleDateFormat formatDate = new SimpleDateFormat("MMM", symbols);
        ArrayList<String> xVals = new ArrayList<String>();
        Date date = null;
        for (int i = 0; i < invoices.size(); i++) {
            try {
                date = formatTimestamp.parse(invoices.get(i).getPeriode());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            xVals.add(formatDate.format(date));
        }
        ArrayList<s3.c> yVals1 = new ArrayList<s3.c>();
        for (int i = 0; i < invoices.size(); i++) {
            // Amounts use a comma decimal separator: "12,50" becomes 12.5. Any other non-numeric
            // text throws NumberFormatException and aborts the whole chart.
            float val = Float.valueOf(invoices.get(i).getMontant().replace(",", "."));
            yVals1.add(new s3.c(val, i));
        }

        s3.b_2 set1 = new s3.b_2(yVals1, "Total (€)");
        set1.r0(35.f);
        set1.j0(color);
        ArrayList<w3.a_2> dataSets = new ArrayList<w3.a_2>();
        dataSets.add(set1);

        s3.a_2 data = new s3.a_2(xVals, dataSets);
        data.v(new BarValueFormatter());
        data.w(10f);

        barChart.setData(data);
        barChart.o(invoices.size() - 1, 0);
    }

    /**
     * otherSectionValue is cumulative and includes sectionValue. With section 3, other 5 and total
     * 10 the slices are 3, 2 and 5; with other 0 they are 3 and 7.
     */
    public static void showConsumptionPie(PieChart mChart, int sectionColor, int sharedColor,
                                          float sectionValue, float otherSectionValue, float totalValue,
                                          Drawable centerImage) {

        configurePieChart(mChart, centerImage);

        ArrayList<String> xVals = new ArrayList<String>();

        ArrayList<i_2> yVals = new ArrayList<i_2>();

        i_2 firstSection = new i_2(sectionValue, 0);
        xVals.add("Consumption");
        yVals.add(firstSection);

        if (otherSectionValue > sectionValue) {
            i_2 secondSection = new i_2(otherSectionValue - sectionValue, 0);
            xVals.add("Shared consumption");
            yVals.add(secondSection);
        }

        // Remaining is measured from the larger, cumulative value whenever a shared value is
        // given.
        float lastValue = otherSectionValue > 0 ? otherSectionValue : sectionValue;

        i_2 thirdSection = new i_2(totalValue - lastValue, 0);
        xVals.add("Remaining");
        yVals.add(thirdSection);

        // Black at alpha 31 of 255, about 12% opacity.
        int defaultColor = Color.argb(31, 0, 0, 0);
        // Colors follow slice order; when there is no shared slice, the second color is the
        // default and paints Remaining.
        int[] colors = {
                sectionColor,
                otherSectionValue > sectionValue ? sharedColor : defaultColor,
                defaultColor
        };

        k_2 dataSet = new k_2(yVals, "");
        dataSet.k0(colors);
        dataSet.p0(0f);
        dataSet.l0(0);
        dataSet.u(0f);

        j_2 data = new j_2(xVals, dataSet);
        mChart.setData(data);
    }

    private static void configureBarChart(BarChart barChart, x3.d selectListener) {
        barChart.setOnChartValueSelectedListener(selectListener);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.setDescription("");
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        r3.f_2 xAxis = barChart.getXAxis();
        xAxis.D(r3.f_2.a_2.BOTTOM);
        xAxis.u(false);
        xAxis.E(1);

        LeftAxisValueFormatter leftAxisValueFormatter = new LeftAxisValueFormatter();

        r3.g_2 leftAxis = barChart.getAxisLeft();
        leftAxis.S(8, false);
        leftAxis.V(leftAxisValueFormatter);
        leftAxis.T(r3.g_2.b_2.OUTSIDE_CHART);
        leftAxis.U(15f);
        leftAxis.t(0f);

        barChart.f(2000);

        r3.g_2 rightAxis = barChart.getAxisRight();
        rightAxis.g(false);

        r3.c legend = barChart.getLegend();
        legend.J(r3.c.f_2.BELOW_CHART_LEFT);
        legend.H(r3.c.c_2.SQUARE);
        legend.I(9f);
        legend.h(11f);
        legend.K(4f);
    }

    private static void configurePieChart(PieChart pieChart, Drawable centerImage) {

        pieChart.setDescription("");

        // With touch disabled, the chart cannot be rotated or highlighted.
        pieChart.setTouchEnabled(false);

        pieChart.setMaxAngle(180f); // HALF CHART
        // A 180 degree maximum angle starting at 180 draws only the upper half circle.
        pieChart.setRotationAngle(180f);

        if (centerImage != null) {
            // The "@" is a placeholder character that the image span draws over. Bounds must be
            // set first, or the drawable draws at zero size.
            SpannableString centerText = new SpannableString("@");
            centerImage.setBounds(0, 0, centerImage.getIntrinsicWidth(), centerImage.getIntrinsicHeight());
            centerText.setSpan(new ImageSpan(centerImage, ImageSpan.ALIGN_BOTTOM), centerText.toString().indexOf("@"), centerText.toString().indexOf("@") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            pieChart.setCenterText(centerText);
            pieChart.setCenterTextSize(18f);
        }

        pieChart.setHoleRadius(45f);
        pieChart.setTransparentCircleRadius(50f);

        pieChart.getLegend().g(false);
    }

}
