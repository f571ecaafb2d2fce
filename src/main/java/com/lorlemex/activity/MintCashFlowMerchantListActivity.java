/*
 * Lists spending totals per merchant for the cash flow screen. fillDataMerchant fetches a sorted
 * set of aggregates from TransactionsService, turns each into a map of merchant name and formatted
 * amount, and binds them through a SimpleAdapter with this activity as view binder. Positive
 * amounts are drawn green and all others black. Tapping a row opens the transaction list filtered
 * by that merchant name, tagged with a cash flow merchant source. onResume sends an analytics page
 * view, and refreshActivity rebuilds the list on the UI thread.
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
import com.lorlemex.dto.AggregateMerchantSpendingDTO;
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
 * List of merchants showing sum of spend per merchant.
 */
public class MintCashFlowMerchantListActivity extends MintBaseListActivity implements SimpleAdapter.ViewBinder {
	
	/**
	 * Created in onCreate and written and tracked on every onResume.
	 */
	private AppMeasurement measureView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "cash flow/merchant");

        setContentView(R.layout.cashflowlist);
 
        fillDataMerchant();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        measureView.eVar4 = "cash flow |mint:android";
        measureView.prop4 = "cash flow |mint:android";
        measureView.eVar26 = "cash flow/merchant|mint:android";
        measureView.prop26 = "cash flow/merchant|mint:android";
        
        MintOmnitureTrackingUtility.track(measureView);
        
    }
 
	@SuppressWarnings("unchecked")
    private void fillDataMerchant() {
    	// The set is already ordered by its comparator, so rows keep that order with no further
    	// sorting.
    	SortedSet<AggregateMerchantSpendingDTO> aggs = TransactionsService.getAggregateMerchantSpending(this);
        List<Map<String, Object>> resourceNames = new ArrayList<Map<String, Object>>();
        
        for (final AggregateMerchantSpendingDTO agg : aggs) {
            Map<String, Object> data = new HashMap<String, Object>();
            // Only the name and formatted amount are stored; the name is also the key used to
            // filter transactions on click.
            data.put("merchantName", agg.getMerchantName());
            data.put("amount", MintFormatUtils.formatCurrency(agg.getAmount().floatValue()));
            resourceNames.add(data);
        }
        
        // Key and view id arrays pair by index: merchant name to the left view, amount to the
        // amount view.
        SimpleAdapter adapter = new SimpleAdapter(this,  
                                                  resourceNames,
                                                  R.layout.cashflowrow,
                                                  new String[] {"merchantName", "amount"}, 
                                                  new int[] {R.id.cashFlowRowLeft, R.id.cashFlowRowAmount}); 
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
        // The merchant name read back from the row map serves both as the transaction filter and
        // as the breadcrumb text.
        String merchantName = (String) ((Map<String, Object>) getListAdapter().getItem(position)).get("merchantName");
        Intent myIntent = new Intent();
        myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TRANSACTION_LIST);
	    myIntent.putExtra(MintConstants.BUNDLE_TXN_LIST_MERCHANT_NAME, merchantName);
	    myIntent.putExtra(".breadcrumbs", merchantName);
	    myIntent.putExtra(".accountTypeSource", "cashflowmerchant");
        startActivity(myIntent);
    }

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		// Only the amount view is coloured; any other view falls through to SimpleAdapter's own
		// text binding.
		if (view.getId() == R.id.cashFlowRowAmount) {
			String valStr = (String) data;
			int colorId = R.color.black;
			// Example: an amount that parses to 40 is drawn green; one that parses to 0 or to a
			// negative value stays black.
			if (MintFormatUtils.parseCurrency(valStr) > 0) {
				colorId = R.color.green;
			}
			((TextView) view).setTextColor(getResources().getColor(colorId));
			((TextView) view).setText(valStr);
			// True marks the view as already bound, so the adapter does not set its text again.
			return true;
		}
		return false;
	}
	
	@Override
	public void refreshActivity() {
		// Runs the rebuild on the main thread so the adapter is replaced there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fillDataMerchant();
			}
		});
	}
}
