/*
 * Shows cash-flow rows, each with a title and a signed amount, in a RecyclerView, and turns a
 * tapped row into an Intent for the transaction list. The host replaces the whole row list through
 * updateAll, and rows are bound by position through getItem. Taps reach OnItemClickListener with
 * the adapter position of the tapped row. ListItem builds the base Intent with source, caller,
 * breadcrumb, month-filter and, if given, serialized FilterSpec extras. MerchantItem adds the
 * merchant name and CategoryItem adds the category id, each with its own parent and source labels.
 */
package com.lorlemex.core.cashflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CashFlowAdapter extends RecyclerView.Adapter<CashFlowAdapter.CashFlowViewHolder> {

    /**
     * Changed only inside updateAll's runnable. getItem and getItemCount still treat a null list
     * as empty.
     */
    private List<ListItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public CashFlowAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public CashFlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = inflater.inflate(R.layout.mint_list_row_3, null);
        return new CashFlowViewHolder(newView);
    }

    @Override
    public void onBindViewHolder(CashFlowViewHolder holder, int position) {
        ListItem item = getItem(position);

        // getItem returns null for an out-of-range position, and the row then keeps whatever it
        // showed before.
        if (item != null) {
            holder.setTitle(item.title);
            holder.setAmount(item.amount);
        }
    }

    /**
     * Bounds-checked lookup. With three items, positions 0 to 2 return an item, while -1 or 3
     * return null instead of throwing.
     */
    public ListItem getItem(int position) {
        return items != null
        && position >= 0
        && position < items.size()
                ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
	    return items == null ? 0 : items.size();
    }

    public void updateAll(final Collection<? extends ListItem> items) {
        // The collection is read when the runnable runs, not when updateAll is called, so any
        // change made to it before then is what gets copied. A null collection would throw at that
        // point.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                CashFlowAdapter.this.items.clear();
                CashFlowAdapter.this.items.addAll(items);
                // Every row is rebound, since nothing records which rows changed.
                CashFlowAdapter.this.notifyDataSetChanged();
            }
        };

        MintUtils.executeOrPost(r);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected class CashFlowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleTV;
        private TextView amountTV;

        public CashFlowViewHolder(View estateView) {
            super(estateView);
            // Registers this holder as the row view's click handler. This is the only registration
            // in the adapter, so onClick depends on it.
            InstrumentationCallbacks.setOnClickListenerCalled(estateView, this);
            titleTV = (TextView) estateView.findViewById(R.id.list_row_title);
            amountTV = (TextView) estateView.findViewById(R.id.list_row_amount);
        }

        public void setTitle(String title) {
            // findViewById returns null when the layout lacks the id, so each setter skips its
            // view instead of failing.
            if (titleTV != null){
                titleTV.setText(title);
            }
        }

        public void setAmount(double amount) {
            if (amountTV != null){
                // Zero and positive amounts use COLOR_GOOD and negative amounts use black. For
                // example, 0.0 gets the good color and -12.5 is black.
                amountTV.setTextColor(amount >= 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
                amountTV.setText(MintFormatUtils.formatCurrencyWithLeadZero(amount));
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null){
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
                // being updated. The listener receives that value unchanged and must handle it.
                listener.onItemClick(v, getAdapterPosition());
            }
            else {
                Log.e("com.lorlemex.core", "No click listener set in the adapter. Call cashFlowAdapter.setOnItemClickListener where the adapter is instantiated.");
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class MerchantItem extends ListItem {

        @Override
        public Intent configureIntent(Context context, FilterSpec filterSpec) {
            Intent intent = super.configureIntent(context, filterSpec);
            // The row title is sent as merchantName. The id field is not sent for merchant rows.
            intent.putExtra("merchantName", this.title);
            intent.putExtra("accountTypeSource", context.getResources().getString(R.string.cashFlowMerchant));
            intent.putExtra("parent", "merchant");
            return intent;
        }
    }

    public static class CategoryItem extends ListItem {

        @Override
        public Intent configureIntent(Context context, FilterSpec filterSpec) {
            Intent intent = super.configureIntent(context, filterSpec);
            // Category rows send their numeric id, not their title, as categoryId.
            intent.putExtra("categoryId", this.id);
            intent.putExtra("accountTypeSource", context.getResources().getString(R.string.cashFlowCategory));
            intent.putExtra("parent", "category");
            return intent;
        }
    }

    public static abstract class ListItem{
        public long id;
        public double amount;
        public String title;

        public Intent configureIntent(Context context, FilterSpec filterSpec){
            Intent intent = new Intent();
            intent.putExtra("source", "cash flow");
            intent.putExtra("caller_screen", CashFlowAdapter.class.getName());
            // Names the target activity by class name from MintConstants, which makes the Intent
            // explicit.
            intent.setClassName(context, MintConstants.getTransactionListActivity());
            // The filter is sent as a JSON string under filter_spec. With a null filterSpec that
            // extra is left out.
            if (filterSpec != null) {
                intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(filterSpec));
            }
            intent.putExtra("breadCrumbs", context.getResources().getString(R.string.mint_transactions));
            intent.putExtra("filterMonth", true);
            return intent;
        }
    }
}
