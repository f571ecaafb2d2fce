/*
 * Contract for fragments that supply a layout resource and an initialise step.
 */
package com.lorlemex.core.brokenAccounts.ui

import androidx.annotation.LayoutRes

interface IBaseFragment {
    fun initialise()

    @get:LayoutRes
    val layoutId: Int
}
