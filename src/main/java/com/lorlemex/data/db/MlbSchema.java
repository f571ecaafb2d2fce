/*
 * Describes the mintlifeblog table: its column names, the definitions used to create it, fixed
 * column positions, and no encrypted columns. One shared instance is created on the first
 * getInstance() call and registered by MintPFMDB.init().
 */
package com.lorlemex.data.db;

import java.util.Set;

public class MlbSchema extends Schema {
    public static final String name = "mintlifeblog";
    public static final String[] columns = {
            "id", "title", "link", "image", "author", "content", "published", "hidden", "viewed",
    };

    /**
     * Definitions follow the order of columns and the idx constants; ON CONFLICT REPLACE makes an
     * insert with an existing id replace that row.
     */
    public static final String[] creationCommands = {
            "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
            "`title` varchar NOT NULL",
            "`link` varchar NOT NULL",
            "`image` varchar",
            "`author` varchar",
            "`content` varchar",
            "`published` datetime NOT NULL",
            "`hidden` int NOT NULL DEFAULT 0",
            "`viewed` int NOT NULL DEFAULT 0",
    };

    /**
     * Positions in columns, e.g. idxTitle 1 is "title"; they must change together with the array.
     */
    public static final int idxId = 0;
    public static final int idxTitle = 1;
    public static final int idxLink = 2;
    public static final int idxImage = 3;
    public static final int idxAuthor = 4;
    public static final int idxContent = 5;
    public static final int idxPublished = 6;
    public static final int idxHidden = 7;
    public static final int idxViewed = 8;


    private static MlbSchema instance = null;

    public static MlbSchema getInstance() {
        if (instance == null) {
            instance = new MlbSchema();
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
