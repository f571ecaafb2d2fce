package com.lorlemex.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.intuit.service.Log;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject;
import com.lorlemex.core.overview.LoginActivity;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.service.AdobeExperienceCloudService;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.notif.BrazeHelper;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;
import com.nordeLio.base.ActivityWithProgress;

/**
 * The app's delegate: it starts the sign-in, sign-up, login and home screens, logs the signed-in
 * IUS user into Mint, holds the default authorization client of the selected environment and the
 * campaign of the current launch. The application supplies its ids (BaseMintApp.Delegate).
 */
public abstract class MintDelegate extends CoreDelegate {
    private static final String TAG = "MintDelegate";

    private AuthorizationClient defaultAuthorizationClient;
    private String campaignId;

    public MintDelegate(Application application) {
        super(application);
    }

    public static MintDelegate getInstance() {
        return (MintDelegate) App.getDelegate();
    }

    /**
     * True when the user's stored country is the US.
     */
    public static boolean isUSUser() {
        return "US".equalsIgnoreCase(MintSharedPreferences.getCountryCode());
    }

    public abstract String getIntuitOfferingId();

    public abstract String getIntuitDomainId();

    @Override
    public abstract String getAssetId();

    /**
     * The identity environment: the one stored with a custom environment, else the one named
     * like the selected environment ("prod", "e2e", "qa" ...). An environment with no identity
     * counterpart (e.g. "dev-mock") signs in against E2E, as the custom one does.
     */
    @Override
    public IdentityEnvironment getEnvironment() {
        String identityEnvironment = MintSharedPreferences.getIdentityEnvironment();
        String environment = TextUtils.isEmpty(identityEnvironment) ? MintSharedPreferences.getEnvironment() : identityEnvironment;
        try {
            return IdentityEnvironment.valueOf(environment.toUpperCase());
        } catch (IllegalArgumentException e) {
            return IdentityEnvironment.E2E;
        }
    }

    /**
     * Built on first use for the current environment; resetDefaultAuthorizationClient drops it
     * so the next use builds it again (after an environment change). Null when it cannot be built.
     */
    @Override
    public synchronized AuthorizationClient getDefaultAuthorizationClient() {
        if (defaultAuthorizationClient == null) {
            try {
                defaultAuthorizationClient = new AuthorizationClient(App.getInstance(), getEnvironment(),
                        getAppToken(), 0, getIntuitOfferingId(), getAssetId());
            } catch (IntuitAuthorizationException e) {
                Log.e(TAG, e);
            }
        }
        return defaultAuthorizationClient;
    }

    /**
     * Sign-in and sign-up go through the identity widget whenever the default authorization
     * client can be built for the environment; otherwise the Mint login screen takes them.
     */
    @Override
    public boolean isIUSWidgetEnabled() {
        return getDefaultAuthorizationClient() != null;
    }

    @Override
    public synchronized void resetDefaultAuthorizationClient() {
        defaultAuthorizationClient = null;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Sign-in goes through the IUS screens when the IUS widget is on, else to the login screen.
     */
    @Override
    public void startLoginActivity(Context context) {
        if (isIUSWidgetEnabled()) {
            IUSIntegrationHelper.startSignInActivity(context);
        } else {
            start(context, setLoginIntent(null));
        }
    }

    @Override
    public void startSignUpActivity(Context context) {
        if (isIUSWidgetEnabled()) {
            IUSIntegrationHelper.startSignUpActivity(context);
        } else {
            Intent intent = setLoginIntent(null);
            intent.putExtra(IUSIntegrationHelper.START_WEB_SIGNUP, true);
            start(context, intent);
        }
    }

    @Override
    public void startLoginWithMintActivity(Context context) {
        start(context, setLoginIntent(null));
    }

    /**
     * A user signed up with IUS but not yet known to Mint finishes on the login screen's
     * provisioning step (country, postal code, first name).
     */
    @Override
    public void startSignupWithMintActivity(Context context, SignUpSignInInfoObject signUpInfoObject) {
        Intent intent = setLoginIntent(null);
        intent.putExtra(LoginActivity.SCREEN_INTENT, LoginActivity.SCREEN_MINT_SIGNUP_PROGRESS);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    @Override
    public void startHomeActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, MintConstants.ACTIVITY_EXT_FILTER);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /**
     * Logs the IUS-signed-in user into Mint, under the user name the sign-in stored in its client.
     * The result comes back to the listeners of the login screens' action key as the Mint login
     * action (IUSActivity, LoginActivity).
     */
    @Override
    public void initiateMintLogin(Context context) {
        final String loginEmail = getDefaultAuthorizationClient().getUsername();
        AsyncAction.launch(LoginActivity.actionKey, LoginActivity.ASYNC_ACTION_MINT_LOGIN, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                return UserService.mintLogin(loginEmail, null);
            }
        });
    }

    /**
     * Starts the app again from its first screen, in a new task.
     */
    @Override
    public void relaunchApp(Bundle extras) {
        Intent intent = new Intent(App.getInstance(), RouterActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.getInstance().startActivity(intent);
    }

    /**
     * Shows the progress spinner of the screen in front, while a step-up screen is on its way.
     */
    @Override
    public void inflateProgressDialog() {
        Activity activity = getLastSeenActivity();
        if (activity instanceof ActivityWithProgress) {
            ((ActivityWithProgress) activity).showProgressSpinner(true);
        }
    }

    /**
     * Fetches the Adobe marketing-cloud id in the background; the first one fetched is kept in
     * the sticky preferences.
     */
    public void setAdobeAnalyticsToken() {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                new AdobeExperienceCloudService().get();
            }
        });
    }

    /**
     * Hands the stored pseudonym id of the signed-in user to the reporting, survey and messaging
     * helpers, as a fresh user fetch does.
     */
    public void setPropertiesFromUser() {
        Context context = App.getInstance();
        String pseudonymId = UserPreferences.getInstance(context).getString("pseudonymId");
        if (!TextUtils.isEmpty(pseudonymId)) {
            Segment.Companion.getInstance().identify(context, pseudonymId);
            Survey.Companion.getInstance().setPseudonymId(pseudonymId);
            BrazeHelper.INSTANCE.setPseudonymId(context, pseudonymId);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
