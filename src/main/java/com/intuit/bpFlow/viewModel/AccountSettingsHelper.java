/*
 * Decides whether a provider account, or its bill, is shown: a null account is always shown,
 * otherwise it must be active and visible, or bill-visible for bills.
 */
package com.intuit.bpFlow.viewModel;

import com.lorlemex.appServices.models.ProviderAccount;

public class AccountSettingsHelper {

    public boolean shouldShow(ProviderAccount providerAccount) {
        return providerAccount == null ? true : providerAccount.isActive() && providerAccount.isVisible();
    }

    public boolean shouldShowBill(ProviderAccount providerAccount) {
        return providerAccount == null ? true : providerAccount.isActive() && providerAccount.isBillVisible();
    }
}
