/*
 * Hosts the live-help screen inside the bottom-navigation layout. onCreate wraps the activity
 * layout, hides the up arrow, logs the load and sets the title. onResume and onNewIntent both call
 * openMintLive, which places a loading-screen fragment in the container. openMintLive looks the
 * fragment up by tag first, so repeated resumes or intents keep one instance instead of replacing
 * it.
 */
package com.lorlemex.core.mintlive

import android.content.Intent
import android.os.Bundle
import com.lorlemex.config.modules.MintLiveCaasConfig
import com.lorlemex.core.R
import com.lorlemex.mintlive.common.presentation.view.MintLiveLoadingScreen
import com.lorlemex.shared.appshell.ext.LoggingHelper
import com.nordeLio.LayoutUtils.BottomNavigationContent
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MintLiveActivity : Hilt_MintLiveActivity(), BottomNavigationContent {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationLayoutWrapper(savedInstanceState).wrap(
            this,
            R.layout.activity_mint_live
        )

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
        }

        LoggingHelper.appShellLogInfo(this, "mint_live_activity_load")
        // The title comes from remote config when it supplies one; a null headerTitle falls back
        // to the bundled string resource.
        var headerTitleString = MintLiveCaasConfig.response.landing.headerTitle
        if (headerTitleString == null) {
            headerTitleString = getString(R.string.mint_tab_mintlive_title)
        }
        setTitle(headerTitleString)
    }

    override fun onResume() {
        super.onResume()
        openMintLive()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // setIntent makes later getIntent calls return the newest intent rather than the
            // launching one.
            setIntent(intent)
            openMintLive()
        }
    }

    private fun openMintLive() {
        if (supportFragmentManager.findFragmentByTag(getString(R.string.mint_tab_live_help)) == null) {
            // commitAllowingStateLoss lets this run even after state was saved, accepting that the
            // transaction may be lost on restore.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.mintliveContainer,
                    MintLiveLoadingScreen(),
                    getString(R.string.mint_tab_live_help)
                )
                .commitAllowingStateLoss()
        }
    }

    fun setHomeButton(enabled: Boolean) {
        supportActionBar?.setHomeButtonEnabled(enabled)
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    override fun getTrackingScreenName(): String = getString(R.string.mint_live_activity)
    override fun getBottomNavigationItem() = com.lorlemex.mintlive.R.id.action_live_help
}
