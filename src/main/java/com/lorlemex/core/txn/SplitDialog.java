package com.lorlemex.core.txn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDialogFragment;
import com.lorlemex.core.comp.CategoryPicker;
import com.lorlemex.core.comp.CategoryPickerListener;
import com.lorlemex.core.comp.MintToggleButton;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.CategoryFilter;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.SegmentEvent;
import com.lorlemex.reports.SegmentInOnePlace;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog displayed when splitting or editing out a single transaction into one or more child transactions.
 */
public class SplitDialog extends MintDialogFragment implements View.OnClickListener {
    /**
     * Interface for class that hosts us, called when split changes have been applied to the back end.
     */
    public interface SplitListener {
        /**
         * Callback to tell the host of this dialog that we have completed processing the split.
         *
         * @param success true if the server reported success in processing the split.
         */
        public void onSplitComplete(boolean success);
    }


    /**
     * Codes selecting which alert displayError shows.
     */
    private static final int UNABLE_TO_SPLIT = 101;
    private static final int INVALID_SPLIT_AMOUNT = 102;
    private static final int INVALID_SPLIT_PERCENTAGE = 103;

    // action id used for the asynchronous split request
    private static final int ACTION_SPLIT_SAVE = 300;


    /**
     * Set the details of the transaction to be split, and the fragment to be notified. This must be called before the dialog is opened.
     *
     * @param host
     *            the fragment that will host this dialog, and have its split listener called.
     * @param parentTxn
     *            the transaction we are splitting. If this is a child transaction its split parent is edited instead.
     *
     * @return true if the set-up is successful. False if the caller should not bother opening this dialog.
     */
    public boolean setTransaction(Fragment host, TxnDto parentTxn) {
        // Checked first so that the cast of the target fragment in onActionComplete always holds.
        if (!(host instanceof SplitListener))
            throw new IllegalArgumentException("Owner of SplitDialog must be a SplitListener");

        TxnDao txnDao = TxnDao.getInstance();
        // Must come before any displayError call, which reaches the activity through the target
        // fragment.
        setTargetFragment(host, 0);

        if (parentTxn == null) {
            displayError(UNABLE_TO_SPLIT);
            return false;
        }
        else {
            // A split parent id of 0 marks a transaction that is not a child of a split.
            long splitParentId = parentTxn.getSplitParentId();
            if (splitParentId == 0) {
                // If no parent ID then this is a transaction to be split, the editable parent.
                parentFullId = parentTxn.getId();
                this.parentTxn = parentTxn;
                childTxns = null;
                allowEdit = true;
            }
            else {
                // if there is a parent ID then this must be a child txn, so use that for our parent txn.

                parentFullId = TxnDto.buildId(splitParentId, parentTxn.getTxnType());
                // The parent is reloaded from the DAO by its full id. If it is not stored locally
                // the split cannot be shown.
                this.parentTxn = txnDao.getDto(parentFullId);
                if (this.parentTxn == null) {
                    displayError(UNABLE_TO_SPLIT);
                    return false;
                }
                // Existing children are loaded so their rows can be rebuilt and their ids resent
                // on save.
                childTxns = txnDao.getDtos(txnDao.getSplitChildren(parentFullId).txnRefs);

                // Find the total of the split children

                double split_total = 0.0;
                boolean positive = false;
                boolean negative = false;
                // Zero amounts count as positive for the mixed-sign check.
                for (TxnDto txn : childTxns) {
                    double amt = txn.getAmount().doubleValue();
                    split_total += amt;

                    if (amt < 0.0) {
                        negative = true;
                    }
                    else {
                        positive = true;
                    }
                }

                // Half a cent absorbs double rounding when the child amounts are summed before
                // comparing them with the parent.
                final double tolerance = 0.005;

                // validate the total against the parent full transaction.

                if (tolerance < Math.abs(getParentTotal() - split_total)) {
                    displayError(UNABLE_TO_SPLIT);
                    return false;
                }

                // editing is only allowed when the children do not mix positive and negative amounts.

                allowEdit = !positive || !negative;
            }
        }
        // The action key ties the later save action to this parent transaction.
        setActionKey(this.parentTxn.getActionKey());
        return true;
    }

    /**
     * @return the total of the parent transaction.
     */
    private double getParentTotal() {
        return parentTxn.getAmount().doubleValue();
    }

    private void displayError(int errorCode)
    {
        // Uses the host's activity, so errors can be shown during setTransaction before this
        // dialog exists.
        FragmentActivity activity = getTargetFragment().getActivity();
        switch (errorCode)
        {
            case UNABLE_TO_SPLIT:
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.mint_unable_to_split_title)
                        .setMessage(R.string.mint_unable_to_split_text)
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(true)
                        .show();
                break;
            case INVALID_SPLIT_AMOUNT:
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.mint_split_amount_invalid_title)
                        .setMessage(R.string.mint_split_amount_invalid_text)
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(true)
                        .show();
                break;
            case INVALID_SPLIT_PERCENTAGE:
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.mint_split_percent_invalid_title)
                        .setMessage(R.string.mint_split_percent_invalid_text)
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(true)
                        .show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showingPercentage = false;
        catDao = CategoryDao.getInstance();

        // Rows are rebuilt either from saved state or in onCreateView, so any leftover rows are
        // dropped first.
        splitRows.clear();

        if (savedInstanceState != null) {
            parentFullId = savedInstanceState.getLong("txnId", 0L);

            TxnDao txnDao = TxnDao.getInstance();
            parentTxn = txnDao.getDto(parentFullId);
            if (parentTxn == null) {
                dismiss();
                return;
            }
            setActionKey(parentTxn.getActionKey());

            allowEdit = savedInstanceState.getBoolean("allowEdit");
            showingPercentage = savedInstanceState.getBoolean("showPercent");

            try {
                JSONArray savedRows = new JSONArray(savedInstanceState.getString("rows"));

                int N = savedRows.length();

                for (int i = 0; i < N; ++i) {
                    JSONObject row = (JSONObject) savedRows.get(i);

                    long catId = row.getLong("categoryId");
                    String catName = row.getString("catName");
                    double amt = row.getDouble("amount");
                    double pcent = row.getDouble("percentage");

                    SplitRow r = new SplitRow(catId, catName, amt, pcent);
                    // The last restored row is always the remainder, matching the order in which
                    // rows were saved.
                    r.isRemainder = (i == N - 1) ? true : false;
                    splitRows.add(r);
                }
            }
            catch (JSONException je) {
                Log.e("SplitDialog", "Unable to load split rows", je);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("txnId", parentFullId);
        outState.putBoolean("allowEdit", allowEdit);
        outState.putBoolean("showPercent", showingPercentage);

        try {
            JSONArray splitParms = new JSONArray();

            for (SplitRow row : splitRows) {
                // Commits any text still being typed so the saved values match what is shown.
                row.updateAmount();
                JSONObject o = new JSONObject();
                o.put("categoryId", row.catId);
                o.put("catName", row.catName);
                o.put("amount", row.amount);
                o.put("percentage", row.percentage);
                splitParms.put(o);
            }
            outState.putString("rows", splitParms.toString());
        }
        catch (JSONException je) {
            Log.e("SplitDialog", "Unable to save split rows", je);
        }
    }

    /**
     * The following fields and methods relate to the display and editing of the rows displayed in this dialog.
     */

    private long parentFullId;

    private long defaultCatId;
    private String defaultCatName;

    public CategoryDao catDao;

    private LayoutInflater inflater;

    MintToggleButton byAmountButton, byPercentButton;

    /**
     * Button ids wired in onCreateView and disabled together on save.
     */
    private static final int[] buttonIds = { R.id.add_button, R.id.save_button, R.id.split_by_amt_button, R.id.split_by_percent_button, };

    private boolean allowEdit;      //if false then user can only view a split, not edit it.

    private boolean showingPercentage; //currently in percentage mode, else we are in amount mode.

    private TxnDto parentTxn;

    private List<TxnDto> childTxns;

    // UI elements

    ViewGroup dialogRoot;
    ViewGroup rowParent;
    View saveButton;

    /**
     * For example, 1234.5 shows as "1,234.50" and 7 as "7.00".
     */
    DecimalFormat amountFormatter = new DecimalFormat("###,##0.00");
    DecimalFormat percentFormatter = new DecimalFormat("##0.00");


    /**
     * The InputMethodManager we can use to show/hide the attached keyboard.
     */
    InputMethodManager imm;

    /**
     * This is the set of rows that represent the different categories the transaction has been split across.
     */
    List<SplitRow> splitRows = new ArrayList<SplitRow> (5);

    /**
     * Current row which has focus, if any used to find the next editable row when enter is pressed
     */
    SplitRow focusedRow = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.setTitle(R.string.mint_split);
        d.setCanceledOnTouchOutside(true);
        Window w = d.getWindow();
        // Tall tablet screens resize around the keyboard. Other screens pan so the focused field
        // stays visible.
        boolean isTallScreen = MintUtils.isTablet() && MintUtils.getScreenHeight() > MintUtils.getScreenWidth();
        if (isTallScreen) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        else {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A restore whose parent is no longer stored has already dismissed in onCreate.
        if (parentTxn == null) {
            return null;
        }
        Context context = getActivity();

        this.inflater = LayoutInflater.from(context);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        defaultCatId = parentTxn.getCategoryId();
        defaultCatName = parentTxn.getCategoryName();

        // Rows restored from saved state are kept. Otherwise they are built from the children or
        // as a fresh split.
        if (splitRows.size() == 0) {
            if (childTxns == null) {
                // A fresh split starts with one empty editable row plus a remainder row holding
                // the parent's full values.
                splitRows.add(new SplitRow(defaultCatId, defaultCatName, 0, 0));
                splitRows.add(new SplitRow(parentTxn, true));
            }
            else {
                int rowCount = childTxns.size();
                for (int i = 0; i < rowCount; ++i) {
                    TxnDto txn = childTxns.get(i);
                    // The last existing child becomes the non-editable remainder.
                    boolean isRemainderRow = (i == rowCount - 1);
                    splitRows.add(new SplitRow(txn, isRemainderRow));
                }
            }
        }

        this.dialogRoot = (ViewGroup) inflater.inflate(R.layout.mint_split_dialog, parent, false);
        InstrumentationCallbacks.setOnClickListenerCalled(dialogRoot, this);

        View buttonBar = dialogRoot.findViewById(R.id.split_type_buttons);
        /* The split mode buttons are hidden */
        buttonBar.setVisibility(View.GONE);

        ((TextView) dialogRoot.findViewById(R.id.merchant)).setText(parentTxn.getDescription());

        ((TextView) dialogRoot.findViewById(R.id.total)).setText(MintFormatUtils.formatCurrencyWithLeadZero(getParentTotal()));

        rowParent = (ViewGroup) dialogRoot.findViewById(R.id.split_list);

        int rowCount = splitRows.size();
        for (int i = 0; i < rowCount; ++i) {
            SplitRow row = splitRows.get(i);
            View rowView = row.createView();
            // View order mirrors splitRows, so list and view indexes stay interchangeable.
            rowParent.addView(rowView, i);
        }

        updateImeOptions();

        // Buttons may be absent from the layout. The save button is kept so it can be re-enabled
        // when the request finishes.
        for (int i : buttonIds) {
            View b = dialogRoot.findViewById(i);
            if (i == R.id.save_button) {
                this.saveButton = b;
            }

            if (b != null) {
                // In read-only mode the add, save and mode buttons are hidden rather than
                // disabled.
                if (allowEdit) {
                    InstrumentationCallbacks.setOnClickListenerCalled(b, this);
                }
                else {
                    b.setVisibility(View.GONE);
                }
            }
        }

        // refresh the split rows once the view has been laid out.

        dialogRoot.post(new Runnable() {
            @Override
            public void run() {
                // Run after layout so the rows' edit fields exist before values and signs are
                // applied.
                refreshSplitRows();
            }
        });

        trackSplitDialogViewed();

        return dialogRoot;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        trackSplitDialogCancelled();
    }

    private void trackSplitDialogViewed() {
        String previousScreenName = "";
        // The previous page comes from the "parent" argument and stays empty without arguments.
        if (getArguments() != null) {
            previousScreenName = getArguments().getString("parent");
        }
        SegmentInOnePlace.INSTANCE.trackEvent(getContext(),
                new SegmentEvent()
                        .addProp("scope_area", "transactions")
                        .addProp("screen", "split_transaction")
                        .addProp("action", "viewed")
                        .addProp("object", "content")
                        .addProp("ui_action", "viewed")
                        .addProp("ui_object", "screen")
                        .addProp("previous_page", previousScreenName));
    }

    private void setShowingPercentage(boolean pcent) {
        showingPercentage = pcent;
        if (byAmountButton != null) {
            byAmountButton.setSelected(!showingPercentage);
            byPercentButton.setSelected(showingPercentage);
        }
    }

    /**
     * OnClick handler. This handles the 'Add More', 'Save' and the two split type buttons and also clicks on the dialog root.
     *
     * @param v
     *            the view that was clicked. If it's the 'Add Split' button then we call addRow to get it added.
     */
    @Override
    public void onClick(View v) {
        // if a control had focus then use selection of another field to push that user input as a new value, formatted if needed.

        if (focusedRow != null) {
            // Commits pending input before any button acts on the row values.
            focusedRow.updateAmount();
        }

        int id = v.getId();

        // code to clear focus when any point in the display is pressed
        if (id == R.id.split_dialog_screen_root) {
            if (focusedRow != null) {
                focusedRow.endEdit(false);
            }
        }
        else if (id == R.id.add_button) {
            addRow();
        }
        else if (id == R.id.split_by_amt_button) {
            setShowingPercentage(false);
            refreshSplitRows();
        }
        else if (id == R.id.split_by_percent_button) {
            setShowingPercentage(true);
            refreshSplitRows();
        }
        else if (id == R.id.save_button) {
            // Every button is disabled to stop a second save while the request runs. Only save is
            // re-enabled in onActionComplete.
            for (int b : buttonIds) {
                View button = dialogRoot.findViewById(b);
                if (button != null) {
                    button.setEnabled(false);
                }
            }

            saveSplit();
        }
    }

    /**
     * Add another split row, inserted before the remainder row. Created with a zero amount and the parent transaction's category.
     */

    void addRow() {
        SplitRow newRow = new SplitRow(defaultCatId, defaultCatName, 0.0, 0);

        // Inserts before the last row so the remainder stays last. This relies on at least one row
        // existing.
        int idx = splitRows.size() - 1;
        splitRows.add(idx, newRow);

        View v = newRow.createView();
        rowParent.addView(v, idx);

        updateImeOptions();
    }

    /**
     * Update the IME options on all the split controls. This is to ensure that the 'next' or 'done' actions on the keyboard work correctly, depending on
     * whether they are showing the last editable split row or one in the middle of the list.
     */

    private void updateImeOptions() {
        int N = splitRows.size();

        for (int i = 0; i < N; ++i) {
            SplitRow row = splitRows.get(i);
            // The remainder row is skipped. The row just before it gets DONE and earlier rows get
            // NEXT. For example, with 4 rows, rows 0 and 1 get NEXT and row 2 gets DONE.
            if (i < N - 1) {
                if (row.amountET != null) {
                    row.amountET.setImeOptions(i == N - 2 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
                }
            }
        }
    }

    public SplitRow findNextEditableRow(SplitRow currentRow) {
        boolean found = false;

        for (SplitRow row : splitRows) {
            // Remainder rows are skipped. Returns null when currentRow is the last editable row or
            // is not in the list.
            if (found && !row.isRemainder)
                return row;
            if (row == currentRow)
                found = true;
        }
        return null;
    }

    private void refreshSplitRows() {
        int N = splitRows.size();
        if (allowEdit) {
            // Read-only splits keep their stored values, and the remainder is not recalculated.
            adjustRemainderAndSetValue(null);
        }

        // The remainder row is left out: its text is set through setAmount during the adjustment,
        // so only its sign marker is updated below.
        for (int i = 0; i < N - 1; ++i) {
            splitRows.get(i).setDisplay();
        }

        if (showingPercentage) {
            splitRows.get(N - 1).showPercentageSign();
        }
        else
            splitRows.get(N - 1).showDollarSign();
    }

    private void saveSplit() {
        // Remove any zero-entry split rows

        for (Iterator<SplitRow> it = splitRows.iterator(); it.hasNext(); ) {
            SplitRow r = it.next();
            // Any row with an exact zero amount is dropped before sending, the remainder included.
            if (r.amount == 0.0) {
                it.remove();
            }
        }

        // if there are only ourselves left, don't bother sending a split instruction
        if (childTxns == null && splitRows.size() < 2) {
            // A fresh split with fewer than two rows is closed without a request. An existing
            // split is always sent.
            dismiss();
        }
        else {
            trackSaveSplitClicked();
            // The result is delivered to onActionComplete through the parent's action key.
            AsyncAction.launch(parentTxn.getActionKey(), ACTION_SPLIT_SAVE, new SplitAction());
        }

        // mark the parentTxn with the current display mode.

        parentTxn.setIsPercent(showingPercentage);
    }

    private void trackSaveSplitClicked() {
        SegmentInOnePlace.INSTANCE.trackContentEngagedV3(getContext(),
                "transactions",
                "split_transaction",
                "button",
                "save|transaction_split_transaction",
                null,
                null);
    }

    private void trackSplitDialogCancelled() {
        SegmentInOnePlace.INSTANCE.trackContentEngagedV3(getContext(),
                "transactions",
                "split_transaction",
                "button",
                "dismiss|cancel",
                null,
                null);
    }

    @Override
    public String getTrackingName() {
        return "create_split";
    }

    /**
     * Called when the split request has completed. Reports a failure to the user, notifies the host fragment and closes the dialog.
     */
    @Override
    public void onActionComplete(AsyncAction.Key actionKey, int actionName, ResponseDto response) {
        if (actionName == ACTION_SPLIT_SAVE) {
            // Pairs with the disabling in onClick. Only save is turned back on.
            saveButton.setEnabled(true);
            // A missing status counts as failure.
            boolean failed = response.getStatus() == null || !response.getStatus().equals(MintResponseStatus.OPERATION_SUCCESS);

            if (failed) {
                Context context = App.getInstance();
                MintUtils.showToast(context, context.getString(R.string.mint_split_failed));
            }

            SplitListener listener = (SplitListener) getTargetFragment();

            // the transaction detail screen also updates its view model with the split result.

            if (listener instanceof TxnDetailPhoneFragment) {
                ((TxnDetailPhoneFragment) listener).updateViewModelSplit();
            }

            listener.onSplitComplete(!failed);

            // dismiss can throw once the fragment is detached from its activity.
            try {
                dismiss();
            }
            catch (Exception e) {
                // eat in case we are no longer attached
            }

        }
    }

    // ============= Utility classes

    class SplitAction implements AsyncAction.Action {
        @Override
        public ResponseDto run() {
            int N = splitRows.size();
            TxnDto[] txns = null;

            // A single row sends a null array rather than a one-part split.
            if (N == 1) {
                // Don't bother creating a request where we split a transaction by changing nothing.
                txns = null;
            }
            else {
                txns = new TxnDto[N];

                // A zero parent total counts as not positive, so its amounts are multiplied by -1.
                boolean isPositive = getParentTotal() > 0;

                for (int i = 0; i < N; ++i) {
                    SplitRow row = splitRows.get(i);
                    txns[i] = new TxnDto();

                    // Only existing children keep their id. New rows (0) and a row carrying the
                    // parent's own id are sent without one.
                    if (row.txnId != parentTxn.getId() && row.txnId != 0) {
                        // Only stick on an Id if it's not the parent ID of the currently edited transaction / 0 meaning a new row
                        txns[i].setId(row.txnId);
                    }

                    // A category id of 0 means no category was chosen, so none is set.
                    if (row.catId != 0)
                        txns[i].setCategoryId(row.catId);

                    txns[i].setAmount(new BigDecimal((isPositive ? 1 : -1) * row.amount));
                    txns[i].setPercentage(new BigDecimal(row.percentage));
                    txns[i].setDescription(parentTxn.getDescription());

                    txns[i].setIsPercent(showingPercentage);
                }
            }

            return TxnService.splitTransaction(parentTxn, txns);
        }
    }

    /**
     * Adjust the value of the remainder to the split row, and also return an adjusted value to use for this row if it would result in a remainder row having
     * a negative value.
     *
     * @param row
     *            the row whose value we are going to set. If null, we simply update the remainder and return 0.
     *
     * @return the value to be displayed for 'row', after adjusting the remainder. If this would become negative the remainder is set to 0 and row is
     *         adjusted to the difference between row and the parent total.
     */
    double adjustRemainderAndSetValue(SplitRow row) {
        int N = splitRows.size();
        double total = 0.0;

        // Only non-remainder rows are summed. The last row always absorbs what is left.
        for (int i = 0; i < N - 1; ++i) {
            total += splitRows.get(i).getAmount();
        }

        // use one or the other, depending on display mode

        final double sum = showingPercentage ? 100.0 : getParentTotal();

        // if 'row' is not null then we are called with a new change to the row. If the rows exceed the total, reduce this row by the excess and
        // report the error.

        if (row != null && Math.abs(total) > Math.abs(sum)) {
            // Overshoot example: parent 100, other rows 50, this row edited to 70. The total of
            // 120 minus 100 leaves an excess of 20, so the row becomes 50 and the remainder ends
            // at 0.
            total -= sum;
            row.setAmount(row.getAmount() - total);
            if (showingPercentage)
                displayError(INVALID_SPLIT_PERCENTAGE);
            else
                displayError(INVALID_SPLIT_AMOUNT);

            // After clamping, the editable rows use exactly the whole sum, so the remainder
            // computed below is 0.
            total = sum;
        }
        SplitRow remainderRow = splitRows.get(N - 1);
        // Remainder is what is left of the sum. For example, parent 100 with rows 30 and 20 gives
        // a remainder of 50, or 50% in percentage mode.
        total = sum - total;
        // Skips setAmount, and so the text reset, when the remainder is already right.
        if (total != remainderRow.amount) {
            remainderRow.setAmount(total);
        }

        return (row != null) ? row.getAmount() : 0.0;
    }

    /**
     * Representation of a single row in the split dialog, created either from a transaction or from a category and values. The last row is the
     * non-editable 'remainder'. The field shown to the user depends on whether we are in amount or percentage mode. The other field's value will be
     * calculated and updated to the data, such that the controls update themselves when moving between modes.
     */
    class SplitRow implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
        long txnId;

        long catId;
        String catName;
        double amount;
        double percentage;

        View rootView;
        EditText amountET;
        TextView dollarTV;
        TextView percentTV;
        boolean isRemainder; // true if non-editable remainder row

        SplitRow(TxnDto txn, boolean isRemainder) {
            txnId = txn.getId();
            catId = txn.getCategoryId();
            catName = txn.getCategoryName();
            amount = txn.getAmount().doubleValue();
            percentage = txn.getPercentage().doubleValue();

            this.isRemainder = isRemainder;
        }

        public SplitRow(long categoryId, String catName, double amount, double pcent) {
            catId = categoryId;
            this.catName = catName;

            this.amount = amount;
            percentage = pcent;

            isRemainder = false;
        }

        /**
         * Creates a split row from the currently stored data. The initial value is set to the stored amount or percentage, and the value in the other
         * field is calculated from that.
         *
         * @return the inflated view to be added to a list.
         */
        public View createView() {
            // Inflated without a parent. The caller adds the view to rowParent at the matching
            // index.
            rootView = inflater.inflate(R.layout.mint_split_row, null);
            // The tag links the view back to its row.
            rootView.setTag(this);

            View minusButton = rootView.findViewById(R.id.split_minus);

            // Read-only rows drop the minus button entirely. The remainder keeps its space so
            // columns line up.
            if (!allowEdit) {
                minusButton.setVisibility(View.GONE);
            }
            else if (isRemainder) {
                // hidden, but still takes up its space in the row.
                minusButton.setVisibility(View.INVISIBLE);
            }
            else {
                minusButton.setVisibility(View.VISIBLE);
                InstrumentationCallbacks.setOnClickListenerCalled(minusButton, this);
            }

            View catParent = rootView.findViewById(R.id.split_cat_parent);
            if (allowEdit) {
                InstrumentationCallbacks.setOnClickListenerCalled(catParent, this);
            }

            // draw the category.

            drawCategory();

            // draw the amount / percentage fields.

            dollarTV = (TextView) rootView.findViewById(R.id.split_dollar);
            percentTV = (TextView) rootView.findViewById(R.id.split_percent);
            amountET = (EditText) rootView.findViewById(R.id.split_amount);

            // Remainder and read-only rows cannot be typed into and get no focus or editor
            // listeners.
            if (!allowEdit || isRemainder) {
                amountET.setEnabled(false);
                amountET.setBackgroundDrawable(null); // make sure we look disabled
            }
            else {
                InstrumentationCallbacks.setOnFocusChangeListenerCalled(amountET, this);
                amountET.setOnEditorActionListener(this);
            }

            if (showingPercentage) {
                showPercentageSign();

                // In percentage mode the stored percentage is shown by magnitude, and the amount
                // is recomputed from it.
                setAmount(Math.abs(this.percentage));
            }
            else {
                showDollarSign();

                setAmount(amount);
            }

            return rootView;
        }

        /**
         * Update the ID/name of the category in the chooser, typically from a returned dialog.
         */

        public void updateCategory(CategoryDto cat) {
            catId = cat.getId();
            catName = cat.getCategoryName();

            drawCategory();
        }

        private void drawCategory() {
            TextView catName_tv = (TextView) rootView.findViewById(R.id.split_category);
            catName_tv.setText(catName);
        }

        /**
         * Depending on which mode the display is showing, update the amount or percentage fields from the value entered into the associated edit-text control.
         */

        private void updateAmount() {
            // Rows are read-only when editing is not allowed.
            if (!allowEdit)
                return;

            try {
                // A row with no amount yet takes the parent's sign. For example, a new row under a
                // -50.00 parent gets -1, so typed magnitudes follow the parent's direction.
                double sign = ((amount == 0.0) ? (getParentTotal() < 0) : amount < 0) ? -1 : 1;

                double currentValue = Math.abs(getAmount());
                double newValue = Math.abs(Double.parseDouble(amountET.getText().toString()));

                // Compares magnitudes only, so re-parsing the formatted text of an unchanged row
                // does not re-run the remainder adjustment.
                if (currentValue != newValue) {
                    if (sign < 0) {
                        newValue = -newValue;
                    }

                    if (showingPercentage) {
                        percentage = newValue;
                        // The row value is set first so the sum includes it. The returned value
                        // may be lower if the rows would overshoot the total.
                        percentage = adjustRemainderAndSetValue(this);
                        setAmount(percentage);
                    }
                    else {
                        amount = newValue;
                        // Same as the percentage branch: the amount may come back clamped so the
                        // remainder does not go past zero.
                        amount = adjustRemainderAndSetValue(this);
                        setAmount(amount);
                    }
                }
            }
            catch (NumberFormatException nfe) {
                // do nothing
            }
        }

        /**
         * Set the current value (whether amount or percentage), updating the value which is not being shown, then refresh the display.
         */

        public void setAmount(double value) {
            // The absolute parent total is used so the sign of amount alone carries the direction
            // and percentages stay comparable.
            double total = Math.abs(getParentTotal());
            if (showingPercentage) {
                percentage = value;
                amount = total * percentage / 100.0;

                // Rounds to cents. For example, 33.33% of 10.00 gives 3.333, stored as 3.33.
                amount = Math.round(amount * 100.0) / 100.0;
            }
            else {
                amount = value;
                percentage = amount / total * 100.0;
                // Percentage is rounded to two decimals. For example, 25 of 75 gives 33.333...,
                // stored as 33.33.
                percentage = Math.round(percentage * 100.0) / 100.0;
            }

            setDisplay();
        }

        /**
         * @return the current split value, either amount or percentage, depending on the display mode.
         */

        public double getAmount() {
            // Which value is the "amount" depends on the display mode. Callers summing rows rely
            // on this.
            return (showingPercentage ? percentage : amount);
        }

        /**
         * Update the edit control to show the expected value.
         */
        public void setDisplay() {
            if (showingPercentage) {
                // Shows the magnitude only. Direction is not shown in percentage mode.
                amountET.setText(percentFormatter.format(Math.abs(percentage)));
                showPercentageSign();
            }
            else {
                // Shows the magnitude. The sign is shown separately by showDollarSign.
                amountET.setText(amountFormatter.format(Math.abs(amount)));
                showDollarSign();
            }
        }

        public void showDollarSign() {
            // Uses the same rule as updateAmount: a zero amount takes the parent's sign, so an
            // empty row shows the parent's direction.
            boolean split_debit = (amount == 0.0) ? (getParentTotal() > 0) : amount > 0;

            dollarTV.setText(split_debit ? " $" : "-$");

            dollarTV.setVisibility(View.VISIBLE);
            percentTV.setVisibility(View.GONE);
        }

        public void showPercentageSign() {
            dollarTV.setVisibility(View.GONE);
            percentTV.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // if a control had focus then use selection of another field to push that user input as a new value, formatted if needed.

            if (focusedRow != null) {
                focusedRow.updateAmount();
            }

            if (v.getId() == R.id.split_minus) {
                showDeleteConfirmation();
            }
            else if (v.getId() == R.id.split_cat_parent) {
                launchCategoryChooser();
            }
        }

        /**
         * Show a confirmation dialog for deletion to protect against mistakes.
         */

        void showDeleteConfirmation() {
            DialogInterface.OnClickListener deleteSplit = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The row leaves the list before the remainder is recalculated, so its value
                    // returns to the remainder.
                    splitRows.remove(SplitRow.this);
                    adjustRemainderAndSetValue(null);
                    rowParent.removeView(rootView);
                    // Row count changed, so NEXT and DONE must be reassigned.
                    updateImeOptions();
                }
            };
            FragmentActivity activity = getTargetFragment().getActivity();

            new AlertDialog.Builder(activity)
                    .setMessage(R.string.mint_confirm_delete_split)
                    .setCancelable(true)
                    .setPositiveButton(R.string.mint_delete, deleteSplit)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }

        /**
         * Launch the category chooser in an embedded dialog, so that we are still seeing the split details.
         */

        void launchCategoryChooser() {
            FragmentActivity activity = getTargetFragment().getActivity();

            final CategoryPicker picker = new CategoryPicker(activity);
            CategoryFilter filter = new CategoryFilter();

            // Hidden categories are allowed, fully excluded ones are not, and adding subcategories
            // is turned off.
            filter.setDisallowHidden(false);
            filter.setDisallowExcludedCompletely(true);
            filter.setDisableAddSubCategory(true);

            // manual transactions only allow categories permitted for new transactions.
            if (parentTxn.isManual())
                filter.setAllowedForNewTransaction(true);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(picker);

            final AlertDialog dialog = builder.create();
            // Resizes so the picker's list stays usable above the keyboard.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            CategoryPickerListener listener = new CategoryPickerListener() {
                @Override
                public void categorySelected(CategoryDto cat) {
                    updateCategory(cat);
                    dialog.dismiss();
                }
            };

            picker.setCategoryFilter(filter);
            // Preselects this row's current category.
            picker.setSelectedCategoryId(catId);
            picker.setCategoryPickerListener(listener);

            dialog.show();
        }

        // ============= OnFocusChangeListener methods

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedRow = this;
            }
            else {
                // Cleared only if this row still owns it, since another row may already have
                // claimed focus.
                if (focusedRow == this) {
                    focusedRow = null;
                }
                // force an update when focus is lost.
                updateAmount();
            }
        }

        // ====== OnEditorActionListener

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Any editor action ends the edit. Only NEXT moves focus to the next editable row.
            endEdit(actionId == EditorInfo.IME_ACTION_NEXT);
            return true;
        }

        /**
         * End the editing of the row, optionally moving focus to the next row.
         */

        public void endEdit(boolean next) {
            // Without a next editable row, focus is cleared and the keyboard hidden instead.
            SplitRow nextRow = next ? findNextEditableRow(this) : null;

            if (nextRow != null) {
                nextRow.amountET.requestFocus();
            }
            else {
                amountET.clearFocus();
                imm.hideSoftInputFromWindow(amountET.getWindowToken(), 0);
            }
        }

        @Override
        public String toString() {
            return "SplitRow[txnId=" + txnId + ",catId=" + catId + ",catName=" + catName + ",amount=" + amount + ",percentage=" + percentage + "]";
        }
    }
}
