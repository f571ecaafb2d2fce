/*
 * Lets the user pick a transaction view (all, uncategorized, income) and a sort order (date or
 * amount, each direction) and returns both to the caller as string extras. Each group uses three
 * parallel arrays, row layout ids, radio ids and FilterSpec names, linked by index. onViewClick
 * and onSortClick keep one radio per group checked and record the chosen name. Choices start from
 * saved state or the launching intent; the save action reports an update_filter event and returns
 * RESULT_OK, while onResume resets the result so any other exit reads as cancelled.
 */
package com.lorlemex.core.txn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

/**
 * Displays the transaction list filter specification activity
 */
public class TxnListFilterActivity extends MintBaseActivity {
    public final static int FILTER_CHANGED = 2131;
    public final static String FILTER_TITLE_TEXT = "text";
    /**
     * These keys name both intent extras and saved-state entries, and are shared with
     * TxnListActivity.
     */
    public final static String FILTER_VIEW = "view";
    public final static String FILTER_VIEW_ENABLED = "view_enabled";
    public final static String FILTER_SORTBY = "sortBy";
    String selectedView;
    String selectedSortBy;
    boolean categoryFilterEnabled;

    /**
     * Within each group the three arrays must keep the same length and order, since index i ties a
     * row, its radio and its name together.
     */
    int[] viewsLayoutIds = { R.id.filterValueAllTransactions, R.id.filterValueUncategorized, R.id.filterValueIncome };
    int[] viewsRadioIds = { R.id.filterAllTransactionsRadio, R.id.filterUncategorizedRadio, R.id.filterIncomeRadio};
    String [] selectableViews = { FilterSpec.ViewOnly.ALL.toString(), FilterSpec.ViewOnly.UNCATEGORIZED.toString(), FilterSpec.ViewOnly.INCOME.toString()};

    int[] sortByLayoutIds = {R.id.filterValueDateNewToOld, R.id.filterValueDateOldToNew, R.id.filterValueAmountHighToLow, R.id.filterValueAmountLowToHigh };
    int[] sortByRadioIds = { R.id.filterDateNewToOldRadio, R.id.filterDateOldToNewRadio, R.id.filterAmountHighToLowRadio, R.id.filterAmountLowToHighRadio};
    String [] selectableSortBy = { FilterSpec.SortedBy.DATE_DESC.toString(), FilterSpec.SortedBy.DATE_ASC.toString(), FilterSpec.SortedBy.AMOUNT_DESC.toString(), FilterSpec.SortedBy.AMOUNT_ASC.toString()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new NavigationLayoutWrapper(savedInstanceState)
                .wrap(this, R.layout.mint_txn_filter_activity)
                .hideNavigation();

        setTitle("Filters");

        Intent intent = getIntent();
        // Defaults to true when the caller omits the flag.
        categoryFilterEnabled = intent.getBooleanExtra(FILTER_VIEW_ENABLED, true);
        if (savedInstanceState != null) {
            selectedView = savedInstanceState.getString(FILTER_VIEW);
            selectedSortBy = savedInstanceState.getString(FILTER_SORTBY);
        } else {
            selectedView = intent.getStringExtra(FILTER_VIEW);
            selectedSortBy = intent.getStringExtra(FILTER_SORTBY);
        }

        // A selection matching no entry, such as null, leaves every radio in the group unchecked.
        for (int i=0; i < selectableViews.length; i++) {
            RadioButton radioButton = (RadioButton)findViewById(viewsRadioIds[i]);
            if (selectableViews[i].equals(selectedView)) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        for (int i=0; i < selectableSortBy.length; i++) {
            RadioButton radioButton = (RadioButton)findViewById(sortByRadioIds[i]);
            if (selectableSortBy[i].equals(selectedSortBy)) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        // GONE removes the category section from the layout entirely rather than leaving a blank
        // space.
        findViewById(R.id.category_filter).setVisibility(categoryFilterEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FILTER_VIEW, selectedView);
        outState.putString(FILTER_SORTBY, selectedSortBy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting on every resume means only the save action's later setResult(RESULT_OK)
        // reaches the caller.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected int getMenuResourceId() {
        return R.menu.mint_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
    	
        // The returned selections may be null if none were passed in and no row was tapped.
        if (menuItem.getItemId() == R.id.save_action) {

            Intent intent = new Intent(this, TxnListFilterActivity.class);
            intent.putExtra(FILTER_VIEW, selectedView);
            intent.putExtra(FILTER_SORTBY, selectedSortBy);


            Event event = new Event("update_filter");
            event.addProp("view_by_filter", selectedView);
            event.addProp("sort_by_filter", selectedSortBy);
            Reporter.getInstance(getApplicationContext()).reportEvent(event);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // The close animation and a true return apply to every menu item, not only save.
        super.onOptionsItemSelected(menuItem);
        overridePendingTransition(R.anim.mint_fadein, R.anim.slide_out_down);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.mint_fadein, R.anim.slide_out_down);
    }

    public void onViewClick(View v) {
       // A view whose id matches no row unchecks every radio in the group and leaves selectedView
       // unchanged.
       for (int i=0; i < viewsLayoutIds.length; i++) {
                RadioButton radioButton = (RadioButton)findViewById(viewsRadioIds[i]);
                if (v.getId() == viewsLayoutIds[i]) {
                    selectedView = selectableViews[i];
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
    }

    public void onSortClick(View v) {
        // Same index matching as onViewClick, over the four sort rows.
        for (int i=0; i < sortByLayoutIds.length; i++) {
            RadioButton radioButton = (RadioButton)findViewById(sortByRadioIds[i]);
            if (v.getId() == sortByLayoutIds[i]) {
                selectedSortBy = selectableSortBy[i];
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    @Override
    public String getSegmentTrackingName() {
        // Reports under the same tracking name as the transaction list.
        return "all_transactions";
    }
}
