/*
 * Shows a dialog listing personal expense categories that the user can pick to start or edit a
 * budget. The list can only be filled once a host activity and the inflated list view both exist,
 * so loading is tried when the fragment attaches and again after the view is inflated. Loading
 * combines spending totals, all categories and existing budgets. One section holds categories with
 * negative spending where neither the category nor its parent has a budget. The other holds the
 * flattened budget-eligible hierarchy minus income and disallowed categories. Choosing a row
 * either confirms editing an existing budget or hands the category to the target fragment's
 * listener, and the dialog closes either way.
 */
package com.lorlemex.core.budget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.data.dto.AggCatSpendingDto;
import com.lorlemex.data.mm.dao.BudgetCatDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.ui.base.listener.BudgetListener;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.reports.Segment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BudgetCategoryDialog extends MintDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View root;
    ListView categoryLV;

    List<AggCatSpendingDto> aggCatSet;
    List<CategoryDto> categoryList;
    /**
     * Existing budgets keyed by category id; a non-null entry is what marks a category as
     * budgeted.
     */
    Map<Long, BudgetCatDto> budgetMap;
    /**
     * The target fragment, cast to BudgetListener; the cast throws if a target of another type was
     * set.
     */
    BudgetListener listener;

    /**
     * Shared between initAdapter, which sets the hidden and family rules, and buildAdapter, which
     * adds the budget rules before using it.
     */
    private CategoryFilter filter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On first attach onCreateView has not run yet, so categoryLV is null and initAdapter
        // returns without loading.
        initAdapter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setTitle(R.string.mint_add_budget);
        // Fires each time the dialog is created, including when the fragment is recreated.
        Segment.Companion.getInstance().sendTrackEvent(getActivity(), "add_budget_started");
        return dlg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.mint_budget_category_dialog, container, false);
        categoryLV = root.findViewById(R.id.category_list);
        root.findViewById(R.id.done).setOnClickListener(this);
        // Must come after categoryLV is assigned, since initAdapter skips loading while the list
        // view is null.
        initAdapter();
        return root;
    }

    private void initAdapter() {
        // Both are needed: results are bound to categoryLV, and getActivity() supplies the
        // adapter's context.
        if (getActivity() == null || categoryLV == null)
            return;
        
        FilterSpec filter = new FilterSpec();
        filter.setRange(1);
        filter.setExcludeDisallowedForBudget(true);
        aggCatSet = TxnDao.getInstance().getAggCatSpending(filter, false);
        categoryList = CategoryDao.getInstance().getAllDtos();
        budgetMap = BudgetCatDao.getInstance().getBudgetMap();
        listener = (BudgetListener) getTargetFragment();
        
        this.filter = new CategoryFilter();
        this.filter.setDisallowHidden(false);
        this.filter.setAllowCategoryFamily(CategoryDto.CategoryFamily.PERSONAL);
        buildAdapter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A row that is not a CategoryDto throws ClassCastException here, which the catch
            // below only logs.
            CategoryDto dto = (CategoryDto) parent.getItemAtPosition(position);
            // A category with an entry in budgetMap already has a budget, so the user confirms the
            // edit instead of starting a new one.
            BudgetCatDto bcd = budgetMap.get(dto.getId());
            if (bcd != null)
                confirmEdit(bcd);
            else 
                listener.editBudget(dto);
        }
        catch (Exception e){
            Log.d("com.lorlemex.core", "Unable to edit budget",e);
        }
        finally {
            // Runs on success and on failure, so one tap always closes the picker; the
            // confirmation alert uses the activity as its context, not this dialog.
            dismiss();
        }
    }

    /**
     * Unboxes catId; true only when budgetMap holds a non-null budget for that id.
     */
    boolean isBudgeted(long catId) {
        return budgetMap.get(catId) != null;
    }

    /* 
     * Let the user verify the edit because the cat was already budgeted
     */
    protected void confirmEdit(final BudgetCatDto budgetDto) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Qualified with the outer class because the local variable named listener shadows
                // the field.
                BudgetCategoryDialog.this.listener.editBudget(budgetDto);
                dialog.dismiss();
            }
        };
        Activity ctx = getActivity();
        // The category name fills the {0} placeholder of the localized pattern, so a budget for
        // Groceries yields the sentence with Groceries in place of {0}.
        String msg = MessageFormat.format(
                ctx.getString(R.string.mint_confirm_edit_budget),
                budgetDto.getCategoryName());
        AlertDialog.Builder dlg = new AlertDialog.Builder(ctx)
            .setMessage(msg)
            .setCancelable(true)
            .setPositiveButton(R.string.mint_edit, listener)
            .setNegativeButton(android.R.string.cancel, null);
            dlg.show();
    }

    static class L1Category {
        L1Category(CategoryDto categoryDto) {
            l1Category = categoryDto;
        }

        public void add(CategoryDto categoryDto) {
            if (l2List == null)
                l2List = new ArrayList<>();
            l2List.add(categoryDto);
        }
        
        L1Category() {
        }
        
        CategoryDto l1Category;
        List<CategoryDto> l2List;
    }
    
    private void buildAdapter() {
        // Indexes spending by category id; if two entries share an id, the later one wins.
        Map<Long, AggCatSpendingDto> aggCatMap = new HashMap<>();
        for (AggCatSpendingDto aggCatSpendingDto : aggCatSet)
            aggCatMap.put(aggCatSpendingDto.getCategoryId(), aggCatSpendingDto);
        
        CategoryDao dao = CategoryDao.getInstance();
        // These calls change the shared filter field, so the isCompliantWithFilter checks in the
        // loop below use the same rules as l3List.
        filter.setRequestedForBudget(true);
        filter.setDisallowExcludedCompletely(true);
        List<CategoryDto> l3List = dao.flattenCategoryHierarchy(filter);
        List<CategoryDto> others = new ArrayList<>();
        List<CategoryDto> exclude = new ArrayList<>();
        HashMap<Long, L1Category> l1Map = new HashMap<Long, L1Category>();
        
        for (CategoryDto categoryDto : categoryList) {
            if (!categoryDto.isCompliantWithFilter(filter))
                continue;
            
            // Disallowed categories are queued for removal from l3List but still go through the
            // checks below, unlike income, which stops here.
            if (categoryDto.isDisallowedForBudget())
                exclude.add(categoryDto);
            
            if (categoryDto.isIncome()) {
                exclude.add(categoryDto);
                continue;
            }
            
            Long catId = categoryDto.getId();
            if (catId == 0)
                continue;
            
            Long l1Id = categoryDto.getParentId();
            
            // Unbudgeted means neither the category nor its parent has a budget, so a child of a
            // budgeted parent never reaches others, whatever it spent.
            if (!isBudgeted(catId) && !isBudgeted(l1Id)) {
                AggCatSpendingDto aggCatSpendingDto = aggCatMap.get(catId);
                // Only a negative total qualifies; a category with no spending entry, or with a
                // zero or positive total, is left out.
                if (aggCatSpendingDto != null && aggCatSpendingDto.getAmount() < 0) {
                    others.add(categoryDto);
                }
            }
            
            if (l1Id == 0) {
                L1Category l1cat = l1Map.get(catId);
                if (l1cat == null) {
                    l1cat = new L1Category(categoryDto);
                    l1Map.put(catId, l1cat);
                }
                else
                    l1cat.l1Category = categoryDto;
            }
            else {
                L1Category l1cat = l1Map.get(l1Id);
                if (l1cat == null) {
                    l1cat = new L1Category();
                    l1Map.put(l1Id, l1cat);
                }
                l1cat.add(categoryDto);
            }
        }
        // Removes the income and disallowed categories from the flattened list, matching them by
        // equals.
        l3List.removeAll(exclude);
        // Uses CategoryDto's natural ordering.
        Collections.sort(others);
        BudgetCategoryAdapter adapter = new BudgetCategoryAdapter(getActivity(), others, l3List, aggCatMap);
        categoryLV.setAdapter(adapter);
        categoryLV.setOnItemClickListener(this);
    }

    public boolean isShowing() {
        // Reports whether a Dialog object exists, not whether it is visible on screen.
        return getDialog() != null;
    }


}
