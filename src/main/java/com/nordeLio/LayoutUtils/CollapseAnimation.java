/*
 * Shrinks a view's layout height from the height it was measured at when the animation was built
 * down to zero, then hides the view with GONE on the final frame. Because willChangeBounds returns
 * true, the framework treats each frame as a bounds change.
 */
package com.nordeLio.LayoutUtils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CollapseAnimation extends Animation
{
    private final View view;
    final int initialHeight;

    public CollapseAnimation(View v)
    {
        this.view = v;

        initialHeight = v.getMeasuredHeight();
        // Duration works out to 2 ms per dp of height: for example, 300 px at density 2.0 gives
        // 600 / 2.0, which is 300 ms.
        setDuration((int)(initialHeight * 2 / view.getContext().getResources().getDisplayMetrics().density));
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // On the last frame the height is not set to 0; the view is hidden instead and keeps the
        // last partial height in its layout params.
        if(interpolatedTime == 1){
            view.setVisibility(View.GONE);
        }
        else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
