package com.intuit.uicomponents

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SearchView

/**
 * The design system's search field: a SearchView (query text, magnifier and close icons) that its
 * callers listen to and animate.
 */
open class IDSSearch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.searchViewStyle
) : SearchView(context, attrs, defStyleAttr)
