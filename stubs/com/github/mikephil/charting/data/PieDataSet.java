// Part of the small pie chart replacement in stubs/: the slices and their colours, in order.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    public final List<PieEntry> entries;
    public List<Integer> colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Value texts are not drawn by this replacement. */
    public void setValueTextSize(float size) {
    }
}
