/*
 * Binds a list of strings to rows and marks one row as selected with a tick icon, green text and a
 * tinted background. Unselected rows get a transparent icon, black text and the theme's selectable
 * background. Two fields track the selection: currentSelectedValue is a pending string to
 * highlight when its row is next bound, and currentSelectedView is the row view that is
 * highlighted now. Because row views are recycled, each bind checks whether it is reusing the
 * highlighted view and moves the mark as needed. A click moves the highlight and reports the item
 * and its position to the listener.
 */
package com.lorlemex.core.txn.selectors.adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils

class TransactionPopUpAdapter(
    private val context: Context?,
    private val listener: OnItemClickListener?,
    private val listItem: ArrayList<String>
) : RecyclerView.Adapter<TransactionPopUpAdapter.ViewHolder>() {

    /**
     * Cleared once a matching row is bound, so with duplicate strings only the first bound match
     * gets highlighted.
     */
    private var currentSelectedValue: String? = null
    internal var currentSelectedView: View? = null
    /**
     * Resolved once in init, and its resourceId restores the background of unselected rows; with a
     * null context it stays 0.
     */
    private val outValue = TypedValue()

    init {
        context?.theme?.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue, true
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.mint_transaction_selector_list_item_mercury,
                parent, false
            )
        )
    }

    override fun getItemCount() = listItem.size
    fun getItem(position: Int): String = listItem[position]

    /**
     * This only stores the value, and the highlight appears when the matching row is next bound.
     */
    fun setCurrentSelection(currentSelection: String) {
        this.currentSelectedValue = currentSelection
    }

    /**
     * listItem is the list the caller passed in, so replacing its contents here also changes that
     * caller's list.
     */
    fun updateAll(items: ArrayList<String>) {
        MintUtils.executeOrPost(Runnable {
            listItem.clear()
            listItem.addAll(items)
            notifyDataSetChanged()
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setSelectorContent(getItem(position))
    }

    inner class ViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {
        fun setSelectorContent(content: String) {
            // A recycled view that held the highlight is reset first. If nothing is pending, its
            // old text becomes pending again. For example, if highlighted "Checking" scrolls away
            // and its view is rebound to "Savings", that row stays plain, and "Checking" is
            // highlighted once it is bound again.
            if (itemView === currentSelectedView) {
                // The old text must be read here, before it is overwritten below.
                val shownValue = itemView.findViewById<TextView>(R.id.selectorName).text.toString()
                setDrawableToView(itemView, false)
                currentSelectedView = null
                currentSelectedValue = currentSelectedValue ?: shownValue
            }
            currentSelectedValue?.let { selectedValue ->
                if (selectedValue == content) {
                    setDrawableToView(itemView, true)
                    currentSelectedView = itemView
                    currentSelectedValue = null
                }
            }

            itemView.findViewById<TextView>(R.id.selectorName).run {
                text = content
            }

            // The click reads adapterPosition when it happens rather than the position at bind
            // time, so it reports the row's current position.
            itemView.setOnClickListener {
                currentSelectedView?.let {
                    setDrawableToView(it, false)
                }
                setDrawableToView(it, true)
                currentSelectedView = it
                listener?.onItemSelected(listItem[adapterPosition], adapterPosition)
            }
        }
    }

    /**
     * The text colour is changed only when a context is available, while the icon and background
     * are always updated.
     */
    internal fun setDrawableToView(view: View, selected: Boolean) {
        val drawable = if (selected) R.drawable.ic_green_tickmark else R.drawable.ic_transparent
        val textColor = if (selected) {
            com.lorlemex.shared.R.color.mercury_green_01
        } else {
            com.lorlemex.shared.R.color.black
        }
        val backGroud = if (selected) {
            R.color.mint_green_gradient_opacity_12
        } else {
            outValue.resourceId
        }

        view.findViewById<ImageView>(R.id.selectorIcon).setImageResource(drawable)
        context?.let {
            view.findViewById<TextView>(R.id.selectorName)
                .setTextColor(ContextCompat.getColor(it, textColor))
        }
        view.setBackgroundResource(backGroud)
    }

    interface OnItemClickListener {
        fun onItemSelected(content: String, position: Int)
    }
}
