/*
 * Persists synced transactions, tags, categories and a spending summary, and answers list and
 * aggregate queries over them. Writes go through compiled insert-or-replace statements inside
 * database transactions. List reads share TXN_COLUMNS and pass their cursor to fillTransactions,
 * which reuses the cached TransactionDTO for an id or builds one with readTransaction, including
 * one tag query per transaction. The static txnCache is the shared state: replaceTransactions,
 * deleteTransactionById and updateTags drop the ids they touch so the next read rebuilds them, and
 * cache access holds the class lock. The aggregate queries take their where clause from
 * TransactionQueryHelper for a FilterSpec and group the joined rows in SQL.
 */
package com.lorlemex.core.dao;

import android.content.Context;
import android.database.Cursor;

import com.lorlemex.core.dto.AggregateCategorySpendingDTO;
import com.lorlemex.core.dto.AggregateMerchantSpendingDTO;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.SpendingDTO;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.dto.TransactionTagDTO;
import com.lorlemex.core.txn.manual.SimpleMerchantInfo;
import com.lorlemex.core.util.FilterSpec;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.TransactionQueryHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * The user's transactions (transaction_bankcc), their tags (user_tag, transaction_usertag), the
 * category table and the spending totals, in the legacy MintDBAdaptor database. Transactions read
 * once are kept in a cache by id until they are replaced, deleted or the cache is cleared.
 */
public class TransactionDao extends BaseDao {

    /**
     * NONE has no column; MERCHANT_NAME filters on the description column.
     */
    public static enum FilterType {
        /**
         * The first getTransactionsByFilter appends each constant's column name to the SQL as
         * t.<column>, so it must name a transaction_bankcc column. NONE's null is never appended
         * because that method checks for NONE first.
         */
        NONE(null),
        ACCOUNT_ID("accountId"),
        CATEGORY_ID("categoryId"),
        MERCHANT_NAME("description");

        String _columnName;
        FilterType(String n) {
            _columnName = n;
        }
        public String getColumnName() {
            return _columnName;
        }
    }

    /**
     * Spending of one category over a filter spec: amount is the spending (the negated sum of the
     * transaction amounts), so refunds give a negative amount.
     */
    public static class SpendingByCategory {
        /**
         * getSpendingSummary sets these fields directly; categoryName comes from a separate
         * getCategoryById lookup per row.
         */
        Long categoryId;
        String categoryName;
        double amount;
        int transactionCount;

        public Long getCategoryId() {
            return categoryId;
        }
        public String getCategoryName() {
            return categoryName;
        }
        public double getAmount() {
            return amount;
        }
        public int getTransactionCount() {
            return transactionCount;
        }
    }

    /**
     * Income (sum of positive amounts) and expense (sum of negative amounts, so negative) of one
     * month.
     */
    public static class SpendingByMonth {
        /**
         * getSpendingByMonth sets these fields directly. datePosted is the first day of the month,
         * built from the yyyyMM prefix of the grouped dates.
         */
        Date datePosted;
        double income;
        double expense;
        int transactionCount;

        public Date getDatePosted() {
            return datePosted;
        }
        public void setDatePosted(Date datePosted) {
            this.datePosted = datePosted;
        }
        public double getIncome() {
            return income;
        }
        public double getExpense() {
            return expense;
        }
        /** The net income (income plus the negative expense), or else the spending (the expense negated). */
        public double getAmount(boolean netIncome) {
            // Example: income 1000 and expense -400 give 600 as net income and 400 as spending.
            return netIncome ? income + expense : -expense;
        }
        public int getTransactionCount() {
            return transactionCount;
        }
    }

    /**
     * Each alias matches the name readTransaction looks up with getColumnIndex, so renaming one
     * breaks reading. The inner join drops transactions whose categoryId has no category row. The
     * trailing space lets callers append a where clause directly.
     */
    private static final String TXN_COLUMNS = "t.id as id, t.accountId as accountId, t.description as description, "
            + "t.yodDesc as yodDesc, t.amount as amount, t.categoryId as categoryId, t.inferredCategoryId as inferredCategoryId, "
            + "t.datePosted as datePosted, t.originalDatePosted as originalDatePosted, t.type as type, t.pending as pending, "
            + "t.duplicate as duplicate, t.isCategory as isCategory, t.isMerchant as isMerchant, t.userNote as userNote, "
            + "t.version as version, t.isSplit as isSplit, t.splitParentId as splitParentId, t.manualTxnType as manualTxnType, "
            + "t.mtCheckNumber as mtCheckNumber, t.latitude as latitude, t.longitude as longitude, t.accuracy as accuracy, "
            + "c.categoryName as categoryName, c.categoryFamily as categoryFamily "
            + "from transaction_bankcc t join category c on t.categoryId = c.id ";

    /**
     * bindTransaction fills the 23 placeholders in exactly this column order.
     */
    private static final String SQL_INSERT_TXN = "insert or replace into transaction_bankcc (id, accountId, description, yodDesc, "
            + "amount, categoryId, inferredCategoryId, datePosted, originalDatePosted, type, pending, duplicate, isCategory, "
            + "isMerchant, userNote, version, isSplit, splitParentId, manualTxnType, mtCheckNumber, latitude, longitude, accuracy) "
            + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /** Transactions read so far, by id. */
    private static final Map<Long, TransactionDTO> txnCache = new HashMap<Long, TransactionDTO>();

    /**
     * Synchronized on the class, the same lock fillTransactions takes around its map access, so a
     * clear never overlaps a lookup or put.
     */
    public static synchronized void clearTransactionCache() {
        txnCache.clear();
    }

    public static synchronized void deleteSingleTransactionFromCache(long transactionId) {
        txnCache.remove(transactionId);
    }

    /**
     * Stores the transactions (a stored row with the same id is replaced) with the tag set of each.
     * With removeMissing, stored transactions absent from the list are deleted with their tags.
     */
    public static void replaceTransactions(List<TransactionDTO> transactions, List<TransactionTagDTO> tags, Context context, boolean removeMissing) {
        // The transactions are committed first in their own database transaction. Each tag set is
        // then replaced by updateTags in a separate one, so a failure among the tags leaves the
        // transactions stored.
        replaceTransactions(transactions, context, removeMissing);
        for (TransactionTagDTO tag : tags) {
            updateTags(context, tag);
        }
    }

    public static void replaceTransactions(List<TransactionDTO> transactions, Context context, boolean removeMissing) {
        // Without removeMissing the set starts empty, so the delete loop does nothing and rows not
        // in the list stay.
        Set<Long> missing = removeMissing ? getTransactionIds(context) : new HashSet<Long>();
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            SQLiteStatement statement = db.compileStatement(SQL_INSERT_TXN);
            for (TransactionDTO transaction : transactions) {
                bindTransaction(statement, transaction);
                statement.executeInsert();
                missing.remove(transaction.getId());
                // The cached DTO for a rewritten id is dropped so the next read picks up the new
                // row and its tags.
                deleteSingleTransactionFromCache(transaction.getId());
            }
            statement.close();
            for (Long id : missing) {
                // Tag links are removed by transactionId alone, whatever their transactionType,
                // before the transaction row itself.
                db.execSQL("delete from transaction_usertag where transactionId = ?", new Object[]{id});
                db.execSQL("delete from transaction_bankcc where id = ?", new Object[]{id});
                deleteSingleTransactionFromCache(id);
            }
            // There is no catch here: an exception skips this line, endTransaction rolls back
            // every insert and delete, and the exception reaches the caller.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void bindTransaction(SQLiteStatement statement, TransactionDTO txn) {
        int index = 1;
        statement.bindLong(index++, txn.getId());
        statement.bindLong(index++, txn.getAccountId());
        bindString(statement, index++, txn.getDescription());
        bindString(statement, index++, txn.getCpDescription());
        // A null amount is stored as 0, and the BigDecimal is narrowed to a double for the column.
        statement.bindDouble(index++, txn.getAmount() == null ? 0 : txn.getAmount().doubleValue());
        statement.bindLong(index++, txn.getCategoryId());
        statement.bindLong(index++, txn.getInferredCategoryId());
        bindString(statement, index++, txn.getDatePosted() == null ? null : MintFormatUtils.formatDateForDB(txn.getDatePosted()));
        bindString(statement, index++, txn.getOriginalDatePosted() == null ? null : MintFormatUtils.formatDateForDB(txn.getOriginalDatePosted()));
        // A null type is stored as 0, the same code the deleteTransactionById overload uses for a
        // null type.
        statement.bindLong(index++, txn.getType() == null ? 0 : txn.getType().toInteger());
        statement.bindLong(index++, txn.isPending() ? 1 : 0);
        statement.bindLong(index++, txn.isDuplicate() ? 1 : 0);
        statement.bindLong(index++, txn.isCategory() ? 1 : 0);
        statement.bindLong(index++, txn.isMerchant() ? 1 : 0);
        bindString(statement, index++, txn.getUserNote());
        statement.bindLong(index++, txn.getVersion());
        statement.bindLong(index++, txn.isSplitParent() ? 1 : 0);
        statement.bindLong(index++, txn.getSplitParentId());
        statement.bindLong(index++, txn.getManualTxnType());
        statement.bindLong(index++, txn.getMtCheckNumber());
        statement.bindDouble(index++, txn.getLatitude());
        statement.bindDouble(index++, txn.getLongitude());
        statement.bindLong(index++, txn.getAccuracy());
    }

    private static void bindString(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Stores one edited transaction (only if it is stored already) and its tag set.
     */
    public static void updateTransaction(Context context, TransactionDTO txn) {
        // Loads every stored id to test membership. An unknown id makes the call do nothing, so
        // this never inserts a new transaction.
        if (getTransactionIds(context).contains(txn.getId())) {
            List<TransactionDTO> list = new ArrayList<TransactionDTO>();
            list.add(txn);
            // removeMissing is false so the rest of the table is untouched.
            replaceTransactions(list, context, false);
            // A null tag DTO leaves the stored tags as they are, while an empty one clears them
            // through updateTags.
            if (txn.getTransactionTagDTO() != null) {
                updateTags(context, txn.getTransactionTagDTO());
            }
        }
    }

    public static void deleteTransactionById(Context context, long id, TransactionDTO.MintTransactionType type) {
        deleteTransactionById(context, id, type == null ? 0 : type.toInteger());
    }

    /**
     * Deletes the transaction of this id and type with its tags.
     */
    public static void deleteTransactionById(Context context, long id, int type) {
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            // Both deletes need the id and the type to match, so a row with the same id but
            // another type is kept.
            db.execSQL("delete from transaction_usertag where transactionId = ? and transactionType = ?", new Object[]{id, type});
            db.execSQL("delete from transaction_bankcc where id = ? and type = ?", new Object[]{id, type});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Eviction is by id only and runs once the database transaction has ended without an
        // exception.
        deleteSingleTransactionFromCache(id);
    }

    /**
     * Reads every id into memory; replaceTransactions diffs against it and updateTransaction uses
     * it as an existence check.
     */
    private static Set<Long> getTransactionIds(Context context) {
        Set<Long> ids = new HashSet<Long>();
        Cursor c = getDb(context).rawQuery("select id from transaction_bankcc", EMPTY_STRING_ARRAY);
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /**
     * Transactions matching the filter (a null value for a column filter adds no condition; NONE
     * hides those before the earliest contiguous transaction date), newest first, at most 50.
     */
    public static List<TransactionDTO> getTransactionsByFilter(Context context, FilterType filterType, String filterValue, boolean thisMonthOnly, String untilDate) {
        // Rows flagged duplicate are left out of every result of this method.
        StringBuilder where = new StringBuilder(" where t.duplicate = 0");
        List<String> args = new ArrayList<String>();
        // A column filter with a null value matches neither branch and adds no condition.
        if (filterType != FilterType.NONE && filterValue != null) {
            where.append(" and t.").append(filterType.getColumnName()).append(" = ?");
            args.add(filterValue);
        } else if (filterType == FilterType.NONE) {
            // Only NONE applies the earliest contiguous date kept in preferences; it is compared
            // as text against datePosted.
            String earliest = MintSharedPreferences.getEarliestContiguousTransactionDate(context);
            if (earliest != null) {
                where.append(" and t.datePosted >= ?");
                args.add(earliest);
            }
        }
        // Conditions stack, so thisMonthOnly with untilDate keeps dates from the first of this
        // month up to, but not including, untilDate. Example: CATEGORY_ID with "7" and
        // thisMonthOnly gives where t.duplicate = 0 and t.categoryId = ? and t.datePosted >= ?,
        // with the arguments 7 and the month start.
        if (thisMonthOnly) {
            where.append(" and t.datePosted >= ?");
            args.add(getThisMonthDateString());
        }
        if (untilDate != null) {
            where.append(" and t.datePosted < ?");
            args.add(untilDate);
        }
        // The arguments are bound as strings in the order their conditions were appended.
        Cursor c = getDb(context).rawQuery("select " + TXN_COLUMNS + where + " order by t.datePosted desc limit 50",
                args.toArray(new String[args.size()]));
        return fillTransactions(c, context);
    }

    /**
     * Transactions matching the filter spec, newest first; a limit of 0 returns them all.
     */
    public static List<TransactionDTO> getTransactionsByFilter(Context context, FilterSpec spec, int limit) {
        TransactionQueryHelper.QueryClause clause = TransactionQueryHelper.buildQueryString(context, spec);
        // The clause runs with no bound arguments, so its values must be in the text itself. A
        // limit of 0 or below drops the limit clause.
        String sql = "select " + TXN_COLUMNS + clause.getWhereClause() + " order by t.datePosted desc"
                + (limit > 0 ? " limit " + limit : "");
        return fillTransactions(getDb(context).rawQuery(sql, EMPTY_STRING_ARRAY), context);
    }

    /**
     * This month's transactions of the category or of its direct subcategories, newest first.
     */
    public static List<TransactionDTO> getTransactionsByCategory(Context context, Long categoryId) {
        // c.parentId = ? reaches only the direct children of the category, not deeper levels. The
        // lower bound is the first day of the current month from getThisMonthDateString.
        String sql = "select " + TXN_COLUMNS + "where (c.parentId = ? or c.id = ?) and t.datePosted >= ? "
                + "and t.duplicate = 0 order by t.datePosted desc";
        Cursor c = getDb(context).rawQuery(sql, new String[]{"" + categoryId, "" + categoryId, getThisMonthDateString()});
        return fillTransactions(c, context);
    }

    /**
     * Manual (cash, check, credit) transactions, newest first.
     */
    public static List<TransactionDTO> getAllManualTransactions(Context context) {
        // Any nonzero manualTxnType counts as manual; duplicates are not excluded here.
        String sql = "select " + TXN_COLUMNS + "where t.manualTxnType != 0 order by t.datePosted desc";
        return fillTransactions(getDb(context).rawQuery(sql, EMPTY_STRING_ARRAY), context);
    }

    /**
     * The distinct merchant names (descriptions) of the stored transactions, by name.
     */
    public static List<String> getAllMerchants(Context context) {
        List<String> merchants = new ArrayList<String>();
        // NULL descriptions are left out, and the sort ignores case.
        Cursor c = getDb(context).rawQuery("select distinct description from transaction_bankcc "
                + "where description is not null order by description collate nocase", EMPTY_STRING_ARRAY);
        try {
            while (c.moveToNext()) {
                merchants.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return merchants;
    }

    /**
     * The merchants (distinct descriptions) whose name starts with the pattern, ignoring case, by
     * name; each with the category and place of its latest transaction.
     */
    public static List<SimpleMerchantInfo> searchMerchants(Context context, String pattern) {
        List<SimpleMerchantInfo> merchants = new ArrayList<SimpleMerchantInfo>();
        // ? || '%' makes the pattern a prefix, so a % or _ inside the pattern also acts as a
        // wildcard, and SQLite's LIKE ignores ASCII case. With max() as the only aggregate, SQLite
        // takes the bare columns from the row holding the latest datePosted in each group. That is
        // how the category and location of the latest transaction are chosen; the max column
        // itself is not read.
        Cursor c = getDb(context).rawQuery("select t.description, t.categoryId, c.categoryName, c.categoryFamily, "
                + "t.latitude, t.longitude, t.accuracy, max(t.datePosted) "
                + "from transaction_bankcc t join category c on t.categoryId = c.id "
                + "where t.description like ? || '%' group by t.description order by t.description collate nocase",
                new String[]{pattern});
        try {
            while (c.moveToNext()) {
                SimpleMerchantInfo merchant = new SimpleMerchantInfo();
                merchant.setMerchantName(c.getString(0));
                merchant.setCategoryId(c.getLong(1));
                merchant.setCategoryName(c.getString(2));
                merchant.setCategoryfamily(CategoryDTO.CategoryFamily.valueOf(c.getInt(3)));
                merchant.setLatitude(c.getDouble(4));
                merchant.setLongitude(c.getDouble(5));
                merchant.setAccuracy(c.getFloat(6));
                merchants.add(merchant);
            }
        } finally {
            c.close();
        }
        return merchants;
    }

    /**
     * Consumes and closes the cursor. A cached DTO is returned as is, skipping readTransaction and
     * its tag query. The lock covers only the map access, not the database read, and callers share
     * the same cached instance for an id.
     */
    private static List<TransactionDTO> fillTransactions(Cursor c, Context context) {
        List<TransactionDTO> list = new ArrayList<TransactionDTO>();
        try {
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndex("id"));
                TransactionDTO txn;
                synchronized (TransactionDao.class) {
                    txn = txnCache.get(id);
                }
                if (txn == null) {
                    txn = readTransaction(c, context);
                    synchronized (TransactionDao.class) {
                        txnCache.put(id, txn);
                    }
                }
                list.add(txn);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Reads by column name, so it works with any select that uses the TXN_COLUMNS aliases. Flags
     * are true only for the value 1. A NULL originalDatePosted leaves the field unset, while
     * datePosted is passed to parseDateFromString unconditionally. Each call runs one more query
     * for the tags.
     */
    private static TransactionDTO readTransaction(Cursor c, Context context) {
        TransactionDTO txn = new TransactionDTO();
        txn.setId(c.getLong(c.getColumnIndex("id")));
        txn.setAccountId(c.getLong(c.getColumnIndex("accountId")));
        txn.setDescription(c.getString(c.getColumnIndex("description")));
        txn.setCpDescription(c.getString(c.getColumnIndex("yodDesc")));
        // BigDecimal.valueOf uses the double's string form, so a stored 12.5 reads back as 12.5
        // rather than its binary expansion.
        txn.setAmount(BigDecimal.valueOf(c.getDouble(c.getColumnIndex("amount"))));
        txn.setCategoryId(c.getLong(c.getColumnIndex("categoryId")));
        txn.setInferredCategoryId(c.getLong(c.getColumnIndex("inferredCategoryId")));
        txn.setDatePosted(MintFormatUtils.parseDateFromString(c.getString(c.getColumnIndex("datePosted"))));
        String original = c.getString(c.getColumnIndex("originalDatePosted"));
        if (original != null) {
            txn.setOriginalDatePosted(MintFormatUtils.parseDateFromString(original));
        }
        int type = c.getInt(c.getColumnIndex("type"));
        txn.setType(TransactionDTO.MintTransactionType.getTransactionType(type));
        txn.setPending(c.getInt(c.getColumnIndex("pending")) == 1);
        txn.setDuplicate(c.getInt(c.getColumnIndex("duplicate")) == 1);
        txn.setCategory(c.getInt(c.getColumnIndex("isCategory")) == 1);
        txn.setMerchant(c.getInt(c.getColumnIndex("isMerchant")) == 1);
        txn.setUserNote(c.getString(c.getColumnIndex("userNote")));
        txn.setVersion(c.getInt(c.getColumnIndex("version")));
        txn.setSplitParent(c.getInt(c.getColumnIndex("isSplit")) == 1);
        txn.setSplitParentId(c.getLong(c.getColumnIndex("splitParentId")));
        txn.setManualTxnType(c.getInt(c.getColumnIndex("manualTxnType")));
        txn.setMtCheckNumber(c.getInt(c.getColumnIndex("mtCheckNumber")));
        txn.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
        txn.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
        txn.setAccuracy(c.getInt(c.getColumnIndex("accuracy")));
        txn.setCategoryName(c.getString(c.getColumnIndex("categoryName")));
        txn.setCategoryFamily(CategoryDTO.CategoryFamily.valueOf(c.getInt(c.getColumnIndex("categoryFamily"))));
        txn.setTransactionTagDTO(getTagsForTransaction(context, txn.getId(), type));
        return txn;
    }

    /**
     * Both transactionId and transactionType must match. With no linked tags, the DTO carries only
     * the id and type and no TagDTOs.
     */
    private static TransactionTagDTO getTagsForTransaction(Context context, long transactionId, int type) {
        TransactionTagDTO tags = new TransactionTagDTO();
        tags.setTransactionId(transactionId);
        tags.setTransactionType(type);
        Cursor c = getDb(context).rawQuery("select u.id, u.name, u.isHiddenFromPlanningTrends from transaction_usertag tu "
                + "join user_tag u on u.id = tu.tagId where tu.transactionId = ? and tu.transactionType = ?",
                new String[]{"" + transactionId, "" + type});
        try {
            while (c.moveToNext()) {
                TagDTO tag = new TagDTO();
                tag.setId(c.getLong(0));
                tag.setName(c.getString(1));
                tag.setHidden(c.getInt(2) != 0);
                tags.addTagDTO(tag);
            }
        } finally {
            c.close();
        }
        return tags;
    }

    /**
     * Stores the tags (a stored tag with the same id is replaced).
     */
    public static void saveTags(Context context, List<TagDTO> tags) {
        // Writing tags does not evict any transactions, so a cached transaction keeps the tag
        // names it was read with until it is evicted.
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            SQLiteStatement statement = db.compileStatement(
                    "insert or replace into user_tag (id, name, isHiddenFromPlanningTrends) values (?, ?, ?)");
            for (TagDTO tag : tags) {
                statement.bindLong(1, tag.getId());
                bindString(statement, 2, tag.getName());
                statement.bindLong(3, tag.isHidden() ? 1 : 0);
                statement.executeInsert();
            }
            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the tag set of one transaction; an empty set leaves it with no tags.
     */
    public static void updateTags(Context context, TransactionTagDTO transactionTagDTO) {
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            // The delete and the inserts share one database transaction, so a failure partway
            // restores the previous tag set.
            db.execSQL("delete from transaction_usertag where transactionId = ? and transactionType = ?",
                    new Object[]{transactionTagDTO.getTransactionId(), transactionTagDTO.getTransactionType()});
            SQLiteStatement statement = db.compileStatement(
                    "insert into transaction_usertag (transactionId, transactionType, tagId) values (?, ?, ?)");
            for (TagDTO tag : transactionTagDTO.getTagDTOs()) {
                statement.bindLong(1, transactionTagDTO.getTransactionId());
                statement.bindLong(2, transactionTagDTO.getTransactionType());
                statement.bindLong(3, tag.getId());
                statement.executeInsert();
            }
            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The owning transaction is evicted so the next read re-queries its tags.
        deleteSingleTransactionFromCache(transactionTagDTO.getTransactionId());
    }

    /**
     * Stores the categories (a stored category with the same id is replaced).
     */
    public static void saveCategories(List<CategoryDTO> categories, Context context) {
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            SQLiteStatement statement = db.compileStatement("insert or replace into category (id, categoryName, softDeleted, "
                    + "depth, parentId, bitFlags, mintRefId, type, googlePlacesCategory, categoryFamily) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            for (CategoryDTO category : categories) {
                statement.bindLong(1, category.getId());
                bindString(statement, 2, category.getCategoryName());
                statement.bindLong(3, category.isSoftDeleted() ? 1 : 0);
                statement.bindLong(4, category.getReportedDepth());
                // A null parent is stored as 0, the value getSpendingSummary treats as top level.
                statement.bindLong(5, category.getParentId() == null ? 0 : category.getParentId());
                statement.bindLong(6, category.getBitFlags());
                // mintRefId is kept as SQL NULL when absent, while a missing parentId becomes 0.
                if (category.getMintRefId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, category.getMintRefId());
                }
                statement.bindLong(8, category.getType().intValue());
                bindString(statement, 9, category.getGooglePlacesCategory());
                statement.bindLong(10, category.getCategoryFamily().intValue());
                statement.executeInsert();
            }
            statement.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns a blank CategoryDTO when the id is not stored.
     */
    public static CategoryDTO getCategoryById(Context context, long categoryId) {
        // With no matching row the new DTO is returned with no setter called, so
        // getSpendingSummary gets whatever name a fresh CategoryDTO holds.
        CategoryDTO category = new CategoryDTO();
        Cursor c = getDb(context).rawQuery("select id, categoryName, depth, parentId, categoryFamily from category where id = ?",
                new String[]{"" + categoryId});
        try {
            if (c.moveToFirst()) {
                category.setId(c.getLong(0));
                category.setCategoryName(c.getString(1));
                category.setDepth(c.getInt(2));
                category.setParentId(c.getLong(3));
                category.setCategoryFamily(CategoryDTO.CategoryFamily.valueOf(c.getInt(4)));
            }
        } finally {
            c.close();
        }
        return category;
    }

    public static SpendingDTO getSpending(Context context) {
        SpendingDTO spending = new SpendingDTO();
        // Reads only the row with id 1, the single row saveSpending writes. If that row is absent,
        // the new SpendingDTO is returned as built.
        Cursor c = getDb(context).rawQuery("select expense, income from spending where id = 1", EMPTY_STRING_ARRAY);
        try {
            if (c.moveToFirst()) {
                spending.setSpendingDebt(c.getFloat(0));
                spending.setSpendingCredit(c.getFloat(1));
            }
        } finally {
            c.close();
        }
        return spending;
    }

    /**
     * Keeps one row (id 1), replaced on each save.
     */
    public static void saveSpending(Context context, SpendingDTO spending) {
        // The fixed id 1 makes each save overwrite the previous totals instead of adding a row.
        getDb(context).execSQL("insert or replace into spending (id, expense, income) values (1, ?, ?)",
                new Object[]{spending.getSpendingDebt(), spending.getSpendingCredit()});
    }

    public static TransactionQueryHelper.TrendByCategory getSpendingSummary(Context context, FilterSpec spec) {
        // Groups by each transaction's own category.
        return getSpendingSummary(context, spec, false);
    }

    /**
     * Spending per category over the filter spec, largest first; with l1Query subcategories count
     * toward their top-level (L1) category.
     */
    public static TransactionQueryHelper.TrendByCategory getSpendingSummary(Context context, FilterSpec spec, boolean l1Query) {
        // In an L1 query a top-level category (parentId 0) keeps its own id, and a subcategory is
        // counted under its parent. Example: subcategory 12 with parent 5 groups into 5.
        String catId = l1Query ? "(case when c.parentId = 0 then c.id else c.parentId end)" : "c.id";
        // -sum negates the signed amounts so outflows count as positive spending. Example: -30,
        // -20 and a refund of +10 give amt 40. order by amt desc lists the largest spending first.
        String sql = "select " + catId + " as catId, -sum(t.amount) as amt, count(*) as cnt "
                + "from transaction_bankcc t join category c on t.categoryId = c.id"
                + TransactionQueryHelper.buildQueryString(context, spec).getWhereClause()
                + " group by catId order by amt desc";
        TransactionQueryHelper.TrendByCategory tbc = new TransactionQueryHelper.TrendByCategory();
        // The date range is copied from the spec so callers receive it with the list.
        tbc.startDate = spec.getStartOfDateRangeInclusive();
        tbc.endDate = spec.getEndOfDateRangeExclusive();
        tbc.spendingList = new ArrayList<SpendingByCategory>();
        Cursor c = getDb(context).rawQuery(sql, EMPTY_STRING_ARRAY);
        try {
            while (c.moveToNext()) {
                SpendingByCategory sbc = new SpendingByCategory();
                sbc.categoryId = c.getLong(0);
                sbc.amount = c.getDouble(1);
                sbc.transactionCount = c.getInt(2);
                // One extra category query per result row supplies the name.
                sbc.categoryName = getCategoryById(context, sbc.categoryId).getCategoryName();
                tbc.spendingList.add(sbc);
            }
        } finally {
            c.close();
        }
        return tbc;
    }

    /**
     * Income and expense per month over the filter spec; newestFirst orders the months from the
     * latest.
     */
    public static List<SpendingByMonth> getSpendingByMonth(Context context, FilterSpec spec, boolean newestFirst) {
        // substr from 1 for 6 takes the yyyyMM part of the text date, so rows group by calendar
        // month. Positive amounts sum into income and negative ones into expense.
        String sql = "select substr(t.datePosted, 1, 6) as month, "
                + "sum(case when t.amount > 0 then t.amount else 0 end) as income, "
                + "sum(case when t.amount < 0 then t.amount else 0 end) as expense, count(*) as cnt "
                + "from transaction_bankcc t join category c on t.categoryId = c.id"
                + TransactionQueryHelper.buildQueryString(context, spec).getWhereClause()
                + " group by month order by month " + (newestFirst ? "desc" : "asc");
        List<SpendingByMonth> months = new ArrayList<SpendingByMonth>();
        Cursor c = getDb(context).rawQuery(sql, EMPTY_STRING_ARRAY);
        try {
            while (c.moveToNext()) {
                SpendingByMonth sbm = new SpendingByMonth();
                // Appending 01 turns the yyyyMM group key into the first day of that month for
                // parseDateFromString.
                sbm.datePosted = MintFormatUtils.parseDateFromString(c.getString(0) + "01");
                sbm.income = c.getDouble(1);
                sbm.expense = c.getDouble(2);
                sbm.transactionCount = c.getInt(3);
                months.add(sbm);
            }
        } finally {
            c.close();
        }
        return months;
    }

    /**
     * The net amount of each category's transactions over the filter spec, largest first.
     */
    public static SortedSet<AggregateCategorySpendingDTO> getAggregateCategorySpending(Context context, FilterSpec spec) {
        String sql = "select c.id, c.categoryName, c.categoryFamily, c.type, sum(t.amount) "
                + "from transaction_bankcc t join category c on t.categoryId = c.id"
                + TransactionQueryHelper.buildQueryString(context, spec).getWhereClause()
                + " group by c.id";
        // The order comes from the DTO's compareTo, and the TreeSet keeps only one of any entries
        // that compare equal.
        SortedSet<AggregateCategorySpendingDTO> aggs = new TreeSet<AggregateCategorySpendingDTO>();
        Cursor c = getDb(context).rawQuery(sql, EMPTY_STRING_ARRAY);
        try {
            while (c.moveToNext()) {
                AggregateCategorySpendingDTO agg = new AggregateCategorySpendingDTO();
                agg.setCategoryId(c.getLong(0));
                agg.setCategoryName(c.getString(1));
                agg.setCategoryFamily(CategoryDTO.CategoryFamily.valueOf(c.getInt(2)));
                // The stored type code is matched against each CategoryType value; no match leaves
                // the type unset.
                for (CategoryDTO.CategoryType type : CategoryDTO.CategoryType.values()) {
                    if (type.intValue() == c.getInt(3)) {
                        agg.setCategoryType(type);
                    }
                }
                agg.setAmount(c.getDouble(4));
                aggs.add(agg);
            }
        } finally {
            c.close();
        }
        return aggs;
    }

    /**
     * The net amount and number of each merchant's (description's) transactions over the filter
     * spec, the most frequent first.
     */
    public static SortedSet<AggregateMerchantSpendingDTO> getAggregateMerchantSpending(Context context, FilterSpec spec) {
        // Merchants are grouped by exact description text, and NULL descriptions form one group.
        String sql = "select t.description, count(*), sum(t.amount) "
                + "from transaction_bankcc t join category c on t.categoryId = c.id"
                + TransactionQueryHelper.buildQueryString(context, spec).getWhereClause()
                + " group by t.description";
        // Order and the handling of equal entries follow the DTO's compareTo, as in the category
        // version.
        SortedSet<AggregateMerchantSpendingDTO> aggs = new TreeSet<AggregateMerchantSpendingDTO>();
        Cursor c = getDb(context).rawQuery(sql, EMPTY_STRING_ARRAY);
        try {
            while (c.moveToNext()) {
                AggregateMerchantSpendingDTO agg = new AggregateMerchantSpendingDTO();
                agg.setMerchantName(c.getString(0));
                agg.setCount(c.getInt(1));
                agg.setAmount(c.getDouble(2));
                aggs.add(agg);
            }
        } finally {
            c.close();
        }
        return aggs;
    }

    /**
     * The current month's first day as yyyyMMdd.
     */
    private static String getThisMonthDateString() {
        Calendar cal = Calendar.getInstance();
        // Sets the day of month to 1 in the current default calendar, giving the lower bound for
        // the this-month filters.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return MintFormatUtils.formatDateForDB(cal.getTime());
    }
}
