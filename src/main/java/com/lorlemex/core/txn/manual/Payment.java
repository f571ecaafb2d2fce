/*
 * Builds the payment-type page of ManualTransactionDialog as a view-based MtEntity. It reads and
 * writes the TransactionDetails owned by that dialog. The constructor inflates the layout, binds
 * the widgets and fills them from the details. Choosing cash, check or credit switches which
 * section is visible and, for check or credit, picks a default account when none is set. Account
 * rows ask the owner to show its account picker. populateDetails copies the widget state back into
 * the shared details.
 */
package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.comp.MintRadioGroup;
import com.lorlemex.core.comp.MintRadioGroupListener;
import com.lorlemex.core.comp.RadioOption;
import com.lorlemex.core.dto.AccountDTO;
import com.lorlemex.core.service.MintBalancesService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Payment extends MtEntity implements MintRadioGroupListener {
    protected MintRadioGroup ieGroup;
    protected MintRadioGroup paGroup;
    protected RadioOption expense, income;
    private RadioOption cash, check, credit;
    private View checkContainer, creditContainer, cashContainer;
    private TextView accountCreditView;
    private TextView accountCheckView;
    protected EditText checkNumberView;
    private CheckBox splitBox;

    static final String FRAGMENT_NAME = "payment_type";

    public String getOmnitureName() {
        return FRAGMENT_NAME;
    }

    protected static final int MERCHANT_CODE = 205;
    protected static final int ACCOUNT_CODE = 206;

    /**
     * Account id copied from the details each time populateAccountIdName runs.
     */
    protected long selectedAcctId;

    /**
     * The cash section is optional in the layout and checked for null; the check section and the
     * credit section are used without a null check, so the layout must provide both.
     */
    protected void prepareUI() {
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
            if (tmp != null) {
                // Tapping the cash row toggles the ATM split checkbox, so the whole row acts as
                // the checkbox's label.
                tmp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        splitBox.setChecked(!splitBox.isChecked());
                    }
                });
            }
        }
        View v = checkContainer.findViewById(R.id.account_row);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Account choice is handed to the owning dialog for both the check account row and
                // the whole credit section.
                getOwner().showAccount();
            }
        });
        creditContainer = findViewById(R.id.credit_data);
        v = creditContainer;
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    getOwner().showAccount();
                }
            });

        }
        accountCreditView = (TextView) creditContainer.findViewById(R.id.fi);
    }

    public Payment(Context context, ViewGroup container, ManualTransactionDialog mgr) {
        super(context, container, mgr, R.layout.manual_trans_type);
        // prepareUI must run first because populateUI writes into the widgets it binds.
        prepareUI();
        populateUI();
    }

    protected void populateUI() {
        final TransactionDetails details = this.owner.getTransactionDetails();

        if (details.isIncome()) {
            // Income and expense form one group; a details object with isIncome false selects
            // expense.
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
        // Zero means no check number, so the field keeps whatever text it already has.
        if (details.getCheckNumber() != 0) {
            checkNumberView.setText("" + details.getCheckNumber());
        }
        if (details.isAtmSplit() && splitBox != null) {
            splitBox.setChecked(true);
        }
    }

    public void populateAccountIdName() {
        final TransactionDetails details = this.owner.getTransactionDetails();
        selectedAcctId = details.getAccountId();
        String accountName = details.getAccountName();
        if (accountName != null) {
            accountCheckView.setText(accountName);
            accountCreditView.setText(accountName);
        }
    }

    public void refreshActivity() {

    }

    public void onRadioOptionSelected(RadioOption selected) {
        final TransactionDetails details = this.owner.getTransactionDetails();

        // INVISIBLE hides the unused sections but keeps their space, so the page height does not
        // jump between types.
        if (selected == cash) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.VISIBLE);
            }
            checkContainer.setVisibility(View.INVISIBLE);
            creditContainer.setVisibility(View.INVISIBLE);
        } else if (selected == check) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.INVISIBLE);
            }
            checkContainer.setVisibility(View.VISIBLE);
            creditContainer.setVisibility(View.INVISIBLE);
            // An account id of 0 means none is chosen yet; a default is filled in before the name
            // is shown.
            if (details.getAccountId() == 0L) {
                getDefaultAccount();
            }
            accountCheckView.setText(details.getAccountName());
            requestLayout();
        } else if (selected == credit) {
            if (cashContainer != null) {
                cashContainer.setVisibility(View.INVISIBLE);
            }
            checkContainer.setVisibility(View.INVISIBLE);
            creditContainer.setVisibility(View.VISIBLE);
            if (details.getAccountId() == 0L) {
                getDefaultAccount();
            }
            accountCreditView.setText(details.getAccountName());
        }
        requestLayout();
    }

    /**
     * Chooses the first account in the first non-empty list, in this order: BANK, then CREDIT,
     * then any type in the returned map's key order. For example, BANK maps to an empty list and
     * CREDIT to [A, B], so A is chosen. If every list is empty, the details are left unchanged.
     */
    private void getDefaultAccount() {
        final TransactionDetails details = this.owner.getTransactionDetails();
        Map<AccountDTO.AccountType, List<AccountDTO>> accountMap = 
            MintBalancesService.getAccountsGroupedByType(getContext());
        Set<AccountDTO.AccountType> types = accountMap.keySet();
        if (accountMap.containsKey(AccountDTO.AccountType.BANK)) {
            List<AccountDTO> accounts = accountMap.get(AccountDTO.AccountType.BANK);
            if (accounts.size() != 0) {
                AccountDTO dto = accounts.get(0);
                details.setAccountId(dto.getId());
                details.setAccountName(dto.getAccountName());
                return;
            }
        }
        if (accountMap.containsKey(AccountDTO.AccountType.CREDIT)) {
            List<AccountDTO> accounts = accountMap.get(AccountDTO.AccountType.CREDIT);
            if (accounts.size() != 0) {
                AccountDTO dto = accounts.get(0);
                details.setAccountId(dto.getId());
                details.setAccountName(dto.getAccountName());
                return;
            }
        }
        // Reached only when neither BANK nor CREDIT has an account; each list is read with
        // accountMap.get, the same way as the BANK and CREDIT lookups above.
        for (Iterator<AccountDTO.AccountType> iterator = types.iterator(); iterator.hasNext();) {
            AccountDTO.AccountType type =  iterator.next();
            List<AccountDTO> accounts = accountMap.get(type);
            if (accounts.size() != 0) {
                AccountDTO dto = accounts.get(0);
                details.setAccountId(dto.getId());
                details.setAccountName(dto.getAccountName());
                break;
            }
        }
    }

    public void populateDetails() {
        final TransactionDetails details = this.owner.getTransactionDetails();
        // Only the income option is read; expense is implied when it is unchecked.
        details.setIncome(income.isChecked());

        if (cash != null) {
            if (cash.isChecked()) {
                // Cash records the name "Cash" but leaves the account id as it was.
                details.setAccountName("Cash");
                details.setPaymentType(1);
            }
        }
        // If no payment option is checked, the stored type stays unchanged.
        if (check.isChecked()) {
            details.setPaymentType(2);
        }
        if (credit.isChecked()) {
            details.setPaymentType(3);
        }
        String s = checkNumberView.getText().toString();

        // "123" stores 123; a blank or non-numeric entry throws and is ignored, so clearing the
        // field keeps the previous check number.
        try {
            int temp = Integer.parseInt(s);
            details.setCheckNumber(temp);
        } catch (Exception any) {
            // it's ok, the field may be blank
        }
        if (splitBox != null) {
            details.setAtmSplit(splitBox.isChecked());
        }
    }

    protected String getTitle() {
        return getContext().getString(R.string.manual_tran_type);
    }
}
