/*
 * Mutable, all-nullable fields for one walkthrough page: image id, texts and impact level.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.beans

data class WalkoverData(
    var csWalkThroughImage: Int?,
    var csWalkThroughTitle: String?,
    var csWalkThroughSubTitle: String?,
    var csWalkThroughImpact: String?,
    var csWalkThroughImpactType: ImpactType?
)
