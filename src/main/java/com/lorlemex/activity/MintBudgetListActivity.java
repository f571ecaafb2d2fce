/*
 * Shows the user's budget categories in a list: fillData loads them through BudgetDao, sorts them
 * by the DTO's own ordering and binds them with MintBudgetListAdapter. onCreate builds the screen
 * and fills the list once, and onResume sends an analytics page view each time the screen returns.
 * Tapping a row with a positive category id opens the transaction list filtered to that category
 * and to the month. refreshActivity reloads the list on the UI thread.
 */
package com.lorlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.adapter.MintBudgetListAdapter;
import com.lorlemex.activity.base.MintBaseListActivity;
import com.lorlemex.dao.BudgetDao;
import com.lorlemex.dto.BudgetCategoryDTO;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.util.Collections;
import java.util.List;

/**
 * Budget list.
 */
public class MintBudgetListActivity extends MintBaseListActivity {

	/**
	 * Created in onCreate and reused by every onResume, which writes its fields and so relies on
	 * onCreate having run first.
	 */
	private AppMeasurement measureView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "budgets");

		setContentView(R.layout.budgetlist);

		((TextView) findViewById(R.id.titleBarText)).setText("Budgets");
		fillData();
	}

	private void fillData() {
		List<BudgetCategoryDTO> budgets = BudgetDao.getBudgets(this);
		// Sorts in place with BudgetCategoryDTO's compareTo, so the list the DAO returns must be
		// mutable.
		Collections.sort(budgets);
		setListAdapter(new MintBudgetListAdapter(MintBudgetListActivity.this, budgets));
	}

	@Override
	protected void onResume() {
		super.onResume();

		measureView.eVar4 = "budgets |mint:android";
		measureView.prop4 = "budgets |mint:android";
		measureView.eVar26 = "budgets |mint:android";
		measureView.prop26 = "budgets |mint:android";

		MintOmnitureTrackingUtility.track(measureView);

	}
	

	/*
	 * Transactions for this month and category
	 */
	@Override  
	protected void onListItemClick(ListView l, View v, int position, long id) {  
	    super.onListItemClick(l, v, position, id);  
	    BudgetCategoryDTO row = (BudgetCategoryDTO) getListAdapter().getItem(position);
	    int categoryId = row.getCategoryId();
	    // Rows whose category id is zero or negative open nothing.
	    if(categoryId > 0) {
		    Intent myIntent = new Intent();
		    myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TRANSACTION_LIST);
		    myIntent.putExtra(MintConstants.BUNDLE_TXN_LIST_CATEGORY_ID, new Long(categoryId));
		    // The boolean extra asks the transaction list to limit results to the month.
		    myIntent.putExtra("com.lorlemex.MintTransactionListActivity.filterMonth", true);
		    myIntent.putExtra(".breadcrumbs", row.getCategoryName());
            startActivity(myIntent);
	    }
	}

	@Override
	public void refreshActivity() {
		// Posts the reload to the main thread so the adapter is replaced there, whichever thread
		// calls refreshActivity.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				fillData();
			}
		});
	}
}
