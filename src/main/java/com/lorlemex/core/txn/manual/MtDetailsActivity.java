/*
 * Hosts the payment-type screen that MtAddActivity opens for a details result. Back presses are
 * routed to the fragment tagged "payment_type" through its done() call, replacing the default back
 * handling.
 */
package com.lorlemex.core.txn.manual;

import android.content.Intent;
import android.os.Bundle;

import com.lorlemex.core.R;

public class MtDetailsActivity extends BaseMtActivity {

    static final String OMNITURE_PAGE_NAME = "manual_transaction_details";

    public String getOmnitureName() {
        return OMNITURE_PAGE_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mt_details_activity);
        setTitle(getString(R.string.manual_tran_type));
    }

    public void refreshActivity() {
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onBackPressed() {
		// The fragment must be attached under this tag; otherwise the lookup returns null.
		PaymentTypeFragment fr = (PaymentTypeFragment)getSupportFragmentManager().findFragmentByTag("payment_type");
		fr.done();
	}
}
