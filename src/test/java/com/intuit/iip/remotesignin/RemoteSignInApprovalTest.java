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
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsContext;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.push.PushNotificationService;
import com.lorlemex.data.util.App;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A, approve a sign-in from another device: the app's push service hands the identity server's push
 * to the sign-in client, which turns it into a notification that opens the approval screen with who,
 * where and which app asks; the user approves (retrying after a refusal) or denies with a reason,
 * and the screen closes; a request left unanswered until it expires tells the user so and closes.
 * The approve and deny calls go to the identity server's fixed host, so the test plays that server
 * by handing the screen's own model its answers (see open).
 */
@RunWith(MintTestRunner.class)
public class RemoteSignInApprovalTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> sent = new ArrayList<>();
    private String refusal;

    @Before
    public void signIn() {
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
        RemoteSignInApprovalActivity approval = Robolectric.buildActivity(RemoteSignInApprovalActivity.class, push()).setup().get();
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

    @Test
    public void anApprovalTheServerRefusesCanBeRetriedAndThenClosesTheScreen() {
        ActivityController<RemoteSignInApprovalActivity> approval = open();
        refusal = "This sign-in was already answered";
        tap(approval, R.id.authclient_remote_sign_in_approval_approve_layout);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) error.findViewById(android.R.id.message)).getText().toString().endsWith(refusal));
        assertTrue(approval.get().findViewById(R.id.authclient_remote_sign_in_approval_approve_layout).isEnabled());
        assertFalse(approval.get().isFinishing());

        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        refusal = null;
        tap(approval, R.id.authclient_remote_sign_in_approval_approve_layout);
        assertEquals(List.of("approve", "approve"), sent);
        assertTrue(approval.get().isFinishing());
        approval.destroy();
    }

    @Test
    public void denyingAsksWhyThenDeniesAndClosesTheScreen() {
        ActivityController<RemoteSignInApprovalActivity> approval = open();
        tap(approval, R.id.authclient_remote_sign_in_approval_deny_layout);
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.authclient_remote_sign_in_deny_reason_not_me),
                why.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertTrue(sent.isEmpty());

        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("deny"), sent);
        assertTrue(approval.get().isFinishing());
        approval.destroy();
    }

    /** The push a signed-in user's device gets, through the app's push service; returns what its notification opens. */
    private Intent push() {
        String expires = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(System.currentTimeMillis() + 60_000));
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("sourceApp", "TurboTax")
                .addData("pollingReference", "ref-7").addData("deviceToken", "device").addData("intuitTid", "tid")
                .addData("expireTime", expires).addData("context", "sign_in").addData("claims", "{}")
                .addData("consentDisplay", "{templateParameters:{username:'pat@example.com', city:'Austin', region:'TX'}}").build();
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived(push);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(420);
        assertEquals(app.getString(R.string.authclient_remote_sign_in_notification_body, "Austin", "TX"),
                shadowOf(shown).getContentText().toString());
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    /** Opens the request with the screen's model answered by this test in the server's place. */
    private ActivityController<RemoteSignInApprovalActivity> open() {
        ActivityController<RemoteSignInApprovalActivity> approval = Robolectric.buildActivity(RemoteSignInApprovalActivity.class, push());
        RemoteSignInApprovalViewModel model = new RemoteSignInApprovalViewModel(new RemoteSignInApprovalApi() {
            @Override
            public Object approve(Continuation<? super Unit> answer) {
                return reply("approve");
            }

            @Override
            public Object deny(Continuation<? super Unit> answer) {
                return reply("deny");
            }
        }, new MetricsContext("push_authorization", "offering", Map.of()), System.currentTimeMillis() + 60_000, "ref-7");
        new ViewModelProvider(approval.get().getViewModelStore(), new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> type) {
                return (T) model;
            }
        }).get(RemoteSignInApprovalViewModel.class);
        return approval.setup();
    }

    /** The server's answer: done, or the refusal its error body gives (thrown as the suspending call throws it). */
    @SuppressWarnings("unchecked")
    private <E extends Exception> Unit reply(String call) throws E {
        sent.add(call);
        if (refusal != null) throw (E) NetworkCommunicationException.createHttpException(409, refusal, null, app);
        return Unit.INSTANCE;
    }

    private static void tap(ActivityController<RemoteSignInApprovalActivity> screen, int id) {
        screen.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RemoteSignInApprovalActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
