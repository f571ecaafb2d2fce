/*
 * Shows a vertical list of selectable tiles by inflating a layout that holds a RecyclerView, then
 * connecting it to a LinearLayoutManager and a MintSelectableTileListAdapter. The adapter starts
 * with an empty TileListData, and setData later passes new data to it. The nested data classes
 * carry the tiles, each tile's selection state, and resource IDs for styling.
 */
package com.intuit.mint.designsystem.tilelayout.selectableTile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.tilelayout.selectableTile.adapters.MintSelectableTileListAdapter

class MintSelectableTileList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val selectableTileListRV: RecyclerView

    val adapter: MintSelectableTileListAdapter

    init {
        // Inflating into this view must come first, or the findViewById on the next line finds
        // nothing.
        View.inflate(context, R.layout.mint_selectable_tile_list, this)
        selectableTileListRV = findViewById(R.id.selectableTileListRV)
        // Starts with an empty list so the non-null adapter exists before any setData call.
        val tileListData = TileListData(mutableListOf())
        adapter = MintSelectableTileListAdapter(tileListData, resources)
        // With the default constructor, LinearLayoutManager lays the tiles out vertically.
        selectableTileListRV.layoutManager = LinearLayoutManager(context)
        selectableTileListRV.adapter = adapter
    }

    /**
     * Hands the data straight to the adapter, which holds the list state.
     */
    fun setData(data: TileListData) {
        adapter.setListData(data)
    }

    data class TileListData(
        val list: MutableList<SelectableTile>,
        val tileAppearance: TileAppearance = TileAppearance(),
        @DimenRes val marginBetweenTiles: Int = R.dimen.margin_8dp
    )

    data class SelectableTile(
        val id: Int,
        val title: String,
        val subtitle: String,
        val flag: String? = null,
        var selected: Boolean = false,
        val tileSelect: ITileSelect? = null
    )

    /**
     * Every field is a color or dimension resource ID, and each has a default.
     */
    data class TileAppearance(
        @ColorRes val titleColor: Int = R.color.mercury_gray_01,
        @DimenRes val titleSize: Int = R.dimen.text_size_16sp,
        @ColorRes val subtitleColor: Int = R.color.mercury_gray_02,
        @DimenRes val subtitleSize: Int = R.dimen.text_size_14sp,
        @ColorRes val flagTextColor: Int = R.color.mercury_plum_02,
        @DimenRes val flagTextSize: Int = R.dimen.text_size_12sp,
        @ColorRes val flagColor: Int = R.color.mercury_green_04,
        @ColorRes val unselectedTileBgColor: Int = R.color.mercury_white,
        @ColorRes val selectedTileBgColor: Int = R.color.mercury_green_05,
        @ColorRes val selectedStrokeColor: Int = R.color.mercury_green_03,
        @ColorRes val unselectedStrokeColor: Int = R.color.mercury_gray_06,
        @ColorRes val tileCheckmarkTint: Int = R.color.mercury_green_04
    )
}
