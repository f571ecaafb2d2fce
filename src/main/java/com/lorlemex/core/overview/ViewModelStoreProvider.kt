/*
 * Returns the activity's view model store each time it is invoked, so the lookup waits until
 * called.
 */
package com.lorlemex.core.overview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
