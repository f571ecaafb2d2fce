/*
 * Shared constants for transaction search and date filters: date formats, key names and numeric
 * codes.
 */
package com.lorlemex.core.txn;

import java.text.SimpleDateFormat;

public interface TxnConstants {
    /**
     * Full month name, two-digit day and four-digit year; the second format adds the weekday name
     * in front.
     */
    public static final SimpleDateFormat TRANSACTION_DATE_FORMAT = new SimpleDateFormat("MMMM dd, yyyy");
    public static final SimpleDateFormat TRANSACTION_DATE_FORMAT_WITH_DAY = new SimpleDateFormat("EEEE, MMMM dd, yyyy");

    final public static String SEARCH_TYPE = "search_type";
    /**
     * These values equal the ordinals of SearchType, declared in the same order.
     */
    final public static int SEARCH_TYPE_ALL = 0;
    final public static int SEARCH_TYPE_ACCOUNT = 1;
    final public static int SEARCH_TYPE_L1 = 2;
    final public static int SEARCH_TYPE_L2 = 3;

    public static enum SearchType {
        ALL, ACCOUNT, CATEGORY_L1, CATEGORY_L2
    }

    // view filters
    final public static String DATE_TYPE = "date_type";
    /**
     * Date filter codes run from 0 to 4.
     */
    final public static int DATE_TYPE_ALL = 0;      // all transactions
    final public static int DATE_TYPE_THIS_MONTH = 1;
    final public static int DATE_TYPE_LAST_MONTH = 2;
    final public static int DATE_TYPE_THIS_YEAR = 3;
    final public static int DATE_TYPE_RANGE = 4;

    final public static String START_DATE = "start_date";
    final public static String END_DATE = "end_date";

    final public static String CATEGORY_IDS = "cat_ids";
}
