/*
 * Lists transactions from four named spending categories for the weekly summary. onCreateView
 * restores the filter the parent sent as JSON. getData runs one query through getFilterSpec and
 * keeps both the rows and their summed amount, and drawFragment then shows that sum above the
 * list. getFilterSpec writes its category settings into the same filterSpec object on every call.
 */
package com.lorlemex.core.summary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.txn.MinTxnsFragment;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SpendingTxnSummaryFragment extends MinTxnsFragment {
    /**
     * Total of the last query, set by getData and displayed by drawFragment.
     */
    double aggregatedAmt;
    protected FilterSpec filterSpec;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The parent card fills this key with JSON. A missing or empty string leaves filterSpec
        // null, and getFilterSpec later replaces it with a default.
        if (args != null && args.containsKey("filterSpecArgs")) {
            String filterSpecArgs = args.getString("filterSpecArgs");
            if(!TextUtils.isEmpty(filterSpecArgs)) {
                filterSpec = GsonFactory.getInstance().fromJson(filterSpecArgs, FilterSpec.class);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void drawFragment() {
        super.drawFragment();
        // Assumes the layout contains agg_amt. It shows the amount that getData kept.
        TextView txtAmount = (TextView) rootView.findViewById(R.id.agg_amt);
        txtAmount.setVisibility(View.VISIBLE);
        txtAmount.setText(String.valueOf(MintFormatUtils.formatCurrencyWithLeadZero(aggregatedAmt)));
    }

    @Override
    protected int getTitle() {
        return R.string.mint_wants;
    }

    @Override
    protected int getLoadAllText() {
        return R.string.mint_see_all_wants;
    }


    @Override
    public void getData() {
        // The rows and the total come from one query, so the sum shown always matches the filter
        // used for the list.
        TxnDao.TxnQueryResults txnQueryResults = TxnDao.getInstance().getTransactionsByFilter(getFilterSpec(),
                0);
        txnRefs = txnQueryResults.txnRefs;
        aggregatedAmt = txnQueryResults.totalAmount;
    }
    @Override
    public FilterSpec getFilterSpec() {
        List<String> selectedCategories = new ArrayList<String>();
        selectedCategories.add("Food & Dining");
        selectedCategories.add("Travel");
        selectedCategories.add("Entertainment");
        selectedCategories.add("Shopping");
        // The array is sized for all four names, and found ids are packed from the front. Any name
        // that resolves to 0 leaves a trailing 0 slot: if only three resolve to ids a, b and c,
        // the array is {a, b, c, 0}.
        long[] categoryIds = new long[selectedCategories.size()];
        int i = 0;
        for (String categoryName : selectedCategories) {
            long categoryId = CategoryDao.getInstance().getCategoryIdByName(categoryName);
            if (categoryId != 0) {
                categoryIds[i] = categoryId;
                i++;
            }
        }
        // Default used when the parent passed no spec. It logs an error and applies setRange(10),
        // but unlike the other summary cards it does not go through createSpendingFilterSpec.
        if (null == filterSpec) {
            Log.e("com.lorlemex.core", "SpendingTxnSummaryFragment: filter spec not provided as fragment extra");
            filterSpec = new FilterSpec();
            filterSpec.setRange(10);
        }
        // These setters overwrite any category settings the incoming spec carried.
        filterSpec.setCategoriesIncluded(categoryIds);
        filterSpec.setWithSubcategoriesIncluded(true);
        // Groceries is excluded even though subcategories of the included categories are taken in.
        long excludedCatId = CategoryDao.getInstance().getCategoryIdByName("Groceries");
        filterSpec.setCategoriesExcluded(new long[]{excludedCatId});
        return filterSpec;
    }

    @Override
    protected int getMaxCount() {
        return 4;
    }

}
