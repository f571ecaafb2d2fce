/*
 * Text view that layers styling onto its existing text from a list of Format ranges, each holding
 * an offset, a length and Attributes. setFormats copies the current text into a
 * SpannableStringBuilder and passes each format to addFormatStyling. That method clamps the range
 * and dispatches to the bold, link, color and currency helpers, and the result is set back on the
 * view. The plain text must therefore be set before setFormats is called. Every constructor ends
 * in the three-argument one, which sets a 1.3 line-spacing multiplier.
 */
package com.lorlemex.util.ui;

import android.content.Context;
import android.graphics.Color;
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
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorlemex.models.Attributes;
import com.lorlemex.models.Format;
import com.lorlemex.shared.R;
import com.lorlemex.shared.appshell.ext.LoggingHelper;
import com.lorlemex.util.CommonUtil;
import com.nordeLio.Util.CurrencyFormatUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormattedTextView extends AppCompatTextView {
    private boolean shouldIncreaseBoldFont = false;

    public FormattedTextView(Context context) {
        this(context, null);
    }

    public FormattedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Chains through this(context), so the flag is set only after construction; it affects only
     * later bold spans, which then also grow by 10%.
     */
    public FormattedTextView(Context context, boolean shouldIncreaseBoldFont) {
        this(context);
        this.shouldIncreaseBoldFont = shouldIncreaseBoldFont;
    }

    public FormattedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLineSpacing();
    }

    private void initLineSpacing() {
        setLineSpacing(0, 1.3f);
    }

    /**
     * Rebuilds from getText().toString(), which drops any spans already on the text, so a second
     * call restyles from plain text. Formats apply in list order, and a currency replacement can
     * change the text length, shifting the positions that later formats refer to. A null list
     * leaves the text as it is.
     */
    public void setFormats(List<Format> formats) {
        if (formats != null) {
            SpannableStringBuilder formattedText = new SpannableStringBuilder(getText().toString());
            for (Format format : formats) {
                addFormatStyling(formattedText, format);
            }
            this.setText(formattedText);
        }
    }

    protected void addFormatStyling(SpannableStringBuilder formattedText, Format format) {
        Attributes attributes = format.getAttributes();
        // A format without attributes is skipped entirely.
        if (attributes != null) {
            int startIndex = format.getOffset();
            int endIndex = startIndex + format.getLength();
            // Ranges past the end are clamped and logged rather than thrown. Offset 10 with length
            // 5 on a 12-character text becomes 10..12, and offset 15 becomes the empty range
            // 12..12. A negative offset is not clamped.
            if (startIndex > formattedText.length() || endIndex > formattedText.length()) {
                startIndex = Math.min(startIndex, formattedText.length());
                endIndex = Math.min(endIndex, formattedText.length());
                Map<String, String> params = new HashMap<>();
                params.put("eventName", "prequal_spannable_string_out_of_bounds");
                params.put("startIndex", String.valueOf(startIndex));
                params.put("endIndex", String.valueOf(endIndex));
                params.put("text", formattedText.toString());
                LoggingHelper.appShellLogError(getContext(), "prequal_spannable_string_out_of_bounds", params);
            }

            if (attributes.getBold()) {
                formatBoldStyling(formattedText, startIndex, endIndex);
            }
            String url = attributes.getUrl();
            if (url != null) {
                formatUrlStyling(formattedText, attributes, startIndex, endIndex);
            }
            String color = attributes.getColor();
            if (color != null) {
                formatColoringStyling(formattedText, startIndex, endIndex, color);
            }

            if (attributes.getCurrencyFormat()) {
                formatCurrencyStyling(formattedText, startIndex, endIndex);
            }
        }
    }

    protected void formatBoldStyling(SpannableStringBuilder formattedText, int startIndex, int endIndex) {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        if (shouldIncreaseBoldFont) {
            formattedText.setSpan(new RelativeSizeSpan(1.1f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        formattedText.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    protected void formatColoringStyling(SpannableStringBuilder formattedText, int startIndex, int endIndex, String color) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(parseColor(color));
        formattedText.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB; a null string or any other
     * form ends in the catch.
     */
    private int parseColor(@Nullable String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            // Falls back to black when the color can't be parsed
            return Color.BLACK;
        }
    }

    private void formatUrlStyling(SpannableStringBuilder formattedText, Attributes attributes, int startIndex, int endIndex) {
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.turquoise_blue_button_pressed));
        formattedText.setSpan(blueSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        final String urlRoute = attributes.getUrl();
        formattedText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonUtil.launchUrl(getContext(), urlRoute);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the inherited link styling but drops its underline; the turquoise span set
                // above supplies the link color.
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span still draws but
        // never fires.
        setClickable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Double.parseDouble accepts plain numbers such as "1234.5" but not grouped or symbol-prefixed
     * text such as "1,234.50". Those inputs fail, get logged and leave the range unchanged.
     */
    private void formatCurrencyStyling(SpannableStringBuilder formattedText, int startIndex, int endIndex) {
        CharSequence amountCharSequence = formattedText.subSequence(startIndex, endIndex);
        String formattedCurrency;
        try {
            Double currencyDouble = Double.parseDouble(amountCharSequence.toString());
            formattedCurrency = CurrencyFormatUtils.formatCurrency(currencyDouble);
            formattedText.replace(startIndex, endIndex, formattedCurrency);
        } catch (Exception e) {
            Log.e("PreQualTextView", "NumberFormatException:" + e.getMessage());
        }
    }

}
