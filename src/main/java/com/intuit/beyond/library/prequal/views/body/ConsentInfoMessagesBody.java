/*
 * Shows info messages as a vertical stack of text views, one per InfoMessage in list order, styled
 * with the configured default font. setInfoMessages discards all existing children first, so each
 * call fully replaces what is displayed.
 */
package com.intuit.beyond.library.prequal.views.body;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.utils.StyleConfig;
import com.intuit.beyond.library.prequal.models.InfoMessage;
import com.lorlemex.util.ui.FormattedTextView;
import com.lorlemex.util.ui.PixelUtils;

import java.util.List;

public class ConsentInfoMessagesBody extends PreQualBaseBody {
    public ConsentInfoMessagesBody(final Context context) {
        super(context);
    }

    public ConsentInfoMessagesBody(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsentInfoMessagesBody(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInfoMessages(final List<InfoMessage> infoMessages) {
        // This also removes the children inflated by PreQualBaseBody, so a null list leaves the
        // body with no children at all.
        removeAllViews();

        if (infoMessages != null) {
            for (int ii = 0; ii < infoMessages.size(); ii++) {
                InfoMessage msg = infoMessages.get(ii);
                FormattedTextView textView = new FormattedTextView(this.getContext());
                textView.setText(msg.getMessage());
                textView.setTypeface(Typeface.create(StyleConfig.config.getStyles().getDefaultTextFontFamily(), StyleConfig.config.getStyles().getDefaultTextStyle()));

                // Only messages before the last get the margin as bottom padding; for two
                // messages, only index 0 is padded.
                if (ii < infoMessages.size() - 1) {
                    int padding = (int) getResources().getDimension(R.dimen.offers_lib_offer_margin);
                    textView.setPadding(0, 0, 0, padding);
                }

                addView(textView);
            }
        }

    }
}
