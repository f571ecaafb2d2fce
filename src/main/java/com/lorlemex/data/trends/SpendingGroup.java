/*
 * Accumulates income, expense and transaction counts for one named group, both as running totals
 * and, once initDayArrays has sized them, in per-day arrays where index 0 is the latest date and
 * higher indexes are older days. Per-day data needs initDayArrays before the first addAmount.
 * After that, the window queries sum a range of days counted back from latestDate.
 */
package com.lorlemex.data.trends;

import com.intuit.service.Log;

import java.util.Calendar;
import java.util.Comparator;

/**
 * Stores spending data.
 */
public class SpendingGroup {

    /**
     * Orders groups by getExpense from largest to smallest, because rhs is compared against lhs;
     * TrendData sorts its list with it.
     */
    public static Comparator<SpendingGroup> expenseComparator =
            new Comparator<SpendingGroup>() {
                public int compare(SpendingGroup lhs, SpendingGroup rhs) {
                    return Double.compare(rhs.getExpense(), lhs.getExpense());
                }
    };

    protected String title;
    /**
     * Expense is built by subtracting each expense amount, so a negative transaction amount makes
     * it grow.
     */
    protected double expense = 0.0;
    protected double income = 0.0;
    protected int txnCount = 0;

    /**
     * numDays stays 0 and the three arrays stay null until initDayArrays runs; all three arrays
     * then share numDays as their length.
     */
    protected int numDays;
    protected double[] dayExpenses = null;
    protected double[] dayIncomes = null;
    protected int[] dayTxnCounts = null;
    protected Calendar latestDate;

    public void setExpense(double expense) {
        this.expense = expense;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public double getNetIncome(){
        return (income - expense);
    }

    public double getIncome() {
        return income;
    }

    public double getExpense() {
        return expense;
    }

    public double getAmount() {
        return expense;
    }

    public int getTransactionCount() {
        return txnCount;
    }

    /**
     * Must run before any amount is added, because amounts already counted would be missing from
     * the new arrays; latest becomes day index 0. Calling it again while txnCount is still 0
     * replaces the arrays.
     */
    public void initDayArrays(Calendar latest, int nDays) {
        if (nDays < 1 || nDays > 7400)
            throw new IllegalArgumentException(
                    "Invalid number of days in spending group: " + nDays);
        if (txnCount != 0)
            throw new IllegalStateException(
                "Cannot set number of days in spending group after adding amounts");

        latestDate = latest;
        numDays = nDays;
        dayExpenses = new double[nDays];
        dayIncomes = new double[nDays];
        dayTxnCounts = new int[nDays];
    }
    
    /**
     * Add income or expense to this group.
     */
    public void addAmount(double amount, boolean isIncome, int dayIndex) {
        // A negative dayIndex means totals only and is allowed only while no day arrays exist; a
        // non-negative one requires them, so a group is either wholly per-day or wholly
        // totals-only.
        if (dayIndex < 0) {
            if (dayExpenses != null)
                throw new IllegalArgumentException(
                        "Must include dayIndex when adding amount");
        } else if (dayExpenses == null)
            throw new IllegalArgumentException(
                    "Must call initDayArrays before adding amount with dayIndex");
        // An index past the last day is logged and left out of the day arrays, yet the amount
        // still reaches the totals below, so totals can exceed the sum of the days.
        if (dayIndex >= numDays)
            Log.w("com.lorlemex.data", "Day index " + dayIndex
                    + " out of range, days=" + numDays);
        else if (dayIndex >= 0) {
            if (isIncome)
                dayIncomes[dayIndex] += amount;
            else
                dayExpenses[dayIndex] -= amount;
            dayTxnCounts[dayIndex]++;
        }
        
        if (isIncome)
            income += amount;
        else
            expense -= amount;
        // Counts every call, including out-of-range days; initDayArrays refuses to run once this
        // is nonzero.
        ++txnCount;
    }

    public double getIncome(Calendar endDate, int timeFrameDays) {
        return getValue(endDate, timeFrameDays, 0);
    }

    public double getExpense(Calendar endDate, int timeFrameDays) {
        return getValue(endDate, timeFrameDays, 1);
    }

    public double getNetIncome(Calendar endDate, int timeFrameDays) {
        return getValue(endDate, timeFrameDays, 2);
    }

    /**
     * startIndex is how many days endDate lies before latestDate, and the window runs from there
     * toward newer days. Example: latestDate on day 10, endDate on day 5, timeFrameDays 3 gives
     * startIndex 5 and endIndex 3, so indexes 5, 4 and 3 are summed.
     */
    public int getTransactionCount(Calendar endDate, int timeFrameDays) {
        int startIndex = TrendData.calcDiffInDays(latestDate, endDate);
        int endIndex = startIndex - (timeFrameDays - 1);
        return getTransactionCount(startIndex, endIndex);
    }

    /**
     * 0 for income, 1 for expense, 2 for netIncome.
     */
    private double getValue(Calendar endDate, int timeFrameDays, int indexHint) {
        // Same window as getTransactionCount; if latestDate is null, calcDiffInDays returns -1,
        // and for a positive timeFrameDays the range method then returns 0.
        int startIndex = TrendData.calcDiffInDays(latestDate, endDate);
        int endIndex = startIndex - (timeFrameDays - 1);
        return getValue(startIndex, endIndex, indexHint);
    }
    
    private double getValue(int startIndex, int endIndex, int indexHint) {
        // Swapping lets the bounds arrive in either order; afterwards startIndex is the older end.
        if (startIndex < endIndex) {
            // Backwards. Swap
            int i = startIndex;
            startIndex = endIndex;
            endIndex = i;
        }
        
        double val = 0.0;
        // A negative older end means both bounds lie after latestDate, where no day holds data.
        if (startIndex < 0)
            return 0.0;     // No data that date
        // Clamping to numDays - 1 and 0 keeps the loop inside the arrays when the range runs past
        // the oldest or newest day; with no day arrays numDays is 0, so arrayIndex is -1 and the
        // loop never runs.
        int arrayIndex = Math.min(numDays - 1, startIndex);
        int limit = Math.max(0, endIndex);
        while (arrayIndex >= limit) {
            // An indexHint other than 0, 1 or 2 adds nothing, so the result is 0.
            switch (indexHint) {
            case 0:
                val += dayIncomes[arrayIndex];
                break;
            case 1:
                val -= dayExpenses[arrayIndex];
                break;
            case 2:
                // Per-day expense is stored with the same sign as the expense total, so this
                // matches getNetIncome's income minus expense.
                val += dayIncomes[arrayIndex] - dayExpenses[arrayIndex];
                break;
            }
            --arrayIndex;
        }
        return val;
    }

    private int getTransactionCount(int startIndex, int endIndex) {
        if (startIndex < endIndex) {
            // Backwards. Swap
            int i = startIndex;
            startIndex = endIndex;
            endIndex = i;
        }
        
        int count = 0;
        if (startIndex < 0)
            return 0; // No data that date
        // Same clamping as the value sum, so days outside the arrays contribute no count.
        int arrayIndex = Math.min(numDays - 1, startIndex);
        int limit = Math.max(0, endIndex);
        while (arrayIndex >= limit) {
            count += dayTxnCounts[arrayIndex];
            --arrayIndex;
        }
        return count;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName());
        builder.append(" [title=");
        builder.append(title);
        builder.append(", expense=");
        builder.append(expense);
        builder.append(", income=");
        builder.append(income);
        builder.append(", txnCount=");
        builder.append(txnCount);
        builder.append(", numDays=");
        builder.append(numDays);
        builder.append("]");
        return builder.toString();
    }

    /**
     * TrendData counts a group's amount toward its total only once per transaction id when this
     * returns true; false here means every row counts.
     */
    public boolean canIntersect() {
        return false;
    }

}
