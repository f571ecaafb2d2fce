/*
 * Shows MintLiveTestTaskTrackerFragment by inflating the landing layout and replacing its
 * container with a new instance on every onCreate; commitAllowingStateLoss lets the commit go
 * through even after state is saved.
 */
package com.lorlemex.mintlive.testingHelpers

import android.os.Bundle
import com.lorlemex.mintlive.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MintLiveTestTaskTrackerActivity : Hilt_MintLiveTestTaskTrackerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mint_live_landing_activity)
        val fragment = MintLiveTestTaskTrackerFragment()
        supportFragmentManager.beginTransaction().replace(R.id.mint_live_landing_container, fragment)
            .commitAllowingStateLoss()
    }
}
