/*
 * Defines the per-category budget table, named budget: column names, idx positions, SQL
 * definitions and three encrypted amount columns. A lazily created single instance hands out these
 * static values.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BudgetCatSchema extends Schema {
    public static final String name = "budget";

    public static final int idxId = 0;
    public static final int idxAmount = 1;
    public static final int idxBudgetAmount = 2;
    public static final int idxStatus = 3;
    public static final int idxCategoryId = 4;
    public static final int idxPerformanceStatus = 5;
    public static final int idxDate = 6;
    public static final int idxDateString = 7;
    public static final int idxType = 8;
    public static final int idxPaymentDateString = 9;
    public static final int idxTotalAmount = 10;
    public static final int idxRollover = 11;
    public static final int idxPeriod = 12;

    /**
     * Position order must match the idx constants; amount is 1, budgetAmount 2 and totalAmount 10,
     * the three positions encryptedColumns reads.
     */
    public static final String[] columns = {"id", "amount", "budgetAmount", "status", "categoryId", "performanceStatus",
            "date", "dateString", "type", "paymentDateString", "totalAmount", "rollover", "period"};

    private static final String[] encryptedColumns = {columns[idxAmount], columns[idxBudgetAmount],
            columns[idxTotalAmount]};

    private static final Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));

    /**
     * categoryId must reference a category row, taking the table name from CategorySchema.name;
     * the last three definitions quote names with single quotes rather than backticks, and
     * totalAmount, rollover and period are NOT NULL with no default.
     */
    public final static String[] creationCommands = { "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE"
            , "`amount` varchar NOT NULL", "`budgetAmount` varchar NOT NULL"
            , "`status` int NOT NULL" , "`categoryId` int NOT NULL" + " REFERENCES `" + CategorySchema.name + "` (`id`)"
            , "`performanceStatus` int", "`date` int", "`dateString` varchar", "`type` varchar", "`paymentDateString` varchar",
            "'totalAmount' varchar NOT NULL", "'rollover' int NOT NULL", "'period' int NOT NULL"};

    private static BudgetCatSchema instance;

    /**
     * The first call creates the instance; later calls reuse it.
     */
    public static BudgetCatSchema getInstance() {
        if (instance == null) {
            instance = new BudgetCatSchema();
        }
        return instance;
    }


    @Override
    public String[] getColumnNames() {
        return columns;
    }

    public Set<String> getEncryptedSet() {
        return encryptedSet;
    }

    public  String[] getCreationCommands() {
        return creationCommands;
    }

    @Override
    public String getName() {
        return name;
    }

}
