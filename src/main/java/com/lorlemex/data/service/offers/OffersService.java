/*
 * Base for the card-offer services. It supplies the host, paths and query parameters the inherited
 * IntuitService requests with, and names Offers as the resource class. Each subclass passes its
 * own filter to getUrlParams. The constructor registers every instance with the app delegate as a
 * MintServiceCallback.
 */
package com.lorlemex.data.service.offers;

import android.content.Context;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.data.util.App;
import com.nordeLio.MintServiceCallback;

public abstract class OffersService extends IntuitService implements MintServiceCallback {
    /**
     * Static, so one score serves every subclass, and each constructor call overwrites it.
     */
    protected static int score;

    OffersService(Context context, int myscore) {
        super(context);
        score = myscore;
        App.getDelegate().registerCallback(this);
    }

    @Override
    protected String getHost() {
        // A null context field selects E2E, which falls to the test host. Otherwise the
        // application context must be an ApplicationContext, or the cast throws.
        IdentityEnvironment environment = context == null ? IdentityEnvironment.E2E :
            ((ApplicationContext)getContext().getApplicationContext()).getEnvironment();

        String host;
        switch (environment) {
            case PROD:
                host = "https://api.example";
                break;
            default:
                host = "https://api-test.example";
        }
        return host;
    }

    protected Multimap<String, Object> getUrlParams(String filter) {
        Multimap<String, Object> queryParams = ArrayListMultimap.create();
        // For example, score 720 and filter BUSINESS give profile ending Acc-fico-720, filter
        // cc-view-BUSINESS and task cc.
        queryParams.put("profile", "changed:Acc-monthlyspend-1860:Acc-ispayingoff-true:Acc-fico-" + score);
        queryParams.put("filter", "cc-view-" + filter);
        queryParams.put("task", "cc");
        return queryParams;
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

    @Override
    protected String getSubPath() {
        return "/offers/user";
    }

    @Override
    protected Class getResourceClass() {
        return Offers.class;
    }
}
