/*
 * Base for pie chart providers that keeps per-sector start and end angles and start and end
 * gradient colors. The angle arrays are sized to getCount() and created lazily by the setters.
 * Colors come from app resources on first use unless set beforehand, and sector indexes wrap
 * around the color list.
 */
package com.lorlemex.core.comp;

import android.content.res.Resources;

import com.lorlemex.core.R;
import com.lorlemex.data.util.App;

public abstract class BasePieProvider implements PieChart.PieProvider {

    protected double[] startAngles;
    protected double[] endAngles;

    protected int[] startColors;
    protected int[] endColors;

    /**
     * Both arrays are rebuilt whenever either is missing or its length differs from getCount(), so
     * a change in sector count drops every angle set earlier.
     */
    protected void ensureAngleArrays() {
        int count = getCount();
        if (startAngles == null || endAngles == null || startAngles.length != count || endAngles.length != count) {
            startAngles = new double[count];
            endAngles = new double[count];
        }
    }

    public void setStartAngle(int index, double angle) {
        ensureAngleArrays();
        startAngles[index] = angle;
    }

    public void setEndAngle(int index, double angle) {
        ensureAngleArrays();
        endAngles[index] = angle;
    }

    public double getAngle(int index) {
        // Percent to degrees, e.g. 25 percent gives 25 * 360 / 100 = 90.
        double percent = getPercent(index);
        return percent * 360.0 / 100.0;
    }

    public double getDividerAngle(int index) {
        // Sector midpoint: start 90 and end 180 give 135. It does not create the arrays, so both
        // angles must already be set.
        return startAngles[index] + (endAngles[index] - startAngles[index]) / 2;
    }

    public int getStartColor(int index) {
        if (startColors == null) {
            loadColors();
        }
        // The modulo lets more sectors than colors reuse the list: with 5 colors, index 7 takes
        // color 2.
        return startColors[index % startColors.length];
    }

    public void setStartColors(int[] startColors) {
        this.startColors = startColors;
    }

    public void setEndColors(int[] endColors) {
        this.endColors = endColors;
    }

    public int getEndColor(int index) {
        if (endColors == null) {
            loadColors();
        }
        return endColors[index % endColors.length];
    }

    protected void loadColors() {
        Resources res = App.getInstance().getResources();
        this.startColors = res.getIntArray(R.array.mint_pie_sector_start);
        this.endColors = res.getIntArray(R.array.mint_pie_sector_end);
        // Start and end colors are paired by index, so unequal resource arrays are rejected at
        // once.
        if (startColors.length != endColors.length) {
            throw new IllegalStateException("Pie sector color arrays have different lengths");
        }
    }
}
