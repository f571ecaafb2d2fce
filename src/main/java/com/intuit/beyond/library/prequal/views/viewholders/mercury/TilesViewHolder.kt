/*
 * Draws one tile in a single-choice grid using the redesigned selected background, with the chosen
 * row tracked in the adapter's checkedPosition and initializingComplete. On bind the tile's
 * highlight is derived from that shared state; its click listener highlights itself, asks the
 * adapter to redraw the old choice and pushes the new adapter position to the view model.
 */
package com.intuit.beyond.library.prequal.views.viewholders.mercury

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.LandingPageTileItemMercuryBinding
import com.intuit.beyond.library.prequal.adapters.mercury.TilesAdapter
import com.intuit.beyond.library.prequal.models.Option
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTilesViewModel

class TilesViewHolder(var binding: LandingPageTileItemMercuryBinding,
                      var defaultValue: String? = null)
    : RecyclerView.ViewHolder(binding.root) {
    private val tilesItemLayout: ConstraintLayout = itemView.findViewById(R.id.tiles_item)

    fun bind(option: Option, position: Int, tilesAdapter: TilesAdapter, tilesViewModel: PreQualTilesViewModel?) {
        binding.label = option.key
        val selectedBackgroundDrawable = R.drawable.tiles_selected_background_redesign
        // Preselection happens once per adapter: the first tile matching defaultValue wins, and
        // later matches, or rebinds after the user picks something else, fall to the else branch.
        if (!tilesAdapter.initializingComplete && option.value == defaultValue) {
            tilesAdapter.initializingComplete = true
            tilesAdapter.checkedPosition = adapterPosition
            tilesItemLayout.setBackgroundResource(selectedBackgroundDrawable)
            tilesViewModel?.updateChosenValue(adapterPosition)
        } else {
            tilesAdapter.checkedPosition?.also { checkedPosition ->
                if (checkedPosition == adapterPosition) {
                    tilesItemLayout.setBackgroundResource(selectedBackgroundDrawable)
                } else {
                    tilesItemLayout.setBackgroundResource(R.drawable.tiles_unselected_background)
                }
            } ?: run {
                tilesItemLayout.setBackgroundResource(R.drawable.tiles_unselected_background)
            }
        }

        InstrumentationCallbacks.setOnClickListenerCalled(tilesItemLayout) { v: View? ->
            tilesItemLayout.setBackgroundResource(selectedBackgroundDrawable)
            tilesAdapter.checkedPosition?.also { checkedPosition ->
                if (checkedPosition != position) {
                    tilesAdapter.notifyItemChanged(checkedPosition)
                    tilesAdapter.checkedPosition = adapterPosition
                }
            } ?: run {
                tilesAdapter.checkedPosition = adapterPosition
            }
            tilesViewModel?.updateChosenValue(adapterPosition)
        }
    }
}
