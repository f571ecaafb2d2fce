/*
 * Provides the shared base for the app's SQL database: subclasses supply the storage operations,
 * and this class adds convenience overloads, schema registration, table creation and value
 * encoding. addTable records each schema's column definitions and encrypted column names in two
 * maps, which createTables, deleteTables and getEncryptedColumns later read, so addTable must run
 * first. Every query overload funnels into the abstract nine-argument query, and the Schema-based
 * ones pass the schema's name and full column list so cursor positions match its idx constants.
 * Currency and location values are stored as integer strings of cents and of millionths of a
 * degree, written by Statement's bind helpers and read back by MintCursor.
 */
package com.lorlemex.data.db;

import android.content.ContentValues;
import android.content.Context;

import com.intuit.service.Log;
import com.lorlemex.util.DataUtils;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MintDB {

    /**
     * Projection for a single count(*) result column.
     */
    public final static String[] COLUMN_COUNT = new String[] { "count(*)" };

    public static final String[] COLUMN_ID = {"id"};

    /**
     * Dollars times 100 give the stored cents; MintCursor divides by the same value on read.
     */
    static final BigDecimal CURRENCY_MULTIPLIER = new BigDecimal(100);

    /**
     * Degrees times 1000000 give the stored integer; 37.7749 is stored as "37774900".
     */
    static final BigDecimal LOCATION_MULTIPLIER = new BigDecimal(1000000);

    /**
     * Maps each table name to its column definitions; stays null until the first addTable call, so
     * createTables and deleteTables need at least one table added.
     */
    private Map<String, String[]> dbTableMap;

    /**
     * Maps each table name to its encrypted column names; only tables with a non-empty set become
     * keys.
     */
    private Map<String, Set<String>> encryptionMap;
    private final String dbName;
    protected Context context;

    /**
     * Deletes a database named mint.db if the context lists one; other databases are left alone.
     */
    public static void cleanOldDB(Context ctx) {
        String[] dbs = ctx.databaseList();
        for (String db : dbs) {
            if (db.equals("mint.db")) {
                ctx.deleteDatabase("mint.db");
            }
        }
    }

    public abstract MintCursor query(boolean distinct, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit);

    public abstract MintCursor rawQuery(String query, String[] selectionArgs);

    public abstract long insert(String table, String nullColumnHack, ContentValues values);

    public abstract int delete(String table, String whereClause, String[] whereArgs);

    public abstract int update(String table, ContentValues values, String whereClause,
            String[] whereArgs);

    public abstract void beginTransaction();

    public abstract void setTransactionSuccessful();

    public abstract void endTransaction();

    protected abstract void close();

    public abstract void execSQL(String sql);

    protected abstract void open();

    public abstract boolean isOpen();

    protected abstract Statement compileStatement(String verb, String table,
            String[] columnNames);

    /**
     * Closes and then deletes the database file named by dbName, so all stored data is discarded;
     * a failed delete is logged, not thrown. When the database is already closed, nothing is
     * deleted.
     */
    public void closeDatabase(Context context) {
        Log.d(MintStandardDB.class.getSimpleName(), "closing database");
        if (isOpen()) {
            close();
            try{
                context.deleteDatabase(dbName);
            } catch (Exception e) {
                Log.w("com.lorlemex.data", "Error trying to delete database " + dbName, e);
            }
        } else {
            Log.d(MintStandardDB.class.getSimpleName(), "database is already closed");
        }
    }

    protected MintDB(Context context, String dbName) {
        this.dbName = dbName;
        this.context = context;
    }

    /**
     * Passes no arguments, so whereClause must contain no ? placeholders.
     */
    public int update(String table, ContentValues values, String whereClause) {
        return update(table, values, whereClause, (String[])null);
    }

    /**
     * The ids become one string through DataUtils.longsToQueryString and are bound as the only
     * argument, so whereClause needs exactly one ? placeholder; the Collection form below works
     * the same way.
     */
    public int update(String table, ContentValues values, String whereClause, long[] ids) {
        return update(table, values, whereClause, new String[] { DataUtils.longsToQueryString(ids) });
    }

    public int update(String table, ContentValues values, String whereClause, Collection<Long> ids) {
        return update(table, values, whereClause, new String[] { DataUtils.longsToQueryString(ids) });
    }

    /**
     * Passes no arguments, so whereClause must contain no placeholders.
     */
    public int delete(String table, String whereClause) {
        return delete(table, whereClause, null);
    }

    /**
     * Selects every column of the schema in its declared order, so rows can be read with the
     * schema's idx constants; for CreditJoin the table name is the join expression itself.
     */
    public MintCursor query(Schema table, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder) {
        return query(false, table.getName(), table.getColumnNames(),
                selection, selectionArgs, groupBy, having, sortOrder, null);
    }

    public MintCursor query(String table, String[] columns, String selection,
            String[] selectionArgs) {
        return query(false, table, columns, selection, selectionArgs, null, null, null, null);
    }

    /**
     * Binds the ids as a single argument, as the update overloads do, so selection needs exactly
     * one placeholder.
     */
    public MintCursor query(String table, String[] columns, String selection, long[] ids) {
        return query(false, table, columns, selection,
                new String[] { DataUtils.longsToQueryString(ids) }, null, null, null, null);
    }

    public MintCursor query(String table, String[] columns, String selection, Collection<Long> ids) {
        return query(false, table, columns, selection,
                new String[] { DataUtils.longsToQueryString(ids) }, null, null, null, null);
    }

    public MintCursor query(String table, String[] columns, String selection) {
        return query(false, table, columns, selection, null, null, null, null, null);
    }

    public MintCursor query(Schema table, String selection) {
        return query(false, table.getName(), table.getColumnNames(), selection, null, null, null,
                null, null);
    }

    public MintCursor query(Schema table, String selection, String[] selectionArgs) {
        return query(false, table.getName(), table.getColumnNames(), selection, selectionArgs, null, null,
                null, null);
    }

    public MintCursor queryIds(Schema table, String selection) {
        return queryIds(table, selection, null, null, null, null);
    }

    /**
     * A Join has no plain id column, so it supplies its own (s.reportId for CreditJoin); every
     * other schema is queried for "id".
     */
    public MintCursor queryIds(Schema schema, String selection, String[] selectionArgs,
                               String groupBy, String having, String sortOrder) {
        final String[] columns = (schema instanceof Schema.Join) ?
                ((Schema.Join)schema).getIdColumn() : MintDB.COLUMN_ID;
        return query(false, schema.getName(), columns, selection, selectionArgs, groupBy, having,
                sortOrder, null);
    }

    /**
     * Runs every statement in one transaction, and an empty list starts none. If a statement
     * throws, setTransactionSuccessful is skipped while endTransaction still runs in finally, so
     * the batch is never marked successful.
     */
    public void execSQL(List<String> sqls) {
        if (sqls.size() > 0) {
            beginTransaction();
            try {
                for (String sql : sqls) {
                    execSQL(sql);
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * Placeholders follow the order of getColumnNames().
     */
    public Statement compileInsertStatement(Schema table) {
        return compileStatement("INSERT", table.getName(), table.getColumnNames());
    }

    /**
     * INSERT OR REPLACE overwrites a row whose key already exists instead of failing.
     */
    public Statement compileReplaceStatement(Schema table) {
        return compileStatement("INSERT OR REPLACE", table.getName(), table.getColumnNames());
    }

    /**
     * Example: verb "INSERT", table "credit_section" and its four columns give "INSERT INTO
     * credit_section (reportId, sectionId, key, value) VALUES (?, ?, ?, ?) ". One ? is always
     * written before the loop, so the column list must not be empty for the counts to match.
     */
    protected String buildStatement(String verb, String table, String[] columnNames) {
        int columnCount = columnNames.length;
        StringBuilder sb = new StringBuilder();
        sb.append(verb).append(" INTO ").append(table).append(" (");
        for (int i = 0; i < columnCount; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(columnNames[i]);
        }
        sb.append(") VALUES (?");
        for (int i = 1; i < columnCount; i++) {
            sb.append(", ?");
        }
        sb.append(") ");

        return sb.toString();
    }

    public static String getCurrencyString(BigDecimal dollars) {
        if (null == dollars) {
            return null;
        }
        // Rounds half up through a double: 12.345 gives 1234.5 and then "1235", and -0.005 gives
        // -0.5 and then "0".
        BigDecimal cents = dollars.multiply(MintDB.CURRENCY_MULTIPLIER);
        long longValue = Math.round(cents.doubleValue());
        return Long.toString(longValue);
    }

    public static String getLocationString(BigDecimal degrees) {
        if (null == degrees) {
            return null;
        }
        // Rounded the same way: 37.77490 gives "37774900".
        BigDecimal micros = degrees.multiply(MintDB.LOCATION_MULTIPLIER);
        long longValue = Math.round(micros.doubleValue());
        return Long.toString(longValue);
    }

    /**
     * Drops only tables registered with creation commands, so join schemas are never dropped.
     */
    protected void deleteTables() {
        StringBuilder sb = new StringBuilder();
        final Set<String> tableSet = dbTableMap.keySet();
        for (String tableName : tableSet) {
            sb.setLength(0);
            sb.append("DROP TABLE IF EXISTS '").append(tableName).append("'");
            execSQL(sb.toString());
        }
    }

    protected void createTables() {
        // Runs before any table is created. Tables come from a HashMap, so the code does not fix
        // their creation order.
        DataUtils.resetUpdateTimes(context);
       
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String[]>> entrySet = dbTableMap.entrySet();
        for (Map.Entry<String, String[]> entry : entrySet) {
            String tableName = entry.getKey();
            String[] columns = entry.getValue();

            sb.setLength(0);
            // For credit_report this yields "CREATE TABLE 'credit_report' (`id` bigint NOT NULL
            // PRIMARY KEY ON CONFLICT REPLACE, `vendor` int NOT NULL, ...)". Plain CREATE TABLE
            // fails when the table exists, so deleteTables has to run first when rebuilding.
            sb.append("CREATE TABLE '").append(tableName).append("' (");
            boolean first = true;
            for (String colDef : columns) {
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }
                sb.append(colDef);
            }
            sb.append(")");
            execSQL(sb.toString());
        }
    }

    /**
     * Returns null for a table that was never added or has no encrypted columns.
     */
    protected Set<String> getEncryptedColumns(String tableName) {
        return encryptionMap.get(tableName);
    }

    /**
     * A second call with the same name replaces that table's entries. Schemas whose
     * getCreationCommands returns null, such as CreditJoin, register only their encrypted columns,
     * and an empty encrypted set is not recorded.
     */
    public void addTable(Schema table) {
        if (dbTableMap == null) {
            dbTableMap = new HashMap<String, String[]>();
        }

        if (encryptionMap == null) {
            encryptionMap = new HashMap<String, Set<String>>();
        }

        final String[] commands = table.getCreationCommands();
        if (null != commands) {
            dbTableMap.put(table.getName(), commands);
        }

        final Set<String> encryptedSet = table.getEncryptedSet();
        if (null != encryptedSet && !encryptedSet.isEmpty()) {
            encryptionMap.put(table.getName(), encryptedSet);
        }
    }

    /**
     * A compiled statement whose helpers encode values as text and pass them through maybeEncrypt
     * before binding; subclasses supply the actual binding and execution.
     */
    public abstract class Statement {

        public abstract void bindNull(int index);

        public abstract void bindDouble(int index, double value);

        public abstract void bindLong(int index, long value);

        protected abstract void doBindString(int index, String string);

        public abstract long executeInsert();

        public abstract void execute();

        public abstract void close();

        protected abstract String maybeEncrypt(int colIndex, String value);

        /**
         * Null until setEncryptedColumnIndexSet is called.
         */
        protected Set<Integer> encryptedColumnIndexSet;

        /**
         * Stores true as 1 and false as 0, which MintCursor.getBoolean reads back as non-zero or
         * zero.
         */
        public final void bindBoolean(int index, boolean value) {
            bindLong(index, value ? 1 : 0);
        }

        /**
         * A null value leaves the parameter unbound.
         */
        public final void bindLongIfNotNull(int index, Long value) {
            if (value != null) {
                bindLong(index, value.longValue());
            }
        }

        /**
         * Writes the number as decimal text so it can be encrypted; MintCursor.getEncodedLong
         * parses it back. 42 is bound as "42" after maybeEncrypt.
         */
        public final void bindEncodedLong(int index, long value) {
            final String str = Long.toString(value);
            doBindString(index, maybeEncrypt(index, str));
        }

        /**
         * Null binds SQL NULL, whereas bindCurrencyIfNotNull leaves the parameter untouched; 12.34
         * is bound as "1234".
         */
        public final void bindCurrency(int index, BigDecimal value) {
            if (null == value) {
                bindNull(index);
            } else {
                bindCurrencyIfNotNull(index, value);
            }
        }

        public final void bindCurrencyIfNotNull(int index, BigDecimal value) {
            if (null != value) {
                String str = MintDB.getCurrencyString(value);
                doBindString(index, maybeEncrypt(index, str));
            }
        }

        /**
         * Null binds SQL NULL; -122.4194 is bound as "-122419400".
         */
        public final void bindLocation(int index, BigDecimal value) {
            if (null == value) {
                bindNull(index);
            } else {
                bindLocationIfNotNull(index, value);
            }
        }

        public final void bindLocationIfNotNull(int index, BigDecimal value) {
            if (null != value) {
                String str = MintDB.getLocationString(value);
                doBindString(index, maybeEncrypt(index, str));
            }
        }

        /**
         * Null is skipped too, where bindString would bind SQL NULL.
         */
        public void bindStringIfNotEmpty(int index, String value) {
            // empty values are left unbound
            if (null != value && value.length() > 0) {
                doBindString(index, maybeEncrypt(index, value));
            }
        }

        /**
         * Any non-null value, including "", goes through maybeEncrypt and is bound as text.
         */
        public final void bindString(int index, String value) {
            if (value != null) {
                doBindString(index, maybeEncrypt(index, value));
            } else {
                bindNull(index);
            }
        }

        public void setEncryptedColumnIndexSet(Set<Integer> encryptedColumnIndexSet) {
            this.encryptedColumnIndexSet = encryptedColumnIndexSet;
        }
    }
}
