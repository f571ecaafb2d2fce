package com.intuit.beyond.library.marketplace.models

import android.graphics.drawable.Drawable
import android.view.View
import com.intuit.beyond.library.common.models.assets.Modifier
import com.intuit.mint.designsystem.badge.text.MintTextBadgeData

/**
 * Icon button class
 */
data class IconButton(
    var title: String? = null,
    var subtitle: String? = null,
    var formattedSubtitle: String? = null,
    var modifiers: List<Modifier>? = null,
    var imageDrawable: Drawable? = null,
    var clickListener: View.OnClickListener? = null,
    var badgeData: MintTextBadgeData? = null
)
