/*
 * Defines the category table: names, idx positions and SQL definitions, with no encrypted columns,
 * so getEncryptedSet returns null. Categories can point at a parent through parentId, which
 * references this same table. A lazily created single instance serves the static arrays.
 */
package com.lorlemex.data.db;

import java.util.Set;

public class CategorySchema extends Schema {
    public static final String name = "category";

    public static final int idxId = 0;
    public static final int idxCategoryName = 1;
    public static final int idxSoftDeleted = 2;
    public static final int idxDepth = 3;
    public static final int idxParentId = 4;
    public static final int idxMintRefId = 5;
    public static final int idxGooglePlacesCategory = 6;
    public static final int idxBitFlags = 7;
    public static final int idxType = 8;
    public static final int idxCategoryFamily = 9;
    public static final int idxDeleted = 10;
    public static final int idxStandard = 11;
    public static final int idxTrendAmountValue = 12;

    /**
     * Flags such as softDeleted, deleted and standard are stored as varchar, per creationCommands,
     * while bitFlags is an int.
     */
    public static final String[] columns = {"id", "categoryName", "softDeleted", "depth", "parentId",
            "mintRefId", "googlePlacesCategory", "bitFlags", "type", "categoryFamily", "deleted", "standard", "trendAmountValue"};


    /**
     * parentId builds its REFERENCES clause from CategorySchema.name, so the self-reference
     * follows any rename of the table; categoryFamily defaults to 0 when not given.
     */
    public static final String[] creationCommands = { "`id` bigint NOT NULL" + " PRIMARY KEY ON CONFLICT REPLACE"
            , "`categoryName` varchar NOT NULL", "`softDeleted` varchar NOT NULL", "`depth` int NOT NULL", "`parentId` int"
            + " REFERENCES `" + CategorySchema.name + "` (`id`)", "`mintRefId` int", "`googlePlacesCategory` varchar"
            , "`bitFlags` int NOT NULL", "`type` varchar NOT NULL","`categoryFamily` int default 0", "`deleted` varchar NOT NULL",
            "`standard` varchar NOT NULL", "`trendAmountValue` varchar"};

    private static CategorySchema instance;

    /**
     * Created on the first call and returned unchanged after.
     */
    public static CategorySchema getInstance() {
        if (instance == null ) {
            instance = new CategorySchema();
        }
        return instance;
    }

    @Override
    public  String[] getColumnNames() {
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
