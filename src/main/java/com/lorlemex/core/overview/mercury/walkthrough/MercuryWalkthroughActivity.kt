package com.lorlemex.core.overview.mercury.walkthrough

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lorlemex.core.overview.mercury.PhoneOverviewActivity
import com.lorlemex.shared.cache.MintUserPreference

/**
 * The walkthrough link's screen (mint://walkthrough, Mercury mode only). The walkthrough runs on the
 * overview: this makes it due again, as after sign-up, and opens the overview, which shows the
 * intro screen and then the tooltips one step at a time.
 */
class MercuryWalkthroughActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = MintUserPreference.getInstance(this)
        preferences.remove(MintUserPreference.UP_KEY_INTRO_TOOLTIP_SHOWN)
        preferences.put(MintUserPreference.UP_KEY_TOOLTIP_WALKTHROUGH_FTU, "true")
        // Clearing the top restarts an overview beneath, so its first-run check runs again.
        startActivity(Intent(this, PhoneOverviewActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
