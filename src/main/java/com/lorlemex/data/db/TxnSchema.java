/*
 * Describes the transaction table for the Schema base class: its table name, the ordered column
 * list, constant indexes into that list, the columns flagged as encrypted and the SQL column
 * definitions used to build the table. getInstance creates one shared instance lazily. The
 * overriding getters return the static arrays and set directly, so every caller shares the same
 * objects. The column array, the index constants and the creation commands follow one order, so
 * position n in each refers to the same column.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for Transaction table
 */
public class TxnSchema extends Schema {

    public static final String name = "transaction_bankcc";

    /**
     * Order matters: each idx constant below is a position in this array. Inserting a column means
     * renumbering every later constant. For example, idxMintDescription is 24 because
     * mintDescription is the 25th entry.
     */
    public static final String[] columns = new String[]{
            "id",                       // 0
            "accountId",                // 1
            "description",              // 2
            "amount",                   // 3
            "categoryId",               // 4
            "pending",                  // 5
            "datePosted",               // 6
            "duplicate",                // 7
            "isCategory",               // 8
            "isMerchant",               // 9
            "originalDatePosted",       // 10
            "userNote",                 // 11
            "inferredCategoryId",       // 12
            "originalDescription",      //13
            "manualTransactionType",    //14
            "latitude",                 //15
            "longitude",                //16
            "accuracy",                 //17
            "isSplit",                  //18
            "splitParentId",            //19
            "percent",                  //20
            "isPercent",                //21
            "isLinkedToRule",           //22
            "transactionDescriptionRuleId", //23
            "mintDescription"           //24
    };

        /**
         * Positions into columns; they stay correct only while they match the array order above.
         */
        public static final int idxId = 0;
        public static final int idxAccountId = 1;
        public static final int idxDescription = 2;
        public static final int idxAmount = 3;
        public static final int idxCategoryId = 4;
        public static final int idxPending = 5;
        public static final int idxDatePosted = 6;
        public static final int idxDuplicate = 7;
        public static final int idxIsCategory = 8;
        public static final int idxIsMerchant = 9;
        public static final int idxOriginalDatePosted = 10;
        public static final int idxUserNote = 11;
        public static final int idxInferredCategoryId = 12;
        public static final int idxOrigDescription = 13;
        public static final int idxManualTxnType = 14;
        public static final int idxLatitude = 15;
        public static final int idxLongitude = 16;
        public static final int idxAccuracy = 17;
        public static final int idxIsSplit = 18;
        public static final int idxSplitParentId = 19;
        public static final int idxPercent = 20;
        public static final int idxIsPercent = 21;
        public static final int idxIsLinkedToRule = 22;
        public static final int idxTransactionDescriptionRuleId = 23;
        public static final int idxMintDescription = 24;

    /**
     * Set by the first getInstance call and reused by every later call.
     */
    private static TxnSchema instance;

    public static TxnSchema getInstance(){
        if(instance == null){
            instance = new TxnSchema();
        }
        return instance;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String[] getColumnNames() {
        return TxnSchema.columns;
    }

    /**
     * Lists six of the 25 column names, spelled exactly as in columns; the set built from them is
     * what getEncryptedSet hands out.
     */
    private static final String[] encryptedColumns =
            new String[]{
                    "description",
                    "amount",
                    "userNote",
                    "originalDescription",
                    "latitude",
                    "longitude",
            };

    /**
     * Built once when the class loads; a HashSet gives constant-time membership checks by column
     * name. The same set object is returned to every caller, so a change made through it would be
     * seen by all of them.
     */
    private static final Set<String> encryptedSet = new HashSet<>(
            Arrays.asList(encryptedColumns));

    @Override
    public Set<String> getEncryptedSet() {
        return encryptedSet;
    }

    /**
     * One SQL column definition per column, in the same order as columns. Because id uses ON
     * CONFLICT REPLACE, inserting a row whose id already exists replaces the old row. accountId,
     * categoryId and inferredCategoryId reference the account and category tables, and
     * inferredCategoryId defaults to 0.
     */
    public static final String[] creationCommands = {
        "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
        "`accountId` bigint NOT NULL REFERENCES `account` (`id`)",
        "`description` varchar",
        "`amount` varchar NOT NULL",
        "`categoryId` int NOT NULL REFERENCES `category` (`id`)",
        "`pending` int",
        "`datePosted` datetime NOT NULL",
        "`duplicate` int",
        "`isCategory` int",
        "`isMerchant` int",
        "`originalDatePosted` datetime",
        "`userNote` varchar",
        "`inferredCategoryId` int NOT NULL default 0 REFERENCES `category` (`id`)",
        "`originalDescription` varchar",
        "`manualTransactionType` int",
        "`latitude` varchar",
        "`longitude` varchar",
        "`accuracy` int",
        "'isSplit' int",
        "'splitParentId' bigint",
        "`percent` decimal",
        "'isPercent' int",
        "'isLinkedToRule' int",
        "'transactionDescriptionRuleId' bigint",
        "`mintDescription` varchar"
    };

    @Override
    public String[] getCreationCommands() {
        return creationCommands;
    }



}
