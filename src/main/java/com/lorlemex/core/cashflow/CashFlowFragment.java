/*
 * Base fragment for the cash-flow lists. It builds a RecyclerView backed by a CashFlowAdapter,
 * resolves the FilterSpec, asks a subclass for rows and opens the transaction list when a row is
 * tapped. The filter comes from a JSON string in the arguments, or from createFilterSpec's
 * defaults when that string is absent, empty or parses to null. getFilterSpec fills it lazily if
 * onCreateView did not. getData passes getListItems to the adapter. The Category and Merchant
 * subclasses build those rows from TxnDao's category or merchant spending totals under that
 * filter.
 */
package com.lorlemex.core.cashflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.data.dto.AggCatSpendingDto;
import com.lorlemex.data.dto.AggMerchSpendingDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class CashFlowFragment extends MintBaseFragment implements CashFlowAdapter.OnItemClickListener {

    protected RecyclerView recyclerView;
    protected LayoutInflater inflater;
    protected CashFlowAdapter adapter;
    private FilterSpec filterSpec;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // A new adapter is made each time the view is created. The fragment registers itself as
        // the adapter's click listener, so onItemClick receives the taps.
        this.adapter = new CashFlowAdapter(this.inflater);
        adapter.setOnItemClickListener(this);
        recyclerView = (RecyclerView) inflater.inflate(R.layout.mint_cash_flow_fragment, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Restore the filter spec passed as JSON in the arguments
        Bundle bundle = getArguments();
        // Without the filterSpecArgs key the field is left as it is here, and getFilterSpec builds
        // the default on first use.
        if(bundle!=null&&bundle.containsKey("filterSpecArgs")){
            String jsonString = bundle.getString("filterSpecArgs");
            if(!TextUtils.isEmpty(jsonString)){
                filterSpec = GsonFactory.getInstance().fromJson(jsonString, FilterSpec.class);
            }
            if (filterSpec == null) {
                filterSpec = createFilterSpec();
            }
        }
        return recyclerView;
    }

    @Override
    public FilterSpec getFilterSpec() {
        if (filterSpec == null) {
            filterSpec = createFilterSpec();
        }
        return filterSpec;
    }

    /**
     * Default filter: personal category family, subcategories excluded, the categories from
     * CategoryDao.getExcludedForTrending() excluded, trend exclusion flags obeyed, range set to 1,
     * and investment accounts excluded by their numeric type.
     */
    public static FilterSpec createFilterSpec() {
        FilterSpec filterSpec = new FilterSpec();
        filterSpec.setWithSubcategoriesExcluded(true);
        filterSpec.addCategoriesExcluded(CategoryDao.getExcludedForTrending());
        filterSpec.setObeyTrendExclusionFlags(true);
        filterSpec.setCategoryFamily(CategoryDto.CategoryFamily.PERSONAL);
        filterSpec.setRange(1);
        filterSpec.setAccountTypesExcluded(new long[] { AccountDto.AccountType.INVESTMENT.toInt() });
        return filterSpec;
    }

    @Override
    protected void getData() {
        // getListItems runs on the calling thread, and its result is handed to updateAll, which
        // applies it to the adapter.
        adapter.updateAll(getListItems());
    }

    @Override
    protected void drawFragment() {

    }

    protected abstract List<CashFlowAdapter.ListItem> getListItems();

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null){
            // A position of -1 makes getItem return null, so no activity is started.
            CashFlowAdapter.ListItem item = adapter.getItem(position);
            if (item != null){
                // Reads the field directly, not through getFilterSpec(). If nothing has set it,
                // the Intent carries no filter_spec extra.
                startActivity(item.configureIntent(getActivity(), filterSpec));
            }
        }
    }

    public static class Category extends CashFlowFragment {

        @Override
        protected List<CashFlowAdapter.ListItem> getListItems() {
            List<CashFlowAdapter.ListItem> items = new ArrayList<>();
            // Calls getAggCatSpending with true as its second argument. Each result becomes a
            // CategoryItem that keeps the category's name, amount and id.
            for (AggCatSpendingDto aggCatSpendingDto : TxnDao.getInstance().getAggCatSpending(getFilterSpec(), true)){
                CashFlowAdapter.ListItem item = new CashFlowAdapter.CategoryItem();
                item.title = aggCatSpendingDto.getCategoryName();
                item.amount = aggCatSpendingDto.getAmount();
                item.id = aggCatSpendingDto.getCategoryId();
                items.add(item);
            }

            return items;
        }

        @Override
        public String getTrackingName() {
            return "Category";
        }

        /**
         * Lowercase form of the name that getTrackingName returns.
         */
        @Override
        public String getSegmentTrackingName() { return "category"; }
    }

    public static class Merchant extends CashFlowFragment {

        @Override
        protected List<CashFlowAdapter.ListItem> getListItems() {
            List<CashFlowAdapter.ListItem> items = new ArrayList<>();
            for (AggMerchSpendingDto aggMerchSpendingDto : TxnDao.getInstance().getAggMerchSpending(getFilterSpec())){
                // Merchant rows set only title and amount, so id keeps its default of 0.
                // MerchantItem sends the title, not the id.
                CashFlowAdapter.ListItem item = new CashFlowAdapter.MerchantItem();
                item.title = aggMerchSpendingDto.getMerchantName();
                item.amount = aggMerchSpendingDto.getAmount();
                items.add(item);
            }
            return items;
        }

        @Override
        public String getTrackingName() {
            return "Merchant";
        }

        /**
         * Lowercase form of the name that getTrackingName returns.
         */
        @Override
        public String getSegmentTrackingName() { return "merchant"; }
    }
}
