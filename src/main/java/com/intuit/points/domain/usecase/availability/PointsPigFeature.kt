/*
 * Turns the pig display on only when the injected points feature is enabled and a second string
 * preference reads true. The points check runs first, so the pig preference is read only after it
 * passes.
 */
package com.intuit.points.domain.usecase.availability

import android.content.Context

import com.lorlemex.feature.IFeature
import com.lorlemex.feature.PointsFeatureQualifier
import com.lorlemex.feature.PointsPigFeatureQualifier
import com.lorlemex.shared.cache.MintUserPreference

import javax.inject.Inject

@PointsPigFeatureQualifier
class PointsPigFeature @Inject constructor(
    private val context: Context,
    @PointsFeatureQualifier private val pointsFeature: IFeature
) : IFeature {
    /**
     * The context argument is ignored, and the constructor's context is used for the preference
     * lookup.
     */
    override fun isEnabled(context: Context) = isEnabled()
    override fun isEnabled() = pointsFeature.isEnabled() && MintUserPreference.getInstance(context)
        .getString("mint.client.points.show_pig").toBoolean()
}
