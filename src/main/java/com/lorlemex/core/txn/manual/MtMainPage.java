/*
 * First page of the manual-transaction dialog, with the amount, the merchant row and the
 * income/expense and payment row. Typed digits go into an EditText, hiddenAmount. afterTextChanged
 * copies its text into amountStr, and displayAmount renders that string as cents in amountView.
 * Merchant and payment text is read from the owner's state. The next button, the merchant row and
 * the type row hand control to owner.showSaver, a MerchantDialog and owner.showPayment. The amount
 * survives recreation under the "main_amount" bundle key.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.AutoFitTextView;
import com.lorlemex.core.txn.MerchantDialog;
import com.lorlemex.core.txn.tracking.TxnSegmentTracker;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.nordeLio.LayoutUtils.ViewUtil;

public class MtMainPage extends MtBasePage implements TextWatcher {

    private TextView merchantField;

    private AutoFitTextView amountView;
    private String amountStr;
    private EditText hiddenAmountView;
    private TextView merchantFieldLabel;
    private TextView expenseField;
    private TextView tranTypeField;
    private Button nextButton;
    private float amountBaseTextSize;

    public MtMainPage(Context context, ViewGroup tabPage, MtDialog owner, Bundle savedInstanceState) {
        super(context, tabPage, owner, R.layout.mint_mt_main_page);
        amountStr = "";

        getContext().getSystemService(Context.TELEPHONY_SERVICE);

        View locationView = findViewById(R.id.location_bag);
        merchantFieldLabel = (TextView) locationView.findViewById(R.id.label);
        merchantField = (TextView) locationView.findViewById(R.id.merchant_type);

        View tranTypeView = findViewById(R.id.tran_type_bag);
        expenseField = (TextView) tranTypeView.findViewById(R.id.top_line);
        tranTypeField = (TextView) tranTypeView.findViewById(R.id.bottom_line);

        nextButton = (Button) findViewById(R.id.addTransactionNextButton);

        hiddenAmountView = (EditText) findViewById(R.id.hiddenAmount);
        hiddenAmountView.addTextChangedListener(this);
        // The keyboard's GO action behaves like tapping the next button.
        hiddenAmountView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    nextButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // Posting runs the keyboard call later on the view's message queue, after this constructor
        // has finished.
        hiddenAmountView.post(new Runnable() {

            @Override
            public void run() {
                ViewUtil.showKeyboard(getContext(), hiddenAmountView);
            }
        });

        amountView = (AutoFitTextView) findViewById(R.id.amount);
        amountBaseTextSize = context.getResources().getDimensionPixelSize(R.dimen.mint_mt_main_amount_text);
        amountView.setTextSize(amountBaseTextSize);
        // Tapping the visible amount shows the keyboard and focuses the EditText that actually
        // receives the digits.
        InstrumentationCallbacks.setOnClickListenerCalled(amountView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.showKeyboard(getContext(), hiddenAmountView);
                hiddenAmountView.requestFocus();
            }
        });

        // The watcher is already attached, so setText runs afterTextChanged, which restores
        // amountStr and redraws the amount.
        if (savedInstanceState != null && savedInstanceState.containsKey("main_amount")) {
            String amountString = savedInstanceState.getString("main_amount");
            hiddenAmountView.setText(amountString);
        }

        // populateTransactionDetails also calls displayAmount when details exist; the explicit
        // call covers the case where they are null.
        populateTransactionDetails();
        displayAmount();
        displayMerchant();

        // Views missing from the layout are skipped; the done button is wired separately by the
        // base constructor.
        for (int id : clickableIds) {
            View view = findViewById(id);
            if (view != null) {
                InstrumentationCallbacks.setOnClickListenerCalled(view, this);
            }
        }
    }

    public void refreshActivity() {
    }

    /**
     * Ids of the views whose clicks are handled by onClick on this page.
     */
    static final int[] clickableIds;

    static {
        clickableIds = new int[] {
                R.id.addTransactionNextButton, R.id.location_bag, R.id.tran_type_bag
        };
    }

    public void onClick(final View v) {
        int id = v.getId();

        if (id == R.id.addTransactionNextButton) {
            // amountStr holds whole cents as digits, so "1234" becomes 12.34 and an empty string
            // stays 0.
            String amountStringUse = amountStr.trim();
            double amountDouble = 0;
            if (amountStringUse.length() > 0) {
                amountDouble = Double.parseDouble(amountStr);
                amountDouble = amountDouble / 100;

            }
            // Any entry of one cent or more passes, for example "5" gives 0.05. An empty or
            // all-zero amount shows the zero-amount toast and stays on this page.
            if ((float) amountDouble >= .005f) {
                owner.showSaver();
                ViewUtil.hideKeyboard(getContext(), nextButton);
            } else {
                Toast toast = Toast.makeText(getContext(), R.string.mint_zero_amount, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        } else if (id == R.id.location_bag) {
            // The same "add_transaction" tag is passed to the dialog and to the tracker.
            MintUtils.showDialog(owner.getFragment(), MerchantDialog.class, "add_transaction");
            ViewUtil.hideKeyboard(getContext(), merchantFieldLabel);
            TxnSegmentTracker.INSTANCE.trackMerchantClicked(owner.getFragment().getContext(), "add_transaction");
        } else if (id == R.id.tran_type_bag) {
            owner.showPayment();
            ViewUtil.hideKeyboard(getContext(), expenseField);
        } else {
            // Other ids, such as the done button, go to the base class.
            super.onClick(v);
        }
    }

    void populateTransactionDetails() {

        TransactionDetails details = owner.getTransactionDetails();
        // Without details, the rows keep their current text and the amount is not redrawn here.
        if (details == null) {
            return;
        }

        if (details.isIncome()) {
            // The top line shows only income or expense; the bottom line shows the payment type.
            expenseField.setText(getResources().getString(R.string.mint_income));
        } else {
            expenseField.setText(getResources().getString(R.string.mint_expense));
        }

        // Payment types: 1 = cash, 2 = check, 3 = credit
        switch (details.getPaymentType()) {
            case 1:

                tranTypeField.setText(getResources().getString(R.string.mint_cash));

                break;

            case 2:

                StringBuffer tranTypeBuffer = new StringBuffer(getResources().getString(R.string.mint_check));
                // A check number of 0 is treated as none. Number 1042 with account name X gives
                // the check label followed by " 1042 from X".
                if (details.getCheckNumber() != 0) {
                    tranTypeBuffer.append(" ");
                    tranTypeBuffer.append(details.getCheckNumber());
                }

                if (details.getAccountName() != null) {
                    tranTypeBuffer.append(" from ");
                    tranTypeBuffer.append(details.getAccountName());
                }

                tranTypeField.setText(tranTypeBuffer);

                break;

            case 3:

                tranTypeBuffer = new StringBuffer(getResources().getString(R.string.mint_credit));
                if (details.getAccountName() != null) {
                    tranTypeBuffer.append(" from ");
                    tranTypeBuffer.append(details.getAccountName());
                }

                tranTypeField.setText(tranTypeBuffer);

                break;
        }
        // Redrawn here because the minus sign depends on income versus expense.
        displayAmount();
    }

    private void displayAmount() {
        double amountDouble = 0;
        // Cents to currency: "250" gives 2.50.
        if (amountStr.length() > 0) {
            amountDouble = Double.parseDouble(amountStr);
            amountDouble = amountDouble / 100;
        }

        TransactionDetails details = owner.getTransactionDetails();
        String amountString = MintFormatUtils.formatCurrencyWithLeadZero(amountDouble);
        // Expenses get a leading minus, but an empty amount is shown unsigned.
        if (details != null && !details.isIncome() && amountStr.length() != 0) {
            amountString = "-" + amountString;
        }
        amountView.setText(amountString);
    }

    /**
     * With a merchant, its name is shown and the label gets the smaller selector text style;
     * without one, the name is hidden and the label gets the subtext size in black.
     */
    public void displayMerchant() {
        SimpleMerchantInfo merchant = owner.getMerchant();
        if (merchant != null) {
            merchantField.setText(merchant.getMerchantName());
            merchantField.setVisibility(View.VISIBLE);
            merchantFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mint_mt_selector_text));
            merchantFieldLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.mint_txn_detail_label_text));
        } else {
            merchantField.setText("");
            merchantField.setVisibility(View.GONE);
            merchantFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mint_mt_selector_subtext));
            merchantFieldLabel.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
    }

    /**
     * Sets only the name text and leaves its visibility and the label style unchanged.
     */
    public void displayMerchant(String name) {
        merchantField.setText(name);
    }

    public void displayPayment() {
    }

    public String getAmountString() {
        return amountStr;
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        // Read back under the same key in the constructor.
        saveState.putString("main_amount", amountStr);
    }

    @Override
    protected int getTitle() {
        return R.string.mint_add_transaction;
    }

    // TextWatcher
    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        // ignore
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable edt) {
        if (edt.length() != 0) {
            int newval = Integer.valueOf(edt.toString());
            // Drop a leading zero typed into an empty amount
            if (amountStr.length() == 0 && (newval == 0)) {
                // Clearing the field runs this method again through the empty-text branch before
                // the outer call continues, so both calls leave amountStr empty.
                hiddenAmountView.setText("");
            }
        } else {
            // Deleting every digit empties amountStr, and the amount shows as zero without a sign.
            amountStr = hiddenAmountView.getText().toString();
            displayAmount();
            return;
        }

        // Typing 1, 2, 5 leaves "125" here, which is shown as 1.25.
        amountStr = hiddenAmountView.getText().toString();
        displayAmount();
    }

    @Override
    public String getTrackingName() {
        return "add_manual_transaction";
    }
}
