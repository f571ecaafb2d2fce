/*
 * Supplies the single student card-offer service. getUrl requests offers with the filter value
 * STUDENT, and a completed refresh clears the cache while the other callbacks are empty.
 */
package com.lorlemex.data.service.offers;

import android.content.Context;
import android.net.Uri;

public class StudentOffersService extends OffersService {
    /**
     * Volatile, so a reader outside the lock sees either null or a fully built instance.
     */
    private static volatile StudentOffersService instance;

    private StudentOffersService(Context context, int myscore) {
        super(context, myscore);
    }

    public static StudentOffersService getInstance(Context context, int myscore) {
        //Double-checked Singleton
        if (instance == null) {
            synchronized (StudentOffersService.class) {
                if (instance == null) {
                    // Only this first creation uses myscore. It sets the static score that every
                    // offer service reads when building its query.
                    instance = new StudentOffersService(context.getApplicationContext(), myscore);
                }
            }
        }
        return instance;
    }

    @Override
    public Uri getUrl() {
        return super.getUrl(getUrlParams("STUDENT"));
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
