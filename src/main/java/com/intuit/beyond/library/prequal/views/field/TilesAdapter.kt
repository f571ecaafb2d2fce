/*
 * Shows option tiles, each labelled with its option key, and tracks which one is picked. The
 * adapter keeps the selection state in checkedPosition and initializingComplete, and each view
 * holder reads and writes that state while binding and on taps. The first bound option whose value
 * equals defaultValue is selected once. Both that automatic pick and every tap report the index to
 * the tiles view model.
 */
package com.intuit.beyond.library.prequal.views.field

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.LandingPageTileItemBinding
import com.intuit.beyond.library.prequal.models.Option
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTilesViewModel

class TilesAdapter(
    private var options: List<Option>,
    private var defaultValue: String? = null,
    private var tilesViewModel: PreQualTilesViewModel? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the selected tile, or null until a default matches or a tile is tapped. Binding
     * compares it with adapterPosition to choose each tile's background.
     */
    var checkedPosition: Int? = null
    /**
     * Set once the default value has been matched, so later bindings of that option do not select
     * it again or report it again.
     */
    var initializingComplete = false
    /**
     * While true, the list is offered at most initialItemDisplay options.
     */
    var shouldLimitResult = true
    private val initialItemDisplay = 2 // Number of items shown while results are limited

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TilesItemViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.landing_page_tile_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // For example, 5 options give 2 while limited and 5 otherwise, and 1 option gives 1 either
        // way. Options past the count are never bound, so a default among them is not preselected.
        return if (shouldLimitResult && (options.size > initialItemDisplay)) {
            initialItemDisplay
        } else {
            options.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TilesItemViewHolder)?.bind(options[position], position, this, tilesViewModel)
    }

    class TilesItemViewHolder(var binding: LandingPageTileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val tilesItemLayout: ConstraintLayout = itemView.findViewById(R.id.tiles_item)
        fun bind(
            option: Option,
            position: Int,
            tilesAdapter: TilesAdapter,
            tilesViewModel: PreQualTilesViewModel?
        ) {
            binding.label = option.key
            // Only the first bound tile holding the default value wins. After that, selection
            // comes only from checkedPosition.
            if (!tilesAdapter.initializingComplete && option.value == tilesAdapter.defaultValue) {
                tilesAdapter.initializingComplete = true
                tilesAdapter.checkedPosition = adapterPosition
                tilesItemLayout.setBackgroundResource(R.drawable.tiles_selected_background)
                tilesViewModel?.updateChosenValue(adapterPosition)
            } else {
                if (tilesAdapter.checkedPosition != null && tilesAdapter.checkedPosition == adapterPosition) {
                    tilesItemLayout.setBackgroundResource(R.drawable.tiles_selected_background)
                } else {
                    tilesItemLayout.setBackgroundResource(R.drawable.tiles_unselected_background)
                }
            }
            InstrumentationCallbacks.setOnClickListenerCalled(tilesItemLayout, object : View.OnClickListener {
                override fun onClick(view: View) {
                    with(tilesItemLayout) {
                        setBackgroundResource(R.drawable.tiles_selected_background)
                        with(tilesAdapter) {
                            // position is the index captured at bind time, while adapterPosition
                            // is read when the tap happens.
                            if (checkedPosition == null || checkedPosition != position) {
                                // Asks the list to rebind the previously selected tile so it
                                // redraws with the unselected background, because checkedPosition
                                // no longer points at it.
                                checkedPosition?.run { tilesAdapter.notifyItemChanged(this) }
                                checkedPosition = adapterPosition
                            }
                        }
                    }
                    // Runs on every tap, including a tap on the tile that is already selected.
                    tilesViewModel?.updateChosenValue(adapterPosition)
                }
            })

        }
    }
}
