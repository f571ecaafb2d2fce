package com.intuit.bpFlow.viewModel.receipts

import com.intuit.bp.model.receipts.Receipt
import java.io.Serializable
import java.util.LinkedList

class ReceiptsViewModel : Serializable,
    Iterable<ReceiptViewModel> {
    val receiptsList = LinkedList<ReceiptViewModel>()
    var receiptsByCreationDate: MutableList<Receipt> =
        LinkedList()

    /**
     * Check whether the list holds no receipts.
     *
     * @return **`true`** if there are no receipts; otherwise, **`false`**.
     */
    val isEmpty: Boolean
        get() = receiptsList.isEmpty()

    /**
     * Add an item to the list
     *
     * @param receiptBean - Item to add
     */
    fun add(receiptBean: ReceiptViewModel) {
        // Duplicates are not filtered, and insertion order is kept.
        receiptsList.add(receiptBean)
    }

    /**
     * Get Receipts item by PaymentRefId.
     *
     * @return [ReceiptViewModel] item if found, otherwise null.
     */
    fun getReceipt(refId: String?): ReceiptViewModel? {
        if (refId == null) {
            return null
        }
        // A linear scan where the first match wins if ref ids repeat. An item whose receipt is
        // null makes getPaymentRefId throw.
        for (payment in this) {
            if (refId == payment.getPaymentRefId()) {
                return payment
            }
        }
        return null
    }

    fun size(): Int {
        return receiptsList.size
    }

    /**
     * Calling remove on this iterator also removes from receiptsList.
     */
    override fun iterator(): MutableIterator<ReceiptViewModel> {
        return receiptsList.iterator()
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
