/*
 * Orders receipt view models newest first in two steps: first by each receipt's effective date
 * (estimated delivery, else creation date), then, on a tie, by creation date alone. At either
 * step, a date missing on one side makes that step count as a tie.
 */
package com.intuit.bpFlow.viewModel.receipts;

import android.text.TextUtils;

import com.intuit.bp.model.receipts.Receipt;

import java.util.Comparator;
import java.util.Date;

public class ReceiptsComparator implements Comparator<ReceiptViewModel> {

    @Override
    public int compare(ReceiptViewModel leftHandSide, ReceiptViewModel rightHandSide) {
        Date leftDate;
        Date rightDate;
        int dateCompareResult;
        Receipt leftReceipt = leftHandSide.getReceipt();
        Receipt rightReceipt = rightHandSide.getReceipt();

        // Each side falls back on its own, so mixed pairs compare a delivery date with a creation
        // date.
        if(hasEstDate(leftReceipt)){
            leftDate = leftReceipt.getEstimatedDeliveryDate();
        }else{
            leftDate = leftReceipt.getMetaData().getCreatedDate();
        }

        if(hasEstDate(rightReceipt)){
            rightDate = rightReceipt.getEstimatedDeliveryDate();
        }else{
            rightDate = rightReceipt.getMetaData().getCreatedDate();
        }

        // If either effective date is null, the first step gives 0 and the creation-date tiebreak
        // below decides.
        if ((leftDate != null) && (rightDate != null)) {
            dateCompareResult = -leftDate.compareTo(rightDate);
        } else {
            dateCompareResult = 0;
        }

        // Tiebreak example: two receipts both due on the 10th, created on the 1st and on the 4th;
        // the one created on the 4th sorts first. When both effective dates were already equal
        // creation dates, this compares the same values again and still returns 0.
        if (dateCompareResult == 0 && hasCreationDate(leftReceipt) && hasCreationDate(rightReceipt)) {
            return -leftReceipt.getMetaData().getCreatedDate().compareTo(rightReceipt.getMetaData().getCreatedDate());
        }

        return dateCompareResult;
    }

    private boolean hasEstDate(Receipt receipt) {
        return receipt != null && receipt.getEstimatedDeliveryDate() != null;
    }

    private boolean hasCreationDate(Receipt receipt) {
        return receipt != null && receipt.getMetaData().getCreatedDate() != null;
    }

    private boolean hasProviderName(Receipt receipt) {
        return receipt.getPaidBillDetails() != null
                && receipt.getPaidBillDetails().getProviderRef() != null
                && !TextUtils.isEmpty(receipt.getPaidBillDetails().getProviderRef().getProviderName());
    }
}
