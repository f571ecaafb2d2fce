/*
 * Common base whose type value selects the concrete subclass during Gson deserialization.
 */
package com.intuit.beyond.library.mortgage.objects.assets

abstract class Asset {
    abstract var id: String
    abstract var type: String
}
