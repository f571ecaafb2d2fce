/*
 * Behaves as ThankYouFragment, changing only the screen key and the name reported for each
 * Reporter.Type; the when expression must cover every type to compile.
 */
package com.lorlemex.core.mintlive.base.ui

import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.reports.Reporter

class WaitListFragment : ThankYouFragment()
{
    override fun getScreenKey() = MintLive.WAIT_LIST

    override fun getTrackingName(type: Reporter.Type): String  = when(type) {
                                                                     Reporter.Type.SPLUNK -> "MintLiveWaitListDisplayed"
                                                                     Reporter.Type.SEGMENT -> "mint_live_already_registered_screen"
                                                                 }
}
