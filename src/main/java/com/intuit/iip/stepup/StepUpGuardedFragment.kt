/*
 * Compliance is checked through the view model only on first creation, and its one-shot events
 * either complete the screen or launch the step-up activity. Whether a step-up result is still
 * awaited is held in stepUpPending and saved in the instance state. A recreated fragment therefore
 * registers its receiver again instead of checking compliance a second time.
 */
package com.intuit.iip.stepup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.intuit.iip.common.defaultAuthClient
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.ui.stepup.StepUpConfiguration

/**
 * A screen that the user may only use once their authentication meets [stepUpPolicyNames]. On
 * first creation it checks compliance; when the user is not compliant it starts the step-up flow
 * and waits for its success or cancel broadcast. [stepUpCompleted] runs once the user may go on,
 * [stepUpCanceled] when the step-up was cancelled or the check failed.
 */
abstract class StepUpGuardedFragment : Fragment() {

    abstract val stepUpPolicyNames: List<String>

    abstract fun stepUpCompleted()

    abstract fun stepUpCanceled()

    private val stepUpAuthClient: AuthorizationClient by defaultAuthClient()

    private val stepUpViewModel by lazy { ViewModelProvider(this).get(StepUpGuardedViewModel::class.java) }

    private var stepUpPending = false

    /**
     * The receiver unregisters itself on its first broadcast, so one step-up produces one
     * callback; any action other than success counts as cancel.
     */
    private val stepUpReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
            stepUpPending = false
            if (intent.action == "ACTION_ON_STEP_UP_SUCCESS") stepUpCompleted() else stepUpCanceled()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as lifecycle owner, so the events are delivered only while it
        // is at least started.
        stepUpViewModel.isCompliant.observe(this, Observer { isCompliant ->
            if (isCompliant) {
                stepUpCompleted()
            } else {
                // The receiver is registered before the step-up activity is launched, so its
                // result broadcast cannot arrive before anyone is listening.
                registerStepUpReceiver()
                stepUpAuthClient.startAuthorizationClientActivity(requireContext(), StepUpConfiguration(stepUpPolicyNames, null, null))
            }
        })
        // A failed compliance check is reported the same way as a cancelled step-up.
        stepUpViewModel.failed.observe(this, Observer { stepUpCanceled() })
        if (savedInstanceState == null) {
            stepUpViewModel.checkCompliance(stepUpAuthClient, stepUpPolicyNames)
        } else if (savedInstanceState.getBoolean(KEY_STEP_UP_PENDING, false)) {
            registerStepUpReceiver()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_STEP_UP_PENDING, stepUpPending)
    }

    private fun registerStepUpReceiver() {
        val filter = IntentFilter("ACTION_ON_STEP_UP_SUCCESS").apply { addAction("ACTION_ON_STEP_UP_CANCEL") }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(stepUpReceiver, filter)
        stepUpPending = true
    }

    override fun onDestroy() {
        // Stops listening even if no result came, so a broadcast cannot reach a destroyed
        // fragment.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(stepUpReceiver)
        super.onDestroy()
    }

    private companion object {
        const val KEY_STEP_UP_PENDING = "stepUpPending"
    }
}
