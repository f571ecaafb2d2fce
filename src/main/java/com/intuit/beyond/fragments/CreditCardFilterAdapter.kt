/*
 * Shows filter names as checkable rows. A feature flag on the application context picks either the
 * filters list or the filterStrings array, and getItemCount, getPositionForItem and
 * onBindViewHolder each check that flag again. Tapping a row sends its title to the listener and
 * hides the shared filter sheet.
 */
package com.intuit.beyond.fragments

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import com.intuit.beyond.ApplicationContext
import com.lorlemex.shared.R

/**
* [RecyclerView.Adapter] that can display a filter from filterMenuItem.
*/
class CreditCardFilterAdapter(
        private val filters: List<String>,
        private val filterStrings: Array<String>,
        private val onFilterClickListener: FilterMenuFragment.OnListFragmentInteractionListener?,
        private val context: Context?
) : RecyclerView.Adapter<CreditCardFilterAdapter.ViewHolder>() {
    /**
     * Row shown as checked. -1 matches no position, so no row is checked until
     * setLastCheckPosition sets one.
     */
    private var selectedPos = -1;
    /**
     * Flag id passed to isFFsupported to choose between the two filter sources.
     */
    private val OFFERS_TAB_DYNAMIC_FILTERS = 80

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.offer_filter_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filterTitle = if (isSupportDynamicFilters()) filters[holder.adapterPosition] else filterStrings[holder.adapterPosition]
        holder.mfilterText.setText(filterTitle)
        holder.mfilterText.isChecked = position == selectedPos

        with(holder) {
            // The click handler captures this row's title, so the listener gets the same text that
            // was shown.
            itemView.setOnClickListener {
                onFilterClickListener?.onFilterListFragmentInteraction(filterTitle)
                FilterMenuFragment.getInstance().collapse()
            }
        }
    }

    /**
     * Linear search over the active source. For example, filters ["A", "B"] with "B" gives 1, and
     * a name that isn't found gives -1.
     */
    fun getPositionForItem(itemId: String): Int {
        val isDynamicFilter = isSupportDynamicFilters()
        for (position in 0 until if (isDynamicFilter) filters.size else filterStrings.size)
            if ((if (isDynamicFilter) filters[position] else filterStrings[position]) == itemId)
                return position;

        return -1;
    }

    fun setLastCheckPosition(pos: Int) {
        selectedPos = pos;
    }

    override fun getItemCount(): Int = if (isSupportDynamicFilters()) filters.size else filterStrings.size
    /**
     * False when context is null or its application context isn't an ApplicationContext, so the
     * filterStrings array is used in that case.
     */
    private fun isSupportDynamicFilters() = (context?.applicationContext as? ApplicationContext)?.isFFsupported(OFFERS_TAB_DYNAMIC_FILTERS) ?: false

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val mfilterText: CheckedTextView = mView.findViewById(R.id.filter_type)


        override fun toString(): String {
            return super.toString() + " '" + mfilterText.text + "'"
        }
    }
}
