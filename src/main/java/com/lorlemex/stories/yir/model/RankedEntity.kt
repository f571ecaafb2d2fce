/*
 * Pairs a nullable Long rank with a nullable entity, and nothing here enforces unique or ordered
 * ranks.
 */
package com.lorlemex.stories.yir.model

class RankedEntity<T> {
    var rank: Long? = null
    var entity: T? = null
}
