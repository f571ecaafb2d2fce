/*
 * Holds one nullable type string, left null until something assigns it.
 */
package com.lorlemex.data.live.model

class Type {
    var type: String? = null
}
