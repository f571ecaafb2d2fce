/*
 * Decides whether account-management actions are offered for one provider account: the account's
 * raw type is converted to a ProviderAccountType, and only a known type other than vehicle,
 * real-estate or other-property passes.
 */
package com.nordeLio;

import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.enums.ProviderAccountType;

public class AccountManagementHelper {
    private ProviderAccount providerAccount;

    public AccountManagementHelper(ProviderAccount providerAccount) {
        this.providerAccount = providerAccount;
    }

    public boolean enableAccountManagement() {
        // A null account gives a null type, and so does a null result from from(); either way the
        // method returns false.
        ProviderAccountType type = providerAccount == null ? null : ProviderAccountType.from(providerAccount.getType());
        return type != null && !ProviderAccountType.VehicleAccount.equals(type) && !ProviderAccountType.RealEstateAccount.equals(type) &&
                !ProviderAccountType.OtherPropertyAccount.equals(type);
    }
}
