package com.intuit.android.dynamiceventing

/*
* AndroidEventingDataMaps holds the maps read from a beacon data config
* baseData - the whole config as a data bag
* eventsData - the top level "Events"
* referencesData - the references the events point to
*/
data class AndroidEventingDataMaps(
    var baseData: Map<String, Any?> = mutableMapOf(),
    var eventsData: MutableMap<String, Any?> = mutableMapOf(),
    var referencesData: Map<String, Any?> = mutableMapOf()
)
