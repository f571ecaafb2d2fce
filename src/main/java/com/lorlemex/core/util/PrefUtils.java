/*
 * Opens the system chooser for an email to the product or support address, with a subject naming
 * the kind of device and a body from MintUtils.getEmailText. The two methods differ only in which
 * string resources supply the subject prefix and the recipient.
 */
package com.lorlemex.core.util;

import android.app.Activity;
import android.content.Intent;

import com.lorlemex.core.R;

public class PrefUtils {
	public static void onFeedback(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getResources().getString(R.string.product_title_email));
		// The device kind is appended with no space, so a title of "Feedback" gives
		// "Feedback(Android Phone)".
		if (MintUtils.isTablet()) {
			sb.append("(Android Tablet)");
		} else {
			sb.append("(Android Phone)");
		}
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		// EXTRA_EMAIL takes a String array of recipients, here holding one address from resources.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { activity.getResources().getString(R.string.product_email_address) });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sb.toString());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, MintUtils.getEmailText(activity));
		// Wrapping the intent in createChooser shows the app picker each time instead of going
		// straight to a default mail app.
		activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));		
	}
	
	
	public static void onSupport(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getResources().getString(R.string.support_title_email));
		if (MintUtils.isTablet()) {
			sb.append("(Android Tablet)");
		} else {
			sb.append("(Android Phone)");
		}
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { activity.getResources().getString(R.string.support_email_address) });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sb.toString());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, MintUtils.getEmailText(activity));
		activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));		
	}
}
