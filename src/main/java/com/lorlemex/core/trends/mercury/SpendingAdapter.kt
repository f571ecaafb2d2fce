/*
 * Shows a list of spending rows whose first row is styled as a larger, bold header, and builds the
 * intents that open a transaction list for a tapped row. Callers fill the adapter through
 * updateAll, and each bind copies an item's title and amount into a holder along with
 * position-tagged accessibility descriptions. Row taps go to the listener registered with
 * setOnItemClickListener, which receives only the adapter position. The caller then looks up the
 * item and asks it for an intent. The category and merchant item types each add their own extras
 * on top of the shared ones in ListItem.
 */
package com.lorlemex.core.trends.mercury

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintFormatUtils

/**
 * The context may be null; inflation and string lookups still go through it, so callers are
 * expected to pass a live one.
 */
class SpendingAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_ITEM = 1
    private var TYPE_HEADER = 0
    private var items = ArrayList<ListItem>()
    private var listener: OnItemClickListener? = null

    /**
     * Only position 0 is a header, so a list of n items shows one header and n - 1 plain rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isPositionHeader(position)) TYPE_HEADER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View
        v = LayoutInflater.from(context).inflate(R.layout.spending_row_v4, parent, false)

        // Both view types inflate the same row layout; a header differs only in the text styling
        // applied by HeaderViewHolder.
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(v)
            TYPE_ITEM -> ItemViewHolder(v)
            else -> ItemViewHolder(v)
        }
    }

    open inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        protected val titleTV: TextView?
        protected val amountTV: TextView?

        init {
            itemView.setOnClickListener(this)

            titleTV = itemView.findViewById(R.id.list_row_title) as TextView
            amountTV = itemView.findViewById(R.id.list_row_amount) as TextView
        }

        /**
         * The content description is the resource string followed by the position, so row 3 gets
         * that string with "3" appended; with a null context the prefix is the text "null".
         */
        open fun setTitle(title: String?,postion:Int) {
            if (titleTV != null) {
                titleTV!!.setText(title)
                titleTV!!.setContentDescription(context?.getString(R.string.mintTrends_title_content_description)
                        + postion)
            }

        }

        open fun setAmount(amount: Double,postion:Int) {
            if (amountTV != null) {
                amountTV!!.setTextColor(Color.BLACK)
                amountTV!!.setText(MintFormatUtils.formatCurrencyWithLeadZero(amount))
                amountTV!!.setContentDescription(context?.getString(R.string.mintTrends_amount_content_description)
                        + postion)
            }
        }

        /**
         * The listener is read when the tap happens, not when the holder is created, so a listener
         * set after the rows are shown still receives taps.
         */
        override fun onClick(v: View) {
            if (listener != null) {
                // adapterPosition reflects the holder's current place in the adapter, so the
                // listener can pass it straight to getItem.
                listener?.onItemClick(v, adapterPosition)
            } else {
                Log.e("com.lorlemex.core", "No click listener set in the adapter." + " Call spendingAdapter.setOnItemClickListener where the adapter is instantiated.")
            }
        }

    }

    inner class HeaderViewHolder(itemView: View) : ItemViewHolder(itemView) {

        /**
         * The header keeps the row layout and only enlarges the title and amount to 22sp bold
         * sans-serif.
         */
        init {
            if (titleTV != null) {
                titleTV!!.setTextSize(22f)
                titleTV!!.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
            }
            if (amountTV != null) {
                amountTV!!.setTextSize(22f)
                amountTV!!.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
            }

        }
    }

    /**
     * Header and plain rows are bound the same way, since HeaderViewHolder is a subclass of
     * ItemViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (viewHolder is ItemViewHolder) {
            if (item != null) {
                viewHolder.setTitle(item.title,position)
                viewHolder.setAmount(item.amount,position)
            }
        } else if (viewHolder is HeaderViewHolder) {
            if (item != null) {
                viewHolder.setTitle(item.title,position)
                viewHolder.setAmount(item.amount,position)
            }
        }
    }

    /**
     * Indexes the list directly, so a position outside 0 until getItemCount throws instead of
     * returning null.
     */
    fun getItem(position: Int): ListItem? {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list empties the adapter. Clearing, copying and notifying run together in one
     * Runnable, so every change to items is followed by notifyDataSetChanged.
     */
    fun updateAll(newItems: List<ListItem>?) {
        MintUtils.executeOrPost(Runnable {
            items.clear()
            if (newItems != null) {
                items.addAll(newItems)
            }
            notifyDataSetChanged()
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private fun isPositionHeader(position: Int): Boolean {
        return position == 0
    }

    abstract class ListItem {
        var title: String? = null
        var amount: Double = 0.0
        var id: Long = 0
        /**
         * Every item opens the transaction list screen. A filterSpec is passed as a Gson JSON
         * string under "filter_spec". A null context skips the target class and leaves the
         * "breadCrumbs" extra null.
         */
        open fun configureIntent(context:Context?,filterSpec: FilterSpec?): Intent {
            val intent = Intent()
            intent.putExtra("source","cash flow")
            intent.putExtra("caller_screen", SpendingAdapter::class.java.getName())
            if(context != null)
                intent.setClassName(context, MintConstants.getTransactionListActivity())
            if(filterSpec != null)
            {
                val gson = GsonFactory.getInstance()
                val filterSpecJson = gson.toJson(filterSpec)
                intent.putExtra("filter_spec",filterSpecJson)
            }
            intent.putExtra("breadCrumbs",context?.getResources()?.getString(R.string.mint_transactions))
            intent.putExtra("filterMonth",true)

            return intent
        }
    }

    class CategoryItem : ListItem() {

        override fun configureIntent(context:Context?,filterSpec: FilterSpec?): Intent {
            // Starts from the shared extras, then adds the category id and marks the request as
            // coming from a category.
            val intent = super.configureIntent(context,filterSpec)
            intent.putExtra("categoryId", id)
            intent.putExtra("accountTypeSource","cashflowcategory")
            intent.putExtra("parent","category")
            return intent
        }
    }

    class MerchantItem : ListItem() {
        override fun configureIntent(context:Context?,filterSpec: FilterSpec?): Intent {
            val intent = super.configureIntent(context,filterSpec)
            // The row titled "All" filters by its id as a category; any other title, including
            // null, filters by merchant name.
            if(title.equals("All"))
                intent.putExtra("categoryId", id)
            else
                intent.putExtra("merchantName", title)
            intent.putExtra("accountTypeSource","cashflowmerchant")
            intent.putExtra("parent","merchant")
            return intent
        }
    }

}
