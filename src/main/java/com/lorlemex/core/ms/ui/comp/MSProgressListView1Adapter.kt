/*
 * Binds a fixed list of Datum items to progress rows in a RecyclerView and reports row taps. Each
 * holder inflates its row once, MSProgressListView1ViewHolder.setup fills it, and a tap hands the
 * Datum stored in the row's tag to the optional listener.
 */
package com.lorlemex.core.ms.ui.comp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.data.ms.model.Datum

class MSProgressListView1Adapter(private val dataList:List<Datum>, private val iListener:IListItemClickListener?) : RecyclerView.Adapter<MSProgressListView1ViewHolder>() {

    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):MSProgressListView1ViewHolder {
        val rowLayout = LayoutInflater.from(parent.context).inflate(R.layout.ms_progress_list_view_1_item_1, parent, false)
        return MSProgressListView1ViewHolder(rowLayout)
    }

    override fun onBindViewHolder(holder:MSProgressListView1ViewHolder, position:Int) {
        holder.setup(dataList[position])
        // A new listener is set on every bind, and it reads the tag rather than a captured
        // position, so a recycled row reports the Datum from its latest setup; with a null
        // listener, taps do nothing.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                iListener?.onListItemClick(holder.itemView.tag as Datum)
            }
        })
    }

    override fun getItemCount():Int {
        return dataList.size
    }

    interface IListItemClickListener {
        fun onListItemClick(d:Datum)
    }
}
