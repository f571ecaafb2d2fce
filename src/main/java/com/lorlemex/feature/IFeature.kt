/*
 * Feature contract: the context-based check is required, the no-arg check defaults to false, and
 * clear defaults to a no-op.
 */
package com.lorlemex.feature

import android.content.Context

interface IFeature {
    fun isEnabled(): Boolean {
        return false
    }

    fun isEnabled(context: Context): Boolean

    fun clear() {
    }
}
