package com.lorlemex.budgets.ftu.common

/**
 * Splunk event model.
 *
 */
data class SplunkEvent(val name: String) {
    /**
     * The map is not a constructor parameter, so equals, hashCode and toString ignore the
     * properties.
     */
    private val map = mutableMapOf<String, String>()

    /**
     * Read-only view of the live map, so later sets are visible through it.
     */
    val properties: Map<String, String>
        get() = map

    /**
     * Add a value to event map.
     *
     * @param key The key value.
     * @param value The value matching the key.
     */
    operator fun set(key: String, value: String) {
        map[key] = value
    }
}
