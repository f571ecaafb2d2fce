/*
 * Supplies the single intro-APR card-offer service. getUrl requests offers with the filter value
 * INTRO_PURCHASE_APR, and the delegate callbacks do nothing except clear the cache after a
 * refresh.
 */
package com.lorlemex.data.service.offers;

import android.content.Context;
import android.net.Uri;

public class IntroAprOffersService extends OffersService {
    /**
     * Volatile, so the unlocked first check never returns a partly constructed object.
     */
    private static volatile IntroAprOffersService instance;

    private IntroAprOffersService(Context context, int myscore) {
        super(context, myscore);
    }

    public static IntroAprOffersService getInstance(Context context, int myscore) {
        //Double-checked Singleton
        if (instance == null) {
            synchronized (IntroAprOffersService.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's, since the instance
                    // outlives it. myscore counts only on this first creation and replaces the
                    // score shared by all offer services.
                    instance = new IntroAprOffersService(context.getApplicationContext(), myscore);
                }
            }
        }
        return instance;
    }

    @Override
    public Uri getUrl() {
        return super.getUrl(getUrlParams("INTRO_PURCHASE_APR"));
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
