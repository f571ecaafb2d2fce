/*
 * Screen that inflates the bill reminder list layout, with no logic beyond the base activity
 * setup.
 */
package com.lorlemex.core.billreminder;

import android.os.Bundle;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;

public class BillReminderListActivity extends MintBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mint_bill_reminder_list_activity);
	}
}
