/*
 * Turns a list of Option values into tile rows, inflating one data-bound tile layout per holder
 * and handing row behaviour to TilesViewHolder. Each bound holder receives this adapter and the
 * optional tiles view model, and the row count is cut to a short first slice until
 * shouldLimitResult is cleared.
 */
package com.intuit.beyond.library.prequal.adapters.legacy

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.LandingPageTileItemBinding
import com.intuit.beyond.library.prequal.models.Option
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTilesViewModel
import com.intuit.beyond.library.prequal.views.viewholders.legacy.TilesViewHolder

class TilesAdapter(
    private var options: List<Option>,
    private var defaultValue: String? = null,
    private var tilesViewModel: PreQualTilesViewModel? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter reference passed to each holder in onBindViewHolder gives it access to these
     * public, mutable flags.
     */
    var checkedPosition: Int? = null
    var shouldLimitResult: Boolean = true
    var initializingComplete: Boolean = false

    private val initialItemDisplay = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: LandingPageTileItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.landing_page_tile_item,
            parent, false
        )
        return TilesViewHolder(binding, defaultValue)
    }

    override fun getItemCount(): Int {
        options.run {
            // With 5 options and the limit on, 2 rows show; with 1 option, 1 shows; clearing the
            // flag shows all 5, but RecyclerView re-reads the count only after the adapter is
            // notified.
            if (shouldLimitResult && size > initialItemDisplay) {
                return initialItemDisplay
            } else {
                return size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TilesViewHolder)?.bind(
            options[position],
            position,
            this@TilesAdapter,
            tilesViewModel
        )
    }
}
