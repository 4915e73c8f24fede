// Stand-in for MPAndroidChart 2.x (not served): the drawing-area type value formatters receive.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
