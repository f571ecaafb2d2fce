/*
 * Serves provider data as a process-wide singleton of the base service typed to Providers, doing
 * no request work itself: get and update pass their arguments unchanged to the REST-layer
 * ProvidersService fetched in the constructor. Service path and sub path return null; only the
 * resource class, Providers, is supplied to the base class.
 */
package com.lorlemex.appServices.bridge;

import android.content.Context;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.Providers;

public class ProvidersService extends IntuitService<Providers> {

    private com.lorlemex.appServices.restServices.ProvidersService delegate;

    /**
     * Volatile so that under double-checked locking a thread seeing a non-null value also sees the
     * fully built service.
     */
    private static volatile ProvidersService instance = null;

    public static ProvidersService getInstance(Context context) {
        if (null == instance) {
            synchronized (ProvidersService.class) {
                if (null == instance) {
                    instance = new ProvidersService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ProvidersService(Context context) {
        super(context);
        this.delegate = com.lorlemex.appServices.restServices.ProvidersService.getInstance(context);
        // Mock mode is set only when both the context and its application context are non-null,
        // and the cast requires the application context to be the app's ApplicationContext type,
        // or ClassCastException is thrown.
        if (context != null && context.getApplicationContext() != null)
            setMocksModeNeeded(((ApplicationContext)context.getApplicationContext()).shouldUseMocks());
    }

    @Override
    protected String getServicePath() {
        return null;
    }

    @Override
    protected Class<Providers> getResourceClass() {
        return Providers.class;
    }

    @Override
    protected String getSubPath() {
        return null;
    }

    /**
     * Get Providers
     */
    @Override
    public void get(boolean refresh, ServiceCaller<Providers> serviceCaller) {
        delegate.get(refresh, serviceCaller);
    }

    /**
     * Update A Provider
     */
    public void update(final Provider oldVersion, final ProviderAccount newProviderAccount,
                                    final ServiceCaller<ProviderAccount> serviceCaller) {
        delegate.update(oldVersion, newProviderAccount, serviceCaller);
    }
}
