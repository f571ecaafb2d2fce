/*
 * Orders provider models for display using four keys in turn: OAuth migration needed first, then
 * providers with issues, then non-assets before assets, then name ignoring case. Each key returns
 * 0 on a tie, so compare falls through to the next key.
 */
package com.lorlemex.core.provider;

import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.data.util.App;

import java.util.Comparator;

public class ProviderComparator implements Comparator<ProviderViewModel> {

    @Override
    public int compare(ProviderViewModel lhs, ProviderViewModel rhs) {
        int res = compareForOauthMigration(lhs, rhs);

        if (res == 0) {
            res = compareByIssue(lhs, rhs);
            if (res == 0) {
                res = compareByProviderType(lhs, rhs);
                if (res == 0) {
                    res = compareByName(lhs, rhs);
                }
            }
        }

        return res;
    }

    /**
     * For example, if only rhs needs migration, the result is 1 and rhs sorts first.
     */
    public int compareForOauthMigration(ProviderViewModel lhs, ProviderViewModel rhs) {
        // A side with no provider model counts as not needing migration.
        boolean lhsMigrate = lhs.getProvider() != null
                && lhs.getProvider().hasToMigrateOauth(App.getInstance());
        boolean rhsMigrate = rhs.getProvider() != null
                && rhs.getProvider().hasToMigrateOauth(App.getInstance());
        if (lhsMigrate == rhsMigrate) {
            return 0;
        } else {
            return lhsMigrate ? -1 : 1;
        }
    }

    public int compareByName(ProviderViewModel lhs, ProviderViewModel rhs) {
        // Case-insensitive, so names differing only in case tie.
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

    public int compareByIssue(ProviderViewModel lhs, ProviderViewModel rhs) {
        int res = 0;
        if (lhs.hasIssues() != rhs.hasIssues()) {
            res = lhs.hasIssues() ? -1 : 1;
        }

        return res;
    }

    /**
     * Real estate, vehicles and other property sort after all other types, and a null type counts
     * as non-asset.
     */
    public int compareByProviderType(ProviderViewModel lhs, ProviderViewModel rhs) {
        boolean isLhsAsset = isAsset(lhs.getType());
        boolean isRhsAsset = isAsset(rhs.getType());
        int res = 0;
        if (isLhsAsset != isRhsAsset) {
            res = isLhsAsset ? 1 : -1;
        }
        return res;
    }

    private boolean isAsset(ProviderType type) {
        if (type == null) {
            return false;
        } else {
            switch (type) {
                case REAL_ESTATE:
                case VEHICLE:
                case OTHER_PROPERTY:
                    return true;
                default:
                    return false;
            }
        }
    }
}
