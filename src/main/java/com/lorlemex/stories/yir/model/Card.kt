/*
 * Mutable card record with string descriptors, a Long order and an untyped payload, all null by
 * default.
 */
package com.lorlemex.stories.yir.model

class Card {
    var type: String? = null
    var template: String? = null
    var contentType: String? = null
    var order: Long? = null
    var data: Any? = null
}
