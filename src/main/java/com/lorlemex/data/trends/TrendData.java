/*
 * Loads filtered transactions through a join ordered by posting date and files each row into
 * SpendingGroup instances keyed by category, merchant description or tag name, or into one single
 * group, while keeping a running total. The oldest and newest rows fix earliestCal, latestCal and
 * the day count, so every group's day arrays index days back from the newest transaction. After
 * the scan the groups are sorted by expense and cut to the spec's record limit. calcDiffInDays
 * supplies both the day indexes here and the window lookups in SpendingGroup.
 */
package com.lorlemex.data.trends;

import com.intuit.service.Log;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.TxnCatJoin;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.TxnQueryHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrendData {

    public static enum TrendByType {
        INCOME, DATE, GROUP
    }

    /**
     * The GROUP values double as indexes into TrendJoin's titleColumn, so their order must match
     * it; GROUP_COUNT is the exclusive upper bound checked by the constructor.
     */
    public static final int GROUP_CATEGORY = 0;
    public static final int GROUP_MERCHANT = 1;
    public static final int GROUP_TAG = 2;
    public static final int GROUP_NONE = 3;
    public static final int GROUP_COUNT = 4;
    
    /**
     * Income modes are checked by equality only.
     */
    public static final int INCOME_NONE = 16;
    public static final int INCOME_BY_CATEGORY = 32;
    public static final int INCOME_BY_SIGN = 48;

    /**
     * Built as the negated sum of amounts, like SpendingGroup's expense, with a transaction that
     * reaches several intersecting groups counted once.
     */
    public double totalAmount;
    public List<SpendingGroup> spendingList = new ArrayList<SpendingGroup>();

    public Calendar earliestCal = Calendar.getInstance();
    public Calendar latestCal = Calendar.getInstance();

    public TrendData() {
    }

    /**
     * Create TrendData with selected query parameters
     * 
     * @param spec - The filter spec to apply to the query
     * @param groupBy - One of GROUP_CATEGORY, GROUP_MERCHANT, GROUP_TAG, or GROUP_NONE.
     * @param incomeMode - One of INCOME_NONE, INCOME_BY_SIGN, or INCOME_BY_CATEGORY
     * @param byDay - true to get daily transaction data
     */
    public TrendData(FilterSpec spec, int groupBy, int incomeMode, boolean byDay) {
        if (groupBy < 0 || groupBy >= GROUP_COUNT)
            throw new IllegalArgumentException("Invalid groupBy parameter: " + groupBy);
        if (incomeMode != INCOME_NONE && incomeMode != INCOME_BY_CATEGORY
                && incomeMode != INCOME_BY_SIGN)
            throw new IllegalArgumentException(
                    "Invalid incomeMode parameter: " + incomeMode);

        final CategoryDao categoryDao = CategoryDao.getInstance();

        int categoryLevel = 1; // 1st level
        // When drilling into included categories, the level is one below the depth of the first
        // included category.
        if (groupBy == GROUP_CATEGORY) {
            long[] categoriesIncluded = spec.getCategoriesIncluded();
            if (categoriesIncluded != null && categoriesIncluded.length != 0) {
                CategoryDto category = categoryDao.getDto(categoriesIncluded[0]);
                categoryLevel = category.getDepth() + 1;
            }
            
        }

        long[] incomeCategories = null;
        if (incomeMode == INCOME_BY_CATEGORY) {
            incomeCategories = CategoryDao.getIncomeCategories();
            // Sorted so Arrays.binarySearch can test each row's category below.
            Arrays.sort(incomeCategories);
        }

        String querySql = TxnQueryHelper.buildQueryString(spec);
        TrendJoin join = new TrendJoin(groupBy);
        // Ascending date order puts the oldest transaction first and the newest last, which the
        // range setup below relies on.
        MintCursor cursor = TxnDao.getInstance().getDB().query(
            join, querySql, null, null, null, "t.datePosted ASC");

        Set<Long> seenTxnIds = null;
        HashMap<Object, SpendingGroup> groupMap = null;
        final SpendingGroup singleGroup;
        // GROUP_NONE creates its one group up front, so spendingList holds it even when the query
        // returns no rows; byDate and byIncome rely on that for get(0).
        if (groupBy == GROUP_NONE) {
            singleGroup = new SpendingGroup();
            spendingList.add(singleGroup);
        } else {
            singleGroup = null;
            groupMap = new HashMap<Object, SpendingGroup>();
        }
        // Only tag grouping can yield several rows for one transaction, one per tag from the extra
        // joins, so only it needs the id set.
        if (groupBy == GROUP_TAG)
            seenTxnIds = new HashSet<Long>(cursor.getCount());

        Calendar txnCal = null;
        if (byDay)
            txnCal = Calendar.getInstance();

        try {
            MintCursor curr = cursor;
            // A false result means no rows, leaving both calendars at the current time and the
            // list empty apart from any single group.
            if (curr.moveToLast()) {
                Date latestDate = MintFormatUtils.parseDateFromString(
                        curr.getString(1));
                latestCal.setTime(latestDate);    // Newest transaction
                curr.moveToFirst();
                Date earliestDate = MintFormatUtils.parseDateFromString(
                        curr.getString(1));
                earliestCal.setTime(earliestDate);  // Oldest transaction
                // Inclusive count: oldest and newest two days apart give 3 slots.
                int numDays = calcDiffInDays(latestCal, earliestCal) + 1;
                // Keyed groups instead get their arrays when first created in the loop.
                if (byDay && singleGroup != null)
                    singleGroup.initDayArrays(latestCal, numDays);
 
                do {
                    long curCatId = curr.getLong(3);
                    int dayIndex;
                    if (byDay) {
                        txnCal.setTime(MintFormatUtils.parseDateFromString(curr.getString(1)));
                        // 0 for the newest day, rising by one for each day older.
                        dayIndex = calcDiffInDays(latestCal, txnCal);
                    } else
                        dayIndex = -1;  // No per-day data
                    
                    SpendingGroup group;
                    if (groupBy == GROUP_NONE)
                        group = singleGroup;
                    else if (groupBy == GROUP_CATEGORY) {
                        String title = categoryDao.getDto(curCatId)
                                .getCategoryName();
                        Long catId;
                        // With no included categories each transaction rolls up to its ancestor at
                        // categoryLevel, so subcategories share one group titled by that ancestor;
                        // otherwise each transaction's own category forms the group.
                        if (spec.getCategoriesIncluded() == null
                                || spec.getCategoriesIncluded().length == 0) {
                            /*
                             * everything category
                             * Only include items at the selected depth # ("level")
                             */
                            CategoryDto ancestor = categoryDao.getParentForLevel(
                                    curCatId, categoryLevel);
                            catId = ancestor.getId();
                            title = ancestor.getCategoryName();
                        } else {
                            /*
                             * Drilldown category. Only include items at the next
                             * level
                             */
                            catId = curCatId;
                        }
                        // Category groups are keyed by Long id, merchant and tag groups by the
                        // title string from column 4.
                        group = (SpendingByCategory) groupMap.get(catId);
                        if (group == null) {
                            group = new SpendingByCategory();
                            if (byDay)
                                group.initDayArrays(latestCal, numDays);
                            ((SpendingByCategory) group).setCategoryId(catId);
                            group.setTitle(title);
                            groupMap.put(catId, group);
                            spendingList.add(group);
                        }
                    } else {
                        String title = curr.getString(4);
                        group = groupMap.get(title);
                        if (group == null) {
                            // groupBy here can only be merchant or tag, since the other two values
                            // took the earlier branches.
                            if (groupBy == GROUP_MERCHANT)
                                group = new SpendingByMerchant();
                            else if (groupBy == GROUP_TAG)
                                group = new SpendingByTag();
                            if (byDay)
                                group.initDayArrays(latestCal, numDays);
                            group.setTitle(title);
                            groupMap.put(title, group);
                            spendingList.add(group);
                        }
                    }

                    double amount = curr.getCurrency(2).doubleValue();
                    boolean isIncome;
                    // binarySearch returns a non-negative index only when the category id is in
                    // the sorted income list.
                    if (incomeMode == INCOME_BY_CATEGORY)
                        isIncome = Arrays.binarySearch(incomeCategories, curCatId) >= 0;
                    else if (incomeMode == INCOME_BY_SIGN)
                        isIncome = (amount > 0);
                    else
                        isIncome = false;
                    group.addAmount(amount, isIncome, dayIndex);
                    
                    // Only add non-duplicate txns to total amount
                    if (group.canIntersect()) {
                        // seenTxnIds is created only for tag grouping; the first row for a
                        // transaction adds its amount and later rows with the same id are skipped.
                        Long txnId = curr.getLong(0);
                        if (!seenTxnIds.contains(txnId)) {
                            totalAmount -= amount;
                            seenTxnIds.add(txnId);
                        }
                    } else
                        totalAmount -= amount;

                } while (curr.moveToNext());
            }

        } catch (Throwable e) {
            // Any failure during the scan is logged and ends it; groups and totals built up to
            // that point are kept and still sorted below.
            Log.d("com.lorlemex.data", "Message: " + e.getClass().getName()
                    + " " + e.getMessage());
        }
        finally {
            // Closing in finally releases the cursor on both the normal and the failing path.
            if (cursor != null)
                cursor.close();
        }

        // Largest expense first, so the trim below keeps the biggest spenders.
        Collections.sort(spendingList, SpendingGroup.expenseComparator);
        // A limit of -1 means no limit; subList returns a view of the first maxRecords groups.
        if (spec.getMaxRecords() != -1
                && spendingList.size() > spec.getMaxRecords())
            spendingList = spendingList.subList(0, spec.getMaxRecords());
    }

    /**
     * Retrieve TrendData grouped by date
     */
    public static SpendingGroup byDate(FilterSpec spec) {
        // GROUP_NONE guarantees one group at index 0, with day arrays whenever rows exist.
        TrendData trend = new TrendData(spec, GROUP_NONE, INCOME_NONE, true);
        return trend.spendingList.get(0);
    }

    /**
     * Retrieve TrendData grouped by category (GROUP_CATEGORY), merchant
     * (GROUP_MERCHANT), or tag (GROUP_TAG).
     * 
     * @param spec - The filter spec to apply to the query
     * @param groupBy - One of GROUP_CATEGORY, GROUP_MERCHANT, GROUP_TAG, or GROUP_NONE
     */
    public static TrendData byGroup(FilterSpec spec, int groupBy) {
        // Under a unit-test delegate no query runs; the result is a preset list of two category
        // groups, earliestCal two days before now and totalAmount 222.0.
        if (App.getDelegate().isUnitTest()) {
            // TODO this is just a stub
            TrendData data = new TrendData();
            data.spendingList = createMockSpendingGroup();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -2);
            data.earliestCal = c;
            data.latestCal = Calendar.getInstance();
            data.totalAmount = 222.0;
            return data;
        }
        return new TrendData(spec, groupBy, INCOME_NONE, true);
    }

    public static SpendingGroup byIncome(FilterSpec spec, int incomeMode) {
        // Same single group as byDate, with each amount classed as income by the chosen mode.
        TrendData trend = new TrendData(spec, GROUP_NONE, incomeMode, true);
        return trend.spendingList.get(0);
    }

    /**
     * Returns calendar difference in days
     * 
     * @param latest Calendar for date to find difference of
     * @param prior Calendar to use as reference
     * @return Difference in days between latest and prior, or -1 on error
     */
    public static int calcDiffInDays(Calendar latest, Calendar prior) {
        return calcDiff(latest, prior, Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns calendar difference in months
     * 
     * @param latest Calendar for date to find difference of
     * @param prior Calendar to use as reference
     * @return Difference in months between latest and prior, or -1 on error
     */
    public static int calcDiffInMonths(Calendar latest, Calendar prior) {
        return calcDiff(latest, prior, Calendar.MONTH);
    }


    /**
     * Counts calendar-field steps from the earlier date to the later: the field difference plus
     * the field's span for each year crossed, negated when cal1 is the earlier one. Example for
     * DAY_OF_YEAR: day 364 of a 365-day year to day 2 of the next gives 2 - 364 + 365 = 3; for
     * MONTH, month 10 to month 1 of the next year gives 1 - 10 + 12 = 3. Only field values are
     * compared, so time of day has no effect.
     */
    private static int calcDiff(Calendar cal1, Calendar cal2,
            int differenceType) {
        if (cal1 == null || cal2 == null)
            return -1;

        boolean reversed = cal1.before(cal2);
        if (reversed) {
            Calendar temp = cal1;
            cal1 = cal2;
            cal2 = temp;
        }
        int diff = cal1.get(differenceType) - cal2.get(differenceType);

        // Cloned so stepping years leaves the caller's calendar alone; getActualMaximum is read
        // per year, so a leap year adds 366 days.
        Calendar tDate = (Calendar) cal2.clone();
        int minDay = tDate.getActualMinimum(differenceType);

        int y2 = cal1.get(Calendar.YEAR);
        // Add the length of each whole year between the two dates
        while (tDate.get(Calendar.YEAR) < y2) {
            diff += tDate.getActualMaximum(differenceType) - minDay + 1;
            tDate.add(Calendar.YEAR, 1);
        }

        return reversed ? -diff : diff;
    }
    
    /**
     * Supplies the column list, encrypted-column names and table clause for the query, with the
     * title column chosen by groupBy.
     */
    private static class TrendJoin extends TxnCatJoin {

        /**
         * Cursor reads rely on these positions: 0 id, 1 posting date, 2 amount, 3 category id, 4
         * title.
         */
        private static final String[] columnNames = new String[] {
            "t.id", "t.datePosted", "t.amount", "t.categoryId", null
        };
        private static final String[] titleColumn = new String[] {
            "c.categoryName AS title",
            "t.description AS title",
            "ut.name AS title", null
        };
        private int groupBy;
        private Set<String> encryptedSet = new HashSet<String>();

        public TrendJoin(int groupBy) {
            this.groupBy = groupBy;
            // columnNames is shared by all instances, so each constructor rewrites its title slot;
            // GROUP_NONE sets it to null.
            columnNames[4] = titleColumn[groupBy];
            // Names the result columns the base join is told are encrypted: amount always, the
            // title only under merchant grouping.
            encryptedSet.add("amount");
            if (groupBy == GROUP_MERCHANT)
                encryptedSet.add("title");
        }

        @Override
        public String[] getCreationCommands() {
            return null;
        }

        @Override
        public String[] getColumnNames() {
            return columnNames;
        }

        @Override
        public Set<String> getEncryptedSet() {
            return encryptedSet;
        }

        @Override
        public String getName() {
            String sql = super.getName();
            // The two extra joins yield one row per tag on a transaction, which is why the
            // constructor tracks ids for tag grouping.
            if (groupBy == GROUP_TAG)
                sql += " JOIN transaction_usertag tu ON t.id=tu.txnId "
                        + "JOIN user_tag ut ON tu.tagId=ut.id";
            return sql;
        }
        
    }

    /**
     * Don't use, test only. This creates a stub of the Data object
     */
    private static ArrayList<SpendingGroup> createMockSpendingGroup() {
        new TrendData();
        List<SpendingGroup> list = new ArrayList<SpendingGroup>();

        // Fields are set directly rather than through initDayArrays or addAmount, which
        // same-package access allows.
        SpendingByCategory group = new SpendingByCategory();
        group.setCategoryId(30L);
        group.setTitle("Fees & Charges");
        group.numDays = 28;
        group.dayExpenses = new double[]{21.2,25.6,23.4,22.9,29.7};
        group.dayIncomes = new double[]{2.2,2.6,2.4,2.9,2.7};
        group.txnCount = 7;
        group.setExpense(122.8);
        group.income = 12.8;
        group.dayTxnCounts = new int[]{1,1,1,1,1};
        list.add(group);

        SpendingByCategory group2 = new SpendingByCategory();
        group2.setTitle("Shopping");
        group2.setCategoryId(50L);
         group2.numDays = 28;
         group2.dayExpenses = new double[]{20.2,24.6,26.4,26.9,26.7};
         group2.dayIncomes = new double[]{2.2,2.6,2.4,2.9,2.7};
         group2.txnCount = 7;
         group2.setExpense(122.8);
         group2.income = 12.8;
         group2.dayTxnCounts = new int[]{1,1,1,1,1};
        list.add(group2);

        return (ArrayList<SpendingGroup>) list;
    }

};
