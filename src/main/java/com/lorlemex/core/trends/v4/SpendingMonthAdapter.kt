/*
 * Lists month labels as text rows and reports a tapped row's index to the listener given at
 * construction. updateAll replaces the whole label list and notifies the view, and each bind sets
 * the label and a new click handler on the row.
 */
package com.lorlemex.core.trends.v4

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils

class SpendingMonthAdapter(
    private val context: Context?,
    internal val listener: OnItemClickListener?
) :
    RecyclerView.Adapter<SpendingMonthAdapter.ViewHolder>() {

    private val mMonths = ArrayList<String>()

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    inner class ViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {
        fun setMonth(monthText: String?) {
            val textView = itemView.findViewById<TextView>(R.id.name)
            textView.text = monthText

            // The handler is installed again on every bind and reads adapterPosition when tapped,
            // so a reused row reports its current index. With a null listener, taps do nothing.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.onItemClick(view, adapterPosition)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.spending_month_row_v4, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val month = getItem(position)
        viewHolder.setMonth(month)
    }

    override fun getItemCount(): Int {
        return mMonths.size
    }

    fun getItem(position: Int): String? {
        // Indexes mMonths directly, so position must lie in 0 until getItemCount.
        return mMonths[position]
    }

    /**
     * A null list leaves the adapter empty. The clear, the copy and the notify run as one block
     * handed to MintUtils.executeOrPost.
     */
    fun updateAll(items: ArrayList<String>?) {
        MintUtils.executeOrPost(object : Runnable {
            override fun run() {
                mMonths.clear()
                items?.let {
                    mMonths.addAll(it)
                }
                notifyDataSetChanged()
            }
        })
    }
}
