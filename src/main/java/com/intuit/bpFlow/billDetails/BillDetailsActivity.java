/*
 * Holds the keys the bill detail tabs use to read the bill id from the activity intent and the
 * biller references from fragment arguments.
 */
package com.intuit.bpFlow.billDetails;

public class BillDetailsActivity {

    protected static final String BILL_ID = "biller_id";
    public static final String BILLER_CONTENT_ACCOUNT_REF = "biller_content_account_ref";
    public static final String BILLER_CONTENT_LOGIN_REF = "biller_content_login_ref";

}
