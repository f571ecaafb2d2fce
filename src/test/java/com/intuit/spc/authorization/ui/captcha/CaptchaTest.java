/*
 * Listens on local broadcasts for the completion action and starts the captcha screen through
 * CaptchaContext. It then builds the started activity from its intent and feeds its WebView client
 * a fake redirect request. The token must come back through the broadcast and the activity must be
 * finishing. The helpers turn the started intent into a class and build the redirect request.
 */
package com.intuit.spc.authorization.ui.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A, pass a captcha: when an identity server answer asks for a captcha, the sign-in client opens
 * its captcha page; the page's redirect with the solved token closes it and hands the token to the
 * waiting request (CaptchaProvider.startCaptchaActivity waits for this broadcast).
 */
@RunWith(MintTestRunner.class)
public class CaptchaTest {

    @Test
    public void theSolvedCaptchaHandsItsTokenToTheWaitingRequest() {
        Application app = RuntimeEnvironment.getApplication();
        AuthorizationClient client = App.getDelegate().getDefaultAuthorizationClient();
        // The AtomicReference lets the anonymous receiver store the token that the test reads
        // after idling; it stays null if no broadcast arrives.
        AtomicReference<String> token = new AtomicReference<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                token.set(intent.getStringExtra("ARG_CAPTCHA_TOKEN"));
            }
        }, new IntentFilter("ACTION_RECAPTCHA_COMPLETED"));

        // Robolectric records the started intent instead of running it, so the next lines build
        // the activity from that intent.
        new CaptchaContext(client).startCaptchaActivity(CaptchaCallingContext.SIGN_IN);
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity captcha = Robolectric.buildActivity(activityClass(open), open).setup().get();
        // Lets the work posted during setup run before the WebView's loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = captcha.findViewById(R.id.webview);
        String redirect = ((AuthorizationClientInternal) client).getConfigurationUtilInternal().getRedirectUrl();
        // The loaded page must carry the client's configured redirect URL, which is the URL the
        // override below watches for; the message argument prints the loaded URL on failure.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("redirect_url=" + redirect));

        // the captcha page, solved, redirects with its token
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(redirect + "?captcha_token=solved-42")));
        // LocalBroadcastManager delivers on the main looper, so idling is needed before the token
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("solved-42", token.get());
        assertTrue(captcha.isFinishing());
    }

    /**
     * Resolves the activity class named in the started intent; a class missing from the classpath
     * fails the test as an AssertionError rather than a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent open) {
        try {
            return (Class<? extends Activity>) Class.forName(open.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A minimal request for shouldOverrideUrlLoading: a main-frame GET redirect to the given URL,
     * with no headers and no user gesture.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
