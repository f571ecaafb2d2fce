/*
 * Shows a single text line for an "add asset" entry. Every constructor chains to the four-argument
 * primary one, so the init block inflates the layout and then sets the text from the asset.
 */
package com.intuit.beyond.library.mortgage.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.objects.assets.AddAsset

class AddAssetView(asset: AddAsset?, context: Context, attrs: AttributeSet?, defStyleInt: Int): FrameLayout(context, attrs, defStyleInt) {
    constructor(context: Context)
            : this(null, context, null, 0)

    constructor(asset: AddAsset?, context: Context)
            : this(asset, context, null, 0)

    constructor(asset: AddAsset?, context: Context, attrs: AttributeSet?)
            : this(asset, context, attrs, 0)

    init {
        inflate(context, R.layout.mortgage_add_asset_layout, this)

        val addAssetTextView = findViewById<AppCompatTextView>(R.id.add_asset_text)
        // A null asset leaves the text null.
        addAssetTextView.text = asset?.value
    }
}
