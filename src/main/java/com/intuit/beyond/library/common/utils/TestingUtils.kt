package com.intuit.beyond.library.common.utils

import com.intuit.beyond.library.config.models.Flags
import kotlin.reflect.full.primaryConstructor

/**
 * Util class that contains methods used for testing or debugging.
 */
object TestingUtils {

    /**
     * Sets all flags in the Flags class to be true (by default), with any flags specified in the
     * provided map having their desired values.
     *
     * @param newValuesMap Mapping from flag name to value to set it to.
     */
    fun getTrueFlags(newValuesMap: Map<String, Boolean>): Flags {
        // LinkedHashMap keeps the order of the constructor parameters. Names in newValuesMap that
        // match no parameter are ignored.
        val flagsMap = LinkedHashMap<String, Boolean>()

        // Add each flag as true in the map
        Flags::class.primaryConstructor?.parameters?.forEach { parameter ->
            parameter.name?.let { name ->
                flagsMap[name] =  newValuesMap[name] ?: true
            }
        }

        return Flags(flagsMap)
    }

    /**
     * Sets all flags in the Flags class to be false (by default), with any flags specified in the
     * provided map having their desired values.
     *
     * @param newValuesMap Mapping from flag name to value to set it to.
     */
    fun getFalseFlags(newValuesMap: Map<String, Boolean>): Flags {
        // Same as getTrueFlags, except unlisted flags default to false.
        val flagsMap = LinkedHashMap<String, Boolean>()

        // Add each flag as false in the map
        Flags::class.primaryConstructor?.parameters?.forEach { parameter ->
            parameter.name?.let { name ->
                flagsMap[name] =  newValuesMap[name] ?: false
            }
        }

        return Flags(flagsMap)
    }
}
