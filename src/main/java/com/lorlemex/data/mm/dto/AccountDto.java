/*
 * Holds one financial account as a mutable record whose setters report whether they changed
 * anything, so callers can tell if a write actually altered the record. Balance writes keep the
 * prior value in previousBalance. setHasIssues combines a Provider's error actions with the
 * account type and the seconds-based lastUpdatedTime to decide whether the account is flagged. The
 * nested AccountType enum maps stored integer codes and display resource ids to types. Ordering
 * comes three ways: natural order by type then balance, by name, and by change in balance.
 */
package com.lorlemex.data.mm.dto;

import com.intuit.service.Log;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.data.R;
import com.lorlemex.data.mm.AbstractDto;

import java.math.BigDecimal;
import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

/**
 *  The dto for accounts
 */
public class AccountDto extends AbstractDto implements Comparable<AccountDto> {
    private long id;

    private String accountName;

    private String accountNumber;

    /**
     * Balance held before the most recent change; setBalance maintains it, so it only has meaning
     * alongside balance.
     */
    private BigDecimal previousBalance;

    private BigDecimal balance;

    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    private BigDecimal availableBalance;

    private BigDecimal openingBalance;

    /**
     * Boxed so it can stay null when no opening date has been set.
     */
    private Long openingBalanceDate;

    private AccountType accountType;

    private String subAccountType;

    private int numTransactions;

    private long fiLoginId;

    private String fiName;

    private int status;

    private String lastUpdated;

    /**
     * Stored in seconds: setHasIssues multiplies it by 1000 before comparing it with the
     * millisecond clock.
     */
    private long lastUpdatedTime;

    private long lastModified;  // last time this record was modified

    private boolean isZillow;

    private boolean hiddenLinkedAccount;

    private boolean hiddenFromPlanningTrends;

    private long linkedAccountId;

    private double changeInBalance;

    /**
     * Written only by setHasIssues; it keeps the field default of false until that method runs.
     */
    boolean hasIssues;

    /**
     * Kept as set; setHasIssues takes its own Provider argument and does not read this field.
     */
    private Provider provider;

    /**
     * Status codes checked by isActive and isClosed; a closed account is never flagged by
     * setHasIssues.
     */
    public static final int ACTIVE_STATUS = 1;

    public static final int CLOSED_STATUS = 3;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(final long id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Like the other change-tracking setters here, returns false and leaves the field alone when
     * the new value equals the current one under the inherited equals helper, and returns true
     * after storing a different value.
     */
    public boolean setAccountName(final String accountName) {
        if (equals(this.accountName, accountName)) {
            return false;
        }
        this.accountName = accountName;
        return true;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public boolean setAccountType(final AccountType accountType) {
        if (equals(this.accountType, accountType)) {
            return false;
        }
        this.accountType = accountType;
        return true;
    }

    public String getSubAccountType() {
        return subAccountType;
    }

    public boolean setSubAccountType(final String subAccountType) {
        if (equals(this.subAccountType, subAccountType)) {
            return false;
        }
        this.subAccountType = subAccountType;
        return true;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Keeps previousBalance one step behind balance. Example: with balance 100, setting 120 leaves
     * previous 100 and balance 120, and returns true; setting 120 again returns false and previous
     * stays 100. On the first differing write, while balance is still null, previous gets the new
     * value too, so both start equal.
     */
    public boolean setBalance(final BigDecimal balance) {
        if (equals(this.balance, balance)) {
            // An equal write still seeds previousBalance if it was never set, so it is not left
            // null.
            if (this.previousBalance == null) {
                previousBalance = balance;
            }
            return false;
        }
        if (this.balance != null) {
            this.previousBalance = this.balance;
        } else {
            this.previousBalance = balance;
        }
        this.balance = balance;
        return true;
    }

    public BigDecimal getPreviousBalance() {
        return this.previousBalance;
    }

    /**
     * Overrides the history kept by setBalance; the next setBalance with a different value
     * replaces it again.
     */
    public boolean setPreviousBalance(final BigDecimal previousBalance) {
        if (equals(this.previousBalance, previousBalance)) {
            return false;
        }
        this.previousBalance = previousBalance;
        return true;
    }

    /**
     * Null means the available balance was never provided, which is not the same as zero.
     */
    public boolean hasAvailableBalance() {
        return availableBalance != null;
    }

    public boolean setAvailableBalance(final BigDecimal availableBalance) {
        if (equals(this.availableBalance, availableBalance)) {
            return false;
        }
        this.availableBalance = availableBalance;
        return true;
    }

    public int getNumTransactions() {
        return numTransactions;
    }

    public boolean setNumTransactions(final int numTransactions) {
        if (equals(this.numTransactions, numTransactions)) {
            return false;
        }
        this.numTransactions = numTransactions;
        return true;
    }

    public long getFiLoginId() {
        return fiLoginId;
    }

    public boolean setFiLoginId(final long fiLoginId) {
        if (equals(this.fiLoginId, fiLoginId)) {
            return false;
        }
        this.fiLoginId = fiLoginId;
        return true;
    }

    public String getFiName() {
        return fiName;
    }

    public boolean setFiName(final String fiName) {
        if (equals(this.fiName, fiName)) {
            return false;
        }
        this.fiName = fiName;
        return true;
    }

    public int getStatus() {
        return status;
    }

    public boolean setStatus(int status) {
        if (this.status == status) {
            return false;
        }
        this.status = status;
        return true;
    }

    public boolean isActive() {
        return status == ACTIVE_STATUS;
    }

    public boolean isClosed() {
        return status == CLOSED_STATUS;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public boolean setLastUpdated(final String lastUpdated) {
        if (equals(this.lastUpdated, lastUpdated)) {
            return false;
        }
        this.lastUpdated = lastUpdated;
        return true;
    }

    public long getLastUpdatedTime() { return lastUpdatedTime; }

    public boolean setLastUpdatedTime(final long lastUpdatedTime) {
        if (this.lastUpdatedTime == lastUpdatedTime) {
            return false;
        }
        this.lastUpdatedTime = lastUpdatedTime;
        return true;
    }

    public long getLastModified() {
        return lastModified;
    }

    public boolean setLastModified(final long lastModified) {
        if (this.lastModified == lastModified) {
            return false;
        }
        this.lastModified = lastModified;
        return true;
    }

    public boolean isZillow() {
        return isZillow;
    }

    public boolean setZillow(final boolean zillow) {
        if (isZillow == zillow) {
            return false;
        }
        isZillow = zillow;
        return true;
    }

    public boolean isHiddenLinkedAccount() {
        return hiddenLinkedAccount;
    }

    public boolean setHiddenLinkedAccount(final boolean hiddenLinkedAccount) {
        if (this.hiddenLinkedAccount == hiddenLinkedAccount) {
            return false;
        }
        this.hiddenLinkedAccount = hiddenLinkedAccount;
        return true;
    }

    public boolean isHiddenFromPlanningTrends() {
        return hiddenFromPlanningTrends;
    }

    public boolean setHiddenFromPlanningTrends(final boolean hiddenFromPlanningTrends) {
        if (this.hiddenFromPlanningTrends == hiddenFromPlanningTrends) {
            return false;
        }

        this.hiddenFromPlanningTrends = hiddenFromPlanningTrends;
        return true;
    }

    public long getLinkedAccountId() {
        return linkedAccountId;
    }

    public boolean setLinkedAccountId(final long linkedAccountId) {
        if (this.linkedAccountId == linkedAccountId) {
            return false;
        }
        this.linkedAccountId = linkedAccountId;
        return true;
    }

    public BigDecimal getOpeningBalance() {
        return openingBalance;
    }

    public boolean setOpeningBalance(final BigDecimal openingBalance) {
        if (equals(this.openingBalance, openingBalance)) {
            return false;
        }
        this.openingBalance = openingBalance;
        return true;
    }

    public Long getOpeningBalanceDate() {
        return openingBalanceDate;
    }

    public boolean setOpeningBalanceDate(final Long openingBalanceDate) {
        if (equals(this.openingBalanceDate, openingBalanceDate)) {
            return false;
        }
        this.openingBalanceDate = openingBalanceDate;
        return true;
    }

    public double getChangeInBalance() {
        return changeInBalance;
    }

    /**
     * This is the primary sort key used by AccountModifiedComparator.
     */
    public boolean setChangeInBalance(final double changeInBalance) {
        if (equals(this.changeInBalance, changeInBalance)) {
            return false;
        }
        this.changeInBalance = changeInBalance;
        return true;
    }

    public boolean setAccountNumber(final String accountNumber) {
        if (equals(this.accountNumber, accountNumber)) {
            return false;
        }
        this.accountNumber = accountNumber;
        return true;
    }

    /**
     * Returns the account number
     * @return String the account number
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Sets the <code>hasIssues</code> boolean depending on whether the service
     * site returned an error action related to this account or if enough time
     * has passed without a successful update.
     * @param provider The <code>Provider</code> to determine if the site
     * services have provided an error action for this FI login.
     */
    public void setHasIssues(final Provider provider) {
        // An account can only be flagged when the provider has a non-null error-action list and
        // the account is not closed; otherwise the flag is cleared. The provider is dereferenced
        // first, so it must not be null.
        if (provider.getErrorActions() != null && !isClosed()){
            // Elapsed time in ms since the last update (lastUpdatedTime is in seconds)
            long elapsedTime = System.currentTimeMillis() - lastUpdatedTime*1000;
            // Grace periods by type: one hour (3600000 ms) for cash, bank and credit, one day
            // (86400000 ms) for investment, and one week (604800000 ms) for loan and mortgage.
            // Example: with error actions present, an investment account updated 2 hours ago is
            // not flagged, but a bank account updated 2 hours ago is.
            if (accountType == AccountType.CASH || accountType == AccountType.BANK || accountType == AccountType.CREDIT) {
                if (elapsedTime < 3600000L) {
                    hasIssues = false;
                    return;
                }
            } else if (accountType == AccountType.INVESTMENT) {
                if (elapsedTime < 86400000L) {
                    hasIssues = false;
                    return;
                }
            } else if (accountType == AccountType.LOAN || accountType == AccountType.MORTGAGE) {
                if (elapsedTime < 604800000L) {
                    hasIssues = false;
                    return;
                }
            }
            // Reached once the grace period has passed. Types with no grace period, such as BILL,
            // UNKNOWN or a null type, reach it at once.
            hasIssues = true;
        } else {
            hasIssues = false;
        }
    }

    /**
     * Returns a boolean indicating whether or not the user should be shown an
     * error icon with their account.
     * @return boolean Indicating if this account has issues needing to be resolved
     */
    public boolean hasIssues(){
        // Returns the result of the last setHasIssues call; the value is not recomputed as time
        // passes.
        return hasIssues;
    }

    /**
     * Sets the local <code>Provider</code> variable.
     * @param provider Nullable provider dto for this account, may or may not
     * be null.
     */
    public void setProvider(@Nullable final Provider provider){
        this.provider = provider;
    }

    /**
     * Returns the raw Provider dto passed into the <code>setProvider()</code>
     * method. May be null - if so, it is up to caller to decide what to use
     * @return <code>Provider</code> object corresponding to the FI login
     * this account belongs to, or null if none was set
     */
    public Provider getProvider(){
        return provider;
    }

    /**
     * Each constant carries the integer code stored for it and a string resource id for its
     * display label; codes run from 1 to 15, plus 99 for UNKNOWN.
     */
    public enum AccountType {
        BANK(1, R.string.mint_account_type_bank),
        BILL(2, R.string.mint_account_type_bill),
        CREDIT(3, R.string.mint_account_type_credit),
        INVESTMENT(4, R.string.mint_account_type_investment),
        INSURANCE(5, R.string.mint_account_type_insurance),
        LOAN(6, R.string.mint_account_type_loan),
        REWARDS(7, R.string.mint_account_type_rewards),
        WIRELESS(8, R.string.mint_account_type_wireless),
        MORTGAGE(9, R.string.mint_account_type_mortgage),
        UNSUPPORTED(10, R.string.mint_account_type_unsupported),
        UNCLASSIFIED(11, R.string.mint_account_type_unclassified),
        REAL_ESTATE(12, R.string.mint_account_type_real_estate),
        VEHICLE(13, R.string.mint_account_type_vehicle),
        OTHER_PROPERTY(14, R.string.mint_account_type_other_property),
        CASH(15, R.string.mint_account_type_cash),

        UNKNOWN(99, R.string.mint_account_type_unknown);

        private final int type;
        private final int displayId; // Resource Id for display String

        AccountType(final int type, final int displayId) {
            this.type = type;
            this.displayId = displayId;
        }

        public int toInt() {
            return type;
        }

        public int getDisplayId() { return displayId; }

        /**
         * Scans values() linearly. An unmatched code is logged as an error and mapped to UNKNOWN
         * instead of throwing, so code 99 and any unrecognised code both give UNKNOWN.
         */
        public static AccountType fromInt(final int i) {
            for (final AccountType at : AccountType.values()) {
                if (at.toInt() == i) {
                    return at;
                }
            }

            Log.e("com.lorlemex.data", "Parsing unknown account type: " + i);
            return UNKNOWN;
        }
    }

    /**
     * Orders first by type code ascending, so BANK (1) comes before CREDIT (3). Within LOAN,
     * MORTGAGE and CREDIT, balances sort ascending; for all other types they sort descending, so
     * the largest balance comes first. Both accounts need a type and a balance set.
     */
    @Override
    public int compareTo(final AccountDto another) {
        final int thisType = this.accountType.toInt();
        final int anotherType = another.getAccountType().toInt();
        // Short-circuit if type is different, order by type
        if (thisType != anotherType) {
            return thisType - anotherType;
        }
        if (accountType == AccountType.LOAN || accountType == AccountType.MORTGAGE
                || accountType == AccountType.CREDIT) {
            return this.getBalance().compareTo(another.getBalance());
        }
        // Sort descending
        return another.getBalance().compareTo(this.getBalance());
    }

    /**
     * Null accounts and accounts with no name sort before named ones and tie with each other.
     * Names compare with String.compareTo, which is case-sensitive.
     */
    public static class NameComparator implements Comparator<AccountDto> {
        @Override
        public int compare(final AccountDto a, final AccountDto b) {
            if (a == null || a.getAccountName() == null) {
                return (b == null || b.getAccountName() == null) ? 0 : -1;
            } else if (b == null || b.getAccountName() == null) {
                return 1;
            }

            return a.getAccountName().compareTo(b.getAccountName());
        }
    }

    /**
     * Sorts by changeInBalance descending, so 50.0 comes before -10.0. Ties fall back to the
     * natural compareTo, and a null first argument sorts first.
     */
    public static class AccountModifiedComparator implements Comparator<AccountDto> {
        @Override
        public int compare(final AccountDto a, final AccountDto b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }

            // Boxed so Double.compareTo is used: it treats -0.0 as less than 0.0 and puts NaN
            // above every number.
            final Double bValue = b.getChangeInBalance();
            final Double aValue = a.getChangeInBalance();
            if (aValue.compareTo(bValue) == 0) {
                return a.compareTo(b);
            }
            return bValue.compareTo(aValue);
        }
    }
}
