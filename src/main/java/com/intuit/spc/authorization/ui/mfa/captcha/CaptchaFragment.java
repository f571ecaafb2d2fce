/*
 * Shows a captcha page in a WebView and turns its outcome into the next step of a sign-in, sign-up
 * or API flow. onCreate reads the flow type and redirect prefix, onCreateView builds and keeps the
 * view, and loadCaptchaPage assembles the page URL. The WebViewClient watches navigation: a
 * redirect to the prefix is parsed for an error, a token or a link to open. Load failures go to
 * handleCaptchaFailure, which shows a retry or cancel alert only for the main page.
 * completeCaptcha routes a token by flow type, and cancel from the alert or the back button ends
 * the flow.
 */
package com.intuit.spc.authorization.ui.mfa.captcha;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.ui.common.AlertDialogFragment;
import com.intuit.spc.authorization.util.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CaptchaFragment extends BaseAuthorizationClientActivityFragment implements AlertDialogFragment.OnClickListener {

	/**
	 * Query keys used both to send the redirect prefix to the page and to read the token back from
	 * the redirect.
	 */
	private final String QUERY_PARAM_REDIRECT_URL = "redirect_url";
	private final String CAPTCHA_TOKEN_KEY = "captcha_token";
	
	/**
	 * Chooses what completeCaptcha does with a token; UNKNOWN, like any unmatched value, falls to
	 * signInAgain.
	 */
	public enum CaptchaFlowType {
		SIGN_IN_CAPTCHA,
		SIGN_UP_CAPTCHA,
		API_CAPTCHA,
		UNKNOWN
	}

	/**
	 * Tag under which the error alert is registered, so it can be found to avoid reloading,
	 * dismissed before a new one is shown, and matched in onClick.
	 */
	private final String CAPTCHA_ALERT_TAG = "CaptchaAlertDialog";

	private CaptchaFlowType mCaptchaFlowType;
	private View mFragmentView;
	private ProgressBar mProgressBar;
	private WebView mWebView;
	private AuthorizationClient mAuthorizationClient;
	private String mCaptchaUrl;
	/**
	 * Redirect prefix from the configuration; when null, no navigation is intercepted as a captcha
	 * result.
	 */
	private String mRedirectUrlPrefix;
	// Support pages of the captcha widget that are opened in the browser
	private List<String> CAPTCHA_URLS = Collections.unmodifiableList(Arrays.asList(
			"https://www.google.com/intl/en/policies/privacy/",
			"https://support.google.com/recaptcha/",
			"https://www.google.com/intl/en/policies/terms/",
			"https://www.google.com/intl/en/policies/privacy",
			"https://support.google.com/recaptcha", "https://www.google.com/intl/en/policies/terms"));

	public void setCaptchaFlowType(CaptchaFlowType captchaFlowType) {
		this.mCaptchaFlowType = captchaFlowType;
	}


	/**
	 * Returns null when the configuration or its bundle is null or captcha_flow_type is not a
	 * CaptchaFlowType, so callers must check the result; a missing key only leaves the type null.
	 */
	public static CaptchaFragment newInstance(CaptchaConfiguration captchaConfiguration) {
		CaptchaFragment captchaFragment = new CaptchaFragment();
		try {
			captchaFragment.setCaptchaFlowType((CaptchaFlowType) captchaConfiguration.getBundle().getSerializable("captcha_flow_type"));
			captchaFragment.setArguments(captchaConfiguration.getBundle());

		} catch (Exception e) {
			Logger.getInstance().logError("Unknown flow type for Captcha; cause: " + e.getLocalizedMessage());
			captchaFragment = null;
		}

		return captchaFragment;
	}

	/**
	 * Cleared when the main page fails and reset before each load; onPageFinished shows the
	 * WebView only while it is true, so a failed page stays hidden behind the alert.
	 */
	private boolean mNoWebError = true;

	/**
	 * In this method, we get the authorization client and grab the captcha redirect URL prefix from it.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the system recreates the fragment with its default constructor the field is null,
		// so it is restored from the same argument key.
		if (mCaptchaFlowType == null && getArguments() != null) {
			mCaptchaFlowType = (CaptchaFlowType) getArguments().getSerializable("captcha_flow_type");
		}
		mAuthorizationClient = authorizationClientActivityInteraction.getDefaultAuthorizationClient();
		mRedirectUrlPrefix = mAuthorizationClient.getConfigurationUtil().getRedirectUrl();
		// Retaining the instance keeps mFragmentView and the WebView across configuration changes,
		// which onCreateView relies on to avoid rebuilding and reloading.
		setRetainInstance(true);
	}

	/**
	 * Sets up activity and screen elements. A Webview is inflated and invoked to load the captcha
	 * verification widget and listen for the success callback.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// On a retained instance the existing view is returned as is, so the page is loaded and
		// the pageView event sent once per instance.
		if (null == mFragmentView) {
			mFragmentView = inflater.inflate(R.layout.captcha_webview, container, false);
			mProgressBar = (ProgressBar) mFragmentView.findViewById(R.id.captcha_progress);
			mWebView = (WebView) mFragmentView.findViewById(R.id.webview);
			configureWebView();
			// don't reload the page while the error alert is showing
			if (existingAlert() == null) loadCaptchaPage();

			Map<String, String> dict = new HashMap<String, String>();
			dict.put("event.screen_id","Captcha");
			dict.put("event.event_category","page");
			MetricsEventBroadcaster.broadcastEvent("pageView", dict, getOfferingId());
		}

		
		return mFragmentView;
	}

	private void loadCaptchaPage() {
		// The WebView stays hidden, with the progress bar shown, until onPageFinished runs for a
		// load without a main-page error.
		mWebView.setVisibility(View.INVISIBLE);
		mProgressBar.setVisibility(View.VISIBLE);
		mCaptchaUrl = mAuthorizationClient.getConfigurationUtil().getSignInCaptchaUrl();

		if(CommonUtil.notNullOrEmpty(mRedirectUrlPrefix)) {
			mCaptchaUrl += "?"+ QUERY_PARAM_REDIRECT_URL +"="+mRedirectUrlPrefix;
		}

		if (CommonUtil.notNullOrEmpty(getOfferingId())) {
			String offerParamPrefix = CommonUtil.notNullOrEmpty(mRedirectUrlPrefix) ? "&" : "?";
			mCaptchaUrl += offerParamPrefix + "offering_id" + "=" + getOfferingId();
		}

		// Example: with base U, prefix R, offering id O and default locale en_US, the URL becomes
		// U?redirect_url=R&offering_id=O&locale=en-us; with no prefix and no offering id it is
		// U?locale=en-us.
		mCaptchaUrl += (mCaptchaUrl.contains("?") ? "&" : "?") + "locale" + "=" + Locale.getDefault().toString().replace("_", "-").toLowerCase();

		// Reset before each load, including a retry from the alert, so a page that now loads
		// becomes visible.
		mNoWebError = true;

		// Reports the load to the instrumentation library before the real call.
		InstrumentationCallbacks.loadUrlCalled(mWebView);
		mWebView.loadUrl(mCaptchaUrl);
	}

	/**
	 * WebView settings, configurations and callback logic to obtain the captcha token.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				Logger.getInstance().logDebug("onLoadResource - " + url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.getInstance().logDebug("onPageStarted - " + url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				// URL and code are read only on API level M and above; below that both stay null,
				// and a null URL with isMainPageError true only logs a warning in
				// handleCaptchaFailure.
				Integer errorCode = null;
				String requestUrl = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					requestUrl = request.getUrl().toString();

					Logger.getInstance().logError("Failed to load CAPTCHA page! errorCode=" + error.getErrorCode() +
						", description=" + error.getDescription() +
						", requestUrl=" + requestUrl);

					errorCode = error.getErrorCode();
				} else {
					Logger.getInstance().logError("onReceivedError() - Failed to load CAPTCHA page!");
				}

				CaptchaFragment.this.handleCaptchaFailure(requestUrl, errorCode, true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Logger.getInstance().logError("Failed to load CAPTCHA page! errorCode=" + errorCode +
					", description=" + description + ", failingUrl=" + failingUrl);

				// failingUrl is compared to mCaptchaUrl downstream, so failures of scripts or
				// images on the page are only logged.
				CaptchaFragment.this.handleCaptchaFailure(failingUrl, errorCode, true);
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
				Integer errorCode = null;
				String requestUrl = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					requestUrl = request.getUrl().toString();

					Logger.getInstance().logError("Failed to load CAPTCHA page! statusCode=" + error.getStatusCode() +
						", reason=" + error.getReasonPhrase() + ", requestUrl=" + requestUrl);

					// The HTTP status, such as 404, is passed as the error code for the failure
					// metric.
					errorCode = error.getStatusCode();
				} else {
					Logger.getInstance().logError("onReceivedHttpError() - Failed to load CAPTCHA page!");
				}

				CaptchaFragment.this.handleCaptchaFailure(requestUrl, errorCode, true);
			}

			/**
			 * Handles urls starting with the redirect url prefix and captcha support urls;
			 * any other url is loaded by the webview.
			 * @param view current webview instance.
			 * @param url current active url in webview.
			 * @return boolean value indicating if url was properly consumed.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				boolean handled = false;
				
				// A null URL goes to handleCaptchaFailure with isMainPageError false, which always
				// shows the alert.
				if (null == url) {
					Logger.getInstance().logError("Unexpected error: redirect URL is null");
					CaptchaFragment.this.handleCaptchaFailure(url, null, false);
					handled = true;
				} else {
					// A redirect to our redirect url carries the captcha result in its query parameters.
					if(mRedirectUrlPrefix != null && url.toLowerCase().startsWith(mRedirectUrlPrefix.toLowerCase())){
						// The prefix match ignores case. An error key wins over a token, and an
						// empty token is skipped: prefix?captcha_token=abc completes with abc,
						// while prefix?error=x&captcha_token=abc fails.
						Map<String, String> queryMap = parseQueryParams(url);
						if (queryMap.containsKey("error")) {
							Logger.getInstance().logError("CAPTCHA return error:"+queryMap.get("error"));
							CaptchaFragment.this.handleCaptchaFailure(url, null, true);
							handled = true;
						} else if (queryMap.containsKey(CAPTCHA_TOKEN_KEY) && CommonUtil.notNullOrEmpty(queryMap.get(CAPTCHA_TOKEN_KEY))) {
							String capToken = queryMap.get(CAPTCHA_TOKEN_KEY);
							Logger.getInstance().logDebug("CaptchaFragment obtained captcha token");
							Map<String, String> dict = new HashMap<String, String>();
							dict.put("event.screen_id","Captcha");
							dict.put("event.event_category","api");
							MetricsEventBroadcaster.broadcastEvent("captcha_success", dict, getOfferingId());
							completeCaptcha(capToken);
							handled = true;
						} else if (queryMap.containsKey("url")) {
							Logger.getInstance().logInfo("Opening url=" + queryMap.get("url") + " in browser as instructed by CAPTCHA web widget");
							Uri webpage = Uri.parse(queryMap.get("url"));
							Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
							startActivity(intent);
							handled = true;
						}
					} else if (isCaptchaSupportUrl(url)) {
						// Support links are matched exactly and case-sensitively, which is why the
						// list holds each with and without a trailing slash.
						Logger.getInstance().logInfo("Opening url=" + url + " in browser.");
						Uri webpage = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
						startActivity(intent);
						handled = true;
					} else {
						Logger.getInstance().logInfo("webview being redirected to url=" + url);
					}
				}
				// Returning true stops the WebView from loading the URL; false lets it proceed.
				return handled;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
				Logger.getInstance().logInfo("webview - onPageFinished(); URL=" + url);
				// The progress bar hides on every finished load, including a failed one.
				CaptchaFragment.this.mProgressBar.setVisibility(View.GONE);
				if(mNoWebError) CaptchaFragment.this.mWebView.setVisibility(View.VISIBLE);
			}

		});
	}
	
	private void completeCaptcha(String captchaToken) {
		// Requires mCaptchaFlowType to have been set by newInstance or onCreate; UNKNOWN goes to
		// default and calls signInAgain with an error message.
		switch (mCaptchaFlowType) {
		case SIGN_IN_CAPTCHA:
			executeAsyncBackgroundSignInTask(captchaToken);
			break;
		case SIGN_UP_CAPTCHA:
			executeAsyncBackgroundSignUpTask(captchaToken, getTargetFragment());
			break;
		case API_CAPTCHA:
			// if sending intent then Activity will finish
			Intent captchaCompletedIntent = new Intent("ACTION_RECAPTCHA_COMPLETED");
			// The token travels in a local broadcast, after which the activity is asked to finish
			// instead of returning to a previous screen.
			captchaCompletedIntent.putExtra("ARG_CAPTCHA_TOKEN", captchaToken);

			authorizationClientActivityInteraction.sendLocalBroadcast(captchaCompletedIntent);
			authorizationClientActivityInteraction.activityShouldFinish(this);
			break;
		default:
			authorizationClientActivityInteraction.signInAgain("Unable to resolve CaptchaFlowType", true);
			break;
		}
	}
	
	private void executeAsyncBackgroundSignInTask(String captchaToken) {
		// The fragment's own arguments are reused and receive the token under the response key, so
		// the background task sees the original flow data plus the token.
		Bundle signInAsyncTaskBundle = getArguments();
		
		if (signInAsyncTaskBundle == null) {
			signInAsyncTaskBundle = new Bundle();
		}
		signInAsyncTaskBundle.putString("intuit_captcha_response", captchaToken);
		startSignInAsyncBackgroundTaskFragment(signInAsyncTaskBundle, getTargetFragment());
		
		// The captcha screen is popped after the task starts, so going back skips it.
		CommonUtil.safePopBackStack(getFragmentManager());
	}
	
	private void executeAsyncBackgroundSignUpTask(String captchaToken, Fragment destinationFragment) {
		Bundle signUpAsyncTaskBundle = getArguments();
		
		if (signUpAsyncTaskBundle == null) {
			signUpAsyncTaskBundle = new Bundle();
		}
		signUpAsyncTaskBundle.putString("intuit_captcha_response", captchaToken);
		startSignUpAsyncBackgroundTaskFragment(signUpAsyncTaskBundle, destinationFragment);
		
		CommonUtil.safePopBackStack(getFragmentManager());
	}

	private boolean isCaptchaSupportUrl(String url) {
		for (String supportUrl : CAPTCHA_URLS) {
			if (supportUrl.equals(url)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Handle captcha load failure. An alert is shown if it wasn't previously shown.
	 * @param url The url that appears to have failed loading. Failure might be associated with a resource,
	 *            so need to match it up to main captcha page url prior to displaying alert.
	 * @param errorCode error code from webview API; may be {@code null}.
	 */
	private void handleCaptchaFailure(String url, Integer errorCode, boolean isMainPageError) {
		// Trailing slashes are trimmed before the comparison below, so U/ and U// both match U.
		url = trimTrailingSlashes(url);
		Map<String, String> dict = new HashMap<String, String>();
		dict.put("event.screen_id","Captcha");
		dict.put("event.properties.error_domain", this.getClass().getPackage().getName());
		dict.put("event.properties.error_code", (errorCode != null ? errorCode.toString() : null));
		dict.put("event.properties.error_description", getString(R.string.webview_error_message_text));
		dict.put("event.event_category","error");
		// The failure metric is sent on every call, including resource failures that show no
		// alert.
		MetricsEventBroadcaster.broadcastEvent("captcha_failure", dict, getOfferingId());

		// Filter out failure messages associated with losing resources. We only care about the main page
		// being lost.
		if (((url != null) && (url.equalsIgnoreCase(mCaptchaUrl))) || (url == null && !isMainPageError)) {
			// Reached for the main page URL, or for null from shouldOverrideUrlLoading; the
			// WebView is hidden and any earlier alert is dismissed, so only one is shown.
			mNoWebError = false;
			mProgressBar.setVisibility(View.GONE);
			mWebView.setVisibility(View.INVISIBLE);
			if (existingAlert() != null) existingAlert().dismiss();
			Bundle args = new Bundle();
			args.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.webview_error_dialog_title_text);
			args.putInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID", R.string.webview_error_message_text);
			args.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.webview_error_cancel_button_text);
			// Positive is labelled cancel and negative retry, matching the branches in onClick.
			args.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.webview_error_retry_button_text);

			authorizationClientActivityInteraction.presentAlertDialog(args, this, CAPTCHA_ALERT_TAG);
		} else {
			Logger.getInstance().logWarn("Captcha Webview page loading error. url=" + url + " No alert shown for resources not belonging to main captcha page.");
		}
	}

	private DialogFragment existingAlert() {
		FragmentManager fm = getFragmentManager();
		if (fm == null) return null;
		// Null when the fragment has no manager or no alert is currently registered.
		return (DialogFragment) fm.findFragmentByTag(CAPTCHA_ALERT_TAG);
	}

	@Override
	public void onClick(AlertDialogFragment alertDialogFragment, Bundle data, int which) {
		FragmentManager fm = getFragmentManager();
		if (fm == null) return;

		// Only clicks from the alert registered under the tag are handled; clicks from any other
		// dialog are ignored.
		String fragTag = fm.findFragmentByTag(CAPTCHA_ALERT_TAG) == alertDialogFragment ? CAPTCHA_ALERT_TAG : null;

		if (fragTag != null) {
			switch (which) {
				case Dialog.BUTTON_NEGATIVE:
					// Retry rebuilds the URL and reloads, resetting mNoWebError.
					loadCaptchaPage();
					break;
				case Dialog.BUTTON_POSITIVE:
					// Cancel ends the flow the same way as the back button, but without its click
					// metric.
					if (CaptchaFlowType.API_CAPTCHA.equals(mCaptchaFlowType)) {
						authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_RECAPTCHA_CANCELLED"));
						authorizationClientActivityInteraction.activityShouldFinish(this);
					} else {
						mAuthorizationClient.cancelSignInViaAccessAsyncTask();
						CommonUtil.safePopBackStack(getFragmentManager());
					}
					break;
			}
			return;
		}
	}


	private Map<String, String> parseQueryParams(String redirectUrl) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		if (redirectUrl == null) {
			Logger.getInstance().logWarn("Parsing null url");
		} else {
			try {
				//this will skip the fragment component as well
				URL url = new URL(redirectUrl);
				// getQuery excludes the fragment, and decoding turns %20 and + into spaces; a
				// later duplicate key overwrites an earlier one.
				String query = url.getQuery();
				if (query != null) {
					String[] pairs = query.split("&");

					for (String pair : pairs) {
						// A pair without = gives index -1, so substring throws
						// IndexOutOfBoundsException and the catch keeps only pairs parsed before
						// it; a=1&b&c=3 yields just a=1.
						int idx = pair.indexOf("=");
						params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
					}
				}
			} catch (MalformedURLException | UnsupportedEncodingException | IllegalArgumentException | IndexOutOfBoundsException e) {
				Logger.getInstance().logError("Failed to parse Malformed URL:" + redirectUrl);
			}
		}
		
		return params;
	}

	/**
	 * Reports the cancel click, then either finishes the API captcha flow or cancels the sign-in
	 * task and pops the back-stack to return users to the prior SDK screen.
	 * {@inheritDoc}
	 */
	@Override
	public void backButtonClicked(ImageButton backButton) {
		Map<String, String> dict = new HashMap<String, String>();
		dict.put("event.screen_id","Captcha");
		dict.put("event.properties.ui_element.id","Cancel");
		dict.put("event.event_category","dom");
		MetricsEventBroadcaster.broadcastEvent("click", dict, getOfferingId());
		// The client is removed first so no later page callback can report an error or complete
		// the captcha while leaving.
		mWebView.setWebViewClient(null);
		if (CaptchaFlowType.API_CAPTCHA.equals(mCaptchaFlowType)) {
			Intent captchaCancelledIntent = new Intent("ACTION_RECAPTCHA_CANCELLED");
			authorizationClientActivityInteraction.sendLocalBroadcast(captchaCancelledIntent);
			authorizationClientActivityInteraction.activityShouldFinish(this);
		} else {
			mAuthorizationClient.cancelSignInViaAccessAsyncTask();
			CommonUtil.safePopBackStack(getFragmentManager());
		}
	}

	/**
	 * Removes any number of trailing slashes, so a// becomes a; null stays null.
	 */
	private String trimTrailingSlashes(String str) {
		while ((str != null) && str.endsWith("/")) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}
	
}
