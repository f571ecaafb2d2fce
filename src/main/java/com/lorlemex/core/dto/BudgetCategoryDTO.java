/*
 * Holds one category's budget: a one-letter type code, budgeted, spent and total amounts, a status
 * code, the budget month and payment date kept as server-format strings, and a rollover flag with
 * a period. Date strings are parsed on each read, so setters take text that is already formatted.
 * For rollover budgets, spending is read once from stored transactions that match the category's
 * budget filter, then cached. getApiType turns the type code into its API name, and compareTo
 * sorts budgets by the amount left, from most overspent to most room.
 */
package com.lorlemex.core.dto;

import android.content.Context;

import com.lorlemex.core.budget.BudgetEditorDialog;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.util.FilterSpec;
import com.lorlemex.core.util.MintUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class BudgetCategoryDTO implements Comparable<BudgetCategoryDTO> {

	/**
	 * These one-letter codes are held in type, and getApiType turns them into the API names
	 * declared below.
	 */
	public static final String TYPE_MONTHLY = "M";
	public static final String TYPE_ACCRUAL = "A";
	public static final String TYPE_ONETIME = "O";
	public static final String API_TYPE_MONTHLY = "monthly";
	public static final String API_TYPE_ACCRUAL = "accrual";
	public static final String API_TYPE_ONETIME = "oneTimeBudget";
	public static final String API_TYPE_ONETIME_ACCRUAL = "oneTimeAccrual";

	private Long id;
	private String type = TYPE_MONTHLY;
	private Integer status = 3;
	private BigDecimal amount = new BigDecimal(0);
	private BigDecimal budgetAmount = new BigDecimal(0);
	private BigDecimal totalAmount = new BigDecimal(0);
	private String paymentDateString = "";

	private boolean rollover = false;
	private int period = 0;

	/**
	 * Holds the budget month in server date format; the no-argument constructor sets it to the
	 * current date.
	 */
	private String dateMonthString;

	private long categoryId;
	private String categoryName;
	private BigDecimal budgetOver;
	private int performanceStatus;

	public BudgetCategoryDTO() {
		Date dateMonth = new Date();
		this.dateMonthString = MintUtils.getServerDateString(dateMonth);
	}

	/**
	 * Runs the default constructor first so the month is set, then copies the category's id and
	 * name.
	 */
	public BudgetCategoryDTO(CategoryDTO category) {
		this();
		categoryId = category.getId();
		categoryName = category.getCategoryName();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getBudgetAmount() {
		return budgetAmount;
	}

	public void setBudgetAmount(BigDecimal budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Holds the cached rollover spending; it stays null until getActualSpending first computes it,
	 * and nothing in this class clears it.
	 */
	private Double actualSpending;

	public double getActualSpending(Context context) {

		if (isRollover()) {
			if (actualSpending == null) {
				FilterSpec f = BudgetEditorDialog.createBudgetFilterSpec(context, getCategoryId());
				List<TransactionDTO> txns = TransactionDao.getTransactionsByFilter(context, f, 0);
				double amt = 0.0;

				// Transaction amounts are negated and summed, so transactions of -20 and -5 give a
				// spending of 25.
				for (TransactionDTO txn : txns) {
					amt -= txn.getAmount().doubleValue();
				}

				actualSpending = amt;
			}
			return actualSpending;
		} else {
			// A non-rollover budget returns its stored amount without querying transactions.
			return getAmount().doubleValue();
		}
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public BigDecimal getBudgetOver() {
		return budgetOver;
	}

	public void setBudgetOver(BigDecimal budgetOver) {
		this.budgetOver = budgetOver;
	}

	public int getPerformanceStatus() {
		return performanceStatus;
	}

	public void setPerformanceStatus(int performanceStatus) {
		this.performanceStatus = performanceStatus;
	}

	public Date getDateMonth () {
		return MintUtils.getServerDateFromString(dateMonthString);
	}

	public String getDateMonthString () {
		return dateMonthString;
	}

	public void setDateMonthString (String dateMonthString) {
		this.dateMonthString = dateMonthString;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
		return MintUtils.getServerDateFromString(paymentDateString);
	}

	public String getPaymentDateString () {
		return paymentDateString;
	}

	public void setPaymentDateString (String dateMonthString) {
		this.paymentDateString = dateMonthString;
	}

	public boolean isRollover() {
		return rollover;
	}

	public void setRollover(boolean rollover) {
		this.rollover = rollover;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	/**
	 * Counts calendar months from now to the payment month, inclusive: a payment three months
	 * ahead gives 3 + 1 = 4, and a payment date in the past is clamped to 0 and gives 1.
	 */
	public int getMonthsUntilPayment() {
		Date paymentDate = getPaymentDate();
		// With no parsed payment date, one month is assumed.
		if (paymentDate == null)
			return 1;

		Date today = new Date();
		// Year times 12 plus the month index gives an absolute month number, so spans that cross a
		// year boundary still subtract correctly.
		int todayMonths = today.getYear() * 12 + today.getMonth();
		int paymentMonths = paymentDate.getYear() * 12 + paymentDate.getMonth();
		int diff = Math.max(0, paymentMonths - todayMonths);

		return diff + 1;
	}

	public long totalToSave() {
		// Only accrual budgets save toward a payment; every other type returns 0.
		if (!isAccrual())
			return 0;

		// longValue drops any fraction, so a budget of 150.75 over 4 months gives 150 * 4 = 600.
		return budgetAmount.longValue() * getMonthsUntilPayment();
	}

	/**
	 * An accrual with period 0 maps to the one-time accrual name rather than the recurring one,
	 * and any code outside the three constants returns null.
	 */
	public String getApiType() {
		if (TYPE_MONTHLY.equals(type))
			return API_TYPE_MONTHLY;
		else if (TYPE_ONETIME.equals(type))
			return API_TYPE_ONETIME;
		else if (TYPE_ACCRUAL.equals(type))
			return period != 0 ? API_TYPE_ACCRUAL : API_TYPE_ONETIME_ACCRUAL;
		else
			return null;
	}

	@Override
	public int compareTo(BudgetCategoryDTO another) {
		// compares the amount left in each budget
		BigDecimal lhs = this.getBudgetAmount().subtract(this.getAmount());
		BigDecimal rhs = another.getBudgetAmount().subtract(another.getAmount());
		// Sorts ascending by amount left, so a budget with 100 budgeted and 120 spent (left -20)
		// comes before one with 40 left; BigDecimal.compareTo ignores scale.
		return lhs.compareTo(rhs);
	}

	public BudgetDTO.BudgetPerformanceStatus getBudgetPerformanceStatus() {
		// An unset code (the field starts at 0) or an unknown one maps to OVER through fromInt.
		return BudgetDTO.BudgetPerformanceStatus.fromInt(performanceStatus);
	}

}
