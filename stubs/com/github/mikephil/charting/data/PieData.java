// Part of the small pie chart replacement in stubs/: the data set a chart draws.
package com.github.mikephil.charting.data;

public class PieData {
    public final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** Value texts are not drawn by this replacement. */
    public void setDrawValues(boolean enabled) {
    }
}
