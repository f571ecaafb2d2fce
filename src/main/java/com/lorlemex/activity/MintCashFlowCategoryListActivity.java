/*
 * Lists spending totals per category for the cash flow screen. fillDataCategory fetches a sorted
 * set of aggregates from TransactionsService and turns each into a map of name, formatted amount
 * and category id. It binds those maps through a SimpleAdapter whose view binder is this activity,
 * which colours positive amounts green. Tapping a row opens the transaction list for that
 * category, tagged with a cash flow category source. onResume sends an analytics page view, and
 * refreshActivity rebuilds the list on the UI thread.
 */
package com.lorlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseListActivity;
import com.lorlemex.dto.AggregateCategorySpendingDTO;
import com.lorlemex.service.TransactionsService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * List of categories showing top categories and sum of spend per category.
 */
public class MintCashFlowCategoryListActivity extends MintBaseListActivity implements SimpleAdapter.ViewBinder {
	
	/**
	 * Holds the most recently loaded aggregates; it is replaced on every fill.
	 */
	private SortedSet<AggregateCategorySpendingDTO> aggs;
	private AppMeasurement measureView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must exist before onResume, which sets its page fields and then tracks it.
        measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "cash flow/category");

        setContentView(R.layout.cashflowlist);
 
        fillDataCategory();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        measureView.eVar4 = "cash flow |mint:android";
        measureView.prop4 = "cash flow |mint:android";
        measureView.eVar26 = "cash flow/category|mint:android";
        measureView.prop26 = "cash flow/category|mint:android";
        
        MintOmnitureTrackingUtility.track(measureView);
        
    }
    @SuppressWarnings("unchecked")
    private void fillDataCategory() {
    	aggs = TransactionsService.getAggregateCategorySpending(this);
        List<Map<String, Object>> resourceNames = new ArrayList<Map<String, Object>>();
        
        for (final AggregateCategorySpendingDTO agg : aggs) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("categoryName", agg.getCategoryName());
            // The amount becomes display text here, so setViewValue later has to parse it back to
            // choose a colour.
            data.put("amount", MintFormatUtils.formatCurrency(agg.getAmount().floatValue()));
            // The id is stored in the row map but bound to no view; onListItemClick reads it back
            // from the same map.
            data.put("categoryId", new Long(agg.getCategoryId()));
            resourceNames.add(data);
        }
        
        // The key and view id arrays pair by index: the name goes to the left text view and the
        // amount to the amount view.
        SimpleAdapter adapter = new SimpleAdapter(this,  
                                                  resourceNames,
                                                  R.layout.cashflowrow,
                                                  new String[] {"categoryName", "amount"}, 
                                                  new int[] {R.id.cashFlowRowLeft, R.id.cashFlowRowAmount}); 
        // With this binder set, SimpleAdapter calls setViewValue for each mapped view before
        // falling back to its default binding.
        adapter.setViewBinder(this);
        setListAdapter(adapter);
    }
    
    /*
     * User selected a list item
     */
    @SuppressWarnings("unchecked")
	@Override  
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The adapter returns the same map that fillDataCategory built for this position, so the
        // id and name are the ones shown.
        Map<String, Object> row = (Map<String, Object>) getListAdapter().getItem(position);
       
        	Long categoryId = (Long) row.get("categoryId");
		    Intent myIntent = new Intent();
		    myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TRANSACTION_LIST);
		    myIntent.putExtra(MintConstants.BUNDLE_TXN_LIST_CATEGORY_ID, categoryId);
		    myIntent.putExtra(".breadcrumbs", (String) row.get("categoryName"));
		    myIntent.putExtra(".accountTypeSource", "cashflowcategory");
            startActivity(myIntent);
    }

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		// Only the amount view is handled here; returning false for any other view lets
		// SimpleAdapter set its text itself.
		if (view.getId() == R.id.cashFlowRowAmount) {
			String valStr = (String) data;
			int colorId = R.color.black;
			// Example: an amount string that parses to 12.5 turns green, while one that parses to
			// 0 or to a negative value stays black.
			if (MintFormatUtils.parseCurrency(valStr) > 0) {
				colorId = R.color.green;
			}
			((TextView) view).setTextColor(getResources().getColor(colorId));
			((TextView) view).setText(valStr);
			// True tells the adapter the view is fully bound and needs no default handling.
			return true;
		}
		return false;
	}

	@Override
	public void refreshActivity() {
		// Runs the rebuild on the main thread so the list adapter is replaced there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fillDataCategory();
			}
		});
	}
}
