/*
 * Shows a web page in an embedded WebView, using the intent's "url" and "title" extras when
 * present and fixed defaults otherwise. onCreate sets up the view and header. onResume loads the
 * stored url each time the screen returns, which replaces whatever page the user had navigated to.
 */
package com.lorlemex.activity;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;

public class MintWebActivity extends MintBaseActivity {

	static final String OMNITURE_PAGE_NAME = "web_view";
	
	private WebView wv;
	private String url;

	@Override
	public String getOmnitureName() {
		return OMNITURE_PAGE_NAME;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		enableHeaderOverview(false);
		wv = (WebView) findViewById(R.id.web);

		// read some param or properties to decide url to load
		if(getIntent().hasExtra("url")) {
			url = getIntent().getStringExtra("url");
		} else {
			url = "http://www.budget-app.example";
		}
		String title = "Mint Web View";
		if(getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}
		setHeaderTitle(title);
		
		// Loading the link here and returning true keeps clicked links inside this view instead of
		// handing them to another app.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void refreshActivity() {
		// nothing to refresh
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		wv.loadUrl(url);
	}
}
