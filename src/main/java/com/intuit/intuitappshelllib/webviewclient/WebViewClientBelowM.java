package com.intuit.intuitappshelllib.WebViewClient;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.intuitappshelllib.Logger;
import com.intuit.intuitappshelllib.hydration.ShellWebView;

/***
 *
 * <h1>WebViewClientBelowM</h1>
 * WebViewClientBelowM  responsible for initializing the the Webview Client for api level less than api 23
 */
public class WebViewClientBelowM extends WebViewClient {

    private ShellWebView.ShellWebViewEventListener mShellWebViewEventListener;
    private final String TAG = "WebViewClientBelowM";


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // This legacy overload forwards every failure without comparing it to the current URL.
        if(mShellWebViewEventListener != null) {
            Logger.logDebug(TAG,"ShellWebView [onReceivedError]: ERROR: " + errorCode + "Url : " + failingUrl + " Error description : " + description);
            mShellWebViewEventListener.onErrors(errorCode,description, failingUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Lets the AppDynamics agent record the page load before the listener runs.
        InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
        super.onPageFinished(view, url);

        if(mShellWebViewEventListener!=null) {
            Logger.logDebug(TAG, " ShellWebView onPageFinished url: " + url);
            mShellWebViewEventListener.onPageFinished(url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if(mShellWebViewEventListener != null) {
            Logger.logDebug(TAG, " ShellWebView onPageStarted url: " + url);
            mShellWebViewEventListener.onPageStarted(view,url,favicon);
        }
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Logger.logDebug(TAG, " ShellWebView shouldOverrideUrlLoading url: " + url);
        boolean value = false;
        // Before KitKat the URL is loaded into this same view and true is returned, so the WebView
        // does not load it as well. The listener is not consulted on that path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && view != null) {
            // Reports the load to the AppDynamics agent before loadUrl runs.
            InstrumentationCallbacks.loadUrlCalled(view);
            view.loadUrl(url);
            value = true;
        }else if (mShellWebViewEventListener != null){
            // On KitKat and later, and whenever view is null, the listener, if set, decides the result.
            value =  mShellWebViewEventListener.shouldOverrideUrlLoading(url);
        }

        return value;
    }

    /**
     * Runs on a WebView background thread, not the UI thread. Calls are serialized on this client
     * instance.
     */
    @Nullable
    @Override
    public synchronized WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // Non-https requests lose access to the JavaScript bridge
        if(!url.startsWith("https")) {
            Logger.logDebug(TAG, " ShellWebView shouldInterceptRequest url starts with http");
            // Both branches return the default response, so requests are never replaced. Only the
            // bridge removal differs. The check is a plain prefix match on "https".
            removeJavascriptInterface(view);
            return super.shouldInterceptRequest(view, url);
        }else{
            Logger.logDebug(TAG, " ShellWebView shouldInterceptRequest url  not starts with http");
            return super.shouldInterceptRequest(view, url);
        }
    }

    // Only touched on the main thread; set once the page has been reloaded without the bridge
    private boolean bridgeRemoved = false;

    private void removeJavascriptInterface(final WebView view){

        // WebView methods belong on the UI thread, and this caller is not on it. The removal is
        // therefore posted to the main looper and happens later, not before this method returns.
        // It reloads once so the removal takes effect for the current page.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    view.removeJavascriptInterface(ShellWebView.JAVASCRIPT_INTERFACE_NAME);
                    if (!bridgeRemoved) {
                        bridgeRemoved = true;
                        view.reload();
                    }
                }catch (Exception e){
                    Logger.logError(TAG, " ShellWebView shouldInterceptRequest view removeJavascriptInterface exception"+e.fillInStackTrace());
                }
            }
        });
    }

    public void setShellWebViewEventListener(ShellWebView.ShellWebViewEventListener shellWebViewEventListener) {
        this.mShellWebViewEventListener = shellWebViewEventListener;
    }
}
