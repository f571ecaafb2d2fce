/*
 * Orders transactions newest first, breaks date ties by the larger amount first, then sorts by
 * description alphabetically ignoring case.
 */
package com.intuit.bpFlow.billDetails;

import com.lorlemex.appServices.models.transactions.Transaction;

import java.util.Comparator;

/**
 *sorts by Date DESC, Amount DESC, Description ASC
 */
class TransactionComparator implements Comparator<Transaction> {
    public int compare(Transaction left, Transaction right) {
        // A later key is used only on a tie. For example, same-day amounts of 50 and 20 put 50
        // first.
        int res = compareByDateDescending(left, right);
        if (res == 0) {
            res = compareByAmountDescending(left, right);
        }
        if (res == 0) {
            res = compareByDescriptionAscending(left, right);
        }
        return res;
    }

    int compareByDateDescending(Transaction left, Transaction right) {
        // Negating compareTo flips the natural order, so later dates sort earlier.
        return -left.getDate().compareTo(right.getDate());
    }

    int compareByAmountDescending(Transaction left, Transaction right) {
        return -Double.compare(left.getAmount(), right.getAmount());
    }

    int compareByDescriptionAscending(Transaction left, Transaction right) {
        // The comparison ignores case, so "apple" sorts before "Banana".
        return left.getDescription().compareToIgnoreCase(right.getDescription());
    }
}
