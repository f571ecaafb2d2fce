/*
 * Screen that shows the bill reminder edit layout under the fixed title "Edit Reminder", with no
 * logic beyond the base activity setup.
 */
package com.lorlemex.core.billreminder;

import android.os.Bundle;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;

public class BillReminderEditActivity extends MintBaseActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_bill_reminder_edit_activity);
        setTitle("Edit Reminder");
    }
}
