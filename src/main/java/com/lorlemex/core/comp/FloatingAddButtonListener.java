/*
 * Click listener for the floating add button that opens the manual transaction dialog, but only
 * when the activity's support fragment manager holds no fragment tagged "mt_dialog".
 */
package com.lorlemex.core.comp;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.lorlemex.core.R;
import com.lorlemex.core.txn.manual.MtDialog;

public class FloatingAddButtonListener implements View.OnClickListener {
    public static final int[] MENU_ITEM_IDS = new int[] {
            R.id.menu_newtxn
    };
    private final FragmentActivity activity;

    public FloatingAddButtonListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag lookup stops repeated taps from stacking a second dialog on one already shown,
        // and it must use the same tag that show uses.
        if (activity.getSupportFragmentManager().findFragmentByTag("mt_dialog") == null) {
            showManualTxnDialog();
        }
    }

    private void showManualTxnDialog() {
        FragmentManager fm = activity.getSupportFragmentManager();
        new MtDialog().show(fm, "mt_dialog");
    }
}
