// Stand-in for com.appdynamics.eumagent.runtime.InstrumentationCallbacks (AppDynamics agent, not served by
// any registry). The agent's build plugin put these calls where the code sets listeners, opens
// connections and runs lifecycle methods. Here the listener and stream calls do what they replaced, and
// the notifications measure nothing: no agent runs and nothing is sent.
package com.appdynamics.eumagent.runtime;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public class InstrumentationCallbacks {
    private InstrumentationCallbacks() {
    }

    public static void setOnClickListenerCalled(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setOnFocusChangeListenerCalled(View view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    public static void setOnItemClickListenerCalled(AdapterView<?> view, AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    public static void setOnHierarchyChangeListenerCalled(ViewGroup view, ViewGroup.OnHierarchyChangeListener listener) {
        view.setOnHierarchyChangeListener(listener);
    }

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static InputStream getErrorStream(HttpURLConnection connection) {
        return connection.getErrorStream();
    }

    // notifications: the agent would time and report these; no agent runs here

    public static void requestAboutToBeSent(URLConnection connection) {
    }

    public static void requestSent(URLConnection connection) {
    }

    public static void requestHarvestable(URLConnection connection) {
    }

    public static void networkError(URLConnection connection, Throwable error) {
    }

    public static void loadUrlCalled(WebView webView) {
    }

    public static void onPageFinishedCalled(Object webViewClient, WebView webView, String url) {
    }

    public static void dispatchTouchEventCalled(Object source, MotionEvent event) {
    }

    public static void onConfigurationChangedCalled(Object source, Configuration configuration) {
    }

    public static void onCreateCalled(Object source) {
    }

    public static void onCreateCalled(Object source, android.os.Bundle savedInstanceState) {
    }

    public static void onStartCalled(Object source) {
    }

    public static void onRestartCalled(Object source) {
    }

    public static void onResumeCalled(Object source) {
    }

    public static void onPauseCalled(Object source) {
    }

    public static void onStopCalled(Object source) {
    }

    public static void onDestroyCalled(Object source) {
    }
}
