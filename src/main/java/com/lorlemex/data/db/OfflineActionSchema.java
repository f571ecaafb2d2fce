/*
 * Describes the offline_actions table, an id plus an action string, and marks action as its only
 * encrypted column.
 */
package com.lorlemex.data.db;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class OfflineActionSchema extends Schema {
    public static final String name = "offline_actions";
    public static final String[] columns = {
        "id", "action",
    };

    public static final String[] creationCommands = {
        "`id` bigint NOT NULL PRIMARY KEY ON CONFLICT REPLACE",
        "`action` varchar NOT NULL",
    };

    /**
     * With MintStandardDB's encrypted flag set, each String written to action is replaced by
     * Encryptor output before insert or update.
     */
    private static final String[] encryptedColumns = {
        "action",
    };
    /**
     * Built once at class load and returned as is by getEncryptedSet().
     */
    private static final Set<String> encryptedSet = new HashSet<String>(Arrays.asList(encryptedColumns));

    public static final int idxId = 0;
    public static final int idxAction = 1;

    private static OfflineActionSchema instance = null;
    public static OfflineActionSchema getInstance() {
        if (instance == null) {
            instance = new OfflineActionSchema();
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
        return encryptedSet;
    }
}
