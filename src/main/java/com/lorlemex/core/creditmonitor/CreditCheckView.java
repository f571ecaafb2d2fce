/*
 * One cell of the payment-history grid. It inflates a layout holding a single image and exposes
 * that image for the caller to fill. It also derives an accessibility description from a drawable
 * resource id: the green check means current, the red check means late, and any other id means
 * unknown.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlemex.core.R;

/**
 * A custom RelativeLayout that displays the view for a single payment history check or x
 * Consists of a credit image resource containing either a Green Check or Red X
 */
public class CreditCheckView extends RelativeLayout {
    private ImageView ivHistoryCheck;
    public CreditCheckView(Context context) {
        this(context, null);
    }

    public CreditCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot true, the inflated image becomes a child of this view, so the lookup
        // below finds it.
        LayoutInflater.from(getContext()).inflate(R.layout.mint_credit_check_view, this, true);

        ivHistoryCheck = (ImageView) findViewById(R.id.ivHistoryCheck);
    }

    public ImageView getCheckView() {
        return ivHistoryCheck;
    }

    /**
     * Compares resource ids, not drawables, so callers must pass the same id they used for the
     * image.
     */
    public void setCellContentDescription(Context context, int checkResourceId) {
        String descriptionText = "";

        if (checkResourceId == R.drawable.cs_check_green) {
            descriptionText = context.getString(R.string.mint_access_payment_current);
        }
        else if (checkResourceId == R.drawable.cs_check_red) {
            descriptionText = context.getString(R.string.mint_access_payment_late);
        }
        else {
            // Any id that is neither check, including 0, gets the unknown description.
            descriptionText = context.getString(R.string.mint_access_payment_unknown);
        }

        setContentDescription(descriptionText);
    }
}
