/*
 * Supplies the single card-offer service for the MOST_POPULAR filter. Its delegate callbacks are
 * empty except onRefreshComplete, which clears the cache.
 */
package com.lorlemex.data.service.offers;

import android.content.Context;
import android.net.Uri;

public class MyMatchesOffersService extends OffersService {
    /**
     * Volatile, which the double-checked locking below needs so no thread sees a half-built
     * instance.
     */
    private static volatile MyMatchesOffersService instance;

    private MyMatchesOffersService(Context context, int myscore) {
        super(context, myscore);
    }

    public static MyMatchesOffersService getInstance(Context context, int myscore) {
        //Double-checked Singleton
        if (instance == null) {
            synchronized (MyMatchesOffersService.class) {
                if (instance == null) {
                    // A later call with a different myscore returns this instance unchanged.
                    // Creating any other offer service still overwrites the shared static score
                    // used here.
                    instance = new MyMatchesOffersService(context.getApplicationContext(), myscore);
                }
            }
        }
        return instance;
    }

    @Override
    public Uri getUrl() {
        return super.getUrl(getUrlParams("MOST_POPULAR"));
    }

    //region MintServiceCallback Methods
    @Override
    public void onPrimaryDataLoaded() {}
    @Override
    public void updateProgress(String description, boolean hideCancelButton) {}
    @Override
    public void onRefreshComplete() {
        clearCache();
    }
    @Override
    public void noConnectionDetected() {}
    @Override
    public void communicationError(int httpStatus) {}
    @Override
    public void onLoginFailure(String finalUrl) {}
    @Override
    public void newVersionAvailable(boolean forced) {}
    //endregion
}
