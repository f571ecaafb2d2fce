/*
 * Shows a list of Datum as ms_list_view_1_item_2 rows bound by MSListView1Item2ViewHolder and
 * passes row clicks to an optional listener; unlike MSListView1Item1Adapter, every row gets a
 * click listener.
 */
package com.lorlemex.core.ms.ui.comp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.data.ms.model.Datum

class MSListView1Item2Adapter(
    private val dataList: List<Datum>,
    private val iListener: IListItemClickListener?
) :
    RecyclerView.Adapter<MSListView1Item2ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MSListView1Item2ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val mView: View = inflater.inflate(R.layout.ms_list_view_1_item_2, parent, false)
        return MSListView1Item2ViewHolder(mView)
    }

    override fun onBindViewHolder(holder: MSListView1Item2ViewHolder, position: Int) {
        holder.setup(dataList[position])
        holder.itemView.setOnClickListener {
            // Reads the Datum that setup stored in the tag; with a null listener the click does
            // nothing.
            iListener?.onListItemClick(holder.itemView.tag as Datum)
        }
    }

    override fun getItemCount() = dataList.size

    interface IListItemClickListener {
        fun onListItemClick(d: Datum)
    }
}
