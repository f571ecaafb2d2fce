/*
 * Records a list of marketing consents on a background thread. doInBackground takes the client and
 * consents from the first TaskArgs, builds a RecordMarketingConsentTransaction, sends it and lets
 * the transaction log a bad reply. The work holds the shared AuthorizationClientInternal lock. Any
 * exception is only logged, so the task always returns null.
 */
package com.intuit.spc.authorization.handshake.internal.transactions.marketingconsent;

import android.os.AsyncTask;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.HttpClient;
import com.intuit.spc.authorization.handshake.internal.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RecordMarketingConsentAsyncTask extends AsyncTask<RecordMarketingConsentAsyncTask.TaskArgs, Void, Void> {

    @Override
    protected Void doInBackground(TaskArgs... taskArgs) {
        synchronized (AuthorizationClientInternal.getSynchronization()) {
            try {
                // Only the first argument is read. Executing with no arguments throws
                // ArrayIndexOutOfBoundsException, which the catch below logs.
                RecordMarketingConsentAsyncTask.TaskArgs args = taskArgs[0];
                AuthorizationClient authorizationClient = args.authorizationClient;

                RecordMarketingConsentTransaction consentTransaction =
                        new RecordMarketingConsentTransaction(authorizationClient);

                // The consents must be set before generateRequest, which serializes whatever list
                // the transaction holds at that moment.
                consentTransaction.setConsents(args.consents);

                HttpClient.Request httpRequest = consentTransaction.generateRequest(new URL(authorizationClient.getConfigurationUtil().getConsentServerBaseUrl()));

                // The Android context is attached after the request is built and before it is
                // sent.
                httpRequest.androidContext = args.authorizationClient.getContext();
                HttpClient.Response httpResponse = HttpClient.sendHttpRequest(httpRequest);

                consentTransaction.handleResponse(httpResponse);
            } catch (Exception ex) {
                Logger.getInstance().logError("Exception sending RecordConsent transaction: " + ex.toString());
            }
        }

        return null;
    }

    public static class TaskArgs  {
        public AuthorizationClient authorizationClient;
        /**
         * The list starts empty, so a caller that adds nothing sends an empty consent array rather
         * than omitting the key.
         */
        public List<Consent> consents = new ArrayList<>();

    }


}
