/*
 * Defines the insights table: column names, index constants matching their positions, the columns
 * stored encrypted and the SQL that creates the table. The three lists must stay in the same
 * order, because reads and compiled statements address columns by index. Eight text columns are
 * encrypted, while icon, position and lastModified are kept as plain values.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class InsightSchema extends Schema {

    private static InsightSchema instance = null;

    public static InsightSchema getInstance() {
        if (null == instance) {
            instance = new InsightSchema();
        }
        return instance;
    }

    public static final String name = "insights";

    public static final String[] columns = {
            "id",
            "insightId",
            "title",
            "subtitle",
            "icon",
            "insightDefId",
            "layoutRefId",
            "insightType",
            "context",
            "metaData",
            "position",
            "lastModified"
    };

    public static final int idxId = 0;
    public static final int idxInsightId = 1;
    public static final int idxTitle = 2;
    public static final int idxSubtitle = 3;
    public static final int idxIcon = 4;
    public static final int idxInsightDefId = 5;
    public static final int idxLayoutRefId = 6;
    public static final int idxInsightType = 7;
    public static final int idxContext = 8;
    public static final int idxMetaData = 9;
    public static final int idxPosition = 10;
    public static final int idxLastModified = 11;

    /**
     * Names must match entries in columns exactly, since MintCursor finds each one by name with
     * getColumnIndex.
     */
    private static final String[] encryptedColumns = {
            // Encrypt the following columns
            "insightId",
            "title",
            "subtitle",
            "insightDefId",
            "layoutRefId",
            "insightType",
            "context",
            "metaData"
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
     * Every text column is NOT NULL with an empty-string default, so a column left out of an
     * INSERT's column list stores '' instead of NULL, and lastModified then takes the current
     * timestamp.
     */
    public final static String[] creationCommands = {
            "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
            "`insightId` varchar NOT NULL default ''",
            "`title` varchar NOT NULL default ''",
            "`subtitle` varchar NOT NULL default ''",
            "`icon` varchar NOT NULL default ''",
            "`insightDefId` varchar NOT NULL default ''",
            "`layoutRefId` varchar NOT NULL default ''",
            "`insightType` varchar NOT NULL default ''",
            "`context` varchar NOT NULL default ''",
            "`metaData` varchar NOT NULL default ''",
            "`position` int",
            "`lastModified` DATETIME DEFAULT CURRENT_TIMESTAMP"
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
