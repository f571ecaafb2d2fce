/*
 * Hosts the phone transaction-detail screen. onCreate inflates the layout from getLayoutId, sets
 * up the action bar and picks up the TxnDetailPhoneFragment under the tag "details", which later
 * receives onRefreshComplete. The menu drops the new-transaction, add-account and search items and
 * shows split and delete whenever they exist. Back presses are reported to Segment when the
 * launching intent named a parent and scope area. fillTransactionData serves subclasses that keep
 * a legacy transaction in their own view.
 */
package com.lorlemex.core.txn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.dto.TagDTO;
import com.lorlemex.core.dto.TransactionDTO;
import com.lorlemex.core.dto.TransactionTagDTO;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

import java.util.HashMap;
import java.util.List;

/**
 * Implements the transaction details standalone
 */
public class TxnDetailPhoneActivity extends MintBaseActivity {
    /**
     * Looked up by tag after setContentView rather than created here; onRefreshComplete calls it
     * without a null check.
     */
    TxnDetailPhoneFragment fragment;
    /**
     * A legacy transaction shown in a subclass's own layout (the manual-transaction viewer):
     * currentTxnView holds the views fillTransactionData fills, tagMap names tags by id.
     */
    protected View currentTxnView = null;
    /**
     * When true, fillTransactionData draws a transaction even though it has no positive id.
     */
    protected boolean isNew = false;
    protected TransactionDTO tranDto = null;
    protected List<TagDTO> tags = null;
    protected HashMap<Long, String> tagMap = new HashMap<Long, String>();

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);

        menu.removeItem(R.id.search);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate so the measured interval also covers the base activity's
        // setup.
        PerformanceLogger.INSTANCE.start(getActivity(), getPerformanceLoggerTrackingName());
        super.onCreate(savedInstanceState);

        // Must run before the lookup below, which can only find the "details" fragment once this
        // layout exists.
        setContentView(getLayoutId());

        ViewGroup parent = (ViewGroup) findViewById(R.id.root);
        setupActionBar(parent);
        
        
        fragment = (TxnDetailPhoneFragment) getSupportFragmentManager().findFragmentByTag("details"); 
        
        RateMyAppManager.Companion.getInstance().updateImpression("transactions");
    }
    
    public int getLayoutId() {
        return R.layout.mint_txn_detail_activity;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    }

    @Override
    public void onRefreshComplete() {
        fragment.onActivityRefreshed();
    }

    @Override
    protected int getMenuResourceId() {
        // applyMercuryTheme is always false in this class, so the choice rests on applyV4Theme,
        // which is true if the base class reports either theme.
        if (applyMercuryTheme() || applyV4Theme()) {
            return R.menu.mint_action_menu_v4;
        } else {
            return R.menu.mint_action_menu;
        }
    }

    @Override
    public void setActionBarItemVisibility(int id, boolean show) {
        // for now we are always visible
        if (actionBarMenu != null) {
            // The id and show arguments are ignored; either item found in the menu is made
            // visible.
            MenuItem split = actionBarMenu.findItem(R.id.split);
            MenuItem delete = actionBarMenu.findItem(R.id.delete);

            if (split != null) {
                split.setVisible(true);
            }
            if (delete != null) {
                delete.setVisible(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = getIntent();
        String parent = intent.getStringExtra("parent");
        String scopeArea = intent.getStringExtra("scope_area");
        // Tracked only after the base back handling and only when both extras are present; a
        // missing one skips tracking.
        if (parent != null && scopeArea != null) {
            SegmentInOnePlace.INSTANCE.trackPageEvent( 
                    getActivity(), getSegmentTrackingName(), parent, scopeArea, null );
        }
    }

    @Override
    public boolean applyV4Theme() {
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {
        return false;
    }

    /**
     * Fills currentTxnView from the transaction. One the server has not created yet (isNew) has no
     * id; any other one without an id is not drawn.
     */
    protected void fillTransactionData(TransactionDTO txn) {
        // For example, isNew false with id 0 returns before any view is touched, so the previous
        // values stay on screen.
        if (txn == null || (!isNew && txn.getId() <= 0)) {
            return;
        }
        ((TextView) currentTxnView.findViewById(R.id.amount)).setText(
                MintFormatUtils.formatCurrency(txn.getAmount().doubleValue()));
        ((TextView) currentTxnView.findViewById(R.id.category)).setText(txn.getCategoryName());
        // A null date leaves the date view's existing text in place.
        if (txn.getDatePosted() != null) {
            ((TextView) currentTxnView.findViewById(R.id.date)).setText(
                    TxnConstants.TRANSACTION_DATE_FORMAT.format(txn.getDatePosted()));
        }
        ((TextView) currentTxnView.findViewById(R.id.merchant)).setText(txn.getDescription());
        ((TextView) currentTxnView.findViewById(R.id.notes)).setText(txn.getUserNote());
        // Tags read "Food, Travel"; a tag without a name of its own takes the one in tagMap, and
        // one with neither is skipped.
        String tagsString = "";
        TransactionTagDTO tagDTO = txn.getTransactionTagDTO();
        if (tagDTO != null && tagDTO.getTagDTOs() != null) {
            for (TagDTO tag : tagDTO.getTagDTOs()) {
                String tagName = TextUtils.isEmpty(tag.getName()) ? tagMap.get(tag.getId()) : tag.getName();
                // The separator is added only when text is already collected, so the first kept
                // tag has no leading comma and skipped tags leave no empty slots.
                tagsString += TextUtils.isEmpty(tagName) ? "" : (tagsString.isEmpty() ? "" : ", ") + tagName;
            }
        }
        ((TextView) currentTxnView.findViewById(R.id.tag)).setText(tagsString);
    }

    protected String getPerformanceLoggerTrackingName() {
        return "transactionDetailL3";
    }

    @Override
    public String getSegmentTrackingName() {
        return "transaction_details";
    }
}
