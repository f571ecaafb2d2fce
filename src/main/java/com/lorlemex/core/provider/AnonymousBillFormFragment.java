/*
 * Form for adding or editing an anonymous bill provider. It hides the category and name fields,
 * and it shows the account number field only when adding. After the superclass saves the provider,
 * onProviderAdded or onProviderEdited loads the bills, finds the bill whose institution id matches
 * the provider's "BPS" domain id, and configures that biller with the entered account number
 * before closing. getFormProvider fills the static provider id and name either from the existing
 * provider or from a JSON argument. The timing interaction is closed with a result string on every
 * exit path.
 */
package com.lorlemex.core.provider;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.intuit.bp.model.billers.BillerConfiguration;
import com.intuit.bpFlow.billerConfiguration.ConfigureBillerTask;
import com.intuit.bpFlow.shared.view.OnEditorActionNoDown;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.DomainId;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.appServices.restServices.ProviderSearchService;
import com.lorlemex.core.R;
import com.lorlemex.reports.TimingEvent;
import com.nordeLio.ProcessingDialog;
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnonymousBillFormFragment extends NonLinkedBillFormFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Category and name are hidden in both modes; the provider's identity comes from the
        // static provider instead.
        getCategoryLayout().setVisibility(View.GONE);
        getNameView().setVisibility(View.GONE);
        // When editing, the account number cannot be changed, so its field is hidden rather than
        // wired up.
        if (isEditMode()) {
            getAccountNumberView().setVisibility(View.GONE);
        } else {
            initAccountNumberView();
        }

        // The views are adjusted before the superclass runs its own setup.
        super.onActivityCreated(savedInstanceState);

        TextView note = (TextView) findViewById(R.id.anon_note);
        // The note appears only when adding and only when feature 100002 is supported; its string
        // resource is parsed as HTML.
        if (!isEditMode() && supports(100002)) {
            note.setText(Html.fromHtml(getString(getNoteText())));
            note.setVisibility(View.VISIBLE);
        } else {
            note.setVisibility(View.GONE);
        }

    }

    protected void initAccountNumberView() {
        final TextInputLayout accountNumberView = getAccountNumberView();
        accountNumberView.setVisibility(View.VISIBLE);

        accountNumberView.getEditText().setOnEditorActionListener(new OnEditorActionNoDown() {
            @Override
            public boolean onEditorAction(TextView v) {
                // Pressing the keyboard action on the account number opens the due-date picker by
                // clicking that field; returning true consumes the event.
                getDueDateView().getEditText().performClick();
                return true;
            }
        });

        accountNumberView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-evaluates the next button, so it turns on or off as the account
                // number empties or fills.
                invalidateNextButton();
            }
        });
    }

    @Override
    protected int getNextButtonText() {
        return isEditMode() ? R.string.done : R.string.mint_add_account;
    }

    @Override
    protected int getAddAccountDialogTitle() {
        return R.string.mint_provider_adding_account_title;
    }

    @Override
    protected int getAddAccountSuccessTitle() {
        return R.string.mint_provider_success_add;
    }

    @Override
    protected void onProviderAdded(final ProcessingDialog processingDialog, final Provider provider) {
        // A failure to configure the biller still ends in success, because the provider itself is
        // already added. Only a failure to load the bills ends the interaction as "failure".
        BillsViewModelService.getInstance(getActivity()).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel result) {
                BillViewModel billViewModel = result.getBeanByInstitutionId(getInstitutionId(provider));
                String accountNumber = getAccountNumber();
                // Configuration is skipped when no bill matches the institution id or no account
                // number was entered.
                if (billViewModel != null && !TextUtils.isEmpty(accountNumber)) {
                    BackgroundTasksRunner.getInstance(getActivity()).run(new ConfigureBillerTask(getActivity(), billViewModel, accountNumber, false), new ServiceCaller<BillerConfiguration>() {
                        @Override
                        public void success(BillerConfiguration result) {
                            AnonymousBillFormFragment.this.success(processingDialog);
                        }

                        @Override
                        public void failure(Exception error) {
                            AnonymousBillFormFragment.this.success(processingDialog);
                        }
                    });
                } else {
                    AnonymousBillFormFragment.this.success(processingDialog);
                }
            }

            @Override
            public void failure(Exception error) {
                endInteraction("failure");
                showErrorMessage(error);
            }
        });
    }

    /**
     * Scans every domain id and keeps the last "BPS" match, returning "" if none exists. For
     * example, with [BPS:12, X:3, BPS:40] the result is "40".
     */
    private String getInstitutionId(Provider provider) {
        String institutionId = "";
        for (DomainId domainId : provider.getDomainIds()) {
            if (domainId.getDomain().equals("BPS")) {
                institutionId = domainId.getId();
            }
        }
        return institutionId;
    }

    @Override
    protected void onProviderEdited(final ProcessingDialog processingDialog, final Provider provider) {
        BillsViewModelService.getInstance(getActivity()).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel result) {
                String accountNumber = getAccountNumber();
                if (!TextUtils.isEmpty(accountNumber)) {
                    BillViewModel billViewModel = result.getBeanByInstitutionId(getInstitutionId(provider));
                    BackgroundTasksRunner.getInstance(getActivity()).run(new ConfigureBillerTask(getActivity(), billViewModel, accountNumber, false), new ServiceCaller<BillerConfiguration>() {
                        @Override
                        public void success(BillerConfiguration result) {
                            endInteraction("success");
                            processingDialog.dismiss();
                            // Closes the hosting activity once the biller is configured.
                            getActivity().finish();
                        }

                        @Override
                        public void failure(Exception error) {
                            onProviderFailed(error, processingDialog);
                        }
                    });
                } else {
                    endInteraction("failure");
                    processingDialog.dismiss();
                    getActivity().finish();
                }
            }

            @Override
            public void failure(Exception error) {
                onProviderFailed(error, processingDialog);
            }
        });
    }

    /**
     * Returns null when the "staticProvider" argument is absent; otherwise it parses that JSON
     * through ProviderSearchService.
     */
    protected StaticProvider getStaticProvider() {
        String providerJson = getArguments().getString("staticProvider");
        if (providerJson == null) {
            return null;
        } else {
            ProviderSearchService providerSearchService = new ProviderSearchService(getActivity());
            return providerSearchService.fromJSON(providerJson);
        }
    }

    protected int getNoteText() {
        return R.string.add_anonymous_note;
    }

    protected int getHeaderText() {
        return R.string.tell_us_about_this_account;
    }

    @Override
    protected String getMixpanelType() {
        return "anonymous";
    }

    @Override
    protected ProviderType getProviderType() {
        return ProviderType.ANONYMOUS_BILL;
    }

    /**
     * Adding requires an account number, and editing ignores it; both modes also need a due date
     * and a valid amount. For example, adding with an empty account number returns false.
     */
    public boolean isNextEnabled() {
        String accountNumber = getAccountNumber();
        return (isEditMode() || !TextUtils.isEmpty(accountNumber)) && getDueDate() != null && isValidAmountDue();
    }

    @NonNull
    @Override
    protected Provider getFormProvider() {
        // Adding needs the "staticProvider" argument, because a null static provider would fail
        // when its id is read below.
        Provider formProvider = super.getFormProvider();
        StaticProvider staticProvider;
        if (isEditMode()) {
            staticProvider = provider.getProvider().getStaticProviderRef();
        } else {
            staticProvider = getStaticProvider();
        }
        formProvider.getStaticProviderRef().setId(staticProvider.getId());
        formProvider.getStaticProviderRef().setName(staticProvider.getName());
        return formProvider;
    }

    protected String getAccountNumber() {
        return getAccountNumberView().getEditText().getText().toString();
    }

    @Override
    protected void endInteraction(String result) {
        // LinkedHashMap keeps the properties in insertion order, result first. Edits also end the
        // same AddAccountDuration interaction.
        Map<String, Object> eventProperties = new LinkedHashMap<>();
        eventProperties.put("result", result);
        eventProperties.put("accountType", "anonymous");
        TimingEvent.endInteraction("AddAccountDuration", getContext(), eventProperties);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the settings menu before the superclass adds its own menu items.
        inflater.inflate(R.menu.mint_settings_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
