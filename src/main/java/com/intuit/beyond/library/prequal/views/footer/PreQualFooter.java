/*
 * A LinearLayout that inflates the footer layout in each constructor and then appends one child
 * view per usable field of a Footer model, in list order. TEXT fields become centered formatted
 * text views styled from the global StyleConfig and DesignState. IMAGE fields become an image view
 * showing a bundled drawable. Fields of any other or missing type add nothing. Calling setFooter
 * again appends further views and does not clear earlier ones.
 */
package com.intuit.beyond.library.prequal.views.footer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.utils.DesignState;
import com.intuit.beyond.library.config.utils.StyleConfig;
import com.intuit.beyond.library.prequal.models.Footer;
import com.intuit.beyond.library.prequal.models.FooterField;
import com.lorlemex.models.Format;
import com.lorlemex.util.ui.FormattedTextView;
import com.lorlemex.util.ui.PixelUtils;

import java.util.List;

/**
 * Class to build footer programmatically.
 */
public class PreQualFooter extends LinearLayout {


    /**
     * Every constructor inflates the same layout into this view, so field views added later sit
     * after the layout's own children.
     */
    public PreQualFooter(Context context) {
        super(context);
        inflate(context, R.layout.partner_platform_footer, this);
    }

    public PreQualFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.partner_platform_footer, this);

    }

    public PreQualFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.partner_platform_footer, this);
    }

    /**
     * Adds the text and image fields of the footer to this view.
     *
     * @param footer Footer object
     */
    public void setFooter(Footer footer) {
        // A null footer or a null field list leaves the footer with only its inflated layout.
        if (footer != null && footer.getFooterFields() != null) {
            for (FooterField footerField : footer.getFooterFields()) {
                String type = footerField.getType();
                if (type != null) {
                    // The type match is exact and case-sensitive, so "text" or "Image" is skipped.
                    if (type.equals("TEXT")) {
                        addTextField(footerField);
                    } else if (type.equals("IMAGE")) {
                        addImageField(footerField);
                    }
                }
            }
        }
    }

    /**
     * Create a text field
     *
     * @param footerField Footer field object
     */
    private void addTextField(FooterField footerField) {
        // A text field with no text object or no value is skipped, so no empty text view is added.
        if (footerField.getText() != null && footerField.getText().getValue() != null) {
            FormattedTextView textView = new FormattedTextView(getContext());
            textView.setText(footerField.getText().getValue());
            // The typeface comes from the static StyleConfig.config, which must be initialized
            // before this runs or the call fails.
            textView.setTypeface(
                    Typeface.create(StyleConfig.config.getStyles().getDefaultTextFontFamily(),
                            StyleConfig.config.getStyles().getDefaultTextStyle()));
            // The dimension is read in pixels and converted to sp because setTextSize(float)
            // treats its argument as sp, so the text keeps the size the dimension declares.
            textView.setTextSize(PixelUtils.pixelsToSp(
                    getContext(), getContext().getResources().getDimensionPixelSize(
                            DesignState.Companion.getInstance().getPqFooterTextSize())));
            textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            List<Format> formats = footerField.getText().getFormats();
            if (formats != null) { // There might be case where only text is specified
                textView.setFormats(formats);
            }
            addView(textView);
        }
    }

    /**
     * Create an image field
     *
     * @param footerField Footer field object
     */
    private void addImageField(FooterField footerField) {
        // The url only decides whether the image is added; the image shown is the fixed drawable
        // resource set below.
        if (footerField.getUrl() != null) {
            ImageView imageView = new ImageView(getContext());
            MarginLayoutParams imageViewLayoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setImageResource(R.drawable.equal_housing);
            // Spacing under the image comes from bottom padding, not from the margin params; the
            // cast drops any fractional pixel.
            imageView
                    .setPadding(0, 0, 0,
                            (int) getResources().getDimension(R.dimen.offers_lib_footer_image_margin));
            imageView.setLayoutParams(imageViewLayoutParams);
            addView(imageView);
        }
    }
}
