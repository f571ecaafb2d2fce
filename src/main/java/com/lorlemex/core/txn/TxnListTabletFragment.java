/*
 * Drives the tablet layout of the transaction list, where the list and a detail child fragment
 * share one screen. The selection is kept both as a row position and as a transaction id, so a
 * reload of the list can put the selection back on the same transaction. Each edit from the detail
 * pane first changes the cached TxnDto and redraws the list. It then starts a background update
 * under action code 628, and onActionComplete hides the spinner, shows the outcome and refreshes
 * the selected row. A tracking helper is told which transaction is selected, which field was
 * edited and when the screen is paused.
 */
package com.lorlemex.core.txn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlemex.core.R;
import com.lorlemex.core.comp.CalendarButtonBar;
import com.lorlemex.core.comp.FilterSubtitlesLayout;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.lorlemex.reports.SegmentInOnePlace;
import com.nordeLio.MintLatencyTracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TxnListTabletFragment extends TxnListFragment {
    /**
     * Child fragment that shows the selected transaction; it also reports edits back to this
     * fragment through the setters below.
     */
    protected TxnDetailFragment details;
    /**
     * Row index of the selection, or -1 for none; only this value is saved across recreation.
     */
    protected int selectedPosition = -1;
    /**
     * Id of the selected transaction; only values above 0 count as a selection, so the intent
     * default of 0 and the cleared value of -1 both mean none.
     */
    protected long selectedTxnId = -1;
    private TxnDetailTrackingHelper trackingHelper;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Activity activity = getActivity();
        if (savedInstanceState != null) {
            // A restored position takes priority, because the intent's txnId is read only when no
            // position was restored.
            selectedPosition = savedInstanceState.getInt("position");
        }
        if (selectedPosition < 0) {
            selectedTxnId = activity.getIntent().getLongExtra("txnId", 0);
        }

        TextView descrView = (TextView) rootView.findViewById(R.id.descr);
        FilterSubtitlesLayout filterSubtitles = (FilterSubtitlesLayout) rootView.findViewById(R.id.filter_subtitles);
        // For a single account, title and description get blank placeholders that drawFragment
        // later fills with the account and institution names; otherwise the filter subtitles
        // replace the description line.
        if(filterSpec.getAccountId() != 0) {
            ((TextView) rootView.findViewById(R.id.title)).setText(" ");
            descrView.setText(" ");
            descrView.setVisibility(View.VISIBLE);
            filterSubtitles.setVisibility(View.GONE);
            TextView dateView = (TextView) rootView.findViewById(R.id.date);
            if (MintUtils.isMint()) {
                dateView.setText(R.string.mint_current_balance);
            }
        }
        else {
            filterSubtitles.setFilterSpec(filterSpec);
            filterSubtitles.setVisibility(View.VISIBLE);
            descrView.setVisibility(View.GONE);
        }
        // At this point the list total has not been computed.
        amountTV.setText(" ");      // leave blank until drawFragment is called

        // The layout must contain this child fragment, because a null result would throw on the
        // next call.
        details = (TxnDetailFragment) getChildFragmentManager().findFragmentById(R.id.tran_details);
        details.setOnTxnChangedListener(this);
        trackingHelper = new TxnDetailTrackingHelper(getSourceFromArgs(), true);
        // Needs trackingHelper, which is set on the line above.
        trackSegmentOnScreenLoad();
        return rootView;
    }

    @Override public void onResume() {
        super.onResume();
        activity.setTitle(R.string.mint_transactions);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mark as no longer visible.
        trackingHelper.setTxnId(0);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the position is saved; drawFragment turns it back into a transaction id once the
        // adapter exists.
        outState.putInt("position", selectedPosition);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectTransaction(position);
    }

    /**
     * Redraws the list, the header and the detail pane, and keeps the same transaction selected.
     * For example, if row 5 holding id 42 is selected and the reload moves that transaction to row
     * 7, the id captured here lets findTxnId return 7.
     */
    @Override public void drawFragment() {

        // First save the top offset of the selected row. It will be restored later below.
        int top = 100;
        if (adapter != null) {
            if (selectedPosition >= 0) {
                // Must run before super.drawFragment rebuilds the adapter, or the position would
                // point into the new data.
                selectedTxnId = adapter.getItemId(selectedPosition);
            }
            top = adapter.getSelectedShift();
        }

        super.drawFragment();

        // The adapter is assumed non-null once super.drawFragment has run.
        int count = adapter.getCount();
        // With an empty list there is nothing to show, so the detail pane is hidden.
        details.getView().setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        CalendarButtonBar cal = new CalendarButtonBar(this);
        cal.setRangeFromFilterSpec(filterSpec);
        String dateTitle = getDateString();
        cal.showDate(dateTitle);

        TextView datetitle = (TextView) findViewById(R.id.date);
        if (datetitle != null) {
            if (barClickable) {
                balanceBar.setVisibility(View.VISIBLE);
                datetitle.setVisibility(View.GONE);
            } else {
                balanceBar.setVisibility(View.GONE);
                datetitle.setVisibility(View.VISIBLE);
                // In an account view the date line keeps the text set in onCreateView.
                if (filterSpec.getAccountId() == 0) {
                    datetitle.setText(dateTitle);
                }
            }
        }

        // If viewing only transactions for a single account, put the account
        // name in place of the title.
        if (account != null) {
            ((TextView) findViewById(R.id.title)).setText(account.getAccountName());
            ((TextView) rootView.findViewById(R.id.descr)).setText(account.getFiName());
        }

        // Only the unfiltered list shows a total; a positive sum uses COLOR_GOOD, and zero or a
        // negative sum stays black.
        if (account == null) {
            // Show the sum of the transactions displayed in the list view.
            int color = 0xFF000000;     // opaque black
            if (totalAmount > 0) {
                color = MintConstants.COLOR_GOOD;
            }
            amountTV.setTextColor(color);
            amountTV.setText(MintFormatUtils.formatCurrencyWithLeadZero(totalAmount));
        }

        // If we have a selectedTxnId, get its new (permanent) selectedPosition
        if (selectedTxnId > 0) {
            selectedPosition = adapter.findTxnId(selectedTxnId);
        }
        // Always called, so a missing id, or a position that is now out of range, clears the
        // detail pane instead of leaving stale data.
        selectTransaction(selectedPosition);

        // Restore the top position
        if (selectedPosition >= 0) {
            txnLV.setSelectionFromTop(selectedPosition, top);
        }
    }

    @Override public void showProgressSpinner(boolean show) {
        View progressView = findViewById(R.id.list_spinner);
        // The spinner view may be absent from the layout, in which case nothing is shown.
        if (progressView != null) {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getBalanceBarRootId() {
        return R.id.balance_bar_title;
    }

    /**
     * Updates the action key, the adapter highlight, both selection fields, the detail pane and
     * tracking together. A position out of range, or an item that is not a TxnDto, clears all of
     * them, and both fields go back to -1.
     */
    void selectTransaction(int position) {
        Object item = null;
        if (position >= 0 && position < adapter.getCount()) {
            item = adapter.getItem(position);
        }
        if (item instanceof TxnDto) {
            TxnDto txn = (TxnDto) item;
            setActionKey(txn.getActionKey());
            adapter.setSelectedPosition(position);
            selectedTxnId = txn.getId();
            selectedPosition = position;
            details.setTransaction(txn, false);
        } else {
            setActionKey(null);
            adapter.setSelectedPosition(-1);
            selectedTxnId = -1;
            selectedPosition = -1;
            details.setTransaction(null, false);
        }

        // Note selected txn for tracking.
        trackingHelper.setTxnId(selectedTxnId);
    }

    /**
     * Linear scan of txnRefs for the selected id; returns null when nothing is selected or the id
     * is no longer in the list, and every edit setter then does nothing.
     */
    protected TxnRef getSelectedTxnRef() {
        if (selectedTxnId > 0) {
            for (TxnRef txnRef : txnRefs) {
                if (txnRef.getId() == selectedTxnId) {
                    return txnRef;
                }
            }
        }
        return null;
    }

    @Override public void onDeleteTransaction(long id) {
        super.onDeleteTransaction(id);
        trackingHelper.trackDelete();

        // Deleting a different transaction keeps the selection; the next drawFragment finds its
        // new row by id.
        if (id == selectedTxnId) {
            // If deleting the selected transaction, clear things out.
            selectTransaction(-1);
        }
    }

    @Override public void onActionComplete(AsyncAction.Key key, int action, ResponseDto responseDto) {
        // 628: transaction update
        if (action == 628) {
            // A result can arrive after the fragment is detached, and the toast needs the
            // activity.
            if (getActivity() == null) return;
            showProgressSpinner(false);

            // make sure we've got valid response
            if ((responseDto != null) && (responseDto.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS)) {
                Toast.makeText(activity, R.string.mint_tran_updated, Toast.LENGTH_SHORT).show();
                // Selecting the same row again reloads the detail pane from the adapter item, so
                // it shows the saved values.
                if (selectedPosition >= 0) {
                    if (adapter != null && selectedPosition < adapter.getCount())
                        selectTransaction(selectedPosition);
                }
            } else if (responseDto != null && responseDto.getStatus() == MintResponseStatus.NO_CONNECTION_DETECTED) {
                Toast.makeText(activity, R.string.mint_no_connection, Toast.LENGTH_SHORT).show();
            }
            // Reached for every 628 result while attached, whatever field was edited and whether
            // it succeeded or failed.
            MintLatencyTracker.endInteraction("Update category");
        }
    }

    @Override
    public TxnDto getTransaction() {
        // The cast relies on selectTransaction, which resets the position to -1 when the item is
        // not a TxnDto.
        if (adapter != null && selectedPosition >= 0 && selectedPosition < adapter.getCount()) {
            return (TxnDto) adapter.getItem(selectedPosition);
        }
        return null;
    }

    @Override
    public void setCategory(String categoryName, final long categoryId, CategoryDto.CategoryFamily categoryFamily) {
        // Edit pattern shared by the five setters: look up the selected ref and load its DTO from
        // TxnDao. Then apply the change locally, redraw, record the edit kind and show the
        // spinner, and launch action 628, whose result lands in onActionComplete.
        TxnRef txnRef = getSelectedTxnRef();
        if (txnRef != null) {
            final TxnDto selectedTxn = TxnDao.getInstance().getDto(txnRef);
            if (selectedTxn == null) return;
            setActionKey(selectedTxn.getActionKey());
            selectedTxn.setCategoryId(categoryId);
            selectedTxn.setCategoryName(categoryName);
            selectedTxn.setCategoryFamily(categoryFamily);
            adapter.notifyDataSetChanged();
            // Each setter passes its own number to setEdited: 0 merchant, 1 category, 2 date, 3
            // tags, 4 notes.
            trackingHelper.setEdited(1);
            showProgressSpinner(true);
            // The action runs under the transaction's own key, which was also set on this fragment
            // above.
            AsyncAction.launch(selectedTxn.getActionKey(),
                    628, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    return TxnService.updateTransactionCategory(selectedTxn, categoryId);
                }
            });
        }
    }

    @Override
    public void setDatePosted(final Date date) {
        TxnRef txnRef = getSelectedTxnRef();
        if (txnRef != null) {
            final TxnDto selectedTxn = TxnDao.getInstance().getDto(txnRef);
            if (selectedTxn == null) return;
            setActionKey(selectedTxn.getActionKey());
            selectedTxn.setDatePosted(date);
            adapter.notifyDataSetChanged();
            trackingHelper.setEdited(2);
            showProgressSpinner(true);
            AsyncAction.launch(selectedTxn.getActionKey(),
                    628, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    return TxnService.updateTransactionDate(selectedTxn, date);
                }
            });
        }
    }

    @Override
    public void setMerchant(SimpleMerchantInfo merchant) {
        TxnRef txnRef = getSelectedTxnRef();
        if (txnRef != null) {
            final TxnDto selectedTxn = TxnDao.getInstance().getDto(txnRef);
            if (selectedTxn == null) return;
            setActionKey(selectedTxn.getActionKey());

            // Only the merchant name is used, and it is stored as the transaction description.
            final String merchantName = merchant.getMerchantName();
            selectedTxn.setDescription(merchantName);
            adapter.notifyDataSetChanged();
            trackingHelper.setEdited(0);
            showProgressSpinner(true);
            AsyncAction.launch(selectedTxn.getActionKey(),
                    628, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    return TxnService.updateTransactionDescription(selectedTxn, merchantName);
                }
            });
        }
    }

    @Override
    public void setTags(List<TagDto> tags) {
        TxnRef txnRef = getSelectedTxnRef();
        if (txnRef != null) {
            final TxnDto selectedTxn = TxnDao.getInstance().getDto(txnRef);
            if (selectedTxn == null) return;
            setActionKey(selectedTxn.getActionKey());
            selectedTxn.setTags(tags);
            adapter.notifyDataSetChanged();

            // build list of parameters
            final List<Long> tagIdList;
            // The background call receives plain ids, built from the tags that were applied
            // locally; an empty tag list gives an empty id list.
            final int len = tags.size();
            tagIdList = new ArrayList<Long>(len);
            for (int i = 0; i < len; i++) {
                tagIdList.add(tags.get(i).getId());
            }
            trackingHelper.setEdited(3);
            showProgressSpinner(true);
            AsyncAction.launch(selectedTxn.getActionKey(),
                    628, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    return TxnService.updateTransactionTags(selectedTxn, tagIdList);
                }
            });
        }

    }

    @Override
    public void setNotes(String notes) {
        TxnRef txnRef = getSelectedTxnRef();
        if (txnRef != null) {
            final TxnDto selectedTxn = TxnDao.getInstance().getDto(txnRef);
            if (selectedTxn == null) return;
            setActionKey(selectedTxn.getActionKey());

            // The parameter is not final, so this final copy lets the anonymous action capture it.
            final String userNotes = notes;
            selectedTxn.setUserNote(notes);
            adapter.notifyDataSetChanged();
            trackingHelper.setEdited(4);
            showProgressSpinner(true);
            AsyncAction.launch(selectedTxn.getActionKey(),
                    628, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    return TxnService.updateTransactionNote(selectedTxn, userNotes);
                }
            });
        }
    }

    @Override
    public void onSubCategoryDeleted(long id) {
    }

    @Override
    public void onSubCategoryEdited(long id) {
    }

    @Override
    public void setTagIds(long[] tagIds) {
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the list's own handling, every result is passed on to the detail fragment.
        details.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public String getSegmentTrackingName() {
        // The comparison uses the localized string, so it matches only when the filter's category
        // name equals that text in the current language.
        if(getSeachTitle() != null && getSeachTitle().equals(getString(R.string.mint_txn_filter_view_uncategorized))){
            return "all_uncategorized_transactions";
        }
        return "all_transactions";
    }

    @Override
    public void trackSegmentOnScreenLoad() {
        // The parent screen is read from the "parent" extra, or failing that from the same key
        // inside the "app_data" bundle; if neither has it, no page event is sent.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            String parent = bundle.getString("parent");
            if (parent != null) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(
                        getActivity(),
                        parent,
                        getSegmentTrackingName(),
                        "transactions", null);
            } else {
                Intent intent = activity.getIntent();
                // Checked only when the extras exist but hold no "parent".
                if (intent.hasExtra("app_data")) {
                    Bundle bundleFromIntent = intent.getBundleExtra("app_data");
                    parent = bundleFromIntent.getString("parent");
                    if (parent != null) {
                        SegmentInOnePlace.INSTANCE.trackPageEvent(
                                getActivity(),
                                parent,
                                getSegmentTrackingName(),
                                "transactions", null);
                    }
                }
            }

        }
    }


    /**
     * Returns the category name of the filter this screen was opened with, or null. For
     * ACTION_VIEW the intent's data string is parsed as the FilterSpec JSON, and otherwise the
     * "filter_spec" extra is parsed.
     */
    private String getSeachTitle() {

        String title = null;
        if( getActivity() == null || getActivity().getIntent() == null) return null;
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();

        String filterFromJson = (extras != null) ? extras.getString("filter_spec") : null;
        String action = intent.getAction();
        String uriStr = (Intent.ACTION_VIEW.equals(action))? intent.getDataString() : null;

        // Get the filter spec to load data
        String searchRequest = (Intent.ACTION_VIEW.equals(action)) ? uriStr : filterFromJson;
        // Extras must exist even on the ACTION_VIEW path, where they are not otherwise read.
        if (searchRequest != null && extras != null) {
            FilterSpec filterSpec = GsonFactory.getInstance().fromJson(searchRequest, FilterSpec.class);
            if(filterSpec != null) {
                title = filterSpec.getCategoryName();
            }

        }
        return title;
    }

}
