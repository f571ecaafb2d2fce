/*
 * Card fragment that shows a single hotspot advice item in a web view for the screen named in its
 * arguments. getData keeps the first hotspot returned for that screen, and shouldDrawFragment
 * shows the card only when one was found. drawFragment sizes the web view from the headline and
 * loads the body. Links the page tries to open are sent out as view intents.
 */
package com.lorlemex.core.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dto.AdviceDto;

import java.util.List;

public class HotSpotFragment extends BaseCardFragment {
    private AdviceDto hotspot;
    private String screenName;

    private View rootView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Without an activityName argument, screenName stays null and getData loads nothing,
            // so shouldDrawFragment hides the card.
            screenName = bundle.getString("activityName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_hotspot_fragment), container, false);
        return rootView;
    }
    
    @Override
    protected void getData() {
        if (screenName != null) {
            // Only the first entry of the returned list is used; a null or empty list leaves no
            // hotspot.
            List<AdviceDto> adviceList = AdviceDao.getInstance().getHotspotList(3, screenName);
            hotspot = (adviceList == null || adviceList.size() == 0) ? null : adviceList.get(0);
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Show the card only when a hotspot is available
        boolean visible = hotspot != null;
        setCardVisible(visible);
        return visible;
    }

    @Override
    protected void drawFragment() {
        float density = getResources().getDisplayMetrics().density;
        // The headline is split on commas, trimming the whitespace around them, so "a , 120" gives
        // ["a", "120"].
        String[] headlineStr = hotspot.getHeadline().split("\\s*,\\s*");

        // the second headline field holds the height in dp
        int height = (int) ((Integer.parseInt(headlineStr[1]) * density) + 0.5);
        WebView webView = (WebView) findViewById(R.id.welcome_mat_webview);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        webView.setLayoutParams(layoutParams);
        String htmlText = hotspot.getBody();
        InstrumentationCallbacks.loadUrlCalled(webView);
        // The body string is passed to loadUrl as the address to load.
        webView.loadUrl(htmlText);
        // Every link the page tries to load is sent as an ACTION_VIEW intent, and returning true
        // stops the web view from loading it itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
                return true;
            }
        });
    }

    @Override
    protected String getMixpanelCardName() {
        return "hotspot";
    }
}
