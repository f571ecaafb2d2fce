/*
 * Keeps one shared count of provider errors that the user can act on, fetched asynchronously
 * through ProviderModelFactory, and decides whether the account-needs-attention header should
 * show. The constructor starts the first fetch and registers the instance as a Mint service
 * callback. After that, each onRefreshComplete marks the header new again and fetches the count
 * again. Observers are notified through setNew; the fetch callbacks only write the field.
 */
package com.lorlemex.core.notifications;

import com.intuit.service.ServiceCaller;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.service.MintService;
import com.lorlemex.data.util.App;
import com.nordeLio.MintServiceCallback;

import java.util.Observable;

public class AccountNeedAttentionViewModel extends Observable implements MintServiceCallback {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    static AccountNeedAttentionViewModel instance;
    private boolean isNew = true;
    private int badAccountsCount;

    /**
     * The first call builds the instance, which starts a count fetch and a service-callback
     * registration; later calls return the same object.
     */
    public static AccountNeedAttentionViewModel getInstance() {
        if (instance == null) {
            instance = new AccountNeedAttentionViewModel();
        }
        return instance;
    }

    public AccountNeedAttentionViewModel() {
        refresh();
        App.getDelegate().registerCallback(this);
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
        setChanged();
        notifyObservers();
    }

    public boolean isNew() {
        return isNew;
    }

    public int getBadAccountsCount() {
        return badAccountsCount;
    }

    /**
     * Should only show if there are any bad accounts and a refresh isn't in progress.
     */
    public boolean shouldShow() {
        // Example: with a count of 2, this returns false while MintService is running and true
        // once it has stopped.
        return (badAccountsCount > 0 && !MintService.isRunning());
    }

    /**
     * The result arrives in the ServiceCaller, not as a return value, so badAccountsCount keeps
     * its old value until success or failure runs.
     */
    public void refresh() {
        ProviderModelFactory
                .getInstance()
                .getUserActionableProviderErrorCount(
                        new ServiceCaller<Integer>() {
                            @Override
                            public void success(Integer o) {
                                badAccountsCount = o;
                            }

                            @Override
                            public void failure(Exception e) {
                                // A failed fetch sets the count to zero, which makes shouldShow
                                // hide the header.
                                badAccountsCount = 0;
                            }
                        }
                );
    }

    @Override
    public void onRefreshComplete() {
        // The header becomes new again on every completed service refresh, before its count is
        // fetched again.
        isNew = true;
        // Recompute the bad accounts count once the refresh completes.
        refresh();
    }

    // NotUsed
    @Override
    public void onLoginFailure(String account) {
    }

    // NotUsed
    @Override
    public void onPrimaryDataLoaded() {
    }

    // NotUsed
    @Override
    public void newVersionAvailable(boolean b) {
    }

    // NotUsed
    @Override
    public void noConnectionDetected() {
    }

    // NotUsed
    @Override
    public void communicationError(int viewId) {
    }

    // NotUsed
    @Override
    public void updateProgress(String updateText, boolean bShowIndefinitely) {
    }

}
