/*
 * Abstract base with a nullable name and Long count, so it cannot be instantiated directly.
 */
package com.lorlemex.stories.yir.model

abstract class NameCountTuple {
    var name: String? = null
    var count: Long? = null
}
