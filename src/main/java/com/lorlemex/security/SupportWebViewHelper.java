/*
 * Shows one of several support pages in a full-screen WebView, chosen by the page_to_open extra
 * that getCreationIntent writes. onCreate maps that key to a URL, a toolbar title and an analytics
 * event name, then configures the WebView, loads the URL and reports the event. Its WebViewClient
 * keeps link navigation inside the same WebView, switches to the community page once after a load
 * error, and hides the loading indicator when a page finishes. Back presses step through the
 * WebView history before the screen closes.
 */
package com.lorlemex.security;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.uicomponents.IDSLoadingIndicatorShort;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.shared.R;
import com.nordeLio.base.NordeLioBaseActivity;

@Keep
public class SupportWebViewHelper extends NordeLioBaseActivity {

    /**
     * Values accepted in the page_to_open extra. onCreate's switch matches them by string value.
     */
    public static final String TERMS = "TERMS";
    public static final String PRIVACY = "PRIVACY";
    public static final String LICENSES = "LICENSES";
    public static final String FAQ = "FAQ";
    public static final String COMMUNITY = "COMMUNITY";
    public static final String PAGE_TO_OPEN = "page_to_open";
    public static final String BILL_PAY_FLOW_SUNSET = "BILL_PAY_FLOW_SUNSET";
    public static final String DYNAMIC_URL = "DYNAMIC_URL";
    /**
     * Extra that adjusts some pages: for FAQ, the value "bill_pay" selects the bill-pay title, and
     * for DYNAMIC_URL it holds the URL itself.
     */
    public static final String SOURCE = "source";

    private WebView mWebview;
    private String title;
    private String url;
    /**
     * Set only on the FAQ path when the source is not "bill_pay"; onBackPressed reads it to decide
     * whether to send a page event.
     */
    private boolean isCustomerCareScreen = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_webview_activty);
        String pageToOpen = getIntent().getStringExtra(PAGE_TO_OPEN);
        String reportMsg = "";
        final IDSLoadingIndicatorShort progressBar = findViewById(R.id.progressIndicator);
        mWebview = (WebView) findViewById(R.id.webview);
        // Each case assigns url and most also assign title and reportMsg. COMMUNITY and any
        // unmatched key share the default branch, so a key such as "HELP" shows the community
        // page.
        switch (pageToOpen) {
            case TERMS:
                url = getString(R.string.terms_url);
                title = getString(R.string.secured_title);
                reportMsg = "bill pay/terms url";
                break;
            case PRIVACY:
                url = getString(R.string.privacy_url);
                title = getString(R.string.secured_title);
                reportMsg = "bill pay/privacy url";
                break;
            case LICENSES:
                url = getString(R.string.licenses_url);
                title = getString(R.string.secured_title);
                reportMsg = "bill pay/licenses url";
                break;
            case FAQ:
                url = getString(R.string.bill_pay_faq_url);
                // The null check runs first, so a missing source falls to the customer care title
                // instead of calling equals on null.
                if (getIntent().getStringExtra(SOURCE) != null && getIntent().getStringExtra(SOURCE).equals("bill_pay")) {
                    title = getString(R.string.bill_pay_faq_title);
                } else {
                    title = getString(R.string.customer_care_faq_title);
                    isCustomerCareScreen = true;
                }

                reportMsg = "bill pay faq/nanorap url";
                break;
            case BILL_PAY_FLOW_SUNSET:
                url = getString(R.string.bill_pay__sunset_learn_more_url);
                reportMsg = "bill pay sunset/learn more";
                break;
            case DYNAMIC_URL:
                // The page address comes straight from the caller's SOURCE extra.
                url = getIntent().getStringExtra(SOURCE);
                title = getString(R.string.customer_care_faq_title);
                break;
            case COMMUNITY:
            default:
                url = getString(R.string.bill_pay_community_url);
                title = getString(R.string.mint_community);
                reportMsg = "bill pay faq/community url";
                break;
        }

        setupActionBar((ViewGroup) findViewById(R.id.root));
        setTitle(title);
        final Reporter reporter = Reporter.getInstance(this);

        progressBar.setVisibility(View.VISIBLE);
        // JavaScript is enabled for the loaded pages. Wide viewport together with overview mode
        // scales each page to the screen width.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.setWebViewClient(new WebViewClient() {
            // One flag per client instance limits the fallback to a single attempt, so an error
            // while loading the community page cannot start a loop.
            private boolean mFallbackLoaded = false;

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, fall back to the community page once.
                if (mFallbackLoaded) {
                    return;
                }
                mFallbackLoaded = true;
                // Loads into the activity's WebView and reports the same event name used for a
                // direct community load.
                WebView webView = mWebview;
                String url = getString(R.string.bill_pay_community_url);
                InstrumentationCallbacks.loadUrlCalled(webView);
                webView.loadUrl(url);
                reporter.reportEvent(new Event("bill pay faq/community url"));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                InstrumentationCallbacks.loadUrlCalled(view);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
                super.onPageFinished(view, url);
                // The indicator is shown before the first load and hidden after any page finishes,
                // including the fallback page.
                progressBar.setVisibility(View.GONE);
            }
        });

        String finalUrl = url;
        InstrumentationCallbacks.loadUrlCalled(mWebview);
        mWebview.loadUrl(finalUrl);
        String finalReportMsg = reportMsg;
        reporter.reportEvent(new Event(finalReportMsg));
    }

    /**
     * Same as the two-argument version, plus the SOURCE extra that the FAQ and DYNAMIC_URL cases
     * read.
     */
    public static Intent getCreationIntent(Activity context, String pageToOpen, String webSource) {
        Intent intent = getCreationIntent(context, pageToOpen);
        intent.putExtra(SOURCE, webSource);
        return intent;
    }

    public static Intent getCreationIntent(Activity context, String pageToOpen) {
        Intent intent = new Intent(context, SupportWebViewHelper.class);
        intent.putExtra(PAGE_TO_OPEN, pageToOpen);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when no earlier page remains does the key
        // reach the activity, which then closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The customer care page event is sent after the default back handling, and only for the
        // FAQ screen opened without the bill_pay source.
        super.onBackPressed();
        if (isCustomerCareScreen) {
            Segment.Companion.getInstance()
                    .sendPageEvent(this, "help_legal", "customer_care");
        }
    }

    @Override
    public String getTrackingScreenName() {
        // One fixed tracking name covers every page this activity can show.
        return "SUPPORT";
    }
}
