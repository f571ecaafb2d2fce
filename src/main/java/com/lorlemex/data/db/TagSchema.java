/*
 * Describes the user_tag table, with an id, a required name and a nullable
 * isHiddenFromPlanningTrends int, none of them encrypted.
 */
package com.lorlemex.data.db;

import java.util.Set;

public class TagSchema extends Schema {
    public static final String name = "user_tag";
    public static final String[] columns = {
        "id", "name", "isHiddenFromPlanningTrends",
    };
    
    /**
     * ON CONFLICT REPLACE on id makes reinserting a tag overwrite it; TagJoin reuses these column
     * names unchanged.
     */
    public static final String[] creationCommands = {
        "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
        "`name` varchar NOT NULL",
        "`isHiddenFromPlanningTrends` int",
    };
    
    /**
     * Positions in columns, from idxId 0 to idxIsHiddenFromPlanningTrends 2.
     */
    public static final int idxId = 0;
    public static final int idxName = 1;
    public static final int idxIsHiddenFromPlanningTrends = 2;
    
    /**
     * One shared instance, created on the first getInstance() call.
     */
    private static TagSchema instance = null;
    public static TagSchema getInstance() {
        if (instance == null) {
            instance = new TagSchema();
        }
        return instance;
    }

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    @Override
    public String[] getCreationCommands() {
        return creationCommands;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Set<String> getEncryptedSet() {
        // There are no encrypted fields
        return null;
    }
}
