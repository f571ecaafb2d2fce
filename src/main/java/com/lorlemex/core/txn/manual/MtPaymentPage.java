/*
 * Page for choosing income or expense and cash, check or credit, plus the account and check number
 * details. The constructor runs prepareUI, which finds the radio groups and detail containers and
 * registers listeners, and then populateUI, which selects options from the owner's
 * TransactionDetails. Choosing a payment option shows only that option's detail container and may
 * fill a default account into the details. populateDetails writes the page state back into the
 * same TransactionDetails. The cash option, its container and its split checkbox may be missing
 * from the layout, so the code checks them for null.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.MintRadioGroup;
import com.lorlemex.core.comp.MintRadioGroupListener;
import com.lorlemex.core.comp.RadioOption;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.service.AccountService;
import com.nordeLio.LayoutUtils.ViewUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MtPaymentPage extends MtBasePage implements MintRadioGroupListener {
    protected static final int ACCOUNT_CODE = 206;
    protected static final int MERCHANT_CODE = 205;

    protected RadioOption expenseRO;
    protected RadioOption incomeRO;
    protected MintRadioGroup incomeExpenseRG;

    protected MintRadioGroup paymentTypeRG;
    private RadioOption checkRO;
    private RadioOption creditRO;
    private RadioOption cashRO;

    private TextView accountCheckTV;
    private TextView accountCreditTV;
    protected EditText checkNumberTV;

    private View cashContainer;
    private View checkContainer;
    private View creditContainer;

    /**
     * Copied from the details in populateAccountIdName.
     */
    protected long selectedAcctId;
    private CheckBox splitCB;

    public MtPaymentPage(Context context, ViewGroup tabPage, MtDialog owner) {
        super(context, tabPage, owner, R.layout.mint_mt_payment_page);

        prepareUI();
        populateUI();
    }

    protected void populateUI() {
        TransactionDetails txnDetails = owner.getTransactionDetails();

        // The owner must already hold TransactionDetails, because they are read here without a
        // null check.
        if (txnDetails.isIncome()) {
            incomeExpenseRG.optionSelected(incomeRO);
        } else {
            incomeExpenseRG.optionSelected(expenseRO);
        }

        // Payment types: 1 = cash, 2 = check, 3 = credit
        switch (txnDetails.getPaymentType()) {
            case 1:
                // In layouts without a cash option, payment type 1 selects credit instead.
                paymentTypeRG.optionSelected(cashRO == null ? creditRO : cashRO);
                break;
            case 2:
                paymentTypeRG.optionSelected(checkRO);
                break;

            case 3:
                paymentTypeRG.optionSelected(creditRO);
                break;
        }

        populateAccountIdName();

        // A check number of 0 means none, so the field keeps its current text.
        if (txnDetails.getCheckNumber() != 0) {
            checkNumberTV.setText("" + txnDetails.getCheckNumber());
        }

        // The split flag is restored only when it is set and the layout has the checkbox; it is
        // never unchecked here.
        if (txnDetails.isAtmSplit() && splitCB != null) {
            splitCB.setChecked(true);
        }
    }

    public void populateAccountIdName() {
        TransactionDetails txnDetails = owner.getTransactionDetails();
        selectedAcctId = txnDetails.getAccountId();
        // A null account name leaves both account labels unchanged.
        String accountName = txnDetails.getAccountName();
        if (accountName != null) {
            accountCheckTV.setText(accountName);
            accountCreditTV.setText(accountName);
        }
    }

    protected void prepareUI() {

        incomeExpenseRG = (MintRadioGroup) findViewById(R.id.income_expense);
        incomeExpenseRG.prepare();

        incomeRO = (RadioOption) incomeExpenseRG.findViewById(R.id.income);
        expenseRO = (RadioOption) incomeExpenseRG.findViewById(R.id.expense);

        paymentTypeRG = (MintRadioGroup) findViewById(R.id.ptype);
        paymentTypeRG.prepare();
        paymentTypeRG.setListener(this);

        cashRO = (RadioOption) paymentTypeRG.findViewById(R.id.cash);
        checkRO = (RadioOption) paymentTypeRG.findViewById(R.id.check);
        creditRO = (RadioOption) paymentTypeRG.findViewById(R.id.credit);

        cashContainer = findViewById(R.id.cash_data);

        checkContainer = findViewById(R.id.check_data);
        // Both the check and credit containers hold a view with id fi, so each lookup is scoped to
        // its container to get the right label.
        accountCheckTV = (TextView) checkContainer.findViewById(R.id.fi);
        checkNumberTV = (EditText) checkContainer.findViewById(R.id.check_text);

        if (cashContainer != null) {
            splitCB = (CheckBox) cashContainer.findViewById(R.id.split);
            View cash1 = cashContainer.findViewById(R.id.cash1);
            if (cash1 != null) {
                InstrumentationCallbacks.setOnClickListenerCalled(cash1, this);
            }
        }

        View accountRow = checkContainer.findViewById(R.id.account_row);
        InstrumentationCallbacks.setOnClickListenerCalled(accountRow, this);

        creditContainer = findViewById(R.id.credit_data);
        if (creditContainer != null) {
            // The whole credit container is clickable and opens the account page, like the check
            // container's account row.
            InstrumentationCallbacks.setOnClickListenerCalled(creditContainer, this);
        }
        accountCreditTV = (TextView) creditContainer.findViewById(R.id.fi);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.cash1) {
            // Tapping the cash row toggles the split checkbox.
            splitCB.setChecked(!splitCB.isChecked());
        } else if (id == R.id.account_row) {
            this.getOwner().showAccount();
            if (checkContainer != null) {
                ViewUtil.hideKeyboard(getContext(), checkContainer);
            }
        } else if (id == R.id.credit_data) {
            this.getOwner().showAccount();
        } else {
            super.onClick(v);
        }
    }

    // MintRadioGroupListener

    @Override
    public void onRadioOptionSelected(RadioOption selected) {
        TransactionDetails details = owner.getTransactionDetails();

        // Each branch shows only the selected option's container; the cash container is touched
        // only if the layout has one.
        if (selected == cashRO) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.VISIBLE);
            }
            checkContainer.setVisibility(View.GONE);
            creditContainer.setVisibility(View.GONE);
        } else if (selected == checkRO) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.GONE);
            }
            checkContainer.setVisibility(View.VISIBLE);
            creditContainer.setVisibility(View.GONE);
            // An account id of 0 means none is chosen, so a default is filled into the details
            // before its name is shown.
            if (details.getAccountId() == 0) {
                getDefaultAccount();
            }
            accountCheckTV.setText(details.getAccountName());
            this.requestLayout();
        } else if (selected == creditRO) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.GONE);
            }
            checkContainer.setVisibility(View.GONE);
            creditContainer.setVisibility(View.VISIBLE);
            if (details.getAccountId() == 0) {
                getDefaultAccount();
            }
            accountCreditTV.setText(details.getAccountName());
        }
        // The keyboard step and the relayout run for every selection, including options outside
        // the three branches.
        this.requestLayout();
        if (checkContainer != null) {
            ViewUtil.hideKeyboard(getContext(), checkContainer);
        }
    }

    /**
     * Picks the first account of BANK, else the first of CREDIT, else the first of any type in
     * key-set order. First means index 0 of the list as the service returns it, not sorted as in
     * MtAccountPage. With BANK absent and CREDIT holding [C1, C2], C1 is chosen. If every list is
     * empty, the details are left unchanged.
     */
    private void getDefaultAccount() {
        TransactionDetails details = owner.getTransactionDetails();
        Map<AccountDto.AccountType, List<AccountDto>> groupedAccounts = AccountService.getAccountsGroupedByType();

        // Get key set
        Set<AccountDto.AccountType> accountTypes = groupedAccounts.keySet();

        // First default to bank account
        if (groupedAccounts.containsKey(AccountDto.AccountType.BANK)) {
            List<AccountDto> accounts = groupedAccounts.get(AccountDto.AccountType.BANK);

            if (accounts.size() != 0) {
                AccountDto accountDto = accounts.get(0);
                details.setAccountId(accountDto.getId());
                details.setAccountName(accountDto.getAccountName());
                return;
            }
        }

        // then default to credit account
        if (groupedAccounts.containsKey(AccountDto.AccountType.CREDIT)) {
            List<AccountDto> accounts = groupedAccounts.get(AccountDto.AccountType.CREDIT);

            if (accounts.size() != 0) {
                AccountDto accountDto = accounts.get(0);
                details.setAccountId(accountDto.getId());
                details.setAccountName(accountDto.getAccountName());
                return;
            }
        }

        // then default to first "other" account
        for (AccountDto.AccountType accountType : accountTypes) {
            List<AccountDto> accounts = groupedAccounts.get(accountType);

            if (accounts.size() != 0) {
                AccountDto accountDto = accounts.get(0);
                details.setAccountId(accountDto.getId());
                details.setAccountName(accountDto.getAccountName());
                return;
            }
        }
    }

    public void populateDetails() {
        TransactionDetails txnDetails = owner.getTransactionDetails();

        // Income comes straight from the income option's checked state.
        txnDetails.setIncome(incomeRO.isChecked());

        if (cashRO != null && cashRO.isChecked()) {
            // Cash also sets the account name to "Cash" but leaves the account id as it was.
            txnDetails.setAccountName("Cash");
            txnDetails.setPaymentType(1);
        }
        // Each checked option writes its own payment type, so a later check overrides an earlier
        // one.
        if (checkRO.isChecked()) {
            txnDetails.setPaymentType(2);
        }
        if (creditRO.isChecked()) {
            txnDetails.setPaymentType(3);
        }

        // Empty or non-numeric text throws on parsing and is ignored, so the previous check number
        // is kept; for example, "" keeps the old value.
        String checkNumStr = checkNumberTV.getText().toString();
        try {
            txnDetails.setCheckNumber(Integer.parseInt(checkNumStr));
        } catch (Exception e) {
            // ignore
        }

        // The split flag is written only when the layout has the checkbox.
        if (splitCB != null) {
            txnDetails.setAtmSplit(splitCB.isChecked());
        }
    }

    @Override
    protected int getTitle() {
        return R.string.mint_manual_tran_type;
    }

    @Override
    public String getTrackingName() {
        return "payment_type";
    }

    public void refreshActivity() {
    }
}
