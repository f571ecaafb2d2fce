/*
 * Inflates the mint_tile_view layout with itself as parent when constructed, so the layout's
 * children become children of this ConstraintLayout; it adds no other behavior.
 */
package com.intuit.mint.designsystem.tilelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.mint.designsystem.R

class MintTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        init(context)
    }

    private fun init(context: Context) {
        View.inflate(context, R.layout.mint_tile_view, this)
    }
}
