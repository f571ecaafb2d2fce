/*
 * Defines the bill reminder table's column names, idx positions and SQL definitions, plus the set
 * of column names whose values are stored encrypted. A single lazily created instance returns
 * these static arrays and the set through the overridden getters.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BillReminderSchema extends Schema {

    public static final String name = "billreminder";

    public static final int idxId = 0;
    public static final int idxStrId = 1;
    public static final int idxBillingMerchantId = 2;
    public static final int idxBillingMerchantName = 3;
    public static final int idxBillAmount = 4;
    public static final int idxBillPayStartDate = 5;
    public static final int idxFreqUnit = 6;
    public static final int idxFreqNumber = 7;
    public static final int idxNextBillDate = 8;
    public static final int idxAmountVaries = 9;
    public static final int idxStatus = 10;
    public static final int idxStage = 11;
    public static final int idxCreatedBy = 12;
    public static final int idxPaymentState = 13;
    public static final int idxBillDescription = 14;

    /**
     * Position 8 is named nextBillPayDate while its constant is idxNextBillDate; the constant is
     * what callers index with.
     */
    public static final String[] columns = {"id", "strId", "billingMerchantId", "billingMerchantName", "billAmount",
            "billPayStartDate", "freqUnit", "freqNumber", "nextBillPayDate", "amountVaries", "status", "stage",
            "createdBy", "paymentState", "billDescription"};

    /**
     * Entries taken by index from columns follow any renaming there; five names are listed.
     */
    private static final String[] encryptedColumns = {columns[idxBillingMerchantName], columns[idxBillAmount],
            "billPayDate", columns[idxNextBillDate], columns[idxBillDescription]};

    /**
     * A HashSet gives constant-time lookups by column name and collapses duplicate names.
     */
    private static final Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));

    /**
     * freqUnit and freqNumber are separate columns, a varchar and an int; status, stage, createdBy
     * and paymentState are stored as text.
     */
    public final static String[] creationCommands = { "`id` bigint NOT NULL" + " PRIMARY KEY ON CONFLICT REPLACE"
            , "`strId` varchar" , "`billingMerchantId` bigint"
            , "`billingMerchantName` varchar" , "`billAmount` varchar" , "`billPayStartDate` datetime" , "`freqUnit` varchar"
            , "`freqNumber` int" , "`nextBillPayDate` datetime" , "`amountVaries` int" , "`status` varchar" , "`stage` varchar"
            , "`createdBy` varchar" , "`paymentState` varchar" , "`billDescription` varchar" };

    private static BillReminderSchema instance;

    /**
     * Returns the same instance on every call after the first.
     */
    public static BillReminderSchema getInstance() {
        if (instance == null ) {
            instance = new BillReminderSchema();
        }
        return instance;
    }

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    @Override
    public Set<String> getEncryptedSet() {
        return encryptedSet;
    }

    @Override
    public String[] getCreationCommands() {
        return creationCommands;
    }

    @Override
    public String getName() {
        return name;
    }
}
