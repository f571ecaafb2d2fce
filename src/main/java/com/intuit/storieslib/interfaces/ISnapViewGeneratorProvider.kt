/*
 * Supplies an optional ISnapViewGenerator, which may be null.
 */
package com.intuit.storieslib.interfaces

interface ISnapViewGeneratorProvider {
    fun getSnapViewGenerator(): ISnapViewGenerator?
}
