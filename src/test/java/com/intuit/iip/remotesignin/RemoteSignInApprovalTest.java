/*
 * Runs the remote sign-in approval flow under Robolectric. A push message goes through the app's
 * push service, and the notification it posts carries the intent that opens the approval activity.
 * Before each test, access and refresh tokens are stored so the client holds a sign-in; afterwards
 * the token data is deleted in a blocking transaction. The answers map, keyed as /approve and
 * /deny, sets what the local server replies. The sent list, set only by open, records what the
 * server receives. Replies arrive on other threads, so each tap is followed by polling the main
 * looper until a condition holds or ten seconds pass.
 */
package com.intuit.iip.remotesignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.intuit.spc.authorization.LocalIdentityServer;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.push.PushNotificationService;
import com.lorlemex.data.util.App;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A, approve a sign-in from another device: the app's push service hands the identity server's push
 * to the sign-in client, which turns it into a notification that opens the approval screen with who,
 * where and which app asks; the user approves (retrying after a refusal) or denies with a reason,
 * and the screen closes; a request left unanswered until it expires tells the user so and closes.
 * The approve and deny calls go to the identity server's fixed host, so LocalIdentityServer answers
 * them inside the sign-in client's HTTP client (see open).
 */
@RunWith(MintTestRunner.class)
public class RemoteSignInApprovalTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A ConcurrentHashMap, because the HTTP client's threads read the answers while the test
     * thread writes them.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Null until open runs; the expiry test never calls open, so it does not use this list.
     */
    private List<String> sent;

    @Before
    public void signIn() {
        // Stores a token pair directly, without a sign-in call, so the authorization client holds
        // tokens for the push and for the approve and deny calls.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
    }

    @After
    public void signOut() {
        ((AuthorizationClientInternal) App.getDelegate().getDefaultAuthorizationClient()).getSecureData().transactionBlocking(data -> {
            SecureDataHelperKt.deleteTokenData(data);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void aPushShowsTheSignInRequestWhichExpiresUnanswered() {
        // No local server is installed here, because the request is left to expire without any
        // approve or deny.
        RemoteSignInApprovalActivity approval = Robolectric.buildActivity(RemoteSignInApprovalActivity.class, push()).setup().get();
        assertEquals(app.getString(R.string.authclient_remote_sign_in_approval_subtitle, "TurboTax"), text(approval,
                R.id.authclient_remote_sign_in_approval_subtitle_textview));
        assertEquals("pat@example.com", text(approval, R.id.authclient_remote_sign_in_approval_account_textview));
        assertEquals(app.getString(R.string.authclient_remote_sign_in_location, "Austin", "TX"),
                text(approval, R.id.authclient_remote_sign_in_approval_location_textview));

        // Advancing the main looper's clock two minutes runs past the one-minute expiry that push
        // sets, so the expiry dialog is showing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.authclient_remote_sign_in_expired_message),
                ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
        // Confirming the expiry dialog is what closes the screen.
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(approval.isFinishing());
    }

    @Test
    public void anApprovalTheServerRefusesCanBeRetriedAndThenClosesTheScreen() throws Exception {
        ActivityController<RemoteSignInApprovalActivity> approval = open();
        // A 409 reply whose message the error dialog must end with. After it, the screen stays
        // open and approve stays enabled for another try.
        answers.put("/approve", "409 {\"code\":\"ANSWERED\", \"message\":\"This sign-in was already answered\"}");
        tap(approval, R.id.authclient_remote_sign_in_approval_approve_layout, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) error.findViewById(android.R.id.message)).getText().toString().endsWith("This sign-in was already answered"));
        assertTrue(approval.get().findViewById(R.id.authclient_remote_sign_in_approval_approve_layout).isEnabled());
        assertFalse(approval.get().isFinishing());

        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With an empty answer, the retried approve succeeds and the screen finishes.
        answers.put("/approve", "");
        tap(approval, R.id.authclient_remote_sign_in_approval_approve_layout, approval.get()::isFinishing);
        // Two identical approve requests, the refused one and the retry, both for the push's
        // polling reference ref-7.
        assertEquals(List.of("/v1/remote_sign_in/ref-7/approve ", "/v1/remote_sign_in/ref-7/approve "), sent);
        assertTrue(approval.get().isFinishing());
        // Destroying the controller ends the activity's lifecycle before the next test.
        approval.destroy();
    }

    @Test
    public void denyingAsksWhyThenDeniesAndClosesTheScreen() throws Exception {
        ActivityController<RemoteSignInApprovalActivity> approval = open();
        answers.put("/deny", "");
        // Deny first shows a reason dialog instead of calling the server, so the wait needs no
        // condition; one looper pass shows the dialog.
        tap(approval, R.id.authclient_remote_sign_in_approval_deny_layout, () -> true);
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.authclient_remote_sign_in_deny_reason_not_me),
                why.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Nothing is sent until a reason is chosen.
        assertTrue(sent.isEmpty());

        // Choosing the "not me" reason sends the deny call and closes the screen.
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitThat(approval.get()::isFinishing);
        assertEquals(List.of("/v1/remote_sign_in/ref-7/deny "), sent);
        assertTrue(approval.get().isFinishing());
        approval.destroy();
    }

    /** The push a signed-in user's device gets, through the app's push service; returns what its notification opens. */
    private Intent push() {
        // Sets the expiry one minute ahead, written with millisecond precision.
        String expires = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(System.currentTimeMillis() + 60_000));
        // The data carries the source app, the polling reference ref-7 that the approve and deny
        // paths use, and a consent display whose account, city and region appear on the screen.
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("sourceApp", "TurboTax")
                .addData("pollingReference", "ref-7").addData("deviceToken", "device").addData("intuitTid", "tid")
                .addData("expireTime", expires).addData("context", "sign_in").addData("claims", "{}")
                .addData("consentDisplay", "{templateParameters:{username:'pat@example.com', city:'Austin', region:'TX'}}").build();
        // Delivers the message straight to the service's handler, as the messaging library would.
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(push);
        // 420 is the notification id this check looks up; the notification's body names the city
        // and region.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(420);
        assertEquals(app.getString(R.string.authclient_remote_sign_in_notification_body, "Austin", "TX"),
                shadowOf(shown).getContentText().toString());
        // The pending intent's saved intent is what tapping the notification would start.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** Opens the request the push brings, its approve and deny calls answered by the local identity server. */
    private ActivityController<RemoteSignInApprovalActivity> open() throws ReflectiveOperationException {
        // Installs the local server on the sign-in client and keeps the list of requests it
        // records. This happens before the activity opens, so the activity's calls go to that
        // server.
        sent = LocalIdentityServer.serve(App.getDelegate().getDefaultAuthorizationClient(), answers);
        return Robolectric.buildActivity(RemoteSignInApprovalActivity.class, push()).setup();
    }

    /** Taps the view and waits (the call goes out on the HTTP client's threads) until done. */
    private static void tap(ActivityController<RemoteSignInApprovalActivity> screen, int id, BooleanSupplier done) throws InterruptedException {
        screen.get().findViewById(id).performClick();
        awaitThat(done);
    }

    private static void awaitThat(BooleanSupplier done) throws InterruptedException {
        // The wait is capped at ten seconds; after that the loop ends and the caller's assertions
        // report the failure.
        long until = System.currentTimeMillis() + 10_000;
        do {
            // Idling runs work posted back from the HTTP threads, and the 20 ms sleep gives those
            // threads time. As a do-while, the loop makes at least one pass even when done is
            // already true, as with deny's () -> true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < until);
    }

    private static String text(RemoteSignInApprovalActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
