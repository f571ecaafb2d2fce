/*
 * Hosts the payment method configuration flow and chooses its first screen asynchronously. It
 * loads the payment methods view model and asks PaymentMethodsScreensSelector for the screen, then
 * passes the result or the failure to the caller. When an activity started with request code 34421
 * returns, it reloads the view model behind a wait dialog. It then either finishes, when there is
 * no ACH method, or opens the ACH screen.
 */
package com.intuit.bpFlow.paymentMethods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.security.SecuredActivity;
import com.nordeLio.infra.reports.ClientLog;

public class PaymentMethodConfigurationActivity extends BillPayAbstractActivity implements SecuredActivity {
    private static final String LOG_TAG = "PaymentMethodConfigurationActivity";

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
    }

    @Override
    protected void getFirstFragment(final ServiceCaller<BillPayFragment> serviceCaller) {
        // A load failure is logged and forwarded unchanged, so the caller decides what the user
        // sees.
        PaymentMethodsViewModelService.getInstance(this).get(new ServiceCaller<PaymentMethodsViewModel>() {
            @Override
            public void success(PaymentMethodsViewModel paymentMethodsViewModel) {
                BillPayFragment billPayFragment = new PaymentMethodsScreensSelector(PaymentMethodConfigurationActivity.this, paymentMethodsViewModel).getScreen();
                serviceCaller.success(billPayFragment);
            }

            @Override
            public void failure(Exception e) {
                ClientLog.e(LOG_TAG, "get payment methods faild");
                serviceCaller.failure(e);
            }
        });
    }

    /**
     * An explicit intent with no extras; the first screen is chosen from loaded data in
     * getFirstFragment.
     */
    public static Intent getCreationIntent(Activity activity) {
        return new Intent(activity , PaymentMethodConfigurationActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. resultCode is not read, so the reload runs whether the
        // returned activity succeeded or not.
        if (requestCode == 34421) {
            showWaitDialog();
            PaymentMethodsViewModelService.getInstance(this).get(new ServiceCaller<PaymentMethodsViewModel>() {
                @Override
                public void success(PaymentMethodsViewModel paymentMethodsViewModel) {
                    // Without an ACH method the activity simply finishes; otherwise the ACH screen
                    // is started before the wait dialog is hidden.
                    if (!paymentMethodsViewModel.hasAch()) {
                        PaymentMethodConfigurationActivity.this.finish();
                        return;
                    }
                    PaymentMethodsScreensSelector paymentMethodsScreensSelector = new PaymentMethodsScreensSelector(PaymentMethodConfigurationActivity.this, paymentMethodsViewModel);
                    PaymentMethodConfigurationActivity.this.startFragment(paymentMethodsScreensSelector.getAchScreen());
                    PaymentMethodConfigurationActivity.this.hideWaitDialog();
                }

                @Override
                public void failure(Exception e) {
                    // The error dialog is given the runnable from getFinishActivityRunnable, and
                    // the wait dialog is hidden after the dialog is shown.
                    PaymentMethodConfigurationActivity.this.showErrorDialog(e , PaymentMethodConfigurationActivity.this.getFinishActivityRunnable());
                    PaymentMethodConfigurationActivity.this.hideWaitDialog();
                    ClientLog.e(LOG_TAG, e);
                }
            });
        }
    }
    @Override
    public String getScreenName() {
        return "Payment Methods List Screen";
    }
}
