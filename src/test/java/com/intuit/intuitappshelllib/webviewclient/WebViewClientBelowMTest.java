/*
 * Registers the shell's JavaScript interface on a WebView and passes two plain-http requests to
 * the below-API-23 client's shouldInterceptRequest. It then checks that the interface is removed
 * and that exactly one reload happens. Idling the main looper first lets any work the client
 * posted run.
 */
package com.intuit.intuitappshelllib.WebViewClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.intuit.intuitappshelllib.hydration.ShellWebView;
import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The web shell's client below API 23: a plain http page loses the bridge, the page it is on included. */
@RunWith(MintTestRunner.class)
public class WebViewClientBelowMTest {

    @Test
    public void anHttpPageLosesTheBridgeAndIsReloadedOnceWithoutIt() {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        view.addJavascriptInterface(new Object(), ShellWebView.JAVASCRIPT_INTERFACE_NAME);
        WebViewClientBelowM client = new WebViewClientBelowM();

        client.shouldInterceptRequest(view, "http://127.0.0.1/page.html");
        // A second http request on the same view must not cause a second reload.
        client.shouldInterceptRequest(view, "http://127.0.0.1/page.js");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(view).getJavascriptInterface(ShellWebView.JAVASCRIPT_INTERFACE_NAME));
        assertEquals(1, shadowOf(view).getReloadInvocations());
    }
}
