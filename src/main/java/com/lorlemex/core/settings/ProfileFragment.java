/*
 * Shows the signed-in user's profile on a settings screen. On each resume it writes the username
 * into the layout. When the profile is configured, it also shows a non-cancelable wait dialog,
 * fetches the payer asynchronously and fills in the name, masked birth date, masked SSN digits,
 * address and formatted phone. The wait dialog is dismissed on both success and failure of that
 * fetch. The edit button opens either a date-of-birth dialog or the customer-verification
 * activity, depending on the payer's date-of-birth state. Back navigation sends a page event named
 * from the "parent" intent extra, or "settings" when it is absent.
 */
package com.lorlemex.core.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.Payer.Payer;
import com.intuit.bp.model.profile.Profile;
import com.intuit.bp.services.PayerService;
import com.intuit.bpFlow.BPFlow;
import com.intuit.bpFlow.knowYourCustomer.DOBDialog;
import com.intuit.bpFlow.knowYourCustomer.KnowYourCustomerActivity;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.HandleDOBPayer;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.lorlemex.reports.Segment;
import com.nordeLio.ProcessingDialog;

import java.util.List;

public class ProfileFragment extends BaseSettingsFragment {

    /**
     * Wait dialog shown during the payer fetch; showWaitDialog replaces it and hideWaitDialog
     * cancels it.
     */
    ProcessingDialog _waitDialog;

    @Override
    public int getTitleId() {
        return R.string.mint_profile;
    }

    @Override
    protected void addPrefs(List<Preference> prefs) {
        // Adds one entry with a title and summary resource; the list argument is not used here.
        addPref("profile_prefrence_key", R.string.mint_profile_management_title, R.string.mint_profile_management_summary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        return (ViewGroup)inflater.inflate(R.layout.mint_profile, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the application object to be this ApplicationContext type, or it
        // throws ClassCastException.
        ApplicationContext applicationContext = (ApplicationContext) getActivity().getApplicationContext();
        String userName = applicationContext.getAuthorizationClient().getUsername();
        // With no username, the field keeps whatever text the layout defines.
        if (userName != null) {
            TextView textView = (TextView)getView().findViewById(R.id.user_mail);
            textView.setText(userName);
        }

        // The payer request runs only for a configured profile; otherwise no dialog is shown and
        // the profile fields stay as laid out.
        if (BPFlow.getInstance(getActivity()).isProfileConfigured()) {
            showWaitDialog();
            PayerService payerService = PayerService.Companion.getInstance(getActivity());
            payerService.get(new ServiceCaller<Payer>() {
                @Override
                public void success(Payer payer) {
                    Profile profile = payer.getProfile();
                    // getView() is checked because the callback can arrive after the view is
                    // destroyed; a null profile leaves the fields untouched, but the dialog is
                    // still hidden below.
                    if (profile != null && getView() != null) {
                        String userDetailSsnLast4 = profile.getSsnLast4();
                        ((TextView) getView().findViewById(R.id.first_name)).setText(profile.getFirstName());
                        ((TextView) getView().findViewById(R.id.last_name)).setText(profile.getLastName());
                        // The birth-date field is written only when a date exists, and it shows
                        // the masked form rather than the raw date.
                        if (profile.getBirthDate() != null) {
                            ((TextView) getView().findViewById(R.id.date_of_birth)).setText(profile.getMaskedBirthDate());
                        }
                        // The whole SSN row is hidden when the last-four value is null or empty,
                        // and shown with the masked value otherwise.
                        if (!TextUtils.isEmpty(userDetailSsnLast4)) {
                            ((TextView) getView().findViewById(R.id.ssn_last_4)).setText(profile.getMaskedSSNLast4());
                            getView().findViewById(R.id.ssn_last_4_layout).setVisibility(View.VISIBLE);
                        } else {
                            getView().findViewById(R.id.ssn_last_4_layout).setVisibility(View.GONE);
                        }
                        ((TextView) getView().findViewById(R.id.street_address)).setText(profile.getAddress().getStreetAddress());
                        ((TextView) getView().findViewById(R.id.city)).setText(profile.getAddress().getCityName());
                        ((TextView) getView().findViewById(R.id.state)).setText(profile.getAddress().getStateCode());
                        ((TextView) getView().findViewById(R.id.zip)).setText(profile.getAddress().getZipCode());
                        ((TextView) getView().findViewById(R.id.phone)).setText(getFormattedPhone(profile.getPhoneNumber()));
                    }
                    // Runs whether or not the profile was displayed, so a successful response
                    // never leaves the dialog up.
                    hideWaitDialog();
                }

                @Override
                public void failure(Exception exception) {
                    // Failure only dismisses the dialog; the view keeps its previous content and
                    // no error is shown.
                    hideWaitDialog();
                }
            });
        }
        // The click listener is set through the instrumentation helper again on every resume.
        InstrumentationCallbacks.setOnClickListenerCalled((ImageView) getView().findViewById(R.id.editButton), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the source to "profile" before branching, so the date-of-birth dialog below
                // is built with that source.
                ReportsPropertiesGenerator.getInstance(activity).setSource("profile");
                HandleDOBPayer handleDOBPayer = new HandleDOBPayer(ProfileFragment.this.getActivity());
                // Only the exact state "PAYER_DOB_BLOCK" opens the date-of-birth dialog; any other
                // state, including null, starts the verification activity with "Settings" as its
                // origin.
                if ("PAYER_DOB_BLOCK".equals(handleDOBPayer.getDOBPayerState())) {
                    DOBDialog dobDialog = new DOBDialog(ProfileFragment.this.getActivity(), ReportsPropertiesGenerator.getInstance(ProfileFragment.this.getActivity()).getSource());
                    dobDialog.show();
                } else {
                    Intent intent = KnowYourCustomerActivity.getCreationIntent(ProfileFragment.this.getActivity(), "Settings");
                    startActivity(intent);

                }
            }
        });

    }

    private String getFormattedPhone(String phoneNumber) {
        // Formats the raw number with US conventions through the platform utility before it is
        // shown in the phone field.
        return PhoneNumberUtils.formatNumber(phoneNumber, "US");
    }

    public void showWaitDialog() {
        // Cancels any dialog left from an earlier call before building a new one.
        hideWaitDialog();
        _waitDialog = new ProcessingDialog(getActivity());
        _waitDialog.hideText();
        // Non-cancelable, so a back press cannot dismiss it; only hideWaitDialog removes it.
        _waitDialog.setCancelable(false);
        try {
            // show() can throw if the activity window is no longer valid; the exception is
            // swallowed and the fetch continues without a visible dialog.
            _waitDialog.show();
        } catch(Exception e) {
            // ignored
        }
    }

    public void hideWaitDialog() {
        // The field is null before the first show. It keeps its reference after cancel, so later
        // calls cancel the same dialog again.
        if (_waitDialog != null) {
            try {
                _waitDialog.cancel();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    @Override
    public String getTrackingName() {
        return null;
    }

    /**
     * Track Segment page event
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // get tracking name from intent
        String trackingName = getActivity().getIntent().getStringExtra("parent");
        // Uses the caller-supplied "parent" extra as the page name when present and "settings"
        // otherwise; the category argument is "settings" in both cases.
        if(trackingName != null) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), trackingName, "settings");
        } else {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "settings", "settings");
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "settings";
    }
}
