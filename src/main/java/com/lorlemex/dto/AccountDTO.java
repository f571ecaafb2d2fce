/*
 * Holds one account's details as plain mutable fields, plus a numeric account-type enum, a
 * status-to-label lookup, a balance-based sort order and a reader for the server's JSON error
 * headline. Callers fill it through setters, and nothing is validated or derived on set. So fields
 * such as lastUpdated and lastUpdatedTime, or errorMessage and its headline, agree only if the
 * caller keeps them in step. compareTo needs balance set on both objects, and it reads accountType
 * on the receiver to pick its ordering rule.
 */
package com.lorlemex.dto;

import android.content.Context;
import android.util.Log;

import com.lorlemex.R;

import java.math.BigDecimal;

import org.json.JSONObject;

public class AccountDTO implements Comparable<AccountDTO> {

    /**
     * Each constant pairs a numeric code with a display label. The codes are distinct, but BANK
     * and CASH share the label "CASH", so a label cannot identify a type.
     */
    public enum AccountType {
        BANK(1, "CASH"),
        BILL(2, "BILL"),
        CREDIT(3, "CREDIT CARDS"),
        INVESTMENT(4, "INVESTMENT"),
        INSUREANCE(5, "INSURANCE"),
        LOAN(6, "LOAN"),
        REWARDS(7, "REWARDS"),
        WIRELESS(8, "WIRELESS"),
        MORTGAGE(9, "MORTGAGE"),
        UNSUPPORTED(10, "UNSUPPORTED"),
        UNCLASSIFIED(11, "OTHER"),
        REAL_ESTATE(12,"REAL ESTATE"),
        VEHICLE(13,"VEHICLE"),
        OTHER_PROPERTY(14,"OTHER PROPERTY"),
        CASH(15,"CASH"),
        UNKNOWN(99, "UNKNOWN");

        private final int _type;
        private final String _displayName;

        private AccountType(int type, String displayName) {
            _type = type;
            _displayName = displayName;

        }

        public int toInt() {
            return _type;
        }

        public String getDisplayName() {
            return _displayName;
        }

        /**
         * Looks up the label by numeric code rather than by identity, so for any constant passed
         * in, the loop finds that constant itself. A null argument throws when its code is read.
         */
        public static String getTypeString(AccountDTO.AccountType in) {
            for (AccountType type : AccountType.values()) {
                if (type._type == in._type) {
                    return type._displayName;
                }
            }
            return "Unknown";
        }

        /**
         * Scans all constants in order. An unmatched code, such as 0 or 16, is logged and mapped
         * to UNKNOWN instead of returning null.
         */
        public static AccountType fromInt(int value) {
            for (AccountType type : AccountType.values()) {
                if (type.toInt() == value) {
                    return type;
                }
            }

            // unrecognized type: log an error and return UNKNOWN
            Log.e(TAG, "Parsing unknown account type: " + value);
            return UNKNOWN;
        }
    }

    private static final String TAG = "AccountDTO";
    /**
     * These are the only status codes getStatusString recognizes; any other value, including 2,
     * gets the unknown label.
     */
    private static final int ACTIVE_STATUS = 1;
    private static final int CLOSED_STATUS = 3;
  

    private String accountName;
    private AccountType accountType;
    private BigDecimal balance;
    /**
     * Numeric update time, stored separately from the lastUpdated string; setting one leaves the
     * other unchanged.
     */
    private long lastUpdatedTime;
    private String lastUpdated;
    private long id;
    private String errorMessage;
    private int status;
    private String subAccountType;
    private int numTransactions;
    private long fiLoginId;
    private boolean isZillow;
    private String fiName;
 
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

    public long getFiLoginId() {
        return fiLoginId;
    }

    public void setFiLoginId(long fiLoginId) {
        this.fiLoginId = fiLoginId;
    }

    public int getNumTransactions() {
        return this.numTransactions;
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

    /**
     * Returns the raw error message related with this account, a JSON object as sent by the server.
     * @return the error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the error message from server response. the error message is in a json kind object
     *
     * @param errorMessage the error message
     */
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
    
    public static CharSequence getStatusString(Context c, int aStatus){
    	switch(aStatus){
    		case ACTIVE_STATUS: return c.getText(R.string.active_label);
    		case CLOSED_STATUS: return c.getText(R.string.closed_label);
    		default: return c.getText(R.string.unknown_label);
    	}
    }

 

	/**
	 * Only this object's type picks the direction: for LOAN, MORTGAGE and CREDIT the smaller
	 * balance sorts first, and for every other type, or a null type, the larger does. With
	 * balances 100 and 50 on a BANK account, compareTo gives 1, which is negated to -1, so 100
	 * sorts first. Both balances must be non-null.
	 */
	@Override
    public int compareTo(AccountDTO another) {
        if (accountType == AccountType.LOAN || accountType == AccountType.MORTGAGE ||
                accountType == AccountType.CREDIT) {
            return getBalance().compareTo(another.getBalance());
        } else {
            return getBalance().compareTo(another.getBalance()) * -1; //otherwise rank by descending order
        }
    }

    /**
     * The error strings are returned by the server in json format. This returns the "headline"
     * value of that JSON, or an empty string if there is none.
     */
    public String getErrorStringHeadline() {
        String errorString = "";

        // A null or empty message skips parsing entirely. Invalid JSON is caught and logged, so a
        // missing message, a missing headline and a parse failure all yield the empty string. For
        // {"headline":"Login failed"} the result is "Login failed".
        if (errorMessage != null && errorMessage.length() != 0) {
            try {
                JSONObject errorJo = new JSONObject(errorMessage);

                //Known property which displays a human readable message
                if (errorJo.has("headline")) {
                    errorString = errorJo.getString("headline");
                }
            } catch (Exception e) {
                Log.e("MintLog", "Error parsing error:" + e);
            }
        }
        return errorString;
    }

    /**
     * @param lastUpdatedTime the lastUpdatedTime to set
     */
    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * @return the lastUpdatedTime
     */
    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }
}
