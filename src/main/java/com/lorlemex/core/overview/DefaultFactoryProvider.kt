/*
 * Returns the activity's default view model factory each time it is invoked, so the lookup waits
 * until needed.
 */
package com.lorlemex.core.overview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
