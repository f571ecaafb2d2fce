package com.lorlemex.core.util;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider drawn between the rows of a vertical list (the theme's list divider).
 */
public class VerticalItemDecoration extends DividerItemDecoration {

    public VerticalItemDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }
}
