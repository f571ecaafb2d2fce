package com.intuit.uxfabric.abtest

import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagVariation
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagVariationValue

/**
 * An immutable variation, except for isDefault, which can be set after construction.
 */
internal class InnerFeatureFlagVariation(
    override val id: Int?,
    override val value: FeatureFlagVariationValue,
    override val key: String,
    override var isDefault: Boolean
    ): FeatureFlagVariation
