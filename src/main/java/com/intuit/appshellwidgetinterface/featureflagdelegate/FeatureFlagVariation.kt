package com.intuit.appshellwidgetinterface.featureflagdelegate

interface FeatureFlagVariation {
    /**
     * id is nullable, so callers must handle variations that have no numeric ID.
     */
    val id : Int?

    val key : String

    /**
     * Whether this variation was selected as a default. (Implementations should return false if the
     * information is not available.)
     */
    var isDefault : Boolean

    val value : FeatureFlagVariationValue
}
