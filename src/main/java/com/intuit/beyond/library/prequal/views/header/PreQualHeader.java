/*
 * A header view for pre-qualification result screens: it inflates a data-bound layout holding a
 * title, subtitle, partner logo, CTA link, horizontal filter list and value-prop rows, then fills
 * them from a Header model. Both setHeader variants set the logo, create the advertiser disclosure
 * binding on first use, fill or hide the title and subtitle, and rebuild the value-prop rows. The
 * two-argument variant also applies text replacements to the formats. setResultNumber writes into
 * the disclosure binding, so it has an effect only after a non-null header has been set. setFilter
 * shows only the sort and loan-amount filters.
 */
package com.intuit.beyond.library.prequal.views.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.R;
import com.intuit.beyond.library.config.StyleConfig;
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding;
import com.intuit.beyond.library.databinding.PartnerPlatformHeaderBinding;
import com.intuit.beyond.library.offersTab.ItemDecorators;
import com.intuit.beyond.library.prequal.PreQualController;
import com.intuit.beyond.library.prequal.PrequalUtils;
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerResultsFragment;
import com.intuit.beyond.library.prequal.models.FiltersAndSort;
import com.lorlemex.models.Format;
import com.intuit.beyond.library.prequal.models.Header;
import com.intuit.beyond.library.prequal.models.TextReplacement;
import com.intuit.beyond.library.prequal.models.ValueProp;
import com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView;
import com.intuit.beyond.library.tracking.EventTracker;
import com.intuit.beyond.library.tracking.TrackingEvent;
import com.intuit.beyond.library.util.OfferUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PreQualHeader extends LinearLayout {

    protected PreQualTextReplacementTextView headerTV;
    protected PreQualTextReplacementTextView subHeaderTV;
    private PreQualTextReplacementTextView ctaTV;
    private ImageView logoIV;
    private RecyclerView filterContainer;
    private String header;
    private String subHeader;
    /**
     * Null until the first non-null setHeader call creates it. The same binding is then reused by
     * later setHeader calls and by setResultNumber.
     */
    @Nullable private OffersTabHeaderViewHolderBinding disclosureBinding;

    public PreQualHeader(Context context) {
        super(context);
        initViews(context, null);
    }

    public PreQualHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PreQualHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Every constructor routes here, so the child views are always looked up after inflation.
     */
    private void initViews(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        PartnerPlatformHeaderBinding headerBinding = DataBindingUtil.inflate(inflater, R.layout.partner_platform_header, this, true);

        // Looking up the controller can throw when it has not been set up. The error is logged and
        // tracked so inflation still finishes, with isPl left unset.
        try {
            headerBinding.setIsPl(PreQualController.Companion.getInstance().isPersonalLoansNullWorkflow());
        } catch (Exception e) {
            Log.e("PreQualHeader", String.valueOf(e.getMessage()), e);
            trackError("prequalheader_uninitialized_exception", e.getMessage(), context);
        }

        headerBinding.setStyle(StyleConfig.config.getStyles());

        // The background colour is read only from XML attributes and defaults to white when the
        // attribute is missing. Views built in code keep their default background.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreQualHeader);
            this.setBackgroundColor(typedArray.getColor(R.styleable.PreQualHeader_header_color, Color.WHITE));
            typedArray.recycle();
        }

        headerTV = findViewById(R.id.pp_header_title);
        subHeaderTV = findViewById(R.id.pp_header_sub_title);
        logoIV = findViewById(R.id.partner_logo);
        ctaTV = findViewById(R.id.cta_link);
        filterContainer = findViewById(R.id.filter_container);
    }

    /**
     * A null header is ignored. Value-prop rows from an earlier call are replaced on every call.
     */
    public void setHeader(Header header) {
        if (header != null) {
            formatTitle(header);
            formatSubtitle(header);
            PrequalUtils.setLogoImage(getContext(), logoIV, header.getImageSources(), header.getLogo());
            // The disclosure is built only for the first header; later headers don't refresh it.
            if (null == disclosureBinding) {
                disclosureBinding = PrequalUtils.setAdvertiserDisclosure(header, findViewById(R.id.partner_platform_header), getContext());
            }
            setValueProp(header);
        }
    }

    /**
     * Same flow as the one-argument setHeader, but the title and subtitle formats are resolved
     * against the given text replacements.
     */
    public void setHeader(Header header, List<TextReplacement> textReplacements) {
        if (header != null) {
            PrequalUtils.setLogoImage(getContext(), logoIV, header.getImageSources(), header.getLogo());
            if (null == disclosureBinding) {
                disclosureBinding = PrequalUtils.setAdvertiserDisclosure(header, findViewById(R.id.partner_platform_header), getContext());
            }
            // A missing title hides the view. A title whose value is empty is hidden by
            // setTitleText instead.
            if (header.getTitle() != null) {
                setTitleText(header.getTitle().getValue());
                List<Format> formats = header.getTitle().getFormats();
                headerTV.setFormatsWithTextReplacements(formats, textReplacements);
            } else {
                headerTV.setVisibility(View.GONE);
            }
            // The subtitle is shown only when it exists and its value is non-empty. Otherwise it
            // is hidden and its formats are not applied.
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

    private void formatTitle(Header header) {
        if (header.getTitle() != null) {
            setTitleText(header.getTitle().getValue());
            headerTV.setFormats(header.getTitle().getFormats());
        } else {
            headerTV.setVisibility(View.GONE);
        }
    }

    private void formatSubtitle(Header header) {
        if (header.getSubTitle() != null && StringUtils.isNotEmpty(header.getSubTitle().getValue())) {
            setSubtitleText(header.getSubTitle().getValue());
            subHeaderTV.setFormats(header.getSubTitle().getFormats());
        } else {
            subHeaderTV.setVisibility(View.GONE);
        }
    }

    /**
     * Each call adds another item decoration with an 8 side margin, so calling it twice gives two
     * decorations.
     */
    public void setFilter(List<FiltersAndSort> filter, PartnerResultsFragment listener) {
        LinearLayoutManager layManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filterContainer.setLayoutManager(layManager);
        ItemDecorators itemDecorators = new ItemDecorators();
        itemDecorators.setSideMargin(8);
        filterContainer.addItemDecoration(itemDecorators);

        List<FiltersAndSort> filterNameList = new ArrayList<>();
        for (FiltersAndSort filterText : filter) {
            // A filter is kept only when its name matches either string resource, ignoring case.
            // Filters with null names are skipped.
            if (filterText.getName() != null &&
                    (filterText.getName().equalsIgnoreCase(getContext().getString(R.string.sort_filter_label)) ||
                            (filterText.getName().equalsIgnoreCase(getContext().getString(R.string.loan_amount_label))))) {
                     filterNameList.add(filterText);
                }
        }

        // When nothing matches, the container's visibility and adapter are left as they were.
        if (filterNameList.size() > 0) {
            filterContainer.setVisibility(VISIBLE);
            filterContainer.setAdapter(new PreQualFilterAdapter(filterNameList, listener));
        }
    }

    /**
     * The title is stored even when headerTV is null. Line spacing is set to 0 extra with
     * multiplier 1.
     */
    public void setTitleText(String title) {
        header = title;
        if (headerTV != null) {
            if (!TextUtils.isEmpty(header)) {
                headerTV.setText(header);
                headerTV.setLineSpacing(0, 1); //To reduce line spacing between multi lines
                headerTV.setVisibility(VISIBLE);
            } else {
                headerTV.setVisibility(GONE);
            }
        }
    }

    /**
     * An empty or null subtitle hides the view but is still stored.
     */
    public void setSubtitleText(String subtitle) {
        subHeader = subtitle;
        if (!TextUtils.isEmpty(subHeader)) {
            subHeaderTV.setText(subHeader);
            subHeaderTV.setVisibility(VISIBLE);
        } else {
            subHeaderTV.setVisibility(GONE);
        }
    }

    public void setValueProp(Header header) {
        List<ValueProp> valueProp = header.getValueProp();
        LinearLayout valuePropContainer = findViewById(R.id.partner_platform_header);
        // The loop walks backwards so each removal by index does not shift children it hasn't
        // checked yet. Only HeaderValueProp rows are removed, and other children stay.
        for (int i = valuePropContainer.getChildCount() - 1; i >= 0; i--) {
            if (valuePropContainer.getChildAt(i) instanceof HeaderValueProp) {
                valuePropContainer.removeViewAt(i);
            }
        }

        // The new rows are appended after the container's existing children, one per ValueProp, in
        // list order.
        if (valueProp != null && !valueProp.isEmpty()) {
            for (ValueProp prop : valueProp) {
                 HeaderValueProp headerValueProp = new HeaderValueProp(getContext(), prop.getImageSources(), prop.getValue());
                 ((LinearLayout) findViewById(R.id.partner_platform_header)).addView(headerValueProp);
            }
        }
    }

    public void setCtaLink(String cta, List<TextReplacement> textReplacements, View.OnClickListener listener) {
        // The link is shown only when the text, listener, CTA view and container are all present.
        // Otherwise any earlier link stays as it was.
        if (cta != null && listener != null && ctaTV != null) {
            LinearLayout container = findViewById(R.id.header_cta_container);
            if (container != null) {
                ctaTV.setText(cta);
                // The link has no formats of its own; it only applies the text replacements.
                ctaTV.setFormatsWithTextReplacements(new ArrayList<>(), textReplacements);
                container.setVisibility(VISIBLE);
                InstrumentationCallbacks.setOnClickListenerCalled(container, listener);
            }
        }
    }

    public void setSubHeaderText(String subHeaderText, @Nullable List<TextReplacement> textReplacements) {
        setSubtitleText(subHeaderText);
        // Passing null formats means only the text replacements are applied to the new subtitle.
        subHeaderTV.setFormatsWithTextReplacements(null, textReplacements);
    }

    public boolean isSubHeaderNonEmpty() {
        return subHeaderTV.getText() != null && StringUtils.isNotEmpty(subHeaderTV.getText());
    }

    public void setResultNumber(int numResults, String workflowName) {
        // Nothing happens until setHeader has created the disclosure binding.
        if (null != disclosureBinding) {
            // The three personal-loan marketplace workflows get a grey_0 background, and every
            // other workflow gets white.
            int numResultsColor = "PERSONAL_LOAN_MARKETPLACE_APPLICATION".equals(workflowName)
                    || "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER".equals(workflowName)
                    || "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT".equals(workflowName) ?
                    getResources().getColor(R.color.grey_0) : getResources().getColor(R.color.white);
            disclosureBinding.setColorBackground(numResultsColor);
            disclosureBinding.setNumResultsText(OfferUtils.getMarketplaceResultsText(getContext(), numResults));
        }
    }

    public RecyclerView getFilterContainer() {
        return filterContainer;
    }

    /**
     * Sends a tracking event whose exceptionMessage property may be null when the exception has no
     * message.
     */
    private void trackError(String eventName, String exceptionMessage, Context context) {
        TrackingEvent event = new TrackingEvent(eventName);
        event.addProp("exceptionMessage", exceptionMessage);
        EventTracker.INSTANCE.trackEvent(context, event, null, null);
    }
}
