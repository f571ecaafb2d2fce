/*
 * Turns a list of spending groups into pie sectors that subclasses use to build per-sector
 * transaction filters. The constructor totals expenses, skips credits, and folds each group under
 * 3% of positive spending into a combined Others sector, which is added after the main sectors are
 * sorted. Sector accessors index into the resulting sectorGroups list, and chartFilterSpec is set
 * separately for subclasses to build filters from.
 */
package com.lorlemex.core.trends;

import com.lorlemex.core.R;
import com.lorlemex.core.comp.BasePieProvider;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TxnPieProvider extends BasePieProvider {

    protected List<SpendingGroup> sectorGroups;
    protected List<SpendingGroup> otherGroups;
    protected double totalSpending;
    /**
     * totalAmount includes credits and totalSpending does not: expenses {50, 30, -10} give 70 and
     * 80.
     */
    protected double totalAmount;
    protected double visibleTotal;
    protected FilterSpec chartFilterSpec;

    protected TxnPieProvider(List<? extends SpendingGroup> spendingGroups) {
        this(spendingGroups, 0);
    }

    protected TxnPieProvider(List<? extends SpendingGroup> spendingGroups, double amount) {
        int size = spendingGroups.size();
        sectorGroups = new ArrayList<SpendingGroup>(size);
        otherGroups = new ArrayList<SpendingGroup>(size);
        totalAmount = 0;
        totalSpending = 0;
        for (SpendingGroup spendingGroup : spendingGroups) {
            double spending = spendingGroup.getExpense();
            totalAmount += spending;
            if (spending > 0) totalSpending += spending;
        }
        // A non-zero amount passed by the caller replaces the computed positive total as the
        // displayed total.
        visibleTotal = (amount == 0) ? totalSpending : amount;
        double otherSpending = 0;
        int otherTxns = 0;
        for (SpendingGroup spendingGroup : spendingGroups) {
            double spending = spendingGroup.getExpense();
            // ignore credits
            if (spending < 0) {
                continue;
            }
            // When totalSpending is 0 the percent is NaN, which fails the under-3 test, so such
            // groups become sectors.
            double percent = (100.0 * spending) / totalSpending;
            // Worked example: positive expenses {50, 30, 15, 2, 2, 1} give 50, 30 and 15 as
            // sectors and fold 2, 2 and 1 into others, totalling 5 (5%).
            if (percent < 3.0) {
                otherSpending += spending;
                otherTxns += spendingGroup.getTransactionCount();
                otherGroups.add(spendingGroup);
            } else {
                sectorGroups.add(spendingGroup);
            }
        }
        SpendingGroup othersGroup = null;
        SpendingGroup spendingGroup;
        int otherGroupsSize = otherGroups.size();
        // A single small group is kept as its own sector, and is dropped entirely at 0.01% or
        // less; two or more become an OthersGroup only if their share exceeds 0.01%.
        if (otherGroupsSize == 1) {
            spendingGroup = otherGroups.get(0);
            double percent = (100.0 * spendingGroup.getExpense()) / totalSpending;
            if (percent > 0.01) sectorGroups.add(spendingGroup);
        } else if (otherGroupsSize > 1) {
            double percent = (100.0 * otherSpending) / totalSpending;
            if (percent > 0.01) othersGroup = new OthersGroup(otherGroups, otherSpending, otherTxns);
        }
        Collections.sort(sectorGroups, SpendingGroup.expenseComparator);
        // Others is appended after sorting so it always stays the last sector.
        if (othersGroup != null) {
            sectorGroups.add(othersGroup);
        }
    }

    public List<SpendingGroup> getSectorGroups() {
        return sectorGroups;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalSpending() {
        return totalSpending;
    }

    public double getVisibleTotal() {
        return visibleTotal;
    }

    public void setChartFilterSpec(FilterSpec chartFilterSpec) {
        this.chartFilterSpec = chartFilterSpec;
    }

    public int getCount() {
        return sectorGroups.size();
    }

    public double getPercent(int sector) {
        double spending = sectorGroups.get(sector).getAmount();
        // Uses getAmount, not getExpense, over the positive total; for 30 out of 100 the result is
        // 30.0.
        return (100.0 * spending) / totalSpending;
    }

    public String getTitle(int sector) {
        // Out-of-range indexes return an empty title, while the other accessors index the list
        // directly.
        return sector < sectorGroups.size() && sector >= 0 ? sectorGroups.get(sector).getTitle() : "";
    }

    public double getAmount(int sector) {
        return sectorGroups.get(sector).getAmount();
    }

    public int getTransactionCount(int sector) {
        return sectorGroups.get(sector).getTransactionCount();
    }

    public abstract FilterSpec buildFilterSpec(int sector);

    public String getParentTitle(int index) {
        return null;
    }

    public abstract boolean hasDetails(int index);

    public static class OthersGroup extends SpendingGroup {
        private List<SpendingGroup> groups;

        /**
         * Keeps the folded groups so subclasses can expand the Others sector back into its
         * members.
         */
        public OthersGroup(List<SpendingGroup> groups, double amount, int txns) {
            this.groups = groups;
            this.expense = amount;
            this.txnCount = txns;
        }

        @Override
        public String getTitle() {
            return App.getInstance().getString(R.string.mint_others);
        }

        public List<SpendingGroup> getGroups() {
            return groups;
        }
    }
}
