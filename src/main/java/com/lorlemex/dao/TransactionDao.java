/*
 * Reads and writes the local SQLite copy of transactions, categories, user tags, spending totals
 * and per-account counts, turning cursor rows into DTOs and DTO fields into bound statement
 * parameters. Bulk saves wrap their writes in one database transaction and reuse one compiled
 * statement for every row. replaceTransactions first takes a snapshot of the stored ids, so that
 * rows missing from the incoming list, and their tag links, can be deleted afterwards. Most
 * transaction reads go through fillTransactions or the slimmer fillTransactionsLite, which look up
 * fixed column names, so each query's projection must supply those names. Monthly views bound
 * datePostedString from below with the string returned by getThisMonthDateString.
 */
package com.lorlemex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lorlemex.db.MintDBAdaptor;
import com.lorlemex.dto.AggregateCategorySpendingDTO;
import com.lorlemex.dto.AggregateMerchantSpendingDTO;
import com.lorlemex.dto.CategoryDTO;
import com.lorlemex.dto.SpendingDTO;
import com.lorlemex.dto.TagDTO;
import com.lorlemex.dto.TransactionDTO;
import com.lorlemex.dto.TransactionTagDTO;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintSharedPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class TransactionDao extends BaseDao {

    /**
     * Maps each editable transaction field to its transaction_bankcc column name. DATE maps to
     * datePosted, not to datePostedString.
     */
    public enum UpdateType {
        DESCRIPTION("description"),
        USER_NOTE("userNote"),
        DATE("datePosted");

        String _columnName;
        UpdateType(String n)
        {
            _columnName = n;
        }
        public String getColumnName()
        {
            return _columnName;
        }
    }

    /**
     * Selects the column that getTransactionsByFilter compares for equality with the filter value.
     * NONE carries a null column; for NONE that method never reads the column and falls back to a
     * date bound instead. MERCHANT_NAME matches description exactly, not as a substring.
     */
    public static enum FilterType {
        NONE(null),
        ACCOUNT_ID("accountId"),
        CATEGORY_ID("categoryId"),
        MERCHANT_NAME("description");

        String _columnName;
        FilterType(String n)
        {
            _columnName = n;
        }
        public String getColumnName()
        {
            return _columnName;
        }
    }

    /**
     * Lists 18 columns and 18 placeholders. bindTransaction must bind them in this exact order, so
     * any column added here needs a matching bind at the same position.
     */
    private static final String SQL_INSERT_TXN = "insert into transaction_bankcc (id, accountId, description, " +
            "amount, categoryId, datePosted, status, type, pending, duplicate, isCategory, isMerchant, " +
            "datePostedString," +
            " originalDatePostedString, userNote, inferredCategoryId, yodDesc, version) " +
            "values " +
            " (?, ?, ?, ?, ?, ?, ?, ?,?, ? , ?, ?, ?, ?, ?, ?, ? ,?) ";

    /**
     * Package-visible query that joins manual transactions to their merchant, merchant category
     * and bank row for one manualTransactionType passed as the only argument. Results are ordered
     * oldest first by the bank row's datePosted.
     */
    static final String SQL_SELECT_MERCHANTS = "select m.id as id, m.categoryId as categoryId, " +
            "m.description as description, t.transactionId as transactionId, " +
            "t.manualTransactionType as transactionType, t.amount, t.latitude, t.longitude, t.horizAccuracy, " +
            "c.categoryName as categoryName, tc.datePosted " +
            "from transaction_merchant m join transaction_manual t on m.id=t.merchantId " +
            "join category c on m.categoryId = c.id " +
            "join transaction_bankcc tc on t.transactionId = tc.id " +
            "where t.manualTransactionType=? ORDER BY tc.datePosted ASC";

    /**
     * Used as the threshold below which getRecentTransactions falls back. It is also the row limit
     * of that fallback query.
     */
    private static final int MIN_NUM_RECENT_TXNS = 5;

    /**
     * Inserts every category with one compiled statement inside a single database transaction, so
     * either all rows commit or, if any insert throws, none do. A soft-deleted flag is stored as 1
     * or 0. An empty list commits an empty transaction.
     */
    public static void saveCategories(List<CategoryDTO> categories, Context context) {
        SQLiteDatabase db = BaseDao.getDb(context);
        db.beginTransaction();
        try {
            String sql = "insert into category (id, categoryName, softDeleted, depth, parentId) values (?, ?, ?, ? ,?) ";
            SQLiteStatement statement = db.compileStatement(sql);
            for (CategoryDTO category : categories) {
                // Placeholder indexes are 1-based and restart for each category, because the same
                // statement is rebound for every row.
                int index = 1;
                statement.bindLong(index++, category.getId());
                statement.bindString(index++, category.getCategoryName());
                statement.bindLong(index++, category.isSoftDeleted() ? 1 : 0);
                statement.bindLong(index++, category.getDepth());
                statement.bindLong(index++, category.getParentId());
                statement.executeInsert();
            }

            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes every incoming transaction, then deletes the local rows whose ids were not in the
     * incoming list. For example, if 1, 2 and 3 are stored and 2 and 4 arrive, 2 and 4 are
     * inserted and 1 and 3 are deleted.
     */
    public static void replaceTransactions(List<TransactionDTO> transactions, Context context) {
        // Old transaction ids
        Set<Long> ids = getTransactionIds(context);
        SQLiteDatabase db = getDb(context);
        try {
            db.beginTransaction();
            String sql = SQL_INSERT_TXN;
            SQLiteStatement statement = db.compileStatement(sql);
            for (TransactionDTO transaction : transactions) {
                bindTransaction(statement, transaction);
                statement.executeInsert();
                // Whatever remains in the set after the loop was stored before and is absent from
                // the new data.
                ids.remove(transaction.getId());
            }
            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The deletes run after the insert transaction has ended, each in its own transaction. A
        // failure there leaves the new rows committed and the stale rows in place. Tag links are
        // removed before the transaction rows they point to.
        if (ids.size() > 0) {
            // Delete removed transactions from local database
            deleteTags(ids, context);
            deleteTransactions(ids, context);
        }
    }

    /**
     * Binds one DTO in the column order of SQL_INSERT_TXN. bindString rejects null, so
     * description, date strings, user note and cp description must all be non-null. A null amount
     * fails on doubleValue.
     */
    private static void bindTransaction(SQLiteStatement statement, TransactionDTO txn) {
        int index = 1;
        statement.bindLong(index++, txn.getId());
        statement.bindLong(index++, txn.getAccountId());
        statement.bindString(index++, txn.getDescription());
        // The BigDecimal amount is stored as a double, so values beyond double precision are
        // rounded on the way in.
        statement.bindDouble(index++, txn.getAmount().doubleValue());
        statement.bindLong(index++, txn.getCategoryId());
        // The datePosted column receives the same formatted string as datePostedString at position
        // 13, not a numeric timestamp.
        statement.bindString(index++, txn.getDatePostedString());
        statement.bindLong(index++, txn.getStatus());
        // The type column holds the bank/cc flag as 1 or 0. fillTransactions reads it back as
        // bankCc == (type == 1).
        statement.bindLong(index++, txn.isBankCc() ? 1 : 0);
        statement.bindLong(index++, txn.isPending() ? 1 : 0);
        statement.bindLong(index++, txn.isDuplicate() ? 1 : 0);
        statement.bindLong(index++, txn.isCategory() ? 1 : 0);
        statement.bindLong(index++, txn.isMerchant() ? 1 : 0);
        statement.bindString(index++, txn.getDatePostedString());
        statement.bindString(index++, txn.getOriginalDatePostedString());
        statement.bindString(index++, txn.getUserNote());
        statement.bindLong(index++, txn.getInferredCategoryId());
        statement.bindString(index++, txn.getCpDescription());
        statement.bindLong(index++, txn.getVersion());
    }

    /**
     * Deletes each id with one rebound statement inside a single transaction, so a partial failure
     * rolls back all the deletes. An empty set commits nothing.
     */
    public static void deleteTransactions(Set<Long> ids, Context context) {
        SQLiteDatabase db = BaseDao.getDb(context);
        try {
            db.beginTransaction();
            String sql = "delete from transaction_bankcc where id=  ?";
            SQLiteStatement statement = db.compileStatement(sql);
            for (Long l : ids) {
                statement.bindLong(1, l);
                statement.execute();
            }
            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every tag link whose transactionId is in the set. The tag rows in user_tag are left
     * untouched, and the loop and transaction are the same as in deleteTransactions.
     */
    public static void deleteTags(Set<Long> ids, Context context) {
        SQLiteDatabase db = BaseDao.getDb(context);
        try {
            db.beginTransaction();
            String sql = "delete from transaction_usertag where transactionId =  ?";
            SQLiteStatement statement = db.compileStatement(sql);
            for (Long l : ids) {
                statement.bindLong(1, l);
                statement.execute();
            }
            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the spending table into one DTO. If several rows exist, the loop overwrites the
     * fields, so the last row wins. With no rows, the DTO keeps its defaults. Values are read as
     * floats.
     */
    public static SpendingDTO getSpending(Context context) {
        SQLiteDatabase db = MintDBAdaptor.getDatabase(context);
        final String sql = "select expense, income from spending ";
        Cursor c = db.rawQuery(sql, new String[] {});
        SpendingDTO spendingDTO = new SpendingDTO();
        if (c.moveToFirst()) {
            int expense = c.getColumnIndex("expense");
            int income = c.getColumnIndex("income");
            do {
                spendingDTO.setSpendingDebt(c.getFloat(expense));
                spendingDTO.setSpendingCredit(c.getFloat(income));
            } while(c.moveToNext());
        }
        c.close();
        return spendingDTO;
    }

    /**
     * Always writes the row with id 1, matching the single row that getSpending reads. What
     * happens when that row already exists depends on the table's constraints.
     */
    public static void saveSpending(Context context, SpendingDTO spending) {
        SQLiteDatabase db = getDb(context);
        try {
            db.beginTransaction();
            String sql = "insert into spending (id, expense, income) values (1, ?, ?) ";
            SQLiteStatement statement = db.compileStatement(sql);
            int index = 1;
            statement.bindDouble(index++, spending.getSpendingDebt());
            statement.bindDouble(index++, spending.getSpendingCredit());
            statement.executeInsert();
            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Shorthand for the full filter with no current-month bound and no upper date bound.
     */
    public static List<TransactionDTO> getTransactionsByFilter(Context context, FilterType filterType, String filterValue) {
        return getTransactionsByFilter(context, filterType, filterValue, false,  null);
    }

    /**
     * Returns non-duplicate transactions from the start of this month whose category is the given
     * id or a direct child of it, newest first. The id is bound twice, once for each side of the
     * OR. A null id binds the string "null", which matches no numeric id. Tags are loaded for
     * every row.
     */
    public static List<TransactionDTO> getTransactionsByCategory(Context context, Long categoryIdParam) {
            String selection = "select t.id as id, t.accountId as accountId , t.description as description, t.yodDesc as yodDesc,  t" +
                    ".amount as amount, t.categoryId as categoryId, t.inferredCategoryId, t.datePosted, t.status, t" +
                    ".type, " +
                    "c.categoryName categoryName, pending, datePostedString, userNote, originalDatePostedString  FROM transaction_bankcc t join " +
                    "category c on c.id = t.categoryId where (c.parentId = ? or c.id = ?) " +
                    " and datePostedString >= ?" +
                    " and duplicate = 0 order by datePostedString desc";
            SQLiteDatabase db = BaseDao.getDb(context);
            Cursor c = db.rawQuery(selection, new String[]{"" + categoryIdParam, "" + categoryIdParam, getThisMonthDateString()});
            return fillTransactions(c, true, context);
    }

    /**
     * Builds the WHERE clause piece by piece, joining the pieces with "and" only when something
     * precedes them. For example, ACCOUNT_ID "12" with thisMonthOnly true gives "accountId =? and
     * datePostedString >= ?" with args ["12", this month's string]. A non-NONE type with a null
     * value adds no filter at all. If every piece is absent, the query has no WHERE clause. At
     * most 50 rows come back, newest datePosted first.
     */
    public static List<TransactionDTO> getTransactionsByFilter(Context context, FilterType filterType, String filterValue, boolean thisMonthOnly, String untilDate) {
        String selection = "";
        List<String> selectionArgsList = new ArrayList<String>();
        if (filterType != FilterType.NONE && filterValue != null) {
            selection += filterType.getColumnName() + " =? ";
            selectionArgsList.add(filterValue);
        } else if (filterType == FilterType.NONE) {
            String earliestContigDateString = MintSharedPreferences.getEarliestContiguousTransactionDate(context);
            if (earliestContigDateString != null) {
                selection += " datePostedString >= ? ";
                selectionArgsList.add(earliestContigDateString);
            }
        }

        if (thisMonthOnly) {
            if (!TextUtils.isEmpty(selection))
                selection += " and ";
            selection += " datePostedString >= ? ";
            selectionArgsList.add(getThisMonthDateString());
        }
        if (untilDate != null) {
            if (!TextUtils.isEmpty(selection))
                selection += " and ";
            // untilDate is an exclusive upper bound, so rows dated exactly on it are left out.
            selection += " datePostedString < ? ";
            selectionArgsList.add(untilDate);
        }

        // The argument list must line up with the order in which the "?" marks were appended
        // above.
        String[] selectionArgs = new String[selectionArgsList.size()];
        selectionArgsList.toArray(selectionArgs);

        SQLiteQueryBuilder queryB = new SQLiteQueryBuilder();
        queryB.setTables("transaction_bankcc t join category c on t.categoryId = c.id");
        SQLiteDatabase db = BaseDao.getDb(context);
        String[] projection = {"t.id as id", "accountId", "description", "amount", "categoryId",
                "datePostedString", "inferredCategoryId", "yodDesc", "categoryName", "userNote", "type", "pending"};
        // The selectionArgs passed here are not placed into the SQL text; the same array is bound
        // again by rawQuery below.
        String query = queryB.buildQuery(projection, selection, selectionArgs, null,
                null, "datePosted desc", "50");
        Cursor c = db.rawQuery(query, selectionArgs);
        return fillTransactions(c, true, context);
    }

    /**
     * Converts every cursor row into a full TransactionDTO and closes the cursor. Column indexes
     * are looked up once by name. A name missing from the projection yields -1, and the matching
     * getter then fails, so every caller must select all twelve names. When loadTags is true, one
     * extra tag query runs per row.
     */
    private static List<TransactionDTO> fillTransactions(Cursor c, boolean loadTags, Context context) {
        List<TransactionDTO> transactionList = new ArrayList<TransactionDTO>();
        if (c.moveToFirst()) {
            int idCol = c.getColumnIndex("id");
            int accountId = c.getColumnIndex("accountId");
            int description = c.getColumnIndex("description");
            int amount = c.getColumnIndex("amount");
            int categoryId = c.getColumnIndex("categoryId");
            int datePostedString = c.getColumnIndex("datePostedString");
            int inferredCategoryId = c.getColumnIndex("inferredCategoryId");
            int yodDesc = c.getColumnIndex("yodDesc");
            int categoryName = c.getColumnIndex("categoryName");
            int userNote = c.getColumnIndex("userNote");
            int txnType = c.getColumnIndex("type");
            int pendingIndex = c.getColumnIndex("pending");
            do {
                TransactionDTO transaction = new TransactionDTO();
                transaction.setId(c.getLong(idCol));
                transaction.setAccountId(c.getLong(accountId));
                transaction.setDescription(c.getString(description));
                // BigDecimal.valueOf(double) uses the double's canonical string form, so a stored
                // 0.1 stays 0.1.
                transaction.setAmount(BigDecimal.valueOf(c.getDouble(amount)));
                transaction.setCategoryId(c.getLong(categoryId));
                transaction.setDatePostedString(c.getString(datePostedString));
                // The date is parsed from the stored string, so its format must match what
                // MintFormatUtils.parseDateFromString expects.
                transaction.setDatePosted(MintFormatUtils.parseDateFromString(transaction.getDatePostedString()));
                transaction.setInferredCategoryId(c.getLong(inferredCategoryId));
                transaction.setCpDescription(c.getString(yodDesc));
                transaction.setCategoryName(c.getString(categoryName));
                transaction.setUserNote(c.getString(userNote));
                transaction.setBankCc(c.getInt(txnType) == 1? true : false);
                if (loadTags) {
                    // Each tag lookup opens its own cursor on the database while this cursor is
                    // still open.
                    transaction.setTransactionTagDTO(getTagsForTransaction(context, transaction.getId()));
                }
                int v = c.getInt(pendingIndex);
                transaction.setPending(v == 1? true : false);
                transactionList.add(transaction);
            } while (c.moveToNext());
        }
        c.close();
        return transactionList;
    }

    /**
     * Loads one transaction with its tags by id. When no row matches, it returns a new empty DTO
     * rather than null; updateTransaction relies on that DTO's id not being positive to detect a
     * missing row.
     */
    public static TransactionDTO getTransaction(Context context, Long transactionId) {

        Cursor c = null;
        TransactionDTO returnTxn;
        try {
            String selection = " t.id = ? ";
            String[] selectionArgs = new String[]{"" + transactionId};

            SQLiteQueryBuilder queryB = new SQLiteQueryBuilder();
            queryB.setTables("transaction_bankcc t join category c on t.categoryId = c.id");
            SQLiteDatabase db = BaseDao.getDb(context);
            String[] projection = {"t.id as id", "accountId", "description", "amount", "categoryId",
                    "datePostedString", "inferredCategoryId", "yodDesc", "categoryName", "userNote", "type", "pending"};
            String query = queryB.buildQuery(projection, selection, selectionArgs, null,
                    null, null, null);
            c = db.rawQuery(query, selectionArgs);
            if (c.getCount() > 0) {
                // fillTransactions closes the cursor itself; the finally block closes it again,
                // which covers the path where the query succeeds but conversion throws.
                returnTxn = fillTransactions(c, true, context).get(0);
            } else {
                returnTxn = new TransactionDTO();
            }
        } finally {
            if (c != null)
                c.close();
        }
        return returnTxn;
    }

    /**
     * Collects every stored transaction id into a mutable set. replaceTransactions removes entries
     * from that set, so a new set is built on every call.
     */
    public static Set<Long> getTransactionIds(Context context) {
        Set<Long> ids = new HashSet<Long>();
        SQLiteDatabase db = BaseDao.getDb(context);
        final String sql = "select id from transaction_bankcc";
        Cursor c = db.rawQuery(sql, new String[] {});
        try {
            if (c.moveToFirst()) {
                int idCol = c.getColumnIndex("id");
                do{
                    Long id = c.getLong(idCol);
                    ids.add(id);
                } while (c.moveToNext());
            }
        } finally
        {
            if (c != null) c.close();
        }
        return ids;
    }

    /**
     * Returns a DTO that always carries the transaction id, with zero or more tags attached from
     * user_tag through the transaction_usertag link table.
     */
    public static TransactionTagDTO getTagsForTransaction(Context context, Long transactionId) {
        TransactionTagDTO transactionTagDTO = new TransactionTagDTO();
        transactionTagDTO.setTransactionId(transactionId);

        String selection =
                " tu.transactionId = ? ";
        String[] selectionArgs = new String[] {
        "" + transactionId
        };

        SQLiteQueryBuilder queryB = new SQLiteQueryBuilder();
        queryB.setTables("" +
                " user_tag ut join transaction_usertag tu on ut.id = " +
                "tu.tagid");
        SQLiteDatabase db = BaseDao.getDb(context);
        // Both aliased columns sit in a single projection element; the builder joins the elements
        // with commas, so the SQL still selects two columns.
        String[] projection = {"ut.id as id, ut.name as name"};
        String query = queryB.buildQuery(projection, selection, selectionArgs, null, null, null, null);

        Cursor c = db.rawQuery(query, selectionArgs);
        try {
        if (c.moveToFirst()) {
            int id = c.getColumnIndex("id");
            int name = c.getColumnIndex("name");
            do {
                TagDTO tag = new TagDTO();
                tag.setId(c.getLong(id));
                tag.setName(c.getString(name));
                transactionTagDTO.addTagDTO(tag);
            } while (c.moveToNext());
        }
        } finally {
            if (c != null)
            c.close();
        }
        return transactionTagDTO;
    }

    /**
     * Sums this month's non-duplicate merchant transactions per category, leaving out categoryId
     * 40. The left join keeps categories without a parent, and for them cpCatName comes back null.
     * The SQL ordering by absolute amount is not kept: the TreeSet orders by the DTO's own
     * comparison and drops any element that compares equal to one already added.
     */
    public static SortedSet<AggregateCategorySpendingDTO> getAggregateCategorySpending(Context context) {
        SQLiteDatabase db = BaseDao.getDb(context);
        String query = "" +
                "select t.categoryId as catId, sum(amount)"
                + " as amt, c.categoryName"
                + " as catName, "
                + "c.parentId"
                + " as "
                + " cParentId, c.depth"
                + " as cDepth,"
                + "  cp.categoryName"
                + " as cpCatName from transaction_bankcc t"
                + " join category c on c.id=t.categoryId"
                + " left join category cp on c.parentId = cp.id"
                + " where datePostedString >= ?"
                + " and duplicate = 0 and isMerchant = 1"
                + " and categoryId != 40"
                + " group by t.categoryId order by abs(amt) asc";

        Cursor c = null;
        SortedSet<AggregateCategorySpendingDTO> aggList = new TreeSet<AggregateCategorySpendingDTO>();
        try {
             c = db.rawQuery(query, new String[] {getThisMonthDateString()});
            if (c.moveToFirst()) {
                int catId = c.getColumnIndex("catId");
                int amt = c.getColumnIndex("amt");
                int catName = c.getColumnIndex("catName");
                int cParentId = c.getColumnIndex("cParentId");
                int cDepth = c.getColumnIndex("cDepth");
                int cpCatName = c.getColumnIndex("cpCatName");
                do {
                    AggregateCategorySpendingDTO aggDto = new AggregateCategorySpendingDTO();
                    aggDto.setCategoryId(c.getInt(catId));
                    // The sum is read as a float, so large totals lose precision here.
                    aggDto.setAmount(c.getFloat(amt));
                    aggDto.setCategoryName(c.getString(catName));
                    aggDto.setParentCategoruId(c.getInt(cParentId));
                    aggDto.setDepth(c.getInt(cDepth));
                    aggDto.setParentCategoryName(c.getString(cpCatName));
                    aggList.add(aggDto);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
            c.close();
        }
        return aggList;
    }

    /**
     * Groups this month's non-duplicate merchant transactions by exact description, counting and
     * summing each group, with the same category exclusion as the category totals. As with the
     * category totals, the result order comes from the TreeSet's comparison of the DTOs, not from
     * the SQL ORDER BY.
     */
    public static SortedSet<AggregateMerchantSpendingDTO> getAggregateMerchantSpending(Context context) {
        Cursor c = null;
        try {
            SQLiteDatabase db = BaseDao.getDb(context);
            String query = "select count(*) cnt, sum(amount) amt, description "
                    + "from transaction_bankcc t "
                    + "join category c on c.id=t.categoryId "
                    + "where datePostedString >= ?"
                    + " and duplicate = 0 and isMerchant = 1 and categoryId != 40"
                    + " group by t.description " +
                    " order by cnt desc, abs(amt) desc";
            c = db.rawQuery(query, new String[]{getThisMonthDateString()});
            SortedSet<AggregateMerchantSpendingDTO> aggList = new TreeSet<AggregateMerchantSpendingDTO>();
            if (c.moveToFirst()) {
                int amt = c.getColumnIndex("amt");
                int description = c.getColumnIndex("description");
                int count = c.getColumnIndex("cnt");
                do {
                    AggregateMerchantSpendingDTO aggDto = new AggregateMerchantSpendingDTO();
                    aggDto.setCount(c.getInt(count));
                    aggDto.setAmount(c.getFloat(amt));
                    aggDto.setMerchantName(c.getString(description));
                    aggList.add(aggDto);
                } while (c.moveToNext());
            }
            return aggList;
        } finally {
            if (c != null)
            c.close();
        }
    }

    /**
     * Returns the values view of a freshly built map, in the map's hash order, with no guarantee
     * of sorting.
     */
    public static Collection<CategoryDTO> getCategories(Context context) {
        return getCategoriesMap(context).values();
    }

    /**
     * Builds an id-to-category map from every category row. Ids are unique keys here, so a
     * repeated id would keep only the last row. The column indexes are looked up again on every
     * row.
     */
    public static Map<Long, CategoryDTO> getCategoriesMap(Context context) {
        Map<Long, CategoryDTO> categoryMap = new HashMap<Long, CategoryDTO>();
        Cursor c = MintDBAdaptor.getDatabase(context).rawQuery("select id, categoryName, depth, parentId from category ",
                new String[]{});
        if (c.moveToFirst()) {
            do {
                CategoryDTO categoryDTO = new CategoryDTO();
                int id = c.getColumnIndex("id");
                int categoryName = c.getColumnIndex("categoryName");
                int depth = c.getColumnIndex("depth");
                int parentId = c.getColumnIndex("parentId");
                categoryDTO.setId(c.getLong(id));
                categoryDTO.setCategoryName(c.getString(categoryName));
                categoryDTO.setParentId(c.getLong(parentId));
                categoryDTO.setDepth(c.getInt(depth));
                categoryMap.put(new Long(categoryDTO.getId()), categoryDTO);
            } while (c.moveToNext());
        }
        c.close();
        return categoryMap;
    }

    /**
     * Inserts every user tag inside one transaction. Conflicts with existing ids are left to the
     * table's constraints.
     */
    public static void saveTags(Context context, List<TagDTO> tags) {
        SQLiteDatabase db = BaseDao.getDb(context);
        try {
            db.beginTransaction();
            String sql = "insert into user_tag (id, name) values(?,?)";
            SQLiteStatement statement = db.compileStatement(sql);
            for (TagDTO tag : tags) {
                int index = 1;
                statement.bindLong(index++, tag.getId());
                statement.bindString(index++, tag.getName());
                statement.executeInsert();
            }
            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces a transaction's tag links with the DTO's list: it deletes all current links, then
     * inserts one link per tag. Both steps share one database transaction, so a failed insert also
     * undoes the delete. An empty tag list simply clears the links. The DTO and its tag list must
     * be non-null.
     */
    public static void updateTags(Context context, TransactionTagDTO transactionTagDTO) {
        SQLiteDatabase db = BaseDao.getDb(context);
        try {
            db.beginTransaction();
            String sql = "delete from transaction_usertag where transactionId=?";
            SQLiteStatement statement = db.compileStatement(sql);
            // The delete is run through executeInsert; the statement still executes its SQL.
            statement.bindLong(1, transactionTagDTO.getTransactionId());
            statement.executeInsert();
            statement.close();

            String insertSql = "insert into transaction_usertag (transactionId, tagId) values (?, ?)";
            SQLiteStatement insertStatement = db.compileStatement(insertSql);
            for (TagDTO tag : transactionTagDTO.getTagDTOs()) {
                int index = 1;
                insertStatement.bindLong(index++, transactionTagDTO.getTransactionId());
                insertStatement.bindLong(index++, tag.getId());
                insertStatement.executeInsert();
            }
            insertStatement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<TagDTO> getTags(Context context) {
        Cursor c = MintDBAdaptor.getDatabase(context).rawQuery("select id, name from user_tag ",
                new String[]{});
        List<TagDTO> tags = new ArrayList<TagDTO>();
        if (c.moveToFirst()) {
            do {
                TagDTO tagDTO = new TagDTO();
                int id = c.getColumnIndex("id");
                int tagName = c.getColumnIndex("name");
                tagDTO.setId(c.getLong(id));
                tagDTO.setName(c.getString(tagName));
                tags.add(tagDTO);
            } while (c.moveToNext());
        }
        c.close();
        return tags;
    }

    /**
     * Writes the transaction only when getTransaction finds a stored row with a positive id, and
     * silently does nothing otherwise. The row is written through db.insert with the values from
     * formContentValues, and the tags are replaced afterwards in a separate transaction. txn must
     * carry a non-null TransactionTagDTO, since updateTags dereferences it.
     */
    public static void updateTransaction(Context context, TransactionDTO txn) {
        TransactionDTO dbTxn = getTransaction(context, txn.getId());
        if (dbTxn.getId() > 0) {
            SQLiteDatabase db = BaseDao.getDb(context);
            try {
                db.beginTransaction();
                ContentValues values = formContentValues(txn);
                db.insert("transaction_bankcc", null, values);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            updateTags(context, txn.getTransactionTagDTO());
        }
    }

    /**
     * Mirrors bindTransaction as named columns: datePosted again gets the date string, and
     * booleans become 1 or 0. Unlike bindString, ContentValues accepts null strings.
     */
    private static ContentValues formContentValues(TransactionDTO txn) {
        ContentValues values = new ContentValues();

        values.put("id", txn.getId());
        values.put("accountId", txn.getAccountId());
        values.put("description", txn.getDescription());
        values.put("amount", txn.getAmount().doubleValue());
        values.put("categoryId", txn.getCategoryId());
        values.put("datePosted", txn.getDatePostedString());
        values.put("status", txn.getStatus());
        values.put("type", txn.isBankCc()?1:0);
        values.put("pending", txn.isPending()?1:0);
        values.put("duplicate", txn.isDuplicate()?1:0);
        values.put("isCategory", txn.isCategory()?1:0);
        values.put("isMerchant", txn.isMerchant()?1:0);
        values.put("datePostedString", txn.getDatePostedString());
        values.put("originalDatePostedString", txn.getOriginalDatePostedString());
        values.put("userNote", txn.getUserNote());
        values.put("inferredCategoryId", txn.getInferredCategoryId());
        values.put("yodDesc", txn.getCpDescription());
        values.put("version", txn.getVersion());

        return values;
    }

    /**
     * Returns every transaction whose description contains the text, with no row limit and without
     * tags. The term is wrapped in "%" and matched with LIKE, so "%" or "_" inside the term act as
     * wildcards.
     */
    public static List<TransactionDTO> searchTransactions(Context context, String string) {
        String sql = "select t.id as id, accountId, description, amount, categoryId," +
                " datePostedString, inferredCategoryId, pending, yodDesc, categoryName," +
                " userNote, type from transaction_bankcc t join category c on " +
                "t.categoryId = c.id where description like ? ";
        Cursor c = MintDBAdaptor.getDatabase(context).rawQuery(sql,
                new String[]{"%" + string + "%"});
        return fillTransactions(c, false, context);
    }

    /**
     * Returns transactions posted after a point eight days back, oldest first. If fewer than
     * MIN_NUM_RECENT_TXNS match, it instead returns the five newest rows of all time, newest
     * first. For example, three recent rows trigger the fallback, so the caller gets five rows in
     * the opposite order.
     */
    public static List<TransactionDTO> getRecentTransactions(Context context) {
        Calendar c7DaysAgo = Calendar.getInstance();
        c7DaysAgo.add(Calendar.DATE, -8);
        Date date7DaysAgo = c7DaysAgo.getTime();
        // The cutoff string is placed straight into the SQL and compared with datePostedString, so
        // both must use the format produced by formatDateForDB.
        String sDate7DaysAgo = MintFormatUtils.formatDateForDB(date7DaysAgo);
        String query = "select t.id as id, description, amount, datePostedString, userNote, type " +
                "from transaction_bankcc t " +
                " where datePostedString > '" + sDate7DaysAgo + "'" +
                " order by datePostedString";


        Cursor c = MintDBAdaptor.getDatabase(context).rawQuery(query, new String[] {});
        List<TransactionDTO> txns = fillTransactionsLite(c);
        if (txns.size() < MIN_NUM_RECENT_TXNS) {

            query = "select t.id as id, description, amount, datePostedString, userNote, type " +
                    "from transaction_bankcc t order by datePostedString desc limit " + MIN_NUM_RECENT_TXNS ;


            c = MintDBAdaptor.getDatabase(context).rawQuery(query, new String[] {});
            // fillTransactionsLite has already closed the first cursor, so reassigning c here
            // leaves no cursor open.
            txns = fillTransactionsLite(c);
        }
        return txns;
    }

    /**
     * Fills only id, description, amount and both date fields, leaving the other DTO fields at
     * their defaults. The cursor needs those four columns and is closed before returning.
     */
    private static List<TransactionDTO> fillTransactionsLite(Cursor c) {
        List<TransactionDTO> transactionList = new ArrayList<TransactionDTO>();
        if (c.moveToFirst()) {
            int idCol = c.getColumnIndex("id");
            int description = c.getColumnIndex("description");
            int amount = c.getColumnIndex("amount");
            int datePostedString = c.getColumnIndex("datePostedString");

            do {
                TransactionDTO transaction = new TransactionDTO();
                transaction.setId(c.getLong(idCol));
                transaction.setDescription(c.getString(description));
                transaction.setAmount(BigDecimal.valueOf(c.getDouble(amount)));
                transaction.setDatePostedString(c.getString(datePostedString));
                transaction.setDatePosted(MintFormatUtils.parseDateFromString(transaction.getDatePostedString()));
                transactionList.add(transaction);
            } while (c.moveToNext());
        }
        c.close();
        return transactionList;
    }

    /**
     * Counts transactions stored on the device, for one account when the id is positive and for
     * all accounts when the id is null, zero or negative.
     */
    public static int getPhoneTransactionsCount(Context context, Long accountId)
    {
        String sql;
        if (accountId != null && accountId > 0) {
            sql = "select count(*) FROM transaction_bankcc " +
                    "where accountId =" + accountId;
        } else {
            sql = "select count(*) FROM transaction_bankcc t" ;

        }
        Cursor c = MintDBAdaptor.getDatabase(context).rawQuery(sql, new String[] {});
        c.moveToFirst();
        // A count query always yields one row; the getCount check only guards against reading a
        // cursor with none.
        int i = c.getCount() > 0? c.getInt(0) : 0;
        c.close();
        return i;
    }


    /**
     * Reads the server-side numTransactions for one account, or their sum over all accounts when
     * the id is null or not positive. An unknown account id gives no row, and the method returns
     * 0.
     */
    public static int getMintTransactionsCount(Context context, Long accountId)
    {
        String sql;
        if (accountId != null && accountId > 0) {
            sql = "select numTransactions FROM account where id = " + accountId;
        } else {
            sql = "select sum(numTransactions) FROM account ";
        }
        Cursor c = MintDBAdaptor.getDatabase(context).rawQuery(sql, new String[] {});
        c.moveToFirst();
        int i = c.getCount() > 0? c.getInt(0) : 0;
        c.close();
        return i;
    }

    /**
     * Looks up one category by id. When nothing matches, it returns a new empty DTO instead of
     * null, so callers cannot tell a missing category from the DTO's defaults without checking the
     * id.
     */
    public static CategoryDTO getCategoryById(Context context, long categoryId) {
        Cursor c = MintDBAdaptor.getDatabase(context).rawQuery("select id, categoryName, depth, parentId " +
                        "from category " +
                        "where id = ?",
                 new String[]{"" + categoryId});
        CategoryDTO categoryDTO = new CategoryDTO();
        if (c.moveToFirst()) {
            do {
                int id = c.getColumnIndex("id");
                int categoryName = c.getColumnIndex("categoryName");
                int depth = c.getColumnIndex("depth");
                int parentId = c.getColumnIndex("parentId");
                categoryDTO.setId(c.getLong(id));
                categoryDTO.setCategoryName(c.getString(categoryName));
                categoryDTO.setParentId(c.getLong(parentId));
                categoryDTO.setDepth(c.getInt(depth));
            } while (c.moveToNext());
        }
        c.close();
        return categoryDTO;
    }
}
