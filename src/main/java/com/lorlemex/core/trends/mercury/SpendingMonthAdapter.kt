/*
 * Shows a list of month labels and reports which one was tapped. updateAll replaces the labels.
 * Each bind writes a label into the row's name view and attaches a click handler that forwards the
 * row's current adapter position to the listener given in the constructor.
 */
package com.lorlemex.core.trends.mercury

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.util.MintUtils

class SpendingMonthAdapter(private val context: Context?, internal val listener: SpendingMonthAdapter.OnItemClickListener?) : RecyclerView.Adapter<SpendingMonthAdapter.ViewHolder>() {

    private val mMonths: ArrayList<String> = ArrayList()

    inner class ViewHolder (listItemView: View ) : RecyclerView.ViewHolder(listItemView) {

        // The click handler is attached again on every bind. A null listener makes taps do
        // nothing.
        fun setMonth(monthText: String?) {
            val nameTextView = itemView.findViewById(R.id.name) as TextView
            nameTextView.text = monthText
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener?.onItemClick(view, adapterPosition)
                }
            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder        {
        val inflater = LayoutInflater.from(context)

        val contactView = inflater.inflate(R.layout.spending_month_row_v4, parent, false)

        return ViewHolder(contactView)
    }

    override fun getItemCount(): Int {
        return mMonths.size
    }

    /**
     * Indexes directly, so a position outside 0 until getItemCount throws.
     */
    fun getItem(position: Int): String? {
        return mMonths[position]
    }

    override fun onBindViewHolder(viewHolder: SpendingMonthAdapter.ViewHolder, position: Int) {
        viewHolder.setMonth(getItem(position))
    }

    /**
     * A null list clears all months. The clear, copy and notifyDataSetChanged run together in one
     * Runnable.
     */
    fun updateAll(items: ArrayList<String>?) {
        MintUtils.executeOrPost(Runnable {
            mMonths.clear()
            if (items != null) {
                mMonths.addAll(items)
            }
            notifyDataSetChanged()
        })
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }


}
