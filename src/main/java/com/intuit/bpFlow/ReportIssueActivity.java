/*
 * Hosts a React Native screen named by getMainComponentName and hands it the bill ID and source
 * given at launch. start builds the intent with getCreationIntent, which stores both as extras.
 * The delegate's getLaunchOptions then reads them back into the bundle passed to the component.
 */
package com.intuit.bpFlow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.BillsReactFragmentActivity;
import com.facebook.react.ReactActivityDelegate;

public class ReportIssueActivity extends BillsReactFragmentActivity
{
	private static final String LOG_TAG = ReportIssueActivity.class.getSimpleName();

	@Override
	protected String getMainComponentName()
	{
		return "report-problem";
	}

	public static void start(Activity activity,
			String source, String billId)
	{
		// The argument order differs: start takes source before billId, while getCreationIntent
		// takes billId before source.
		activity.startActivity(getCreationIntent(activity, billId, source));
	}

	@Override
	protected ReactActivityDelegate createReactActivityDelegate()
	{
		return new ReactActivityDelegate(this, getMainComponentName())
		{
			@Override
			protected Bundle getLaunchOptions()
			{
				Bundle bundle = new Bundle();
				// The BILL_ID intent extra reaches the component as billId; a missing extra is
				// passed as null.
				bundle.putCharSequence("billId", ReportIssueActivity.this.getIntent().getStringExtra("BILL_ID"));
				bundle.putCharSequence("source", getSource());
				return bundle;
			}
		};
	}

	static Intent getCreationIntent(Context activity, String billID, String source)
	{
		Intent intent = new Intent(activity, ReportIssueActivity.class);
		intent.putExtra("BILL_ID", billID);
		intent.putExtra("source", source);
		return intent;
	}

	private String getSource()
	{
		return getIntent().getStringExtra("source");
	}
}
