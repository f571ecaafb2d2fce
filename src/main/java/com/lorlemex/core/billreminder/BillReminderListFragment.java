/*
 * Lists every stored bill reminder in a ListView using BillReminderListAdapter and opens the edit
 * screen when a row is tapped. getData loads all DTOs from BillReminderDao into billDtos, and
 * drawFragment builds the adapter from that list, so getData must have run first. onCreateView
 * reuses the transaction list layout, hides its balance bar and wires the empty view and click
 * listener. Row clicks copy the reminder's description, amount and next pay date into the extras
 * the edit fragment reads.
 */
package com.lorlemex.core.billreminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;

import java.util.List;

public class BillReminderListFragment extends MintBaseFragment implements AdapterView.OnItemClickListener {
    protected Activity activity;
    protected View rootView;
    protected ListView billRemLV;
    protected BillReminderListAdapter adapter;
    protected List<BillReminderDto> billDtos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        rootView = inflater.inflate(R.layout.mint_txn_list_fragment, container, false);
        // Tags the root view with this fragment so code holding only the view can reach it.
        rootView.setTag(this);

        billRemLV = (ListView) rootView.findViewById(android.R.id.list);

        // Register for click events in the list
        billRemLV.setOnItemClickListener(this);

        // Show the empty view when the list is empty
        View emptyView = rootView.findViewById(android.R.id.empty);
        if (emptyView != null) {
            billRemLV.setEmptyView(emptyView);
        }

        // Remove the balance bar because it is not needed
        rootView.findViewById(R.id.balance_bar_root).setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void drawFragment() {

        TextView emptyListText = new TextView(getActivity());
        emptyListText.setText("");

        // The adapter's constructor sorts billDtos in place and builds the sectioned rows from it.
        adapter = new BillReminderListAdapter(getActivity(), billDtos);

        billRemLV.setAdapter(adapter);

        // Give the list focus
        billRemLV.requestFocus();
    }

    /**
     * Synchronized so concurrent loads do not overlap while replacing billDtos.
     */
    protected synchronized void getData() {
        billDtos = BillReminderDao.getInstance().getAllDtos();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Create Intent to go to BillReminderEdits
        Object obj = adapter.getItem(position);
        Intent myIntent = new Intent();
        // A banner row fails this check and still starts the edit screen, but with no extras.
        if (obj instanceof BillReminderDto) {
            final BillReminderDto dto =  (BillReminderDto) obj;
            // These keys must match the ones BillReminderEditFragment reads; the amount goes as a
            // double and the date as a serializable value.
            myIntent.putExtra("billReminderName", dto.getBillDescription());
            myIntent.putExtra("billReminderAmount", dto.getBillAmount().doubleValue());
            myIntent.putExtra("nextPayDate", dto.getNextBillPayDate());
        }
        myIntent.setClassName(getActivity(), MintUtils.getActivityName(BillReminderEditActivity.class.getName()));
        startActivity(myIntent);
    }
}
