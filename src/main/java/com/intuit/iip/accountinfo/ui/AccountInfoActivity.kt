package com.intuit.iip.accountinfo.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts [AccountInfoFragment], the account management page that the account info sheet opens.
 */
class AccountInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained fragment survives recreation, so it is only added on a first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AccountInfoFragment.newInstance())
                .commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? AccountInfoFragment
        // The page goes back in its own history first; the activity closes only when it has none.
        if (fragment == null || fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
