/*
 * Fills and submits a form with the payer's name, home address, phone, birth date and last four
 * SSN digits for a bill-payment flow. When the activity is created, the form is filled from one of
 * three places: the stored payer if the profile is already configured, the flow controller's
 * in-memory profile, or the signed-in user's account record. On submit, the code skips the server
 * if the cached profile already matches the visible fields. Otherwise it creates or updates the
 * profile and branches on the response's first message code, which can block the payer or mark the
 * birth date as wrong input. That birth-date state is kept in the HandleDOBPayer instance and
 * drives field enablement, inline errors, the next step and the analytics status.
 */
package com.intuit.bpFlow.knowYourCustomer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.intuit.bp.model.Payer.Payer;
import com.intuit.bp.model.address.AddressLabel;
import com.intuit.bp.model.address.AddressVerificationStatus;
import com.intuit.bp.model.profile.Profile;
import com.intuit.bp.services.PayerService;
import com.intuit.bp.services.ProfileService;
import com.intuit.bpFlow.BPFlow;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.HandleDOBPayer;
import com.intuit.bpFlow.shared.ProfileFragment;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ErrorHelper;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.model.Message;
import com.intuit.service.model.MetaData;
import com.lorlemex.appServices.models.user.Address;
import com.lorlemex.appServices.models.user.Phone;
import com.lorlemex.appServices.models.user.User;
import com.lorlemex.appServices.restServices.IUSUserService;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.reports.ErrorEvent;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.base.NordeLioBaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KnowYourCustomerFragment extends ProfileFragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Created in onActivityCreated, so any method that reads it before then would dereference
     * null; only getKYCStatusForMixPanel guards against that.
     */
    private HandleDOBPayer handleDOBPayer;
    /**
     * Set from outside through setIsSettingsSource. When true, onSuccess does not notify the flow
     * controller and shouldSupportMenu returns false.
     */
    private boolean isSettingsSource;
    /**
     * Read once at activity creation. When false, configure treats every server response as a
     * plain success or failure and ignores the birth-date codes.
     */
    private boolean supportsDOBFlag;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleDOBPayer = new HandleDOBPayer(getActivity());
        supportsDOBFlag = ((ApplicationContext) (getActivity() == null ? null : getActivity().getApplicationContext())).supports(99);
        initHelperLink();
        // The home-address toggle is hidden because getAddressLabel always reports HOME for this
        // screen.
        getUseAsHomeAddress().setVisibility(View.GONE);
        // getData fills the form asynchronously in two of its three paths, so the next-button
        // check below runs against whatever the fields hold at this moment.
        getData();
        invalidateNextButton();
        initHelperLink();
    }

    @Override
    protected String getHeader() {
        return getString(R.string.know_your_customer_label);
    }

    protected void getData() {
        // Chooses among three sources. A configured profile is loaded from the payer service and
        // its identity fields are locked. An in-memory flow profile is copied into the form. With
        // neither, the fields are prefilled from the user account.
        if (BPFlow.getInstance(getActivity()).isProfileConfigured()) {
            PayerService.Companion.getInstance(getActivity()).get(new ServiceCaller<Payer>() {
                @Override
                public void success(Payer payer) {
                    initProfile(payer.getProfile());
                    // After a load from the server, name and SSN are read-only. The birth date
                    // stays editable only while the payer is in the wrong-input state, so the user
                    // can correct just that field.
                    getFirstNameView().getEditText().setEnabled(false);
                    getLastNameView().getEditText().setEnabled(false);
                    if ("PAYER_DOC_WRONG_INPUT".equals(handleDOBPayer.getDOBPayerState())) {
                        getBirthDateView().getEditText().setEnabled(true);
                    } else {
                        getBirthDateView().getEditText().setEnabled(false);
                    }
                    getSSNLast4View().getEditText().setEnabled(false);
                }

                @Override
                public void failure(Exception e) {
                    // A failed load shows an error whose runnable finishes the activity, so the
                    // user cannot continue with an empty form.
                    AbstractActivity activity = (AbstractActivity) getActivity();
                    if (activity != null) {
                        activity.showErrorDialog(e, activity.getFinishActivityRunnable());
                    }
                }
            });
        } else {
            if (PaymentFlowController.getInstance(getActivity()).getProfile() != null) {
                initProfile(PaymentFlowController.getInstance(getActivity()).getProfile());
            } else {
                // The picker is wired before the account request returns, so the birth date can be
                // chosen even if the prefill fails or brings no name.
                initBirthDateCalendar(this);

                IUSUserService.getInstance(getContext()).get(new ServiceCaller<User>() {
                    @Override
                    public void success(User user) {
                        // An account with no name entries stops the prefill entirely, so its
                        // address and phone are ignored as well.
                        if (user == null || user.getFullName().isEmpty()) {
                            return;
                        }
                        if (user.getFullName().get(0).getGivenName() != null) {
                            getFirstNameView().getEditText().setText(user.getFullName().get(0).getGivenName());
                        }
                        if (user.getFullName().get(0).getSurName() != null) {
                            getLastNameView().getEditText().setText(user.getFullName().get(0).getSurName());
                        }
                        final List<Address> addresses = user.getAddress();
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            // Only a US address is copied, because the form's state spinner holds
                            // a fixed list of states.
                            if ("US".equals(address.getCountry())) {
                                getStreetAddressView().getEditText().setText(address.getAddress1());
                                getCityView().getEditText().setText(address.getCityOrLocality());
                                String addressState = address.getStateOrProvince();
                                // The state is looked up in the same array the spinner shows. For
                                // example, a state missing from that array gives -1 and an empty
                                // state gives 0; both end at position 0, as does a match at
                                // position 0.
                                int index = TextUtils.isEmpty(addressState) ? 0 : Arrays.asList(getResources().getStringArray(R.array.states)).indexOf(addressState);
                                if (index <= 0) { // show empty on exceptions
                                    index = 0;
                                }
                                getStateSpinner().setSelection(index);
                                getZipView().getEditText().setText(address.getPostalCode());
                            }
                        }
                        final List<Phone> phones = user.getPhone();
                        if (phones != null && !phones.isEmpty()) {
                            Phone phone = phones.get(0);
                            if (phone != null) {
                                getPhoneView().getEditText().setText(phone.getPhoneNumber());
                            }
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        AbstractActivity activity = (AbstractActivity) getActivity();
                        if (activity != null) {
                            activity.showErrorDialog(e, activity.getFinishActivityRunnable());
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies a stored profile into the form. A null profile only sets up the birth-date picker, so
     * the remaining fields keep their current contents.
     */
    private void initProfile(Profile profile) {
        if (profile != null) {
            getFirstNameView().getEditText().setText(profile.getFirstName());
            getLastNameView().getEditText().setText(profile.getLastName());
            getStreetAddressView().getEditText().setText(profile.getAddress().getStreetAddress());
            getCityView().getEditText().setText(profile.getAddress().getCityName());
            getZipView().getEditText().setText(profile.getAddress().getZipCode());
            getPhoneView().getEditText().setText(profile.getPhoneNumber());
            ArrayAdapter<String> stateAdapter = (ArrayAdapter<String>) getStateSpinner().getAdapter();
            // getPosition returns -1 for a state code not in the adapter, and in that case the
            // spinner keeps its current selection.
            int position = stateAdapter.getPosition(profile.getAddress().getStateCode());
            if (position != -1) {
                getStateSpinner().setSelection(position);
            }
            Date dob = profile.getBirthDate();
            // In the wrong-input state, the full formatted date is shown with the inline error and
            // the picker stays attached so it can be changed. Otherwise a known date is shown
            // masked and its click listener is removed, which makes it read-only.
            if ("PAYER_DOC_WRONG_INPUT".equals(handleDOBPayer.getDOBPayerState())) {
                getBirthDateView().getEditText().setText(DATE_FORMAT.format(profile.getBirthDate()));
                getBirthDateView().setVisibility(View.VISIBLE);
                getBirthDateView().setError(getResources().getString(R.string.dob_wrong_state));
                initBirthDateCalendar(this);
            } else {
                if (dob != null) {
                    getBirthDateView().getEditText().setText(profile.getMaskedBirthDate());
                    getBirthDateView().setVisibility(View.VISIBLE);
                    getBirthDateView().getEditText().setOnClickListener(null);
                } else {
                    initBirthDateCalendar(this);
                }
            }
            // The SSN field appears only when the profile already carries a value, and then only
            // in masked form.
            if (TextUtils.isEmpty(profile.getSsnLast4())) {
                getSSNLast4View().setVisibility(View.GONE);
            } else {
                getSSNLast4View().getEditText().setText(profile.getMaskedSSNLast4());
                getSSNLast4View().setVisibility(View.VISIBLE);
            }
        } else {
            initBirthDateCalendar(this);
        }
    }

    @Override
    protected int getNextButtonText() {
        return R.string.continue_button_text;
    }

    @NonNull
    @Override
    protected AddressLabel getAddressLabel() {
        return AddressLabel.HOME;
    }

    @Override
    public void onNextClicked(View v) {
        // Compares against the cached payer without a network call. An unchanged form closes the
        // screen through onSuccess, except in the wrong-input state, where the parent's submit
        // handling still runs so the corrected date is sent.
        Payer currentPayer = PayerService.Companion.getInstance(getActivity()).getCachedData();
        Profile currentProfile = currentPayer == null ? null : currentPayer.getProfile();
        if (currentProfile != null && currentProfile.visibleDataEquals(getProfile())) {
            if (!"PAYER_DOC_WRONG_INPUT".equals(handleDOBPayer.getDOBPayerState())) {
                onSuccess();
                return;
            }
        }
        super.onNextClicked(v);
    }

    @Override
    protected void configure() {
        // One callback serves both create and update. The server may return the birth-date codes
        // either as a message inside a successful response or as an error code, so both branches
        // handle them the same way.
        final ServiceCaller<Profile> callback = new ServiceCaller<Profile>() {
            @Override
            public void success(Profile response) {
                if (supportsDOBFlag) {
                    switch (getServerCode(response)) {
                        case "BPS-0164":
                            // A block hides the wait dialog here because showDOBBlockScreen opens
                            // a dialog and, unlike onSuccess or onFailure, never hides it itself.
                            handleDOBPayer.setDOBPayerState("PAYER_DOB_BLOCK");
                            getMyActivity().hideWaitDialog();
                            showDOBBlockScreen();
                            break;
                        case "BPS-0165":
                            // The profile is marked as configured, so the next submission takes
                            // the update path below instead of creating the profile again.
                            BPFlow.getInstance(getContext()).setProfileConfigured(true);
                            handleDOBPayer.setDOBPayerState("PAYER_DOC_WRONG_INPUT");
                            showWrongDOBErrorInLine();
                            showErrorMessage(getServerMessage(response));
                            break;
                        default:
                            onSuccess();
                    }
                } else {
                    onSuccess();
                }
                // Reported after the switch, so the status reflects the birth-date state that was
                // just set.
                reportMixPanelPayKyc();
            }

            @Override
            public void failure(Exception response) {
                if (supportsDOBFlag) {
                    switch (new ErrorHelper().getErrorCode(response)) {
                        case "BPS-0164":
                            handleDOBPayer.setDOBPayerState("PAYER_DOB_BLOCK");
                            getMyActivity().hideWaitDialog();
                            showDOBBlockScreen();
                            break;
                        case "BPS-0165":
                            handleDOBPayer.setDOBPayerState("PAYER_DOC_WRONG_INPUT");
                            showWrongDOBErrorInLine();
                            showErrorMessage(response);
                            break;
                        default:
                            onFailure(response);
                    }
                } else {
                    onFailure(response);
                }
                reportMixPanelPayKyc();
            }
        };

        if (BPFlow.getInstance(getActivity()).isProfileConfigured()) {
            ProfileService.Companion.getInstance(getActivity()).update(getProfile(), callback);
        } else {
            ProfileService.Companion.getInstance(getActivity()).create(getProfile(), callback);
        }
    }

    /**
     * The error goes on the field only when it is visible and editable, which is the same
     * condition onDateSet checks before clearing it; the wait dialog is hidden in every case.
     */
    protected void showWrongDOBErrorInLine() {
        getMyActivity().hideWaitDialog();
        if (getBirthDateView().getVisibility() == View.VISIBLE && getBirthDateView().getEditText().isEnabled()) {
            getBirthDateView().setError(getResources().getString(R.string.dob_wrong_state));
        }
        invalidateNextButton();
    }

    protected void showDOBBlockScreen() {
        new DOBDialog(getContext(), ReportsPropertiesGenerator
                .getInstance(getContext()).getSource()).show();
    }

    /**
     * Returns a non-null placeholder when the response carries no first message. A Java string
     * switch on null would throw, so the placeholder sends these responses to the default branch.
     */
    protected String getServerCode(Profile response) {
        if (response != null) {
            MetaData metaData = response.getMetaData();
            if (metaData != null) {
                List<Message> messages = metaData.getMessages();
                if (messages != null && !messages.isEmpty()) {
                    Message message = messages.get(0);
                    if (message != null) {
                        return message.getCode();
                    }
                }
            }
        }
        return "noServerCode";
    }

    /**
     * Follows the same path as getServerCode but returns the message text, falling back to an
     * empty string.
     */
    protected String getServerMessage(Profile response) {
        if (response != null) {
            MetaData metaData = response.getMetaData();
            if (metaData != null) {
                List<Message> messages = metaData.getMessages();
                if (messages != null && !messages.isEmpty()) {
                    Message message = messages.get(0);
                    if (message != null) {
                        return message.getMessage();
                    }
                }
            }
        }
        return "";
    }

    protected void onSuccess() {
        // The error view is fetched before the activity is finished and hidden afterwards.
        ErrorMessageView errorMessageView = getErrorMessageView();
        if (!isSettingsSource) {
            // Outside the settings entry point, the flow controller is told the profile exists so
            // the payment flow can go on; from settings the screen just closes.
            PaymentFlowController.getInstance(getBillPayActivity()).onProfileConfigured();
        }
        getMyActivity().hideWaitDialog();
        getActivity().finish();
        errorMessageView.setVisibility(View.GONE);
    }

    /**
     * Every failure that is not a birth-date code lands here, and each one is reported under the
     * same generic create-failed event name, even when the request was an update.
     */
    protected void onFailure(Exception response) {
        getMyActivity().hideWaitDialog();
        showErrorMessage(response);
        Reporter.getInstance(getActivity()).reportEvent(new Event("E-CreateUserAPI-Failed-UnknownError"));
        Log.e("KnowYourCustomerFragment", "failed to create user");
    }

    protected void reportMixPanelPayKyc() {
        Event event = new MixpanelEvent("pay/kyc");
        // Properties are read at the moment of reporting, so they describe the address
        // verification and suggestion choice as they stood when the response arrived.
        event.addProp("payment method", ReportsPropertiesGenerator.getInstance((NordeLioBaseActivity) getActivity()).getPaymentMethodType(getPaymentMethodViewModel()));
        event.addProp("address validation", getAddressVerificationStatus());
        event.addProp("address suggestion selected", getAddressSuggestionSelected());
        event.addProp("status", getKYCStatusForMixPanel());
        Reporter.getInstance(getActivity()).reportEvent(event);
    }

    private String getKYCStatusForMixPanel() {
        // Maps the birth-date state to an analytics label. For example, the wrong-input state
        // becomes "doubleCheck", and any state other than the two shown becomes "ok".
        if (handleDOBPayer == null)return "ok";
        switch (handleDOBPayer.getDOBPayerState()) {
            case "PAYER_DOB_BLOCK":
                return "blocked";
            case "PAYER_DOC_WRONG_INPUT":
                return "doubleCheck";
            default:
                return "ok";
        }
    }

    private String getAddressVerificationStatus() {
        // Reads the address held by the parent, which may be null before verification; null or any
        // status other than VERIFIED reports "no".
        return address != null && AddressVerificationStatus.VERIFIED.equals(address.getVerificationStatus()) ? "yes" : "no";
    }

    private String getAddressSuggestionSelected() {
        return addressSuggestionSelected ? "yes" : "no";
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The inline error is cleared only under the same conditions showWrongDOBErrorInLine used
        // to set it, so picking a date in other states leaves the field's error untouched.
        if ("PAYER_DOC_WRONG_INPUT".equals(handleDOBPayer.getDOBPayerState())) {
            if (getBirthDateView().getVisibility() == View.VISIBLE && getBirthDateView().getEditText().isEnabled()) {
                getBirthDateView().setError(null);
            }
        }

        Calendar calendar = Calendar.getInstance();
        // DatePicker and Calendar both number months from zero, so monthOfYear goes through
        // unchanged. The time of day stays at the current time, and the text shows only what
        // DATE_FORMAT prints.
        calendar.set(year, monthOfYear, dayOfMonth);
        getBirthDateView().getEditText().setText(DATE_FORMAT.format(calendar.getTime()));
    }

    @Override
    protected void startMintLatencyTrackerInteraction() {

    }

    @Override
    protected void endMintLatencyTrackerInteraction(String latencyString) {

    }

    public void setIsSettingsSource(boolean isSettingsSource) {
        this.isSettingsSource = isSettingsSource;
    }

    @Override
    public boolean shouldSupportMenu() {
        return !isSettingsSource;
    }

    // Birth date picker limited to ages between 18 and 100 years
    protected void initBirthDateCalendar(@Nullable final DatePickerDialog.OnDateSetListener listener) {
        // The listener is created on every click, so the age window is computed from the clock at
        // click time, not at setup.
        showBirthDateField();
        getBirthDateView().getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar minCal = Calendar.getInstance();
                minCal.set(Calendar.YEAR, minCal.get(Calendar.YEAR) - 100);
                Calendar maxCal = Calendar.getInstance();
                // If the current year is Y, the allowed range runs from today's month and day in
                // Y-100 to the same day in Y-18. The dialog opens on that latest date.
                maxCal.set(Calendar.YEAR, maxCal.get(Calendar.YEAR) - 18);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener,
                        maxCal.get(Calendar.YEAR),
                        maxCal.get(Calendar.MONTH),
                        maxCal.get(Calendar.DAY_OF_MONTH));
                DatePicker datePicker = dialog.getDatePicker();
                datePicker.setMinDate(minCal.getTimeInMillis());
                datePicker.setMaxDate(maxCal.getTimeInMillis());
                openYearView(dialog.getDatePicker());
                dialog.show();
            }
        });
    }

    private void openYearView(final DatePicker datePicker) {
        try {
            // Reaches into the platform DatePicker's private delegate through reflection so the
            // picker opens on year selection.
            Field mDelegateField = datePicker.getClass().getDeclaredField("mDelegate");
            mDelegateField.setAccessible(true);
            Object delegate = mDelegateField.get(datePicker);

            Method mSetCurrentView = delegate.getClass().getDeclaredMethod("setCurrentView", int.class);
            mSetCurrentView.setAccessible(true);
            mSetCurrentView.invoke(delegate, 1); // mCurrentView = YEAR_VIEW = 1;
        } catch (Throwable e) {
            ErrorEvent errorEvent = new ErrorEvent("profile/birth date picker/open year/error", e);
            Reporter.getInstance(getActivity()).reportEvent(errorEvent);
        }
    }

    protected void initHelperLink() {
        // Does nothing when the layout has no popup link view. Otherwise the link opens a dialog
        // built from a shared layout with its third text line hidden.
        if (getPopupLinkView() != null) {
            getPopupLinkView().setVisibility(View.VISIBLE);
            getPopupLinkView().setText(getString(R.string.profile_link));
            getPopupLinkView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
                    View dialogView = getActivity().getLayoutInflater().inflate(com.lorlemex.shared.R.layout.mint_secured_by_mint_dialog, null);
                    alertBuilder.setView(dialogView);
                    TextView mintDialogText3 = (TextView) dialogView.findViewById(com.lorlemex.shared.R.id.mint_secure_text3);
                    mintDialogText3.setVisibility(View.GONE);
                    // A negative button with a null listener only dismisses the dialog.
                    alertBuilder.setNegativeButton(com.lorlemex.shared.R.string.link_popup_positive_msg, null);
                    Dialog dialog = alertBuilder.create();
                    // The button is recolored after show because an AlertDialog's buttons are
                    // created only when it is shown; before that, getButton returns null.
                    dialog.show();
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(com.lorlemex.shared.R.color.mint_blue));
                    // Each tap on the link reports an analytics event tagged with the birth-date
                    // source.
                    MixpanelEvent event = new MixpanelEvent("secured by mint");
                    event.addProp("source", "birth date");
                    Reporter.getInstance(getContext()).reportEvent(event);
                }
            });
        }
    }

    @Override
    public String getScreenName() {
        return "KYC Screen";
    }
}
