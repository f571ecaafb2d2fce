/*
 * Hosts the bill reminder list screen and its toolbar, including an add action that picks the next
 * screen based on local data. It receives background results only while resumed, registering the
 * shared key in onResume and removing it in onPause. When code elsewhere has set the user-action
 * flag, onStop starts a background refetch of reminders and clears the flag; completion of that
 * task 1 calls onRefreshComplete. Extra toolbar items are hidden while the search bar is open and
 * shown again when it collapses.
 */
package com.lorlemex.core.billreminder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.service.rest.BillReminderService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

import java.util.List;

public class BrListActivity extends MintBaseActivity implements AsyncAction.Listener {

    /**
     * Set through setDidUserTakeAction; onStop reads it to decide whether to refetch, then clears
     * it.
     */
    private boolean didUserTakeAction = false;
    /**
     * A static key shared by every instance of this activity; being initialized here, it is never
     * null.
     */
    private static final AsyncAction.Key actionKey = new AsyncAction.Key(BrListActivity.class, 0);

    public boolean isDidUserTakeAction() {
        return didUserTakeAction;
    }

    public void setDidUserTakeAction(boolean didUserTakeAction) {
        this.didUserTakeAction = didUserTakeAction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts a timer before super.onCreate; onResume ends it under the same name, so it
        // measures the time to the first resume.
        PerformanceLogger.INSTANCE.start(this, "billRemindersL2");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_br_list_activity);
        setupActionBar((ViewGroup) findViewById(R.id.root));
    }

    @Override
    protected void setupActionBar(ViewGroup root) {
        super.setupActionBar(root);

        // applyMercuryTheme returns false in this class, so this branch depends only on
        // applyV4Theme.
        if (applyMercuryTheme() || applyV4Theme()) {
            Toolbar toolbar = (Toolbar) findViewById(com.intuit.bpFlow.R.id.toolbar);
            if (toolbar != null) {
                // Replaces the toolbar's overflow icon with a plus drawable.
                Drawable plusDrawable = getResources().getDrawable(com.intuit.bpFlow.R.drawable.ic_action_add_dark);
                toolbar.setOverflowIcon(plusDrawable);
            }
        }
    }

    @Override
    protected int getMenuResourceId() {
        if(this.applyMercuryTheme() || this.applyV4Theme()){
            return R.menu.mint_action_menu_v4;
        }
        else{
            return R.menu.mint_action_menu;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (actionKey != null) {
            // Paired with register in onResume, so results reach this listener only while the
            // activity is resumed.
            AsyncAction.unregister(actionKey, this);
        }
    }

    @Override
    protected void onStop() {
        // A refetch is started on stop only after a user action; clearing the flag keeps the next
        // stop from fetching again.
        if (didUserTakeAction) {
            getReminders();
            didUserTakeAction = false;
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (actionKey != null) {
            AsyncAction.register(actionKey, this);
        }
        PerformanceLogger.INSTANCE.end(this, "billRemindersL2");
    }

    @Override
    protected void adjustMenuOnSearchBarViewed(Menu menu) {
        super.adjustMenuOnSearchBarViewed(menu);

        // These three items are hidden while searching and restored on collapse. The null checks
        // cover menu variants that lack an item.
        MenuItem newTxnItem = menu.findItem(R.id.menu_newtxn);
        MenuItem addBillItem = menu.findItem(R.id.mint_menu_add_bill);
        MenuItem addAccountItem = menu.findItem(R.id.menu_add_account);

        if(newTxnItem != null){
            newTxnItem.setVisible(false);
        }
        if(addBillItem != null) {
            addBillItem.setVisible(false);
        }
        if(addAccountItem != null){
            addAccountItem.setVisible(false);
        }
    }

    @Override
    protected void adjustMenuOnSearchBarCollapse(Menu menu){
        super.adjustMenuOnSearchBarCollapse(menu);

        MenuItem newTxnItem = menu.findItem(R.id.menu_newtxn);
        MenuItem addBillItem = menu.findItem(R.id.mint_menu_add_bill);
        MenuItem addAccountItem = menu.findItem(R.id.menu_add_account);

        if(newTxnItem != null){
            newTxnItem.setVisible(true);
        }
        if(addBillItem != null) {
            addBillItem.setVisible(true);
        }
        if(addAccountItem != null){
            addAccountItem.setVisible(true);
        }
    }

    @Override
    public int getSearchBarTextcolor(){
        // Because applyMercuryTheme returns false here, the colour is vulcan when applyV4Theme
        // holds and white otherwise.
        if(applyMercuryTheme()) {
            return R.color.mercury_gray_01;
        }
        else if(applyV4Theme()) {
            return R.color.vulcan;
        }
        else{
            return R.color.white;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mint_menu_add_bill) {
            Segment.Companion.getInstance().sendPageEvent(this, "bills", "bills");
            Mixpanel.trackEvent("reminder add/start", "add button");
            // if there are suggested bill reminders. go to list.
            BillReminderDao billReminderDao = BillReminderDao.getInstance();
            // If there is at least one locally stored SUGGESTED reminder, the user goes to the
            // list filtered to suggestions; with none, the user goes straight to the create form.
            List<BillReminderDto> billReminderDtos = billReminderDao.getBillsByType("SUGGESTED");
            Intent intent = new Intent();
            if (billReminderDtos.size() >= 1) {
                intent.putExtra("listType", "SUGGESTED");
                intent.putExtra("source", "add button");
                intent.setClassName(getActivity(), MintConstants.ACTIVITY_BILL_REMINDER_LIST);
                startActivity(intent);
            } else {
                intent.putExtra("source", "add button");
                intent.putExtra("parent", "all_bills");
                intent.putExtra("scope_area", "bills");
                intent.setClassName(this.getActivity(), MintConstants.ACTIVITY_CREATE_BILL_REMINDER);

                startActivity(intent);
            }
            // Returning true marks the add action as handled, so the superclass never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getReminders() {
        AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                BillReminderService billReminderService = new BillReminderService();
                return billReminderService.getBillRemindersFirst();
            }
        });
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int taskId, ResponseDto result) {
        // Only the refetch task (id 1) is launched here; other task ids are ignored.
        if(taskId == 1){
            onRefreshComplete();
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "all_bills";
    }

    @Override
    public boolean applyV4Theme(){
        // Folds the parent's Mercury check into V4, so a user on either parent theme gets the V4
        // menu, toolbar icon and colours here.
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme(){
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = getIntent();
        String parent = intent.getStringExtra("parent");
        String scope_area = intent.getStringExtra("scope_area");
        // The page event is sent only when the launching intent carried both extras; otherwise
        // going back is not tracked.
        if (parent != null && scope_area != null) {
            SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), parent, scope_area, null);
        }
    }

    @Override
    public boolean isActive() {
        // Always reports this activity as active.
        return true;
    }
}
