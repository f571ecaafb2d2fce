package com.intuit.appshellwidgetinterface.sandbox;

import android.content.Context;

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

import java.util.Map;

/**
 * <p/>
 * The Interface 'IAuthenticationDelegate'.
 * <p/>
 * Provides functionalities for the distribution of auth protocols.
 */
public interface IAuthenticationDelegate extends IDelegate {
    /**
     * Synchronous counterpart of getAuthHeaders, which hands its result to a callback instead.
     */
    Map<String, String> getAuthHeaderSync();

    void getAuthHeaders(final ICompletionCallback callback);

    void retrieveWebSessionHydrationUrlAsync(String targetUri, String sourceUri, ICompletionCallback callback);

    void getAuthId(Context context, ICompletionCallback<String> callback);
}
