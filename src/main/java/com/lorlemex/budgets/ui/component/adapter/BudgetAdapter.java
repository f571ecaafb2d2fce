/*
 * List adapter that groups budget categories under top-level category headers. The constructor
 * drops budgets whose category is unknown or from another family, builds "Parent|Child" name paths
 * for sorting, and stores budgets by category id. sortBudgets rebuilds the headers and gives each
 * one its flat position in the list. getItem and getView use those positions to tell header rows
 * from budget rows. updateBudget and deleteBudget change the map, sort again and refresh the list.
 * BudgetHolder binds each row to a BudgetBar and tags the row views so the shared click listener
 * can find the budget.
 */
package com.lorlemex.budgets.ui.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.ui.component.BudgetBar;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * budget and budgetCategory list
 */
public class BudgetAdapter extends BaseAdapter {
    private Context context;
    /**
     * Orders rows by name path; entries with id 0 or no stored path go after the others.
     */
    private Comparator<BudgetCatDto> budgetNameComparator;
	/**
	 * Keyed by category id, so a later budget for the same category replaces the earlier one.
	 */
	protected Map<Long, BudgetCatDto> budgetMap;
	private Map<Long, Header> headerMap;
	/**
	 * Entries are never removed, not even by deleteBudget.
	 */
	private Map<Long, String> namePathMap;
	protected List<Header> headers;
	protected View.OnClickListener listener;
	protected boolean animateBars = true;
	private CategoryDao catDao;

	protected static final int TYPE_HEADER = 0;
	/**
	 * View type values index layoutIds, so the header layout must stay at 0 and the row layout at
	 * 1.
	 */
	protected static final int TYPE_ITEM = 1;
	// Mint style headers are for budget view
    private static final int[] layoutIds = { R.layout.mint_list_banner, com.lorlemex.budgets.R.layout.mint_budget_category_row };
    /**
     * When true, no header or row is sorted, so order follows HashMap iteration, and the edit
     * control is hidden.
     */
    private boolean isForFastApproaching = false;

	public LayoutInflater inflater;

	public BudgetAdapter(Context context, List<BudgetCatDto> budgets, View.OnClickListener listener, CategoryDto.CategoryFamily categoryFamily, boolean isForFastApproaching) {
		this.context = context;
		this.isForFastApproaching = isForFastApproaching;

		catDao = CategoryDao.getInstance();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;

		this.budgetNameComparator = (budget1, budget2) -> {
            long id1 = budget1.getCategoryId();
            long id2 = budget2.getCategoryId();

            // Equal ids return 0 before any path lookup.
            if (id1 == id2) {
                return 0;
            }

            String path1 = namePathMap.get(id1);
            String path2 = namePathMap.get(id2);

            if(id1 == 0 || path1 == null) {
                return 1;
            }

            if(id2 == 0 || path2 == null) {
                return -1;
            }

            return path1.compareTo(path2);
        };
		
		int initialSize = budgets.size();
		budgetMap = new HashMap<>(initialSize);
		namePathMap = new HashMap<>(initialSize);
		headers = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
		for(BudgetCatDto b : budgets) {
            Long id = b.getCategoryId();
            String namePath;
			
			if(id != 0) {
				CategoryDto dto = catDao.getDto(id);
				
                // Skips budgets whose category the DAO does not know or whose family differs from
                // the requested one.
                if (dto == null || !dto.getCategoryFamily().equals(categoryFamily)) {
                    continue;
				}
				
				// build the "parent|child" name path used for sorting
				sb.setLength(0);
                // Walks up the parents to root id 0, putting each name in front; e.g. "Coffee"
                // under "Food" gives "Food|Coffee", and the walk stops early at a missing parent.
                while (id != 0) {
					dto = catDao.getDto(id);
					if(dto == null) {
						// if a category is above us, then it's a filler and not of interest
						break;
					}

					if (sb.length() > 0) {
						sb.insert(0, '|');
					}

					sb.insert(0, dto.getCategoryName());
					id = dto.getParentId();
				}
                namePath = sb.toString();
			}
			else {
                // The id 0 budget is kept only for the personal family and is labelled with the
                // everything-else string.
                if(!CategoryDto.CategoryFamily.PERSONAL.equals(categoryFamily)) {
                    continue;
                }
				namePath = context.getString(com.lorlemex.budgets.R.string.mint_everything_else);
			}

			namePathMap.put(b.getCategoryId(), namePath);
			budgetMap.put(b.getCategoryId(), b);
		}

		sortBudgets();
	}

	public BudgetAdapter(Context context, List<BudgetCatDto> budgets, View.OnClickListener listener, CategoryDto.CategoryFamily categoryFamily) {
		this(context, budgets, listener, categoryFamily, false);
	}

    private void sortBudgets() {
        CategoryDto category;
        Long headId;
        Header header;
        int budgetCount = budgetMap.size();

        if (budgetCount > 0) {
            // The first call replaces the list made in the constructor; later calls reuse and
            // clear both collections.
            if (headerMap == null) {
                headerMap = new HashMap<>(budgetCount);
                headers = new ArrayList<>();
            } else {
                headerMap.clear();
                headers.clear();
            }

            for (BudgetCatDto budget : budgetMap.values()) {
                long id = budget.getCategoryId();
                if (id == 0) {
                    headId = 0L;
                    category = null;
                } else {
                    // A non-zero id is grouped under its top-level (L1) category.
                    category = catDao.getL1CategoryForId(id);
                    headId = category.getId();
                }

                header = headerMap.get(headId);
                if (header == null) {
                    // The id 0 group gets a header with a null dto, which sorts last and reads as
                    // everything else.
                    header = new Header(category);
                    headers.add(header);
                    headerMap.put(headId, header);
                }

                header.add(budget);
            }

            int index = 0;
            if (!isForFastApproaching) {
                Collections.sort(headers);
            }
            for (Header h : headers) {
                h.setIndex(index);
                // Each header takes one row and its budgets the rows after it; e.g. A with 2
                // budgets at 0 (rows 1-2) and B with 3 at 3 (rows 4-6) give 7 rows, matching
                // getCount.
                index += 1 + h.size();
                if (!isForFastApproaching) {
                    Collections.sort(h, budgetNameComparator);
                }
            }
        } else {
            // With no budgets left, the headers are cleared so getCount returns 0.
            headers.clear();
            if (headerMap != null) {
                headerMap.clear();
            }
        }
    }

    /**
     * Same parent walk as the constructor, but without the family filter.
     */
    private String buildNamePath(long id) {
        if (id == 0) {
            return context.getString(com.lorlemex.budgets.R.string.mint_everything_else);
        }
        StringBuilder sb = new StringBuilder();
        while (id != 0) {
            CategoryDto dto = catDao.getDto(id);
            if (dto == null) {
                break;
            }
            if (sb.length() > 0) {
                sb.insert(0, '|');
            }
            sb.insert(0, dto.getCategoryName());
            id = dto.getParentId();
        }
        return sb.toString();
    }
	

	public void setAnimate(boolean animate) {
		animateBars = animate;
	}

	public void updateBudget(long id, BudgetCatDto budgetDto) {
		// The map key is what deleteBudget must later be given, while grouping and sorting use the
		// DTO's own category id.
		budgetMap.put(id, budgetDto);
		// A category's path is built only the first time it appears.
		if (!namePathMap.containsKey(budgetDto.getCategoryId())) {
			namePathMap.put(budgetDto.getCategoryId(), buildNamePath(budgetDto.getCategoryId()));
		}
		sortBudgets();
		notifyDataSetChanged();
	}
	
	public void deleteBudget(long id) {
		budgetMap.remove(id);
		sortBudgets();
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// One row per budget plus one per header.
		return budgetMap.size() + headers.size();
	}

	@Override
	public int getItemViewType(int position) {
		return getItemViewType(getItem(position));
	}
	
	protected int getItemViewType(Object item) {
		return (item instanceof Header) ? TYPE_HEADER : TYPE_ITEM;
	}
	
    @Override
    public int getViewTypeCount() {
    	return layoutIds.length;
    }
    
	@Override
	public Object getItem(int position) {
		Object result = null;
		int index;
		
		// Linear scan over the header indexes: with A at 0 holding 2 budgets, position 2 gives
		// offset 1, that is A.get(1), and position 3 reaches the next header; any position past
		// the last row gives null.
		for(Header header : headers) {
			index = header.getIndex();
			if(position == index) {
				result = header;
				break;
			}
			
			if(position < index) {
				break;
			}
			
			int offset = position - index - 1;
			if(offset < header.size()) {
				result = header.get(offset);
				break;
			}
		}
	
		return result;
	}

	@Override
	public long getItemId(int position) {
		Object item = getItem(position);
		long id = -1;
		// Gives an id only for CategoryDto items and -1 for everything else.
		if(item instanceof CategoryDto) {
			id = ((CategoryDto)item).getId();
		}
		
		return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		int itemType = getItemViewType(item);
		
		if (convertView == null) {
			// Picks the header or row layout by view type, inflated with no parent.
			convertView = inflater.inflate(layoutIds[itemType], null);
		} 
		
		if(itemType == TYPE_HEADER) {
			Header header = (Header) item;
			TextView textView = convertView.findViewById(R.id.list_banner_text);
			textView.setText(header.toString());
			
		} else if(itemType == TYPE_ITEM) {
			Object objHolder = convertView.getTag();
			BudgetHolder holder;

			if (objHolder instanceof BudgetHolder) {
				holder = (BudgetHolder) objHolder;
				// since we are the default path, this disables animation for the view
				holder.budgetBar.setAnimate(false);
			} else {
				holder = new BudgetHolder(convertView);
				// since we are the only path, this enables animation for the view
				holder.budgetBar.setAnimate(animateBars);
			}

			holder.configure( (BudgetCatDto) item);
		}
		
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// No row can be selected through the list itself; clicks come only from the listeners set
		// on the row views.
		return false;
	}
	
	@Override
	public boolean isEmpty() {
		return budgetMap.isEmpty();
	}
	
	public boolean isTypeBanner(int position) {
		return getItemViewType(position) == TYPE_HEADER;
	}

	/**
	 * Caches a row's views and is stored as the tag on the row, its root and its edit control, so
	 * the shared listener can read budget from the clicked view.
	 */
	public class BudgetHolder {
		public BudgetCatDto budget;
		TextView titleView;
		BudgetBar budgetBar;
		TextView amountView;
		TextView leftView;
		View rowRoot;
		View rowEdit;
		
		BudgetHolder(View view) {
            view.setTag(this);
            
            rowRoot = view.findViewById(com.lorlemex.budgets.R.id.budget_row_root);
            rowEdit = view.findViewById(com.lorlemex.budgets.R.id.budget_row_edit);
            titleView = view.findViewById(com.lorlemex.budgets.R.id.title);
            budgetBar = view.findViewById(com.lorlemex.budgets.R.id.budget_bar);
            amountView = view.findViewById(com.lorlemex.budgets.R.id.amount_text);
            leftView = view.findViewById(com.lorlemex.budgets.R.id.left);
        }
		
		public void configure( BudgetCatDto budgetDto ) {
            budgetBar.setBudget(budgetDto);
            budgetBar.showRemaining(amountView, leftView);
            budgetBar.showDetails();

            titleView.setText(budgetDto.getCategoryName());
            budget = budgetDto;
            
            rowRoot.setTag(this);
            // Registers the shared listener on the row root through the instrumentation helper.
            InstrumentationCallbacks.setOnClickListenerCalled(rowRoot, listener);
            
            if(rowEdit != null) {
            	if (!isForFastApproaching) {
                    rowEdit.setTag(this);
                    InstrumentationCallbacks.setOnClickListenerCalled(rowEdit, listener);
                    rowEdit.setContentDescription(String.format(context.getString(com.lorlemex.budgets.R.string.mint_access_budget_edit_category),
                            budgetDto.getCategoryName()));
                } else {
                    // In fast-approaching mode the edit control is removed from the layout.
                    rowEdit.setVisibility(View.GONE);
                }
            }
        }
		
	}
	
	/**
	 * List of the budgets for one top-level category, plus the flat list position of its header
	 * row.
	 */
	public static class Header extends ArrayList<BudgetCatDto> implements Comparable<Header> {
		CategoryDto dto;
		int index;
		
		public Header(CategoryDto dto) {
			super();
			this.dto = dto;
		}
		
		public void setIndex(int location) {
			index = location;
		}
		
		public int getIndex() {
			return (index);
		}
		
		@Override
		public String toString() {
			// Upper-cased with the default locale for the banner text.
			return getText().toUpperCase(Locale.getDefault());
		}
		
		public String getText() {
			String txt;

			if(dto == null || dto.getId() == 0) {
                txt = App.getInstance().getString(com.lorlemex.budgets.R.string.mint_everything_else);
            }
            else {
				txt = dto.getCategoryName();
			}
			
			return txt;
		}
		
		public long getCategoryId() {
			// Returns 20 when the header has no real category.
			return dto != null && dto.getId() != 0 ? dto.getId() : 20L;
		}

		@Override
		public int compareTo(Header another) {
            // The everything-else header sorts after all others; the rest sort by upper-cased
            // name.
            if (dto == null || dto.getId() == 0) {
                return 1;
            }
            if (another.dto == null || another.dto.getId() == 0) {
                return -1;
            }
			return this.toString().compareTo(another.toString());
		}
	}

}
