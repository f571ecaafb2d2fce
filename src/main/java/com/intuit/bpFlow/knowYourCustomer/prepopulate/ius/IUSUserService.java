/*
 * Supplies one shared service instance that fetches the current user as a User resource from a
 * host chosen by the app's environment. getInstance creates the instance lazily under a class lock
 * from the application context, so later callers share it whatever context they pass. The
 * overrides give the IntuitService base its host, service path, sub-path and resource class.
 */
package com.intuit.bpFlow.knowYourCustomer.prepopulate.ius;

import android.content.Context;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.lorlemex.appServices.models.user.User;

public class IUSUserService extends IntuitService<User> {

    private static IUSUserService instance = null;

    public static IUSUserService getInstance(Context context) {
        if (instance == null) {
            synchronized (IUSUserService.class) {
                if (instance == null) {
                    // Building from the application context keeps the instance from holding an
                    // Activity; the inner null check stops two threads that both passed the outer
                    // check from each creating an instance.
                    instance = new IUSUserService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    IUSUserService(final Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

    @Override
    protected String getHost() {
        // The cast assumes the application object is an ApplicationContext; any environment other
        // than PROD or E2E falls through to the default host.
        ApplicationContext env = (ApplicationContext) getContext().getApplicationContext();
        switch (env.getEnvironment()) {
            case PROD:
                return "https://accounts.platform.example";
            case E2E:
                return "https://accounts-e2e.platform.example";
            default:
                return "https://accounts-qal.platform.example";
        }
    }

    @Override
    protected String getSubPath() {
        return "/users/me";
    }


    @Override
    protected Class<User> getResourceClass() {
        return User.class;
    }
}
