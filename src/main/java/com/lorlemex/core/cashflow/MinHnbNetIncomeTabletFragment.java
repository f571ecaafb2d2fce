/*
 * Shows this month's business and personal totals side by side, each as an overall, an income and
 * an expense amount. getData builds one base filter spec and derives a business and a personal
 * spec from it. It then queries spending by month with each, and drawFragment writes the first
 * entry of each list into the layout's text views. Tapping either table opens a details activity
 * carrying that family's spec as JSON. Data loading, drawing and the one-time coach overlay all
 * depend on the enabled flag fixed in the constructor.
 */
package com.lorlemex.core.cashflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.App;
import com.lorlemex.core.base.MintTransactionAwareFragment;
import com.lorlemex.core.base.RefreshableDataFragment;
import com.lorlemex.core.comp.MintCarousel;
import com.lorlemex.core.dao.TransactionDao;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.service.category.CategoryUtil;
import com.lorlemex.core.util.FilterSpec;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintSharedPreferences;
import com.lorlemex.core.util.MintUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MinHnbNetIncomeTabletFragment extends MintTransactionAwareFragment
    implements RefreshableDataFragment, View.OnClickListener, MintCarousel.OnSelectionChangedListener
{
    /**
     * Set once in the constructor; when false, getData, drawFragment and onScrollAnimationEnd all
     * return without doing anything.
     */
    private boolean enabled;
    List<TransactionDao.SpendingByMonth> businessSbmList;
    List<TransactionDao.SpendingByMonth> personalSbmList;
    SimpleDateFormat sdf;
    LayoutInflater inflater;
    FilterSpec filterSpec;
    /**
     * Built on the first getData call and reused afterwards; both table clicks send these objects,
     * so they stay null until getData has run.
     */
    FilterSpec businessFilterSpec;
    FilterSpec personalFilterSpec;
    
    
    public MinHnbNetIncomeTabletFragment()
    {
        enabled = App.getInstance().supports(1);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	this.inflater = inflater;
		sdf = new SimpleDateFormat("MMMM", Locale.getDefault());

        int layoutId = getLayoutId();
        View view = inflater.inflate(layoutId, container, false);

        View button = view.findViewById(R.id.hnb_business_netinc_table);
    	button.setOnClickListener(this);
    	button = view.findViewById(R.id.hnb_personal_netinc_table);
    	button.setOnClickListener(this);

        return view;
    }

    protected int getLayoutId()
    {
        return R.layout.hnb_net_income_fragment;
    }

    protected void getData()
    {
        if(enabled) {
        	// If either spec is missing, both are rebuilt from a freshly created base spec, so
        	// they are built from the same date range and exclusions.
        	if (businessFilterSpec == null || personalFilterSpec == null) {
        		createFilterSpec();
            	businessFilterSpec = new FilterSpec(filterSpec);
            	businessFilterSpec.setCategoryFamily(CategoryDTO.CategoryFamily.BUSINESS);
            	personalFilterSpec = new FilterSpec(filterSpec);
            	personalFilterSpec.setCategoryFamily(CategoryDTO.CategoryFamily.PERSONAL);
            }
            businessSbmList = TransactionDao.getSpendingByMonth(getActivity(), businessFilterSpec, true);
            // The padding below keeps at least one entry in each list, which drawFragment reads at
            // index 0 without checking the size.
            int sbmCount = businessSbmList.size();
            if (sbmCount == 0) {
            	// no data: add an empty entry for the current month
                TransactionDao.SpendingByMonth sbm = new TransactionDao.SpendingByMonth();
                sbm.setDatePosted(new Date());
                businessSbmList.add(sbm);
            }
            
        	personalSbmList = TransactionDao.getSpendingByMonth(getActivity(), personalFilterSpec, true);
            sbmCount = personalSbmList.size();
            if (sbmCount == 0) {
            	// no data: add an empty entry for the current month
                TransactionDao.SpendingByMonth sbm = new TransactionDao.SpendingByMonth();
                sbm.setDatePosted(new Date());
                personalSbmList.add(sbm);
            }
        }
    }

    /**
     * Must call this method before filterSpec is used
     */
    protected void createFilterSpec() {
        // Each call replaces filterSpec with a new object; getData constructs the family-specific
        // specs from it after this returns.
        filterSpec = new FilterSpec();
        filterSpec.setWithSubcategoriesExcluded(true);
        filterSpec.addCategoriesExcluded(CategoryUtil.getExcludedForTrending());
        filterSpec.setObeyTrendExclusionFlags(true);
        filterSpec.setRange(0);
        Calendar calendar = Calendar.getInstance();
        // The same Calendar serves both bounds; getTime returns a separate Date, so moving back a
        // month afterwards leaves the end bound unchanged. The query compares days only, so on 14
        // March the range is 1 March up to, not including, 1 April.
        calendar.set(Calendar.DAY_OF_MONTH,    calendar.getActualMaximum(Calendar.DAY_OF_MONTH)    );
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        filterSpec.setEndOfDateRangeExclusive(calendar.getTime());        
        calendar.add(Calendar.MONTH, -1);
        filterSpec.setStartOfDateRangeInclusive(calendar.getTime());
    }

    protected void drawFragment()
    {
        if (enabled) {
            TextView monthTv = (TextView)findViewById(R.id.month);
            if (monthTv != null) {
                // The header takes its month from today's date, not from the date of the entry
                // drawn below it.
                monthTv.setText(MintFormatUtils.formatDateFullMonth(new Date()));
            }
            TransactionDao.SpendingByMonth sbm = businessSbmList.get(0);
            float overall  = (float)sbm.getAmount(true);
            float income = (float)sbm.getIncome();
            // The value from getExpense is negated before display, so the expense figure appears
            // with the opposite sign to the one the entry stores.
            float expense = (float)(-sbm.getExpense());
            TextView over  = (TextView)findViewById(R.id.business_overall_amt);
            TextView inc = (TextView)findViewById(R.id.business_income_amt);
            TextView exp = (TextView)findViewById(R.id.business_expense_amt);
            
            // The three fields pass different second arguments to the formatter, and the personal
            // block below repeats the same arguments.
            over.setText(MintFormatUtils.formatCurrencyNoCents(overall,5));
            inc.setText(MintFormatUtils.formatCurrencyNoCents(income,2));
            exp.setText(MintFormatUtils.formatCurrencyNoCents(expense,1));
            
            sbm    = personalSbmList.get(0);
            overall  = (float)sbm.getAmount(true);
            income = (float)sbm.getIncome();
            expense = (float)(-sbm.getExpense());
            over  = (TextView)findViewById(R.id.personal_overall_amt);
            inc = (TextView)findViewById(R.id.personal_income_amt);
            exp = (TextView)findViewById(R.id.personal_expense_amt);
            over.setText(MintFormatUtils.formatCurrencyNoCents(overall,5));
            
            inc.setText(MintFormatUtils.formatCurrencyNoCents(income,2));
            exp.setText(MintFormatUtils.formatCurrencyNoCents(expense,1));
        }
    }

    public void onScrollAnimationEnd()
    {
        if (!enabled) {
        	return;
        }

        final Activity activity = getActivity();
        boolean coachShownAlready = MintSharedPreferences.getCoachHnbOverviewShown(activity);
        // The flag is set only once the screen root is found and the coach is about to be shown,
        // so a missing root leaves it unset and the next scroll end tries again.
        if (!coachShownAlready) {
            View view = activity.findViewById(R.id.screen_root);
            if (view != null) {
                MintSharedPreferences.setCoachHnbOverviewShown(activity, true);
                MintUtils.showCoach(activity, R.layout.coach_hnb_overview_cashflow, view, getView(), 0, true);
            }
        }
    }

    protected void setTextColor(TextView textView, double amount) {
        // Zero counts as good: an amount of 0.00 takes COLOR_GOOD, and only strictly negative
        // amounts such as -0.01 turn black.
        textView.setTextColor(amount >= 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    /**
     * Both ids are tested independently. Each opens the activity named by getDetailsActivity, with
     * that family's spec serialized by Gson under the filter_spec extra. If getData has not yet
     * built the specs, Gson writes the string null.
     */
    void onClick(int id) {
		if (id == R.id.hnb_business_netinc_table) {
    		Intent myIntent = new Intent();
    		myIntent.putExtra("filter_spec", new Gson().toJson(businessFilterSpec));
            myIntent.setClassName(MintUtils.getApplicationPackage(), this.getDetailsActivity());
    		startActivity(myIntent);
		}
		if (id == R.id.hnb_personal_netinc_table) {
    		Intent myIntent = new Intent();
    		myIntent.putExtra("filter_spec", new Gson().toJson(personalFilterSpec));
            myIntent.setClassName(MintUtils.getApplicationPackage(), this.getDetailsActivity());
    		startActivity(myIntent);
		}
    }

    @Override
    public void onSelectionChanged(int position) {
    }

	public String getOmnitureName() {
		return "overview/net_income module";
	}

    @Override
    public FilterSpec getUpdateFilterSpec() {
        // Creates the base spec on demand if getData has not run yet, then sets its category
        // family to null and returns the shared base spec itself.
        if (filterSpec == null) {
            createFilterSpec();
        }
        filterSpec.setCategoryFamily(null);
        return filterSpec;
    }
    
    /**
     * Subclasses can override this to send both table clicks to a different activity class within
     * the application package.
     */
    public String getDetailsActivity()
    {
        return MintConstants.ACTIVITY_TXN_LIST;
    }

    /** Loads the card's data again and redraws it. */
    @Override
    public void refreshData() {
        backgroundQueryAndUpdate(false);
    }
}
