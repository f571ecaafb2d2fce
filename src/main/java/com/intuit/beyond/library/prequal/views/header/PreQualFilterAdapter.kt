/*
 * Shows a row of filter chips, one per FiltersAndSort entry, above the partner results list, and
 * routes each chip tap to a dialog. The sort chip opens a FilterMenuFragment and every other chip
 * opens a PreQualFilterFragment, with the view holder passed as the listener. Those dialogs call
 * back into the holder, which updates the results form view model, refreshes the partner results
 * adapter and header count, and then collapses the dialog. bind must run before any callback,
 * because it stores the PartnerResultsFragment that the callbacks read.
 */
package com.intuit.beyond.library.prequal.views.header

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FilterTextItemBinding
import com.intuit.beyond.library.idlingResources.NetworkProcessIdlingResource
import com.intuit.beyond.library.offersTab.FilterMenuFragment
import com.intuit.beyond.library.offersTab.OnFilterInteractionListener
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.filter.OnFilterCTAClickListener
import com.intuit.beyond.library.prequal.filter.OnFilterUnSelectListener
import com.intuit.beyond.library.prequal.fragment.PreQualFilterFragment
import com.intuit.beyond.library.prequal.fragment.workflow.PartnerResultsFragment
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.safeLet

/**
 * The filter list is fixed at construction, so getItemCount and each bind index into the same
 * list.
 */
class PreQualFilterAdapter(
    private var filtersAndSorts: List<FiltersAndSort>,
    var partnerResultsFragment: PartnerResultsFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * Shared by every holder through the companion, and created lazily on first access so
         * tests and callbacks see one instance.
         */
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }
            return mIdlingResource
        }

        /**
         * Called just before a dialog's collapse and paired with responseReadyForTest just after,
         * so each callback brackets the collapse with beginRequest and receivedResponse.
         */
        @VisibleForTesting
        private fun delayTestForRequest() {
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            getIdlingResource()?.receivedResponse()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView adds the row itself.
        val binding = DataBindingUtil.inflate<FilterTextItemBinding>(
            inflater, R.layout.filter_text_item,
            parent, false
        )
        return FilterChipViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return filtersAndSorts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FilterChipViewHolder)?.bind(filtersAndSorts[position], partnerResultsFragment)
        val viewHolder = (holder as? PreQualFilterAdapter.FilterChipViewHolder)
        viewHolder?.let { safeViewholder ->
            filtersAndSorts.forEach {
                if (it.name == safeViewholder.binding.root.context.getString(R.string.sort_filter_label)) {}
            }
        }
    }

    class FilterChipViewHolder(var binding: FilterTextItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        OnFilterInteractionListener, OnFilterCTAClickListener, OnFilterUnSelectListener {
        private val chip = itemView.findViewById<Chip>(R.id.filter_chip)
        /**
         * Read by the tap handler to restore the chip's checked state, so only the dialog
         * callbacks and the Loan Amount check in bind change it.
         */
        private var isFilterActive = false
        /**
         * Handed to PreQualFilterFragment when it opens and replaced by the value each CTA
         * callback reports.
         */
        private var isSwitchOn = false
        /**
         * Last sort option picked, passed back to the menu the next time it opens.
         */
        private var activeSortingFilter = ""
        private var sortFragment: FilterMenuFragment? = null
        private var preQualFilterFragment: PreQualFilterFragment? = null

        // keep track of the last known filter value
        private var lastFilterMinAmount: Int? = null
        private var lastFilterMaxAmount: Int? = null

        /**
         * Null until the first bind, which is why every callback reaches it through safe calls.
         */
        private var partnerResultsFragment: PartnerResultsFragment? = null

        // name of the filter this holder was last bound to
        private var boundFilterName: String? = null

        fun bind(filterAndSort: FiltersAndSort, partnerResultsFragment: PartnerResultsFragment) {
            chip?.let { safeChip ->
                this.partnerResultsFragment = partnerResultsFragment

                safeChip.chipStartPadding =
                    itemView.context.resources.getDimension(R.dimen.tooltip_padding)
                safeChip.chipEndPadding =
                    itemView.context.resources.getDimension(R.dimen.padding)
                safeChip.setTextAppearance(R.style.FilterText)

                // Keeps a label already on the binding for the same filter, so a rebind shows the
                // sort option chosen in onFilterInteraction instead of reverting to the filter name.
                binding.text =
                    if (binding.text != null && boundFilterName == filterAndSort.name) {
                        binding.text
                    } else {
                        filterAndSort.name
                    }
                // Stored after the label decision, so the next bind keeps the label only when the
                // recycled holder gets the same filter again.
                boundFilterName = filterAndSort.name

                safeChip.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    itemView.context.resources.getDimension(R.dimen.list_row_text)
                )

                // Picks the image tagged "selected", then its svg source for android, and takes
                // that url; any missing step leaves the url null.
                val svgIconSelectedURL = filterAndSort.images?.let {
                    PrequalUtils.findImage(
                        it, "selected"
                    )?.imageSources?.let { imageSources ->
                        PrequalUtils.findImageUrl(
                            imageSources,
                            "svg",
                            "android"
                        )
                    }?.url
                }

                val svgIconUnSelectedURL = filterAndSort.images?.let {
                    PrequalUtils.findImage(
                        it, "unselected"
                    )?.imageSources?.let { imageSources ->
                        PrequalUtils.findImageUrl(
                            imageSources,
                            "svg",
                            "android"
                        )
                    }?.url
                }

                // A null or blank url skips loading, so the chip shows no start icon.
                svgIconUnSelectedURL?.let {
                    if (!it.isBlank()) {
                        UiUtils.loadSVGChipIcon(
                            itemView.context,
                            svgIconUnSelectedURL,
                            safeChip,
                            false
                        )
                        safeChip.isChipIconVisible = true
                        safeChip.iconStartPadding =
                            itemView.context.resources.getDimension(R.dimen.tooltip_padding)
                    }
                }

                // This load passes true where the unselected load passes false, and it also turns
                // on the checked icon.
                svgIconSelectedURL?.let {
                    if (!it.isBlank()) {
                        UiUtils.loadSVGChipIcon(itemView.context, svgIconSelectedURL, safeChip, true)
                        safeChip.isCheckedIconVisible = true
                    }
                }

                // The handler sets the chip's checked state back to isFilterActive on each tap, so
                // the visible selection only moves when a dialog callback reports a change.
                safeChip.setOnClickListener {
                    if (isFilterActive) {
                        selectChip()
                    } else {
                        unselectChip()
                    }

                    // The name is compared case-insensitively with the sort label string, so only
                    // that chip gets the option menu.
                    if (filterAndSort.name.equals(itemView.context.resources.getString(R.string.sort_filter_label), true)) {
                        // With null or empty options the sort chip shows nothing when tapped.
                        // Options whose label is null are dropped from the menu.
                        if (filterAndSort.options != null && filterAndSort.options!!.isNotEmpty()) {
                            val filterOptions = ArrayList<String>()
                            filterAndSort.options!!.forEach {
                                it.label?.let { label -> filterOptions.add(label) }
                            }
                            sortFragment = FilterMenuFragment.newInstance(
                                activeSortingFilter,
                                itemView.context.resources.getString(R.string.generic_filter_label_prequal),
                                filterOptions,
                                this, true
                            )
                            sortFragment?.show(
                                partnerResultsFragment.childFragmentManager,
                                PreQualFilterAdapter::class.java.simpleName
                            )
                        }
                    } else {
                        // The last applied min and max amounts and the switch state are passed in,
                        // so reopening the dialog shows the range applied before. After
                        // onFilterUnselected both amounts are passed as null.
                        preQualFilterFragment = PreQualFilterFragment.newInstance(
                            partnerResultsFragment.offersResultsViewModel,
                            filterAndSort, isSwitchOn, this,
                            partnerResultsFragment.partnerResultsAdapter?.resultsFormViewModel?.initialOfferNumbers,
                            lastFilterMinAmount,
                            lastFilterMaxAmount
                        )

                        preQualFilterFragment?.show(
                            partnerResultsFragment.childFragmentManager,
                            PreQualFilterAdapter::class.java.simpleName
                        )
                    }
                }

                // mark the loan amount chip active when the view model already shows
                // non-matching offers, without refreshing the list of offers
                if (filterAndSort.name.equals("Loan Amount", true)) {
                    partnerResultsFragment.offersResultsViewModel?.let { offersViewModel ->
                        if (offersViewModel.shouldDisplayNonMatchingOffers) {
                            selectChip()
                            // Setting the flag as well keeps the chip checked through later taps,
                            // because the tap handler restores from isFilterActive.
                            isFilterActive = true
                        }
                    }
                }
            }
        }

        private fun selectChip() {
            chip?.isChecked = true
        }

        private fun unselectChip() {
            chip?.isChecked = false
        }

        /**
         * The chosen option becomes the chip label, and bind keeps that label on a rebind of the
         * same filter. The list adapter is notified only after the view model re-sorts, so the
         * rows reflect the new order.
         */
        override fun onFilterInteraction(filter: String) {
            binding.text = filter
            selectChip()
            isFilterActive = true
            activeSortingFilter = filter
            partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.updateSortedOffers(
                filter
            )
            partnerResultsFragment?.partnerResultsAdapter?.notifyDataSetChanged()
            delayTestForRequest()
            sortFragment?.collapse()
            responseReadyForTest()
            isSwitchOn = true
        }

        /**
         * When the switch is on, both amounts must be non-null. If either is null, nothing is
         * applied and finalOfferNumbers stays null, so the header count is left unchanged. When
         * the switch is off, the filter is removed and the count falls back to
         * initialOfferNumbers.
         */
        override fun onFilterCTAClicked(
            filterName: String,
            startingAmount: Int?,
            endingAmount: Int?,
            isSwitchOn: Boolean,
            offerNumbers: Int?
        ) {
            var finalOfferNumbers: Int? = null
            this.isSwitchOn = isSwitchOn
            if (isSwitchOn) {
                safeLet(startingAmount, endingAmount, filterName) { safeStarting, safeEnding, safeFilterName ->
                    partnerResultsFragment
                        ?.partnerResultsAdapter
                        ?.resultsFormViewModel
                        ?.updateFilteredOffers(
                            safeFilterName,
                            safeStarting,
                            safeEnding
                        )
                    selectChip()
                    isFilterActive = true
                    // These values are saved only when the filter was applied, so the next dialog
                    // opens with the range that is in effect.
                    lastFilterMinAmount = startingAmount
                    lastFilterMaxAmount = endingAmount
                    finalOfferNumbers = offerNumbers
                }
            } else {
                unselectChip()
                isFilterActive = false
                partnerResultsFragment
                    ?.partnerResultsAdapter
                    ?.resultsFormViewModel?.removeFilter(filterName)
                lastFilterMinAmount = null
                lastFilterMaxAmount = null
                finalOfferNumbers =
                    partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.initialOfferNumbers
            }

            // The header and the see-more text change only when the fragment, a count and the
            // offers view model are all non-null.
            safeLet(
                partnerResultsFragment,
                finalOfferNumbers,
                partnerResultsFragment?.offersResultsViewModel
            ) { safePartnerResultsFragment, safeOfferNumbers, safeOffersResultsViewModel ->
                safePartnerResultsFragment.preQualHeader.setResultNumber(
                    safeOfferNumbers,
                    safePartnerResultsFragment.workflowName
                )

                // The comparison is strict. For example, with plMaximumItemToDisplay of 10, a
                // count of 12 shows the see-more text and a count of 10 hides it.
                if (safeOfferNumbers > safeOffersResultsViewModel.plMaximumItemToDisplay) {
                    safePartnerResultsFragment.showSeeMoreOffersText()
                } else {
                    safePartnerResultsFragment.hideSeeMoreOffersText()
                }
            }

            partnerResultsFragment?.partnerResultsAdapter?.notifyDataSetChanged()
            // This runs after notifyDataSetChanged, so the no-offer check works on the refreshed
            // list.
            partnerResultsFragment?.checkForFilterNoOfferState()
            delayTestForRequest()
            preQualFilterFragment?.collapse()
            responseReadyForTest()
        }

        /**
         * This resets only the holder state and the chip. It does not call removeFilter and does
         * not refresh the list.
         */
        override fun onFilterUnselected() {
            isSwitchOn = false
            isFilterActive = false
            lastFilterMinAmount = null
            lastFilterMaxAmount = null
            unselectChip()
        }
    }
}
