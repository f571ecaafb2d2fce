package com.lorlemex.core.comp;

import com.lorlemex.core.util.FilterSpec;

import java.util.Calendar;
import java.util.Date;

/**
 * Sets a FilterSpec's date window for each named time range: the start is inclusive and the end
 * exclusive, both at midnight. Month windows count back from the spec's base date (today when it
 * has none); each method also records its range on the spec.
 */
public class TimeLineHandler {

    private static Calendar midnight(Date date) {
        Calendar gc = Calendar.getInstance();
        gc.setTime(date);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        return gc;
    }

    private static void setWindow(FilterSpec spec, Date start, Date endExclusive, int range) {
        spec.setStartOfDateRangeInclusive(start);
        spec.setEndOfDateRangeExclusive(endExclusive);
        spec.setRange(range);
    }

    /** From the first day of the month (months - 1) before the base month to the first day after it. */
    private static void createLastXMonths(FilterSpec spec, int months, int range) {
        Calendar gc = midnight(spec.getBaseDate());
        gc.add(Calendar.MONTH, -(months - 1));
        gc.set(Calendar.DAY_OF_MONTH, 1);
        Date start = gc.getTime();
        gc.add(Calendar.MONTH, months);
        setWindow(spec, start, gc.getTime(), range);
    }

    public static void createThisMonth(FilterSpec spec) {
        createLastXMonths(spec, 1, FilterSpec.THIS_MONTH);
    }

    public static void createLastMonth(FilterSpec spec) {
        Calendar gc = midnight(spec.getBaseDate());
        gc.add(Calendar.MONTH, -1);
        gc.set(Calendar.DAY_OF_MONTH, 1);
        Date start = gc.getTime();
        gc.add(Calendar.MONTH, 1);
        setWindow(spec, start, gc.getTime(), FilterSpec.LAST_MONTH);
    }

    public static void create2Months(FilterSpec spec) {
        createLastXMonths(spec, 2, FilterSpec.LAST_2MONTHS);
    }

    public static void create6Months(FilterSpec spec) {
        createLastXMonths(spec, 6, FilterSpec.LAST_6MONTHS);
    }

    /** The last twelve months, this one included. */
    public static void createYear(FilterSpec spec) {
        createLastXMonths(spec, 12, FilterSpec.YEAR);
    }

    /** 1 January of year to 1 January of the next; the range is recorded as CUSTOM. */
    public static void createYear(FilterSpec spec, int year) {
        Calendar gc = midnight(new Date());
        gc.set(Calendar.YEAR, year);
        gc.set(Calendar.DAY_OF_YEAR, 1);
        Date start = gc.getTime();
        gc.add(Calendar.YEAR, 1);
        setWindow(spec, start, gc.getTime(), FilterSpec.CUSTOM);
    }

    /** The current calendar year; the base date is not read. */
    public static void createThisYear(FilterSpec spec) {
        Calendar gc = midnight(new Date());
        gc.set(Calendar.DAY_OF_YEAR, 1);
        Date start = gc.getTime();
        gc.add(Calendar.YEAR, 1);
        setWindow(spec, start, gc.getTime(), FilterSpec.THIS_YEAR);
    }

    /** From 1 January 2004 with no end. */
    public static void createAll(FilterSpec spec) {
        Calendar gc = midnight(new Date());
        gc.set(2004, Calendar.JANUARY, 1);
        setWindow(spec, gc.getTime(), null, FilterSpec.ALL);
    }

    /** Seven days before the base date up to the midnight after today. */
    public static void create7Days(FilterSpec spec) {
        Calendar gc = midnight(spec.getBaseDate());
        gc.add(Calendar.DATE, -7);
        Date start = gc.getTime();
        Calendar end = midnight(new Date());
        end.add(Calendar.DATE, 1);
        setWindow(spec, start, end.getTime(), FilterSpec.LAST_7DAYS);
    }

    /** The calendar month that holds the base date. */
    public static void createSpecificMonth(FilterSpec spec) {
        Calendar gc = midnight(spec.getBaseDate());
        gc.set(Calendar.DAY_OF_MONTH, 1);
        Date start = gc.getTime();
        gc.add(Calendar.MONTH, 1);
        setWindow(spec, start, gc.getTime(), FilterSpec.SPECIFIC_MONTH);
    }
}
