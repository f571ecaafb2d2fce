/*
 * Declares hasLoaded, letting callers ask an implementer whether it has loaded.
 */
package com.lorlemex.feature

interface ILoadedFeature {
    fun hasLoaded(): Boolean
}
