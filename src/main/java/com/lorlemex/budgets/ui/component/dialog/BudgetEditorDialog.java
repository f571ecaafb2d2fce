/*
 * Edits, creates or deletes the budget for one spending category inside a dialog. On creation it
 * finds its listener fragment again by the saved tag and recovers or builds the budget record. It
 * asks the listener for the allowed range and draws a spending bar chart whose manual max line
 * marks the edited amount. The amount changes either by dragging the value marker (onTouch to
 * startDrag, moveDrag and endDrag, snapped to the step computed in onGeometryChanged) or by typing
 * in the nested SetBudgetDialog, and both paths are clamped by checkBudgetValueError. Done or
 * delete launches a background action under the record's action key, and onActionComplete reports
 * the result to the listener and dismisses.
 */
package com.lorlemex.budgets.ui.component.dialog;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.budgets.R;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.data.remote.BudgetCatDao;
import com.lorlemex.budgets.data.remote.service.BudgetService;
import com.lorlemex.budgets.ui.base.listener.BudgetListener;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.trends.SpendingGroupBarProvider;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.nordeLio.infra.DataConstants;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Receives clicks, long clicks and touches from its own views and geometry and click callbacks
 * from the chart. editedAmount is the one value that every input path writes and that save finally
 * copies into the record.
 */
public class BudgetEditorDialog extends MintDialogFragment
        implements View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener,
        BarChart.BarChartChangedListener,
        BarChart.BarChartClickListener, DataConstants.Rounding {

    /**
     * Tags passed to AsyncAction.launch and matched in onActionComplete to pick the update or the
     * delete callback on the listener.
     */
    protected static final int ASYNC_ACTION_UPDATE = 200;
    protected static final int ASYNC_ACTION_DELETE = 201;

    /**
     * Static scratch arrays filled by getLocationInWindow; each is filled and read within a single
     * call, so sharing them between instances relies on running on the UI thread.
     */
    private static final int[] valueSubgroupLocation = new int[2];
    private static final int[] chartLocation = new int[2];

    private BudgetCatDto budgetDto;
    /**
     * Index 0 is the lower bound and index 1 the upper bound, filled by the listener; a null entry
     * leaves that side unbounded. rangeErrors holds the matching messages for a value below the
     * minimum and above the maximum.
     */
    private Double[] budgetRange = new Double[2];
    private String[] rangeErrors = new String[2];
    /**
     * Only the tag survives recreation, so onCreateView uses it to find the listener fragment
     * again.
     */
    private String listenerTag;
    BudgetListener listener;
    private View dialogRoot;
    private View progressSpinner;
    private View budgetContents;
    private View valueGroup;
    private View valueSubgroup;
    private BarChart spendingChart;
    private PopupWindow dragPopup;
    private FragmentActivity activity;
    private SetBudgetDialog setBudgetDialog;
    private long categoryId;
    /**
     * Holds the full payment total for accrual and one-time budgets and the monthly amount
     * otherwise (see getAmountToEdit). Zero means not yet set, and onCreateView then reloads it
     * from the record.
     */
    private double editedAmount;
    /**
     * The amount the value marker was last animated to; -1 until the first positioning pass.
     */
    private double previousEditedAmount = -1;
    /**
     * The larger of the chart's group max and manual max, computed in onGeometryChanged; moveDrag
     * caps dragged values at it.
     */
    private double chartMaxValue;
    private boolean newBudget;
    private String errorMsg;
    /**
     * Records whether the last input came from the slider or manual entry, and is kept across
     * recreation.
     */
    private String lastAction = "_default_";
    /**
     * Set to "default value", "manual entry" or "slider" and sent as the method on the submit
     * analytics event; null skips that event.
     */
    private String editMethod = null;  // null: not edited
    /**
     * Step that dragged amounts are rounded to, recomputed from the chart scale in
     * onGeometryChanged.
     */
    private int roundValue = 1;
    /**
     * True when the listener refused a range on first creation; it hides delete and blocks
     * dragging and typed entry.
     */
    private boolean disableEdit;
    private SpendingGroupBarProvider barProvider;
    private FilterSpec chartFilterSpec;
    private FilterSpec monthFilterSpec;
    private AccelerateDecelerateInterpolator interp =
            new AccelerateDecelerateInterpolator();

    /**
     * 0 means idle, 1 means a finger is down but has not moved past the slop, and 2 means the
     * finger is dragging the value.
     */
    private int dragState = 0;
    private float dragDownX;
    private float dragDownY;
    /**
     * Kept so that during a drag a running animation can be retargeted instead of restarted on
     * every move.
     */
    private ObjectAnimator valueAnimator;

    /**
     * Must be called before showing. The fragment has to implement BudgetListener and have a
     * non-empty tag, because the tag is all that is saved for rebinding after recreation. Either
     * failure throws a RuntimeException.
     */
    public void setListenerFragment(Fragment fragment) {
        if (fragment instanceof BudgetListener) {
            listener = (BudgetListener) fragment;
        } else {
            throw new RuntimeException("Parent fragment must be a BudgetListener");
        }

        listenerTag = fragment.getTag();
        if (TextUtils.isEmpty(listenerTag)) {
            throw new RuntimeException("Parent fragment cannot have an empty tag");
        }
    }

    /**
     * Mirrors the category id for saved state and adopts the record's action key, which later keys
     * the background update and delete actions.
     */
    public void setCategory(BudgetCatDto dto) {
        budgetDto = dto;
        categoryId = dto.getCategoryId();
        setActionKey(dto.getActionKey());
    }

    /**
     * Wrapping a bare category marks the budget as new. This turns on the computed default amount,
     * disables delete and makes save always submit.
     */
    public void setCategory(CategoryDto categoryDto) {
        setCategory(new BudgetCatDto(categoryDto));
        newBudget = true;  // Setting by category means this is a new budget...
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the scalar fields are restored here; the record and listener are not saved, so
        // onCreateView recovers them. A missing amount reads as 0, which forces a reload from the
        // record.
        if (null != savedInstanceState) {
            categoryId = savedInstanceState.getLong("categoryId", 0);
            editedAmount = savedInstanceState.getDouble("budget_amount", 0);
            listenerTag = savedInstanceState.getString("listener_tag");
            errorMsg = savedInstanceState.getString("error_msg");
            newBudget = savedInstanceState.getBoolean("new_budget", false);
            lastAction = savedInstanceState.getString("last_action");
            disableEdit = savedInstanceState.getBoolean("disable_edit", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read back in onCreate.
        outState.putLong("categoryId", categoryId);
        outState.putDouble("budget_amount", editedAmount);
        outState.putString("listener_tag", listenerTag);
        outState.putString("error_msg", errorMsg);
        outState.putBoolean("new_budget", newBudget);
        outState.putString("last_action", lastAction);
        outState.putBoolean("disable_edit", disableEdit);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside closes the editor without saving.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cached for resources, strings and intents used by later callbacks.
        activity = getActivity();

        // The listener maybe lost during screen rotation. Rebind it. We already
        // also have the listener tag. So find the fragment of that tag.
        if (listener == null) {
            Fragment listenerFragment =
                    activity.getSupportFragmentManager().findFragmentByTag(listenerTag);
            if (listenerFragment instanceof BudgetListener) {
                listener = (BudgetListener) listenerFragment;
            } else {
                // Recreation cannot continue without a listener, so a missing or wrong-typed
                // fragment for the tag is fatal.
                throw new RuntimeException("No fragment listener with tag :" + listenerTag);
            }
        }

        // The budget DTO may be lost during the rotation
        if (budgetDto == null) {
            // The listener owns the list of records, so it is asked first by the restored category
            // id.
            budgetDto = listener.getBudgetCatDto(categoryId);
        }

        // If we still cannot find the budget object, build one from the category.
        if (null == budgetDto) {
            CategoryDto dto = CategoryDao.getInstance().getDto(categoryId);
            // If the category itself is unknown there is nothing to edit: the dialog closes and no
            // view is returned.
            if (null == dto) {
                dismiss();
                return null;
            }
            // Going through setCategory(CategoryDto) marks the budget as new again.
            setCategory(dto);
        }

        // A genuinely saved zero amount is indistinguishable from "unset" and is reloaded from the
        // record.
        if (editedAmount == 0) editedAmount = getAmountToEdit();

        // The allowed range is requested on every creation, and editing is decided only on
        // first creation. After recreation, disableEdit comes from saved state.
        boolean rangeAllowed = listener.getAllowedBudgetRange(categoryId, budgetRange, rangeErrors);
        if (savedInstanceState == null) {
            // The range appears in the event as Arrays.toString output, for example "[50.0, null]"
            // when only a lower bound exists.
            Reporter.getInstance(getContext()).reportEvent(
                    new Event("AddEditBudget")
                            .addProp("category_id", categoryId)
                            .addProp("budget_range", Arrays.toString(budgetRange)));

            disableEdit = !rangeAllowed;
        }

        // Monthly spending over last couple of months for a chart
        monthFilterSpec = FilterSpec.createBudgetFilterSpec(categoryId);
        chartFilterSpec = new FilterSpec(monthFilterSpec);
        chartFilterSpec.setRange(4);
        SpendingGroup spenderGroup = TrendData.byDate(chartFilterSpec);
        barProvider =
                new SpendingGroupBarProvider(new FilterSpec(chartFilterSpec), spenderGroup, false);
        // Enables the chart button only when the charted period has transactions.
        boolean hasSpending = spenderGroup.getTransactionCount() > 0;

        // A new budget starts from this computed default on first creation, then is clamped to
        // the allowed range. After recreation the restored amount is kept.
        if (newBudget && savedInstanceState == null) {  // Make a default value
            // The default is the average of the mean bar and the largest bar. For bars of 100,
            // 200, 300 and 400, total is 1000, the mean is 250 and max is 400, giving 325 before
            // range clamping.
            int count = barProvider.getCount();
            double total = 0;
            double max = 0;
            for (int ix = 0; ix < count; ix++) {
                double amount = barProvider.getAmount(ix, 0);  // single amount - no subamounts
                total += amount;
                if (max < amount) max = amount;
            }
            // With no bars, or only zero or negative ones, max stays 0 and the default becomes
            // 100; this also avoids dividing by a zero count.
            if (max <= 0) {
                editedAmount = 100;
            } else {
                editedAmount = (max + total / count) / 2;
                // Negative bars can pull the mean below zero. For example, max 10 and mean -40
                // give -15, so the code falls back to 10.
                if (editedAmount < 0) editedAmount = max;
            }
            editedAmount = limitToRange(editedAmount);
            editMethod = "default value";
        }

        // The listener supplies the name when the record has none.
        String title = budgetDto.getCategoryName();
        if (TextUtils.isEmpty(title)) {
            long id = budgetDto.getCategoryId();
            title = listener.getCategoryName(id);
        }
        getDialog().setTitle(title);

        dialogRoot = inflater.inflate(R.layout.mint_budget_editor_dialog, container, false);
        budgetContents = dialogRoot.findViewById(R.id.budget_editor_dialog_content);
        progressSpinner = dialogRoot.findViewById(R.id.budget_editor_dialog_progress);

        spendingChart = (BarChart) dialogRoot.findViewById(R.id.spending_chart);
        spendingChart.setBarProvider(barProvider);
        spendingChart.setActive(true);
        spendingChart.resetBars();
        // The manual max line is the budget line on the chart; onGeometryChanged later reads it
        // back when computing the scale.
        spendingChart.setManualMaxValue(editedAmount);
        // The chart's click listener is only attached after the first geometry pass in
        // onGeometryChanged.
        spendingChart.setChartListener(this);

        valueGroup  = dialogRoot.findViewById(R.id.value_group);
        valueSubgroup = dialogRoot.findViewById(R.id.value_subgroup);
        // Without these listeners a read-only budget's marker ignores taps, long presses and
        // drags.
        if (!disableEdit) {
            InstrumentationCallbacks.setOnClickListenerCalled(valueSubgroup, this);
            valueSubgroup.setOnLongClickListener(this);
            valueSubgroup.setOnTouchListener(this);
        }

        // Re-shows an error restored from saved state; read-only mode overrides it with its own
        // message.
        showHintOrError(errorMsg);

        // Wire buttons
        TextView txnView = (TextView) dialogRoot.findViewById(R.id.txn_button);
        if (txnView != null) {
            // On tablets the button shows the count in bold. For 12 it reads "12 " plus the label,
            // with bold over the first 2 characters, and it is disabled when the count is 0.
            if (MintUtils.isTablet()) {
                int txnCount = TxnDao.getInstance().getTransactionCount(monthFilterSpec);
                String text = Integer.toString(txnCount) + ' ' +
                        activity.getString(com.lorlemex.core.R.string.mint_transactions_lwr);
                SpannableString s = new SpannableString(text);
                int boldLen = Integer.toString(txnCount).length();
                s.setSpan(new StyleSpan(Typeface.BOLD),
                        0, boldLen, 0);
                txnView.setText(s);
                txnView.setEnabled(txnCount > 0);
            } else {
                txnView.setText(com.lorlemex.core.R.string.mint_transactions);
            }
            InstrumentationCallbacks.setOnClickListenerCalled(txnView, this);
        }
        View chartButton = dialogRoot.findViewById(R.id.chart_button);
        if (chartButton != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(chartButton, this);
            chartButton.setEnabled(hasSpending);
        }
        // Delete is hidden when read-only, disabled for a new budget and clickable otherwise.
        View deleteButton = dialogRoot.findViewById(R.id.delete_button);
        if (deleteButton != null) {
            if (disableEdit) {
                deleteButton.setVisibility(View.GONE);
            } else if (newBudget) {
                deleteButton.setEnabled(false);
            } else {
                InstrumentationCallbacks.setOnClickListenerCalled(deleteButton, this);
            }
        }
        View doneButton = dialogRoot.findViewById(R.id.done_button);
        InstrumentationCallbacks.setOnClickListenerCalled(doneButton, this);

        return dialogRoot;
    }

    @SuppressWarnings("deprecation")
    private void showHintOrError(String errMsg) {
        TextView hintView = (TextView) dialogRoot.findViewById(R.id.hint);
        Resources res = activity.getResources();
        if (disableEdit) {
            hintView.setText(R.string.mint_no_edit_budget);
            hintView.setTextColor(res.getColor(com.lorlemex.shared.R.color.error_text));
        } else if (errMsg == null) {
            hintView.setText(R.string.mint_budget_edit_hint);
            hintView.setTextColor(res.getColor(com.lorlemex.core.R.color.mint_dialog_text));
        } else {
            hintView.setText(errMsg);
            hintView.setTextColor(res.getColor(com.lorlemex.shared.R.color.error_text));
        }
        errorMsg = errMsg;
    }

    /**
     * Accrual and one-time budgets edit their total, others their monthly amount. save compares
     * against this to decide whether anything changed.
     */
    private double getAmountToEdit() {
        double amountToEdit;
        if (budgetDto.isAccrual() || budgetDto.isOneTime()) {
            amountToEdit = budgetDto.getTotalAmount().doubleValue();
        } else {
            amountToEdit = budgetDto.getBudgetAmount().doubleValue();
        }
        return amountToEdit;
    }


    /**
     * Copies editedAmount back into the record. For accrual and one-time budgets the total is
     * spread over the months until payment, and the part of amount above budgetAmount is kept.
     * Example: amount 150 and budgetAmount 100 keep 50; a total of 600 over 3 months gives
     * perMonth 200 and a new amount of 250.
     */
    private void setAmountEdited() {
        BigDecimal bigValue = new BigDecimal(editedAmount);
        if (budgetDto.isAccrual() || budgetDto.isOneTime()) {
            int months = budgetDto.getMonthsUntilPayment();
            double prevAmount = budgetDto.getAmount().subtract(budgetDto.getBudgetAmount()).doubleValue();
            double perMonth = editedAmount / months;
            budgetDto.setBudgetAmount(new BigDecimal(perMonth));
            budgetDto.setTotalAmount(bigValue);
            budgetDto.setAmount(new BigDecimal(perMonth + prevAmount));
        } else {
            budgetDto.setBudgetAmount(bigValue);
        }
    }

    /**
     * Path for typed entry. The value is clamped first, and nothing happens if it equals the
     * current amount.
     */
    private void setBudgetAmount(double amount) {
        Double adjustedAmount = checkBudgetValueError(amount);
        if (adjustedAmount != null) {
            amount = adjustedAmount.doubleValue();
        }

        if (amount != editedAmount) {
            editedAmount = amount;
            editMethod = "manual entry";
            // When the chart animates its max line, onGeometryChanged returns early until the
            // animation ends; otherwise the marker is moved at once.
            boolean animated = spendingChart.animateManualMaxValue(editedAmount);
            if (!animated) {
                // The chart did not animate, so update the value group right away
                onGeometryChanged();
            }
        }
    }

    /**
     * Example with range [50, 500]: 20 becomes 50, 800 becomes 500 and 300 stays 300.
     */
    private double limitToRange(double amount) {
        if (budgetRange[0] != null && amount < budgetRange[0]) {
            return budgetRange[0];
        }
        if (budgetRange[1] != null && amount > budgetRange[1]) {
            return budgetRange[1];
        }
        return amount;
    }

    /**
     * Returns null when the amount is acceptable, or else the clamped amount. The hard cap of
     * 99,999,999,999 is checked first with its own message. Range clamping applies only once a
     * listener is bound, with rangeErrors[0] used for raising and rangeErrors[1] for lowering.
     */
    private Double checkBudgetValueError(double amount) {
        String error = null;
        Double newAmount =  null;
        if (amount > 99999999999d) {
            error = activity.getString(R.string.mint_exceeded_max_budget);
            newAmount = 99999999999d;
        } else if (listener != null) {
            double newAmount2 = limitToRange(amount);
            if (newAmount2 != amount) {
                newAmount = (Double) newAmount2;
                if (newAmount > amount) {
                    error = rangeErrors[0];
                } else if (newAmount < amount) {
                    error = rangeErrors[1];
                }
            }
        }

        // A valid amount clears a previously shown error. requestLayout follows because the hint
        // text, and so its height, changes.
        if (!TextUtils.isEmpty(error)) {
            showHintOrError(error);
            dialogRoot.requestLayout();
        } else if (!TextUtils.isEmpty(errorMsg)) {
            showHintOrError(null);
            dialogRoot.requestLayout();
        }

        return newAmount;
    }

    /**
     * Axis labels were clicked
     * @param value
     */
    @Override
    public void onAxisClicked(double value) {
        // Any axis click opens the typed-entry dialog rather than jumping to the clicked value.
        showSetBudgetDialog();
    }

    @Override
    public void onGroupClicked(int group, double value) {
        // A click on a bar group is handled like an axis click.
        onAxisClicked(value);
    }

    @Override
    public void onGeometryChanged() {
        // The chart calls this repeatedly; positioning waits until its max line has stopped
        // animating.
        if (spendingChart.isAnimating()) return;

        // Before layout the value group has no height to centre with, so the method retries every
        // 50 ms.
        if (valueGroup.getHeight() == 0) {
            // Have to delay some to allow layout to kick in...
            valueGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onGeometryChanged();
                }
            }, 50);
            return;
        }

        // compute the rounding value to use
        chartMaxValue = Math.max(spendingChart.getGroupMaxValue(), spendingChart.getManualMaxValue());
        // The step is based on the value covered by 3 pixels, reduced to one leading digit.
        // Example: max 1200 on a 600 px chart gives 6 with digits 1, so the step is 10. Max 50000
        // on 500 px gives 300, which reduces to 3.0 with digits 3, so the step is 5 times 10 times
        // 10, which is 500.
        double oneDigit = chartMaxValue / spendingChart.getHeight() * 3; // 3 times digits
        int digits = 1;
        while (oneDigit > 10) {
            oneDigit /= 10;
            ++digits;
        }

        if (oneDigit < 1) {
            roundValue = 1;
        } else if (oneDigit < 2.5) {
            // Between 1 and 2.5 with more than one digit, the step becomes 25 at one decade lower.
            // For example, 20 reduces to 2.0 with digits 2, giving a step of 25.
            if (digits > 1) {
                roundValue = 25;
                --digits;
            } else {
                roundValue = 5;
            }
        } else if (oneDigit < 5) {
            roundValue = 5;
        } else {
            roundValue = 10;
        }
        while (--digits > 0) {
            roundValue = roundValue * 10;
        }

        // The marker is placed for the current amount. Chart clicks are only accepted from this
        // first completed pass on.
        setBudgetAmountInner(editedAmount);
        spendingChart.setChartClickListener(this);
    }

    /**
     * Refreshes the text, animates from the last drawn amount and then remembers the new one as
     * the starting point for the next move.
     */
    private void setBudgetAmountInner(double amount) {
        updateValueText();
        animateValueGroup(previousEditedAmount, amount);
        previousEditedAmount = amount;
    }

    /**
     * Update budget value text
     */
    private void updateValueText() {
        // Builds the description sentence from string resources interleaved with values, and bolds
        // the values.
        String valueText = updateValueText(valueGroup, R.id.value);

        int[] format = null;
        String[] values = null;

        if (budgetDto.isMonthly()) {
            // This is a monthly budget
            if (budgetDto.isRollover()) {
                // Monthly, rollover
                format = new int[] {
                        R.string.mint_set_a_budget,
                        R.string.mint_each_month_for,
                        com.lorlemex.core.R.string.mint_desc_rollover };
                values = new String[] { valueText, budgetDto.getCategoryName() };
            } else {
                // Monthly, not a rollover
                format = new int[] {
                        R.string.mint_set_a_budget,
                        R.string.mint_each_month_for,
                        com.lorlemex.core.R.string.mint_desc_monthly };
                values = new String[] { valueText, budgetDto.getCategoryName() };
            }
        } else {
            // This is an accrual budget
            int months = budgetDto.getMonthsUntilPayment();
            double amount = editedAmount;
            int intervalMonths = budgetDto.getPeriod();
            // An unknown period is estimated as total over monthly amount, for example 1200 / 100
            // = 12. A zero monthly amount or a ratio that rounds to 0 gives 1.
            if (intervalMonths == 0) {  // period is not known
                double budgetAmount = budgetDto.getBudgetAmount().doubleValue();
                intervalMonths = (budgetAmount == 0) ? 0 : (int) Math.round(amount / budgetAmount);
                if (intervalMonths == 0) intervalMonths = 1;
            }
            // The deficit is what should already be set aside. With a total of 1200 every 12
            // months, perMonth is 100. With 4 months left the deficit is 1200 - 400 = 800, which
            // selects the "hopefully saved" wording. With 12 months left the deficit is 0, which
            // selects the plain wording.
            double perMonth = editedAmount / intervalMonths;
            double deficit = amount - perMonth * months;
            long deficitLong = App.getDelegate().round(deficit);
            String perMonthStr = MintFormatUtils.formatCurrencyNoCents(perMonth);
            if (intervalMonths > 1) {
                String everyStr = Integer.toString(intervalMonths) + ' ' + activity.getString(com.lorlemex.core.R.string.mint_months);
                if (months == 1) {
                    // Paid this month
                    format = new int[]{
                            R.string.mint_set_aside,
                            R.string.mint_each_month,
                            R.string.mint_expect_expenses,
                            com.lorlemex.core.R.string.mint_every,
                            R.string.mint_for_,
                            com.lorlemex.core.R.string.mint_desc_accrual_now
                    };
                    // A null value adds no text and no bold range, so two format strings follow
                    // each other directly.
                    values = new String[]{perMonthStr, null, valueText, everyStr, budgetDto.getCategoryName()};
                } else if (deficitLong <= 0) {
                    // Nothing left to make up before the payment month
                    format = new int[]{
                            R.string.mint_set_aside,
                            R.string.mint_each_month_for,
                            R.string.mint_expect_expenses,
                            com.lorlemex.core.R.string.mint_every,
                            com.lorlemex.core.R.string.mint_desc_accrual
                    };
                    values = new String[]{perMonthStr, budgetDto.getCategoryName(), valueText, everyStr, getBudgetMonthString()};
                } else {
                    // Some amount should already have been saved
                    format = new int[]{
                            R.string.mint_hopefully_saved,
                            R.string.mint_for_,
                            R.string.mint_so_far,
                            R.string.mint_set_aside,
                            R.string.mint_each_month,
                            R.string.mint_expect_expenses,
                            com.lorlemex.core.R.string.mint_every,
                            com.lorlemex.core.R.string.mint_desc_accrual
                    };
                    values = new String[]{
                            MintFormatUtils.formatCurrencyNoCents(deficitLong), budgetDto.getCategoryName(), null,
                            perMonthStr, null, valueText, everyStr, getBudgetMonthString()
                    };
                }
            } else {
                if (months == 1) {
                    // Paid this month
                    format = new int[]{
                            R.string.mint_set_aside,
                            R.string.mint_this_month_for
                    };
                    values = new String[]{valueText, budgetDto.getCategoryName()};
                } else if (deficitLong <= 0) {
                    // Nothing left to make up before the payment month
                    format = new int[]{
                            R.string.mint_set_aside,
                            R.string.mint_each_month_for,
                            R.string.mint_expect_expense,
                            R.string.mint_in
                    };
                    values = new String[]{
                            perMonthStr, budgetDto.getCategoryName(), valueText, getBudgetMonthString()
                    };
                } else {
                    // Some amount should already have been saved
                    format = new int[]{
                            R.string.mint_hopefully_saved,
                            R.string.mint_for_,
                            R.string.mint_so_far,
                            R.string.mint_set_aside,
                            R.string.mint_each_month,
                            R.string.mint_expect_expense,
                            R.string.mint_in
                    };
                    values = new String[]{
                            MintFormatUtils.formatCurrencyNoCents(deficitLong), budgetDto.getCategoryName(), null,
                            perMonthStr, null, valueText, getBudgetMonthString()
                    };
                }
            }
        }

        final StringBuilder sb = new StringBuilder();
        final Resources res = activity.getResources();
        final int formatLen = format.length;
        final int valuesLen = values.length;
        final int valueNumStarts = 0;
        int valueNum = valueNumStarts;
        int[] boldRange = new int[valuesLen*2];
        // Appends format[ix] and then values[ix], running to the longer array. For formats A and B
        // with values "$100" and "Food", the result is "A $100 B Food." with both values in bold.
        for (int ix = 0; ix < formatLen || ix < valuesLen; ++ix) {
            if (ix < formatLen) {  // Append format
                String formatStr = res.getString(format[ix]);
                // No space is inserted before a format string that starts with a period.
                if (sb.length() > 0 && formatStr.charAt(0) != '.') sb.append(' ');
                sb.append(formatStr);
            }
            if (ix < valuesLen) {  // Append value
                if (values[ix] != null) {
                    sb.append(' ');
                    // Each value records a start and end offset in boldRange; null values record 0
                    // and 0, which the bolding loop skips.
                    boldRange[valueNum++] = sb.length();
                    sb.append(values[ix]);
                    boldRange[valueNum++] = sb.length();
                } else {
                    boldRange[valueNum++] = 0;
                    boldRange[valueNum++] = 0;
                }
            }
        }
        String desc = sb.append('.').toString();
        final SpannableString sbDesc = new SpannableString(desc);

        for (int ix = valueNumStarts; ix < valueNum; ix += 2) {
            int start = boldRange[ix];
            int end = boldRange[ix + 1];
            if (start != end) {
                sbDesc.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
            }
        }

        TextView descView = (TextView) dialogRoot.findViewById(R.id.description);
        // The line count is fixed only when the view is still empty, so the dialog keeps its first
        // height. A 130-character description gets 3 + 2 = 5 lines.
        if (descView.getText().length() == 0) {
            descView.setLines(3 + desc.length() / 60);
        }
        descView.setText(sbDesc);
    }

    @SuppressWarnings("deprecation")
    private String updateValueText(View valueGroup, @IdRes int id) {
        TextView valueView = (TextView) valueGroup.findViewById(R.id.value);
        String valueText = MintFormatUtils.formatCurrencyNoCents(editedAmount);
        valueView.setText(valueText);
        return valueText;
    }

    private String getBudgetMonthString() {
        Date bDate = budgetDto.getPaymentDate();
        if (null == bDate) {
            // Falls back to "?" when the record has no payment date; otherwise it shows the full
            // month name and year.
            return "?";
        }
        return DateFormat.format("MMMM yyyy", bDate).toString();
    }

    /**
     * Animates the value group towards the chart position of the edited amount.
     */
    private void animateValueGroup(double fromValue, double toValue) {

        // The marker is positioned only through its top margin and centred on the chart y of its
        // amount.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) valueGroup.getLayoutParams();
        int valueGroupHeight = valueGroup.getBottom() - valueGroup.getTop();
        int valueGroupHalfHeight = valueGroupHeight / 2;
        int yStart = params.topMargin;

        // If no margin yet, start from the position of the previous amount
        if (yStart == 0) {
            yStart = (int) (spendingChart.valueToY(previousEditedAmount) - valueGroupHalfHeight);
        }
        int yTarget = (int) (spendingChart.valueToY(editedAmount) - valueGroupHalfHeight);

        // During a drag a short 300 ms move follows the finger, and a running animation just gets
        // new end points.
        if (dragState == 2) {
            if (valueAnimator != null && valueAnimator.isRunning()) {
                // Animation is already running - just replace end/target value, easy...
                valueAnimator.setIntValues(yStart, yTarget);
            } else {
                animateValueGroup(300, yStart, yTarget);
            }

        } else {
            // Otherwise the marker overshoots and bounces back. The overshoot is a quarter of the
            // distance, capped at the marker's height. Example: moving from 400 to 200 with height
            // 40 gives an overshoot of min(50, 40) = 40, a settle point of 240 and a duration of
            // 1200 + 400 = 1600 ms.
            int yDelta = Math.abs(yTarget - yStart);
            int y0 = (int) (spendingChart.valueToY(0) - valueGroupHalfHeight);
            int yOvershoot = Math.min(yDelta / 4, valueGroupHalfHeight * 2);
            int yMid;
            int ySettle;

            // Overshoot past the target, then bounce back to it
            if (yStart > yTarget) {
                // When moving up, the midpoint goes past the target but never above the top edge
                // at 0.
                yMid = Math.max(0, Math.min(y0 - yOvershoot*3, yTarget-yOvershoot*2));
                ySettle = yTarget + yOvershoot;
            } else {
                // When moving down, the midpoint never passes the chart's zero line.
                yMid = Math.min(y0, yTarget + yOvershoot*2);
                ySettle = yTarget - yOvershoot;
            }
            animateValueGroup(1200 + yDelta * 2, yStart, yMid, ySettle, yTarget);
        }
    }

    private void animateValueGroup(long duration, int... values) {
        // ObjectAnimator finds setValueGroupTopMargin by reflection from the property name
        // "valueGroupTopMargin", so renaming either breaks the animation.
        valueAnimator = ObjectAnimator.ofInt(this, "valueGroupTopMargin", values);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interp);
        valueAnimator.start();
    }

    /**
     * Must stay public so the animator can call it by reflection.
     */
    public void setValueGroupTopMargin(int value) {
        // Update relative layout margin to reflect new position
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams)valueGroup.getLayoutParams();
        params.topMargin = value;
        valueGroup.setLayoutParams(params);
    }

    @Override
    public boolean onLongClick(View v) {
        // The drag starts from the position of the last touch down. Returning true consumes the
        // long press, so onClick does not also open manual entry.
        if (v.getId() == R.id.value_subgroup) {
            if (!disableEdit) {
                startDrag((int) dragDownY);
            }
            return true;
        }
        return false;
    }

    /**
     * Coordinates are relative to the value subgroup. Returning true only while dragging lets taps
     * and long presses still reach the click handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (!disableEdit && dragState == 0) {
                    dragDownX = x;
                    dragDownY = y;
                    dragState = 1;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragState == 1) {
                    // A drag starts once the finger moves more than half the system touch slop
                    // from where it went down.
                    int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop() / 2;
                    float dragX = x - dragDownX;
                    float dragY = y - dragDownY;
                    float dragDist = (float) Math.sqrt(dragX * dragX + dragY * dragY);

                    if (Math.round(dragDist) > touchSlop) {
                        startDrag((int) y);
                    }
                } else if (dragState == 2) {
                    moveDrag((int) y);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Lifting or cancelling always resets to idle, even when no drag had started.
                if (dragState == 2) {
                    endDrag();
                }
                dragState = 0;
                break;
            }
        }

        return dragState == 2;
    }

    /**
     * Replaces any earlier popup, measures the new one without constraints, and then shows it
     * above the finger.
     */
    private void startDrag(int dragY) {  // Start dragging
        lastAction = "_slider_";
        dragState = 2;
        valueSubgroup.setPressed(false);
        if (dragPopup != null) dragPopup.dismiss();

        // Present a floating popup showing the amount while dragging.
        View popupContent = getActivity()
                .getLayoutInflater().inflate(R.layout.mint_budget_drag_popup, null);
        updateValueText(popupContent, R.id.value);

        popupContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = popupContent.getMeasuredWidth();
        int height = popupContent.getMeasuredHeight();
        dragPopup = new PopupWindow(popupContent, width, height);

        valueSubgroup.getLocationInWindow(valueSubgroupLocation);
        int xAnchor = valueSubgroupLocation[0];
        int yAnchor = valueSubgroupLocation[1];
        // Centres the popup over the marker. A popup 120 px wide over an 80 px marker shifts left
        // by 20, and it sits 1.5 popup heights above the finger.
        int dx = (width - valueSubgroup.getMeasuredWidth()) / 2;
        int dy = dragY - height*3/2;

        dragPopup.showAtLocation(dialogRoot, Gravity.NO_GRAVITY, xAnchor, yAnchor+dy);
        dragPopup.update(xAnchor - dx, yAnchor+dy, -1, -1);
    }

    /**
     * Called while dragging. Updates the edited amount from the drag position and
     * moves the popup along with the drag.
     * @param dragY  touch position relative to the value subgroup.
     */
    private void moveDrag(int dragY) {  // Continue dragging

        valueSubgroup.getLocationInWindow(valueSubgroupLocation);
        int xAnchor = valueSubgroupLocation[0] + 0;
        int yAnchor = valueSubgroupLocation[1];

        // Change value in actual chart.
        spendingChart.getLocationInWindow(chartLocation);
        // Converts the finger's y inside the subgroup to chart coordinates using the window
        // positions of the subgroup and the chart.
        float yChart = dragY - chartLocation[1];
        yChart += valueSubgroupLocation[1];

        // Negative values clamp to 0. Reaching 0 or passing the chart's current max makes the
        // chart rescale its max line.
        double newAmount = Math.max(0, spendingChart.yToValue(yChart));
        double chartMax = spendingChart.getActualMaxValue();
        boolean doAnimate = (newAmount == 0 || newAmount > chartMax);

        Double adjustValue = checkBudgetValueError(newAmount);
        if (adjustValue != null) {
            newAmount = adjustValue.doubleValue();
        }

        if (doAnimate) {
            spendingChart.animateManualMaxValue(newAmount);
        }
        if (newAmount == editedAmount) return;  // Don't update if didn't change
        // Values beyond chartMaxValue are held at that cap, and nothing changes when the amount
        // already sits there.
        if (newAmount > chartMaxValue) {
            if (editedAmount == chartMaxValue) {
                // Already at max while growing - Don't change anything...
                return;
            }
            newAmount = chartMaxValue;
        }

        // Rounds to the current step. For example, 347 with step 25 gives round(13.88) = 14, which
        // is 350. Amounts clamped by the range are kept exact.
        if (adjustValue == null) {
            // If the amount was adjusted to fit within the budget range
            // don't change it - otherwise, try to maintain rounding behavior
            newAmount = Math.round(newAmount / roundValue) * roundValue;
        }
        editedAmount = newAmount;

        // dragState is 2 here, so the marker follows with the short retargeted animation.
        setBudgetAmountInner(newAmount);  // includes value group animation...
        editMethod = "slider";

        // Reposition popup, adjusting in consideration of dragY
        View popupContent = dragPopup.getContentView();
        updateValueText(popupContent, R.id.value);

        popupContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = popupContent.getMeasuredWidth();
        int height = popupContent.getMeasuredHeight();
        int dx = (width - valueSubgroup.getMeasuredWidth()) / 2;
        int dy = dragY - height*3/2;

        // Resizes as well as moves, because the formatted amount can change width.
        dragPopup.update(xAnchor - dx, yAnchor+dy, width, height);
    }

    private void endDrag() {  // Finish dragging
        if (dragPopup != null) {
            dragPopup.dismiss();
            dragPopup = null;
        }
        valueSubgroup.setPressed(false);
        dragState = 0;
    }

    @Override
    public void onClick(View v) {
        // Opens the transaction list for this category's month filter. Category 0 gets the
        // "everything else" breadcrumb.
        if (v.getId() == R.id.txn_button) {
            long categoryId = budgetDto.getCategoryId();
            String breadcrumbs;
            if (categoryId == 0) {
                breadcrumbs = getString(R.string.mint_everything_else);
            } else {
                breadcrumbs = CategoryDao.getInstance().getCategoryNameForId(categoryId, true).toString();
            }
            if (breadcrumbs == null) {
                breadcrumbs = "";
            }

            Intent intent = new Intent();
            String s = GsonFactory.getInstance().toJson(monthFilterSpec);
            intent.putExtra("filter_spec", s);
            intent.putExtra("breadCrumbs", breadcrumbs);
            intent.putExtra("source", "budgets");
            intent.putExtra("caller_screen", BudgetEditorDialog.class.getName());
            intent.setClassName(activity, MintConstants.getTransactionListActivity());
            startActivity(intent);
        } else if (v.getId() == R.id.value_subgroup) {
            showSetBudgetDialog();
        } else if (v.getId() == R.id.chart_button) {
            Intent intent = new Intent();
            String s = GsonFactory.getInstance().toJson(chartFilterSpec);
            intent.putExtra("filter_spec", s);
            intent.putExtra("source", "budgets");
            intent.setClassName(activity, MintConstants.getSpendingL3Activity());
            startActivity(intent);
        } else if (v.getId() == R.id.delete_button) {
            confirmDelete();
        } else if (v.getId() == R.id.done_button) {
            save();
        }
    }

    private void showSetBudgetDialog() {
        // Does nothing when read-only. One dialog instance is reused and shown only when not
        // already open, so repeated taps do not stack copies. The target fragment lets it call
        // setBudgetAmount back.
        if (disableEdit) return;

        lastAction = "_manual_";
        if (setBudgetDialog == null) {
            setBudgetDialog = new SetBudgetDialog();
        }
        if (!setBudgetDialog.isShowing()) {
            setBudgetDialog.setTargetFragment(BudgetEditorDialog.this, 0);
            setBudgetDialog.show(getFragmentManager(), SetBudgetDialog.class.getName());
        }
    }

    private void save() {
        // Submits when the budget is new or the amount differs from the record; an unchanged edit
        // just closes the dialog.
        if (newBudget || editedAmount != getAmountToEdit()) {
            showProgress();
            if (editMethod != null) {
                trackBudgetEvent(
                        newBudget ? "budget add/submit" : "budget edit/submit",
                        budgetDto.getCategoryName(), editMethod);
            }
            // The record is updated before onUpdateStart and the background call, so both see the
            // new amounts.
            setAmountEdited();
            listener.onUpdateStart(budgetDto);

            if (newBudget) {

                Segment.Companion.getInstance().
                        sendTrackEvent(getActivity(), "add_budget_save");

                SegmentInOnePlace.INSTANCE.trackEvent(App.getInstance(),new HashMap<String, String>(){{
                    put("scope_area", "budgets");
                    put("screen", "add_budget");
                    put("action",  "engaged");
                    put("object", "content");
                    put("ui_action", "engaged");
                    put("ui_object", "button");
                    put("ui_object_detail", "confirm|Done");
                    // Shows the new monthly amount with two decimals in the US locale, for example
                    // "Food|325.00".
                    put("screen_object_state", budgetDto.getCategoryName() + "|" +
                            String.format(Locale.US, "%.2f", budgetDto.getBudgetAmount().doubleValue()));
                    put("task_name", "budget_set");
                    put("task_status", "completed");
                }
                });
            } else {

                SegmentInOnePlace.INSTANCE.trackEvent(App.getInstance(),new HashMap<String, String>(){{
                    put("scope_area", "budgets");
                    put("screen", "edit_budget");
                    put("action",  "engaged");
                    put("object", "content");
                    put("ui_action", "engaged");
                    put("ui_object", "button");
                    put("ui_object_detail", "confirm|Done");
                    put("screen_object_state", budgetDto.getCategoryName() + "|" +
                            String.format(Locale.US, "%.2f", budgetDto.getBudgetAmount().doubleValue()));
                    put("task_name", "budget_edit");
                    put("task_status", "completed");
                }
                });

            }

            // we need to refresh the account information here.
            final AsyncAction.Action action = new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    // Runs off the UI thread. A refresh starts for every status except server
                    // unavailable, and the response reaches onActionComplete with the update tag.
                    ResponseDto response = BudgetService.createOrUpdateBudget(budgetDto);
                    if (!response.getStatus().equals(MintResponseStatus.SERVER_UNAVAILABLE)) {
                        MintUtils.initiateRefresh();
                    }
                    return response;
                }
            };
            AsyncAction.launch(actionKey, ASYNC_ACTION_UPDATE, action);
        } else {
            dismiss();
        }
    }

    private void confirmDelete() {
        DialogInterface.OnClickListener onOk = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirmation the listener is told first, then the delete runs in the
                // background by category id.
                showProgress();
                listener.onDeleteStart(budgetDto);

                final AsyncAction.Action action = new AsyncAction.Action() {
                    @Override
                    public ResponseDto run() {
                        ResponseDto response = BudgetService.deleteBudget(categoryId);
                        // Only a successful delete sends the analytics event and removes the local
                        // record.
                        if (response.getStatus().equals(MintResponseStatus.OPERATION_SUCCESS)) {
                            trackBudgetEvent("budget delete", budgetDto.getCategoryName(), null);
                            BudgetCatDao.getInstance().deleteId(budgetDto.getId());
                        }
                        return response;
                    }
                };
                AsyncAction.launch(actionKey, ASYNC_ACTION_DELETE, action);

                // The edited amount is reset to the record's monthly amount while the delete is
                // pending.
                editedAmount = budgetDto.getBudgetAmount().doubleValue();
                SegmentInOnePlace.INSTANCE.trackEvent(App.getInstance(),new HashMap<String, String>(){{
                    put("scope_area", "budgets");
                    put("screen", "edit_budget");
                    put("action",  "engaged");
                    put("object", "content");
                    put("ui_action", "engaged");
                    put("ui_object", "button");
                    put("ui_object_detail", "confirm|delete");
                    put("screen_object_state", budgetDto.getCategoryName());
                    put("task_name", "budget_delete");
                    put("task_status", "completed");
                }
                });
            }
        };

        String catName = budgetDto.getCategoryName();
        String format = activity.getString(R.string.mint_confirm_delete_budget);

        String titleMsg = MessageFormat.format(format, catName);
        new AlertDialog.Builder(activity)
                .setMessage(titleMsg)
                .setCancelable(true)
                .setPositiveButton(R.string.mint_delete, onOk)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void showProgress() {
        // The views exist only after onCreateView, hence the null checks.
        if (budgetContents != null && progressSpinner != null) {
            budgetContents.setVisibility(View.INVISIBLE);
            progressSpinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "budgets";
    }

    @Override
    public String getTrackingName() {
        return "budget editor";
    }

    public boolean isShowing() {
        // True while a Dialog object exists for this fragment.
        return null != getDialog();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int tag, ResponseDto response) {
        // Dispatches on the tag to the matching listener callback, then closes whatever the
        // response status.
        if (tag == ASYNC_ACTION_UPDATE) {
            listener.onUpdateComplete(budgetDto, response);
        } else if (tag == ASYNC_ACTION_DELETE) {
            listener.onDeleteComplete(budgetDto, response);
        }
        dismiss();
    }

    /**
     * Static so other screens can send the same event. The method property is added only when
     * given.
     */
    public static void trackBudgetEvent(String event, String catName, String method) {
        final Map<String, Object> evtProps = new HashMap<>();
        evtProps.put("source", "budget list");
        evtProps.put("category name", catName);
        if (method != null) {
            evtProps.put("method", method);
        }
        Mixpanel.createPropsAndTrack(evtProps, event);
    }

    /**
     * Typed-entry dialog. Its target fragment must be a BudgetEditorDialog, since every callback
     * casts it.
     */
    public static class SetBudgetDialog extends MintDialogFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View dialogRoot =
                    inflater.inflate(R.layout.mint_budget_set_value_dialog, container, false);

            final EditText newValueET = (EditText) dialogRoot.findViewById(R.id.new_value);

            InstrumentationCallbacks.setOnClickListenerCalled(dialogRoot.findViewById(R.id.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

            final View doneButton = dialogRoot.findViewById(R.id.done);
            final View.OnClickListener doneListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepts only whole numbers: text such as "12.5" or an empty field throws
                    // NumberFormatException and is ignored. A parsed value passes through
                    // setBudgetAmount for clamping, and the dialog closes either way.
                    try {
                        ((BudgetEditorDialog)getTargetFragment()).setBudgetAmount(
                                Long.parseLong(newValueET.getText().toString()));
                    } catch (NumberFormatException e) {
                        // Nothing
                    } finally {
                        dismiss();
                    }
                }
            };
            InstrumentationCallbacks.setOnClickListenerCalled(doneButton, doneListener);

            // Prefills the field with the current amount rounded to whole units, for example 324.6
            // becomes 325.
            long amount = Math.round(((BudgetEditorDialog) getTargetFragment()).editedAmount);
            newValueET.setText(Long.toString(amount));

            newValueET.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Pressing Enter acts as Done and consumes the key.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        doneListener.onClick(newValueET);
                        return true;
                    }
                    return false;
                }
            });

            return dialogRoot;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BudgetEditorDialog browser = ((BudgetEditorDialog) getTargetFragment());
            // Shows the category name in the title when the editor has a record.
            String title = browser.budgetDto != null ?
                    MessageFormat.format(getString(R.string.mint_enter_budget_value),
                            browser.budgetDto.getCategoryName()) :
                    getString(R.string.mint_enter_budget_value_no_cat);

            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(title);
            // Keeps the soft keyboard open for immediate typing.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            return dialog;
        }

        public boolean isShowing() {
            return null != getDialog();
        }
    }
}
