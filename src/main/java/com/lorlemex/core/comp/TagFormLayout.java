/*
 * Flow layout that places tag children left to right and wraps them onto new rows. onMeasure
 * measures only the first child to get a shared row height, then gives every child align-parent
 * rules and left and top margins, wrapping when a tag would pass the width, and reports a height
 * that covers all rows. onLayout repeats the wrap and moves each visible child into place. With a
 * single child, only vertical tagPad margins are set and RelativeLayout positions it.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlemex.core.R;

public class TagFormLayout extends RelativeLayout {

    /**
     * Row height, taken from the first child in onMeasure and reused by onLayout.
     */
    protected int childHeight;
    /**
     * Vertical gap above the first row and between rows; tagPadLeft is the horizontal gap between
     * tags in a row.
     */
    protected int tagPad;
    protected int tagPadLeft;

    public TagFormLayout(Context context) {
        this(context, null);
    }

    public TagFormLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFormLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        tagPad = context.getResources().getDimensionPixelOffset(R.dimen.mint_txn_detail_tag_pad_small);
        tagPadLeft = context.getResources().getDimensionPixelOffset(R.dimen.mint_txn_detail_tag_pad);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final int childCount = getChildCount();
        if (childCount == 1) {
            // A single child keeps the layout set up in onMeasure
            return;
        }
        int width = r - l;
        int cl = 0, ct = tagPad;
        // Unlike in onMeasure, children that are not VISIBLE are skipped here, and the wrap test
        // uses each child's width from the previous layout.
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            RelativeLayout.LayoutParams p = (LayoutParams) v.getLayoutParams();
            // set up layout param
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.height = childHeight;

            // if not fit, inc row number and go down
            if (v.getWidth() + cl > width) {
                ct += childHeight + tagPad;
                cl = 0;
            }
            // set layout/margin params
            p.leftMargin = cl;
            p.topMargin = ct;
            p.width = v.getMeasuredWidth();
            cl += v.getWidth() + tagPadLeft;

            v.layout(p.leftMargin, p.topMargin, p.leftMargin + v.getMeasuredWidth(), p.topMargin + v.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int childCount = getChildCount();
        if (childCount == 0) {
            // Nothing to arrange without children
            return;
        }

        // Assuming uniform child height/width, measure just the one
        final View v0 = getChildAt(0);
        v0.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        childHeight = v0.getMeasuredHeight();

        if (childCount == 1) {
            RelativeLayout.LayoutParams p = (LayoutParams) v0.getLayoutParams();
            p.topMargin = p.bottomMargin = tagPad;
            v0.setLayoutParams(p);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cl = 0, ct = tagPad;
        for (int i = 0; i < childCount; i++) {
            final View v = getChildAt(i);
            final RelativeLayout.LayoutParams p = (LayoutParams) v.getLayoutParams();
            // layout rules
            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // set up layout params
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.height = childHeight;

            // if not fit, inc row number and go down
            if (v.getMeasuredWidth() + cl > width) {
                ct += childHeight + tagPad;
                cl = 0;
            }
            // set layout/margin params
            p.leftMargin = cl;
            p.topMargin = ct;
            cl += v.getMeasuredWidth() + tagPadLeft;
            // move the tag in place
            v.layout(p.leftMargin, p.topMargin, p.leftMargin + v.getMeasuredWidth(), p.topMargin + v.getMeasuredHeight());
            v.setLayoutParams(p);
        }

        // height covers the last row plus bottom padding
        ct += childHeight + tagPad;
        setMeasuredDimension(widthMeasureSpec, ct);
    }
}
