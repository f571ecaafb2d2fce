/*
 * Asset with a required id and type, an optional label and a nullable list of ExclusiveChoice
 * entries.
 */
package com.intuit.beyond.library.mortgage.objects.assets

data class ExclusiveChoiceAsset(
        override var id: String,
        override var type: String,
        var label: TextWrapper? = null,
        var choices: List<ExclusiveChoice>? = null

) : Asset()
