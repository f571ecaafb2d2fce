/*
 * Holds one past bill for display: the source Bill, display strings prepared from it, and its
 * account reference, which the list model uses for grouping. The class is Serializable, so the
 * Bill and the account reference must also be serializable for it to serialize.
 */
package com.intuit.bpFlow.viewModel.billHistory;

import com.intuit.bp.model.accounts.ContentAccountReference;
import com.intuit.bp.model.bills.Bill;
import com.intuit.bpFlow.shared.BillRenderUtils;

import java.io.Serializable;

public class BillHistoryViewModel implements Serializable {

    private ContentAccountReference contentAccountRef;

    public ContentAccountReference getContentAccountRef() {
        return contentAccountRef;
    }

    public void setContentAccountRef(ContentAccountReference contentAccountRef) {
        this.contentAccountRef = contentAccountRef;
    }

    private String monthDue;

    public String getMonthDue() {
        return monthDue;
    }

    public void setMonthDue(String monthDue) {
        this.monthDue = monthDue;
    }

    private String accountLastDigits;

    public String getAccountLastDigits() {
        return accountLastDigits;
    }

    public void setAccountLastDigits(String accountLastDigits) {
        this.accountLastDigits = accountLastDigits;
    }

    private String amountDue;

    public String getAmountDue() {
        return amountDue;
    }

    /**
     * Negates the due amount of the stored Bill rather than using the amountDue string. For
     * example, 25.0 becomes -25.0 before it is formatted with "$", and a null amount stays null; a
     * Bill must have been set.
     */
    public String getNegativeFormattedAmountDue(){

        Double amount = bill.getDueAmount();
        amount = amount == null ? null : -amount;

        return BillRenderUtils.formatAmount(amount,  "$");
    }
    public void setAmountDue(String amountDue) {
        this.amountDue = amountDue;
    }


    private Bill bill;
    private String billId;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBill(Bill bill){
        this.bill = bill;
    }

    public Bill getBill() {
        return bill;
    }
}
