/*
 * Holds the criteria for picking transactions: a date window, included and excluded categories,
 * merchants, tags, accounts, several flags, and the view and sort choice for a list. Date windows
 * come from int range codes: setRange dispatches to a create method that computes an inclusive
 * start and an exclusive end from baseDate or the current clock, and each create method calls
 * setRange back, where an equality guard ends the loop. Static factories build budget, spending,
 * earnings and cashflow specs by asking CategoryDao which category ids to exclude. update applies
 * view and sort names given as strings, and getSorting turns the sort choice into an SQL ordering
 * fragment.
 */
package com.lorlemex.data.util;

import com.google.gson.Gson;
import com.lorlemex.data.ApplicationContext;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dto.CategoryDto;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterSpec
{
    /**
     * Set to true only by createBudgetFilterSpec in this class; the copy constructor carries it
     * over, but isEmpty does not consider it.
     */
    public boolean isExcludeDisallowedForBudget()
    {
        return excludeDisallowedForBudget;
    }

    public void setExcludeDisallowedForBudget(boolean excludeDisallowedForBudget)
    {
        this.excludeDisallowedForBudget = excludeDisallowedForBudget;
    }

    /**
     * Named ranges as an enum; setRange, getRange and getRangeString work with the int codes
     * declared at the end of the class, not with this enum.
     */
    public enum Range
    {
        CUSTOM,
        THIS_MONTH,
        LAST_MONTH,
        LAST_TWO_MONTHS,
        HALF_YEAR,
        YEAR,
        THIS_YEAR,
        ALL
    }

    /**
     * Chosen in update by a case-insensitive match on the constant name. A null value reads as
     * "All Transactions" in the label.
     */
    public enum ViewOnly {
        ALL,
        UNCATEGORIZED,
        INCOME
    }

    /**
     * A new spec uses CONTAINS; the copy constructor carries the chosen style over.
     */
    public enum MerchantCompare
    {
        BEGINS,
        CONTAINS,
        EXACT,
        ENDS
    }

    /**
     * update matches these names case-insensitively through getSortByEnum. A null sortedBy is
     * treated as DATE_DESC by both getSorting and getSortingLabelText.
     */
    public enum SortedBy {
        DATE_ASC,
        DATE_DESC,
        AMOUNT_ASC,
        AMOUNT_DESC;
    }

    ViewOnly viewOnly;
    SortedBy sortedBy;
    /**
     * Written only by update, so it stays null until update has run at least once.
     */
    String filterHeaderLabel;

    public String getFilterHeaderLabel(){
        return this.filterHeaderLabel;
    }

    /**
     * Joins the view label and the sort label; with viewOnly INCOME and sortedBy AMOUNT_DESC the
     * result is "Income: High to Low".
     */
    public String constructFilterHeaderLabel() {
        return getViewOnlyLabelText() + ": "  + getSortingLabelText();
    }

    public ViewOnly getViewOnly() {
        return this.viewOnly;
    }

    public String getViewOnlyLabelText() {
        if (this.viewOnly == null) {return "All Transactions";}
        switch(this.viewOnly) {
            case ALL:
                return "All Transactions";
            case UNCATEGORIZED:
                return "Uncategorized";
            case INCOME:
                return "Income";
            default:
                return "All Transactions";
        }
    }


    public SortedBy getSortedBy() {
        return this.sortedBy;
    }

    /**
     * Returns a fragment for an ORDER BY clause; the amount variants cast the amount column to int
     * before ordering.
     */
    public String getSorting() {
        // This getter writes the field: once it has run, getSortedBy returns DATE_DESC instead of
        // null.
        if (this.sortedBy == null) {this.sortedBy = SortedBy.DATE_DESC;}
        switch (this.sortedBy) {
            case DATE_DESC:
                return "datePosted DESC";
            case DATE_ASC:
                return "datePosted ASC";
            case AMOUNT_ASC:
                return "CAST(amount  as int) ASC";
            case AMOUNT_DESC:
                return "CAST(amount  as int) DESC";
            default:
                return "datePosted DESC";
        }
    }

    /**
     * Unlike getSorting, a null sort is only read as DATE_DESC here and is not stored.
     */
    public String getSortingLabelText() {
        if (this.sortedBy == null) {return "New to Old";}
        switch (this.sortedBy) {
            case DATE_DESC:
                return "New to Old";
            case DATE_ASC:
                return "Old to New";
            case AMOUNT_ASC:
                return "Low to High";
            case AMOUNT_DESC:
                return "High to Low";
            default:
                return "New to Old";
        }
    }

    /**
     * Shared zero-length array used to mean "set but empty". hasCategoriesIncluded and
     * hasCategoriesExcluded treat it like null, but toString still prints its heading line for it.
     */
    private static final long[] noCategories = new long[0];

    public FilterSpec()
    {
        categoriesExcluded = null;
    }

    /**
     * Copies the filter criteria; every array is copied into a new array, so editing one spec's
     * arrays leaves the other's alone.
     */
    public FilterSpec(FilterSpec clone)
    {
        this.range = clone.range;
        this.genericText = clone.genericText;
        this.baseDate = clone.baseDate;
        if (clone.tags != null)
        {
            this.tags = new String[clone.tags.length];
            for (int n = 0; n < this.tags.length; n++)
                this.tags[n] = clone.tags[n];
        }
        // The Date objects, like baseDate above, are shared with the source spec, not duplicated.
        this.startOfDateRangeInclusive = clone.startOfDateRangeInclusive;
        this.endOfDateRangeExclusive = clone.endOfDateRangeExclusive;
        this.merchants = null;
        if (clone.merchants != null)
        {
            this.merchants = new String[clone.merchants.length];
            for (int n = 0; n < this.merchants.length; n++)
                this.merchants[n] = clone.merchants[n];
        }
        this.merchantCompareStyle = clone.merchantCompareStyle;
        this.categoriesIncluded = null;
        if (clone.categoriesIncluded != null)
        {
            this.categoriesIncluded = new long[clone.categoriesIncluded.length];
            System.arraycopy(clone.categoriesIncluded, 0, this.categoriesIncluded, 0, this.categoriesIncluded.length);
        }
        this.categoriesExcluded = null;
        if (clone.categoriesExcluded != null)
        {
            this.categoriesExcluded = new long[clone.categoriesExcluded.length];
            System.arraycopy(clone.categoriesExcluded, 0, this.categoriesExcluded, 0, this.categoriesExcluded.length);
        }
        this.withSubcategoriesIncluded = clone.withSubcategoriesIncluded;
        this.withSubcategoriesExcluded = clone.withSubcategoriesExcluded;
        this.excludeDisallowedForBudget = clone.excludeDisallowedForBudget;
        this.obeyTrendExclusionFlags = clone.obeyTrendExclusionFlags;
        this.excludePendingTransactions = clone.excludePendingTransactions;
        this.excludeDuplicates = clone.excludeDuplicates;
        this.accountIds = null;
        if (clone.accountIds != null)
        {
            this.accountIds = new long[clone.accountIds.length];
            System.arraycopy(clone.accountIds, 0, this.accountIds, 0, this.accountIds.length);
        }
        this.accountExcluded = null;
        if (clone.accountExcluded != null)
        {
            this.accountExcluded = new long[clone.accountExcluded.length];
            System.arraycopy(clone.accountExcluded, 0, this.accountExcluded, 0, this.accountExcluded.length);
        }
        this.accountTypesExcluded = null;
        if (clone.accountTypesExcluded != null)
        {
            this.accountTypesExcluded = new long[clone.accountTypesExcluded.length];
            System.arraycopy(clone.accountTypesExcluded, 0, this.accountTypesExcluded, 0, this.accountTypesExcluded.length);
        }

        // viewOnly, sortedBy, filterHeaderLabel and maxRecords are not copied, so the new spec
        // keeps null for the first three and -1 for maxRecords.
        this.accountName = clone.accountName;
        this.catName = clone.catName;
        this.catFamily = clone.catFamily;
    }

    public int getRange() {
        return range;
    }

    /**
     * Resets range to RANGE_INVALID first so that the guard in setRange(int) never matches, and
     * the window is always recomputed from the new base date even when the code is unchanged.
     */
    public void setRange(int range, Date base)
    {
        baseDate= base;
        this.range = RANGE_INVALID;
        setRange(range);
    }

    public void setRange(int range) {
        // Calling this with the current range does nothing. setRange(int, Date) clears the range
        // first, so the dates are recomputed from the new base date.
        if (this.range == range) {
            return;
        }
        // The code is stored before the create method runs; each create method calls setRange with
        // its own code, which now hits the guard above and returns instead of recursing.
        this.range = range;
        switch (range) {
            case THIS_MONTH:
                createThisMonth();
                break;
            case LAST_MONTH:
                createLastMonth();
                break;
            case LAST_2MONTHS:
                create2Months();
                break;
            case LAST_6MONTHS:
                create6Months();
                break;
            case YEAR:
                createYear();
                break;
            case THIS_YEAR:
                createThisYear();
                break;
            case ALL:
                createAll();
                break;
            case SPECIFIC_MONTH:
                createSpecificMonth();
                break;
            case LAST_7DAYS:
                create7Days();
                break;
            case LAST_30DAYS:
                create30Days();
                break;
            case LAST_3MONTHS:
                create3Months();
                break;
            case TODAY:
                createToday();
                break;
            case YESTERDAY:
                createYesterday();
                break;
            // CUSTOM keeps whatever start and end dates are already set.
            case CUSTOM:
                break;
        }
    }

    /**
     * True only when no date bound, merchant, category, tag or account id is set and the pending,
     * duplicate and trend flags are all off. Because excludeDuplicates starts true, a freshly
     * built spec is not empty. genericText, excluded accounts and excluded account types are not
     * checked.
     */
    public boolean isEmpty()
    {
        return (startOfDateRangeInclusive == null && endOfDateRangeExclusive == null
            && !hasMerchants() && !hasCategoriesIncluded() && !hasCategoriesExcluded() && !hasTags()
            && !(getAccountIds() != null && getAccountIds().length > 0)
            && !isExcludePendingTransactions() && !excludeDuplicates && !obeyTrendExclusionFlags);
    }

    public boolean hasCategoriesIncluded()
    {
        return (categoriesIncluded != null && categoriesIncluded.length > 0);
    }

    public boolean hasCategoriesExcluded()
    {
        return (categoriesExcluded != null && categoriesExcluded.length > 0);
    }

    public boolean hasMerchants()
    {
        return (merchants != null && merchants.length > 0);
    }

    public boolean hasTags()
    {
        return (tags != null && tags.length > 0);
    }

    public String getGenericText()
    {
        return genericText;
    }

    public void setGenericText(String genericText)
    {
        this.genericText = genericText;
    }

    public String[] getTags()
    {
        return tags;
    }

    public void setTags(String[] tags)
    {
        this.tags = tags;
    }

    public Date getStartOfDateRangeInclusive()
    {
        return startOfDateRangeInclusive;
    }

    public void setStartOfDateRangeInclusive(Date startOfDateRangeInclusive)
    {
        this.startOfDateRangeInclusive = startOfDateRangeInclusive;
    }

    public Date getEndOfDateRangeExclusive()
    {
        return endOfDateRangeExclusive;
    }

    public void setEndOfDateRangeExclusive(Date endOfDateRangeExclusive)
    {
        this.endOfDateRangeExclusive = endOfDateRangeExclusive;
    }

    public String[] getMerchants()
    {
        return merchants;
    }

    public void setMerchants(String[] merchants)
    {
        this.merchants = merchants;
    }

    public MerchantCompare getMerchantCompareStyle()
    {
        return merchantCompareStyle;
    }

    public void setMerchantCompareStyle(MerchantCompare merchantCompareStyle)
    {
        this.merchantCompareStyle = merchantCompareStyle;
    }

    public long[] getCategoriesIncluded()
    {
        return categoriesIncluded;
    }

    public void setCategoriesIncluded(long[] categoriesIncluded)
    {
        this.categoriesIncluded = categoriesIncluded;
    }

    public boolean isWithSubcategoriesIncluded()
    {
        return withSubcategoriesIncluded;
    }

    public void setWithSubcategoriesIncluded(boolean withSubcategoriesIncluded)
    {
        this.withSubcategoriesIncluded = withSubcategoriesIncluded;
    }

    public long[] getCategoriesExcluded()
    {
        return categoriesExcluded;
    }

    public void setCategoriesExcluded(long[] categoriesExcluded)
    {
        this.categoriesExcluded = categoriesExcluded;
    }

    /**
     * Appends to the existing exclusions without removing duplicates: {1, 2} plus {5} gives {1, 2,
     * 5}. With no list yet, the given array itself is stored. If a list is already set, a null
     * catIds throws NullPointerException.
     */
    public void addCategoriesExcluded(long[] catIds)
    {
        if (categoriesExcluded == null)
            setCategoriesExcluded(catIds);
        else
        {
            long[] all = new long[categoriesExcluded.length + catIds.length];
            System.arraycopy(categoriesExcluded, 0, all, 0, categoriesExcluded.length);
            System.arraycopy(catIds, 0, all, categoriesExcluded.length, catIds.length);
            categoriesExcluded = all;
        }
    }
    public boolean isWithSubcategoriesExcluded()
    {
        return withSubcategoriesExcluded;
    }

    public void setWithSubcategoriesExcluded(boolean withSubcategoriesExcluded)
    {
        this.withSubcategoriesExcluded = withSubcategoriesExcluded;
    }

    /**
     * Zero clears the account selection; any other id becomes a one-element list, which
     * getAccountId reads back.
     */
    public void setAccountId(long accountId) {
        if (accountId != 0) {
            setAccountIds(new long[]{ accountId });
        } else {
            setAccountIds(null);
        }
    }

    private boolean obeyTrendExclusionFlags;

    public boolean isObeyTrendExclusionFlags()
    {
        return obeyTrendExclusionFlags;
    }

    public void setObeyTrendExclusionFlags(boolean obeyTrendExclusionFlags)
    {
        this.obeyTrendExclusionFlags = obeyTrendExclusionFlags;
    }

    /**
     * Pending transactions are kept and duplicates are dropped unless changed; maxRecords starts
     * at -1 and is set through createSpendingFilterSpec(int, int) or setMaxRecords.
     */
    private boolean excludePendingTransactions = false;
    private boolean excludeDuplicates = true;
    private int maxRecords = -1;

    public boolean isExcludePendingTransactions()
    {
        return excludePendingTransactions;
    }

    public void setExcludePendingTransactions(boolean excludePendingTransactions)
    {
        this.excludePendingTransactions = excludePendingTransactions;
    }

    public boolean isExcludeDuplicates()
    {
        return excludeDuplicates;
    }

    public void setExcludeDuplicates( boolean excludeDups)
    {
        this.excludeDuplicates = excludeDups;
    }

    public String getDateString(boolean shrinkMonths){
        return getDateString(shrinkMonths,false);
    }

    /**
     * A missing bound is replaced by the current time, so an ALL window, whose end is null, is
     * shown as running up to now.
     */
    public String getDateString(boolean shrinkMonths, boolean bShowYear){
        Calendar start = Calendar.getInstance();
        start.setTime(startOfDateRangeInclusive == null ? new Date() : startOfDateRangeInclusive);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(endOfDateRangeExclusive == null ? new Date() : endOfDateRangeExclusive);
        return MintFormatUtils.formatDateRange(start, endDate, shrinkMonths, bShowYear);
    }

    /**
     * Picks the window by day of month: after the 10th it is the current month, otherwise the
     * previous month. On the 5th of a month you get the whole previous month. range is set to
     * THIS_MONTH or LAST_MONTH to match.
     */
    public static FilterSpec createDefaultTimeRange(){
        FilterSpec filterSpec = new FilterSpec();
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        if(cal.get(Calendar.DAY_OF_MONTH) > 10){
            filterSpec.createThisMonth();
        }
        else{
            filterSpec.createLastMonth();
        }

        return filterSpec;
    }

    /**
     * Only six codes have a name here; any other code, such as LAST_7DAYS or TODAY, returns null.
     */
    public String getRangeString(){

        switch (range){

            case CUSTOM:
                return "custom";
            case THIS_MONTH:
                return "this_month";
            case LAST_MONTH:
                return "last_month";
            case LAST_6MONTHS:
                return "last6months";
            case YEAR:
                return "year";
            case ALL:
                return "all";
        }

        return null;
    }

    public long[] getAccountExcluded() {
        return accountExcluded;
    }

    public void setAccountExcluded(long[] accountExcluded) {
        this.accountExcluded = accountExcluded;
    }

    public void setAccountTypesExcluded(long[] accTypesList) {
        this.accountTypesExcluded = accTypesList;
    }

    public long[] getAccountTypesExcluded() {
        return this.accountTypesExcluded;
    }


    /**
     * Each call with no base date makes a new Date, so every create method reads the clock at the
     * moment it runs.
     */
    public Date getBaseDate()
    {
        if(baseDate==null)
            return new Date();
        else
            return baseDate;
    }

    public void setBaseDate(Date baseDate)
    {
        this.baseDate = baseDate;
    }

    public void setAccountIds(long[] ids)
    {
        accountIds = ids;
    }

    public long[] getAccountIds()
    {
        return accountIds;
    }

    /**
     * Returns the first id when several are set and 0 when there are none, the same value that
     * setAccountId uses to clear.
     */
    public long getAccountId()
    {
        return (accountIds == null || accountIds.length == 0)
               ? 0
               : accountIds[0];
    }

    /**
     * Gson writes the instance fields, including private ones, and skips static fields such as the
     * range codes and noCategories; null fields are left out by default.
     */
    public String getJson()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


    /**
     * The window is the whole calendar year given, and the range code becomes CUSTOM.
     */
    public void setYearRange(int year) {
        createYear(year);
    }

    public String getAccountName()
    {
        return accountName;
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getCategoryName()
    {
        return catName;
    }

    public void setCategoryName(String catName)
    {
        this.catName = catName;
    }

    public CategoryDto.CategoryFamily getCategoryFamily()
    {
        return catFamily;
    }

    public void setCategoryFamily(CategoryDto.CategoryFamily catFamily)
    {
        this.catFamily = catFamily;
    }

    public void setMaxRecords(int max){
        this.maxRecords = max;
    }

    public int getMaxRecords(){
        return maxRecords;
    }

    /**
     * Lists only the category settings. A category list that is set but empty still prints its
     * heading and the subcategory flag.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("FilterSpec:");
        if(getCategoriesIncluded() != null)
        {
            sb.append("\nCategories Included:");
            for(long id : getCategoriesIncluded())
            {
                sb.append(" ").append(id);
            }
            sb.append("\nWith Subcategories Included:");
            sb.append(isWithSubcategoriesIncluded());
        }
        if(getCategoriesExcluded() != null)
        {
            sb.append("\nCategories Excluded:");
            for(long id : getCategoriesExcluded())
            {
                sb.append(" ").append(id);
            }

            sb.append("\nWith Subcategories Excluded:");
            sb.append(isWithSubcategoriesExcluded());
        }

        return sb.toString();
    }

    /**
     * The start is a fixed date at local midnight and the end is null, which leaves the window
     * open-ended.
     */
    public void createAll() {
        Calendar gcAll = Calendar.getInstance();
        gcAll.set(Calendar.YEAR, 2004);
        gcAll.set(Calendar.MONTH, Calendar.JANUARY);
        gcAll.set(Calendar.DAY_OF_MONTH, 1);
        gcAll.set(Calendar.HOUR_OF_DAY, 0);
        gcAll.set(Calendar.MINUTE, 0);
        gcAll.set(Calendar.SECOND, 0);
        setStartOfDateRangeInclusive(gcAll.getTime());
        setEndOfDateRangeExclusive(null);
        // Called directly, this sets range to ALL and setRange runs createAll once more; that
        // nested call's own setRange hits the guard and returns.
        setRange(ALL);
    }

    /**
     * Covers the last month calendar months up to and including baseDate's month. With baseDate on
     * March 15 and month 3: step back two months to January 15, snap to January 1 00:00, then add
     * three months to get April 1 as the exclusive end.
     */
    private void createLastXMonths(int month) {
        Calendar gc = Calendar.getInstance();
        gc.setTime(getBaseDate());
        // Setting the day to 1 only after the month shift keeps short months from changing the
        // result; March 31 minus one month is February 28 or 29, which then becomes February 1.
        gc.add(Calendar.MONTH, -(month - 1));
        gc.set(Calendar.DAY_OF_MONTH, 1);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date beginDate = gc.getTime();

        gc.add(Calendar.MONTH, month);
        Date endDate = gc.getTime();
        setStartOfDateRangeInclusive(beginDate);
        setEndOfDateRangeExclusive(endDate);
    }

    /**
     * Twelve months ending with the current one: with baseDate in June, the window runs from July
     * 1 of the year before to July 1 of this year.
     */
    public void createYear() {
        int month = 12;
        createLastXMonths(month);
        setRange(YEAR);
    }

    /**
     * The whole month before baseDate: with baseDate on January 20, the window is December 1 00:00
     * of the previous year to January 1 00:00.
     */
    public void createLastMonth() {
        int offset = -1;
        Calendar gc = Calendar.getInstance();
        gc.setTime(getBaseDate());
        gc.add(Calendar.MONTH, offset);
        gc.set(Calendar.DAY_OF_MONTH, 1);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date beginDate = gc.getTime();

        gc.add(Calendar.MONTH, 1);
        Date endDate = gc.getTime();
        setStartOfDateRangeInclusive(beginDate);
        setEndOfDateRangeExclusive(endDate);
        setRange(LAST_MONTH);
    }

    public void create6Months() {
        int month = 6;
        createLastXMonths(month);
        setRange(LAST_6MONTHS);
    }

    public void create2Months() {
        int month = 2;
        createLastXMonths(month);
        setRange(LAST_2MONTHS);
    }

    public void create3Months() {
        int month = 3;
        createLastXMonths(month);
        setRange(LAST_3MONTHS);
    }

    /**
     * A window of one month, from the first of baseDate's month to the first of the next month.
     */
    public void createThisMonth() {
        int month = 1;
        createLastXMonths(month);
        setRange(THIS_MONTH);
    }

    /**
     * Computes the same window as createThisMonth but does not set range; setRange(SPECIFIC_MONTH)
     * sets the code before calling this.
     */
    public void createSpecificMonth() {
        Date date = getBaseDate();
        Calendar gc = Calendar.getInstance();
        gc.setTime(date);
        // Adding zero months leaves the window on the month that contains baseDate.
        gc.add(Calendar.MONTH, 0);
        gc.set(Calendar.DAY_OF_MONTH, 1);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date beginDate = gc.getTime();

        gc.add(Calendar.MONTH, 1);
        Date endDate = gc.getTime();
        setStartOfDateRangeInclusive(beginDate);
        setEndOfDateRangeExclusive(endDate);
    }

    /**
     * From midnight at the start of baseDate's day to the next midnight.
     */
    public void createToday() {
        setupDayOnlyChange(0,1);
        setRange(TODAY);
    }

    public void createYesterday() {
        setupDayOnlyChange(-1,0);
        setRange(YESTERDAY);
    }

    /**
     * The start and the end both count from baseDate. (0, 1)
     * gives today 00:00 to tomorrow 00:00. (-1, 0) gives yesterday 00:00 to today 00:00.
     */
    private void setupDayOnlyChange(int beginInterval, int endInterval) {
        Calendar gc = Calendar.getInstance();
        gc.setTime(getBaseDate());
        gc.add(Calendar.DATE, beginInterval);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date beginDate = gc.getTime();

        // The end is counted again from baseDate rather than from the start just computed, so the
        // two offsets are independent.
        gc.setTime(getBaseDate());
        gc.add(Calendar.DATE, endInterval);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date endDate = gc.getTime();
        setStartOfDateRangeInclusive(beginDate);
        setEndOfDateRangeExclusive(endDate);
    }

    /**
     * The start is seven days before baseDate at midnight. With no base date, running on the 10th
     * gives the 3rd 00:00 to the 11th 00:00, eight calendar days including today.
     */
    public void create7Days() {
        int days = 7;
        Calendar gc = Calendar.getInstance();
        gc.setTime(getBaseDate());
        gc.add(Calendar.DATE, -days);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date beginDate = gc.getTime();

        // The end is taken from the current clock, not from baseDate, and is always the coming
        // midnight.
        gc.setTime(new Date());
        gc.add(Calendar.DATE, 1);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date endDate = gc.getTime();
        setStartOfDateRangeInclusive(beginDate);
        setEndOfDateRangeExclusive(endDate);
        setRange(LAST_7DAYS);
    }

    /**
     * Built like create7Days: the start is 30 days before baseDate at midnight, and the end is the
     * coming midnight of the current clock.
     */
    public void create30Days() {
        int days = 30;
        Calendar gc = Calendar.getInstance();
        gc.setTime(getBaseDate());
        gc.add(Calendar.DATE, -days);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date beginDate = gc.getTime();

        gc.setTime(new Date());
        gc.add(Calendar.DATE, 1);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date endDate = gc.getTime();
        setStartOfDateRangeInclusive(beginDate);
        setEndOfDateRangeExclusive(endDate);
        setRange(LAST_30DAYS);
    }

    /**
     * January 1 00:00 of the current clock's year to January 1 of the next year; baseDate is not
     * read.
     */
    public void createThisYear() {
        Calendar gc = Calendar.getInstance();
        gc.set(Calendar.DAY_OF_YEAR, 1);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date beginDate = gc.getTime();
        gc.add(Calendar.YEAR, 1);
        Date endDate = gc.getTime();
        setStartOfDateRangeInclusive(beginDate);
        setEndOfDateRangeExclusive(endDate);
        setRange(THIS_YEAR);

    }

    /**
     * Example: 2020 gives January 1 2020 00:00 to January 1 2021 00:00 in the default time zone.
     */
    public void createYear(int year)
    {
        Calendar gc = Calendar.getInstance();
        gc.set(Calendar.YEAR, year);
        gc.set(Calendar.DAY_OF_YEAR, 1);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        Date beginDate = gc.getTime();
        gc.add(Calendar.YEAR, 1);
        Date endDate = gc.getTime();
        setStartOfDateRangeInclusive(beginDate);
        setEndOfDateRangeExclusive(endDate);
        // CUSTOM has no create method in setRange, so the dates set above stay whether or not
        // range was already CUSTOM.
        setRange(CUSTOM);
    }

    /**
     * With catId 0, builds an "everything except budgeted" filter: it excludes every budget id,
     * the categories the DAO reports as excluded for budgets, and two fixed ids. With any other
     * catId, it includes just that category. In both cases subcategories are included,
     * disallowed-for-budget items are excluded, and the window is the current month.
     */
    public static FilterSpec createBudgetFilterSpec(long catId)
    {
        FilterSpec filter = new FilterSpec();
        if (catId == 0)
        {
            long[] allBudgets = ((ApplicationContext)App.getInstance().getApplicationContext()).getAllBudgetIds();
            Set<Long> budgetIdsLookup = new HashSet<Long>();
            for (long id : allBudgets)
            {
                // Because catId is 0 here, this drops only a budget id of 0.
                if (id != catId)
                    budgetIdsLookup.add(id);
            }

            CategoryDao categoryDao = CategoryDao.getInstance();
            CategoryFilter catFilter = new CategoryFilter();
            catFilter.setRequestedForBudget(true);
            catFilter.setDisallowExcludedCompletely(true);
            // The set merges these ids with the budget ids, so an id in both lists is excluded
            // once.
            List<Long> exclCatIds = categoryDao.getExcludedCategoryIds(catFilter);
            for(Long id : exclCatIds)
                budgetIdsLookup.add(id);

            budgetIdsLookup.add(30L);
            budgetIdsLookup.add(40L);

            // The array's order follows HashSet iteration order, which is not defined.
            long[] excludedCategoryIds = new long[budgetIdsLookup.size()];
            int i = 0;
            for (Long id : budgetIdsLookup) {
                excludedCategoryIds[i++] = id;
            }
            filter.setCategoriesExcluded(excludedCategoryIds);
            // An included list that is set but empty, so hasCategoriesIncluded stays false.
            filter.setCategoriesIncluded(noCategories);
            filter.setWithSubcategoriesExcluded(true);
        }
        else
        {
            filter.setCategoriesIncluded(new long[]{catId});
            filter.setCategoriesExcluded(noCategories);
        }
        // setRange computes the current month from a fresh spec, whose range is CUSTOM; baseDate
        // is null, so the current clock is used.
        filter.setWithSubcategoriesIncluded(true);
        filter.setExcludeDisallowedForBudget(true);
        filter.setRange(THIS_MONTH);
        return filter;
    }

    /**
     * -1 stands for "no range given" and becomes THIS_MONTH. Categories are set up first; passing
     * CUSTOM leaves both dates null, because a new spec already has range CUSTOM and the guard
     * returns.
     */
    public static FilterSpec createSpendingFilterSpec(int range) {
        if (range == -1) {
            range = FilterSpec.THIS_MONTH;
        }
        final FilterSpec filterSpec = new FilterSpec();
        FilterSpec.createSpendingFilterSpec(filterSpec);
        filterSpec.setRange(range);

        return filterSpec;
    }

    /**
     * Same as the single-argument version, with a record limit stored through setMaxRecords.
     */
    public static FilterSpec createSpendingFilterSpec(int range, int maxRecords) {
        if (range == -1) {
            range = FilterSpec.THIS_MONTH;
        }
        final FilterSpec filterSpec = new FilterSpec();
        FilterSpec.createSpendingFilterSpec(filterSpec);
        filterSpec.setRange(range);
        filterSpec.setMaxRecords(maxRecords);

        return filterSpec;
    }

    /**
     * Fills the given filterSpec for spending: excludes income and trend-excluded categories.
     * @param filterSpec to be filled
     * @return the same filterSpec
     */
    public static FilterSpec createSpendingFilterSpec(FilterSpec filterSpec)
    {
        CategoryDao categoryDao = CategoryDao.getInstance();
        CategoryFilter categoryFilter = new CategoryFilter();
        categoryFilter.setDisallowExcludedCompletely(true);
        categoryFilter.setObeyTrending(true);
        final List<Long> categoryIds = categoryDao.getExcludedCategoryIds(categoryFilter);
        final List<Long> incomeCategoryIds = CategoryDao.getInstance().getIncomeCategoryIds();
        // The income ids are appended to the DAO's list as they are, without the set used in
        // createBudgetFilterSpec; the result replaces any exclusions already on the spec rather
        // than adding to them.
        categoryIds.addAll(incomeCategoryIds);
        long[] excludeCategoryIds = new long[categoryIds.size()];
        for (int i = 0; i < categoryIds.size(); i++) {
            excludeCategoryIds[i] = categoryIds.get(i);
        }
        filterSpec.setWithSubcategoriesExcluded(true);
        filterSpec.setCategoriesExcluded(excludeCategoryIds);
        filterSpec.setObeyTrendExclusionFlags(true);
        return filterSpec;
    }

    /**
     * Like createSpendingFilterSpec, with the DAO's "other" category ids excluded as well; the
     * combined list replaces any existing exclusions.
     */
    public static FilterSpec createSpendingOnlyFilterSpec(FilterSpec filterSpec)
    {
        CategoryDao categoryDao = CategoryDao.getInstance();
        CategoryFilter categoryFilter = new CategoryFilter();
        categoryFilter.setDisallowExcludedCompletely(true);
        categoryFilter.setObeyTrending(true);
        final List<Long> categoryIds = categoryDao.getExcludedCategoryIds(categoryFilter);
        final List<Long> incomeCategoryIds = CategoryDao.getInstance().getIncomeCategoryIds();
        categoryIds.addAll(incomeCategoryIds);

        final List<Long> otherCategoryIds = CategoryDao.getInstance().getOtherCategoryIds();
        categoryIds.addAll(otherCategoryIds);

        long[] excludeCategoryIds = new long[categoryIds.size()];
        for (int i = 0; i < categoryIds.size(); i++) {
            excludeCategoryIds[i] = categoryIds.get(i);
        }
        filterSpec.setWithSubcategoriesExcluded(true);
        filterSpec.setCategoriesExcluded(excludeCategoryIds);
        filterSpec.setObeyTrendExclusionFlags(true);
        return filterSpec;
    }

    /**
     * Fills the given filterSpec for earnings: excludes expense and trend-excluded categories.
     */
    public static FilterSpec createEarningsFilterSpec(FilterSpec filterSpec) {
        CategoryDao categoryDao = CategoryDao.getInstance();
        CategoryFilter categoryFilter = new CategoryFilter();
        categoryFilter.setDisallowExcludedCompletely(true);
        categoryFilter.setObeyTrending(true);
        final List<Long> categoryIds = categoryDao.getExcludedCategoryIds(categoryFilter);
        final List<Long> expenseCategoryIds = CategoryDao.getInstance().getExpenseCategoryIds();
        // Expense ids are appended to the trend exclusions, and the result replaces any earlier
        // exclusions on the spec.
        categoryIds.addAll(expenseCategoryIds);
        long[] excludeCategoryIds = new long[categoryIds.size()];
        for (int i = 0; i < categoryIds.size(); i++) {
            excludeCategoryIds[i] = categoryIds.get(i);
        }
        filterSpec.setWithSubcategoriesExcluded(true);
        filterSpec.setCategoriesExcluded(excludeCategoryIds);
        filterSpec.setObeyTrendExclusionFlags(true);
        return filterSpec;
    }

    /**
     * A view change applies only when doUpdate is true and viewOnly is non-null; a name that
     * matches no ViewOnly constant changes nothing. Sorting is applied whenever it names a
     * SortedBy constant, and the header label is rebuilt on every call, even with doUpdate false.
     */
    public void update(boolean doUpdate, String viewOnly, String sorting){
        if(doUpdate && viewOnly != null) {

            // Names are matched ignoring case, so "income" and "INCOME" select the same branch.
            if(ViewOnly.ALL.name().equalsIgnoreCase(viewOnly)) {
                this.setCategoriesExcluded(noCategories);
                this.setCategoriesIncluded(null);
                this.setWithSubcategoriesExcluded(false);
                this.viewOnly = ViewOnly.ALL;
            }
            else if(ViewOnly.UNCATEGORIZED.name().equalsIgnoreCase(viewOnly)) {
                String uscat = "Uncategorized";
                long usCatId =  CategoryDao.getInstance().getCategoryIdByName(uscat);
                // If the lookup returns 0, the category filters stay as they were, but viewOnly
                // still switches, so the label may not match the filter.
                if (usCatId != 0){
                    this.setCategoriesExcluded(noCategories);
                    this.setCategoriesIncluded(new long[] { usCatId });  //Uncategorized Category
                    this.setWithSubcategoriesIncluded(true);
                }
                this.viewOnly = ViewOnly.UNCATEGORIZED;
            }
            else if(ViewOnly.INCOME.name().equalsIgnoreCase(viewOnly)) {
                String incat = "Income";
                long incatId =  CategoryDao.getInstance().getCategoryIdByName(incat);
                if(incatId != 0) {
                    this.setCategoriesExcluded(noCategories);
                    this.setCategoriesIncluded(new long[] {incatId});   //Income Category
                    this.setWithSubcategoriesIncluded(true);
                }

                this.viewOnly = ViewOnly.INCOME;
            }
        }

        // An unknown sorting name leaves the current sortedBy as it is.
        if(sorting != null) {

            if(getSortByEnum(sorting)!=null){
                this.sortedBy = getSortByEnum(sorting);
            }
        }

        // Runs last so the label reflects both the view and sort changes made above.
        this.filterHeaderLabel = this.constructFilterHeaderLabel();
    }

    /**
     * -1 becomes THIS_MONTH, as in createSpendingFilterSpec(int); the trend exclusions are applied
     * before the window is computed.
     */
    public static FilterSpec createCashflowOvertimeFilterSpec(int range){
        if (range == -1) {
            range = FilterSpec.THIS_MONTH;
        }
        final FilterSpec filterSpec = new FilterSpec();
        FilterSpec.createCashflowOvertimeFilterSpec(filterSpec);
        filterSpec.setRange(range);

        return filterSpec;
    }

    /**
     * Linear, case-insensitive search of the constant names; it returns null when nothing matches.
     */
    private SortedBy getSortByEnum(String sorting) {
        for(SortedBy sortedBy : SortedBy.values())
            if(sortedBy.name().equalsIgnoreCase(sorting)) {
                return sortedBy;
            }
        return null;
    }

    /**
     * Prepares the passed in FilterSpec for cashflow over time:
     * replaces the excluded categories with those excluded for trending, subcategories included.
     */
    public static FilterSpec createCashflowOvertimeFilterSpec(FilterSpec filterSpec){
        filterSpec.setObeyTrendExclusionFlags(true);
        filterSpec.setWithSubcategoriesExcluded(true);
        // Clearing first makes addCategoriesExcluded store the trend list itself, so the earlier
        // exclusions are replaced rather than extended.
        filterSpec.setCategoriesExcluded(null);
        filterSpec.addCategoriesExcluded(CategoryDao.getExcludedForTrending());
        return filterSpec;
    }

    /**
     * True only when neither category list has entries; arrays that are null or empty both count
     * as unset.
     */
    public boolean allowUserCategoryFilter() {
        return !hasCategoriesIncluded() && !hasCategoriesExcluded();
    }
    private String genericText;

    private Date baseDate; // null for current time
    /**
     * Starting at CUSTOM means a first setRange(CUSTOM) returns at once and computes no dates.
     */
    private int range = CUSTOM;
    private Date startOfDateRangeInclusive;
    private Date endOfDateRangeExclusive;
    private String[] tags;
    private String[] merchants;
    private MerchantCompare merchantCompareStyle = MerchantCompare.CONTAINS;
    private long[] categoriesIncluded;
    private boolean withSubcategoriesIncluded;
    private long[] categoriesExcluded;
    /**
     * Subcategories of excluded categories are excluded by default; update with ALL turns this
     * off.
     */
    private boolean withSubcategoriesExcluded = true;
    private boolean excludeDisallowedForBudget;
    private long[] accountIds;
    private long[] accountExcluded;
    private long[] accountTypesExcluded;
    private String accountName;
    private String catName;
    private CategoryDto.CategoryFamily catFamily;
    /**
     * Int range codes taken by setRange; they are not the ordinals of the Range enum above.
     */
    public static final int CUSTOM = 0;
    public static final int THIS_MONTH = 1;
    public static final int LAST_MONTH = 2;
    public static final int LAST_2MONTHS = 3;
    public static final int LAST_6MONTHS = 4;
    public static final int YEAR = 5;
    public static final int THIS_YEAR = 6;
    public static final int ALL = 7;
    public static final int LAST_7DAYS = 8;
    public static final int SPECIFIC_MONTH = 9;
    public static final int LAST_30DAYS = 10;
    public static final int LAST_3MONTHS = 11;
    public static final int TODAY = 12;
    public static final int YESTERDAY = 13;
    /**
     * Matches no valid code; setRange(int, Date) stores it so the following setRange always
     * recomputes. The spending and cashflow factories treat a passed -1 as THIS_MONTH.
     */
    public static final int RANGE_INVALID = -1;

}
