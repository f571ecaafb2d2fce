/*
 * Shows a RecyclerView list mixing FiData rows and AddAccountItem rows, each passing its bound
 * item back through onClick. getItemViewType maps an item's runtime type to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the item to the
 * holder's bind, which stores it for the click listener. DiffItemCallback matches FiData by id and
 * treats any two AddAccountItem objects as the same.
 */
package com.lorlemex.fiSuggestions.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.intuit.shared.model.FiData
import com.lorlemex.fiSuggestions.databinding.AddFiHookItemBinding
import com.lorlemex.fiSuggestions.databinding.FidataHookItemBinding
import com.lorlemex.shared.R
import com.lorlemex.util.ui.UiUtils

/**
 * Items are typed Any so one submitted list can hold both row kinds; the click returns the exact
 * object that was bound.
 */
class FiSuggestionsHookListAdapter(val onClick : (item: Any) -> Unit) : ListAdapter<Any, FiSuggestionsHookListAdapter.AddAccountViewHolder>(DiffItemCallback()) {

    companion object {
        const val VIEW_TYPE_FI_DATA = 0
        const val VIEW_TYPE_ADD_FI = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddAccountViewHolder {
        // viewType comes from getItemViewType, so these branches must use the same constants.
        return when (viewType) {
            VIEW_TYPE_FI_DATA -> {
                val binding = FidataHookItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FiSuggestionAddAccountViewHolder(binding, onClick)
            }
            VIEW_TYPE_ADD_FI -> {
                AddFiHookItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    // The add row shows no data, so the base holder is enough; it only records the
                    // item for clicks.
                    AddAccountViewHolder(it.root,onClick)
                }
            }
            else -> TODO("Not a valid type")
        }
    }

    override fun onBindViewHolder(viewholder: AddAccountViewHolder, position: Int) {
        val item = getItem(position)
        viewholder.bind(item)
    }

    /**
     * Example: a list of FiData, FiData, AddAccountItem gives view types 0, 0, 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when(item) {
            is FiData -> VIEW_TYPE_FI_DATA
            is AddAccountItem -> VIEW_TYPE_ADD_FI
            else -> TODO("Not a valid type")
        }
    }

    open class AddAccountViewHolder(itemView: View, val onClick : (item: Any) -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * Null until the first bind, so a click before binding does nothing; rebinding a recycled
         * holder replaces it.
         */
        private var currentFiData: Any? = null

        init {
            // Set once per holder but reads currentFiData at click time, so it follows the latest
            // bind.
            itemView.setOnClickListener {
                currentFiData?.let { onClick(it) }
            }
        }

        open fun bind(fiData: Any) {
            currentFiData = fiData
        }
    }

    class FiSuggestionAddAccountViewHolder(val fiDataHookItemBinding: FidataHookItemBinding, onClick: (item: Any) -> Unit) : AddAccountViewHolder(fiDataHookItemBinding.root, onClick) {

        override fun bind(fiData: Any) {
            super.bind(fiData)
            (fiData as? FiData)?.let {
                UiUtils.loadIconOrFirstLetterBitmapFromName(it.logoUrl,it.name, R.dimen.base_48dp, itemView.context, fiDataHookItemBinding.ivFiIcon)
                fiDataHookItemBinding.tvFiLabel.text = it.name
            }
        }
    }

    class DiffItemCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Identity and content use the same test, so a FiData with an unchanged id counts as
         * unchanged even if its name or logo differ.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return isDataSame(oldItem,newItem)
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return isDataSame(oldItem,newItem)
        }

        /**
         * Example: old list with id 1 and an add item, new list with ids 1, 2 and an add item
         * gives a single insert for id 2.
         */
        private fun isDataSame(oldItem: Any, newItem: Any) :Boolean {
            return if (oldItem is FiData && newItem is FiData) {
                oldItem.id == newItem.id
            } else oldItem is AddAccountItem && newItem is AddAccountItem
        }
    }

    /**
     * Has no state; every instance compares equal in DiffItemCallback.
     */
    class AddAccountItem
}
