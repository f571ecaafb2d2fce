/*
 * Fixed set of beacon actions; RenderableAsset.beacon sends the chosen constant's name to the
 * player as a string.
 */
package com.intuit.player.android.cg.assets.beacon

import kotlinx.serialization.Serializable

@Serializable
public enum class BeaconAction {
    clicked,
    opened,
    closed,
    selected,
    unselected,
    autocompleted,
    added,
    deleted,
    modified,
    played,
    ended,
    viewed,
}
