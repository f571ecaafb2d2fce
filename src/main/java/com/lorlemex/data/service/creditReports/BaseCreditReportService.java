/*
 * Base for the credit-report services: the host is chosen per environment and every path starts
 * with "/v1", so subclasses supply only their sub path.
 */
package com.lorlemex.data.service.creditReports;

import android.content.Context;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.api.EndPoint;

public abstract class BaseCreditReportService<T> extends IntuitService<T>
{
    public BaseCreditReportService(Context context) {
        super(context);
    }

    @Override
    protected String getHost() {
        // With no context it falls back to the E2E environment instead of reading one from the
        // application context.
        IdentityEnvironment env = (context == null) ? IdentityEnvironment.E2E : ((ApplicationContext) getContext().getApplicationContext()).getEnvironment();
        return EndPoint.INSTANCE.get(env, 13);
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

}
