// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3.0.3): a text the chart
// draws in its bottom-right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() { return text; }

    public void setText(String text) { this.text = text == null ? "" : text; }
}
