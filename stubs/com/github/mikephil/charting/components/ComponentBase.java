// Part of the small pie chart replacement in stubs/ (the charting library is served by no registry
// here): a chart part that can be switched off. This replacement draws no description or legend.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
