/*
 * Abstract LinearLayout base that inflates base_partner_platform_body into itself in each of its
 * three constructors. As a result, a subclass already holds that layout as children when its own
 * constructor body runs. No behaviour is defined here beyond that inflation.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;

public abstract class SPPBaseBody extends LinearLayout {

    public SPPBaseBody(@NonNull Context context) {
        super(context);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.base_partner_platform_body, this);
    }

    public SPPBaseBody(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.base_partner_platform_body, this);
    }

    public SPPBaseBody(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.base_partner_platform_body, this);
    }


}
