/*
 * Records step progress for an asset; both step counts default to zero.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ProgressAsset(
    override var id: String,
    override var type: String,
    var currentStep: Int = 0,
    var totalSteps: Int = 0,
    var metaData: MetaData? = null
) : Asset()
