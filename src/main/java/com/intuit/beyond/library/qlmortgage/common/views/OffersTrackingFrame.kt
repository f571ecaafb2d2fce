/*
 * Plain FrameLayout with two mutable tracking fields; it adds no layout or drawing logic of its
 * own.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class OffersTrackingFrame @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {
    var contentGroupId: String? = null
    var uiAccessPoint = -1
}
