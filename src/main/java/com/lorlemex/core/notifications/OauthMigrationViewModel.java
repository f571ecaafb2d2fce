/*
 * Holds, as a lazily created Observable singleton, the list of providers that still need an OAuth
 * migration, fetched asynchronously from ProviderModelFactory. Construction registers it for app
 * refresh callbacks and starts a fetch, and each completed refresh marks it new again and fetches
 * once more. A successful fetch or a setNew call notifies observers. Title, subtitle and the
 * single-migration lookup all branch on hasMultipleMigration, so they switch together between a
 * summary message and the first provider's details.
 */
package com.lorlemex.core.notifications;

import android.content.Context;

import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.CrossProviderOauthMigration;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.util.App;
import com.nordeLio.MintServiceCallback;

import java.util.List;
import java.util.Observable;

public class OauthMigrationViewModel extends Observable implements MintServiceCallback {
    static OauthMigrationViewModel instance;
    private boolean isNew = true;
    private boolean hasOneOutOfGracePeriod;
    private List<Provider> providers;

    public static OauthMigrationViewModel getInstance() {
        if (instance == null) {
            instance = new OauthMigrationViewModel();
        }
        return instance;
    }

    public OauthMigrationViewModel() {
        // Registering before the first fetch means later app refreshes also reach
        // onRefreshComplete.
        App.getDelegate().registerCallback(this);
        refresh();
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
        setChanged();
        notifyObservers();
    }

    boolean hasMultipleMigration() {
        // With feature 106, one provider carrying two migrations already counts as multiple;
        // without it, only two or more providers do.
        if (MintDelegate.getInstance().supports(106)) {
            return hasMultipleCrossMigration();
        } else {
            return providers != null && providers.size() > 1;
        }
    }

    // True for several providers, or for a single provider with several oauth migrations
    private boolean hasMultipleCrossMigration() {
        return (providers != null && providers.size() > 1) ||
                (providers != null && providers.size() == 1 && providers.get(0).getOauthMigrations() != null
                        && providers.get(0).getOauthMigrations().size() > 1);
    }

    // Count of the different pending Oauth Migrations identified by the unique Provider
    public int count() {
        // Counts providers, not migrations, and is 0 before the first successful fetch.
        return providers != null ? providers.size() : 0;
    }

    public Provider getProvider() {
        // The first provider is the one shown whenever there is a single migration.
        return providers != null && providers.size() > 0 ? providers.get(0) : null;
    }

    private boolean hasOneOutOfGracePeriod() {
        return hasOneOutOfGracePeriod;
    }

    public boolean shouldShow() {
        // False until a fetch returns a non-empty list, and always false without feature 41.
        return App.getDelegate().supports(41)
                && (providers != null && !providers.isEmpty());
    }

    public void refresh() {
        ProviderModelFactory.getInstance().getOauthMigrationData(new ServiceCaller<List<Provider>>() {
            @Override
            public void success(List<Provider> data) {
                // A null result clears the list but leaves the grace-period flag from the previous
                // fetch in place.
                providers = data;
                if (data != null) {
                    boolean hasOOfGracePeriod = false;
                    for (Provider provider : data) {
                        boolean inProgress = provider.inOauthMigrationGracePeriod();
                        // The flag is true if any provider must migrate and is past its grace
                        // period; for example, one provider in grace and one not gives true.
                        hasOOfGracePeriod |= provider.hasToMigrateOauth(App.getInstance())
                                && !inProgress;
                    }
                    hasOneOutOfGracePeriod = hasOOfGracePeriod;
                }
                // Observers hear of every successful fetch, null data included; a failure changes
                // nothing and notifies no one.
                setChanged();
                notifyObservers();
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    public String getTitle(Context context) {
        if (hasMultipleMigration()) {
            // The provider count fills the title's format placeholder as a string; for example,
            // three providers give "3".
            return String.format(context.getString(R.string.oauth_migrate_multiple_message_title), Integer.toString(count()));
        } else {
            Provider provider = getProvider();
            // A single migration uses the first error step's short title, or null when the
            // provider or its error actions are missing.
            return (provider != null)
                    && (provider.getErrorActions() != null) && provider.getErrorActions().getSteps().get(0) != null
                    ? provider.getErrorActions().getSteps().get(0).getShortTitle() : null;
        }
    }

    // If multiple oauth migrations, we do not show the provider info, instead a general message is shown
    String getSubtitle(Context context) {
        if (hasMultipleMigration()) {
            return context.getString(R.string.oauth_migrate_multiple_message_body);
        } else {
            Provider provider = getProvider();
            return (provider != null)
                    && (provider.getErrorActions() != null) && provider.getErrorActions().getSteps().get(0) != null
                    ? provider.getErrorActions().getSteps().get(0).getShortDescription() : null;
        }
    }

    public boolean shouldShowIcon() {
        return hasOneOutOfGracePeriod();
    }

    public int getIconBackgroundResource() {
        if (hasOneOutOfGracePeriod()) {
            return R.drawable.mint_ic_error;
        } else {
            // 0 stands for no background resource.
            return 0;
        }
    }

    @Override
    public void onRefreshComplete() {
        // Resetting isNew before the refetch makes each completed app refresh mark the
        // notification unread again; observers are told only once the fetch succeeds.
        isNew = true;
        refresh();
    }

    @Override
    public void onLoginFailure(String reason) {
    }

    @Override
    public void updateProgress(String json, boolean isUpdating) {
    }

    @Override
    public void onPrimaryDataLoaded() {
    }

    @Override
    public void communicationError(int errorCode) {
    }

    @Override
    public void newVersionAvailable(boolean required) {
    }

    @Override
    public void noConnectionDetected() {
    }

    CrossProviderOauthMigration getSingleOauthMigration() {
        // Only the single case has one migration to hand out, taken as index 0 of the first
        // provider.
        if (!hasMultipleMigration() && providers != null && providers.size() > 0) {
            return providers.get(0).getMultiOauthMigrationByIndex(0);
        }
        return null;
    }
}
