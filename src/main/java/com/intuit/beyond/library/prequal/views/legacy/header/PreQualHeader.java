/*
 * Builds the pre-qualification results header. On construction it inflates the partner platform
 * layout into itself, applies the workflow flag, the global styles and an optional header color,
 * and hands its title, subtitle, logo, link and filter list views to the base class setters.
 * Callers then attach the advertiser disclosure once, fill the filter list through an adapter, and
 * update the result count and background. Result updates only take effect after the disclosure
 * exists.
 */
package com.intuit.beyond.library.prequal.views.legacy.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.utils.OfferUtils;
import com.intuit.beyond.library.config.utils.StyleConfig;
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderBinding;
import com.intuit.beyond.library.databinding.PartnerPlatformHeaderBinding;
import com.intuit.beyond.library.prequal.models.FiltersAndSort;
import com.intuit.beyond.library.prequal.models.Header;
import com.intuit.beyond.library.prequal.repositories.PreQualController;
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerResultsBaseFragment;
import com.intuit.beyond.library.prequal.views.header.PreQualHeaderBase;
import com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView;
import com.intuit.beyond.library.prequal.views.viewutils.PreQualUiUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Filter and results header, with partner logo and intro message
 */
public class PreQualHeader extends PreQualHeaderBase {

    /**
     * Null until the first setDisclosureBinding call sets it. Because setResultNumber checks it,
     * any result update made before the disclosure is attached is dropped.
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
     * Shared by all three constructors. attrs is null for the one-argument constructor, so that
     * path skips the styled header color.
     */
    private void initViews(Context context, @Nullable AttributeSet attrs) {

        // The last argument, true, attaches the inflated layout as a child of this header, which
        // is what lets the findViewById calls below find its views.
        final PartnerPlatformHeaderBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.partner_platform_header, this, true);

        // If the controller lookup or the workflow check throws, the error is logged and tracked.
        // Construction then carries on with isPl left unset, so the header is still built.
        try {
            binding.setIsPl(PreQualController.Companion.getInstance().isPersonalLoansNullWorkflow());
        } catch (Exception e) {
            Log.e(PreQualHeader.class.getSimpleName(), String.valueOf(e.getMessage()), e);
            trackError("prequalheader_uninitialized_exception", e.getMessage(), context);
        }

        binding.setStyle(StyleConfig.config.getStyles());

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreQualHeader);
            // Falls back to white when the header_color attribute is absent. The typed array must
            // be recycled once it has been read.
            this.setBackgroundColor(typedArray.getColor(R.styleable.PreQualHeader_header_color, Color.WHITE));
            typedArray.recycle();
        }

        // These lookups only work after the inflate above, because they search this view's
        // children.
        setHeaderTV(findViewById(R.id.pp_header_title));
        setSubHeaderTV((PreQualTextReplacementTextView) findViewById(R.id.pp_header_sub_title));
        setLogoIV((ImageView) findViewById(R.id.partner_logo));
        setCtaTV((PreQualTextReplacementTextView) findViewById(R.id.cta_link));

        setFilterContainer((RecyclerView) findViewById(R.id.filter_container));
    }

    @Override
    public void setDisclosureBinding(Header headerModel) {
        // Only the first call builds the disclosure. Later calls keep the first binding, even when
        // they pass a different header model.
        if (disclosureBinding == null) {
            disclosureBinding = PreQualUiUtils.setAdvertiserDisclosure(headerModel, findViewById(R.id.partner_platform_header), getContext());
        }
    }

    @Override
    public void setFilterAdapter(@NotNull List<FiltersAndSort> filters, @NotNull final PartnerResultsBaseFragment fragment) {
        // Does nothing if the filter container was not found. Otherwise each call replaces the
        // adapter with a new one over the given filters.
        if (getFilterContainer() != null) {
            getFilterContainer().setAdapter(new PreQualFilterAdapter(filters, fragment));
        }
    }

    @Override
    public void setResultNumber(int numResults, String productType) {
        // Example: productType "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER" matches and gives
        // grey. Null or any other value gives white, since constant-first equals returns false for
        // null. Despite its name, colorId holds a resolved color value, not a resource id.
        if (disclosureBinding != null) {
            // Personal loan marketplace products use a grey background, everything else white
            int colorId = ("PERSONAL_LOAN_MARKETPLACE_APPLICATION".equals(productType)
                    || "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER".equals(productType)
                    || "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT".equals(productType))
                    ? getResources().getColor(R.color.offers_lib_grey_0)
                    : getResources().getColor(R.color.offers_lib_white);

            disclosureBinding.setColorBackground(colorId);
            // The count text is built by OfferUtils from numResults and shown through the
            // disclosure binding.
            disclosureBinding.setNumResultsText(OfferUtils.getMarketplaceResultsText(getContext(), numResults));
        }
    }

    /**
     * Only the loan amount filter is supported, compared case-insensitively: "loan amount" gives
     * true and null gives false.
     */
    @Override public boolean isSupportedFilter(String filterName) {
        return filterName != null && filterName.equalsIgnoreCase("Loan Amount");
    }

}
