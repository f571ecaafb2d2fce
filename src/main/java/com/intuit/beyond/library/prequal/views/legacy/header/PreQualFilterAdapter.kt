/*
 * Binds a list of FiltersAndSort entries to chip rows in a RecyclerView, one FilterChipViewHolder
 * per entry. Each holder keeps its own chip state (active flag, chosen sort label, last amount
 * range) and, on click, opens either a bottom sheet of sort options or a PreQualFilterFragment
 * sheet, both shown through the results fragment's child fragment manager. The holder is the
 * callback target for both sheets: choosing a sort option or confirming a filter updates the
 * results form view model, refreshes the results adapter and header, then collapses the sheet. A
 * shared idling resource in the companion is marked busy around each collapse so UI tests can wait
 * on it.
 */
package com.intuit.beyond.library.prequal.views.legacy.header

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FilterTextItemBinding
import com.intuit.beyond.library.idlingResources.interfaces.NetworkProcessListener
import com.intuit.beyond.library.idlingResources.utils.NetworkProcessIdlingResource
import com.intuit.beyond.library.marketplace.views.fragments.legacy.BottomSheetFragment
import com.intuit.beyond.library.prequal.interfaces.OnFilterCTAClickListener
import com.intuit.beyond.library.prequal.interfaces.OnFilterUnSelectListener
import com.intuit.beyond.library.prequal.models.FiltersAndSort
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.viewmodels.form.ResultsFormViewModel
import com.intuit.beyond.library.prequal.views.fragments.PreQualFilterFragment
import com.intuit.beyond.library.prequal.views.fragments.workflow.PartnerResultsBaseFragment
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.UiUtils

/**
 * The adapter holds the list it was given and the results fragment, which every holder uses for
 * its view models, its results adapter and its child fragment manager.
 */
class PreQualFilterAdapter(
    private var filtersAndSorts: List<FiltersAndSort>,
    var partnerResultsFragment: PartnerResultsBaseFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses the same layout, so viewType is ignored; attachToRoot is false because the
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.filter_text_item, parent, false
        ) as FilterTextItemBinding
        return FilterChipViewHolder(binding)
    }

    override fun getItemCount() = filtersAndSorts.size

    /**
     * The safe cast means only FilterChipViewHolder instances are bound; any other holder type is
     * left as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FilterChipViewHolder)?.bind(filtersAndSorts[position], partnerResultsFragment)

        (holder as? FilterChipViewHolder)?.let {
            for (filtersAndSort in filtersAndSorts) {
                if (filtersAndSort.name == it.binding.root.context.getString(R.string.offers_lib_sort_filter_label)) {
                    // no action is taken for the sort filter item

                }
            }
        }
    }

    /**
     * Implementing both listener interfaces lets the filter sheet report back to the same holder
     * that opened it.
     */
    class FilterChipViewHolder(var binding: FilterTextItemBinding) :
        RecyclerView.ViewHolder(binding.root), OnFilterCTAClickListener, OnFilterUnSelectListener {

        /**
         * Nullable, and bind does nothing at all when the layout has no chip with this id.
         */
        private val chip: Chip? = itemView?.findViewById<Chip>(R.id.filter_chip)
        private var preQualFilterFragment: PreQualFilterFragment? = null
        private var partnerResultsFragment: PartnerResultsBaseFragment? = null
        private var sortFragment: BottomSheetFragment? = null
        private var viewModel: ResultsFormViewModel? = null
        /**
         * Last sort label picked in the bottom sheet, or empty when none; it is handed back to the
         * sheet the next time it opens.
         */
        private var activeSortingFilter = ""
        /**
         * The last confirmed range is passed to the next PreQualFilterFragment so it reopens with
         * the previous amounts.
         */
        private var lastFilterMinAmount: Int? = null
        private var lastFilterMaxAmount: Int? = null
        /**
         * Drives the chip's checked state: click handling and rebinds set the chip from this flag.
         */
        private var isFilterActive: Boolean = false
        /**
         * Name of the filter this holder last showed, used to notice when a recycled holder is
         * given a different filter.
         */
        private var boundFilterName: String? = null

        @SuppressLint("DefaultLocale")
        fun bind(filterAndSort: FiltersAndSort, partnerResultsFragment: PartnerResultsBaseFragment) {
            chip?.let {
                this.partnerResultsFragment = partnerResultsFragment
                viewModel = this.partnerResultsFragment?.offersResultsViewModel
                it.chipStartPadding =
                    itemView.context.resources.getDimension(
                        R.dimen.offers_lib_tooltip_padding)
                it.chipEndPadding =
                    itemView.context.resources.getDimension(
                        R.dimen.offers_lib_padding)
                it.setTextAppearance(R.style.offers_lib_FilterText)
                // Text is only set when empty or when the holder moves to another filter, so a sort
                // label written by onBottomSheetInteraction survives later rebinds to the same filter.
                if (boundFilterName != filterAndSort.name) {
                    // Resetting every per-filter field here keeps a recycled holder from carrying
                    // one filter's sort label, amount range or checked state onto another filter.
                    boundFilterName = filterAndSort.name
                    binding.text = null
                    activeSortingFilter = ""
                    lastFilterMinAmount = null
                    lastFilterMaxAmount = null
                    isFilterActive = false
                    unselectChip()
                }
                binding.text = binding.text ?: filterAndSort.name

                // set the chip text size in pixels from the row text dimension
                it.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.offers_lib_list_row_text)
                )

                //image for selected state
                val selectedImageUrl = filterAndSort.images?.let{ PrequalUtils.findImage(it,"selected")?.imageSources?.let{
                    // Each URL is null when the filter has no images, no image tagged with that
                    // state, or no usable source, and the matching icon step below is then
                    // skipped.
                    PrequalUtils.findImageUrl(
                        it
                    )?.url
                }}

                //image for unselected state
                val unselectedImageUrl = filterAndSort.images?.let{ PrequalUtils.findImage(it,"unselected")?.imageSources?.let{
                    PrequalUtils.findImageUrl(
                        it
                    )?.url
                }}

                // The unselected image becomes the regular chip icon and the selected image the
                // checked icon, so the chip swaps icons as its checked state changes.
                if(!unselectedImageUrl.isNullOrBlank()) {
                    UiUtils.loadSVGChipIcon(itemView.context, unselectedImageUrl, chip, false)
                    it.isChipIconVisible = true
                    it.iconStartPadding = itemView.context.resources.getDimension(R.dimen.offers_lib_tooltip_padding)
                }

                if(!selectedImageUrl.isNullOrBlank()) {
                    UiUtils.loadSVGChipIcon(itemView.context, selectedImageUrl, chip, true)
                    it.isCheckedIconVisible = true
                }


                it.setOnClickListener {
                    // A checkable chip toggles itself on click, so the checked state is set back
                    // from isFilterActive; only a confirmed choice in a sheet changes it.
                    chip.run {if (isFilterActive) {
                        selectChip()
                    } else {
                        unselectChip()
                    }}
                    // The sort entry is recognised by a case-insensitive match with the sort label
                    // string; every other entry opens the amount filter sheet.
                    if (filterAndSort.name.equals(itemView.context.resources.getString(R.string.offers_lib_sort_filter_label), true)) {
                        if (!filterAndSort.options.isNullOrEmpty()) {
                            val bottomSheetItems = mutableListOf<BottomSheetItem>()
                            // Options without a label are skipped; each item's callback forwards
                            // the chosen label to onBottomSheetInteraction.
                            for (option in filterAndSort.options!!) {
                                option.label?.let { label ->
                                    bottomSheetItems.add(BottomSheetItem(label, { filter ->
                                        onBottomSheetInteraction(
                                            filter
                                        )
                                    }))
                                }
                            }

                            // The stored sort label, empty when nothing has been chosen yet, is
                            // the first argument given to the new sheet.
                            sortFragment = activeSortingFilter.let { item ->
                                BottomSheetFragment.newInstance(
                                    item,
                                    itemView.context.resources.getString(R.string.offers_lib_generic_filter_label_prequal),
                                    bottomSheetItems
                                )
                            }
                            sortFragment?.show(
                                partnerResultsFragment.childFragmentManager, "PreQualFilterAdapter"
                            )
                        }
                    } else {
                        // The holder passes itself as the CTA listener, so onFilterCTAClicked
                        // below receives the user's choice together with the stored range.
                        preQualFilterFragment = PreQualFilterFragment.newInstance(
                            offerResultsViewModel = viewModel,
                            filter = filterAndSort,
                            onFilterCTAClickListener = this,
                            initialOfferNumbers = partnerResultsFragment.partnerResultsAdapter?.resultsFormViewModel?.initialOfferNumbers,
                            lastFilterMinAmount = lastFilterMinAmount,
                            lastFilterMaxAmount = lastFilterMaxAmount
                        )
                        preQualFilterFragment?.show(
                            partnerResultsFragment.childFragmentManager, "PreQualFilterAdapter"
                        )
                    }
                }

                // keep the loan amount chip selected while non-matching offers are shown
                if (filterAndSort.name.equals("Loan Amount", true) && viewModel?.shouldDisplayNonMatchingOffers == true) {
                    // This runs on every bind, so for the Loan Amount filter it undoes a reset
                    // made earlier in bind whenever the view model flag is true.
                    selectChip()
                    isFilterActive = true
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
         * Called from a bottom sheet item; the chosen label replaces the chip text, marks the chip
         * active, re-sorts the offers and redraws the results list.
         */
        fun onBottomSheetInteraction(filter: String) {
            // handle interaction with bottom sheet state and then close it
            binding.text = filter
            selectChip()
            isFilterActive = true
            activeSortingFilter = filter
            partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.updateSortedOffers(filter)
            partnerResultsFragment?.partnerResultsAdapter?.notifyDataSetChanged()

            // keep the idling resource busy while the bottom sheet collapses
            delayTestForRequest()
            sortFragment?.collapse()
            responseReadyForTest()

        }

        /**
         * Called when the filter sheet is confirmed; it records the non-matching switch, adds or
         * removes the filter, then refreshes the count, the see-more text and the empty state.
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
            viewModel?.shouldDisplayNonMatchingOffers = isSwitchOn
            // For example a switch turned on with 1000 and 5000 calls addFilter(name, 1000, 5000)
            // and stores both amounts; a switch turned off, or noFilterSelected, removes the
            // filter and clears the stored range.
            if(isSwitchOn && !noFilterSelected) {
                // If either amount is null the block does not change the chip, so it keeps its
                // previous state.
                safeLet(startingAmount, endingAmount, filterName){min, max, filter ->
                    partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.addFilter(filter, min ,max)
                    selectChip()
                    isFilterActive = true
                    lastFilterMinAmount = startingAmount
                    lastFilterMaxAmount = endingAmount
                }
            } else {
                unselectChip()
                isFilterActive = false
                partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.removeFilter(filterName)
                lastFilterMinAmount = null
                lastFilterMaxAmount = null
            }
            // Counts the offers left after filtering; null if any link in the chain is missing, in
            // which case the header is not updated.
            val offerCount = partnerResultsFragment?.partnerResultsAdapter?.resultsFormViewModel?.offersResults?.filteredOffers?.size
            safeLet(partnerResultsFragment, offerCount, partnerResultsFragment?.offersResultsViewModel) { resultFragment, offerSize, resultsViewModel ->
                resultFragment.preQualHeader?.setResultNumber(offerSize, resultFragment.workflowName)
                when {
                    // With a display limit of 10, 12 filtered offers show the see-more text and 10
                    // or fewer hide it.
                    offerSize > resultsViewModel.plMaximumItemToDisplay -> resultFragment.showSeeMoreOffersText()

                    else -> resultFragment.hideSeeMoreOffersText()
                }
            }
            partnerResultsFragment?.partnerResultsAdapter?.notifyDataSetChanged()
            // Runs after the adapter refresh so the no-offer state reflects the filtered list.
            partnerResultsFragment?.checkForFilterNoOfferState()

            // keep the idling resource busy while the filter sheet collapses
            delayTestForRequest()
            preQualFilterFragment?.collapse()
            responseReadyForTest()
        }

        /**
         * Only the holder's state and the non-matching flag are reset here; the results form view
         * model's filters and the results adapter are left unchanged.
         */
        override fun onFilterUnselected() {
            viewModel?.shouldDisplayNonMatchingOffers = false
            isFilterActive = false
            lastFilterMinAmount = null
            lastFilterMaxAmount = null
            unselectChip()
        }
    }

    /**
     * Shared by every holder of every adapter instance, since the idling resource lives in the
     * companion object.
     */
    companion object {
        @VisibleForTesting
        private var mIdlingResource: NetworkProcessIdlingResource? = null

        @get:VisibleForTesting
        @VisibleForTesting
        //can be used for Espresso tests if needed
        val idlingResource: NetworkProcessIdlingResource?
            get() {
                // Created on first access and then reused, so each begin and receive call goes to
                // the same object.
                if (mIdlingResource == null) {
                    mIdlingResource = NetworkProcessIdlingResource()
                }
                return mIdlingResource
            }

        @VisibleForTesting
        @Suppress("UnusedPrivateMember")
        private fun delayTestForRequest() {
            idlingResource?.beginRequest()
        }

        @VisibleForTesting
        @Suppress("UnusedPrivateMember")
        private fun responseReadyForTest() {
            // The resource is used through its NetworkProcessListener interface to report that the
            // pending request has completed.
            idlingResource?.let { (it as NetworkProcessListener).receivedResponse() }
        }
    }
}
