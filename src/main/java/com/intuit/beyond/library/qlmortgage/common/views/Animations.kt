/*
 * Maps animation type ids to bundled raw Lottie resources; get returns null for a null or unknown
 * id.
 */
package com.intuit.beyond.library.qlmortgage.common.views

import com.intuit.beyond.library.R

enum class Animations(val id: String, val rawAsset: Int) {
    CHECKMARK_GREEN("checkmark_green", R.raw.checkmark_green);

    companion object {
        private val map: Map<String, Animations> = values().associateBy { it.id }

        operator fun get(id: String?): Animations? {
            return map[id]
        }
    }
}
