/*
 * Screen that lets the user choose which of the biller's optional payees, shown by address, is the
 * one on the bill, and then saves that choice. populateList inflates one checkable row per payee
 * and tags each row with its Payee; the row listener keeps the single selected row in
 * _selectedType and re-evaluates the next button. The next button sends the tagged payee to
 * configure, which updates the existing biller configuration, reloads the payment hub when that is
 * the next step, then advances the flow controller and closes the activity.
 */
package com.intuit.bpFlow.billerConfiguration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.address.Address;
import com.intuit.bp.model.billers.BillerConfiguration;
import com.intuit.bp.model.billers.Payee;
import com.intuit.bp.services.BillerConfigurationsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayFragment;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModelService;
import com.intuit.service.ServiceCaller;

import java.util.List;

public class UserSelectBillerFragment extends BillPayFragment {
    private static final String LOG_TAG = UserSelectBillerFragment.class.getSimpleName();

    /**
     * The row last tapped, whose tag holds the chosen Payee; it stays null until a tap, which
     * keeps isNextEnabled false.
     */
    private View _selectedType;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_list_container, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        populateList();

        // The handler reads the payee from the selected row's tag, relying on the next button
        // being enabled only once isNextEnabled sees a selected row.
        InstrumentationCallbacks.setOnClickListenerCalled(getNextButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Payee payee = (Payee) _selectedType.getTag();
                configure(payee);
            }
        });

        invalidateNextButton();
    }

    @Override
    protected boolean isNextEnabled() {
        return _selectedType != null;
    }

    /**
     * get Payees.
     *
     * @return the list of Payees
     */
    private List<Payee> getPayees() {
        // Reads the payees from the configuration already held by the view model; no service call
        // is made here.
        return getBillViewModel().getBillerConfiguration().getOptionalPayees();
    }

    private void populateList() {
        LinearLayout body = (LinearLayout) findViewInFragmentRootView(R.id.address_normalization_body);

        LayoutInflater inflater = (LayoutInflater)getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        List<Payee> payees = getPayees();

        for (int i = 0; i < payees.size(); i++) {
            // Inflating with body as the root attaches the new row to body and returns body
            // itself, so with an empty body the i-th child is the row just added; for example the
            // third payee lands at index 2.
            ViewGroup container = (ViewGroup)inflater.inflate(R.layout.bilpay_biller_address_item_layout, body);
            View row = container.getChildAt(i);

            TextView streetText = (TextView) row.findViewById(R.id.secondInput);
            TextView cityText = (TextView) row.findViewById(R.id.thirdInput);
            ImageView check = (ImageView) row.findViewById(R.id.checked);
            check.setVisibility(View.GONE);

            Payee payee = payees.get(i);
            Address address = payee.getAddress();
            streetText.setText(address.getStreetAddress());
            // The second line is built from city, state code and zip, giving text shaped like
            // "City, ST 12345".
            cityText.setText(address.getCityName() + ", " + address.getStateCode() + " " + address.getZipCode());

            // The listener and the tag go on the inner typeRow view, so that view becomes
            // _selectedType and its tag is what the next button reads.
            LinearLayout line = (LinearLayout) row.findViewById(R.id.typeRow);
            InstrumentationCallbacks.setOnClickListenerCalled(line, getOnItemSelected());
            line.setTag(payee);
        }
    }

    private View.OnClickListener getOnItemSelected() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The previous row's check mark is hidden before the new one is shown, so only one
                // row looks selected at a time.
                if (_selectedType != null) {
                    ImageView check = (ImageView) _selectedType.findViewById(R.id.checked);
                    check.setVisibility(View.GONE);
                }
                _selectedType = v;
                ImageView check = (ImageView) _selectedType.findViewById(R.id.checked);
                check.setVisibility(View.VISIBLE);

                invalidateNextButton();
            }
        };
    }

    void configure(Payee payee){
        // Only the payee is set on the request; the update targets the configuration id already
        // held in the view model.
        BillerConfiguration billerConfiguration = new BillerConfiguration();
        billerConfiguration.setPayee(payee);
        getMyActivity().showWaitDialog(getString(R.string.biller_configuration_dialog_text));

        BillerConfigurationsService.Companion.getInstance(getActivity()).update(getBillViewModel().getBillerConfiguration().getId(),
                billerConfiguration, new ServiceCaller<BillerConfiguration>() {
                    @Override
                    public void success(BillerConfiguration billerConfiguration) {
                        final PaymentFlowController paymentFlowController = PaymentFlowController.getInstance(getMyActivity());
                        // When the flow's next step after configuration is the hub, the hub view
                        // model is fetched first so it is loaded before the controller moves on;
                        // if that fetch fails the user stays on this screen with an error and the
                        // dialog closed.
                        boolean onBillerConfiguredIsHub = PaymentFlowController.Step.Hub.equals(paymentFlowController.getOnBillerConfiguredNextStep(true));
                        if(onBillerConfiguredIsHub) {
                            PaymentHubViewModelService.getInstance(getActivity(), paymentFlowController.getPaymentInput())
                                    .get(new ServiceCaller<PaymentHubViewModel>() {
                                        @Override
                                        public void success(PaymentHubViewModel paymentHubViewModel) {
                                            onBillerConfigured();
                                        }

                                        @Override
                                        public void failure(Exception e) {
                                            showErrorMessage(e);
                                            getMyActivity().hideWaitDialog();
                                        }
                                    });
                        } else{
                            onBillerConfigured();
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        showErrorMessage(e);
                        getMyActivity().hideWaitDialog();
                    }
                });
    }

    /**
     * Hides the wait dialog, lets the flow controller advance past configuration, then finishes
     * the hosting activity, which closes this screen.
     */
    public void onBillerConfigured() {
        getMyActivity().hideWaitDialog();
        PaymentFlowController.getInstance(getMyActivity()).onBillerConfigured();
        getActivity().finish();
    }

    @Override
    protected String getHeader() {
        return getString(R.string.which_address_is_on_your_bill);
    }

    @Override
    protected int getNextButtonText() {
        return R.string.continue_button_text;
    }

    @Override
    public String getScreenName() {
        return "Type 3 Screen";
    }

    @Override
    protected boolean shouldWrapWithScrollView() {
        return false;
    }
}
