/*
 * Sends one branding-consent record to the consent server on a background thread, using the client
 * given at construction. doInBackground builds a RecordConsentTransaction, takes the base URL from
 * the client's configuration, sends the request and hands the response to the transaction unless
 * the task was cancelled meanwhile. All of this runs while holding the shared
 * AuthorizationClientInternal lock. Any exception is logged, not returned, so the task always
 * yields null.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.consent;

import android.os.AsyncTask;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.Logger;

import java.net.MalformedURLException;
import java.net.URL;

public class RecordConsentAsyncTask extends AsyncTask<Void, Void, Void> {

    private AuthorizationClient mAuthorizationClient;

    public RecordConsentAsyncTask(AuthorizationClient authorizationClient) {
        mAuthorizationClient = authorizationClient;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The lock is held across building, sending and handling, so other code synchronizing on
        // the same object cannot run in between.
        synchronized (AuthorizationClientInternal.getSynchronization()) {
            try {
                RecordConsentTransaction consentTransaction =
                        new RecordConsentTransaction(mAuthorizationClient);

                HttpClient.Request httpRequest = consentTransaction.generateRequest(getConsentServerBaseUrl());

                HttpClient.Response httpResponse = HttpClient.sendHttpRequest(httpRequest);
                Logger.getInstance().logInfo("Response from RecordConsentTransaction: " + String.valueOf(httpResponse.statusCode) +
                        " (" + (httpResponse.contentText != null ? httpResponse.contentText : "")
                        + ")");

                // Cancellation is checked only after the network call returns. A cancelled task
                // still sends the request and logs the status, but skips handleResponse.
                if (!isCancelled()) {
                    consentTransaction.handleResponse(httpResponse);
                }
            } catch (Exception ex) {
                // A malformed URL, a failed send or an error while handling the response all end
                // here, and the caller gets no signal beyond this log line.
                Logger.getInstance().logError("Exception sending RecordConsent transaction: " + ex.toString());
            }
        }

        return null;
    }

    private URL getConsentServerBaseUrl() throws
            MalformedURLException {
        // The configured string is parsed as is, and generateRequest appends "v1/consents" to its
        // text.
        return new URL(mAuthorizationClient.getConfigurationUtil().getConsentServerBaseUrl());
    }
}
