/*
 * Builds a row of chips for sorting and filtering offers. The secondary constructor inflates one
 * binding per subfilter plus a sort binding, empties the container, then adds back the sort chip
 * (when both sort and sorts are given) followed by the filter chips with non-blank titles. Tapping
 * the sort chip opens a bottom sheet of the sort options; picking one updates the chip label and
 * selectedSort, notifies the listener and logs an event. Tapping a filter chip gathers the labels
 * of the checked non-sort chips, passes them to the filter listener and logs an event.
 */
package com.intuit.beyond.library.marketplace.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.MercuryDesignState
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.databinding.FilterTextItemBinding
import com.intuit.beyond.library.marketplace.interfaces.OnBottomSheetInteractionListener
import com.intuit.beyond.library.marketplace.models.Sort
import com.intuit.beyond.library.marketplace.models.Subfilter
import com.intuit.beyond.library.marketplace.utils.OfferSortingUtils
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.mint.designsystem.mintbottomsheet.BaseMintBottomSheet
import com.intuit.mint.designsystem.mintbottomsheet.BottomSheetItem
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.PixelUtils

class SubfilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the title of the sort that is currently chosen. Each new bottom sheet opens with this
     * as its initial selection, or an empty string when it is null.
     */
    var selectedSort: String? = null

    /**
     * Keeps the most recently shown sheet so an option's action can collapse it. Each tap on the
     * sort chip replaces it with a new sheet.
     */
    private var sortFragment: BaseMintBottomSheet? = null

    private var designState: DesignState = MercuryDesignState

    private var scrollView: View? = null

    /**
     * One binding per subfilter, in the same order, so setUpFilterChips can pair each subfilter
     * with its chip by index.
     */
    private var chipBindings: List<FilterTextItemBinding>? = null

    private var sortBinding: FilterTextItemBinding? = null

    @Suppress("LongParameterList")
    constructor(
        context: Context,
        verticalName: SegmentEvent.VerticalName?,
        subfilters: List<Subfilter>?,
        filterInteractionListener: ((selectedFilters: List<String>?) -> Unit)? = null,
        sort: Sort?,
        sorts: List<Sort>?,
        fragment: Fragment,
        designState: DesignState,
        sortInteractionListener: OnBottomSheetInteractionListener?
    ) : this(context) {
        // With attachToRoot true, inflate returns the root it attached to, so scrollView is this
        // view and filter_container is searched inside it.
        scrollView = LayoutInflater.from(context).inflate(R.layout.subfilter_list_view_holder, this, true)
        val filterContainer = scrollView?.findViewById<ViewGroup>(R.id.filter_container)
        this.designState = designState
        chipBindings = subfilters?.map {
            val binding: FilterTextItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.filter_text_item,
                filterContainer,
                true
            )
            binding
        }
        sortBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.filter_text_item,
            filterContainer,
            true
        )
        // The bindings above were attached to the container as they were inflated; removing them
        // here lets the setup methods add them back in order, sort chip first, and leave out
        // subfilters with blank titles.
        filterContainer?.removeAllViews()
        safeLet(sort, sorts) { sortItem, sortList ->
            setUpSortingChip(
                context,
                sortItem,
                sortList,
                sortInteractionListener,
                verticalName,
                fragment,
                filterContainer
            )
        }
        setUpFilterChips(
            subfilters,
            filterContainer,
            filterInteractionListener,
            context,
            verticalName
        )
        // Every instance gets the same id, which the companion object generates once.
        id = vId
    }

    @SuppressWarnings("LongMethod")
    private fun setUpSortingChip(
        context: Context,
        sort: Sort,
        sortList: List<Sort>,
        clickListener: OnBottomSheetInteractionListener?,
        verticalName: SegmentEvent.VerticalName?,
        fragment: Fragment,
        filterContainer: ViewGroup?
    ) {
        // The label puts the sort description into the sort chip format string, and the
        // description is also passed on as the bold part.
        sortBinding?.text = context.resources.getString(R.string.offers_lib_sort_chip_text, sort.description)
        sortBinding?.setBoldText(sort.description)
        sortBinding?.root?.findViewById<Chip>(R.id.filter_chip)?.apply {
            chipCornerRadius = PixelUtils.dpToPixels(context, designState.chipCornerRadius)
        }
        // The cast requires the root of the item layout to be a Chip and throws if it is not, or
        // if sortBinding is null.
        val sortChip = sortBinding?.root as Chip
        sortChip.isChecked = true //That is why sorting can't be cleared
        // This is set from the initial sort and updated when an option is chosen in the sheet.
        selectedSort = sort.title
        // Tapping a checkable chip would toggle it, so the handler checks it again first. The
        // option list and sheet are rebuilt on every tap.
        InstrumentationCallbacks.setOnClickListenerCalled(sortChip, object : OnClickListener{
            override fun onClick(v: View?) {
            (v as Chip).isChecked = true
            val sortOptions = arrayListOf<BottomSheetItem>()
            // Receives the title of the chosen sort. It looks up that sort's description through
            // OfferSortingUtils to relabel the chip; if the lookup returns nothing, the label is
            // formatted with a null description.
            val optionAction: (item: String) -> Unit = { element ->
                clickListener?.onBottomSheetInteraction(element)

                val map = mutableMapOf<String, String?>(
                    "ui_object_detail" to element,
                    "offer_vertical" to verticalName?.name
                )
                beaconEvent(
                    context = context,
                    tag = "Events.Marketplace.SortEngage",
                    properties = map
                )
                val sortString = OfferSortingUtils.getSort(element)?.description
                sortBinding?.text =
                    context.resources.getString(R.string.offers_lib_sort_chip_text, sortString)
                sortBinding?.setBoldText(sortString)
                selectedSort = element
                sortFragment?.collapse()
            }
            // Each sort becomes an item labelled by its title, and all items share the same
            // action.
            sortList.forEach {
                val option = BottomSheetItem(it.title, optionAction)
                sortOptions.add(option)
            }
            // The sheet comes from the shared DesignState.instance, not from the designState
            // field.
            sortFragment = DesignState.instance.getBottomSheetFragment(
                initialSelection = selectedSort ?: "",
                bottomSheetTitle = context.resources.getString(R.string.offers_lib_generic_filter_label),
                bottomSheetItemList = sortOptions
            )
            // Shown through the host fragment's child fragment manager, so the sheet is tied to
            // that fragment.
            sortFragment?.show(fragment.childFragmentManager, "SubfilterViewHolder")
            }
        })
        filterContainer?.addView(sortChip)
        UiUtils.setEndMargin(
            sortChip,
            context.resources.getDimension(R.dimen.offers_lib_small_gap)
        )
    }

    private fun setUpFilterChips(
        subFilters: List<Subfilter>?,
        filterContainer: ViewGroup?,
        filterInteractionListener: ((selectedFilters: List<String>?) -> Unit)?,
        context: Context,
        verticalName: SegmentEvent.VerticalName?
    ) {
        // The index keeps each subfilter aligned with its binding. Bindings for blank titles are
        // never re-added, so they stay out of the row.
        subFilters?.forEachIndexed { index, item ->
            if (item.title.isNotBlank()) {
                chipBindings?.getOrNull(index)?.text = item.title
                chipBindings?.getOrNull(index)?.root?.apply { InstrumentationCallbacks.setOnClickListenerCalled(this, object : OnClickListener{
                    override fun onClick(it: View?) {
                    // The values reported are chip labels, not ids. If the container is not a
                    // ChipGroup, the listener receives null instead of a list.
                    var selectedIds = (filterContainer as? ChipGroup)?.let { chipGroup -> chipGroup.getAllSelectedChips() }
                    filterInteractionListener?.invoke(selectedIds)
                    val map = mutableMapOf<String, String?>(
                        "ui_object_detail" to item.title,
                        "offer_vertical" to verticalName?.name
                    )
                    beaconEvent(
                        context = context,
                        tag = "Events.Marketplace.FilterEngage",
                        properties = map
                    )
                    }
                }) }
                // Corner radius is given in dp by the design state and converted to pixels for
                // this context.
                chipBindings?.getOrNull(index)?.root?.findViewById<Chip>(R.id.filter_chip)?.apply {
                    chipCornerRadius = PixelUtils.dpToPixels(context, designState.chipCornerRadius)
                }
                filterContainer?.addView(chipBindings?.getOrNull(index)?.root)
                chipBindings?.getOrNull(index)?.root?.let { root ->
                    UiUtils.setEndMargin(
                        root,
                        context.resources.getDimension(R.dimen.offers_lib_small_gap)
                    )
                }
            }
        }
    }

    /**
     * Walks every child of the group, skips children that are not chips, and collects the text of
     * the checked ones. Example: a checked sort chip, a checked chip "A" and an unchecked chip "B"
     * give ["A"].
     */
    private fun ChipGroup.getAllSelectedChips(): List<String> {
        val selectedChips = mutableListOf<String>()
        repeat((0 until childCount).count()) {
            val chip = getChildAt(it) as? Chip
            chip?.let { ch ->
                // The sort chip is recognised by its label prefix and is never reported as a filter
                val isSortChip = ch.text.toString().contains(
                    context.resources.getString(R.string.offers_lib_sort_chip_text, "")
                )
                if (ch.isChecked && !isSortChip) {
                    selectedChips.add(ch.text.toString())
                }
            }
        }

        return selectedChips
    }

    companion object {
        /**
         * Generated once, when the companion object is first initialised, and shared by all
         * instances.
         */
        val vId = View.generateViewId()
    }
}
