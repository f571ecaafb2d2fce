/*
 * Keeps a badge count of new items and notifies its observers when that count changes. refresh()
 * counts new alerts from AlertDao, plus one each for the account-attention and OAuth-migration
 * prompts when they are shown and new. It recounts after every completed data refresh and whenever
 * either prompt's view model notifies it. The badge is hidden while the notification center is
 * open.
 */
package com.lorlemex.core.util;

import com.lorlemex.core.notifications.AccountNeedAttentionViewModel;
import com.lorlemex.core.notifications.OauthMigrationViewModel;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.util.App;
import com.nordeLio.MintServiceCallback;
import com.nordeLio.badge.BadgeViewModel;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AlertBadgeViewModel extends BadgeViewModel implements MintServiceCallback, Observer {

    int countNew;
    /**
     * Lazily created shared instance. The constructor is also public, and each construction
     * registers one more callback and two more observers.
     */
    static AlertBadgeViewModel instance;
    boolean notificationCenterIsOpen;
    AlertDao alertDao;

    public AlertDao getAlertDao() {
        // A DAO set through setAlertDao takes precedence; otherwise AlertDao.getInstance() is
        // looked up again on each call.
        if (alertDao != null) {
            return alertDao;
        }
        return AlertDao.getInstance();
    }

    public void setAlertDao(AlertDao alertDao) {
        this.alertDao = alertDao;
    }

    public static AlertBadgeViewModel getInstance() {
        if (instance == null) {
            instance = new AlertBadgeViewModel();
        }
        return instance;
    }

    public AlertBadgeViewModel() {

        // Counts once before registering, so the badge has a value before the first callback or
        // observer update.
        refresh();
        App.getDelegate().registerCallback(this);
        AccountNeedAttentionViewModel.getInstance().addObserver(this);
        OauthMigrationViewModel.getInstance().addObserver(this);
    }

    public void setNotificationCenterIsOpen(boolean aNotificationCenterIsOpen) {
        notificationCenterIsOpen = aNotificationCenterIsOpen;
        setChanged();
        notifyObservers();
    }

    public String getValue() {
        return Integer.toString(countNew);
    }

    public boolean shouldShow() {
        return countNew > 0 && !notificationCenterIsOpen;
    }

    public void refresh() {
        List<AlertDto> alists = getAlertDao().getAllDtos();
        int count = 0;
        for (AlertDto alist : alists) {
            if (alist.isNew()) {
                count++;
            }
        }

        if (AccountNeedAttentionViewModel.getInstance().shouldShow() &&  AccountNeedAttentionViewModel.getInstance().isNew()) {
            count++;
        }

        if (OauthMigrationViewModel.getInstance().shouldShow() && OauthMigrationViewModel.getInstance().isNew()) {
            count++;
        }

        // Observers are notified only when the count changes. For example, 2 new alerts plus a
        // shown, new attention prompt give 3; if countNew was already 3, nothing is sent.
        if (countNew == count) {
            return;
        } else {
            countNew = count;
        }

        setChanged();
        notifyObservers();
    }

    /**
     * Every callback here except onRefreshComplete does nothing.
     */
    public void communicationError(int loadID) {
    }

    public void noConnectionDetected() {
    }

    public void onLoginFailure(String message) {
    }

    public void onPrimaryDataLoaded() {
    }

    public void onRefreshComplete() {
        refresh();
    }

    public void updateProgress(String status, boolean completed) {
    }

    public void newVersionAvailable(boolean mayBeOptional) {
    }

    public void update(Observable observable, Object data) {
        refresh();
    }
}
