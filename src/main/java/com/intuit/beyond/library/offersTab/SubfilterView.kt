/*
 * Builds a horizontal strip of chips made of one sort chip followed by one filter chip for each
 * subfilter with a non-blank title, and reports user choices through the listeners passed to the
 * secondary constructor. That constructor inflates every chip binding into the container first,
 * empties the container, and then adds the sort chip and the filter chips back in display order.
 * Tapping a filter chip sends the texts of the checked filter chips to the filter listener and
 * logs an engagement event. Tapping the sort chip opens a FilterMenuFragment, whose callback
 * updates selectedSort and the sort chip's label.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.FilterTextItemBinding
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentEngaged
import com.intuit.beyond.library.util.OfferSortingUtils
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.safeLet

class SubfilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Kept as a field so the menu's own callback can collapse the dialog after a choice is made.
     */
    private var sortFragment: FilterMenuFragment? = null
    private var sortBinding: FilterTextItemBinding? = null
    private var scrollView: View? = null
    /**
     * Entry i belongs to subfilters[i], and setUpFilterChips looks chips up by that same index.
     */
    private var chipBindings: List<FilterTextItemBinding>? = null
    /**
     * Starts as the initial sort's title and is replaced by each title picked from the menu, so
     * the menu always opens with the latest choice preselected.
     */
    var selectedSort: String? = null

    constructor(
        context: Context,
        screenName: SegmentEvent.ScreenName?,
        verticalName: SegmentEvent.VerticalName?,
        subfilters: List<Subfilter>?,
        filterInteractionListener: ((List<String>?) -> Unit)? = null,
        sort: Sort?,
        sorts: List<Sort>?,
        fragment: Fragment,
        sortInteractionListener: OnFilterInteractionListener?
    ) : this(context) {
        // With attachToRoot set to true, inflate returns the root, so scrollView is this view
        // itself and the lookup below searches the whole inflated subtree.
        scrollView = LayoutInflater.from(context).inflate(R.layout.subfilter_list_view_holder, this, true)
        val container = scrollView?.findViewById<ViewGroup>(R.id.filter_container)

        // Each binding is inflated already attached to the container, so the chip views all exist
        // before the container is emptied below.
        chipBindings = subfilters?.map {
            DataBindingUtil.inflate<FilterTextItemBinding>(
                LayoutInflater.from(context), R.layout.filter_text_item,
                container, true
            )
        }
        sortBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.filter_text_item,
            container, true
        )
        // Detaches the chips inflated above so they can be added again in display order, because
        // addView rejects a child that still has a parent.
        container?.removeAllViews()

        // The sort chip is added before the filter chips, so it always sits first in the
        // container.
        sort.safeLet(sorts) { sortItem, sortList ->
            setUpSortingChip(
                context,
                sortItem,
                sortList,
                sortInteractionListener,
                screenName,
                verticalName,
                fragment,
                container
            )
        }

        setUpFilterChips(subfilters, container, filterInteractionListener, context, screenName, verticalName)
        // vId is generated once in the companion object, so every SubfilterView instance receives
        // the same id.
        id = vId
    }

    private fun setUpFilterChips(
        options: List<Subfilter>?,
        container: ViewGroup?,
        interactionListener: ((List<String>?) -> Unit)?,
        context: Context,
        screenName: SegmentEvent.ScreenName?,
        verticalName: SegmentEvent.VerticalName?
    ) {
        // When a title is blank, its binding is never added back, so that chip stays detached and
        // invisible.
        options?.forEachIndexed { i, option ->
            if (option.title.isNotBlank()) {
                chipBindings?.getOrNull(i)?.text = option.title
                chipBindings?.getOrNull(i)?.root?.setOnClickListener {
                    // If the container is not a ChipGroup, the listener receives null instead of a
                    // list.
                    interactionListener?.invoke((container as? ChipGroup)?.getAllSelectedChips())
                    trackSegmentEngaged(
                        context,
                        objectDetail = SegmentEvent.ObjectDetail.filter,
                        uiObject = SegmentEvent.UiObject.button,
                        uiAction = SegmentEvent.UiAction.clicked,
                        screenName = screenName,
                        element = option.title,
                        accessPoint = EventConstants.SegmentProp.ACCESS_POINT_HEADER,
                        verticalName = verticalName
                    )
                }
                container?.addView(chipBindings?.getOrNull(i)?.root)
                chipBindings?.getOrNull(i)?.root?.let {
                    UiUtils.setEndMargin(
                        it,
                        context.resources.getDimension(R.dimen.small_gap)
                    )
                }
            }
        }
    }

    private fun setUpSortingChip(
        context: Context,
        sort: Sort,
        sortingOptions: List<Sort>,
        sortInteractionListener: OnFilterInteractionListener?,
        screenName: SegmentEvent.ScreenName?,
        verticalName: SegmentEvent.VerticalName?,
        fragment: Fragment,
        container: ViewGroup?
    ) {
        // The same description fills the formatted label and the separate bold text variable in
        // the binding.
        sortBinding?.text = context.resources.getString(R.string.sort_chip_text, sort.description)
        sortBinding?.boldText = sort.description
        // This cast needs filter_text_item's root view to be a Chip; any other root type throws
        // here.
        val chip = sortBinding?.root as Chip
        chip.isChecked = true
        selectedSort = sort.title

        chip.setOnClickListener {
            // KEEP CHIP ALWAYS CHECKED ON CLICK
            (it as Chip).isChecked = true
            // The menu receives the current selection, a generic label and the titles of all
            // sorting options.
            sortFragment = FilterMenuFragment.newInstance(
                selectedSort.orEmpty(),
                context.resources.getString(R.string.generic_filter_label),
                sortingOptions.map { it.title },
                object : OnFilterInteractionListener {
                    override fun onFilterInteraction(filter: String) {
                        sortInteractionListener?.onFilterInteraction(filter)
                        selectedSort = filter
                        trackSegmentEngaged(
                            context,
                            objectDetail = SegmentEvent.ObjectDetail.sort,
                            uiObject = SegmentEvent.UiObject.button,
                            uiAction = SegmentEvent.UiAction.clicked,
                            screenName = screenName,
                            element = filter,
                            accessPoint = EventConstants.SegmentProp.ACCESS_POINT_HEADER,
                            verticalName = verticalName
                        )
                        // The chosen title is mapped back to its description for the label; if no
                        // match exists, null is passed into the format string.
                        val sortTitle = OfferSortingUtils.getSort(filter)?.description
                        sortBinding?.text = context.resources.getString(R.string.sort_chip_text, sortTitle)
                        sortBinding?.boldText = sortTitle
                        sortFragment?.collapse()
                    }
                },
                fromFilterView = true
            )
            // The dialog is shown on the host fragment's child fragment manager, so the host
            // fragment owns it.
            sortFragment?.show(fragment.childFragmentManager, "SubfilterViewHolder")
        }
        container?.addView(chip)
        UiUtils.setEndMargin(
            chip,
            context.resources.getDimension(R.dimen.small_gap)
        )
    }

    companion object {
        val vId = generateViewId()
    }

    /**
     * Finds the sort chip by whether its text contains the sort format string filled with an empty
     * argument; with two checked filter chips and the checked sort chip, this returns only the two
     * filter texts.
     */
    private fun ChipGroup.getAllSelectedChips(): List<String> {
        val selectedChipList = mutableListOf<String>()
        for (i in 0 until this.childCount) {
            // Children that are not Chips yield null and are skipped by the checks below.
            val chip = this.getChildAt(i) as? Chip
            val containsSortText = chip?.text?.toString()?.contains(
                context.resources.getString(R.string.sort_chip_text, "")
            ) ?: false
            if (chip?.isChecked == true && !containsSortText) {
                selectedChipList.add(chip.text.toString())
            }
        }
        return selectedChipList
    }
}
