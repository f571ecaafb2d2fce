/*
 * Binds a fixed Datum list to rows that each nest a separately inflated progress bar layout, and
 * passes a tapped row's Datum to the optional listener. onCreateViewHolder builds the row,
 * MSProgressListView2Item2ViewHolder.setup fills it, and the click handler reads the Datum back
 * from the row's tag.
 */
package com.lorlemex.core.ms.ui.comp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorlemex.core.R
import com.lorlemex.data.ms.model.Datum

class MSProgressListView2Item2Adapter(private val dataList:List<Datum>, private val iListener:IListItemClickListener?) : RecyclerView.Adapter<MSProgressListView2Item2ViewHolder>() {

    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):MSProgressListView2Item2ViewHolder {
        val rowLayout = LayoutInflater.from(parent.context).inflate(R.layout.ms_progress_list_view_2_item_2, parent, false)
        // The bar layout is inflated with filledBarHolder as its parent so it gets that
        // RelativeLayout's layout params, but attachToRoot is false because the next line adds it;
        // attaching it here as well would make addView throw, since the child would already have a
        // parent.
        val filledBar = LayoutInflater.from(parent.context).inflate(R.layout.ms_progress_view_item_1, rowLayout.findViewById<RelativeLayout>(R.id.filledBarHolder), false)
        rowLayout.findViewById<RelativeLayout>(R.id.filledBarHolder).addView(filledBar)

        return MSProgressListView2Item2ViewHolder(rowLayout)
    }

    override fun onBindViewHolder(holder:MSProgressListView2Item2ViewHolder, position:Int) {
        holder.setup(dataList[position])
        // The listener is set again on every bind and reads the tag instead of a captured
        // position, so a recycled row reports the Datum from its latest setup; with a null
        // listener, taps are ignored.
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
