package com.intuit.bpFlow.receipts;

import java.util.List;

/**
 * One row of a receipt: the string resource of its title and its values (a value, optionally
 * followed by a code).
 */
public class ReceiptRowData {

    private final int rowHeaderId;
    private final List<String> values;

    public ReceiptRowData(int rowHeaderId, List<String> values) {
        this.rowHeaderId = rowHeaderId;
        this.values = values;
    }

    public int getRowHeaderId() {
        return rowHeaderId;
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * Null past the last value.
     */
    public String getValue(int index) {
        return index < values.size() ? values.get(index) : null;
    }
}
