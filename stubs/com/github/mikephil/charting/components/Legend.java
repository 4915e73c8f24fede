// Stand-in for MPAndroidChart 2.x (not served).
package com.github.mikephil.charting.components;

/**
 * Settings are only stored here, and no legend is drawn, unlike MPAndroidChart.
 */
public class Legend extends ComponentBase {

    public enum LegendPosition { RIGHT_OF_CHART, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT }

    public enum LegendForm { SQUARE, CIRCLE, LINE }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;

    public void setPosition(LegendPosition pos) {
        mPosition = pos;
    }

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }
}
