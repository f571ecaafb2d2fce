/*
 * Builds the payment-methods view model from two downloads: the payment methods and the providers.
 * Each download callback stores its result, and once both are present it starts construction in
 * the background. construct() first wraps each model, dropping ones that are unconfigured and
 * anonymous, and attaches the cached experiment assignment. It then links provider accounts by
 * content-account reference, keeps the items the account settings allow, fills the display lines,
 * marks bad statuses and finally sorts. The order matters, because filtering and naming both read
 * the linked provider account.
 */
package com.intuit.bpFlow.viewModel.paymentMethods;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.model.paymentMethods.PaymentMethods;
import com.intuit.bpFlow.viewModel.AccountSettingsHelper;
import com.intuit.bpFlow.viewModel.ViewModelConstructor;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.Providers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentMethodsViewModelConstructor extends ViewModelConstructor<PaymentMethodsViewModel> {

    /**
     * Set as the item error for BAD, BAD_WITH_OWE and BLOCKED statuses, together with the
     * call-support flag.
     */
    public static final String BAD_PAYMENT_METHOD_ERROR = "It looks like there's a problem paying from this account. We can help you at 1-800-555-0100.";
    /**
     * Returned by PaymentMethodViewModel.getWarning when a non-card balance is below the given
     * amount.
     */
    public static final String LOW_BALANCE_PAYMENT_METHOD_WARNING = "This account balance is too low to pay this bill.";
    private PaymentMethods paymentMethods;
    private Providers providers;

    public PaymentMethodsViewModelConstructor(Context context, ServiceCaller<PaymentMethodsViewModel> listener) {
        super(context, listener);
    }

    @Override
    protected PaymentMethodsViewModel construct() {
        // Providers are not checked here; constructIfReady starts construction only after both
        // downloads are set.
        if (paymentMethods == null) {
            return null;
        }

        PaymentMethodsViewModel viewModel = createViewModelFromModel();
        viewModel.assignmentTestVariant = com.lorlemex.wasabi.service.AssignmentService.getInstance(context)
                .getCachedData(com.lorlemex.wasabi.service.WasabiService.EXPERIMENT_NAME_PAYMENT_METHOD_LIST_TEST);

        // Accounts must be linked before filtering, which decides by each item's account, and
        // before initLines, whose names prefer the account name.
        addProviderAccounts(viewModel);
        // Returns a new model built through add, so its type flags reflect only the items kept.
        viewModel = removeHiddenAndClosed(viewModel);
        initLines(viewModel);
        initErrors(viewModel);
        // Sorting runs last, so it orders only the items that survived filtering.
        sort(viewModel);
        return viewModel;
    }

    @Override
    protected Class<PaymentMethodsViewModel> getResourceClass() {
        return PaymentMethodsViewModel.class;
    }


    private void sort(PaymentMethodsViewModel viewModel) {
        Collections.sort(viewModel.getList(), new PaymentMethodViewModelComparator());
    }

    private PaymentMethodsViewModel removeHiddenAndClosed(PaymentMethodsViewModel paymentMethods) {
        PaymentMethodsViewModel outList = new PaymentMethodsViewModel();
        AccountSettingsHelper accountSettingsHelper = new AccountSettingsHelper();
        for (PaymentMethodViewModel pm : paymentMethods) {
            // Items that shouldShow rejects are dropped; the kept items stay in their original
            // order.
            if (accountSettingsHelper.shouldShow(pm.getProviderAccount())) {
                outList.add(pm);
            }
        }
        return outList;
    }


    void initLines(PaymentMethodsViewModel paymentMethods) {
        //set below line fields:
        for (PaymentMethodViewModel pm : paymentMethods) {

            // For example, last digits 1111 give "(...1111)", while null or empty digits give "".
            pm.setPMNumber(TextUtils.isEmpty(pm.getPaymentMethod().getLastDigits()) ? "" : "(..." + pm.getPaymentMethod().getLastDigits() + ")");
            pm.setNameWithLastDigits(getNameWithLast4Digits(pm));
        }
    }

    void initErrors(PaymentMethodsViewModel paymentMethods) {
        for (PaymentMethodViewModel pm : paymentMethods) {
            PaymentMethod.Status pmStatus = pm.getPaymentMethod().getStatus();
            if (PaymentMethod.Status.BAD.equals(pmStatus)
                    || PaymentMethod.Status.BAD_WITH_OWE.equals(pmStatus)
                    || PaymentMethod.Status.BLOCKED.equals(pmStatus)) {
                // User needs to call customer support about this payment method
                pm.setError(BAD_PAYMENT_METHOD_ERROR);
                pm.setShouldCallSupport(true);
            }
        }
    }


    @NonNull
    PaymentMethodsViewModel createViewModelFromModel() {
        PaymentMethodsViewModel viewModel = new PaymentMethodsViewModel();

        List<PaymentMethod> paymentMethodModelList = paymentMethods.getPaymentMethods();
        for (PaymentMethod paymentMethodModel : paymentMethodModelList) {
            PaymentMethodViewModel paymentMethodViewModel = new PaymentMethodViewModel();

            paymentMethodViewModel.setPaymentMethod(paymentMethodModel);

            // Only methods that are both unconfigured and anonymous are skipped, e.g. a linked but
            // unconfigured method is kept.
            if (paymentMethodViewModel.isConfigured() == false && paymentMethodViewModel.isAnonymous() == true) {
                continue;
            }

            viewModel.add(paymentMethodViewModel);
        }
        return viewModel;
    }

    private void addProviderAccounts(PaymentMethodsViewModel viewModel) {
        // Keyed by cpId; accounts with an empty cpId are skipped, and a repeated cpId keeps the
        // last account seen.
        Map<String, ProviderAccount> providerAccountMap = new HashMap<>();

        List<Provider> providerList = providers.getProviders();
        for (Provider provider : providerList) {
            List<ProviderAccount> accounts = provider.getProviderAccounts();
            if (accounts != null) {
                for (ProviderAccount providerAccount : accounts) {
                    String cpId = providerAccount.getCpId();
                    if (!TextUtils.isEmpty(cpId)) {
                        providerAccountMap.put(cpId, providerAccount);
                    }
                }
            }
        }

        for (PaymentMethodViewModel pm : viewModel) {
            // A reference with no match sets a null account, so getName falls back to the provider
            // reference's name.
            String contentAccountRef = pm.getPaymentMethod().getContentAccountRef().getContentAccountRef();
            if (!TextUtils.isEmpty(contentAccountRef)) {
                pm.setProviderAccount(providerAccountMap.get(contentAccountRef));
            }
        }
    }

    public String getNameWithLast4Digits(PaymentMethodViewModel pm) {
        return formatNameWithLast4Digits(pm.getName(), pm.getPaymentMethod().getLastDigits());
    }

    private String formatNameWithLast4Digits(String name, String lastDigits) {
        if (lastDigits == null || lastDigits.isEmpty()) {
            // Without digits the name is returned alone, which may be null.
            return name;
        }
        StringBuilder sb = new StringBuilder();
        // For example, "Checking" and "1111" give "Checking<small> (...1111)</small>".
        sb.append(name);
        sb.append("<small> (...");
        sb.append(lastDigits);
        sb.append(")</small>");
        return sb.toString();
    }

    public void onPaymentMethodsDownloaded(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
        // Either download may arrive first; construction waits until both are set.
        constructIfReady();
    }

    public void onProvidersDownloaded(Providers providers) {
        this.providers = providers;
        constructIfReady();
    }

    private void constructIfReady() {
        if (paymentMethods != null && providers != null) {
            // A download that arrives after both are set starts construction again.
            constructInBackground();
        }
    }

}
