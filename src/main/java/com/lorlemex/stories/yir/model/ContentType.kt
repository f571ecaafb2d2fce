/*
 * Three fixed constants whose ordinals follow declaration order, starting at zero.
 */
package com.lorlemex.stories.yir.model

enum class ContentType {
    USER,
    MINT,
    LANDING
}
