/*
 * Builds the rows of the alert list in this order: the account-needs-attention header, the oauth
 * migration header, an optional year-in-review story row, then the stored alerts sorted with
 * FeedListAdapter's comparator. Each header or story row appears only while it should show. The
 * model observes both header singletons and relays their changes to its own observers, and it also
 * registers its own observers directly with the oauth model. refresh loads the alerts and
 * notifies; destroy removes the registrations that the constructor and refresh made. getItemCount,
 * getItemViewType and getItemViewModel must agree on the same position layout.
 */
package com.lorlemex.core.notifications;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.feed.FeedListAdapter;
import com.lorlemex.core.notifications.models.StoryNotification;
import com.lorlemex.core.util.AlertBadgeViewModel;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.service.AlertService;
import com.lorlemex.data.util.App;
import com.nordeLio.MintServiceCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AlertsActivityViewModel extends Observable implements MintServiceCallback, Observer {
    /**
     * Row type ids that getItemViewType hands to the adapter.
     */
    public static final int ITEM_VIEW_TYPE_ALERT = 0;
    public static final int ITEM_VIEW_TYPE_ACCOUNT_NEED_ATTENTION = 1;
    public static final int ITEM_VIEW_TYPE_OAUTH_MIGRATION = 2;
    public static final int ITEM_VIEW_TYPE_MINT_LIVE = 3;
    public static final int ITEM_VIEW_TYPE_YEAR_IN_REVIEW = 4;

    /**
     * Null until the first refresh; getItemCount and updateNewAlertState treat null as no alerts.
     */
    List<AlertDto> alerts;
    OauthMigrationViewModel oauthMigrationViewModel;
    AccountNeedAttentionViewModel accountNeedAttentionViewModel;
    /**
     * Starts false, which keeps the story row hidden; it is package-visible and is not assigned in
     * this class.
     */
    boolean isStoryAvailable = false;
    AlertDao alertDao;

    /**
     * Prefers a DAO injected through setAlertDao and otherwise returns the shared instance without
     * storing it.
     */
    AlertDao getAlertDao() {

        if (alertDao == null) {
            return AlertDao.getInstance();
        }
        return alertDao;
    }
    public void setAlertDao(AlertDao alertDao) {
        this.alertDao = alertDao;
    }

    /**
     * Subscribes to both header singletons so their changes reach this model's observers through
     * update.
     */
    public AlertsActivityViewModel() {
        accountNeedAttentionViewModel = AccountNeedAttentionViewModel.getInstance();
        accountNeedAttentionViewModel.addObserver(this);
        oauthMigrationViewModel = OauthMigrationViewModel.getInstance();
        oauthMigrationViewModel.addObserver(this);
    }

    /**
     * An observer added here also hears oauth migration changes directly; account-needs-attention
     * changes reach it only through this model's update relay.
     */
    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        // Register the same observer with the oauth migration view model
        oauthMigrationViewModel.addObserver(o);
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        // Mirrors addObserver so the observer is removed from both observables.
        super.deleteObserver(o);
        oauthMigrationViewModel.deleteObserver(o);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Example: 3 alerts, both headers shown and the story shown gives 3 + 1 + 1 + 1 = 6 rows.
     */
    public int getItemCount() {
        int alertsSize = alerts == null ? 0 : alerts.size();
        return alertsSize + getAuthMigrationSize() + getAccountNeedAttentionSize() + (shouldShowStoryAlert() ? 1 : 0);
    }

    public int getItemViewType(int position) {
        if (!shouldShowStoryAlert()) {
            // A case whose checks fail falls through to the next case and then to the alert lookup
            // below. Example: with no story and only the oauth header, position 0 is
            // OAUTH_MIGRATION; with no header, position 0 falls through to alerts.get(0).
            switch (position) {
                case 0:
                    if (accountNeedAttentionViewModel.shouldShow()) {
                        return ITEM_VIEW_TYPE_ACCOUNT_NEED_ATTENTION;
                    } else if (oauthMigrationViewModel.shouldShow()) {
                        return ITEM_VIEW_TYPE_OAUTH_MIGRATION;
                    }
                case 1:
                    if (oauthMigrationViewModel.shouldShow() && accountNeedAttentionViewModel.shouldShow()) {
                        return ITEM_VIEW_TYPE_OAUTH_MIGRATION;
                    }
            }
        } else {
            // Example: with the story and only the account header, position 0 is
            // ACCOUNT_NEED_ATTENTION, 1 is YEAR_IN_REVIEW, and 2 falls through case 2 to alert
            // index 2 - (0 + 1 + 1) = 0.
            switch (position) {
                case 0:
                    if (accountNeedAttentionViewModel.shouldShow()) {
                        return ITEM_VIEW_TYPE_ACCOUNT_NEED_ATTENTION;
                    } else if (oauthMigrationViewModel.shouldShow()) {
                        return ITEM_VIEW_TYPE_OAUTH_MIGRATION;
                    }
                    return ITEM_VIEW_TYPE_YEAR_IN_REVIEW;
                case 1:
                    // When there is both Oauth and Bad accounts headers, then it should be at the 0 and 1.
                    if (oauthMigrationViewModel.shouldShow() && accountNeedAttentionViewModel.shouldShow()) {
                        return ITEM_VIEW_TYPE_OAUTH_MIGRATION;
                    }
                    if (accountNeedAttentionViewModel.shouldShow() || oauthMigrationViewModel.shouldShow()) {
                        return ITEM_VIEW_TYPE_YEAR_IN_REVIEW;
                    }
                case 2:
                    if (oauthMigrationViewModel.shouldShow() && accountNeedAttentionViewModel.shouldShow()) {
                        return ITEM_VIEW_TYPE_YEAR_IN_REVIEW;
                    }
            }
        }
        Object o = getItemViewModel(position);
        // An alert whose int type is -1 is drawn with the MINT_LIVE layout; every other alert is
        // drawn as a normal alert.
        if (o instanceof AlertDto && (((AlertDto) o).getIntAlertType() == -1)) {
            return ITEM_VIEW_TYPE_MINT_LIVE;
        }
        return ITEM_VIEW_TYPE_ALERT;
    }

    /**
     * Uses the same position layout as getItemViewType but returns the object to bind. The story
     * row gets a new StoryNotification on every call.
     */
    public Object getItemViewModel(int position) {
        if (!shouldShowStoryAlert()) {
            switch (position) {
                case 0:
                    if (accountNeedAttentionViewModel.shouldShow()) {
                        return accountNeedAttentionViewModel;
                    } else if (oauthMigrationViewModel.shouldShow()) {
                        return oauthMigrationViewModel;
                    }
                case 1:
                    if (oauthMigrationViewModel.shouldShow() && accountNeedAttentionViewModel.shouldShow()) {
                        return oauthMigrationViewModel;
                    }
            }
        } else {
            switch (position) {
                case 0:
                    if (accountNeedAttentionViewModel.shouldShow()) {
                        return accountNeedAttentionViewModel;
                    } else if (oauthMigrationViewModel.shouldShow()) {
                        return oauthMigrationViewModel;
                    }
                    return new StoryNotification();
                case 1:
                    // When there is both Oauth and Bad accounts headers, then it should be at the 0 and 1.
                    if (oauthMigrationViewModel.shouldShow() && accountNeedAttentionViewModel.shouldShow()) {
                        return oauthMigrationViewModel;
                    }
                    if (accountNeedAttentionViewModel.shouldShow() || oauthMigrationViewModel.shouldShow()) {
                        return new StoryNotification();
                    }
                case 2:
                    if (oauthMigrationViewModel.shouldShow() && accountNeedAttentionViewModel.shouldShow()) {
                        return new StoryNotification();
                    }
            }
        }
        // Subtracts the header and story rows before indexing the alerts. Example: with both
        // headers and the story, position 4 maps to alerts.get(1).
        return alerts.get(position - (getAuthMigrationSize() + getAccountNeedAttentionSize() +
                (shouldShowStoryAlert() ? 1 : 0)));
    }

    private int getAuthMigrationSize() {
        return oauthMigrationViewModel.shouldShow() ? 1 : 0;
    }

    private int getAccountNeedAttentionSize() {
        return accountNeedAttentionViewModel.shouldShow() ? 1 : 0;
    }

    public void refresh() {
        // The Mint Service callback and the header observers that destroy removed are registered
        // again on each refresh.
        App.getDelegate().registerCallback(this);
        // java.util.Observable ignores adding an observer that is already registered, so repeated
        // refreshes do not stack subscriptions.
        accountNeedAttentionViewModel.addObserver(this);
        oauthMigrationViewModel.addObserver(this);
        final List<AlertDto> allAlerts = getAlertDao().getAllDtos();
        // Sorts the DAO's list in place and keeps that same list as the row source.
        Collections.sort(allAlerts, FeedListAdapter.getComparator());
        alerts = allAlerts;
        // Notify the observers of a change
        setChanged();
        // setChanged is needed first; without it, notifyObservers informs no one.
        notifyObservers();
    }

    /**
     * Removes only this model's own registrations; observers of this model stay until
     * deleteObserver is called on them.
     */
    public void destroy() {
        App.getDelegate().unregisterCallback(this);
        accountNeedAttentionViewModel.deleteObserver(this);
        oauthMigrationViewModel.deleteObserver(this);
    }

    /**
     * Collects the alerts still flagged new. If there are any, a background task clears the stored
     * flags, marks the alerts viewed on the service, refreshes the badge and then notifies
     * observers. Both headers' isNew is reset in every case.
     */
    public void updateNewAlertState() {
        List<AlertDto> newAlerts = new ArrayList<>();
        if (alerts != null) {
            for (Object alert : alerts) {
                if (alert instanceof AlertDto && ((AlertDto) alert).getNewAlert()) {
                    newAlerts.add((AlertDto) alert);
                }
            }
        }

        if (newAlerts.size() > 0) {
            App.getDelegate().runInBackground(new Runnable() {
                @Override
                public void run() {
                    getAlertDao().clearNewFlag();
                    AlertService.markAlertsViewed();
                    AlertBadgeViewModel.getInstance().refresh();
                    // The notification is posted through MintUtils.coreHandler, so observers are
                    // called on that handler's thread rather than on the background one.
                    MintUtils.coreHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setChanged();
                            notifyObservers();
                        }
                    });
                }
            });
        }

        // Reset the isNew flag of the header instance to false;
        accountNeedAttentionViewModel.setNew(false);
        // Each setNew notifies that header's observers; if this model still observes them, update
        // relays the change once more.
        oauthMigrationViewModel.setNew(false);
    }

    // This callback is used by account needs attention/oauth migration view models.
    @Override
    public void update(Observable observable, Object o) {
        // Relays any header change to this model's observers; setChanged is required or
        // notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }

    // ******************************* Mint Service *****************************************************

    // NotUsed
    @Override
    public void newVersionAvailable(boolean b) {
    }

    // NotUsed
    @Override
    public void communicationError(int viewId) {
    }

    // NotUsed
    @Override
    public void onLoginFailure(String userEmail) {
    }

    // NotUsed
    @Override
    public void updateProgress(String updateText, boolean bShowIndefinitely) {
    }

    // NotUsed
    @Override
    public void onPrimaryDataLoaded() {
    }

    @Override
    public void noConnectionDetected() {
    }

    // Used only to refresh the list once the refresh is done.
    @Override
    public void onRefreshComplete() {
        // Reloads the alerts after a service refresh; the account header gets its own
        // onRefreshComplete and fetches its count itself.
        refresh();
    }

    public AccountNeedAttentionViewModel getAccountNeedAttentionViewModel() {
        return accountNeedAttentionViewModel;
    }
     boolean shouldShowStoryAlert() {
        UserPreferences userPreferences = UserPreferences.getInstance(App.getInstance());
        // A missing preference reads as false (not dismissed), so the story row depends only on
        // isStoryAvailable until the user dismisses it.
        return isStoryAvailable && !userPreferences.getBoolean("year_in_review_alert_dismissed", false);
    }
}
