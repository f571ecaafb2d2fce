/*
 * Builds an SQL WHERE fragment for transaction queries from a FilterSpec, querying the category,
 * account, tag and transaction tables to turn flags into id lists. The fragment has no WHERE
 * keyword and uses alias t for transactions and c for categories, so the caller's query must
 * supply both. Clauses are joined with AND in a fixed order: split parents, dates, accounts,
 * pending, merchants, category family, included categories, excluded categories, hidden tags,
 * account types and tags. The lookups run synchronously against the database while the string is
 * built.
 */
package com.lorlemex.data.util;

import com.intuit.service.Log;
import com.lorlemex.data.R;
import com.lorlemex.data.db.AccountSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.TxnTagSchema;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dao.TagDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.encryption.CryptoMigrationHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TxnQueryHelper {

  /**
   * Returns null for an empty spec; otherwise the result starts with the split-parent test, so
   * each added clause can begin with AND.
   */
  public static String buildQueryString(FilterSpec filterSpec) {
    CategoryDao catDao = CategoryDao.getInstance();

    if (filterSpec.isEmpty()) {
      return null;
    }

    // Suppress split parent txns.
    StringBuilder where = new StringBuilder(" t.isSplit=0");

    // Dates are formatted by MintFormatUtils and compared as strings, start inclusive and end
    // exclusive, e.g. a start on the first of one month and an end on the first of the next covers
    // exactly that month.
    Date d = filterSpec.getStartOfDateRangeInclusive();
    if (d  != null) {
      where.append(" AND t.datePosted >='")
          .append(MintFormatUtils.formatDateForDB(d)).append("'");
    }

    d = filterSpec.getEndOfDateRangeExclusive();
    if (d != null) {
      where.append(" AND t.datePosted <'")
          .append(MintFormatUtils.formatDateForDB(d)).append("'");
    }

    long[] accountIds = filterSpec.getAccountIds();
    if (accountIds != null && accountIds.length != 0) {
      where.append(" AND t.accountId IN(")
          .append(DataUtils.longsToQueryString(accountIds)).append(")");
    }

    // Exclude accounts hidden from planning and trends.
    if (filterSpec.isObeyTrendExclusionFlags() || filterSpec.isExcludeDisallowedForBudget()) {
      // The helper returns an empty array rather than null, so the length check is what skips the
      // clause when no account is hidden.
      long[] accountsToExclude = getAccountsToExclude();
      if (accountsToExclude != null && accountsToExclude.length != 0) {
        where.append(" AND t.accountId NOT IN(")
            .append(DataUtils.longsToQueryString(accountsToExclude)).append(")");
      }
    }

    if (filterSpec.isExcludePendingTransactions()) {
      where.append(" AND t.pending = 0");
    }

    // Null or blank entries are skipped. The first kept merchant opens the parenthesis and later
    // ones join with OR, e.g. {"A", " ", "B"} gives AND (t.description='A' OR t.description='B').
    String[] merchants = filterSpec.getMerchants();
    if (merchants != null && merchants.length > 0) {
      boolean firstMerchant = true;
      for (String merchant : merchants) {
        if (merchant != null && merchant.trim().length() != 0) {
          String filteredMerchant;
          if (firstMerchant) {
            where.append(" AND (");
            firstMerchant = false;
          } else {
            where.append(" OR ");
          }

          if (App.getDelegate().supports(5)
              && merchant.equalsIgnoreCase(App.getInstance().getString(R.string.mint_blank_merchant))) {
            // If merchant is the blank-merchant label, match an empty description
            filteredMerchant = "";
          } else {
            // if the migration was not successful then encrypt the string
            if(!CryptoMigrationHelper.Companion.isMigrationSuccess(App.getInstance(), "ciphered.mint.db")) {
              merchant = Encryptor.encryptString(App.getInstance(), merchant);
            }

            // Single quotes are doubled so the literal stays intact, e.g. A'B becomes A''B;
            // percent signs are doubled as well.
            filteredMerchant =
                merchant.replace("'", "''").replace("%", "%%");
          }

          // Non-exact compare styles only produce a warning; the clause written is still an
          // equality test.
          if (filterSpec.getMerchantCompareStyle() != FilterSpec.MerchantCompare.EXACT) {
            Log.w("com.lorlemex.data", "Unable to filter query by merchant");
          }
          where.append("t.description='").append(filteredMerchant)
              .append("'");

        }
      }
      // Closes the group only when at least one merchant was written, so an all-blank list adds
      // nothing.
      if (!firstMerchant) {
        where.append(")");
      }
    }

    CategoryDto.CategoryFamily filterCategoryFamily = filterSpec.getCategoryFamily();
    // The family is compared by its enum ordinal, so reordering the CategoryFamily constants
    // changes what matches.
    if (filterCategoryFamily != null) {
      where.append(" AND c.categoryFamily='").append(filterCategoryFamily.ordinal()).append("'");
    }

    // A non-null but empty array adds no clause. With subcategories included, descendants are
    // merged into a set, e.g. {5} with children 7 and 8 becomes IN over 5, 7 and 8 in set order,
    // without duplicates.
    long[] categoryIds = filterSpec.getCategoriesIncluded();
    if (categoryIds != null) {
      Set<Long> selectedCategoryIds = new HashSet<Long>();

      // Make sure any passed-in categories are always included in output.
      if (categoryIds != null) {
        for (long catId : categoryIds) {
          selectedCategoryIds.add(catId);
        }
      }

      if (categoryIds != null && categoryIds.length > 0) {
        if (filterSpec.isWithSubcategoriesIncluded()) {
          // Check if sub categories were requested.
          for (long selParentId : categoryIds) {
            selectedCategoryIds.addAll(catDao.descendentCategoryIdsForParentCategoryId(selParentId));
          }

          long[] selectedCategoryArray = new long[selectedCategoryIds.size()];
          int i = 0;
          for (Long id : selectedCategoryIds) {
            selectedCategoryArray[i++] = id;
          }

          categoryIds = selectedCategoryArray;
        }

        if (categoryIds.length > 0) {
          where.append(" AND t.categoryId IN (").append(DataUtils.longsToQueryString(categoryIds)).append(")");
        }
      }

    }

    Set<Long> excludedCategoryIds = new HashSet<Long>();
    boolean executeQuery = false;

    // Exclude transactions from spending and trends.
    if (filterSpec.isObeyTrendExclusionFlags() || filterSpec.isExcludeDisallowedForBudget()) {
      // Flag-based exclusions come from the category table's trend and budget settings, limited to
      // the filter's family.
      CategoryFilter catFilter = new CategoryFilter();
      catFilter.setAllowCategoryFamily(filterCategoryFamily);
      catFilter.setObeyTrending(true);
      catFilter.setRequestedForBudget(true);
      excludedCategoryIds.addAll(catDao.getExcludedCategoryIds(catFilter));
      executeQuery = true;
    }

    // Check if there are any explicitly excluded categories requested.
    long[] excludedCategories = filterSpec.getCategoriesExcluded();
    if (excludedCategories != null && excludedCategories.length != 0) {
      executeQuery = true;
    }

    // Explicit exclusions, optionally with their descendants, join the flag-based set; NOT IN is
    // written only if the merged set is non-empty.
    if (executeQuery) {
      if (excludedCategories != null && excludedCategories.length > 0) {
        for (long categoryId : excludedCategories) {
          excludedCategoryIds.add(categoryId);
        }

        if (excludedCategories != null && excludedCategories.length > 0 && filterSpec.isWithSubcategoriesExcluded()) {
          // Check if sub categories were requested.
          for (long selParentId : excludedCategories) {
            excludedCategoryIds.addAll(catDao.descendentCategoryIdsForParentCategoryId(selParentId));
          }
        }
      }

      long[] allExcludedCategories = new long[excludedCategoryIds.size()];
      int i = 0;
      for (Long id : excludedCategoryIds) {
        allExcludedCategories[i++] = id;
      }

      if (allExcludedCategories.length > 0) {
        where.append(" AND t.categoryId NOT IN (")
            .append(DataUtils.longsToQueryString(allExcludedCategories)).append(")");
      }

      // Also exclude transactions that carry a hidden tag
      if (filterSpec.isObeyTrendExclusionFlags() || filterSpec.isExcludeDisallowedForBudget()) {
        TagDao tagDao = TagDao.getInstance();
        long[] hiddenTagsIds = tagDao.getHiddenTags();
        // Hidden tags are resolved to transaction ids; when no tag is hidden the helper returns
        // null and the clause is skipped.
        String txnIdsAsCsv = getTxnsWithTags(hiddenTagsIds, where);
        if (txnIdsAsCsv != null) {
          where.append(" AND t.id NOT IN (").append(txnIdsAsCsv).append(")");
        }
      }
    }

    // handle account type filtering.
    long[] acctTypes = filterSpec.getAccountTypesExcluded();
    int typesCount = acctTypes == null ? 0 : acctTypes.length;

    // Budget filtering excludes investment accounts by appending INVESTMENT to the type list, e.g.
    // types {2,4} become {2,4,INVESTMENT} and typesCount goes from 2 to 3.
    if (filterSpec.isExcludeDisallowedForBudget()) {
      // attach an account type that is being excluded.
      long[] acctTypesNew;
      if (typesCount > 0) {
        acctTypesNew = new long[typesCount + 1];
        System.arraycopy(acctTypes, 0, acctTypesNew, 0, typesCount);
        acctTypes = acctTypesNew;
      } else {
        acctTypes = new long[1];
      }

      acctTypes[typesCount++] = AccountDto.AccountType.INVESTMENT.toInt();
    }

    if (typesCount > 0) {
      AccountDao accountDao = AccountDao.getInstance();
      // Types are resolved to account ids, because transactions are filtered by accountId.
      long[] excludedAcctTypes = accountDao.getAccountIdsByType(acctTypes);
      if (excludedAcctTypes != null && excludedAcctTypes.length > 0) {
        where.append(" AND t.accountId NOT IN (")
            .append(DataUtils.longsToQueryString(excludedAcctTypes))
            .append(")");
      }
    }

    // Check for tags
    String[] tags = filterSpec.getTags();
    // When no name matches a tag, no IN clause is written and the tag filter has no effect.
    if (tags != null && tags.length > 0) {
      TagDao tagDao = TagDao.getInstance();
      long[] tagIds = tagDao.getTagsIdsByNames(tags);
      String idsAsCsv = getTxnsWithTags(tagIds, where);
      if (idsAsCsv != null) {
        where.append(" AND t.id IN (").append(idsAsCsv).append(")");
      }
    }

    return where.toString();
  }

  /**
   * Returns null for null or empty tagIds; otherwise it reads the transaction-tag table and
   * collects the first column of each row into a set, so a transaction carrying several tags
   * appears once.
   */
  private static String getTxnsWithTags(long[] tagIds, StringBuilder where) {
    if (tagIds == null || tagIds.length == 0) {
      return null;
    }
    TxnDao txnDao = TxnDao.getInstance();
    TxnTagSchema ts = TxnTagSchema.getInstance();
    StringBuilder query =
        new StringBuilder().append("tagId IN (")
            .append(DataUtils.longsToQueryString(tagIds)).append(")");
    MintCursor mc = txnDao.getDB().query(ts, query.toString());
    HashSet<Long> txnIds = null;
    if (mc != null) {
      int count = mc.getCount();
      if (count > 0) {
        if (mc.moveToFirst()) {
          txnIds = new HashSet<Long>(count);
          do {
            Long id = mc.getLong(0);
            if (!txnIds.contains(id)) {
              txnIds.add(id);
            }
          } while (mc.moveToNext());
        }
      }
      mc.close();
    }
    return DataUtils.longsToQueryString(txnIds);
  }

  /**
   * Collects the ids of accounts with isHiddenFromPlanningTrends=1; a null cursor or no matching
   * rows gives an empty array.
   */
  static long[] getAccountsToExclude() {
    AccountSchema acctSchema = AccountSchema.getInstance();
    MintCursor mc = TxnDao.getInstance().getDB()
        .queryIds(acctSchema, "isHiddenFromPlanningTrends=1");
    long[] excludedAcctIds = null;

    List<Long> accountIds = new ArrayList<Long>();
    if (mc != null) {
      if (mc.moveToFirst()) {
        do {
          accountIds.add(mc.getLong(0));
        } while (mc.moveToNext());
      }
      mc.close();
    }

    excludedAcctIds = new long[accountIds.size()];
    int idx = 0;
    for (long id : accountIds) {
      excludedAcctIds[idx++] = id;
    }
    return excludedAcctIds;
  }
}
