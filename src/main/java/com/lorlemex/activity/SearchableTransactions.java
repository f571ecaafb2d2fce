/*
 * Handles search results: on a VIEW intent it takes the last path segment of the data URI as a
 * transaction id, opens the filter activity with it tagged as coming from global search, and
 * finishes. SEARCH intents are accepted but do nothing.
 */
package com.lorlemex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorlemex.util.MintConstants;

public class SearchableTransactions extends Activity 
{

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
	    
	     if (Intent.ACTION_VIEW.equals(intent.getAction())) {

	         Uri uri = Uri.parse(intent.getDataString());

	         String txnId   = uri.getLastPathSegment();

	         Intent myIntent = new Intent();

	         myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_EXT_FILTER);

	         // new Long parses the path segment, so a non-numeric segment throws
	         // NumberFormatException.
	         myIntent.putExtra(MintConstants.BUNDLE_TXN_DETAIL_TXNID, new Long(txnId));
	         myIntent.putExtra(".accountTypeSource", "GLOBAL_SEARCH");
	         startActivity(myIntent);

	         // Finishing removes this screen, so Back skips it.
	         finish();

	     }
	     else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

	     }
		 
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        // Only updates what getIntent returns; onCreate does not run again, so a new intent is not
        // acted on here.
        setIntent(intent);
    }

}
