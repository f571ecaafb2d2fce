/*
 * Shows the empty-state screen for payment methods and lets the user add one, either from the
 * on-screen call-to-action or from the add item in the options menu. Both routes call the
 * inherited addPaymentMethod. Each time the fragment resumes, it reads the cached payment methods
 * view model and finishes the hosting activity when that model holds entries, so coming back here
 * after adding a method closes the screen.
 */
package com.intuit.bpFlow.paymentMethods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;

public class PaymentMethodsNullCaseFragment extends AbstractPaymentMethodsFragment {

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_method_null_case, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        PaymentMethodsViewModel paymentMethodsViewModels = PaymentMethodsViewModelService.getInstance(getActivity()).getCachedData();
        // Leave the null case screen once payment methods are available.
        if (paymentMethodsViewModels != null && !paymentMethodsViewModels.isEmpty()) {
            getMyActivity().finish();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means the menu shows only the bill_activity items rather than stacking
        // them on whatever was already there.
        menu.clear();
        inflater.inflate(R.menu.bill_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retVal;
        if (item.getItemId() == R.id.add_account) {
            addPaymentMethod();
            retVal = true;
        } else {
            // Any other item goes to the superclass, and its return value is passed through
            // unchanged.
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the framework never invokes onCreateOptionsMenu for this fragment, so
        // the add item would not appear.
        setHasOptionsMenu(true);
        hideHeader();
        TextView nullCaseCta = (TextView) findViewInFragmentRootView(R.id.payment_method_null_case_cta);

        nullCaseCta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPaymentMethod();
            }
        });
    }

    @Override
    public String getTitle() {
        return "Payment Methods";
    }


}
