/*
 * Derives a scroll card's title, subtitle and LinearLayout orientation from nullable additional
 * info.
 */
package com.intuit.beyond.library.prequal.viewmodel.component

import android.widget.LinearLayout
import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.Text

class PreQualScrollCardsViewModel(
        val additionalInfo: AdditionalInfo?,
        val isMortgageApplicationActivity: Boolean = false,
        val shouldRemoveBackground: Boolean = false
) {
    var title: Text? = additionalInfo?.title
    var subtitle: Text? = additionalInfo?.subTitle
    /**
     * "STACK_LAYOUT" maps to VERTICAL; any other layout type, or a null info or type, gives
     * HORIZONTAL, so the value is never null.
     */
    var layoutOrientation: Int? = additionalInfo?.layoutType?.let {layoutType ->
        when (layoutType) {
            "STACK_LAYOUT" -> LinearLayout.VERTICAL
            else -> LinearLayout.HORIZONTAL
        }
    } ?: LinearLayout.HORIZONTAL
}
