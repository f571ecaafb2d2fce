/*
 * Shows the page named by the "url" extra in a WebView, titled by the "title" extra, with a
 * default for each when it is missing. JavaScript and database storage are turned on. onCreate
 * configures the view, and onResume loads the page.
 */
package com.lorlemex.core.util;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;

public class MintWebActivity extends MintBaseActivity {
  
  static final String OMNITURE_PAGE_NAME = "web_view";

  private String url;
  private WebView wv;

  public String getOmnitureName() {
    return OMNITURE_PAGE_NAME;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    setupActionBar();

    wv = (WebView) findViewById(R.id.web);
    WebSettings settings = wv.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDatabaseEnabled(true);

    if (getIntent().hasExtra("url")) {
      this.url = getIntent().getStringExtra("url");
    }
    else {
      this.url = "http://www.budget-app.example";
    }
    
    String title = "Mint Web View";
    if (getIntent().hasExtra("title")) {
      title = getIntent().getStringExtra("title");
    }
    setTitle(title);
    
    // Returning true after loading in the same view keeps followed links inside this WebView
    // instead of handing them to another app.
    wv.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
  }

  public void refreshActivity() {
  }

  @Override
  public void onResume() {
    super.onResume();
    // The page loads on every resume, so coming back to the activity reloads the starting url
    // rather than the page the user last followed.
    wv.loadUrl(this.url);
  }

  /**
   * This subclass overrides nothing, so it behaves exactly like MintWebActivity.
   */
  public static class XLarge extends MintWebActivity {
   
  }
}
