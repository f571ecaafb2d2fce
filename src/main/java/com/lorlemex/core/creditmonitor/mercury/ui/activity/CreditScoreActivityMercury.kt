/*
 * Mercury variant of the credit score screen: it supplies the Mercury fragment, menu and screen
 * name, turns on the Mercury theme, and trims the action bar menu after the base class has
 * adjusted it.
 */
package com.lorlemex.core.creditmonitor.mercury.ui.activity

import android.view.Menu
import androidx.fragment.app.Fragment
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.CreditScoreActivity
import com.lorlemex.core.creditmonitor.mercury.ui.fragment.CreditScoreFragmentMercury

class CreditScoreActivityMercury : CreditScoreActivity() {
    protected override fun getCreditScoreFragment(): Fragment {
        return CreditScoreFragmentMercury()
    }

    override fun getMenuResourceId(): Int {
        return R.menu.mint_action_menu_mercury
    }

    override fun adjustActionBarMenu(menu: Menu) {
        // Calling super first means the removals below act on the menu the base has already
        // prepared; removeItem ignores IDs that are not present.
        super.adjustActionBarMenu(menu)
        menu.removeItem(R.id.plus)
        menu.removeItem(R.id.menu_add_budget)
        menu.removeItem(R.id.sweepstakes)
        menu.removeItem(R.id.menu_settings)
    }

    override fun applyMercuryTheme(): Boolean {
        return true
    }

    override fun getPerformanceScreenName(): String {
        return "mercury-csDetailsL2"
    }
}
