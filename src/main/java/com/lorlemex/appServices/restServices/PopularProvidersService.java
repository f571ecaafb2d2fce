/*
 * Fetches popular-provider categories from the server and keeps them both in memory and in a
 * private "PopularProviders" shared-preferences file. A fetch happens only when nothing is cached
 * or the stored "lastUpdated" time is at least an hour old. update() does the blocking fetch,
 * moves the combined credit-and-bank category out of the main list into ftuCategory, and saves
 * both as JSON. The getters reload from that JSON when the in-memory fields are empty.
 * checkForUpdates() wraps update() for UI callers, and getPopularFI() and getProviderCategory()
 * read from the cached list.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.android.volley.toolbox.RequestFuture;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.intuit.service.Log;
import com.intuit.service.Request;
import com.lorlemex.appServices.models.PopularProviders;
import com.lorlemex.appServices.models.PopularStaticProviderCategory;
import com.lorlemex.appServices.models.enums.AccountType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Service for loading popular providers, cached in shared preferences for an hour.
 */
public class PopularProvidersService extends BaseService<PopularProviders> {
    /**
     * Account types that getPopularFI() keeps; getUrl() sends the same four as repeated "category"
     * values.
     */
    private static final List<AccountType> FI_CATEGORIES = Arrays.asList(AccountType.BANK, AccountType.CREDIT, AccountType.INVESTMENT, AccountType.LOAN);
    /**
     * The category that update() removes from the main list and keeps apart as ftuCategory.
     */
    private static final AccountType FI_FTU = AccountType.CREDIT_AND_BANK;
    /**
     * Created lazily by getInstance() using double-checked locking on the class.
     */
    private static PopularProvidersService instance;
    private PopularProviders popularProviders;
    private PopularStaticProviderCategory ftuCategory;

    PopularProvidersService(Context context) {
        super(context);
    }

    /**
     * Stores the application context rather than the caller's. Once the instance exists, the
     * argument of later calls is ignored.
     */
    public static PopularProvidersService getInstance(Context context) {
        if(instance == null) {
            synchronized (PopularProvidersService.class) {
                if(instance == null) instance = new PopularProvidersService(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread for up to five seconds when a fetch is needed. Interrupts,
     * execution errors and timeouts are logged and turned into a null result, so null can mean a
     * failed fetch even when an older cached copy still exists.
     */
    public PopularProviders updatePopularProviders() {
        try {
            return update();
        } catch (InterruptedException e) {
            Log.e(getClass().getSimpleName(), "Interrupted while getting Popular Providers", e);
        } catch (ExecutionException e) {
            Log.e(getClass().getSimpleName(), "Error while getting Popular Providers", e);
        } catch (TimeoutException e) {
            Log.e(getClass().getSimpleName(), "Timeout while Popular Providers", e);
        }
        return null;
    }

    private PopularProviders update() throws InterruptedException, ExecutionException, TimeoutException {
        // Defaults to 0 when nothing was ever saved, so the age test below always counts a first
        // run as stale.
        long timeSinceUpdate = context.getSharedPreferences("PopularProviders", Context.MODE_PRIVATE).getLong("lastUpdated", 0);
        // Refetches when no list can be found in memory or preferences, or when the last save is
        // an hour old. Example: saved 3,599,999 ms ago reuses the cache, while 3,600,000 ms
        // triggers a fetch.
        if (getPopularProviders() == null || System.currentTimeMillis() - timeSinceUpdate >= TimeUnit.HOURS.toMillis(1)) {
            RequestFuture<PopularProviders> future = RequestFuture.newFuture();
            Multimap<String, Object> params = HashMultimap.create();
            // This calls the base getUrl(params) directly, so the four "category" values from the
            // overridden getUrl() are not part of this request.
            params.put("top20", "true");
            Request<PopularProviders> request = new Request(getContext(),  Request.Method.GET, getUrl(params).toString(), null, future, getResourceClass(), getGson());
            getRequestQueue(context).add(request);
            // Waits at most five seconds. A timeout, error or interrupt is thrown before this
            // assignment, so the previous in-memory list is left as it was.
            popularProviders = future.get(5, TimeUnit.SECONDS);

            if(popularProviders != null) {
                // Takes the first category whose type maps to CREDIT_AND_BANK and stops searching.
                for (PopularStaticProviderCategory category : popularProviders.popularStaticProviderCategories) {
                    if (AccountType.from(category.getCategory()) == FI_FTU) {
                        ftuCategory = category;
                        break;
                    }
                }

                // After removal this category is reachable only through getFtuCategories(), so
                // getPopularFI() and getProviderCategory() do not find it in freshly fetched data.
                if (ftuCategory != null)
                    popularProviders.popularStaticProviderCategories.remove(ftuCategory);

                // The list is saved after the removal, so the stored JSON also lacks that
                // category. commit() writes synchronously before returning.
                SharedPreferences.Editor edit = context.getSharedPreferences("PopularProviders", Context.MODE_PRIVATE).edit();
                edit.putString("popularProviders", getGson().toJson(popularProviders));
                edit.putLong("lastUpdated", System.currentTimeMillis());
                if (ftuCategory != null)
                    edit.putString("ftuCategory", getGson().toJson(ftuCategory));
                edit.commit();
            }
        }

        return popularProviders;
    }

    /**
     * If a list is already cached, loaded() is called at once without checking its age. Otherwise
     * loading() comes first, and update() runs on a new thread when called from the main thread,
     * or on the current thread when not. The result is then posted to the main thread as loaded()
     * or error(). Both posts use the main looper in order, so loading() is delivered before the
     * outcome.
     */
    public void checkForUpdates(@NonNull final Callback callback) {
        if (getPopularProviders() != null) {
            callback.loaded();
            return;
        }
        final Runnable contentLoading = new Runnable() {
            @Override
            public void run() {
                try {
                    update();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.loaded();
                        }
                    });
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(e);
                        }
                    });
                }
            }
        };
        // Comparing the loopers tells whether the caller is on the main thread.
        boolean mainThread = Looper.getMainLooper() == Looper.myLooper();
        if (mainThread) {
            callback.loading();
            new Thread(contentLoading).start();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.loading();
                }
            });
            contentLoading.run();
        }
    }

    /**
     * Fills the field lazily from the stored JSON. Returns null only when neither memory nor
     * preferences hold a list.
     */
    public PopularProviders getPopularProviders() {
        if (popularProviders != null) return popularProviders;
        String jsonPopularProviders = context.getSharedPreferences("PopularProviders", Context.MODE_PRIVATE).getString("popularProviders", null);
        if (jsonPopularProviders == null) return null;
        popularProviders = getGson().fromJson(jsonPopularProviders, PopularProviders.class);
        return popularProviders;
    }

    /**
     * Uses the same memory-then-preferences lookup as getPopularProviders(). Returns null when no
     * fetch has ever found a credit-and-bank category.
     */
    public PopularStaticProviderCategory getFtuCategories() {
        if (ftuCategory != null) return ftuCategory;
        String jsonFtuCategory = context.getSharedPreferences("PopularProviders", Context.MODE_PRIVATE).getString("ftuCategory", null);
        if (jsonFtuCategory == null) return null;
        ftuCategory = getGson().fromJson(jsonFtuCategory, PopularStaticProviderCategory.class);
        return ftuCategory;
    }

    /**
     * Builds a reduced copy holding only the four FI_CATEGORIES, each cut to its first four
     * providers. Example: a BANK category with 10 providers becomes one with 4, and one with 2
     * keeps both. subList returns a view backed by the cached list, so the copy shares provider
     * objects with the cache.
     */
    public PopularProviders getPopularFI() {
        PopularProviders providers = getPopularProviders();
        PopularProviders popularFI = new PopularProviders();
        popularFI.popularStaticProviderCategories = new ArrayList<>();

        if (providers == null) return null;

        for (PopularStaticProviderCategory category : providers.popularStaticProviderCategories) {
            if (FI_CATEGORIES.contains(AccountType.from(category.getCategory()))) {
                PopularStaticProviderCategory cat = new PopularStaticProviderCategory();
                cat.setCategory(category.getCategory());
                cat.setDisplayName(category.getDisplayName());
                cat.setPopularStaticProviders(category.getPopularStaticProviders().subList(0,
                        Math.min(4, category.getPopularStaticProviders().size())));
                popularFI.popularStaticProviderCategories.add(cat);
            }
        }

        return popularFI;
    }

    /**
     * Linear search of the cached list for the first category of the given type; returns null when
     * none matches.
     */
    public PopularStaticProviderCategory getProviderCategory(AccountType accountType) {
        for (PopularStaticProviderCategory category : getPopularProviders().popularStaticProviderCategories) {
            if (AccountType.from(category.getCategory()) == accountType)
                return category;
        }
        return null;
    }

    @Override
    protected String getSubPath() {
        return "/search/popular/providers";
    }

    /**
     * ArrayListMultimap keeps each of the four "category" entries, so each appears as its own
     * query value.
     */
    @Override
    public Uri getUrl() {
        Multimap<String, Object> params = ArrayListMultimap.create();
        params.put("category", AccountType.BANK);
        params.put("category", AccountType.CREDIT);
        params.put("category", AccountType.INVESTMENT);
        params.put("category", AccountType.LOAN);
        return super.getUrl(params);
    }

    @Override
    protected Class<PopularProviders> getResourceClass() {
        return PopularProviders.class;
    }

    /**
     * In the cached case loaded() runs on the caller's thread, and a main-thread caller receives
     * loading() directly. All other calls are posted to the main thread.
     */
    public interface Callback {
        void loading();

        void loaded();

        void error(Exception error);
    }
}
