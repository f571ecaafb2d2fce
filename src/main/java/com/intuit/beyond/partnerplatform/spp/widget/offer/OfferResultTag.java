/*
 * A LinearLayout that shows one offer label: it inflates offer_result_tag into itself, keeps its
 * label_text view and paints its own background with the colour named by AppStyle's offer tag
 * setting. Each constructor inflates before calling init, because init's lookup needs the inflated
 * children; setLabelText then only sets the text.
 */
package com.intuit.beyond.partnerplatform.spp.widget.offer;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;

public class OfferResultTag extends LinearLayout {

    /**
     * Assigned by init in every constructor, which setLabelText depends on.
     */
    TextView labelText;

    public OfferResultTag(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.offer_result_tag, this);
        init(context);
    }

    public OfferResultTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.offer_result_tag, this);
        init(context);
    }

    public OfferResultTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.offer_result_tag, this);
        init(context);
    }

    /**
     * The colour is resolved in two steps: SPPUtils maps the AppStyle name to a resource id, then
     * ContextCompat maps that id to a colour value.
     */
    private void init(Context context) {
        labelText = (TextView) findViewById(R.id.label_text);
        setBackgroundColor(ContextCompat.getColor(context,
                SPPUtils.getColorResourceByName(context, AppStyle.getInstance().getOfferTagBackgroundColor())));

    }

    public void setLabelText(String labelTextValue) {
        labelText.setText(labelTextValue);
    }
}
