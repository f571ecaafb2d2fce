/*
 * Routes both Mercury checks to a delegate, falling back to MercuryImpl when
 * IMercuryFeatureDelegate is null.
 */
package com.lorlemex.feature

import android.content.Context

object Mercury : IMercuryFeature {
    /**
     * Read once when Mercury initializes; assigning the delegate afterwards has no effect.
     */
    private val delegate: IMercuryFeature = IMercuryFeatureDelegate ?: MercuryImpl

    override fun isMercuryEnabled(context: Context): Boolean {
        return delegate.isMercuryEnabled(context)
    }

    override fun isMercuryWalkThroughCompleted(context: Context): Boolean {
        return delegate.isMercuryWalkThroughCompleted(context)
    }
}
