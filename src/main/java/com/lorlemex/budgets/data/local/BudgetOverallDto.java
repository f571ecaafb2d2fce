/*
 * Holds the totals across all budgets: how many there are, the amount budgeted, what remains and
 * an overall performance level, along with two enums that map stored ints to statuses and types.
 * Setters report whether they changed the value, and the id is fixed at 1 because a single
 * instance is kept and stored.
 */
package com.lorlemex.budgets.data.local;

import com.lorlemex.data.mm.AbstractDto;

import java.math.BigDecimal;

public class BudgetOverallDto extends AbstractDto {

    public enum PerformanceStatus {
        UNDER(1), WARNING(2), OVER(3);

        private int value;

        PerformanceStatus(int v) {
            value = v;
        }

        /**
         * Linear lookup by stored value; any int other than 1, 2 or 3 falls back to OVER.
         */
        public static PerformanceStatus fromInt(int v) {
            for(PerformanceStatus s : values()) {
                if(v == s.toInt()) {
                    return s;
                }
            }
            return OVER;
        }

        public int toInt() {
            return value;
        }

        /**
         * Ranks OVER first, then WARNING, then UNDER. It returns -1 when this status ranks ahead
         * of the argument, 0 when they are equal and 1 when it ranks behind. For example,
         * WARNING.compare(OVER) is 1 and WARNING.compare(UNDER) is -1.
         */
        public int compare(PerformanceStatus performanceStatus) {
            if (this == PerformanceStatus.OVER) {
                if (performanceStatus == PerformanceStatus.OVER) {
                    return 0;
                } else {
                    return -1;
                }
            } else if (this ==  PerformanceStatus.WARNING) {
                if (performanceStatus == PerformanceStatus.WARNING) {
                    return 0;
                } else if (performanceStatus == PerformanceStatus.OVER) {
                    return 1;
                } else {
                    return -1;
                }
            } else {  // UNDER
                if (performanceStatus == PerformanceStatus.UNDER) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
    }

    public enum BudgetType {

        MONTHLY(1), ACCRUAL(2), ONETIME(3);

        private int value;

        BudgetType(int type) {
            this.value = type;
        }

        /**
         * Values outside 1 to 3 default to MONTHLY.
         */
        public static BudgetType fromInt(int type) {
            for(BudgetType t : BudgetType.values()) {
                if(type == t.toInt()) {
                    return t;
                }
            }
            return MONTHLY;
        }

        public int toInt() { return value; }
    }

    private int numBudgets;
    private BigDecimal amountRemaining = BigDecimal.ZERO;
    private BigDecimal amountBudgeted = BigDecimal.ZERO;
    private PerformanceStatus budgetPerformanceStatus = PerformanceStatus.OVER;

    public int getNumBudgets() {
        return numBudgets;
    }

    public boolean setNumBudgets(int numBudgets) {
        if (this.numBudgets == numBudgets) {
            return false;
        }
        this.numBudgets = numBudgets;
        return true;
    }

    public BigDecimal getAmountRemaining() {
        return amountRemaining;
    }

    public boolean setAmountRemaining(BigDecimal amountRemaining) {
        if (equals(this.amountRemaining, amountRemaining)) {
            return false;
        }
        this.amountRemaining = amountRemaining;
        return true;
    }

    public BigDecimal getAmountBudgeted() {
        return amountBudgeted;
    }

    public boolean setAmountBudgeted(BigDecimal amountBudgeted) {
        if (equals(this.amountBudgeted, amountBudgeted)) {
            return false;
        }
        this.amountBudgeted = amountBudgeted;
        return true;
    }

    public PerformanceStatus getBudgetPerformanceStatus() {
        return budgetPerformanceStatus;
    }

    public boolean setPerformanceStatus(PerformanceStatus performanceStatus) {
        if (this.budgetPerformanceStatus == performanceStatus) {
            return false;
        }
        this.budgetPerformanceStatus = performanceStatus;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares remaining, budgeted and status only; numBudgets is ignored. BigDecimal.equals
        // also compares scale, so 1.0 and 1.00 count as different.
        if(obj instanceof BudgetOverallDto) {
            BudgetOverallDto b = (BudgetOverallDto)obj;
            if(!this.amountRemaining.equals(b.amountRemaining)) {
                return false;
            }
            if(!this.amountBudgeted.equals(b.amountBudgeted)) {
                return false;
            }
            if(!this.budgetPerformanceStatus.equals(b.budgetPerformanceStatus)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The id is fixed, so setting one has no effect.
     */
    @Override
    public void setId(long id) {

    }

    /**
     * Matches the single overall row and the cache reference in BudgetCatDao, both keyed by 1.
     */
    @Override
    public long getId() {
        return 1;
    }
}
