package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import java.util.HashMap;
import java.util.Map;

/**
 * The enum aliases egeeee registers: for each enum type name, a table from alias to the constant's
 * name (b007700770077w0077w adds one, b0077w0077w0077w gives a type's table).
 */
public final class eegeee {
    private final Map<String, Table> tables = new HashMap<>();

    public synchronized void b007700770077w0077w(String typeName, String alias, String constantName) {
        Table table = tables.get(typeName);
        if (table == null) {
            table = new Table();
            tables.put(typeName, table);
        }
        table.aliases.put(alias, constantName);
    }

    /**
     * The table of the given type; a type with no aliases gives an empty one.
     */
    public synchronized Table b0077w0077w0077w(String typeName) {
        Table table = tables.get(typeName);
        return table != null ? table : new Table();
    }

    /**
     * One enum type's aliases, alias to constant name.
     */
    public static final class Table {
        private final Map<String, String> aliases = new HashMap<>();

        public Map<String, String> bww0077w0077w() {
            return aliases;
        }
    }
}
