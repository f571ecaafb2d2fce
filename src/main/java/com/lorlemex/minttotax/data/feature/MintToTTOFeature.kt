/*
 * Enables the feature only for US users, as judged by DataUtils, whose ApplicationContext supports
 * 100071.
 */
package com.lorlemex.minttotax.data.feature

import android.content.Context
import com.lorlemex.feature.IFeature
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext
import javax.inject.Inject

class MintToTTOFeature @Inject constructor(
    private val applicationContext: ApplicationContext
) : IFeature {

    override fun isEnabled(context: Context): Boolean {
        // Short-circuits, so supports is checked only for US users.
        return DataUtils.isUSUser() &&
            applicationContext.supports(100071)
    }
}
