/*
 * Integer codes for transaction lists: view types for header and row kinds, then codes for detail
 * updates, deletes, splits, rule events, a failed bulk update and a tooltip. The values declared
 * here are all distinct, so a view type never equals one of the later codes.
 */
package com.lorlemex.core.util;

import com.nordeLio.infra.DataConstants;

public class TransactionConstants extends DataConstants {

    public static final int VIEW_TYPE_BANNER_DATE = 0;  //Date header
    public static final int VIEW_TYPE_BANNER_STRING = 1;  //String header
    public static final int VIEW_TYPE_BANNER_PENDING = 2;  //Pending header
    public static final int VIEW_TYPE_BANNER_DATE_BALANCE = 3;  //Date header with account balance
    public static final int VIEW_TYPE_ROW_TXN = 4;  //Normal transaction
    public static final int VIEW_TYPE_ROW_PENDING = 5;  //Pending transaction
    public static final int VIEW_TYPE_ROW_NO_PENDING = 6;  //Row when no pending exist
    public static final int VIEW_TYPE_ROW_SPLIT_PARENT = 7;
    public static final int VIEW_TYPE_ROW_SPLIT_CHILD = 8;
    /**
     * View types run 0 to 8 and then 10, so they are not contiguous; anything indexed by view type
     * needs room up to 10.
     */
    public static final int VIEW_TYPE_FI_SUGGESTION = 10;

    public static final int TRANSACTION_DETAIL_UPDATED = 11;
    public static final int TRANSACTION_DETAIL_DELETED = 12;
    public static final int TRANSACTION_SPLIT = 13;
    public static final int TRANSACTION_RULE_CREATION = 14;
    public static final int TRANSACTION_RULE_FEEDBACK = 15;
    public static final int TRANSACTION_BULK_UPDATE_FAILED = 16;
    public static final int SHOW_SWIPE_TO_RECAT_TOOLTIP = 17;
}
