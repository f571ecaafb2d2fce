package com.lorlemex.core.provider;

import android.content.Intent;
import android.os.Bundle;

import com.lorlemex.core.util.MintWebActivity;

/**
 * Shows the page at the "url" extra, titled with the "name" extra (the provider's or the app's
 * name).
 */
public class WebViewActivity extends MintWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra("title") && intent.hasExtra("name")) {
            intent.putExtra("title", intent.getStringExtra("name"));
        }
        super.onCreate(savedInstanceState);
    }

    public static class XLarge extends WebViewActivity {
    }
}
