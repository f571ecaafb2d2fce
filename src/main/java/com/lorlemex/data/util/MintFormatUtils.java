/*
 * Static helpers turn amounts, dates, elapsed times and credit-report refresh countdowns into
 * display strings, and add a few parsing, hashing and app-state checks. Most currency and date
 * methods use shared DecimalFormat and SimpleDateFormat instances, or build a new US-locale
 * formatter on each call. Rounding to whole dollars goes through the app delegate before
 * formatting. Elapsed-time text and the refresh messages load templates from app resources and
 * fill them with MessageFormat. convertDateToDays builds a DAYS/HOURS map that getMapValueByKey
 * reads back and that the getNextUpdate methods and checkCSNextRefreshDate interpret, so the map's
 * keys and its hour rounding tie these methods together.
 */
package com.lorlemex.data.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.lorlemex.data.R;
import com.lorlemex.data.mm.dao.CreditDao;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MintFormatUtils {

    public static final String DATE_FORMAT = "MMM d, yyyy";
    public static final String DATE_FORMAT_DASH = "MM-dd-yyyy";
    public static final String TIME_FORMAT_12_HRS_WITH_PERIOD = "h:mm a";
    public static final String TIME_FORMAT_12_HRS_WITHOUT_PERIOD = "h:mm";
    public static final String TIME_FORMAT_24_HRS = "HH:mm";
    /**
     * Two-digit pattern with no fraction, so the value is rounded to a whole number and
     * zero-padded: 5.0 gives "05".
     */
    private static final NumberFormat FMT_CENTS = new DecimalFormat("00");
    /**
     * There is no leading zero before the point, so 0.5 gives "$.50"; a negative value gets the
     * minus ahead of the dollar sign, as in "-$1,234.50".
     */
    private final static DecimalFormat FMT_CURRENCY = new DecimalFormat("$###,###.00");
    /**
     * The optional fraction digits drop trailing zeros: 12.5 gives "$12.5" and 12.0 gives "$12".
     */
    private final static DecimalFormat FMT_CURRENCY_WITH_CENTS = new DecimalFormat("$###,###.##");
    /**
     * The 0 before the point keeps a leading digit, so 0.5 gives "$0.50".
     */
    private final static DecimalFormat FMT_CURRENCY_ZERO = new DecimalFormat("$###,##0.00");
    private final static DecimalFormat FMT_CURRENCY_NO_CENTS = new DecimalFormat("$###,###");
    /**
     * This is a separate instance from FMT_CURRENCY_NO_CENTS, so the round-down mode set on it
     * leaves that formatter's default half-even mode untouched.
     */
    private final static DecimalFormat FMT_CURRENCY_NO_CENTS_ROUND_DOWN = new DecimalFormat("$###,###");
    private final static DecimalFormat FMT_CURRENCY_NO_CENTS_NO_SIGN = new DecimalFormat("###,###");
    private static final DecimalFormat FMT_MILES = new DecimalFormat("###,##0.0");
    /**
     * FMT_KM refers to the same object as FMT_MILES rather than a copy, and FMT_M does the same
     * with FMT_FEET.
     */
    private static final DecimalFormat FMT_KM = FMT_MILES;
    private static final DecimalFormat FMT_FEET = new DecimalFormat("###,##0.0");
    private static final DecimalFormat FMT_M = FMT_FEET;
    /**
     * These fixed-point patterns have no grouping separator; the mobile API methods copy them into
     * an English-locale formatter.
     */
    private static final DecimalFormat FMT_AMT_MOBILE = new DecimalFormat("#0.00");
    private static final DecimalFormat FMT_LOC_MOBILE = new DecimalFormat("#0.0000");

    static public String formatCurrency(double amount) {
        return FMT_CURRENCY.format(amount);
    }

    /**
     * The text must carry FMT_CURRENCY's dollar prefix: "$1,234.50" gives 1234.5, while "1234.50"
     * throws ParseException. That exception is printed and turned into 0, so a failed parse cannot
     * be told apart from a real zero.
     */
    static public double parseCurrency(String amount) {
        try {
            return FMT_CURRENCY.parse(amount).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    static public String formatCurrencyWithLeadZero(double amount) {
        return FMT_CURRENCY_ZERO.format(amount);
    }

    static public String formatCurrencyNoCents(double amount) {
        // The delegate turns the amount into a long before formatting, so the formatter never
        // rounds and the result has no fraction.
        long rounded = App.getDelegate().round(amount);
        return FMT_CURRENCY_NO_CENTS.format(rounded);
    }

    static public String formatCurrencyNoCentsNoDollarSign(double amount) {
        long rounded = App.getDelegate().round(amount);
        return FMT_CURRENCY_NO_CENTS_NO_SIGN.format(rounded);
    }

    static public String formatCurrencyNoCents(long amount) {
        return FMT_CURRENCY_NO_CENTS.format(amount);
    }

    static public String formatCurrencyWithCents(double amount) {
        return FMT_CURRENCY_WITH_CENTS.format(amount);
    }

    /**
     * Abbreviates using integer division, which truncates: 2,900,000 gives "$2M", 45,600 gives
     * "$45K", and anything under 10,000 prints in full, such as 9,999 as "$9,999". Negative
     * amounts stay below both thresholds and so are never abbreviated.
     */
    static public String formatCurrencyNoCentsAbbr(double amount, int scale) {
        String abbr = "";
        long delta = App.getDelegate().round(amount);

        if (delta >= 1E6) {
            delta /= (long) 1E6;
            abbr = "M";
        } else if (delta >= 1E4) {
            delta /= (long) 1E3;
            abbr = "K";
        }
        return FMT_CURRENCY_NO_CENTS.format(delta) + abbr;
    }

    static public String formatCurrencyNoCentsRoundDown(BigDecimal amount) {
        // Rounds toward zero, so 12.99 gives "$12" and -12.99 gives "-$12". The mode is set on the
        // shared instance on every call.
        FMT_CURRENCY_NO_CENTS_ROUND_DOWN.setRoundingMode(RoundingMode.DOWN);
        return FMT_CURRENCY_NO_CENTS_ROUND_DOWN.format(amount);
    }

    static public String formatCents(BigDecimal amount) {
        // Scaling by 100 and taking the remainder keeps the two cent digits of the absolute value:
        // 12.34 gives 1234 % 100 = 34, and -0.05 gives 5, printed as "05". Binary floating point
        // can land just below a cent, as 0.29 does at 28.999..., and the "00" pattern rounds that
        // back to "29".
        double d = Math.abs(amount.doubleValue() * 100.0) % 100.0;
        return FMT_CENTS.format(d);
    }

    /**
     * Normalizes unpadded month-day-year text to a two-digit month and day, so a month of 3 and
     * day of 7 come out as "03-07" before the year. Unparseable input passes ParseException to the
     * caller.
     */
    static public String formatDateForCM(String date) throws ParseException {
        SimpleDateFormat inputSdf = new SimpleDateFormat("M-d-yyyy", Locale.US);
        Date d = inputSdf.parse(date);
        SimpleDateFormat outputSdf = new SimpleDateFormat(DATE_FORMAT_DASH, Locale.US);
        return outputSdf.format(d);
    }

    /**
     * Accepts only the two shapes that parseDateFromString recognizes. Empty or unparseable input
     * makes that parse return null, which SimpleDateFormat.format cannot format.
     */
    static public String formatDateForCM(String date, String dateFormat) {
        Date d = parseDateFromString(date);
        SimpleDateFormat outputSdf = new SimpleDateFormat(dateFormat, Locale.US);
        return outputSdf.format(d);
    }

    static public int formatCurrencyColor(boolean isPending, double amount) {

        // Pending takes priority over the sign, and zero counts as non-negative, so a settled 0.00
        // is green.
        return isPending ? R.color.gray2 :
                amount < 0
                        ? android.R.color.black : R.color.green;
    }

    static public int formatCurrencyColorForMercury(boolean isPending, double amount) {

        return isPending ? R.color.mercury_gray_04 :
                amount < 0
                        ? R.color.mercury_gray_01 : R.color.mercury_green_02;
    }

    static public int formatCurrencyColorForMercuryAmount(double amount) {

        return amount < 0
                ? R.color.mercury_gray_01 : R.color.mercury_green_01;
    }

    static public String formatDateForDB(Date date) {
        if (date == null) {
            return null;
        }
        // The compact yyyyMMdd form is the shape that the dash-free branch of parseDateFromString
        // reads back.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return sdf.format(date);
    }

    static public Date parseDateFromString(String dateString) {
        if (dateString == null || dateString.trim().equals("")) {
            return null;
        }

        // Any dash selects year-month-day with separators; anything else is read as eight packed
        // digits.
        String format = dateString.contains("-") ?
                "yyyy-MM-dd" : "yyyyMMdd";

        return parseDateFromString(dateString, format);
    }

    static public Date parseDateFromString(String dateString, String format) {
        if (dateString == null || dateString.trim().equals("")) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        try {
            // DateFormat.parse(String) reads from the start of the text and ignores anything
            // trailing. A failure is printed and becomes null, the same result as blank input.
            return sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These shared formatters are reused by the date methods below, and all use US month names.
     */
    static private SimpleDateFormat SDF_MMMMYYYY =
            new SimpleDateFormat("MMMM yyyy", Locale.US);
    static private SimpleDateFormat SDF_MMMYYYY =
            new SimpleDateFormat("MMM yyyy", Locale.US);
    static private SimpleDateFormat SDF_MMMDYYYY =
            new SimpleDateFormat("MMM d, yyyy", Locale.US);
    static private SimpleDateFormat SDF_MMMDDYYYY =
            new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    static private SimpleDateFormat SDF_MMM =
            new SimpleDateFormat("MMM", Locale.US);
    static private SimpleDateFormat SDF_MMMM =
            new SimpleDateFormat("MMMM", Locale.US);
    static private SimpleDateFormat SDF_MMMD =
            new SimpleDateFormat("MMM d", Locale.US);
    static private SimpleDateFormat SDF_MMMMD =
            new SimpleDateFormat("MMMM d", Locale.US);

    static public String formatDateForTxnView(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
        return sdf.format(date);
    }

    static public String formatDateForTxnViewShortMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        return sdf.format(date);
    }

    static public String formatDateForMonthDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d", Locale.US);
        return sdf.format(date);
    }

    static public String formatDateForTxnView_3(Date date) {
        return SDF_MMMDYYYY.format(date);
    }

    static public String formatDateForCSView(Date date) {
        return SDF_MMMDDYYYY.format(date);
    }

    static public String formatDateForTxn(Date date) {
        return SDF_MMMMD.format(date);
    }

    static public String formatDateFullMonth(Date date) {
        return SDF_MMMM.format(date);
    }

    static public String formatDateFullMonthWithYear(Date date) {
        return SDF_MMMMYYYY.format(date);
    }

    /**
     * Durations are in milliseconds. MONTH and YEAR are fixed 30-day and 365-day spans, not
     * calendar months or years.
     */
    static private final long ONE = 1;
    static private final long TWO = 2;
    static private final long MINUTE = ONE * 60 * 1000;
    static private final long HOUR = MINUTE * 60;
    static private final long DAY = HOUR * 24;
    static private final long WEEK = DAY * 7;
    static private final long MONTH = DAY * 30;
    static private final long YEAR = DAY * 365;

    static public String formatTimeDifference(long timeInMS) {

        // Timestamps below ten 365-day years after the epoch, including 0, are treated as absent
        // and give an empty string.
        if (timeInMS < YEAR * 10) {
            return "";
        }

        int templateId;
        long divisor = 0;

        // A positive value means the time is in the past. A time up to a day ahead is negative but
        // not below -DAY, so it falls into the two-minute branch and reads as a minute.
        long diffTime = Calendar.getInstance().getTimeInMillis() - timeInMS;

        if (diffTime < -1 * DAY) {
            // We don't handle times more than 24 hours in the future
            return "";
        } else if (diffTime < TWO * MINUTE) {
            // less than two minutes
            templateId = R.string.mint_time_diff_minute;
        } else if (diffTime < HOUR) {
            // less than 60 minutes
            templateId = R.string.mint_time_diff_minutes;
            // Only the plural branches set a divisor; the singular templates are returned without
            // being filled.
            divisor = MINUTE;
        } else if (diffTime < TWO * HOUR) {
            // less than two hours
            templateId = R.string.mint_time_diff_hour;
        } else if (diffTime < DAY) {
            // less than 24 hours
            templateId = R.string.mint_time_diff_hours;
            divisor = HOUR;
        } else if (diffTime < TWO * DAY) {
            // less than two days
            templateId = R.string.mint_time_diff_day;
        } else if (diffTime < WEEK) {
            // less than 1 week
            templateId = R.string.mint_time_diff_days;
            divisor = DAY;
        } else if (diffTime < TWO * WEEK) {
            // less than two weeks
            templateId = R.string.mint_time_diff_week;
        } else if (diffTime < MONTH) {
            // less than 30 days
            templateId = R.string.mint_time_diff_weeks;
            divisor = WEEK;
        } else if (diffTime < TWO * MONTH) {
            // less than 2 months
            templateId = R.string.mint_time_diff_month;
        } else if (diffTime < YEAR) {
            // less than 365 days
            templateId = R.string.mint_time_diff_months;
            divisor = MONTH;
        } else {
            // more than 365 days (appx 1 yr)
            if (diffTime < TWO * YEAR) {
                // less than 2 yrs
                templateId = R.string.mint_time_diff_year;
            } else {
                templateId = R.string.mint_time_diff_years;
                divisor = YEAR;
            }
        }

        String pattern = App.getInstance().getString(templateId);
        // The count is passed as argument 0 and is truncated, not rounded: 150 minutes gives 150 /
        // 60 = 2 in the hours template, and 29 days gives 29 / 7 = 4 in the weeks template.
        return (divisor != 0) ? MessageFormat.format(pattern, (int) (diffTime / divisor))
                : pattern;
    }

    static public String formatDateDifference(Date accountDate) {
        Calendar accountCal = Calendar.getInstance();
        accountCal.setTime(accountDate);
        accountCal.set(Calendar.HOUR_OF_DAY, 0);
        accountCal.set(Calendar.MINUTE, 0);
        accountCal.set(Calendar.SECOND, 0);
        accountCal.set(Calendar.MILLISECOND, 0);

        // Both calendars are set to local midnight, so Calendar.equals matches any time earlier
        // today; other days go to formatTimeDifference.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        // If midnight today equals midnight the day the account was last
        // updated, then the account was updated today
        // Otherwise, perform the actual date diff

        if (now.equals(accountCal)) {
            return App.getInstance().getString(R.string.mint_time_diff_today);
        } else {
            // The unzeroed timestamp is passed on. For example, an update at 23:00 yesterday seen
            // at 00:30 is 90 minutes old, so it takes the hour template rather than a day.
            return formatTimeDifference(accountDate.getTime());
        }
    }

    static public String formatDateRange(FilterSpec filterSpec) {
        // The end date is inclusive for displaying to the user
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        startCal.setTime(filterSpec.getStartOfDateRangeInclusive());
        // The filter's end is exclusive; the overload below steps it back one day before
        // formatting.
        endCal.setTime(filterSpec.getEndOfDateRangeExclusive());

        return formatDateRange(startCal, endCal, true);
    }

    static public String formatDateRange(Calendar startCal, Calendar endCal, boolean abbreviateMonth) {
        return formatDateRange(startCal, endCal, abbreviateMonth, false);
    }

    /**
     * Puts the year only on the end when both ends share a year, and shows day numbers only when
     * the range is not made of whole calendar months. endCal is the exclusive end; it is moved
     * back one day and then restored, so the caller's calendar changes while this runs.
     */
    static public String formatDateRange(Calendar startCal, Calendar endCal, boolean abbreviateMonth, boolean displayYearOnly) {
        Date startDate = startCal.getTime();

        int startYear = startCal.get(Calendar.YEAR);
        int startMonth = startCal.get(Calendar.MONTH);
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);

        // Must look one day in the past to check for month boundaries
        endCal.add(Calendar.DAY_OF_YEAR, -1);

        int endYear = endCal.get(Calendar.YEAR);
        int endMonth = endCal.get(Calendar.MONTH);
        int endDay = endCal.get(Calendar.DAY_OF_MONTH);
        // This is the length of the inclusive end's month, used to tell whether the range ends on
        // that month's last day.
        int endDayOfMonth = endCal.getActualMaximum(Calendar.DAY_OF_MONTH);

        Date endDate = endCal.getTime();

        // return calendar to its original state
        endCal.add(Calendar.DAY_OF_YEAR, 1);

        // Whole months start on the 1st and end on the last day. A start on the 1st with an
        // exclusive end on the next month's 1st gives an inclusive last day equal to
        // endDayOfMonth, so day numbers are dropped.
        boolean showDate = startDay != 1 || endDayOfMonth != endDay;

        // Day-level ranges use "MMM d" whatever abbreviateMonth says; only whole-month ranges
        // follow it.
        SimpleDateFormat dateFormat = showDate ? SDF_MMMD :
                abbreviateMonth ? SDF_MMM : SDF_MMMM;

        SimpleDateFormat yearFormat = showDate ? SDF_MMMDYYYY :
                abbreviateMonth ? SDF_MMMYYYY : SDF_MMMMYYYY;

        StringBuilder sb = new StringBuilder();

        // Within the same year, only the end date carries the year
        if (endYear == startYear && !displayYearOnly) {

            // Different months: start without year, end with year
            if (endMonth != startMonth) {
                // Whole months across different months give "Jan - Mar" followed by the year.
                // Partial ranges give "Jan 5 - Feb 10", then a comma and the year.
                sb.append(dateFormat.format(startDate));
                sb.append(" - ");
                sb.append(yearFormat.format(endDate));
            } else {
                if (showDate) {
                    sb.append(dateFormat.format(startDate));
                    sb.append(" - ");
                    sb.append(yearFormat.format(endDate));
                } else {
                    // A single whole month prints only the start, as "Mar" or "March" followed by
                    // the year.
                    sb.append(yearFormat.format(startDate));
                }
            }
        } else {
            // This branch is reached for ranges that cross a year, or when displayYearOnly is set,
            // and it puts the year on both ends.
            sb.append(yearFormat.format(startDate));
            sb.append(" - ");
            sb.append(yearFormat.format(endDate));
        }

        return sb.toString();
    }

    public static String formatTimeRangeToWeek(FilterSpec filterSpec) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        startCal.setTime(filterSpec.getStartOfDateRangeInclusive());
        endCal.setTime(filterSpec.getEndOfDateRangeExclusive());
        // Steps the exclusive end back to the last included day.
        endCal.add(Calendar.DATE, -1);

        // No locale is given, so weekday and month names follow the device default, unlike the
        // US-fixed formatters above.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE, MMMM d");
        return formatter.format(startCal.getTime()) + " - " + formatter.format(endCal.getTime());
    }

     /**
      * Get diff between given time and current time in years, months and day
      */
    public static String convertDateToYears(long time, boolean abbr) {
        long systemTimeInMillSec = System.currentTimeMillis();

        Calendar startDate = Calendar.getInstance();
        startDate.setTimeInMillis(time);

        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(systemTimeInMillSec);

        // This is the calendar-month difference, reduced by one below when the current day of the
        // month has not yet reached the start's. For a start on the 20th and a current date on the
        // 5th three months later, it gives 3 - 1 = 2.
        int monthsDiff = (endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR)) * 12
                + endDate.get(Calendar.MONTH) - startDate.get(Calendar.MONTH);

        if (endDate.get(Calendar.DAY_OF_MONTH) < startDate.get(Calendar.DAY_OF_MONTH)) {
            monthsDiff--;
        }

        if (monthsDiff < 1) {
            // Under one month, whole 24-hour periods are counted by truncating division. Only
            // exactly 1 is singular, so 0 gives "0 days".
            int days = (int) ((systemTimeInMillSec - time) / (24 * 60 * 60 * 1000));
            return new StringBuilder().append(days).append(days == 1 ? " day" : " days").toString();
        } else {
            return convertMonthsToYears(monthsDiff, abbr);
        }
    }

    public static Map<String, Integer> convertDateToDays(long time) {
        return convertDateToDays(time,System.currentTimeMillis());
    }

    /**
     * Counts the time remaining until time, measured from currentTime, as whole days plus hours
     * rounded up within the day. Only DAYS and HOURS are put.
     */
    public static Map<String, Integer> convertDateToDays(long time, long currentTime) {

        Map<String, Integer> map = new HashMap<String, Integer>();

        long stsToUtDiff = time - currentTime;
        // A time that is now or past gives 0 for both counts. This is the only case where HOURS is
        // 0, since the branch below always adds one.
        if (stsToUtDiff <= 0) {
            map.put(DAYS, 0);

            map.put(HOURS, 0);

            return map;
        }

        long timeInSec = stsToUtDiff/1000;

        int days = (int) TimeUnit.SECONDS.toDays(timeInSec);
        // These are the hours left after whole days, and one is added so any remainder counts as a
        // full hour. Two days 5 h 30 min gives 53 - 48 + 1 = 6, ten minutes gives 0 days and 1
        // hour, and 23 h 59 min gives 0 days and 24 hours.
        long hours = TimeUnit.SECONDS.toHours(timeInSec) - (days * 24);
        hours += 1;
        hours = (int) hours;

        map.put(DAYS, days);
        map.put(HOURS, (int)hours);

        return map;
    }

    public static int getMapValueByKey (Map<String, Integer> map, String key){
        // A null map or an absent key reads as 0, the same as a stored zero.
        return ((map != null) && map.containsKey(key))? map.get(key).intValue() : 0;
    }

    /**
     * These are the keys of the map built by convertDateToDays.
     */
    public static final String DAYS ="DAYS";
    public static final String HOURS ="HOURS";

    public static final String MINS ="MINS";
    public static final String SECONDS ="SECONDS";

    /**
     * @desc: Returns a String which on next credit report update
     * eg: updates tomorrow or updates in 5 days or updates in 3 hours
     */
    public static String getNextUpdateIn(Context context, Map<String, Integer> map, boolean isToday) {
        // A count above zero chooses a day template, singular only at 1. Otherwise hours are used,
        // and an hour count of 0 takes the plural template.
        int days = MintFormatUtils.getMapValueByKey(map, MintFormatUtils.DAYS);
        if (days > 0) {
            String updateDays = context.getString((days == 1) ? R.string.mint_cm_updates_in_1_day : R.string.mint_cm_updates_in_days);
            // The today variant fills the inner phrase first, lowercases it in the default locale,
            // and embeds it as argument 0 of the today template.
            if (isToday) {
                updateDays = MessageFormat.format(updateDays, days);
                String updateToday = context.getString(R.string.mint_cm_updates_today);
                return MessageFormat.format(updateToday, updateDays.toLowerCase(Locale.getDefault()));
            }
            return MessageFormat.format(updateDays, days);
        } else {
            int hours = MintFormatUtils.getMapValueByKey(map, MintFormatUtils.HOURS);

            String updateHour = context.getString((hours == 1) ? R.string.mint_cm_updates_in_1_hour : R.string.mint_cm_updates_in_hours);
            if (isToday) {
                updateHour = MessageFormat.format(updateHour, hours);
                String updateToday = context.getString(R.string.mint_cm_updates_today);
                return MessageFormat.format(updateToday, updateHour.toLowerCase(Locale.getDefault()));
            }
            return MessageFormat.format(updateHour, hours);

        }
    }

    /**
     * @desc: Returns a String which on next credit report update
     * eg: in 5 days or updates in 3 hours
     */
    public static String getNextUpdateInString(Context context, Map<String, Integer> map, boolean isToday) {
        // The isToday check runs before the map is read, so in that case the map is never
        // consulted.
        if (isToday)
        {
            return context.getString(R.string.mint_cm_updates_now);
        }
        int days = MintFormatUtils.getMapValueByKey(map, MintFormatUtils.DAYS);
        if (days > 0) {
            String updateDays = context.getString((days == 1) ? R.string.mint_cm_updates_in_1_day : R.string.mint_cm_updates_in_days);
                return MessageFormat.format(updateDays, days);
        } else {
            // Uses the same selection as getNextUpdateIn but without the today wrapper; an hour
            // count of 0 uses the plural template.
            int hours = MintFormatUtils.getMapValueByKey(map, MintFormatUtils.HOURS);

            String updateHour = context.getString((hours == 1) ? R.string.mint_cm_updates_in_1_hour : R.string.mint_cm_updates_in_hours);
                return MessageFormat.format(updateHour, hours);

        }
    }

    /**
     * @desc: Returns a String which on next credit report update
     * eg:next update tomorrow or next update in 5 days or next update in 3 hours or only "next update"
     */
    public static String getNextUpdateString(Context context, Map<String, Integer> map, boolean isToday) {

        String nextUpdateText = "";
        String updateDays;
        String updateHour;
        // The bare label is the fallback: days 0 with hours 0, or more than 30 days, give only
        // this text.
        String updateString = context.getString(R.string.mint_cm_overview_next_update);

        if (isToday) {
            String updateToday = context.getString(R.string.mint_cm_updates_available_now);
            // The label and status are joined by a single space character.
            nextUpdateText += updateString + ' ' + updateToday;
            return nextUpdateText;
        }

        int days = MintFormatUtils.getMapValueByKey(map, MintFormatUtils.DAYS);

        if (days == 0) {

            int hours = MintFormatUtils.getMapValueByKey(map, MintFormatUtils.HOURS);

            if (hours > 0) {
                updateHour = context.getString((hours == 1) ? R.string.mint_cm_updates_in_1_hour : R.string.mint_cm_updates_in_hours);
                nextUpdateText += MessageFormat.format(updateHour, hours);
            } else {
                nextUpdateText += updateString;
            }

        } else if (days == 1){
            String updateTomorrow = context.getString(R.string.mint_cm_updates_tomorrow);
            nextUpdateText += updateString + ' ' + updateTomorrow;
        } else if (days <= 30) {
            // Two to 30 days use the plural template filled with the count.
            updateDays = context.getString(R.string.mint_cm_updates_in_days);
            nextUpdateText += MessageFormat.format(updateDays, days);
        } else {
            nextUpdateText += updateString;
        }
        return nextUpdateText;
    }

    /**
     * Splits a month count into years and leftover months. For example, 14 gives "1 year 2
     * months", or "1 yr 2 mos" with abbr, while 12 ignores abbr because months is 0 and gives "1
     * year " with a trailing space. Zero gives "0 month", and a negative count gives an empty
     * string.
     */
    public static String convertMonthsToYears(int monthsDiff, boolean abbr){
        int years = monthsDiff / 12;
        int months = monthsDiff % 12;

        String yearText = " year ";
        String yearsText = " years ";
        String monthText = " month";
        String monthsText = " months";


        if (abbr && years != 0 && months != 0){
            yearText = " yr ";
            yearsText = " yrs ";
            monthText = " mo";
            monthsText = " mos";
        }

        StringBuilder str = new StringBuilder();
        if (years != 0 || months != 0) {
            if (years > 1) {
                str.append(Integer.toString(years)).append(yearsText);
            } else if (years > 0) {
                str.append(Integer.toString(years)).append(yearText);
            }
            if (months > 1) {
                str.append(Integer.toString(months)).append(monthsText);
            } else if (months > 0) {
                str.append(Integer.toString(months)).append(monthText);
            }
        } else {
            str.append("0 month");
        }
        return str.toString();
    }

    public static String getAbbrDuration(String duration) {
        // This is plain substring replacement, so plurals shorten too: "years" becomes "yrs" and
        // "months" becomes "mos".
        return duration.replace("year", "yr").replace("month", "mo");
    }

    /*
     * For mobile API,
     * Format the given amount with english radix.
     */
    static public String formatAmountForMobileAPI(double amount) {
        String amountStr = null;
        // The English instance fixes '.' as the decimal separator and takes the fixed
        // FMT_AMT_MOBILE pattern: 1234.5678 gives "1234.57".
        final NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        if (nf instanceof DecimalFormat) {
            ((DecimalFormat) nf).applyPattern(FMT_AMT_MOBILE.toPattern());
            amountStr = ((DecimalFormat) nf).format(amount);
        } else {
            // Fallback when the English instance is not a DecimalFormat: it uses the shared
            // formatter, whose separators came from the default locale when it was constructed.
            amountStr = FMT_AMT_MOBILE.format(amount);
        }
        return amountStr;
    }

    /*
     * For mobile API,
     * Format the given location coordinate with english radix.
     */
    static public String formatLocationForMobileAPI(double location) {
        String locationStr = null;
        // As with amounts, this takes the four-digit FMT_LOC_MOBILE pattern: 37.77493 gives
        // "37.7749".
        final NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        if (nf instanceof DecimalFormat) {
            ((DecimalFormat) nf).applyPattern(FMT_LOC_MOBILE.toPattern());
            locationStr = ((DecimalFormat) nf).format(location);
        } else {
            locationStr = FMT_LOC_MOBILE.format(location);
        }
        return locationStr;
    }

    public static String getDayOfMonthSuffix(Date date) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        int n = cal.get(Calendar.DAY_OF_MONTH);

        String suffix = "th";
        Resources res = App.getInstance().getResources();

        // The suffix comes from the last digit, except 11 to 13 which take "th", and the resource
        // replaces the "th" default in every branch.
        switch ((n >= 11 && n <= 13) ? 0 : n % 10) {
            case 1:
                suffix = res.getString(R.string.mint_suffix_st);
                break;
            case 2:
                suffix = res.getString(R.string.mint_suffix_nd);
                break;
            case 3:
                suffix = res.getString(R.string.mint_suffix_rd);
                break;
            default:
                suffix = res.getString(R.string.mint_suffix_th);
        }
        // The day number and suffix are joined directly, so 22 takes the nd suffix resource and 12
        // takes the th one.
        return n + suffix;
    }

    public static String doubleToPercent(double aPercentage, int minScale) {
        // Zero skips the formatter and ignores minScale. Otherwise the default-locale percent
        // format multiplies by 100 and shows exactly minScale decimals, so 0.1234 with 1 gives
        // "12.3%" in a US locale.
        if (aPercentage == 0) {
            return "0%";
        }
        final NumberFormat myPercentFormat = NumberFormat.getPercentInstance();
        myPercentFormat.setMinimumFractionDigits(minScale);
        myPercentFormat.setMaximumFractionDigits(minScale);
        return myPercentFormat.format(aPercentage);
    }

    static public String toCapWord(String orignalText) {
        if (TextUtils.isEmpty(orignalText)) {
            return orignalText;
        }

        // Only the first character of the whole string is uppercased and the rest is lowercased,
        // in the default locale: "hELLO wORLD" gives "Hello world".
        final String frontUpperChar = orignalText.substring(0, 1).toUpperCase();
        return frontUpperChar + orignalText.substring(1).toLowerCase();
    }

    public static String md5(String source) {
        try {
            MessageDigest mdigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the hash depends
            // on that charset.
            byte[] digest = mdigest.digest(source.getBytes());

            StringBuilder hashString = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces a three-digit hex string, and dropping its first digit
                // keeps two lowercase digits, including any leading zero. Byte 0x0A becomes "10a",
                // then "0a", so the full result is 32 characters.
                hashString.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return hashString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean checkCSNextRefreshDate(long nextRefreshDate) {
        Map<String, Integer> map = convertDateToDays(nextRefreshDate);
        // Both counts are 0 only when the refresh time is now or past, because any future time
        // yields at least one hour.
        return MintFormatUtils.getMapValueByKey(map, MintFormatUtils.DAYS) == 0
                && MintFormatUtils.getMapValueByKey(map, MintFormatUtils.HOURS) == 0;
    }

    public static boolean isCSAvailableToRefresh() {
        // Having no stored report counts as available to refresh.
        if (CreditDao.getInstance().getLatestReport() == null) {
            return true;
        }
        return checkCSNextRefreshDate(CreditDao.getInstance().getLatestReport().getNextRefreshDate());
    }

    public static String getTimeFormat(Context context, Boolean is12Hr){
        // The device's 24-hour setting overrides is12Hr, and a null context skips that check.
        if( context != null && DateFormat.is24HourFormat(context)){
            return TIME_FORMAT_24_HRS;
        }
        return is12Hr? TIME_FORMAT_12_HRS_WITH_PERIOD : TIME_FORMAT_12_HRS_WITHOUT_PERIOD;
    }

}
