/*
 * A tag view that inflates a fixed layout into itself, takes its background from the configured
 * offer tag color and lets callers set the label text.
 */
package com.intuit.beyond.library.prequal.views.offer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.utils.OfferUtils;
import com.intuit.beyond.library.config.utils.StyleConfig;

public class OfferResultTag extends LinearLayout {

    TextView labelText;

    public OfferResultTag(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.offer_result_tag, this);
        init();
    }

    public OfferResultTag(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.offer_result_tag, this);
        init();
    }

    public OfferResultTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.offer_result_tag, this);
        init();
    }

    /**
     * Runs from every constructor after inflation, so labelText is found. The configured color
     * string is parsed by OfferUtils before being used as the background.
     */
    private void init() {
        labelText =  findViewById(R.id.label_text);
        setBackgroundColor(OfferUtils.parseColor(StyleConfig.config.getStyles().getOfferTagBackgroundColor()));
    }

    /**
     * labelText is set by init in each constructor, so this can be called at any time after
     * construction.
     */
    public void setLabelText(String text) {
        labelText.setText(text);
    }
}
