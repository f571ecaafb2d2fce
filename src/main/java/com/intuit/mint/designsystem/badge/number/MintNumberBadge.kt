package com.intuit.mint.designsystem.badge.number

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.intuit.mint.designsystem.R
import com.intuit.uicomponents.IDSNumericBadge

/**
 * The representation of a numeric badge.
 *
 * [MintNumberBadge] is an extension and the mint representation of IDS Numeric Badge.
 *
 * The text color of the badge can be configured by specifying in XML attribute:
 *
 * ```
 * <com.intuit.mint.designsystem.badge.number.MintNumberBadge
 *  ...
 *  app:badgeTextColor="@color/mercury_black"
 * />
 * ```
 *
 * If no text color is set, the default is mercury_white.
 *
 * @param context The context of the badge's view.
 * @param attrs The attributes of the XML tag used to inflate the badge.
 * @param defStyleRes The default style resource to apply to this badge.
 *
 * @constructor Creates an instance of [MintNumberBadge].
 */
open class MintNumberBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = R.style.MintBadgeComponentsStyle
): IDSNumericBadge(ContextThemeWrapper(context, defStyleRes), attrs, defStyleRes) {

    /**
     * The initializer bypasses the setter, so this default reaches the text only through the
     * assignment in init.
     */
    var badgeTextColor: Int = ContextCompat.getColor(context, R.color.mercury_white)
        set(value) {
            field = value
            updateFilledTextColor()
        }

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MintBadge,
            0,
            0
        ).apply {
            // This goes through the setter, so setTextColor always runs during construction, using
            // the XML color or falling back to mercury_white.
            badgeTextColor = getColor(
                R.styleable.MintBadge_badgeTextColor,
                badgeTextColor
            )
        }.recycle()
    }

    /**
     * This is called on every badgeTextColor assignment so the displayed text tracks the property.
     */
    private fun updateFilledTextColor() {
        setTextColor(badgeTextColor)
    }
}
