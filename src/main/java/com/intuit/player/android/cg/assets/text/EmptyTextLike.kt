/*
 * A single shared TextLike whose processed value is always an empty SpannedString.
 */
package com.intuit.player.android.cg.assets.text

import android.text.SpannedString

//region EmptyTextLike
object EmptyTextLike : TextLike {
    override val processedValue: SpannedString = SpannedString("")
}
//endregion
