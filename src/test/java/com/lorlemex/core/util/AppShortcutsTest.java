/*
 * Checks which launcher shortcuts the app publishes across sign-in, first-use success and
 * sign-out. The test stores tokens, sets feature bypasses and sends each broadcast straight to the
 * AppShortcuts$Receiver class. After each broadcast it reads ShortcutManager's dynamic shortcuts,
 * sorted by rank, and compares their ids. The @After method clears the feature bypasses, which
 * would otherwise carry into other tests.
 */
package com.lorlemex.core.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.feature.FeatureByPass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * R, app shortcuts: signing in publishes the launcher shortcuts (credit score only where that feature
 * is on), each opening its link in the app; signing out takes them away.
 */
@RunWith(MintTestRunner.class)
public class AppShortcutsTest {

    @After
    public void clearFlags() {
        FeatureByPass.clear();
    }

    /** The published shortcuts in the launcher's order (by rank). */
    private List<ShortcutInfo> shortcuts(Application app) {
        List<ShortcutInfo> list = new ArrayList<>(app.getSystemService(ShortcutManager.class).getDynamicShortcuts());
        // Dynamic shortcuts are not returned in rank order, so they are sorted by rank to match
        // the launcher's order.
        list.sort(Comparator.comparingInt(ShortcutInfo::getRank));
        return list;
    }

    private List<String> shortcutIds(Application app) {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo info : shortcuts(app)) ids.add(info.getId());
        return ids;
    }

    private void broadcast(String action) {
        // The broadcast is addressed to the receiver by class name, and idling the main looper
        // runs its onReceive before the test reads the shortcuts.
        DataUtils.sendBroadcast(action, "com.lorlemex.core.util.AppShortcuts$Receiver");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInPublishesTheShortcutsAndSignOutRemovesThem() {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        FeatureByPass.enable(100007);
        FeatureByPass.disable(17); // credit score not yet on

        broadcast("com.lorlemex.broadcast.loggedin");
        assertEquals(List.of("accounts", "transactions", "weeklySummary"), shortcutIds(app));
        // After sorting by rank, index 1 is the "transactions" shortcut.
        ShortcutInfo transactions = shortcuts(app).get(1);
        assertEquals("mint://transactions?source=shortcuts", transactions.getIntent().getDataString());
        // Resolving the intent through the package manager shows that the shortcut's link opens
        // RouterActivity.
        assertEquals(RouterActivity.class.getName(), app.getPackageManager()
                .resolveActivity(transactions.getIntent(), 0).activityInfo.name);

        FeatureByPass.enable(17);
        // With the feature now enabled, this broadcast rebuilds the list, and creditScore ranks
        // third.
        broadcast("com.lorlemex.broadcast.ftu_success");
        assertEquals(List.of("accounts", "transactions", "creditScore", "weeklySummary"), shortcutIds(app));

        // Signing out leaves no dynamic shortcuts.
        broadcast("com.lorlemex.broadcast.loggedout");
        assertEquals(List.of(), shortcutIds(app));
    }
}
