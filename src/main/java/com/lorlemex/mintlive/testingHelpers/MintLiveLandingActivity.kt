package com.lorlemex.mintlive.testingHelpers

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lorlemex.mintlive.R
import com.lorlemex.mintlive.common.presentation.view.MintLiveLoadingScreen

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MintLiveLandingActivity : Hilt_MintLiveLandingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mint_live_landing_activity)
        // Runs on first create only, not after recreation; commitAllowingStateLoss does not throw if
        // state was already saved.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.mint_live_landing_container, MintLiveLoadingScreen())
            }.commitAllowingStateLoss()
        }
    }

}
