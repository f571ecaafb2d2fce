/*
 * Inflates the partner platform header layout into this view and fills in the shared header state
 * from the base class: a personal-loans flag on the layout binding, an optional background color,
 * and the title, subtitle, logo, link and filter views looked up by id. After construction,
 * callers drive it through the overrides. setDisclosureBinding builds the advertiser disclosure
 * once, and setResultNumber writes through that binding, so result counts only appear after a
 * disclosure has been set. Filters go to the container's adapter, and isSupportedFilter checks
 * names against the configured personal-loan list.
 */
package com.intuit.beyond.library.prequal.views.mercury.header

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.databinding.OffersTabHeaderViewHolderRedesignBinding
import com.intuit.beyond.library.databinding.PartnerPlatformHeaderRedesignBinding
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.models.Header
import com.intuit.beyond.library.prequal.repositories.PreQualController
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerResultsBaseFragment
import com.intuit.beyond.library.prequal.views.header.PreQualHeaderBase
import com.intuit.beyond.library.prequal.views.viewutils.PreQualUiUtils
import com.lorlemex.util.TAG

class PreQualHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PreQualHeaderBase(context, attrs, defStyleAttr) {

    /**
     * This block runs before the disclosureBinding initializer below, so anything initViews
     * assigned to that field would be reset to null afterwards.
     */
    init {
        initViews(context, attrs)
    }

    private var disclosureBinding: OffersTabHeaderViewHolderRedesignBinding? = null

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.partner_platform_header_redesign,
            this,
            true
        ) as PartnerPlatformHeaderRedesignBinding

        // The controller lookup can throw here, for example when it is not yet set up. The error
        // is logged and tracked, and isPl is left unset, so construction still completes.
        try {
            binding.isPl = PreQualController.getInstance().isPersonalLoansNullWorkflow()
        } catch (exception : Exception) {
            Log.e(TAG, "Error with message: ${exception.message}")
            trackError("prequalheader_uninitialized_exception", exception.message, context)
        }

        // The color is only applied when the view is built from XML attributes. Views created in
        // code keep their default background, while XML without header_color falls back to white.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreQualHeader)
            setBackgroundColor(typedArray.getColor(R.styleable.PreQualHeader_header_color, Color.WHITE))
            typedArray.recycle()
        }

        // These lookups depend on the inflate above having attached the layout to this view.
        headerTV = findViewById(R.id.pp_header_title)
        subHeaderTV = findViewById(R.id.pp_header_sub_title)
        logoIV = findViewById(R.id.partner_logo)
        ctaTV = findViewById(R.id.cta_link)
        filterContainer = findViewById(R.id.filter_container)
    }

    override fun setDisclosureBinding(header: Header?) {
        // The disclosure is built only once. Later calls with a different header are ignored. If
        // the container id is missing or is not a ViewGroup, the as? cast passes null.
        if (disclosureBinding == null) {
            disclosureBinding = PreQualUiUtils.setAdvertiserDisclosureRedesign(
                header,
                findViewById<View>(R.id.partner_platform_header) as? ViewGroup,
                context
            )
        }
    }

    override fun setFilterAdapter(
        filtersAndSorts: List<FiltersAndSort>,
        partnerResultsFragment: PartnerResultsBaseFragment
    ) {
        filterContainer?.adapter = PreQualFilterAdapter(filtersAndSorts, partnerResultsFragment)
    }

    /**
     * If no disclosure binding exists yet, this does nothing. Otherwise it sets a white background
     * and the marketplace text for the count, for example for 5 results.
     */
    override fun setResultNumber(resultNumber: Int, workflowName: String) {
        disclosureBinding?.apply {
            setColorBackground(context.getColorValue(R.color.offers_lib_white))
            setNumResultsText(OfferUtils.getMarketplaceResultsText(context, resultNumber))
        }
    }

    /**
     * Matching ignores case, so "amount" matches a configured "Amount". An empty configured list
     * rejects every name.
     */
    override fun isSupportedFilter(filterName: String?): Boolean {
        val plFilters = LibraryConfig.config.plPqFilters
        return plFilters.firstOrNull { filterName.equals(it, true) } != null
    }

}
