/*
 * Abstract base for body views: every constructor inflates base_partner_platform_body into this
 * layout itself.
 */
package com.intuit.beyond.library.prequal.views.body;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;

public abstract class SPPBaseBody extends LinearLayout {

    public SPPBaseBody(Context context) {
        super(context);
        // Passing this as the root attaches the inflated children, so subclasses can find them
        // right after super() returns.
        LayoutInflater.from(context).inflate(R.layout.base_partner_platform_body, this);
    }

    public SPPBaseBody(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_partner_platform_body, this);
    }

    public SPPBaseBody(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.base_partner_platform_body, this);
    }
}
