package com.lorlemex.appServices.models.transactions;

import com.google.gson.annotations.SerializedName;
import com.intuit.service.model.CollectionResource;

import java.util.List;

/**
 * List of transactions.
 */

public class Transactions extends CollectionResource {
    /**
     * Gson fills this from the "Transaction" key; list stays null when the key is absent.
     */
    @SerializedName("Transaction")
    public List<Transaction> list = null;

    public List<Transaction> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    /**
     * Find transaction with given id.
     * @param id - id of transaction
     * @return - transaction with id
     */
    public Transaction get(String id) {
        if (list == null) {
            return null;
        }
        for (Transaction t : list) {
            // id must be non-null or this throws; the first match wins, and transactions with a
            // null id never match.
            if (id.equals(t.getId())) {
                return t;
            }
        }
        return null;
    }
}
