/*
 * Describes one daily task: where it leads, its id, optional texts, background and icons, and
 * whether it was viewed.
 */
package com.intuit.shared.model

import com.intuit.shared.apollo.type.MintTaskDestination

data class MintDailyTaskDetails(
    var backgroundUrl: String? = null,
    val destination: MintTaskDestination,
    val id: Int,
    val subTitle: String? = null,
    val title: String? = null,
    val type: String? = null,
    val hasViewed: Boolean = false,
    val icons: List<MintDailyTaskIconDetails>? = null) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore it, and a copy
     * starts again at false.
     */
    var tracked: Boolean = false
}
