/*
 * Hosts a security settings screen. It sets the layout and action bar, takes the title from the
 * default authorization client, and places a fragment built by SecuritySettingsFragmentFactory in
 * the settings container. Each creation reports a FIDO event that names this class. On every
 * resume, a true BUNDLE_START_FROM_LAUNCH extra closes the screen.
 */
package com.lorlemex.core.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.intuit.spc.authorization.ui.settings.SecuritySettingsFragmentFactory
import com.lorlemex.core.R
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.nordeLio.base.NordeLioBaseActivity

class FidoSettingsActivity : NordeLioBaseActivity() {

    override fun getTrackingScreenName() = FidoSettingsActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fido_settings)
        val rootView = findViewById<View>(R.id.root) as ViewGroup
        setupActionBar(rootView)

        val authorizationClient = App.getDelegate().defaultAuthorizationClient

        title = authorizationClient.applicationLockSettingsDisplayName
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, and replacing again would build a second instance.
        if (savedInstanceState == null) {
            val fragment = SecuritySettingsFragmentFactory().create()
            supportFragmentManager.beginTransaction().replace(R.id.fido_settings_view, fragment).commit()
        }

        Reporter.getInstance(App.getInstance()).reportEvent(Event("FIDO").addProp("flowName", javaClass.simpleName))
    }

    override fun onResume() {
        super.onResume()
        // A missing key reads as false, so the screen stays open unless the starter passed true.
        // The check runs on every resume, including the first one right after onCreate.
        intent?.extras?.let {
            val startFromLaunch = it.getBoolean(
                BUNDLE_START_FROM_LAUNCH
            )
            if (startFromLaunch) {
                finish()
            }
        }
    }

    companion object {
        const val BUNDLE_START_FROM_LAUNCH = "com.lorlemex.core.settings.BUNDLE_START_FROM_LAUNCH"
    }
}
