/*
 * Frame that, after the normal layout, moves the inspector view relative to the pie chart; both
 * are found by id and must be present. In portrait the inspector sits under the pie. In landscape
 * it goes to the pie's right, and both are shifted so the pair is centered horizontally.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;

public class TrendingFrameLayout extends FrameLayout {

    public TrendingFrameLayout(Context context) {
        super(context);
    }

    public TrendingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrendingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // figure out where to put the inspector
        View inspector = findViewById(R.id.inspector);
        PieChart pieChart = (PieChart) findViewById(R.id.ringchart);
        int left = inspector.getLeft();
        int width = inspector.getWidth();
        int height = inspector.getHeight();
        Resources res = getContext().getResources();
        // Orientation comes from the screen's dimensions, not from this view's size.
        boolean portrait = MintUtils.getScreenHeight() > MintUtils.getScreenWidth();
        if (portrait) {
            // stack it below
            int vshift = res.getDimensionPixelOffset(R.dimen.mint_pie_insp_vshift);
            // Top is just below the pie's outer edge plus vshift, and left is unchanged.
            int top = (int) (pieChart.getCenterY() + pieChart.getOuterRadius() + vshift);
            inspector.layout(left, top, left + width, top + height);
        } else {
            // float it off to the side
            int hshift = res.getDimensionPixelOffset(R.dimen.mint_pie_insp_hshift);
            left = (int) (pieChart.getCenterX() + pieChart.getOuterRadius() + hshift);
            int top = (int) (pieChart.getCenterY() - (height / 2));
            // center pie and inspector together in the available width
            int shift = (r - l - (left + width)) / 2;
            left += shift;
            inspector.layout(left, top, left + width, top + height);

            // move the pie by the same amount
            int pl = pieChart.getLeft() + shift;
            int pt = pieChart.getTop();
            pieChart.layout(pl, pt, pl + pieChart.getWidth(), pt + pieChart.getHeight());
        }
    }

}
