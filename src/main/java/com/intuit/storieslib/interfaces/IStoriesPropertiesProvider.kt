/*
 * Supplies an optional IStoriesPropertiesDelegate, which may be null.
 */
package com.intuit.storieslib.interfaces

interface IStoriesPropertiesProvider {
    fun getStoriesProperties(): IStoriesPropertiesDelegate?
}
