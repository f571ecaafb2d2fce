/*
 * Caches BPFlow's payer-owes flag in userOwe at construction, while userOweMoney queries BPFlow
 * afresh on each call.
 */
package com.intuit.bpFlow.shared;

import android.app.Activity;

import com.intuit.bpFlow.BPFlow;

public class HandleOweUsMoney {
    Activity activity;
    boolean userOwe;

    public HandleOweUsMoney(Activity activity) {
        this.activity = activity;
        this.userOwe = userOweMoney();
    }

    public boolean userOweMoney() {
        return BPFlow.getInstance(activity).isPayerOwe();
    }
}
