package com.lorlemex.core.txn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;

/**
 * Search dialog of the older action bar: the text typed is looked up as a merchant (the spec's
 * default compare, CONTAINS) and the matching transactions open in the transaction list.
 */
public class MintSearchDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText text = new EditText(getActivity());
        text.setSingleLine();
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.search)
                .setView(text)
                .setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        search(text.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Opens the transaction list for the merchants matching the text; empty text opens nothing. */
    void search(String query) {
        if (query.length() == 0 || getActivity() == null) {
            return;
        }
        FilterSpec spec = new FilterSpec();
        spec.setMerchants(new String[] { query });

        Intent intent = new Intent();
        intent.setClassName(getActivity(), MintConstants.getTransactionListActivity());
        intent.putExtra("breadCrumbs", query);
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(spec));
        startActivity(intent);
    }
}
