/*
 * Fills each row of a provider search list from a cursor: logo via Coil, name, optional parent
 * name and URL, with all binding done in bindView. A row click rebuilds a Provider from the same
 * cursor columns, runs the itemClicked callback, raises the widget select-provider event, sends
 * analytics and logs the id. Analytics reads the fragment's providerViewModel: the recommended
 * providers feed the top-providers string and the search results give the row's index. The cursor
 * is supplied to the adapter after construction, since it starts with none.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.views

import android.content.Context
import android.database.Cursor
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cursoradapter.widget.SimpleCursorAdapter

import coil.Coil
import coil.request.LoadRequestBuilder
import coil.request.RequestDisposable

import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.searchandselect.models.Provider
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderParent
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchResult
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.addProviderDetailsInCustomerInteraction

/**
 * Starts with a null cursor and empty from/to mappings, so SimpleCursorAdapter binds nothing
 * itself; flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, and requireContext() throws if
 * the fragment is not attached.
 */
class TypeAheadAdapter (
    private val selectProviderFragment: SearchSelectProviderFragment?,
    private val itemClicked: (providerId: String) -> Unit
) : SimpleCursorAdapter(
    selectProviderFragment?.requireContext(), R.layout.search_item,
    null, arrayOf(), null, 2
) {
    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        // Set the company image
        val providerImageView = view?.findViewById<ImageView>(R.id.provider_image)
        // Each column read here and below must exist in the cursor, since getColumnIndex returns
        // -1 for an unknown name.
        val logoUrl = cursor?.getString(cursor.getColumnIndex("logoUrl"))
        val circularLogoUrl = cursor?.getString(cursor.getColumnIndex("circularLogoUrl"))

        if (providerImageView != null) {
            Coil.imageLoader(providerImageView.context).execute(
                LoadRequestBuilder(providerImageView.context)
                    .data(logoUrl)
                    .target(providerImageView)
                    .build()
            )
        }

        // Prefer the circular logo, fall back to the regular one
        val imageUrl = circularLogoUrl ?: logoUrl
        // Stays null only when there is no view or both logo URLs are null, which drives the
        // fallback below.
        var disposable: RequestDisposable? = null
        if (imageUrl != null && providerImageView != null){
            val imageLoader = Coil.imageLoader(providerImageView.context)
            val request = providerImageView.context.let { viewContext ->
                LoadRequestBuilder(viewContext)
                    .data(imageUrl)
                    .target(providerImageView)
                    .placeholder(R.drawable.ic_no_logo_provider)
                    .allowHardware(false)
                    .build()
            }
            disposable = imageLoader.execute(request)
        }
        // Example: a row with null logoUrl and null circularLogoUrl skips the request and shows
        // the static no-logo drawable.
        if (disposable == null) {
            providerImageView?.setImageResource(R.drawable.ic_no_logo_provider)
        }

        // Set the company name
        val itemLabel = view?.findViewById<TextView>(R.id.item_label)
        val itemTitle = cursor?.getString(cursor.getColumnIndex("name"))
        itemLabel?.text = itemTitle

        // Set the parent text if available
        val parentName = cursor?.getString(cursor.getColumnIndex("parentName"))
        val providerParent = view?.findViewById<TextView>(R.id.provider_parent)
        // Rows are recycled by the adapter, so the else branch clears the text and hides the view;
        // otherwise a row without a parent would keep the previous row's parent name.
        if (parentName != null) {
            providerParent?.text = parentName
            providerParent?.visibility = View.VISIBLE
        } else {
            providerParent?.text = null
            providerParent?.visibility = View.GONE
        }

        // Set the url
        val providerUrl = view?.findViewById<TextView>(R.id.provider_url)
        val providerUrlValue = cursor?.getString(cursor.getColumnIndex("url"))
        providerUrl?.text = providerUrlValue

        val providerId = cursor?.getString(cursor.getColumnIndex("providerId"))
        // Requires a non-null providerId; a null cursor or null value throws here. The index is
        // taken at bind time, so the click reports the position in the results as they were when
        // the row was bound.
        val selectedPosition = getSelectedPosition(providerId!!)
        val loginUrl = cursor?.getString(cursor.getColumnIndex("loginUrl"))
        val source = cursor?.getString(cursor.getColumnIndex("source"))
        val multipleChannel = cursor?.getString(cursor.getColumnIndex("multipleChannel"))
        val isPartner = cursor?.getString(cursor.getColumnIndex("isPartner"))
        val businessOverlayEnabled = cursor?.getString(cursor.getColumnIndex("businessOverlayEnabled"))
        val parentId = cursor?.getString(cursor.getColumnIndex("parentId"))
        val parentType = cursor?.getString(cursor.getColumnIndex("parentType"))

        // Set listener for the item
        view?.setOnClickListener {
            addProviderDetailsInCustomerInteraction(providerId, itemTitle ?: "NA")
            itemClicked(providerId)
            WidgetEventHelper.triggerOnSelectProviderEvent(
                Provider(
                    id = providerId,
                    name = itemTitle,
                    logoUrl = logoUrl,
                    circularLogoUrl = circularLogoUrl,
                    url = providerUrlValue,
                    loginUrl = loginUrl,
                    source = source,
                    multipleChannel = multipleChannel?.toBoolean(),
                    isPartner = isPartner?.toBoolean(),
                    businessOverlayEnabled = businessOverlayEnabled?.toBoolean(),
                    parent = parentName?.let {
                        // A parent is attached only when parentName is present; its id and type
                        // may still be null.
                        ProviderParent(
                            name = it,
                            id = parentId,
                            type = parentType
                        )
                    }
                )
            )

            // Computed on each click, so it reflects the recommended providers loaded at that
            // moment.
            val searchProviders = getTopSearchProviders()
            AnalyticsHelper.triggerOnSelectProviderEvent("selectProvider",
                providerName = itemTitle ?: "NA", providerId = providerId, selectionMethod = "search",
                topSearchProviders = searchProviders,
                searchTerm = selectProviderFragment?.providerViewModel?.searchQuery,
                resultIndex = selectedPosition)

            // Log providerId
            AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.info,
                "Selected provider is:"+providerId, AppManager.instance!!.additionalInfo)
        }
    }

    /**
     * Gives an empty string unless recommendedProviders holds ApiResult.Success with a non-null
     * providers list. Example: providers A (id 1) and B (id 2) build "A:1;B:2;", and trimEnd
     * removes the trailing semicolon to give "A:1;B:2".
     */
    private fun getTopSearchProviders(): String {
        var searchProvider = ""
        if (selectProviderFragment?.providerViewModel?.recommendedProviders?.value is ApiResult.Success<*>) {
            val recommendedProviders =
                ((selectProviderFragment?.providerViewModel?.recommendedProviders?.value as ApiResult.Success<*>).data as ProviderSearchResult).providers
            if (recommendedProviders != null) {
                for (provider in recommendedProviders) {
                    searchProvider += provider.name + ":" + provider.id + ";"
                }
            }
        }
        return searchProvider.trimEnd(';')
    }
    /**
     * Searches the current providerSearchResults by id and returns the matching provider's list
     * position, or -1 when the results are null or no id matches.
     */
    private fun getSelectedPosition(providerId: String) : Int {
        val searchProviders = selectProviderFragment?.providerViewModel?.providerSearchResults?.value
        searchProviders?.let {
            val iter = searchProviders.iterator()
            while (iter.hasNext()) {
                val provider = iter.next()
                if (provider.id == providerId) {
                    return searchProviders.indexOf(provider)
                }
            }
        }
        return -1
    }

}
