/*
 * Routes a bills deep-link URI to another handler based on its query parameters. With no usable id
 * it opens receipt details or the bills screen; with pay=true it opens the pay flow; otherwise it
 * opens bill details. The ids travel to the next handler as path segments of a fresh URI built by
 * addIds, not as the original query.
 */
package com.lorlemex.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.intuit.bpFlow.bills.BillsActivity;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;

public class BillsEventDeepLinkHandler extends deepLinkHandler {

    @Override
    public boolean execute(Activity activity, Uri uri, Intent returnToIntent) {
        //any of the following ids
        String billId = getQueryParameter(uri, "billId");
        String loginRef = getQueryParameter(uri, "loginref");
        String accountRef = getQueryParameter(uri, "accountref");

        String deliveryDate = getQueryParameter(uri, "deliveryDate");
        // Boolean.valueOf is true only for "true" in any letter case, so a missing or different
        // pay value takes the details branch.
        String pay =  getQueryParameter(uri, "pay");
        String receiptId =  getQueryParameter(uri, "receiptId");
        // A bill is identified by billId alone or by accountref and loginref together; one ref
        // without the other counts as no id.
        if(TextUtils.isEmpty(billId) &&
                (TextUtils.isEmpty(accountRef) || TextUtils.isEmpty(loginRef))){
            //deep link to bills tab
            //check if we are deep link into receipt details
            if(!TextUtils.isEmpty(receiptId)) {
                Uri.Builder receiptUriBuilder = new Uri.Builder().appendPath(receiptId);
                new ReceiptsDeepLinkHandler().execute(activity, receiptUriBuilder.build(), returnToIntent);
            }else if (TextUtils.isEmpty(uri.getQuery())) {
                // Only a link with no query string at all opens the bills screen. A query that
                // holds only other keys, such as pay or deliveryDate, falls to the false return
                // below.
                activity.startActivity(BillsActivity.Companion.getCreationIntent(activity, ReportsPropertiesGenerator.getInstance(activity).getSource()));
            } else {
                //we dont handle deep link for this bills
                return false;
            }
        }else if(Boolean.valueOf(pay)){
            //deep link to bills pay screen
            Uri.Builder uriBuilder = addIds(billId, loginRef, accountRef);
            if(!TextUtils.isEmpty(deliveryDate)) {
                uriBuilder.appendQueryParameter("deliveryDate", deliveryDate);
            }
            new PayDeepLinkHandler().execute(activity, uriBuilder.build(), returnToIntent);
        }else{
            // deep link to bills details
            Uri.Builder uriBuilder = addIds(billId, loginRef, accountRef);
            new BillDetailsDeepLinkHandler().execute(activity, uriBuilder.build(), returnToIntent);
        }
        // Every branch that delegates reports success here, whatever the delegated handler
        // returns.
        return true;
    }

    /**
     * billId wins over the refs; for an empty billId, accountref A and loginref L, the path is
     * A/L. execute calls this only when one of those forms is present, so the builder is never
     * left empty there.
     */
    Uri.Builder addIds(String billId, String loginRef, String accountRef){
        Uri.Builder uriBuilder = new Uri.Builder();
        if(!TextUtils.isEmpty(billId)) {
            uriBuilder.appendPath(billId);
        }else if(!TextUtils.isEmpty(accountRef) && !TextUtils.isEmpty(loginRef)) {
            uriBuilder.appendPath(accountRef)
                    .appendPath(loginRef);
        }
        return uriBuilder;
    }


}
