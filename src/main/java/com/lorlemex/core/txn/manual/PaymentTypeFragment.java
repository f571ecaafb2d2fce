/*
 * Builds the payment-type screen as a fragment with its own TransactionDetails. The details start
 * from the host activity's "details" extra and, after recreation, are restored from a Gson string
 * in the saved state. onResume binds the widgets once and refreshes them from the details on every
 * resume. The check and credit account rows start an account chooser activity, and its result
 * updates the details. Done writes the widgets back into the details and returns them as the host
 * activity's result before finishing it.
 */
package com.lorlemex.core.txn.manual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.MintRadioGroup;
import com.lorlemex.core.comp.MintRadioGroupListener;
import com.lorlemex.core.comp.RadioOption;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;

public class PaymentTypeFragment extends MintBaseFragment implements MintRadioGroupListener {
    private MintRadioGroup ieGroup;
    private MintRadioGroup paGroup;
    private RadioOption expense, income;
    private RadioOption cash, check, credit;
    private View checkContainer, creditContainer, cashContainer;
    private TextView accountCreditView;
    private TextView accountCheckView;
    private EditText checkNumberView;
    private CheckBox splitBox;

    static final String OMNITURE_PAGE_NAME = "manual_transaction_details";

    protected static final int MERCHANT_CODE = 205;
    protected static final int ACCOUNT_CODE = 206;

    private long selectedAcctId;
    /**
     * This fragment's own working copy of the details; it is returned to the caller only through
     * done().
     */
    private TransactionDetails details;

    /**
     * Adds nothing; it behaves exactly like the base fragment under a separate class name.
     */
    public static class XLarge extends PaymentTypeFragment {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        details = (TransactionDetails) getActivity().getIntent().getSerializableExtra("details");
        if (details == null) {
            // Without an extra, the screen starts from a fresh TransactionDetails.
            details = new TransactionDetails();
        }
        // Saved state takes priority over the intent extra, so edits made before recreation are
        // kept.
        if (savedInstanceState != null) {
            String temp = savedInstanceState.getString("details");
            if (temp != null) {
                Gson gson = new Gson();
                details = gson.fromJson(temp, TransactionDetails.class);
            }
        }
        // Only inflates here; the widgets are looked up later in onResume.
        return inflater.inflate(R.layout.manual_trans_type, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ieGroup stays null until the first resume, so views and listeners are bound once per
        // fragment instance, while populateUI re-syncs the widgets on every resume.
        if (ieGroup == null) {
            prepareUI();
        }

        populateUI();
    }

    public void prepareUI() {
        ieGroup = ((MintRadioGroup) findViewById(R.id.income_expense));
        ieGroup.prepare();
        income = (RadioOption) ieGroup.findViewById(R.id.income);
        expense = (RadioOption) ieGroup.findViewById(R.id.expense);

        paGroup = ((MintRadioGroup) findViewById(R.id.ptype));
        paGroup.prepare();
        paGroup.setListener(this);
        cash = (RadioOption) paGroup.findViewById(R.id.cash);
        check = (RadioOption) paGroup.findViewById(R.id.check);
        credit = (RadioOption) paGroup.findViewById(R.id.credit);
        cashContainer = findViewById(R.id.cash_data);
        checkContainer = findViewById(R.id.check_data);
        accountCheckView = (TextView) checkContainer.findViewById(R.id.fi);
        checkNumberView = (EditText) checkContainer.findViewById(R.id.check_text);
        if (cashContainer != null) {
            splitBox = (CheckBox) cashContainer.findViewById(R.id.split);
            View tmp = cashContainer.findViewById(R.id.cash1);
            // Unlike the cash section itself, the cash1 row is assumed to exist whenever the cash
            // section does.
            tmp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    splitBox.setChecked(!splitBox.isChecked());
                }
            });
        }
        View v = checkContainer.findViewById(R.id.account_row);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The chooser receives the current account id and the accountTypeMT flag; its
                // answer comes back to onActivityResult under ACCOUNT_CODE.
                Intent intent = new Intent();
                intent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ACCOUNT_CHOOSER);
                intent.putExtra("selectedAcctId", selectedAcctId);
                intent.putExtra("accountTypeMT", true);
                startActivityForResult(intent, ACCOUNT_CODE);
            }
        });
        creditContainer = findViewById(R.id.credit_data);
        v = creditContainer;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ACCOUNT_CHOOSER);
                intent.putExtra("selectedAcctId", selectedAcctId);
                intent.putExtra("accountTypeMT", true);
                startActivityForResult(intent, ACCOUNT_CODE);
            }
        });
        accountCreditView = (TextView) creditContainer.findViewById(R.id.fi);
        View done = findViewById(R.id.done);
        // The Done button is optional in the layout; without it, done() is never called from this
        // fragment.
        if (done != null) {
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    done();
                }
            });
        }

    }

    public String getOmnitureName() {
        return OMNITURE_PAGE_NAME;
    }


    public void populateUI() {
        if (details.isIncome()) {
            ieGroup.optionSelected(income);
        } else {
            ieGroup.optionSelected(expense);
        }

        // payment types: 1 = cash, 2 = check, 3 = credit
        switch (details.getPaymentType()) {
            case 1:
                paGroup.optionSelected(cash);
                break;
            case 2:
                paGroup.optionSelected(check);
                break;
            case 3:
                paGroup.optionSelected(credit);
                break;
        }
        populateAccountIdName();
        // Zero means no check number, so the field is left as it is.
        if (details.getCheckNumber() != 0) {
            checkNumberView.setText("" + details.getCheckNumber());
        }
        if (details.isAtmSplit() && splitBox != null) {
            splitBox.setChecked(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Widget state is copied into the details first, so unsaved edits survive recreation; the
        // JSON form matches what onCreateView parses back.
        populateDetails();
        Gson gson = new Gson();
        state.putString("details", gson.toJson(details));
    }

    private void populateAccountIdName() {
        selectedAcctId = details.getAccountId();
        String accountName = details.getAccountName();
        if (accountName != null) {
            accountCheckView.setText(accountName);
            accountCreditView.setText(accountName);
        }
    }

    public void onRadioOptionSelected(RadioOption selected) {
        // GONE removes the unused sections from the layout entirely. Unlike Payment, no default
        // account is picked here.
        if (selected == cash) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.VISIBLE);
            }
            checkContainer.setVisibility(View.GONE);
            creditContainer.setVisibility(View.GONE);
        } else if (selected == check) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.GONE);
            }
            checkContainer.setVisibility(View.VISIBLE);
            creditContainer.setVisibility(View.GONE);
        } else if (selected == credit) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.GONE);
            }
            checkContainer.setVisibility(View.GONE);
            creditContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or any other request code leaves the details untouched. A successful
        // result must carry an AccountDTO under "account", whose name, id and login id are all
        // copied.
        if (requestCode == ACCOUNT_CODE && resultCode == Activity.RESULT_OK) {
            AccountDTO dto = (AccountDTO) data.getSerializableExtra("account");
            details.setAccountName(dto.getAccountName());
            details.setAccountId(dto.getId());
            details.setFiLoginId(dto.getFiLoginId());
            populateAccountIdName();
        }
    }

    /**
     * Same logic as Payment.populateDetails, except that cash does not overwrite the account name.
     * A blank or non-numeric check number is ignored and keeps the previous value.
     */
    public void populateDetails() {
        details.setIncome(income.isChecked());

        if (cash != null) {
            if (cash.isChecked()) {
                details.setPaymentType(1);
            }
        }
        if (check.isChecked()) {
            details.setPaymentType(2);
        }
        if (credit.isChecked()) {
            details.setPaymentType(3);
        }
        String temp = checkNumberView.getText().toString();

        try {
            int checkNumber = Integer.parseInt(temp);
            details.setCheckNumber(checkNumber);
        } catch (Exception any) {
            // it's ok, the field may be blank
        }
        if (splitBox != null) {
            details.setAtmSplit(splitBox.isChecked());
        }
    }

    /**
     * Copies the widgets into the details first, then returns the details through the host
     * activity's result intent, so the caller receives the edited copy.
     */
    protected void done() {
        populateDetails();
        Intent intent = new Intent();
        intent.putExtra("details", details);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

}
