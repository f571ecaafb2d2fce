/*
 * Sends provider create, read, update and delete requests to the providers REST collection and
 * turns the asynchronous replies into callbacks or Observables. URLs come either from
 * server-supplied metadata links (self, addProvider, updateAccount) joined to getHost(), or, when
 * a model has no metadata, from getUrl() plus ids. When isPfmOnly() is true, instance and
 * collection URLs also get a domain=PFM query parameter. The Observable-returning create and
 * update methods send one request. If the reply is not terminal per AggregationResolutionRule,
 * they re-fetch it every POLLING_DELAY ms through pollUntilTerminalState, and they finish by
 * refreshing affected data through updateAffectedThenNotifyObservers. The ServiceCaller variants
 * that take a Provider body instead poll with a PollingHelper until status code 901.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.service.ApplicationContext;
import com.intuit.service.Log;
import com.intuit.service.PollingHelper;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.AggregationResolutionRule;
import com.lorlemex.appServices.Credentials;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.models.Link;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.ProviderStatus;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.StaticProvider;

import java.util.Collections;
import java.util.Observable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

public class ProvidersService extends BaseService<Providers> {
    /**
     * Broadcast through LocalBroadcastManager at the start of both create methods, before any
     * request is built, so receivers hear of an attempt even if it later fails.
     */
    public static final String EVENT_ADD_PROVIDER = "AddProvider";

    private static ProvidersService instance;

    /**
     * Double-checked creation under the class lock: the first caller's context decides the
     * instance and later contexts are ignored; a null context is passed on as null.
     */
    public static ProvidersService getInstance(Context context) {
        if (instance == null) {
            synchronized (ProvidersService.class) {
                if (instance == null) {
                    instance = new ProvidersService(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ProvidersService(Context context) {
        super(context);

        // Mock mode is switched only when an application context exists, and that object must be
        // the imported ApplicationContext type or the cast fails.
        if (context != null && context.getApplicationContext() != null) {
            //noinspection deprecation
            setMocksModeNeeded(((ApplicationContext) context.getApplicationContext()).shouldUseMocks());
        }
    }

    /**
     * Posts a new provider built only from the static provider id, the credentials and the
     * recaptcha value, then reports the created Provider to serviceCaller; fields of
     * staticProvider other than its id and metadata are not sent.
     */
    public void create(StaticProvider staticProvider, Credentials credentials, final ServiceCaller<Provider> serviceCaller) {

        // Sent before the metadata check below, so the broadcast goes out even when no request
        // follows.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(EVENT_ADD_PROVIDER));

        Provider provider = new Provider();
        provider.setStaticProviderRef(new com.lorlemex.appServices.models.StaticProvider());
        provider.getStaticProviderRef().setId(staticProvider.getId());
        // Channels are set to null so the copied reference carries only the id.
        provider.getStaticProviderRef().setChannels(null);
        provider.setCredentials(new com.lorlemex.appServices.models.Credentials(credentials));
        provider.setReCaptcha(credentials.recaptcha);

        String json = gson.toJson(provider);

        // The static provider's metadata must be absent or contain an "addProvider" link.
        // Otherwise this is null and the caller is failed without any request.
        Uri collectionUri = getCollectionUri(staticProvider);
        if (collectionUri == null) {
            serviceCaller.failure(new IllegalStateException("No addProvider link was provided"));
            return;
        }

        Request<Provider> request = new Request<>(getContext(), Request.Method.POST, collectionUri.toString(), json, serviceCaller, Provider.class, gson);
        // DefaultRetryPolicy arguments are a 10000 ms timeout, zero retries and a backoff
        // multiplier of 1.0, so a timed-out POST is reported as a failure rather than resent.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));

        // Asks for the 1.0.1 representation; only this request and the credentials update set this
        // header.
        request.putHeader("Accept", "application/json;version=1.0.1");
        getRequestQueue(context).add(request);
    }

    /**
     * Patches an existing provider with new credentials at the URL from getInstanceUri, which
     * needs a self link or, without metadata, an id. The body is rebuilt from the static provider
     * id, credentials and recaptcha, so other fields of provider are not sent, and
     * provider.getStaticProviderRef() must be non-null. No retry policy is set here.
     */
    public void update(Provider provider, Credentials credentials, final ServiceCaller<Provider> serviceCaller) {
        Uri instanceUri = getInstanceUri(provider);
        if (instanceUri == null) {
            serviceCaller.failure(new IllegalStateException("No provider or id was provided"));
            return;
        }

        Provider newProvider = new Provider();
        newProvider.setStaticProviderRef(new com.lorlemex.appServices.models.StaticProvider());
        newProvider.getStaticProviderRef().setId(provider.getStaticProviderRef().getId());
        newProvider.getStaticProviderRef().setChannels(null);
        newProvider.setCredentials(new com.lorlemex.appServices.models.Credentials(credentials));
        newProvider.setReCaptcha(credentials.recaptcha);
        String json = gson.toJson(newProvider);
        Request<Provider> request = new Request<>(getContext(), Request.Method.PATCH, instanceUri.toString(), json, serviceCaller, Provider.class, gson);
        request.putHeader("Accept", "application/json;version=1.0.1");
        getRequestQueue(context).add(request);
    }

    /**
     * Patches a provider, choosing URL and body by its metadata. With a self link, the URL is
     * getHost() plus its href and the body is a trimmed copy holding only the static provider id
     * and MFA challenge. Without one, the URL comes from getInstanceUri and the whole provider is
     * serialized.
     */
    public void update(Provider provider, ServiceCaller<Provider> serviceCaller) {
        Uri instanceUri = null;
        MetaData metaData = provider.getMetaData();
        Iterable<Link> links = metaData != null ? metaData.getLink() : Collections.<Link>emptyList();
        // Every self link is processed and the last one decides the URL; later iterations copy
        // from the already-trimmed copy, which keeps the same id and challenge.
        for (Link link : links) {
            if ("self".equals(link.getRel())) {
                String path = link.getHref();
                instanceUri =  Uri.parse(getHost() + path);
                Provider copyProvider = new Provider();
                copyProvider.setStaticProviderRef(new com.lorlemex.appServices.models.StaticProvider());
                copyProvider.getStaticProviderRef().setChannels(null);
                copyProvider.getStaticProviderRef().setId(provider.getStaticProviderRef().getId());
                copyProvider.setProviderMfaChallenge(provider.getProviderMfaChallenge());

                provider = copyProvider;
                // The domain is added here because this path does not go through getInstanceUri,
                // which adds it for the other case.
                if (isPfmOnly()) {
                    Uri.Builder builder = instanceUri.buildUpon();
                    builder.appendQueryParameter("domain", Domain.PFM.toString());
                    instanceUri = Uri.parse(builder.toString());
                }
            }
        }
        // Reached when metadata is absent or lacks a self link; with metadata but no self link,
        // getInstanceUri also returns null and the caller gets the failure.
        if (instanceUri == null) {
            instanceUri = getInstanceUri(provider);

            if (instanceUri == null) {
                serviceCaller.failure(new IllegalStateException("No provider or id was provided"));
                return;
            }
        }
        String json = gson.toJson(provider);
        Request<Provider> request = new Request<>(getContext(), Request.Method.PATCH, instanceUri.toString(), json, serviceCaller, Provider.class, gson);
        // Same single-attempt, 10000 ms policy as creation.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        getRequestQueue(context).add(request);
    }

    /**
     * Posts the given provider to getUrl(), and through addPollingCaller waits for status 901
     * before reporting.
     */
    public void create(Provider provider, final ServiceCaller<Provider> serviceCaller) {

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(EVENT_ADD_PROVIDER));

        sendRequest(getUrl(), Request.Method.POST, provider, Provider.class, addPollingCaller(serviceCaller));
    }

    /**
     * The id is appended as a path segment; query parameters from getUrl() stay on the built Uri.
     */
    public void update(String id, Provider provider, final ServiceCaller<Provider> serviceCaller) {
        sendRequest(getUrl().buildUpon().appendPath(id).build(), Request.Method.PATCH, provider, Provider.class, addPollingCaller(serviceCaller));
    }

    /**
     * Wraps serviceCaller so that a successful create or update reply is re-fetched by id until
     * getStatusCode returns 901. isFailure always returns false and timeoutIsFailure returns
     * false, and results pass through addUpdateAffectedCaller with Providers.class before reaching
     * serviceCaller. A failure of the first request goes straight through.
     */
    @NonNull
    private ServiceCaller<Provider> addPollingCaller(final ServiceCaller<Provider> serviceCaller) {
        return new ServiceCaller<Provider>() {
            @Override
            public void success(Provider result) {
                PollingHelper<Provider> poller = new PollingHelper<Provider>() {
                    @Override
                    public boolean isStillRunning(Provider provider) {
                        // A null provider or a missing status maps to 0, so it counts as still
                        // running.
                        return ProvidersService.this.getStatusCode(provider) != 901;
                    }

                    @Override
                    public boolean isSuccess(Provider provider) {
                        return ProvidersService.this.getStatusCode(provider) == 901;
                    }

                    @Override
                    public boolean isFailure(Provider provider) {
                        return false;
                    }

                    @Override
                    public void getById(Provider obj, ServiceCaller<Provider> serviceCaller) {
                        // Each poll re-reads through get(String), which builds the URL from
                        // getUrl() and the id, not from the self link.
                        ProvidersService.this.get(obj.getId(), serviceCaller);
                    }

                    @Override
                    public boolean timeoutIsFailure() {
                        return false;
                    }
                };
                // The start time is now; pollIfNeeded receives the first reply and decides whether
                // more fetches are needed.
                pollIfNeeded(result, System.currentTimeMillis(), poller, addUpdateAffectedCaller(Providers.class, serviceCaller));
            }

            @Override
            public void failure(Exception exception) {
                serviceCaller.failure(exception);
            }
        };
    }

    /**
     * Shared by the poller predicates; returns 0 when the provider or its status is null.
     */
    int getStatusCode(Provider provider) {
        ProviderStatus status = provider == null ? null : provider.getProviderStatus();
        return status == null ? 0 : status.getStatusCode();
    }

    public void get(String id, ServiceCaller<Provider> serviceCaller) {
        sendRequest(getUrl().buildUpon().appendPath(id).build(), Request.Method.GET, null, Provider.class, serviceCaller);
    }


    /**
     * Fetches one provider by self link or id with a single 20000 ms attempt;
     * pollUntilTerminalState uses this method for every poll.
     */
    public void get(Provider provider, ServiceCaller<Provider> serviceCaller) {
        Uri instanceUri = getInstanceUri(provider);
        if (instanceUri == null) {
            serviceCaller.failure(new IllegalStateException("No provider or id was provided"));
            return;
        }
        Log.d(ProvidersService.class.getSimpleName(), "Get single provider");
        Request<Provider> request = new Request<>(getContext(), Request.Method.GET,
                instanceUri.toString(), null, serviceCaller, Provider.class, gson);
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        getRequestQueue(context).add(request);
    }

    /**
     * Blocks the calling thread until getCachedData reports once, then returns the result or
     * rethrows the reported exception. A one-count latch plus single-element arrays carry the
     * value out of the callback. An interrupt ends the wait early, and the method then returns
     * whatever has been stored so far, possibly null.
     */
    public Providers getSync() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final Providers[] providers = new Providers[1];
        final Exception[] exception = new Exception[1];
        getCachedData(new ServiceCaller<Providers>() {
            @Override
            public void success(Providers result) {
                providers[0] = result;
                latch.countDown();
            }

            @Override
            public void failure(Exception e) {
                exception[0] = e;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (exception[0] != null) {
            throw exception[0];
        }
        return providers[0];
    }


    /**
     * Public and not final, so the value is read on each poll step. With a start of 0, fetches run
     * for attempts 0 through 20, which is 21 fetches, before the timeout.
     */
    public static int MAX_POLLING_ATTEMPTS = 20;
    /**
     * Milliseconds waited before each fetch. With the limit above, a full poll waits 21 × 4000 =
     * 84000 ms plus request time before timing out.
     */
    public static int POLLING_DELAY = 4000;

    public static String POLLING_TIMEOUT = "Polling timeout";

    /**
     * Re-fetches provider after POLLING_DELAY and recurses until
     * AggregationResolutionRule.isTerminal holds or attempts exceeds MAX_POLLING_ATTEMPTS. A
     * failed fetch and a non-terminal or null result each count as one attempt, and a null result
     * keeps polling with the previous provider. A terminal result is refreshed and sent to
     * observers; giving up refreshes application data and sends a TimeoutException.
     */
    public void pollUntilTerminalState(final int attempts, final Provider provider, final Observable observable) {
        // Example: after fetches with attempts 0 to 20, the call with 21 stops here. The
        // application object must then be the appServices ApplicationContext for the cast to hold.
        if (attempts > MAX_POLLING_ATTEMPTS) {
            ((com.lorlemex.appServices.ApplicationContext)context.getApplicationContext()).refreshData();
            //probably we need to refresh provider before passing to observer
            observable.notifyObservers(new TimeoutException(POLLING_TIMEOUT));
            return;
        }
        // A no-argument Handler binds to the calling thread's Looper, so this must run on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                get(provider, new ServiceCaller<Provider>() {
                    @Override
                    public void success(Provider result) {
                        if (result != null && AggregationResolutionRule.isTerminal(result)) {
                            updateAffectedThenNotifyObservers(result, observable);
                        } else {
                            Provider provider1 = result == null ?  provider : result;
                            pollUntilTerminalState(attempts + 1, provider1, observable);
                        }
                    }

                    @Override
                    public void failure(Exception exception) {
                        pollUntilTerminalState(attempts + 1, provider, observable);
                    }
                });
            }
        }, POLLING_DELAY);
    }

    /**
     * Starts provider creation and returns at once an Observable that later gets a Provider or an
     * Exception; observers should be added right after the call, since java.util.Observable does
     * not replay earlier notifications.
     */
    public Observable create(StaticProvider staticProvider, Credentials credentials) {
        // Observable delivers only after setChanged(), so each notification marks it changed
        // first; without this, notifyObservers would do nothing.
        final Observable observable = new Observable() {
            @Override
            public void notifyObservers(Object arg) {
                setChanged();
                super.notifyObservers(arg);
            }
        };

        create(staticProvider, credentials, new ServiceCaller<Provider>() {
            @Override
            public void success(Provider provider) {
                // An already-terminal reply skips polling entirely.
                if (AggregationResolutionRule.isTerminal(provider)) {
                    updateAffectedThenNotifyObservers(provider, observable);
                } else {
                    pollUntilTerminalState(0, provider, observable);
                }
            }

            @Override
            public void failure(Exception exception) {
                observable.notifyObservers(exception);
            }
        });
        return observable;
    }

    /**
     * Refreshes data affected by the provider change through the application context, then
     * notifies observers with the refreshed result.
     */
    private void updateAffectedThenNotifyObservers(final Provider provider, final Observable observable) {
        getApplicationContext().updateAffected(getResourceClass(),
                new ServiceCaller<Provider>() {
                    @Override
                    public void success(Provider result) {
                        observable.notifyObservers(result);
                    }

                    @Override
                    public void failure(Exception exception) {
                        //send loaded object, though it is not up-to-date
                        observable.notifyObservers(provider);
                    }
                }, provider);
    }

    /**
     * Same flow as create(StaticProvider, Credentials), but it patches the existing provider with
     * new credentials.
     */
    public Observable update(Provider provider, Credentials credentials) {
        final Observable observable = new Observable() {
            @Override
            public void notifyObservers(Object arg) {
                setChanged();
                super.notifyObservers(arg);
            }
        };

        update(provider, credentials, new ServiceCaller<Provider>() {
            @Override
            public void success(Provider provider) {
                if (AggregationResolutionRule.isTerminal(provider)) {
                    updateAffectedThenNotifyObservers(provider, observable);
                } else {
                    pollUntilTerminalState(0, provider, observable);
                }
            }

            @Override
            public void failure(Exception exception) {
                observable.notifyObservers(exception);
            }
        });
        return observable;
    }

    /**
     * Patches provider through update(Provider, ServiceCaller) and reports to the returned
     * Observable in the same way.
     */
    public Observable update(final Provider provider) {
        final Observable observable = new Observable() {
            @Override
            public void notifyObservers(Object arg) {
                setChanged();
                super.notifyObservers(arg);
            }
        };

        update(provider, new ServiceCaller<Provider>() {
            @Override
            public void success(Provider result) {
                // A null reply is polled with the provider passed in, whose self link or id still
                // locates it.
                if (result == null || !AggregationResolutionRule.isTerminal(result)) {
                    Provider provider1 = result == null ?  provider : result;
                    pollUntilTerminalState(0, provider1, observable);
                } else {
                    updateAffectedThenNotifyObservers(result, observable);
                }
            }

            @Override
            public void failure(Exception exception) {
                observable.notifyObservers(exception);
            }
        });
        return observable;
    }

    /**
     * Collection URL with limit=100 and, when isPfmOnly(), domain=PFM; the multimap is handed to
     * the base getUrl.
     */
    @Override
    public Uri getUrl() {
        boolean pfmOnly = isPfmOnly();
        Multimap<String, Object> parameters = ArrayListMultimap.create();
        parameters.put("limit", 100);
        if (pfmOnly) {
            parameters.put("domain", Domain.PFM);
        }

        return super.getUrl(parameters);
    }

    /**
     * True when the application context does not report support for 100002; URLs built here then
     * carry the domain restriction.
     */
    protected boolean isPfmOnly() {
        return !getApplicationContext().supports(100002);
    }

    /**
     * Uses the self link from the metadata, or getUrl() plus the id when there is no metadata, and
     * returns null when the metadata has no non-empty self link; provider must be non-null.
     * Example: a self href "/providers/7" gives getHost() + "/providers/7", then ?domain=PFM if
     * isPfmOnly().
     */
    public Uri getInstanceUri(Provider provider) {
        Uri instanceUri = null;
        MetaData metaData = provider.getMetaData();
        if (metaData == null) {
            instanceUri = getUrl().buildUpon().appendPath(provider.getId()).build();
        } else {
            String path = MetaDataUtils.getRelLink(metaData, "self");
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            instanceUri = Uri.parse(getHost() + path);
        }


        if (isPfmOnly()) {
            Uri.Builder builder = instanceUri.buildUpon();
            builder.appendQueryParameter("domain", Domain.PFM.toString());
            instanceUri = builder.build();
        }

        return instanceUri;
    }

    /**
     * Same scheme as getInstanceUri but with the addProvider link; without metadata it falls back
     * to the collection URL.
     */
    public Uri getCollectionUri(StaticProvider staticProvider) {
        Uri collectionUri;
        com.lorlemex.appServices.models.StaticProvider staticProviderRef = staticProvider;
        com.lorlemex.appServices.models.MetaData metaData1 = staticProviderRef.getMetaData();
        if (metaData1 == null) {
            collectionUri = getUrl();
        } else {
            String path = MetaDataUtils.getRelLink(metaData1, "addProvider");
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            collectionUri = Uri.parse(getHost() + path);
        }


        if (isPfmOnly()) {
            Uri.Builder builder = collectionUri.buildUpon();
            builder.appendQueryParameter("domain", Domain.PFM.toString());
            collectionUri = builder.build();
        }
        return collectionUri;
    }

    /**
     * Uses the updateAccount link, or getUrl()/providerId/accounts/accountId when there is no
     * metadata. Unlike the instance and collection URIs, no domain parameter is added here, and
     * provider is read only in the no-metadata branch.
     */
    public Uri getAccountUri(Provider provider, ProviderAccount account) {
        Uri collectionUri;
        MetaData metaData1 = account.getMetaData();
        if (metaData1 == null) {
            collectionUri = getUrl().buildUpon().appendPath(provider.getId()).appendPath("accounts").appendPath(account.getId()).build();
        } else {
            String path = MetaDataUtils.getRelLink(metaData1, "updateAccount");
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            collectionUri = Uri.parse(getHost() + path);
        }
        return collectionUri;
    }

    /**
     * Deletes the provider at its instance URL. On success, the response and serviceCaller go to
     * updateAffected; a DELETE failure goes straight to serviceCaller.
     */
    public void delete(Provider provider, final ServiceCaller serviceCaller) {
        Uri instanceUri = getInstanceUri(provider);
        if (instanceUri == null) {
            serviceCaller.failure(new IllegalStateException("provider id to be deleted shouldn't be null"));
            return;
        }
        Request<Object> request = new Request<>(getContext(), Request.Method.DELETE,
                instanceUri.toString(), null, new ServiceCaller<Object>() {
            @Override
            public void success(Object result) {
                getApplicationContext().updateAffected(getResourceClass(), serviceCaller, result);
            }

            @Override
            public void failure(Exception exception) {
                serviceCaller.failure(exception);
            }
        }, Object.class, gson);
        getRequestQueue(context).add(request);
    }

    /**
     * Patches one account of a provider with the serialized account. Both arguments must be
     * non-null and the URI must resolve, or the caller fails without a request; the reply passes
     * through addUpdateAffectedCaller.
     */
    public void update(Provider provider, ProviderAccount account, final ServiceCaller<ProviderAccount> serviceCaller) {
        if (provider == null || account == null) {
            serviceCaller.failure(new IllegalStateException("provider id to be updated shouldn't be null"));
            return;
        }

        Uri uri = getAccountUri(provider, account);
        if (uri == null) {
            serviceCaller.failure(new IllegalStateException("provider id to be updated shouldn't be null"));
            return;
        }
        String json = gson.toJson(account);
        Request<ProviderAccount> request = new Request<>(getContext(), Request.Method.PATCH,
                uri.toString(), json, addUpdateAffectedCaller(serviceCaller), ProviderAccount.class, gson);
        getRequestQueue(context).add(request);
    }

    @Override
    protected Class<Providers> getResourceClass() {
        return Providers.class;
    }

    @Override
    protected String getSubPath() {
        return "/providers";
    }
}
