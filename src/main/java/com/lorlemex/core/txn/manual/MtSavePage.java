/*
 * Final review step of the manual add-transaction flow. It shows the owner dialog's pending
 * transaction in a TxnDetailView and saves it when save is tapped. A save click disables the
 * button, sends a Mixpanel event built from the transaction, shows the owner's spinner and
 * launches TxnService.createTransaction as an AsyncAction keyed by the transaction.
 * setIsDefaultMerchantDescription must be called before setUiObjectDetail, whose string the
 * Segment event sends after the save starts.
 */
package com.lorlemex.core.txn.manual;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.txn.TxnDetailView;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.feature.Features;
import com.lorlemex.reports.SegmentInOnePlace;
import com.nordeLio.MintLatencyTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review page of the manual transaction flow; saves the new transaction.
 */
@SuppressLint("ViewConstructor")
public class MtSavePage extends MtBasePage implements View.OnClickListener, Features {

    static final int[] clickableIds = { R.id.save };

    private TxnDetailView savePage;
    private boolean isDefaultMerchantDescription;
    /**
     * Pipe-joined analytics detail; it stays empty unless setUiObjectDetail runs before the save
     * click.
     */
    private String uiObjectDetail = "";

    public MtSavePage(Context context, ViewGroup container, MtDialog owner) {
        super(context, container, owner, R.layout.mint_mt_save_page);
        // The page itself takes focus ahead of its children, which matches editText pointing at
        // this page rather than a real input.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

        editText = this; // not actually editing anything on this page

        savePage = (TxnDetailView) findViewById(R.id.txn_detail_view);

        // Registers this page as click listener through the instrumentation hook; the null check
        // lets the layout omit any listed id.
        for (int cid : clickableIds) {
            View b = findViewById(cid);
            if (b != null) {
                InstrumentationCallbacks.setOnClickListenerCalled(b, this);
            }
        }
    }

    void setIsDefaultMerchantDescription(boolean isDefaultMerchantDescription) {
        this.isDefaultMerchantDescription = isDefaultMerchantDescription;
    }

    /**
     * Builds merchant|type|payment|detail from the current flag and the given details. Example:
     * non-default merchant, expense, cash with ATM split gives "M:1|expense|cash|1"; a credit
     * income with the default merchant gives "M:0|income|credit|" because only cash and check fill
     * the last part.
     */
    void setUiObjectDetail (TransactionDetails txnDetails) {
        String merchantStatus = "M:" + (isDefaultMerchantDescription ? "0" : "1");
        String txnType = txnDetails.isIncome() ? "income" : "expense";
        String paymentType = getPaymentTypeString(txnDetails.getPaymentType());
        String paymentDetail = "";
        if (paymentType.equals("cash")) {
            paymentDetail = txnDetails.isAtmSplit() ? "1" : "0";
        } else if (paymentType.equals("check")) {
            paymentDetail = txnDetails.getCheckNumber() == 0 ? "0" : "1";
        }
        uiObjectDetail = merchantStatus + '|' + txnType + '|' + paymentType + '|' + paymentDetail;
    }

    @Override
    public void onClick(View v) {
        removeKeyboard();
        if (v.getId() == R.id.save) {
            // Disabled first so a repeated tap cannot start a second save while this one is in
            // flight.
            v.setEnabled(false);
            MintLatencyTracker.startInteraction("Create transaction");
            saveTransaction(getTransaction());
            // Runs after the save is launched, so the click is reported whatever the creation
            // later returns.
            trackSaveClick();
        } else {
            super.onClick(v);
        }
    }

    protected void saveTransaction(TxnDto transaction) {
        // Mixpanel tracking
        JSONObject mixpanelTxProperties = new JSONObject();
        try {
            TxnDto txn = getTransaction();
            // getManualTxnType() indexes this array directly, so it must be 0 to 3; indexes 1 to 3
            // match the labels of getPaymentTypeString.
            String[] typeStrings = new String[]{"none", "cash", "check", "credit"};
            AccountDto account = AccountDao.getInstance().getAccountById(txn.getAccountId());
            mixpanelTxProperties.put("account name", account != null ? account.getAccountName() : "null");
            mixpanelTxProperties.put("payment type", typeStrings[txn.getManualTxnType()]);
            // The sign test uses the full value, so an amount of -0.50 is still
            // reported as an expense.
            mixpanelTxProperties.put("type", txn.getAmount().doubleValue() >= 0 ? "income" : "expense");
            mixpanelTxProperties.put("category", CategoryDao.getInstance().getCategoryNameForId(txn.getCategoryId()));
            mixpanelTxProperties.put("Location", txn.hasLocation());
        } catch (JSONException e) {
            Log.w("Mixpanel", "Error putting properties into JSONObject in MtSavePage");
        }
        // Sent even if a put failed; the object then holds only the properties added before the
        // exception.
        Mixpanel.track("transaction add/submit", mixpanelTxProperties);

        owner.showProgressSpinner(true);
        // The owner is registered under the same action key that launch uses, tying the background
        // result to it.
        AsyncAction.register(transaction.getActionKey(), owner);
        AsyncAction.launch(transaction.getActionKey(), 0, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                // Reads the owner's transaction again when the action runs, not the argument
                // passed to saveTransaction.
                return TxnService.createTransaction(MtSavePage.this.getTransaction());
            }
        });
    }

    private void trackSaveClick() {
        SegmentInOnePlace.trackContentEngagedV3(getContext(), "transactions", "add_transaction_review",
                "icon", "save|transaction_saved", uiObjectDetail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        savePage.onActivityResult(requestCode, resultCode, data);
    }

    protected void populateUI() {
        // Binds the detail view to the owner's transaction and marks it new before drawing.
        savePage.setOwner(owner);
        savePage.setTxnDto(owner.getTransaction());
        savePage.setIsNew(true);
        savePage.drawFragment();
    }

    @Override
    protected int getTitle() {
        return R.string.mint_add_transaction;
    }

    public TxnDto getTransaction() {
        return owner.getTransaction();
    }

    /**
     * Maps payment codes 1 to 3 to labels; any other code gives an empty string, which leaves the
     * detail part of uiObjectDetail empty.
     */
    private String getPaymentTypeString(int paymentType) {
        switch (paymentType) {
            case 1:
                return "cash";
            case 2:
                return "check";
            case 3:
                return "credit";
            default:
                return "";
        }
    }

    @Override
    public String getTrackingName() {
        return "save";
    }
}
