/*
 * Defines a two-column table holding one performanceStatus per id, with no encrypted columns, so
 * getEncryptedSet returns null; a lazily created single instance serves the static arrays.
 */
package com.lorlemex.data.db;

import java.util.Set;

public class BudgetOverallSchema extends Schema {
    public static final String name = "budget_overall";

    public static final int idxId = 0;
    public static final int idxPerformanceStatus = 1;

    public static final String[] columns = {"id", "performanceStatus"};

    /**
     * Inserting a row with an existing id replaces the old row because of ON CONFLICT REPLACE.
     */
    public final static String[] creationCommands = { "`id` bigint NOT NULL" + " PRIMARY KEY ON CONFLICT REPLACE"
            , "`performanceStatus` bigint"};

    private static BudgetOverallSchema instance;

    public static BudgetOverallSchema getInstance() {
        if (instance == null ) {
            instance = new BudgetOverallSchema();
        }
        return instance;
    }

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    @Override
    public  String[] getCreationCommands() {
        return creationCommands;
    }

    public  Set<String> getEncryptedSet() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }
}
