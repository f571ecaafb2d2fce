/*
 * Fills in and validates the form for adding or editing a bill that is not linked to an account,
 * building on the non-linked bill form it extends. During setup it shows the name and category
 * fields, pre-fills the due date from the launching intent and hides the account number. In edit
 * mode it also shows the status controls when MintDelegate reports support for 89. The category
 * spinner holds the bill_categories array, and its last entry opens a dialog for a custom name,
 * which is inserted at the top of a rebuilt adapter. getFormProvider copies the chosen category,
 * name and optional status into the provider, and the add, edit and failure callbacks finish the
 * activity or send track events.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.TimingEvent;
import com.nordeLio.ProcessingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Add Manual Bill
 */

public class ManualBillFormFragment extends NonLinkedBillFormFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Sets up this form's own fields first; super.onActivityCreated runs at the end of the
        // method.
        getCategoryLayout().setVisibility(View.VISIBLE);

        TextInputLayout nameField = getNameView();
        nameField.setVisibility(View.VISIBLE);
        // Pressing next on the keyboard from the name field opens the category spinner instead of
        // moving focus.
        nameField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 5) // IME_ACTION_NEXT
                {
                    getCategorySpinner().performClick();
                    return true;
                }
                return false;
            }
        });

        nameField.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the name refreshes the next button, since an empty trimmed name
                // keeps isNextEnabled false.
                invalidateNextButton();
            }
        });

        // The text is empty when the intent carries no selected date.
        getDueDateView().getEditText().setText(getSelectedDate());

        // Hide fields not applicable for non-linked bills
        getAccountNumberView().setVisibility(View.GONE);

        initCategorySpinner();

        // The status spinner appears only while editing and only when MintDelegate reports support
        // for 89; the same check guards reading and writing the status.
        if (isEditMode() && MintDelegate.getInstance().supports(89)) {
            getStatusLayout().setVisibility(View.VISIBLE);
        }
        super.onActivityCreated(savedInstanceState);
    }

    // Manual Bill Activity passes in the Selected Date to pre-populate the due date field if exists
    private String getSelectedDate() {
        String selectedDate = "";
        // Treats the fragment's context as the hosting Activity, because the date comes from that
        // activity's launching intent.
        Activity activity = ((Activity) getContext());
        if (activity.getIntent().getSerializableExtra("keySelectedDate") != null) {
            Calendar date = (Calendar) activity.getIntent().getSerializableExtra("keySelectedDate");
            // Calendar.MONTH is zero-based, so index 11 prints as 12. The year keeps its last two
            // digits through % 100, and no part is zero-padded, giving one- or two-digit fields in
            // month/day/year order.
            int month = date.get(Calendar.MONTH) + 1;
            int day = date.get(Calendar.DATE);
            int year = date.get(Calendar.YEAR) % 100;
            selectedDate = month + "/" + day + "/" + year;
        }
        return selectedDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu exists only in edit mode, where the edit item is removed because the form is
        // already editing; in add mode nothing is inflated.
        if (isEditMode()) {
            inflater.inflate(R.menu.mint_settings_menu, menu);
            menu.removeItem(R.id.account_menu_edit);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    protected
    @StringRes
    int getNextButtonText() {
        return isEditMode() ? R.string.done : R.string.mint_add_bill;
    }

    @Override
    protected void endInteraction(String result) {
        // The LinkedHashMap keeps result before accountType when the properties go out with the
        // timing event.
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("result", result);
        props.put("accountType", "manual");
        TimingEvent.endInteraction("AddAccountDuration", getContext(), props);
    }

    @Override
    protected int getAddAccountDialogTitle() {
        return R.string.mint_provider_adding_bill_title;
    }

    @Override
    protected int getAddAccountSuccessTitle() {
        return R.string.mint_manual_success_add;
    }

    /**
     * Builds the spinner from the default categories with the first one selected, then installs
     * the selection listener that handles the custom entry.
     */
    private void initCategorySpinner() {
        List<String> categories = Arrays.asList(getCategories());
        initCategorySpinner(categories, 0);

        final Spinner categorySpinner = getCategorySpinner();
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] categories = getCategories();

                // The last entry of the resource array acts as the custom-category trigger. This
                // comparison still works after addCustomCategory rebuilds the list, because
                // insertions go to the front and the trigger stays last.
                boolean isCustomCategorySelected = categories[categories.length - 1]
                        .equals(categorySpinner.getItemAtPosition(position));
                if (isCustomCategorySelected) {
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                    LinearLayout customCategory = (LinearLayout) layoutInflater.inflate(R.layout.custom_category, null);

                    TextInputLayout input = customCategory.findViewById(R.id.custom_category);
                    final EditText editText = input.getEditText();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String customCategory = editText.getText().toString().trim();
                                    // A blank or all-space name falls back to the first category;
                                    // a real name rebuilds the spinner with that name selected.
                                    if (!TextUtils.isEmpty(customCategory)) {
                                        addCustomCategory(customCategory);
                                    } else {
                                        categorySpinner.setSelection(0);
                                    }
                                    invalidateNextButton();
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling returns the spinner to the first item so the
                                    // trigger entry is not left selected, which would make
                                    // getSelectedCategory return null.
                                    categorySpinner.setSelection(0);
                                }
                            });
                    builder.setView(customCategory);
                    AlertDialog alertDialog = builder.create();
                    // Drops the title and asks for the soft keyboard up front so the text field
                    // can be typed into straight away.
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    alertDialog.show();
                } else {
                    invalidateNextButton();
                    // Once a category is chosen and a name is entered, move on to the due date when adding
                    if (!TextUtils.isEmpty(getName()) && !isEditMode()) {
                        getDueDateView().getEditText().performClick();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private String[] getCategories() {
        return getResources().getStringArray(R.array.bill_categories);
    }

    private void addCustomCategory(String category) {
        // init a new adapter with the custom category
        List<String> categories = new ArrayList<>(Arrays.asList(getCategories()));
        // A name that matches an existing entry just selects it. Otherwise it is inserted at index
        // 0; for example, with a five-entry array the new name becomes entry 0 and the trigger
        // moves from index 4 to 5.
        int position = categories.indexOf(category);
        // if the custom category wasn't one of the default categories add it to the beginning
        if (position < 0) {
            categories.add(0, category);
            position = 0;
        }
        initCategorySpinner(categories, position);
    }

    /**
     * Replaces the adapter on each call, so the list passed in becomes the whole spinner content.
     */
    private void initCategorySpinner(@NonNull List<String> categories, int position) {
        // init the spinner adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Only the closed spinner's view loses its left padding; drop-down rows come from
                // getDropDownView and keep theirs.
                view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner categorySpinner = getCategorySpinner();
        categorySpinner.setAdapter(adapter);
        categorySpinner.setSelection(position);
    }

    @Override
    protected void displayEditedProvider() {
        super.displayEditedProvider();

        // The provider field here is the inherited provider account being edited, and its nested
        // Provider supplies the stored name, category and accounts.
        Provider provider = this.provider.getProvider();

        String name = provider.getName();
        if (!TextUtils.isEmpty(name)) {
            getNameView().getEditText().setText(name);
        }

        String category = provider.getCategory();
        if (!TextUtils.isEmpty(category)) {
            List<String> categories = Arrays.asList(getCategories());
            // A stored category found among the defaults is selected by index; any other value
            // goes through addCustomCategory, which puts it at the top.
            int position = categories.indexOf(category);
            if (position != -1) {
                getCategorySpinner().setSelection(position);
            } else {
                addCustomCategory(category);
            }
        }

        if (MintDelegate.getInstance().supports(89)) {
            setBillStatus();
        }

        // Makes onCreateOptionsMenu run again now that the edit data is shown.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    protected void onProviderEdited(ProcessingDialog dialog, Provider provider) {
        // The save can finish after the user has left the screen, and without this guard
        // getActivity() could be null.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        dialog.dismiss();
        getActivity().finish();
    }

    @Override
    protected ProviderType getProviderType() {
        return ProviderType.MANUAL_BILL;
    }

    @Override
    public boolean isNextEnabled() {
        // Next stays disabled in four cases: the custom trigger is selected (so the category is
        // null), the trimmed name is empty, no due date is set, or the amount fails validation.
        return !TextUtils.isEmpty(getSelectedCategory()) &&
                !TextUtils.isEmpty(getName()) &&
                getDueDate() != null &&
                isValidAmountDue();
    }

    @Override
    protected int getHeaderText() {
        return R.string.tell_us_about_this_bill;
    }

    @Override
    @NonNull
    protected Provider getFormProvider() {
        Provider provider = super.getFormProvider();
        // The category goes into the static provider reference's type field, and the trimmed name
        // goes into its name field.
        provider.getStaticProviderRef().setType(getSelectedCategory());
        provider.getStaticProviderRef().setName(getName());

        // Attach the bill status chosen in the status spinner when the feature is supported
        if (MintDelegate.getInstance().supports(89)) {
            // Replaces the provider's accounts with a single new account that carries only the
            // status flag.
            provider.setProviderAccounts(addBillStatus());
        }

        return provider;
    }

    private String getName() {
        return getNameView().getEditText().getText().toString().trim();
    }

    private String getSelectedCategory() {
        Spinner categorySpinner = getCategorySpinner();
        // The last position is the custom-category trigger rather than a real category, so it
        // reads as no selection.
        if (categorySpinner.getSelectedItemPosition() == categorySpinner.getCount() - 1) {
            return null;
        }

        return (String) categorySpinner.getSelectedItem();
    }

    private List<ProviderAccount> addBillStatus() {
        List<ProviderAccount> array = new ArrayList<>();
        ProviderAccount providerAccount = new ProviderAccount();
        providerAccount.setLinkedBillStatus(getStatus());
        array.add(providerAccount);
        return array;
    }

    // For edit flow, we switch toggle off if the add bill is inactive
    private void setBillStatus() {
        // Reads the first provider account, so the edited provider must have at least one.
        boolean status = provider.getProvider().getProviderAccounts().get(0).getLinkedBillStatus();
        if (status) {
            getStatusInfoButton().setVisibility(View.GONE);  // Info button is only shown for inactive status
            getStatusSpinner().setSelection(0); // Bill is active
        } else {
            getStatusInfoButton().setVisibility(View.VISIBLE);
            getStatusSpinner().setSelection(1); // Bill is inactive
        }
    }

    private boolean getStatus() {
        // Position 0 of the status spinner means active, matching setBillStatus.
        return getStatusSpinner().getSelectedItemPosition() == 0;
    }

    @Override
    protected void onProviderAdded(ProcessingDialog dialog, Provider provider) {
        // Both branches end with the same completion track event; scope_area is added only in the
        // ftu flow and only while an activity is attached.
        HashMap<String, String> externalVar = new HashMap<>();
        externalVar.put("add_fi_experience", "fdp");
        if (isFtuFlow()) {
            if (getActivity() != null) {
                externalVar.put("scope_area", "ftu");
                // Returns RESULT_FIRST_USER to the caller and closes the activity directly instead
                // of going through success(dialog).
                getActivity().setResult(Activity.RESULT_FIRST_USER);
                endSuccessFlow();
                getActivity().finish();
            }
        } else {
            success(dialog);
        }
        Segment.Companion.getInstance().sendTrackEvent(getActivity(), "add_offline_bill_completed", externalVar);
    }

    @Override
    protected void onProviderFailed(Exception e, Dialog dialog) {
        super.onProviderFailed(e, dialog);
        // Only Volley errors are tracked here; other exceptions get only the inherited handling.
        if (e instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) e;
            String errorCode = "";
            HashMap<String, String> externalVar = new HashMap<>();
            // Without a network response the code stays empty; otherwise it is the HTTP status as
            // text, so 500 becomes "500", sent as both error_code and ui_object_detail.
            if (volleyError.networkResponse != null) {
                errorCode = String.valueOf(volleyError.networkResponse.statusCode);
            }
            externalVar.put("add_fi_experience", "fdp");
            externalVar.put("ui_object_detail", errorCode);
            externalVar.put("error_code", errorCode);
            if (isFtuFlow()) {
                externalVar.put("scope_area", "ftu");
            }
            Segment.Companion.getInstance().sendTrackEvent(getActivity(), "add_offline_bill_failed", externalVar);
        }
    }

    @Override
    protected String getMixpanelType() {
        return "manual";
    }

    /**
     * Returns true only when the fragment's arguments carry flow equal to ftu; missing arguments
     * or a missing key give false.
     */
    private boolean isFtuFlow() {
        boolean isFtuFlow = false;

        Bundle arguments = getArguments();
        if (arguments != null) {
            String flow = arguments.getString("flow", null);
            isFtuFlow = TextUtils.equals(flow, "ftu");
        }

        return isFtuFlow;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the inherited back handling, a page event naming the parent screen is sent when
        // the intent carries a parent extra.
        if (getActivity() != null && getActivity().getIntent() != null) {
            String parentScreenName = getActivity().getIntent().getStringExtra("parent");
            if (parentScreenName != null) {
                Segment.Companion.getInstance().sendPageEvent(getActivity(), parentScreenName, "fi_add_bill_manually");
            }
        }
    }
}
