/*
 * Creates provider refresh jobs on the server and follows them until no provider IDs remain
 * refreshing, reporting progress to Observers. create() posts a job for all providers or for one
 * provider. pollRefreshJob() and get() fetch the current job, asynchronously and blocking
 * respectively. There are three ways to follow a job: pollSync() loops with blocking gets on the
 * calling thread, pollUntilTerminalState() reschedules itself on a Handler, and the
 * Observer-taking create() hands polling to ProvidersService. The Handler path shares the attempts
 * and polling fields under the instance monitor, and setInstance() must be called before
 * getInstance().
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;
import android.os.Handler;

import com.android.volley.toolbox.RequestFuture;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.service.Log;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderLoginRef;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.RefreshJob;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ProviderRefreshService extends BaseService<RefreshJob> {
    /**
     * Milliseconds between polls. With MAX_POLLING_ATTEMPTS at 60 this allows about five minutes
     * of polling.
     */
    public static int POLLING_DELAY = 5000;
    public static int MAX_POLLING_ATTEMPTS = 60;
    public static String POLLING_TIMEOUT = "Polling timeout";
    private static ProviderRefreshService instance;
    /**
     * Counts unfinished polls for pollUntilTerminalState(). It is reset to 0 on completion, on
     * failure and by refresh(), but not after a timeout.
     */
    int attempts = 0;
    /**
     * True while a delayed poll is scheduled or waiting for its response, so repeated calls do not
     * stack up duplicate polls.
     */
    boolean polling = false;
    ProviderRefreshService(Context context) {
        super(context);
    }

    /**
     * Every call replaces the existing instance, and the context is stored exactly as passed.
     */
    public static synchronized ProviderRefreshService setInstance(Context context) {
        instance = new ProviderRefreshService(context);
        return instance;
    }

    /**
     * Throws until setInstance() has run at least once.
     */
    public static synchronized ProviderRefreshService getInstance() {
        if (instance == null)
            throw new IllegalStateException("Singleton not initialized");
        return instance;
    }

    @Override
    protected String getSubPath() {
        return "/refreshJob";
    }

    /**
     * Requests a refresh of all providers, adding "domain=PFM" only when PFMOnly is set. The retry
     * policy allows a 10-second timeout with zero retries, so a POST that times out is reported to
     * the caller as a failure instead of being sent again.
     */
    public void create(boolean PFMOnly, ServiceCaller<RefreshJob> caller) {
        Multimap<String, Object> params = ArrayListMultimap.create();
        if (PFMOnly) {
            params.put("domain", Domain.PFM);
        }
        Log.d(ProviderRefreshService.class.getSimpleName(), "Request Full refresh");

        RefreshJob job = new RefreshJob();
        job.setAllProviders(true);
        String jobJson = gson.toJson(job);
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(10000,
                0,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        Request<RefreshJob> request = new Request<>(getContext(), Request.Method.POST, getUrl(params).toString(),
                jobJson, caller, getResourceClass(), gson);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue(context).add(request);
    }

    /**
     * Same request as the full refresh, but with allProviders false and a single login reference
     * built from the provider's legacy static ID and its provider ID.
     */
    public void create(boolean PFMOnly, Provider p, ServiceCaller<RefreshJob> caller) {
        Multimap<String, Object> params = ArrayListMultimap.create();
        if (PFMOnly) {
            params.put("domain", Domain.PFM);
        }
        Log.d(ProviderRefreshService.class.getSimpleName(), "Request Single provider refresh");

        RefreshJob job = new RefreshJob();
        job.setAllProviders(false);
        job.getProviderLoginRef().add(new ProviderLoginRef(p.getStaticProviderRef().getLegacyId(), p.getCpProviderId()));

        String jobJson = gson.toJson(job);
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(10000,
                0,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        Request<RefreshJob> request = new Request<>(getContext(), Request.Method.POST, getUrl(params).toString(),
                jobJson, caller, getResourceClass(), gson);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue(context).add(request);
    }

    /**
     * Asynchronous GET of the current job using the default retry policy; the result or error goes
     * to the caller.
     */
    public void pollRefreshJob(boolean PFMOnly, ServiceCaller<RefreshJob> caller) {
        Log.d(ProviderRefreshService.class.getSimpleName(), "Polling refreshJob");
        Multimap<String, Object> params = ArrayListMultimap.create();
        if (PFMOnly) {
            params.put("domain", Domain.PFM);
        }
        Request<RefreshJob> request = new Request<>(getContext(), Request.Method.GET, getUrl(params).toString(),
                null, caller, getResourceClass(), gson);
        getRequestQueue(context).add(request);
    }

    /**
     * Blocking form that waits up to five seconds. An interrupt restores the thread's interrupt
     * flag and returns null, and an execution error also returns null. Only a timeout is thrown,
     * so null here means a failed fetch, not a missing job.
     */
    public RefreshJob get(boolean PFMOnly) throws TimeoutException {
        Multimap<String, Object> params = ArrayListMultimap.create();
        if (PFMOnly) {
            params.put("domain", Domain.PFM);
        }
        RequestFuture<RefreshJob> future = RequestFuture.newFuture();
        Log.d(ProviderRefreshService.class.getSimpleName(), "Polling refreshJob");
        Request<RefreshJob> request = new Request<>(getContext(), Request.Method.GET, getUrl(params).toString(),
                null, future, getResourceClass(), gson);
        getRequestQueue(context).add(request);

        try {
            return future.get(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocks the calling thread and sleeps before every fetch, so the first request goes out
     * POLLING_DELAY after the call. It returns when a job reports an empty refreshing list, while
     * a null job or null list counts as unfinished. An interrupt during a sleep also ends it.
     */
    public void pollSync(boolean PFMOnly) throws TimeoutException {
        int attempts = 0;
        boolean complete = false;

        List<String> progress = new ArrayList<>();

        while (true) {
            // Because of the post-increment, the check sees 0 through 60 and passes, giving 61
            // sleep-and-fetch rounds. The 62nd pass throws, after roughly 305 seconds at the
            // default delay.
            if (attempts++ > MAX_POLLING_ATTEMPTS) throw new TimeoutException();

            try {
                // An interrupt during the sleep ends polling with the interrupt status kept.
                Thread.sleep(POLLING_DELAY);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            try {
                RefreshJob job = get(PFMOnly);
                complete = job != null && job.getRefreshingCpProviderIds() != null && job.getRefreshingCpProviderIds().isEmpty();
                // Observers are notified only when the number of refreshing IDs changes. Example:
                // 3 then 3 stays silent, and 3 then 1 notifies. Progress starts as an empty list,
                // so a job that is already complete on the first poll has size 0, ends the loop
                // and sends no notification.
                if (job != null && job.getRefreshingCpProviderIds() != null && progress.size() != job.getRefreshingCpProviderIds().size()) {
                    progress = job.getRefreshingCpProviderIdStringList();
                    updateAffectedThenNotifyObservers(job, observable);
                }
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
            if (complete) {
                break;
            }
        }
    }

    /**
     * Asks the application context to update data affected by the job for Providers. Observers
     * then receive the returned job on success or the original job on failure, so they are
     * notified either way.
     */
    private void updateAffectedThenNotifyObservers(final RefreshJob job, final Observable observable) {
        final RefreshJob refreshJob = job;
        getApplicationContext().updateAffected(Providers.class, new ServiceCaller<RefreshJob>() {
            @Override
            public void success(RefreshJob job) {
                observable.notifyObservers(job);
            }

            @Override
            public void failure(Exception error) {
                observable.notifyObservers(refreshJob);
            }
        }, job);
    }

    /**
     * Each call schedules at most one delayed poll. The attempt limit is checked before the
     * polling guard, so once attempts exceeds 60 observers receive a TimeoutException and no
     * further poll is scheduled. new Handler() binds to the calling thread's looper, so the
     * caller's thread must have one.
     */
    private synchronized void pollUntilTerminalState(final boolean PFMOnly) {
        if (attempts > MAX_POLLING_ATTEMPTS) {
            polling = false;
            observable.notifyObservers(new TimeoutException(POLLING_TIMEOUT));
            return;
        }
        if (polling) return;
        polling = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pollRefreshJob(PFMOnly, new ServiceCaller<RefreshJob>() {
                    @Override
                    public void success(RefreshJob job) {
                        synchronized (ProviderRefreshService.this) {
                            polling = false;
                            // A null job or list counts as unfinished. Starting from 0, the 61st
                            // unfinished result raises attempts to 61 and the recursive call
                            // reports the timeout. The next poll is scheduled, or the timeout
                            // reported, before observers get this job.
                            if (job == null || job.getRefreshingCpProviderIds() == null || !job.getRefreshingCpProviderIds().isEmpty()) {
                                attempts++;
                                pollUntilTerminalState(PFMOnly);
                                observable.notifyObservers(job);
                            } else {
                                // Resets the counter, then finishes through
                                // updateAffectedThenNotifyObservers.
                                attempts = 0;
                                updateAffectedThenNotifyObservers(job, observable);
                            }
                        }
                    }

                    @Override
                    public void failure(Exception error) {
                        // Any failure ends polling at once with no retry, and the error is passed
                        // to observers.
                        synchronized (ProviderRefreshService.this) {
                            polling = false;
                            attempts = 0;
                            observable.notifyObservers(error);
                        }
                    }
                });
            }
        }, POLLING_DELAY);
    }

    /**
     * Starts a single-provider refresh and returns the service's observable field. When the POST
     * response has a body, observers get that job and no polling starts. Only a null body starts
     * Handler polling, with the counter reset.
     */
    public Observable refresh(boolean PFMOnly, final Provider provider) {
        create(PFMOnly, provider, new ServiceCaller<RefreshJob>() {
            @Override
            public void success(RefreshJob job) {
                if (job != null)
                    observable.notifyObservers(job);
                else {
                    attempts = 0;
                    pollUntilTerminalState(PFMOnly);
                }
            }

            @Override
            public void failure(Exception error) {
                observable.notifyObservers(error);
            }
        });
        return observable;
    }


    /**
     * Builds a new Observable per call whose notifyObservers() calls setChanged() first, because
     * java.util.Observable sends nothing unless it is marked changed. After a successful POST,
     * polling passes to a new ProvidersService starting at 0, and the POST response body is not
     * used.
     */
    public Observable create(final boolean PFMOnly, final Provider p, Observer observer) {

        final Observable observable = new Observable() {
            @Override
            public void notifyObservers(Object data) {
                this.setChanged();
                super.notifyObservers(data);
            }
        };
        observable.addObserver(observer);
        create(PFMOnly, p, new ServiceCaller<RefreshJob>() {

            @Override
            public void success(RefreshJob response) {
                ProvidersService pr = new ProvidersService(context);
                pr.pollUntilTerminalState(0, p, observable);
            }

            @Override
            public void failure(Exception error) {
                observable.notifyObservers(error);
            }
        });
        return observable;
    }

    @Override
    protected Class<RefreshJob> getResourceClass() {
        return RefreshJob.class;
    }
}
