/*
 * Footer view that inflates partner_platform_footer and then, in setFooter, appends one child view
 * per footer field in list order. TEXT entries become styled SPPTextView rows and IMAGE entries
 * become ImageView rows. Views are only added, never removed, so each call adds to the views from
 * earlier calls.
 */
package com.intuit.beyond.library.prequal.views.footer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.StyleConfig;
import com.intuit.beyond.library.prequal.SPPUtils;
import com.intuit.beyond.library.prequal.models.Footer;
import com.intuit.beyond.library.prequal.models.FooterField;
import com.lorlemex.models.Format;
import com.intuit.beyond.library.prequal.views.textview.SPPTextView;

import java.util.List;

public class SPPFooter extends LinearLayout {

    public SPPFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.partner_platform_footer, this);
    }

    public SPPFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.partner_platform_footer, this);
    }

    public SPPFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.partner_platform_footer, this);
    }

    public void setFooter(final Footer footer) {
        // A null footer or field list adds nothing.
        if (footer != null && footer.getFooterFields() != null) {

            for (FooterField footerField : footer.getFooterFields()) {
                // Entries with a null type, or a type other than exactly TEXT or IMAGE
                // (case-sensitive), are skipped.
                if (footerField.getType() != null) {
                    if (footerField.getType().equals("TEXT")) {
                        addTextField(footerField);
                    } else if (footerField.getType().equals("IMAGE")) {
                        addImageField(footerField);
                    }
                }
            }
        }
    }

    private void addTextField(final FooterField footerField) {
        // A text row needs a non-null value; formats are optional and are applied only when
        // present.
        if (footerField.getText() != null && footerField.getText().getValue() != null) {
            SPPTextView textView = new SPPTextView(getContext());
            textView.setText(footerField.getText().getValue());
            // Reads the global StyleConfig.config, which must be set before setFooter runs.
            textView.setTypeface(Typeface.create(
                    StyleConfig.config.getStyles().getDefaultTextFontFamily(),
                    StyleConfig.config.getStyles().getDefaultTextStyle()));
            // The bottom padding of offer_margin spaces this row from the next one.
            textView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.offer_margin));
            List<Format> formats = footerField.getText().getFormats();

            if (formats != null) {
                textView.setFormats(formats);
            }

            addView(textView);
        }
    }

    private void addImageField(final FooterField footerField) {
        // Only the presence of a URL is checked; the image shown is the bundled equal_housing
        // drawable.
        if (footerField.getUrl() != null) {
            ImageView imageView = new ImageView(getContext());
            MarginLayoutParams params =
                    new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setImageResource(R.drawable.equal_housing);

            // Spacing below the image comes from bottom padding, not from the margin params, which
            // keep zero margins.
            imageView.setPadding(0, 0, 0,
                    (int) getResources().getDimension(R.dimen.footer_image_margin));

            imageView.setLayoutParams(params);
            addView(imageView);

        }
    }
}
