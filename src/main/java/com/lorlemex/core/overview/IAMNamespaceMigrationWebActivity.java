package com.lorlemex.core.overview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.OauthService;
import com.lorlemex.data.service.WebService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.Map;

/**
 * Hosts the namespace migration web flow and turns its callback URLs into app actions.
 */
public class IAMNamespaceMigrationWebActivity extends MintBaseActivity {

	// Trigger is the main migration event trigger
	private static String URL = "oiiMigration.event";
	
	/**
	 * The flow starts through SSO, which redirects into the migration event.
	 */
	private static String SSO_URL = "sso.xevent?redirect=oiiMigration";
	
	// Merge Account is the /oiiMigrationSuccess callback
	private static String SUCCESS = "/oiiMigrationSuccess";
	// Disable is the /oiiMigrationCancel callback
	private static String CANCEL = "/oiiMigrationCancel";
	private static String ERROR = "/oiiMigrationError";
	
	// Any /internalError triggers are not recoverable 
	private static String INTERNAL_ERROR = "/internalError.event";
	private static String TIMEOUT_LOGIN = "/login.event";
	
	// Page Loaded lifecycle trigger
	private static String PAGE_LOADED = "oiiMigration.event#pageload";
	
	// External Links
	private static String ACCOUNT_RECOVERY = "accounts.vendor.example/account-recovery-options";
	private static String LEARN_MORE = "https://help.vendor.example/questions/996183";

	private Activity activity;
	private String url;
	private ProgressDialog progress;
	private WebView wv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before the content is set, otherwise Android throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mint_web_activity);
		activity = this;

		// onPause sets this count to 1 regardless, so it only ever moves from 0 to 1.
		if (MintSharedPreferences.getNSMigrationOverviewSeenCount() == 0) {
			MintSharedPreferences.setNSMigrationOverviewSeenCount(1);
		}
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume builds a new dialog and reloads the start URL, which restarts the flow.
		progress = new ProgressDialog(activity);
		url = App.getDelegate().getBaseUrl()+ SSO_URL;
		wv = (WebView) findViewById(R.id.web);
		wv.setWebViewClient(new NamespaceMigrationWebview());
		wv.getSettings().setJavaScriptEnabled(true);
		// The auth headers go only with this first load. Loads started in shouldOverrideUrlLoading
		// are sent without them.
		Map<String, String> headers = getHeaders();
		InstrumentationCallbacks.loadUrlCalled(wv);
		wv.loadUrl(url, headers);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MintSharedPreferences.setNSMigrationOverviewSeenCount(1);

		if (progress != null && progress.isShowing()) {
			progress.dismiss();
			progress = null;
		}
	}

	/**
	 * @return
	 * Headers
	 * 
	 * Current header requirements are to send both the default Mint namespace
	 * headers from WebService AS WELL AS the OII access token.
	 * 
	 */
	private Map<String, String> getHeaders() {
		// The returned map must be mutable, because the token and integration entries are added to
		// it.
		Map<String, String> headers = WebService.getLoginTokens();
		headers.put("Authorization", MintSharedPreferences.getOauthToken());
		headers.put("IntegrationType", getResources().getString(R.string.mint_app_name));
		return headers;
	}

	/**
	 * This subclass adds no behaviour. It is the same screen under a distinct class name.
	 */
	public static class XLarge extends IAMNamespaceMigrationWebActivity {
		
	}
		
	class NamespaceMigrationWebview extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The checks are substring matches, so order decides which one wins. Any URL that is
			// not recognised is shown as an error. Returning true stops the WebView from loading
			// the handled URL.
			if (url.contains(URL)) {
				//Continue if we are not done redirecting
				InstrumentationCallbacks.loadUrlCalled(view);
				view.loadUrl(url);
				return true;
			} else if (url.contains(SUCCESS)) {
				handleSuccess();
			} else if (url.contains(CANCEL)) {
				handleCancel(url);
			} else if (url.contains(ERROR)) {
				handleError(url);
			} else if (url.contains(INTERNAL_ERROR) || url.contains(TIMEOUT_LOGIN)) {
				// If we have a uri denoted /internalError then
				// handle it magically
				handleInternalError();
			} else if (url.contains(ACCOUNT_RECOVERY) || url.contains(LEARN_MORE)){
				//if trigger is for external links
				handleExternalLinks(url);
			} else {
				handleError(url);
			}
			
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// progress is null once it has been dismissed, so later page starts show no dialog and
			// start no timer.
			if (progress != null) {
				progress.setMessage(activity.getResources().getString(R.string.mint_generic_loading_msg));
				progress.show();
				startTimeoutDelay();
			}
		}

		public void onPageFinished(WebView view, String url) {
			InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
			super.onPageFinished(view, url);
			view.clearCache(true);
			// If this is the correct URL, then show the page
			if (url.contains(PAGE_LOADED)) {
				if (progress != null && progress.isShowing()) {
					progress.dismiss();
					progress = null;
				}
			} else if (url.contains(INTERNAL_ERROR) || url.contains(TIMEOUT_LOGIN)) {
				// If we have a uri denoted /internalError then
				// handle it magically
				handleInternalError();
			}
			
		}

		

		/**
		 * Begin a new delayed {@code Handler} that will dismiss the progress dialog
		 * and close this {@code Activity} after 10 seconds if the dialog is still
		 * showing, to avoid it hanging indefinitely.
		 */
		private void startTimeoutDelay() {
			// Each page start posts another timer. A timer closes the activity only if the dialog
			// is still showing when it fires.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Dismiss the progess dialog if it is showing
					if (progress != null && progress.isShowing()) {
						progress.dismiss();
						progress = null;
						finishActivity();
					}
				}
			}, 10000);
		}

		private void handleSuccess() {
			// On success the user leaves the Mint namespace and tokens and data are refreshed. The
			// activity closes when the dialog is dismissed.
			MintSharedPreferences.setIsInMintNamespace(false);
			OauthService.callRefreshAccessToken();
			MintUtils.initiateRefresh();
			AlertDialog dialog = buildAlertDialog(R.string.success_title, getResources().getString(R.string.mint_oii_merge_successful));
			dialog.show();
		}

		private void handleCancel(String url) {
			// forever must be the first query parameter to be seen. For example
			// ".../oiiMigrationCancel?forever=true" disables migration permanently, while any
			// other value marks the overview as seen and closes.
			if (url.contains("?forever=")) {
				boolean result = Boolean.parseBoolean(getValue("forever", url));
				if (result) {
					MintSharedPreferences.setNamespaceMigrationUserDisabled(true);
					AlertDialog dialog = buildAlertDialog(R.string.mint_oii_merge_title, getResources().getString(R.string.mint_oii_merge_never));
					dialog.show();
				} else {
					MintSharedPreferences.setNSMigrationOverviewSeenCount(1);
					finishActivity();
				}
			}else {
				MintSharedPreferences.setNSMigrationOverviewSeenCount(1);
				finishActivity();
			}

		}

		private void handleError(String url) {			
			StringBuilder builder = new StringBuilder();
			builder.append(getResources().getString(R.string.mint_oii_error_general)).append("\n");
			// For example "?code=42&message=x" yields the general text, then "Exiting with error
			// code 42 x", then the full URL.
			if (url.contains("?code=")) {
				builder.append("Exiting with error code ");
				builder.append(getValue("code", url));
			}
			if (url.contains("message=")) {
				builder.append(" ");
				builder.append(getValue("message", url));
			}
			builder.append("\n").append(url);
			
			AlertDialog dialog = buildAlertDialog(R.string.mint_error_title, builder.toString());
			dialog.show();
		}

		/**
		 * handleInternalError()
		 * 
		 * This function handles inernal error triggers, thrown by NS migration flow
		 * Normal internal server errors are handled by the NS migration flow and
		 * are not handled here
		 */
		private void handleInternalError() {
			OauthService.callRefreshAccessToken();
			finishActivity();
		}
		
		/**
		 * handleExternalLinks(String url)
		 * 
		 * This function handles external links like 
		 * 		Recover your Account or Learn More
		 * These two points out to separate pages outside of PWA flow
		 * 
		 * @param url
		 */

		private void handleExternalLinks(String url){
			Uri webpage = Uri.parse(url.toString());
			Intent intent = new Intent( Intent.ACTION_VIEW, webpage);
			startActivity(intent);
		}
		
		/**
		 * Retrieve the value contained in the target URL's URI query parameter
		 * that matches {@ code key}.
		 * 
		 * @param key
		 * @param url
		 * @return
		 */
		private String getValue(String key, String url) {
			Uri uri = Uri.parse(url);
			return uri.getQueryParameter(key);			
		}
		
		
		private void finishActivity(){
			activity.finish();
		}

		/**
		 * Every dialog built here finishes the activity when it is dismissed, by OK or otherwise.
		 */
		public AlertDialog buildAlertDialog(int titleStringId, String stringResId){
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setTitle(titleStringId)
			.setMessage(stringResId)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing
				}
			});

			AlertDialog dialog =  builder.create();

	
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			    @Override
			    public void onDismiss(DialogInterface dialog) {
					finishActivity();
			    }
			});
			
			return dialog;
		}
		
	}

	/**
	 * Returning false keeps the options menu from being shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
}
