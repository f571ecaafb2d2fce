/*
 * Grows a view from zero to its natural height over 300 ms and ends at WRAP_CONTENT. The
 * constructor has side effects: it measures the view, stores that height, sets the layout height
 * to 0 and makes the view visible. For that reason, build it right before starting it.
 */
package com.nordeLio.LayoutUtils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation
{
    private final int targtetHeight;
    private final View view;

    public ExpandAnimation(View v)
    {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (v.getParent() instanceof View)
        {
            View parent = (View) v.getParent();
            // Measuring at the parent's width minus its padding lets wrapped content report its
            // real height. If the parent is not a View, the width stays unbounded.
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        }
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.view = v;
        targtetHeight = v.getMeasuredHeight();

        // Zeroing the height before the view becomes visible avoids a frame at full height before
        // the first animation step.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        setDuration(300);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Increase height linearly, then wrap content at the end
        view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(targtetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
