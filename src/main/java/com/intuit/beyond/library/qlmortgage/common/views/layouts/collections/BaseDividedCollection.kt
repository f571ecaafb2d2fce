/*
 * Sets up dividers on a collection's values container: after the parent layout inflates, the
 * container is found and given the divider mode and drawable that each subclass supplies.
 */
package com.intuit.beyond.library.qlmortgage.common.views.layouts.collections

import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.intuit.beyond.library.R
import com.intuit.player.android.AssetContext

abstract class BaseDividedCollection(assetContext: AssetContext) : PlayerCollection(assetContext) {

    abstract val dividerTypes: Int
    @get:DrawableRes
    abstract val dividerDrawable: Int?
    protected var collectionValuesContainer: LinearLayout? = null

    override fun initView() = super.initView().also { root ->
        collectionValuesContainer = root.findViewById(R.id.collection_values_container)
        collectionValuesContainer?.showDividers = dividerTypes
        // With no drawable id, the container's drawable is cleared, so any divider image set by
        // the layout is removed.
        dividerDrawable?.let {
            collectionValuesContainer?.dividerDrawable = ContextCompat.getDrawable(context, it)
        } ?: collectionValuesContainer?.setDividerDrawable(null)
    }
}
