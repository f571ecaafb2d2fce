package com.intuit.goals.testing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by TestHomeActivity through TestingApplication.addSignInReceiver for the sign-in
 * success broadcast; once signed in, the test screen opens again in goal card mode.
 */
class TestingSignInBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.startActivity(
            Intent(context, TestHomeActivity::class.java)
                .putExtra(TestHomeActivity.GOAL_CARD_MODE, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
