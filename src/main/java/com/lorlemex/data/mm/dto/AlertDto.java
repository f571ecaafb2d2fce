/*
 * Holds one alert's fields: account, category and transaction ids, dates with their string forms,
 * details, new-or-seen state, a numeric and a textual type, two offer URIs and a category code.
 * Most setters store the value and return true, or return false and leave the field unchanged when
 * the inherited equals helper reports the new value equal to the current one, so callers can tell
 * whether anything changed. setId and setAlertCategory skip that check. getAlertTitle turns the
 * numeric type into display text through the Android string resources and falls back to the
 * textual type.
 */
package com.lorlemex.data.mm.dto;

import android.content.Context;
import android.content.res.Resources;

import com.lorlemex.data.mm.AbstractDto;

import java.net.URI;
import java.util.Date;

public class AlertDto extends AbstractDto { 
    
    //Alert Categories
    public static final int CATEGORY_UPDATE = 0;
    public static final int CATEGORY_ERROR = 1;
    public static final int CATEGORY_WARNING = 2;
    public static final int CATEGORY_REMINDER = 3;
    public static final int CATEGORY_REFUND_MOMENT = 4;
    public static final int CATEGORY_FI_SUGGESTION = 5;
    
    /**
     * Type codes are not consecutive, and TYPE_FIX_LOCAL_ACCOUNTS at 70 sits among much smaller
     * values. Because getAlertTitle appends the code to a resource name, changing a value changes
     * which string is looked up.
     */
    public static final int TYPE_UNCATEGORIZED_TXN = 0;
    public static final int TYPE_INTEREST = 1;
    public static final int TYPE_LARGE_PURCHASE = 2;
    public static final int TYPE_LARGE_DEPOSIT = 3;
    public static final int TYPE_FEE = 4;
    public static final int TYPE_BILL = 5;
    public static final int TYPE_CREDIT_AVAILABLE = 6;
    public static final int TYPE_NO_SPENDING = 7;
    public static final int TYPE_HIGH_SPENDING = 8;
    public static final int TYPE_OVER_BUDGET = 9;
    public static final int TYPE_LOW_BALANCE = 10;
    public static final int TYPE_WELCOME = 12;
    public static final int TYPE_HOLIDAY_SAVING = 15;    
    public static final int TYPE_GOAL_MET = 18;
    public static final int TYPE_ACCT_MAINT_FEE = 19;
    public static final int TYPE_ATM_FEE = 20;
    public static final int TYPE_FOREIGN_TXN_FEE = 21;
    public static final int TYPE_ANNUAL_MEMBERSHIP_FEE = 22;
    public static final int TYPE_LATE_PAYMENT_FEE = 23;
    public static final int TYPE_FIX_LOCAL_ACCOUNTS = 70;
    public static final int TYPE_BILL_REMINDER = 25;
    public static final int TYPE_CREDIT_MONITORING_BALANCE_INCREASED = 46;
    public static final int TYPE_CREDIT_MONITORING_BALANCE_DECREASED = 47;
    public static final int TYPE_INFO_ALERT = 1001;
    public static final int TYPE_REFUND_MOMENT = 1002;
    public static final int TYPE_REFUND_TRACKER = 1003;
    public static final int TYPE_FI_SUGGESTIONS = 1004;
    public static final int TYPE_MINT_LIVE = -1;

    /**
     * The id is a primitive set without the change check, while the other ids are nullable Long
     * values.
     */
    protected long id;
    private Long accountId;
    private Long categoryId;
    private Long transactionId;
    private Date date;
    private String dateString;
    private String details;
    private Date lastSeen;
    private String lastSeenString;
    /**
     * newAlert and intAlertType are nullable wrappers and protected, so subclasses read them
     * directly. A null newAlert counts as not new in isNew.
     */
    protected Boolean newAlert;
    protected Integer intAlertType;
    private String stringAlertType;
    private URI offerMobileUrl1;
    private URI offerMobileUrl2;
    private int alertCategory;
    
    public long getId() {
        return id;
    }
    
    public void setId(long aId) {
        id = aId;
    }
    
    public Long getAccountId() {
        return accountId;
    }

    public boolean setAccountId(Long aValue) {
        if (equals(accountId, aValue)) {
            return false;
        }
        accountId = aValue;
        return true;
    }
    
    public Long getCategoryId() {
        return categoryId;
    }

    public boolean setCategoryId(Long aValue) {
        if (equals(categoryId, aValue)) {
            return false;
        }
        categoryId = aValue;
        return true;
    }
    
    public Long getTransactionId() {
        return transactionId;
    }

    public boolean setTransactionId(Long aValue) {
        if (equals(transactionId, aValue)) {
            return false;
        }
        transactionId = aValue;
        return true;
    }
    
    public Date getDate() {
        return date;
    }

    public boolean setDate(Date aValue) {
        if (equals(date, aValue)) {
            return false;
        }
        date = aValue;
        return true;
    }
    
    public String getDateString() {
        return dateString;
    }

    public boolean setDateString(String aValue) {
        if (equals(dateString, aValue)) {
            return false;
        }
        dateString = aValue;
        return true;
    }
    
    public String getDetails() {
        return details;
    }

    public boolean setDetails(String aValue) {
        if (equals(details, aValue)) {
            return false;
        }
        details = aValue;
        return true;
    }
    
    public Date getLastSeen() {
        return lastSeen;
    }

    public boolean setLastSeen(Date aValue) {
        if (equals(lastSeen, aValue)) {
            return false;
        }
        lastSeen = aValue;
        return true;
    }
    
    public String getLastSeenString() {
        return lastSeenString;
    }

    public boolean setLastSeenString(String aValue) {
        if (equals(lastSeenString, aValue)) {
            return false;
        }
        lastSeenString = aValue;
        return true;
    }
    
    public Boolean getNewAlert() {
        return newAlert;
    }
    
    /**
     * Collapses the three-state Boolean to two, with null treated as false.
     */
    public boolean isNew() {
        return (newAlert != null) && newAlert;
    }

    public boolean setNewAlert(Boolean aValue) {
        if (equals(newAlert, aValue)) {
            return false;
        }
        newAlert = aValue;
        return true;
    }
    
    public Integer getIntAlertType() {
        return intAlertType;
    }

    public boolean setIntAlertType(Integer aValue) {
        if (equals(intAlertType, aValue)) {
            return false;
        }
        intAlertType = aValue;
        return true;
    }
    
    public String getStringAlertType() {
        return stringAlertType;
    }

    public boolean setStringAlertType(String aValue) {
        // The four-letter text "null" is stored as an empty string, so getAlertTitle's length
        // check and its fallback treat it as having no type name.
        if("null".equals(aValue)) {
            aValue = "";
        }
        if (equals(stringAlertType, aValue)) {
            return false;
        }
        stringAlertType = aValue;
        return true;
    }
    
    public String getAlertTitle(Context context) {
        String alertTitle = null;
        // Large-deposit alerts use their own textual type when it is non-empty. Every other type,
        // and a large deposit with null or empty text, goes to the resource lookup. The == against
        // the constant unboxes intAlertType, so it must be set before this is called.
        if (getIntAlertType() == TYPE_LARGE_DEPOSIT
                && stringAlertType != null && stringAlertType.length() > 0) {
            alertTitle = stringAlertType;
        } else {
            Resources res = context.getResources();
            // The resource name comes from the type code; type 9, for example, looks up
            // "alert.type.9" in the com.lorlemex package. getIdentifier returns 0 when no such string
            // exists.
            int resourceId = res.getIdentifier("com.lorlemex:string/alert.type." + getIntAlertType(), null, null);
            if (resourceId != 0) {
                alertTitle = res.getString(resourceId);
            } else {
                // When no resource exists for the code, the textual type is returned as it is, and
                // it may be null or empty.
                alertTitle = getStringAlertType();
            }
        }
        return alertTitle;
    }
    
    public URI getOfferMobileUrl1() {
        return offerMobileUrl1;
    }

    public boolean setOfferMobileUrl1(URI aValue) {
        if (equals(offerMobileUrl1, aValue)) {
            return false;
        }
        offerMobileUrl1 = aValue;
        return true;
    }
    
    public URI getOfferMobileUrl2() {
        return offerMobileUrl2;
    }
    
    public int getAlertCategory() {
        return alertCategory;
    }

    /**
     * Unlike the other setters, this one stores the value unconditionally and always reports a
     * change.
     */
    public boolean setAlertCategory(int aValue) {
        alertCategory = aValue;
        return true;
    }

    public boolean setOfferMobileUrl2(URI aValue) {
        if (equals(offerMobileUrl2, aValue)) {
            return false;
        }
        offerMobileUrl2 = aValue;
        return true;
    }
    
    public boolean isAlertTypeFee() {
    	// Returns true only for the five specific fee types. TYPE_FEE (4) is not in the list, so
    	// an alert of that type returns false. Each comparison unboxes intAlertType, which must
    	// therefore be non-null.
    	return (intAlertType == TYPE_ATM_FEE)
    	    || (intAlertType == TYPE_ACCT_MAINT_FEE)
    	    || (intAlertType == TYPE_FOREIGN_TXN_FEE)
    	    || (intAlertType == TYPE_LATE_PAYMENT_FEE)
    	    || (intAlertType == TYPE_ANNUAL_MEMBERSHIP_FEE);
    }

}
