/*
 * Lists categories in two sections: a banner, then the unbudgeted categories (or one empty-message
 * row when there are none), then a second banner, then all categories indented by depth. Every
 * position is worked out from the two list sizes through getAllHeaderPosition, which getCount,
 * getItemViewType, getItem and getView share. Category rows show their spending from spendingMap
 * only when it comes out positive.
 */
package com.lorlemex.core.budget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.AggCatSpendingDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.nordeLio.infra.DataConstants;

import java.util.List;
import java.util.Map;

class BudgetCategoryAdapter extends BaseAdapter implements DataConstants.Rounding {	
	private Context context;
	private List<CategoryDto> unbudgetedCategories;
	private List<CategoryDto> allCategories;
	private Map<Long, AggCatSpendingDto> spendingMap;
	private static final int[] layoutIds = {
		R.layout.mint_list_banner,
		R.layout.mint_category_list_item,
		R.layout.mint_dialog_list_empty,
	};

	BudgetCategoryAdapter(Context context, List<CategoryDto> unbudgetedCategories, List<CategoryDto> allCategories, Map<Long, AggCatSpendingDto> spendingMap) {
		this.context = context;
		this.unbudgetedCategories = unbudgetedCategories;
		this.allCategories = allCategories;
		this.spendingMap = spendingMap;

	}

	/**
	 * The second banner follows the first banner and the unbudgeted rows, or the single empty row.
	 * Three unbudgeted categories put it at 4, and none put it at 2.
	 */
	public int getAllHeaderPosition() {
		return Math.max(1, unbudgetedCategories.size()) + 1;
	}
	@Override
	public int getCount() {
		// With 3 unbudgeted and 5 in all, this gives 1 + 4 + 5 = 10 rows, at positions 0 to 9.
		return 1 + getAllHeaderPosition() + allCategories.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		}
		// The empty-message row appears only when there are no unbudgeted categories.
		if (unbudgetedCategories.size() == 0 && position == 1) {
			return 2;
		}
		if (position == getAllHeaderPosition()) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return layoutIds.length;
	}

	@Override
	public Object getItem(int position) {
		int type = getItemViewType(position);
		// Banners and the empty row carry no item and give null, so getItemId returns -1 for them.
		if (type != 1) {
			return null;
		}
		int headerPosition = getAllHeaderPosition();
		CategoryDto resp = null;
		// Rows before the second banner index unbudgetedCategories after skipping the first
		// banner. Rows after it index allCategories after skipping both banners: with the banner
		// at 4, position 6 gives allCategories index 1.
		if (position < headerPosition) {
			resp = unbudgetedCategories.get(position - 1);
		} else {
			resp = allCategories.get(position - headerPosition - 1);
		}
		return resp;
	}

	@Override
	public long getItemId(int position) {
		Object resp = getItem(position);
		if (resp instanceof CategoryDto) {
			return ((CategoryDto) resp).getId();
		}
		return -1;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int viewType = getItemViewType(position);
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutIds[viewType], null);
		} 
		if (viewType == 0) {
			TextView tv = (TextView)view.findViewById(R.id.list_banner_text);
			int resId = position == 0 ? R.string.mint_unbudgeted_spending : R.string.mint_all_categories;
			tv.setText(resId);
			return view;
		} else if (viewType == 2) {
			// The empty layout's root view is itself a TextView.
			TextView tv = (TextView)view;
			tv.setText(R.string.mint_unbudgeted_empty);
			return view;
		}
		CategoryDto cat = (CategoryDto)getItem(position);
		View shiftView = view.findViewById(R.id.shift);
		int headerPos = getAllHeaderPosition();
		int shift = cat.getDepth();
		// Unbudgeted rows and categories of depth below 2 get no indent. Deeper ones shift 15 per
		// level past the first, so depth 3 gives a left margin of 30.
		if (position < headerPos || shift < 2) {
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) shiftView.getLayoutParams();
			lp.leftMargin = 10;
			shiftView.setVisibility(View.GONE);
		} else {
			shiftView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) shiftView.getLayoutParams();
			lp.leftMargin = 15 * (shift-1);
			shiftView.setLayoutParams(lp);		
		}
		CharSequence name = null;
		// Only unbudgeted rows ask CategoryDao for a name; when it returns null, and for every row
		// in the second section, the category's own name is used.
		if (position < headerPos) {
			name = CategoryDao.getInstance().getCategoryNameForId(cat.getId(), true);
		} 
		if (name == null) {
			name = cat.getCategoryName();
		}
	    
	    TextView categoryNameTextView = (TextView)view.findViewById(R.id.category_name);
	    categoryNameTextView.setText(name);
	    AggCatSpendingDto spending = spendingMap.get(cat.getId());
	    // Spending is rounded and negated, so a rounded amount of -43 shows as 43. A missing
	    // entry, or a rounded amount of zero or above, hides the field.
	    long spendingAmount = spending == null ? 0 : -App.getDelegate().round(spending.getAmount());
	    TextView amountView = (TextView)view.findViewById(R.id.category_right);
	    if (spendingAmount > 0) {
	        amountView.setText(MintFormatUtils.formatCurrencyNoCents(spendingAmount));        
	        amountView.setVisibility(View.VISIBLE);
	    } else {
	        amountView.setVisibility(View.GONE);
	    }
		return view;
	}

}
