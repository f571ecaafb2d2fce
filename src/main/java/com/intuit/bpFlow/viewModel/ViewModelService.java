/*
 * Base class for a cached, observable source of one view model type. get() serves the in-memory
 * cache when allowed, refuses for one second after a failure, and otherwise asks the subclass's
 * construct() to build a fresh value. On success it caches the value, answers the caller, and
 * notifies registered observers only when the value's JSON differs from the old cached value.
 * Observers are wrapped so that updates arrive on the UI thread, and refresh times are kept in
 * UserPreferences under a key per concrete class.
 */
package com.intuit.bpFlow.viewModel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.intuit.bp.services.BillPayService;
import com.intuit.service.Cache;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.Log;
import com.intuit.service.MutableObject;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Observable;

public abstract class ViewModelService<T> {

    /**
     * Number of milliseconds after the last failure during which get() fails fast without
     * building.
     */
    static final long RECENT_FAILURE_BACKOFF = 1000L;

    private Cache<T> cache;
    /**
     * Stays 0 until the first failure, so recentlyFailed() starts false: the current time minus 0
     * is far above 1000.
     */
    private long lastFailure;
    private String LOG_TAG = this.getClass().getSimpleName();
    public Gson gson = BillPayService.Companion.newGson();

    /**
     * Calls setChanged first, because java.util.Observable delivers nothing unless its changed
     * flag is set.
     */
    protected final Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    protected Context context;

    public void get(ServiceCaller<T> serviceCaller) {
        get(false, serviceCaller);
    }

    /**
     * A forced refresh records the current time as the last refresh time first, even when the
     * build is then skipped for a recent failure or fails.
     */
    public void get(boolean invalidateCache, final ServiceCaller<T> serviceCaller) {
        if (invalidateCache) {
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            long time = System.currentTimeMillis();
            userPreferences.put(getLastRefreshTimeKey(), time);
        }
        if (!invalidateCache && getCachedData() != null) {
            callSuccess(serviceCaller, getCachedData());
        } else if (recentlyFailed()) {
            callFailure(serviceCaller, new RuntimeException("Didn't try due to recent failures"));
        } else {
            construct(invalidateCache, new ServiceCaller<T>() {
                @Override
                public void success(T response) {
                    // Captures the old value before cache() overwrites it, so the comparison below
                    // can see what changed.
                    final T oldData = getCachedData();
                    cache(response);
                    callSuccess(serviceCaller, response);
                    Class<T> resourceClass = getResourceClass();

                    try {
                        // Compares the Gson JSON of the old and new values, serialized as the
                        // resource class. For example, a refresh that returns the same bills gives
                        // equal strings, so observers stay silent while the caller still gets
                        // success.
                        if (oldData == null || !gson.toJson(oldData, resourceClass).equals(gson.toJson(response, resourceClass))) {
                            observable.notifyObservers(response);
                        }
                    } catch (Exception ex) {
                        observable.notifyObservers(response);
                        Log.e(LOG_TAG, ex);
                    }
                }

                @Override
                public void failure(Exception exception) {
                    Class<T> resourceClass = getResourceClass();
                    Reporter.getInstance(context).reportEvent(new Event("view model service/construct failure")
                            .addProp("resource class", (resourceClass) == null ? null : resourceClass.getSimpleName()));
                    // Stamps the failure time that recentlyFailed() checks.
                    setLastFailure(System.currentTimeMillis());
                    callFailure(serviceCaller, exception);
                }
            });
        }
    }

    protected abstract void construct(boolean invalidateCache, ServiceCaller<T> serviceCaller);

    public void refresh(ServiceCaller<T> serviceCaller) {
        get(true, serviceCaller);
    }

    boolean recentlyFailed() {
        return System.currentTimeMillis() - lastFailure < RECENT_FAILURE_BACKOFF;
    }

    public void cache(T object) {
        cache.setValue(object);
    }

    /**
     * Reads T from the generic superclass, so the concrete class must extend ViewModelService
     * directly with a concrete type argument; BillsHistoryViewModelService, for example, yields
     * BillsHistoryViewModel.
     */
    protected Class<T> getResourceClass() {
        Type genType = this.getClass().getGenericSuperclass();
        final ParameterizedType paramType = (ParameterizedType) genType;
        return (Class<T>) paramType.getActualTypeArguments()[0];
    }

    protected ViewModelService(Context context) {
        cache = new Cache<>();
        this.context = context;
    }

    protected void callSuccess(ServiceCaller<T> serviceCaller, T response) {
        if (serviceCaller != null) {
            serviceCaller.success(response);
        }
    }

    protected void callFailure(ServiceCaller serviceCaller, Exception e) {
        if (serviceCaller != null) {
            serviceCaller.failure(e);
        }
    }

    /**
     * Reports at most one failure per shared calledFailure flag, so several inner downloads that
     * fail reach the outer caller only once.
     */
    protected void callFailure(Exception e, MutableObject<Boolean> calledFailure, ServiceCaller serviceCaller) {
        if (serviceCaller != null && !calledFailure.getValue()) {
            calledFailure.setValue(true);
            serviceCaller.failure(e);
        }
    }

    public T getCachedData() {
        return cache.getValue();
    }

    /**
     * The wrapper is stored on the observer so that unregister() can later find and remove the
     * same java.util.Observer instance.
     */
    public void register(final Observer<T> observer) {
        java.util.Observer wrappingObserver = new java.util.Observer() {
            @Override
            public void update(Observable o, final Object arg) {
                ConcurrencyUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        observer.update((T) arg);
                    }
                });
            }
        };

        observer.setWrappingObserver(wrappingObserver);
        observable.addObserver(wrappingObserver);
    }

    /**
     * An observer that was never registered has no wrapper and is ignored.
     */
    public void unregister(Observer observer) {
        java.util.Observer wrappingObserver = observer.getWrappingObserver();
        if (wrappingObserver != null) {
            observable.deleteObserver(wrappingObserver);
        }
    }

    public void clearCache() {
        cache.setValue(null);
    }

    public void setLastFailure(long lastFailure) {
        this.lastFailure = lastFailure;
    }

    public long getLastRefreshTime() {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        return userPreferences.getLong(getLastRefreshTimeKey());
    }

    @NonNull
    private String getLastRefreshTimeKey() {
        // Gives each concrete class its own key, for example
        // LAST_REFRESH_TIME_BillsHistoryViewModelService.
        return "LAST_REFRESH_TIME_" + getClass().getSimpleName();
    }

    /**
     * Base for callers of the downloads that a subclass's construct() depends on: failure is final
     * and goes through the shared calledFailure flag, so subclasses write only success.
     */
    public abstract class InnerServiceCaller<R> implements ServiceCaller<R> {

        final ServiceCaller serviceCaller;
        final MutableObject<Boolean> calledFailure;

        protected InnerServiceCaller(ServiceCaller serviceCaller,
                                     final MutableObject<Boolean> calledFailure) {

            this.serviceCaller = serviceCaller;
            this.calledFailure = calledFailure;
        }

        @Override
        public final void failure(Exception e) {
            callFailure(e, calledFailure, serviceCaller);
        }
    }
}
