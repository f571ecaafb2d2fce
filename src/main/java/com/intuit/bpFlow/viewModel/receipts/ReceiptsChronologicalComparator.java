/*
 * Orders receipts by an effective date: the estimated delivery date when there is one, otherwise
 * the metadata creation date. A flag fixed at construction picks descending or ascending order.
 */
package com.intuit.bpFlow.viewModel.receipts;

import com.intuit.bp.model.receipts.Receipt;

import java.util.Comparator;
import java.util.Date;

public class ReceiptsChronologicalComparator implements Comparator<Receipt> {
    /**
     * True puts the latest effective dates first; it cannot change after construction.
     */
    boolean recentFirst;

    public ReceiptsChronologicalComparator(boolean recentFirst){
        this.recentFirst = recentFirst;
    }

    @Override
    public int compare(Receipt leftHandSide, Receipt rightHandSide) {
        Date leftDate;
        Date rightDate;

        // Each side falls back to its own creation date on its own, so one receipt's delivery date
        // can be compared with the other's creation date.
        if(hasEstDate(leftHandSide)){
            leftDate = leftHandSide.getEstimatedDeliveryDate();
        }else{
            leftDate = leftHandSide.getMetaData().getCreatedDate();
        }

        if(hasEstDate(rightHandSide)){
            rightDate = rightHandSide.getEstimatedDeliveryDate();
        }else{
            rightDate = rightHandSide.getMetaData().getCreatedDate();
        }

        // With recentFirst true, a receipt due on the 10th comes before one due on the 2nd because
        // the sign of compareTo is flipped.
        return recentFirst ? -leftDate.compareTo(rightDate) : leftDate.compareTo(rightDate);

    }

    private boolean hasEstDate(Receipt receipt) {
        return receipt != null && receipt.getEstimatedDeliveryDate() != null;
    }
}
