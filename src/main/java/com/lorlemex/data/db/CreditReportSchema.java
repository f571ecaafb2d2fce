/*
 * Defines the credit_report table: its column names, index constants giving each column's position
 * in that list, the columns stored encrypted and the SQL column definitions used to create it. The
 * columns array, the idx constants and creationCommands must stay in the same order, because
 * queries and compiled statements address columns by position. score is the only encrypted column
 * and is declared varchar, since Statement binds encrypted values as strings.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CreditReportSchema extends Schema {

    private static CreditReportSchema instance = null;

    public static CreditReportSchema getInstance() {
        if (null == instance) {
            instance = new CreditReportSchema();
        }
        return instance;
    }

    public static final String name = "credit_report";

    public static final String[] columns = {
            "id",
            "vendor",
            "refreshDate",
            "nextRefreshDate",
            "score",
            "bandId"
    };

    public static final int idxId = 0;
    public static final int idxVendor = 1;
    public static final int idxRefreshDate = 2;
    public static final int idxNextRefreshDate = 3;
    public static final int idxScore = 4;
    public static final int idxBandId = 5;

    private static final String[] encryptedColumns = {
        // Encrypt the following columns
            "score"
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
     * An insert with an id that already exists replaces the old row because of ON CONFLICT
     * REPLACE; credit_section rows point at this id.
     */
    public final static String[] creationCommands = {
            "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
            "`vendor` int NOT NULL",
            "`refreshDate` varchar",
            "`nextRefreshDate` varchar",
            "`score` varchar",
            "`bandId` int",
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
