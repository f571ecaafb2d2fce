/*
 * Runs the screen for linking a new financial provider or editing an existing one. In onResume it
 * creates or resumes a ProviderLinkState, which then calls back into this fragment to build one of
 * three forms: a credential form from the first channel's authentication mappings, a multi-factor
 * form from the state's MFA questions, or an OAuth intro. Every input is watched so the submit
 * button is enabled only while all fields pass their checks. Submission can first pass through a
 * reCAPTCHA page in a WebView, whose token is read back when credentials are collected. After
 * submission, progress and success dialogs are stepped through delayed posts on one shared
 * handler.
 */
package com.lorlemex.core.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.textfield.TextInputLayout;
import com.intuit.service.ConcurrencyUtil;
import com.lorlemex.appServices.Credentials;
import com.lorlemex.appServices.models.AggregationResolutionAction;
import com.lorlemex.appServices.models.AnswerOption;
import com.lorlemex.appServices.models.AuthenticationInfo;
import com.lorlemex.appServices.models.AuthenticationMapping;
import com.lorlemex.appServices.models.Channel;
import com.lorlemex.appServices.models.MFAQuestion;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.enums.AggregationResolutionActionType;
import com.lorlemex.appServices.restServices.ProviderSearchService;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.data.ProviderModelFactory;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.TimingEvent;
import com.lorlemex.security.SecuredByMintDialogHelper;
import com.nordeLio.base.NordeLioBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.Nullable;

/**
 * Registered as the TextWatcher of every built input, so any edit rechecks all of textFields. Also
 * registered as the key listener of the last input only, so Enter on that field submits.
 */
public class ProviderLinkFragment extends MintBaseFragment implements TextWatcher, View.OnKeyListener {
	public static final int ADD_PROVIDER = 1;
	public static final int UPDATE_PROVIDER = 2;

	/**
	 * Activity result codes; showProgressOverlay sets ADDED_PROVIDER_FAILED as soon as the overlay
	 * opens.
	 */
	public static final int ADDED_PROVIDER_SUCCESS = 1;
	public static final int ADDED_PROVIDER_CANCELED = 2;
	public static final int ADDED_PROVIDER_FAILED = 3;

	/**
	 * Container for the reCAPTCHA WebView and its progress bar; hidden again after a token arrives
	 * or the user cancels.
	 */
	View recaptchaContainer;
	WebView recaptchaView;
	/**
	 * Created anew on each showRecaptcha call; its currentCaptcha is what getRecaptcha returns.
	 */
	CaptchaCallback recaptchaCallback;
	/**
	 * Chosen in onCreateView from the app environment: PROD gets one page and every other
	 * environment gets the E2E page.
	 */
	String recaptchaURL;

	/**
	 * Runnable stored by showRecaptcha. It runs at once when no captcha is needed, or after
	 * CaptchaCallback.postMessage receives a token. It never runs on cancel.
	 */
	Runnable recaptchaAction;
	ProgressBar recaptchaProgress;
	TextView accessCodeTv;
	ViewGroup rootView;
	private ErrorMessageView errorPane;
	Button submitButton;
	/**
	 * Every delayed overlay and success step is posted here, so hideProgressOverlay and onPause
	 * can drop all of them at once with removeCallbacksAndMessages(null).
	 */
	Handler handler = new Handler();
	/**
	 * Created once in onResume; later resumes reuse it instead of rebuilding, and it decides which
	 * form is built.
	 */
	ProviderLinkState state;
	/**
	 * Inputs of the form currently shown, in build order. Cleared by buildForm and buildMFAForm,
	 * read by afterTextChanged, showRecaptcha and the cancel menu.
	 */
	List<EditText> textFields = new ArrayList<EditText>();
	/**
	 * Makes buildOauthIntro report its flow-started event only once per fragment instance.
	 */
	boolean justStarted = true;
	/**
	 * Holds the most recently built choice list; answers themselves are found by tag in
	 * collectMFAData.
	 */
	ListView check;
	private AddAccountDialog overlayView;
	/**
	 * Set when an OTP button submits a fixed answer, so the next collectMFAData keeps that answer
	 * instead of overwriting it with the typed text.
	 */
	boolean ignoreMFATextEntry = false;
	/**
	 * Remembered from buildOauthIntro so onResume can report the same flow type when the user
	 * returns from OAuth.
	 */
	private boolean migration;

	/**
	 * Provider IDs checked by isChaseFI, getTitleRes and getUpgradeMessageBodyRes to choose
	 * branding, titles and message bodies in the OAuth intro.
	 */
	static String[] chaseFIList = {
			"867c4a38-0d75-46ff-a4c2-f44cb63be2c9",
			"ec770039-6437-40f5-80f3-1fabfc0953ae",
			"95b5d477-57d6-4ff1-9efc-b0b9579bddb7",
			"88b22c9c-6df4-4736-b0cc-261990c796f9",
			"7fc0ba17-8548-4e61-8f8d-a17ec13c395c",
			"855de528-f40a-4150-95ff-77a22516003e",
			"7c5795fd-6f23-4464-b075-18de72a2ef0b",
			"219a4100-0238-46a4-a975-a765e6626162",
			"600b264f-0fbe-46d6-86b4-8156e31b83b5",
			"8cc86f64-dd2a-4014-b3e0-fab15da036c8",
			"8fb16d1e-25d9-4c62-beeb-f79ba6bacf5c",
			"9d4ff781-ec6e-4064-964f-a6e3ebb90bab",
			"ac3d0253-a273-44e4-96dc-24de93e3c3e7",
			"3c21dcd8-1e9a-4c42-b406-69baeadb8aa8",
			"8e1a234f-691a-4909-abd1-8492a48c8bdf",
			"8db7e13c-3f39-444f-b56c-6f4f8400e887",
			"c9030511-7247-455d-8edc-e144dc926a0d",
			"3bc546e0-a536-4365-8801-11363d658184",
			"63d16f63-6a38-4970-835e-057c15b32f5a",
			"1bd120d7-b9dc-47a3-af52-e4af627d71ab",
			"3635c77c-10f6-4247-976a-a4434691e7b0",
			"0afc492a-2088-4727-a329-96506352bf4f",
			"d601ac8a-61df-4542-b411-50f3d176e9d2",
			"1bd3d074-de35-4278-a83f-c18b66837001",
			"ad23c52a-a179-4e58-b043-ba4edb11c825",
			"aff10f30-758a-4b7f-9928-60bc0ef1586a",
			"bbd821e9-00e8-4b35-87c2-70375705f97e",
			"34ae314b-168a-465b-b843-3207b6431283",
			"64a4e5ff-f477-4484-b661-024890d0668d",
			"cc747468-39e5-4545-a6cc-1da0d80b6616",
			"f58d8a0e-aee9-4fe0-a241-ac9aba98f86b",
			"668144f3-2d36-4799-ac1d-d191c754dc2f",
			"916ea097-dd64-4b7b-91a8-083513450b51",
			"8dcee6f2-58b8-4e80-b9a0-f8fa1b9603fa",
			"9ef2cbc0-1825-41c8-ad38-8a474e4eddbc",
			"de6eb1f3-9527-4376-ae9d-9307ec6bba66",
			"603fc90a-9df5-4bab-af4b-fe13a3935ce4",
			"7b10d7d7-5ab0-4ea6-8660-00e8f649b55a",
			"accfc389-d9ff-4439-bb8d-a0cf95e1ea91",
			"5cca56cf-d768-48f5-8721-6fa96f93764e",
			"8a6eb3b8-b30b-4be0-832a-fb285ea11d4a",
			"c336c6e0-43ad-4c0a-b822-2f7108d7d9bb",
			"353da6e8-48ee-49e7-83c6-08ba0c9b38b6",
			"c5bbe1ef-c9d9-4bf2-ab0f-728e76e8f25d",
			"99a034b3-d57d-4edf-9c9f-8f7128e926cf",
			"ae8be6d9-0d5b-41ef-9ae2-9cc58edfa936",
			"c9eba5c3-274c-46d5-9dea-2af321554d0e",
			"f0b083ec-f824-4469-856c-4e12c02f8b5e",
			"bc6d7681-2526-4c4e-8379-2b0dfa091671",
			"fc44ea85-44f6-438f-bd63-6739a52bd3fe",
			"71181261-b26b-429f-bf25-476a3a8775db",
			"c76e4d60-6472-41fd-8f47-5a42e913879a",
			"b577f9b0-9ab9-4a52-b1a0-23c7c71df26a",
			"28882472-61b2-42cc-8c30-5c622e214238",
			"a8102701-0f5d-466f-b498-d98cbdf906c5",
			"e75e7017-ffbf-490f-921d-ea433d930b8a",
			"7456b84d-5558-42fa-a2a5-30ae5578e2f1",
			"d0508648-16dc-43a5-829a-4ed0e8d7cab4",
			"2e71ba70-92da-42b6-a1b8-8cbc173f44bb",
			"5c520ec0-f481-4acf-9462-950fa0f8436b",
			"95ad72c4-3097-439f-a52c-e378905a4409",
			"f18bf1fb-2bf9-44c8-9aea-6a9b590c03d0",
			"90beaee5-ebcd-43f5-b160-d1b60a9c5308",
			"541b741b-957d-443c-b9e5-d3972bfdbbef",
			"37246434-0463-43bc-a78d-05e0230f56ed",
			"7c9943d8-f000-4a74-89c3-066814656939",
			"638ba5ab-7c77-4402-80e1-9b989e797965",
			"99de8df1-c11c-4f42-8173-ffd7cafa725d",
			"2bfc2e58-400b-4ee7-9960-017524c13908",
			"1d40c050-a397-4653-82de-45e32787802d",
			"19ea34f6-2e0d-4e08-b37f-89e42db2fe2f",
			"7ae073b7-b255-461d-9b39-d1bb161757ea",
			"69110549-bded-4497-95d4-380e9532d5c3",
			"63703cf5-c9f6-4345-b9b4-4585449a799a",
			"b4492677-1ffc-4cb2-ae95-691d91d12269",
			"6d946cad-1259-4cc0-bb3c-d97cd78bf2a2",
			"2ccdece7-d635-489b-99b3-915045b8d7c5",
			"6cea7a11-c73f-47a0-b932-65b920f0fbae",
			"064d9329-4b3f-4f7e-886d-e6ac1d5e4bca",
			"6e8141a1-4401-44de-a722-4050a5dca4ad",
			"6f5b57db-915b-489e-a3c8-533692e78dc0",
			"125095e8-b182-4bbf-8a6f-b3743c03a781",
			"4e28d6ff-5b36-4654-af18-f43a65e086a4",
			"f02b81a9-257f-486a-9556-9ef891505d88",
			"8ef14a9c-f06e-40e6-bcc4-400e845d9117",
			"212fdec2-9fc3-40e0-b49b-4d45e758cb65",
			"94e958d3-1947-4f1d-8928-5a22f7253760",
			"2a453f52-60d5-45fb-8eb8-1a136427f70a",
			"da16465b-dae6-4653-94cb-2730bced2ea7",
			"ea285f3a-5834-47b4-979c-3532d60a72b1",
			"4c9e6abd-6920-4d9e-b980-a3929e89229f",
			"a781eaf3-48a9-425b-a68f-6b0f98717d69",
			"cc8787a2-6e7a-4e1d-8871-c7fd64a9dab0",
			"793a7154-df20-4234-8118-ac929c9c0657",
			"b940e50c-90be-4575-bfa0-e3a0d8fe8807",
			"eda10dfe-931e-450d-ae43-b53618dc437d",
			"49a060db-3fb6-4dc1-851b-bd025a32e9ab",
			"4c3ec98f-e427-4ddb-9a43-bb7c8caf4d60"
	};
	/**
	 * Page name handed to every success dialog and used by onBackPressed for a page event; both
	 * skip or pass null when unset.
	 */
	protected String trackSegmentPage;

	/**
	 * Provider IDs checked by isCapOneFI to choose the intro logo.
	 */
	static String[] capOneList = {
			"2fd13e27-efbc-493e-a833-8e395cc0a716",
			"0212f51b-77db-4654-ac43-80fca6146a44",
			"500ac5f4-6241-41d9-96bd-572eeb4c42c1",
			"8688b02d-3280-433d-8c1b-08fe2f7991b5",
			"fed0b990-0e30-4c43-a9ba-111e48116d89",
			"35e20da3-ac49-4ff0-b7ef-ff6e82eb306a",
			"3d257bc4-9fb5-4078-99c1-d39f064f7eb1",
			"3b99c14a-7904-45cb-a351-014039c2d9e0",
			"6966bb66-e2fd-4199-8c30-354ff934293e",
			"54f28d9a-6c21-4ac9-95ee-4954e59df232",
			"e6137866-3a0c-489a-940b-52cc22b17c86",
			"e39d36f0-c016-4ddd-89f0-b15ac8fa7ecc",
			"9bcee904-7a43-4684-97c5-82ecb583b428",
			"218f4cb0-68c4-49bb-9e97-52e0fe42fc84",
			"a8911ee3-d52a-4458-b249-9daf6d274f33",
			"61e01619-46dc-4f62-b8c4-ee29f2683858",
			"7e3c2c96-44da-4d23-b966-2d34f65b3401",
			"856f211d-c66e-4db7-b910-7419900a70e1",
			"be0856f9-8dfd-4490-b1a6-cd393dddd1e4",
			"9e93a493-4f1c-40f4-bc3d-bd42f35a5479",
			"0e44fcc1-f33e-48d9-9444-59c502ed8a23",
			"ad082429-2476-4863-ba2a-213541e645ec",
			"1cd2199d-bc34-454e-b273-e0910827b041",
			"2a820176-7c29-414a-babd-d2ef02ad4ebe",
			"139453bd-059d-42d5-b31a-c20872b03ef2",
			"99c287fb-f44c-49f5-86be-99bc11a3fb00",
			"3c61c882-3cea-4ed2-a30e-cb6e999917c1",
			"9fcb3e09-2534-485b-b6fa-eb6858f4edcb",
			"06674f75-7642-4fcf-b11f-030f4223fd51",
			"f75bb827-65e9-4143-b5ca-2180a12fd7d0",
			"51cc21de-3a03-4651-8092-b970f4808c95",
			"c86ae704-0b72-4464-a8dd-57d902cd5283",
			"3513aa7e-d2e8-4012-9e4a-6697e1c17645",
			"f3665f91-5adb-4d39-901d-965a3503a443",
			"c13dc61b-205b-40b8-b68a-32c19ca9e069",
			"ae7dd996-ae08-4f71-a536-f3953215fab2",
			"c8ec9298-0ce2-4f8c-8432-1c87a2ad8ad7",
			"daa22321-c750-4a84-960e-bdb6c1eae877"
	};


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching; the returned rootView is looked up by every later build and
		// setPrompt call, so those must run after onCreateView.
		rootView = (ViewGroup)inflater.inflate(R.layout.mint_account_link, container, false);
		recaptchaContainer = rootView.findViewById(R.id.webViewContainer);

		recaptchaView = (WebView)rootView.findViewById(R.id.webView);
		// Watches every request the captcha page makes.
		recaptchaView.setWebViewClient(new WebViewClient() {
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String scheme = request.getUrl().getScheme();
				// On the first plain http request, captchaToken is removed. Page script loaded
				// that way can then no longer call postMessage or onLoad. The removal is posted to
				// the UI thread because WebView methods must run there, while this callback is not
				// on it.
				if (scheme != null && scheme.equals("http")) {
					//Removing JS interface
					ConcurrencyUtil.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							recaptchaView.removeJavascriptInterface("captchaToken");
						}
					});
				}
				return super.shouldInterceptRequest(view, request);
			}
		});
		recaptchaView.getSettings().setStandardFontFamily("Roboto-Light");
		// Remote debugging of WebView content follows the debug-build flag and applies
		// process-wide, not only to this view.
		WebView.setWebContentsDebuggingEnabled(App.getDelegate().isDebugBuild());
		recaptchaProgress = (ProgressBar)rootView.findViewById(R.id.webViewProgress);
		switch(App.getDelegate().getEnvironment()) {
			case PROD:
				recaptchaURL = "https://images.provider-app.example/i/html/ReCaptchaWebView.html";
				break;
			default:
				recaptchaURL = "https://images.provider-app.example/i/html/ReCaptchaWebView_E2E.html";
		}

		errorPane = rootView.findViewById(R.id.error_pane);
		// The pane starts hidden with no sub text and no actions; displayError fills it from the
		// state's cached values.
		errorPane.setVisibility(View.GONE);
		errorPane.setSubText(null);
		errorPane.setActions(new ArrayList<StringViewModel>());
		// The clicked view's tag is expected to be a StringViewModel whose data is an
		// AggregationResolutionAction. That action is handed to the state to resolve.
		errorPane.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StringViewModel svm = (StringViewModel)view.getTag();
				AggregationResolutionAction action = (AggregationResolutionAction)svm.getData();
				state.handleAction(action);
			}
		});
		submitButton = (Button)rootView.findViewById(R.id.submit);
		// Stays disabled until afterTextChanged finds all fields valid, or buildOauthIntro enables
		// it outright.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the edit flow, marked by the "flow" argument, sends the edit-submitted
				// analytics event. The provider's name, the button's current label and its
				// connection type are sent before submitting.
				if (getArguments() != null && TextUtils.equals(getArguments().getString("flow", null), "edit")) {
					if (state != null && state.viewModel != null && state.viewModel.getProvider() != null) {
						sendEditSubmittedSegmentEvent(state.viewModel.getProvider().getName(), submitButton.getText().toString(), MintUtils.getConnectionType(state.viewModel.getProvider().isDurableDataEnabled()));
					}
				}
				submitFlow();
			}
		});
		rootView.findViewById(R.id.linkMessage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayWhyDialog();
			}
		});
		rootView.findViewById(R.id.forgotLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ignored until onResume has built the state, because the URL and name come from
				// its view model.
				if (state != null && state.viewModel != null) {

					Intent i = new Intent();
					i.setClassName(getActivity().getApplicationContext(),  MintUtils.getActivityName(WebViewActivity.class.getName()));
					i.putExtra("url", state.viewModel.getLoginUrl());
					i.putExtra("name", state.viewModel.getName());
					startActivity(i);
					Reporter.getInstance(getActivity()).reportEvent(new Event("ForgotAccountLoginClicked")
						.addProp("providerId", state.getStaticProvider().getId())
						.addProp("providerName", state.getStaticProvider().getName())
					);

					Map<String, Object> props = new HashMap<>();
					props.put("account name", state.viewModel.getProvider().getName());
					Mixpanel.createPropsAndTrack(props, "forgot your login");
				}
			}
		});
		// This view is not present in every layout, hence the null check; buildForm makes it
		// visible only for one provider name.
		accessCodeTv = rootView.findViewById(R.id.access_code);
		if (accessCodeTv != null) {
			accessCodeTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent();
					i.setClassName(getActivity().getApplicationContext(),  MintUtils.getActivityName(WebViewActivity.class.getName()));
					i.putExtra("url", "https://help.provider-app.example/Accounts-and-Transactions/888962671/What-is-my-Capital-One-360-Access-Code.htm");
					i.putExtra("name", "Mint");
					startActivity(i);
				}
			});
		}
		// Wires the security badge in the layout to its info dialog, tagged with the "add account"
		// source.
		new SecuredByMintDialogHelper(getActivity())
				.init(rootView.findViewById(R.id.secured_by_mint_layout), "add account");
		return rootView;
	}

	/**
	 * Shows the informational dialog with a single dismiss button; it is used by both the link
	 * message and the OAuth intro's why link.
	 */
	private void displayWhyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(R.layout.mint_link_importance_dialog);
		builder.setNegativeButton(R.string.link_popup_ok_positive_msg, null);
		AlertDialog mDialog = builder.create();
		mDialog.show();
		// The button exists only once the dialog is shown, so its colour is set after show().
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.mint_blue));
		Mixpanel.trackEvent("why is linking important", null);
	}

	/**
	 * Opens the overlay only if none is open and the fragment is attached, so repeated calls do
	 * nothing. It then advances the overlay to its connected step one second later.
	 */
	public void showProgressOverlay() {
		if(overlayView == null && getActivity() != null) {
			overlayView = new AddAccountDialog(state);
			overlayView.show();
			// From this point the activity finishes with a failure result unless something later
			// sets another one.
			getActivity().setResult(ADDED_PROVIDER_FAILED);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					overlayView.connected();
				}}, 1000);
		}
	}

	/**
	 * Drops every pending handler post, including the staged steps from success(), before
	 * dismissing. Nulling the field lets showProgressOverlay create a new overlay next time.
	 */
	public void hideProgressOverlay() {
		handler.removeCallbacksAndMessages(null);
		if(overlayView!=null){
			overlayView.dismiss();
		}
		overlayView = null;
	}

	/**
	 * The OTP controls are present only in some layouts, so each one is null-checked before
	 * hiding.
	 */
	private void hideOTP() {
		if (getView() != null) {
			View otpChange = getView().findViewById(R.id.otp_change_method);
			if (otpChange != null) {
				otpChange.setVisibility(View.GONE);
			}
			View otpResend = getView().findViewById(R.id.otp_resend);
			if (otpResend != null) {
				otpResend.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the credential form. One text input is created per authentication mapping of the
	 * provider's first channel, in the order the mappings are returned.
	 */
	protected void buildForm() {
		if (getActivity() == null) {
			return;
		}
		// Old inputs are forgotten first, so afterTextChanged only checks the fields of the new
		// form.
		textFields.clear();
		hideOTP();

		if(state != null) {
			StaticProvider staticProvider = state.getStaticProvider();
			if(staticProvider != null) {
				String providerName = staticProvider.getName();
				// The access code help link is shown only when the provider's name contains the
				// substring checked here; it is never hidden again in this method.
				if(accessCodeTv != null && providerName != null && providerName.contains("Capital One 360")) {
					accessCodeTv.setVisibility(View.VISIBLE);
				}
			}
		}

		submitButton.setEnabled(false);
		// setPrompt also decides whether the link message is shown, which depends on state.add.
		setPrompt(state.add ? R.string.link_your_account : R.string.edit_your_account);
		ViewGroup fields = rootView.findViewById(R.id.fields);
		fields.removeAllViews();
		LayoutInflater inflate = LayoutInflater.from(getActivity());

		// With no channels or no authentication info the form stays empty and the submit button
		// stays disabled.
		if (state.getStaticProvider().getChannels().isEmpty())  return;
		AuthenticationInfo info = state.getStaticProvider().getChannels().get(0).getAuthenticationInfo();

		if (info == null) return;

		TextInputLayout mostRecentInputWidget = null;

		for (final AuthenticationMapping mapping : info.getAuthenticationMapping()) {
			if (mapping.getHideChars()) {
				// Mappings with hidden characters get the show/hide password layout and a password
				// input type; all others get the plain layout.
				mostRecentInputWidget = (TextInputLayout) inflate.inflate(R.layout.mint_account_link_edit_text_show_hide_passwd, fields, false); // password
				mostRecentInputWidget.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				mostRecentInputWidget = (TextInputLayout) inflate.inflate(R.layout.mint_account_link_edit_text, fields, false);
			}

			// Adds a watcher that shows this field's own error text. The fragment's watcher, added
			// below, only enables or disables submit.
			setupFieldValidation(mostRecentInputWidget, mapping);

			fields.addView(mostRecentInputWidget);
			mostRecentInputWidget.setHint(mapping.getAuthenticationText());
			// The mapping tag is how collectInitialFormData and afterTextChanged find and check
			// this field; the view id is not used for lookup.
			mostRecentInputWidget.getEditText().setTag(mapping);

			// Display order 1 and 2 map to the user id and password ids. Every other order gets
			// the same default id.
			mostRecentInputWidget.getEditText().setId(generateID(mapping.getDisplayOrder()));

			if(mostRecentInputWidget.getEditText().getId() == R.id.bank_userid){
				mostRecentInputWidget.getEditText().setContentDescription(mapping.getAuthenticationText());
			}

			mostRecentInputWidget.getEditText().addTextChangedListener(this);
			textFields.add(mostRecentInputWidget.getEditText());
		}

		// Only the last field submits on Enter, because each loop pass overwrote this variable.
		if(mostRecentInputWidget != null) {
			mostRecentInputWidget.getEditText().setOnKeyListener(this);
		}
	}

	/**
	 * Replaces the form with the OAuth intro. Its title, body, logo and button text follow three
	 * inputs: migration, edit and whether an error banner is to stay visible.
	 */
	protected void buildOauthIntro(boolean isMigration, boolean showBanner, boolean isEdit) {
		migration = isMigration;
		hideOTP();

		// When showBanner is false the error pane is hidden; when true it is left as it is.
		if (!showBanner) {
			rootView.findViewById(R.id.error_pane).setVisibility(View.GONE);
		}

		rootView.findViewById(R.id.promptText).setVisibility(View.GONE);
		rootView.findViewById(R.id.linkMessage).setVisibility(View.GONE);
		rootView.findViewById(R.id.forgotLogin).setVisibility(View.GONE);

		// Brand bar visibility follows isChaseFI, so a debug build also hides it for its three
		// extra IDs.
		if (isChaseFI(state.getStaticProvider().getId())) {
			rootView.findViewById(R.id.intuit_brand_bar).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.intuit_brand_bar).setVisibility(View.VISIBLE);
		}

		rootView.findViewById(R.id.secured_by_mint_layout).setVisibility(View.VISIBLE);

		if (isEdit) {
			getActivity().setTitle(getString(R.string.oauth_chase_edit_title));
		}

		ViewGroup fields = rootView.findViewById(R.id.fields);
		fields.removeAllViews();
		LayoutInflater inflate = LayoutInflater.from(getActivity());

		fields.addView(inflate.inflate(R.layout.mint_oauth_intro, fields, false));

		ImageView logoView = rootView.findViewById(R.id.oauth_partner_logo);
		// Logo chosen by fixed substrings of the provider name, then by the capOneList ID. The
		// second check runs after the first, so a name matching both groups shows the second logo.
		if (state.getStaticProvider().getName().contains("Bank of America") ||
				state.getStaticProvider().getName().toLowerCase().contains("zz-afob")) {
			logoView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mint_bofa_logo));
		}

		if (state.getStaticProvider().getName().contains("Chase") ||
				state.getStaticProvider().getName().toLowerCase().contains("zz-cmpj") ||
				state.getStaticProvider().getName().toLowerCase().contains("mock")) {
			logoView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mint_chase_logo));
		} else if (isCapOneFI(state.getStaticProvider().getId())) {
			logoView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mint_cap_one_logo));
		}

		TextView title = rootView.findViewById(R.id.oauth_title);
		TextView whyLink = rootView.findViewById(R.id.oauth_why);
		TextView body = rootView.findViewById(R.id.oauth_message_body);
		LinearLayout migrationBenefits = rootView.findViewById(R.id.migration_benefits);

		// getTitleRes picks the edit or add variant only for IDs that isChaseFI would also accept;
		// all others share one generic add title.
		title.setText(getString(getTitleRes(state.getStaticProvider().getId(), isEdit)));
		int messageBodyRes;
		// Migration wins over edit when both flags are set. For example, isMigration true and
		// isEdit true gives the upgrade body, not the edit body.
		if (isMigration) {
			messageBodyRes = getUpgradeMessageBodyRes(state.getStaticProvider().getId());
		} else if (isEdit) {
			messageBodyRes = R.string.oauth_edit_connection_message_body;
		} else {
			messageBodyRes = R.string.oauth_add_message_body;
		}
		// The body resource is a format string; the provider name fills its placeholder.
		body.setText(String.format(getString(messageBodyRes), state.getStaticProvider().getName()));

		if (isMigration) {
			whyLink.setVisibility(View.GONE);
			migrationBenefits.setVisibility(View.VISIBLE);
		}
		whyLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				displayWhyDialog();
			}
		});

		// Any visible banner turns the button into a retry; otherwise the label follows migration,
		// then edit, then add.
		int buttonTextRes;
		if (isMigration) {
			buttonTextRes = showBanner ? R.string.oauth_retry_button_text : R.string.update_connection;
		} else if (isEdit) {
			buttonTextRes = showBanner ? R.string.oauth_retry_button_text : R.string.oauth_chase_submit_edit_text;
		} else {
			buttonTextRes = showBanner ? R.string.oauth_retry_button_text : R.string.oauth_button_text;
		}
		submitButton.setText(getString(buttonTextRes));
		submitButton.setEnabled(true);

		// Reported once per fragment; the event carries the legacy provider id when a static
		// provider is present.
		if (justStarted) {
			Event event = new Event(getString(R.string.mint_oauth_flow_started));
			if (state != null && state.getStaticProvider() != null) {
				event.addProp("fdsFiId", state.getStaticProvider().getLegacyId());
			}
			event.addProp("flow", getFlowProp(isMigration, isEdit));
			Reporter.getInstance(getActivity()).reportEvent(event);
			justStarted = false;
		}
	}

	/**
	 * Maps the two flags to the analytics flow value. Here edit takes precedence over migration,
	 * the reverse of the body choice in buildOauthIntro. For example, both flags true gives the
	 * edit value.
	 */
	public String getFlowProp(boolean isMigration, boolean isEdit) {
		if (isEdit) {
			return getString(R.string.mint_oauth_flow_prop_edit_connection);
		} else if (isMigration) {
			return getString(R.string.mint_oauth_flow_prop_migration);
		} else {
			return getString(R.string.mint_oauth_flow_prop_migration_add_fi);
		}
	}

	/**
	 * Attaches a per-field watcher that shows or clears this field's error text on every change,
	 * independent of the submit button's state.
	 */
	private void setupFieldValidation(final TextInputLayout inputLayout, final AuthenticationMapping authenticationMapping) {
		inputLayout.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// We mostly care about afterTextChanged, so this doesn't do anything.
			}

			@Override
			public void afterTextChanged(Editable editable) {
				validate(inputLayout, editable, authenticationMapping);
			}
		});
	}

	/**
	 * Returns true when the text meets the mapping's rules. Checks run in order: minimum length,
	 * maximum length, then regex, and only the first failure's message is shown. A null
	 * inputLayout checks silently, which afterTextChanged relies on.
	 */
	private boolean validate(TextInputLayout inputLayout, Editable newText, AuthenticationMapping authenticationMapping) {
		// An empty optional field passes before the old error is cleared, so an error shown
		// earlier stays visible after the field is emptied.
		if(TextUtils.isEmpty(newText) && authenticationMapping.isOptional()) {
			return true;
		}

		if(inputLayout != null) {
			inputLayout.setError(null);
		}

		// Null or non-positive limits skip that check. For example, a minimum of 4 with text "abc"
		// sets the formatted minimum-length message with 4 and returns false.
		if(authenticationMapping.getMinLength() != null
				&& authenticationMapping.getMinLength() > 0
				&& newText.length() < authenticationMapping.getMinLength()) {
			if(inputLayout != null) {
				inputLayout.setError(String.format(getString(R.string.min_length_constraint_message), authenticationMapping.getMinLength()));
			}
		} else if (authenticationMapping.getMaxLength() != null
				&& authenticationMapping.getMaxLength() > 0
				&& newText.length() > authenticationMapping.getMaxLength()) {
			if(inputLayout != null) {
				inputLayout.setError(String.format(getString(R.string.max_length_constraint_message), authenticationMapping.getMaxLength()));
			}
		} else if(!TextUtils.isEmpty(authenticationMapping.getRegexConstraint()) &&
				!newText.toString().matches(authenticationMapping.getRegexConstraint())) {
			// The regex must match the whole text, since String.matches anchors at both ends; the
			// message text comes from the mapping itself.
			if(inputLayout != null) {
				inputLayout.setError(authenticationMapping.getRegexValidationMessage());
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Picks the view id for a credential field from its display order.
	 */
	private int generateID(int displayOrder) {
		switch(displayOrder){
			case 1:
				return R.id.bank_userid;
			case 2:
				return R.id.bank_password;
		}

		return R.id.defaultid;
	}

	/**
	 * Acts only on key release of Enter or the D-pad centre.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
			if(submitButton.isEnabled()) {
				submitFlow();
			} else {
				// While submit is disabled the key is not consumed, so the default handling of
				// that key still happens.
				return false;
			}
			return true;
		}

		return false;
	}

	/**
	 * Builds the multi-factor form from state.getMfaQuestions(). A question with answer options
	 * becomes a single-choice list; one with image data becomes an image plus a text field; any
	 * other becomes a plain text field that may offer OTP controls.
	 */
	protected void buildMFAForm() {
		if (getActivity() == null) {
			return;
		}
		textFields.clear();
		submitButton.setEnabled(false);
		hideOTP();
		rootView.findViewById(R.id.linkMessage).setVisibility(View.GONE);
		ViewGroup fields = (ViewGroup)rootView.findViewById(R.id.fields);
		fields.removeAllViews();
		LayoutInflater inflate = LayoutInflater.from(getActivity());
		List<MFAQuestion> mfaQuestions = state.getMfaQuestions();
		// A null list sends the user to the providers section of settings, clearing activities
		// above it, and shows a generic error toast. An empty list just leaves an empty form.
		if(mfaQuestions == null) {
			// no MFA questions available, send the user back to the providers settings
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS);
			i.setClassName(getActivity(), MintConstants.ACTIVITY_SETTINGS);
			startActivity(i);
			Toast.makeText(getActivity(), R.string.mint_provider_unknown_error_text, Toast.LENGTH_LONG).show();
			return;
		}
		TextInputLayout mostRecentTextInputLayout = null;

		for(int i = 0;i < mfaQuestions.size(); i++ ) {
			final MFAQuestion mfa = mfaQuestions.get(i);
			if(mfa.getAnswerOptions() != null && mfa.getAnswerOptions().size() > 0) {
				setPrompt(R.string.mint_account_link_security_multiple);
				TextView question = new TextView(getContext());
				question.setPadding(42, 0, 0, 0);
				question.setTextAppearance(R.style.BodyTextMedium);
				question.setText(mfa.getQuestion());
				question.setTextColor(ContextCompat.getColor(getContext(), R.color.mint_black));
				LinearLayout.LayoutParams questionLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				questionLayout.topMargin = (int)getResources().getDimension(R.dimen.mint_account_link_space_medium);
				fields.addView(question, questionLayout);

				// The list is tagged with its question so onItemClick and collectMFAData can find
				// it with findViewWithTag.
				check = (ListView) inflate.inflate(R.layout.mint_account_link_mul_item, fields, false);
				check.setTag(mfa);
				// The empty header shifts every list position by one; collectMFAData subtracts 1
				// for that reason.
				check.addFooterView(new View(getContext(), null, 0));
				check.addHeaderView(new View(getContext(), null, 0));
				// Options with a null or empty answer are shown disabled and cannot be picked. The
				// positions here are adapter positions, which exclude the header.
				check.setAdapter(new ArrayAdapter(getContext(),
						R.layout.mint_account_link_mul_item_container,
						R.id.item_account, mfa.getAnswerOptions()) {
					@Override
					@NonNull
					public View getView(final int position, final View convertView, final ViewGroup parent) {
						final View v = super.getView(position, convertView, parent);

						if (v instanceof CheckedTextView) {
							final AnswerOption option = mfa.getAnswerOptions().get(position);
							v.setEnabled(option != null && !TextUtils.isEmpty(option.getAnswer()));
						}
						return v;
					}

					@Override
					public boolean isEnabled(final int position) {
						final AnswerOption option = mfa.getAnswerOptions().get(position);
						return option != null && !TextUtils.isEmpty(option.getAnswer());
					}
				});
				// Registered through InstrumentationCallbacks so the listener is both set and
				// reported to the monitoring agent.
				InstrumentationCallbacks.setOnItemClickListenerCalled(check, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(final AdapterView<?> parent, final View view,
											final int position, final long id) {
						// Submit waits until every choice question has an answer checked.
						boolean answered = true;
						// Only ListView tags count, so text questions never block this check. For
						// example, with two choice questions and only the first checked, answered
						// ends false.
						for (MFAQuestion question : mfaQuestions) {
							View list = rootView.findViewWithTag(question);
							answered &= !(list instanceof ListView) || ((ListView) list).getCheckedItemPosition() != ListView.INVALID_POSITION;
						}
						submitButton.setEnabled(answered);
					}
				});
				LinearLayout.LayoutParams checkboxLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				checkboxLayout.bottomMargin = (int)getResources().getDimension(R.dimen.mint_account_link_space_large);
				fields.addView(check, checkboxLayout);
				submitButton.setText(R.string.mint_account_link_continue);
			} else {
				if (mfa.getImageData() != null) {
					// With attachToRoot true, inflate returns fields itself, so the lookups below
					// search the whole fields group.
					View root = inflate.inflate(R.layout.mint_account_mfa_image, fields, true);
					ImageView imageView = (ImageView)root.findViewById(R.id.mint_account_mfa_image);
					setPrompt(R.string.mint_account_link_security_multiple);
					// The image arrives as Base64 text and is decoded to bytes, then to a bitmap.
					byte[] bytes = Base64.decode(mfa.getImageData(), Base64.DEFAULT);
					imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
					mostRecentTextInputLayout = (TextInputLayout)root.findViewById(R.id.mint_account_mfa_text);
					// Removes the word "below" or "Below", with one optional leading space, as a
					// whole word. For example, "Type the code below" becomes "Type the code " for
					// the hint.
					mostRecentTextInputLayout.setHint(mfa.getQuestion().replaceAll("\\b ?[bB]elow\\b", " "));
					mostRecentTextInputLayout.getEditText().setTag(mfa);
					mostRecentTextInputLayout.getEditText().addTextChangedListener(this);
					textFields.add(mostRecentTextInputLayout.getEditText());

					submitButton.setText(R.string.mint_account_link_continue);
				} else {
					setPrompt(R.string.mint_account_link_security_question);
					mostRecentTextInputLayout = (TextInputLayout) inflate.inflate(R.layout.mint_account_link_edit_text, fields, false);
					fields.addView(mostRecentTextInputLayout);
					mostRecentTextInputLayout.setHint(mfa.getQuestion());
					mostRecentTextInputLayout.getEditText().setTag(mfa);
					mostRecentTextInputLayout.getEditText().addTextChangedListener(this);
					textFields.add(mostRecentTextInputLayout.getEditText());
					submitButton.setText(R.string.mint_account_link_continue);
					// Cleared for each plain text question so a fresh typed answer is collected.
					ignoreMFATextEntry = false;
					// OTP controls appear only when feature 45 is supported and the question's OTP
					// flag is exactly TRUE; a null flag hides them.
					if (App.getDelegate().supports(45) && Boolean.TRUE.equals(mfa.getOTP())) {
						buildOneTimePassword();
					} else {
						hideOTP();
					}
				}
			}
		}

		// As in buildForm, only the last text input submits on Enter.
		if(mostRecentTextInputLayout != null) {
			mostRecentTextInputLayout.getEditText().setOnKeyListener(this);
		}
	}

	/**
	 * Shows the change-method and resend controls. Both need getView() to be non-null and to
	 * contain these views.
	 */
	protected void buildOneTimePassword() {
		final View otpChange = getView().findViewById(R.id.otp_change_method);
		otpChange.setVisibility(View.VISIBLE);
		otpChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons overwrite the first question's answer with a fixed value and set
				// ignoreMFATextEntry before submitting, so typed text does not replace that value.
				state.getMfaQuestions().get(0).setAnswer("MFA_SELECT_ALTERNATE");
				ignoreMFATextEntry = true;
				state.submit();
				Reporter.getInstance(getActivity()).reportEvent(new MixpanelEvent("change otp channel"));
			}
		});

		final View otpResend = getView().findViewById(R.id.otp_resend);
		otpResend.setVisibility(View.VISIBLE);
		otpResend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state.getMfaQuestions().get(0).setAnswer("MFA_RESEND_CODE");
				ignoreMFATextEntry = true;
				state.submit();
				Reporter.getInstance(getActivity()).reportEvent(new MixpanelEvent("resend otp code"));
			}
		});
	}

	/**
	 * Returns null when the provider has no channels, and a Credentials with only the captcha
	 * token when the first channel has no authentication info.
	 */
	protected Credentials collectInitialFormData() {
		if(state.getStaticProvider().getChannels().size() == 0) return null;
		Channel channel = state.getStaticProvider().getChannels().get(0);
		Credentials data = new Credentials();
		// Reads the token the captcha page posted back; this is null if no captcha was shown.
		data.recaptcha = getRecaptcha();
		AuthenticationInfo info = channel.getAuthenticationInfo();
		if(info == null) return data;
		for(AuthenticationMapping mapping : info.getAuthenticationMapping()) {
			// Finds each field by its mapping tag, as set in buildForm; the same mapping objects
			// must still be in use.
			EditText field = ((EditText)rootView.findViewWithTag(mapping));
			// Required fields are always sent, even when empty; optional fields are sent only when
			// non-empty. Values are keyed by display order.
			if (!mapping.isOptional() || !field.getText().toString().matches("")) {
				data.put(mapping.getDisplayOrder(), field.getText().toString());
			}
		}
		return data;
	}

	/**
	 * Writes each question's answer back into its MFAQuestion, using the tagged views built by
	 * buildMFAForm.
	 */
	protected void collectMFAData() {
		List<MFAQuestion> mfaQuestions = state.getMfaQuestions();
		for(int i = 0;i < mfaQuestions.size(); i++ ) {
			final MFAQuestion mfa = mfaQuestions.get(i);
			if(mfa.getAnswerOptions() != null && mfa.getAnswerOptions().size() > 0) {
				// The checked position counts the header view, hence minus 1. For example, picking
				// the first option gives position 1, which maps to option index 0.
				mfa.setAnswer(mfa.getAnswerOptions().get(((ListView) rootView.findViewWithTag(mfa)).getCheckedItemPosition() - 1).getAnswer());
			} else {

				// After an OTP button sets the flag, one collection keeps the fixed answer and
				// clears the flag. When feature 45 is not supported, the typed text is always
				// taken.
				if (App.getDelegate().supports(45) && ignoreMFATextEntry) {
					ignoreMFATextEntry = false;
				} else {
					mfa.setAnswer(((EditText)rootView.findViewWithTag(mfa)).getText().toString());
				}
			}
		}
	}

	/**
	 * Does nothing until state exists. While credentials are being collected, the submit runnable
	 * goes through showRecaptcha; every other state submits directly.
	 */
	public void submitFlow(){
		Map<String, Object> props = new LinkedHashMap<>();
		if(state != null) {
			if (state.viewModel != null) {
				if (state.viewModel.isFI()) {
					props.put("accountType", "FI");
				} else {
					props.put("accountType", "nonFI");
				}
			}
			// Starts the add-account duration timing before either path.
			TimingEvent.startInteraction("AddAccountDuration");
			if(state.getState() == ProviderLinkState.State.COLLECT_CREDENTIALS) { // This is for the Recaptcha flow
				showRecaptcha(state.submitRunnable);
			} else {
				state.submit();
			}
		}
	}

	/**
	 * Creates the state on first resume, or on later resumes handles an OAuth return or refreshes
	 * the error display. Arguments must be present, since they are read without a null check.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String providerId = getArguments().getString("provider");
		final String staticProviderJson = getArguments().getString("staticProvider");
		Intent intent = getActivity().getIntent();

		final boolean editCredentialFlow = getArguments().getBoolean("editCredentialFlow",false);

		if (state != null) {
			// Only a state waiting for OAuth data in the credentials step reports a resume event,
			// with the source and action when present.
			if (intent != null && state.state == ProviderLinkState.State.COLLECT_CREDENTIALS && state.expectsOauthData){
				Event event = new Event(getString(R.string.mint_oauth_flow_resumed));
				if (state != null && state.getStaticProvider() != null) {
					event.addProp("fdsFiId", state.getStaticProvider().getLegacyId());
				}
				event.addProp("flow", getFlowProp(migration, editCredentialFlow));
				if (intent.getData() != null && intent.getData().getQueryParameter("source") != null) {
					event.addProp("source", intent.getData().getQueryParameter("source"));
				}
				if (TextUtils.equals("oauth", intent.getAction())) {
					event.addProp("action", intent.getAction());
				}
				Reporter.getInstance(getActivity()).reportEvent(event);
				// An "oauth" action moves the state to posting the result. If parsing fails, a
				// retry is offered, and the machine then advances.
				if (TextUtils.equals("oauth", intent.getAction())) {
					state.expectsOauthData = false;
					state.state = ProviderLinkState.State.POST_AUTH_TO_FDS;
					state.showRetryOauth = !state.parseOauthResponse(intent.getData());
					state.next();
					// Clearing the action and data keeps a later resume from handling the same
					// OAuth response again.
					intent.setAction(null);
					intent.setData(null);
					return;
				}
			}

			state.updateError();

		} else if (providerId != null) {
			// The provider is looked up asynchronously; the observer unregisters itself on its
			// first update, so it runs only once.
			ProviderModelFactory.getInstance().get(new Observer() {
				@Override
				public void update(Observable observable, Object o) {
					ProviderModelFactory.getInstance().unregister(this);
					if(o instanceof Providers) {
						observable.deleteObserver(this);
						String providerId = getArguments().getString("provider");
						boolean editFlow = getArguments().getBoolean("editCredentialFlow",false);

						// need to find the provider
						Providers data = (Providers)o;
						for(Provider provider : data.getProviders()) {
							// A matching provider starts the edit flow with add set to false and a
							// Done label. Any known static provider data is attached before the
							// state is built.
							if(provider.getId().equals(providerId)) {
								setPrompt(provider.getName());
								((Button)rootView.findViewById(R.id.submit)).setText(R.string.done);
								if(staticProviderJson != null) {
									provider.setStaticProviderRef(new ProviderSearchService(getActivity()).fromJSON(staticProviderJson));
								}
								state = new ProviderLinkState(ProviderLinkFragment.this, new ProviderViewModel(provider), getSourceFromArgs(), editFlow,null);
								state.add = false;
								state.setFlowName(getArguments().getString("flow", null));
								rootView.findViewById(R.id.forgotLogin).setVisibility(state.viewModel.getLoginUrl() == null ? View.GONE : View.VISIBLE);
								// A provider that already has issues hides its first error.
								state.hideFirstError = state.viewModel.hasIssues();
								state.next();
							}
						}
					}
				}
			});
		} else if (staticProviderJson != null) {
			// With only static provider data, a fresh Provider wraps it for the add flow. The
			// screen extra of the launching intent is passed on to the state.
			StaticProvider sp = new ProviderSearchService(getActivity()).fromJSON(staticProviderJson);
			Provider p = new Provider();
			p.setStaticProviderRef(sp);
			String screenAddAccount = null;
			if (getActivity() != null && getActivity().getIntent() != null) {
				screenAddAccount = getActivity().getIntent().getStringExtra("screen");
			}
			this.state = new ProviderLinkState(ProviderLinkFragment.this, new ProviderViewModel(p), getSourceFromArgs(), false, screenAddAccount);
			rootView.findViewById(R.id.forgotLogin).setVisibility(state.viewModel.getLoginUrl() == null ? View.GONE : View.VISIBLE);
			this.state.next();
		} else {
			new RuntimeException("Cannot create provider ui.  No valid provider ref or id was supplied");
		}
	}

	/**
	 * Drops every pending handler post, so success steps or overlay updates still waiting do not
	 * run after pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacksAndMessages(null);
		// A state marked updated triggers a data refresh once, then its flag is reset.
		if(state != null && state.isUpdated()){
			state.setUpdated(false);
			MintUtils.initiateRefresh();
		}
	}

	// TextWatcher
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Rechecks every field of the current form after any edit and stops at the first failure.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		boolean enabled = true;

		for(EditText field : textFields){
			// Credential fields are checked with validate, showing no error text. Any other field,
			// such as an MFA text answer, only needs to be non-empty.
			if(field.getTag() != null && field.getTag() instanceof AuthenticationMapping) {
				AuthenticationMapping mapping = (AuthenticationMapping)field.getTag();
				if(mapping != null) {
					if (!validate(null,field.getText(), mapping)) {
						enabled = false;
						break;
					}
				}
			} else {
				if(TextUtils.isEmpty(field.getText())) {
					enabled = false;
					break;
				}
			}
		}
		submitButton.setEnabled(enabled);
	}

	/**
	 * Fills the error pane from the state's cached headline, sub text and actions, then makes it
	 * visible.
	 */
	public void displayError(){
		errorPane.setVisibility(View.VISIBLE);
		errorPane.setErrorHeadline(state.getCachedHeadline());
		errorPane.setSubText(state.getCachedSubtext());
		errorPane.setActions(state.getCachedActions());
		state.viewModel.getCurrentActionable();
	}

	/**
	 * A null prompt hides the prompt text; the link message is always hidden by this variant.
	 */
	public void setPrompt(String prompt) {
		TextView promptText = (TextView)rootView.findViewById(R.id.promptText);
		promptText.setVisibility(prompt != null ? View.VISIBLE : View.GONE );
		promptText.setText(prompt);
		rootView.findViewById(R.id.linkMessage).setVisibility(View.GONE);
	}

	/**
	 * The link message shows only for the link-your-account prompt in add mode while the error
	 * pane is hidden.
	 */
	public void setPrompt(@StringRes int resid) {
		TextView promptText = (TextView)rootView.findViewById(R.id.promptText);
		promptText.setText(resid);
		promptText.setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.linkMessage).setVisibility(
				(resid == R.string.link_your_account && state.add && errorPane.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
	}
	
	public void hideError() {
		errorPane.setVisibility(View.GONE);
	}

	/**
	 * Plays the success sequence on the handler. The overlay authenticates at once, shows checked
	 * after 2 seconds, and at 4 seconds the add flow shows its dialog. The edit flow shows edit
	 * success at 4 seconds and its dialog at 6 seconds.
	 */
	public void success() {
		if(overlayView != null){
			overlayView.authenticate();
		}

		MintUtils.initiateRefresh();
		// Clearing the flag after starting the refresh keeps onPause from starting a second one.
		state.setUpdated(false);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(overlayView != null) {
					overlayView.checked();
				}

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(state.add) {
							if (getActivity() == null) {
								return;
							}
							// Unclassified means the view model has issues and the first action of
							// its current item is CLASSIFY_ACCOUNTS. That condition adds the
							// unclassified message to the dialog.
							final boolean hasUnclassifiedAction = state.viewModel.hasIssues() && AggregationResolutionActionType.from(state.viewModel.getCurrentAction().getActions().get(0).getType()) == AggregationResolutionActionType.CLASSIFY_ACCOUNTS;
							AddAccountSuccessDialog suc = new AddAccountSuccessDialog((NordeLioBaseActivity) getActivity(), -1, hasUnclassifiedAction ? R.string.mint_provider_success_unclassified : -1);
							suc.setSegmentTrackingPage(trackSegmentPage);
							suc.show();

						}else {
							if(overlayView != null) {
								overlayView.editSuccess();
							}

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// The activity may have gone during the delay, so nothing is
									// shown then.
									if (getActivity() == null) {
										return;
									}
									final boolean hasUnclassifiedAction = state.viewModel.hasIssues() && AggregationResolutionActionType.from(state.viewModel.getCurrentAction().getActions().get(0).getType()) == AggregationResolutionActionType.CLASSIFY_ACCOUNTS;
									AddAccountSuccessDialog suc = new AddAccountSuccessDialog((NordeLioBaseActivity) getActivity(), R.string.mint_provider_success_update_message, hasUnclassifiedAction ? R.string.mint_provider_success_unclassified : -1);
									suc.setSegmentTrackingPage(trackSegmentPage);
									suc.show();
								}
							},2000);
						}
					}
				},2000);
			}
		},2000);
	}

	/**
	 * Shows the success dialog built with the duplicate-account message.
	 */
	public void showDuplicateScreen(){
		AddAccountSuccessDialog suc = new AddAccountSuccessDialog((NordeLioBaseActivity)getActivity(),R.string.mint_provider_success_duplicate, true);
		suc.setSegmentTrackingPage(trackSegmentPage);
		suc.show();
	}
	/**
	 * Stores the action, then either runs it at once or shows the captcha page first, as
	 * state.shouldShowRecaptcha() decides.
	 */
	public void showRecaptcha(Runnable runnable) {
		recaptchaAction = runnable;

		if (state.shouldShowRecaptcha()) {
			// The progress overlay is closed so the captcha page is visible.
			hideProgressOverlay();

			for(EditText field : textFields){
				field.clearFocus();
			}
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Focus is cleared and the soft keyboard hidden so it does not cover the captcha.
			imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

			recaptchaCallback = new CaptchaCallback();
			recaptchaContainer.setVisibility(View.VISIBLE);
			// The WebView stays hidden behind the progress bar until the page calls onLoad.
			recaptchaView.setVisibility(View.GONE);
			InstrumentationCallbacks.loadUrlCalled(recaptchaView);
			recaptchaView.loadUrl(recaptchaURL);
			recaptchaView.getSettings().setJavaScriptEnabled(true);
			// Exposes the new callback to page script as captchaToken, through which the page
			// calls postMessage and onLoad.
			recaptchaView.addJavascriptInterface(recaptchaCallback, "captchaToken");
			recaptchaProgress.setVisibility(View.VISIBLE);
			// Adds the cancel menu item for the duration of the captcha.
			setHasOptionsMenu(true);
		} else {
			recaptchaAction.run();
		}
	}

	/**
	 * Replaces processingDialog with a new please-wait dialog; hideProcessing dismisses whatever
	 * it holds.
	 */
	public void showProcessing() {
		processingDialog = setupProgressDialog(getResources().getString(R.string.mint_please_wait_progress_dialog));
		processingDialog.show();
	}

	public void hideProcessing() {
		if(processingDialog != null) {
			processingDialog.dismiss();
		}
		processingDialog = null;
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.mint_cancel, menu);
	}

	/**
	 * Cancel closes the captcha without running recaptchaAction, so nothing is submitted, and
	 * refocuses the first field.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.cancel_action) {
			setHasOptionsMenu(false);
			recaptchaContainer.setVisibility(View.GONE);
			if(textFields.size() > 0) {
				textFields.get(0).requestFocus();
			}
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Returns the last posted token, or null before any captcha was created or answered.
	 */
	public String getRecaptcha() {
		if (recaptchaCallback != null)
			return recaptchaCallback.currentCaptcha;
		return null;
	}

	/**
	 * Uses the same membership test as isChaseFI.
	 */
	public int getTitleRes(String fdsId, boolean isEdit) {
		if (Arrays.asList(chaseFIList).contains(fdsId) ||
				(App.getDelegate().isDebugBuild() &&
						(fdsId != null &&
                                (fdsId.equals("02ec456f-8df2-459d-9932-2afe549be5c5") ||
										fdsId.equals("7ba9e02e-7e3c-4546-9f18-fabfaa90e619") ||
										fdsId.equals("4f17b87c-846b-416a-a1da-206b316bd83c") )))) {
			return isEdit ? R.string.oauth_chase_edit_headline : R.string.oauth_chase_add_prompt;
		} else {
			return R.string.oauth_add_prompt;
		}
	}

	/**
	 * True when the id is in chaseFIList, or, in debug builds only, when it equals one of the
	 * three extra IDs. A null id gives false.
	 */
	public static boolean isChaseFI(String fdsId) {
		return Arrays.asList(chaseFIList).contains(fdsId) ||
				(App.getDelegate().isDebugBuild() &&
						(fdsId != null &&
								(fdsId.equals("02ec456f-8df2-459d-9932-2afe549be5c5") ||
										fdsId.equals("7ba9e02e-7e3c-4546-9f18-fabfaa90e619") ||
										fdsId.equals("4f17b87c-846b-416a-a1da-206b316bd83c") )));
	}

	/**
	 * Plain membership in capOneList; debug builds add no extra IDs here.
	 */
	public static boolean isCapOneFI(String fdsId) {
		return Arrays.asList(capOneList).contains(fdsId);
	}

	/**
	 * Chooses the upgrade body with the same test as isChaseFI.
	 */
	public int getUpgradeMessageBodyRes(String fdsId) {
		if (Arrays.asList(chaseFIList).contains(fdsId) ||
				(App.getDelegate().isDebugBuild() &&
						(fdsId != null &&
								(fdsId.equals("02ec456f-8df2-459d-9932-2afe549be5c5") ||
										fdsId.equals("7ba9e02e-7e3c-4546-9f18-fabfaa90e619") ||
										fdsId.equals("4f17b87c-846b-416a-a1da-206b316bd83c") )))) {
			return R.string.oauth_chase_upgrade_message_body;
		} else {
			return R.string.oauth_upgrade_message_body;
		}
	}

	/**
	 * Analytics properties for captcha events; the account name is added only when a static
	 * provider exists.
	 */
	public Map<String, Object> getPropsForRecaptcha() {
		HashMap<String, Object> props = new HashMap<>();
		if (state != null && state.getStaticProvider() != null) {
			props.put("account name", state.getStaticProvider().getName());
		}
		props.put("platform", "android");
		return props;
	}

	private class CaptchaCallback {
		String currentCaptcha = null;
		@JavascriptInterface
		public void postMessage(final String captcha) {
			currentCaptcha = captcha;
			ConcurrencyUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setHasOptionsMenu(false);
					recaptchaContainer.setVisibility(View.GONE);

					recaptchaAction.run();
					Mixpanel.createPropsAndTrack(getPropsForRecaptcha(), "account reCaptcha/success");
				}
			});
		}
		@JavascriptInterface
		public void onLoad() {
			ConcurrencyUtil.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					recaptchaView.setVisibility(View.VISIBLE);
					recaptchaProgress.setVisibility(View.GONE);

					Mixpanel.createPropsAndTrack(getPropsForRecaptcha(), "account reCaptcha/rendered");
				}
			});
		}
	}

	/**
	 * After default back handling, a page event is sent only when both the intent's screen extra
	 * and trackSegmentPage are set.
	 */
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		if (getActivity() != null && getActivity().getIntent() != null) {
			String screenAddAccount = getActivity().getIntent().getStringExtra("screen");
			if (screenAddAccount != null && trackSegmentPage != null){
				Segment.Companion.getInstance().sendPageEvent(getActivity(), screenAddAccount, trackSegmentPage);
			}
		}
	}

	/**
	 * Sends the edit-submitted event; the provider name fills both object_detail and
	 * dfp_provider_name.
	 */
	private void sendEditSubmittedSegmentEvent(String fiName, String uiObjectDetail, String connectionType){
		HashMap<String, String> props = new HashMap<>();
		props.put("object_detail", fiName);
		props.put("ui_object_detail", uiObjectDetail);
		props.put("dfp_provider_name", fiName);
		props.put("add_fi_experience", "agg_classic");
		props.put("fi_connection_type", connectionType);
		Segment.Companion.getInstance().sendTrackEvent(getContext(), "edit_submitted", props);
	}
}
