/*
 * Defines the alert table: column names, positional idx constants, SQL definitions and a single
 * encrypted column, details, all served from one lazily created instance. An alert may point at an
 * account through accountId, whose definition references AccountSchema.name so the foreign key
 * follows that table's name.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AlertSchema extends Schema {

    public static final String name = "alert";

    public static final int idxId = 0;
    public static final int idxAccountId = 1;
    public static final int idxDetails = 2;
    public static final int idxCategoryId = 3;
    public static final int idxTxnId = 4;
    public static final int idxDate = 5;
    public static final int idxLastSeen = 6;
    public static final int idxNew = 7;
    public static final int idxType = 8;
    public static final int idxTypeString = 9;
    public static final int idxOfferMobileUrl1 = 10;
    public static final int idxOfferMobileUrl2 = 11;
    public static final int idxAlertCategory = 12;

    /**
     * Constant names differ from some stored names, such as idxTxnId for transactionId and idxNew
     * for the column named new at position 7.
     */
    public static final String[] columns = {"id", "accountId", "details", "categoryId", "transactionId", "date",
            "lastSeen", "new", "alertType", "alertTypeString", "offerMobileUrl1", "offerMobileUrl2", "alertCategory"};

    private static final String[] encryptedColumns = {columns[idxDetails]};

    /**
     * Fixed at class load, so getEncryptedSet returns the same set on every call.
     */
    private static final Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));

    /**
     * accountId has no NOT NULL, so an alert may exist without an account.
     */
    public final static String[] creationCommands = { "`id` bigint NOT NULL" + " PRIMARY KEY ON CONFLICT REPLACE"
            , "`accountId` bigint" + " REFERENCES `" + AccountSchema.name + "` (`id`)" , "`details` varchar"
            , "`categoryId` bigint" , "`transactionId` bigint" , "`date` datetime" , "`lastSeen` datetime" , "`new` varchar"
            , "`alertType` int" , "`alertTypeString` varchar" , "`offerMobileUrl1` varchar" , "`offerMobileUrl2` varchar"
            , "`alertCategory` int"
    };

    private static AlertSchema instance;

    public static AlertSchema getInstance() {
        if (instance == null ) {
            instance = new AlertSchema();
        }
        return instance;
    }

    public  String[] getColumnNames() {
        return columns;
    }

    public Set<String> getEncryptedSet() {
        return encryptedSet;
    }

    public String[] getCreationCommands() {
        return creationCommands;
    }

    @Override
    public String getName() {
        return name;
    }
}
