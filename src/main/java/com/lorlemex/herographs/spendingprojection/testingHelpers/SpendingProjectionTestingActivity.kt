/*
 * A test screen that inflates the spending projection testing layout, seeds MintSharedPreferences
 * with a test country code, and attaches click listeners to its two buttons through
 * InstrumentationCallbacks.
 */
package com.lorlemex.herographs.spendingprojection.testingHelpers

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.herographs.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SpendingProjectionTestingActivity: Hilt_SpendingProjectionTestingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spending_projection_testing)
        // The preferences are seeded with a countryCode of "US" before any listener is attached,
        // so the test state exists before either button can be tapped.
        MintSharedPreferences.initializeForTest(this, mutableMapOf<String, Any>("countryCode" to "US"))

        val spendingProjectionLogin: Button = findViewById(R.id.spending_projection_login)
        InstrumentationCallbacks.setOnClickListenerCalled(spendingProjectionLogin) {
        }

        val launchTimeSelector: Button = findViewById(R.id.launch_herograph_fragment)
        InstrumentationCallbacks.setOnClickListenerCalled(launchTimeSelector) {
        }
    }
}
