/*
 * Holds the display data for one AdditionalInfo card: its title, its subtitle and a LinearLayout
 * orientation taken from its layout type, while the two flags are only stored.
 */
package com.intuit.beyond.library.prequal.viewmodels.component

import android.widget.LinearLayout
import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.Text

class PreQualScrollCardsViewModel(val additionalInfo: AdditionalInfo?, val isMortgageApplicationActivity : Boolean = false, val shouldRemoveBackground : Boolean = false) {
    var title:Text?
    var subtitle: Text?
    var layoutOrientation: Int?

    init {
        title = additionalInfo?.title
        subtitle = additionalInfo?.subTitle
        // Only the exact string STACK_LAYOUT gives VERTICAL; null info, a null type or any other
        // value gives HORIZONTAL.
        layoutOrientation = when (additionalInfo?.layoutType) {
            "STACK_LAYOUT" -> LinearLayout.VERTICAL
            else -> LinearLayout.HORIZONTAL
        }
    }


}
