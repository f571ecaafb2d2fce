/*
 * Lets the user pick a merchant for the host's transaction through a MerchantPicker. onCreateView
 * either restores the picker or fills it from the transaction and its account name. The picker's
 * callbacks either pass a merchant to the listener or just close the dialog, and analytics events
 * mark when the picker is shown and when it is cancelled.
 */
package com.lorlemex.core.txn;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.MerchantPicker;
import com.lorlemex.core.comp.MerchantPickerListener;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.lorlemex.reports.SegmentInOnePlace;

public class MerchantDialog extends TxnDetailBaseDialog implements MerchantPickerListener {

    MerchantPicker picker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.mint_merchant_dialog_title);

        View v = super.onCreateView(inflater, container, savedInstanceState);

        picker = v.findViewById(R.id.merchant_picker);
        picker.setMerchantPickerListener(this);
        if (savedInstanceState != null) {
            picker.onRestoreInstanceState(savedInstanceState);
        }
        else {
            // Any failure here, including a null transaction or a failed account lookup, is logged
            // and closes the dialog.
            try {
                TxnDto txn = getOnTxnChangedListener().getTransaction();
                String accountName = AccountDao
                        .getInstance()
                        .getAccountName(txn.getAccountId());
                picker.populateUI(txn.getDescription(), txn.getOrigDescription(), accountName);
            }
            catch (Exception e) {
                Log.w("com.lorlemex.core", "Ignoring txn error in MerchantDialog", e);
                dismiss();
            }
        }

        return v;
    }

    @Override
    public void setTargetFragment(Fragment fragment, int requestCode) {
        super.init(fragment, getLayoutId(), R.string.mint_mt_merchants);
    }

    protected int getLayoutId() {
        return R.layout.mint_merchant_dialog;
    }

    /**
     * These two answer the picker's questions by forwarding them to the transaction listener.
     */
    @Override
    public boolean isManualTxn() {
        return getOnTxnChangedListener().isManualTxn();
    }

    @Override
    public boolean isBulkUpdateFlow() {
        return getOnTxnChangedListener().isBulkUpdateFlow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        picker.onSaveInstanceState(outState);
    }

    @Override
    public void merchantSelected(SimpleMerchantInfo simpleMerchantInfo) {
        getOnTxnChangedListener().setMerchant(simpleMerchantInfo);
        dismiss();
    }

    /**
     * Closes without changing the transaction's merchant.
     */
    @Override
    public void nothingSelected() {
        dismiss();
    }

    /**
     * Sends the content-viewed event each time the view is created, including after recreation.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sendContentViewed();
    }

    /**
     * Only a cancel, such as back or a touch outside, is tracked as a dismissal; the dismiss calls
     * after a selection do not pass through onCancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        trackMerchantDialogDismissed();
    }

    /**
     * Reports the merchant picker screen as viewed, tagged with this dialog's screen name in the
     * last argument.
     */
    private void sendContentViewed() {
        String scopeArea = "transactions";
        String screen = "merchant_picker";
        String objectType = "screen";
        SegmentInOnePlace.INSTANCE.trackContentViewedV3(getContext(), scopeArea, screen, objectType, null,
                null, null, getScreenName());
    }
    /**
     * Reports the cancel as an engagement with detail dismiss|cancel and no screen name.
     */
    private void trackMerchantDialogDismissed() {
        String scopeArea = "transactions";
        String screen = "merchant_picker";
        String objectType = "button";
        String uiObjectDetail = "dismiss|cancel";
        SegmentInOnePlace.INSTANCE.trackContentEngagedV3(getContext(), scopeArea, screen, objectType, uiObjectDetail,
                null, null, null);

    }

    @Override
    public String getTrackingName() {
        return "merchant";
    }
}
