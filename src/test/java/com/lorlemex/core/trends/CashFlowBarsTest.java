/*
 * Checks SpendingGroupBarProvider as a plain unit test with no Android runner. A 30-day
 * SpendingGroup gets amounts by day index, and a LAST_7DAYS filter turns them into seven bars.
 * From the assertions, bar 6 holds day 0 and bar 4 holds day 2, so day 9 falls outside the range.
 * In net mode, bar 6 is 100 - 40 = 60. In spending mode, it is the -40 expense alone.
 */
package com.lorlemex.core.trends;

import static org.junit.Assert.assertEquals;

import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.util.FilterSpec;

import org.junit.Test;

import java.util.Calendar;

/**
 * J, see cash flow: over the last seven days the chart has one bar a day, each with that day's
 * income, spending (negative, as the cash-flow sum adds it) and net income.
 */
public class CashFlowBarsTest {

    @Test
    public void lastSevenDaysGiveOneBarADayWithItsIncomeSpendingAndNet() {
        SpendingGroup week = new SpendingGroup();
        week.initDayArrays(Calendar.getInstance(), 30);
        // The second argument marks income, and the third is the day index.
        week.addAmount(100.0, true, 0);
        week.addAmount(-40.0, false, 0);
        week.addAmount(-10.0, false, 2);
        // Day 9 is outside the seven bars, yet it still counts in the grand total of 4 below.
        week.addAmount(-99.0, false, 9);
        FilterSpec lastWeek = new FilterSpec();
        lastWeek.setRange(FilterSpec.LAST_7DAYS);

        // true selects net income; false, used below, selects spending.
        SpendingGroupBarProvider net = new SpendingGroupBarProvider(lastWeek, week, true);
        assertEquals(7, net.getCount());
        assertEquals(60.0, net.getAmount(6, 0), 1e-9);
        assertEquals(-10.0, net.getAmount(4, 0), 1e-9);
        assertEquals(0.0, net.getAmount(0, 0), 1e-9);
        assertEquals(100.0, net.getIncome(6, 0), 1e-9);
        assertEquals(2, net.getTransactionCount(6, 0));
        assertEquals(4, net.getGrandTotalTransactionCount());

        SpendingGroupBarProvider spending = new SpendingGroupBarProvider(lastWeek, week, false);
        assertEquals(-40.0, spending.getAmount(6, 0), 1e-9);
        assertEquals(-10.0, spending.getAmount(4, 0), 1e-9);
        assertEquals(net.getIncome(6, 0) + spending.getExpense(6, 0), net.getAmount(6, 0), 1e-9);
        // A null group gives empty bars instead of failing.
        assertEquals(0.0, new SpendingGroupBarProvider(lastWeek, null, false).getAmount(6, 0), 0.0);
    }
}
