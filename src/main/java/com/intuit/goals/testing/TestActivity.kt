/*
 * Launcher activity that immediately opens TestHomeActivity with the sign-in flag set, so the home
 * screen shows its sign-in layout.
 */
package com.intuit.goals.testing

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, TestHomeActivity::class.java)
                .putExtra(TestHomeActivity.SIGN_IN_MODE, true))
    }
}
