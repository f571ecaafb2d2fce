/*
 * Holds one bill reminder: merchant id and name, amount, start and next pay dates, a repeat
 * frequency given as a unit string plus a count, and text fields for status, stage, creator,
 * payment state and description. Every setter except setId stores the value and returns true, or
 * returns false without storing when the inherited equals helper sees no change. String constants
 * supply key names and the values used with the list-type and created-by keys. compareTo sets the
 * natural order: next pay date first, then amount, then description.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

import java.math.BigDecimal;
import java.util.Date;

public class BillReminderDto extends AbstractDto implements Comparable<BillReminderDto>{

    /**
     * Both a numeric id and a string id are kept. setId overwrites without the change check, while
     * setStrId reports whether it changed anything.
     */
    private long id;
    private String strId;
    private int billingMerchantId;
    private String billingMerchantName;
    private Date billPayStartDate;
    private BigDecimal billAmount;
    private String freqUnit;
    /**
     * Read together with freqUnit: the count of units between bills.
     */
    private int freqNumber;
    private Date nextBillPayDate;
    private boolean doesAmountVary;
    private String status;
    private String stage;
    private String createdBy;
    private String paymentState;
    private String billDescription;
    
    /**
     * Key strings for single reminder fields, whose values are the texts shown here.
     */
    public static final String BR_ID = "billReminderId";
    public static final String BR_NAME = "billReminderName";
    public static final String BR_FREQ_NUMBER = "freqNumber";
    public static final String BR_AMOUNT = "billReminderAmount";
    public static final String BR_NEXT_PAY_DATE = "nextPayDate";
    
    /**
     * BR_LIST_TYPE is followed by its three values ACTIVE, DISMISSED and SUGGESTED, and
     * BR_CREATED_BY below is followed by SYSTEM, USER and USER_CONFIRMED in the same way.
     */
    public static final String BR_LIST_TYPE = "listType";
    public static final String ACTIVE_BILLS = "ACTIVE";
    public static final String DISMISSED_BILLS = "DISMISSED";
    public static final String SUGGESTED_BILLS = "SUGGESTED";
    
    public static final String BR_CREATED_BY = "createdBy";
    public static final String SYSTEM = "SYSTEM";
    public static final String USER = "USER";
    public static final String USER_CONFIRMED = "USER_CONFIRMED";
    
    public long getId() {
        return id;
    }
    
    public void setId(long newVal) {
        id = newVal;
    }
    
    public String getStrId(){
        return strId;
    }
    
    public boolean setStrId(String newVal) {
        if (equals(strId, newVal)) {
            return false;
        }
        strId = newVal;
        return true;
    }
    
    public int getBillingMerchantId(){
        return billingMerchantId;
    }
    
    public boolean setBillingMerchantId(int newVal) {
        // The int is autoboxed for the inherited equals helper. isDoesAmountVary and freqNumber go
        // through the same path.
        if (equals(billingMerchantId, newVal)) {
            return false;
        }
        billingMerchantId = newVal;
        return true;
    }
    
    public String getBillingMerchantName(){
        return billingMerchantName;
    }
    
    public boolean setBillingMerchantName(String newVal) {
        if (equals(billingMerchantName, newVal)) {
            return false;
        }
        billingMerchantName = newVal;
        return true;
    }
    
    public Date getBillPayStartDate(){
        return billPayStartDate;
    }
    
    public boolean setBillPayStartDate(Date newVal) {
        if (equals(billPayStartDate, newVal)) {
            return false;
        }
        billPayStartDate = newVal;
        return true;
    }
    
    public BigDecimal getBillAmount(){
        return billAmount;
    }
    
    public boolean setBillAmount(BigDecimal newVal) {
        if (equals(billAmount, newVal)) {
            return false;
        }
        billAmount = newVal;
        return true;
    }
    
    public String getFreqUnit(){
        return freqUnit;
    }
    
    public boolean setFreqUnit(String newVal) {
        if (equals(freqUnit, newVal)) {
            return false;
        }
        freqUnit = newVal;
        return true;
    }

    public int getFreqNumber(){
        return freqNumber;
    }
    
    public boolean setFreqNumber(int newVal) {
        if (equals(freqNumber, newVal)) {
            return false;
        }
        freqNumber = newVal;
        return true;
    }
    
    public Date getNextBillPayDate(){
        return nextBillPayDate;
    }
    
    public boolean setNextBillPayDate(Date newVal) {
        if (equals(nextBillPayDate, newVal)) {
            return false;
        }
        nextBillPayDate = newVal;
        return true;
    }

    public boolean isDoesAmountVary(){
        return doesAmountVary;
    }
    
    public boolean setDoesAmountVary(boolean newVal) {
        if (equals(doesAmountVary, newVal)) {
            return false;
        }
        doesAmountVary = newVal;
        return true;
    }

    public String getStatus() {
        return status;
    }

    public String getStage() {
        return stage;
    }

    public boolean setStatus(String aValue) {
        if (equals(status, aValue)) {
            return false;
        }
        status = aValue;
        return true;
    }

    public boolean setStage(String aValue) {
        if (equals(stage, aValue)) {
            return false;
        }
        stage = aValue;
        return true;
    }

    public String getCreatedBy(){
        return createdBy;
    }
    
    public boolean setCreatedBy(String newVal) {
        if (equals(createdBy, newVal)) {
            return false;
        }
        createdBy = newVal;
        return true;
    }

    public String getPaymentState(){
        return paymentState;
    }
    
    public boolean setPaymentState(String newVal) {
        if (equals(paymentState, newVal)) {
            return false;
        }
        paymentState = newVal;
        return true;
    }

    public String getBillDescription(){
        return billDescription;
    }
    
    public boolean setBillDescription(String newVal) {
        if (equals(billDescription, newVal)) {
            return false;
        }
        billDescription = newVal;
        return true;
    }
    
    /**
     * Sorting a list of reminders puts the earliest next pay date first.
     */
    public int compareTo(BillReminderDto other) {
        // order by bill payment date
        Date billPayDateOther = other.getNextBillPayDate();
        // A reminder without a next pay date sorts after one that has a date; two reminders
        // without dates are ordered by amount alone.
        if(nextBillPayDate != null && billPayDateOther != null){
            // With both dates present, only a difference in dates decides the order here. Equal
            // dates fall through to the amount.
            int compare = nextBillPayDate.compareTo(billPayDateOther);
            if(compare != 0){
                return compare;
            }
        } else if(nextBillPayDate != null) {
            // Only this reminder has a date, so it comes first.
            return -1;
        } else if(billPayDateOther != null) {
            return 1;
        }
        
        // Reached when the dates are equal or both missing. Larger amounts come first because the
        // result is negated: for 50 against 20, compareTo gives 1 and the method returns -1. Both
        // billAmount values must be non-null, or this throws NullPointerException.
        int compare = -(billAmount.compareTo(other.billAmount));
        if(compare != 0) {
            return compare;
        }
        
        // The last tie-breaker is the description, ignoring case, so "rent" and "Rent" compare
        // equal.
        if(billDescription != null && other.getBillDescription() != null) {
            return billDescription.compareToIgnoreCase(other.getBillDescription());
        }
        
        // Reached when either description is null, so the two reminders compare as equal even if
        // only one of them has a description.
        return 0;
    }
}
