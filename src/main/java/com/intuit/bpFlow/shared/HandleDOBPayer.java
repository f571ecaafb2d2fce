/*
 * Stores a payer state string under the PAYER_DOB_STATE user preference and reads it back only
 * when the application context's supports(99) is true; otherwise, or with no context, reads yield
 * "PAYER_DOB_OK".
 */
package com.intuit.bpFlow.shared;

import android.content.Context;

import com.intuit.service.ApplicationContext;
import com.intuit.service.preferences.UserPreferences;

public class HandleDOBPayer {
    public Context context;

    public HandleDOBPayer(Context ctx) {
        context = ctx;
    }

    public void setDOBPayerState(String dobState) {
        // Without a context, the write is silently skipped.
        if (context != null)
            UserPreferences.getInstance(context).put("PAYER_DOB_STATE", dobState);
    }

    public String getDOBPayerState() {
        Context appCtx = context == null ? null :  context.getApplicationContext();
        // the stored state is only used when feature 99 is supported
        if (appCtx != null && ((ApplicationContext)appCtx).supports(99)) {
            return UserPreferences.getInstance(context).getString("PAYER_DOB_STATE");
        }
        return "PAYER_DOB_OK";
    }
}
