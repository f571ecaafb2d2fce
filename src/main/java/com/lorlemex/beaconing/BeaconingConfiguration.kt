package com.lorlemex.beaconing

/**
 * This interface will be used by all client having its own custom
 * Implementation to configure and initialize eventing framework
 *
 */
interface BeaconingConfiguration {

    companion object {
       /**
        * A single shared name for the bundled beaconing validation schema file.
        */
       const val SCHEMA_FILENAME = "smartmoney_beaconing_validation_schema.json"
    }

    /**
     * configure and initialize beaconing library
     */
    fun configure()
}
