/*
 * Feeds a list view with recommended providers from a ProviderSearchResult, revealing them in
 * stages. The first getCount call caps the visible count at eight, and each
 * setItemCountToNextStage adds six more until the list runs out, which isListFullyDisplayed
 * reports. getView builds each row with a Coil-loaded logo, the name, an optional business overlay
 * and, when the result has recommendations, a source label. Tapping a row records analytics, logs,
 * stores customer interaction details, raises a widget event and passes the provider id to
 * onclickCallBack. itemShowCount is the state shared by these methods.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.LoadRequestBuilder

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchResult
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.ProviderRecommendationSourceType
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.addProviderDetailsInCustomerInteraction

import java.util.Locale

import joptsimple.internal.Strings

/**
 * getCount returns a nonzero itemShowCount as it is. So after assigning a new
 * providerSearchResult, set itemShowCount to zero to restart from the first stage.
 */
class RecommendedProviderAdapter(
    var providerSearchResult: ProviderSearchResult? = null,
    var itemShowCount: Int = 0,
    val onclickCallBack: (recommendedProviderId: String) -> Unit
) : BaseAdapter() {
    override fun getCount(): Int {
        return providerSearchResult?.let {
            // Zero means the count has not been set yet. With 20 providers the first call sets 8,
            // and with 5 it sets 5. An empty or null providers list leaves the count at 0, so it
            // is recomputed on every call.
            if (itemShowCount == 0) {
                itemShowCount = initialListSize.coerceAtMost(it.providers?.size ?: 0)
            }
            return itemShowCount
        } ?: 0
    }

    fun setItemCountToNextStage() {
        providerSearchResult?.let {
            // Adds six and clamps to the list size: with 20 providers, 8 becomes 14, then 20, then
            // stays 20. This needs providers to be non-null. notifyDataSetChanged makes the list
            // query getCount again.
            itemShowCount = (itemShowCount + listSizeIncrement).coerceAtMost(it.providers!!.size)
            this.notifyDataSetChanged()
        }
    }

    fun isListFullyDisplayed(): Boolean {
        return providerSearchResult?.let {
            // False only while a provider list exists and fewer are shown than it holds, for
            // example 14 of 20.
            it.providers == null || itemShowCount >= it.providers!!.size
        } ?: true
    }

    override fun getItem(position: Int): Any? {
        // Gives null when there is no result or no provider list.
        return providerSearchResult?.providers?.let { it[position] }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return providerSearchResult?.let {
            val layoutInflater = LayoutInflater.from(parent?.context)
            var view: View? = convertView
            val elementToRecycle = it.providers?.get(position)?.name
            // A recycled row is reused only when its tag equals the name of the provider at this
            // position, and it is returned without rebinding. Any other row is inflated fresh and
            // bound below. A null result makes getView return null.
            if (convertView == null || convertView.tag != elementToRecycle) {
                view = layoutInflater.inflate(R.layout.recomended_provider_list_item, parent, false)
                val providerImage = view.findViewById<ImageView>(R.id.provider_logo)
                val providerName = view.findViewById<TextView>(R.id.provider_name)

                val provider = it.providers?.get(position)
                view.tag = provider?.name

                providerImage.contentDescription = "${provider?.name} logo"

                // The circular logo wins over the plain one. With neither, the no-logo drawable is
                // set directly.
                val logoUrl: String? = provider?.circularLogoUrl ?: provider?.logoUrl
                logoUrl?.run {
                    val imageLoader = Coil.imageLoader(providerImage.context)
                    // The placeholder and the error image are the same no-logo drawable. Hardware
                    // bitmaps are turned off for this load.
                    val request = LoadRequestBuilder(providerImage.context)
                        .data(logoUrl)
                        .target(providerImage)
                        .placeholder(R.drawable.ic_no_logo_provider)
                        .error(R.drawable.ic_no_logo_provider)
                        .allowHardware(false)
                        .build()

                    val disposable = imageLoader.execute(request)

                    if (disposable == null) {
                        providerImage.setImageResource(R.drawable.ic_no_logo_provider)
                    }
                } ?: kotlin.run {
                    providerImage.setImageResource(R.drawable.ic_no_logo_provider)
                }

                providerName.text = provider?.name
                // This needs a non-null provider and businessOverlayEnabled flag. The overlay is
                // only ever shown here, never hidden.
                if (provider?.businessOverlayEnabled!!) {
                    view.findViewById<TextView>(R.id.business_overlay).visibility = View.VISIBLE
                }
                // Without recommendations the source label keeps the visibility the layout gives
                // it.
                if (it.hasRecommendation == true) {
                    val recommendationSourceTextView = view.findViewById<TextView>(R.id.provider_source)
                    val dataSource: String? = getDataSourceCategoryDescription(parent?.context, provider.source)
                    if (!Strings.isNullOrEmpty(dataSource)) {
                        recommendationSourceTextView.visibility = View.VISIBLE
                        recommendationSourceTextView.text = dataSource
                    } else {
                        recommendationSourceTextView.visibility = View.GONE
                    }
                }
                // The listener needs a non-null provider name and id. The callback's id is read
                // again from the providers list at the captured position.
                view.setOnClickListener { _ ->
                    AnalyticsHelper.triggerOnSelectProviderEvent("selectProvider", provider.name!!, provider.id!!, "recommended")
                    AppManager.getInstance()!!.sandbox?.loggingDelegate?.log(
                        LogLevelType.info,
                        "Recommended selected provider is:" + provider.id,
                        AppManager.getInstance()!!.additionalInfo
                    )

                    addProviderDetailsInCustomerInteraction(provider.id, provider.name)
                    WidgetEventHelper.triggerOnSelectProviderEvent(provider)
                    onclickCallBack(it.providers!![position].id!!)
                }
            }
            view
        }
    }

    /**
     * Returns null when context or source is null, or when source names no constant. Matching
     * uppercases the source, so "popularity" maps to POPULARITY, whose token text comes from
     * AppManager's getTokenOverride.
     */
    private fun getDataSourceCategoryDescription(context: Context?, source: String?): String? {
        return if (context != null && source != null) {
            // Unknown source names have no description
            val sourceType = try {
                ProviderRecommendationSourceType.valueOf(source.uppercase(Locale.ROOT))
            } catch (iae: IllegalArgumentException) {
                return null
            }
            // Each of the five constants maps to the override for its own token. The when is
            // exhaustive, so it needs no else branch.
            when (sourceType) {
                ProviderRecommendationSourceType.EXISTINGCONNECTIONS -> AppManager.getInstance()!!
                    .getTokenOverride(ProviderRecommendationSourceType.EXISTINGCONNECTIONS.token)
                ProviderRecommendationSourceType.POPULARITY -> AppManager.getInstance()!!
                    .getTokenOverride(ProviderRecommendationSourceType.POPULARITY.token)
                ProviderRecommendationSourceType.CREDIT_REPORT -> AppManager.getInstance()!!
                    .getTokenOverride(ProviderRecommendationSourceType.CREDIT_REPORT.token)
                ProviderRecommendationSourceType.TRANSACTIONS -> AppManager.getInstance()!!
                    .getTokenOverride(ProviderRecommendationSourceType.TRANSACTIONS.token)
                ProviderRecommendationSourceType.TAX_109X_IMPORT_INFO -> AppManager.getInstance()!!
                    .getTokenOverride(ProviderRecommendationSourceType.TAX_109X_IMPORT_INFO.token)
            }
        } else {
            null
        }
    }
}

/**
 * Size of the first stage, applied by getCount.
 */
private const val initialListSize = 8
/**
 * Step that setItemCountToNextStage adds each time.
 */
private const val listSizeIncrement = 6
