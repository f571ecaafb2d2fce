/*
 * Turns the flat cash-flow list of category maps into a ListView sequence of three row kinds:
 * banner strings, category maps and Total wrappers. The constructor flattens the input once
 * through processCashFlowList, inserting the "Income" and "Expenses" banners and replacing the two
 * named total maps with Total objects. getItemViewType then classifies each stored item by its
 * Java type, and getView inflates the matching layout from layoutIds and fills it through a
 * ViewHolder kept in the view's tag.
 */
package com.lorlemex.core.cashflow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HnbCashFlowPhoneAdapter extends ArrayAdapter<Object> {

	/**
	 * View type codes double as indexes into layoutIds, so their values must stay in the same
	 * order as the layouts listed there.
	 */
	public static final int VIEW_TYPE_BANNER_CATEGORY_TYPE_STRING = 0;
	public static final int VIEW_TYPE_ROW_CATEGORY = 1;
	public static final int VIEW_TYPE_ROW_TOTAL = 2;

	public static final int[] layoutIds = new int[] { R.layout.list_banner, R.layout.cash_flow_row,
			R.layout.cash_flow_total_row };

	/**
	 * Reported by getViewTypeCount so the ListView keeps a separate recycle pool for each layout,
	 * and a recycled view comes back with a holder filled for its own type.
	 */
	public static final int VIEW_TYPE_COUNT = layoutIds.length;

	private final LayoutInflater inflater;

	public HnbCashFlowPhoneAdapter(Context context, List<Map<String, Object>> cashFlowList) {
		// The backing list is a fresh ArrayList that add() in processCashFlowList appends to; the
		// resource id matters only for ArrayAdapter's own view creation, which getView replaces.
		super(context, R.id.list, new ArrayList<Object>());
		processCashFlowList(cashFlowList);
		inflater = LayoutInflater.from(context);
	}

	/*
	 * Flatten List<Map> into add()'ed elements using category type helpers
	 * (i.e. "Banner", "Totals")
	 */
	private void processCashFlowList(List<Map<String, Object>> cashFlowList) {
		// The income banner comes first, and the expenses banner is added only when the
		// TotalIncome map is met. The input must therefore list income categories, then
		// TotalIncome, then expenses, then TotalExpenses, as HnbCashFlowPhoneFragment.getData
		// builds it.
		add("Income");
		for (Map<String, Object> cfItem : cashFlowList) {
			// Every map must carry a categoryName, since toString() is called on it directly; the
			// two total maps have no cType and are recognised only by this name.
			String cName = cfItem.get("categoryName").toString();
			Object catType = cfItem.get("cType");
			String cType = "";
			if (catType != null) {
				cType = cfItem.get("cType").toString();
			}
			// cType is tested before the name, so a category whose cType is income or expense
			// stays a category row whatever it is called; maps that match no branch are dropped.
			if (catType != null && cType.equals("income")) {
				add(cfItem);
			} else if (cName.equals("TotalIncome")) {
				// Only the formatted amount string is kept, and wrapping it in Total is what makes
				// getItemViewType pick the total layout.
				add(new Total(cfItem.get("amount").toString()));
				add("Expenses");
			}
			else if (catType != null && cType.equals("expense")) {
				add(cfItem);
			} else if (cName.equals("TotalExpenses")) {
				add(new Total(cfItem.get("amount").toString()));
			}
		}
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids because rows have no stable identity, and drawFragment builds a
		// new adapter on each redraw.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object rowObject = getItem(position);
		int viewType = getItemViewType(position);

		boolean newView;
		if (convertView == null) {
			newView = true;
		} else {
			newView = false;
		}

		ViewHolder holder;
		if (newView) {
			// Inflated with no parent, so the layout root's own layout params are not applied.
			convertView = inflater.inflate(layoutIds[viewType], null);
			holder = new ViewHolder();
			// The holder is tagged once at creation; recycled views reuse it, and its TextView
			// fields are looked up only when newView is true.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (viewType) {
		case VIEW_TYPE_BANNER_CATEGORY_TYPE_STRING:
			ViewHolder bannerHolder = holder;
			if (newView) {
				bannerHolder.text = (TextView) convertView.findViewById(R.id.list_banner_text);
			}
			String text = rowObject.toString();
			// Banner text is shown in upper case, e.g. "Income" becomes "INCOME".
			bannerHolder.text.setText(text.toUpperCase());
			break;

		case VIEW_TYPE_ROW_CATEGORY:

			ViewHolder holder_ = null;
			if (newView) {
				holder_ = holder;
				holder_.categoryNameTV = (TextView) convertView.findViewById(R.id.cashflow_item_text);
				holder_.amountTV = (TextView) convertView.findViewById(R.id.cashflow_item_amount);
			} else {
				holder_ = holder;
			}

			// Cast to expected Map
			Map<String, Object> obj = (Map<String, Object>) rowObject;
			String catName = obj.get("categoryName").toString();
			// The amount is already a formatted currency string from the fragment and is shown as
			// is; it is parsed back only to choose the color.
			String amountStr = obj.get("amount").toString();

			holder_.categoryNameTV.setText(catName);
			holder_.amountTV.setText(amountStr);

			Double amount = MintFormatUtils.parseCurrency(amountStr);
			// Positive amounts get COLOR_GOOD, while zero and negative ones, such as expenses,
			// which the fragment keeps negative, stay black.
			holder_.amountTV.setTextColor(amount > 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
			break;
		case VIEW_TYPE_ROW_TOTAL:
			if (newView) {
				// holder_ is the variable declared in the previous case, since switch cases share
				// one scope; it is assigned here before use.
				holder_ = holder;
				holder_.categoryNameTV = (TextView) convertView.findViewById(R.id.cashflow_item_text);
				holder_.amountTV = (TextView) convertView.findViewById(R.id.cashflow_item_amount);
			} else {
				holder_ = holder;
			}

			// Cast to expected Total
			Total t = (Total) rowObject;
			String amountStr_ = t.getAmount();

			// Both total rows show the same fixed label, so which total it is shows only from its
			// place under the Income or Expenses banner.
			holder_.categoryNameTV.setText("Total");
			holder_.amountTV.setText(amountStr_);

			Double amount_ = MintFormatUtils.parseCurrency(amountStr_);
			holder_.amountTV.setTextColor(amount_ > 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
			break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		Object rowObject = getItem(position);

		// Classification is by Java type alone: maps are categories, Total objects are totals, and
		// anything else, i.e. the banner strings, is a banner.
		if (rowObject instanceof java.util.Map) {
			return VIEW_TYPE_ROW_CATEGORY;
		} else if (rowObject instanceof Total) {
			return VIEW_TYPE_ROW_TOTAL;
		} else
			return VIEW_TYPE_BANNER_CATEGORY_TYPE_STRING;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * One holder type serves every row kind: banner rows fill only text, while category and total
	 * rows fill only categoryNameTV and amountTV.
	 */
	private class ViewHolder {
		public TextView text;

		// CashFlow Category row
		public TextView categoryNameTV;
		public TextView amountTV;
	}

	/**
	 * Wraps a total's formatted amount so it can be told apart from category maps in the mixed
	 * item list.
	 */
	public static class Total {
		private String amount;

		public Total(String amt) {
			amount = amt;
		}

		public String getAmount() {
			return amount;
		}
	}

}
