package com.lorlemex.core.util;

/**
 * The arguments of the updateTransactionsWithCoordinates call (WebService.updateTransaction), sent
 * as JSON: the transaction (id and type) and where it was made.
 */
public class TransactionUpdate {
    public long id;
    public int type;
    public double latitude;
    public double longitude;
    public int horizAccuracy;
}
