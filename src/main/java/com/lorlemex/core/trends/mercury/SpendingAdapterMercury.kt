/*
 * Shows spending rows in a single-layout list where category rows also show an icon, and builds
 * the intents that open a transaction list for a tapped row. The row holder, the list item base
 * class and its configureIntent come from the v4 SpendingAdapter. This file points the holder at
 * the mercury layout's views and adds the icon. Data arrives through updateAllMercury, and each
 * bind sets the title and amount, plus the icon for CategoryItemMercury. Taps are reported by
 * position to the listener registered with setOnMercuryItemClickListener.
 */
package com.lorlemex.core.trends.mercury

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.FilterSpec

class SpendingAdapterMercury(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = ArrayList<ListItemMercury>()
    private var listener: OnItemClickListener? = null

    /**
     * There is only one view type, so every row, including the first, uses the mercury row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.spending_row_mercury, parent, false)
        return ItemViewHolderMercury(v)
    }

    open inner class ItemViewHolderMercury(itemView: View) : com.lorlemex.core.trends.v4.SpendingAdapter.ItemViewHolder(itemView,listener, context), View.OnClickListener {
        private var iconIV: ImageView? = null

        /**
         * Reassigns the holder's title and amount views to the mercury layout's ids, so later
         * setTitle and setAmount calls write to this layout.
         */
        init {
            itemView.setOnClickListener(this)
            iconIV = itemView.findViewById(R.id.list_row_icon_mercury) as AppCompatImageView?
            titleTV = itemView.findViewById(R.id.list_row_title_mercury) as TextView?
            amountTV = itemView.findViewById(R.id.list_row_amount_mercury) as TextView?
            listener = listener as? com.lorlemex.core.trends.v4.SpendingAdapter.OnItemClickListener
            context = context
        }

        /**
         * The content description is the icon resource string followed by the position, so row 2
         * gets that string with "2" appended.
         */
        open fun setIcon(iconId: Int,position:Int) {
            if (iconIV != null) {
                iconIV!!.setImageResource(iconId)
            }
            if (iconIV != null) {
                iconIV!!.setContentDescription(context?.getString(R.string.mintTrends_icon_content_description)
                        + position)
            }
        }

        override fun onClick(v: View) {
            if (listener != null) {
                (listener as OnItemClickListener).onItemClick(v, adapterPosition)
            } else {
                Log.e("com.lorlemex.core", "No click listener set in the adapter." + " Call spendingAdapterMercury.setOnItemClickListener where the adapter is instantiated.")
            }
        }

    }

    /**
     * Items that are not CategoryItemMercury get their title and amount bound, but their icon view
     * is left untouched.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item: ListItemMercury? = getItemMercury(position)
        if (viewHolder is ItemViewHolderMercury)
        {
            if (item != null) {
                viewHolder.setTitle(item.title,position)
                viewHolder.setAmount(item.amount,position)
                if(item is CategoryItemMercury)
                {
                    // The icon is made visible before it is set, so category rows show it whatever
                    // the layout's default visibility is.
                    val  iconIVNew: ImageView = viewHolder.itemView.findViewById(R.id.list_row_icon_mercury) as AppCompatImageView
                    iconIVNew.visibility = View.VISIBLE
                    viewHolder.setIcon(item.iconId,position)
                }
            }
        }

    }

    /**
     * Uses getOrNull, so a position outside the list gives null and the bind step skips the row
     * instead of throwing.
     */
    fun getItemMercury(position: Int): ListItemMercury? {
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list empties the adapter. Clearing, copying and notifying run in one Runnable handed
     * to MintUtils.executeOrPost.
     */
    fun updateAllMercury(newItems: List<ListItemMercury>?) {
        MintUtils.executeOrPost(Runnable {
            items.clear()
            if (newItems != null) {
                items.addAll(newItems)
            }
            notifyDataSetChanged()
        })
    }

    fun setOnMercuryItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Adds an icon resource id to the v4 item. The id stays 0 until a caller sets it.
     */
    abstract class ListItemMercury : com.lorlemex.core.trends.v4.SpendingAdapter.ListItem() {
        var iconId: Int = 0
    }

    class CategoryItemMercury : ListItemMercury() {

        /**
         * Needs a non-null context because the account type source is read from string resources.
         */
        override fun configureIntent(context: Context, filterSpec: FilterSpec?): Intent {
            val intent = super.configureIntent(context, filterSpec)
            intent.putExtra("categoryId", id)
            intent.putExtra("accountTypeSource",context.resources.getString(R.string.cashFlowCategory))
            intent.putExtra("parent","category")
            return intent
        }
    }

    class MerchantItemMercury : ListItemMercury() {
        /**
         * Unlike the category item, always filters by merchant name and has no special case for a
         * row titled "All".
         */
        override fun configureIntent(context: Context, filterSpec: FilterSpec?): Intent {
            val intent = super.configureIntent(context, filterSpec)
            intent.putExtra("merchantName", title)
            intent.putExtra("accountTypeSource",context.resources.getString(R.string.cashFlowMerchant))
            intent.putExtra("parent","merchant")
            return intent
        }
    }

}
