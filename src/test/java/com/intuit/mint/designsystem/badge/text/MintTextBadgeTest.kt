/*
 * Sets a warning badge to filled, then hollow, then filled again, reading the background fill and
 * the text color each time. Filled means white text on the warning color. Hollow means a
 * transparent fill with the text in that same color, and filling it again must restore both.
 */
package com.intuit.mint.designsystem.badge.text

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.intuit.mint.designsystem.badge.MintBadgeType
import com.lorlemex.app.MintTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** A status badge (as an offers vertical shows it from its config) is drawn filled or hollow as its data says. */
@RunWith(MintTestRunner::class)
class MintTextBadgeTest {

    @Test
    fun aHollowBadgeIsAnOutlineAndFilledAgainItIsFilled() {
        val badge = MintTextBadge(RuntimeEnvironment.getApplication())
        // Reads the background's default fill color; it throws if the background is not a
        // GradientDrawable or has no color set.
        fun fill() = (badge.background as GradientDrawable).color!!.defaultColor
        badge.setStateValues(MintTextBadgeData(MintBadgeType.WARNING, "Ends soon", isFilled = true))
        // The filled warning color, kept to compare with the later states.
        val warning = fill()
        assertEquals(Color.WHITE, badge.currentTextColor)

        badge.setStateValues(MintTextBadgeData(MintBadgeType.WARNING, "Ends soon", isFilled = false))
        assertEquals(Color.TRANSPARENT, fill())
        assertEquals(warning, badge.currentTextColor)

        badge.setStateValues(MintTextBadgeData(MintBadgeType.WARNING, "Ends soon", isFilled = true))
        assertEquals(warning, fill())
        assertEquals(Color.WHITE, badge.currentTextColor)
    }
}
