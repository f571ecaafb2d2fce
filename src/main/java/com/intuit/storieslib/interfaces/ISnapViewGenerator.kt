/*
 * Declares a factory that builds an optional SnapView for a snap id.
 */
package com.intuit.storieslib.interfaces

import android.content.Context
import com.intuit.storieslib.storypanel.SnapView

interface ISnapViewGenerator {
    /**
     * inSnapShotMode defaults to false, and a null return means no view was produced.
     */
    fun getSnapViewById(
        context: Context,
        id: String,
        inSnapShotMode: Boolean = false
    ): SnapView?
}
