/*
 * Defines a transaction card that lists up to getMaxCount transactions matching a FilterSpec, with
 * subclasses choosing the title, action text and filter. onCreateView reads an optional JSON
 * filter spec and source from the arguments, and wires the "load all" action and the card itself
 * to onClick. getData loads txnRefs and sets the zero-data flag, shouldDrawFragment decides
 * whether the card shows, and drawFragment builds rows through TxnListAdapter, tagging each with
 * its adapter position. onClick uses that tag to open a transaction's details. The Summary variant
 * instead opens a category picker and saves the chosen category through an asynchronous service
 * call.
 */
package com.lorlemex.core.txn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.ModularNullStateBaseCardFragment;
import com.lorlemex.core.subcategory.CategoryDialogFullScreen;
import com.lorlemex.core.subcategory.SubCategory;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TagDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.mm.dto.TxnRef;
import com.lorlemex.data.service.TxnService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.SimpleMerchantInfo;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.survey.Survey;
import com.nordeLio.MintLatencyTracker;

import java.util.Date;
import java.util.List;

/**
 * One instance is the click listener for the action text, the card root and every transaction row;
 * onClick tells them apart by id and tag.
 */
public abstract class MinTxnsFragment extends ModularNullStateBaseCardFragment implements View.OnClickListener {
    protected View rootView;
    protected View txnCardView;

    /**
     * Null until getData runs; drawFragment hands it to the adapter.
     */
    protected List<TxnRef> txnRefs = null; 

    /**
     * Rebuilt on each drawFragment. Until then, row clicks in onClick return early.
     */
    protected TxnListAdapter adapter;

    private Activity activity;

    // Our filter spec
    private FilterSpec filterSpec;
    /**
     * Rows are added to this layout by hand, not through a list view.
     */
    private LinearLayout txnLV;

    /**
     * Set when the "source" argument contains "summary". shouldDrawFragment then hides the card
     * when it is empty, even if the feature check passes.
     */
    private boolean isWeeklySummary = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        rootView = inflater.inflate(R.layout.mint_min_list_card, container, false);
        txnCardView = rootView.findViewById(R.id.txn_feed_root);
        txnCardView.setTag(this);

        Bundle args = getArguments();
        // Without arguments, or with an empty spec string, filterSpec stays null and getFilterSpec
        // supplies the default.
        if (args != null) {
            if (args.containsKey("filterSpecArgs")) {
                String source = args.getString("filterSpecArgs");
                if (!TextUtils.isEmpty(source)) {
                    filterSpec = GsonFactory.getInstance().fromJson(source, FilterSpec.class);
                }
            }
            // This is a substring match, so "weekly_summary" and "summary" both set the flag.
            if (args.containsKey("source") && args.getString("source").contains("summary")) {
                isWeeklySummary = true;
            }
        }

        ((TextView) txnCardView.findViewById(R.id.title)).setText(getTitle());

        TextView tv = (TextView) txnCardView.findViewById(R.id.action);
        tv.setText(getLoadAllText());
        // A tap on this text reaches onClick with the id R.id.action.
        InstrumentationCallbacks.setOnClickListenerCalled(tv, this);

        txnLV = (LinearLayout) txnCardView.findViewById(R.id.listview_section);

        super.onCreateView();
        // Title, headline and icon for the base class's empty-card state, assigned after the base
        // setup call.
        nullStateTitle = R.string.mint_modular_null_state_title_transactions;
        nullStateHeadline = R.string.mint_modular_null_state_headline_transactions;
        nullStateIcon = R.drawable.transactions_null;
        InstrumentationCallbacks.setOnClickListenerCalled(txnCardView, this);

        return rootView;
    }

    @Override
    protected String getNullStateIconContentDescription() {
        return getString(R.string.transactionsTab);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getData() {
        TxnDao txnDao = TxnDao.getInstance();
        // Uses getFilterSpec, which subclasses override to narrow the query. The returned txnRefs
        // must be non-null for the size check below.
        txnRefs = txnDao.getTransactionsByFilter(getFilterSpec(), 0).txnRefs;
        if (txnRefs.size() == 0) {
            txnsZeroDataState = true;
        } else {
            txnsZeroDataState = false;
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // When feature 100001 is supported outside the weekly summary, the card always draws.
        // Otherwise it is shown only when there are transactions.
        if (App.getDelegate().supports(100001) && !isWeeklySummary) {
            return true;
        }

        boolean drawFragment = !isEmpty(txnRefs);
        setCardVisible(drawFragment);
        return drawFragment;
    }

    @Override
    public void drawFragment() {
        // When drawNullFragment returns true, the list below is not built.
        if (App.getDelegate().supports(100001)) {
            originalLayout = findViewById(R.id.original_transaction_layout);
            if (super.drawNullFragment(originalLayout)) {
                return;
            }
        }
        adapter = new TxnListAdapter(activity, txnRefs, true, null,
                false, true, FilterSpec.SortedBy.DATE_DESC, false);

        adapter.setShowDate(true);
        txnLV.removeAllViews();

        // Banner positions are skipped without counting toward the limit. With a limit of 3 and a
        // banner at position 1, positions 0, 2 and 3 are shown.
        int count = adapter.getCount();
        int showCount = 0;
        for (int i = 0; i < count; i++) {
            // Re-read on each pass; getMaxCount is 3 unless a subclass overrides it.
            int limit = getMaxCount();
            if (showCount == limit) {
                break;
            }

            View v = adapter.getView(i, null, txnLV);
            if (adapter.isViewTypeBanner(i)) {
                continue;
            }
            if (showLeftIcon()) {
                View l = v.findViewById(R.id.left_icon);

                if (l != null) {
                    l.setVisibility(View.VISIBLE);
                }
            }
            // The adapter position stored here is how onClick finds the TxnDto for a tapped row.
            v.setTag(i);
            InstrumentationCallbacks.setOnClickListenerCalled(v, this);

            // A divider goes in before each row and one more after the last, so 3 rows give 4
            // dividers.
            adapter.inflater.inflate(R.layout.mint_list_divider_with_horz_pad, txnLV);

            txnLV.addView(v);
            showCount++;
        }
        if (showCount > 0) {
            adapter.inflater.inflate(R.layout.mint_list_divider_with_horz_pad, txnLV);
        }
        txnLV.requestLayout();
    }

    /**
     * This should handle everything not handled by the MinTxnsFragment.Summary
     */
    @Override
    public void onClick(View v) {
        // When the base class handles a tap on the empty-card state, only a page event is sent.
        if (super.onNullCardClicked()) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", "overview");
            return;
        }

        if (v.getId() == R.id.action) {
            // A copy, so widening the range and dropping exclusions does not change the card's own
            // spec.
            FilterSpec spec = new FilterSpec(getFilterSpec());
            spec.setRange(7);
            // Strip out any category exclusions, we show uncategorized,
            // split and deleted here
            spec.setCategoriesExcluded(null);

            Intent intent = new Intent();
            intent.setClassName(activity, MintConstants.getTransactionListActivity());
            intent.putExtra("breadCrumbs", getString(R.string.mint_all_transactions));
            intent.putExtra("accountTypeSource", "allAccts");
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(spec));
            intent.putExtra("source", getMixpanelCardName());
            intent.putExtra("screen", "all_transactions");
            intent.putExtra("parent", "overview");
            intent.putExtra("caller_screen", MinTxnsFragment.class.getName());
            startActivity(intent);
            Survey.Companion.getInstance().show(getActivity());
            trackCardTapped("all txns");
        }

        // This if/else runs after the action branch above, so an action tap also reaches the else
        // branch. That view carries no Integer tag, so the branch returns without opening details.
        if (v.getId() == R.id.uncategorized_link) {
            FilterSpec spec = new FilterSpec(getFilterSpec());
            spec.setRange(7);
            spec.setCategoriesExcluded(null);
            long uncatId = CategoryDao.getInstance().getCategoryIdByName("Uncategorized");
            // If the lookup yields 0, no category filter is added and the screen lists every
            // transaction in the range.
            if (uncatId != 0L) {
                spec.setCategoriesIncluded(new long[] {uncatId});
                spec.setWithSubcategoriesIncluded(true);
            }

            Intent intent = new Intent();
            intent.setClassName(activity, MintConstants.getTransactionListActivity());
            intent.putExtra("breadCrumbs", getString(R.string.mint_txn_filter_view_uncategorized));
            intent.putExtra("accountTypeSource", "allAccts");
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(spec));
            intent.putExtra("source", getMixpanelCardName());
            intent.putExtra("parent", "overview");
            intent.putExtra("screen", "all_uncategorized_transactions");
            intent.putExtra("caller_screen", MinTxnsFragment.class.getName());
            startActivity(intent);
            Survey.Companion.getInstance().show(getActivity());
            trackCardTapped("uncategorized txns");
        } else { // it's a click on the list of txns
            if (adapter == null) {
                return;
            }
            TxnDto dto = null;

            Object tag = v.getTag();
            // Only row views carry an Integer tag from drawFragment. The card root is tagged with
            // the fragment itself and falls through to the return below.
            if (tag instanceof Integer) {
                Integer pos = (Integer)tag;
                dto = (TxnDto) adapter.getItem(pos);
            }
            if (dto == null) {
                return;
            }
            trackCardTapped("txn row");
            Intent intent = new Intent();
            intent.setClassName(activity, MintConstants.getTransactionDetails());
            intent.putExtra("breadCrumbs", getString(R.string.mint_edit_tran));
            intent.putExtra("txnId", dto.getId());
            intent.putExtra("source", getMixpanelCardName());
            intent.putExtra("parent", "overview");
            intent.putExtra("scope_area", "overview");
            startActivity(intent);
            Survey.Companion.getInstance().show(activity);
        }
    }

    @Override
    public FilterSpec getFilterSpec() {
        // A default with range 10, created once and stored. Subclass overrides then modify this
        // same object on every call.
        if (filterSpec == null) {
            filterSpec = new FilterSpec();
            filterSpec.setRange(10);
        }
        return filterSpec;
    }

    protected abstract int getTitle();

    protected abstract int getLoadAllText();
    
    /**
     * The number of transaction rows drawn, excluding banners.
     */
    protected int getMaxCount() {
        return 3;
    }

    protected boolean showLeftIcon() {
        return false;
    }

    /**
     * Uses the base filter unchanged: the arguments' spec, or the default range 10.
     */
    public static class Recent extends MinTxnsFragment {

        @Override
        public int getTitle() {
            return R.string.mint_min_recent_txns_title;
        }

        @Override
        public int getLoadAllText() {
            return R.string.mint_load_all_txns_text;
        }

        @Override
        protected String getMixpanelCardName() {
            return "recent transactions card";
        }
    }

    public static class Overview extends MinTxnsFragment {

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            // Shows the uncategorized link and routes its taps to onClick's R.id.action-free
            // uncategorized branch.
            View uncategorizedLink = view.findViewById(R.id.uncategorized_link);
            uncategorizedLink.setVisibility(View.VISIBLE);
            InstrumentationCallbacks.setOnClickListenerCalled(uncategorizedLink, this);
        }

        @Override
        public FilterSpec getFilterSpec() {
            // Sets range 7 on the stored spec each time, so the range from the arguments or the
            // default is replaced.
            FilterSpec spec = super.getFilterSpec();
            spec.setRange(7);
            return spec;
        }

        @Override
        public int getTitle() {
            return R.string.mint_transactions;
        }

        @Override
        public int getLoadAllText() {
            return R.string.mint_load_all_txns_text;
        }

        @Override
        protected String getMixpanelCardName() {
            return "overview transactions card";
        }
    }

    public static class Uncategorized extends MinTxnsFragment {
        @Override
        public FilterSpec getFilterSpec() {
            FilterSpec spec = super.getFilterSpec();
            long uncatId = CategoryDao.getInstance().getCategoryIdByName("Uncategorized");
            if (uncatId != 0L) {
                spec.setCategoriesIncluded(new long[] {uncatId});
                spec.setWithSubcategoriesIncluded(true);
            }
            return spec;
        }

        @Override
        public int getTitle() {
            return R.string.mint_min_uncat_txns_title;
        }

        @Override
        public int getLoadAllText() {
            return R.string.mint_load_all_uncat_text;
        }

        @Override
        protected String getMixpanelCardName() {
            return "uncategorized transactions card";
        }
    }

    /**
     * Weekly summary card for uncategorized transactions. A tap on a row opens
     * the category picker for that transaction and saves the chosen category.
     */
    public static class Summary extends Uncategorized implements OnTxnChangedListener {

        /**
         * The action id that onActionComplete matches to recognise the category update.
         */
        protected static final int ASYNC_ACTION_UPDATE = 0x21d;
        /**
         * A static key with id 0, shared by every Summary instance.
         */
        private static final AsyncAction.Key actionKey = 
                new AsyncAction.Key(Summary.class, 0L);
        private TxnDetailTrackingHelper txnDetailTrackingHelper;
        private String MIXPANEL_SOURCE = "summary";

        /**
         * The transaction chosen by the last row tap; getTransaction and setCategory both read it.
         */
        private TxnDto txnDto = null;

        @Override
        public void onClick(View v) {
            // An action tap is tracked here, then handled by the base onClick.
            if (v.getId() == R.id.action) {
                trackCardTapped("transactions");
                super.onClick(v);
            } else {
                if (adapter == null) {
                    return;
                }

                // Cleared first, so a tap that does not resolve to a row cannot reuse the
                // previously chosen transaction.
                txnDto = null;

                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    Integer pos = (Integer)tag;
                    txnDto = (TxnDto) adapter.getItem(pos);
                }

                if (txnDto != null) {
                    // A new tracking helper for each tapped transaction; setCategory later resets
                    // its transaction id to 0.
                    txnDetailTrackingHelper = new TxnDetailTrackingHelper(MIXPANEL_SOURCE, false);
                    txnDetailTrackingHelper.setTxnId(txnDto.getId());
                    txnDetailTrackingHelper.setEdited(1);
                } else {
                    return;
                }
                trackCardTapped("categories");
                // The full-screen dialog is used when subcategories are enabled, and the plain
                // dialog otherwise.
                if (SubCategory.Companion.getInstance().isEnabled()) {
                    MintUtils.showDialog(this, CategoryDialogFullScreen.class);
                } else {
                    MintUtils.showDialog(this, CategoryDialog.class);
                }
            }
        }
        
        @Override
        protected boolean showLeftIcon() {
            return true;
        }

        //The methods below are for the OnTxnChangedListener
        public boolean isManualTxn() {
            return false;
        }

        public TxnDto getTransaction() {
            return txnDto;
        }

        public void setDatePosted(Date datePosted) {
        }

        /**
         * Needs txnDto and txnDetailTrackingHelper from onClick. The local copy is updated first,
         * a spinner is shown, and the service call runs through AsyncAction under actionKey. Its
         * result comes back to onActionComplete with ASYNC_ACTION_UPDATE.
         */
        public void setCategory(String newCatName, final long newCatId, CategoryDto.CategoryFamily categoryFamily) {
            txnDto.setCategoryId(newCatId);
            txnDto.setCategoryName(newCatName);
            txnDto.setCategoryFamily(categoryFamily);
            txnDetailTrackingHelper.setTxnId(0L);
            AsyncAction.register(actionKey, this);
            showProgressSpinner(true);
            AsyncAction.launch(actionKey, ASYNC_ACTION_UPDATE, new AsyncAction.Action() {
                public ResponseDto run() {
                    return TxnService.updateTransactionCategory(txnDto, newCatId);
                }
            });
        }

        public void setMerchant(SimpleMerchantInfo simpleMerchantInfo) {
        }

        public void setTagIds(long[] tagIds) {
        }

        public void setTags(List<TagDto> tags) {
        }

        public void setNotes(String note) {
        }

        public void onSubCategoryDeleted(long id) {
        }

        public void onSubCategoryEdited(long id) {
        }

        public void onActionComplete(AsyncAction.Key key, int actionId, ResponseDto results) {
            // Only the category update's result is handled; other action ids are ignored.
            if (actionId == ASYNC_ACTION_UPDATE) {
                onTxnUpdated(results);
                MintLatencyTracker.endInteraction("Update category");
            }
        }

        void onTxnUpdated(ResponseDto results) {
            FragmentActivity activity = getActivity();
            // If the fragment is no longer attached, the result is dropped and the spinner is left
            // as it was.
            if (activity == null) {
                return;
            }
            showProgressSpinner(false);
            // On success the card queries and redraws, then shows a toast. A null result or any
            // other status goes to reportFailure.
            if (results != null && results.getStatus() == MintResponseStatus.TXN_UPDATE_SUCCESS) {
                backgroundQueryAndUpdate(false);
                Toast.makeText(activity, App.getInstance().getString(R.string.mint_tran_updated), Toast.LENGTH_SHORT).show();
            } else {
                MintUtils.reportFailure(results, 0);
            }
        }

        @Override
        public void trackCardTapped(String cardName) {
            // Records card taps with the weekly summary drawer as the location, replacing the base
            // tracking.
            SegmentInOnePlace.INSTANCE.trackContentEngagedV2(getContext(),
                    "overview", "overview", "card", "goto|" + cardName,
                    "weekly_summary_drawer", null, null);
        }


    }
}
