/*
 * Builds Flags objects in which each primary-constructor parameter is set by name from a map of
 * overrides, and every parameter not in the map defaults to true or to false.
 */
package com.intuit.beyond.library.util

import com.intuit.beyond.library.config.Flags
import kotlin.reflect.full.primaryConstructor

object TestingUtils {
    fun getTrueFlags(newValuesMap: Map<String, Boolean>): Flags {
        val params = mutableMapOf<String, Boolean>()
        // Parameter names come from reflection on the primary constructor, and override keys that
        // match no parameter are dropped; with parameters a and b, the overrides {a=false} give
        // a=false and b=true.
        Flags::class.primaryConstructor?.parameters?.forEach {
            val value = newValuesMap[it.name] ?: true
            it.name?.let { name -> params[name] = value }
        }
        return Flags(params)
    }

    fun getFalseFlags(newValuesMap: Map<String, Boolean>): Flags {
        val params = mutableMapOf<String, Boolean>()
        Flags::class.primaryConstructor?.parameters?.forEach {
            // Same as getTrueFlags, except that parameters missing from newValuesMap default to
            // false.
            val value = newValuesMap[it.name] ?: false
            it.name?.let { name -> params[name] = value }
        }
        return Flags(params)
    }
}
