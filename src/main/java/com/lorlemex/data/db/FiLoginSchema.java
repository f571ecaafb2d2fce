/*
 * Defines the fi_login table: column names, index constants matching their positions, the set of
 * columns stored encrypted and the SQL that creates the table. The columns array, the idx
 * constants and creationCommands must keep the same order, since cursors and compiled statements
 * address columns by position. Seven columns are encrypted, and each is declared varchar because
 * Statement binds encrypted values as strings.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FiLoginSchema extends Schema {

    private static FiLoginSchema instance = null;

    public static FiLoginSchema getInstance() {
        if (null == instance) {
            instance = new FiLoginSchema();
        }
        return instance;
    }

    public static final String name = "fi_login";

    public static final String[] columns = {
            "id",
            "status",
            "lastUpdateDate",
            "fiName",
            "lastUpdated",
            "mintStatus",
            "errorMessage",
            "phone",
            "logo",
            "url",
            "csMessage",
            "csMessageLink",
            "provideCredentials",
            "blobCredentials",
            "isManual"
    };

    public static final int idxId = 0;
    public static final int idxStatus = 1;
    public static final int idxLastUpdateDate = 2;
    public static final int idxFiName = 3;
    public static final int idxLastUpdated = 4;
    public static final int idxMintStatus = 5;
    public static final int idxErrorMessage = 6;
    public static final int idxPhone = 7;
    public static final int idxLogo = 8;
    public static final int idxUrl = 9;
    public static final int idxCsMessage = 10;
    public static final int idxCsMessageLink = 11;
    public static final int idxProvideCredentials = 12;
    public static final int idxBlobCredentials = 13;
    public static final int idxIsManual = 14;

    /**
     * Names must match entries in columns exactly, since MintCursor finds each one by name with
     * getColumnIndex.
     */
    private static final String[] encryptedColumns = {
            // Encrypt the following columns
            "fiName",
            "phone",
            "logo",
            "url",
            "csMessage",
            "csMessageLink",
            "blobCredentials"
    };

    private final static Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    @Override
    public Set<String> getEncryptedSet() {
        return encryptedSet;
    }

    /**
     * Besides id, status is the only NOT NULL column, so every insert must bind it; an existing id
     * is replaced. provideCredentials and isManual are int columns, which bindBoolean writes as 1
     * or 0 and MintCursor.getBoolean reads as true when non-zero.
     */
    public final static String[] creationCommands = {
            "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
            "`status` int NOT NULL",
            "`lastUpdateDate` datetime",
            "`fiName` varchar",
            "`lastUpdated` varchar",
            "`mintStatus` int",
            "`errorMessage` varchar",
            "`phone` varchar",
            "`logo` varchar",
            "`url` varchar",
            "`csMessage` varchar",
            "`csMessageLink` varchar",
            "`provideCredentials` int",
            "`blobCredentials` varchar",
            "`isManual` int"
    };

    @Override
    public String[] getCreationCommands() {
        return creationCommands;
    }

    @Override
    public String getName() {
        return name;
    }

}
