/*
 * Sends the user into manual card entry, either at once or after an empty-state screen. When its
 * arguments mark it as the first one, it shows a title, fee text and call-to-action chosen by
 * whether the view model's type is credit; otherwise it opens ManualCardConfigurationFragment
 * right away. The startedCardConfiguration flag, saved and restored through the instance state
 * bundle, records that the manual fragment was launched, so coming back here pops this fragment
 * instead of launching again. The fee help link fetches a FeePopup asynchronously and shows it in
 * a dialog.
 */
package com.intuit.bpFlow.paymentMethods;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.model.payments.FeePopup;
import com.intuit.bp.services.FeePopupService;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.bpFlow.shared.view.FeePopupDialog;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.reports.ClientLog;

public class CardConfigurationRouterFragment extends BillPayFragment {

    private static final String LOG_TAG = "CardConfigurationRouterFragment";
    /**
     * Only startCardConfiguration sets this to true, and nothing here sets it back;
     * onActivityCreated restores it from the saved state.
     */
    private boolean startedCardConfiguration;

    @Override
    protected boolean isTransparent() {
        // Only the first one shows its empty-state layout; the others route straight through, so
        // they are drawn transparent.
        return !isFirstOne();
    }

    @Override
    protected View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.card_payment_method_null_case, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The restore must run before the check below, or a recreated fragment would launch the
        // manual fragment a second time instead of popping.
        if (savedInstanceState != null && savedInstanceState.containsKey("STARTED_CARD_CONFIGURATION"))
            startedCardConfiguration = savedInstanceState.getBoolean("STARTED_CARD_CONFIGURATION");


        //Here's the thing... We only want to "start" card configuration the first time through
        //If the user is "backing" through cards and gets to an "empty case" card configuration
        //we want to pop as if they hit back.
        if (!startedCardConfiguration) {
            // Set when configuration starts, so that coming back to this fragment later, even
            // after recreation, pops it; the first one's empty-state screen alone does not set it.
            if (isFirstOne())
                showNullCase();
            else {
                startCardConfiguration();
            }
        } else
            getMyActivity().popFragments(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from earlier fragments from being shown twice alongside the
        // bill_activity menu.
        menu.clear();
        inflater.inflate(R.menu.bill_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The add_account item is a second way into card configuration, next to the call-to-action
        // button.
        if (id == R.id.add_account) {
            startCardConfiguration();
            return true;
        } else
            return super.onOptionsItemSelected(item);

    }

    boolean isFirstOne() {
        Bundle arguments = getArguments();
        // Missing arguments or a missing key count as false, so a fragment created without
        // getCreationArguments(true) acts as a pass-through router.
        return arguments != null && arguments.getBoolean("FIRST_ONE", false);
    }

    private void showNullCase() {
        initTitle(getPaymentMethodViewModel().getType());
        findViewInFragmentRootView(R.id.payment_method_null_case_cta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCardConfiguration();
            }
        });

        // Refreshes fee popup data up front with a null callback, before the user taps the help
        // link that calls get.
        FeePopupService.Companion.getInstance(getActivity()).refresh(null);
        findViewInFragmentRootView(R.id.payment_method_null_case_fee_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceCaller<FeePopup> callback = new ServiceCaller<FeePopup>() {
                    @Override
                    public void success(FeePopup feePopup) {
                        new FeePopupDialog(getMyActivity(), feePopup).startFeeDialog();
                        Reporter.getInstance(getActivity()).reportEvent(new MixpanelEvent("pay/fee details").addProp("source", "card null state"));
                    }

                    @Override
                    public void failure(Exception error) {
                        // A failed fetch is only logged; no dialog is shown and no event is
                        // reported.
                        ClientLog.e(LOG_TAG, error);
                    }
                };

                FeePopupService.Companion.getInstance(getActivity()).get(callback);
            }
        });
        // Any type other than CREDIT_CARD, including null, gets the debit strings here and in
        // initTitle.
        boolean creditCard = PaymentMethod.Type.CREDIT_CARD.equals(getPaymentMethodViewModel().getType());
        ((TextView) findViewInFragmentRootView(R.id.payment_method_null_case_fee)).setText(creditCard ? R.string.credit_payment_method_null_case_fee : R.string.debit_payment_method_null_case_fee);
        ((TextView) findViewInFragmentRootView(R.id.payment_method_null_case_cta)).setText(creditCard ? R.string.add_a_credit_card : R.string.add_a_debit_card);

    }

    private void initTitle(PaymentMethod.Type paymentMethodType) {
        String title = getString(PaymentMethod.Type.CREDIT_CARD.equals(paymentMethodType) ? R.string.credit_payment_method_null_case_title : R.string.debit_payment_method_null_case_title);
        ((TextView) findViewInFragmentRootView(R.id.payment_method_null_case_title)).setText(title);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STARTED_CARD_CONFIGURATION", startedCardConfiguration);

    }

    private void startCardConfiguration() {
        // Set before posting, so a state save that happens before the posted switch runs still
        // records the launch.
        startedCardConfiguration = true;
        final ManualCardConfigurationFragment nextFrag = new ManualCardConfigurationFragment();
        // All four creation arguments are passed as null.
        Bundle args = ManualCardConfigurationFragment.getCreationArguments(null, null, null, null);
        nextFrag.setArguments(args);


        // Posting defers the fragment switch to a later pass of this thread's looper, out of the
        // current callback such as onActivityCreated.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getMyActivity().startFragment(nextFrag);
            }
        });
    }

    @Override
    public String getTitle() {
        PaymentMethodViewModel model = getPaymentMethodViewModel();
        // For an anonymous model the title comes from the type: CREDIT_CARD gives new_credit_card,
        // DEBIT_CARD gives new_debit_card, and any other type gives null.
        if (model.isAnonymous()) {
            PaymentMethod.Type paymentMethodType = model.getType();
            if (PaymentMethod.Type.CREDIT_CARD.equals(paymentMethodType))
                return getString(R.string.new_credit_card);
            else if (PaymentMethod.Type.DEBIT_CARD.equals(paymentMethodType))
                return getString(R.string.new_debit_card);

            return null;
        } else
            return model.getName();
    }

    @Override
    public String getScreenName() {
        return "card configuration router";
    }


    /**
     * Builds the arguments that isFirstOne reads; pass true only for the fragment that should show
     * the empty-state screen.
     */
    public static Bundle getCreationArguments(boolean isFirstOne) {
        Bundle args = new Bundle();

        args.putBoolean("FIRST_ONE", isFirstOne);
        return args;
    }
}
