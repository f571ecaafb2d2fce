package com.lorlemex.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dto.CategoryDTO;

import java.util.List;

public class MintCategoryListAdapter extends BaseAdapter {
	static class ViewHolder {
		public TextView categoryRowTitle;
		public TextView categoryCheck;
	}
	
	private List<CategoryDTO> _categories;
	private int _selectedIndex = -1;
	private LayoutInflater _inflater;
	
	/**
	 * Selects the last category whose id equals AasCategoryId, or none (-1) if no id matches.
	 * AasCategoryId must not be null, because equals is called on it.
	 */
	public MintCategoryListAdapter(Context context, List<CategoryDTO> categories, Long AasCategoryId) {
		super();
		_categories = categories;
		for (int i = 0; i < categories.size(); ++i) {
			CategoryDTO category = categories.get(i);
			Long categoryId = category.getId();
			if (AasCategoryId.equals(categoryId)) {
				_selectedIndex = i;
			}
		}
		_inflater = LayoutInflater.from(context);
	}

	/**
	 * Set the selected category to the provided category id
	 * @param Long categoryId - id of category to select
	 * @return int - selected index
	 */
	public int setSelectedId(Long categoryId) {
		// The lookup depends on CategoryDTO.equals matching a probe that carries only the id. A
		// miss returns -1, which then clears the selection.
		CategoryDTO category = new CategoryDTO();
		category.setId(categoryId);
		int ret = _categories.indexOf(category);
		setSelected(ret);
		return ret;
	}

	/**
	 * Get selected index
	 * @return int - selected Index
	 */
	public int selectedIndex() {
		return _selectedIndex;
	}
	
	/**
	 * Sets the selected index
	 * @param int index - new selected index
	 */
	public void setSelected(int index) {
		_selectedIndex = index;
		// Redraws the list so the check mark moves to the new row.
		notifyDataSetChanged();
	}

	/**
	 * Count of categories
	 * @return int count
	 */
	@Override
	public int getCount() {
		return _categories.size();
	}

	/**
	 * Returns item for an index
	 * @param int index
	 * @return Object - CategoryDTO
	 */
	@Override
	public Object getItem(int index) {
		return _categories.get(index);
	}

	/**
	 * Get the category id for an index
	 * @param int index
	 * @return long - the category id
	 */
	@Override
    public long getItemId(int index) {
    	// The item id is the category id, not the row position.
    	return _categories.get(index).getId();
    }

    /**
     * Get the view for an index
     * @param int index
     * @param View v - previous view
     * @param ViewGroup vg - parent view
     * @return View
     */
    @Override
    public View getView(int index, View v, ViewGroup vg) {
    	CategoryDTO rowObject = _categories.get(index);
    	
      	View view = null;
      	if (rowObject != null) {
      		int layoutId;
      		// Depth 1 rows use the top-level layout and every other depth uses the child layout.
      		// Recycling by getItemViewType keeps the two layouts apart for depths 1 and 2.
      		if (rowObject.getDepth() == 1) {
      			layoutId = R.layout.category_l1_row;
      		} else {
      			layoutId = R.layout.category_l2_row;
      		}
      		
      		ViewHolder holder;
      		if (v == null) {
      			v = _inflater.inflate(layoutId, null);
      			
      			holder = new ViewHolder();
      			holder.categoryCheck = (TextView) v.findViewById(R.id.categoryCheck);
      			holder.categoryRowTitle = (TextView) v.findViewById(R.id.categoryName);
      			
      			v.setTag(holder);
      		} else {
      			holder = (ViewHolder)v.getTag();
      		}
      		
    		view = v;
      		
    		// Visibility is set in both branches because recycled rows keep the previous row's
    		// check state.
    		if (_selectedIndex == index) {
    			holder.categoryCheck.setVisibility(View.VISIBLE);
    		} else {
    			holder.categoryCheck.setVisibility(View.INVISIBLE);
    		}
		
    		holder.categoryRowTitle.setText(rowObject.getCategoryName());
      		v.setTag(holder);
      	}
      	
      	return view;
    }
    
    /**
     * This must cover every type getItemViewType returns other than IGNORE_ITEM_VIEW_TYPE.
     */
    @Override
    public int getViewTypeCount () {
    	// Top level category, or child level
    	return 2;
    }
    
    @Override
    public int getItemViewType(int pos) {
    	CategoryDTO rowObject = _categories.get(pos);
    	int depth = rowObject.getDepth();
    	if (depth == 1) {
    		return 0;
    	} else if (depth == 2) {
    		return 1;
    	}
    	// Rows with any depth other than 1 or 2 are excluded from view recycling.
    	return IGNORE_ITEM_VIEW_TYPE;
    }
}
