/*
 * Shows a list of filter strings as checkable rows and reports the string of a tapped row to an
 * optional listener. A row is checked when its position equals one stored position at bind time.
 * The isCentered flag restyles every row in the same way.
 */
package com.intuit.beyond.library.offersTab

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R

class FilterAdapter(private val filters: List<String>, private val onFilterClickedListener: OnFilterInteractionListener?, private val isCentered: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions start at 0, so -1 matches no row and nothing is checked until a position is set.
     */
    private var selectedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.filter_view_holder, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FilterViewHolder)?.bind(filters[holder.adapterPosition], position)
    }

    override fun getItemCount() = filters.size

    /**
     * Returns the first index whose string equals filterString, so duplicates resolve to the
     * earliest one; no match gives -1.
     */
    fun getPositionForFilter(filterString: String): Int {
        filters.forEachIndexed { index, filter ->
            if (filterString == filter) {
                return index
            }
        }
        return -1
    }

    /**
     * This only stores the position. Rows already on screen keep their old check state until the
     * caller notifies the adapter, as FilterMenuFragment does with notifyItemChanged.
     */
    fun setLastCheckedPosition(position: Int) {
        selectedPosition = position
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val filterText: CheckedTextView = itemView.findViewById(R.id.filter)
        private val filterWrapper: LinearLayout = itemView.findViewById(R.id.filter_wrapper)

        fun bind(filter: String, position: Int) {
            filterText.text = filter
            filterText.isChecked = position == selectedPosition

            if (isCentered) {
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                filterText.layoutParams = layoutParams
                // The unchecked color is set before the checked test so that a recycled row that
                // last showed a checked item does not keep its grey_5 text.
                filterText.setTextColor(ContextCompat.getColor(filterText.context, R.color.grey_15))
                filterText.setPadding(0, 0, 0, filterText.context.resources.getDimension(R.dimen.filter_dialog_spacing).toInt())
                filterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                filterText.setTypeface(null, Typeface.BOLD)
                filterWrapper.setPadding(0, 0, 0, 0)
                if (filterText.isChecked) {
                    filterText.setBackgroundColor(ContextCompat.getColor(filterText.context, R.color.transparent))
                    filterText.setTextColor(ContextCompat.getColor(filterText.context, R.color.grey_5))
                }
            }

            // The listener is replaced on every bind so it always passes the string the row now
            // shows; with a null listener a tap does nothing.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onFilterClickedListener?.let { it.onFilterInteraction(filter) }
                }
            })
        }

        /**
         * Adds the row's shown text to the default holder description.
         */
        override fun toString(): String {
            return "${super.toString()} '${filterText.text}'"
        }
    }
}
