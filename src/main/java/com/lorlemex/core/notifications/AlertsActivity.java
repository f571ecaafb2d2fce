/*
 * Shows the alert list. A NotificationsAdapter is bound to an AlertsActivityViewModel, and the
 * list is toggled against an empty-text view whenever that model notifies. The activity observes
 * the model only between onResume and onPause. On resume it also tells the badge model that the
 * notification center is open and reloads the alerts. On pause it stops observing and lets the
 * model drop its registrations. On destroy it marks the center closed and clears the new-alert
 * flags. Context-menu actions go to FeedUtils, and the list is reloaded when FeedUtils reports an
 * action handled.
 */
package com.lorlemex.core.notifications;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.util.AlertBadgeViewModel;
import com.nordeLio.LayoutUtils.BottomNavigationContent;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

import java.util.Observable;
import java.util.Observer;

public class AlertsActivity extends MintBaseActivity implements
        NotificationsAdapter.IListItemListener, BottomNavigationContent, Observer {

    AlertsActivityViewModel viewModel;
    RecyclerView recyclerView;
    AlertBadgeViewModel alertBadgeViewModel;

    @Override
    public String getSegmentTrackingName() {
        return "alerts";
    }

    /**
     * Null until onCreate has run.
     */
    public RecyclerView getRecyclerView() { return recyclerView; }

    /**
     * Takes effect for the adapter only if called before onCreate, which builds a default model
     * only when this field is null.
     */
    public void setViewModel(AlertsActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setAlertBadgeViewModel(AlertBadgeViewModel alertBadgeViewModel){
        this.alertBadgeViewModel = alertBadgeViewModel;
    }

    /**
     * Falls back to the shared AlertBadgeViewModel when none was injected through the setter.
     */
    public AlertBadgeViewModel getAlertBadgeViewModel(){
        if(alertBadgeViewModel != null){
            return alertBadgeViewModel;
        }
        return AlertBadgeViewModel.getInstance();
    }

    @Override
    public int getBottomNavigationItem() {
        return R.id.action_alerts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views inflated afterwards use it.
        if (applyMercuryTheme()) {
            setTheme(com.lorlemex.shared.R.style.Theme_Mint_Mercury_Light_Toolbar);
        } else {
            setTheme(com.lorlemex.shared.R.style.Theme_Mint_Light_Toolbar);
        }
        super.onCreate(savedInstanceState);
        NavigationLayoutWrapper layoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
        // The alerts layout has to be in place before the findViewById calls below, which look up
        // views inside it.
        layoutWrapper.wrap(this, R.layout.mint_alerts_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle(R.string.mint_alert_title);

        if (null == viewModel) {
            viewModel = new AlertsActivityViewModel();
        }

        // The adapter and the activity share one view model, so the adapter's rows and the isEmpty
        // check in update read the same data.
        NotificationsAdapter adapter = new NotificationsAdapter(this, viewModel);
        adapter.setListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    // update of the observable AlertsActivityViewModel
    @Override
    public void update(Observable o, Object arg) {
        // Runs on every notification from the view model and once directly from onResume. isEmpty
        // counts header and story rows too, so the empty text shows only when there are no alerts
        // and no headers.
        View tv = findViewById(R.id.empty_text);
        if (viewModel.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The observer is removed first; destroy then unregisters the service callback and the
        // header observers, and the refresh in onResume registers them again.
        viewModel.deleteObserver(this);
        viewModel.destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAlertBadgeViewModel().setNotificationCenterIsOpen(false);
        // Runs after onPause has called destroy; clears the stored new flags in the background and
        // resets both headers' isNew.
        viewModel.updateNewAlertState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the visibility in line with the current data before observing again, because
        // notifications sent while paused were not received.
        update(null, null);
        // The view model's addObserver also registers this activity with the oauth migration
        // model.
        viewModel.addObserver(this);
        getAlertBadgeViewModel().setNotificationCenterIsOpen(true);
        // Reloads the alerts and notifies, which calls update again with the fresh rows.
        viewModel.refresh();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onItemDisplayed(int position) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu removes every option item on this screen.
        menu.clear();
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // A row's view tag holds its view holder, and the holder's class decides which FeedUtils
        // menu is built.
        Object tag = v.getTag();
        if (tag instanceof NotificationsAdapter.AlertViewHolder) {
            NotificationsAdapter.AlertViewHolder holder = (NotificationsAdapter.AlertViewHolder) tag;
            FeedUtils.onCreateContextMenu(menu, v, holder.alertDto,
                    holder.getAdapterPosition(), viewModel.alerts.size(), true);
        } else if (tag instanceof NotificationsAdapter.StoryViewHolder) {
            NotificationsAdapter.StoryViewHolder storyViewHolder = (NotificationsAdapter.StoryViewHolder) tag;
            // Item id 7 is the one onContextItemSelected checks to route the story row's remove
            // option.
            FeedUtils.onCreateContextMenu(menu, storyViewHolder.getAdapterPosition(), 7);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        // The return value is true whatever happens; handled only decides whether the list is
        // reloaded.
        boolean handled = false;
        if (aItem.getItemId() == 7) { // Remove option for the story view
            handled = FeedUtils.onContextItemSelected(this, aItem.getItemId());
        } else {
            // Alert actions get the current alerts list, so FeedUtils can act on the alert behind
            // the chosen item.
            handled = FeedUtils.onContextItemSelected(this, 0, aItem, viewModel.alerts, 0, null);
        }

        if (handled) {
            // Reloads and notifies so the list reflects whatever FeedUtils changed.
            viewModel.refresh();
        }
        return true;
    }
}
