/*
 * Binds a list of category tiles into a RecyclerView, inflating each row from the given layout and
 * treating it as a TileView. Selection state is kept on the TileData items themselves. A tap
 * toggles selection only while tilesClickable is true. Every tap is passed on to the listener,
 * whether or not it changed anything.
 */
package com.lorlemex.core.mintlive.categorisation.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorlemex.core.comp.TileView
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.live.model.Categories

class CategorySelectionAdapter(
	private val categoriesList: ArrayList<Categories.TileData>,
	internal val listener: IListItemClickListener,
	private val layoutId: Int
) : RecyclerView.Adapter<CategorySelectionAdapter.CategorySelectionViewHolder>() {
	/**
	 * When false, taps never change selection and bound tiles always draw unselected, even if
	 * their data says selected. Setting it does not rebind rows, so the change shows only on tiles
	 * bound afterwards.
	 */
	var tilesClickable: Boolean = false

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategorySelectionViewHolder {
		return CategorySelectionViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
	}

	override fun getItemCount(): Int {
		return categoriesList.size
	}

	override fun onBindViewHolder(holder: CategorySelectionViewHolder, position: Int) {
		holder.setUp(categoriesList[position])
	}

	inner class CategorySelectionViewHolder(itemView: View) :
		RecyclerView.ViewHolder(itemView) {
		/**
		 * The root view inflated from layoutId must be a TileView, or this cast throws.
		 */
		var tileView: TileView = itemView as TileView

		fun setUp(categoryItem: Categories.TileData) {
			tileView.setLabel(categoryItem.title)
			tileView.setIcon(MintUtils.iconResolver(categoryItem.icon))
			// A selected item shows the shared selected icon in place of its own. Otherwise the
			// tile shows the item's own icon.
			if (categoryItem.isSelected && tilesClickable) tileView.setTileSelected(
				categoryItem.isSelected,
				MintUtils.iconResolver("ic_ftu_selected")
			) else tileView.setTileSelected(
				false,
				MintUtils.iconResolver(categoryItem.icon)
			)

			tileView.setOnClickListener {
				if (tilesClickable) {
					if (categoryItem.isSelected) {
						categoryItem.isSelected = false
						tileView.setTileSelected(
							categoryItem.isSelected,
							MintUtils.iconResolver(categoryItem.icon)
						)
					} else {
						categoryItem.isSelected = true

						tileView.setTileSelected(
							categoryItem.isSelected,
							MintUtils.iconResolver("ic_ftu_selected")
						)
					}
				}
				// This runs after any toggle, so the listener sees the updated isSelected value.
				listener.onItemClick(categoryItem)
			}
		}
	}

	interface IListItemClickListener {
		fun onItemClick(data: Categories.TileData)
	}
}
