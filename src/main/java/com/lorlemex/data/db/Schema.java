package com.lorlemex.data.db;

import java.util.Set;

/**
 * A table of the local database: its name, its columns in cursor order, the column definitions
 * that create it, and the columns whose values are stored encrypted.
 */
public abstract class Schema {

    /**
     * A query over several tables. Its name is the join expression, it creates no table, and it
     * names the id columns to select instead of the plain id.
     */
    public interface Join {
        String[] getIdColumn();
    }

    public abstract String getName();

    public abstract String[] getColumnNames();

    /** Column definitions, or null when the schema has no table of its own. */
    public abstract String[] getCreationCommands();

    /** Names of the encrypted columns, or null when there are none. */
    public abstract Set<String> getEncryptedSet();
}
