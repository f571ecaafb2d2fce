/*
 * Lays out a two-section list in a single adapter: a banner at position 0, then the unbudgeted
 * categories, or one empty-message row when there are none, then a second banner, then every
 * category. getAllHeaderPosition fixes where the second section starts. getCount, getItemViewType
 * and getItem all derive their offsets from it, so the three must agree. getView draws banners and
 * the empty row from the view type. For category rows it adds nesting indent, the name and a
 * rounded spending amount looked up in spendingMap.
 */
package com.lorlemex.budgets.v2.presentation.ui.adapter;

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
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;
    /**
     * Indexed by the TYPE_ constants, so the order of these layouts must match TYPE_HEADER,
     * TYPE_ITEM, TYPE_EMPTY.
     */
    private static final int[] layoutIds = { R.layout.mint_list_banner,
            R.layout.mint_category_list_item, R.layout.mint_dialog_list_empty };
    private List<CategoryDto> unbudgetedCategories;
    private List<CategoryDto> allCategories;
    /**
     * Keyed by category id; categories with no entry show no amount.
     */
    private Map<Long, AggCatSpendingDto> spendingMap;
    private Context context;

    public BudgetCategoryAdapter(Context context,
                                 List<CategoryDto> unbudgetedCategories,
                                 List<CategoryDto> allCategories,
                                 Map<Long, AggCatSpendingDto> spendingMap) {
        this.context = context;
        this.unbudgetedCategories = unbudgetedCategories;
        this.allCategories = allCategories;
        this.spendingMap = spendingMap;
    }

    public int getAllHeaderPosition() {
        // An empty unbudgeted list still takes one row for the empty message. With 3 unbudgeted
        // categories this gives 3 + 1 = 4; with none it gives 1 + 1 = 2.
        int unbudgetedCount = Math.max(1, unbudgetedCategories.size());

        return unbudgetedCount + 1;
    }

    @Override
    public int getCount() {
        // The extra 1 is the second banner itself. With 3 unbudgeted and 10 total, the count is 4
        // + 1 + 10 = 15.
        return getAllHeaderPosition() + 1 + allCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Only reached with no unbudgeted categories, where position 1 is the placeholder row
        // ahead of the banner at 2.
        if (unbudgetedCategories.size() == 0 && position == 1) {
            return TYPE_EMPTY;
        }
        if (position == getAllHeaderPosition()) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    @Override
    public Object getItem(int position) {
        int viewType = getItemViewType(position);
        // Banners and the empty row carry no data, so null is returned and getItemId maps them to
        // -1.
        if (viewType != TYPE_ITEM) return null;

        int headerPosition = getAllHeaderPosition();
        // The first section is offset by its banner: position 1 maps to unbudgeted index 0. In the
        // second, with the banner at 4, position 5 maps to allCategories index 0.
        if (position < headerPosition) {
            return unbudgetedCategories.get(position - 1);
        }
        return allCategories.get(position - headerPosition - 1);
    }

    @Override
    public long getItemId(int position) {
        Object obj = getItem(position);
        if (obj instanceof CategoryDto) {
            return ((CategoryDto)obj).getId();
        }

        return -1L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A recycled view is reused as is; the list only hands back views of the same type, so the
        // inflated layout matches viewType.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutIds[viewType], null);
        }
        if (viewType == TYPE_HEADER) {
            TextView headerText = (TextView)view.findViewById(R.id.list_banner_text);
            headerText.setText(position == 0 ? R.string.mint_unbudgeted_spending
                    : R.string.mint_all_categories);

            return view;
        }
        if (viewType == TYPE_EMPTY) {
            // The empty layout's root is cast straight to a TextView, so that layout must stay a
            // bare TextView.
            TextView emptyText = (TextView)view;
            emptyText.setText(R.string.mint_unbudgeted_empty);

            return view;
        }

        CategoryDto cat = (CategoryDto)getItem(position);

        // Show nesting.
        View shiftView = view.findViewById(R.id.shift);
        int headerPosition = getAllHeaderPosition();
        int nestLevel = cat.getDepth();
        // Unbudgeted rows never indent, whatever their depth, and top-level rows in the second
        // section hide the spacer too.
        if (position < headerPosition || nestLevel <= 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)shiftView.getLayoutParams();
            layoutParams.leftMargin = 10;
            shiftView.setVisibility(View.GONE);
        } else {
            shiftView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)shiftView.getLayoutParams();
            // Margins are in pixels: depth 3 gives (3 - 1) * 15 = 30.
            layoutParams.leftMargin = (nestLevel - 1) * 15;
            shiftView.setLayoutParams(layoutParams);
        }

        CharSequence categoryNameWithParent =
            position < headerPosition ? CategoryDao.getInstance().getCategoryNameForId(cat.getId(), true) : null;

        if (categoryNameWithParent == null) {
            categoryNameWithParent = cat.getCategoryName();
        }

        TextView name = (TextView)view.findViewById(R.id.category_name);
        name.setText(categoryNameWithParent);
        AggCatSpendingDto spending = spendingMap.get(cat.getId());
        // The rounded amount is negated, so a stored value rounding to -120 shows as 120. A
        // missing entry, zero or a positive stored value ends at zero or below and hides the
        // amount.
        long amount = spending == null ? 0 : -App.getDelegate().round(spending.getAmount());

        TextView amountView = (TextView)view.findViewById(R.id.category_right);
        if (amount > 0) {
            amountView.setText(MintFormatUtils.formatCurrencyNoCents(amount));
            amountView.setVisibility(View.VISIBLE);
        } else {
            amountView.setVisibility(View.GONE);
        }

        return view;
    }
}
