package com.intuit.intuitappshelllib;

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

import java.util.Map;

/**
 * Set on AppShell by the host, so the shell's own requests (logging, performance, remote
 * configuration) can be signed with the application's authorization headers.
 */
public interface IShellAuthClientDelegate {
    /**
     * Hands the authorization headers to the callback, or an error when none can be had.
     *
     * @param callback receives the headers or the error.
     */
    void getApplicationAuthHeaders(ICompletionCallback<Map<String, String>> callback);
}
