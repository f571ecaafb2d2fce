package com.intuit.spc.authorization.ui.async

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Reobserve a [LiveData] object, detaching ALL observers from the live data object before creating
 * an observation chain.
 *
 * @param owner the [LifecycleOwner] which will handle the new [Observer]
 * @param onChange lambda method invoked when data changes
 */
internal fun <T> LiveData<T>.reobserve(owner: LifecycleOwner, onChange: (T) -> Unit) {
    // Removes only this owner's observers, so repeated calls do not stack callbacks.
    removeObservers(owner)
    observe(owner, Observer {
        // Null values are skipped, so onChange never receives null.
        if (it != null) {
            onChange(it)
        }
    })
}
