/*
 * Drives the check-app deep link through the external filter activity against a local HTTP stub
 * that answers the auth-code request, then checks the request that was sent and the store link the
 * filter opens. Both tests read the bill-pay flag and the saved referrer first and put them back
 * in finally, along with stopping the stub, since these preferences outlive a single test. The
 * first test passes biller and campaign parameters and pins the whole store link; the second
 * passes none and checks only the link's start.
 */
package com.lorlemex.integrations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.intuit.service.LocalRest;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.data.util.MintSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * R, connect the check app: the check link (as the check-app row and the email campaign send it) asks
 * the Mint server for an auth code for the user (who has bill pay) and opens the check app's store page
 * with the code, biller and campaign in its referrer.
 */
@RunWith(MintTestRunner.class)
public class CheckAppTest {

    @Test
    public void theCheckLinkOpensTheCheckAppsStorePageWithAnAuthCode() throws InterruptedException {
        boolean billPay = MintSharedPreferences.isBillPayEnabled();
        String referrer = MintSharedPreferences.getCheckReferrer();
        MintSharedPreferences.setBillPayEnabled(true); // the user's features, as the server sends them at sign-in
        // The stub answers the auth-code path with code h42, which reappears as the handle in the
        // store link's referrer.
        LocalRest.INSTANCE.serveHttp(Map.of("/userAuthCode", "{code:'h42'}"));
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://integrations/check?billerName=AT%26T&billerType=Phone&campaign=email"))
                    .setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
            MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get();
            Intent store = null;
            // Runs up to 100 passes of 50 ms, about five seconds in all. Each pass runs the main
            // looper's pending work, so a reply that arrives off the main thread can reach the
            // filter, and the loop stops as soon as the filter has started an activity.
            for (int i = 0; i < 100 && store == null; i++) { // the code comes back over the network
                shadowOf(Looper.getMainLooper()).idle();
                store = shadowOf(filter).getNextStartedActivity();
                if (store == null) Thread.sleep(50);
            }

            // Exactly one request is expected. Any path prefix is allowed before userAuthCode, and
            // the query repeats the link's parameters in order, with the ampersand in AT&T still
            // encoded as %26.
            assertEquals(1, LocalRest.INSTANCE.getRequested().size());
            assertTrue(LocalRest.INSTANCE.getRequested().get(0),
                    LocalRest.INSTANCE.getRequested().get(0).matches("GET /.*/userAuthCode\\?billerName=AT%26T&billerType=Phone&campaign=email"));
            // The referrer carries stacked encodings. The content
            // handle=h42&billerName=AT%26T&billerType=Phone is encoded into the referrer's
            // utm_content, and the whole referrer is encoded again into the store link. So the
            // content's '=' becomes %253D, its separators become %2526, and the ampersand in AT&T
            // becomes %252526.
            assertEquals("market://details?id=com.netgate&referrer=utm_source%3DMint%26utm_campaign%3Demail%26utm_content%3D"
                    + "handle%253Dh42%2526billerName%253DAT%252526T%2526billerType%253DPhone", store.getDataString());
        } finally {
            LocalRest.INSTANCE.stopHttp();
            MintSharedPreferences.setBillPayEnabled(billPay);
            MintSharedPreferences.setCheckReferrer(referrer);
        }
    }

    @Test
    public void aCheckLinkWithoutParametersStillOpensTheStorePage() throws InterruptedException {
        boolean billPay = MintSharedPreferences.isBillPayEnabled();
        String referrer = MintSharedPreferences.getCheckReferrer();
        MintSharedPreferences.setBillPayEnabled(true);
        LocalRest.INSTANCE.serveHttp(Map.of("/userAuthCode", "{code:'h42'}"));
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://integrations/check"))
                    .setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
            MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get();
            Intent store = null;
            for (int i = 0; i < 100 && store == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                store = shadowOf(filter).getNextStartedActivity();
                if (store == null) Thread.sleep(50);
            }

            // Without parameters the request carries no query at all.
            assertTrue(LocalRest.INSTANCE.getRequested().toString(),
                    LocalRest.INSTANCE.getRequested().get(0).matches("GET /.*/userAuthCode"));
            // Only the start is pinned: the referrer goes from the source straight to the content,
            // with no campaign entry.
            assertTrue(store.getDataString(), store.getDataString().startsWith(
                    "market://details?id=com.netgate&referrer=utm_source%3DMint%26utm_content%3Dhandle%253Dh42"));
        } finally {
            LocalRest.INSTANCE.stopHttp();
            MintSharedPreferences.setBillPayEnabled(billPay);
            MintSharedPreferences.setCheckReferrer(referrer);
        }
    }
}
