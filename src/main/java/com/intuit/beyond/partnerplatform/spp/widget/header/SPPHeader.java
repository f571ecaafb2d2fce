/*
 * Shows a logo, a title and a subtitle taken from a Header model. The constructor inflates a
 * data-bound layout and caches the three child views. setHeader then sets the logo and either
 * fills or hides each text view. The two setHeader variants differ only in how formats are
 * applied: one applies them plainly, the other together with a list of text replacements. The
 * title and subtitle setters can also be called on their own, and each keeps its last value in a
 * field.
 */
package com.intuit.beyond.partnerplatform.spp.widget.header;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.intuit.beyond.partnerplatform.spp.R;
import com.intuit.beyond.partnerplatform.spp.databinding.PartnerPlatformHeaderBinding;
import com.lorlemex.models.Format;
import com.intuit.beyond.partnerplatform.spp.models.Header;
import com.intuit.beyond.library.prequal.models.TextReplacement;
import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle;
import com.intuit.beyond.partnerplatform.spp.util.SPPUtils;
import com.intuit.beyond.partnerplatform.spp.widget.textview.SPPTextReplacementTextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Header to be shown on Partner Platform Activities. By default it shows the
 * logo on top. Then a Title and below a subtitle.
 */
public class SPPHeader extends LinearLayout {
    /**
     * Protected so subclasses can reach and restyle the title and subtitle views after inflation.
     */
    protected SPPTextReplacementTextView headerTV;
    protected SPPTextReplacementTextView subHeaderTV;
    private ImageView logoIV;
    private String logoURL;
    private String header;
    private String subHeader;

    public SPPHeader(Context context) {
        this(context, null);
    }

    public SPPHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPPHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Binding the shared AppStyle instance lets the layout's expressions read style values;
        // attachToRoot true makes the header the parent of the inflated views.
        final PartnerPlatformHeaderBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.partner_platform_header, this, true);
        dataBinding.setStyle(AppStyle.getInstance());
        headerTV = findViewById(R.id.pp_header_title);
        subHeaderTV = findViewById(R.id.pp_header_sub_title);
        logoIV = findViewById(R.id.partner_logo);
    }

    public void setHeader(Header header) {
        if (header == null) {
            return;
        }
        setLogoURL(header.getLogo());
        formatTitle(header);
        formatSubtitle(header);
    }

    public void setHeader(Header header, List<TextReplacement> textReplacements) {
        if (header == null) {
            return;
        }
        setLogoURL(header.getLogo());
        // A null title hides the title view. A non-null title with an empty value is hidden inside
        // setTitleText, yet its formats are still applied.
        if (header.getTitle() != null) {
            setTitleText(header.getTitle().getValue());
            List<Format> formats = header.getTitle().getFormats();
            headerTV.setFormatsWithTextReplacements(formats, textReplacements);
        } else {
            headerTV.setVisibility(View.GONE);
        }
        // The subtitle needs a non-empty value to be shown, so an empty one hides the view before
        // any formats are applied.
        if (header.getSubTitle() != null && StringUtils.isNotEmpty(header.getSubTitle().getValue())) {
            setSubtitleText(header.getSubTitle().getValue());
            List<Format> formats = header.getSubTitle().getFormats();
            subHeaderTV.setFormatsWithTextReplacements(formats, textReplacements);
        } else {
            subHeaderTV.setVisibility(View.GONE);
        }
    }

    public void setLogoURL(String url) {
        this.logoURL = url;
        // The URL is stored even when empty, but an empty value leaves the logo view untouched.
        if (getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }
        logoIV.requestLayout();
        // The logo is fixed at 40 dp tall with its natural width; the existing layout params are
        // changed in place.
        logoIV.getLayoutParams().height = (int) SPPUtils.dpToPixels(getContext(), 40);
        logoIV.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        // The value is a key, not a web address. Only the listed keys map to bundled drawables,
        // and any other key keeps whatever image the view already had, while still applying the
        // new size.
        switch (url) {
            case "quickenLoans":
                Drawable qlDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.quicken_loans);
                logoIV.setImageDrawable(qlDrawable);
                break;
            case "honestDollar":
                Drawable hdDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.honest_dollar);
                logoIV.setImageDrawable(hdDrawable);
                break;
            case "sofi":
                Drawable sofiDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.sofi);
                logoIV.setImageDrawable(sofiDrawable);
                break;
            case "marcus":
                Drawable marcusDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.marcus);
                logoIV.setImageDrawable(marcusDrawable);
                break;
            case "upgrade":
                Drawable upgradeDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.upgrade);
                logoIV.setImageDrawable(upgradeDrawable);
                break;
        }
    }

    private void formatTitle(Header header) {
        // Follows the same rules as the title branch of the two-argument setHeader, but formats
        // are applied without text replacements.
        if (header.getTitle() != null) {
            setTitleText(header.getTitle().getValue());
            List<Format> formats = header.getTitle().getFormats();
            headerTV.setFormats(formats);
        } else {
            headerTV.setVisibility(View.GONE);
        }
    }

    private void formatSubtitle(Header header) {
        if (header.getSubTitle() != null && StringUtils.isNotEmpty(header.getSubTitle().getValue())) {
            setSubtitleText(header.getSubTitle().getValue());
            List<Format> formats = header.getSubTitle().getFormats();
            subHeaderTV.setFormats(formats);
        } else {
            subHeaderTV.setVisibility(View.GONE);
        }
    }

    public void setTitleText(String header) {
        this.header = header;
        // This guard lets setTitleText run before the views exist; the value is still kept in the
        // field.
        if (headerTV == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.header)) {
            headerTV.setText(this.header);
            // Resets line spacing to no extra space and a multiplier of 1.
            headerTV.setLineSpacing(0, 1);
            headerTV.setVisibility(View.VISIBLE);
        } else {
            headerTV.setVisibility(View.GONE);
        }
    }

    public void setSubtitleText(String subHeader) {
        this.subHeader = subHeader;
        // Null or empty text hides the subtitle; any other text shows it, undoing an earlier hide.
        if (!TextUtils.isEmpty(this.subHeader)) {
            subHeaderTV.setText(this.subHeader);
            subHeaderTV.setVisibility(View.VISIBLE);
        } else {
            subHeaderTV.setVisibility(View.GONE);
        }
    }
}
