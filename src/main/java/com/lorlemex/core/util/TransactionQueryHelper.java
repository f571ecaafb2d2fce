package com.lorlemex.core.util;

import android.content.Context;
import android.database.Cursor;

import com.lorlemex.core.comp.PieChart;
import com.lorlemex.core.comp.Sector;
import com.lorlemex.core.dao.AccountDao;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.service.TagService;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryFilter;
import com.lorlemex.core.service.category.CategoryProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Turns a FilterSpec into a WHERE clause over transaction_bankcc (alias t). Tag filters are
 * expressed through temporary views that are created here and dropped later.
 */
public class TransactionQueryHelper {
    /**
     * The result of buildQueryString. The clause is "" when the spec is empty. The postQuery holds
     * the DROP statements for any views that were created.
     */
    public static class QueryClause {

        /**
         * The WHERE clause in a string format that can be used in the query statement
         */
        String whereClause = "";

        /**
         * List of SQL that needs to be executed after the query. Typically it means DROPping the temp views that were CREATEd.
         */
        PostQuery postQuery = new PostQuery();

        
        /**
         * @return the whereClause
         */
        public String getWhereClause() {
            return whereClause;
        }

        /**
         * @param whereClause
         *            the whereClause to set
         */
        public void setWhereClause(String whereClause) {
            this.whereClause = whereClause;
        }

        /**
         * @return the postQuery
         */
        public PostQuery getPostQuery() {
            return postQuery;
        }

        /**
         * @param postQuery
         *            the postQuery to set
         */
        public void setPostQuery(PostQuery postQuery) {
            this.postQuery = postQuery;
        }
    }


    /**
     * Converts the filter spec into a WHERE clause for subsequent query against the transaction_bankcc table.
     * 
     * @param spec
     *            the filter specification
     * 
     * @return The WHERE clause in a string format that can be used in the query statement
     */
    public static QueryClause buildQueryString(Context ctx, FilterSpec spec) {
        CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
        // Will execute the following clause after returning the execution back to the caller:
        // DROP VIEW IF EXISTS
       
        if (spec.isEmpty()) {
            return new QueryClause();
        }

        QueryClause reply = new QueryClause();

        StringBuilder sb = new StringBuilder();

        // Basic WHERE clause including the isSplit=0
        sb.append(" WHERE t.isSplit=0");

        // Add the date range criteria
        Date startDate = spec.getStartOfDateRangeInclusive();
        // The start is inclusive and the end is exclusive. A one-month range is therefore the
        // first of the month up to the first of the next month.
        if (startDate != null) {
            sb.append(" AND t.datePosted >=").append("'").append(MintFormatUtils.formatDateForDB(startDate)).append("'");
        }

        Date endDate = spec.getEndOfDateRangeExclusive();
        if (endDate != null) {
            sb.append(" AND t.datePosted <").append("'").append(MintFormatUtils.formatDateForDB(endDate)).append("'");
        }

        //
        // Add the account ID criteria
        //
        long[] accountIds = spec.getAccountIds();
        if (accountIds != null && accountIds.length != 0) {
            sb.append(" AND t.accountId IN(").append(MintUtils.longArrayToQueryString(accountIds)).append(")");
        }

        //
        // If the obeyTrendExclusionFlags flag is set, filter out transactions associated with accounts marked as to be excluded
        // from trends.
        //
        if (spec.isObeyTrendExclusionFlags()) {
            // If we have just started, the cache of account IDs to exclude will be null. Populate it on-demand.
            if (TransactionQueryHelper.accountsToExclude == null) {
                getAccountsToExclude(ctx);
            }

            // If we now have anything in the cache, add it to the filtering
            if (accountsToExclude != null && accountsToExclude.length != 0) {
                sb.append(" AND t.accountId NOT IN(").append(MintUtils.longArrayToQueryString(accountsToExclude)).append(")");
            }
        }

        // Pending transactions
        if (spec.isExcludePendingTransactions()) {
            sb.append(" AND t.pending = 0"); // 0 = not pending
        }

        //
        // Merchant name
        //

        String merchant = spec.getMerchantString();
        if (merchant != null && merchant.trim().length() != 0) {
            // Single quotes are doubled to form a valid SQL string literal, so "Joe's" becomes
            // "Joe''s".
            merchant = MintUtils.preparePattern(merchant).replace("'", "''");

            FilterSpec.MerchantCompare compareStyle = spec.getMerchantCompareStyle();
            // compareStyle must not be null once a merchant string is present, because a switch on
            // null throws.
            switch (compareStyle) {

                case EXACT: {
                    sb.append(" AND t.description='").append(merchant).append("'");
                    break;
                }

                case BEGINS: {
                    sb.append(" AND t.description LIKE '").append(merchant).append("%'");
                    break;
                }

                case ENDS: {
                    sb.append(" AND t.description LIKE '%").append(merchant).append("'");
                    break;
                }

                case CONTAINS: {
                    sb.append(" AND t.description LIKE '%").append(merchant).append("%'");
                    break;
                }

                default:
                    break;
            }
        }

        //
        // Category Family
        //
        CategoryDTO.CategoryFamily categoryFamily = spec.getCategoryFamily();
        if (categoryFamily != null) {
            // The family is compared by its enum ordinal, so reordering CategoryFamily constants
            // changes which rows match.
            sb.append(" AND c.categoryFamily='").append(categoryFamily.ordinal()).append("'");
        }
        
        //
        // Categories to include
        //
        
        // The receiving collection for the next block to get the new list.
        long[] categoryIds = spec.getCategoriesIncluded();
        
        // Without subcategories the spec's array is used as is, and duplicates are kept. With
        // subcategories the array is rebuilt from the set, so it is deduplicated and in no defined
        // order.
        if (categoryIds != null) {
            Set<Long> set = new HashSet<Long>();
            if (categoryIds != null) {
                for (long c : categoryIds) {
                    set.add(c);
                }
            }         
            
            // Do we have more categories to add to the set?
            long[] inclCategoryIds = categoryIds;
            if (inclCategoryIds != null && inclCategoryIds.length > 0) {
                // Do we need to add subcategories?
                if (spec.isWithSubcategoriesIncluded()) {
                    // The outer loop is going over the original list and the inner is going over
                    // subcategory ids obtained for that id. Since the inner changes the list, it can't
                    // it be the same list as the outer.
                    for (long id : inclCategoryIds) {
                        List<Long> l = catHandle.descendentCategoryIdsForParentCategoryId(id);
                        set.addAll(l);
                    }

                    // Turn the list into an array
                    categoryIds = new long[set.size()];
                    int i = 0;
                    for (Long cid : set) {
                        categoryIds[i++] = cid.longValue();
                    }
                }
                
                // If we still have any categories, add the clause.
                if (categoryIds != null && categoryIds.length > 0) {
                    sb.append(" AND t.categoryId IN(").append(MintUtils.longArrayToQueryString(categoryIds)).append(")");
                }
            }
        }

        //
        // Categories to exclude
        //
        
        // The receiving collection for the current block to get the new list.
        Set<Long> excludeCatSet = new HashSet<Long>();
        
        // If obeyTrend flag is set, we also need to exclude categories set as invisibleTrending
        if (spec.isObeyTrendExclusionFlags() || spec.isExcludeDisallowedForBudget()) {
            CategoryFilter catFilter = new CategoryFilter();
            catFilter.setAllowCategoryFamily(categoryFamily);
            catFilter.setObeyTrending(true);
            catFilter.setRequestedForBudget(true);
            List<Long> noTrending = catHandle.getExcludedCategoryIds(catFilter);
            excludeCatSet.addAll(noTrending);
        }

        // Do we have more categories to add?
        long[] exclCategoryIds = spec.getCategoriesExcluded();
        // NOT IN is added when there are explicit exclusions, service exclusions, or both.
        if ((exclCategoryIds != null && exclCategoryIds.length > 0) || excludeCatSet.size() > 0) { 
            // add all explicit categories to the exclude set
            if (exclCategoryIds != null && exclCategoryIds.length > 0) {
                for (long id : exclCategoryIds) {
                    excludeCatSet.add(id);
                }
                // Do we need to add subcategories?
                if (exclCategoryIds != null && exclCategoryIds.length > 0 && spec.isWithSubcategoriesExcluded()) {
                    for (long id : exclCategoryIds) {
                        List<Long> l = catHandle.descendentCategoryIdsForParentCategoryId(id);
                        excludeCatSet.addAll(l);
                    }
                }
            }

            // Get an array back from the set
            exclCategoryIds = new long[excludeCatSet.size()];
            int i = 0;
            for (Long cid : excludeCatSet) {
                exclCategoryIds[i++] = cid.longValue();
            }

            // Add the clause for the categories to exclude.
            sb.append(" AND t.categoryId NOT IN(").append(MintUtils.longArrayToQueryString(exclCategoryIds)).append(")");
       }

        String createExcludedViewStmt = null;

        // If we are running in a context of excluding transactions selected as exclude from trends, we should exclude transactions
        // associated
        // with the tags that are selected as excluded from trends.
        if (spec.isObeyTrendExclusionFlags()) {
            long[] excludeTagsIds = TagService.getInstance().getHiddenTags();
            
            if (excludeTagsIds.length != 0) {
                // Need to exclude transactions with the tags selected as excluded from trends.
                // SELECT DISTINCT t.id from transaction_bankcc t JOIN transaction_usertag tu ON t.id=tu.transactionId AND t.type=tu.transactionType WHERE tu.tagId IN (...);

                String exclViewName = "exc_tags_trans" + viewCount.incrementAndGet();
                createExcludedViewStmt = new StringBuilder("CREATE TEMPORARY VIEW " + exclViewName + " AS SELECT DISTINCT t.id AS rowID FROM transaction_bankcc t JOIN transaction_usertag tu")
                        .append(" ON t.id=tu.transactionId AND t.type=tu.transactionType WHERE tu.tagId IN (")
                        .append(MintUtils.longArrayToQueryString(excludeTagsIds)).append(")").toString();

                // t.id NOT IN(SELECT rowid FROM <excludeViewName>)
                sb.append(" AND t.id NOT IN(").append("SELECT rowid FROM ").append(exclViewName).append(")");

                // Arrange the temp view to be dropped
                reply.getPostQuery().addQuery("DROP VIEW IF EXISTS " + exclViewName);
            }
        }

        //
        // Account types to exclude. INVESTMENT is always excluded when budget=true
        // 
        
        long[] accountTypesToExclude = spec.getAccountTypesExcluded();
        int accountTypesToExcludeCt = accountTypesToExclude == null ? 0 : accountTypesToExclude.length;
        
        // INVESTMENT is appended by growing the array by one, so {2, 5} becomes {2, 5,
        // INVESTMENT}. The count is raised so the exclusion block below runs even when the spec
        // listed no types.
        if (spec.isExcludeDisallowedForBudget()) {
            if (accountTypesToExcludeCt > 0) {
                long[] included = new long[accountTypesToExcludeCt + 1];
                System.arraycopy(accountTypesToExclude, 0, included, 0, accountTypesToExcludeCt);
                accountTypesToExclude = included;
            } else {
                accountTypesToExclude = new long[1];
            }
            accountTypesToExclude[accountTypesToExcludeCt++] = AccountDTO.AccountType.INVESTMENT.toInt();
        }

        // Also, we can exclude accounts by type
        if (accountTypesToExcludeCt > 0) {
            // Get the IDs of accounts matching the specified account types and add them to the exclusion criteria.
            long[] accountsOfType = AccountDao.getAccountIdsByType(ctx, accountTypesToExclude);

            // id NOT IN(account1, account2, account3, ...)
            sb.append(" AND t.accountId NOT IN(").append(MintUtils.longArrayToQueryString(accountsOfType)).append(")");
        }

        // Finally we need to handle inclusive tags
        
        String createIncludedViewStmt = null;

        // This takes a counter value even when there are no tags, so a call consumes one or two
        // numbers.
        String inclViewName = "inc_tags_trans" + viewCount.incrementAndGet();
        String[] tags = spec.getTags();
        
        if (tags != null && tags.length > 0) {
            long[] includeTagsIds = TagService.getInstance().getTagsIdsByNames(tags);
            
            if (includeTagsIds.length != 0) {
                // Need to include transactions with the tags selected as included.
                // SELECT DISTINCT t.id from transaction_bankcc t JOIN transaction_usertag tu ON t.id=tu.transactionId AND t.type=tu.transactionType WHERE tu.tagId IN (...);
                createIncludedViewStmt = new StringBuilder("CREATE TEMPORARY VIEW " + inclViewName + " AS SELECT DISTINCT t.id AS rowID FROM transaction_bankcc t JOIN transaction_usertag tu")
                        .append(" ON t.id=tu.transactionId AND t.type=tu.transactionType WHERE tu.tagId IN (")
                        .append(MintUtils.longArrayToQueryString(includeTagsIds)).append(")").toString();

                // Arrange the temp view to be dropped
                reply.getPostQuery().addQuery("drop view if exists " + inclViewName);

                // id IN(SELECT rowid FROM <views name>)
                sb.append(" AND t.id IN(").append("SELECT rowid FROM ").append(inclViewName).append(")");
            }
        }

        // If we have any CREATE VIEW statements to execute, do so
        if (createIncludedViewStmt != null || createExcludedViewStmt != null) {

            SQLiteDatabase db = getDb(ctx);

            if (createIncludedViewStmt != null) {
                db.execSQL(createIncludedViewStmt);
            }

            if (createExcludedViewStmt != null) {
                db.execSQL(createExcludedViewStmt);
            }
        }

        // Return the resulting string
        reply.setWhereClause(sb.toString());
        return reply;
    }

    /**
     * Populates the accountsToExclude array with the list of account IDs identified as to be excluded from Trend-based calculations.
     * If no such accounts are found, the array is left empty.
     * 
     * @param ctx
     *            Android application context
     */
    static void getAccountsToExclude(Context ctx) {
        // Retrieve a list of all accounts hidden from planning trends
        //
        SQLiteDatabase db = getDb(ctx);
        Cursor c = db.rawQuery("SELECT id FROM account WHERE isHiddenFromPlanningTrends=1", new String[0]);

        // Copy rows from the cursor to the collection
        //
        List<Long> exclusions = new ArrayList<Long>();
        int idInd = c.getColumnIndex("id");
        if (c.moveToFirst()) {
            do {
                exclusions.add(c.getLong(idInd));
            } while (c.moveToNext());
        }

        // Move the contents to the accountsToExclude array.
        //
        TransactionQueryHelper.accountsToExclude = new long[exclusions.size()];
        int i = 0;
        for (Long accId : exclusions) {
            accountsToExclude[i++] = accId;
        }
        c.close();
    }

    /**
     * amount is the net total over all categories. spendingAmount sums only the non-negative ones.
     */
    public static class TrendInfo {
		public Date startDate;
		public Date endDate;
		public double amount;
		public double spendingAmount;
		public List<Sector> sectors;
	}

	public static class TrendByCategory {
		public Date startDate;
		public Date endDate;
		public List<TransactionDao.SpendingByCategory> spendingList;
	}

    /**
     * Returns the database used for the transaction queries.
     */
    static protected SQLiteDatabase getDb(Context ctx) {
        return MintDBAdaptor.getDatabase(ctx);
    }

    /**
     * Cached IDs of accounts hidden from planning trends; loaded on first use.
     */
    static long[] accountsToExclude = null;

    /**
     * Minimum percentage value.
     */
    static final int MIN_PERCENTAGE = 3;
    /**
     * Counter used to build unique temporary view names.
     */
    static AtomicInteger viewCount = new AtomicInteger(0);

    /**
     * Builds the trend per category using the specific Where clause.
     * 
     * @param ctx
     *            Application context to retrieve db
     * @param spec
     *            the filter specification
     * @param l1Query
     *            true if the aggregation should be done over L1 category, otherwise it will be done over L2 categories
     */
    public static TrendInfo getTrendInfo(Context ctx, FilterSpec spec, boolean l1Query) {
        // Builds pie sectors from spending per category. Each share is measured against
        // non-negative spending, and negative categories are left out entirely.
        TrendByCategory tbc = TransactionDao.getSpendingSummary(ctx, spec, l1Query);
        double totalAmount = 0;
        double totalSpendingAmount = 0;
        for (TransactionDao.SpendingByCategory sbc : tbc.spendingList) {
            totalAmount += sbc.getAmount();
            // Negative amounts count toward the net total but not toward spending.
            if (sbc.getAmount() < 0)
                continue;
            totalSpendingAmount += sbc.getAmount();
        }
        
        List<Sector> core = new ArrayList<Sector>();
        List<TransactionDao.SpendingByCategory> oths = new ArrayList<TransactionDao.SpendingByCategory>();

        Sector other = new Sector();
        other.setOther(true);
        other.setTitle("Others");
        
        CategoryFilter catFilter = new CategoryFilter();
        catFilter.setObeyTrending(true);
        catFilter.setDisallowExcludedCompletely(true);
        List<Long> excluded = new ArrayList<Long>();

        for (TransactionDao.SpendingByCategory sbc : tbc.spendingList) {
            if (sbc.getAmount() < 0)
                continue;

            // For example, 30 out of 600 is 5% and gets its own sector, while 12 out of 600 is 2%
            // and is folded into Others.
            float percent = (float) (100.0 * sbc.getAmount() / totalSpendingAmount);
            if (percent < MIN_PERCENTAGE) {
                addToOther(other, sbc);
                oths.add(sbc);
                continue;
            } else {
                Sector main = new Sector();
                main.setTitle(sbc.getCategoryName());
                Long catid = sbc.getCategoryId();
                main.setCategoryId(catid);
                excluded.remove(catid.longValue());
                main.setPercent(percent);
                main.setAmount(sbc.getAmount());
                main.setTransactionCount(sbc.getTransactionCount());
                core.add(main);
                main.setTag(sbc);
            }
        }
        // Now, add up the Other ones together
        other.setPercent(((float) (100.0 * other.getAmount() / totalSpendingAmount)));
        // Others is shown only when its share is above 0.01%.
        if (other.getPercent() > 0.01) {
            core.add(other);
        }
        TrendInfo ti = new TrendInfo();
        ti.amount = totalAmount;
        ti.spendingAmount = totalSpendingAmount;
        ti.sectors = core;
        // Largest share first. Colors are then assigned in this order.
        Collections.sort(core, new Comparator<Sector>() {

            @Override
            public int compare(Sector s1, Sector s2) {

                return s1.getPercent() < s2.getPercent() ? 1 : s1.getPercent() == s2.getPercent() ? 0 : -1;
            }
        });
        // Colors cycle by position. COLOR_END must have at least as many entries as COLOR_START.
        int scolorCtr = 0, ecolorCtr = 0;
        int cnt = PieChart.COLOR_START.length;
        for (Sector s : core) {
            s.setStartColorCode(PieChart.COLOR_START[scolorCtr++ % cnt]);
            s.setEndColorCode(PieChart.COLOR_END[ecolorCtr++ % cnt]);
        }
        ti.startDate = tbc.startDate;
        ti.endDate = tbc.endDate;
        return ti;
    }

    /**
     * Folds a small category into the Others sector, keeping its id and adding to its amount and
     * transaction count.
     */
    private static void addToOther(Sector sector, TransactionDao.SpendingByCategory sbc) {
        sector.addCategoryId(sbc.getCategoryId());
        sector.setAmount(sector.getAmount() + sbc.getAmount());
        sector.setTransactionCount(sector.getTransactionCount() + sbc.getTransactionCount());
    }

}
