/*
 * Process-wide singleton for the transactions resource, typed so that responses parse as
 * Transactions; callers reach it only through getInstance.
 */
package com.intuit.pfm.restServices;

import android.content.Context;

import com.lorlemex.appServices.models.transactions.Transactions;

public class TransactionsService extends BaseService<Transactions> {

    private static volatile TransactionsService instance;

    protected TransactionsService(Context context) {
        super(context);
    }

    public static TransactionsService getInstance(Context context) {
        if (instance == null) {
            synchronized (TransactionsService.class) {
                if (instance == null) {
                    // Holds the application context so no Activity is retained; the first caller's
                    // context wins and later ones are ignored. The volatile field plus second null
                    // check keeps racing threads from building two instances.
                    instance = new TransactionsService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getSubPath() {
        return "/transactions";
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

    @Override
    protected Class<Transactions> getResourceClass() {
        return Transactions.class;
    }
}
