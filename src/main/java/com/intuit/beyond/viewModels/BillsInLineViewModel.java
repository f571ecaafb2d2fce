/*
 * Supplies the bills-list inline offer view model: one lazily created InlineOfferViewModel fixed
 * to a single site, page and format id and the "bills_list_smart_ad_loaded" event name.
 */
package com.intuit.beyond.viewModels;

import android.content.Context;

public class BillsInLineViewModel extends InlineOfferViewModel {
    private static BillsInLineViewModel instance;

    private static final Integer PROD_SITE_ID = 164045;
    private static final Integer PROD_INLINE_OFFERS_PAGE_ID = 945827;
    private static final Integer FORMAT_ID = 67086;

    private BillsInLineViewModel(boolean shouldShowExperiment, Context context) {
        super(PROD_SITE_ID, PROD_INLINE_OFFERS_PAGE_ID, FORMAT_ID, shouldShowExperiment,
                "bills_list_smart_ad_loaded", context);
    }

    /**
     * Only the first call's flag and context are used; later calls return the existing instance
     * unchanged.
     */
    public static BillsInLineViewModel getInstance(boolean shouldShowExperiment, Context context) {
        if (instance == null) {
            instance = new BillsInLineViewModel(shouldShowExperiment, context);
        }

        return instance;
    }
}
