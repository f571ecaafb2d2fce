/*
 * Shows a label above a two-column grid of option tiles, with a toggle that expands or limits how
 * many tiles the adapter shows. The secondary constructor inflates the data-bound layout and
 * applies the shared style config before binding the tiles view model. The toggle flips a local
 * flag, sets shouldLimitResult on the adapter, swaps the link text and icon, and asks the adapter
 * to redraw.
 */
package com.intuit.beyond.library.prequal.views.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.CustomizationTilesFieldBinding
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTilesViewModel

class CustomizationTilesField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, tilesViewModel: PreQualTilesViewModel) : this(context, null, 0) {
        initViews()
        setUpViewFromViewModel(tilesViewModel)
    }

    private var labelTV: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var seeMoreTV : TextView? = null

    private var recyclerViewAdapter: TilesAdapter? = null
    private var tilesViewModel: PreQualTilesViewModel? = null
    /**
     * False means the list is limited and the link offers "see more"; it starts that way, matching
     * the text set in initViews.
     */
    private var shouldShowSeeMoreOptions: Boolean = false

    fun initViews() {
        val binding: CustomizationTilesFieldBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.customization_tiles_field, this, true)
        binding.style = StyleConfig.config.styles
        labelTV = findViewById(R.id.label_text)
        recyclerView = findViewById(R.id.tiles_recyclerView)
        seeMoreTV = findViewById(R.id.see_more_options)

        setSeeMoreOptionsText()

        seeMoreTV?.apply {
            setOnClickListener {
                // Each tap inverts the state: expanded goes back to limited, and limited becomes
                // expanded.
                shouldShowSeeMoreOptions = if(shouldShowSeeMoreOptions) {
                    recyclerViewAdapter?.shouldLimitResult = true
                    setSeeMoreOptionsText()
                    false
                } else {
                    recyclerViewAdapter?.shouldLimitResult = false
                    setSeeLessOptionsText()
                    true
                }
                // Without this call, the grid would keep showing the old number of tiles after
                // shouldLimitResult changes.
                recyclerViewAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setUpViewFromViewModel(tilesViewModel: PreQualTilesViewModel) {
        this.tilesViewModel = tilesViewModel
        labelTV?.text = tilesViewModel.labelText
        setupTiles()
    }

    private fun setupTiles() {
        // A span count of 2 lays the tiles out two per row.
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        // The adapter stays null when there is no view model or the options are null, leaving the
        // grid empty and making the toggle do nothing.
        recyclerViewAdapter = tilesViewModel?.let {
            tilesViewModel?.options?.let {
                TilesAdapter(
                        options = it,
                        selectedOption = tilesViewModel?.mappingContextValue,
                        viewModel = tilesViewModel
                )
            }
        }
        recyclerView?.adapter = recyclerViewAdapter
    }

    private fun setSeeMoreOptionsText() {

        seeMoreTV?.apply {
            text = context?.getString(R.string.see_more_options)
        }

        // The padding is in pixels and separates the text from the end-side icon.
        seeMoreTV?.compoundDrawablePadding = 20
        // Zeros leave the start, top and bottom sides without a drawable, so only the end side
        // shows an icon.
        seeMoreTV?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_path_2, 0)
    }

    private fun setSeeLessOptionsText() {
        seeMoreTV?.text = context?.getString(R.string.see_less_options)
        seeMoreTV?.compoundDrawablePadding = 20
        seeMoreTV?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_less_icon, 0)
    }
}
