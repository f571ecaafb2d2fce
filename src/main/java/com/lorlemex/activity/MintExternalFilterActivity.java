/*
 * Receives intents from outside the app, starts the screen that should handle each one, and then
 * finishes itself. When extras are present, only a GLOBAL_SEARCH source is acted on: it goes to
 * passcode login if the user is logged in with a passcode enabled, otherwise straight to
 * transaction detail. Without extras, the data URI's last path segment selects login or settings,
 * a passcode check comes next, and anything else falls to filterIntent. filterIntent is public and
 * static and takes the calling activity as its context.
 */
package com.lorlemex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lorlemex.activity.base.MintBaseListActivity;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintSharedPreferences;

/**
 * Routes intents coming from outside the app to the matching Mint activity.
 */
public class MintExternalFilterActivity extends MintBaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent myIntent;
        Bundle extras;
        
        extras = getIntent().getExtras();
        if(extras !=null) {
			// getLong returns 0 when the extra is missing, so txnId is never null here.
			Long txnId = extras.getLong(MintConstants.BUNDLE_TXN_DETAIL_TXNID);
			String type = extras.getString(".accountTypeSource");

			
        	//GLOBAL
        	if("GLOBAL_SEARCH".equals(type)) {
        		//Passcode
        		if(UserService.isLoggedIn(this) && MintSharedPreferences.isPasscodeEnabled(this)) {
				    // Forwards the original URI and all extras so the passcode screen receives the
				    // same request.
				    myIntent = new Intent();
				    myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_PASSCODE_LOGIN);
				    myIntent.setData(getIntent().getData());
				    myIntent.replaceExtras(extras);
		            startActivity(myIntent);
        		}
        		else {
				    // Reached when the user is logged out or has no passcode; it opens detail
				    // directly with the id and source copied over.
				    myIntent = new Intent();
				    myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TXN_DETAIL);
				    myIntent.putExtra(MintConstants.BUNDLE_TXN_DETAIL_TXNID, txnId);
				    myIntent.putExtra(".accountTypeSource", type);
		            startActivity(myIntent);
        		}

        	}
        }
        else {
			//Is user logged in
			boolean isLoggedIn = UserService.isLoggedIn(this);
			
			Uri uri = getIntent().getData();
	
			// A null URI gives a null segment, which matches neither named route and continues to
			// the passcode check.
			String lastSegment = uri != null ? uri.getLastPathSegment() : null;
			
			//Login
			if("login".equals(lastSegment)) {
				myIntent = new Intent();
	            myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_LOGIN);
	            myIntent.setData(getIntent().getData());
	            myIntent.replaceExtras(extras);
	            startActivity(myIntent);
			}
			//Settings
			else if("settings".equals(lastSegment)) {
				myIntent = new Intent();
	            myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_SETTINGS_LIST);
	            myIntent.setData(getIntent().getData());
	            myIntent.replaceExtras(extras);
	            startActivity(myIntent);
			}
			//Passcode
			else if(isLoggedIn &&  MintSharedPreferences.isPasscodeEnabled(this)) {
				myIntent = new Intent();
	            myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_PASSCODE_LOGIN);
	            myIntent.setData(getIntent().getData());
	            myIntent.replaceExtras(extras);
	            startActivity(myIntent);
			}
			else 
				filterIntent(this, getIntent());
        }
		// Reached on every path through onCreate, so this routing screen closes right after
		// handing off.
		finish();
	}

	/*
	 * Routes an intent to the matching Mint activity: overview when it carries
	 * no data, otherwise transaction detail or settings.
	 */
	public static final void filterIntent(Activity context, Intent intent) {
        Intent myIntent;
        Bundle extras;
        
        extras = intent.getExtras();
        
		Uri uri = intent.getData();

        // Example: a plain launch with no URI and no extras lands on the overview, marked as
        // referred from login.
        if(uri ==null && extras == null) {
	        myIntent = new Intent();
	        // CLEAR_TOP brings an existing instance of the target forward and closes activities
	        // above it instead of stacking a new copy.
	        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_OVERVIEW);
		    myIntent.putExtra("referringActivity", "login");
		    context.startActivity(myIntent);
        }
		else {
			
	        myIntent = new Intent();
	        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TXN_DETAIL);
	        // The intent starts as transaction detail carrying the incoming URI; the branches
	        // below may change its target class.
	        myIntent.setData(uri);
	        
	        // Extras win over the URI; extras with any other source still go to transaction
	        // detail, carrying only the URI and no id.
	        if(extras !=null) {
				Long txnId = extras.getLong(MintConstants.BUNDLE_TXN_DETAIL_TXNID);
				String type = extras.getString(".accountTypeSource");

	        	//GLOBAL
	        	if("GLOBAL_SEARCH".equals(type)) {
	        	    myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TXN_DETAIL);
				    myIntent.putExtra(MintConstants.BUNDLE_TXN_DETAIL_TXNID, txnId);
				    myIntent.putExtra(".accountTypeSource", type);
	        	}
	        	//Widget
	        	else if(".accountTypeSource.Widget".equals(type)) {
	        		// A widget source is sent to the settings list rather than to transaction
	        		// detail.
	        		myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_SETTINGS_LIST);
					myIntent.putExtra(".accountTypeSource", type);
	        	}
	        }
	        //TXN
	        else if(uri != null) {
	        	//Settings
	        	if(uri.equals(Uri.parse("lorlemex.com://settings/"))) {
	        		// Only this exact URI string, trailing slash included, matches, since
	        		// Uri.equals compares the full string form.
	        		myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_SETTINGS_LIST);
				}
	        	else {
					// Only continue when the last path segment is a valid transaction id
					try {
						// Example: a URI ending in 1234 parses and opens transaction detail with
						// that URI as data; one ending in abc, or with no path segment, is logged
						// and nothing is started.
						Long.parseLong(uri.getLastPathSegment());
					} catch (Exception e) {
						Log.e("MintLog", "Exception while creating transaction Id");
						return;
					}
	
		        }
	        }
	        context.startActivity(myIntent);
		}
	    
	}

	@Override
	public void refreshActivity() {

	}

}
