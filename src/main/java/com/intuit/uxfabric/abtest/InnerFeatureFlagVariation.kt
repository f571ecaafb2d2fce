package com.intuit.uxfabric.abtest

import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagVariation
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagVariationValue

/**
 * An immutable variation, except for isDefault, which setDefault can change after construction.
 */
internal class InnerFeatureFlagVariation(
    private val id: Int?,
    private val value: FeatureFlagVariationValue,
    private val key: String,
    private var isDefault: Boolean
    ): FeatureFlagVariation {
    override fun getId(): Int? = id
    override fun getValue(): FeatureFlagVariationValue = value
    override fun getKey(): String = key
    override fun isDefault(): Boolean = isDefault
    override fun setDefault(isDefault: Boolean) {
        this.isDefault = isDefault
    }
}
