/*
 * Builds the rows of a budget list where budgets are grouped under a banner for their top-level
 * category. The constructor keeps only budgets whose category belongs to the requested family. It
 * stores each one by category id in budgetMap, with a pipe-joined name path in namePathMap, and
 * then calls sortBudgets. sortBudgets rebuilds the Header groups and gives each its flat list
 * position, and getItem, getCount and getView read those groups. So every change to budgetMap is
 * followed by sortBudgets and notifyDataSetChanged, as updateBudget and deleteBudget do.
 */
package com.lorlemex.core.budget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.BudgetCatDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BudgetAdapter extends BaseAdapter{
	private Context context;
	private CategoryDao catDao;
	/**
	 * Holds one budget per category id, so a later budget for the same id replaces the earlier
	 * one.
	 */
	private Map<Long, BudgetCatDto> budgetMap;
	/**
	 * Maps a top-level category id to its group, with key 0 for budgets that have no category; it
	 * is refilled by each sortBudgets.
	 */
	private Map<Long, Header> headerMap;
	private Map<Long, String> namePathMap; // Makes sorting faster
	/**
	 * Groups in display order; each Header's index is the position of its banner, and its budgets
	 * take the positions right after it.
	 */
	private List<Header> headers;
	public LayoutInflater inflater;
	private View.OnClickListener listener;
	private Comparator<BudgetCatDto> budgetNameComparator;
	private boolean animateBars = true;
	/**
	 * When true, groups and their budgets keep budgetMap's iteration order and each row's edit
	 * control is hidden.
	 */
	private boolean isForFastApproaching = false;
	private static final int[] layoutIds = {
		R.layout.mint_list_banner,
		R.layout.mint_budget_category_row,
	};
	
	/**
	 * A banner row that, as the list it extends, also holds the budgets shown under it. A header
	 * with no category or category id 0 compares greater than the others, so the everything-else
	 * group sorts last, and the rest order by upper-cased name.
	 */
	private static class Header extends ArrayList<BudgetCatDto> implements Comparable<Header> {
		CategoryDto dto;
		int index;
		
		public Header(CategoryDto dto) {
			this.dto = dto;
		}
		
		public void setIndex(int index) {
			this.index = index;
		}
		
		public int getIndex() {
			return this.index;
		}
		
		@Override
		public String toString() {
			String name;
			if (dto != null && dto.getId() != 0) {
				name = dto.getCategoryName();
			} else {
				name = App.getInstance().getString(R.string.mint_everything_else);
			}
			return name.toUpperCase(Locale.getDefault());
		}
		
		@Override
		public int compareTo(Header another) {
			if (dto == null || dto.getId() == 0) {
				return 1;
			}
			if (another.dto == null || another.dto.getId() == 0) {
				return -1;
			}
			return this.toString().compareTo(another.toString());
		}

	}

	public class BudgetHolder {
		View    rowRoot;
		View    rowEdit;
		TextView titleView;	
		BudgetBar budgetBar;
		TextView amountView;
		TextView leftView;
		BudgetCatDto budget;
		
		BudgetHolder(View row) {
			// Storing the holder as the tag lets getView find and reuse it when the list recycles
			// this row view.
			row.setTag(this);
			rowRoot = row.findViewById(R.id.budget_row_root);
			rowEdit = row.findViewById(R.id.budget_row_edit);
			titleView = (TextView)row.findViewById(R.id.title);
			budgetBar = (BudgetBar)row.findViewById(R.id.budget_bar);
			amountView    = (TextView)row.findViewById(R.id.amount_text);            
			leftView = (TextView)row.findViewById(R.id.left);
		}
		public void configure(BudgetCatDto budget) {
			budgetBar.setBudget(budget);
			budgetBar.showRemaining(amountView, leftView);
			budgetBar.showDetails();
			titleView.setText(budget.getCategoryName());
			this.budget = budget;
			// Tagging the clickable views with the holder lets the one shared listener reach this
			// row's budget through getTag.
			this.rowRoot.setTag(this);
			InstrumentationCallbacks.setOnClickListenerCalled(rowRoot,listener);
			if (rowEdit != null) {
				if(!isForFastApproaching){
					rowEdit.setTag(this);
					InstrumentationCallbacks.setOnClickListenerCalled(rowEdit, listener);
					rowEdit.setContentDescription(String.format(context.getString(R.string.mint_access_budget_edit_category), budget.getCategoryName()));
				}else{
					rowEdit.setVisibility(View.GONE);
				}
			}
		}
	}

	BudgetAdapter(Context context, List<BudgetCatDto> budgets, View.OnClickListener listener, CategoryDto.CategoryFamily categoryFamily) {
		this(context, budgets, listener, categoryFamily, false);
	}
	BudgetAdapter(Context context, List<BudgetCatDto> budgets, View.OnClickListener listener, CategoryDto.CategoryFamily categoryFamily,boolean isForFastApproaching) {
		this.context = context;
		this.isForFastApproaching = isForFastApproaching;
		catDao = CategoryDao.getInstance();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		// Orders budgets by name path, so a child follows its parent: "Food" sorts before
		// "Food|Groceries". Category 0, and any id missing from namePathMap, sorts after the rest.
		budgetNameComparator = new Comparator<BudgetCatDto>() {

			@Override
			public int compare(BudgetCatDto b1, BudgetCatDto b2) {
				long cat1 = b1.getCategoryId();
				long cat2 = b2.getCategoryId();
				
				if (cat1 == cat2) {
					return 0;
				}
				
				String path1 = namePathMap.get(cat1);
				String path2 = namePathMap.get(cat2);
				
				if (cat1 ==  0 || path1 == null) {
					return 1;
				}
				
				if (cat2 == 0 || path2 == null) {
					return -1;
				}
				
				return path1.compareTo(path2);
			}
			
		};
		int size = budgets.size();
		budgetMap = new HashMap<Long, BudgetCatDto>(size);
		namePathMap = new HashMap<Long, String>(size);
		headers = new ArrayList<Header>();
		StringBuilder sb = new StringBuilder();
		for (BudgetCatDto budget : budgets) {
			String path = null;
			Long key = budget.getCategoryId();
			// Id 0 is the everything-else budget; it is kept only for the PERSONAL family, with
			// that label as its path. A budget whose category catDao cannot find, or whose
			// category is in another family, is dropped.
			if (key != 0) {
				CategoryDto c = catDao.getDto(key);
				if (c != null && c.getCategoryFamily().equals(categoryFamily)) {
					sb.setLength(0);
					Long parentKey = key;

					// Walks up the parent chain to id 0, prepending each name, so Groceries under
					// Food gives "Food|Groceries". Each ancestor id has to be found by
					// catDao.getDto.
					while (parentKey != 0) {
						CategoryDto parent = catDao.getDto(parentKey);
						if (sb.length() > 0) {
							sb.insert(0, '|');
						}
						sb.insert(0, parent.getCategoryName());
						parentKey = parent.getParentId();
					}
					path = sb.toString();
				} else {
					// None of the account categories
					continue;
				}
			} else if (CategoryDto.CategoryFamily.PERSONAL.equals(categoryFamily)) {
				// Everything else from personal category only
				path = context.getString(R.string.mint_everything_else);
			} else {
				continue;
			}
			namePathMap.put(key, path);
			budgetMap.put(key, budget);
		}
		sortBudgets();
	}

	private void sortBudgets() {
		headers.clear();
		if (budgetMap.size() > 0) {
			// Recreate the headerMap
			if (headerMap == null) {
				headerMap = new HashMap<Long, Header>(budgetMap.size());
				headers = new ArrayList<Header>();
			} else {
				headerMap.clear();
				headers.clear();
			}
			for (BudgetCatDto budget : budgetMap.values()) {
				CategoryDto l1 = null;
				Long key = 0L;
				long catId = budget.getCategoryId();
				if (catId != 0) {
					// Grouping by top-level category puts every child budget under its ancestor's
					// banner.
					l1 = catDao.getL1CategoryForId(catId);
					key = l1.getId();
				}
				Header header = headerMap.get(key);
				if (header == null) {
					header = new Header(l1);
					headers.add(header);
					headerMap.put(key, header);
				}
				header.add(budget);
			}
			int index = 0;
			if (!isForFastApproaching) {
				Collections.sort(headers);
			}
			// Each group takes one position for its banner plus one per budget, so a group of 2 at
			// index 0 puts the next banner at 3. The groups are sorted before this loop so the
			// indexes follow display order.
			for (Header header : headers) {
				header.setIndex(index);
				index++;
				index += header.size();
				if (!isForFastApproaching) {
					Collections.sort(header, budgetNameComparator);
				}
			}
		}		
	}
	
	public void updateBudget(long categoryId, BudgetCatDto budget) {
		budgetMap.put(categoryId, budget);
		sortBudgets();
		this.notifyDataSetChanged();
	}
	
	public void deleteBudget(long categoryId) {
		budgetMap.remove(Long.valueOf(categoryId));
		sortBudgets();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One position per budget plus one per banner, matching the indexes set in sortBudgets.
		return budgetMap.size() + headers.size();
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);
		return getItemViewType(obj);
	}
	
	private int getItemViewType(Object obj) {
		if (obj instanceof Header) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return layoutIds.length;
	}

	@Override
	public Object getItem(int position) {
		// A position equal to a banner index returns that Header, and one that is k past it
		// returns the group's budget at index k-1. With banners at 0 and 3, position 2 gives the
		// first group's second budget and 4 gives the second group's first. Positions beyond the
		// last group return null.
		for (Header header : headers) {
			int headerIndex = header.getIndex();
			if (position == headerIndex) {
		    	return header;
		    } else if (position < headerIndex) {
		    	break;
		    }
		    int update = position - headerIndex - 1;
		    if (update < header.size()) {
		    	return header.get(update);
		    }
		 }
		 return null;
	}

	@Override
	public long getItemId(int position) {
		Object resp = getItem(position);
		if (resp instanceof CategoryDto) {
			return ((CategoryDto) resp).getId();
		}
		return -1;
	}

	/**
	 * The list itself treats no row as selectable; clicks reach listener only through the views
	 * wired in BudgetHolder.configure.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Object o = getItem(position);
		int viewType = getItemViewType(o);
		if (view == null) {
			view = inflater.inflate(layoutIds[viewType], null);
		} 
		
		if (viewType == 0) {
			TextView tv = (TextView)view.findViewById(R.id.list_banner_text);
			tv.setText(o.toString());
		} else if (viewType == 1) {
			BudgetHolder holder = null;
			Object h = view.getTag();
			// A recycled row already has a holder and its bar is not animated again; a freshly
			// inflated row animates when animateBars is set.
			if (h instanceof BudgetHolder) {
				holder = (BudgetHolder)h;
				holder.budgetBar.setAnimate(false);
			} else {
				holder = new BudgetHolder(view);
				holder.budgetBar.setAnimate(animateBars);
			}
			BudgetCatDto budget = (BudgetCatDto)o;
			holder.configure(budget);
		}

		return view;
	}

	public boolean isTypeBanner(int position) {
		return getItemViewType(position) == 0;        
	}

}
