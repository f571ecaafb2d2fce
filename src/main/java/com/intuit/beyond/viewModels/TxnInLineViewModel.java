/*
 * Holds a single shared inline-offer view model for the transaction list. It is built from fixed
 * site, page and format ids plus the event name logged when an ad has loaded.
 */
package com.intuit.beyond.viewModels;

import android.content.Context;

public class TxnInLineViewModel extends InlineOfferViewModel {
    private static final Integer PROD_SITE_ID = 164045;
    private static final Integer PROD_INLINE_OFFERS_PAGE_ID = 828275;
    private static final Integer FORMAT_ID = 57493;
    private static TxnInLineViewModel instance;

    private TxnInLineViewModel(boolean isProduction, Context context) {
        super(PROD_SITE_ID, PROD_INLINE_OFFERS_PAGE_ID, FORMAT_ID, isProduction, "transaction_list_smart_ad_loaded", context);
    }

    /**
     * Creates the instance on the first call. Later calls ignore their arguments, so the first
     * caller's production flag and context stay in effect.
     */
    public static TxnInLineViewModel getInstance(boolean isProduction, Context context) {
        if (instance == null) {
            instance = new TxnInLineViewModel(isProduction, context);
        }
        return instance;
    }

}
