/*
 * Fixed set of beacon element kinds; RenderableAsset.beacon sends the chosen constant's name to
 * the player as a string.
 */
package com.intuit.player.android.cg.assets.beacon

import kotlinx.serialization.Serializable

@Serializable
public enum class BeaconElement {
    button,
    link,
    tile,
    radio_button,
    drop_down,
    expand,
    check_box,
    text_input,
    search_input,
    file_input,
    video,
    view,
}
