package com.intuit.service;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;

import java.util.Map;

/**
 * The network of the services' request queue, and the authorization headers that every request
 * carries: those of the application's authorization client.
 */
public class IntuitNetwork extends BasicNetwork {

    public IntuitNetwork(BaseHttpStack httpStack) {
        super(httpStack);
    }

    /**
     * The signed-in user's web request headers (e.g. "Authorization"); a client that cannot give
     * them fails the request with an AuthFailureError.
     */
    public static Map<String, String> getAuthorization(Context context) throws AuthFailureError {
        ApplicationContext applicationContext = (ApplicationContext) context.getApplicationContext();
        try {
            return applicationContext.getAuthorizationClient().getWebRequestAuthorizationHeaders();
        } catch (IntuitAuthorizationException e) {
            throw new AuthFailureError(e.getMessage(), e);
        }
    }

    /**
     * At sign-out: drops the shared request queue (and with it this network), so that the next
     * request builds a new one.
     */
    public static void cleanup() {
        IntuitService.setRequestQueue(null);
    }
}
