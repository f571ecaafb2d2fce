/*
 * Lets test screens register sign-in receivers and reach the app's AuthorizationClient;
 * GoalsLogger skips reporting under it.
 */
package com.intuit.goals.common.testing

import android.content.BroadcastReceiver
import com.intuit.spc.authorization.AuthorizationClient

interface ITestingApplication {
    fun addSignInReceiver(receiver: BroadcastReceiver)
    fun clearSignInReceivers()
    val authorizationClient: AuthorizationClient
}
