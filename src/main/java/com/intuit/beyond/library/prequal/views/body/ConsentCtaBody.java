/*
 * Renders a list of Text messages as a vertical stack of formatted text views inside the base
 * body, one view per message in list order. Each call to setMessages rebuilds the children from
 * scratch, applying the configured default font and any formats a message carries.
 */
package com.intuit.beyond.library.prequal.views.body;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.utils.StyleConfig;
import com.intuit.beyond.library.prequal.models.Text;
import com.lorlemex.models.Format;
import com.lorlemex.util.ui.FormattedTextView;
import com.lorlemex.util.ui.PixelUtils;

import java.util.List;

/**
 * Provides views for fields that represent the offers call to actions.
 */
public class ConsentCtaBody extends PreQualBaseBody {
    public ConsentCtaBody(final Context context) {
        super(context);
    }

    public ConsentCtaBody(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsentCtaBody(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMessages(final List<Text> messages) {
        // Clears every child, including the layout inflated by the base constructor, so repeated
        // calls replace rather than append; a null list leaves the body empty.
        removeAllViews();

        if (messages != null) {
            for (int ii = 0; ii < messages.size(); ii++) {
                Text message = messages.get(ii);
                FormattedTextView textView = new FormattedTextView(this.getContext(), true);
                textView.setText(message.getValue());
                textView.setTypeface(Typeface.create(StyleConfig.config.getStyles().getDefaultTextFontFamily(), StyleConfig.config.getStyles().getDefaultTextStyle()));

                // Bottom padding is added only between consecutive messages: with three messages,
                // indices 0 and 1 get it and index 2 does not.
                if (ii < messages.size() - 1) {
                    int padding = (int) getResources().getDimension(R.dimen.offers_lib_offer_margin);
                    textView.setPadding(0, 0, 0, padding);
                }

                final List<Format> formats = message.getFormats();
                // Formats are optional; a null list leaves the text unformatted.
                if (formats != null) {
                    textView.setFormats(formats);
                }

                addView(textView);
            }
        }

    }
}
