package com.lorlemex.core.appshell;

import com.android.volley.AuthFailureError;
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate;
import com.intuit.intuitappshelllib.AppShellErrorCodes;
import com.intuit.service.IntuitNetwork;
import com.intuit.service.Log;
import com.lorlemex.data.util.App;

/**
 * MintAuthenticationDelegateImpl - the implementation of the AppShell Widget AuthenticationDelegate
 * Returns the authentication headers associated with the current Mint user.
 */
public class MintAuthenticationDelegateImpl implements IAuthenticationDelegate {
    private static String LOG_TAG = "MintAuthenticationDelegateImpl";

    /**
     * Gets the authentication headers
     *
     * @param completionCallback - the callback to be executed when the method succeeds or fails
     */
    @Override
    public void getAuthHeaders(final ICompletionCallback completionCallback) {
        try {
            // The headers come from the current user's authorization. If they can't be obtained,
            // the widget is told through onFailure instead of the exception being thrown.
            completionCallback.onSuccess(IntuitNetwork.getAuthorization(App.getInstance()));
        } catch (AuthFailureError e) {
            Log.e(LOG_TAG, e);
            // The widget gets only code -1 with an empty domain and message. The cause is kept
            // only in the log.
            completionCallback.onFailure(new AppShellError("", -1, ""));
        }
    }

    /**
     * Gets the SSO Url
     *
     * @param idToken            the token to be passed to the idHydrationUrl
     * @param hydrationUrl       - the URL to facilitate SSO for an web authenticated session,
     *                           resolving to a URL that will re-authenticate the session
     * @param completionCallback - the callback to be executed when the method succeeds or fails
     */
    @Override
    public void retrieveWebSessionHydrationUrlAsync(final String idToken, final String hydrationUrl, final ICompletionCallback completionCallback) {
        // Hydration is not supported here, so the request always fails
        completionCallback.onFailure(new AppShellError("com.intuit.IntuitShell.hydration",
                AppShellErrorCodes.HydrationErrorCode.Internal.getValue(),
                "No AuthorizationClient available for hydration"));
    }
}
