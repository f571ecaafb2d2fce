/*
 * Shows a grid of category icons, each with a no-cents amount and category name, for the
 * categories with positive spending under a FilterSpec, and opens a category-filtered spending
 * screen when an icon is tapped. getData builds a default spec only when none was set, forces
 * trend exclusion flags on, queries TransactionDao's spending summary and keeps the positive
 * entries in spendingList. drawFragment relies on that list, so getData must run before it.
 * drawFragment lays the entries out in rows sized to the parent's width. The spec can be replaced
 * from a saved configuration (applyConfiguration) or by setFilterSpec, which also starts a
 * background query and redraw.
 */
package com.lorlemex.core.txn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.ConfigurableFragment;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintTransactionAwareFragment;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dao.TransactionDao.SpendingByCategory;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;
import com.lorlemex.core.service.category.CategoryUtil;
import com.lorlemex.core.util.FilterSpec;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.ApplicationMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinSpendingIconFragment extends MintTransactionAwareFragment implements ConfigurableFragment {
    /**
     * Holds only entries with an amount above zero and stays null until getData has run.
     */
    List<TransactionDao.SpendingByCategory> spendingList;
    /**
     * Shared by getData, applyConfiguration, setFilterSpec and getUpdateFilterSpec; selectView
     * builds its own spec and does not read this one.
     */
    FilterSpec spec;
	private LinearLayout tLayout;
    TextView noData;
	/**
	 * Maps a category id to its icon drawable; ids not listed, such as 3 or 18, get
	 * category_unknown in drawFragment.
	 */
	static HashMap<Long, Integer> CATEGORIES_OF_INTEREST = new HashMap<Long, Integer>();
	static {
	    CATEGORIES_OF_INTEREST.put(1L,R.drawable.category_entertainment);
	    CATEGORIES_OF_INTEREST.put(2L,R.drawable.category_shopping);
	    CATEGORIES_OF_INTEREST.put(4L,R.drawable.category_personal_care);
	    CATEGORIES_OF_INTEREST.put(5L,R.drawable.category_health_fitness);
	    CATEGORIES_OF_INTEREST.put(6L,R.drawable.category_kids);
	    CATEGORIES_OF_INTEREST.put(7L,R.drawable.category_food_dining);
	    CATEGORIES_OF_INTEREST.put(8L,R.drawable.category_gifts_donations);
	    CATEGORIES_OF_INTEREST.put(9L,R.drawable.category_pets);
	    CATEGORIES_OF_INTEREST.put(10L,R.drawable.category_education);
	    CATEGORIES_OF_INTEREST.put(11L,R.drawable.category_financial);
	    CATEGORIES_OF_INTEREST.put(12L,R.drawable.category_home);
	    CATEGORIES_OF_INTEREST.put(13L,R.drawable.category_bills_utilities);
	    CATEGORIES_OF_INTEREST.put(14L,R.drawable.category_auto_transport);
	    CATEGORIES_OF_INTEREST.put(15L,R.drawable.category_travel);
	    CATEGORIES_OF_INTEREST.put(16L,R.drawable.category_fees_charges);
	    CATEGORIES_OF_INTEREST.put(17L,R.drawable.category_business_services);
	    CATEGORIES_OF_INTEREST.put(19L,R.drawable.category_taxes);
	    CATEGORIES_OF_INTEREST.put(20L,R.drawable.category_uncategorized);
	}


    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.min_spending_icon_fragment, container, false);

        tLayout = (LinearLayout)v.findViewById(R.id.tlayout);
        noData = (TextView)v.findViewById(R.id.no_data);

		// Starts with the "no data" text showing; setView swaps visibility once spendingList is
		// known.
		tLayout.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);

        v.setTag(this);

        return v;
    }

    @Override
    protected void getData() {
        // A spec supplied earlier through applyConfiguration or setFilterSpec is kept as is, apart
        // from the trend flag set on the next line.
        if (spec==null) {
            spec = new FilterSpec();
            spec.setWithSubcategoriesIncluded(true);
            spec.setCategoriesExcluded(CategoryUtil.getExcludedForTrending());
            spec.setRange(1);
        }
        spec.setObeyTrendExclusionFlags(true);
        List<TransactionDao.SpendingByCategory> tmp = TransactionDao.getSpendingSummary(getActivity(), spec).spendingList;
        spendingList = new ArrayList<TransactionDao.SpendingByCategory>();
        // Only strictly positive amounts are kept, so summary amounts 50, 0 and -20 leave a
        // one-item list of 50.
        for (TransactionDao.SpendingByCategory sbc:tmp) {
            if (sbc.getAmount()>0) {
                spendingList.add(sbc);
            }
        }
    }

    /**
     * Shows the icon layout when at least one category has spending, otherwise the "no data" text.
     */
    private void setView() {
        if (spendingList.size()>0) {
            tLayout.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
        else {
            tLayout.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
		}
    }

    @Override
    protected void drawFragment() {
        Activity context = getActivity();
        // getActivity returns null when the fragment is detached, and then nothing is drawn.
        if (context != null) {
            setView();
            Resources res = getResources();
            LayoutInflater inflater = LayoutInflater.from(context);

            // Clears the previous drawing so a redraw does not duplicate the rows.
            tLayout.removeAllViews();

            ViewGroup vg = (ViewGroup)getView().getParent();
            int pwidth = vg.getWidth();
            int iconSize = res.getDimensionPixelSize(R.dimen.min_icon_icon_size);

            // Integer division gives whole icons per row: a 480px parent with 96px icons gives 5
            // columns. If the parent is narrower than one icon, columns is 0, index never returns
            // to 0 and every icon goes into one row.
            int columns = pwidth/iconSize;

            int index = 0;
            LinearLayout row = null;
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rowParams.gravity = Gravity.LEFT;
            // One params object is shared by the cells of a row; a new one is made for each row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            for (int k=0; k<spendingList.size(); ++k) {
                // index 0 starts a new row with fresh params; every row after the first gets a
                // 10px top margin.
                if (index==0) {
                    row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    if (k!=0) {
                        params.topMargin = 10;
                    }
                }
                SpendingByCategory sbc = spendingList.get(k);

                LinearLayout ll = new LinearLayout(context);
                params.gravity = Gravity.LEFT;

				long iconCategoryId;
                CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
                String categoryName = catHandle.getCategoryById(sbc.getCategoryId()).getCategoryName();
                View view = inflater.inflate(R.layout.min_spending_icon, ll, false);
                // The click handler gets the inflated cell view, whose tag is set below to this
                // row's SpendingByCategory.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectView(v);
                }});

                view.setTag(sbc);

                ll.addView(view);

                // In Quicken mode a non-null, non-zero ref id picks the icon by its last two
                // digits (1407 % 100 = 7, food and dining). A zero ref id gives -1, which maps to
                // category_unknown, and a null one falls back to the category id.
                if (MintUtils.isQuicken())
                {
                    Long tl = catHandle.getCategoryById(sbc.getCategoryId()).getMintRefId();
                    if (tl != null)
                    {
                        if (tl != 0L)
                        {
                            iconCategoryId = tl % 100;
                        }
                        else
                        {
                            iconCategoryId = -1;
                        }
                    }
                    else
                    {
                        iconCategoryId = sbc.getCategoryId();
                    }
                }
                else
                {
                    iconCategoryId = sbc.getCategoryId();
                }

                Integer resId = CATEGORIES_OF_INTEREST.get(iconCategoryId);
                if(resId == null) { resId = R.drawable.category_unknown; }

                ImageView iv = (ImageView)view.findViewById(R.id.icon);
                iv.setBackgroundResource(resId);

                TextView tv = (TextView)view.findViewById(R.id.amount);
                tv.setText(MintFormatUtils.formatCurrencyNoCents(sbc.getAmount(),1));

                tv = (TextView)view.findViewById(R.id.category);
                tv.setText(categoryName + " ");
                row.addView(ll, params);

                // A row is attached to tLayout when its first cell is added, so later cells go
                // into a row that is already attached.
                if (index==0) {
                    tLayout.addView(row, rowParams);
                }
                ++index;
                // Wrapping index back to 0 after columns cells makes the next item open a new row.
                if (index==columns) {
                    index=0;
                }
            }
            tLayout.requestLayout();

            // Sets the custom title from the fragment's spec; it runs after the grid is built.
            MintUtils.setCustomTitle(spec, (ViewGroup)getView());

        }
    }

    /**
     * Builds a fresh spec for the tapped category alone (range 1, subcategories included, trend
     * flags obeyed) and sends it as JSON in the "filter_spec" extra. The target is the activity
     * class named for the "Spending" feature.
     */
    private void selectView(View view) {
        SpendingByCategory sbc = (SpendingByCategory)view.getTag();
        CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
        CategoryDTO dto = catHandle.getCategoryById(sbc.getCategoryId());

        String categoryName = dto.getCategoryName();

        FilterSpec spec = new FilterSpec();
        spec.setRange(1);
        spec.setWithSubcategoriesIncluded(true);
        spec.setObeyTrendExclusionFlags(true);
        spec.setCategoriesIncluded(new long[] { sbc.getCategoryId() });
        Intent intent = new Intent();
        intent.setClassName(MintUtils.getApplicationPackage(),ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Spending"));
        Gson gson = new Gson();
        intent.putExtra("filter_spec", gson.toJson(spec));
        intent.putExtra("l1_query", false);
        intent.putExtra("parent_name", categoryName);
    	getActivity().startActivity(intent);

    	// The tracking key appends the category name held by the SpendingByCategory, not the name
    	// read from the DTO above.
    	MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(getTrackingName(), "overview_top_spending_" + sbc.getCategoryName()));
    }

    @Override
    public FilterSpec getUpdateFilterSpec() {
        return spec;
    }

    @Override
    public Map<String, String> getConfiguration() {
        // We don't need any configuration for this
        return null;
    }

    @Override
    public void applyConfiguration(Map<String, String> conf) {
        // Only the "filter" key is read, decoded from JSON by Gson. A null map or one without that
        // key leaves spec unchanged.
        if (conf!=null && conf.containsKey("filter")) {
            Gson gson = new Gson();
            spec = gson.fromJson(conf.get("filter"), FilterSpec.class);
        }
    }

	@Override
	public void setFilterSpec(FilterSpec spec) {
		// A null spec here makes the next getData build the default spec.
		this.spec = spec;
		backgroundQueryAndUpdate(false);
	}
}
