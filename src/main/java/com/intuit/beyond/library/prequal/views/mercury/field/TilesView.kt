/*
 * Shows a view model's tile options in a RecyclerView backed by a TilesAdapter. The attribute
 * constructor inflates the tiles layout. The view-model constructor runs it first, then stores the
 * model and calls initViews. The overrides supply a tint colour and build the adapter, and they
 * forward a result-limit flag to the adapter when it is a TilesAdapter.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.prequal.adapters.mercury.TilesAdapter
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTilesViewModel
import com.intuit.beyond.library.prequal.views.base.TilesViewBase

class TilesView : TilesViewBase {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttribute: Int = 0) : super(context, attrs, defStyleAttribute) {
        LayoutInflater.from(context).inflate(R.layout.customization_tiles_field_redesign, this, true)
    }

    /**
     * The model is assigned before initViews, so the adapter getter below can read its options.
     */
    constructor(context: Context, viewModel: PreQualTilesViewModel) : this(context, null, 0) {
        tilesViewModel = viewModel
        initViews()
    }

    override fun getDrawableTintColor(): Int {
        return context.getColorValue(R.color.mercury_green_01)
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        // If the view model or its options are null, this returns null and no adapter is built.
        // Otherwise the options, the mapping context value and the model itself go to
        // TilesAdapter.
        return tilesViewModel?.options?.let {
            TilesAdapter(
                    it,
                    tilesViewModel?.mappingContextValue,
                    tilesViewModel)
        }
    }

    /**
     * When adapter is null or not a TilesAdapter, the as? cast yields null and the flag is not
     * stored anywhere.
     */
    override fun setShouldLimitOnAdapter(shouldLimitResult: Boolean) {
        (adapter as? TilesAdapter)?.shouldLimitResult = shouldLimitResult
    }
}
