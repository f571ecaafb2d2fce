/*
 * Treats user_tag joined to transaction_usertag as a table, reusing TagSchema's three columns; it
 * creates nothing and reports no encrypted columns.
 */
package com.lorlemex.data.db;

import java.util.Set;

public class TagJoin extends TagSchema {
    public static final String name = "user_tag ut JOIN transaction_usertag tu ON ut.id=tu.tagid";
    
    private static TagJoin instance = null;
    public static TagJoin getInstance() {
        if (instance == null) {
            instance = new TagJoin();
        }
        return instance;
    }
    @Override
    public String[] getColumnNames() {
        // columns resolves to TagSchema.columns, since this class declares none.
        return columns;
    }
    @Override
    public String[] getCreationCommands() {
        return null;
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public Set<String> getEncryptedSet() {
        return null;
    }
}
