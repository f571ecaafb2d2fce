package com.intuit.mint.designsystem.badge.icon

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.intuit.mint.designsystem.R
import com.intuit.mint.designsystem.badge.MintBadgeType
import com.intuit.uicomponents.IDSIconStatusBadge

/**
 * The mint representation of an icon status badge.
 * The [status] selects the IDS icon status badge type that is displayed.
 *
 * @constructor Creates an instance of [MintIconBadge].
 */
open class MintIconBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = R.style.MintBadgeComponentsStyle
): IDSIconStatusBadge(ContextThemeWrapper(context, defStyleRes), attrs, defStyleRes) {
    var status: MintBadgeType? = null
        set(value) {
            field = value
            // Setting null keeps the IDS type already shown instead of clearing it.
            val idsTypeOfBadge = value?.idsBadgeType ?: iconStatusBadgeType
            iconStatusBadgeType = idsTypeOfBadge
        }

    init {
        // attempting to retrieve attributes from mintStatusBadgeType in MintBadge
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MintBadge,
            0,
            0
        ).apply {
            val typeAsInt = getInteger(
                R.styleable.MintBadge_mintStatusBadgeType,
                0
            )
            // The value is never null here, so the IDS type is overwritten with that of the XML
            // value, or of the first MintBadgeType when the attribute is absent.
            status = MintBadgeType.values()[typeAsInt]
        }.recycle()
    }
}
