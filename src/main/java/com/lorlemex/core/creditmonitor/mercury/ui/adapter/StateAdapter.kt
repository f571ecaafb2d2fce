/*
 * ArrayAdapter for state names whose filter never narrows the data, so an AutoCompleteTextView
 * using it always lists every item, and each row gets uniform padding.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.lorlemex.core.R

class StateAdapter(context: Context, resource: Int, val items: Array<String>) :
    ArrayAdapter<String>(context, resource, items) {
    override fun getFilter(): Filter {
        return DisabledFilter()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // The padding is reapplied on every call, including recycled rows.
        val padding = context.resources.getDimensionPixelSize(R.dimen.padding_10dp)
        view.setPadding(padding, padding, padding, padding)
        return view
    }

    private inner class DisabledFilter : Filter() {
        /**
         * The typed text is ignored: typing "Ca" still returns all items with a count equal to
         * items.size.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filterResults = FilterResults()
            filterResults.values = items
            filterResults.count = items.size
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // The adapter's data never changes, so publishing just asks the view to redraw the
            // full list.
            notifyDataSetChanged()
        }
    }
}
