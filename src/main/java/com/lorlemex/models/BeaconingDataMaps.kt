package com.lorlemex.models

/*
* BeaconingDataMaps holds the metadata maps
* baseData - base data bag
* referenceData - reference data
* beaconingData - beaconing data
*/
data class BeaconingDataMaps(
    var baseData: Map<String, Any?> = mutableMapOf(),
    var beaconingData: MutableMap<String, Any?> = mutableMapOf(),
    var referenceData: MutableMap<String, Any?> = mutableMapOf()
)
