/*
 * Matches a menu item's visibility to a feature flag: the flag is read on the IO dispatcher, and
 * only a changed value is posted to the main thread.
 */
package com.lorlemex.core.viewutils

import android.view.MenuItem
import com.lorlemex.feature.IMintFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfigureDynamicMenuHelper {
    fun configureItem(menuItem: MenuItem, feature: IMintFeature) {
        CoroutineScope(Dispatchers.IO).launch {
            val isEnabled = feature.isEnabled()
            //Only update menu if it's visibility has changed
            if (isEnabled != menuItem.isVisible) {
                CoroutineScope(Dispatchers.Main).launch {
                    menuItem.isVisible = isEnabled
                }
            }
        }
    }
}
