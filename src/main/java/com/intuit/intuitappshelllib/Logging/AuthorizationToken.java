/*
 * Obtains an authorization header value in two chained steps: it signs in with client credentials
 * on the shared authorization client, then asks that client for authorization headers and hands
 * the Authorization entry to the caller's listener. No client, a sign-in error, a required
 * challenge or absent headers are all reported as null through the same listener instead of being
 * thrown.
 */
package com.intuit.intuitappshelllib.Logging;

import android.util.Log;

import com.intuit.intuitappshelllib.AppShell;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler;
import com.intuit.spc.authorization.handshake.SignInCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask;

import java.util.Map;

/***
 *
 * <h1>AuthorizationToken</h1>
 * AuthorizationToken - A wrapper for  AuthorizationClient class to extract the token
 *
 */


public class AuthorizationToken {

    private static final String TAG = "AuthorizationToken";

    /**
     * getToken - This method is responsible for getting token from authorizationClient.
     *
     * @param listener callback that receives the token, or null on failure
     */

    public void getToken(final OnTokenListener listener) {

        // Without a listener there is nowhere to report, so the request is dropped before any
        // sign-in starts.
        if (listener == null) {
            Log.i(TAG, " AuthorizationToken getToken listener is null");
            return;
        }

        final AuthorizationClient authorizationClient =  AppShell.getInstance().getAuthorizationClient();
        if (authorizationClient == null) {
            Log.i(TAG, " authorizationClient is null");
            // Reported at once on the calling thread, unlike the other outcomes, which arrive
            // through the client's completion handlers.
            listener.onComplete(null);
        } else {
            authorizationClient.signInWithClientCredentialsAsync(new SignInCompletionHandler() {
                @Override
                public void signInStarted() {

                    Log.i(TAG, " signInWithClientCredentialsAsync signInStarted");
                }

                @Override
                public void signInCompleted(RequestAccessTokenAsyncTask.Result result) {
                    if (result.error != null) {
                        Log.i(TAG, " signInWithClientCredentialsAsync signInCompleted error " + result.error);
                        listener.onComplete(null);
                    } else {
                        // Headers are requested only after a sign-in that reported no error, so
                        // the header lookup always follows the credential sign-in.
                        authorizationClient.checkAuthorizationAsync(new CheckAuthorizationCompletionHandler() {
                            @Override
                            public void checkAuthorizationCompleted(AuthorizationState authState, Map<String, String> headers, Exception exception) {

                                // The authState and exception arguments are not examined; only a
                                // null map counts as failure.
                                if (headers == null) {

                                    Log.i(TAG, " checkAuthorizationAsync checkAuthorizationCompleted  map is null");
                                    listener.onComplete(null);
                                } else {
                                    // May still be null if the map lacks an Authorization key;
                                    // that null is passed on unchanged.
                                    final String value = headers.get("Authorization");
                                    Log.i(TAG, " checkAuthorizationAsync checkAuthorizationCompleted token received");
                                    listener.onComplete(value);
                                }

                            }
                        });

                    }
                }

                @Override
                public void signInChallengeRequired(RequestAccessTokenAsyncTask.Result result) {
                    Log.i(TAG, " signInWithClientCredentialsAsync signInChallengeRequired "
                            + result);
                    // No challenge handling follows; the request ends with null.
                    listener.onComplete(null);
                }
            });

        }

    }

}
