/*
 * Shows the personal budget screen: an overall budget bar, a list of category budgets, and a
 * message panel used when there are no budgets or they are stale. Clicks lead to a category-picker
 * dialog, a budget editor dialog, or a transaction list activity. The budget map and overall
 * budget loaded by getData are state shared by drawing, the range checks and the update and delete
 * callbacks; after a successful server reply the callbacks patch the map and adapter in place and
 * then recompute the overall totals. getAllowedBudgetRange keeps parent and child budgets
 * consistent, and a posted runnable slides a today marker along the overall bar by the share of
 * the month that has passed.
 */
package com.lorlemex.budgets.ui.component.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.data.local.BudgetOverallDto;
import com.lorlemex.budgets.data.remote.BudgetCatDao;
import com.lorlemex.budgets.data.remote.service.BudgetService;
import com.lorlemex.budgets.ui.base.listener.BudgetListener;
import com.lorlemex.budgets.ui.component.BudgetBar;
import com.lorlemex.budgets.ui.component.adapter.BudgetAdapter;
import com.lorlemex.budgets.ui.component.dialog.BudgetCategoryDialog;
import com.lorlemex.budgets.ui.component.dialog.BudgetEditorDialog;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.comp.MintListView;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.CategoryNode;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BudgetViewerFragment extends MintBaseFragment
        implements Animator.AnimatorListener,
        View.OnClickListener, BudgetListener {
    /**
     * Month-and-year formatter built once in the static block with the default locale, shared by
     * the title and date labels.
     */
    public static final SimpleDateFormat sdfMonthYear;
    private Activity activity;
    protected BudgetAdapter budgetAdapter;
    private BudgetCategoryDialog budgetCatDialog;
    private BudgetEditorDialog budgetEditDialog;
    private MintListView budgetLV;
    /**
     * Budgets keyed by category id; null until getData runs, then patched by the update and delete
     * callbacks, and read without a null check by drawing and visibility code.
     */
    protected Map<Long, BudgetCatDto> budgetMap;
    private FilterSpec filterSpec;
    /**
     * Left margin of the today marker at day one; -1 forces the runnable's change test to pass so
     * the slide replays.
     */
    private int firstDay;
    private View haveBudgetsView;
    /**
     * True when the first budget reports stale data, which makes the message panel replace the
     * list even though budgets exist.
     */
    protected boolean isStale;
    private TextView noBudgetsText;
    private View noBudgetsView;
    protected BudgetOverallDto overallBudget;
    private View overallRow;
    /**
     * Pixel offset for the bar's rounded end, 1.5 times the bar radius.
     */
    private int radiusShift;
    private View rootView;
    private View todayGroup;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.activity = getActivity();
        Resources resources = this.activity.getResources();
        this.filterSpec = new FilterSpec();
        // The personal family set here is later handed to the adapter in drawFragment.
        this.filterSpec.setCategoryFamily(CategoryDto.CategoryFamily.PERSONAL);
        this.rootView = layoutInflater.inflate(R.layout.mint_budget_viewer_fragment, viewGroup, false);
        View addBudgetButton = this.rootView.findViewById(R.id.add_budget);
        if (addBudgetButton != null) {
            // The add button may be absent from the layout; when present its clicks reach onClick,
            // where its id matches getAddCtaId.
            InstrumentationCallbacks.setOnClickListenerCalled(addBudgetButton, this);
        }
        this.haveBudgetsView = this.rootView.findViewById(R.id.have_budgets);
        this.noBudgetsView = this.rootView.findViewById(R.id.no_budgets);
        this.noBudgetsText = (TextView) this.rootView.findViewById(R.id.no_budget_text);
        this.todayGroup = this.rootView.findViewById(R.id.budget_viewer_today_group);
        this.overallRow = this.rootView.findViewById(R.id.overall);
        this.budgetLV = (MintListView) this.rootView.findViewById(R.id.budget_list);
        // Integer math truncates: a radius of 7 gives 21 / 2 = 10.
        this.radiusShift = (resources.getDimensionPixelSize(com.lorlemex.core.R.dimen.mint_filled_bar_radius) * 3) / 2;
        this.activity.setTitle(R.string.mint_budgets);
        Mixpanel.trackEvent("budget view", getSourceFromArgs());
        // Without this the menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
        return this.rootView;
    }

    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // When the delegate supports the feature checked here, the add-budget action replaces the
        // add-account item; otherwise only phones get the action.
        if (App.getDelegate().supports(36)) {
            addToActionBarMenu(menu, R.id.mint_menu_add_budget, R.string.mint_add_budget);
            menu.removeItem(com.lorlemex.core.R.id.menu_add_account);
        } else if (!MintUtils.isTablet()) {
            addToActionBarMenu(menu, R.id.mint_menu_add_budget, R.string.mint_add_budget);
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.mint_menu_add_budget) {
            showBudgetCategoryDialog();
            // Records that the add-budget task started; the anonymous HashMap subclass fills its
            // properties in an instance initializer.
            SegmentInOnePlace.INSTANCE.trackEvent(App.getInstance(), new HashMap<String, String>() {
                {
                    put("scope_area", "budgets");
                    put("screen", "budgets");
                    put("action", "engaged");
                    put("object", "content");
                    put("ui_action", "engaged");
                    put("ui_object", "button");
                    put("ui_object_detail", "add|add_budget");
                    put("task_name", "budget_set");
                    put("task_status", "started");
                }
            });
            // Returning true consumes the event so the base handler does not also act on it.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected BudgetCatDto getBudgetObjFromViewHolder(View view) {
        // Rows keep a BudgetAdapter.BudgetHolder in their tag, so only row or edit views may be
        // passed; other views fail the cast.
        return ((BudgetAdapter.BudgetHolder) view.getTag()).budget;
    }

    /**
     * These id getters are protected hooks so a subclass can change which views onClick treats as
     * row, edit and add targets.
     */
    protected int getListItemRootViewId() {
        return R.id.budget_row_root;
    }

    protected int getEditCtaId() {
        return R.id.budget_row_edit;
    }

    protected int getAddCtaId() {
        return R.id.add_budget;
    }

    public void onClick(View view) {
        // The add button is tested first because it carries no holder tag; a row tap opens the
        // editor on tablets and the transaction list on phones.
        if (view.getId() == getAddCtaId()) {
            showBudgetCategoryDialog();
            return;
        }
        BudgetCatDto budgetObjFromViewHolder = getBudgetObjFromViewHolder(view);
        if (view.getId() == getEditCtaId()) {
            editBudget(budgetObjFromViewHolder);
        } else if (view.getId() == getListItemRootViewId()) {
            if (MintUtils.isTablet()) {
                editBudget(budgetObjFromViewHolder);
            } else {
                showBudgetTxns(budgetObjFromViewHolder);
            }
        }
    }

    public void showBudgetCategoryDialog() {
        // Does nothing when the network check returns false; the dialog is created once and
        // reused, and a second show while visible is skipped.
        if (MintUtils.checkNetworkForFeature(getActivity())) {
            if (this.budgetCatDialog == null) {
                this.budgetCatDialog = new BudgetCategoryDialog();
            }
            if (!this.budgetCatDialog.isShowing()) {
                // The target fragment lets the dialog report its result back here.
                this.budgetCatDialog.setTargetFragment(this, 0);
                this.budgetCatDialog.show(getFragmentManager(), "dialog");
                trackBudgetEvent("budget add/start", "add button", null);
            }
        }
    }

    /**
     * Starts a budget for a category that has none yet, so the private overload receives only the
     * CategoryDto.
     */
    public void editBudget(CategoryDto categoryDto) {
        editBudget(null, categoryDto);
    }

    public void editBudget(BudgetCatDto budgetCatDto) {
        editBudget(budgetCatDto, null);
        // budgetCatDto must be non-null here, since its category name is read for the tracking
        // event.
        trackBudgetEvent("budget edit/start", null, budgetCatDto.getCategoryName());
    }

    public void showBudgetTxns(BudgetCatDto budgetCatDto) {
        FragmentActivity hostActivity = getActivity();
        long categoryId = budgetCatDto.getCategoryId();
        // The list is filtered to this category, and the filter travels as JSON in the intent.
        FilterSpec budgetFilterSpec = FilterSpec.createBudgetFilterSpec(categoryId);
        CharSequence budgetName = BudgetCatDao.getInstance().getBudgetName(categoryId);
        Intent intent = new Intent();
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(budgetFilterSpec));
        // The budget name is dereferenced, so getBudgetName must return a value for this id.
        intent.putExtra("breadCrumbs", budgetName.toString());
        intent.putExtra("source", "budgets");
        intent.putExtra("parent", "budgets");
        intent.putExtra("caller_screen", BudgetViewerFragment.class.getName());
        // The target activity class is resolved by name at run time from MintConstants.
        intent.setClassName(hostActivity, MintConstants.getTransactionListActivity());
        startActivity(intent);
    }

    /**
     * At least one argument must be non-null: the budget wins when both are given, and both null
     * throws RuntimeException.
     */
    private void editBudget(BudgetCatDto budgetCatDto, CategoryDto categoryDto) {
        if (MintUtils.checkNetworkForFeature(getActivity())) {
            if (this.budgetEditDialog == null) {
                this.budgetEditDialog = new BudgetEditorDialog();
            }
            if (!this.budgetEditDialog.isShowing()) {
                this.budgetEditDialog = new BudgetEditorDialog();
                // This fragment implements BudgetListener and is registered on the dialog as its
                // listener.
                this.budgetEditDialog.setListenerFragment(this);
                if (budgetCatDto != null) {
                    this.budgetEditDialog.setCategory(budgetCatDto);
                } else if (categoryDto != null) {
                    this.budgetEditDialog.setCategory(categoryDto);
                } else {
                    throw new RuntimeException("No category to edit budget");
                }
                this.budgetEditDialog.setTargetFragment(this, 0);
                this.budgetEditDialog.show(getFragmentManager(), "dialog");
            }
        }
    }

    /**
     * Fills the two-slot arrays with the allowed range for categoryId. Slot 0 is the lower bound
     * (the sum of budgeted descendants) and slot 1 is the upper bound (the smallest room left
     * under a budgeted ancestor). The matching errors slot holds the message. A null slot means no
     * bound. Returns false only when existing budgets already break the nesting rule.
     */
    public boolean getAllowedBudgetRange(long categoryId, Double[] range, String[] errors) {
        // Both arrays must hold exactly two slots, or IllegalArgumentException is thrown.
        if (range == null || range.length != 2 || errors == null || errors.length != 2) {
            throw new IllegalArgumentException("No arrays for budget range and error text");
        }
        CategoryDto maxCategory = null;
        // Clearing first keeps bounds from an earlier call from leaking into this result.
        range[1] = null;
        range[0] = null;
        errors[1] = null;
        errors[0] = null;
        if (this.budgetMap == null) {
            // Lazy load of the map, since this can be reached before the fragment has drawn.
            getData();
        }
        // Category id 0 gets no bounds at all.
        if (categoryId == 0) {
            return true;
        }
        BudgetCatDto catBudget = this.budgetMap.get(Long.valueOf(categoryId));
        // Accrual and one-time budgets are exempt from the nesting rule, so they get no bounds.
        if (catBudget != null && (catBudget.isAccrual() || catBudget.isOneTime())) {
            return true;
        }
        boolean needsAdd = catBudget == null;
        // An unbudgeted category is checked through a fresh placeholder carrying only its id, so
        // the ancestor walk can use one code path.
        if (needsAdd) {
            catBudget = new BudgetCatDto();
            catBudget.setCategoryId(categoryId);
        }
        long amount = catBudget.getBudgetAmount().longValue();
        Activity hostActivity = getActivity();
        CategoryDto category = CategoryDao.getInstance().getDto(categoryId);
        CategoryNode categoryNode = category.getCategoryNode();
        // Lower bound example: budgeted children of 200 and 150 give 350; an existing parent
        // budget of 300 returns false, otherwise slot 0 becomes 350.
        if (categoryNode.getChildCount() > 0) {
            long descendantBudgetTotal = getDescendantBudgetTotal(category, null);
            if (!needsAdd && descendantBudgetTotal > amount) {
                return false;
            }
            if (descendantBudgetTotal > 0) {
                range[0] = Double.valueOf((double) descendantBudgetTotal);
                errors[0] = MessageFormat.format(hostActivity.getString(R.string.mint_budget_too_small), category.getCategoryName(), Long.valueOf(descendantBudgetTotal));
            }
        }
        // At depth 1 or less the upward walk is skipped and only the lower bound applies.
        if (categoryNode.depth() <= 1) {
            return true;
        }
        CategoryDao catDao = CategoryDao.getInstance();
        CategoryDto ancestor = category;
        long maxCategoryBudget = 0;
        long maxCategoryLimit = Long.MAX_VALUE;
        // Walk up the ancestors and find the tightest limit imposed by a budgeted parent
        while (true) {
            Long parentId = ancestor.getParentId();
            // The walk ends at the root, where the parent id is null or 0.
            if (parentId == null || parentId.longValue() == 0) {
                break;
            }
            ancestor = catDao.getDto(parentId.longValue());
            BudgetCatDto ancestorBudget = this.budgetMap.get(parentId);
            // Unbudgeted, accrual and one-time ancestors add no limit, but the walk still moves
            // past them to higher levels.
            if (ancestorBudget != null && !ancestorBudget.isAccrual()) {
                if (ancestorBudget.isOneTime()) {
                    continue;
                }
                long currentLimit = ancestorBudget.getBudgetAmount().longValue();
                // Passing catBudget leaves the current level out of the sibling total, and the
                // next line adds its amount back explicitly.
                long descendantBudgetTotal = getDescendantBudgetTotal(ancestor, catBudget);
                // Example: ancestor limit 1000, other budgeted children 600, this level 300; 900
                // fits, and the room left, 400, is kept if it is the smallest so far.
                if (descendantBudgetTotal + catBudget.getBudgetAmount().longValue() > currentLimit) {
                    return false;
                }
                // Clamped at zero so the upper bound is never negative.
                long difference = Math.max(0L, currentLimit - descendantBudgetTotal);
                if (difference < maxCategoryLimit) {
                    maxCategory = ancestor;
                    maxCategoryLimit = difference;
                    maxCategoryBudget = currentLimit;
                }
                // The ancestor's budget becomes the one excluded and added back at the next level,
                // so each ancestor is checked against the chain below it.
                catBudget = ancestorBudget;
            }
        }
        // Slot 1 is filled only when some budgeted ancestor set a limit.
        if (maxCategory != null) {
            range[1] = Double.valueOf((double) maxCategoryLimit);
            errors[1] = MessageFormat.format(hostActivity.getString(R.string.mint_budget_too_big), Long.valueOf(maxCategoryBudget), maxCategory.getCategoryName(), Long.valueOf(maxCategoryLimit));
        }
        return true;
    }

    public BudgetCatDto getBudgetCatDto(long categoryId) {
        // Both lookups go straight to the shared BudgetCatDao rather than the local map.
        return BudgetCatDao.getInstance().getDto(categoryId);
    }

    public String getCategoryName(long categoryId) {
        return BudgetCatDao.getInstance().getBudgetName(categoryId).toString();
    }

    private long getDescendantBudgetTotal(CategoryDto categoryDto, BudgetCatDto skipBudget) {
        // Recursive total: each budgeted child counts as the larger of its own amount and its
        // children's total, so a child of 100 whose children hold 80 and 50 counts as 130.
        List<CategoryNode> children = categoryDto.getCategoryNode().getChildren();
        if (children == null || children.size() == 0) {
            return 0;
        }
        long total = 0;
        for (CategoryNode categoryNode : children) {
            BudgetCatDto budget = this.budgetMap.get(categoryNode.getCategoryId());
            // The skip test compares object identity, so only that exact instance is left out;
            // unbudgeted, accrual and one-time children add 0 and their subtrees are not visited.
            if (!(budget == null || budget == skipBudget || budget.isAccrual() || budget.isOneTime())) {
                long childTotal;
                if (categoryNode.getChildCount() > 0) {
                    childTotal = getDescendantBudgetTotal(categoryNode.getCategory(), null);
                } else {
                    childTotal = 0;
                }
                total += Math.max(budget.getBudgetAmount().longValue(), childTotal);
            }
        }
        return total;
    }

    public void onUpdateStart(BudgetCatDto budgetCatDto) {
        showProgressSpinner(true);
    }

    public void onUpdateComplete(BudgetCatDto budgetCatDto, ResponseDto responseDto) {
        // When the fragment is detached only the spinner is hidden; success and failure handling
        // need the host activity.
        showProgressSpinner(false);
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
            if (responseDto.getStatus().equals(MintResponseStatus.OPERATION_SUCCESS)) {
                MintUtils.initiateRefresh();
                Long categoryId = budgetCatDto.getCategoryId();
                // The returned budget is written to both the map and the adapter so list and
                // totals agree without a reload.
                this.budgetMap.put(categoryId, budgetCatDto);
                this.budgetAdapter.updateBudget(categoryId, budgetCatDto);
                checkShowBudgets(true);
                // The overall budget object is refilled from a copy of the map values before the
                // bar is redrawn.
                BudgetService.calculateOverallBudget(new ArrayList(this.budgetMap.values()), this.overallBudget);
                configureOverallBudgetBar();
                return;
            }
            // Any status other than success shows a centered short error toast and leaves the map
            // unchanged.
            Toast toast = Toast.makeText(hostActivity, hostActivity.getString(R.string.mint_error_budget), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void onDeleteStart(BudgetCatDto budgetCatDto) {
        showProgressSpinner(true);
    }

    public void onDeleteComplete(BudgetCatDto budgetCatDto, ResponseDto responseDto) {
        // Mirrors onUpdateComplete, but removes the category from the adapter and the map.
        showProgressSpinner(false);
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
            if (responseDto.getStatus().equals(MintResponseStatus.OPERATION_SUCCESS)) {
                MintUtils.initiateRefresh();
                long categoryId = budgetCatDto.getCategoryId();
                this.budgetAdapter.deleteBudget(categoryId);
                this.budgetMap.remove(Long.valueOf(categoryId));
                checkShowBudgets(true);
                BudgetService.calculateOverallBudget(new ArrayList(this.budgetMap.values()), this.overallBudget);
                configureOverallBudgetBar();
                return;
            }
            Toast toast = Toast.makeText(hostActivity, hostActivity.getString(R.string.mint_error_budget), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    protected void getData() {
        // While detached both fields keep their previous values.
        if (getActivity() != null) {
            this.overallBudget = BudgetService.getOverallBudget();
            this.budgetMap = BudgetCatDao.getInstance().getBudgetMap();
        }
    }

    protected void adjustActionBarMenu(MintBaseActivity mintBaseActivity, Menu menu) {
    }

    public FilterSpec getFilterSpec() {
        return null;
    }

    protected void configureOverallBudgetBar() {
        // The overall row's bar, amount and remaining labels are filled from overallBudget, so
        // that field must be loaded first.
        BudgetBar budgetBar = (BudgetBar) this.overallRow.findViewById(R.id.budget_bar);
        budgetBar.setBudget(this.overallBudget);
        budgetBar.showDetails();
        // Only phones replace the row title with the current month and year.
        if (!MintUtils.isTablet()) {
            TextView textView = (TextView) this.overallRow.findViewById(R.id.title);
            if (textView != null) {
                textView.setText(sdfMonthYear.format(new Date()));
            }
        }
        budgetBar.showRemaining((TextView) this.overallRow.findViewById(R.id.amount_text), (TextView) this.overallRow.findViewById(R.id.left));
    }

    protected boolean isBudgetVisible() {
        // The list panel's visibility is taken as the currently shown state.
        return this.haveBudgetsView.getVisibility() == View.VISIBLE;
    }

    protected boolean checkShowBudgets(boolean animate) {
        // Acts only when the shown state differs from the wanted one; the return value is the
        // wanted state even when nothing changed.
        boolean isBudgetVisible = isBudgetVisible();
        boolean shouldShowBudgets = this.budgetMap.size() > 0 && !this.isStale;
        if (isBudgetVisible != shouldShowBudgets) {
            if (animate) {
                // ObjectAnimator finds setShowBudgets by reflection from the property name, so the
                // setter's name must stay in step with this string.
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "showBudgets", 0.0f, 1.0f);
                animator.setDuration(800);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addListener(this);
                // The fade runs 800 ms after a 600 ms delay, and onAnimationEnd then sets the
                // final visibility.
                animator.setStartDelay(600);
                animator.start();
            } else {
                // The non-animated path applies the final visibility at once through the same end
                // handler.
                onAnimationEnd(null);
            }
        }
        return shouldShowBudgets;
    }

    /**
     * An empty map takes priority over staleness when picking the message.
     */
    public void onAnimationEnd(Animator animator) {
        if (this.budgetMap.size() == 0) {
            this.haveBudgetsView.setVisibility(View.GONE);
            this.noBudgetsView.setVisibility(View.VISIBLE);
            this.noBudgetsText.setText(R.string.mint_no_budgeted_categories);
        } else if (this.isStale) {
            this.haveBudgetsView.setVisibility(View.GONE);
            this.noBudgetsView.setVisibility(View.VISIBLE);
            this.noBudgetsText.setText(R.string.mint_stale_budgets_long);
        } else {
            this.noBudgetsView.setVisibility(View.GONE);
            this.haveBudgetsView.setVisibility(View.VISIBLE);
            // Resetting the start margin makes the posted runnable replay the marker slide.
            this.firstDay = -1;
            MintUtils.coreHandler.post(new AnimationRunnable());
        }
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void setShowBudgets(float fraction) {
        // The fade direction depends only on whether budgets exist; the alpha rises from 0 to 1 on
        // the incoming panel and falls on the outgoing one.
        boolean hasBudgets = this.budgetMap.size() > 0;
        View fadingOutView = hasBudgets ? this.noBudgetsView : this.haveBudgetsView;
        View fadingInView = hasBudgets ? this.haveBudgetsView : this.noBudgetsView;
        fadingOutView.setAlpha(1.0f - fraction);
        fadingInView.setAlpha(fraction);
        fadingInView.setVisibility(View.VISIBLE);
    }

    protected void drawFragment() {
        ArrayList budgets = new ArrayList(this.budgetMap.values());
        boolean isEmpty = budgets.isEmpty();
        boolean showBudgets = true;
        // Staleness is judged from the first budget in the map's iteration order only.
        this.isStale = !isEmpty && ((BudgetCatDto) budgets.get(0)).isBudgetStale();
        configureOverallBudgetBar();
        // A new adapter is built on each draw from a copy of the map values.
        this.budgetAdapter = new BudgetAdapter(this.activity, budgets, this, this.filterSpec.getCategoryFamily());
        this.budgetLV.setAdapter(this.budgetAdapter);
        if (this.budgetMap.isEmpty() || this.isStale) {
            showBudgets = false;
        }
        if (showBudgets) {
            TextView textView = (TextView) this.rootView.findViewById(R.id.date);
            if (textView != null) {
                textView.setText(sdfMonthYear.format(new Date()));
            }
            if (this.budgetAdapter.getCount() == 0 && this.todayGroup != null) {
                // Invisible rather than gone, so the marker keeps its space in the layout.
                this.todayGroup.setVisibility(View.INVISIBLE);
            }
            // The marker work is posted so it runs after layout has given the bar its position and
            // width.
            MintUtils.coreHandler.post(new AnimationRunnable());
        }
        // The panel switch animates only when budgets are to be shown; hiding is applied at once.
        checkShowBudgets(showBudgets);
        Intent intent = this.activity.getIntent();
        if (intent.getBooleanExtra("launchAddDialog", false)) {
            // The extra is removed after use so a later redraw does not reopen the dialog.
            intent.removeExtra("launchAddDialog");
            showBudgetCategoryDialog();
        }
    }

    private void trackBudgetEvent(String event, String source, String categoryName) {
        HashMap props = new HashMap();
        // Events default to the budget list source, and the category name is added only when
        // given.
        props.put("source", source == null ? "budget list" : source);
        if (categoryName != null) {
            props.put("category name", categoryName);
        }
        Mixpanel.createPropsAndTrack(props, event);
    }

    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Ends the screen's performance timing under the name returned below.
            PerformanceLogger.INSTANCE.end(getActivity(), getPerformanceInstrumentationScreenName());
        }
    }

    @NonNull
    public String getPerformanceInstrumentationScreenName() {
        return "budgetsL2";
    }

    /**
     * Target object for the marker's position animation; it maps a fraction linearly between the
     * two margins, so 40 to 340 at 0.5 gives 190.
     */
    public class PercentAnimationController {
        private int firstDay;
        private int lastDay;

        PercentAnimationController(int firstDay, int lastDay) {
            this.firstDay = firstDay;
            this.lastDay = lastDay;
        }

        public void setPosition(float fraction) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) BudgetViewerFragment.this.todayGroup.getLayoutParams();
            marginLayoutParams.leftMargin = this.firstDay + Math.round((float) (this.lastDay - this.firstDay) * fraction);
            BudgetViewerFragment.this.todayGroup.setLayoutParams(marginLayoutParams);
            // The marker is made visible on each step, undoing the invisible state set when the
            // list is empty.
            BudgetViewerFragment.this.todayGroup.setVisibility(View.VISIBLE);
            BudgetViewerFragment.this.todayGroup.requestLayout();
        }
    }

    static {
        sdfMonthYear = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    }

    /**
     * Computes the marker's start and end margins from the overall bar's measured geometry, then
     * slides the marker to today's position.
     */
    class AnimationRunnable implements Runnable {
        AnimationRunnable() {
        }

        public void run() {
            if (BudgetViewerFragment.this.todayGroup != null) {
                // The bar is looked up on each run because its geometry is only valid after
                // layout.
                View budgetBar = BudgetViewerFragment.this.findViewById(R.id.budget_bar);
                if (budgetBar != null) {
                    int previousFirstDay = BudgetViewerFragment.this.firstDay;
                    BudgetViewerFragment.this.firstDay = budgetBar.getLeft() + BudgetViewerFragment.this.radiusShift;
                    // Centers the marker on the bar's start: bar left 20, shift 15 and marker
                    // width 30 give 20 + 15 - 15 = 20.
                    BudgetViewerFragment.this.firstDay = BudgetViewerFragment.this.firstDay - (BudgetViewerFragment.this.todayGroup.getWidth() / 2);
                    // The slide restarts only when the start margin changed since the last run.
                    if (previousFirstDay != BudgetViewerFragment.this.firstDay) {
                        // End margin for the last day: start plus the bar width minus both end
                        // caps, so 20 + 300 - 30 = 290.
                        int left = BudgetViewerFragment.this.firstDay + budgetBar.getWidth() - BudgetViewerFragment.this.radiusShift * 2;
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) BudgetViewerFragment.this.todayGroup.getLayoutParams();
                        marginLayoutParams.leftMargin = BudgetViewerFragment.this.firstDay;
                        // Places the marker at day one before the animation begins.
                        BudgetViewerFragment.this.todayGroup.setLayoutParams(marginLayoutParams);
                        Calendar calendar = Calendar.getInstance();
                        // The fraction runs from 0 on day 1 to 1 on the last day; the 16th
                        // of a 30-day month gives 15/29, about 0.52.
                        float actualMaximum = (float) calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                        // Fraction of the month that has elapsed
                        float monthFraction = (((float) calendar.get(Calendar.DAY_OF_MONTH)) - 1.0f) / (actualMaximum - 1.0f);
                        // The controller animates from 0 to today's fraction over 1200 ms, moving
                        // the margin from the start toward the end.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(new PercentAnimationController(BudgetViewerFragment.this.firstDay, left), "position", 0.0f, monthFraction);
                        animator.setDuration(1200);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.start();
                    }
                }
            }
        }
    }
}
