/*
 * Feeds a RecyclerView with bill rows for the first-time fee-protection screen. getItemViewType
 * sorts each item: a BillViewModel that is not in error becomes a bill row, and any other item
 * becomes an empty placeholder row. Bill rows inflate ftu_bill, and initBillHolder fills them with
 * the bill's name and last four digits, colouring both with the owning activity. The item list is
 * not set in the constructor, so setItemList must be called before the RecyclerView asks for a
 * count or binds rows.
 */
package com.intuit.bpFlow.bills;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;

import java.util.List;

public class FTUBillsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The owning activity, used both as the adapter's context and to resolve text colours while
     * binding.
     */
    private FTUProtectorBillsActivity context;
    /**
     * Stays null until setItemList is called, and the adapter reads this reference directly rather
     * than a copy.
     */
    private List<Object> itemList;
    /**
     * View type for a bill row. Every other item gets view type -1.
     */
    private final int Bills = 0;

    public FTUBillsRecyclerViewAdapter(FTUProtectorBillsActivity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Requires setItemList to have run first, since the list starts out null.
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a BillViewModel with isBillInError() false gives 0, while a bill in error
        // or any non-bill object gives -1.
        if (itemList.get(position) instanceof BillViewModel) {
            BillViewModel item = (BillViewModel) itemList.get(position);
            if (!item.isBillInError()) {
                return Bills;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case Bills:
                View payeeView = inflater.inflate(R.layout.ftu_bill, parent, false);
                viewHolder = new BillsViewHolder(payeeView);
                break;
            default:
                // Any type other than Bills gets a bare, empty View, so the row takes up a slot
                // but shows nothing.
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only bill holders are bound. Placeholder holders of type -1 fall through and are left
        // alone.
        switch (holder.getItemViewType()) {
            case Bills:
                configureBillsViewHolder((BillsViewHolder) holder, position);
                break;
        }
    }

    private void configureBillsViewHolder(BillsViewHolder holder, int position) {
        // The cast holds because getItemViewType returns Bills only for BillViewModel items.
        BillViewModel billViewModel = (BillViewModel) itemList.get(position);
        if (billViewModel != null) {
            initBillHolder(billViewModel, holder, context);
        }
    }

    /**
     * Sets text and visibility explicitly on every bind, so a recycled holder shows nothing left
     * over from the bill it showed before. Colours are resolved against the adapter's stored
     * activity.
     */
    public void initBillHolder(BillViewModel model, BillsViewHolder holder, AbstractActivity activity) {
        String name = model.getName();
        String last4 = model.getLast4();
        holder.accountSuffixLabel.setText(name == null ? null : name);
        holder.accountNumber.setVisibility(View.VISIBLE);
        // A null name is passed through and clears the label, but a null last4 is replaced with an
        // empty string.
        holder.accountNumber.setText(last4 == null ? "" : last4);
        holder.accountSuffixLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
        holder.accountNumber.setTextColor(ContextCompat.getColor(context, R.color.gray2));
        holder.accountSuffixLabel.setVisibility(View.VISIBLE);
        holder.accountNumber.setVisibility(View.VISIBLE);
        // Keeps the bound model on the holder so the row can be traced back to its bill.
        holder.bill = model;
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the row position, so ids change whenever the list is reordered.
        return position;
    }

    /**
     * Holds the name label, the account-number label and the switch from the ftu_bill layout, plus
     * the bill last bound into it.
     */
    public class BillsViewHolder extends RecyclerView.ViewHolder {
        private TextView accountSuffixLabel;
        private TextView accountNumber;
        private Switch aSwitch;
        private BillViewModel bill;

        public BillsViewHolder(View itemView) {
            super(itemView);
            accountSuffixLabel = (TextView) itemView.findViewById(R.id.name);
            accountNumber = (TextView) itemView.findViewById(R.id.accountNumber);
            aSwitch=(Switch)itemView.findViewById(R.id.switchBill);
        }
    }

    /**
     * Only swaps the reference. The caller must notify the adapter afterwards, and the activity
     * does this right after calling it.
     */
    public void setItemList(List<Object> itemList) {
        this.itemList = itemList;
    }


}
