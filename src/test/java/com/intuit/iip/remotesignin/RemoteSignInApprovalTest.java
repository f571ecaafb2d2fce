package com.intuit.iip.remotesignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.intuit.spc.authorization.R;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * A, approve a sign-in from another device: the sign-in client turns the identity server's push
 * into a notification that opens the approval screen with who, where and which app asks; a request
 * left unanswered until it expires tells the user so and the screen closes. (Approving and denying
 * post to the identity server's fixed host, which no test reaches.)
 */
@RunWith(MintTestRunner.class)
public class RemoteSignInApprovalTest {

    @Test
    public void aPushShowsTheSignInRequestWhichExpiresUnanswered() {
        Application app = RuntimeEnvironment.getApplication();
        String expires = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(System.currentTimeMillis() + 60_000));
        Map<String, String> push = Map.of("sourceApp", "TurboTax", "pollingReference", "ref-7", "deviceToken", "device",
                "intuitTid", "tid", "expireTime", expires, "context", "sign_in", "claims", "{}",
                "consentDisplay", "{templateParameters:{username:'pat@example.com', city:'Austin', region:'TX'}}");

        assertTrue(ProcessNotificationKt.handleAuthRemoteMessageInternal(App.getDelegate().getDefaultAuthorizationClient(), push));
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(420);
        assertEquals(app.getString(R.string.authclient_remote_sign_in_notification_body, "Austin", "TX"),
                shadowOf(shown).getContentText().toString());

        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        RemoteSignInApprovalActivity approval = Robolectric.buildActivity(RemoteSignInApprovalActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.authclient_remote_sign_in_approval_subtitle, "TurboTax"), text(approval,
                R.id.authclient_remote_sign_in_approval_subtitle_textview));
        assertEquals("pat@example.com", text(approval, R.id.authclient_remote_sign_in_approval_account_textview));
        assertEquals(app.getString(R.string.authclient_remote_sign_in_location, "Austin", "TX"),
                text(approval, R.id.authclient_remote_sign_in_approval_location_textview));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.authclient_remote_sign_in_expired_message),
                ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(approval.isFinishing());
    }

    private static String text(RemoteSignInApprovalActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
