/*
 * Binds a list of payment method view models to list rows and reuses inflated rows through a
 * holder stored as the row view's tag. Each bind colors the name, number and balance by state:
 * gray for a negative balance, black when there is no error, and gray2 with the error text
 * otherwise. When the model asks for it, the balance area is swapped for a call-support link.
 * setList must be called before the list is shown, because getCount and getView read the list
 * directly.
 */
package com.intuit.bpFlow.paymentMethods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;

import java.util.List;

public class PaymentMethodAdapter extends BaseAdapter {
    /**
     * This stays null until setList is called; getCount dereferences it.
     */
    List<PaymentMethodViewModel> list;
    Activity context;

    public PaymentMethodAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PaymentMethodHolder holder;
        if (view == null) {
            // The row is inflated with no parent. The child lookups happen once per new row and
            // are cached in the holder through setTag.
            view = context.getLayoutInflater().inflate(R.layout.payment_method_item, null);
            holder = new PaymentMethodHolder(view);

            holder.firstLineName = (TextView) view.findViewById(R.id.payment_method_name);
            holder.firstLineNumber = (TextView) view.findViewById(R.id.payment_method_number);
            holder.secondLineLabel = (TextView) view.findViewById(R.id.secondLineLabel);
            holder.paymentMethodError = (TextView) view.findViewById(R.id.payment_method_error);
            holder.balanceLayout = view.findViewById(R.id.balance_layout);
            holder.balance = (TextView) view.findViewById(R.id.balance);
            holder.balanceLabel = (TextView) view.findViewById(R.id.balance_label);
            holder.callUs = (TextView) view.findViewById(R.id.call_us);
            view.setTag(holder);
        } else {
            holder = (PaymentMethodHolder) view.getTag();
        }

        // Text, colors and visibility are set on every bind, so a recycled row carries nothing
        // over from the item it showed before.
        PaymentMethodViewModel item = list.get(position);
        holder.firstLineName.setText(Html.fromHtml(item.getName()));
        holder.firstLineNumber.setText(item.getPMNumber());
        holder.secondLineLabel.setText(item.getProviderNameIfDifferent());
        final String error = item.getError();
        // The warning is computed against the amount currently held by PaymentFlowController.
        String warningMessage = item.getWarning(PaymentFlowController.getInstance(context).getAmount());
        // A negative balance is checked first, so a row that has both a negative balance and an
        // error shows the warning in gray, not the error.
        if (item.getBalance() != null && item.getBalance() < 0.0d) {
            holder.firstLineName.setTextColor(context.getResources().getColor(R.color.gray));
            holder.firstLineNumber.setTextColor(context.getResources().getColor(R.color.gray));
            holder.paymentMethodError.setText(warningMessage);
            holder.paymentMethodError.setVisibility(TextUtils.isEmpty(warningMessage) ? View.GONE : View.VISIBLE);
            holder.balance.setTextColor(context.getResources().getColor(R.color.gray));
        } else if (TextUtils.isEmpty(error)) {
            holder.firstLineName.setTextColor(context.getResources().getColor(R.color.black));
            holder.firstLineNumber.setTextColor(context.getResources().getColor(R.color.black));
            holder.paymentMethodError.setText(warningMessage);
            holder.paymentMethodError.setVisibility(TextUtils.isEmpty(warningMessage) ? View.GONE : View.VISIBLE);
            holder.balance.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.firstLineName.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.firstLineNumber.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.paymentMethodError.setText(error);
            holder.paymentMethodError.setVisibility(View.VISIBLE);
            holder.balance.setTextColor(context.getResources().getColor(R.color.gray2));
        }
        // The balance area and the call link are exclusive; exactly one of them is visible after
        // each bind.
        if (item.isShouldCallSupport()) {
            holder.balanceLayout.setVisibility(View.GONE);
            holder.callUs.setVisibility(View.VISIBLE);
            holder.callUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri number = Uri.parse("tel:" + "15555550100");
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    context.startActivity(callIntent);
                }
            });
        } else {
            holder.balanceLayout.setVisibility(View.VISIBLE);
            holder.callUs.setVisibility(View.GONE);
        }
        String formattedBalance;
        // A null formatted balance is shown as "$" followed by the long dash string.
        if (item.getFormattedBalance() == null) {
            formattedBalance = "$" + context.getResources().getString(R.string.long_dash);
        } else {
            formattedBalance = item.getFormattedBalance();
        }
        holder.balance.setText(formattedBalance);
        holder.balanceLabel.setText(item.getBalanceLabel());
        return view;

    }

    public void setList(List<PaymentMethodViewModel> list) {
        this.list = list;
    }

    /**
     * The holder is used only as a field container attached with setTag; BaseAdapter never calls
     * into it.
     */
    static class PaymentMethodHolder extends RecyclerView.ViewHolder {

        public PaymentMethodHolder(View itemView) {
            super(itemView);
        }

        TextView firstLineName;
        TextView firstLineNumber;
        TextView secondLineLabel;
        TextView paymentMethodError;
        View balanceLayout;
        TextView balance;
        TextView balanceLabel;
        TextView callUs;
    }
}
