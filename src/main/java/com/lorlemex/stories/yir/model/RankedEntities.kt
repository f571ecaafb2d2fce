/*
 * Open generic base carrying a nullable list of rank-tagged entities, with T fixed by each
 * subclass.
 */
package com.lorlemex.stories.yir.model

open class RankedEntities<T> {
    var rankedEntities: List<RankedEntity<T>>? = null
}
