/*
 * Screen that hosts the birth-date form: it sets the title and hands the base activity a
 * BirthDateFragment as its first and only fragment.
 */
package com.intuit.bpFlow.knowYourCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.service.ServiceCaller;

public class BirthDateActivity extends BillPayAbstractActivity {
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        setTitle(getString(R.string.dateOfBirth));
    }

    @Override
    protected void getFirstFragment(ServiceCaller<BillPayFragment> callback) {
        callback.success(new BirthDateFragment());
    }

    /**
     * Needs no extras, unlike the profile activity, which requires a source string.
     */
    public static Intent getCreationIntent(Context ctx) {
        return new Intent(ctx, BirthDateActivity.class);
    }

    @Override
    public String getScreenName() {
        return "Birth Date Screen";
    }
}
