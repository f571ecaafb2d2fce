package com.lorlemex.beaconing

/**
 * Interface to access dynamic eventing library
 */
interface BeaconingHandler {

    /**
     * sets up beacon manager
     */
    fun initialize()

    /**
     * fires beacon event
     */
    fun beacon(eventTag : String, dynamicData : Map<String, String> = mutableMapOf())
}
