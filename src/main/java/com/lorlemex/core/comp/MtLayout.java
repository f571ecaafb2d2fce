/*
 * Forces a fixed size, read from the mt_screen_width and mt_screen_height resources, onto an
 * ancestor of this layout during drawing. The size is loaded on the first draw, while desiredWidth
 * is still 0. The walk then climbs the parents and applies LinearLayout params to the grandparent,
 * but only when the great-grandparent is a LinearLayout. Otherwise it climbs to the top and
 * changes nothing.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.lorlemex.core.R;

/**
 * Layout that specifies desired dimension
 */
public class MtLayout extends LinearLayout {

    int desiredWidth = 0;
    int desiredHeight = 0;

    public MtLayout(Context context) {
        super(context);
    }

    public MtLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MtLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        if (desiredWidth == 0) {
            desiredWidth = (int) getContext().getResources().getDimension(R.dimen.mt_screen_width);
            desiredHeight = (int) getContext().getResources().getDimension(R.dimen.mt_screen_height);
        }
        // Level 0 is the direct parent. The params are set only when level is 1, which happens on
        // the second step of the climb.
        ViewGroup parent = (ViewGroup)getParent();
        int level=0;
        while (true) {
            ViewParent pp = ((ViewParent)parent).getParent();
            if (pp != null && pp instanceof ViewGroup) {
                if ((level == 1) && (pp instanceof LinearLayout)) {
                    parent.setLayoutParams(new LinearLayout.LayoutParams(desiredWidth, desiredHeight));
                    break;
                }
                parent = (ViewGroup)pp;
                level++;
            }
            else {
                break;
            }
        }
        super.draw(canvas);
    }
}
