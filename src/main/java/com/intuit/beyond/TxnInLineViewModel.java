/*
 * Binds the inline-offer view model to the transaction list's page ID, format ID and load event,
 * kept as one shared instance.
 */
package com.intuit.beyond;

import android.content.Context;

public class TxnInLineViewModel extends InlineOfferViewModel {

    private static TxnInLineViewModel instance = null;

    private static final Integer PROD_SITE_ID = 164045;

    private static final Integer PROD_INLINE_OFFERS_PAGE_ID = 828275;

    private static final Integer FORMAT_ID = 57493;

    /**
     * Only the first call's isProd and context take effect; later calls return the existing
     * instance and ignore both arguments.
     */
    public static TxnInLineViewModel getInstance(boolean isProd, Context context) {
        if (instance == null) {
            instance = new TxnInLineViewModel(isProd,context);
        }

        return instance;
    }

    private TxnInLineViewModel(boolean isProd, Context context) {
        super(PROD_SITE_ID, PROD_INLINE_OFFERS_PAGE_ID, FORMAT_ID, isProd, "transaction_list_smart_ad_loaded", context);
    }
}
