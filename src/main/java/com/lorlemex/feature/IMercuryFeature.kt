/*
 * Contract for Mercury enablement and walkthrough checks, implemented by Mercury and MercuryImpl.
 */
package com.lorlemex.feature

import android.content.Context

interface IMercuryFeature {
    fun isMercuryEnabled(context: Context): Boolean
    fun isMercuryWalkThroughCompleted(context: Context): Boolean
}
