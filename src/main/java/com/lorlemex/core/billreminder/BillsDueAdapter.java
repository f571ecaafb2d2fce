/*
 * Binds bill view models to rows of the bill-due layout, caching each row's child views in a
 * Holder kept as the row's tag. getView fills in the name, the last four digits, the provider, an
 * HTML-formatted amount, a call-to-action button and a due-day badge. The badge colors depend on
 * the past-due state and on whether the row is the first one. setList must be called before rows
 * are requested, because only getCount allows for a missing list. Tapping the call-to-action runs
 * the bill's own button action with the hosting activity.
 */
package com.lorlemex.core.billreminder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.lorlemex.core.R;
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.base.NordeLioBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillsDueAdapter extends BaseAdapter {

    /**
     * Used to look up colors and cast to the activity type when click listeners are built.
     */
    private final Context context;
    public LayoutInflater inflater;
    /**
     * Holds the same list object passed to setList; nothing here copies it or reports changes to
     * it.
     */
    private List<BillViewModel> billViewModelList;

    public BillsDueAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount () {
        return billViewModelList == null ? 0 : billViewModelList.size();
    }

    @Override
    public Object getItem (final int position) {
        // Unlike getCount, this does not check for a missing list, so it throws if setList was
        // never called.
        return billViewModelList.get(position);
    }

    @Override
    public long getItemId (final int i) {
        return i;
    }

    @Override
    public View getView (final int position,
                         View convertView,
                         final ViewGroup parent) {

        final Holder holder;

        // A recycled view is reused only when its id matches the row layout's root, so any other
        // view is inflated fresh instead of having its tag cast to Holder.
        if ((convertView != null) && (convertView.getId() == R.id.mint_br_bill_due_layout)) {
            holder = (Holder) convertView.getTag();
        }
        else {
            convertView = inflater.inflate(R.layout.mint_br_bill_due_row, null);
            holder = new Holder();
            holder.billName = (TextView) convertView.findViewById(R.id.bill_due_biller_name);
            holder.accountNumber = (TextView) convertView.findViewById(R.id.accountNumber);
            holder.providerName = (TextView) convertView.findViewById(R.id.bill_due_provider_name);
            holder.amountDue = (TextView) convertView.findViewById(R.id.bill_due_amount);
            holder.dueIn = (TextView) convertView.findViewById(R.id.bill_due_date);
            holder.dueDay = (TextView) convertView.findViewById(R.id.bill_due_day);
            holder.dueMonth = (TextView) convertView.findViewById(R.id.bill_due_month);
            holder.dueDayCircle = (LinearLayout) convertView.findViewById(R.id.bill_due_day_circle);
            holder.cta = (TextView) convertView.findViewById(R.id.bill_due_cta);
            // Storing the holder as the tag lets a later call skip these findViewById lookups.
            convertView.setTag(holder);
        }

        final BillViewModel bean = billViewModelList.get(position);

        String name = bean.getName();
        String last4 = bean.getLast4();
        holder.billName.setText((name == null) ? null : name);
        // A missing last four digits becomes an empty string, so a recycled row does not keep old
        // text.
        holder.accountNumber.setText((last4 == null) ? "" : last4);

        String providerName = bean.getProviderName();
        holder.providerName.setText(providerName);
        // A null or empty provider uses GONE, so the row closes up instead of leaving a blank
        // line.
        if (!TextUtils.isEmpty(providerName)) {
            holder.providerName.setVisibility(View.VISIBLE);
        } else {
            holder.providerName.setVisibility(View.GONE);
        }

        if (bean.getFormattedDueAmount() != null) {
            // The formatted amount is parsed as HTML, so any markup in it is rendered.
            holder.amountDue.setText(Html.fromHtml(bean.getFormattedDueAmount()));
            holder.amountDue.setVisibility(View.VISIBLE);
        } else {
            // The amount is cleared as well as hidden, so a recycled row does not keep the
            // previous bill's value.
            holder.amountDue.setText(null);
            holder.amountDue.setVisibility(View.GONE);
        }

        initCtaText(holder.cta, bean);
        // The first call fills the badge's day and month text, and the next one colors that day
        // text and the circle behind it.
        SetDueDayAndMonth(bean, holder, position);
        setDueIn(bean, holder, position);

        return convertView;
    }

    private void initCtaText(TextView cta, BillViewModel bean) {
        // A PAY action gets a fixed string resource, and any other action shows the label the bill
        // supplies.
        if (BillViewModel.ButtonAction.PAY.equals(bean.getButtonAction())) {
            cta.setText(R.string.make_a_payment);
        } else {
            cta.setText(bean.getButtonText());
        }
        // The adapter's context must be a NordeLioBaseActivity, or this cast throws.
        cta.setOnClickListener(getOnPayClick(bean, (NordeLioBaseActivity)context));
        cta.setVisibility(View.VISIBLE);
    }

    /**
     * Past-due bills use the watermelon color with red circles, and other bills use orange with
     * yellow circles. Position 0 gets a filled circle with white day text, and every other row
     * gets an empty circle with day text in the status color. For example, a past-due bill at
     * position 2 gets circle_red_empty with watermelon text. The due-in label always takes the
     * status color.
     */
    private void setDueIn(BillViewModel bean, Holder holder, int position){
        int textColor;
        if(bean.isShowPastDue()){
            textColor = context.getResources().getColor(R.color.watermelon);
            if (position == 0) {
                holder.dueDayCircle.setBackgroundResource(R.drawable.circle_red_full);
                holder.dueDay.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.dueDayCircle.setBackgroundResource(R.drawable.circle_red_empty);
                holder.dueDay.setTextColor(context.getResources().getColor(R.color.watermelon));
            }
        } else {
            textColor = context.getResources().getColor(R.color.orange);
            if (position == 0) {
                holder.dueDayCircle.setBackgroundResource(R.drawable.circle_yellow_full);
                holder.dueDay.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.dueDayCircle.setBackgroundResource(R.drawable.circle_yellow_empty);
                holder.dueDay.setTextColor(context.getResources().getColor(R.color.orange));
            }
        }
        holder.dueIn.setText(bean.getDueIn());
        holder.dueIn.setTextColor(textColor);
    }

    /**
     * A null due date clears the day and month views and hides the month. Both formats use the default
     * locale, so a due date of the 5th of March gives "5" and an abbreviated month name such as
     * "Mar".
     */
    private void SetDueDayAndMonth(BillViewModel bean, Holder holder, int position) {
        Date date = bean.getDueDate();
        if (date != null) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("d");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
            holder.dueDay.setText(dayFormat.format(date));
            String dueMonth = monthFormat.format(date);
            holder.dueMonth.setText(dueMonth);
            holder.dueMonth.setVisibility(View.VISIBLE);
        } else {
            holder.dueDay.setText(null);
            holder.dueMonth.setText(null);
            holder.dueMonth.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the reference without notifying anything, so rows that were already built must be
     * rebuilt by the caller.
     */
    public void setList(List<BillViewModel> list) {
        this.billViewModelList = list;
    }

    /**
     * Holds one inflated row's child views so that rebinding the row skips the lookups.
     */
    static class Holder {
        TextView billName;
        TextView accountNumber;
        TextView providerName;
        TextView amountDue;
        TextView dueIn;
        TextView dueDay;
        TextView dueMonth;
        LinearLayout dueDayCircle;
        TextView cta;
    }


    /**
     * Each click first goes to ViewUtil.checkAndDisableView with 200L. Only when that returns true
     * is the report source set to the bills updates card and the bill's action runnable built and
     * run with the activity.
     */
    private View.OnClickListener getOnPayClick(final BillViewModel bean, final NordeLioBaseActivity context) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ViewUtil.checkAndDisableView(v, 200L)) {
                    ReportsPropertiesGenerator.getInstance(context).setSource("bills updates card");
                    Runnable action = bean.getButtonActionRunnable(context);
                    action.run();
                }
            }
        };
    }
}
