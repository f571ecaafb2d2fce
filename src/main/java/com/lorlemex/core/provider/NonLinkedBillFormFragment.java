/*
 * Base form for adding or editing a manually entered bill provider. Subclasses supply the texts,
 * provider type, Next-enabled rule and post-save handling, while this class wires the due-date
 * picker, repeat spinner, amount field and submit button. onActivityCreated registers all
 * listeners; when the arguments carry a providerId it loads the providers asynchronously, fills
 * the form, and only then runs onProviderInitialized to attach the amount formatter and set up
 * Next. On submit, getFormProvider builds a Provider from the fields, which is then updated or
 * created behind a processing dialog. The Repeat enum maps each spinner label to a frequency and
 * interval, and its declaration order is the spinner's item order.
 */
package com.lorlemex.core.provider;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.intuit.bpFlow.amount.AmountTextWatcher;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.enums.Frequency;
import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.BillDeleteHelper;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseProviderMenuFragment;
import com.lorlemex.core.base.RepeatSpinner;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.lorlemex.security.SecuredByMintDialogHelper;
import com.nordeLio.Dialog.SuccessDialog;
import com.nordeLio.ProcessingDialog;
import com.nordeLio.base.NordeLioBaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class NonLinkedBillFormFragment extends MintBaseProviderMenuFragment implements
        DatePickerDialog.OnDateSetListener {

    /**
     * Shared month/day/year pattern used both to display a due date and to parse it back in
     * getDueDate, so the two always agree on format.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

    /**
     * True only when the field parses to a non-zero number: "$0.00" parses to 0.0, and empty or
     * unparsable text gives null, so both count as invalid.
     */
    protected boolean isValidAmountDue() {
        Double amount = getAmountDue();
        return amount != null && amount != 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_non_linked_bill, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final TextView headerView = (TextView)findViewById(R.id.add_non_linked_bill_header);
        headerView.setText(getHeaderText());

        // Tapping the due-date field opens a picker that starts on today and spans from now to
        // December 31, 2029 (Calendar months are zero-based, so 11 is December). The chosen date
        // arrives in onDateSet.
        InstrumentationCallbacks.setOnClickListenerCalled(getDueDateView().getEditText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, 2029);
                maxDate.set(Calendar.MONTH, 11);
                maxDate.set(Calendar.DATE, 31);
                final DatePickerDialog picker = new DatePickerDialog(getActivity(), NonLinkedBillFormFragment.this, year, month, day);
                // The minimum is the current moment rather than midnight, so today can still be
                // picked but earlier days cannot.
                picker.getDatePicker().setMinDate(cal.getTimeInMillis());
                picker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                picker.show();
            }
        });

        List<String> options = getRepeatOptions();

        // Removes the left padding from the collapsed selected-item view only; drop-down rows use
        // the separate dropdown layout and keep their padding.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View result = super.getView(position, convertView, parent);
                result.setPadding(0, result.getPaddingTop(), result.getPaddingRight(), result.getPaddingBottom());
                return result;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final RepeatSpinner repeatSpinner = getRepeatSpinner();
        repeatSpinner.setAdapter(adapter);
        // Selecting by ordinal works because getRepeatOptions lists labels in Repeat declaration
        // order, so position 3 is MONTHLY.
        repeatSpinner.setSelection(Repeat.MONTHLY.ordinal());

        final EditText amountDueEditText = getAmountDueView().getEditText();

        // After a repeat choice, focus moves to the amount only when a name or account number is
        // filled in and a due date is set.
        AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (hasNameOrAccountNumber()) {
                    if (!TextUtils.isEmpty(getDueDateView().getEditText().getText().toString())) {
                        amountDueEditText.requestFocus();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // The same listener is registered through both RepeatSpinner hooks.
        repeatSpinner.setOnItemSelectedEvenIfUnchangedListener(itemSelectedListener);

        repeatSpinner.setOnItemSelectedListener(itemSelectedListener);

        final Button nextButton = getNextButton();
        InstrumentationCallbacks.setOnClickListenerCalled(nextButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked(getNextButton());
            }
        });

        // In add mode, focusing an empty amount field pre-fills "$0.00" with the cursor at the
        // end. Leaving the field while it still reads "$0.00" clears it, so an untouched field
        // stays empty. In edit mode the pre-fill is skipped, but the clearing on blur still
        // applies.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(amountDueEditText, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!isEditMode() && TextUtils.isEmpty(amountDueEditText.getText().toString()) && hasFocus) {
                    amountDueEditText.setText("$0.00");
                    amountDueEditText.setSelection(amountDueEditText.getText().length());
                } else if (!hasFocus && "$0.00".equals(amountDueEditText.getText().toString())) {
                    amountDueEditText.setText("");
                }
            }
        });
        // Keeps the cursor at the end on every tap so typed digits append.
        InstrumentationCallbacks.setOnClickListenerCalled(amountDueEditText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountDueEditText.setSelection(amountDueEditText.getText().length());
            }
        });
        // The keyboard's Done action submits only when the subclass reports Next as enabled;
        // returning false otherwise lets the default action run.
        amountDueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && isNextEnabled()) {
                    onNextClicked(getNextButton());
                    return true;
                }

                return false;
            }
        });

        // Re-evaluates the Next button after every edit of the amount.
        amountDueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                invalidateNextButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        new SecuredByMintDialogHelper(getActivity()).init(findViewById(R.id.secured_by_mint_layout),
                "add account");

        // A non-null providerId means edit mode, the same test isEditMode uses.
        String providerId = getArguments().getString("providerId");

        if (providerId != null) {
            // If the Provider ID is not null, then this is an edit operation.
            // Lookup the provider and then display it.
            final String providerID = providerId;
            // Fetches the whole provider set asynchronously and picks the entry by id. If the id
            // is missing or the fetch fails, the form stays blank but onProviderInitialized still
            // runs, so Next and the amount formatter are set up on every path.
            ProvidersService.getInstance(getActivity()).get(new ServiceCaller<Providers>() {
                @Override
                public void success(Providers providers) {
                    Provider provider = providers.get(providerID);
                    if (provider != null) {
                        // Stores the loaded provider in the inherited provider field, which
                        // update, auto-pay and status-info code read later.
                        NonLinkedBillFormFragment.this.provider = new ProviderViewModel(provider);
                        getActivity().setTitle(getString(R.string.mint_edit) + " " + provider.getName());
                        displayEditedProvider();
                        onProviderInitialized(amountDueEditText, nextButton);
                    } else {
                        onProviderInitialized(amountDueEditText, nextButton);
                    }
                }

                @Override
                public void failure(Exception e) {
                    onProviderInitialized(amountDueEditText, nextButton);
                }
            });
        } else {
            // Add mode has nothing to load, so setup finishes immediately.
            onProviderInitialized(amountDueEditText, nextButton);
        }

        // The flag comes from the hosting activity's intent extras. When set, the delete
        // confirmation is shown straight away and the activity closes on a successful delete.
        Bundle provBundle = getActivity().getIntent().getExtras();
        boolean deleteFromLongPress = provBundle.getBoolean("delete_from_long_press");
        if (deleteFromLongPress) {
            BillDeleteHelper billDeleteHelper = new BillDeleteHelper(getActivity(), provider.getProvider());
            billDeleteHelper.showDeleteConfirmation(new ServiceCaller<Object>() {
                @Override
                public void success(Object responseValue) {
                    closeActivity();
                }
                @Override
                public void failure(Exception e) {
                    //no-op
                }
            });
        }
        Switch autoPaySwitch = getAutoPayView();
        // Checked only in edit mode with a provider already loaded whose auto-pay flag is set.
        autoPaySwitch.setChecked(isEditMode() && provider != null && provider.getProvider().isAutoPay());

        InstrumentationCallbacks.setOnClickListenerCalled(getStatusInfoButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the error actions of the currently loaded provider.
                AccountStatusInfoHelper mAccountStatusInfoHelper = new AccountStatusInfoHelper(getActivity(), provider.getProvider().getErrorActions());
                mAccountStatusInfoHelper.showAccountStatusInfo();
            }
        });
    }

    /**
     * Final setup step on every load outcome: it refreshes Next, attaches AmountTextWatcher and
     * sets the button label. Because it runs after displayEditedProvider, the stored amount is
     * written before the watcher exists and does not pass through it.
     */
    private void onProviderInitialized(EditText amountDueEditText, Button nextButton) {
        invalidateNextButton();
        amountDueEditText.addTextChangedListener(new AmountTextWatcher(amountDueEditText, nextButton));
        getNextButton().setText(getNextButtonText());
    }

    Switch getAutoPayView() {
        return (Switch) findViewById(R.id.autopay);
    }

    /**
     * True when either the name field or the account number field has any text.
     */
    private boolean hasNameOrAccountNumber() {
        return !TextUtils.isEmpty(getNameView().getEditText().getText().toString()) ||
                !TextUtils.isEmpty(getAccountNumberView().getEditText().getText().toString());
    }

    /**
     * Labels follow Repeat declaration order, so a list position equals the matching Repeat
     * ordinal; the setSelection(ordinal) calls rely on this.
     */
    @NonNull
    protected List<String> getRepeatOptions() {
        List<String> options = new ArrayList<String>();
        for (Repeat r : Repeat.values()) {
            options.add(r.getDisplayName());
        }

        return options;
    }

    /**
     * Copies due date, repeat and amount from the loaded provider into the form. Each field is
     * left as is when its value is null or has no matching Repeat.
     */
    protected void displayEditedProvider() {
        Provider providerToEdit = provider.getProvider();
        Date dueDate = providerToEdit.getDueDate();
        if (dueDate != null) {
            getDueDateView().getEditText().setText(DATE_FORMAT.format(dueDate));
        }

        // Frequency.valueOf throws if the stored string is null or not a Frequency name. For
        // example, MONTH with interval 3 maps to QUARTERLY, while WEEK with 3 matches nothing and
        // keeps the Monthly default.
        Repeat repeat = Repeat.getByFrequencyAndInterval(Frequency.valueOf(providerToEdit.getFrequency()), providerToEdit.getRepeatInterval());

        if (repeat != null) {
            getRepeatSpinner().setSelection(repeat.ordinal());
        }

        Double amountDue = providerToEdit.getDueAmount();
        if (null != amountDue) {
            // Uses the same formatter as AmountTextWatcher, so the text matches what typing would
            // produce, and moves the cursor to the end.
            String parsedAmountDue = AmountTextWatcher.formatter.format(amountDue);
            getAmountDueView().getEditText().setText(parsedAmountDue);
            getAmountDueView().getEditText().setSelection(parsedAmountDue.length());
        }
    }

    protected RepeatSpinner getRepeatSpinner() {
        return (RepeatSpinner) findViewById(R.id.anonymous_repeatsSpinner);
    }

    protected View getCategoryLayout() {
        return findViewById(R.id.category_layout);
    }

    protected Button getNextButton() {
        return (Button)findViewById(R.id.anonymous_add_account);
    }

    protected TextInputLayout getAmountDueView() {
        return (TextInputLayout) findViewById(R.id.layout_amount_due);
    }

    protected TextInputLayout getDueDateView() {
        return (TextInputLayout)findViewById(R.id.anonymous_layout_due_date);
    }

    protected TextInputLayout getNameView() {
        return (TextInputLayout)findViewById(R.id.anonymous_layout_name);
    }

    protected TextInputLayout getAccountNumberView() {
        return (TextInputLayout)findViewById(R.id.anonymous_layout_account);
    }

    protected Spinner getCategorySpinner() {
        return (Spinner)findViewById(R.id.categorySpinner);
    }

    protected View getStatusLayout() {
        return findViewById(R.id.manual_status_layout);
    }

    protected Spinner getStatusSpinner() {
        return (Spinner) findViewById(R.id.manual_status_spinner);
    }

    protected ImageButton getStatusInfoButton() {
        return (ImageButton) findViewById(R.id.manual_status_Button);
    }

    /**
     * The only place that applies the subclass's isNextEnabled to the button.
     */
    protected void invalidateNextButton() {
        getNextButton().setEnabled(isNextEnabled());
    }

    /**
     * Looks up the same spinner id as getRepeatSpinner, but through getView().
     */
    private RepeatSpinner getRepeatView() {
        return (RepeatSpinner)getView().findViewById(R.id.anonymous_repeatsSpinner);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based like Calendar's, so it can be passed straight to set.
        // The current time of day is kept but dropped by the date-only format.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        getDueDateView().getEditText().setText(DATE_FORMAT.format(c.getTime()));
        // Opens the repeat spinner right after a date is chosen, leading the user to the next
        // field.
        getRepeatSpinner().performClick();
        invalidateNextButton();
    }

    /**
     * Returns null for empty or unparsable text. The format is lenient by default, so out-of-range
     * day or month values roll over instead of failing.
     */
    protected Date getDueDate() {
        Date result = null;
        try {
            result = DATE_FORMAT.parse(getDueDateView().getEditText().getText().toString());
        } catch (ParseException e) {
            // unparsable input leaves the due date unset
        }
        return result;
    }

    /**
     * Edit mode updates the provider under its existing id, and onProviderEdited handles success.
     * Add mode starts a timing interaction, creates the provider and reports an analytics event.
     */
    public void onNextClicked(View v) {
        //N.B. Remember to hide any errors that were previously being shown
        getErrorMessageView().setVisibility(View.GONE);
        Provider newProvider = getFormProvider();
        if (isEditMode()) {
            // processingDialog is an inherited field; the callbacks read it when they run, not
            // when they are created.
            processingDialog = setupProgressDialog(getResources().getString(R.string.mint_updating_account));
            processingDialog.show();
            ProvidersService.getInstance(getActivity()).update(provider.getId(), newProvider, new ServiceCaller<Provider>() {
                @Override
                public void success(Provider resultProvider) {
                    onProviderEdited(processingDialog, resultProvider);
                }

                @Override
                public void failure(Exception e) {
                    processingDialog.dismiss();
                    showErrorMessage(e);
                }
            });
        } else {
            // This interaction is closed through endInteraction: "failure" in onProviderFailed and
            // "success" in endSuccessFlow.
            TimingEvent.startInteraction("AddAccountDuration");
            processingDialog = setupProgressDialog(getResources().getString(getAddAccountDialogTitle()));
            processingDialog.show();
            ProvidersService.getInstance(getActivity()).create(newProvider, new ServiceCaller<Provider>() {

                @Override
                public void success(Provider result) {
                    onProviderAdded(processingDialog, result);
                }

                @Override
                public void failure(Exception exception) {
                    onProviderFailed(exception, processingDialog);
                }
            });

            // Reported as soon as the create request is issued, before its outcome is known.
            MixpanelEvent mixpanelEvent = new MixpanelEvent("add account/submit");
            mixpanelEvent.addProp("type", getMixpanelType());
            mixpanelEvent.addProp("source", getSourceFromArgs());
            mixpanelEvent.addProp("category", "non-fi");
            // The account name is read from the StaticProvider set by getFormProvider; the base
            // version creates one without setting a name.
            mixpanelEvent.addProp("account name", newProvider.getStaticProviderRef().getName());
            Reporter.getInstance(getActivity()).reportEvent(mixpanelEvent);
        }
    }

    /**
     * Edit mode is decided only by the presence of the providerId argument.
     */
    protected boolean isEditMode() {
        return getArguments().getString("providerId") != null;
    }

    /**
     * Failure path for create: ends the timing interaction as failure, removes the progress
     * dialog, shows the error and logs it.
     */
    protected void onProviderFailed(Exception e, Dialog dialog) {
        endInteraction("failure");
        dialog.dismiss();
        showErrorMessage(e);
        Log.e(NonLinkedBillFormFragment.class.getSimpleName(), "Failed to add anonymous bill", e);
    }

    /**
     * Builds a Provider from the current form state. The repeat is found by matching the spinner's
     * selected label against Repeat display names.
     */
    @NonNull
    protected Provider getFormProvider() {
        Provider result = new Provider();
        result.setType(getProviderType().name());
        result.setStaticProviderRef(new StaticProvider());
        result.setDueDate(getDueDate());
        result.setDueAmount(getAmountDue());
        Repeat selectedRepeat = Repeat.getByDisplayName((String) getRepeatView().getSelectedItem());
        result.setFrequency(selectedRepeat.getFrequency().name());
        result.setRepeatInterval(selectedRepeat.getRepeatInterval());
        result.setAutoPay(getAutoPayView().isChecked());
        return result;
    }

    /**
     * Strips "$" and "," before parsing, so "$1,234.50" gives 1234.5. Empty or other text gives
     * null because every exception is swallowed.
     */
    @Nullable
    protected Double getAmountDue() {
        Double amount = null;
        try {
            amount = Double.parseDouble(getAmountDueView().getEditText().getText()
                    .toString().replace("$", "").replace(",", ""));
        } catch (Exception e) {
            // do nothing.
        }
        return amount;
    }

    /**
     * The processing dialog is dismissed only once the success dialog is showing, so the two
     * dialogs hand over without a gap.
     */
    protected void success(final ProcessingDialog processingDialog) {
        SuccessDialog successDialog = new AddAccountSuccessDialog((NordeLioBaseActivity) getActivity(), getAddAccountSuccessTitle(), -1);
        successDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                processingDialog.dismiss();
                endSuccessFlow();
            }
        });
        successDialog.show();
    }

    /**
     * Closes the timing interaction as success, triggers a data refresh and reports the completion
     * event.
     */
    protected void endSuccessFlow() {
        endInteraction("success");
        MintUtils.initiateRefresh();
        Reporter.getInstance(getActivity())
                .reportEvent(new Event("FDPOfflineBillSuccess").addProp("status", "success").addProp("flowName", "acquireTransactions"));
    }

    private ErrorMessageView getErrorMessageView() {
        return (ErrorMessageView) getView().findViewById(R.id.error_pane);
    }

    @Override
    protected void closeActivity() {
        // Dismisses a still-visible processing dialog before finishing the activity.
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }
        getActivity().finish();
    }

    /**
     * Drives both the Next button's enabled state and whether the keyboard's Done action submits.
     */
    protected abstract boolean isNextEnabled();

    /**
     * The int hooks for the button and header are resource ids passed to setText.
     */
    protected abstract int getNextButtonText();

    protected abstract int getHeaderText();

    protected abstract ProviderType getProviderType();

    /**
     * On the edit and add success paths the processing dialog is handed over still showing; the
     * base class does not dismiss it there.
     */
    protected abstract void onProviderEdited(final ProcessingDialog processingDialog, final Provider result);

    protected abstract void onProviderAdded(final ProcessingDialog processingDialog, final Provider result);

    protected abstract int getAddAccountSuccessTitle();

    protected abstract String getMixpanelType();

    /**
     * A string resource id, resolved with getResources().getString for the progress dialog.
     */
    protected abstract int getAddAccountDialogTitle();

    /**
     * Called with "success" or "failure" to close the timing interaction.
     */
    protected abstract void endInteraction(String result);

    /**
     * Declaration order is the spinner order and the basis of the ordinal lookups; ONE_TIME_ONLY
     * uses interval 0 with Frequency.NONE.
     */
    public enum Repeat {
        ONE_TIME_ONLY(Frequency.NONE, 0, "One Time Only"),
        WEEKLY(Frequency.WEEK, 1, "Weekly"),
        EVERY_TWO_WEEKS(Frequency.WEEK, 2, "Every Two Weeks"),
        MONTHLY(Frequency.MONTH, 1, "Monthly"),
        EVERY_TWO_MONTHS(Frequency.MONTH, 2, "Every Two Months"),
        QUARTERLY(Frequency.MONTH, 3, "Quarterly"),
        EVERY_SIX_MONTHS(Frequency.MONTH, 6, "Every Six Months"),
        YEARLY(Frequency.YEAR, 1, "Yearly");

        private final Frequency frequency;
        private final int repeat;
        private final String displayName;

        Repeat(Frequency frequency, int repeat, String displayName) {
            this.frequency = frequency;
            this.repeat = repeat;
            this.displayName = displayName;
        }

        public Frequency getFrequency() {
            return frequency;
        }

        public int getRepeatInterval() {
            return repeat;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Linear search by exact label; returns null when no label matches.
         */
        static Repeat getByDisplayName(String str) {
            for (Repeat r : Repeat.values()) {
                if (r.getDisplayName().equals(str)) {
                    return r;
                }
            }

            return null;
        }

        /**
         * Returns the first Repeat whose frequency and interval both match. Each declared pair is
         * distinct, so at most one matches; otherwise it returns null.
         */
        static Repeat getByFrequencyAndInterval(Frequency frequency, int interval) {
            for (Repeat r : Repeat.values()) {
                if (r.getFrequency().equals(frequency) && r.getRepeatInterval() == interval) {
                    return r;
                }
            }

            return null;
        }
    }

}
