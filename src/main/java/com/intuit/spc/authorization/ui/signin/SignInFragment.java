/*
 * Shows the sign-in screen: it reads the caller's options bundle, inflates and styles the layout,
 * and sets up the user ID and password fields so the sign-in button is enabled only while both
 * hold non-blank text. On submit, the input is validated, trimmed and NFC-normalized, copied into
 * a bundle and handed to a background task fragment. Other routes out are Google sign-in through a
 * custom tab, FIDO sign-in (biometric or screen lock) through a child FidoAuthFragment, sign-up,
 * cancel and back, and each reports through local broadcasts and metrics events. A best-account
 * lookup runs whenever the user ID field loses focus, and shouldExecuteAsyncTasks, set in onResume
 * and cleared in onPause, decides whether its result is shown. onCreateView must call
 * hasRequiredBundle before any configure method, because they all read mRequiredBundle;
 * onViewCreated then fetches the activity view model and sets up the FIDO link.
 */
package com.intuit.spc.authorization.ui.signin;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.iip.common.util.CommonUtil;
import com.intuit.iip.common.util.SignUpSignInInputServices;
import com.intuit.iip.fido.FidoAuthenticatorType;
import com.intuit.iip.fido.FidoResult;
import com.intuit.iip.fido.android.auth.FidoAuthFragment;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.AuthorizationClientActivityViewModel;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.TestingConfiguration;
import com.intuit.spc.authorization.analytics.ExtraDataExtensionsKt;
import com.intuit.spc.authorization.analytics.MetricsAttributeName;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.analytics.MetricsScreenId;
import com.intuit.spc.authorization.biometric.BiometricType;
import com.intuit.spc.authorization.biometric.BiometricUtils;
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText;
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.BestAccountLookupCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataProperties;
import com.intuit.spc.authorization.handshake.internal.validators.RegExTextInputValidator;
import com.intuit.spc.authorization.handshake.internal.validators.TextInputValidator;
import com.intuit.spc.authorization.migration.MigrationContext;
import com.intuit.spc.authorization.resource.ExternalIdentitySSOResource;
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment;
import com.intuit.spc.authorization.ui.OneIntuitAnimationView;
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem;
import com.intuit.spc.authorization.ui.common.ShakeDetector;
import com.intuit.spc.authorization.ui.welcomeback.WelcomeBackFragment;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

import java.text.Normalizer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * A {code Fragment} subclass to allow user to provide user name and password.
 * Use the {@link SignInFragment#newInstance} factory method to
 * create an instance of this fragment with required parameters.
 */

public class SignInFragment extends BaseAuthorizationClientActivityFragment {
    /**
     * Extra key under which the sign-up click broadcast carries a copy of this fragment's options
     * bundle.
     */
    public static final String INTENT_SIGNIN_FRAGMENT_OPTIONS = "INTENT_SIGNIN_FRAGMENT_OPTIONS";
    /**
     * The ARG_ keys below name entries in the options bundle that newInstance installs as the
     * fragment's arguments; each configure method reads the ones it needs, and missing booleans
     * fall back to the default given at the read site.
     */
    public static final String ARG_DISPLAY_SIGNUP_OPTION = "ARG_DISPLAY_SIGNUP_OPTION";
    public static final String ARG_HIDE_CREATE_ACCOUNT = "ARG_HIDE_CREATE_ACCOUNT";
    public static final String ARG_DISPLAY_CANCEL_OPTION = "ARG_SIGNIN_DISPLAY_CANCEL_OPTION";
    public static final String ARG_SIGNIN_SUBTITLE_OVERRIDE = "ARG_SIGNIN_SUBTITLE_OVERRIDE";
    public static final String ARG_SIGNIN_TITLE_OVERRIDE = "ARG_SIGNIN_TITLE_OVERRIDE";
    public static final String ARG_USERNAME_READ_ONLY = "ARG_USERNAME_READ_ONLY";
    public static final String ARG_SIGNIN_CANCEL_BUTTON_TEXT_OVERRIDE = "ARG_SIGNIN_CANCEL_BUTTON_TEXT_OVERRIDE";
    public static final String ARG_SIGNIN_SIGNIN_BUTTON_TEXT_OVERRIDE = "ARG_SIGNIN_SIGNIN_BUTTON_TEXT_OVERRIDE";
    public static final String ARG_SIGNIN_ALLOW_SIGN_IN_FROM_WEB = "ARG_SIGNIN_ALLOW_SIGN_IN_FROM_WEB";
    public static final String ARG_SIGNIN_FORCE_PHONE_VERIFICATION="ARG_SIGNIN_FORCE_PHONE_VERIFICATION";
    public static final String ARG_PHONEPROOFING_HELP_URL="ARG_PHONEPROOFING_HELP_URL";
    public static final String ARG_SIGNIN_INTUIT_WORKFORCE_STICKY_SESSION_ENABLED="ARG_SIGNIN_INTUIT_WORKFORCE_STICKY_SESSION_ENABLED";

    public static final String ARG_IS_IDENTIFIER_FIRST = "ARG_IS_IDENTIFIER_FIRST";
    /**
     * A preset user ID; when present it wins over the client's stored username when the field is
     * prefilled, and it makes the field eligible for read-only mode.
     */
    public static final String ARG_USER_NAME = "ARG_USER_NAME";
    public static final String ARG_MIGRATION_CONTEXT = "ARG_MIGRATION_CONTEXT";
    public static final String ARG_SIGNIN_FORGOT_LINK_TITLE_OVERRIDE = "ARG_SIGNIN_FORGOT_LINK_TITLE_OVERRIDE";
    public static final String ARG_SIGN_IN_FLOW_TYPE = "ARG_SIGN_IN_FLOW_TYPE";
    public static final String ARG_SIGN_IN_IS_TRIGGERED_FROM_SIGN_IN_FROM_WEB = "ARG_SIGN_IN_IS_TRIGGERED_FROM_SIGN_IN_FROM_WEB";
    /**
     * Link target for the money transmitter license text; the text is shown only when this value
     * is non-empty, and ARG_MTL_EXT_BROWSER chooses whether the link opens in an external browser.
     */
    public static final String ARG_MTL_URL = "ARG_MTL_URL";
    public static final String ARG_MTL_EXT_BROWSER = "ARG_MTL_EXT_BROWSER";

    public static final String ALERT_DIALOG_TYPE = "ALERT_DIALOG_TYPE";
    public static final String ALERT_DEBUG = "ALERT_DEBUG";

    /**
     * Upper length bound passed to passwordValidator, which validateUserInput checks at submit
     * time.
     */
    private static final int MAX_LENGTH_PASSWORD = 256;

    public static final String ARG_LOGGING_PROVIDER_AUTHORITY = "ARG_LOGGING_PROVIDER_AUTHORITY";
    public static final String ARG_ACCOUNT_EXCLUSION_FILTER = "ARG_ACCOUNT_EXCLUSION_FILTER";
    public static final String ARG_ACCOUNT_IDENTIFIER_GROUP = "ARG_ACCOUNT_IDENTIFIER_GROUP";

    /**
     * Null until hasRequiredBundle caches getArguments() here, so members that can run earlier
     * check it for null.
     */
    private Bundle mRequiredBundle;

    /**
     * Created in onCreate; a detected shake reveals the hidden debug button.
     */
    private ShakeDetector mShakeDetector;

    /**
     * Built with the bounds 1 and MAX_LENGTH_PASSWORD and a pattern of one or more non-whitespace
     * characters; it runs only in validateUserInput, not while typing.
     */
    private TextInputValidator passwordValidator = new RegExTextInputValidator(1, MAX_LENGTH_PASSWORD, "[\\S]+", 0);
    /**
     * Set by validateUserId and validatePassword from trimmed, non-empty text; both must be true
     * before the button, the keyboard Go action or the click handler will submit.
     */
    private boolean userIdEntered = false;
    private boolean passwordEntered = false;

    /**
     * Held in fields because the focus listeners switch labels between these colors after
     * onCreateView has returned.
     */
    private int labelTextColor;
    private int linkTextColor;
    /**
     * Kept so configureMoneyTransmitterLicense can size the license text the same as the field
     * labels.
     */
    private int helperTextSize;

    private TextView doNotHaveAccountTextView;

    private TextView cardTitleTextView;
    private TextView cardSubtitleTextView;

    private TextView userIdTextView;
    private TextView passwordTextView;
    private TypeFacedTextView signInWithFidoTextView;
    private TypeFacedEditText userIdEditText;
    private TypeFacedEditText passwordEditText;
    private TextView forgetUserIdPasswordTextView;

    /**
     * Container for the best-account suggestion; showBestAccount makes it visible and
     * hideBestAccount hides it.
     */
    private LinearLayout bestAccountWarning;
    private TextView bestAccountText;
    private Button signInButton;
    private Button cancelButton;
    private LinearLayout cancelButtonLayout;

    private OneIntuitAnimationView oneIntuitAnimationView;
    private TextView signUpTextView;

    private LinearLayout signInWithGoogleLayout;
    private GoogleSignInButton signInWithGoogleButton;

    private TextView legalPrivacyTextView;
    private TextView legalPrivacyUpdatedOnTextView;

    // Hidden testing button - not normally visible to user
    private TextView debugButtonTextView;

    /**
     * Source of the user ID validator used in validateUserInput; assigned in onCreateView after
     * the views are configured.
     */
    private SignUpSignInInputServices signInServices;

    /**
     * Activity-scoped view model fetched in onViewCreated; performBackAction uses it for the
     * sign-in-from-web case.
     */
    private AuthorizationClientActivityViewModel activityViewModel;

    /**
     * Options key that turns on the Google button; googleSSOResource stays null unless it is set
     * and the resource builds without throwing, and onDestroy unbinds it only when non-null.
     */
    private static final String ARG_USE_GOOGLE_SSO = "ARG_USE_GOOGLE_SSO";
    private ExternalIdentitySSOResource googleSSOResource;

    // Root view of this fragment, inflated in onCreateView()
    private View fragmentView;

    /**
     * Chosen by configureSignInWithFidoTextView; null when neither biometric nor screen locking is
     * enabled, and handleSignInWithFido adds a FidoAuthFragment only when it is non-null.
     */
    @Nullable
    private FidoAuthenticatorType authenticatorType;

    /**
     * Use this factory method to create a new instance of this fragment with required parameters.
     *
     * @return A new instance of fragment SignInFragment.
     */

    public static SignInFragment newInstance(SignInConfiguration configuration) {
        // The configuration's bundle becomes the arguments, which hasRequiredBundle later caches
        // as mRequiredBundle.
        final SignInFragment signInFragment = new SignInFragment();
        signInFragment.setArguments(configuration.getBundle());
        return signInFragment;
    }

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);

        // The detector is added as an observer of this fragment's lifecycle, so it receives its
        // lifecycle events; its callback only reveals the debug button.
        mShakeDetector = new ShakeDetector(requireActivity(), 15d, 1500, 500);
        mShakeDetector.setShakeListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShakeEvent() {
                showDebugButton();
            }
        });
        getLifecycle().addObserver(mShakeDetector);
    }

    @Override
    public void onAttachFragment(@NotNull final Fragment childFragment) {
        super.onAttachFragment(childFragment);

        // Each FidoAuthFragment child is observed with this fragment as lifecycle owner. Success
        // goes to post-sign-in tasks; failure rebuilds the FIDO link; any other result only
        // removes the child.
        if (childFragment instanceof FidoAuthFragment) {
            ((FidoAuthFragment) childFragment).getViewModel().getFidoCompleted().observe(SignInFragment.this, new Observer<FidoResult>() {
                @Override
                public void onChanged(FidoResult fidoResult) {
                    if (fidoResult instanceof FidoResult.Success) {
                        // On success, the username and scopes come from the authorization client,
                        // not from the edit text, so whatever the user typed has no effect on this
                        // path.
                        String username = authorizationClientActivityInteraction.getAuthorizationClient().getUsername();
                        Collection<String> scopes = authorizationClientActivityInteraction.getAuthorizationClient().getScopes();

                        proceedToPostSignInTasks(username, scopes);
                    } else if (fidoResult instanceof FidoResult.Failure) {
                        try {
                            configureSignInWithFidoTextView(); //Try configuring the Fido option if there is a current fingerprint available
                        } catch (Exception e) {
                            Logger.getInstance().log(e);
                        }
                    }
                    // The finished child is removed after every result, so the next tap on the
                    // FIDO link adds a fresh FidoAuthFragment; a failed removal is logged rather
                    // than thrown.
                    try {
                    getChildFragmentManager().beginTransaction().remove(childFragment).commit();
                    } catch (Exception e) {
                        Logger.getInstance().log(e);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears shouldExecuteAsyncTasks and cancels the running best-account lookup, so a result
        // that arrives while paused is dropped by the check in its callback.
        cancelAsyncRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reopens the gate; no lookup is restarted here, and the next focus loss on the user
        // ID field starts a new one.
        enableAsyncRequests();
    }

    @Override
    public void onDestroy() {
        // Null when Google sign-in was not requested or its setup threw, in which case there is
        // nothing to unbind.
        if (googleSSOResource != null) {
            googleSSOResource.unbindCustomTabsService();
        }

        super.onDestroy();
    }

    private void enableAsyncRequests() {
        Logger.getInstance().logDebug("SignInFragment enabling async activity");
        // Also called from onResume; it only sets the flag that checkBestAccountInfo and its
        // callback read.
        shouldExecuteAsyncTasks = true;
    }

    private void cancelAsyncRequests() {
        Logger.getInstance().logDebug("SignInFragment cancelling all async activity");
        shouldExecuteAsyncTasks = false;
        // The flag is cleared before the lookup job is cancelled, so a callback racing with the
        // cancel still sees false and leaves the warning alone.
        authorizationClientActivityInteraction.getAuthorizationClient().cancelBestAccountLookupJobInternal();
    }

    /**
     * Java defaults this to false, so a best-account check requested before the first onResume is
     * skipped.
     */
    private boolean shouldExecuteAsyncTasks;

    /**
     * This method is invoked to set up the fragment's view.  We grab references to view elements that
     * we want to reference in the fragment and change visibility and content to represent the current
     * flow.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This call also caches the arguments into mRequiredBundle, which every configure method
        // below dereferences; with no arguments, it logs and returns a null view.
        if (!hasRequiredBundle()) {
            Logger.getInstance().logError("Failed to get required bundle in SignInFragment$onCreateView()");
            return null;
        }

        fragmentView = inflater.inflate(R.layout.sign_in, container, false);
        oneIntuitAnimationView = fragmentView.findViewById(R.id.oneIntuitAnimationView);

        cardTitleTextView = fragmentView.findViewById(R.id.cardTitle_TV);
        cardSubtitleTextView = fragmentView.findViewById(R.id.cardSubtitle_TV);

        userIdTextView = fragmentView.findViewById(R.id.userId_TV);
        userIdEditText = fragmentView.findViewById(R.id.userID_ET);

        passwordTextView = fragmentView.findViewById(R.id.signin_password_TV);
        passwordEditText = fragmentView.findViewById(R.id.password_ET);

        forgetUserIdPasswordTextView = fragmentView.findViewById(R.id.forgetUserIdPassword_TV);

        cancelButton = fragmentView.findViewById(R.id.cancel_Button);
        signInButton = fragmentView.findViewById(R.id.signIn_Button);

        doNotHaveAccountTextView = fragmentView.findViewById(R.id.doNotHaveAccount_TV);
        signUpTextView = fragmentView.findViewById(R.id.signUp_TV);

        legalPrivacyTextView = fragmentView.findViewById(R.id.legal_privacy_tv);
        legalPrivacyUpdatedOnTextView = fragmentView.findViewById(R.id.updatedOnTextView);
        cancelButtonLayout = fragmentView.findViewById(R.id.cancel_ButtonLayout);
        signInWithFidoTextView = fragmentView.findViewById(R.id.signInWithFido_TV);
        bestAccountWarning = fragmentView.findViewById(R.id.bestAccount_Layout);
        // The best-account text is looked up inside its own container rather than the whole
        // fragment view.
        bestAccountText = bestAccountWarning.findViewById(R.id.bestAccount_TV);
        signInWithGoogleLayout = fragmentView.findViewById(R.id.google_sso_layout);
        signInWithGoogleButton = fragmentView.findViewById(R.id.google_sso_button);

        debugButtonTextView = fragmentView.findViewById(R.id.hiddenDebugButton_TV);

        // Colors and sizes are resolved from resources and applied in code, after inflation, so
        // they override values the layout declares for these views.
        final int viewBackgroundColor = ContextCompat.getColor(getContext(), R.color.view_background_color);
        final int titleTextColor = ContextCompat.getColor(getContext(), R.color.title_color);
        final int subtitleTextColor = ContextCompat.getColor(getContext(), R.color.subtitle_color);
        final int bodyTextColor = ContextCompat.getColor(getContext(), R.color.body_color);
        final int inputTextColor = ContextCompat.getColor(getContext(), R.color.input_color);
        final int primaryButtonTextColor = ContextCompat.getColor(getContext(), R.color.primary_button_text_color);
        final int secondaryButtonTextColor = ContextCompat.getColor(getContext(), R.color.secondary_button_text_color);
        final int helperTextColor = ContextCompat.getColor(getContext(), R.color.helper_color);
        linkTextColor = ContextCompat.getColor(getContext(), R.color.link_color);
        labelTextColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.label_color);

        final int titleTextSize = getResources().getInteger(R.integer.title_text_size);
        final int subtitleTextSize = getResources().getInteger(R.integer.subtitle_text_size);
        helperTextSize = getResources().getInteger(R.integer.helper_text_size);
        final int inputTextSize = getResources().getInteger(R.integer.input_text_size);
        final int linkTextSize = getResources().getInteger(R.integer.link_text_size);
        final int largeLinkTextSize = getResources().getInteger(R.integer.link_text_size_large);
        final int buttonTextSize = getResources().getInteger(R.integer.button_text_size);

        fragmentView.setBackgroundColor(viewBackgroundColor);

        cardTitleTextView.setTextColor(titleTextColor);
        cardSubtitleTextView.setTextColor(subtitleTextColor);

        userIdTextView.setTextColor(labelTextColor);
        userIdEditText.setHintTextColor(helperTextColor);
        userIdEditText.setTextColor(inputTextColor);

        passwordTextView.setTextColor(labelTextColor);
        passwordEditText.setHintTextColor(helperTextColor);
        passwordEditText.setTextColor(inputTextColor);

        cancelButton.setTextColor(secondaryButtonTextColor);
        signInButton.setTextColor(primaryButtonTextColor);
        doNotHaveAccountTextView.setTextColor(bodyTextColor);
        bestAccountText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_container_color));

        cardTitleTextView.setTextSize(titleTextSize);
        cardSubtitleTextView.setTextSize(subtitleTextSize);

        userIdTextView.setTextSize(helperTextSize);
        userIdEditText.setTextSize(inputTextSize);

        passwordTextView.setTextSize(helperTextSize);
        passwordEditText.setTextSize(inputTextSize);

        forgetUserIdPasswordTextView.setTextSize(linkTextSize);
        cancelButton.setTextSize(buttonTextSize);
        signInButton.setTextSize(buttonTextSize);

        doNotHaveAccountTextView.setTextSize(linkTextSize);
        signUpTextView.setTextSize(linkTextSize);
        bestAccountText.setTextSize(inputTextSize);
        signInWithFidoTextView.setTextSize(largeLinkTextSize);

        // Without a pressed-state link color, fall back to the plain link color
        ColorStateList textStyleColors = ContextCompat.getColorStateList(getContext(), R.color.link_text_style);
        // -1 is the fallback returned when the list has no pressed-state color; otherwise the two
        // links keep whatever text color the layout gave them.
        int linkPressedColor = textStyleColors.getColorForState(new int[]{android.R.attr.state_pressed}, -1);
        if (linkPressedColor == -1) {
            forgetUserIdPasswordTextView.setTextColor(linkTextColor);
            signUpTextView.setTextColor(linkTextColor);
        }

        // Runs after every view field above is bound and linkTextColor, labelTextColor and
        // helperTextSize are set, because the configure methods and their listeners use them.
        configureFragmentView();

        // initialize validators
        final AuthorizationClient authorizationClient = authorizationClientActivityInteraction.getAuthorizationClient();
        // Listeners that use signInServices run only after user input, so assigning it after
        // configureFragmentView still comes before its first use in validateUserInput.
        signInServices = authorizationClient.signUpInputValidatorsInternal();

        // MIGRATION is "true" exactly when a MigrationContext parcelable is in the arguments,
        // IDENTIFIER_FIRST is always "false", and KNOWN_DEVICE is "true" when the client already
        // has a stored username.
        Map<MetricsAttributeName,String> additionalMetricsAttributes = new HashMap<MetricsAttributeName,String>() {{
            put(MetricsAttributeName.MIGRATION, Boolean.toString(getArguments().getParcelable(ARG_MIGRATION_CONTEXT) != null));
            put(MetricsAttributeName.IDENTIFIER_FIRST, "false");
            put(MetricsAttributeName.KNOWN_DEVICE, Boolean.toString(isKnownDevice()));
        }};

        Map<String,String> extra = new HashMap<String,String>() {{
            // The map is filled by putExtraData from the client's state and sent with the page
            // view as extra data.
            ExtraDataExtensionsKt.putExtraData(authorizationClient, this);
        }};

        // A pageView event is sent each time the view is created, so returning to this screen
        // reports it again.
        broadcastMetricsEvent("pageView", null, "page", authorizationClientActivityInteraction.getAuthorizationClient().getAuthorizationState(), additionalMetricsAttributes, extra);

        return fragmentView;
    }

    private boolean isKnownDevice() {
        // Counts the device as known whenever the client holds a stored username, whatever its
        // value.
        return getAuthorizationClient().getUsername() != null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so flags set in performBackAction are seen by the activity and
        // its other fragments. The FIDO link is set up here, after the view exists.
        activityViewModel = new ViewModelProvider(requireActivity()).get(AuthorizationClientActivityViewModel.class);
        configureSignInWithFidoTextView();
    }

    /* Invoked from onCreateView()
     * Evaluates caller provided parameters and determines which kind of visual presentation to provide
     */
    private void configureFragmentView() {
        // Order matters: configureSignInFlowType runs after the titles, legal text and license
        // link are set, so its REAUTHENTICATE hiding wins over visibility the earlier steps set;
        // configureSignUpDisplayOption likewise hides the whole sign-up layout after
        // configureSignUpLayout wires it.
        configureLogo();
        configureTitles();
        configureUserIdEditText();
        configurePasswordEditText();
        configureForgotUserIdPasswordLayout();
        configureSignInButton();
        configureCancelButton();
        configureSignUpLayout();
        configureLegalPrivacy();
        configureSignUpDisplayOption();
        configureMoneyTransmitterLicense();
        configureSignInFlowType();
        configureSignInWithGoogleButton();
        configureDebugButton();
    }

    private void configureSignInWithGoogleButton() {
        // getBoolean returns false when the key is absent, so the Google option appears only when
        // the caller asks for it.
        if (!mRequiredBundle.getBoolean(ARG_USE_GOOGLE_SSO)) {
            return;
        }

        try {
            // The resource gets googleSSOClient for its callbacks and warms the custom tab up
            // front; the surrounding layout is made visible only after every step here succeeds,
            // and an exception is only logged.
            googleSSOResource = new ExternalIdentitySSOResource(
                    googleSSOClient,
                    authorizationClientActivityInteraction,
                    requireActivity());
            googleSSOResource.warmUpChromeTab();

            signInWithGoogleButton.setVisibility(View.VISIBLE);
            signInWithGoogleButton.setText(R.string.sign_in_with_google);
            
            // On click, forced-verification and phone-proofing parameters are stored on the client
            // before the external sign-in starts, and GOOGLE is recorded as the provider
            // asynchronously; configureUserIdEditText later reads that provider to decide whether
            // to prefill the stored username.
            InstrumentationCallbacks.setOnClickListenerCalled(signInWithGoogleButton, (v) -> { 
                broadcastMetricsEvent("click", "Sign in with Google", "dom", null);
                setForcedVerificationParams();
                setPhoneProofingHelpUrlParams();
                googleSSOResource.signInWithExternalProvider();
                getAuthorizationClient().getSecureDataInternal().transactionAsync(tx ->
                        {
                            tx.setExternalIdentityProvider(SecureDataProperties.ExternalIdentityProvider.GOOGLE);
                            return Unit.INSTANCE;
                        }
                );
            });

            signInWithGoogleLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.getInstance().log(e);
        }
    }

    @NonNull
    private final ExternalIdentitySSOResource.IExternalIdentitySSOClient googleSSOClient = new ExternalIdentitySSOResource.IExternalIdentitySSOClient() {
        @NonNull
        @Override
        public CustomTabsCallback getCustomTabsCallback() {
            return new ChromeTabCallback();
        }

        @Override
        public void onExternalIdentitySSOInitializationFailure(@NonNull Exception failure) {
            handleSSOFailure(failure);
        }

        @Nullable
        @Override
        public String getExternalIdentitySignInUrl() {
            try {
                return authorizationClientActivityInteraction.getAuthorizationClient().retrieveGoogleSignInUrlInternal();
            } catch (Exception e) {
                return null;
            }
        }
    };


    private void handleSSOFailure(@NonNull Exception failure) {
        // A failure is broadcast with the exception attached, then an alert is shown with a fixed
        // title and message and the same exception in its bundle.
        Intent intent = new Intent("ACTION_ON_SIGN_IN_FAILURE");
        intent.putExtra("KEY_EXCEPTION", failure);
        authorizationClientActivityInteraction.sendLocalBroadcast(intent);

        Bundle bundle = new Bundle();
        bundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.sign_in_failure);
        bundle.putString("ARG_ALERT_DIALOG_MESSAGE_STRING_VALUE", getString(R.string.webview_error_message_text));
        bundle.putSerializable("ARG_ALERT_EXCEPTION_OBJECT", failure);
        authorizationClientActivityInteraction.presentAlertDialog(bundle, null, "UnableToSignInAlertDialog");
    }

    private void configureDebugButton() {
        // Clicking opens the support debug dialog; when the testing configuration forces the
        // secret button, it is shown at once instead of waiting for a shake.
        InstrumentationCallbacks.setOnClickListenerCalled(debugButtonTextView, (v) -> presentDebugAlert());

        if (getAuthorizationClient().getTestingConfiguration().getForceDisplaySecretDebugButton()) {
            showDebugButton();
        }
    }

    private void configureLogo() {
        // useOneIntuitAccountExperience defaults to true when the key is absent. In the other
        // case, a caller-supplied legacy logo resource is shown if present, otherwise the built-in
        // legacy logo is made visible.
        oneIntuitAnimationView.setVisibility(useOneIntuitAccountExperience() ? View.VISIBLE : View.GONE);

        // Configure logo
        if (!useOneIntuitAccountExperience()) {
            if (hasRequiredBundle() && mRequiredBundle.containsKey("ARG_LEGACY_LOGO_RESOURCE")) {
                configureLegacyLogo(mRequiredBundle.getInt("ARG_LEGACY_LOGO_RESOURCE"), fragmentView.findViewById(R.id.wrapper), (ImageView) fragmentView.findViewById(R.id.legacyAppLogo));
            } else {
                ImageView legacyIntuitLogoImageView = fragmentView.findViewById(R.id.legacyIntuitLogo);
                legacyIntuitLogoImageView.setVisibility(View.VISIBLE);
            }
        }

        cardTitleTextView.setVisibility(useOneIntuitAccountExperience() ? View.GONE : View.VISIBLE);

        if (useOneIntuitAccountExperience()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                // Clearing FLAG_NOT_TOUCHABLE lets the window receive touches again, and the
                // activity's back button is set to full opacity.
                fragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            AuthorizationClientActivity activity = (AuthorizationClientActivity) getActivity();
            if (activity != null) {
                View backButton = activity.getBackButtonView();
                if (backButton != null) {
                    backButton.setAlpha(1.0f);
                }
            }

            // When the caller gives no logo list, the enum ordinals of three
            // OneIntuitAccountLogoItem constants are used, in that order, and passed to the
            // animation view with the app display name.
            int[] oneIntuitAccountLogoItems = mRequiredBundle.getIntArray("ARG_ONE_INTUIT_ACCOUNT_LOGO_ITEMS");
            if (oneIntuitAccountLogoItems == null) {
                oneIntuitAccountLogoItems = new int[] {
                        OneIntuitAccountLogoItem.LOGO_ITEM_TURBOTAX.ordinal(),
                        OneIntuitAccountLogoItem.LOGO_ITEM_QUICKBOOKS.ordinal(),
                        OneIntuitAccountLogoItem.LOGO_ITEM_MINT.ordinal()};
            }

            oneIntuitAnimationView.configure(oneIntuitAccountLogoItems, getApplicationDisplayName(), true);
        } else {
            oneIntuitAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * This function configures the view with subtitle and title (if caller provided). Case:
     * 1. If logo isn't there then title shouldn't be configured
     * 2. If subtitle isn't provided by the user then hide it.
     */
    private void configureTitles() {
        // The single-experience path gets a fixed subtitle with a learn-more link; the other path
        // uses the caller's title and subtitle overrides.
        if (useOneIntuitAccountExperience()) {
            configureOneIntuitAccountSubtitle();
        } else {
            configureVariableTitles();
        }
    }

    private void configureOneIntuitAccountSubtitle() {
        // addLearnMoreLink combines the generic subtitle with the link taken from the client's
        // configuration and puts the result into cardSubtitleTextView.
        addLearnMoreLink(getResources().getString(R.string.sign_in_subtitle_generic),
                getAuthorizationClient().getConfigurationUtilInternal().getSignInLearnMoreLink(),
                cardSubtitleTextView);
        cardSubtitleTextView.setLinkTextColor(linkTextColor);
    }

    private void configureVariableTitles() {
        String subHeaderText = mRequiredBundle.getString(ARG_SIGNIN_TITLE_OVERRIDE);
        String subtitleText = mRequiredBundle.getString(ARG_SIGNIN_SUBTITLE_OVERRIDE);

        // A legacy logo resource hides the title even when a title override is given; otherwise
        // the override, or else the default header, is shown.
        if (mRequiredBundle.containsKey("ARG_LEGACY_LOGO_RESOURCE")) {
            cardTitleTextView.setVisibility(View.GONE);
        } else if (subHeaderText != null) {
            cardTitleTextView.setText(subHeaderText);
            Logger.getInstance().logInfo("Overrode title: " + subHeaderText);
        } else {
            cardTitleTextView.setText(R.string.sign_in_signIn_header);
        }

        // The subtitle is shown only when an override is supplied; with none it is hidden and the
        // hiding is logged.
        if (subtitleText != null) {
            cardSubtitleTextView.setVisibility(View.VISIBLE);
            cardSubtitleTextView.setText(subtitleText);
            Logger.getInstance().logInfo("Overrode subtitle: " + subtitleText);
        } else {
            cardSubtitleTextView.setVisibility(View.GONE);
            Logger.getInstance().logInfo("No subtitle = hiding");
        }
    }

    private void configureUserIdEditText() {
        String username = authorizationClientActivityInteraction.getAuthorizationClient().getUsername();

        SecureDataProperties.ExternalIdentityProvider externalIdentityProvider = getExternalIdentityProvider();
        // isWebAuth is true when an external identity provider has been recorded; the stored
        // username is then not prefilled, though ARG_USER_NAME still is.
        boolean isWebAuth = externalIdentityProvider != null;

        if (mRequiredBundle.containsKey(ARG_USER_NAME)) {
            userIdEditText.setText(mRequiredBundle.getString(ARG_USER_NAME).trim());
            userIdTextView.setVisibility(View.VISIBLE);
        } else if (username != null && !isWebAuth) {
            userIdEditText.setText(username.trim());
            userIdTextView.setVisibility(View.VISIBLE);
        }
        // Runs after any prefill so userIdEntered matches the field; the button stays disabled
        // because no password has been entered yet.
        validateUserId(userIdEditText.getText().toString());

        // A read-only field gets no key listener and is disabled, and none of the listeners below
        // is attached, so it never triggers a best-account lookup or updates the FIDO link as text
        // changes.
        if (isUserIdReadOnly(username)) {
            userIdEditText.setKeyListener(null);
            userIdEditText.setEnabled(false);
        } else {
            // Captures the client's stored username, not ARG_USER_NAME, for the FIDO visibility
            // check in the text watcher.
            final String finalUsername = username;
            InstrumentationCallbacks.setOnFocusChangeListenerCalled(userIdEditText, new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus highlights the label, drops the hint and hides any
                    // best-account warning; losing focus restores the label color, revalidates the
                    // trimmed ID and starts a best-account lookup for it.
                    if (hasFocus) {
                        userIdTextView.setTextColor(linkTextColor);
                        userIdEditText.setHint(null);
                        userIdTextView.setVisibility(View.VISIBLE);

                        hideBestAccount();
                    } else {
                        userIdTextView.setTextColor(labelTextColor);
                        String userId = userIdEditText.getText().toString().trim();
                        validateUserId(userId);

                        checkBestAccountInfo(userId);
                    }
                }
            });

            userIdEditText.setOnFocusOutTextChangedListener(new TypeFacedEditText.OnFocusOutTextChangedListener() {
                @Override
                public void onFocusOutTextChanged(EditText view, CharSequence newText, final boolean autoFillUsed) {
                    // Reports the field's focus-out with whether autofill supplied the text.
                    broadcastMetricsEvent("focusout", "User ID", "dom", null,
                        new HashMap<MetricsAttributeName, String>(){
                            { put(MetricsAttributeName.AUTO_FILLED, Boolean.toString(autoFillUsed)); }},
                            null);
                }
            });

            userIdEditText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    if (CommonUtil.INSTANCE.equalsIgnoreCase(finalUsername, s.toString()) && isFidoEnabled()) {
                        signInWithFidoTextView.setVisibility(View.VISIBLE);
                    } else {
                        signInWithFidoTextView.setVisibility(View.GONE);
                    }
                    validateUserId(s.toString());
                }
            });

            userIdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's Next action validates the trimmed ID and moves focus to the
                    // password; returning true consumes the action, while any other action returns
                    // false.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        validateUserId(userIdEditText.getText().toString().trim());
                        passwordEditText.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private SecureDataProperties.ExternalIdentityProvider getExternalIdentityProvider() {
        // Returns null both when no provider is recorded and when reading secure data throws; the
        // exception is only logged.
        SecureDataProperties.ExternalIdentityProvider externalIdentityProvider = null;

        try {
            externalIdentityProvider = getAuthorizationClient().getSecureDataInternal().getExternalIdentityProvider();
        } catch(Exception e) {
            Logger.getInstance().log(e);
        }

        return externalIdentityProvider;
    }

    private boolean isUserIdReadOnly(String username) {
        // Read-only needs the flag and a username to show. Example: flag true, no stored username
        // and no ARG_USER_NAME → the field stays editable.
        return mRequiredBundle.getBoolean(ARG_USERNAME_READ_ONLY) && (username != null || mRequiredBundle.containsKey(ARG_USER_NAME));
    }

    /**
     * This function checks with the AS if there is a best account for the provided user ID and shows or hides the suggestion.
     */
    private void checkBestAccountInfo(String emailAddress) {
        // Skipped when the ID is null or when async work is paused; an empty string is still sent
        // to the lookup.
        if (null == emailAddress) {
            Logger.getInstance().logWarn("skipping best account check due to missing userId");
            return;
        }

        if (!shouldExecuteAsyncTasks) {
            Logger.getInstance().logInfo("skipping best account check due to async activity being cancelled");
            return;
        }

        // Check the AS to see if this user has a recommended account to use instead.
        String offeringId = getAuthorizationClient().getOfferingId();
        // A testing override replaces the client's offering ID for this lookup only.
        TestingConfiguration.BestAccountOffering bestAccountOfferingIdOverride = getAuthorizationClient().getTestingConfiguration().getBestAccountOfferingIdOverride();
        if (bestAccountOfferingIdOverride != null) {
            Logger.getInstance().logInfo("Overriding offeringId (" + offeringId + ") with (" + bestAccountOfferingIdOverride + ")");
            offeringId = bestAccountOfferingIdOverride.getOfferingId();
        }

        // The callback rechecks shouldExecuteAsyncTasks because the result can arrive after
        // onPause; a null suggestion hides the warning, and a failure is only logged, leaving the
        // warning as it was.
        getAuthorizationClient().bestAccountLookupInternal(emailAddress, offeringId, new BestAccountLookupCompletionHandler() {
            @Override
            public void bestAccountLookupCompleted(String suggestedEmail) {
                if (shouldExecuteAsyncTasks) {
                    if (suggestedEmail != null) {
                        showBestAccount(suggestedEmail);
                    } else {
                        hideBestAccount();
                    }
                }
            }

            @Override
            public void bestAccountLookupFailed(@NotNull Exception exception) {
                Logger.getInstance().log(exception);
            }
        });
    }

    /**
     * This function displays "Best Account" message with warning icon on the userId field
     */
    private void showBestAccount(@NonNull String emailAddress) {
        if (userIdEditText == null) { // after performing a long request, we may have navigated away from this screen
            return;
        }

        // The recovery link is built with skipArStart set to true, wrapped in an anchor, and put
        // into the resource message through String.format; HtmlCompat parses it and
        // LinkMovementMethod makes the link clickable.
        String recoverAccountLink = "<br><a href=\"" + getAccountRecoveryUrl(emailAddress, true) + "\">" +
                                        getResources().getString(R.string.sign_in_best_account_link_text) + "</a>";

        String message = String.format(getResources().getString(R.string.sign_in_best_account_message), recoverAccountLink);
        bestAccountText.setText(HtmlCompat.fromHtml(message, 0));
        bestAccountText.setMovementMethod(LinkMovementMethod.getInstance());
        // The warning icon replaces the lock icon and the field background is removed;
        // hideBestAccount restores both.
        userIdEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_warning_with_arrow, 0);
        userIdEditText.setPadding(userIdEditText.getPaddingLeft(),
                userIdEditText.getPaddingTop(), userIdEditText.getPaddingRight(), -30);
        userIdEditText.setBackgroundResource(0);
        bestAccountWarning.setVisibility(View.VISIBLE);
    }

    private String getAccountRecoveryUrl(String emailAddress, boolean skipArStart) {
        // A valid migration recovery URL is returned unchanged, without the skip parameter;
        // otherwise the inherited four-argument overload builds the standard URL, and
        // "&skip_arstart=true" is appended when requested.
        MigrationContext migration = getArguments().getParcelable(ARG_MIGRATION_CONTEXT);
        String validUrl = getValidMigrationAccountRecoveryUrl(migration);
        if (validUrl != null) {
            return validUrl;
        }
        String standardUrl = getAccountRecoveryUrl(emailAddress, migration, false, false);
        return skipArStart ? standardUrl + "&skip_arstart=true" : standardUrl;
    }

    private String getValidMigrationAccountRecoveryUrl(MigrationContext migration) {
        // An invalid migration URL is logged and the caller falls back to the standard URL.
        if (migration != null && migration.getAccountRecoveryUrl() != null) {
            if (URLUtil.isValidUrl(migration.getAccountRecoveryUrl())) {
                return migration.getAccountRecoveryUrl();
            } else {
                Logger.getInstance().logError("The provided URL \"" + migration.getAccountRecoveryUrl() + "\" is not valid!");
            }
        }
        return null;
    }

    /**
     * This function hides "Best Account" message with warning icon from the userId field
     */
    private void hideBestAccount() {
        if (userIdEditText == null) { // after performing a long request, we may have navigated away from this screen
            return;
        }

        // Restores the lock icon, sets the bottom padding equal to the left padding, puts the
        // edit_text_style background back and hides the warning.
        userIdEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_in_lock_icon, 0);
        userIdEditText.setPadding(userIdEditText.getPaddingLeft(),
                userIdEditText.getPaddingTop(), userIdEditText.getPaddingRight(), userIdEditText.getPaddingLeft());
        userIdEditText.setBackgroundResource(R.drawable.edit_text_style);
        bestAccountWarning.setVisibility(View.GONE);
    }

    private void configurePasswordEditText() {
        // set listener for hiding the user text when focus change
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(passwordEditText, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordTextView.setTextColor(linkTextColor);
                    passwordEditText.setHint(null);
                    passwordTextView.setVisibility(View.VISIBLE);
                } else {
                    passwordTextView.setTextColor(labelTextColor);
                    validatePassword(passwordEditText.getText().toString().trim());
                }
            }
        });

        passwordEditText.setOnFocusOutTextChangedListener(new TypeFacedEditText.OnFocusOutTextChangedListener() {
            @Override
            public void onFocusOutTextChanged(EditText view, CharSequence newText, final boolean autoFillUsed) {
                // Reports the password field's focus-out with whether autofill supplied the text.
                broadcastMetricsEvent("focusout", "Password", "dom", null,
                    new HashMap<MetricsAttributeName, String>() {{
                        put(MetricsAttributeName.AUTO_FILLED, Boolean.toString(autoFillUsed));
                    }},
                    null);
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearEnteredPassword's reset to "", which clears
                // passwordEntered and disables the button.
                validatePassword(s.toString());
            }
        });

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action submits only when both flags are true; otherwise it
                // returns false and the action is not consumed.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (userIdEntered && passwordEntered) {
                        validatePassword(passwordEditText.getText().toString());
                        broadcastMetricsEvent("click", "Keyboard", "dom", null);
                        signIn();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void configureForgotUserIdPasswordLayout() {
        // The forgot-link text is replaced only by a non-empty override.
        String linkTitleOverride = mRequiredBundle.getString(ARG_SIGNIN_FORGOT_LINK_TITLE_OVERRIDE);
        if (CommonUtil.INSTANCE.notNullOrEmpty(linkTitleOverride)) {
            forgetUserIdPasswordTextView.setText(linkTitleOverride);
        }

        LinearLayout forgotUserIdPasswordLayout = fragmentView.findViewById(R.id.forgotUserIdPassword_Layout);
        InstrumentationCallbacks.setOnClickListenerCalled(forgotUserIdPasswordLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                broadcastMetricsEvent("click", "Forgot User ID/Password", "dom", null);
                // Sends the raw, untrimmed field text, and builds the URL without the skip
                // parameter, unlike the best-account link.
                String emailAddress = userIdEditText != null ? userIdEditText.getText().toString() : null;
                startAccountRecovery(getAccountRecoveryUrl(emailAddress, false));
            }
        });
    }

    private void configureSignInButton() {
        // The button starts disabled; validateUserId and validatePassword enable it once both
        // fields hold non-blank text.
        setSignInButtonStyle();
        disableSignInButton();

        String buttonTitleOverride = getArguments().getString(ARG_SIGNIN_SIGNIN_BUTTON_TEXT_OVERRIDE);
        if (buttonTitleOverride != null) {
            signInButton.setText(buttonTitleOverride);
            // A custom label also removes any compound drawables from the button.
            signInButton.setCompoundDrawables(null, null, null, null);
        }

        InstrumentationCallbacks.setOnClickListenerCalled(signInButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are checked again at click time. Clearing focus fires the focused
                // field's focus-loss listener, which revalidates it, before signIn runs.
                if (userIdEntered && passwordEntered) {
                    if (getActivity().getCurrentFocus() != null) {
                        getActivity().getCurrentFocus().clearFocus();
                    }
                    broadcastMetricsEvent("click", "Bottom Button", "dom", null);
                    signIn();
                }
            }
        });
    }

    private void setSignInButtonStyle() {
        if (useOneIntuitAccountExperience()) {
            signInButton.setBackgroundResource(R.drawable.primary_button);
        } else {
            signInButton.setBackgroundResource(R.drawable.important_button);
        }
    }

    private boolean useOneIntuitAccountExperience() {
        // Defaults to true when the key is absent, and false when no bundle has been cached.
        return mRequiredBundle != null && mRequiredBundle.getBoolean("ARG_ONE_INTUIT_ACCOUNT_EXPERIENCE", true);
    }

    @Override
    protected String getApplicationDisplayName() {
        // Uses the caller's app name when options exist, else the default product name string;
        // without options it falls back to getAppNameFromInfo.
        return hasRequiredBundle()
            ? mRequiredBundle.getString("ARG_ONE_INTUIT_ACCOUNT_APP_NAME", getString(R.string.default_product_name))
            : getAppNameFromInfo();
    }

    private boolean shouldShowCancelButton() {
        // Defaults to false, so the cancel button appears only when the caller asks for it.
        return mRequiredBundle != null && mRequiredBundle.getBoolean(ARG_DISPLAY_CANCEL_OPTION, false);
    }

    private void configureCancelButton() {
        // The cancel button is shown only outside the single-experience layout and only when
        // requested; its label is replaced only by a non-empty override.
        if (useOneIntuitAccountExperience() || !shouldShowCancelButton()) {
            hideCancelButton();
        } else {
            String buttonTextOverride = getArguments().getString(ARG_SIGNIN_CANCEL_BUTTON_TEXT_OVERRIDE);
            if (CommonUtil.INSTANCE.notNullOrEmpty(buttonTextOverride)) {
                cancelButton.setText(buttonTextOverride);
            }

            InstrumentationCallbacks.setOnClickListenerCalled(cancelButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click swaps the button background and then runs the same path as back,
                    // marked as a cancel.
                    cancelButton.setBackgroundResource(R.drawable.secondary_button_without_shadow);
                    performBackAction(true);
                }
            });
        }
    }

    private void hideCancelButton() {
        // Hides the whole cancel button container.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancelButtonLayout.getLayoutParams();
        cancelButtonLayout.setLayoutParams(params);
        cancelButtonLayout.setVisibility(View.GONE);
    }

    private void configureSignInWithFidoTextView() {
        try {
            // Biometric locking takes precedence over screen lock. BiometricType values not listed
            // in the switch keep the link's existing text. The click listener is attached in every
            // branch, even when the link is hidden.
            if (getAuthorizationClient().isBiometricLockingEnabled()) {
                authenticatorType = FidoAuthenticatorType.BIOMETRIC;

                BiometricType biometricType = BiometricUtils.getDefaultBiometricType(requireContext());
                switch (biometricType) {
                    case FINGERPRINT:
                        signInWithFidoTextView.setText(getString(R.string.sign_in_with_fingerprint));
                        break;
                    case FACE:
                        signInWithFidoTextView.setText(getString(R.string.sign_in_with_face));
                        break;
                    case UNKNOWN:
                        signInWithFidoTextView.setText(getString(R.string.sign_in_with_biometric));
                        break;
                }
                signInWithFidoTextView.setVisibility(View.VISIBLE);
            } else if (getAuthorizationClient().isScreenLockingEnabledInternal()) {
                authenticatorType = FidoAuthenticatorType.SCREEN_LOCK;

                signInWithFidoTextView.setText(getString(R.string.sign_in_with_screen_lock));
                signInWithFidoTextView.setVisibility(View.VISIBLE);
            } else {
                authenticatorType = null;
                signInWithFidoTextView.setVisibility(View.GONE);
            }

            InstrumentationCallbacks.setOnClickListenerCalled(signInWithFidoTextView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleSignInWithFido();
                }
            });
        } catch (Throwable t) {
            // Any Throwable during setup hides the link and is logged, so a FIDO failure never
            // blocks the password form.
            signInWithFidoTextView.setVisibility(View.GONE);
            Logger.getInstance().logError("Error initializing sign in with fido link");
            Logger.getInstance().log(t);
        }
    }

    private void handleSignInWithFido() {
        // Enablement is checked again at tap time because it may have changed since the link was
        // set up; if neither method is enabled, the link is rebuilt, which hides it.
        if (getAuthorizationClient().isBiometricLockingEnabled() || getAuthorizationClient().isScreenLockingEnabledInternal()) {
            broadcastSignInWithFidoButtonTapped();
            if (authenticatorType != null) {
                // Added without a container or tag; onAttachFragment observes its result and
                // removes it.
                getChildFragmentManager().beginTransaction().add(FidoAuthFragment.newInstance(authenticatorType, MetricsScreenId.SIGN_IN), null).commit();
            }
        } else {
            configureSignInWithFidoTextView(); //Try to configure the Fido option if there is a current fingerprint available
        }
    }

    private void broadcastSignInWithFidoButtonTapped() {
        // Builds the FIDO tap event; the UI element says fingerprint for any biometric type and
        // screen lock otherwise.
        Map<MetricsAttributeName,String> additionalMetricsAttributes = new HashMap<>();
        additionalMetricsAttributes.put(MetricsAttributeName.SCREEN_ID, "Sign In");
        additionalMetricsAttributes.put(MetricsAttributeName.EVENT_CATEGORY, "dom");
        additionalMetricsAttributes.put(MetricsAttributeName.FIDO, "true");

        if (getAuthorizationClient().isBiometricLockingEnabled()) {
            additionalMetricsAttributes.put(MetricsAttributeName.UI_ELEMENT_ID, "Sign In with Fingerprint button");
        } else {
            additionalMetricsAttributes.put(MetricsAttributeName.UI_ELEMENT_ID, "Sign In with Screen Lock button");
        }

        MetricsEventBroadcaster.broadcastEvent("click", additionalMetricsAttributes, getOfferingId());
    }

    private boolean isFidoEnabled() {
        return getAuthorizationClient().isBiometricLockingEnabled() || getAuthorizationClient().isScreenLockingEnabledInternal();
    }

    private void configureSignUpLayout() {
        // Only the two texts are hidden; the sign-up layout keeps its click listener unless
        // configureSignUpDisplayOption hides the whole layout.
        if (mRequiredBundle.getBoolean(ARG_HIDE_CREATE_ACCOUNT)) {
            doNotHaveAccountTextView.setVisibility(View.GONE);
            signUpTextView.setVisibility(View.GONE);
        }

        LinearLayout signUpLayout = fragmentView.findViewById(R.id.signUp_Layout);
        InstrumentationCallbacks.setOnClickListenerCalled(signUpLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the pending sign-in task, reports the click, asks the activity to finish
                // and broadcasts the sign-up request with a copy of the options bundle.
                cancelAllAsyncTasks();
                broadcastMetricsEvent("click", "Create Account", "dom", null);
                authorizationClientActivityInteraction.activityShouldFinish(SignInFragment.this);

                Intent intent = new Intent("ACTION_ON_SIGN_UP_REQUESTED");
                intent.putExtra(INTENT_SIGNIN_FRAGMENT_OPTIONS, new Bundle(mRequiredBundle));

                authorizationClientActivityInteraction.sendLocalBroadcast(intent);
            }
        });
    }

    private void configureSignInFlowType() {
        // REAUTHENTICATE hides the titles, links and logos; NORMAL adjusts the wrapper margin for
        // the back button; any other value changes nothing.
        switch (getFlowType()) {
            case REAUTHENTICATE:
                hideTitles();
                hideLicenseLinks();
                hideOneIntuitLogos();
                break;
            case NORMAL:
                ViewGroup wrapper = fragmentView.findViewById(R.id.wrapper);
                updateMarginForBackButton(wrapper);
                break;
        }
    }

    private SignInConfiguration.SignInFlowType getFlowType() {
        // A missing flow type is treated as NORMAL.
        SignInConfiguration.SignInFlowType flow = (SignInConfiguration.SignInFlowType) getArguments().getSerializable(ARG_SIGN_IN_FLOW_TYPE);
        if (flow == null) {
            return SignInConfiguration.SignInFlowType.NORMAL;
        }
        return flow;
    }

    private void hideOneIntuitLogos() {
        oneIntuitAnimationView.setVisibility(View.GONE);
    }

    private void hideLicenseLinks() {
        fragmentView.findViewById(R.id.forgotUserIdPassword_Layout).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.signUp_Layout).setVisibility(View.GONE);
        legalPrivacyTextView.setVisibility(View.GONE);
        // The license view is checked for null before it is hidden.
        View moneyTransmitterLicense = fragmentView.findViewById(R.id.MTL_link_TV);
        if (moneyTransmitterLicense != null) {
            moneyTransmitterLicense.setVisibility(View.GONE);
        }
    }

    private void hideTitles() {
        cardTitleTextView.setVisibility(View.GONE);
        cardSubtitleTextView.setVisibility(View.GONE);
    }

    private void configureSignUpDisplayOption() {
        // Defaults to true, so sign-up is hidden only when the caller sets the key to false.
        if (!mRequiredBundle.getBoolean(ARG_DISPLAY_SIGNUP_OPTION, true)) {
            View view = fragmentView.findViewById(R.id.signUp_Layout);
            view.setVisibility(View.GONE);
        }
    }

    private void configureLegalPrivacy() {
        // The legal text string depends on the experience; configureLegalLinks fills both legal
        // views from it.
        String licenseAndPrivacyText = useOneIntuitAccountExperience() ? getString(R.string.sign_in_license_privacy_one_intuit_account) : getString(R.string.sign_in_license_privacy);
        configureLegalLinks(legalPrivacyTextView, legalPrivacyUpdatedOnTextView, licenseAndPrivacyText);
    }

    private void configureMoneyTransmitterLicense() {
        String moneyTransmitterUrl = mRequiredBundle.getString(ARG_MTL_URL);
        if (CommonUtil.INSTANCE.notNullOrEmpty(moneyTransmitterUrl)) {
            final TextView moneyTransmitterTextView = (TextView) fragmentView.findViewById(R.id.MTL_link_TV);
            moneyTransmitterTextView.setVisibility(View.VISIBLE);
            moneyTransmitterTextView.setLinkTextColor(linkTextColor);
            moneyTransmitterTextView.setTextSize(helperTextSize);

            String moneyTransmitterMessage = getString(R.string.money_transit_license_message);
            // String.replace turns every occurrence of the link word in the message into an anchor
            // to the caller's URL; the HTML is then parsed and made clickable.
            String messageWithLinks = moneyTransmitterMessage.replace(getString(R.string.money_transit_licenses_link),
                    "<a href=\"" + moneyTransmitterUrl + "\">" + getString(R.string.money_transit_licenses_link) + "</a>");

            Spanned messageWithLinkHtml = HtmlCompat.fromHtml(messageWithLinks, 0);
            moneyTransmitterTextView.setText(messageWithLinkHtml);
            moneyTransmitterTextView.setMovementMethod(LinkMovementMethod.getInstance());

            boolean shouldOpenLinkWithExternalBrowser = mRequiredBundle.getBoolean(ARG_MTL_EXT_BROWSER, false);
            // applyDefensiveURLSpan receives the external-browser flag, which defaults to false.
            CommonUtil.INSTANCE.applyDefensiveURLSpan(moneyTransmitterTextView, authorizationClientActivityInteraction, shouldOpenLinkWithExternalBrowser);
        }
    }

    private void validateUserId(String trimmedUserId) {
        // Trims before checking, so "   " counts as empty: it clears userIdEntered and disables
        // the button. Non-empty text enables the button only if passwordEntered is already true.
        trimmedUserId = trimmedUserId != null ? trimmedUserId.trim() : trimmedUserId;
        if (CommonUtil.INSTANCE.notNullOrEmpty(trimmedUserId)) {
            userIdEntered = true;
            if (passwordEntered) {
                enableSignInButton();
            }
        } else {
            userIdEntered = false;
            disableSignInButton();
        }
    }

    private void validatePassword(String trimmedPassword) {
        // Mirrors validateUserId for the password: trimmed, non-empty text sets passwordEntered
        // and enables the button only when userIdEntered is true.
        trimmedPassword = trimmedPassword != null ? trimmedPassword.trim() : trimmedPassword;
        if (CommonUtil.INSTANCE.notNullOrEmpty(trimmedPassword)) {
            passwordEntered = true;
            if (userIdEntered) {
                enableSignInButton();
            }
        } else {
            passwordEntered = false;
            disableSignInButton();
        }
    }

    private void disableSignInButton() {
        // The disabled look uses the passive alpha fraction resource, read with base and parent
        // base of 1.
        signInButton.setAlpha(getResources().getFraction(R.fraction.primary_button_passive_alpha, 1, 1));
        signInButton.setEnabled(false);
    }

    private void enableSignInButton() {
        signInButton.setAlpha(1.0f);
        signInButton.setEnabled(true);
    }

    /**
     * This function returns true or false depending if the caller has provided arguments that we require.
     *
     * @return boolean
     */
    private boolean hasRequiredBundle() {
        // Caches the arguments on first call; later calls return true without reading them again.
        if (mRequiredBundle == null) {
            mRequiredBundle = getArguments();
            if (mRequiredBundle == null) {
                Logger.getInstance().logWarn("Required bundle missing for SignIn. " + getString(R.string.bail_out_message));
                return false;
            }
        }
        return true;
    }

    private void signIn() {
        // Nothing happens unless both validators pass; then the keyboard closes, verification
        // parameters are stored and the auth context ID is cleared asynchronously before the task
        // starts.
        boolean goodInput = validateUserInput();

        if (goodInput) {
            authorizationClientActivityInteraction.dismissKeyboard();
            setForcedVerificationParams();
            setPhoneProofingHelpUrlParams();

            getAuthorizationClient().getSecureDataInternal().transactionAsync(tx ->
            {
                // The auth context ID is cleared before this sign-in attempt starts.
                tx.setAuthContextId(null);

                return Unit.INSTANCE;
            });

            if (!shouldSkipSignInForTesting()) {
                // Input is trimmed and NFC-normalized, so a letter followed by a combining accent
                // becomes one precomposed character, as in "e" plus U+0301 becoming "é".
                Bundle otherDataBundle = storeUsernameAndPassword(Normalizer.normalize(userIdEditText.getText().toString().trim(), Normalizer.Form.NFC),
                        Normalizer.normalize(passwordEditText.getText().toString().trim(), Normalizer.Form.NFC));
                startSignInAsyncBackgroundTaskFragment(otherDataBundle, this);
            }

            // Runs even when testing skips sign-in. Clearing the password fires the text watcher,
            // which clears passwordEntered and disables the button until a password is typed
            // again.
            clearEnteredPassword();
        }
    }

    private boolean shouldSkipSignInForTesting() {
        return authorizationClientActivityInteraction.getAuthorizationClient().getTestingConfiguration().getSkipSignIn();
    }

    @NonNull
    private Bundle storeUsernameAndPassword(String userId, String password) {
        // This writes into a copy of the fragment's arguments, so the password goes only to the
        // sign-in task and is not kept in mRequiredBundle, the saved state or the sign-up broadcast.
        Bundle b = getArguments() != null ? new Bundle(getArguments()) : null;
        // A fresh bundle is used only when the fragment has no arguments.
        if (b == null)
        {
            b = new Bundle();
        }
        // The trimmed, normalized credentials go under ARG_USERNAME and ARG_PASSWORD for the
        // background task.
        b.putString("ARG_USERNAME", userId);
        b.putString("ARG_PASSWORD", password);
        if(getArguments().getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED")!=null){
            b.putStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED", getArguments().getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED"));
        }
        return b;
    }

    private void setForcedVerificationParams() {
        // The force-verification flag, false when absent, is stored on the client under
        // WelcomeBackFragment's tag, read from a throwaway instance.
        Bundle b = new Bundle();
        boolean shouldForceVerification = (getArguments().getBoolean(ARG_SIGNIN_FORCE_PHONE_VERIFICATION,false));
        b.putBoolean("ARG_WELCOME_BACK_FORCE_PHONE_VERIFICATION", shouldForceVerification);
        authorizationClientActivityInteraction.getAuthorizationClient().setFragmentParamsInternal((new WelcomeBackFragment()).getTAG(), b);
    }

    private void setPhoneProofingHelpUrlParams() {
        // Passes the caller's help URL, or null when the key is absent.
        getAuthorizationClient()._setPhoneProofingHelpUrlInternal(getArguments().getString(ARG_PHONEPROOFING_HELP_URL));
    }


    /**
     * This function resets text fields
     */
    private void clearEnteredPassword() {
        // The user ID stays; focus returns to it with the cursor placed at the end of the text.
        passwordEditText.setText("");
        userIdEditText.requestFocus();
        userIdEditText.setSelection(userIdEditText.getText().length());
    }

    /**
     * This function evaluates the caller provided user input and returns T/F
     */
    private boolean validateUserInput() {
        // The raw, untrimmed text is checked here, while signIn trims before storing. The first
        // failing field gets the error, its hint is removed and checking stops; success clears
        // both errors.
        String input;

        input = userIdEditText.getText().toString();
        if (!signInServices.userIdValidator.isValid(input)) {
            String errorString = getString(R.string.invalid_user_id);
            userIdEditText.setHint(null);
            userIdEditText.setError(errorString);
            return false;
        }

        input = passwordEditText.getText().toString();
        if (!passwordValidator.isValid(input)) {
            String errorString = getString(R.string.invalid_password);
            passwordEditText.setHint(null);
            passwordEditText.setError(errorString);
            return false;
        }

        userIdEditText.setError(null);
        passwordEditText.setError(null);
        return true;
    }

    @Override
    public void backButtonClicked(ImageButton v) {
        // The system back button takes the same path as cancel, but broadcasts a back-button event
        // instead.
        performBackAction(false);
    }

    private void performBackAction(boolean cancelButtonClicked) {
        // When sign-in was opened from the web flow, back only sets two view model flags, with no
        // finish and no broadcast; otherwise the pending task is removed, the keyboard is
        // dismissed, the activity is asked to finish and a cancel or back broadcast is sent.
        Bundle b = requireArguments();
        if (b.getBoolean(ARG_SIGN_IN_IS_TRIGGERED_FROM_SIGN_IN_FROM_WEB, false)) {
            activityViewModel.setSignInFromWebEnabled(true);
            activityViewModel.setShouldNotAutoRedirectToSignIn(true);
        } else {
            cancelAllAsyncTasks();

            dismissKeyboardAndGoBack();

            broadcastMetricsEvent("click", "Cancel", "dom", null);

            authorizationClientActivityInteraction.activityShouldFinish(SignInFragment.this);

            if (cancelButtonClicked) {
                authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_ON_SIGN_IN_CANCEL"));
            } else {
                authorizationClientActivityInteraction.sendLocalBroadcast(new Intent("ACTION_ON_SIGN_IN_BACK_BUTTON"));
            }
        }
    }

    private void cancelAllAsyncTasks() {
        // Removes the background sign-in task fragment by its class name.
        removeOldAsyncFragment(SignInAsyncBackgroundTaskFragment.class.getName());
    }

    private void broadcastMetricsEvent(String event, String name, String category, AuthorizationState clientState) {
        // Shorthand with no extra attributes or extra data.
        broadcastMetricsEvent(event, name, category, clientState, null, null);
    }

    private void broadcastMetricsEvent(String event, String name, String category, AuthorizationState clientState, Map<MetricsAttributeName, String> additionalAttributes, Map<String, String> extraData) {
        // SCREEN_ID is always set; the name and category are added only when non-empty and the
        // state only when non-null. additionalAttributes go in last, so they override matching
        // keys.
        Map<MetricsAttributeName, String> attributes = new HashMap<>();
        attributes.put(MetricsAttributeName.SCREEN_ID, "Sign In");

        if (CommonUtil.INSTANCE.notNullOrEmpty(name)) {
            attributes.put(MetricsAttributeName.UI_ELEMENT_ID, name);
        }

        if (CommonUtil.INSTANCE.notNullOrEmpty(category)) {
            attributes.put(MetricsAttributeName.EVENT_CATEGORY, category);
        }

        if (clientState != null) {
            attributes.put(MetricsAttributeName.EVENT_AUTH_STATE, clientState.toString());
        }

        if (additionalAttributes != null) {
            attributes.putAll(additionalAttributes);
        }

        MetricsEventBroadcaster.broadcastEvent(event, attributes, getOfferingId(), extraData);
    }

    /**
     * Custom tab callback that only logs each navigation event code.
     */
    private static class ChromeTabCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Logger.getInstance().logDebug("navigationEvent=" + navigationEvent);
        }
    }

    private void showDebugButton() {
        debugButtonTextView.setVisibility(View.VISIBLE);
    }

    private void hideDebugButton() {
        debugButtonTextView.setVisibility(View.GONE);
    }

    private void presentDebugAlert() {

        // Device info from the flight recorder is passed to the support debug dialog together with
        // the logging provider authority, which is an empty string when there are no options.
        String deviceInfo = FlightRecorder.INSTANCE.getDeviceInfo();

        SupportDebugDialogKt.showSupportDebugButton(this,
                deviceInfo,
                hasRequiredBundle() ? mRequiredBundle.getString(ARG_LOGGING_PROVIDER_AUTHORITY) : "",
                getAppNameFromInfo(),
                getApplicationDisplayName());

        // After the dialog opens, the button is hidden again unless the testing configuration
        // forces it to stay visible.
        if (!getAuthorizationClient().getTestingConfiguration().getForceDisplaySecretDebugButton()) {
            hideDebugButton();
        }
    }

}
