/*
 * Feeds a ListView with two sections of budget categories, each under a banner row: first the
 * unbudgeted categories, or a single empty-message row when there are none, then every category.
 * getAllHeaderPosition fixes where the second banner sits, and getCount, getItemViewType and
 * getItem all derive their row mapping from it, so those offsets must stay in step. getView turns
 * each position into a banner, the empty message, or a category row showing its name, indentation
 * and amount spent.
 */
package com.lorlemex.budgets.ui.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.budgets.R;
import com.lorlemex.data.dto.AggCatSpendingDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.nordeLio.infra.DataConstants;

import java.util.List;
import java.util.Map;

public class BudgetCategoryAdapter extends BaseAdapter implements DataConstants.Rounding {
    /**
     * Indexed by view type: 0 banner, 1 category row, 2 empty message. getView inflates
     * layoutIds[type] and getViewTypeCount returns its length, so this order must match
     * getItemViewType.
     */
    private static final int[] layoutIds = {R.layout.mint_list_banner, R.layout.mint_category_list_item, R.layout.mint_dialog_list_empty};

    private Context context;
    private List<CategoryDto> unbudgetedCategories;
    private List<CategoryDto> allCategories;
    /**
     * Spending per category id; a missing key is shown as nothing spent.
     */
    private Map<Long, AggCatSpendingDto> spendingMap;

    public BudgetCategoryAdapter(Context context, List<CategoryDto> unbudgetedCategories,
                                 List<CategoryDto> allCategories,
                                 Map<Long, AggCatSpendingDto> spendingMap) {
        this.context = context;
        this.unbudgetedCategories = unbudgetedCategories;
        this.allCategories = allCategories;
        this.spendingMap = spendingMap;
    }

    /**
     * Position of the All banner. The Unbudgeted banner sits at 0, followed by either the
     * unbudgeted rows or one empty row. With 3 unbudgeted categories those rows are 1 to 3 and
     * this returns 4; with none, the empty row takes 1 and this returns 2.
     */
    public int getAllHeaderPosition() {
        // +1 for Unbudgeted
        // +1 to compensate for 0-indexing
        return Math.max(1, unbudgetedCategories.size()) + 1;
    }

    @Override
    public int getCount() {
        // +2 for banners: Unbudgeted, All
        return getAllHeaderPosition() + 1 + allCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (unbudgetedCategories.size() == 0 && position == 1) {
            return 2;
        } else if (position == getAllHeaderPosition()) {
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
        // Banners and the empty row carry no data, so callers such as getItemId get null for them.
        if (getItemViewType(position) != 1) {
            return null;
        }

        // Adjust for banners
        int allHeaderPos = getAllHeaderPosition();
        // With 3 unbudgeted categories, position 2 maps to unbudgeted index 1 and position 5 maps
        // to all-categories index 0.
        if (position < allHeaderPos) {
            return unbudgetedCategories.get(position - 1);
        } else {
            return allCategories.get(position - allHeaderPos - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        if(item instanceof CategoryDto) {
            return ((CategoryDto) item).getId();
        } else {
            // -1 marks banner and empty-message rows.
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        TextView categoryNameLabel;
        TextView spendingLabel;

        // A recycled view has the same type as this position, because the list keys recycling on
        // getItemViewType and getViewTypeCount.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutIds[itemViewType], null);
        }

        // Banners exist only at 0 (Unbudgeted) and at the All position, so checking for position 0
        // alone picks the banner text.
        if (itemViewType == 0) {
            ((TextView) convertView.findViewById(R.id.list_banner_text)).setText(position == 0 ? R.string.mint_unbudgeted_spending : R.string.mint_all_categories);
            return convertView;
        } else if (itemViewType == 2) {
            ((TextView) convertView).setText(R.string.mint_unbudgeted_empty);
            return convertView;
        } else {
            CategoryDto catDto = (CategoryDto) getItem(position);

            View shiftView = convertView.findViewById(R.id.shift);
            // Adjust for banners in Unbudgeted/All sections
            int allCategoryStartIndex = getAllHeaderPosition();

            int categoryDepth = catDto.getDepth();
            // Indentation applies only in the All section and only below the top level. Depth 3
            // gives a left margin of (3 - 1) * 15 = 30.
            if (position >= allCategoryStartIndex && categoryDepth > 1) {
                shiftView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) shiftView.getLayoutParams();
                lps.leftMargin = (categoryDepth - 1) * 15;
                shiftView.setLayoutParams(lps);
            } else {
                // Recycled rows may carry a margin and visibility set for a deeper category, so
                // both are reset here.
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) shiftView.getLayoutParams();
                lps.leftMargin = 10;
                shiftView.setVisibility(View.GONE);
            }

            CharSequence parentName = null;
            // Unbudgeted rows appear outside their hierarchy, so they ask CategoryDao for a name
            // by id with the true flag. They fall back to the row's own name when that lookup
            // returns null.
            if (position < allCategoryStartIndex) {
                parentName = CategoryDao.getInstance().getCategoryNameForId(catDto.getId(), true);
            }
            if (parentName == null) {
                parentName = catDto.getCategoryName();
            }

            categoryNameLabel = (TextView) convertView.findViewById(R.id.category_name);
            categoryNameLabel.setText(parentName);

            AggCatSpendingDto aggCatSpending = spendingMap.get(catDto.getId());
            // Spending arrives as negative amounts, so the rounded value is negated: if rounding
            // gives -43, the label shows 43. A missing entry counts as 0.
            long amountSpent = aggCatSpending == null ? 0 : -App.getDelegate().round(aggCatSpending.getAmount());

            spendingLabel = (TextView) convertView.findViewById(R.id.category_right);
            // Zero or net positive amounts hide the label instead of showing a value.
            if (amountSpent > 0) {
                spendingLabel.setText(MintFormatUtils.formatCurrencyNoCents(amountSpent));
                spendingLabel.setVisibility(View.VISIBLE);
            } else {
                spendingLabel.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
