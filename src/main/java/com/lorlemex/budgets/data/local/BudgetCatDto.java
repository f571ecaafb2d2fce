/*
 * Holds one category budget: its limit, the amount spent, type, payment date and rollover flag,
 * plus a cached category name and a cached rollover spending figure. Each setter returns true only
 * when the stored value changes, so the DAO can OR the results together to tell whether a row from
 * JSON or from another copy differs. Changing the category id clears the spending cache and looks
 * the name up again, so later reads follow the new category. Months until payment, savings target,
 * staleness and the server type name are computed from the stored fields on each call.
 */
package com.lorlemex.budgets.data.local;

import android.text.TextUtils;

import com.lorlemex.data.R;
import com.lorlemex.data.mm.AbstractDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.FilterSpec;

import java.math.BigDecimal;
import java.util.Date;

public class BudgetCatDto extends AbstractDto implements Comparable<BudgetCatDto> {
    private long id;
    private String type = TYPE_MONTHLY;
    private Integer status = 3;
    private BigDecimal amount = new BigDecimal(0);
    private BigDecimal budgetAmount = new BigDecimal(0);
    private BigDecimal totalAmount = new BigDecimal(0);
    private String paymentDateString = "";
    private boolean rollover = false;
    private int period = 0;
    private long categoryId;
    private String categoryName;
    private BigDecimal budgetOver;
    private int performanceStatus;
    /**
     * Null means not yet computed; getActualSpending fills it and setCategoryId resets it.
     */
    private Double actualSpending;

    private String dateMonthString;

    public static final String TYPE_MONTHLY = "M";
    public static final String TYPE_ACCRUAL = "A";
    public static final String TYPE_ONETIME = "O";

    public static final String API_TYPE_MONTHLY = "monthly";
    public static final String API_TYPE_ONETIME = "oneTimeBudget";
    public static final String API_TYPE_ACCRUAL = "accrual";
    public static final String API_TYPE_ONETIME_ACCRUAL = "oneTimeAccrual";

    {
        // The instance initializer runs before either constructor body, so every new budget starts
        // in the current month until a stored or server month replaces it.
        dateMonthString = DataUtils.getServerDateString(new Date());
    }

    public BudgetCatDto() {
    }

    /**
     * Builds an unsaved budget for a category; the id stays 0 and the other fields keep their
     * defaults.
     */
    public BudgetCatDto(CategoryDto dto) {
        this();
        categoryId = dto.getId();
        categoryName = dto.getCategoryName();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Keys async actions by category id rather than row id, so a key built for an earlier category
     * is dropped and rebuilt after the category changes.
     */
    @Override
    public AsyncAction.Key getActionKey() {
        if(actionKey != null && actionKey.getId() != getCategoryId()) {
            actionKey = null;
        }
        if(actionKey == null) {
            actionKey = new AsyncAction.Key(getClass(), getCategoryId());
        }
        return actionKey;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Like every setter here, returns whether the value changed so callers can accumulate a dirty
     * flag.
     */
    public boolean setAmount(BigDecimal amount) {
        if (equals(this.amount, amount)) {
            return false;
        }
        this.amount = amount;
        return true;
    }

    public BigDecimal getBudgetAmount() {
        return budgetAmount;
    }

    public boolean setBudgetAmount(BigDecimal budgetAmount) {
        if (equals(this.budgetAmount, budgetAmount)) {
            return false;
        }
        this.budgetAmount = budgetAmount;
        return true;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public boolean setTotalAmount(BigDecimal totalAmount) {
        if (equals(this.totalAmount, totalAmount)) {
            return false;
        }
        this.totalAmount = totalAmount;
        return true;
    }

    /**
     * Returns the actual amount spent on this budget
     */
    public double getActualSpending() {
        // Rollover budgets compute spending from the transactions, others use the stored amount
        if(!isRollover()) {
            return getAmount() == null ? 0 : getAmount().doubleValue();
        }

        // For rollover budgets the filtered transaction total is negated. It is computed on the
        // first call and kept until the category changes.
        if(actualSpending == null) {
            actualSpending = -TxnDao.getInstance().getTransactionsByFilter(
                    FilterSpec.createBudgetFilterSpec(categoryId), 0).totalAmount;
        }
        return actualSpending;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean setStatus(Integer status) {
        if (equals(this.status, status)) {
            return false;
        }
        this.status = status;
        return true;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public boolean setCategoryId(long categoryId) {
        if (this.categoryId == categoryId) {
            return false;
        }
        this.categoryId = categoryId;
        // Clearing the cache makes the next read recompute rollover spending for the new category.
        actualSpending = null;
        // The name is refreshed at once so it never describes the previous category.
        setBudgetCategoryName();
        return true;
    }

    public void setBudgetCategoryName() {
        // Id 0 takes its name from a string resource instead of the category lookup.
        if (categoryId == 0L) {
            categoryName = App.getInstance().getString(R.string.mint_everything_else);
        }
        else {
            categoryName = CategoryDao.getInstance().getCategoryNameForId(categoryId);
        }
    }

    public String getCategoryName() {
        // A null or empty name triggers a lookup, so budgets loaded without a name get one on
        // first read.
        if (TextUtils.isEmpty(categoryName)) {
            setBudgetCategoryName();
        }
        return categoryName;
    }

    public boolean setCategoryName(String categoryName) {
        // Returns false even when the name changes, so callers do not count a name change as a
        // change.
        this.categoryName = categoryName;
        return false;
    }

    public BigDecimal getBudgetOver() {
        return budgetOver;
    }

    public boolean setBudgetOver(BigDecimal budgetOver) {
        if (equals(this.budgetOver, budgetOver)) {
            return false;
        }
        this.budgetOver = budgetOver;
        return true;
    }

    public int getPerformanceStatus() {
        return performanceStatus;
    }

    public boolean setPerformanceStatus(int performanceStatus) {
        if (this.performanceStatus == performanceStatus) {
            return false;
        }
        this.performanceStatus = performanceStatus;
        return true;
    }

    public Date getDateMonth() {
        return DataUtils.getServerDateFromString(dateMonthString);
    }

    public String getDateMonthString() {
        return dateMonthString;
    }

    public boolean setDateMonthString(String dateMonthString) {
        if (equals(this.dateMonthString, dateMonthString)) {
            return false;
        }
        this.dateMonthString = dateMonthString;
        return true;
    }

    /**
     * Reads the first four characters as the year and the next two as the month, and reports stale
     * when that month differs from the current calendar month. For example, a string whose month
     * part is 03, read during month 04 of the same year, returns true. Any parse error, including
     * a null or too-short string, is swallowed and reported as not stale.
     */
    public boolean isBudgetStale() {
        try {
            int year = Integer.parseInt(dateMonthString.substring(0, 4));
            int month = Integer.parseInt(dateMonthString.substring(4, 6));
            Date now = new Date();
            // Date counts years from 1900 and months from 0, hence the offsets to match the parsed
            // values.
            int currentYear = (now.getYear() + 1900);
            int currentMonth = now.getMonth() + 1;
            return !(currentYear == year && currentMonth == month);
        }
        catch (Exception e) {
        }
        return false;
    }

    public String getType() {
        return type;
    }

    public boolean setType(String type) {
        if (equals(this.type, type)) {
            return false;
        }
        this.type = type;
        return true;
    }

    public boolean isAccrual() {
        return TYPE_ACCRUAL.equals(type);
    }

    public boolean isMonthly() {
        return TYPE_MONTHLY.equals(type);
    }

    public boolean isOneTime() {
        return TYPE_ONETIME.equals(type);
    }

    public Date getPaymentDate() {
        return DataUtils.getServerDateFromString(paymentDateString);
    }

    public String getPaymentDateString() {
        return paymentDateString;
    }

    public boolean setPaymentDateString(String paymentDateString) {
        if (equals(this.paymentDateString, paymentDateString)) {
            return false;
        }
        this.paymentDateString = paymentDateString;
        return true;
    }

    public boolean isRollover() {
        return rollover;
    }

    public boolean setRollover(boolean rollover) {
        if (this.rollover == rollover) {
            return false;
        }
        this.rollover = rollover;
        return true;
    }

    public int getPeriod() {
        return period;
    }

    public boolean setPeriod(int period) {
        if (this.period == period) {
            return false;
        }
        this.period = period;
        return true;
    }

    public int getMonthsUntilPayment() {
        Date date = getPaymentDate();
        // With no payment date, the budget covers only the current month.
        if(date == null) {
            return 1;
        }

        Date current = new Date();
        // Months are flattened to one count so that differences work across year boundaries. For
        // example, a payment in February next year seen in November gives (12 + 1) - 10 = 3, so
        // the method returns 4; a past payment month gives 0 + 1 = 1.
        int d = date.getYear() * 12 + date.getMonth();
        int c = current.getYear() * 12 + current.getMonth();

        // Current month + number leftover to payment
        return Math.max(0, d - c) + 1;
    }

    /**
     * Applies to accrual budgets only: the monthly amount times the months left, counting the
     * current one. For example, 100.75 over 3 months gives 100 * 3 = 300, because longValue drops
     * the fraction. Other types return 0.
     */
    public long totalToSave() {
        if(!isAccrual()) {
            return 0;
        }

        return budgetAmount.longValue() * getMonthsUntilPayment();
    }

    /**
     * An accrual budget with period 0 maps to the one-time accrual name; a type matching none of
     * the three codes yields null.
     */
    public String getApiType() {
        if(TYPE_MONTHLY.equals(type)) {
            return API_TYPE_MONTHLY;
        }
        else if (TYPE_ONETIME.equals(type)) {
            return API_TYPE_ONETIME;
        }
        else if (TYPE_ACCRUAL.equals(type)) {
            if(period != 0) {
                return API_TYPE_ACCRUAL;
            }
            else {
                return API_TYPE_ONETIME_ACCRUAL;
            }
        }
        return null;
    }

    /**
     * Orders budgets by limit minus stored amount, smallest first. For example, a 50 limit with 60
     * spent (-10) sorts before a 100 limit with 80 spent (20). Rollover spending is not used here.
     */
    @Override
    public int compareTo(BudgetCatDto another) {
        BigDecimal thisDiff = getBudgetAmount().subtract(getAmount());
        BigDecimal anotherDiff = another.getBudgetAmount().subtract(another.getAmount());
        return thisDiff.compareTo(anotherDiff);
    }

    public BudgetOverallDto.PerformanceStatus getBudgetPerformanceStatus() {
        // Ints that match no status map to OVER through fromInt.
        return BudgetOverallDto.PerformanceStatus.fromInt(performanceStatus);
    }
}
