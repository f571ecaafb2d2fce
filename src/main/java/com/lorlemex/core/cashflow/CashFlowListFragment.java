/*
 * Shows a list of cash flow totals, grouped by category or by merchant. onCreateView reads an
 * optional Gson-encoded filter spec from the hosting activity's intent. Each subclass's getData
 * fills items from TransactionDao aggregates limited by that spec, and drawFragment binds a fresh
 * adapter. A row click opens the transaction list, carrying the same spec and row-specific extras.
 * Because getUpdateFilterSpec returns the spec, transaction updates outside its date range do not
 * trigger a reload. onResume records a page view under the subclass's tracking name.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintTransactionAwareFragment;
import com.lorlemex.core.base.RefreshableDataFragment;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.AggregateCategorySpendingDTO;
import com.lorlemex.core.dto.AggregateMerchantSpendingDTO;
import com.lorlemex.core.util.FilterSpec;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.omniture.AppMeasurement;

import java.util.ArrayList;
import java.util.SortedSet;

/**
 * This is the base list view for the cashflow activity broken out by either
 * category or merchant.
 * 
 */
public abstract class CashFlowListFragment extends MintTransactionAwareFragment implements RefreshableDataFragment,
        AdapterView.OnItemClickListener {

    /**
     * Filled by getData and reused between loads. drawFragment needs getData to have run first,
     * because the adapter copies this list.
     */
    ArrayList<ListItem> items;
    /**
     * Null when the intent has no spec; the aggregate queries and the update check then use no
     * filter.
     */
    FilterSpec filterSpec;
    LayoutInflater inflater;
    /**
     * Created in onCreateView and needed non-null by onResume, which relies on the view being
     * created before the fragment resumes.
     */
    protected AppMeasurement measureView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
    	measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(getOmnitureName());
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        String specStr = intent.getStringExtra("filter_spec");
        // apply the filter if one was set
        if (!TextUtils.isEmpty(specStr)) {
            Gson gsonBuilder = new Gson();
            filterSpec = gsonBuilder.fromJson(specStr, FilterSpec.class);
        }
        return inflater.inflate(R.layout.cash_flow_list, container, false);
    }

    @Override
    public void onResume() {
    	super.onResume();
    	String moduleName = getOmnitureName();
    	// Set the environment dependent values for omniture tracking.
        String productName = MintUtils.getOmnitureProductName();
        
        // Each prop and eVar pair gets the same string. With a product name P, prop4 and eVar4
        // become "cash flow |P:android", and prop26 and eVar26 become the module name followed by
        // "|P:android".
        measureView.prop4 = measureView.eVar4 = "cash flow |" + productName + ":android";
        measureView.prop26 = measureView.eVar26 = moduleName
                + "|" + productName + ":android";
        MintOmnitureTrackingUtility.track(measureView);
    }
    
    @Override
    protected void drawFragment() {
        ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setOnItemClickListener(this);
        lv.setEmptyView(findViewById(android.R.id.empty));
        // A new adapter is built on every draw, so the list shows a snapshot of items taken at
        // that moment.
        lv.setAdapter(new CashFlowAdapter(inflater, items));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions come from the adapter's copy made at the last draw, so the row is read from
        // that copy.
        ListItem item = (ListItem) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.setClassName(getActivity(), MintConstants.ACTIVITY_TXN_LIST);
        // set the current filter spec into the new window for date etc.
        if (filterSpec != null) {
            Gson gsonBuilder = new Gson();
            // Only the spec is re-encoded here; a missing spec leaves the extra out entirely.
            intent.putExtra("filter_spec", gsonBuilder.toJson(filterSpec));
        }
        // Insert information or leave out information in the intent based on if this is the Category
        // Or Merchant type of transaction list.
        intent.putExtra("breadCrumbs", item.title);
        intent.putExtra("filterMonth", true);
        // The subclass adds either a category id or a merchant name as the row's key.
        configureIntent(item, intent);
        // start
        startActivity(intent);
    }

	@Override
	public FilterSpec getUpdateFilterSpec() {
		return filterSpec;
	}
    
    protected abstract void configureIntent(ListItem item, Intent intent);

    /** The page name the list is tracked under. */
    public abstract String getOmnitureName();
    
    /**
     * One list row. The id stays 0 for merchant rows because Merchant.getData never sets it.
     */
    static class ListItem {
        String title;
        double amount;
        long id;
    }
    
	public static class CashFlowAdapter extends BaseAdapter {
	    private LayoutInflater inflater;
	    private ArrayList<ListItem> items;
	
	    public CashFlowAdapter(LayoutInflater inflater, ArrayList<ListItem> items) {
	        this.inflater = inflater;
	        // The copy lets getData clear and refill items without changing the rows on screen
	        // until the next draw.
	        this.items = new ArrayList<ListItem>(items);
	    }
	
	    @Override
		public int getCount() {
	        return items == null ? 0 : items.size();
	    }
	
	    @Override
		public ListItem getItem(int position) {
	        // Out-of-range or negative positions give null; getItemId then reports 0.
	        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
	    }
	
	    @Override
		public long getItemId(int position) {
	        ListItem item = getItem(position);
	        return item == null ? 0 : item.id;
	    }
	
	    @Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        ListItem item = getItem(position);
	        // For a null item, convertView is returned unchanged, which can be null when no view
	        // is being recycled.
	        if (item != null) {
	            if ( convertView == null ) {
	                // Inflating with a null parent skips the parent's layout params; recycled
	                // views skip this step.
	                convertView = inflater.inflate( R.layout.list_row_2, null );
	            }
	            TextView titleTV = (TextView) convertView.findViewById( R.id.list_row_title  );
	            titleTV.setText(item.title);
	            TextView amountTV = (TextView) convertView.findViewById( R.id.list_row_amount  );
	            // Zero and positive amounts use COLOR_GOOD and negative ones black. For example,
	            // 0.0 gets COLOR_GOOD and -12.5 gets black.
	            amountTV.setTextColor(item.amount >= 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
	            amountTV.setText(MintFormatUtils.formatCurrency(item.amount));
	        }
	
	        return convertView;
	    }
	} //-- Inner Class CashFlowAdapter END


    // CATEGORY AND MERCHANT LIST CLASSES FOLLOW
    public static class Category extends CashFlowListFragment {

    	@Override
    	public String getOmnitureName() {
    		return "cash flow/category";
    	}
    	
        @Override
        protected void getData() {
            Activity activity = getActivity();

            // Clearing keeps the same list object across loads; rows come out in the sorted set's
            // iteration order.
            if (items == null)
                items = new ArrayList<ListItem>();
            else
                items.clear();

            SortedSet<AggregateCategorySpendingDTO> aggregateCategories = TransactionDao.getAggregateCategorySpending(activity,
                    filterSpec);
            for (AggregateCategorySpendingDTO category : aggregateCategories) {
                ListItem obj = new ListItem();
                obj.title = category.getCategoryName();
                // Amounts are kept as double.
                obj.amount = category.getAmount().doubleValue();
                obj.id = category.getCategoryId();
                items.add(obj);
            }
        }

        @Override
        protected void configureIntent(ListItem item, Intent intent) {
            // Category rows are keyed by numeric id.
            intent.putExtra("categoryId", item.id);
            intent.putExtra("accountTypeSource", "cashflowcategory");
        }
        
    }

    public static class Merchant extends CashFlowListFragment {

    	@Override
    	public String getOmnitureName() {
    		return "cash flow/merchant";
    	}

        @Override
        protected void getData() {
            Activity activity = getActivity();

            if (items == null)
                items = new ArrayList<ListItem>();
            else
                items.clear();

            SortedSet<AggregateMerchantSpendingDTO> aggregateCategories = TransactionDao.getAggregateMerchantSpending(activity,
                    filterSpec);
            for (AggregateMerchantSpendingDTO merchant : aggregateCategories) {
                ListItem obj = new ListItem();
                obj.title = merchant.getMerchantName();
                // Merchants have no id, so every merchant row reports id 0. configureIntent keys
                // them by title instead.
                obj.amount = merchant.getAmount().doubleValue();
                items.add(obj);
            }
        }
        
        @Override
        protected void configureIntent(ListItem item, Intent intent) {
            // The title doubles as the lookup key, so two merchants with the same displayed name
            // cannot be told apart here.
            intent.putExtra("merchantName", item.title);
            intent.putExtra("accountTypeSource", "cashflowmerchant");
        }
        
    }	

    /** Loads the card's data again and redraws it. */
    @Override
    public void refreshData() {
        backgroundQueryAndUpdate(false);
    }
}
