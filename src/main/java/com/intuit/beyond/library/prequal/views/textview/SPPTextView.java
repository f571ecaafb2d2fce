/*
 * A TextView that styles its current text from a list of Format objects, each covering the range
 * from offset to offset plus length. A Format with bold adds bold spans, a darker colour and, if
 * enabled, a larger size; one with a url adds a link; one with a color adds that colour. Each
 * constructor sets 1.3x line spacing. setFormats rebuilds the text and applies every format in
 * list order, and subclasses call the protected addFormatStyling on their own builders.
 */
package com.intuit.beyond.library.prequal.views.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.intuit.beyond.library.R;
import com.lorlemex.models.Attributes;
import com.lorlemex.models.Format;
import com.intuit.beyond.library.util.OfferUtils;

import java.util.List;

public class SPPTextView extends AppCompatTextView {
    /**
     * Only the two-argument boolean constructor sets this, and it does so after this(context) has
     * already set the line spacing; when true, bold ranges are also drawn 1.10 times larger.
     */
    private boolean shouldIncreaseBoldFont = false;


    public SPPTextView(Context context) {
        super(context);
        initLineSpacing();
    }


    public SPPTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLineSpacing();
    }


    public SPPTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLineSpacing();
    }


    public SPPTextView(Context context, boolean shouldIncreaseBoldFont) {
        this(context);
        this.shouldIncreaseBoldFont = shouldIncreaseBoldFont;
    }


    private void initLineSpacing() {
        // No extra pixels are added; each line's height is multiplied by 1.3.
        setLineSpacing(0f, 1.3f);
    }


    public void setFormats(List<Format> formats) {
        // A null list leaves the text and its spans as they are.
        if (formats != null) {
            // The builder starts from getText().toString(), a plain String, so any spans already
            // on the text are dropped before the formats are applied again.
            SpannableStringBuilder styledText = new SpannableStringBuilder(getText().toString());

            for (Format format : formats) {
                addFormatStyling(styledText, format);
            }

            setText(styledText);
        }
    }


    protected void addFormatStyling(SpannableStringBuilder styledText, Format format) {
        Attributes attributes = format.getAttributes();

        // A Format with null attributes adds no span at all.
        if (attributes != null) {
            int start = format.getOffset();
            // The end is exclusive: offset 4 and length 3 style characters 4, 5 and 6, ending at
            // index 7.
            int end = start + format.getLength();

            // Bold text
            if (attributes.getBold()) {
                formatBoldStyling(styledText, start, end);
            }

            // Url
            if (attributes.getUrl() != null) {
                formatUrlStyling(styledText, attributes, start, end);
            }

            // Text coloring
            String hexOrColorValue = attributes.getColor();

            if (hexOrColorValue != null) {
                // A null color adds no colour span, so a bold or url range keeps the colour set
                // just above.
                formatColoringStyling(styledText, start, end, hexOrColorValue);
            }
        }
    }


    protected void formatBoldStyling(SpannableStringBuilder styledText, int start, int end) {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan boldForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black_2));

        if (shouldIncreaseBoldFont) {
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the range takes the style
            // and text inserted at its start does not; every span in this class uses it.
            styledText.setSpan(new RelativeSizeSpan(1.10f), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        styledText.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        styledText.setSpan(boldForegroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }


    protected void formatColoringStyling(SpannableStringBuilder styledText, int start, int end, String hexOrColorValue) {
        styledText.setSpan(new ForegroundColorSpan(OfferUtils.parseColor(hexOrColorValue)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }


    private void formatUrlStyling(SpannableStringBuilder styledText, Attributes attributes, int start, int end) {
        // The link tint is set on its own span, separate from the ClickableSpan below.
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.turquoise_blue)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        final String urlRoute = attributes.getUrl();
        ClickableSpan urlClickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                OfferUtils.launchUrl(getContext(), urlRoute);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super sets the default link drawing, then the underline is turned off, so the
                // link shows only by its colour.
                ds.setUnderlineText(false);
            }
        };
        styledText.setSpan(urlClickable, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        setClickable(true);
        // A ClickableSpan gets taps only when a LinkMovementMethod is installed, so the whole view
        // is made clickable as well.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
