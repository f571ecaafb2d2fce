/*
 * Runs the FIDO unlock flow as an activity that leaves every decision to
 * FidoApplicationUnlockViewModel. The view model is built from the intent extras, the auth client
 * and the device's supported biometric types. The activity observes the view model's streams to
 * add fragments, show error dialogs and finish. It forwards pause and resume to the view model,
 * and it links each auth or registration fragment's view model to it when that fragment attaches.
 */
package com.intuit.iip.fido.android.unlock

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.booleanExtra
import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.common.requireSerializableExtra
import com.intuit.iip.fido.FidoAuthenticatorType
import com.intuit.iip.fido.android.auth.FidoAuthFragment
import com.intuit.iip.fido.android.auth.LocalBiometricAuthFragment
import com.intuit.iip.fido.android.reg.FidoRegFragment
import com.intuit.iip.fido.android.showFidoErrorDialog
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.biometric.supportedBiometricTypes

internal class FidoApplicationUnlockActivity : AppCompatActivity() {
    private val authClient: AuthorizationClient by defaultAuthClient()
    private val authenticatorType: FidoAuthenticatorType by requireSerializableExtra<FidoAuthenticatorType>("FidoAuthenticatorType")
    private val forceRegistration by booleanExtra("ForceRegistration", false)
    /**
     * ViewModelLazy keeps the instance in this activity's viewModelStore, so the factory runs once
     * per store and the view model survives configuration changes.
     */
    private val viewModel by ViewModelLazy(FidoApplicationUnlockViewModel::class, { viewModelStore }) {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(FidoApplicationUnlockViewModel::class.java)) {
                    return FidoApplicationUnlockViewModel(
                        application,
                        authClient,
                        authenticatorType,
                        this@FidoApplicationUnlockActivity.supportedBiometricTypes,
                        forceRegistration
                    ) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    private val dialogWrapper: DialogWrapper by lazy {
        DialogWrapper(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.view_background_color))

        // Only a true value closes the activity; false emissions are ignored.
        viewModel.shouldFinish.observe(this, Observer {
            if (it) {
                finish()
            }
        })

        // The fragment is added with no container and a null tag, so it takes no place in the
        // layout. commit() applies the transaction asynchronously.
        viewModel.addFragment.observe(this, Observer {
            supportFragmentManager.beginTransaction()
                .add(it, null)
                .commit()
        })

        viewModel.error.observe(this, Observer {
            // Null values are skipped, so clearing the error after a dismissal does not open
            // another dialog.
            if (it != null) {
                showFidoErrorDialog(dialogWrapper, it, authClient.testingConfiguration) {
                    viewModel.dismissError()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Each branch is separate because the smart cast gives each fragment's viewModel its own
        // type. Fragments of any other type are not registered.
        when (fragment) {
            is FidoAuthFragment -> {
                viewModel.registerAuthRegEvents(fragment.viewModel)
            }

            is LocalBiometricAuthFragment -> {
                viewModel.registerAuthRegEvents(fragment.viewModel)
            }

            is FidoRegFragment -> {
                viewModel.registerAuthRegEvents(fragment.viewModel)
            }
        }
    }
}
