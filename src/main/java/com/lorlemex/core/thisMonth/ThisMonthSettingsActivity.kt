package com.lorlemex.core.thisMonth

import android.os.Bundle
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity

/**
 * Hosts ThisMonthSettingsFragment, opened from the settings item of the This Month menu.
 */
class ThisMonthSettingsActivity : MintBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_fragment_activity)
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content, ThisMonthSettingsFragment())
                .commit()
        }
    }
}
