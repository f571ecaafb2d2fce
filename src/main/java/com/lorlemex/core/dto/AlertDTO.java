/*
 * Holds one alert and maps its numeric type to what the user sees: a title from string resources
 * and a large and a small drawable. getAlertTitle, getLargeIcon and getSmallIcon all read
 * intAlertType, so it must be set before any of them is called. Type codes are not contiguous: 70,
 * 25 and 12 sit apart from 0 to 10. Codes without a dedicated case share the uncategorized icons.
 */
package com.lorlemex.core.dto;

import android.content.Context;
import android.content.res.Resources;

import com.lorlemex.core.R;

import java.util.Date;

public class AlertDTO {

    /**
     * Code 0 has no case in the icon switches; it reaches the default uncategorized icons.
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
    /**
     * Out of order with the neighbouring codes; the switches match by value, so declaration order
     * does not matter.
     */
    public static final int TYPE_FIX_LOCAL_ACCOUNTS = 70;
    public static final int TYPE_BILL_REMINDER = 25;
    public static final int TYPE_WELCOME = 12;


    /**
     * Fields are boxed, so any of them may be null until set; id, intAlertType and newAlert are
     * protected, leaving them open to subclasses.
     */
    protected Long id;
    protected Integer intAlertType;
    private String stringAlertType;
    private Long accountId;
    private Long categoryId;
    private Long transactionId;
    private Date date;
    private String details;
    private Date lastSeen;
    protected Boolean newAlert;
    /**
     * Kept apart from date and lastSeen; setting one does not update the other, so callers keep
     * each pair consistent.
     */
    private String dateString;
    private String lastSeenString;

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public String getLastSeenString() {
        return lastSeenString;
    }

    public void setLastSeenString(String lastSeenString) {
        this.lastSeenString = lastSeenString;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getAccountId() {
        return accountId;
    }
    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }
    public Long getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
    public Long getTransactionId() {
        return transactionId;
    }
    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }
    public Date getDate() {
        return date;
    }
    public void setDate(Date date) {
        this.date = date;
    }
    public String getDetails() {
        return details;
    }
    public void setDetails(String details) {
        this.details = details;
    }
    public Date getLastSeen() {
        return lastSeen;
    }
    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }
    public Boolean getNewAlert() {
        return newAlert;
    }
    public void setNewAlert(Boolean newAlert) {
        this.newAlert = newAlert;
    }
    public Integer getIntAlertType() {
        return intAlertType;
    }
    public void setIntAlertType(Integer intAlertType) {
        this.intAlertType = intAlertType;
    }
    public String getStringAlertType() {
        return stringAlertType;
    }
    public void setStringAlertType(String stringAlertType) {
        this.stringAlertType = stringAlertType;
    }

    /**
     * Uses the raw string type only for large deposits that have a non-empty string. Otherwise it
     * looks up a string resource by name; for example, type 9 gives
     * "com.lorlemex:string/alert.type.9". If no such resource exists (id 0), it falls back to
     * stringAlertType, which may be null.
     */
    public String getAlertTitle(Context c) {
        String result;
        // Comparing the boxed type with an int unboxes it, so a null intAlertType throws
        // NullPointerException here before any fallback is tried.
        if (getIntAlertType() == AlertDTO.TYPE_LARGE_DEPOSIT && this.stringAlertType != null && this.stringAlertType.length() > 0) {
            result = this.stringAlertType;
        } else {
            Resources r = c.getResources();
            // Fully qualified "package:type/name" form, which is why getIdentifier can be called
            // with null type and package arguments.
            String key  = "com.lorlemex:string/alert.type." + getIntAlertType();
            int id = r.getIdentifier(key, null, null);
            result = (id != 0) ? r.getString(id) : getStringAlertType();
        }

        return result;
    }
    
    /**
     * Switching on the boxed type unboxes it, so a null type throws NullPointerException.
     * TYPE_BILL and TYPE_BILL_REMINDER share the bill drawable, and any code without a case, such
     * as 11, falls to the uncategorized one.
     */
    public int getLargeIcon() {
        int icon;
        switch (this.intAlertType) {
        case TYPE_INTEREST:
            icon = R.drawable.alert_interest_green;
            break;
        case TYPE_LARGE_PURCHASE:
            icon = R.drawable.alert_large_purchase;
            break;
        case TYPE_LARGE_DEPOSIT:
            icon = R.drawable.alert_large_deposit;
            break;
        case TYPE_FEE:
            icon = R.drawable.alert_fee;
            break;
        case TYPE_BILL:
            icon = R.drawable.alert_bill;
            break;
        case TYPE_CREDIT_AVAILABLE:
            icon = R.drawable.alert_credit_available;
            break;
        case TYPE_NO_SPENDING:
            icon = R.drawable.alert_no_spending;
            break;
        case TYPE_HIGH_SPENDING:
            icon = R.drawable.alert_high_spending;
            break;
        case TYPE_OVER_BUDGET:
            icon = R.drawable.alert_over_budget;
            break;
        case TYPE_LOW_BALANCE:
            icon = R.drawable.alert_low_balance;
            break;
        case TYPE_FIX_LOCAL_ACCOUNTS:
            icon = R.drawable.alert_broken_link;
            break;
        case TYPE_BILL_REMINDER:
            icon = R.drawable.alert_bill;
            break;
        case TYPE_WELCOME:
            icon = R.drawable.alert_welcome_special_item;
            break;
        default:
            icon = R.drawable.alert_uncategorized_transaction;
        }
        
        return icon;
    }
    
    /**
     * Mirrors getLargeIcon case for case with the small drawables, so a new alert type needs a
     * case in both switches to get matching icons.
     */
    public int getSmallIcon() {
        int icon;
        switch (this.intAlertType) {
        case TYPE_INTEREST:
            icon = R.drawable.alert_sm_interest_green;
            break;
        case TYPE_LARGE_PURCHASE:
            icon = R.drawable.alert_sm_large_purchase;
            break;
        case TYPE_LARGE_DEPOSIT:
            icon = R.drawable.alert_sm_large_deposit;
            break;
        case TYPE_FEE:
            icon = R.drawable.alert_sm_fee;
            break;
        case TYPE_BILL:
            icon = R.drawable.alert_sm_bill;
            break;
        case TYPE_CREDIT_AVAILABLE:
            icon = R.drawable.alert_sm_credit_available;
            break;
        case TYPE_NO_SPENDING:
            icon = R.drawable.alert_sm_no_spending;
            break;
        case TYPE_HIGH_SPENDING:
            icon = R.drawable.alert_sm_high_spending;
            break;
        case TYPE_OVER_BUDGET:
            icon = R.drawable.alert_sm_over_budget;
            break;
        case TYPE_LOW_BALANCE:
            icon = R.drawable.alert_sm_low_balance;
            break;
        case TYPE_FIX_LOCAL_ACCOUNTS:
            icon = R.drawable.alert_sm_broken_link;
            break;
        case TYPE_BILL_REMINDER:
            icon = R.drawable.alert_sm_bill;
            break;
        case TYPE_WELCOME:
            icon = R.drawable.alert_sm_welcome_special_item;
            break;
        default:
            icon = R.drawable.alert_sm_uncategorized_transaction;
            break;
        }
        
        return icon;
    }
}
