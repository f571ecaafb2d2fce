/*
 * Orders receipts newest-created first by their metadata creation dates, and treats any pair where
 * either side is null or lacks a creation date as equal.
 */
package com.intuit.bpFlow.viewModel.receipts;

import com.intuit.bp.model.receipts.Receipt;

import java.util.Comparator;

public class ReceiptComparatorByCreationTime implements Comparator<Receipt> {

    @Override
    public int compare(Receipt leftHandSide, Receipt rightHandSide) {
        if (hasCreationDate(leftHandSide) && hasCreationDate(rightHandSide)) {
            // Negating compareTo reverses the natural order, so a receipt created on the 5th sorts
            // before one created on the 3rd.
            return -leftHandSide.getMetaData().getCreatedDate().compareTo(rightHandSide.getMetaData().getCreatedDate());
        }
        return 0;
    }

    private boolean hasCreationDate(Receipt receipt) {
        return receipt != null && receipt.getMetaData().getCreatedDate() != null;
    }
}
