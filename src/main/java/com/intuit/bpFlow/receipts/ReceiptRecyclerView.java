/*
 * Adapts a list of ReceiptRowData to RecyclerView rows built on the platform two-line item. The
 * first line holds the row's title string resource, and the second holds its non-empty values, one
 * per line. setReceiptData replaces the list, and binding reads the row at each position.
 */
package com.intuit.bpFlow.receipts;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.intuit.bpFlow.viewModel.receipts.ReceiptViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a payment receipt: each row's title over its values, one per line.
 */
public class ReceiptRecyclerView extends RecyclerView.Adapter<ReceiptRecyclerView.RowHolder> {

    private final Activity activity;
    /**
     * Starts empty, so getItemCount is 0 before any data is set.
     */
    private List<ReceiptRowData> receiptData = new ArrayList<>();

    public ReceiptRecyclerView(Activity activity) {
        this.activity = activity;
    }

    /**
     * The rows already hold the values of the receipt they describe.
     */
    public void setReceiptData(List<ReceiptRowData> receiptData, ReceiptViewModel receiptBean) {
        // The given list is kept by reference; a null list would make getItemCount throw.
        this.receiptData = receiptData;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ReceiptRowData row = receiptData.get(position);
        // The int overload of setText looks the id up as a string resource.
        holder.title.setText(row.getRowHeaderId());
        List<String> values = new ArrayList<>();
        for (String value : row.getValues()) {
            // TextUtils.isEmpty is true for null as well as for "". For example, values "$10",
            // null, "AB12" give the two lines "$10" and "AB12".
            if (!TextUtils.isEmpty(value)) {
                values.add(value);
            }
        }
        // When every value is empty, the second line is set to an empty string.
        holder.value.setText(TextUtils.join("\n", values));
    }

    @Override
    public int getItemCount() {
        return receiptData.size();
    }

    /**
     * Caches the two text views so binding avoids repeated findViewById calls.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            value = itemView.findViewById(android.R.id.text2);
        }
    }
}
