package com.lorlemex.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * K, receive push notifications: a push for the signed-in user shows its text as a notification that
 * opens the push's link (marked as coming from a push) and counts toward the unseen badge; a push
 * without a link is not shown; a Braze push that the user opens starts the app at the push's link.
 */
@RunWith(MintTestRunner.class)
public class PushNotificationTest {

    private static RemoteMessage push(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        return builder.build();
    }

    @Test
    public void aPushIsShownWithItsLinkAndOneWithoutALinkIsNot() {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        MintSharedPreferences.setUserId(7L);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();

        service.onMessageReceived(push("alert", "You spent $50 at Cafe", "data", "mint://transactions?type=txn"));
        Notification shown = shadowOf(manager).getNotification(103);
        assertEquals("You spent $50 at Cafe", shadowOf(shown).getContentText().toString());
        assertEquals(1, shown.number);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("mint://transactions?type=txn&source=push", open.getDataString());
        assertEquals("[\"You spent $50 at Cafe\"]", MintSharedPreferences.getUnseenNotifications());

        manager.cancelAll();
        service.onMessageReceived(push("alert", "No link here"));
        assertNull(shadowOf(manager).getNotification(103));
    }

    @Test
    public void anOpenedBrazePushStartsTheAppAtItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        // what the Braze SDK broadcasts to the app when its notification is tapped
        app.sendBroadcast(new Intent("com.braze.push.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("uri", "mint://bills"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("mint://bills", start.getDataString());
    }
}
