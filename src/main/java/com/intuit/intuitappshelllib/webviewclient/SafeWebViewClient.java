/*
 * Forwards WebView page events to a single ShellWebView listener: page start and finish, main-page
 * network and HTTP errors, and URL-loading decisions. Until setShellWebViewEventListener is called
 * each override only runs the default WebViewClient behaviour, and most forwarding also requires
 * Android M or later.
 */
package com.intuit.intuitappshelllib.WebViewClient;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.intuitappshelllib.Logger;
import com.intuit.intuitappshelllib.hydration.ShellWebView;

/***
 *
 * <h1>SafeWebViewClient</h1>
 * SafeWebViewClient  responsible for initializing the the Webview Client
 */

 public class SafeWebViewClient extends WebViewClient {

    /**
     * Null until set; every callback checks it before forwarding.
     */
    private ShellWebView.ShellWebViewEventListener mShellWebViewEventListener;
    private final String TAG = "WebViewClient";


    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // The version check is needed because WebResourceError's getErrorCode and getDescription
        // exist only from API 23.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mShellWebViewEventListener != null) {

            Logger.logDebug(TAG, " ShellWebView >= onReceivedError ");
            // Only errors for the URL currently shown in the view are forwarded, so a failing
            // image or script on an otherwise loaded page is logged but does not reach the
            // listener.
            if (request.getUrl().toString().equals(view.getUrl()) ) {
                Logger.logDebug(TAG,"[onReceivedError]: ERROR: " + error.getErrorCode() + "Url : " + request.getUrl().toString() + " Error description : " + error.getDescription());
                mShellWebViewEventListener.onErrors(error.getErrorCode(),error.getDescription().toString(), request.getUrl().toString());
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The monitoring agent is told about the finished page before the default handling and the
        // listener run.
        InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
        super.onPageFinished(view, url);

        // Unlike the error and start callbacks, this one forwards on every API level.
        if(mShellWebViewEventListener!=null) {
            Logger.logDebug(TAG, " ShellWebView >= onPageFinished url: " + url);
            mShellWebViewEventListener.onPageFinished(url);
        }
    }
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mShellWebViewEventListener != null) {

            Logger.logDebug(TAG, " ShellWebView >= onReceivedHttpError");
            // Same main-page filter as onReceivedError: an HTTP error on a sub-resource, such as a
            // 404 for an image, is not forwarded.
            if (request.getUrl().toString().equals(view.getUrl()) ) {
                Logger.logDebug(TAG, "onReceivedHttpError: ERROR: " + errorResponse.getStatusCode() + "Url : " + request.getUrl().toString() + " Error description : " + errorResponse.getReasonPhrase());
                mShellWebViewEventListener.onHttpError(errorResponse.getStatusCode(),errorResponse.getReasonPhrase(), request.getUrl().toString());
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mShellWebViewEventListener != null) {
            Logger.logDebug(TAG, " ShellWebView >= onPageStarted url: " + url);
            mShellWebViewEventListener.onPageStarted(view,url,favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        Logger.logDebug(TAG, " ShellWebView >= shouldOverrideUrlLoading ");
        // Below API 23 the listener receives this empty string instead of the requested URL.
        String appLoadUrl = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            appLoadUrl = request.getUrl().toString();
        }

        // Once set, the listener alone decides. A true result stops the WebView from loading the URL itself.
        if (mShellWebViewEventListener == null) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        return mShellWebViewEventListener.shouldOverrideUrlLoading(appLoadUrl);
    }

    /**
     * Replacing the listener takes effect for the next callback; passing null returns every
     * override to default behaviour.
     */
    public void setShellWebViewEventListener(ShellWebView.ShellWebViewEventListener shellWebViewEventListener) {
        this.mShellWebViewEventListener = shellWebViewEventListener;
    }
}
