package com.lorlemex.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider drawn between the rows of a vertical list (the theme's list divider).
 */
public class VerticalItemDecoration extends DividerItemDecoration {

    public VerticalItemDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }

    /** The same divider drawn with the given drawable resource. */
    public VerticalItemDecoration(Context context, int dividerRes) {
        this(context);
        Drawable divider = ContextCompat.getDrawable(context, dividerRes);
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
