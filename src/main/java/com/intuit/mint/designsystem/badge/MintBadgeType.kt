/*
 * Maps each badge kind to a text status badge type and an icon status badge type from the
 * uicomponents library, plus an optional string resource for its default label. LabeledDotBadge
 * and MintDotBadge choose an entry with values()[n], where n is an integer read from the
 * mintStatusBadgeType attribute. Because of this, the order of the entries decides which badge a
 * stored integer selects.
 */
package com.intuit.mint.designsystem.badge

import androidx.annotation.StringRes
import com.intuit.mint.designsystem.R
import com.intuit.uicomponents.IDSIconStatusBadge
import com.intuit.uicomponents.IDSTextStatusBadge

enum class MintBadgeType(
    val idsTextBadgeType: IDSTextStatusBadge.IDSTextStatusBadgeType,
    val idsBadgeType: IDSIconStatusBadge.IDSIconStatusBadgeType,
    @StringRes val labelRes: Int?,
) {
    /**
     * CUSTOM is ordinal 0, so it is what both badges pick when the attribute is absent. It has no
     * label, so LabeledDotBadge shows only customText, and MintDotBadge keeps its current dot
     * color.
     */
    CUSTOM(
        idsTextBadgeType = IDSTextStatusBadge.IDSTextStatusBadgeType.CUSTOM,
        idsBadgeType = IDSIconStatusBadge.IDSIconStatusBadgeType.CUSTOM,
        labelRes = null,
    ),
    INFO(
        idsTextBadgeType = IDSTextStatusBadge.IDSTextStatusBadgeType.INFO,
        idsBadgeType = IDSIconStatusBadge.IDSIconStatusBadgeType.INFO,
        labelRes = R.string.badge_label_info,
    ),
    SUCCESS(
        idsTextBadgeType = IDSTextStatusBadge.IDSTextStatusBadgeType.SUCCESS,
        idsBadgeType = IDSIconStatusBadge.IDSIconStatusBadgeType.SUCCESS,
        labelRes = R.string.badge_label_success,
    ),
    WARNING(
        idsTextBadgeType = IDSTextStatusBadge.IDSTextStatusBadgeType.WARNING,
        idsBadgeType = IDSIconStatusBadge.IDSIconStatusBadgeType.WARNING,
        labelRes = R.string.badge_label_warning,
    ),
    CRITICAL(
        idsTextBadgeType = IDSTextStatusBadge.IDSTextStatusBadgeType.CRITICAL,
        idsBadgeType = IDSIconStatusBadge.IDSIconStatusBadgeType.CRITICAL,
        labelRes = R.string.badge_label_critical,
    ),
    /**
     * The icon type here is TIME_PENDING, not an entry with the same name.
     */
    PENDING(
        idsTextBadgeType = IDSTextStatusBadge.IDSTextStatusBadgeType.PENDING,
        idsBadgeType = IDSIconStatusBadge.IDSIconStatusBadgeType.TIME_PENDING,
        labelRes = R.string.badge_label_pending,
    ),
    /**
     * NEW reuses the CRITICAL text and icon types and differs only in its label.
     */
    NEW(
        idsTextBadgeType = IDSTextStatusBadge.IDSTextStatusBadgeType.CRITICAL,
        idsBadgeType = IDSIconStatusBadge.IDSIconStatusBadgeType.CRITICAL,
        labelRes = R.string.new_badge,
    ),
    /**
     * BETA reuses the INFO types and differs only in its label.
     */
    BETA(
        idsTextBadgeType = IDSTextStatusBadge.IDSTextStatusBadgeType.INFO,
        idsBadgeType = IDSIconStatusBadge.IDSIconStatusBadgeType.INFO,
        labelRes = R.string.badge_label_beta,
    )
}
