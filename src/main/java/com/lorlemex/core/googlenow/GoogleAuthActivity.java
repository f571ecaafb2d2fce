/*
 * Activity that loads an OAuth authorization page in a WebView with JavaScript on and checks the
 * URL of each finished page. When the URL carries a code query parameter, that code goes to a
 * background AsyncAction that asks the card service for a refresh token. A URL with an
 * access-denied error is only logged. As the action listener it always reports itself active and
 * ignores the completed response.
 */
package com.lorlemex.core.googlenow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.rest.GoogleNowCardService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MLog;

public class GoogleAuthActivity extends Activity implements AsyncAction.Listener {
    protected WebView wv;
    /**
     * Static key built from this class and 0L, shared by all instances; getRefreshToken launches
     * under it with action code 1.
     */
    private static final AsyncAction.Key actionKey = new AsyncAction.Key(
            GoogleAuthActivity.class, 0L);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.mint_web_activity);
        wv = (WebView) findViewById(R.id.web);
        wv.getSettings().setJavaScriptEnabled(true);

        String url = "https://accounts.google.com/o/oauth2/auth?redirect_uri=https://developers.google.com/oauthplayground&response_type=code&client_id=YOUR_CLIENT_ID.apps.googleusercontent.com&scope=https://www.googleapis.com/auth/googlenow.publish";

        wv.loadUrl(url);
        wv.setWebViewClient(new WebViewClient() {
            String authCode;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This matches only when code is the first query parameter; for a URL ending in
                // "?code=abc", getQueryParameter returns "abc".
                if (url.contains("?code=")) {
                    Uri uri = Uri.parse(url);
                    authCode = uri.getQueryParameter("code");
                    getRefreshToken(authCode);
                } else if (url.contains("error=access_denied")) {
                    MLog.w("Morgan", "Access denied");
                }

            }
        });
    }

    private void getRefreshToken(final String auth) {
        AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {

            @Override
            public ResponseDto run() {
                return new GoogleNowCardService().getGoogleRefreshToken(auth);
            }
        });
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int actionCode, ResponseDto response) {
    }
}
