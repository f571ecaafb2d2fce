/*
 * Shows one chip per FiltersAndSort entry in the results header and turns chip clicks into sorting
 * or filtering of the partner results. Each FilterChipViewHolder binds its chip's text, icons and
 * click handler. A chip whose name matches the sort label opens a MintBottomSheet of sort options.
 * Any other chip opens a PreQualFilterFragment with the holder as its OnFilterCTAClickListener.
 * The chosen sort comes back through onBottomSheetInteraction, and the applied filter through
 * onFilterCTAClicked; both update the results form view model, refresh partnerResultsAdapter and
 * collapse the sheet between the companion's idling-resource calls. Each holder keeps its chip
 * state across rebinds to the same filter name.
 */
package com.intuit.beyond.library.prequal.views.mercury.header

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FilterTextItemRedesignBinding
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.prequal.interfaces.OnFilterCTAClickListener
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.fragments.PreQualFilterFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerResultsBaseFragment
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem
import com.intuit.mint.designsystem.mintbottomsheet.MintBottomSheet
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.UiUtils

/*
 * This is the adapter class for the filters
 */
class PreQualFilterAdapter(
    private var filtersAndSorts: List<FiltersAndSort>,
    var partnerResultsFragment: PartnerResultsBaseFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   /**
    * Companion state is shared by every adapter and holder, so tests and all holders use one
    * idling resource instance.
    */
   companion object {
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @get:VisibleForTesting
        val idlingResource: NetworkProcessIdlingResource?
            get() {
                // Created lazily on first read and then reused for the life of the process.
                if (mIdlingResource == null) {
                    mIdlingResource = NetworkProcessIdlingResource()
                }
                return mIdlingResource
            }

        @VisibleForTesting
        private fun delayTestForRequest() {
            // Called just before a sheet is collapsed and paired with responseReadyForTest right
            // after it.
            idlingResource?.beginRequest()
        }

        @VisibleForTesting
        private fun responseReadyForTest() {
            idlingResource?.receivedResponse()
        }
    }
    /**
     * This inflates layout for the filter chip in header of results screen
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated with attachToParent false because RecyclerView attaches holder
        // views itself.
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: FilterTextItemRedesignBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.filter_text_item_redesign, parent, false)
        // getItemViewType is not overridden, so every position gets this same holder type.
        return FilterChipViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // One chip per FiltersAndSort entry; an empty list shows no chips.
        return filtersAndSorts.size
    }

    /**
     * this sets the data for the filter chip at the given position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterChipViewHolder) {
            // The fragment is passed on so the holder can read its view model and show dialogs
            // through its childFragmentManager.
            holder.bind(filtersAndSorts[position], partnerResultsFragment)
        }
        if (holder is FilterChipViewHolder) {
            for (filterData in filtersAndSorts) {
               if (filterData.name == holder.binding.root.context.getString(R.string.offers_lib_sort_filter_label)) {
                    break
                }
            }
        }
    }

    /**
     * Implements OnFilterCTAClickListener so the filter modal it opens reports the applied filter
     * back to this holder.
     */
    class FilterChipViewHolder(var binding: FilterTextItemRedesignBinding) :
        RecyclerView.ViewHolder(binding.root), OnFilterCTAClickListener {
        /**
         * Stays null if the layout has no filter_chip view, and then bind does nothing.
         */
        private val chip: Chip?
        private var viewModel: ResultsFormViewModel? = null
        /**
         * Last applied range, passed to PreQualFilterFragment so the modal reopens with it; both
         * are cleared when the filter is removed.
         */
        private var lastFilterMinAmount: Int? = null
        private var lastFilterMaxAmount: Int? = null
        private var partnerResultsFragment: PartnerResultsBaseFragment? = null
        private var sortFragment: MintBottomSheet? = null
        private var preQualFilterFragment: PreQualFilterFragment? = null
        /**
         * Read by the click listener to re-apply the chip's checked state.
         */
        private var isFilterActive: Boolean = false
        /**
         * Passed as the first argument to MintBottomSheet.newInstance on each sort click, and
         * replaced by the label picked in onBottomSheetInteraction.
         */
        private var activeSortingFilter = "Lowest APR"
        /**
         * Compared in bind to tell a rebind to the same filter from a holder reused for another
         * one.
         */
        private var boundFilterName: String? = null

        init {
            chip = itemView.findViewById(R.id.filter_chip)
        }

        /**
         * This method is called to bind filter data to Filter pill and call methods to fill them in filter widget
         * from saved state
         */
        fun bind(
            filterAndSort: FiltersAndSort,
            partnerResultsFragment: PartnerResultsBaseFragment
        ) {
            chip?.let { chip ->
                this.partnerResultsFragment = partnerResultsFragment
                // onFilterCTAClicked later writes shouldDisplayNonMatchingOffers to this view
                // model, and bind reads it back for the Loan Amount chip.
                viewModel = partnerResultsFragment.offersResultsViewModel
                chip.chipStartPadding = itemView.context.resources.getDimension(R.dimen.offers_lib_tooltip_padding)
                chip.chipEndPadding = itemView.context.resources.getDimension(R.dimen.offers_lib_padding)
                chip.setTextAppearance(R.style.offers_lib_FilterText)
                // Sets the chip text only when it is still null, so a sort label chosen in
                // onBottomSheetInteraction is not replaced by the filter name on a later bind to
                // the same filter. A holder moved to another filter starts over from its name.
                if (boundFilterName != filterAndSort.name) {
                    boundFilterName = filterAndSort.name
                    binding.text = null
                    activeSortingFilter = "Lowest APR"
                    // The range and active flag are reset together with the text, so a reused
                    // holder carries no checked state or range from the filter it showed before.
                    lastFilterMinAmount = null
                    lastFilterMaxAmount = null
                    isFilterActive = false
                    unselectChip()
                }
                binding.text = binding.text ?: filterAndSort.name
                chip.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    itemView.context.resources.getDimension(R.dimen.offers_lib_list_row_text)
                )
                // Walks images, then the entry keyed "selected", then its sources, then the URL; a
                // null at any step gives null and no icon.
                val filterIconSelected =
                    filterAndSort.images?.let { PrequalUtils.findImage(it, "selected") }
                        ?.imageSources?.let { PrequalUtils.findImageUrl(it) }?.url
                val filterIconUnselected =
                    filterAndSort.images?.let { PrequalUtils.findImage(it, "unselected") }
                        ?.imageSources?.let { PrequalUtils.findImageUrl(it) }?.url

                // The unselected URL becomes the chip icon and the selected URL the checked icon,
                // so the chip's checked state decides which one is shown.
                if (!filterIconUnselected.isNullOrBlank()) {
                    UiUtils.loadSVGChipIcon(itemView.context, filterIconUnselected, chip, false)
                    chip.isChipIconVisible = true
                    chip.iconStartPadding =
                        itemView.context.resources.getDimension(R.dimen.offers_lib_tooltip_padding)
                }
                if (!filterIconSelected.isNullOrBlank()) {
                    UiUtils.loadSVGChipIcon(itemView.context, filterIconSelected, chip, true)
                    chip.isCheckedIconVisible = true
                }
                // Re-applies the checked state from isFilterActive first, so the chip looks
                // checked only when a filter or sort is applied, whatever the click did.
                chip.setOnClickListener {
                    if (isFilterActive) {
                        selectChip()
                    } else {
                        unselectChip()
                    }
                    // The name is compared case-insensitively with the sort label; a match opens
                    // the sort sheet, and every other name opens the filter modal.
                    if (filterAndSort.name.equals(
                            itemView.context.resources.getString(R.string.offers_lib_sort_filter_label),
                            true
                        )
                    ) {
                        filterAndSort.options?.let { options ->
                            if (options.isNotEmpty()) {
                                // Options without a label are skipped; each item's callback sends
                                // its label to onBottomSheetInteraction.
                                val bottomSheetItems = ArrayList<BottomSheetItem>()
                                for (option in options) {
                                    option.label?.let {
                                        val bottomSheetItem = BottomSheetItem(it, { value ->
                                            onBottomSheetInteraction(value)
                                        })
                                        bottomSheetItems.add(bottomSheetItem)
                                    }
                                }
                                // A new sheet is built on each click, and the reference is kept so
                                // onBottomSheetInteraction can collapse it.
                                sortFragment = MintBottomSheet.newInstance(
                                    activeSortingFilter, itemView.context.resources.getString(R.string.offers_lib_generic_filter_label_prequal),
                                    bottomSheetItems
                                )
                                sortFragment?.show(partnerResultsFragment.childFragmentManager, "PreQualFilterAdapter")
                            }
                        }
                    } else {
                        // The holder itself is the listener, and the last range is passed so the
                        // modal starts from the values applied before.
                        preQualFilterFragment = PreQualFilterFragment.newInstance(
                            viewModel,
                            filterAndSort,
                            this,
                            partnerResultsFragment.partnerResultsAdapter?.resultsFormViewModel?.initialOfferNumbers,
                            lastFilterMinAmount,
                            lastFilterMaxAmount,
                            R.layout.fragment_prequal_filter_redesign
                        )
                        preQualFilterFragment?.show(partnerResultsFragment.childFragmentManager, "PreQualFilterAdapter")
                    }
                }
                // On bind, the Loan Amount chip (any letter case) is checked and marked active
                // when the view model has shouldDisplayNonMatchingOffers set.
                if (filterAndSort.name.equals("Loan Amount", true)) {
                    viewModel?.let {
                        if (it.shouldDisplayNonMatchingOffers) {
                            selectChip()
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
         * This method is called to handle selection or sorting filters for bottom sheet
         */
        fun onBottomSheetInteraction(filter: String) {
            // The picked label becomes the chip text and survives later binds to the same filter,
            // because bind only replaces the text when it is null or the filter changed.
            binding.text = filter
            selectChip()
            isFilterActive = true
            activeSortingFilter = filter

            // Activate selected filter for view, only when view is there and filter is at click of the items list
            if (partnerResultsFragment != null) {
                // The sort is applied first; notifyDataSetChanged then redraws the results list in
                // its new order.
                partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.updateSortedOffers(filter)
            }
            partnerResultsFragment?.partnerResultsAdapter?.notifyDataSetChanged()
            // trackSortedViews is given the fragment's own recyclerView.
            partnerResultsFragment?.let { result ->
                result.trackSortedViews(result.recyclerView)
            }
            delayTestForRequest()
            sortFragment?.collapse()
            responseReadyForTest()
        }

        /**
         * This method is for filter Modal's flow
         */
        override fun onFilterCTAClicked(
            filterName: String,
            startingAmount: Int?,
            endingAmount: Int?,
            isSwitchOn: Boolean,
            offerNumbers: Int?,
            filter: FiltersAndSort,
            noFilterSelected: Boolean
        ) {
            // The switch value is stored before the branch, so it is kept whether the filter ends
            // up added or removed.
            viewModel?.shouldDisplayNonMatchingOffers = isSwitchOn
            // Example: Loan Amount with the switch off is removed even when amounts are given, and
            // any filter with noFilterSelected true is removed too.
            if ((!isSwitchOn && filterName == "Loan Amount") || noFilterSelected) {
                unselectChip()
                isFilterActive = false
                partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.removeFilter(filterName)
                lastFilterMinAmount = null
                lastFilterMaxAmount = null
            } else {
                // addFilter, checking the chip and storing the last range all happen inside this
                // one block, so the stored range matches the filter that was added.
                safeLet(startingAmount, endingAmount, filterName) { startAmt, endsAMt, filterName ->
                    partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.addFilter(
                        filterName,
                        startAmt,
                        endsAMt
                    )
                    selectChip()
                    isFilterActive = true
                    lastFilterMinAmount = startingAmount
                    lastFilterMaxAmount = endingAmount
                }
            }

            // Counted after the add or remove above, from filteredOffers, so the header shows the
            // number left after filtering.
            val offerNumbers = partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.offersResults?.filteredOffers?.size

            // Update the header subtitle text visibility & text
            safeLet(partnerResultsFragment, offerNumbers, this.viewModel) { partnerResultsFragment, offerNumbers, viewModel ->
                val preQualHeader = partnerResultsFragment.preQualHeader
                preQualHeader?.setResultNumber(
                    offerNumbers,
                    partnerResultsFragment.workflowName
                )

                // Example: with plMaximumItemToDisplay 10, 12 remaining offers show the see-more
                // text and 10 hide it.
                if (offerNumbers > viewModel.plMaximumItemToDisplay) {
                    partnerResultsFragment.showSeeMoreOffersText()
                } else {
                    partnerResultsFragment.hideSeeMoreOffersText()
                }
            }

            // The list is redrawn before checkForFilterNoOfferState runs.
            partnerResultsFragment?.partnerResultsAdapter?.notifyDataSetChanged()
            partnerResultsFragment?.checkForFilterNoOfferState()

            delayTestForRequest()
            // The modal is collapsed between the two test markers, as the sort sheet is in
            // onBottomSheetInteraction.
            preQualFilterFragment?.collapse()
            responseReadyForTest()
        }
    }
}
