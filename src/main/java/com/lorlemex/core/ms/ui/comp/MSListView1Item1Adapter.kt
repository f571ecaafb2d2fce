/*
 * Shows a list of Datum as ms_list_view_1_item_1 rows bound by MSListView1Item1ViewHolder and
 * passes row clicks to an optional listener; a false isClickable strips the row background when
 * the row is created.
 */
package com.lorlemex.core.ms.ui.comp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.R
import com.lorlemex.data.ms.model.Datum

class MSListView1Item1Adapter(
    private val dataList: List<Datum>,
    private val isClickable: Boolean,
    private val iListener: IListItemClickListener?
) :
    RecyclerView.Adapter<MSListView1Item1ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MSListView1Item1ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val mView: View = inflater.inflate(R.layout.ms_list_view_1_item_1, parent, false)
        if (!isClickable) {
            mView.background = null
            mView.isClickable = isClickable
        }
        return MSListView1Item1ViewHolder(mView)
    }

    override fun onBindViewHolder(holder: MSListView1Item1ViewHolder, position: Int) {
        holder.setup(dataList[position])
        holder.itemView.setOnClickListener {
            // Reads the tag that setup stored, so the click reports the currently bound Datum;
            // with a null listener the click does nothing.
            iListener?.onListItemClick(holder.itemView.tag as Datum)
        }
        // Must follow setOnClickListener, which makes the view clickable again.
        holder.itemView.isClickable = isClickable
    }

    override fun getItemCount() = dataList.size

    interface IListItemClickListener {
        fun onListItemClick(d: Datum)
    }
}
