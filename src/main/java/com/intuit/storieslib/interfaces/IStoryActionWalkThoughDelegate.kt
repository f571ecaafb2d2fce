/*
 * Declares walkthrough state for story actions, with completion, setting and position each keyed
 * by an action key string.
 */
package com.intuit.storieslib.interfaces

import com.intuit.storieslib.model.WalkthoughModel

interface IStoryActionWalkThoughDelegate {

    fun isActionWalkThroughCompleted(actionKey: String): Boolean

    fun setWalkThroughCompleted(actionKey: String)

    /**
     * Returns WalkthoughModel entries, separate from the per-key queries.
     */
    fun getActionLayoutList(): List<WalkthoughModel>

    fun walkThroughPosition(actionKey: String): Int
}
