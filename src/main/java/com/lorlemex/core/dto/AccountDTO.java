/*
 * Holds one financial account's data and the rules that act on it. AccountType maps numeric type
 * codes to display names. compareTo orders accounts by type code and then by balance. Helpers turn
 * the status code into a localized label and pull a headline out of a JSON error message. Only
 * status codes 1 and 3 carry meaning here; other values read as unknown and not closed. compareTo
 * needs accountType and balance set on both accounts.
 */
package com.lorlemex.core.dto;

import android.content.Context;
import android.util.Log;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Natural ordering groups accounts by numeric type code and ranks each group by balance, so
 * sorting a list needs no separate comparator.
 */
public class AccountDTO implements Comparable<AccountDTO>, Serializable {
    private static final String TAG = "AccountDTO";
    private long id;
    private BigDecimal balance;
    private String accountName;
    private AccountType accountType;
    private String subAccountType;
    private long fiLoginId;
    private int numTransactions;
    private String fiName;
    private String errorMessage;
    private String lastUpdated;
    /**
     * Boxed so an unset value can be told apart; getLastModified reports null as 0.
     */
    private Long lastModified;
    private long lastUpdatedTime;
    /**
     * Null means the account has no available balance; hasAvailableBalance tests exactly this.
     */
    private BigDecimal availableBalance;
    /**
     * Compared against ACTIVE_STATUS and CLOSED_STATUS; any other code is unknown to
     * getStatusString and not closed to isClosed.
     */
    private int status;
    private boolean isZillow;
    private boolean hiddenFromPlanningTrends;
    private boolean hiddenLinkedAccount;
    private long linkedAccountId;

    private static final int ACTIVE_STATUS = 1;
    private CategoryDTO.CategoryFamily family = CategoryDTO.CategoryFamily.PERSONAL;

    private static final int CLOSED_STATUS = 3;

    public boolean isHiddenLinkedAccount() {
        return hiddenLinkedAccount;
    }
    
    public void setHiddenLinkedAccount(boolean hiddenLinkedAccount) {
        this.hiddenLinkedAccount = hiddenLinkedAccount;
    }

    public boolean isHiddenFromPlanningTrends() {
        return hiddenFromPlanningTrends;
    }
    
    public void setHiddenFromPlanningTrends(boolean hiddenFromPlanningTrends) {
        this.hiddenFromPlanningTrends = hiddenFromPlanningTrends;
    }

    public long getLinkedAccountId() {
        return linkedAccountId;
    }
    
    public void setLinkedAccountId(long linkedAccountId) {
        this.linkedAccountId = linkedAccountId;
    }

    public boolean hasAvailableBalance() {
        return availableBalance != null;
    }

    public BigDecimal getAvailableBalance() {
        return this.availableBalance;
    }

    public void setAvailableBalance(BigDecimal avb) {
        this.availableBalance = avb;
    }

    public String getFiName() {
        return fiName;
    }

    public void setFiName(String fiName) {
        this.fiName = fiName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public enum AccountType {
        BANK(1, "CASH"),
        BILL(2, "BILL"),
        CREDIT(3, "CREDIT CARDS"),
        INVESTMENT(4, "INVESTMENT"),
        INSURANCE(5, "INSURANCE"),
        LOAN(6, "LOAN"),
        REWARDS(7, "REWARDS"),
        WIRELESS(8, "WIRELESS"),
        MORTGAGE(9, "MORTGAGE"),
        UNSUPPORTED(10, "UNSUPPORTED"),
        UNCLASSIFIED(11, "OTHER"),
        REAL_ESTATE(12, "REAL ESTATE"),
        VEHICLE(13, "VEHICLE"),
        OTHER_PROPERTY(14, "OTHER PROPERTY"),
        CASH(15, "CASH"),
        UNKNOWN(99, "UNKNOWN");

        private final int _type;
        private final String _displayName;

        private AccountType(int type, String displayName) {
            this._type = type;
            this._displayName = displayName;
        }

        public int toInt() {
            return _type;
        }

        public String getDisplayName() {
            return _displayName;
        }

        /**
         * Matches t by its code, so it returns t's own display name, for example BILL gives
         * "BILL"; a null t throws NullPointerException.
         */
        public static String getTypeString(AccountType t) {
            for (AccountType a : values()) {
                if (a._type == t._type) {
                    return a._displayName;
                }
            }
            return "Unknown";
        }

        /**
         * Reverse of toInt by linear scan: fromInt(3) returns CREDIT, while a code with no
         * constant, such as 16, is logged and mapped to UNKNOWN instead of throwing.
         */
        public static AccountType fromInt(int i) {
            for (AccountType a : values()) {
                if (a.toInt() == i) {
                    return a;
                }
            }
            Log.e("AccountDTO", "Parsing unknown account type: " + i);
            return UNKNOWN;
        }
    }

    public long getFiLoginId() {
        return fiLoginId;
    }

    public void setFiLoginId(long fiLoginId) {
        this.fiLoginId = fiLoginId;
    }

    public int getNumTransactions() {
        return numTransactions;
    }

    public void setNumTransactions(int numTransactions) {
        this.numTransactions = numTransactions;
    }

    public String getSubAccountType() {
        return subAccountType;
    }

    public void setSubAccountType(String subAccountType) {
        this.subAccountType = subAccountType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isZillow() {
        return isZillow;
    }

    public void setZillow(boolean isZillow) {
        this.isZillow = isZillow;
    }

    public CategoryDTO.CategoryFamily getCategoryFamily() {
        return family;
    }

    public void setCategoryFamily(CategoryDTO.CategoryFamily fam) {
        this.family = fam;
    }

    /**
     * Compares case-insensitively, so "BUSINESS" and "business" both set BUSINESS; any other text
     * leaves the current family unchanged, and a null argument throws NullPointerException.
     */
    public void setCategoryFamily(String fam) {
        if (fam.equalsIgnoreCase("Personal")) {
            this.family = CategoryDTO.CategoryFamily.PERSONAL;
        } else if (fam.equalsIgnoreCase("Business")) {
            this.family = CategoryDTO.CategoryFamily.BUSINESS;
        }
    }

    /**
     * Static so a raw status can be labelled without an instance; 1 gives the active label, 3 the
     * closed label, and anything else, such as 2, the unknown label.
     */
    public static CharSequence getStatusString(Context context, int status) {
        CharSequence result;
        switch (status) {
        case ACTIVE_STATUS:
            result = context.getText(R.string.active_label);
            break;
        case CLOSED_STATUS:
            result = context.getText(R.string.closed_label);
            break;
        default:
            result = context.getText(R.string.unknown_label);
            break;
        }
        return result;
    }

    /**
     * Both accounts need a non-null account type and balance, otherwise this throws
     * NullPointerException.
     */
    public int compareTo(AccountDTO b) {
        int at = getAccountType().toInt();
        int bt = b.getAccountType().toInt();
        if (at != bt) {
            // Type codes are small positive numbers, so the difference cannot overflow; a BANK (1)
            // account comes before a CREDIT (3) one because 1 - 3 = -2.
            return at - bt;
        } else if (getAccountType() == AccountType.LOAN
                || getAccountType() == AccountType.MORTGAGE
                || getAccountType() == AccountType.CREDIT) {
            // debt accounts sort by ascending balance
            return getBalance().compareTo(b.getBalance());
        } else {
            // Arguments are swapped so the remaining types sort by descending balance: for two
            // BANK accounts with 500 and 200, 200.compareTo(500) is -1, so the 500 account comes
            // first. BigDecimal.compareTo ignores scale, so 5.0 and 5.00 tie.
            return b.getBalance().compareTo(getBalance());
        }
    }

    /**
     * Treats errorMessage as a JSON object: {"headline":"Login failed"} yields "Login failed". A
     * null or empty message, a missing headline key, or text that does not parse yields an empty
     * string, and parse failures are only logged.
     */
    public String getErrorStringHeadline() {
        String result = "";
        if (errorMessage != null && errorMessage.length() != 0) {
            try {
                JSONObject err = new JSONObject(errorMessage);
                if (err.has("headline")) {
                    result = err.getString("headline");
                }
            } catch (Exception e) {
                Log.e(MintConstants.TAG, "Error parsing error:" + e);
            }
        }
        return result;
    }
    

    public void setLastUpdatedTime(long t) {
        this.lastUpdatedTime = t;
    }

    public long getLastUpdatedTime() {
        return this.lastUpdatedTime;
    }
    
    public void setLastModified(long t) {
        this.lastModified = t;
    }
    
    /**
     * Unboxes with a null check, so a value that was never set reads as 0 instead of throwing.
     */
    public long getLastModified() {
        return this.lastModified == null ? 0 : this.lastModified;
    }

    /**
     * Only status 3 counts as closed; status 1 and any unknown code read as not closed.
     */
    public boolean isClosed() {
        return status == CLOSED_STATUS;
    }
}
