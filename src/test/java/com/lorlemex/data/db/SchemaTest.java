/*
 * Checks the table schemas behind the local database. For three tables, each column name must
 * match, in order, the creation command at the same index. A join over accounts and institution
 * logins must create no table of its own and must keep every encrypted account column.
 */
package com.lorlemex.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The table schemas the local database is created from, and the joins queried over them. */
public class SchemaTest {

    @Test
    public void tableColumnsLineUpWithTheirCreationCommands() {
        Schema[] tables = {TagSchema.getInstance(), AccountSchema.getInstance(), FiLoginSchema.getInstance()};
        for (Schema table : tables) {
            String[] columns = table.getColumnNames();
            String[] commands = table.getCreationCommands();
            assertEquals(table.getName(), columns.length, commands.length);
            for (int i = 0; i < columns.length; i++) {
                // Each command must open with its column's name in backticks, so a reordered
                // column array fails here.
                assertTrue(table.getName() + " " + columns[i], commands[i].startsWith("`" + columns[i] + "`"));
            }
        }
    }

    @Test
    public void joinCreatesNoTableAndPrefixesColumnsWithTheirAlias() {
        AccountFiJoin join = AccountFiJoin.getInstance();
        assertNull(join.getCreationCommands());
        String[] columns = join.getColumnNames();
        assertEquals("a." + AccountSchema.columns[0], columns[0]);
        assertTrue(columns[columns.length - 1].startsWith("f."));
        assertTrue(join.getEncryptedSet().containsAll(AccountSchema.getInstance().getEncryptedSet()));
    }
}
