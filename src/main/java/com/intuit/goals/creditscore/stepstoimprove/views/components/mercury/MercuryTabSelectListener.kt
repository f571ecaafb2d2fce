/*
 * Gives the selected pager tab a dark dot icon and returns a deselected tab to the white dot;
 * reselecting a tab changes nothing.
 */
package com.intuit.goals.creditscore.stepstoimprove.views.components.mercury

import com.google.android.material.tabs.TabLayout
import com.intuit.goals.R

class MercuryTabSelectListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.setIcon(R.drawable.tip_oval_dark)
    }
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.setIcon(R.drawable.tip_oval_white)
    }
    override fun onTabReselected(tab: TabLayout.Tab?) {
        //no-op
    }
}
