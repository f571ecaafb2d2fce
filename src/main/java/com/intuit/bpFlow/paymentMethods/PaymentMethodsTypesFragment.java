/*
 * Shows the payment-method types a bill accepts (checking account, debit card and credit card),
 * each as a row that is visible only when the bill's view model enables that type. Tapping a row
 * reports an analytics event and fetches the user's payment methods asynchronously. On success it
 * opens the screen that PaymentMethodsScreensSelector picks for that type; on failure it shows an
 * error and logs it. The fragment also keeps a snapshot of the flow controller's payment method
 * and saves it across recreation. If the user comes back with an unconfigured method selected, the
 * last configured one is put back.
 */
package com.intuit.bpFlow.paymentMethods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.reports.ClientLog;

public class PaymentMethodsTypesFragment extends BillPayFragment {
    private static String LOG_TAG = "PIAPaymentMethodsTypesActivity";
    private static final String ORIGINAL_PAYMENT_METHOD = "ORIGINAL_PAYMENT_METHOD";
    /**
     * Taken at the end of each onResume and written to the saved-state bundle. The next onResume
     * uses it to roll back a selection left unconfigured by a later screen.
     */
    private PaymentMethodViewModel originalPaymentMethodViewModel;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.payment_methods_types_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        hideHeader();
        // onActivityCreated runs before onResume, so a restored snapshot is already in place when
        // onResume compares it with the controller's current method.
        if (savedInstanceState != null && savedInstanceState.containsKey(ORIGINAL_PAYMENT_METHOD)){
            this.originalPaymentMethodViewModel = (PaymentMethodViewModel)savedInstanceState
                    .getSerializable(ORIGINAL_PAYMENT_METHOD);
        }
        // Each init call looks up its row in the inflated layout, so these calls must run after
        // doOnCreateView has produced the root view.
        initACHItem();
        initDebitCardItem();
        initCreditCardItem();
    }

    @Override
    public void onResume(){
        super.onResume();
        //Restore the original payment method when the current one is not configured.

        PaymentMethodViewModel currentPaymentMethodViewModel = PaymentFlowController.getInstance(getMyActivity()).getPaymentMethodViewModel();

        // Example: the controller held configured card A, and the user picked checking account on
        // the next screen but came back without finishing. The current method is unconfigured, so
        // A is restored. If the snapshot is null or also unconfigured, the current method is left
        // as it is.
        if (currentPaymentMethodViewModel != null && !currentPaymentMethodViewModel.isConfigured()){
            if (originalPaymentMethodViewModel != null && originalPaymentMethodViewModel.isConfigured()){
                PaymentFlowController.getInstance(getMyActivity()).setPaymentMethodViewModel(originalPaymentMethodViewModel);
            }
        }

        // This read comes after the possible restore, so the snapshot is whatever the controller
        // now holds, which may be null.
        originalPaymentMethodViewModel = PaymentFlowController.getInstance(getMyActivity()).getPaymentMethodViewModel();
        clearFlagSecure();
    }

    @Override
    public String getTitle(){
        return getString(R.string.payment_methods_title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // When the snapshot is null nothing is written, and the containsKey check in
        // onActivityCreated then leaves the field null.
        if (originalPaymentMethodViewModel != null){
            outState.putSerializable(ORIGINAL_PAYMENT_METHOD, originalPaymentMethodViewModel);
        }
    }

    private void initCreditCardItem() {
        final int iconId = R.drawable.card_icon;
        OnClickListener onClickListener = getOnClickListener(new Runnable(){

            @Override
            public void run(){
                // Each tap fetches payment methods asynchronously. The next screen starts only
                // from the success callback; a failure is shown to the user and logged.
                PaymentMethodsViewModelService.getInstance(getActivity()).get(new ServiceCaller<PaymentMethodsViewModel>(){
                    @Override
                    public void success(PaymentMethodsViewModel paymentMethods){
                        BillPayFragment creditCardsScreen =
                                new PaymentMethodsScreensSelector(getBillPayActivity(), paymentMethods).getCreditCardsScreen();
                        getMyActivity().startFragment(creditCardsScreen);
                    }

                    @Override
                    public void failure(Exception e){
                        showErrorMessage(e);
                        ClientLog.e(LOG_TAG, "get payment methods failed");
                    }
                });
                // The event is sent as soon as the fetch is started, not when it returns, so it is
                // reported even when the fetch fails.
                reportToMixpanel("Credit Card");
            }
        });

        // A disabled type only hides the row with GONE; the click listener is attached either way.
        initItem(R.id.screen_44_cc_type, iconId, "Credit Card", isCCEnabled(), onClickListener);
    }

    private void initDebitCardItem() {
        ClientLog.d(LOG_TAG, "initDebitCardItem");
        final int iconId = R.drawable.card_icon;

        OnClickListener onClickListener = getOnClickListener(new Runnable(){

            @Override
            public void run(){
                PaymentMethodsViewModelService.getInstance(getActivity()).get(new ServiceCaller<PaymentMethodsViewModel>(){
                    @Override
                    public void success(PaymentMethodsViewModel paymentMethods){
                        BillPayFragment debitCardsScreen =
                                new PaymentMethodsScreensSelector(getBillPayActivity(), paymentMethods).getDebitCardsScreen();
                        getMyActivity().startFragment(debitCardsScreen);
                    }

                    @Override
                    public void failure(Exception e){
                        showErrorMessage(e);
                        ClientLog.e(LOG_TAG, "get payment methods failed");
                    }
                });
                reportToMixpanel("Debit Card");
            }
        });

        initItem(R.id.screen_44_dc_type, iconId, "Debit Card", isDcEnabled(), onClickListener);
    }

    private void initACHItem() {
        ClientLog.d(LOG_TAG, "initACHItem");
        final int iconId = R.drawable.checking_account;

        OnClickListener onClickListener = getOnClickListener(new Runnable(){

            @Override
            public void run(){
                PaymentMethodsViewModelService.getInstance(getActivity()).get(new ServiceCaller<PaymentMethodsViewModel>(){
                    @Override
                    public void success(PaymentMethodsViewModel paymentMethods){
                        // The ACH screen opens when the user already has an ACH method, or when
                        // isAddAnonymousACHEnabled is true. Otherwise the user is sent to provider
                        // search.
                        if(paymentMethods.hasAch() || isAddAnonymousACHEnabled()){
                            BillPayFragment achScreen =
                                    new PaymentMethodsScreensSelector(getBillPayActivity(), paymentMethods).getAchScreen();
                            getMyActivity().startFragment(achScreen);
                        }
                        else{
                            startSearchProviderActivity();
                        }
                    }

                    @Override
                    public void failure(Exception e){
                        showErrorMessage(e);
                        ClientLog.e(LOG_TAG, "get payment methods failed");
                    }
                });
                reportToMixpanel("Checking Account");
            }
        });

        initItem(R.id.screen_44_ach_type, iconId, "Checking Account", isAchEnabled(), onClickListener);

        //add free payment under the ach item view
        TextView achFreePaymentLabel = (TextView)findViewInFragmentRootView(R.id.screen_44_ach_type)
                .findViewById(R.id.secondLineLabel);
        // initItem hides secondLineLabel on every row, so this text has to be set and shown after
        // initItem, or it stays hidden.
        achFreePaymentLabel.setText(R.string.free_payment);
        showView(achFreePaymentLabel);
    }

    /**
     * Returns false when the fragment has no activity. Otherwise it returns true exactly when the
     * application context, cast to ApplicationContext, does not support 20011.
     */
    private boolean isAddAnonymousACHEnabled()
    {
        FragmentActivity activity = getActivity();
        Context appContext = activity == null ? null : activity.getApplicationContext();
        return appContext != null && !((ApplicationContext) appContext).supports(20011);
    }

    private void startSearchProviderActivity() {
        // The extras tell the provider search where it was opened from and that this is not an
        // add-bill flow; the target is named by class string.
        Intent intent = new Intent();
        intent.putExtra("source", "paymentMethodTypesFragment");
        intent.putExtra("keyIsAddBill", false);
        intent.setClassName(getActivity(),
            "com.lorlemex.core.provider.SearchProviderActivity");
        // The activity itself starts this request, so the result for 34421 goes to the activity's
        // onActivityResult rather than to this fragment's.
        getActivity().startActivityForResult(intent, 34421);
    }

    private void reportToMixpanel(String paymentMethodType){
        String source;
        // The source property is "hub" when the reports generator says the flow came from the hub,
        // and "pay button" in every other case.
        if (ReportsPropertiesGenerator.getInstance(getMyActivity()).isFromHub()){
            source = "hub";
        } else{
            source = "pay button";
        }
        MixpanelEvent mixpanelEvent = new MixpanelEvent("pay/edit payment method/type");
        mixpanelEvent.addProp("source", source);
        mixpanelEvent.addProp("type", paymentMethodType);
        Reporter.getInstance(getMyActivity()).reportEvent(mixpanelEvent);
    }

    /**
     * Wraps a Runnable so that each tap runs it on the UI thread; the three item initializers
     * share this wrapper.
     */
    private OnClickListener getOnClickListener(final Runnable runner){
        ClientLog.d(LOG_TAG, "getOnClickListener");
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                runner.run();
            }
        };
    }

    /**
     * Sets the row's visibility from enabled, hides its second line, sets the label text and icon
     * background, then attaches the listener.
     */
    private void initItem(int viewId, int iconId, String labelText, boolean enabled, OnClickListener onClickListener) {
        ClientLog.i(LOG_TAG, "initItem " + labelText  + " to be enabled: " +  enabled);
        View item = findViewInFragmentRootView(viewId);
        item.setVisibility(enabled ? View.VISIBLE : View.GONE);

        View secondLineLabel = item.findViewById(R.id.secondLineLabel);
        secondLineLabel.setVisibility(View.GONE);

        TextView label = (TextView)item.findViewById(R.id.firstLineLabel);
        label.setText(labelText);
        View icon = item.findViewById(R.id.screen_70_list_item_circle_icon);
        icon.setBackgroundResource(iconId);
        item.setOnClickListener(onClickListener);
    }

    /**
     * Each of the three enablement checks reads the bill view model at the moment it is called;
     * initItem uses the value once, when the row is built.
     */
    private boolean isCCEnabled() {
        return getBillViewModel().isCCEnabled();
    }

    private boolean isDcEnabled() {
        return getBillViewModel().isDcEnabled();
    }

    private boolean isAchEnabled() {
        return getBillViewModel().isAchEnabled();
    }

    @Override
    public String getScreenName() {
        return "Payment Methods Type Screen";
    }
}
