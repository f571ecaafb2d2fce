/*
 * Renders a list of Text messages as a vertical run of text views, replacing whatever the body
 * showed before. Each view gets the app's default text style, any formats the message carries, and
 * a bottom gap unless it is the last.
 */
package com.intuit.beyond.partnerplatform.spp.widget.body;

import android.content.Context;
import android.util.AttributeSet;

import com.intuit.beyond.partnerplatform.spp.R;
import com.lorlemex.models.Format;
import com.intuit.beyond.partnerplatform.spp.models.Text;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

import java.util.List;

public class ConsentCtaBody extends SPPBaseBody {

    public ConsentCtaBody(Context context) {
        super(context);
    }

    public ConsentCtaBody(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsentCtaBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMessages(List<Text> messages) {
        // Clearing first means repeated calls replace the messages instead of appending, and a
        // null list leaves the body empty.
        removeAllViews();

        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                Text text = messages.get(i);

                SPPTextView v = new SPPTextView(getContext(), true);
                v.setText(text.getValue());
                v.setTextAppearance(getContext(), SPPUtils.getStyleResourceByName(getContext(), AppStyle.getInstance().getDefaultTextStyle()));

                // Only messages before the last get bottom padding: with three messages, indexes 0
                // and 1 are padded and index 2 is not, so no gap trails the final line.
                if (i < messages.size() - 1)
                    v.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.spp_default_text_margin));

                List<Format> formats = text.getFormats();
                if (formats != null) {
                    v.setFormats(formats);
                }
                addView(v);
            }
        }

    }
}
