/*
 * Shows the page whose URL arrives in the "content" intent extra in a WebView, and keeps each
 * followed link inside that same WebView.
 */
package com.lorlemex.core.overview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;

public class WelcomeMatPhoneActivity extends MintBaseActivity {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.mint_welcome_mat);
        String matContentUrl = getIntent().getStringExtra("content");
        WebView mat = (WebView) this.findViewById(R.id.wMatContentWV);
        mat.loadUrl(matContentUrl);
        mat.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    public boolean shouldShowActionBarError() {
        return false;
    }

}
