/*
 * Defines the account table: the column names, their positional idx constants, the SQL column
 * definitions and which columns hold encrypted values. The idx constants must match positions in
 * columns, and encryptedColumns is built by indexing into columns, so reordering columns changes
 * both. A lazily created single instance serves these arrays through the getter methods.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AccountSchema extends Schema {

    public static final String name = "account";

    public static final int idxId = 0;
    public static final int idxFiLoginId = 1;
    public static final int idxAccountName = 2;
    public static final int idxAccountType = 3;
    public static final int idxBalance = 4;
    public static final int idxPreviousBalance = 5;
    public static final int idxAvailableBalance = 6;
    public static final int idxStatus = 7;
    public static final int idxSubAccountType = 8;
    public static final int idxNumTransactions = 9;
    public static final int idxIsZillow = 10;
    public static final int idxIsHiddenLinkedAccount = 11;
    public static final int idxLinkedAccountId = 12;
    public static final int idxIsHiddenFromPlanningTrends = 13;
    public static final int idxLastModified = 14;
    public static final int idxOpeningBalance = 15;
    public static final int idxOpeningBalDate = 16;
    public static final int idxAccountNumber = 17;

    /**
     * Order here defines the column positions; AccountFiJoin counts this array's length (18) to
     * place its own columns after these.
     */
    public static final String[] columns = {"id", "fiLoginId", "accountName", "accountType", "balance",
        "previousBalance", "availableBalance", "status", "subAccountType", "numTransactions", "isZillow",
        "isHiddenLinkedAccount", "linkedAccountId", "isHiddenFromPlanningTrends", "lastModified", "openingBalance",
        "openingBalDate", "accountNumber"};

    /**
     * Built by index lookup, so it always names real entries of columns; seven columns in all.
     */
    private static final String [] encryptedColumns = {
        columns[idxAccountName],
        columns[idxBalance],
        columns[idxPreviousBalance],
        columns[idxAvailableBalance],
        columns[idxSubAccountType],
        columns[idxOpeningBalance],
        columns[idxAccountNumber]
    };

    private static final Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));

    /**
     * One definition per column, in the same order as columns; ON CONFLICT REPLACE means inserting
     * an existing id replaces the old row, and fiLoginId must reference a fi_login id.
     */
    private final static String[] creationCommands = { "`id` bigint NOT NULL" + " PRIMARY KEY ON CONFLICT REPLACE"
            , "`fiLoginId` bigint NOT NULL" + " REFERENCES `fi_login` (`id`)"
            , "`accountName` varchar NOT NULL default ''" , "`accountType` int NOT NULL"
            , "`balance` varchar NOT NULL" , "`previousBalance` varchar NOT NULL"
            , "`availableBalance` varchar" , "`status` int NOT NULL" , "`subAccountType` varchar" , "`numTransactions` int"
            , "`isZillow` int" , "`isHiddenLinkedAccount` int" , "`linkedAccountId` bigint" , "`isHiddenFromPlanningTrends` int "
            , "`lastModified` datetime" , "`openingBalance` varchar" , "`openingBalDate` datetime" , "`accountNumber` varchar NOT NULL default ''"
    };

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AccountSchema instance;

    public static AccountSchema getInstance() {
        if (instance == null ) {
            instance = new AccountSchema();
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
