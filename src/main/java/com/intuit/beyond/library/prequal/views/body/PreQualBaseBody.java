/*
 * Serves as the common parent for the consent body views and inflates the shared body layout into
 * itself, whichever of the three standard view constructors is used.
 */
package com.intuit.beyond.library.prequal.views.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;

public abstract class PreQualBaseBody extends LinearLayout {
    public PreQualBaseBody(final Context context) {
        super(context);
        // The layout is inflated directly into this view, so subclasses that call removeAllViews
        // discard these children along with their own.
        LayoutInflater.from(context).inflate(R.layout.base_partner_platform_body, this);
    }

    public PreQualBaseBody(final Context context,
                           @Nullable final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_partner_platform_body, this);
    }

    public PreQualBaseBody(final Context context,
                           @Nullable final AttributeSet attrs,
                           final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.base_partner_platform_body, this);
    }
}
