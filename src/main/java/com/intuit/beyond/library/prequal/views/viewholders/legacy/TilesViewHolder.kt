/*
 * Shows one tile of a single-choice list and keeps the choice in state held by the adapter:
 * checkedPosition is the chosen row, and initializingComplete marks that the default has been
 * applied. bind paints the tile from that state, then sets a click handler that moves the choice
 * and sends the new adapter position to the view model.
 */
package com.intuit.beyond.library.prequal.views.viewholders.legacy

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.LandingPageTileItemBinding
import com.intuit.beyond.library.prequal.adapters.legacy.TilesAdapter
import com.intuit.beyond.library.prequal.models.Option
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTilesViewModel

class TilesViewHolder(var binding: LandingPageTileItemBinding,
                      var defaultValue: String? = null)
    : RecyclerView.ViewHolder(binding.root) {
    private val tilesItemLayout: ConstraintLayout = itemView.findViewById(R.id.tiles_item)

    fun bind(option: Option, position: Int, tilesAdapter: TilesAdapter, tilesViewModel: PreQualTilesViewModel?) {
        binding.label = option.key
        val selectedBackgroundDrawable = R.drawable.tiles_selected_background

        // Only the first bound tile whose value equals defaultValue is preselected; the flag then
        // stops any later bind from claiming the default again.
        if (!tilesAdapter.initializingComplete && option.value == defaultValue) {
            tilesAdapter.initializingComplete = true
            tilesAdapter.checkedPosition = adapterPosition
            tilesItemLayout.setBackgroundResource(selectedBackgroundDrawable)
            tilesViewModel?.updateChosenValue(adapterPosition)
        } else {
            // Recycled views keep their old background, so every path sets one explicitly.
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
                    // The rebind comes on a later layout pass, after checkedPosition has moved;
                    // with row 2 checked and row 5 clicked, row 2 rebinds, finds 2 != 5 and turns
                    // unselected.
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
