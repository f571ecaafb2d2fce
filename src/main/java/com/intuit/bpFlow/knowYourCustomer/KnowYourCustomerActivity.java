/*
 * Profile (know-your-customer) screen: it sets the title and action bar and starts a
 * KnowYourCustomerFragment that is told whether it was opened from settings. The "source" extra
 * written by getCreationIntent drives that choice, and pressing back clears the profile held by
 * the payment flow controller.
 */
package com.intuit.bpFlow.knowYourCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.service.ServiceCaller;

@Keep
public class KnowYourCustomerActivity extends BillPayAbstractActivity {

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        setTitle(getString(R.string.profile));
        setupActionBar((ViewGroup) findViewById(R.id.billHeader));
    }

    @Override
    protected void getFirstFragment(ServiceCaller<BillPayFragment> callback) {
        // Requires the "source" extra, as set by getCreationIntent. Only the exact, case-sensitive
        // value "Settings" counts as a settings source.
        boolean isSettingsSource = getIntent().getStringExtra("source").equals("Settings");
        KnowYourCustomerFragment knowYourCustomerFragment = new KnowYourCustomerFragment();
        knowYourCustomerFragment.setIsSettingsSource(isSettingsSource);
        callback.success(knowYourCustomerFragment);
    }

    public static Intent getCreationIntent(Context ctx, String source) {
        Intent creationIntent = new Intent(ctx, KnowYourCustomerActivity.class);
        creationIntent.putExtra("source",source);
        return creationIntent;
    }

    /**
     * Clears the controller's profile before leaving, so a partly entered profile is not kept for
     * the payment flow.
     */
    @Override
    public void onBackPressed() {
        PaymentFlowController.getInstance(this).setProfile(null);
        super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return "KYC Screen";
    }
}
