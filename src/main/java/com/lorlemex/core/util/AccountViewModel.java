/*
 * Wraps one ProviderAccount for display. Most getters pass a field straight through, while the
 * balance, subtype, type and status getters turn the account's strings into a formatted amount, an
 * integer display id or an AccountType. Failed parses and unknown types fall back to a raw string,
 * 0 or UNKNOWN. The wrapped account is read on every call, so changes to it show on the next read.
 */
package com.lorlemex.core.util;

import com.intuit.service.Log;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.enums.ProviderAccountStatus;
import com.lorlemex.appServices.models.enums.ProviderAccountType;
import com.lorlemex.data.mm.dto.mintEnums.AccountStatus;
import com.lorlemex.data.mm.dto.mintEnums.AccountType;
import com.lorlemex.data.mm.dto.mintEnums.BankAccountType;
import com.lorlemex.data.mm.dto.mintEnums.CreditAccountType;
import com.lorlemex.data.mm.dto.mintEnums.InsuranceAccountType;
import com.lorlemex.data.mm.dto.mintEnums.InvestmentAccountType;
import com.lorlemex.data.mm.dto.mintEnums.LoanAccountType;
import com.lorlemex.data.mm.dto.mintEnums.OtherPropertyAccountType;
import com.lorlemex.data.mm.dto.mintEnums.RealEstateAccountType;
import com.lorlemex.data.mm.dto.mintEnums.VehicleAccountType;
import com.lorlemex.data.util.MintFormatUtils;

public class AccountViewModel {

    /**
     * Must not be null, because every getter dereferences it.
     */
    ProviderAccount account;

    public AccountViewModel(ProviderAccount account) {
        this.account = account;
    }

    public String getId() {
        return account.getId();
    }

    public String getAccountName() {
        return account.getName();
    }

    public String getLastFourDigit() {
        return account.getAccountNumberLast4();
    }

    public String getBalance() {
        // Stays 0.0 for a CLOSED account, or when both value and currentBalance are null, so those
        // cases show as a zero amount.
        double value = 0.0;
        try {

            // value takes precedence, and currentBalance is read only when value is null; a null
            // status is not CLOSED. Example: status "OPEN", value null and currentBalance "250.7"
            // parse to 250.7, which is then passed to formatCurrencyNoCents.
            if(!ProviderAccountStatus.CLOSED.name().equals(account.getAccountStatus())) {
                if (account.getValue() == null) {
                    if (account.getCurrentBalance() != null) {
                        value = Double.parseDouble(account.getCurrentBalance());
                    }
                } else {
                    value = Double.parseDouble(account.getValue());
                }
            }

            return MintFormatUtils.formatCurrencyNoCents(value);
        } catch (NumberFormatException e) {
            // On a parse failure, the raw currentBalance string is returned unformatted; it may be
            // null, or it may be the very string that failed to parse.
            Log.e(AccountViewModel.class.getSimpleName(), "Can't parse balance " + account.getValue(), e);
            return account.getCurrentBalance();
        }
    }

    /**
     * The isHidden getters invert the account's visibility flags, so true means hidden.
     */
    public Boolean isHidden() {
        return !account.isVisible();
    }

    public Boolean isHiddenFromPlanningTrends() {
        return !account.isPlanningTrendsVisible();
    }

    public Boolean isHiddenFromBills() {
        return !account.isBillVisible();
    }

    public int getSubAccountType() {
        // A null result from ProviderAccountType.from skips the switch and yields 0.
        ProviderAccountType type = ProviderAccountType.from(account.getType());
        if(type!=null) {
            try {
                // Each account kind reads its own subtype field and maps it by exact constant
                // name. A null or unmatched subtype string makes valueOf throw; the exception is
                // caught below, logged, and 0 is returned. Insurance always maps to
                // InsuranceAccountType.UNKNOWN, and the bill kinds have no case, so they also
                // return 0.
                switch (type) {
                    case BankAccount:
                        return BankAccountType.valueOf(
                                account.getBankAccountType()).getDisplayId();
                    case CreditAccount:
                        return CreditAccountType.valueOf(account.getCreditAccountType()).getDisplayId();
                    case LoanAccount:
                        return LoanAccountType.valueOf(account.getLoanType()).getDisplayId();
                    case InvestmentAccount:
                        return InvestmentAccountType.valueOf(account.getInvestmentType()).getDisplayId();
                    case VehicleAccount:
                        return VehicleAccountType.valueOf(account.getVehicleType()).getDisplayId();
                    case RealEstateAccount:
                        return RealEstateAccountType.valueOf(account.getRealEstateType()).getDisplayId();
                    case OtherPropertyAccount:
                        return OtherPropertyAccountType.valueOf(account.getOtherPropertyType()).getDisplayId();
                    case InsuranceAccount:
                        return InsuranceAccountType.UNKNOWN.getDisplayId();
                }
            } catch (Exception e) {
                Log.e(AccountViewModel.class.getSimpleName(), "Can't map " + account.getType() + " to get a display id", e);
            }
        }
        return 0;
    }

    public AccountType getAccountType() {

        // ANONYMOUS_BILL and MANUAL_BILL both become BILL, while LINKED_BILL keeps its own value.
        // A null or unhandled type gives UNKNOWN.
        ProviderAccountType type = ProviderAccountType.from(account.getType());
        if(type!=null) {
            switch (type) {
                case BankAccount:
                    return AccountType.BANK;
                case CreditAccount:
                    return AccountType.CREDIT;
                case LoanAccount:
                    return AccountType.LOAN;
                case InvestmentAccount:
                    return AccountType.INVESTMENT;
                case VehicleAccount:
                    return AccountType.VEHICLE;
                case RealEstateAccount:
                    return AccountType.REAL_ESTATE;
                case OtherPropertyAccount:
                    return AccountType.OTHER_PROPERTY;
                case InsuranceAccount:
                    return AccountType.INSURANCE;
                case ANONYMOUS_BILL:
                case MANUAL_BILL:
                    return AccountType.BILL;
                case LINKED_BILL:
                    return AccountType.LINKED_BILL;
            }
        }

        return AccountType.UNKNOWN;
    }

    public String getBankAccountType(){
        return account.getBankAccountType();
    }

    public int getStatus(){
        // A null status gives 0; otherwise the string must exactly match an AccountStatus constant
        // name for valueOf to succeed.
        if(account.getAccountStatus()!=null){
            return AccountStatus.valueOf( account.getAccountStatus() ).getDisplayId();
        }
        return 0;
    }

    public boolean isError(){
        return account.isError();
    }

    public ProviderAccount getAccount() {
        return this.account;
    }

    public Boolean isAutopay(){ return account.getAutoPay(); }

    public String getVehicleDetails(){
        return account.getVehicleDetails();
    }

    public String getRealEstateAddress(){
        return account.getUserAddress();
    }

    /**
     * Always false; nothing is read from the account.
     */
    public boolean poweredByKBB(){
        return false;
    }

}
