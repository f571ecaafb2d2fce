/*
 * Shows a Tiles field by inflating its layout into this view and giving TilesViewBase the adapter,
 * tint color and result-limit hook it asks for. The view-model constructor first runs the
 * inflating constructor, then stores the view model, then calls initViews.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.prequal.adapters.legacy.TilesAdapter
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTilesViewModel
import com.intuit.beyond.library.prequal.views.base.TilesViewBase

/**
 *
 * View created to display the Tiles field
 * param [context] - a reference to the application context in which the view exists.
 * param [viewModel] - the view model of the Tiles field
 */
class TilesView : TilesViewBase {
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttribute: Int = 0
    ) : super(context, attrs, defStyleAttribute) {
        // attachToRoot is true, so the layout's children are added directly under this view.
        LayoutInflater.from(context).inflate(R.layout.customization_tiles_field, this, true)
    }

    constructor(
        context: Context,
        viewModel: PreQualTilesViewModel
    ) : this(context, null, 0) {
        // Set before initViews so that the base setup runs with the view model already present.
        this.tilesViewModel = viewModel
        initViews()
    }

    override fun getDrawableTintColor(): Int = context.getColorValue(R.color.offers_lib_link_blue_2)

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        // Yields null when the view model or its options are null; otherwise mappingContextValue
        // is passed as the adapter's defaultValue.
        return tilesViewModel?.options?.let { options ->
            TilesAdapter(
                options,
                defaultValue = tilesViewModel?.mappingContextValue,
                tilesViewModel = tilesViewModel
            )
        }
    }

    /**
     * The as? cast makes this do nothing when the adapter is null or not a TilesAdapter.
     */
    override fun setShouldLimitOnAdapter(shouldLimitResult: Boolean) {
        (adapter as? TilesAdapter)?.shouldLimitResult = shouldLimitResult
    }
}
