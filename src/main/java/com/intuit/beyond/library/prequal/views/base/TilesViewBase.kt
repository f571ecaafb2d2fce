/*
 * Base view for a labeled field that shows tiles in a two-column grid, with an adapter supplied by
 * a subclass. It looks up the label, the grid and a toggle text in a layout that is already
 * inflated. Each click on the toggle flips a private flag, tells the subclass whether to limit the
 * adapter, swaps the toggle's text and end icon, and redraws the grid. tilesViewModel must be set
 * before initViews runs, because initViews reads it only once.
 */
package com.intuit.beyond.library.prequal.views.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTilesViewModel

/**
 * A single tile field view
 */
abstract class TilesViewBase
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var labelTV: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var seeMoreTV: TextView? = null
    var tilesViewModel: PreQualTilesViewModel? = null

    private var shouldShowSeeMoreOptions = false
    protected var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    // Call this after the layout holding the three ids is in place, otherwise every lookup is null
    // and the safe calls skip each later step. The toggle starts with the see-more text, but the
    // adapter's limit is never set here, so its starting state is up to the subclass.
    fun initViews() {
        labelTV = findViewById(R.id.label_text)
        recyclerView = findViewById(R.id.tiles_recyclerView)
        seeMoreTV = findViewById(R.id.see_more_options)
        setSeeMoreOptionsText()
        seeMoreTV?.setOnClickListener {
            // When the flag is true the full list is showing, so a click limits it again; when
            // false, a click expands the list.
            if (shouldShowSeeMoreOptions) {
                shouldShowSeeMoreOptions = false
                setShouldLimitOnAdapter(true)
                setSeeMoreOptionsText()
            } else {
                shouldShowSeeMoreOptions = true
                setShouldLimitOnAdapter(false)
                setSeeLessOptionsText()
            }
            adapter?.notifyDataSetChanged()
        }
        setUpViewFromViewModel(tilesViewModel)
    }

    private fun setUpViewFromViewModel(tilesViewModel: PreQualTilesViewModel?) {
        // initViews passes the field itself, so this assignment leaves it unchanged.
        this.tilesViewModel = tilesViewModel
        labelTV?.text = tilesViewModel?.labelText
        setupTiles()
    }

    private fun setupTiles() {
        recyclerView?.layoutManager = GridLayoutManager(context, 2)
        // The adapter is kept in a field so the click handler can notify it. If it is null, the
        // grid stays empty.
        adapter = getRecyclerViewAdapter()
        recyclerView?.adapter = adapter
    }

    private fun setSeeMoreOptionsText() {
        seeMoreTV?.text = context?.getString(R.string.offers_lib_see_more_options)
        // The padding is in pixels.
        seeMoreTV?.compoundDrawablePadding = 20
        // The icon changes only inside the callback, so if no drawable is delivered the toggle
        // keeps its old icon.
        ContextUtils.safeGetDrawable(context, R.drawable.ic_show_more) { drawable ->
            DrawableCompat.setTint(drawable, getDrawableTintColor())
            seeMoreTV?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        }
    }

    private fun setSeeLessOptionsText() {
        seeMoreTV?.text = context?.getString(R.string.offers_lib_see_fewer_options)
        seeMoreTV?.compoundDrawablePadding = 20
        ContextUtils.safeGetDrawable(context, R.drawable.ic_show_less) { drawable ->
            DrawableCompat.setTint(drawable, getDrawableTintColor())
            seeMoreTV?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        }
    }

    abstract fun getDrawableTintColor(): Int
    abstract fun setShouldLimitOnAdapter(shouldLimitResult: Boolean)
    abstract fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>?
}
