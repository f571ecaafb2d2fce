/*
 * Feeds a RecyclerView of spending rows from a list of ListItem entries that updateAll replaces as
 * a whole. Each row shows a title and a currency amount. Row 0 gets a HeaderViewHolder with larger
 * bold text, and every other row gets a plain ItemViewHolder; both are inflated from the same
 * layout. Taps go to the adapter's OnItemClickListener, which each holder copies when it is
 * created, so setOnItemClickListener has to run before rows are first laid out. Each ListItem
 * subtype builds the Intent that opens the transaction list for its category or merchant.
 */
package com.lorlemex.core.trends.v4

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

class SpendingAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_ITEM = 1
    private var TYPE_HEADER = 0
    /**
     * Owned by the adapter: updateAll copies elements in, so later changes to a caller's list are
     * not seen here.
     */
    private var items = ArrayList<ListItem>()
    /**
     * Read only when holders are built in onCreateViewHolder; assigning it later does not reach
     * holders that already exist.
     */
    private var listener: OnItemClickListener? = null

    /**
     * A null argument leaves the adapter empty. The clear, the copy and notifyDataSetChanged run
     * together inside the one block given to MintUtils.executeOrPost.
     */
    fun updateAll(newItems: List<ListItem>?) {
        MintUtils.executeOrPost {
            items.clear()
            newItems?.let { items.addAll(it) }
            notifyDataSetChanged()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * The listener comes in as Any? and is narrowed in init. Anything that is not an
     * OnItemClickListener is stored as null, so onClick logs an error instead of forwarding the
     * tap.
     */
    open class ItemViewHolder(itemView: View, listener: Any?, context: Context?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        protected var titleTV: TextView? = null
        protected var amountTV: TextView? = null
        protected var listener: Any? = null
        protected var context: android.content.Context? = null

        init {
            itemView.setOnClickListener(this)
            titleTV = itemView.findViewById<View>(R.id.list_row_title) as TextView?
            amountTV = itemView.findViewById<View>(R.id.list_row_amount) as TextView?

            this.listener = if (listener is OnItemClickListener) listener else null
            this.context = context
        }

        open fun setTitle(title: String?, postion: Int) {
            titleTV?.text = title
            // The accessibility label is the localized prefix with the row position appended;
            // position 3 gives the prefix followed by 3.
            titleTV?.contentDescription = this.context?.getString(R.string.mintTrends_title_content_description) + postion
        }

        open fun setAmount(amount: Double, postion: Int) {
            // The color is set on every bind because holders are reused from row to row.
            amountTV?.setTextColor(Color.BLACK)
            amountTV?.text = MintFormatUtils.formatCurrencyWithLeadZero(amount)
            amountTV?.contentDescription = this.context?.getString(R.string.mintTrends_amount_content_description) + postion
        }

        /**
         * adapterPosition is read at tap time, so it is the row's current index in items and can
         * be passed to getItem.
         */
        override fun onClick(v: View) {
            if (listener != null) {
                (listener as OnItemClickListener).onItemClick(v, adapterPosition)
            } else {
                Log.e("com.lorlemex.core", "No click listener set in the adapter. Call spendingAdapter.setOnItemClickListener where the adapter is instantiated.")
            }
        }
    }

    /**
     * Declared inner so it can pass the adapter's listener and context at construction; it differs
     * from a plain row only in text size and weight.
     */
    inner class HeaderViewHolder(itemView: View) : ItemViewHolder(itemView, listener, context) {
        init {
            titleTV?.textSize = 22f
            titleTV?.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            amountTV?.textSize = 22f
            amountTV?.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }
    }

    abstract class ListItem {
        var title: String? = null
        var id: Long = 0
        var amount: Double = 0.toDouble()

        /**
         * Base intent shared by both subtypes. It targets the activity class name from
         * MintConstants.getTransactionListActivity and adds filterSpec as Gson JSON under
         * filter_spec only when it is non-null. Subclasses call this first and then add their own
         * extras.
         */
        open fun configureIntent(context: Context, filterSpec: FilterSpec?): Intent {
            val intent = Intent()
            intent.putExtra("source", "cash flow")
            intent.putExtra("caller_screen", SpendingAdapter::class.java.name)
            intent.setClassName(context, MintConstants.getTransactionListActivity())
            if (filterSpec != null) intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec))

            val resources = context.resources
            intent.putExtra("breadCrumbs", resources?.getString(R.string.mint_transactions))
            intent.putExtra("filterMonth", true)
            return intent
        }
    }

    class CategoryItem : ListItem() {
        override fun configureIntent(context: Context, filterSpec: FilterSpec?): Intent {
            val intent = super.configureIntent(context, filterSpec)
            intent.putExtra("categoryId", id)
            intent.putExtra("accountTypeSource", context.resources.getString(R.string.cashFlowCategory))
            intent.putExtra("parent", "category")
            return intent
        }
    }

    class MerchantItem : ListItem() {
        override fun configureIntent(context: Context, filterSpec: FilterSpec?): Intent {
            val intent = super.configureIntent(context, filterSpec)
            // equals on a nullable String returns false for a null title, so a null title takes
            // the merchantName branch. Example: title All with id 42 puts categoryId 42; title
            // Coffee puts merchantName Coffee.
            if(title.equals("All")){
                intent.putExtra("categoryId", id)
            } else {
                intent.putExtra("merchantName", title)

            }
            intent.putExtra("accountTypeSource", context.resources.getString(R.string.cashFlowMerchant))
            intent.putExtra("parent", "merchant")
            return intent
        }
    }

    // The first row is shown as the header.
    private fun isPositionHeader(position: Int): Boolean {
        return position == 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (isPositionHeader(position)) TYPE_HEADER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.spending_row_v4, parent, false)

        if (viewType == TYPE_HEADER) {
            return HeaderViewHolder(view)
        } else if (viewType == TYPE_ITEM) {
            return ItemViewHolder(view, listener, context)
        }

        return ItemViewHolder(view, listener, context)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // getItem returns null past the end of the list; in that case the holder keeps whatever it
        // showed before.
        val item = getItem(position)
        if (viewHolder is ItemViewHolder) {
            if(item != null) {
                viewHolder.setTitle(item.title, position)
                viewHolder.setAmount(item.amount, position)
            }
        } else if (viewHolder is HeaderViewHolder) {
            if (item != null) {
                viewHolder.setTitle(item.title, position)
                viewHolder.setAmount(item.amount, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItem(position: Int): ListItem? {
        return items.getOrNull(position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
