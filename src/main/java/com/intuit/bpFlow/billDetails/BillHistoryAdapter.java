/*
 * Adapts a list of bill history view models to list rows, each showing the month due, the amount
 * due and, when present, the account's last digits. The list arrives later through setList, and
 * until then the count is zero. Rows are recycled through a Holder stored as the view's tag, so
 * each row's views are found once.
 */
package com.intuit.bpFlow.billDetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.viewModel.billHistory.BillHistoryViewModel;

import java.util.List;

public class BillHistoryAdapter extends BaseAdapter
{
	private AbstractActivity activity;
	private List<BillHistoryViewModel> list;

	public BillHistoryAdapter(AbstractActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Unlike getCount, this assumes setList has been given a non-null list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		// A recycled view is reused only when its ID is the history item layout; any other view
		// gets a fresh inflation, so getTag is never cast from a view without a Holder.
		if ((convertView == null) || (convertView.getId() != R.id.billPayHistoryItemLayout))
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.bill_pay_history_item, null);
			holder = new Holder();

			// The holder names do not match the view IDs: dueDate holds billName, amountDue holds
			// paymentAmount and lastDigits holds paymentDate.
			holder.dueDate = (TextView)convertView.findViewById(R.id.billName);
			holder.amountDue = (TextView)convertView.findViewById(R.id.paymentAmount);
			holder.lastDigits = (TextView)convertView.findViewById(R.id.paymentDate);
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder)convertView.getTag();
		}

		BillHistoryViewModel bill = list.get(position);

		holder.dueDate.setText(bill.getMonthDue());
		// Both branches set visibility, because a recycled row may carry GONE or VISIBLE from its
		// last item; GONE also closes the gap the empty field would leave.
		if (bill.getAccountLastDigits() != null)
		{
			holder.lastDigits.setText(bill.getAccountLastDigits());
			holder.lastDigits.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.lastDigits.setVisibility(View.GONE);
		}
		holder.amountDue.setText(bill.getAmountDue());

		// The divider is looked up for every row rather than held in the Holder, and it is always
		// shown.
		View divider = convertView.findViewById(R.id.divider);
		divider.setVisibility(View.VISIBLE);

		return convertView;
	}

	public void setList(List<BillHistoryViewModel> list)
	{
		this.list = list;
	}

	static class Holder
	{
		TextView dueDate;
		TextView amountDue;
		TextView lastDigits;
	}
}
