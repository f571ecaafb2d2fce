/*
 * Contract for showing the swipe-to-recategorize tooltip against a possibly null anchor view,
 * reporting its events to a listener.
 */
package com.lorlemex.core.categoryV2.presentation.view.component.helper

import android.view.View
import androidx.fragment.app.FragmentActivity

interface ISwipeToRecatTooltipHelper {
    fun show(activity: FragmentActivity, view: View?, toolTipEventListener: IToolTipEventListener)
}
