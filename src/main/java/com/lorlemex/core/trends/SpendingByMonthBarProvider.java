/*
 * Feeds monthly income and expense figures to a BarChart, with one bar position per month in the
 * personal list. When a business list is also set, each month has two groups: group 0 reads the
 * business list and group 1 the personal list. Otherwise every group index reads the personal
 * list. getBarDrawable hands out gradients in the same order: business for bar 0, personal for bar
 * 1.
 */
package com.lorlemex.core.trends;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

import com.lorlemex.core.R;
import com.lorlemex.core.comp.BarChart;
import com.lorlemex.core.dao.TransactionDao.SpendingByMonth;

import java.util.Date;
import java.util.List;

public class SpendingByMonthBarProvider implements BarChart.BarProvider {

    Context context;
    /**
     * Both lists are indexed by the same position, so a business list must be at least as long as
     * the personal one.
     */
    List<SpendingByMonth> sbmPersonal, sbmBusiness;
    /**
     * Passed to SpendingByMonth.getAmount on every amount read.
     */
    boolean netIncome;

    public SpendingByMonthBarProvider(Context context, boolean netIncome) {
        this.context = context;
        this.netIncome = netIncome;
    }

    /**
     * Passing null for business drops back to a single group; nothing is notified here.
     */
    public void setSbmList(List<SpendingByMonth> personal, List<SpendingByMonth> business) {
        sbmPersonal = personal;
        sbmBusiness = business;
    }

    public boolean hasBusiness() {
        return sbmBusiness != null;
    }

    @Override
    public int getCount() {
        // Count follows the personal list alone. With no lists set it is 0, and the getters below
        // return 0 or null.
        return sbmPersonal == null ? 0 : sbmPersonal.size();
    }

    @Override
    public int getGroupCount() {
        return hasBusiness() ? 2 : 1;
    }

    @Override
    public int getStackCount() {
        return 1;
    }

    @Override
    public Date getDate(int position) {
        return sbmPersonal == null  ? null : sbmPersonal.get(position).getDatePosted();
    }

    @Override
    public double getAmount(int position, int groupIndex) {
        // With a business list set, getAmount(3, 0) reads business month 3 and getAmount(3, 1)
        // reads personal month 3; without one, both read personal month 3.
        return sbmPersonal == null ? 0.0 : hasBusiness() && groupIndex == 0 ?
                sbmBusiness.get(position).getAmount(netIncome) :
                sbmPersonal.get(position).getAmount(netIncome);
    }

    @Override
    public double getIncome(int position, int groupIndex) {
        return sbmPersonal == null ? 0.0 : hasBusiness() && groupIndex == 0 ?
                sbmBusiness.get(position).getIncome() :
                sbmPersonal.get(position).getIncome();
    }

    @Override
    public double getExpense(int position, int groupIndex) {
        return sbmPersonal == null ? 0.0 : hasBusiness() && groupIndex == 0 ?
                sbmBusiness.get(position).getExpense() :
                sbmPersonal.get(position).getExpense();
    }


    @Override
    public int getTransactionCount(int position, int groupIndex) {
        int count = 0;
        if(sbmPersonal != null) {
            SpendingByMonth sbm = hasBusiness() && groupIndex == 0 ?
                    sbmBusiness.get(position) :
                    sbmPersonal.get(position);
            if(sbm != null) {
                count = sbm.getTransactionCount();
            }
        }
        return count;
    }

    @Override
    public int getTotalTransactionCount(int position) {
        // Group 0 is personal when no business list is set, so the total is just that count. With
        // one, business 4 plus personal 7 gives 11.
        int count = getTransactionCount(position, 0);
        if (hasBusiness()) {
            count += getTransactionCount(position, 1);
        }
        return count;
    }

    @Override
    public GradientDrawable getBarDrawable(int barId) {
        Resources res = context.getResources();
        GradientDrawable barGradient = null;
        // Any barId other than 0 or 1 returns null.
        switch (barId) {
            case 0:
                barGradient = (GradientDrawable) res.getDrawable(R.drawable.bar_chart_business_gradient);
                break;
            case 1:
                barGradient = (GradientDrawable) res.getDrawable(R.drawable.bar_chart_personal_gradient);
                break;
        }

        return barGradient;
    }

}
