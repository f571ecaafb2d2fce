/*
 * Mutable record of a type label, a Long change and that change's unit string.
 */
package com.lorlemex.stories.yir.model

class MintLifeChangeEvent {
    var type: String? = null
    var change: Long? = null
    var changeUnit: String? = null
}
