/*
 * Hosts the biller-configuration step of the bill-pay flow: getFirstFragment reads the biller
 * configuration from the bill view model and, when its details report the USER_OPTIONS status,
 * hands a UserSelectBillerFragment to the callback so the user can choose an address.
 */
package com.intuit.bpFlow.billerConfiguration;

import android.app.Activity;
import android.content.Intent;

import com.intuit.bp.model.billers.BillerConfiguration;
import com.intuit.bp.model.billers.ConfigurationDetails;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.service.ServiceCaller;

public class BillerConfigurationActivity extends BillPayAbstractActivity {

    @Override
    protected void getFirstFragment(ServiceCaller<BillPayFragment> callback) {
        BillerConfiguration billerConfiguration = getBillViewModel().getBillerConfiguration();

        BillPayFragment fragment = null;
        if (billerConfiguration != null && billerConfiguration.getConfigurationDetails() != null &&
                ConfigurationDetails.Status.USER_OPTIONS.equals(billerConfiguration.getConfigurationDetails().getStatus())){
            fragment = new UserSelectBillerFragment();
        }

        // For any other status, or a missing configuration or details, the callback is never
        // called, neither success nor failure.
        if(fragment != null){
            callback.success(fragment);
        }
    }

    public static Intent getCreationIntent(Activity caller) {
        return new Intent(caller, BillerConfigurationActivity.class);
    }

    @Override
    public String getScreenName() {
        return "Biller Configuration Screen";
    }
}
