package com.lorlemex.core.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;

public class AlertWebPhoneActivity extends MintBaseActivity {

    WebView webView;
    /**
     * Base prepended to the page URL, the request and login URLs, and the Handler's reload.
     */
    static final String serverURL = "http://172.17.100.60:8080";

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setTitle("Alerts");
        setContentView(R.layout.web_alert_settings);

        webView = (WebView) findViewById(R.id.web_view);

        // JavaScript must be on both for the page's own scripts and for the javascript: URL that
        // callJavascript loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginsEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // Registered before loadUrl so the interface is present on the first page load.
        webView.addJavascriptInterface(new MyJavascriptInterface(), "mint");

        webView.loadUrl(serverURL + "/Mint/alerts.html");

        webView.setWebViewClient(new MyWebViewClient());
    }

    class MyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean result = false;
            // Check to see if this is a bridge URL
            if (url.startsWith("bridge://")) {
                Log.d("1010", "Caught the bridge");
                String modifiedURL = url.substring(9);

                String[] params = modifiedURL.split("/");

                String method = params[0];

                if(method.equalsIgnoreCase("setTitle") && params.length > 1) {
                    setTitle(params[1]);
                } else if(method.equalsIgnoreCase("platformAPI") && params.length > 2) {
                    Log.d("1010", "platformAPI Callback: " + params[1]);
                    Log.d("1010", "platformAPI JSON: " + params[2]);
                    callJavascript();
                } else if (method.equalsIgnoreCase("callback")) {
                    Log.d("1010", "CALLBACK");
                    callJavascript();
                }
                // Every bridge URL is consumed, even one with an unknown method or too few parts.
                result = true;
            }
            return result;
        }

        public void onPageFinished(WebView webView, String url) {
            Log.d("1010", "Load url 2: " + url);
        }
    }

    /**
     * Loading a javascript: URL runs the script in the current page, here calling the page's
     * APICallsController with a fixed argument string.
     */
    public void callJavascript() {
        Log.d("1010", "Calling javascript");
        webView.loadUrl("javascript:Mint.app.getController('APICallsController').getUserPrefs(\"{ { \\\"getUserProfile\\\": } }\")");
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    class MyJavascriptInterface {
        public void sayHello() {
            Log.d("1010", "Hello From Android");
        }

        public void customLog(String value) {
            Log.d("1010", value);
        }

        public String getRequestURL() {
            String url = serverURL + "/Mint/processRequest.xevent?" + MintUtils.getQueryString();
            Log.d("1010", "Request URL:" + url);
            return url;
        }

        public String getLoginURL() {
            return serverURL + "/Mint/quickenLogin.xevent?" + MintUtils.getQueryString();
        }

        public String getAuthorizationString(){
            return MintUtils.getAuthenticationHeader();
        }

        public void done() {
            finish();
		}
    }

    /**
     * Built on the main thread with the activity, so handleMessage can touch the WebView. On any
     * message it reloads the server root and registers the interface again.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            webView.loadUrl(serverURL);

            webView.addJavascriptInterface(new MyJavascriptInterface(), "mint");
        }
    };
}
