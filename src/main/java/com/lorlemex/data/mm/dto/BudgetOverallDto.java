/*
 * Holds the totals for one overall budget: amount budgeted, amount remaining, number of budgets
 * and a performance status, plus two enums that map int codes to constants and back. Each setter
 * stores a value only when it differs from the current one and returns whether it did, so callers
 * can tell if anything changed; equals compares the two amounts and the status.
 */
package com.lorlemex.data.mm.dto;

import com.lorlemex.data.mm.AbstractDto;

import java.math.BigDecimal;

public class BudgetOverallDto extends AbstractDto {
    /**
     * Codes 1 to 3 are what toInt returns and what fromInt expects.
     */
    public enum BudgetType {
        MONTHLY(1),
        ACCRUAL(2),
        ONETIME(3);

        private int value;

        BudgetType(int value) {
            this.value = value;
        }

        /**
         * Scans every constant; any code with no match, for example 0 or 4, falls back to MONTHLY
         * rather than failing.
         */
        static public BudgetType fromInt(int i) {
            for (BudgetType t : BudgetType.values()) {
                if (i == t.toInt()) {
                    return t;
                }
            }
            return BudgetType.MONTHLY;
        }

        public int toInt() {
            return this.value;
        }
    }

    private BigDecimal amountRemaining;
    private BigDecimal amountBudgeted;
    private int numBudgets;

    public enum PerformanceStatus {
        UNDER(1),
        WARNING(2),
        OVER(3);

        private int value;

        PerformanceStatus(int value) {
            this.value = value;
        }

        /**
         * An unknown code such as 0 falls back to OVER, the same status a new DTO starts with.
         */
        static public PerformanceStatus fromInt(int i) {
            for (PerformanceStatus t : PerformanceStatus.values()) {
                if (i == t.toInt()) {
                    return t;
                }
            }
            return PerformanceStatus.OVER;
        }

        public int toInt() {
            return this.value;
        }

        /**
         * Ranks OVER before WARNING before UNDER, returning -1 when this ranks first, 1 when other
         * does, and 0 when equal; for example WARNING.compare(OVER) is 1 and OVER.compare(UNDER)
         * is -1.
         */
        public int compare(PerformanceStatus other) {
            if (this == OVER) {
                if (other == OVER) {
                    return 0;
                }
                return -1;
            }
            
            if (this == WARNING) {
                if (other == WARNING) {
                    return 0;
                }
                else if (other == OVER){
                    return 1;
                }
                return -1;
            }
            
            // Only UNDER reaches this point, so it ties only with UNDER and ranks after the other
            // two.
            if (other == UNDER) {
                return 0;
            }
            return 1;
        }
    }

    private PerformanceStatus budgetPerformanceStatus;

    public int getNumBudgets() {
        return numBudgets;
    }

    /**
     * Returns false and leaves the field alone when the count is unchanged.
     */
    public boolean setNumBudgets(int numBudgets) {
        if (this.numBudgets == numBudgets) {
            return false;
        }
        this.numBudgets = numBudgets;
        return true;
    }

    /**
     * Amounts start at zero and the status at OVER; numBudgets keeps the int default of 0.
     */
    public BudgetOverallDto() {
        budgetPerformanceStatus = PerformanceStatus.OVER;
        amountRemaining = BigDecimal.ZERO;
        amountBudgeted = BigDecimal.ZERO;
    }

    public BigDecimal getAmountRemaining() {
        return amountRemaining;
    }

    /**
     * Skips the store and returns false when the two-argument equals from the superclass reports
     * the old and new amounts equal.
     */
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

    public boolean setPerformanceStatus(PerformanceStatus status) {
        // Enum constants are singletons, so == is an exact test here.
        if (this.budgetPerformanceStatus == status) {
            return false;
        }

        this.budgetPerformanceStatus = status;
        return true;
    }

    /**
     * numBudgets takes no part, so two DTOs that differ only in count are equal; BigDecimal.equals
     * also checks scale, so 1.0 and 1.00 count as different.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof BudgetOverallDto) {
            BudgetOverallDto budgetOverall = (BudgetOverallDto) object;
            if (!amountRemaining.equals(budgetOverall.amountRemaining)) {
                return false;
            }

            if (!amountBudgeted.equals(budgetOverall.amountBudgeted))  {
                return false;
            }

            if (!budgetPerformanceStatus.equals(budgetOverall.budgetPerformanceStatus)) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Every instance reports id 1, and setId below ignores its argument, so the id cannot change.
     */
    @Override
    public long getId() {
        return 1;
    }

    @Override
    public void setId(long l) {
    }
}
