/*
 * Shows the payment history (receipts) for one biller sub-account, which is picked by two string
 * arguments passed to the fragment. Receipts come from ReceiptsViewModelService through a
 * callback. Each load either fills historyList with the sorted receipts or shows the null-state
 * texts, and it reports an analytics event that records which of the two appeared. While the
 * fragment is resumed, an observer is registered with the service so that later model updates
 * reload the list; onPause removes it again. Tapping a row opens ReceiptActivity unless the
 * receipt is user-generated.
 */
package com.intuit.bpFlow.billDetails;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.receipts.ReceiptActivity;
import com.intuit.bpFlow.receipts.ReceiptsListAdapter;
import com.intuit.bpFlow.shared.AbstractFragment;
import com.intuit.bpFlow.viewModel.billHistory.SubAccountIdentifier;
import com.intuit.bpFlow.viewModel.receipts.ReceiptViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsComparator;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.reports.ClientLog;

import java.util.Collections;
import java.util.List;

/**
 * Used for "PAYMENTS" tab - showing payment history
 */
public class PaymentsTab extends AbstractFragment implements AdapterView.OnItemClickListener {

    private ReceiptsListAdapter adapter;
    private Observer<ReceiptsViewModel> observer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ClientLog.d("PaymentsTab", "onCreateView started");

        View layout = inflater.inflate(R.layout.bill_pay_receipts_list, container, false);
        ListView listViewAgain = (ListView) layout.findViewById(R.id.historyList);
        // Lets the list take part in nested scrolling with an enclosing scrolling parent instead
        // of scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(listViewAgain, true);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Built here and registered in onResume; onActivityCreated runs earlier in the fragment
        // lifecycle, so the observer exists by the time it is registered.
        observer = new Observer<ReceiptsViewModel>() {
            @Override
            public void update(ReceiptsViewModel data) {
                initPaymentHistory();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();

        if (observer != null) {
            ReceiptsViewModelService.getInstance(getActivity()).unregister(observer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads at once instead of waiting for a change notification, so returning to the tab
        // shows current data; registering afterwards catches later updates.
        initPaymentHistory();
        ReceiptsViewModelService.getInstance(getActivity()).register(observer);
    }

    private void initPaymentHistory() {
        ServiceCaller<ReceiptsViewModel> caller = new ServiceCaller<ReceiptsViewModel>() {
            @Override
            public void success(ReceiptsViewModel receiptsBean) {
                initLayout(receiptsBean);
            }

            @Override
            public void failure(Exception e) {
                ClientLog.e("PaymentsTab", e);
                initNoData();
            }
        };
        // The result arrives through the caller: success builds the list or the null state, and
        // failure logs the error and shows the null state.
        ReceiptsViewModelService.getInstance(getMyActivity()).get(caller);
    }

    private void initLayout(ReceiptsViewModel receiptsBean) {
        MixpanelEvent event = new MixpanelEvent("bill details/history", "payments history");
        Reporter reporter = Reporter.getInstance(getMyActivity());

        // Both refs come from the fragment arguments; getReceiptsList uses them to pick this
        // sub-account's receipts out of all receipts.
        SubAccountIdentifier subAccountIdentifier = new SubAccountIdentifier(getContentAccountRef(), getContentLoginRef());
        if (subAccountIdentifier != null) {
            List<ReceiptViewModel> list = receiptsBean.getReceiptsList(subAccountIdentifier);
            // A null or empty list counts as "no history": the null state is shown and the event
            // is tagged "yes".
            if (list == null || list.isEmpty()) {
                initNoData();
                event.addProp("null state", "yes");
                reporter.reportEvent(event);
            } else {
                // Sort the receipts list
                Collections.sort(list, new ReceiptsComparator());
                initListView(list);
                event.addProp("null state", "no");
                reporter.reportEvent(event);
            }
        }
    }

    private ListView getList() {
        return (ListView) findViewInFragmentRootView(R.id.historyList);
    }

    private void initNoData() {
        // The callback may arrive after the fragment has lost its activity; without one, no views
        // or resources can be reached, so nothing is shown.
        if (getMyActivity() == null) {
            return;
        }
        getMyActivity().initTextField(R.id.payment_history_null_text1, getMyActivity().getResources().getString(R.string.history_null_text1));
        getMyActivity().initTextField(R.id.payment_history_null_text2, getMyActivity().getResources().getString(R.string.payment_history_null_text));
        showView(R.id.noPaymentHistory);
        hideView(R.id.receipts_list_data);
    }

    @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Items are ReceiptViewModel because populateList fills the adapter with that type.
        final ReceiptViewModel selectedItem = (ReceiptViewModel) adapterView.getItemAtPosition(position);

        // User-generated receipts have no detail screen; every other type opens ReceiptActivity
        // keyed by its payment ref id.
        if (!Receipt.Type.USER_GENERATED.equals(selectedItem.getReceipt().getType())) {
            startActivity(ReceiptActivity.getCreationIntent(getMyActivity(), selectedItem.getPaymentRefId()));
        }
    }

    public void initListView(List<ReceiptViewModel> list) {
        View noData = findViewInFragmentRootView(R.id.noPaymentHistory);
        hideView(noData);
        showView(R.id.receipts_list_data);
        populateList(list);
        // The click listener is attached after the adapter is in place, on every load.
        getList().setOnItemClickListener(this);
    }

    /**
     * populate list - it populates adapter for ListView with new list
     *
     * @param list = list which is put in adapter
     */
    public void populateList(List<ReceiptViewModel> list) {
        showView(R.id.historyList);
        // A new adapter is built on each load and replaces the previous one instead of updating
        // it.
        adapter = new ReceiptsListAdapter(getMyActivity(), true);
        adapter.setList(list);
        getList().setAdapter(adapter);
    }

    public String getContentAccountRef() {
        // Requires the fragment to have been created with arguments; a missing key yields null.
        return getArguments().getString("biller_content_account_ref");
    }

    public String getContentLoginRef() {
        return getArguments().getString("biller_content_login_ref");
    }

}
