/*
 * Shows a month's income and expense categories for either the business or the personal category
 * family, with totals for each and a net profit figure. The FilterSpec, read from the activity
 * intent in onCreateView or from applyConfiguration, drives everything. getData aggregates
 * spending for it into resourceNames, netProfit and timePeriod, and drawFragment turns those
 * fields into a new HnbCashFlowPhoneAdapter and the net profit header, so getData must run before
 * drawFragment. The toggles, setFilterSpec and refreshData change or reuse the spec and rerun the
 * inherited background query, and tapping a category row opens its transaction list.
 */
package com.lorlemex.core.cashflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.ConfigurableFragment;
import com.lorlemex.core.base.MintTransactionAwareFragment;
import com.lorlemex.core.base.RefreshableDataFragment;
import com.lorlemex.core.comp.MintToggleButton;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.AggregateCategorySpendingDTO;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.CategoryDTO.CategoryFamily;
import com.lorlemex.core.dto.CategoryDTO.CategoryType;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.util.FilterSpec;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class HnbCashFlowPhoneFragment extends MintTransactionAwareFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ConfigurableFragment, RefreshableDataFragment {

	private Activity activity;
	private View rootView;

	private String timePeriod;

	private MintToggleButton busBtn;
	private MintToggleButton perBtn;

	/**
	 * Aggregates as returned for the current filterSpec; only rows of catFamAllowed are used.
	 */
	private SortedSet<AggregateCategorySpendingDTO> aggs;
	private double netProfit;

	private ListView cashFlowList;
	private HnbCashFlowPhoneAdapter adapter;

	/**
	 * Copied from filterSpec at the start of getData, so drawFragment reflects the family that was
	 * actually queried.
	 */
	private CategoryDTO.CategoryFamily catFamAllowed;

	/**
	 * Rows handed to the adapter, in the order it requires: income categories, TotalIncome,
	 * expense categories, TotalExpenses.
	 */
	private List<Map<String, Object>> resourceNames;
	private FilterSpec filterSpec;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();

		rootView = inflater.inflate(R.layout.hnb_cash_flow_fragment, container, false);
		rootView.setTag(this);

		cashFlowList = (ListView) rootView.findViewById(android.R.id.list);
		cashFlowList.setOnItemClickListener(this);

		// The spec arrives as JSON under the filter_spec intent extra. When it is missing,
		// filterSpec keeps whatever applyConfiguration set, and it must be non-null by the family
		// check below.
		String filterSpecStr = getActivity().getIntent().getStringExtra("filter_spec");
		if (!TextUtils.isEmpty(filterSpecStr)) {
			Gson gson = new Gson();
			filterSpec = gson.fromJson(filterSpecStr, FilterSpec.class);
		}

		busBtn = (MintToggleButton) rootView.findViewById(R.id.business_btn);
		perBtn = (MintToggleButton) rootView.findViewById(R.id.personal_btn);

		// Set click handlers
		busBtn.setOnClickListener(this);
		perBtn.setOnClickListener(this);

		// Set up default text and selection states
		// Set Default Category Family Allowed
		if (filterSpec.getCategoryFamily() == CategoryFamily.BUSINESS) {
			busBtn.setSelected(true);
			perBtn.setSelected(false);
		} else {
			perBtn.setSelected(true);
			busBtn.setSelected(false);
		}
		
		return rootView;
	}
	
    @Override
    public void onResume() {
        super.onResume();

    	// On the first resume there is no adapter yet; later resumes redraw the existing rows
    	// without querying again.
    	if(adapter !=null){ // If we are resuming from somewhere else
    		adapter.notifyDataSetChanged();
    	}
    }

	// Called for any of the onclick handlers
	public void onClick(View v) {
		// Set if clicked item should be business or not
		boolean isBusiness = false;

		// A click on a view that is neither button leaves isBusiness false and so switches to
		// personal.
		int id = v.getId();
		if (id == R.id.business_btn) {
			isBusiness = true;
		} else if (id == R.id.personal_btn) {
			isBusiness = false;
		}

		// Always set the selected and unselected based off current state of
		// which button was toggled
		busBtn.setSelected(isBusiness);
		perBtn.setSelected(!isBusiness);

		// Apply Filters
		filterSpec.setCategoryFamily(isBusiness ? CategoryFamily.BUSINESS : CategoryFamily.PERSONAL);
		// The changed family is written into the shared spec before the query reruns, so getData
		// picks it up.
		refreshData();
	}

	// ================================//
	// Data Gathering and folding //
	// ================================//
	@Override
	protected void getData() {
		catFamAllowed = filterSpec.getCategoryFamily();

		// Calculate our date string
		Date startDate = filterSpec.getStartOfDateRangeInclusive();
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		int startMonth = cal.get(Calendar.MONTH);
		// The header label is the month name of the range start, e.g. a start date in March gives
		// Calendar.MONTH 2 and getMonths()[2], "March" in an English locale.
		timePeriod = (new DateFormatSymbols()).getMonths()[startMonth];

		aggs = TransactionDao.getAggregateCategorySpending(activity, filterSpec);

		List<Map<String, Object>> incomeCategories = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> expenseCategories = new ArrayList<Map<String, Object>>();
		Double incomeTotal = 0d;
		Double expenseTotal = 0d;
		
		Map<String, Object> data = new HashMap<String, Object>();
		for (AggregateCategorySpendingDTO agg : aggs) {
			CategoryFamily catFam = agg.getCategoryFamily();
			// Aggregates of the other family are skipped; each kept one gets its own fresh map so
			// rows share no state.
			if (catFam.equals(catFamAllowed)) {
				data = new HashMap<String, Object>();

				Double amt = agg.getAmount();

				data.put("categoryName", agg.getCategoryName());
				data.put("amount", MintFormatUtils.formatCurrency(amt));
				data.put("categoryId", agg.getCategoryId());
				// Category rows are clickable, while the total rows below set isClickable false.
				data.put("isClickable", true);
				
				if (CategoryFamily.BUSINESS.equals(agg.getCategoryFamily())) {
					data.put("categoryFam", "business");
				} else {
					data.put("categoryFam", "personal");
				}

				// Aggregates whose type is neither INCOME nor EXPENSE get a map but join neither
				// list nor total.
				if (CategoryType.INCOME.equals(agg.getCategoryType())) {
					incomeTotal += amt;
					data.put("cType", "income");
					incomeCategories.add(data);
				}
				else if (CategoryType.EXPENSE.equals(agg.getCategoryType())) {
					//expenses are stored as negative
					expenseTotal += amt;
					data.put("cType", "expense");
					expenseCategories.add(data);
				}
			}
		}

		// Net profit is calculated from the unaltered expenseTotal that will be negative.
		netProfit =  incomeTotal + expenseTotal;
		
		resourceNames = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> iCats : incomeCategories) {
			resourceNames.add(iCats);
		}
		
		// Create some "categories" for the "totals"
		data = new HashMap<String, Object>();
		// Total rows carry no cType and no categoryId; the adapter recognises them only by these
		// names and turns them into Total rows.
		data.put("categoryName", "TotalIncome");
		data.put("amount", MintFormatUtils.formatCurrencyWithLeadZero(incomeTotal));
		data.put("isClickable", false);
		resourceNames.add(data);

		for (Map<String, Object> eCats : expenseCategories) {
			resourceNames.add(eCats);
		}

		data = new HashMap<String, Object>();
		data.put("categoryName", "TotalExpenses");
		data.put("amount", MintFormatUtils.formatCurrencyWithLeadZero(expenseTotal));
		data.put("isClickable", false);
		resourceNames.add(data);
	}

	@Override
	protected void drawFragment() {

		// Only the button for the queried family is selected here, and the title switches between
		// business and personal net income.
		if (catFamAllowed.equals(CategoryFamily.BUSINESS)) {
			busBtn.setSelected(true);
			((TextView) rootView.findViewById(R.id.net_profit_title)).setText(R.string.bus_net_income);
		} else {
			perBtn.setSelected(true);
			((TextView)rootView.findViewById(R.id.net_profit_title)).setText(R.string.per_net_income);
		}
		
		// Apply Adapter
		cashFlowList.setAdapter(adapter = new HnbCashFlowPhoneAdapter(activity, resourceNames));

		// Set Net profit month
		TextView netProfitMonthTV = (TextView) rootView.findViewById(R.id.net_profit_month);
		netProfitMonthTV.setText(timePeriod);

		// Set Net Profit amount and +/- color
		TextView netProfitAmountTV = (TextView) rootView.findViewById(R.id.net_profit_amt);
		netProfitAmountTV.setText(MintFormatUtils.formatCurrencyWithLeadZero(netProfit));
		// Net profit above zero is shown in COLOR_GOOD, and zero or a loss is shown in black.
		netProfitAmountTV.setTextColor(netProfit > 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
		
	}

	@Override
	public FilterSpec getUpdateFilterSpec() {
		return filterSpec;
	}

	@Override
	public void setFilterSpec(FilterSpec spec) {
		this.filterSpec = spec;
		// Replacing the spec reruns the query at once, so the list follows the new filter.
		backgroundQueryAndUpdate(false);
	}

	/* implements ConfigurableFragment */
	public Map<String, String> getConfiguration() {
		return null;
	}

	/* implements ConfigurableFragment */
	public void applyConfiguration(Map<String, String> conf) {
		// The configured filter is used only while the fragment has no spec, so this method never
		// overwrites a spec that is already set.
		if (conf != null && filterSpec == null) {
			if (conf.containsKey("filter")) {
				Gson gson = new Gson();
				filterSpec = gson.fromJson(conf.get("filter"), FilterSpec.class);
			}
		}
	}

    //============
    //LIST CLICK
   //============
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	if(adapter !=null){

    		Object row = adapter.getItem(position);
    		// Only category maps react, because banner strings and Total rows are not maps.
    		if(row instanceof Map<?, ?> ){
    			final Map<String,Object> categoryRow = (Map<String, Object>) adapter.getItem(position);
    		
    			// The casts need categoryId stored as a Long and isClickable present, as getData
    			// puts them on every category row.
    			final Long categoryId = (Long) categoryRow.get("categoryId");
    			final boolean isClickable = (Boolean) categoryRow.get("isClickable");
    			
    			if(isClickable){// Not "TotalIncome" or "TotalExpenses"

    				// The breadcrumb name comes from the category service by id, not from the
    				// row's displayed text.
    				CharSequence categoryName = CategoryFactory.getDefaultCategoryService().getCategoryNameForId(categoryId, true);
    				Intent myIntent = new Intent();
    				myIntent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_TXN_LIST);
    				myIntent.putExtra("categoryId", categoryId);
    				myIntent.putExtra("breadCrumbs", categoryName.toString());
    				myIntent.putExtra("accountTypeSource", "cashflowcategory");
    				//put in the filterSpec
    				if(filterSpec != null){
    					// Only the start of the date range is passed; without a spec the extra is
    					// left out.
    					myIntent.putExtra("filterDate", filterSpec.getStartOfDateRangeInclusive());
    				}
    				startActivity(myIntent);
    			}
    		}
		}
    }

	/** Loads the card's data again and redraws it. */
	@Override
	public void refreshData() {
		backgroundQueryAndUpdate(false);
	}
}
