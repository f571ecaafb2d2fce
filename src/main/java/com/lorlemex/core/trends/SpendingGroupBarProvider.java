/*
 * Splits a chart's date range into bars and answers per-bar questions from one SpendingGroup.
 * setChartFilterSpec, run by both constructors, fixes the range start, an exclusive end, whether
 * bars are single days or calendar months, and the bar count. Each per-bar method turns an index
 * into a start date with getGroupStartCal and a length with getGroupNumDays, then asks the
 * SpendingGroup for totals over those days. buildFilterSpec turns the same window into a filter.
 * getShortTitle picks axis labels that fit the bar width and keeps the chosen format between calls
 * with the same width.
 */
package com.lorlemex.core.trends;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.lorlemex.core.R;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SpendingGroupBarProvider extends TxnBarProvider {

    /**
     * Shared formatters fixed to the default locale when the class loads; the trailing comments
     * show sample output.
     */
    private static final SimpleDateFormat SDF_MONTH =
        new SimpleDateFormat("MMM", Locale.getDefault()); // Jan
    private static final SimpleDateFormat SDF_MONTH_ONE_LETTER =
        new SimpleDateFormat("MMM", Locale.getDefault()); // j
    private static final SimpleDateFormat SDF_MONTH_WITH_YEAR =
        new SimpleDateFormat("MMMyy", Locale.getDefault()); // Jan16
    private static final SimpleDateFormat SDF_MONTH_INSPECTOR =
        new SimpleDateFormat("MMMM yyyy", Locale.getDefault()); // January 2016
    private static final SimpleDateFormat SDF_DOW_3 =
        new SimpleDateFormat("EEE", Locale.getDefault()); // Sun
    private static final SimpleDateFormat SDF_DOW_1 =
        new SimpleDateFormat("EEEEE", Locale.getDefault()); // S
    private static final SimpleDateFormat SDF_DOW_INSPECTOR =
        new SimpleDateFormat("MMMM d", Locale.getDefault()); // January 3


    /**
     * When true, getAmount reports net income instead of expense.
     */
    boolean netIncome;
    boolean dayBars;
    SpendingGroup sgPersonal;
    Calendar chartStartCal;
    Calendar chartEndCal;
    int numGroups;
    /**
     * Width for which startFmt was last chosen; getShortTitle recomputes the format only when the
     * width changes.
     */
    float lastGroupWidth = 0;
    SimpleDateFormat startFmt;
    boolean applyV4Theme = false;
    boolean applyMercuryTheme = false;

    public SpendingGroupBarProvider(FilterSpec fs, SpendingGroup sgPersonal, boolean netIncome) {
        this.sgPersonal = sgPersonal;
        this.netIncome = netIncome;
        setChartFilterSpec(fs);
    }

    public SpendingGroupBarProvider(FilterSpec fs, SpendingGroup sgPersonal, boolean netIncome, boolean applyV4Theme, boolean applyMercuryTheme) {
        this.sgPersonal = sgPersonal;
        this.netIncome = netIncome;
        this.applyV4Theme = applyV4Theme;
        this.applyMercuryTheme = applyMercuryTheme;
        setChartFilterSpec(fs);
    }

    public int getCount() {
        return numGroups;
    }

    /**
     * Index 0 starts at the chart start itself, which may be mid-month. Later month bars snap to
     * the first of the month before adding months, so a start of Mar 15 gives Mar 15 for index 0
     * and May 1 for index 2. Day bars simply add the index in days, and the clone leaves
     * chartStartCal unchanged.
     */
    private Calendar getGroupStartCal(int index) {
        if (index < 0 || index >= numGroups) {
            throw new IllegalArgumentException("Index out of range: " +
                index + " of " + numGroups);
        }
        Calendar chartStart = (Calendar) chartStartCal.clone();
        if (index > 0) {
            if (dayBars) {
                chartStart.add(Calendar.DAY_OF_MONTH, index);
            }
            else {
                chartStart.set(Calendar.DAY_OF_MONTH, 1);
                chartStart.add(Calendar.MONTH, index);
            }
        }
        return chartStart;
    }

    /**
     * One day for day bars. A month bar runs from its start day to the month's end, or to the
     * exclusive chart end when calcDiffInMonths reports no months between them. A start of Mar 15
     * gives 32 - 15 = 17 days, and a last bar from Jun 1 with the chart ending Jun 10 gives 10 - 1
     * = 9 days.
     */
    private int getGroupNumDays(Calendar calGroupStart) {
        if (dayBars) {
            return 1;
        }
        int startDOM = calGroupStart.get(Calendar.DAY_OF_MONTH);
        int groupEndDOM;
        if (TrendData.calcDiffInMonths(calGroupStart, chartEndCal) == 0) {
            groupEndDOM = chartEndCal.get(Calendar.DAY_OF_MONTH);
        }
        else {
            // Adding one makes the month's last day count, because the end day is exclusive.
            groupEndDOM = calGroupStart.getActualMaximum(Calendar.DAY_OF_MONTH) + 1;
        }
        return groupEndDOM - startDOM;
    }

    /**
     * Every line index maps to the same group.
     */
    private SpendingGroup getSpendingGroup(int lineIndex) {
        return sgPersonal;
    }

    public Date getDate(int index) {
        Calendar groupStart = getGroupStartCal(index);
        return groupStart.getTime();
    }

    /**
     * Returns 0 when there is no group; otherwise netIncome picks net income or expense for the
     * bar's window.
     */
    public double getAmount(int index, int lineIndex) {
        if (sgPersonal == null)
            return 0d;
        Calendar groupStart = getGroupStartCal(index);
        int numDays = getGroupNumDays(groupStart);
        SpendingGroup sg = getSpendingGroup(lineIndex);
        if (netIncome) {
            return sg.getNetIncome(groupStart, numDays);
        }
        return sg.getExpense(groupStart, numDays);
    }

    public double getIncome(int index, int lineIndex) {
        if (sgPersonal == null)
            return 0d;
        Calendar groupStart = getGroupStartCal(index);
        int numDays = getGroupNumDays(groupStart);
        SpendingGroup sg = getSpendingGroup(lineIndex);
        return sg.getIncome(groupStart, numDays);
    }

    public double getExpense(int index, int lineIndex) {
        if (sgPersonal == null)
            return 0d;
        Calendar groupStart = getGroupStartCal(index);
        int numDays = getGroupNumDays(groupStart);
        SpendingGroup sg = getSpendingGroup(lineIndex);
        return sg.getExpense(groupStart, numDays);
    }

    public int getTransactionCount(int index, int lineIndex) {
        if (sgPersonal == null)
            return 0;
        Calendar groupStart = getGroupStartCal(index);
        int numDays = getGroupNumDays(groupStart);
        SpendingGroup sg = getSpendingGroup(lineIndex);
        return sg.getTransactionCount(groupStart, numDays);
    }

    /**
     * Same count as getTransactionCount, without a line index.
     */
    public int getTotalTransactionCount(int index) {
        if (sgPersonal == null)
            return 0;
        Calendar groupStart = getGroupStartCal(index);
        int numDays = getGroupNumDays(groupStart);
        return sgPersonal.getTransactionCount(groupStart, numDays);
    }

    public int getGrandTotalTransactionCount() {
        int count = 0;
        if (sgPersonal != null) {
            count += sgPersonal.getTransactionCount();
        }
        return count;
    }

    public GradientDrawable getBarDrawable(int lineIndex, boolean selected) {
        if (lineIndex != 0) {
            return null;
        }

        int id = selected ? R.drawable.mint_bar_chart_personal_sel_gradient :
            R.drawable.mint_bar_chart_personal_unsel_gradient;
        return (GradientDrawable) App.getInstance().getResources().getDrawable(id);
    }

    /**
     * The copy keeps the chart's other filters, adds trend exclusion and sets the bar's window: an
     * inclusive start and an exclusive end at start plus getGroupNumDays, which is computed before
     * cal is moved.
     */
    public FilterSpec buildFilterSpec(int index) {
        FilterSpec fs = new FilterSpec(chartFilterSpec);
        fs.setObeyTrendExclusionFlags(true);
        Calendar cal = getGroupStartCal(index);
        fs.setStartOfDateRangeInclusive(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, getGroupNumDays(cal));
        fs.setEndOfDateRangeExclusive(cal.getTime());
        return fs;
    }

    public int getGroupSize() {
        return 1;
    }

    public int getReferenceAmount() {
        return -1;
    }

    @Override
    public String getLongTitle(int index) {
        return (dayBars ? SDF_DOW_INSPECTOR : SDF_MONTH_INSPECTOR).format(getDate(index));
    }

    /**
     * For month bars the format depends on whether the width of "www" fits in the bar; day bars
     * start with three-letter names.
     */
    public String getShortTitle(int index, float groupWidth, Paint textPaint, Rect rect) {
        if (lastGroupWidth != groupWidth) {
            if (dayBars) {
                startFmt = SDF_DOW_3;
            }
            else {
                // Decide if short month titles need to handle "Sep" vs "S"
                textPaint.getTextBounds("www", 0, 3, rect);
                startFmt = rect.width() < groupWidth ? SDF_MONTH : SDF_MONTH_ONE_LETTER;
            }
            lastGroupWidth = groupWidth;
        }

        Calendar cal = Calendar.getInstance();
        Date date = getDate(index);
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH);
        String title;
        SimpleDateFormat sdf = startFmt;
        if (dayBars) {
            title = sdf.format(date);
            textPaint.getTextBounds(title, 0, title.length(), rect);
            // A day name too wide for the bar is replaced by the single-letter day format.
            if (rect.width() >= groupWidth && sdf == SDF_DOW_3) {
                title = SDF_DOW_1.format(date);
                textPaint.getTextBounds(title, 0, title.length(), rect);
            }
        }
        else {
            // January gets a year suffix when the full month format is in use and neither theme is
            // applied; if that label does not fit, it falls back to the plain month.
            if (month == 0) {
                if (sdf == SDF_MONTH && !applyV4Theme && !applyMercuryTheme) {
                    sdf = SDF_MONTH_WITH_YEAR;
                }
            }
            title = sdf.format(date);
            // The one-letter format keeps only the first character, lowercased.
            if (sdf == SDF_MONTH_ONE_LETTER) {
                title = title.substring(0, 1).toLowerCase();
            }
            textPaint.getTextBounds(title, 0, title.length(), rect);
            if (rect.width() >= groupWidth && sdf == SDF_MONTH_WITH_YEAR) {
                title = SDF_MONTH.format(date);
                textPaint.getTextBounds(title, 0, title.length(), rect);
            }
        }
        // Themed charts show labels in upper case.
        if (applyMercuryTheme || applyV4Theme) {
            return title.toUpperCase();
        }
        return title;
    }

    /**
     * super runs first so that chartFilterSpec, used by buildFilterSpec, holds fs. Both calendars
     * start at the current time.
     */
    public void setChartFilterSpec(FilterSpec fs) {
        super.setChartFilterSpec(fs);

        chartStartCal = Calendar.getInstance();
        chartEndCal = Calendar.getInstance();
        // range 8: the last seven days, one bar per day
        if (8 == fs.getRange()) {
            dayBars = true;
            numGroups = 7;
            // Starting six days back and ending one day ahead covers today and the six days before
            // it, seven bars.
            chartStartCal.add(Calendar.DAY_OF_MONTH, -6);
            chartEndCal.add(Calendar.DAY_OF_MONTH, 1); // exclusive
        }
        else {
            chartStartCal.setTime(fs.getStartOfDateRangeInclusive());
            Date d = fs.getEndOfDateRangeExclusive();
            if (d != null) {
                chartEndCal.setTime(d);
            }
            else {
                // With no end in the spec, the chart ends one day after now.
                chartEndCal.add(Calendar.DAY_OF_MONTH, 1);
            }
            int numDays = TrendData.calcDiffInDays(chartEndCal, chartStartCal);
            // Seven days or fewer give one bar per day. Longer ranges get one bar per month from
            // calcDiffInMonths, plus one when the end falls after the first of a month, so a
            // trailing partial month gets its own bar.
            dayBars = numDays <= 7;
            if (dayBars) {
                numGroups = numDays;
            }
            else {
                numGroups = TrendData.calcDiffInMonths(chartEndCal, chartStartCal);
                if (chartEndCal.get(Calendar.DAY_OF_MONTH) > 1) {
                    numGroups++;
                }
            }
        }
    }

    /**
     * Analytics label that tells net income charts from spending charts.
     */
    public String getMixpanelSource() {
        return netIncome ? "net income" : "spending over time";
    }

    @Override
    public int getStackCount() {
        return 1;
    }


}
