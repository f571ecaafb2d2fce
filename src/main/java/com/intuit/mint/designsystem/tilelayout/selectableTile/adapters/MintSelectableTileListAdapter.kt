/*
 * Feeds a TileListData list into a RecyclerView of selectable tiles and keeps at most one tile
 * selected. Each row inflates the same tile layout. Its view holder gets this adapter as the
 * IHandleSelection callback, so a tile click comes back to handleSelection. That method changes
 * the selected flags in the shared list and asks RecyclerView to rebind only the rows that
 * changed.
 */
package com.intuit.mint.designsystem.tilelayout.selectableTile.adapters

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.tilelayout.selectableTile.IHandleSelection
import com.intuit.mint.designsystem.tilelayout.selectableTile.MintSelectableTileList.TileListData
import com.intuit.mint.designsystem.tilelayout.selectableTile.viewholders.MintSelectableTileListViewHolder

class MintSelectableTileListAdapter(var data: TileListData, val resources: Resources) : RecyclerView.Adapter<MintSelectableTileListViewHolder>(), IHandleSelection {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MintSelectableTileListViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.mint_selectable_tile_list_item, parent, false)
        return MintSelectableTileListViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MintSelectableTileListViewHolder, position: Int) {
        // The first row gets a zero top margin and every later row gets marginBetweenTiles, a
        // dimension resource id, so space appears only between tiles.
        if (position == 0) {
            holder.bind(data.list[position], resources.getDimension(R.dimen.base_0dp), data.tileAppearance, this)
        } else {
            holder.bind(data.list[position], resources.getDimension(data.marginBetweenTiles), data.tileAppearance, this)
        }
    }

    override fun getItemCount() = data.list.size

    fun setListData(data: TileListData) {
        // Swaps in a whole new list and rebinds all rows.
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Clears every selected tile, then selects the clicked one, so at most one stays selected.
     */
    override fun handleSelection(position: Int) {
        for (i in data.list.withIndex()) {
            if (data.list[i.index].selected) {
                data.list[i.index].selected = false
                notifyItemChanged(i.index)
            }
        }
        data.list[position].selected = true
        notifyItemChanged(position)
    }
}
