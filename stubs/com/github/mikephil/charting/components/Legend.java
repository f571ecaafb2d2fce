// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 3.0.3): the colour key of the
// data sets (label and colour of each), and where it goes.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside = false;
    private final List<String> labels = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }

    public void setVerticalAlignment(LegendVerticalAlignment value) { verticalAlignment = value; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { horizontalAlignment = value; }

    public LegendOrientation getOrientation() { return orientation; }

    public void setOrientation(LegendOrientation value) { orientation = value; }

    public boolean isDrawInsideEnabled() { return drawInside; }

    public void setDrawInside(boolean value) { drawInside = value; }

    /** Replaces the entries of the key. */
    public void setEntries(List<String> labels, List<Integer> colors) {
        // This stub keeps labels and colours as two separate lists, copied as given;
        // MPAndroidChart keeps its key as LegendEntry objects instead.
        this.labels.clear();
        this.colors.clear();
        this.labels.addAll(labels);
        this.colors.addAll(colors);
    }

    public List<String> getLabels() { return labels; }

    public List<Integer> getColors() { return colors; }
}
