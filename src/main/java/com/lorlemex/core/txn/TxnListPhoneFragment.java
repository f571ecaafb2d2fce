/*
 * Phone version of the transaction list screen, built on TxnListFragment. When hosted by
 * TxnListActivity it attaches a TxnListPhoneAnimator to the list, so a swipe selects a transaction
 * and opens the category picker; a long-press opens a context menu that edits category or
 * description through dialogs. Both paths store the transaction in selectedTxn, and category or
 * description changes run as background action 628, whose completion refreshes the list or shows a
 * no-connection toast. Pie and bar chart selections replace the list's filter, and clicks open
 * transaction details or expand and collapse inline advice rows.
 */
package com.lorlemex.core.txn;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.CategoryPicker;
import com.lorlemex.core.comp.CategoryPickerListener;
import com.lorlemex.core.comp.PieChart;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.trends.CategoryPieProvider;
import com.lorlemex.core.trends.SpendingGroupBarProvider;
import com.lorlemex.core.trends.TrendsLayout;
import com.lorlemex.core.trends.TxnBarProvider;
import com.lorlemex.core.trends.TxnPieProvider;
import com.lorlemex.core.util.MintBitmapCache;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;

import java.net.URI;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;

public class TxnListPhoneFragment extends TxnListFragment implements  BarChart.ChartSelectionListener, CategoryPickerListener,PieChart.PieChartSelectionListener{
    private BarChart.BarProvider barProvider;
    private PieChart.PieProvider pieProvider;

    /**
     * Null unless the host is TxnListActivity; each use below checks for null first.
     */
    private TxnListPhoneAnimator quickCatPicker;

    /**
     * Package-private so the animator can set its filter and selected category.
     */
    CategoryPicker picker;

    String breadCrumbs = null;
    String accountTypeSource = null;

    /**
     * Transaction being edited, written by the animator when a swipe starts and by
     * onContextItemSelected; setCategory and setMerchant act on it.
     */
    TxnDto selectedTxn = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // The base class creates rootView and txnLV, which everything below reads, so it must run
        // first.
        super.onCreateView(inflater, container, savedInstanceState);

        // Only a TxnListActivity host gets swipe-to-categorize; other hosts keep quickCatPicker
        // null and get none of this class's context menu items.
        if (TxnListActivity.class.isInstance(getActivity())) {
            quickCatPicker = new TxnListPhoneAnimator(this, txnLV);
            txnLV.setOnTouchListener(quickCatPicker);
        }

        // Extras come from the host activity's intent; without extras both the breadcrumb and the
        // account source stay null.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            accountTypeSource = extras.getString("accountTypeSource");
            breadCrumbs = extras.getString("breadCrumbs");

            // Without an explicit breadcrumb the search title becomes the title used in onResume
            // and in the view event.
            if(breadCrumbs == null && transactionSearchTitle != null)
                breadCrumbs = transactionSearchTitle;
        }

        registerForContextMenu(txnLV);

        // The layout must contain the picker, since it is dereferenced right away to register this
        // fragment for category picks.
        picker = (CategoryPicker)rootView.findViewById(R.id.category_picker);

        picker.setCategoryPickerListener(this);

        // Segment-Analytics
        trackSegmentOnScreenLoad();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header property falls back to no_txn_title_set when there is no breadcrumb.
        Event event = new Event("view_transactions_list");
        if(!TextUtils.isEmpty(breadCrumbs))
            event.addProp("transaction_list_header", breadCrumbs);
        else
            event.addProp("transaction_list_header", "no_txn_title_set");
        Reporter.getInstance(getContext()).reportEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is replaced only when a breadcrumb exists; showCoach runs on every resume.
        if(!TextUtils.isEmpty(breadCrumbs))
            activity.setTitle(breadCrumbs);
        showCoach();
    }

    @Override
    public TxnDto getTransaction() {
        return selectedTxn;
    }
    @Override
    protected int getBalanceBarRootId() {
        return R.id.balance_bar_root;
    }


    /*
     * Opens the transaction details for a transaction row, or expands/collapses an inline advice row.
     */
    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        // Clicks before an adapter exists are ignored.
        if (adapter == null)
            return;

        final Object item = adapter.getItem(position);

        Intent intent;

        if (item instanceof TxnDto) {
            // Details are started by class name from MintConstants, with the id, the
            // edit-transaction breadcrumb, the account source and the tracking parent as extras.
            final Long txnId = ((TxnDto) item).getId();
            intent = new Intent();
            intent.setClassName(activity, MintConstants.getTransactionDetails());
            intent.putExtra("source", getSourceFromArgs());
            intent.putExtra("txnId", txnId);
            intent.putExtra("breadCrumbs", getString(R.string.mint_edit_tran));
            intent.putExtra("accountTypeSource", accountTypeSource);

            intent.putExtra("parent", getSegmentTrackingName());
            intent.putExtra("scope_area", "transactions");

            startActivity(intent);
        } else if (item instanceof AdviceDto) {
            final AdviceDto advice = (AdviceDto) item;
            View expanded = view.findViewById(R.id.expanded_parent);
            View collapsed = view.findViewById(R.id.collapsed_parent);
            final URI imageUrl = advice.getLargeImageUrl();
            String imageUrlStr = imageUrl.toString();

            // Expanding hides the collapsed view, binds headline, body and image, and wires the
            // close button.
            if (expanded.getVisibility() == View.GONE) {
                FeedUtils.trackOffersInMixPanel(advice, "transaction list", "inline ad expand", null);
                collapsed.setVisibility(View.GONE);
                expanded.setVisibility(View.VISIBLE);

                TextView headline = (TextView) view.findViewById(R.id.advice_headline);
                TextView body = (TextView) view.findViewById(R.id.advice_text);
                ImageView img = (ImageView) view.findViewById(R.id.advice_iv);
                ImageView close = (ImageView) view.findViewById(R.id.advice_close);
                // Close dismisses the advice and turns advice rows off in the adapter, which then
                // redraws.
                InstrumentationCallbacks.setOnClickListenerCalled(close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedUtils.onDismissAdvice(advice);
                        adapter.setShowAdvice(false);
                        adapter.notifyDataSetChanged();
                    }
                });

                headline.setText(advice.getHeadline());
                // The body is HTML; Jsoup reduces it to its text.
                body.setText(Jsoup.parse(advice.getBody()).text());

                // An image URL whose path is the text null, or an empty URL string, hides the
                // image view; otherwise the bitmap is loaded through the shared cache.
                if (imageUrl.getPath().equals("null") || imageUrlStr == null || imageUrlStr.length() == 0) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    MintBitmapCache.getInstance().loadBitmap(imageUrlStr, img, true, 0);
                }

                FeedUtils.showAction(av, advice.getCallToAction());

            } else if (collapsed.getVisibility() == View.GONE) {
                expanded.setVisibility(View.GONE);
                collapsed.setVisibility(View.VISIBLE);
                TextView title = (TextView) view.findViewById(R.id.collapsed_title);
                title.setText(advice.getHeadline());
            }
        }
    }

    /*
     * Normally when a long-press of a transaction on this screen occurs, the context menu is shown.
     * But, if a row is being swiped or if the category-picker is visible,
     * we catch this call and do nothing, instead of popping up the context-menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

        // The base class builds its menu first, so the early returns below skip only this class's
        // two items.
        super.onCreateContextMenu(menu, view, menuInfo);
        if (quickCatPicker == null) {
            return;
        }

        if (!quickCatPicker.allowContextMenu()) {
            return;
        }

        // Item ids 1 and 2 are the ids onContextItemSelected dispatches on.
        final int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        Object o = txnLV.getItemAtPosition(position);
        if (o instanceof TxnDto) {
            Resources resources = getResources();
            menu.setHeaderTitle(resources.getString(R.string.mint_txndetails_menu_title));
            menu.add(0, 1, 0, resources.getString(R.string.mint_txndetails_menu_category));
            menu.add(0, 2, 0, resources.getString(R.string.mint_txndetails_menu_descr));
        }
    }

    /*
     * This is called when a context-menu selection occurs. The selected transaction is looked up
     * from the menu position and the matching edit dialog is shown.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (acmi == null) {
            return false;
        }

        final int position = acmi.position;
        // Stores the long-pressed row as selectedTxn so the dialog and a later setCategory or
        // setMerchant work on it.
        selectedTxn = (TxnDto) txnLV.getItemAtPosition(position);

        if (selectedTxn == null) {
            return false;
        }

        setActionKey(selectedTxn.getActionKey());

        // Id 1 opens the category dialog and 2 the merchant dialog; any other id is still reported
        // as handled.
        if (itemId == 1) {
            MintUtils.showDialog(this, CategoryDialog.class);
        } else if (itemId == 2) {
            MintUtils.showDialog(this, MerchantDialog.class);
        }

        return true;
    }

    @Override
    public void setCategory(String categoryName, final long categoryId, CategoryDto.CategoryFamily categoryFamily) {
        // 628: transaction update action
        final TxnDto txn = selectedTxn;
        // selectedTxn was copied into a final local, so the background action keeps this
        // transaction even if another row is selected before it runs. Only categoryId is sent, and
        // the result arrives in onActionComplete under id 628.
        AsyncAction.launch(txn.getActionKey(), 628,
                new AsyncAction.Action() {
                    @Override
                    public ResponseDto run() {
                        return TxnService.updateTransactionCategory(txn, categoryId);
                    }

                }
        );
    }

    @Override
    public void setMerchant(SimpleMerchantInfo merchantInfo) {
        final String merchantName = merchantInfo.getMerchantName();
        final TxnDto txn = selectedTxn;
        // Shares action id 628 with setCategory so both updates get the same completion handling.
        AsyncAction.launch(txn.getActionKey(), 628,
                new AsyncAction.Action() {
                    @Override
                    public ResponseDto run() {
                        return TxnService.updateTransactionDescription(txn, merchantName);
                    }

                }
        );
    }

    /*
     * Takes the result of background actions executed from this class, but only handles
     * the transaction update actions (628).
     */
    @Override
    public void onActionComplete(AsyncAction.Key key, int actionId, ResponseDto response) {
        // For 628, a no-connection status shows a toast and skips the refresh, and any other
        // status reloads the list in the background; other ids go to the base class.
        if (actionId == 628) {
            if (response.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
                Toast.makeText(activity, R.string.mint_no_connection, Toast.LENGTH_LONG).show();
            } else {
                backgroundQueryAndUpdate(false);
            }
        } else
            super.onActionComplete(key, actionId, response);
    }

    /*
     * This is called when the user selects a category from the picker. It will only be called if
     * the picker is visible.
     */
    @Override
    public void categorySelected(CategoryDto category) {
        // The list refresh is requested first, then the category update starts in the background,
        // the picker slides closed and the adapter redraws the rows; the update's own completion
        // under id 628 triggers another refresh.
        backgroundQueryAndUpdate(false);
        setCategory(category.getCategoryName(), category.getId(), category.getCategoryFamily());

        if (quickCatPicker != null) {
            quickCatPicker.closePicker();
        }
        adapter.notifyDataSetChanged();
    }


    /*
    * PieChart.PieChartSelectionListener Overrides
     */
    @Override
    public void onPositionChanged(float degrees) {
    }

    @Override
    public void onSelectionChanged(int index) {
        // A slice selection filters the list only when the fragment's view is attached and its
        // grandparent is not a TrendsLayout that is showing the transaction list; the provider
        // must be a CategoryPieProvider for the cast.
        if (pieProvider != null) {
            boolean override = false;
            if (getView() != null && getView().getParent() != null) {
                Object o = getView().getParent().getParent();
                if (o instanceof TrendsLayout) {
                    if (((TrendsLayout) o).isTxnListShowing()) {
                        override = true;
                    }
                }
                if (!override) {
                    setFilterSpec(((CategoryPieProvider) pieProvider).buildFilterSpec(index));
                    // Jumps to the first row after the header so the new filter's results start at
                    // the top.
                    txnLV.setSelectionAfterHeaderView();
                }
            }
        }
    }

    /**
     * This and the following picker and dialog callbacks are empty, so from this screen only
     * category and description changes are saved.
     */
    @Override
    public void setDatePosted(Date date) {

    }

    @Override
    public void setNotes(String notes) {

    }

    @Override
    public void setTagIds(long[] tagIds) {

    }

    @Override
    public void setTags(List<TagDto> tags) {

    }

    @Override
    public void onSubCategoryEdited(long categoryId) {

    }

    @Override
    public void onSubCategoryDeleted(long categoryId) {

    }

    /*
 * BarChart.ChartSelectionListener Overrides
 */
    @Override
    public void onGroupChanged(int index) {
        // As with the pie, the provider must be a SpendingGroupBarProvider, and the group index
        // selects the filter spec.
        if (barProvider != null) {
            setFilterSpec(((SpendingGroupBarProvider) barProvider).buildFilterSpec(index));
            txnLV.setSelectionAfterHeaderView();
        }
    }

    //----------------------------------------------
    // Setters and Getters and Simple utility methods
    //----------------------------------------------

    public void setBarProvider(TxnBarProvider barProvider) {
        this.barProvider = barProvider;
        // Setting a provider also moves the list to the first row after the header.
        txnLV.setSelectionAfterHeaderView();
    }

    public TxnListPhoneAnimator getQuickCatPicker() {
        return quickCatPicker;
    }

    public void setQuickCatPicker(TxnListPhoneAnimator quickCatPicker) {
        this.quickCatPicker = quickCatPicker;
    }

    public void setPieProvider(TxnPieProvider pieProvider) {
        this.pieProvider = pieProvider;
    }

    @Override
    public String getSegmentTrackingName() {
        // The name depends on whether the search title equals the uncategorized filter's string;
        // it is also sent as the parent extra when details are opened.
        if (transactionSearchTitle != null && transactionSearchTitle.equals(getString(R.string.mint_txn_filter_view_uncategorized))) {
            return "all_uncategorized_transactions";
        }
        return "all_transactions";
    }

    @Override
    public void trackSegmentOnScreenLoad() {
        // A page event is sent only when the host intent carries an app_data bundle with a parent
        // value.
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            if (intent.hasExtra("app_data")) {
                Bundle bundle = intent.getBundleExtra("app_data");
                String parent = bundle.getString("parent");
                if (parent != null) {
                    SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), parent, getSegmentTrackingName(), "transactions", null);
                }
            }
        }
    }
}
