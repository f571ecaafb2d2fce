package com.intuit.beyond.library.prequal.views.header

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.marketplace.views.ItemDecorators
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.models.Header
import com.intuit.beyond.library.prequal.models.TextReplacement
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerResultsBaseFragment
import com.intuit.beyond.library.prequal.views.textview.PreQualTextReplacementTextView
import com.intuit.beyond.library.prequal.views.viewutils.PreQualUiUtils
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.lorlemex.util.safeLet

/**
 * Base class for PreQual header
 */
abstract class PreQualHeaderBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    protected var logoIV: ImageView? = null
    protected var headerTV: PreQualTextReplacementTextView? = null
    protected var subHeaderTV: PreQualTextReplacementTextView? = null
    protected var ctaTV: PreQualTextReplacementTextView? = null
    var filterContainer: RecyclerView? = null

    private var header: String? = null
    private var subHeader: String? = null

    /**
     * Common logic to set header view information. This logic is common among all header views.
     *
     * @param header header data information
     */
    fun setHeader(header: Header?) {
        if (header != null) {
            formatTitle(header)
            formatSubtitle(header)
            PreQualUiUtils.setLogoImage(context, logoIV, header.imageSources, header.logo)
            setDisclosureBinding(header)
            setValueProp(header)
        }
    }

    /**
     * Common logic to set header view information. This logic is common among all header views.
     * @param header header data information
     * @param textReplacements text replacements applied to the title and subtitle
     */
    fun setHeader(header: Header?, textReplacements: List<TextReplacement>?) {
        if (header != null) {
            PreQualUiUtils.setLogoImage(context, logoIV, header.imageSources, header.logo)
            setDisclosureBinding(header)
            // A missing title hides the title view. A present title with a null or empty value is
            // hidden inside setTitleText instead.
            header.title?.let { title ->
                setTitleText(title.value)
                // Formats are applied after the text is set, so they act on the text just
                // assigned. Text replacements are passed along with them.
                headerTV?.setFormatsWithTextReplacements(title.formats, textReplacements)
            } ?: run {
                headerTV?.visibility = GONE
            }
            // A subtitle shows only when its value is non-blank. A null subtitle, a null value and
            // a whitespace-only value all hide the view.
            header.subTitle?.value?.let {
                if (it.isNotBlank()) {
                    setSubtitleText(header.subTitle?.value)
                    subHeaderTV?.setFormatsWithTextReplacements(header.subTitle?.formats, textReplacements)
                } else {
                    subHeaderTV?.visibility = GONE
                }
            } ?: run {
                subHeaderTV?.visibility = GONE
            }
            setValueProp(header)
        }
    }

    /***
     * Include valueProp if exist in the header
     */
    private fun setValueProp(header: Header) {
        // Props from an earlier call are removed from the partner_platform_header container
        // first, so a repeated setHeader call shows one set of props.
        findViewById<LinearLayout>(R.id.partner_platform_header)?.let { container ->
            for (i in container.childCount - 1 downTo 0) {
                if (container.getChildAt(i) is HeaderValueProp) container.removeViewAt(i)
            }
        }
        header.valueProp?.let { valueProps ->
            if (valueProps.isNotEmpty()) {
                valueProps.forEach { (imageSources, text) ->
                    val prop = HeaderValueProp(context, imageSources, text)
                    findViewById<LinearLayout>(R.id.partner_platform_header).addView(prop)
                }
            }
        }
    }

    /**
     * helper to take header and get the title information from it.
     * @param header header to get title
     */
    private fun formatTitle(header: Header) {
        // This is the same title rule as the replacement overload, with plain formats and no
        // replacements.
        header.title?.let { title ->
            setTitleText(title.value)
            headerTV?.setFormats(title.formats)
        } ?: run {
            headerTV?.visibility = GONE
        }
    }

    /**
     * helper to take header and get the subtitle information from it.
     * @param header header to get subtitle
     */
    private fun formatSubtitle(header: Header) {
        header.subTitle?.value?.let {
            if (it.isNotBlank()) {
                setSubtitleText(header.subTitle?.value)
                subHeaderTV?.setFormats(header.subTitle?.formats)
            } else {
                subHeaderTV?.visibility = GONE
            }
        } ?: run {
            subHeaderTV?.visibility = GONE
        }
    }

    /**
     * Common logic in the PreQual Offer lib to configure the filter. This is across all header
     * views that have filter support.
     *
     * @param filtersAndSorts list of supported filters and sorts presented from PreQual service
     * @param partnerResultsFragment fragment handed to the filter adapter
     */
    fun setFilter(
        filtersAndSorts: List<FiltersAndSort>?,
        partnerResultsFragment: PartnerResultsBaseFragment?
    ) {
        if (filtersAndSorts != null) {
            // Each call sets a new layout manager and adds one more decoration. Calling setFilter
            // more than once stacks the side margins.
            val manager = LinearLayoutManager(context, HORIZONTAL, false)
            filterContainer?.layoutManager = manager
            val mMarginItemDecoration = ItemDecorators()
            mMarginItemDecoration.sideMargin = 8
            filterContainer?.addItemDecoration(mMarginItemDecoration)
            val supportedFilters = mutableListOf<FiltersAndSort>()
            // Entries with a null name are dropped. An entry is kept when its name matches the
            // sort label string, ignoring case, or when the subclass accepts it through
            // isSupportedFilter.
            for (sort in filtersAndSorts) {
                if (sort.name == null) {
                    continue
                }
                if (sort.name.equals(context.getString(R.string.offers_lib_sort_filter_label), true) || isSupportedFilter(sort.name)) {
                    supportedFilters.add(sort)
                }
            }
            // The container is shown only when at least one entry survives and a fragment is
            // present. Otherwise its visibility is left as it was.
            if (supportedFilters.size > 0 && partnerResultsFragment != null) {
                filterContainer?.visibility = VISIBLE
                setFilterAdapter(supportedFilters, partnerResultsFragment)
            }
        }
    }

    /**
     * common logic for setting the title. if null or empty, then hide view.
     * @param header title string to display
     */
    private fun setTitleText(header: String?) {
        this.header = header
        headerTV?.let {
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the title.
            if (!TextUtils.isEmpty(this.header)) {
                it.text = this.header
                // The line spacing is reset to no extra space and a 1x multiplier whenever a title
                // is shown.
                it.setLineSpacing(0f, 1f)
                it.visibility = VISIBLE
            } else {
                it.visibility = GONE
            }
        }
    }

    /**
     * Common logic for setting the subtitle. if null or empty then hide subtitle view.
     * @param subHeader subtitle string to display
     */
    private fun setSubtitleText(subHeader: String?) {
        this.subHeader = subHeader
        if (!TextUtils.isEmpty(this.subHeader)) {
            subHeaderTV?.text = this.subHeader
            subHeaderTV?.visibility = VISIBLE
        } else {
            subHeaderTV?.visibility = GONE
        }
    }

    fun setCtaLink(title: String?, replacement: List<TextReplacement>?, listener: OnClickListener?) {
        // The link is set up only when the title, the listener and the CTA view are all non-null.
        // A missing header_cta_container also leaves it untouched.
        safeLet(title, listener, ctaTV) { it, listen, tv ->
            val layout = findViewById<LinearLayout>(R.id.header_cta_container)
            layout?.apply {
                tv.text = it
                // An empty format list is passed, so only the text replacements affect the link
                // text.
                tv.setFormatsWithTextReplacements(arrayListOf(), replacement)
                this.visibility = VISIBLE
                // The click listener goes on the container, not on the text view.
                this.setOnClickListener(listen)
            }
        }
    }

    fun setSubHeaderText(title: String?, replacement: List<TextReplacement>?) {
        setSubtitleText(title)
        // Null formats are passed, so only the replacements apply to the subtitle text.
        subHeaderTV?.setFormatsWithTextReplacements(null, replacement)
    }

    abstract fun setDisclosureBinding(header: Header?)

    abstract fun isSupportedFilter(filterName: String?): Boolean

    abstract fun setFilterAdapter(filtersAndSorts: List<FiltersAndSort>, partnerResultsFragment: PartnerResultsBaseFragment)

    abstract fun setResultNumber(resultNumber: Int, workflowName: String)

    protected fun trackError(eventName: String, message: String?, context: Context) {
        val mEvent = TrackingEvent(eventName)
        // The message may be null and is still added as the exceptionMessage property.
        mEvent.addProp("exceptionMessage", message)
        EventTracker.trackEvent(context, mEvent, null, null)
    }
}
