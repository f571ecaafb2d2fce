/*
 * Lets the user pick a personal category to budget, shown in a dialog through
 * BudgetCategoryAdapter. onCreateView injects the experiment manager, inflates the layout and
 * calls initAdapter. initAdapter loads spending, categories and existing budgets, sets up a
 * CategoryFilter and hands off to buildAdapter. onAttach also calls initAdapter, but that call
 * does nothing until the list view exists. buildAdapter splits categories into unbudgeted ones
 * with spending and the full filtered list. Tapping a category either confirms editing its
 * existing budget or passes it to the target fragment as a BudgetListener, and the picker then
 * closes.
 */
package com.lorlemex.budgets.ui.component.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.data.remote.BudgetCatDao;
import com.lorlemex.budgets.ui.base.listener.BudgetListener;
import com.lorlemex.budgets.ui.component.adapter.BudgetCategoryAdapter;
import com.lorlemex.budgets.v2.di.BudgetsEntryPoint;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.subcategory.SubCategory;
import com.lorlemex.data.dto.AggCatSpendingDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier;
import com.lorlemex.ixp.IBooleanExperimentManager;
import com.lorlemex.reports.SegmentEvent;
import com.lorlemex.reports.SegmentInOnePlace;

import dagger.hilt.android.EntryPointAccessors;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BudgetCategoryDialog extends MintDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    
    /**
     * Aggregated spending rows loaded in initAdapter; buildAdapter keys them by category id.
     */
    List<AggCatSpendingDto> aggCatSet;
    List<CategoryDto> categoryList;
    /**
     * Existing budgets by category id; a non-null entry means that category is budgeted.
     */
    Map<Long, BudgetCatDto> budgetMap;
    /**
     * The target fragment, cast in initAdapter; a target that is not a BudgetListener makes that
     * cast throw.
     */
    BudgetListener listener;
    ListView categoryLV;

    /**
     * Shared between initAdapter, which sets the hidden and family rules, and buildAdapter.
     * buildAdapter adds budget rules before flattening and then tests each category against the
     * filter.
     */
    private CategoryFilter filter;
    private View root;

    @Inject
    @BudgetsRevampExperimentManagerQualifier
    IBooleanExperimentManager budgetsExperimentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a first attach categoryLV is still null, so this returns at once and the load happens
        // from onCreateView.
        initAdapter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.mint_add_budget);

        // Records a viewed event each time onCreateDialog runs.
        SegmentInOnePlace.INSTANCE.trackEvent(getActivity(), new SegmentEvent()
                .addProp("scope_area", "budgets")
                .addProp("screen", "add_budget_category_picker_drawer")
                .addProp("action", "viewed")
                .addProp("object", "content")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "drawer"));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContext() != null) {
            BudgetsEntryPoint budgetsEntryPoint = EntryPointAccessors.fromApplication(
                    getContext().getApplicationContext(), BudgetsEntryPoint.class);

            // Injection must come before initAdapter below, since buildAdapter reads
            // budgetsExperimentManager.
            budgetsEntryPoint.provideBudgetsComponent().create().inject(this);
        }
        root = inflater.inflate(R.layout.mint_budget_category_dialog, container, false);
        categoryLV = (ListView) root.findViewById(R.id.category_list);
        // Registers this fragment as the Done button's click handler through an instrumentation
        // wrapper.
        InstrumentationCallbacks.setOnClickListenerCalled(root.findViewById(R.id.done), this);

        initAdapter();

        return root;
    }

    private void initAdapter() {
        // Guards the onAttach call, which can come before the list view is inflated.
        if (getActivity() == null || categoryLV == null) {
            return;
        }

        FilterSpec monthlyFilter = new FilterSpec();
        monthlyFilter.setRange(1);
        // Leaves out spending for categories marked as not allowed in budgets.
        monthlyFilter.setExcludeDisallowedForBudget(true);

        aggCatSet = TxnDao.getInstance().getAggCatSpending(monthlyFilter, false);
        categoryList = CategoryDao.getInstance().getAllDtos();
        budgetMap = getBudgetMap();
        listener = (BudgetListener) getTargetFragment();

        // Display all categories including hidden categories
        filter = new CategoryFilter();
        filter.setDisallowHidden(false);
        // Budget available only for personal category family
        filter.setAllowCategoryFamily(CategoryDto.CategoryFamily.PERSONAL);
        // Must run last, because it reads every field set above.
        buildAdapter();
    }
    
    /**
     * Protected, so a subclass can supply budgets from another source.
     */
    protected Map<Long, BudgetCatDto> getBudgetMap() {
        return BudgetCatDao.getInstance().getBudgetMap();    
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        try {
            // Banner and empty rows return null from the adapter, so cat.getId() throws there. The
            // catch logs it and the finally still dismisses the picker.
            CategoryDto cat = (CategoryDto) adapter.getItemAtPosition(position);
            BudgetCatDto budgetCatDTO = budgetMap.get(cat.getId());
            // A category that already has a budget needs confirmation first. Otherwise the
            // listener receives the CategoryDto itself instead of a BudgetCatDto.
            if (budgetCatDTO != null) {
                confirmEdit(budgetCatDTO);
            } else {
                listener.editBudget(cat);
            }
        } catch (Exception e) {
            Log.d("com.lorlemex.core", "Unable to edit budget", e);
        } finally {
            // Runs on every path, so the picker closes even while the confirmation alert, which
            // belongs to the activity, stays open.
            dismiss();
        }
    }

    /**
     * Called for a category and for its parent, so a category under a budgeted parent counts as
     * covered.
     */
    boolean isBudgeted(long categoryId) {
        return budgetMap.get(categoryId) != null;
    }

    protected void confirmEdit(BudgetCatDto budgetCatDto) {
        final BudgetCatDto budgetDto = budgetCatDto;

        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.editBudget(budgetDto);
                dialog.dismiss();
            }
        };
        Activity activity = getActivity();

        // MessageFormat fills the string's first argument placeholder with the category name.
        String edit = MessageFormat.format(activity.getString(R.string.mint_confirm_edit_budget),
                budgetCatDto.getCategoryName());
        // Cancel has no listener, so it only closes the alert and the listener is never called.
        new AlertDialog.Builder(activity)
                .setMessage(edit)
                .setCancelable(true)
                .setPositiveButton(R.string.mint_edit, confirmListener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
    
    /**
     * Creates the adapter from our data
     */
    private void buildAdapter() {

        // If two rows share a category id, the later one replaces the earlier.
        Map<Long, AggCatSpendingDto> catSpendingMap = new HashMap<>();
        for (AggCatSpendingDto aggCatSpending : aggCatSet) {
            catSpendingMap.put(aggCatSpending.getCategoryId(), aggCatSpending);
        }
        
        
        // Start off with all the categories, flattened.
        CategoryDao categoryDao = CategoryDao.getInstance();

        // These settings change the shared filter, so they also affect the isCompliantWithFilter
        // checks in the loop below.
        filter.setRequestedForBudget(true);
        filter.setDisallowExcludedCompletely(true);
        // allList becomes the adapter's All section, in the order flattenCategoryHierarchy returns
        // it.
        List<CategoryDto> allList = categoryDao.flattenCategoryHierarchy(filter);

        List<CategoryDto> unbudgetedList = new ArrayList<>();

        // Create a list to hold categories to be removed in the end
        List<CategoryDto> removeList = new ArrayList<>();

        // Create a map of L1 categories within each L1 category's respective list of L2 categories
        HashMap<Long, L1Category> l1CategoryHashMap = new HashMap<>();

        for (CategoryDto category : categoryList) {
            if (!category.isCompliantWithFilter(filter)) {
                continue;
            }
            // Remove excluded from budget categories
            if(category.isDisallowedForBudget()) {
                // Marked for removal from allList but not skipped, so the category can still reach
                // unbudgetedList and the L1 map.
                removeList.add(category);
            }

            // Remove income categories from budget list
            // We now have an experiment to enable budgeting income categories, so we only do this if NOT in the experiment
            if (!budgetsExperimentManager.isEnabled(getContext())) {
                // With the experiment off, income categories are removed from allList and skipped
                // entirely; with it on, they stay.
                if(category.isIncome()) {
                    removeList.add(category);
                    continue;
                }
            }

            Long categoryId = category.getId();
            // A category with id 0 joins neither unbudgetedList nor the L1 map, but it is not
            // removed from allList.
            if (categoryId == 0) {
                continue;
            }
            Long parentId = category.getParentId();

            // A category counts as unbudgeted when neither it nor its parent has a budget and its
            // spending is negative. For example, a child of a budgeted parent is left out even if
            // it has spending.
            if ((!isBudgeted(categoryId)) && (!isBudgeted(parentId))) {
                AggCatSpendingDto catSpending = catSpendingMap.get(categoryId);
                if ((catSpending != null) && (catSpending.getAmount() < 0)) {
                    unbudgetedList.add(category);
                }
            }

            // Parent id 0 marks a top-level category. A child may arrive before its parent, so
            // whichever comes first creates the L1Category entry and the parent fills in
            // l1Category later.
            if(parentId == 0) {
                L1Category l1Category = l1CategoryHashMap.get(categoryId);
                if(l1Category == null) {
                    l1CategoryHashMap.put(categoryId, new L1Category(category));
                } else {
                    l1Category.l1Category = category;
                }
            } else {
                L1Category l1Category = l1CategoryHashMap.get(parentId);
                if(l1Category == null) {
                    l1Category = new L1Category();
                    l1CategoryHashMap.put(parentId, l1Category);
                }
                l1Category.add(category);
            }
        }

        // With subcategories enabled, the row named "Add a subcategory" is dropped from allList by
        // exact name match.
        if (SubCategory.Companion.getInstance().isEnabled()) {
            for (CategoryDto categoryDto : allList) {
                if (TextUtils.equals(categoryDto.getCategoryName(), "Add a subcategory")) {
                    removeList.add(categoryDto);
                }
            }
        }

        // Remove excluded categories
        allList.removeAll(removeList);

        // Uses CategoryDto's natural ordering. removeList was applied only to allList, not to this
        // list.
        Collections.sort(unbudgetedList);

        BudgetCategoryAdapter adapter = new BudgetCategoryAdapter(getActivity(), unbudgetedList, allList, catSpendingMap);
        categoryLV.setAdapter(adapter);
        // Item clicks route to onItemClick through the same instrumentation wrapper.
        InstrumentationCallbacks.setOnItemClickListenerCalled(categoryLV, this);
    }

    public boolean isShowing() {
        // Checks only that the fragment holds a Dialog object, not whether it is visible.
        return getDialog() != null;
    }

    /**
     * Groups a top-level category with its child categories. l1Category stays null until the
     * parent itself is seen, and l2List is created on the first add.
     */
    static class L1Category {
        CategoryDto l1Category;
        List<CategoryDto> l2List;

        L1Category() {};

        L1Category(CategoryDto category) {
            l1Category = category;
        }

        public void add(CategoryDto category) {
            if(l2List == null) {
                l2List = new ArrayList<>();
            }
            l2List.add(category);
        }
    }
}
