package com.lorlemex.core.txn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintSharedPreferences;
import com.nordeLio.MintLatencyTracker;
import com.nordeLio.infra.DataConstants;

public class TxnDetailFragment extends MintBaseFragment
        implements android.view.View.OnClickListener,
        com.lorlemex.core.txn.SplitDialog.SplitListener,
        TxnConstants,
        TxnDetailListener,
        DataConstants.Rounding {

    /** Constant value for delete */
    protected static final int ASYNC_ACTION_DELETE = 202;

    /**
     * Shared empty array passed as the excluded-category list, so the show-all filter never
     * excludes anything.
     */
    protected static final long[] noCategoryIds = new long[0];
    /**
     * Static, so every instance of this fragment shares one single-slot array; createShowAllSpec
     * overwrites slot 0 with the current category on each call.
     */
    protected static long[] categoryIds = new long[1];
    protected Context applicationContext;
    protected View detailsBag;
    protected View emptyText;
    protected boolean isDirty;

    /**
     * Views that are missing from the inflated layout are skipped when listeners are attached
     * below.
     */
    private static final int[] clickableViewIds = {
            R.id.show_all,
            R.id.tran_delete,
            R.id.tran_split};

    /** Listener notified about transaction changes. */
    private OnTxnChangedListener onTxnChangedListener;
    
    /** The transaction currently being displayed */
    TxnDto tranDto;

    /**
     * Precomputed count of transactions our dto's category on which we can show-all
     */
    private int txnCount;
    private TxnDetailView currentTxnDetailView;
    private TxnDetailBudgetView currentBudgetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Cached views are used unchecked later, so the layout must provide details_bag,
        // no_txn_selected and both detail views.
        View rootView = inflater.inflate(
                R.layout.mint_txn_detail_fragment, container, false);
        detailsBag = rootView.findViewById(R.id.details_bag);
        emptyText = rootView.findViewById(R.id.no_txn_selected);
        currentTxnDetailView = (TxnDetailView)rootView.findViewById(R.id.txn_detail_view);
        currentTxnDetailView.setOwner(this);
        currentBudgetView = (TxnDetailBudgetView) rootView.findViewById(R.id.txn_detail_budget_view);

        // Set up click listeners for all the clickable elements.
        for (int id : clickableViewIds) {
            View view = rootView.findViewById(id);
            if (view != null) {
                InstrumentationCallbacks.setOnClickListenerCalled(view, this);
            }
        }

        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        View bag = detailsBag;
        Activity act = getActivity();

        // In portrait, stretch the bag to the screen height when it is too short.
        if (MintUtils.isPortrait(act)) {
            int height = MintUtils.getScreenHeight();
            // Stretches the bag when it is under 90% of the screen height. For example, on a 2000
            // px screen a 1700 px bag is below 1800 and becomes 2000 px. A bag not yet laid out
            // reports 0 and is stretched too.
            if (bag.getHeight() < height * 0.9) {
                ViewGroup.LayoutParams params = bag.getLayoutParams();
                params.height = height;
                bag.setLayoutParams(params);
            }
        }
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (MintSharedPreferences.getWillRefresh()) {
            DataUtils.initiateRefresh();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onStart() {
        super.onStart();
        // Requires the fragment to be attached, since getActivity() is dereferenced.
        applicationContext = getActivity().getApplicationContext();
    }

    /**
     * Sets the listener notified about transaction changes.
     * 
     * @param owner The listener.
     */
    public void setOnTxnChangedListener(final OnTxnChangedListener owner) {
        onTxnChangedListener = owner;
        // Requires onCreateView to have run, because currentTxnDetailView is set there.
        currentTxnDetailView.setOwner(this);
    }

    /**
     * Initiate fetch.
     */
    @Override
    public void getData() {
        // txnCount must be computed before drawFragment, because rebuildShowAll prints it. With no
        // transaction the count is 0.
        FilterSpec filterSpec = createShowAllSpec();
        if (filterSpec == null) {
            txnCount = 0;
        } else {
            TxnDao dao = TxnDao.getInstance();
            txnCount = dao.getTransactionCount(filterSpec);
        }
        currentTxnDetailView.getData();
    }

    private FilterSpec createShowAllSpec() {
        if (tranDto == null) {
            return null;
        }

        // Only the transaction's own category is included, and subcategories are turned off below,
        // so the count and list cover just that category.
        categoryIds[0] = tranDto.getCategoryId();

        FilterSpec filterSpec = new FilterSpec();
        filterSpec.setCategoriesExcluded(noCategoryIds);
        filterSpec.setRange(7);
        filterSpec.setCategoriesIncluded(categoryIds);
        filterSpec.setWithSubcategoriesIncluded(false);

        return filterSpec;
    }

    /*
     * Respond to clicks. Note that this code depends strongly upon button id.
     */
    @Override
    public void onClick(View view) {
        // Be paranoid.
        if (tranDto == null) {
            // Every button acts on tranDto, so clicks with no transaction selected do nothing.
            return;
        }

        Activity activity = getActivity();
        FragmentManager fm = getFragmentManager();
        final int id = view.getId();

        if (id == R.id.show_all) {
            FilterSpec filterSpec = createShowAllSpec();
            if (filterSpec != null) {
                    // Launch a new transaction Activity.
                    // Put string rep into intent.
                    Intent intent = new Intent();
                    intent.putExtra("filter_spec",
                            GsonFactory.getInstance().toJson(filterSpec));
                    intent.putExtra("source", getSourceFromArgs());
                    intent.putExtra("caller_screen", TxnDetailFragment.class.getName());
                    // The filter travels as JSON in the "filter_spec" extra, so the receiving
                    // activity must parse it with a matching Gson setup.
                    intent.setClassName(getActivity(), MintConstants.getTransactionListActivity());
                    activity.startActivity(intent);
            }
        } else if (id == R.id.tran_delete) {
            // Transactions with a split parent cannot be deleted from here; the click is ignored
            // without any message.
            if (isSplit()) {
                return;
            }

            // Launch delete confirmation dialog.
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(null);
            ConfirmDeleteDialogFragment frag = new ConfirmDeleteDialogFragment();
            // The target fragment is how the confirmation dialog reaches deleteTransaction on this
            // instance.
            frag.setTargetFragment(getFragment(), 0);
            frag.show(ft, "dialog");
        } else if (id == R.id.tran_split) {
            // Launch split transaction dialog.
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(null);
            SplitDialog frag = new SplitDialog();
            Bundle args = new Bundle();
            args.putString("parent", getSegmentTrackingName());
            frag.setArguments(args);
            // The split dialog is shown only when it accepts the transaction.
            if (frag.setTransaction(getFragment(), tranDto)) {
                frag.show(ft, "dialog");
            }
        }
    }

    /**
     * Called when a split finishes; starts a refresh if needed.
     * 
     * @param more <code>true</code> if a refresh should be started.
     */
    @Override
    public void onSplitComplete(boolean more) {
        if (more) {
            MintUtils.initiateRefresh();
        }
    }

    /**
     * @return true if and only if the user note for this transaction has
     *         changed.
     */
    protected boolean isDirty() {
        // If already dirty, don't check again.
        if (!isDirty && tranDto != null) {
            // Grab the note that's currently displayed.
            TextView note = (TextView) findViewById(R.id.notes);
            // Grab the saved value
            String prev = tranDto.getUserNote();

            // A null saved note is treated as empty, so a null note and a blank field do not count
            // as a change.
            if (prev == null) {
                prev = "";
            }
            // Trim what's really displayed in case the max length was reached
            tranDto.setUserNote(note.getText().toString().trim());
            final String curr = tranDto.getUserNote();

            // Check for dirty state taking into account all permutations of
            // null/empty string.
            if (curr.length() != 0 || prev.length() != 0) {
                // Once isDirty becomes true, this method stops re-reading the note, so the result
                // stays true even if the user restores the old text.
                isDirty = !curr.equals(prev);
            } 
        }
        return isDirty;
    }

    /**
     * @return true if the transaction is part of a split
     */
    private boolean isSplit() {
        if (tranDto != null && 0 != tranDto.getSplitParentId()) {
            return true;
        } 
        return false;
    }

    /**
     * Sets the current transaction.
     * 
     * @param tranDto The transaction.
     */
    public void setTransaction(TxnDto tranDto) {
        setTransaction(tranDto, false);
    }

    /**
     * (Re)sets the current transaction.
     * 
     * @param tranDto The transaction.
     * @param forceRefresh If true force a refresh of the dto and associated
     *            data.
     */
    protected void setTransaction(TxnDto tranDto, boolean forceRefresh) {
        this.tranDto = tranDto;
        currentTxnDetailView.setTransaction(tranDto, forceRefresh);
        currentBudgetView.setTranDto(tranDto);
        // A null transaction clears the action key and swaps the details for the empty-state text.
        // The child views receive the null as well.
        if (this.tranDto == null) {
            setActionKey(null);
            detailsBag.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            setActionKey(tranDto.getActionKey());
            detailsBag.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @return true if a transaction is set.
     */
    @Override
    protected boolean shouldDrawFragment() {
        return tranDto != null;
    }

    /**
     * Configure the Fragment's UI.
     */
    @Override
    public void drawFragment() {
        currentTxnDetailView.drawFragment();
        currentBudgetView.drawFragment();

        populateUI();
    }

    private void populateUI() {
        rebuildShowAll();
        displayDeleteOrSplit();
    }

    /** Sets the name of the show-all category. */
    private void rebuildShowAll() {
        TextView view = (TextView) findViewById(R.id.show_all);
        if (view != null) {
            String categoryName = tranDto.getCategoryName();
            // For category "Groceries" with txnCount 12, the text ends in "Groceries" (12).
            StringBuilder sb = new StringBuilder(getResources().getString(R.string.mint_show_all))
                    .append(" \"")   // NON-NLS
                    .append(categoryName)
                    .append('"').append(" (").append(txnCount).append(')');
            view.setText(sb.toString());
        }
    }

    /**
     * Display Split or Delete depending on transaction properties.
     */
    private void displayDeleteOrSplit() {
        View deleteButton = findViewById(R.id.tran_delete);
        View splitButton = findViewById(R.id.tran_split);

        // We start with both delete and split will not visible.
        deleteButton.setVisibility(View.GONE);
        splitButton.setVisibility(View.GONE);

        // Display the delete button if the the transaction allows it.
        if (tranDto.getShouldDisplayDelete()) {
            deleteButton.setVisibility(View.VISIBLE);
        }
        // Display the split button if the the transaction allows it.
        if (tranDto.getShouldDisplaySplit()) {
            splitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Processes results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currentTxnDetailView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Start transaction delete.
     * 
     * @param tran The transaction to be deleted.
     */
    protected void deleteTransaction(TxnDto tran) {
        if (tran == null) {
            return;
        }
        // The action key is taken from the transaction, so the key returned in onActionComplete
        // identifies it for the list removal.
        setActionKey(tran.getActionKey());
        showProgressSpinner(true);
        // Paired with endInteraction in onActionComplete, which runs on both success and failure.
        MintLatencyTracker.startInteraction("Delete transaction");

        AsyncAction.launch(actionKey, ASYNC_ACTION_DELETE,
                new DeleteTransactionAction(tran));
    }

    /**
     * Process the results coming back from the backend op.
     */
    @Override
    public void onActionComplete(AsyncAction.Key key, int cmd,
            ResponseDto responseDto) {

        // Delete async action.
        if (cmd == ASYNC_ACTION_DELETE) {
            // Be paranoid.
            if (responseDto == null) {
                // A null response ends handling here, before the spinner is hidden and before the
                // latency interaction is ended.
                return;
            }

            MintResponseStatus status = responseDto.getStatus();
            Activity activity = getActivity();

            // Turn off the wheel thing.
            showProgressSpinner(false);

            // Show appropriate messages based on success or failure.
            if (status.equals(MintResponseStatus.OPERATION_SUCCESS)) {
                // Tell the listing to remove the deleted element.
                TxnListFragment list =
                        (TxnListFragment) getActivity().getSupportFragmentManager().findFragmentById(
                                R.id.txn_list);
                if (list != null) {
                    // The list drops the row by the action key's id.
                    list.onDeleteTransaction(key.getId());
                }

                MintUtils.initiateRefresh();
            } else {
                MintUtils.showToast(activity,
                        activity.getString(R.string.mint_delete_failed));
            }
            MintLatencyTracker.endInteraction("Delete transaction");
        }
    }

    /** @see TxnDetailListener#getOnTxnChangedListener */
    @Override
    public OnTxnChangedListener getOnTxnChangedListener() {
        return onTxnChangedListener;
    }

    /** @see TxnDetailListener#getFragment() */
    @Override
    public Fragment getFragment() {
        return this;
    }

    /** Shows the dialog that asks for confirmation on transaction delete. */
    public static class ConfirmDeleteDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.mint_confirm_delete_tran)
                    .setCancelable(true)
                    .setPositiveButton(R.string.mint_delete,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    TxnDetailFragment owner =
                                        (TxnDetailFragment)getTargetFragment();
                                    owner.deleteTransaction(owner.tranDto);
                                }
                            })
                    .setNegativeButton(android.R.string.cancel, null);

            return builder.create();
        }
    }

    @Override
    public boolean isManualTxn() {
        return false;
    }

    @Override
    public String getSegmentTrackingName() {
        return "transaction_details";
    }

    @Override
    public String getTrackingName() {
        return "tran_details";
    }

    class DeleteTransactionAction implements AsyncAction.Action {
        TxnDto dto;

        DeleteTransactionAction(TxnDto tran) {
            dto = tran;
        }

        @Override
        public ResponseDto run() {
            ResponseDto responseDto = TxnService.deleteTransaction(dto);

            // The local copy is removed only after the service reports success; on failure the
            // cached transaction stays.
            if (responseDto.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
                TxnDao dao = TxnDao.getInstance();
                dao.deleteId(dto.getId());
            }

            return responseDto;
        }
    }

    /**
     * A legacy transaction (as the manual transaction dialog edits it) kept across recreation as
     * Gson JSON, with the note typed so far.
     */
    public static class SimpleTransactionDTO {
        private TransactionDTO transaction;
        private String userNote;

        public SimpleTransactionDTO(TransactionDTO transaction) {
            this.transaction = transaction;
            this.userNote = transaction.getUserNote();
        }

        public void setUserNote(String userNote) {
            this.userNote = userNote;
        }

        /** The kept transaction, carrying the kept note. */
        public TransactionDTO getTransaction(Context context) {
            transaction.setUserNote(userNote);
            return transaction;
        }
    }
}
