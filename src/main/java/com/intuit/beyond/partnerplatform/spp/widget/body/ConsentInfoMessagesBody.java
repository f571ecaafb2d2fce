/*
 * Shows each InfoMessage's text in its own text view with the app's default text style, clearing
 * earlier children on every call. Unlike ConsentCtaBody, no formats are applied and the text view
 * is built with the one-argument constructor.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import android.util.AttributeSet;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.models.InfoMessage;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

import java.util.List;

public class ConsentInfoMessagesBody extends SPPBaseBody {

    public ConsentInfoMessagesBody(Context context) {
        super(context);
    }

    public ConsentInfoMessagesBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsentInfoMessagesBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInfoMessages(List<InfoMessage> infoMessages) {
        // Removing all views first makes each call a full replacement; a null list just leaves the
        // body empty.
        removeAllViews();

        if (infoMessages != null) {
            for (int i = 0; i < infoMessages.size(); i++) {
                InfoMessage message = infoMessages.get(i);

                SPPTextView v = new SPPTextView(getContext());
                v.setText(message.getMessage());
                v.setTextAppearance(getContext(), SPPUtils.getStyleResourceByName(getContext(), AppStyle.getInstance().getDefaultTextStyle()));

                // Spacing goes only between messages: for a list of two, the first gets the
                // spp_default_text_margin dimension as bottom padding and the second gets none.
                if (i < infoMessages.size() - 1)
                    v.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.spp_default_text_margin));

                addView(v);
            }
        }

    }
}
