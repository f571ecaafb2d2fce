/*
 * Describes a read-only view that joins each account row with its fi_login row. It exposes the 18
 * account columns prefixed "a." followed by five fi_login columns prefixed "f.", so one query
 * returns both. The idx constants continue the account numbering, so AccountSchema's own idx
 * values still address the same positions in a joined row. Column names and the encrypted-name set
 * are built on first request and cached in static fields.
 */
package com.lorlemex.data.db;

import java.util.HashSet;
import java.util.Set;

/**
 * Join that combines fields from AccountSchema and FiLoginSchema
 */
public class AccountFiJoin extends AccountSchema implements Schema.Join {
    private static final String[] fiColumns = {"fiName","errorMessage"
            , "lastUpdated", "lastUpdateDate", "isManual"};

    private static final int numAccount = AccountSchema.columns.length;

    /**
     * With 18 account columns, fiName sits at 18 and isManual at 22, giving 23 columns in all.
     */
    public static final int idxFiName = numAccount + 0;
    public static final int idxErrorMessage = numAccount + 1;
    public static final int idxLastUpdated = numAccount + 2;
    public static final int idxLastUpdateDate = numAccount + 3;
    public static final int idxIsManual = numAccount + 4;

    /**
     * Qualified with the alias because both joined tables have an id column.
     */
    private static final String[] idColumn = {"a.id"};

    private static AccountFiJoin instance;

    private static String[] columns;

    private static Set<String> encryptedSet;

    public static AccountFiJoin getInstance() {
        if (instance == null ) {
            instance = new AccountFiJoin();
        }
        return instance;
    }

    @Override
    public String[] getColumnNames() {

        if (columns == null) {
            columns = new String[numAccount + fiColumns.length];
            for (int i = 0; i < columns.length; i++) {
                if (i < numAccount ) {
                    columns[i] = "a." + AccountSchema.columns[i];
                } else {

                    columns[i] = "f." + fiColumns[i - numAccount];
                }
            }
        }
        return columns;
    }

    @Override
    public Set<String> getEncryptedSet() {
        // Union of both tables' sets; a null set from either side is skipped, and the names stay
        // unprefixed.
        if (encryptedSet == null) {
            encryptedSet = new HashSet<>();
            Set<String> accountEncrypted = AccountSchema.getInstance().getEncryptedSet();
            if (accountEncrypted != null) {
                for (String column : accountEncrypted) {
                    encryptedSet.add(column);
                }
            }
            Set<String> fiLoginEncrypted = FiLoginSchema.getInstance().getEncryptedSet();
            if (fiLoginEncrypted != null) {
                for (String column : fiLoginEncrypted) {
                    encryptedSet.add(column);
                }
            }
        }
        return encryptedSet;
    }

    @Override
    public String[] getIdColumn() {
        return idColumn;
    }

    @Override
    public String[] getCreationCommands() {
        return null;
    }

    @Override
    public String getName() {
        return "account a JOIN fi_login f ON a.fiLoginId = f.id";
    }

}
