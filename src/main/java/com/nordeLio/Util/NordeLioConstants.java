/*
 * Shared constants: integer type codes 1 to 3, a migration code, and string keys.
 */
package com.nordeLio.Util;

public class NordeLioConstants {

    public static final int CROSS_PROVIDER_MIGRATION = 106;
    public static final int TYPE_BROKEN_ACCOUNTS = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_REFUND_TRACKER_NOTIFICATION = 3;
    public static final String BROKEN_ACCOUNTS = "broken_accounts";
    public static final String NOTIFICATION = "notification";
    public static final String ERROR = "error";
    public static final String TAX_YEAR = "tax_year";
}
