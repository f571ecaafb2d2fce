/*
 * Declares requests to move to the next or previous snap, with an optional info map.
 */
package com.intuit.storieslib.interfaces

import java.util.HashMap

interface IStoryPanelInteractionListner {
    fun loadNextSnap(info: HashMap<String, String>? = null)
    fun loadPreviousSnap(info: HashMap<String, String>? = null)
}
