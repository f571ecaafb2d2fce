/*
 * Hosts a hidden WebView that loads a playground page, exposes this activity to its scripts as
 * JSBridge, and injects asset scripts into the page head. Scripts reply through callNative with a
 * bridge message. The payload's promise callback ID and result map go to
 * SampleWebPromiseHelper.resolve, and a message that cannot be parsed leads to reject with a null
 * ID.
 */
package com.intuit.intuitappshelllib;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.intuit.intuitappshelllib.bridge.BridgeUtils;
import com.intuit.intuitappshelllib.util.AppShellFileUtil;
import com.intuit.intuitappshelllib.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity  extends AppCompatActivity {

    private WebView mPlagroundHiddenWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // The WebView must exist before loadJavaScript queues runnables that call loadUrl on it.
        createHiddenWebViewForTTOPlayground();

        // The polyfill is queued first, and both runnables go to main-looper handlers in order, so
        // it is injected before the sample script.
        if (!Utils.isPromiseSupportedByOS()) {
            loadJavaScript("testfiles/Promise.js");
        }

        loadJavaScript("testfiles/SampleJavascript.js");

    }

    private void createHiddenWebViewForTTOPlayground() {
        mPlagroundHiddenWebView = new WebView(getApplicationContext());

        mPlagroundHiddenWebView.getSettings().setLoadWithOverviewMode(true);
        mPlagroundHiddenWebView.getSettings().setUseWideViewPort(true);
        mPlagroundHiddenWebView.getSettings().setJavaScriptEnabled(true);
        mPlagroundHiddenWebView.getSettings().setDomStorageEnabled(true);
        mPlagroundHiddenWebView.loadUrl("http://203.0.113.19:3030/cdn/ipu/playground/playground/index.html");

        // Registers this activity so page scripts can reach its @JavascriptInterface methods
        // through the global JSBridge object.
        mPlagroundHiddenWebView.addJavascriptInterface(this, "JSBridge");

        // Below KitKat, page console output goes to logcat with its line and source, and returning
        // true marks each message as handled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mPlagroundHiddenWebView.setWebChromeClient(new WebChromeClient() {
                public boolean onConsoleMessage(ConsoleMessage cm) {
                    Log.d("MyApplication", cm.message() + " -- From line "
                            + cm.lineNumber() + " of "
                            + cm.sourceId());
                    return true;
                }
            });
        }
    }

    private boolean loadJavaScript(String jsFileName) {
        boolean isLoaded = false;
        try {
            InputStream inputStream = AppShellFileUtil.readFileFromAssetsAsInputStream("", jsFileName, getApplicationContext());
            // The buffer is sized from available() and filled by a single read, so the injected
            // script is whatever that one read returns.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // NO_WRAP keeps the Base64 text on one line, which the single-quoted JavaScript string
            // literal below needs; window.atob decodes it back in the page.
            final String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            // WebView calls must run on the main thread, so the injection is posted there rather
            // than run inline.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String scriptSrc = "javascript:" +
                            "(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.innerHTML = window.atob('" + encoded + "');" +
                            "parent.appendChild(script)" +
                            "})()";
                    mPlagroundHiddenWebView.loadUrl(scriptSrc);
                }
            });
            // True means the asset was read and the injection was queued, not that the script has
            // run.
            isLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logDebug("SampleActivity", "error " + e.getMessage());
        }
        return isLoaded;
    }

    /**
     * Called from page JavaScript on a WebView bridge thread rather than the main thread.
     */
    @JavascriptInterface
    public void callNative(String msg) {
        Logger.logError("SampleDataDelegate", " bridge message." + msg);
        // fetch promise callback ID and resolve/reject promise.
        final JSONObject jsonObject = BridgeUtils.parseBridgeMessage(msg);
        if (jsonObject != null) {
            try {
                JSONObject resultObject = jsonObject.optJSONObject("payload");
                // A message with no payload object is dropped silently and neither resolves nor
                // rejects.
                if (resultObject != null) {
                    String callbackId = resultObject.optString("promiseCallbackID");
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) SampleUtils.jsonToMap(resultObject.optJSONObject("result"));
                    SampleWebPromiseHelper.resolve(callbackId, resultMap);
                }
            } catch (JSONException ex) {
                SampleWebPromiseHelper.reject(null, null);
            }

        } else {
            SampleWebPromiseHelper.reject(null, null);
        }

    }
}
