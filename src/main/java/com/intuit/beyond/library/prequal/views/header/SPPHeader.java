/*
 * Header view that inflates partner_platform_header through data binding, styles it from the
 * global StyleConfig, and keeps references to its title, subtitle, logo and CTA views. Either
 * setHeader overload fills those views from a Header model, builds the advertiser disclosure once
 * and rebuilds the value-prop rows. The overload that takes text replacements passes them on to
 * the title and subtitle formatting. setResultNumber only changes the disclosure that setHeader
 * creates, so it has effect only after a setHeader call with a non-null header; setCta works on
 * its own.
 */
package com.intuit.beyond.library.prequal.views.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.StyleConfig;
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding;
import com.intuit.beyond.library.databinding.PartnerPlatformHeaderBinding;
import com.intuit.beyond.library.prequal.PrequalUtils;
import com.lorlemex.models.Format;
import com.intuit.beyond.library.prequal.models.Header;
import com.intuit.beyond.library.prequal.models.TextReplacement;
import com.intuit.beyond.library.prequal.models.ValueProp;
import com.intuit.beyond.library.prequal.views.textview.SPPTextReplacementTextView;
import com.intuit.beyond.library.util.OfferUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SPPHeader extends LinearLayout {

    protected SPPTextReplacementTextView headerTV;
    protected SPPTextReplacementTextView subHeaderTV;
    private SPPTextReplacementTextView ctaTV;

    private ImageView logoIV;
    private String header;
    private String subHeader;
    /**
     * Stays null until the first setHeader call with a non-null header, and again if PrequalUtils
     * returns null; while it is null, setResultNumber does nothing.
     */
    @Nullable private OffersTabHeaderViewHolderBinding disclosureBinding;

    public SPPHeader(Context context) {
        super(context);
        initViews(context, null);
    }

    public SPPHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public SPPHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(final Context context, @Nullable final AttributeSet attrs) {
        PartnerPlatformHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.partner_platform_header, this, true);
        // StyleConfig.config must be set before the view is constructed, or this line fails.
        binding.setStyle(StyleConfig.config.getStyles());


        // Views built in code pass null attrs, so they keep the background from the layout.
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SPPHeader);

            // Falls back to white when header_color is not set; the TypedArray must be recycled
            // after reading.
            setBackgroundColor(typedArray.getColor(R.styleable.SPPHeader_header_color, Color.WHITE));
            typedArray.recycle();
        }

        // These lookups work only because the binding above was inflated with attachToRoot set to
        // true.
        headerTV = findViewById(R.id.pp_header_title);
        subHeaderTV = findViewById(R.id.pp_header_sub_title);
        logoIV = findViewById(R.id.partner_logo);
        ctaTV = findViewById(R.id.cta_link);
    }

    /**
     * A null header leaves every view unchanged.
     */
    public void setHeader(final Header header) {
        if (header != null) {
            formatTitle(header);
            formatSubtitle(header);
            PrequalUtils.setLogoImage(getContext(), logoIV, header.getImageSources(), header.getLogo());

            // The null check keeps repeated setHeader calls from adding a second disclosure.
            if (disclosureBinding == null) {
                disclosureBinding = PrequalUtils.setAdvertiserDisclosure(
                        header,
                        (ViewGroup) findViewById(R.id.partner_platform_header),
                        getContext());
            }
            // Value props of an earlier call are replaced, so calling setHeader twice shows one set.
            setValueProp(header);
        }
    }

    /**
     * Same result as the other overload, except that title and subtitle formats are applied
     * together with the text replacements.
     */
    public void setHeader(final Header header, final List<TextReplacement> textReplacements) {
        if (header != null) {
            PrequalUtils.setLogoImage(getContext(), logoIV, header.getImageSources(), header.getLogo());
            if (disclosureBinding == null) {
                disclosureBinding = PrequalUtils.setAdvertiserDisclosure(
                        header,
                        (ViewGroup) findViewById(R.id.partner_platform_header),
                        getContext());
            }

            if (header.getTitle() != null) {
                setTitleText(header.getTitle().getValue());
                List<Format> formats = header.getTitle().getFormats();
                headerTV.setFormatsWithTextReplacements(formats, textReplacements);
            } else {
                headerTV.setVisibility(View.GONE);
            }

            // A subtitle with an empty value is hidden, even when it has formats.
            if (header.getSubTitle() != null && StringUtils.isNotEmpty(header.getSubTitle().getValue())) {
                setSubtitleText(header.getSubTitle().getValue());
                List<Format> formats = header.getSubTitle().getFormats();
                subHeaderTV.setFormatsWithTextReplacements(formats, textReplacements);
            } else {
                subHeaderTV.setVisibility(View.GONE);
            }

            setValueProp(header);
        }
    }

    private void formatTitle(final Header header) {
        // A title with a null or empty value ends up hidden through setTitleText; only a missing
        // title object is hidden here.
        if (header.getTitle() != null) {
            setTitleText(header.getTitle().getValue());
            headerTV.setFormats(header.getTitle().getFormats());
        } else {
            headerTV.setVisibility(View.GONE);
        }
    }

    private void formatSubtitle(final Header header) {
        if (header.getSubTitle() != null && StringUtils.isNotEmpty(header.getSubTitle().getValue())) {
            setSubtitleText(header.getSubTitle().getValue());
            subHeaderTV.setFormats(header.getSubTitle().getFormats());
        } else {
            subHeaderTV.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the text and, when the title view exists, shows it with no extra line spacing (add 0,
     * multiplier 1), or hides the view when the text is null or empty.
     */
    public void setTitleText(final String headerText) {
        header = headerText;

        if (headerTV != null) {
            if (!TextUtils.isEmpty(header)) {
                headerTV.setText(header);
                headerTV.setLineSpacing(0f, 1f);
                headerTV.setVisibility(View.VISIBLE);
            } else {
                headerTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike setTitleText, this method does not check whether the subtitle view exists.
     */
    public void setSubtitleText(final String subHeaderText) {
        subHeader = subHeaderText;

        if (!TextUtils.isEmpty(subHeader)) {
            subHeaderTV.setText(subHeader);
            subHeaderTV.setVisibility(View.VISIBLE);
        } else {
            subHeaderTV.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one HeaderValueProp per entry to the partner_platform_header container, after removing
     * those of an earlier call. A null or empty list adds nothing.
     */
    public void setValueProp(final Header header) {
        // The header must be non-null, since getValueProp is called on it directly.
        List<ValueProp> valueProp = header.getValueProp();
        LinearLayout valuePropContainer = findViewById(R.id.partner_platform_header);
        // Iterating from the last child down means a removal never shifts a child that has not yet
        // been visited; with 3 children, removing index 2 leaves indices 0 and 1 as they were.
        for (int i = valuePropContainer.getChildCount() - 1; i >= 0; i--) {
            if (valuePropContainer.getChildAt(i) instanceof HeaderValueProp) {
                valuePropContainer.removeViewAt(i);
            }
        }
        if (valueProp != null && !valueProp.isEmpty()) {
            for (ValueProp prop : valueProp) {
                HeaderValueProp headerValueProp = new HeaderValueProp(getContext(), prop.getImageSources(), prop.getValue());
                ((LinearLayout) findViewById(R.id.partner_platform_header)).addView(headerValueProp);
            }
        }
    }

    /**
     * Nothing changes unless the text, the listener and the CTA view are all non-null; otherwise
     * the CTA keeps its state from the layout.
     */
    public void setCta(final String ctaText,
             List<TextReplacement> textReplacements, final View.OnClickListener onClickListener) {
        if (ctaText != null && onClickListener != null && ctaTV != null) {
            SpannableString ctaString = new SpannableString(ctaText);
            // The underline covers the whole text, from index 0 to its length.
            ctaString.setSpan(new UnderlineSpan(),0, ctaText.length(), 0);
            ctaTV.setVisibility(View.VISIBLE);
            ctaTV.setText(ctaString);
            ctaTV.setFormatsWithTextReplacements(new ArrayList<>(), textReplacements);
            InstrumentationCallbacks.setOnClickListenerCalled(ctaTV, onClickListener);
        }
    }

    public void setResultNumber(final int resultNumber, final String flowName) {
        if (disclosureBinding != null) {
            // Only the marketplace flow name gets the grey_0 background; any other name, including
            // null, gets white, because equals is called on the literal.
            int backgroundColor = "PERSONAL_LOAN_MARKETPLACE_APPLICATION".equals(flowName) ?
                    getResources().getColor(R.color.grey_0) :
                    getResources().getColor(R.color.white);

            disclosureBinding.setBackgroundColor(backgroundColor);
            // The results text is built from resultNumber by OfferUtils and bound to the
            // disclosure.
            disclosureBinding.setNumResultsText(OfferUtils.getMarketplaceResultsText(getContext(), resultNumber));
        }
    }
}
