/*
 * Logging callback that logs success and failure and, before each network request, tries to supply
 * an Authorization header. onPrepareNetworkRequest blocks its calling thread. It asks the shell's
 * authorization client for the current state, takes the header when the user is signed in and
 * otherwise asks the AuthorizationToken for a token. It then waits on a latch for one of those
 * callbacks before returning the map.
 */
package com.intuit.intuitappshelllib.Logging

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.util.Constants
import com.intuit.logging.ILNotify
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

class ShellILNotify : ILNotify {

    /**
     * Supplies a fallback token when the client reports a state other than signed in, and tests
     * can replace it.
     */
    private var authorizationToken: AuthorizationToken? = AuthorizationToken()

    private var authorizationClient: AuthorizationClient? = null

    @VisibleForTesting
    fun setAuthorizationToken(authorizationToken: AuthorizationToken) {
        this.authorizationToken = authorizationToken
    }

    override fun onSuccess() {
        Log.i(TAG, "logging successful")
    }

    override fun onError(throwable: Throwable) {
        Log.e(TAG, "logging unsuccessful")
    }

    /**
     * @param currentHeaders Map of the current headers being sent out in the request
     * @return Map of headers holding the Authorization header, if one could be obtained
     */
    override fun onPrepareNetworkRequest(currentHeaders: Map<String, String>): Map<String, String> {
        val map = hashMapOf<String, String>()
        // Released by whichever callback finishes first, and extra countDown calls have no effect
        // once it reaches zero.
        val latch = CountDownLatch(1)
        try {
            authorizationClient = AppShell.getInstance().authorizationClient
            if (authorizationClient == null) {
                // Without a client the request goes out with no extra headers.
                return map
            }
            runBlocking {
                withTimeoutOrNull(Constants.TIMEOUT_MILLIS) {
                    // The completion handler may run on another thread, so its result reaches the
                    // caller only through the shared map and the latch.
                    authorizationClient?.checkAuthorizationAsync(CheckAuthorizationCompletionHandler { authorizationState, authHeaders, throwable ->
                        if (throwable != null) {
                            Log.e(TAG, "onPrepareNetworkRequest checkAuthorizationAsync exception: " + throwable.fillInStackTrace())
                            latch.countDown()
                        }
                        if (authorizationState == AuthorizationState.SIGNED_IN) {
                            if (authHeaders != null) {
                                Log.i(TAG, " onPrepareNetworkRequest checkAuthorizationAsync token received")
                                authHeaders["Authorization"]?.let {
                                    map["Authorization"] = it
                                }
                            } else {
                                Log.i(TAG, " onPrepareNetworkRequest checkAuthorizationAsync map is null")
                            }
                            latch.countDown()
                        } else {
                            Log.i(TAG, " onPrepareNetworkRequest AuthorizationState is not signed in")
                            // A null token leaves the map empty but still releases the latch.
                            authorizationToken?.getToken(OnTokenListener { token ->
                                Log.i(TAG, " onPrepareNetworkRequest new valid AuthorizationToken: ")
                                token?.let {
                                    map["Authorization"] = it
                                }
                                latch.countDown()
                            })
                        }
                    })
                }
            }
            // Waits at most TIMEOUT_MILLIS, and if no callback arrives in time the map is returned
            // as it stands, often empty.
            latch.await(Constants.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception is logged and whatever headers were gathered so far are returned.
            latch.countDown()
        }
        return map
    }

    companion object {
        private const val TAG = "ShellILNotify"
    }
}
