/*
 * Shows the phone transaction list: it reads header and source extras from the launching intent,
 * reports a page view, and on a row tap loads the full transaction into the shared view model
 * before starting the details screen for a result. A long press opens a category or merchant
 * context menu for editable rows, or a pending-transaction dialog for the rest. The chosen row
 * index is kept in selectedViewIndex between menu creation and item selection. Pie and bar chart
 * callbacks, once their providers are set, turn a selected slice or group into a filter spec and
 * scroll back to the top. Finished update actions trigger a background refresh.
 */
package com.lorlemex.core.txn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.comp.CategoryPickerListener;
import com.lorlemex.core.comp.PieChart;
import com.lorlemex.core.trends.CategoryPieProvider;
import com.lorlemex.core.trends.SpendingGroupBarProvider;
import com.lorlemex.core.trends.TrendsLayout;
import com.lorlemex.core.trends.TxnBarProvider;
import com.lorlemex.core.trends.TxnPieProvider;
import com.lorlemex.core.txn.tracking.TxnSegmentTracker;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.nordeLio.ApplicationContext;

import org.jetbrains.annotations.Nullable;

public class TransactionListPhoneFragment extends TransactionListFragment implements BarChart.ChartSelectionListener, CategoryPickerListener, PieChart.PieChartSelectionListener {
    /**
     * Action id matched in onActionComplete; completions with any other id go to the superclass.
     */
    protected static final int ASYNC_ACTION_UPDATE = 628;
    /**
     * Context menu item ids; MENU_MERCHANT is 2, one past MENU_CATEGORY.
     */
    protected static final int MENU_CATEGORY = 1;
    protected static final int MENU_MERCHANT = MENU_CATEGORY + 1;
    /**
     * Set through setPieProvider; onSelectionChanged casts it to CategoryPieProvider, so only that
     * subtype works there.
     */
    private PieChart.PieProvider pieProvider;
    /**
     * Row index read from the long-pressed view's tag and reused by onContextItemSelected, so it
     * must be set before a menu item is chosen.
     */
    protected int selectedViewIndex;
    /**
     * Header text from the intent's breadCrumbs extra, falling back to the search title; it names
     * the list in the view event and becomes the activity title on resume.
     */
    String breadCrumbs = null;
    String accountTypeSource = null;
    /**
     * Stays empty unless set elsewhere; a non-empty value is forwarded to the details screen and
     * replaces its page_experience.
     */
    protected String screenObjectStateOverflowForTxnDetail = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base implementation runs first and its return value is ignored; this method returns
        // rootView instead.
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            accountTypeSource = bundle.getString("accountTypeSource");
            breadCrumbs = bundle.getString("breadCrumbs");
            // An explicit breadCrumbs extra wins, and the search title is used only when that
            // extra is absent. Without any extras both fields stay null.
            if (breadCrumbs == null && transactionSearchTitle != null) {
                breadCrumbs = transactionSearchTitle;
            }
        }
        // Page tracking runs on each view creation and reads the same intent extras.
        trackSegmentOnScreenLoad();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Event event = new Event("view_transactions_list");
        // A null or empty header is reported with a fixed placeholder, so the property is always
        // present on the event.
        if (!TextUtils.isEmpty(breadCrumbs)) {
            event.addProp("transaction_list_header", breadCrumbs);
        } else {
            event.addProp("transaction_list_header", "no_txn_title_set");
        }
        Reporter.getInstance(getContext()).reportEvent(event);
    }

    @Override
    protected int getBalanceBarRootId() {
        return R.id.balance_bar_root_txn_update;
    }

    @Override
    protected TransactionListAdapter getAdapter() {
        // Each call builds a new adapter whose row clicks are routed to handleListItemClick.
        return new TransactionListAdapter(this, getViewModel(), new TransactionListAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Object item, View view, int position) {
                handleListItemClick(item, view, position);
            }
        });
    }

    public void handleListItemClick(Object item, View view, int position) {
        // Only transaction rows open details; any other item type is ignored.
        if (item instanceof TransactionViewModel) {
            Long txnId = ((TransactionViewModel) item).getId();
            // The full record is reloaded by id and stored as the selected transaction before the
            // details screen starts.
            TxnDto transaction = TxnDao.getInstance().getDto(txnId);
            getViewModel().setSelectedTxn(transaction);
            Intent intent = new Intent();
            intent.setClassName(activity, MintConstants.getTransactionDetails());
            intent.putExtra("source", getSourceFromArgs());
            intent.putExtra("txnId", txnId);
            intent.putExtra("breadCrumbs", getString(R.string.mint_edit_tran));
            intent.putExtra("accountTypeSource", accountTypeSource);
            // A search title marks the navigation as coming from a search.
            if(transactionSearchTitle != null){
                intent.putExtra("task_name", "search");
                intent.putExtra("task_status", "successful");
                intent.putExtra("page_experience", "transactions_search");
            }

            // When filter or sort state is set, page_experience is overwritten, so it takes
            // precedence over the search value above.
            if(!screenObjectStateOverflowForTxnDetail.equals("")){

                intent.putExtra("sm_screen_object_state_overflow", screenObjectStateOverflowForTxnDetail);
                intent.putExtra("page_experience", "transactions_filter_sort");
            }
            // Sources from the trends screens are attributed to trends; any other source uses the
            // list's own tracking name.
            if (TextUtils.equals(getSourceFromArgs(), "spending over time")
                    || TextUtils.equals(getSourceFromArgs(), "net income")
                    || TextUtils.equals(getSourceFromArgs(), "trend view")
                    || TextUtils.equals(getSourceFromArgs(), "overview")) {

                intent.putExtra("parent", "trends");
                intent.putExtra("scope_area", "trends");
            } else {

                intent.putExtra("parent", getSegmentTrackingName());
                intent.putExtra("scope_area", "transactions");
            }
            // Started for a result with request code 0.
            startActivityForResult(intent, 0);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu,
                                    View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The row view's tag must hold an Integer index; -1 marks a view with no item.
        selectedViewIndex = (int) v.getTag();
        // No item for this view - don't show a menu.
        if (selectedViewIndex != -1) {
            TransactionViewModel txnView = (TransactionViewModel) getViewModel().get(selectedViewIndex);
            // Editable rows get the two-item menu; other rows show the pending dialog and leave
            // the menu empty.
            if (isEditable(txnView)) {

                super.onCreateContextMenu(menu, v, menuInfo);
                Resources resources=getResources();

                menu.setHeaderTitle(resources.getString(R.string.mint_txndetails_menu_title));

                menu.add(0, MENU_CATEGORY, 0, resources.getString(R.string.mint_txndetails_menu_category));
                menu.add(0, MENU_MERCHANT, 0, resources.getString(R.string.mint_txndetails_menu_descr));
            } else {
                showPendingTransactionDialog();
            }
        }
    }

    public void showPendingTransactionDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.mint_dialog_pending_text)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setTitle(R.string.mint_txndetails_pending_title)
                .show();
    }

    /**
     * A null row is never editable, and a pending row is editable only when manual. For example,
     * pending and manual gives true, pending and not manual gives false, and not pending gives
     * true.
     */
    public boolean isEditable(TransactionViewModel txnView) {
        return txnView != null && (!txnView.isPending() || txnView.isManual());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Uses the index saved in onCreateContextMenu.
        TransactionViewModel model = (TransactionViewModel) getViewModel().get(selectedViewIndex);
        if (model == null) {
            return false;
        }
        // The selected transaction and its action key are set before either dialog opens.
        getViewModel().setSelectedTxn(TxnDao.getInstance().getDto(model.getId()));
        setActionKey(getViewModel().getTransaction().getActionKey());

        if (itemId == MENU_CATEGORY) {
            // Use the provided utility to show the dialog
            MintUtils.showDialog(this, ((MintBaseActivity) activity).getCategoryDialogHelper.getDialog(), getSegmentTrackingName());

            String categoryName = model.getCategoryName();
            TxnSegmentTracker.INSTANCE.trackCategoryClicked(getContext(),getSegmentTrackingName(),categoryName);

            Reporter.getInstance(getContext()).reportEvent(new Event("changeCategory").addProp("section","contextMenu").addProp("flowName","category"));
        } else if (itemId == MENU_MERCHANT) {
            // Show the merchant dialog
            MintUtils.showDialog(this, MerchantDialog.class, getSegmentTrackingName());
            TxnSegmentTracker.INSTANCE.trackMerchantClicked(getContext(),getSegmentTrackingName());
            Reporter.getInstance(getContext()).reportEvent(new Event("changeCategory").addProp("section","contextMenu").addProp("flowName","merchant"));
        }
        // Returns true for any item id once a row was found, even one that matches neither menu
        // entry.
        return true;
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionId, ResponseDto response) {
        // A null response is dropped without reaching the superclass.
        if (response != null) {
            if (actionId == ASYNC_ACTION_UPDATE) {
                // No connection shows a toast and skips the refresh; every other status reloads
                // the list in the background.
                if (response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
                    Toast.makeText(activity, R.string.mint_no_connection, Toast.LENGTH_LONG).show();
                } else {
                    backgroundQueryAndUpdate(false);
                }
            } else {
                super.onActionComplete(key, actionId, response);
            }
        }
    }

    /**
     * Implements CategoryPickerListener.categorySelected(). Called when a transaction's
     * category is changed.
     *
     * @param category : CategoryDto object containing the new category ID, name, and family.
     */
    public void categorySelected(final CategoryDto category) {
        // The picked category is applied through the shared view model that holds the selected
        // transaction.
        getViewModel().setCategory(category.getCategoryName(), category.getId(), category.getCategoryFamily());
    }

    @Override
    public void onSelectionChanged(int filterIndex) {
        // Nothing happens until a pie provider is set and the view is attached.
        if(pieProvider == null || getView() == null || getView().getParent() == null) {
            return;
        }

        // Only the grandparent of the fragment's view is tested for TrendsLayout.
        final ViewParent parent = getView().getParent().getParent();
        final boolean isTrendsLayout = parent instanceof TrendsLayout;
        final boolean shouldDisplayFilteredList = !isTrendsLayout || !((TrendsLayout) parent).isTxnListShowing();
        // Inside a TrendsLayout, only filter while the transaction list isn't showing.
        if (shouldDisplayFilteredList) {
            // The slice index becomes a filter spec, and the list returns to the top so the
            // filtered rows start in view.
            setFilterSpec(((CategoryPieProvider) pieProvider).buildFilterSpec(filterIndex));
            transactionRecyclerView.scrollToPosition(0);
        }
    }

    public void setPieProvider(TxnPieProvider pieProvider) {
        this.pieProvider = pieProvider;
    }

    /**
     * Position changes are ignored; only group changes filter the list.
     */
    @Override
    public void onPositionChanged(float position) {
    }

    @Override
    public void onGroupChanged(int groupIndex) {
        // Ignored until setBarProvider is called; the provider must be a SpendingGroupBarProvider
        // for the cast to succeed.
        if (barProvider != null) {
            setFilterSpec(((SpendingGroupBarProvider) barProvider).buildFilterSpec(groupIndex));
            transactionRecyclerView.scrollToPosition(0);
        }
    }

    private BarChart.BarProvider barProvider;

    public void setBarProvider(TxnBarProvider barProvider) {
        this.barProvider = barProvider;
        // Requires transactionRecyclerView to exist already.
        transactionRecyclerView.scrollToPosition(0);
    }

    protected boolean shouldDisableSubListNaturalSort() {
        // Returns true when the application context reports no support for the numbered
        // capability.
        return !((ApplicationContext) getContext().getApplicationContext()).supports(100034);
    }

    /*
     * Tracks as All Transactions, unless the list was opened for Uncategorized Transactions.
     */
    public String getSegmentTrackingName() {
        // Reads the breadCrumbs extra directly, not the field, so a search-title fallback never
        // counts as uncategorized.
        Bundle bundle = activity.getIntent().getExtras();
        String txnType = "all_transactions";

        if (bundle != null) {
            String breadCrumbs = bundle.getString("breadCrumbs");

            // Only an exact match with the uncategorized filter label switches the name.
            if (breadCrumbs != null && breadCrumbs.equals(getString(R.string.mint_txn_filter_view_uncategorized))) {
                txnType = "all_uncategorized_transactions";
            }
        }
        return txnType;
    }

    public void trackSegmentOnScreenLoad() {
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            String screenName = bundle.getString("parent");
            String source = bundle.getString("screen");
            // Three cases: overview opened from trends, trends itself, or any other named parent.
            // A missing parent extra tracks nothing.
            if (screenName != null && screenName.equalsIgnoreCase("overview") && "trends".equalsIgnoreCase(source)) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), screenName, "trends", "trends", null);
            } else if (screenName != null && screenName.equalsIgnoreCase("trends")) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), "trends", "trends", "trends", null);
            } else if (screenName != null) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), screenName, getSegmentTrackingName(), "transactions", null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends the timing under the name from getPerformanceLoggerTrackingName, which subclasses
        // can override.
        if (activity != null) {
            PerformanceLogger.INSTANCE.end(activity, getPerformanceLoggerTrackingName());
        }
        // Restores the header as the title on each resume when one was found.
        if (!TextUtils.isEmpty(breadCrumbs)) {
            activity.setTitle(breadCrumbs);
        }
        showCoach();
    }

    protected String getPerformanceLoggerTrackingName() {
        return "transactionsListL2";
    }
}
