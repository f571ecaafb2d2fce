/*
 * Builds a footer from a Footer model. The constructor inflates a fixed layout into the view.
 * setFooter then walks the fields in order and appends a text view or an image view for each
 * recognised type. Views are only appended, never removed, so each call adds to what the layout
 * and earlier calls already placed.
 */
package com.intuit.beyond.partnerplatform.spp.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.models.Footer;
import com.intuit.beyond.partnerplatform.spp.models.FooterField;
import com.lorlemex.models.Format;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextView;

import java.util.List;

/**
 * Default implementation of the footer.
 */
public class SPPFooter extends LinearLayout {
    public SPPFooter(Context context) {
        this(context, null);
    }

    public SPPFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPPFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children directly to the footer, so
        // field views added later come after them.
        layoutInflater.inflate(R.layout.partner_platform_footer, this);
    }

    /**
     * Sets the footer any type of field. Use addTextField and addImageField for
     * each footer field type.
     *
     * @param footer footer data.
     */
    public void setFooter(Footer footer) {
        if (footer == null || footer.getFooterFields() == null) {
            return;
        }

        // Types are matched case-sensitively against TEXT and IMAGE; a null type or any other
        // value is skipped.
        for (FooterField field : footer.getFooterFields()) {
            if (field.getType() == null) {
                continue;
            }

            if (field.getType().equals("TEXT")) {
                addTextField(field);
            } else if (field.getType().equals("IMAGE")) {
                addImageField(field);
            }
        }
    }

    private void addTextField(FooterField field) {
        // A text field with no text or no value adds nothing.
        if (field.getText() == null || field.getText().getValue() == null) {
            return;
        }
        SPPTextView tv = new SPPTextView(getContext());
        tv.setText(field.getText().getValue());
        // The style name comes from the shared AppStyle and is resolved to a style resource id at
        // runtime.
        tv.setTextAppearance(
                getContext(),
                SPPUtils.getStyleResourceByName(getContext(),
                        AppStyle.getInstance().getDefaultTextStyle())
        );

        // The dimension is in pixels and is truncated to int; it becomes the bottom gap under each
        // text entry.
        tv.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.spp_default_text_margin));

        List<Format> textFormats = field.getText().getFormats();
        // Formats are optional; without them the view keeps its plain, default-styled text.
        if (textFormats != null) {
            tv.setFormats(textFormats);
        }

        addView(tv);
    }

    private void addImageField(FooterField field) {
        // The URL only decides whether an image is added; the picture shown is a bundled drawable
        // resource.
        if (field.getUrl() == null) {
            return;
        }

        ImageView image = new ImageView(getContext());
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        image.setImageResource(R.drawable.equal_housing);

        image.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.spp_footer_image_margin));
        image.setLayoutParams(marginParams);

        addView(image);
    }
}
