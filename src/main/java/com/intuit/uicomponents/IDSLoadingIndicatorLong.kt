package com.intuit.uicomponents

import android.content.Context
import android.util.AttributeSet

/**
 * The indeterminate loading indicator that the pre-qualification loading screen shows while offers
 * load: IDSLoadingIndicator's dots, started by initLoadingIndicator.
 */
open class IDSLoadingIndicatorLong @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IDSLoadingIndicator(context, attrs, defStyleAttr)
