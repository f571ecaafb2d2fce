/*
 * CardView subclass with no behaviour of its own. Its shorter constructors delegate to the
 * three-argument one, passing null for missing attributes and 0 for the default style attribute.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class MSCardView extends CardView {

    public MSCardView(Context context) {
        this(context, null, 0);
    }

    public MSCardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSCardView(final Context context, final AttributeSet attrs,
                    final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
