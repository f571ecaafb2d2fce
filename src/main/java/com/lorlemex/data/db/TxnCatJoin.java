/*
 * Builds the join's column list on first use: every TxnSchema column with a "t." prefix, then
 * three category columns with "c.". The category idx constants are offset by the TxnSchema column
 * count. The encrypted set is the union of both schemas' sets.
 */
package com.lorlemex.data.db;

import java.util.HashSet;
import java.util.Set;

/**
 * Transaction joined with category.
 * Transaction column names come first, then the category joined columns
 * @see CategorySchema
 * @see TxnSchema
 */
public class TxnCatJoin extends TxnSchema implements Schema.Join {
    private static final String[] catColumns = {
            "categoryName", "categoryFamily", "parentId",
    };

    private static TxnCatJoin instance = null;
    private static String[] columns = null;
    private static Set<String> encryptedSet = null;

    public static TxnCatJoin getInstance() {
        if (instance == null) {
            instance = new TxnCatJoin();
        }
        return instance;
    }

    /**
     * TxnSchema is initialized before this subclass, so TxnSchema.columns is already set here. If
     * it held 10 names, idxCatName would be 10 and idxParentId 12.
     */
    private static final int numTxn = TxnSchema.columns.length;
    public static final int idxCatName = 0 + numTxn;
    public static final int idxCatFamily = 1 + numTxn;
    public static final int idxParentId = 2 + numTxn;

    @Override
    public String[] getColumnNames() {
        // Built once and cached in a static field that hides TxnSchema.columns; the category part
        // starts right after the last transaction column.
        if (columns == null) {
            columns = new String[numTxn + catColumns.length];

            int ii = 0;
            for (; ii < numTxn; ii++) {
                columns[ii] = "t." + TxnSchema.columns[ii];
            }
            int jj = 0;
            for (int end = catColumns.length; jj < end; jj++) {
                columns[ii + jj] = "c." + catColumns[jj];
            }
        }
        return columns;
    }

    @Override
    public Set<String> getEncryptedSet() {
        if (encryptedSet == null) {
            // A null set from either schema adds nothing; if both are null, the result is an empty
            // set rather than null.
            encryptedSet = new HashSet<>();
            Set<String> txnEncrypted = TxnSchema.getInstance().getEncryptedSet();
            if (txnEncrypted != null) {
                for (String col : txnEncrypted) {
                    encryptedSet.add(col);
                }
            }
            Set<String> catEncrypted = CategorySchema.getInstance().getEncryptedSet();
            if (catEncrypted != null) {
                for (String col : catEncrypted) {
                    encryptedSet.add(col);
                }
            }
        }
        return encryptedSet;
    }

    /**
     * Qualified with t. because both joined tables have an id column, as the join condition c.id
     * shows.
     */
    private static final String[] id = {
            "t.id"
    };
    @Override
    public String[] getIdColumn() {
        return id;
    }

    @Override
    public String[] getCreationCommands() {
        return null;
    }

    @Override
    public String getName() {
        return "transaction_bankcc t JOIN category c ON c.id=t.categoryId";
    }
}
