/*
 * Supplies list rows for detail entries, one per DetailsViewModel. Each row uses the platform
 * two-line item, with the name in the first line and the value in the second. setList swaps the
 * data and notifies observers. getView reuses a recycled row when one is passed in.
 */
package com.intuit.bpFlow.billDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import android.content.Context;
import com.intuit.bpFlow.viewModel.bills.billDetails.DetailsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a utility bill's details: each entry's name over its formatted value.
 */
public class UtilityDetailsAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    private List<DetailsViewModel> list = new ArrayList<>();

    public UtilityDetailsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<DetailsViewModel> list) {
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<DetailsViewModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DetailsViewModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow order and are not stable across setList
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has both text views, so only its texts are reset below.
        View row = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        DetailsViewModel item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getValue());
        return row;
    }
}
