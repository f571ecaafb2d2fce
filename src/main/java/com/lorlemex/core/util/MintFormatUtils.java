/*
 * Formatting and parsing helpers for currency, dates, relative times, distances and numbers sent
 * to an API. Most methods build a new formatter on each call. The distance methods share static
 * DecimalFormat objects, and the two aliases point at the same instances. The currency methods
 * hard-code a dollar sign, the database date format pins Locale.US, and the display dates use the
 * device locale.
 */
package com.lorlemex.core.util;

import com.lorlemex.core.base.App;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MintFormatUtils {
  /**
   * KILOMETER_FORMATTER and METER_FORMATTER are the same objects as these two, so changing one
   * pattern changes its alias too. The pattern groups thousands and keeps one decimal, for example
   * 1234.56 gives "1,234.6".
   */
  static DecimalFormat MILES_FORMATTER = new DecimalFormat("###,##0.0");
  static DecimalFormat KILOMETER_FORMATTER = MILES_FORMATTER;
  static DecimalFormat FEET_FORMATTER = new DecimalFormat("###,##0.0");
  static DecimalFormat METER_FORMATTER = FEET_FORMATTER;

  static final double FEETS_IN_MILE = 5280;
  static final double FEETS_IN_METER = 3.2808399;
  static final long MINUTE = 60*1000;
  static final long HOUR = 60*MINUTE;
  static final long DAY = 24*HOUR;
  static final long WEEK = 7*DAY;
  /**
   * A month is a fixed 30 days and a year a fixed 365 days, so the relative-time bands are
   * approximate.
   */
  static final long MONTH = 30*DAY;
  static final long YEAR = 365*DAY;
  
  public static String formatCurrency(double number) {
    // The integer digits are optional in this pattern, so 0.5 gives "$.50".
    // formatCurrencyWithLeadZero gives "$0.50" for the same value.
    DecimalFormat myFormatter = new DecimalFormat("$###,###.00");
    return myFormatter.format(number);
  }
  
  /**
   * The input must start with "$" to match the pattern, for example "$1,234.50" gives 1234.5. A
   * parse failure is logged and returns 0.0, which cannot be told apart from a real zero.
   */
  public static double parseCurrency(String currencyStr) {
    double res = 0.0;
    DecimalFormat myFormatter = new DecimalFormat("$###,###.00");
    try {
      Number number = myFormatter.parse(currencyStr);
      res = number.doubleValue();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return res;
  }

  public static String formatCurrencyWithLeadZero(double number) {
    DecimalFormat myFormatter = new DecimalFormat("$###,##0.00");
    return myFormatter.format(number);
  }
  
  public static String formatCurrencyNoCents(double number, int context) {
    DecimalFormat myFormatter = new DecimalFormat("$###,###");
    // The value is first rounded by App.getInstance().round using the given context code, and the
    // pattern then drops the cents.
    return myFormatter.format(App.getInstance().round(number, context));
  }

  public static String formatCurrencyNoCentsNoDollarSign(double number, int context) {
    DecimalFormat myFormatter = new DecimalFormat("###,###");
    return myFormatter.format(App.getInstance().round(number, context));
  }
  
  public static String formatCurrencyNoCents(long number) {
    DecimalFormat myFormatter = new DecimalFormat("$###,###");
    return myFormatter.format(number);
  }
  
  public static String formatDateForDB(Date d) {
    if (d == null) {
      return null;
    } else {
      // Locale.US keeps the eight digits ASCII whatever the device locale is, so stored dates read
      // back with parseDateFromString. A null date returns null.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
      return sdf.format(d);
    }
  }

  public static String formatDateForOmniture(Date d) {
    // Month and day are not zero-padded, so a single-digit month or day stays one character.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy|M|d", Locale.US);
    return sdf.format(d);
  }
  
  /**
   * Null or blank input returns null, and an unparsable string is logged and also returns null.
   */
  public static Date parseDateFromString(String dateString) {
    if (dateString == null || dateString.trim().equals("")) {
      return null;
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
    Date date = null;
    try {
      date = sdf.parse(dateString);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  public static String formatDateForTxnView(Date d) {
    // No locale is given, so month names follow the device locale, unlike the database format.
    SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy");
    return sdf.format(d);
  }
  
  public static String formatDateForTxnView_3(Date d) {
    SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
    return sdf.format(d);
  }
  
  public static String formatDateForTxn(Date d) {
    SimpleDateFormat sdf = new SimpleDateFormat("MMMM d");
    return sdf.format(d);
  }
  
  public static String formatDateFullMonth(Date date) {
	SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
	return sdf.format(date);
  }
  
  public static String formatTimeDifference(long lastUpdatedTime) {
    String re = "";
    long now = Calendar.getInstance().getTimeInMillis();
    // The argument is in seconds and is scaled to milliseconds. Anything under two minutes gives
    // "1 minute ago", and so does a future time, because its difference is negative.
    double diff = now - (lastUpdatedTime * 1000);
    if (diff < 2 * MINUTE) {
      re = "1 minute ago";
    } else if (diff < HOUR) {
      // The cast truncates, so 59.9 minutes gives "59 minutes ago". Likewise 20 days falls below
      // MONTH and gives (int)(20/7) = 2, that is "2 weeks ago".
      re = (int)(diff / MINUTE) + " minutes ago";
    } else if (diff < 2 * HOUR) {
      re = "1 hour ago";
    }else if (diff < DAY) {
      re = (int)(diff / HOUR) + " hours ago";
    } else if (diff < 2 * DAY) {
      re = "1 day ago";
    } else if (diff < WEEK) {
      re = (int)(diff / DAY) + " days ago";
    } else if (diff < 2 * WEEK) {
      re = "1 week ago";
    } else if (diff < MONTH) {
      re = (int)(diff / WEEK) + " weeks ago";
    } else if (diff < 2 * MONTH) {
      re = "1 month ago";
    } else if (diff < YEAR) {
      re = (int)(diff / MONTH) + " months ago";
    } else if (diff < 2 * YEAR) {
      re = "1 year ago";
    } else {
      re = (int)(diff / YEAR) + " years ago";
    }
    return re;
  }
  
  public static String metersToEnglishUnits(double meters) {
    double feets = meters * FEETS_IN_METER;
    // Meters become feet; below 5280 feet the result stays in feet. For example, 1000 m gives
    // "3,280.8 feet", while 2000 m is 6561.7 feet and gives "1.2 miles".
    return feets < FEETS_IN_MILE? FEET_FORMATTER.format(feets) + " feet" : MILES_FORMATTER.format(feets/FEETS_IN_MILE) + " miles";
  }

  public static CharSequence distanceToMetricUnits(double meters) {
    // The switch happens at 1000 m, for example 1500 m gives "1.5 kms".
    return meters < 1000.0 ? METER_FORMATTER.format(meters) + " meters" : KILOMETER_FORMATTER.format(meters/1000) + " kms";
  }
  
  public static String formatAmountForMbileAPI(double amount) {
    // formats the number using . as decimal separator
    DecimalFormat myFormatter;   
    // Locale.ENGLISH fixes the decimal separator as "." even on devices that use a comma.
    NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
    if (nf instanceof DecimalFormat) {
      myFormatter = (DecimalFormat)nf;
      // There is no grouping and always two decimals, for example 1234.5 gives "1234.50" and 0.5
      // gives "0.50".
      myFormatter.applyPattern("#0.00");
    } else {
      myFormatter = new DecimalFormat("#0.00");
    }
    return myFormatter.format(amount);
  }
  
  public static String formatLocationForMbileAPI(double location) {
    // formats the number using . as decimal separator
    DecimalFormat myFormatter;   
    NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
    if (nf instanceof DecimalFormat) {
      myFormatter = (DecimalFormat)nf;
      // Uses the same scheme with four decimals, for example 12.3456789 gives "12.3457".
      myFormatter.applyPattern("#0.0000");
    } else {
      myFormatter = new DecimalFormat("#0.0000");
    }
    return myFormatter.format(location);
  }

}
