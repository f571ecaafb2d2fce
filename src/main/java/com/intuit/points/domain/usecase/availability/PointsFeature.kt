/*
 * Decides whether the points feature is on by reading a string user preference and checking a flag
 * on the application context.
 */
package com.intuit.points.domain.usecase.availability

import android.content.Context

import com.lorlemex.feature.IFeature
import com.lorlemex.feature.PointsFeatureQualifier
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext

import javax.inject.Inject

@PointsFeatureQualifier
class PointsFeature @Inject constructor(private val context: Context) : IFeature {
    /**
     * The passed context is ignored and the injected one is used. toBoolean counts any text other
     * than true, ignoring case, as off. Because && short-circuits, the ApplicationContext cast
     * runs only when the preference reads true, and the cast throws ClassCastException if the
     * injected context is some other type.
     */
    override fun isEnabled(context: Context) = isEnabled()

    // Enabled when the user preference toggle is on and the app supports feature 115
    override fun isEnabled() =
        MintUserPreference.getInstance(context).getString("mint.client.points").toBoolean() && (context as ApplicationContext).supports(
            115
        )
}
