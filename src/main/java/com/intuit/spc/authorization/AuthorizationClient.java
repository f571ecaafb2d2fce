package com.intuit.spc.authorization;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.FragmentActivity;

import com.intuit.iip.common.UniqueIdentifier;
import com.intuit.spc.authorization.util.TimedMeasurement;
import com.intuit.iip.common.util.extensions.AuthorizationClientExtensions;
import com.intuit.iip.common.util.extensions.AuthorizationClientInternalExtensions;
import com.intuit.iip.partnerauth.RetrievePartnerSignInUrlCompletionHandler;
import com.intuit.iip.partnerauth.RetrievePartnerSignInUrlKt;
import com.intuit.iip.partnerauth.SignInWithPartnerSignInResponseUrlCompletionHandler;
import com.intuit.iip.partnerauth.SignInWithPartnerSignInResponseUrlKt;
import com.intuit.spc.authorization.analytics.MetricsAttributeName;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.analytics.MetricsEventName;
import com.intuit.spc.authorization.biometric.BiometricUtils;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.CheckAccountMigratedCompletionHandler;
import com.intuit.spc.authorization.handshake.CheckAuthComplianceCompletionHandler;
import com.intuit.spc.authorization.handshake.CheckAuthorizationCompletionHandler;
import com.intuit.spc.authorization.handshake.CheckAuthorizationResult;
import com.intuit.spc.authorization.handshake.CheckUsernameAvailabilityCompletionHandler;
import com.intuit.spc.authorization.handshake.HydrateWebSessionCompletionHandler;
import com.intuit.spc.authorization.handshake.PerformRiskProfilingCompletionHandler;
import com.intuit.spc.authorization.handshake.RefreshAccessTokenCompletionHandler;
import com.intuit.spc.authorization.handshake.RequestAccessTokenCompletionHandler;
import com.intuit.spc.authorization.handshake.RetrieveMergeCandidatesCompletionHandler;
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler;
import com.intuit.spc.authorization.handshake.SignInCompletionHandler;
import com.intuit.spc.authorization.handshake.SignInViaAccessCompletionHandler;
import com.intuit.spc.authorization.handshake.SignOutCompletionHandler;
import com.intuit.spc.authorization.handshake.SignUpCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.handshake.internal.ParamValidator;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.InvalidThreadException;
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder;
import com.intuit.spc.authorization.handshake.internal.http.requests.HydrateWebSessionKt;
import com.intuit.spc.authorization.handshake.internal.http.requests.RefreshAccessTokenKt;
import com.intuit.spc.authorization.handshake.internal.http.requests.RequestAccessTokenKt;
import com.intuit.spc.authorization.handshake.internal.http.requests.SignInKt;
import com.intuit.spc.authorization.handshake.internal.http.requests.SignUpKt;
import com.intuit.spc.authorization.handshake.internal.http.requests.UpdateUserKt;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.handshake.internal.security.SecureData;
import com.intuit.spc.authorization.handshake.internal.security.PasscodeHashingUtility;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.ApplicationHttpTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.requestaccesstoken.RequestAccessTokenAsyncTask;
import com.intuit.spc.authorization.handshake.internal.transactions.sessiontransfer.SessionTransferCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.transactions.updateuser.UpdateUserCompletionHandler;
import com.intuit.spc.authorization.migration.MigrationContext;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.signin.model.SignInResult;
import com.intuit.spc.authorization.ui.signout.SignOutAsyncBackgroundTaskFragment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * This the main class to be used by clients directly. Provides the APIs needed to authorize and perform other client
 * interactions. This class provides both synchronous and asynchronous methods.<br/>
 * <br/>
 * The following is a list of asynchronous methods:<br/>
 * * {@link #signInAsync(String, String, MigrationContext, String, SignInCompletionHandler)}<br/>
 * * {@link #signUpAsync(String, String, String, String, String, String, String, String, SignUpCompletionHandler)}<br/>
 * * {@link #signOutAsync(SignOutCompletionHandler)}<br/>
 * * {@link #checkAuthorizationAsync(CheckAuthorizationCompletionHandler)}<br/>
 * * {@link #refreshAccessTokenAsync(RefreshAccessTokenCompletionHandler)}<br/>
 * * {@link #refreshAccessTokenAsync(Collection, RefreshAccessTokenCompletionHandler)}<br/>
 * * {@link #checkAccountMigratedAsync(String, CheckAccountMigratedCompletionHandler)}<br/>
 * * {@link #retrieveWebSessionHydrationUrlAsync(URL, String, FragmentActivity,
 * RetrieveWebSessionHydrationUrlCompletionHandler)}<br/>
 * * {@link #hydrateWebSessionAsync(URL, String, HydrateWebSessionCompletionHandler)}<br/>
 * * {@link #checkUsernameAvailabilityAsync(String,CheckUsernameAvailabilityCompletionHandler)}<br/>
 * * {@link #updateUserAsync(String,String,UpdateUserCompletionHandler)}<br/>
 * * {@link #retrieveMergeCandidatesAsync(RetrieveMergeCandidatesCompletionHandler)}<br/>
 * * {@link #transferSessionFrom(AuthorizationClient, SessionTransferCompletionHandler)}<br/>
 * * {@link #checkAuthComplianceAsync(Integer, List, CheckAuthComplianceCompletionHandler)}<br/>
 * * {@link #unbindFromRealmAsync(BindToRealmCompletionHandler)}<br/>
 */
public class AuthorizationClient extends AuthorizationClientInternal {
    /**
     * Defaults to true, so the SDK's Activities block screenshots unless the app turns this off.
     */
    private boolean mWindowManagerFlagSecure = true;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int mRequestedScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * The back icon is shown by default.
     */
    private boolean mShouldDisplayBackIcon = true;
    
    /**
     * The appHash of the SMS Retriever API, returned for the <code>IdentityEnvironment</code>s PROD and PRODTAX.
     * */
    private String smsAppHash;

    /**
     * Creates a new {@code AuthorizationClient} instance that will collaborate with the Intuit Identity Platform to
     * authorize user(s) for the specified application.
     *
     * @param androidContext  The application, activity, or service context in which this {@code AuthorizationClient}
     *                        instance is running. This is used to access Android-specific resources and configuration.
     * @param envType         The {@link IdentityEnvironment} for the authorization server that this {@code
     *                        AuthorizationClient} will collaborate with.
     * @param appToken        The unique token that identifies the calling application to the authorization server.
     * @throws IntuitAuthorizationException if an error occurs
     */
    public AuthorizationClient(Context androidContext, IdentityEnvironment envType, String appToken) throws
            IntuitAuthorizationException {
        super(androidContext, envType, appToken);

        Logger.getInstance().logMethod("androidContext", androidContext, "envType", envType, "appToken", appToken);
    }

    /**
     * Creates new {@code AuthorizationClient} instance that will collaborate with the Intuit Identity Platform to
     * authorize user(s) for the specified application.
     *
     * @param androidContext           The application, activity, or service context in which this {@code
     *                                 AuthorizationClient} instance is running. This is used to access Android-
     *                                 specific resources and
     *                                 configuration.
     * @param envType                  The {@link IdentityEnvironment} for the authorization server that this {@code
     *                                 AuthorizationClient} will collaborate with.
     * @param appToken                 The unique token that identifies the calling application to the authorization
     *                                 server.
     * @param authorizedIdentitySlot   The slot index of the user that should be authorized to restore.
     * @throws IntuitAuthorizationException if an error occurs
     */
    public AuthorizationClient(Context androidContext, IdentityEnvironment envType, String appToken,
             int authorizedIdentitySlot) throws IntuitAuthorizationException {
        super(androidContext, envType, appToken, authorizedIdentitySlot);

        Logger.getInstance().logMethod("androidContext", androidContext, "envType", envType, "appToken", appToken,
            "authorizedIdentitySlot", authorizedIdentitySlot);
    }

    /**
     * Creates new {@code AuthorizationClient} instance that will collaborate with the Intuit Identity Platform to
     * authorize user(s) for the specified application.
     *
     * @param androidContext           The application, activity, or service context in which this {@code
     *                                 AuthorizationClient} instance is running. This is used to access Android-
     *                                 specific resources and
     *                                 configuration.
     * @param envType                  The {@link IdentityEnvironment} for the authorization server that this {@code
     *                                 AuthorizationClient} will collaborate with.
     * @param appToken                 The unique token that identifies the calling application to the authorization
     *                                 server.
     * @param authorizedIdentitySlot   The slot index of the user that should be authorized to restore.
     * @param offeringId               Used for custom telemetry tracking.
     * @param assetId                  The asset ID of the application.
     * @throws IntuitAuthorizationException if an error occurs
     */
    public AuthorizationClient(Context androidContext, IdentityEnvironment envType, String appToken,
                               int authorizedIdentitySlot, String offeringId, String assetId) throws IntuitAuthorizationException {
        // No testing configuration is supplied through this constructor.
        super(androidContext, envType, appToken, authorizedIdentitySlot, offeringId, assetId, null);

        Logger.getInstance()
                .logMethod("androidContext", androidContext, "envType", envType, "appToken", appToken,
                    "authorizedIdentitySlot", authorizedIdentitySlot, "offeringId", offeringId);
    }

    /**
     * Creates new {@code AuthorizationClient} instance that will collaborate with the Intuit Identity Platform to
     * authorize user(s) for the specified application.
     *
     * @param androidContext           The application, activity, or service context in which this {@code
     *                                 AuthorizationClient} instance is running. This is used to access Android-
     *                                 specific resources and
     *                                 configuration.
     * @param envType                  The {@link IdentityEnvironment} for the authorization server that this {@code
     *                                 AuthorizationClient} will collaborate with.
     * @param appToken                 The unique token that identifies the calling application to the authorization
     *                                 server.
     * @param authorizedIdentitySlot   The slot index of the user that should be authorized to restore.
     * @param offeringId               Used for custom telemetry tracking.
     * @param assetId                  The asset ID of the application.
     * @param testConfig               Configuration that should only be used in Unit and UI Testing.
     * @throws IntuitAuthorizationException if an error occurs
     */
    public AuthorizationClient(Context androidContext, IdentityEnvironment envType, String appToken,
                               int authorizedIdentitySlot, String offeringId, String assetId, TestingConfiguration testConfig)
            throws IntuitAuthorizationException {
        // Unlike the other constructors, this one does not log its arguments.
        super(androidContext, envType, appToken, authorizedIdentitySlot, offeringId, assetId, testConfig);
    }

    /**
     * Create an {@link AuthorizationClient} instance using a previously exported {@link SecureData} object.
     *
     * @param androidContext The application, activity, or service context in which this {@code AuthorizationClient}
     *                       instance is running. This is used to access Android-specific resources and configuration.
     * @param envType        The {@link IdentityEnvironment} for the authorization server that this {@code AuthorizationClient} will collaborate
     *                       with.
     * @param appToken       The unique token that identifies the calling application to the authorization server.
     * @param secureData     The {@link SecureData} object.
     * @param offeringId     Used for custom telemetry tracking.
     * @throws IntuitAuthorizationException if an error occurs
     */
    public AuthorizationClient(Context androidContext, IdentityEnvironment envType, String appToken, SecureData secureData, String offeringId)
            throws IntuitAuthorizationException {
        super(androidContext, envType, appToken, secureData, offeringId);

        Logger.getInstance().logMethod("androidContext", androidContext, "envType", envType, "appToken", appToken, "secureData", secureData);
    }

    /**
     * Sets whether the Activities should prevent screenshots and be hidden from view
     * when not the active Activity.
     *
     * @param secureFlag value that indicates if the Window manager flag secure should be true or false
     */
    public void setWindowManagerFlagSecure(boolean secureFlag) {
        Logger.getInstance().logMethod("WindowManagerFlagSecure", secureFlag);
        mWindowManagerFlagSecure = secureFlag;
    }

    /**
     * Sets the namespace ID for the partner.
     *
     * @param namespaceId The namespace ID.
     * @see #getNamespaceId()
     */
    public void setNamespaceId(String namespaceId) {
        Logger.getInstance().logMethod("namespaceId", namespaceId);
        mNamespaceId = namespaceId;
    }

    /**
     * Gets the namespace ID for the partner.
     *
     * @return The namespace ID
     * @see #setNamespaceId(String)
     */
    public String getNamespaceId() {
        Logger.getInstance().logMethod("namespaceId", mNamespaceId);
        return mNamespaceId;
    }

    /**
     * Returns the SMS app hash: the configured one for prod/prod-tax, the pre-prod one otherwise.
     *
     * @return The HashString
     */
    public String getSmsAppHash() {
        // PROD and PRODTAX return the hash given to setSmsAppHash, which is null until that setter
        // is called. Every other environment uses the pre-production hash. So setSmsAppHash has no
        // visible effect outside those two environments.
        IdentityEnvironment currentIdentityEnv = getConfigurationUtilInternal().getIdentityEnvironment();
        return (currentIdentityEnv == IdentityEnvironment.PROD || currentIdentityEnv == IdentityEnvironment.PRODTAX)
                ? this.smsAppHash : getSmsAppHashPreProd();

    }

    /**
     * Set the smsAppHash for prod/prod-tax
     *
     * @param hash The app hash
     */
    public void setSmsAppHash(String hash) {
        // Only read back by getSmsAppHash when the environment is PROD or PRODTAX.
        smsAppHash  = hash;
    }

    /**
     * Binds to realm.
     *
     * @param realmId            Realm id that you would like to bind to. Can be null.
     * @param userContextRealmId Realm id that you want to store in userContext.
     * @param completionHandler  Handler that will be notified of success or failure of call
     */
    public void bindToRealmAsync(final String realmId, final String userContextRealmId, final BindToRealmCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("realmId", realmId, "userContextRealmId", userContextRealmId);

        // Delete the stored realmIds before binding to new ones.
        SecureDataHelperKt.deleteRealmIds(getSecureDataInternal());

        // The stored realm ids were deleted on the line above, before this state check. So even a
        // call rejected here leaves no realm ids stored. Binding is allowed while SIGNED_IN or
        // APPLICATION_LOCKED. Any other state fails through refreshAccessTokenFailed, and a null
        // handler is skipped.
        if (getAuthorizationState() != AuthorizationState.SIGNED_IN &&
                getAuthorizationState() != AuthorizationState.APPLICATION_LOCKED) {
            if (completionHandler != null) {
                completionHandler.refreshAccessTokenFailed(new IntuitAuthorizationException("User must be signed-in to bind to realm"));
            }
            return;
        }

        // Binding is done as a token refresh with the scopes currently held in mScopes. A later
        // setScopes call does not affect a refresh already started.
        refreshAccessTokenAsyncInternal(mScopes, realmId, userContextRealmId, completionHandler);
    }

    /**
     * Unbinds from realm.
     * @param completionHandler  Handler that will be notified of success or failure of call
     */
    public void unbindFromRealmAsync(final BindToRealmCompletionHandler completionHandler) {
        Logger.getInstance().logMethod();

        // Delete the stored realmIds before unbinding.
        SecureDataHelperKt.deleteRealmIds(getSecureDataInternal());

        // Realm ids are already deleted here too, whatever the outcome. Unlike bindToRealmAsync,
        // only SIGNED_IN is accepted, so an APPLICATION_LOCKED session is rejected.
        if (getAuthorizationState() != AuthorizationState.SIGNED_IN) {
            if (completionHandler != null) {
                completionHandler.refreshAccessTokenFailed(new IntuitAuthorizationException("User must be signed-in to bind to realm"));
            }
            return;
        }

        // null realm id and "-1" user context realm id unbind the session
        refreshAccessTokenAsyncInternal(mScopes, null, "-1", completionHandler);
    }

    /**
     * Returns the scopes declared for this {@code AuthorizationClient} instance.
     *
     * @return The scopes declared for this {@code AuthorizationClient} instance.
     */
    @Override
    public Collection<String> getScopes() {
        // Returns the held collection itself. A caller that changes it also changes the scopes
        // used by later refreshes and realm binds.
        Logger.getInstance().logMethod("scopes", mScopes);
        return mScopes;
    }

    /**
     * Sets the scopes for this {@code AuthorizationClient} instance.
     *
     * @param scopes The scopes to use
     */
    public void setScopes(Collection<String> scopes) {
        Logger.getInstance().logMethod("scopes", scopes);
        // Stores the caller's collection by reference; it is read by later refreshes,
        // bindToRealmAsync and unbindFromRealmAsync.
        mScopes = scopes;
    }
    
    /**
     * Sets the target Authentication Assurance Level (AAL).
     * 
     * @param targetAAL The target AAL to use.
     */
    public void setTargetAAL(@Nullable Integer targetAAL) {
        Logger.getInstance().logMethod("targetAAL", targetAAL);
        // Passing null clears the target AAL, which is then reported as not set by getTargetAAL.
        mTargetAAL = targetAAL;
    }

    /**
     * Gets the target Authentication Assurance Level (AAL).
     * 
     * @return The current target AAL or <code>null</code> if not set.
     */
    @Nullable
    public Integer getTargetAAL() {
        return mTargetAAL;
    }

    /**
     * Sets offeringInfo with a map of key/value pairs.
     *
     * @param offeringInfo The offering info key/value pairs
     */
    public void setOfferingInfo(Map<String, String> offeringInfo) {
        Logger.getInstance().logMethod("offeringInfo", offeringInfo);
        mOfferingInfo = offeringInfo;
    }

    /**
     * Gets the offering ID used for custom telemetry tracking.
     *
     * @return The current offering ID.
     */
    public String getOfferingId() {
        Logger.getInstance().logMethod("Offering Id", mOfferingId);
        return mOfferingId;
    }


    /**
     * Sets the offering ID for this {@code AuthorizationClient} instance that will be used for custom telemetry
     * tracking.
     *
     * @param offeringId The offering ID for Telemetry.
     */
    public void setOfferingId(String offeringId) {
       Logger.getInstance().logMethod("Offering ID", offeringId);
        mOfferingId = offeringId;
    }

    /**
     * @deprecated
     * @return the saved requestedScreenOrientation value
     */
    @Deprecated
    public int getRequestedScreenOrientation() {
        Logger.getInstance().logMethod("RequestedScreenOrientation", mRequestedScreenOrientation);
        return mRequestedScreenOrientation;
    }

    /**
     * @deprecated
     * Saves the provided requestedScreenOrientation value<br>
     * <br>
     * The value passed should be one of the constants in {@link ActivityInfo}.
     * <br>
     *
     * @param requestedScreenOrientation The value of the requestedScreenOrientation enum in the {@link ActivityInfo}
     *                                   object.
     */
    @Deprecated
    public void setRequestedScreenOrientation(int requestedScreenOrientation) {
        Logger.getInstance().logMethod("RequestedScreenOrientation", requestedScreenOrientation);
        mRequestedScreenOrientation = requestedScreenOrientation;
    }

    /**
     * Returns the visibility of the back button icon placed in the action bar of the AuthorizationClientActivity
     *
     * @return true when the back button icon is visible, and false if not.
     */
    public boolean shouldDisplayBackIcon() {
        Logger.getInstance().logMethod("shouldDisplayBackIcon", mShouldDisplayBackIcon);
        return mShouldDisplayBackIcon;

    }

    /**
     * Sets the visibility of the back button icon placed in the action bar of the AuthorizationClientActivity
     *
     * @param flag true when the back button icon is visible, and false if not.
     */
    public void setDisplayBackIcon(boolean flag) {
        Logger.getInstance().logMethod("displayBackIcon", flag);
        mShouldDisplayBackIcon = flag;
    }

    /**
     * Starts up the built-in user authentication flow.
     *
     * @param context The activity, application, or service context from which the calling Activity will be started.
     * @param flowConfigs The configuration of the flow to start.
     */
    public void startAuthorizationClientActivity(Context context, BaseFlowConfiguration flowConfigs) {
        Logger.getInstance().logMethod("flowConfigs", flowConfigs);
        context.startActivity(AuthorizationClientExtensions.buildIntentForAuthorizationClientActivity(this, context, flowConfigs));
    }

    /**
     * Gets the authorization state of this {@link AuthorizationClient} instance.
     *
     * @return The {@link AuthorizationState} of this {@link AuthorizationClient} instance.
     */
    public AuthorizationState getAuthorizationState() {
        AuthorizationState authorizationState = getAuthorizationStateInternal();
        // Relies on getAuthorizationStateInternal never returning null, since name() is called on
        // the result before it is returned.
        Logger.getInstance().logMethod("AuthorizationState", authorizationState.name());

        return authorizationState;
    }

    /**
     * Gets the username currently associated with this {@code AuthorizationClient} instance.
     *
     * @return The username currently associated with this {@code AuthorizationClient} instance.
     */
    @Nullable
    public String getUsername() {
        // Any exception reading secure data is logged and swallowed. So null means either that no
        // username is stored or that reading it failed.
        String username = null;
        try {
            username = getSecureDataInternal().getUsername();
        } catch (Exception e) {
            Logger.getInstance().log(e);
        }

        Logger.getInstance().logMethod("username", username);
        return username;
    }

    /**
     * Signs-in or authorizes a user using the provided credentials.
     *
     * @param username  The username of the user to be signed-in to, or authorized for, the application.
     * @param password  The password of the user to be signed-in to, or authorized for, the application.
     * @param migrationContext The migration context.
     * @param captchaToken The captcha token.
     * @param completionHandler A {@link SignInCompletionHandler} object that will be notified of the result of the
     *                          asynchronous User Sign-in operation.
     */
    @Deprecated
    public void signInAsync(String username, String password, MigrationContext migrationContext,  String captchaToken, final SignInCompletionHandler completionHandler) {
        // The password is written to the log only when SENSITIVE logging is enabled; otherwise it
        // is masked as "***".
        Logger.getInstance().logMethod("username", username, "password", Logger.getInstance().isLoggable(Logger.LogLevel.SENSITIVE) ? password : "***", "completionHandler", completionHandler);

        // Adapts the newer SignInViaAccessCompletionHandler callbacks to the older
        // SignInCompletionHandler shape. completionHandler must be non-null, because every
        // callback dereferences it.
        SignInKt.signInAsync(getHttpClientInternal(), this, username, password, migrationContext, new SignInViaAccessCompletionHandler() {
            @Override
            public void signInStarted() {
                completionHandler.signInStarted();
            }

            @Override
            public void signInCompleted(@NotNull SignInResult.Completed result) {
                // A completed sign-in carries only the update-password flag and the granted scopes
                // into the legacy result.
                RequestAccessTokenAsyncTask.Result asyncResult = new RequestAccessTokenAsyncTask.Result();
                asyncResult.setUpdatePasswordRequired(result.getUpdatePasswordRequired());
                asyncResult.setScopes(result.getScopes());

                completionHandler.signInCompleted(asyncResult);
            }

            @Override
            public void signInChallengeRequired(@NotNull SignInResult.ChallengeRequired result) {
                // A challenge carries only the challenge options and scopes. The caller must still
                // answer the challenge before the user is signed in.
                RequestAccessTokenAsyncTask.Result asyncResult = new RequestAccessTokenAsyncTask.Result();
                asyncResult.setChallengeOptions(result.getChallengeOptions());
                asyncResult.setScopes(result.getScopes());

                completionHandler.signInChallengeRequired(asyncResult);
            }

            @Override
            public void signInFailed(@NotNull Exception exception) {
                // The legacy handler has no failure callback. Failures arrive through
                // signInCompleted with the error set, so callers must check the result's error
                // before treating it as success.
                RequestAccessTokenAsyncTask.Result result = new RequestAccessTokenAsyncTask.Result();
                result.setError(exception);

                completionHandler.signInCompleted(result);
            }
        });
    }

    /**
     * Signs-in or authorizes a user using the provided credentials.
     *
     * @param username  The username of the user to be signed-in to, or authorized for, the application.
     * @param password  The password of the user to be signed-in to, or authorized for, the application.
     * @param migrationContext The migration context.
     * @param completionHandler a {@link SignInViaAccessCompletionHandler} object that will be notified of the result of the
     *                          asynchronous User Sign-in operation.
     */
    public void signInAsync(String username, String password, MigrationContext migrationContext, final SignInViaAccessCompletionHandler completionHandler) {
        // Same masking rule as above. The handler is passed straight through, with no adaptation.
        Logger.getInstance().logMethod("username", username, "password", Logger.getInstance().isLoggable(Logger.LogLevel.SENSITIVE) ? password : "***");

        SignInKt.signInAsync(getHttpClientInternal(), this, username, password, migrationContext, completionHandler);
    }

    /** Sign in using client credentials. **/
    public void signInWithClientCredentialsAsync(final SignInCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("completionHandler", completionHandler);
        // signInStarted fires synchronously, before the token request is issued. A null handler
        // therefore throws right here.
        completionHandler.signInStarted();

        RequestAccessTokenKt.requestAccessTokenWithClientCredentialsAsync(getHttpClientInternal(), new RequestAccessTokenCompletionHandler() {
            @Override
            public void requestAccessTokenCompleted(@NonNull AuthorizationService.AccessAndRefreshTokenResponse accessTokenResponse) {

                // Tokens are stored before the handler is told of completion. Code reacting to
                // signInCompleted can then already see the new tokens.
                storeAccessAndRefreshTokensInternal(accessTokenResponse, false);

                RequestAccessTokenAsyncTask.Result result = new RequestAccessTokenAsyncTask.Result();
                // A successful client-credentials sign-in reports an empty result with no error
                // set.
                completionHandler.signInCompleted(result);

            }

            @Override
            public void requestAccessTokenFailed(@NonNull Exception exception) {
                // Failure again goes through signInCompleted with the error set, matching the
                // legacy sign-in contract.
                RequestAccessTokenAsyncTask.Result result = new RequestAccessTokenAsyncTask.Result();
                result.setError(exception);

                completionHandler.signInCompleted(result);
            }
        });
    }

    /**
     * This method allows programmatically creating new accounts.
     *
     * @param emailAddress Preferred email address account.
     * @param username Preferred username for the account.
     * @param password  Preferred password for the account.
     * @param securityQuestion Preferred user selected security question of the user.
     * @param securityQuestionAnswer Preferred response to users selected security question.
     * @param phoneNumber optional phone number for registration
     * @param postal optional postal code for registration
     * @param country optional country for registration
     * @param signUpCompletionHandler a {@link SignUpCompletionHandler} object that will be notified of the result of the
     *                          asynchronous User Sign-up operation.
     */
    public void signUpAsync(String emailAddress, String username, String password,
            String securityQuestion, String securityQuestionAnswer, String phoneNumber, String postal,
            String country, SignUpCompletionHandler signUpCompletionHandler) {

        // The password follows the same SENSITIVE-level masking as sign-in.
        Logger.getInstance().logMethod("emailAddress", emailAddress, "username", username, "password", Logger.getInstance().isLoggable(
            Logger.LogLevel.SENSITIVE) ? password : "***", "securityQuestion", securityQuestion, "securityQuestionAnswer", securityQuestionAnswer, "completionHandler",
            signUpCompletionHandler);
        // The testing configuration decides whether the new account is created as a test account.
        // mOfferingInfo is sent as it stands at call time.
        SignUpKt.signUpAsync(getHttpClientInternal(), this, emailAddress, username, password, securityQuestion,
                securityQuestionAnswer, phoneNumber, postal, country, mOfferingInfo, getTestingConfiguration().getShouldSignUpAsTestAccount(), signUpCompletionHandler);
    }

    /**
     * Signs-out or de-authorizes the users of the application synchronously.
     */
    public void signOut() throws IntuitAuthorizationException {
        Logger.getInstance().logMethod();
        // Metrics are broadcast before the sign-out runs, so the event is sent even when
        // _signOutInternal throws.
        broadcastSignOutMetrics();
        _signOutInternal();
    }

    /**
     * Signs-out or de-authorizes the users of the application asynchronously.
     *
     * @param parentActivity The Activity making the call, used to create context for the call and callback.
     */
    public void signOutAsync(FragmentActivity parentActivity) {
        Logger.getInstance().logMethod("parentActivity", parentActivity);
        broadcastSignOutMetrics();
        _signOutAsyncInternal(parentActivity);
    }

    /**
     * Signs-out or de-authorizes the users of the application asynchronously.
     *
     * @param completionHandler A {@link SignOutCompletionHandler} object that will be notified of the result of the
     *                          asynchronous User Log-off operation.
     */
    public void signOutAsync(final SignOutCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("completionHandler", completionHandler);
        broadcastSignOutMetrics();
        _signOutAsyncInternal(completionHandler);
    }

    /**
     * Builds the "sign_out" metrics event shared by every public sign-out entry point. The event
     * is tagged with category "api" and cause API_CALL. This separates sign-outs the app requested
     * from sign-outs with other SignoutCause values. A formatted stack trace of the caller is
     * attached, so the event shows which code asked for the sign-out.
     */
    private void broadcastSignOutMetrics() {
        mSignOutUserInitiated = true;
        Map<MetricsAttributeName, String> attrs = new HashMap<>();
        attrs.put(MetricsAttributeName.EVENT_CATEGORY, "api");
        attrs.put(MetricsAttributeName.EVENT_CAUSE, SignOutAsyncBackgroundTaskFragment.SignoutCause.API_CALL.toString());

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder traceString = new StringBuilder();
        // Frames 0 and 1 are skipped because they belong to the trace collection itself. Frame 2
        // is written first without the "\tat " prefix, as a header line. The remaining frames
        // follow in the "\tat frame" layout of a printed exception trace. Index 2 is read without
        // a length check, so this helper relies on running at least two calls deep inside a public
        // sign-out method.
        traceString.append(stackTrace[2] + "\n");
        for (int i = 3; i < stackTrace.length; i++) {
            traceString.append("\tat " + stackTrace[i] + "\n");
        }

        attrs.put(MetricsAttributeName.STACK_TRACE, traceString.toString());

        MetricsEventBroadcaster.broadcastEvent("sign_out", attrs, mOfferingId);
    }

	/**
     * Checks the current authorization state and if needed makes a call to the server.<br/>
     * <br/>
     * This is a synchronous call that must be run on a thread other than the UI thread. An exception will be
     * thrown if you run it on the UI thread.
     *
     * @return a {@link CheckAuthorizationResult} object that describes the result of the user authorization check.
     */
    public CheckAuthorizationResult checkAuthorization() throws IntuitAuthorizationException {
        Logger.getInstance().logMethod();

        // This check enforces the rule stated in the method doc. The blocking server call must
        // never run on the main looper's thread. The exception is logged before it is thrown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            InvalidThreadException exception = new InvalidThreadException("checkAuthorization() should not be called on " +
                    "the main thread.");
            Logger.getInstance().log(exception);
            throw exception;
        }

        return AuthorizationClientInternalExtensions.checkAuthorizationInternal(this);
    }

    /**
     * Checks the current authorization state asynchronously and if needed makes a call to the server.
     *
     * @param completionHandler A {@link CheckAuthorizationCompletionHandler} object that will be notified of the result
     *                          of the asynchronous User authorization check.
     */
    public void checkAuthorizationAsync(CheckAuthorizationCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("completionHandler", completionHandler);

        AuthorizationClientInternalExtensions.checkAuthorizationAsyncInternal(this, completionHandler);
    }

    /**
     * Refreshes the access token and refresh token.
     *
     * @deprecated Use {@link #refreshAccessTokenAsync(RefreshAccessTokenCompletionHandler)} instead.
     * @return the consented scopes
     */
    @Deprecated
    public Collection<String> refreshAccessToken() throws IntuitAuthorizationException {
        Logger.getInstance().logMethod();

        // Any failure, including an IntuitAuthorizationException, is rethrown as a new
        // IntuitAuthorizationException. The original message is kept and the original is attached
        // as the cause.
        try {
            return refreshAccessTokenInternal(mScopes);
        } catch (Exception e) {
            Logger.getInstance().log(e);
            throw new IntuitAuthorizationException(e.getMessage(), e);
        }
    }

    /**
     * Refreshes the access token and refresh token asynchronously.
     *
     * @param completionHandler A {@link RefreshAccessTokenCompletionHandler} object that will be notified of the result
     *                          of the asynchronous access token refreshing operation.
     * @deprecated
     */
    @Deprecated
    public void refreshAccessTokenAsync(RefreshAccessTokenCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("completionHandler", completionHandler);

        // Refreshes with the scopes held in mScopes at call time.
        RefreshAccessTokenKt.refreshAccessTokenAsync(getHttpClientInternal(), mScopes, null, null, completionHandler);
    }

    /**
     * Refreshes the access token and refresh token.
     *
     * @param scopes the scopes to request
     * @return the consented scopes
     * @deprecated Use {@link #refreshAccessTokenAsync(Collection, RefreshAccessTokenCompletionHandler)} instead.
     */
    @Deprecated
    public Collection<String> refreshAccessToken(final Collection<String> scopes) throws IntuitAuthorizationException {
        Logger.getInstance().logMethod("scopes", scopes);

        try {
            // Same wrapping rule as the no-argument refresh, applied to the caller-supplied
            // scopes.
            return refreshAccessTokenInternal(scopes);
        } catch (Exception e) {
            Logger.getInstance().log(e);
            throw new IntuitAuthorizationException(e.getMessage(), e);
        }
    }

    /**
     * Refreshes the access token and refresh token asynchronously.
     *
     * @param scopes            the scopes to request
     * @param completionHandler A {@link RefreshAccessTokenCompletionHandler} object that will be notified of the result
     *                          of the asynchronous access token refreshing operation.
     *
     * @deprecated
     */
    @Deprecated
    public void refreshAccessTokenAsync(final Collection<String> scopes, RefreshAccessTokenCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("scopes", scopes, "completionHandler", completionHandler);

        // The caller's scopes are used here instead of mScopes, and mScopes is left unchanged.
        RefreshAccessTokenKt.refreshAccessTokenAsync(getHttpClientInternal(), scopes, null, null, completionHandler);
    }

    /**
     * This method allows updating a user's names.
     *
     * @param firstName - First name of the user
     * @param lastName - Last name of the user
     * @param handler a {@link UpdateUserCompletionHandler} object that will be notified of the result of the
     *                          asynchronous User attributes update operation.
     */
    public void updateUserAsync(@Nullable final String firstName, @Nullable final String lastName, @NonNull final UpdateUserCompletionHandler handler) {
        UpdateUserKt.updateUserAsync(getHttpClientInternal(), null, firstName, lastName, null, null, null, null, handler);
    }

    /**
     * Returns the HTTP headers needed to make an authorization-enabled request for the current user.
     *
     * @return The HTTP headers needed for an authorization-enabled request.
     *
     * @deprecated
     */
    @Deprecated
    public Map<String, String> getWebRequestAuthorizationHeaders() throws IntuitAuthorizationException {
        Logger.getInstance().logMethod();

        try {
            // Any failure building the headers is wrapped the same way, keeping the original as
            // the cause.
            return getWebRequestAuthorizationHeadersInternal();
        } catch (Exception e) {
            Logger.getInstance().log(e);
            throw new IntuitAuthorizationException(e.getMessage(), e);
        }
    }

    /**
     * Indicates if the specified HTTP Status Code and Response Headers indicate an authorization failure.
     *
     * @param httpStatusCode The HTTP Status Code to be evaluated for an indication of authorization failure.
     * @param responseHeaders The HTTP Response Headers to be scanned for an indication of authorization failure.
     * @return {@code true} if the HTTP Status Code and/or Response Headers contain an indication of authorization
     * failure. {@code false} if no indication of authorization failure is present.
     */
    public boolean hasAuthorizationFailureResponse(Integer httpStatusCode, Map<String, List<String>> responseHeaders) {
        Logger.getInstance().logMethod("httpStatusCode", httpStatusCode, "responseHeaders", responseHeaders);

        // responseHeaders must be non-null, while httpStatusCode may be null because it is not
        // validated.
        ParamValidator.checkIsNotNull(responseHeaders, "responseHeaders");

        return ApplicationHttpTransaction.Companion.hasAuthorizationFailureResponse(httpStatusCode, responseHeaders);
    }

    /**
     * Handle the error for an authorization failure.
     *
     * @param httpStatusCode The HTTP Status Code to be evaluated for an indication of authorization
     * failure.
     * @param responseHeaders <p>The HTTP Response Headers to be used to handle the authorization failure</p>
     * @return An {@code Exception} instance if handling the response fails or {@code null} otherwise
     */
    public Exception handleAuthorizationFailureResponse(Integer httpStatusCode, Map<String, List<String>> responseHeaders) {
        Logger.getInstance().logMethod("httpStatusCode", httpStatusCode, "responseHeaders", responseHeaders);

        // Same precondition as hasAuthorizationFailureResponse: headers must be non-null.
        ParamValidator.checkIsNotNull(responseHeaders, "responseHeaders");

        // The failure handling signals its outcome by throwing. Here that exception is returned
        // instead of thrown, and null means the failure response was handled.
        ApplicationHttpTransaction httpTransaction = new ApplicationHttpTransaction(this);

        try {
            httpTransaction.handleResponseError(httpStatusCode, responseHeaders);
        } catch (Exception e) {
            return e;
        }

        return null;
    }

    /**
     * Used to check if biometric locking is enabled.
     *
     * @return true if biometric locking is enabled otherwise false
     * @deprecated
     */
    @Deprecated
    public boolean isBiometricLockingEnabled() {
        boolean enabled = isBiometricLockingEnabledInternal();
        Logger.getInstance().logMethod("isBiometricLockingEnabled", enabled);
        return enabled;
    }

    /**
     * Used to check if the app passcode (the legacy lock) is set: it is while a passcode hash is stored.
     *
     * @return true if passcode locking is enabled otherwise false
     */
    public boolean isPasscodeLockingEnabled() {
        boolean enabled = getSecureDataInternal().getLegacyPasscodeHash() != null;
        Logger.getInstance().logMethod("isPasscodeLockingEnabled", enabled);
        return enabled;
    }

    /**
     * Sets the app passcode (the legacy lock): stores its salted SHA-512 hash with the salt and
     * clears the failed attempt count.
     *
     * @param passcode the passcode the user chose
     */
    public void enablePasscodeLocking(final char[] passcode) {
        final byte[] salt = PasscodeHashingUtility.getSalt(PasscodeHashingUtility.PASSCODE_SALT_LENGTH);
        final String hash = PasscodeHashingUtility.getSHA512Hash(passcode, salt);
        getSecureDataInternal().transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                transaction.setLegacyPasscodeHash(hash);
                transaction.setLegacyPasscodeSalt(Base64.encodeToString(salt, Base64.NO_WRAP));
                transaction.setLegacyPasscodeFailedAttempts(null);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Removes the app passcode with its salt and failed attempt count.
     */
    public void disablePasscodeLocking() {
        getSecureDataInternal().transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                transaction.setLegacyPasscodeHash(null);
                transaction.setLegacyPasscodeSalt(null);
                transaction.setLegacyPasscodeFailedAttempts(null);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Checks an entered passcode against the stored one. A match clears the failed attempt count;
     * a miss adds one to it when countFailure is true. With no passcode set nothing matches.
     *
     * @param passcode the passcode the user entered
     * @param countFailure whether a miss counts as a failed attempt
     * @return true if the passcode matches the stored one
     */
    public boolean validatePasscode(final char[] passcode, final boolean countFailure) {
        return getSecureDataInternal().transactionBlocking(new Function1<SecureDataTransaction, Boolean>() {
            @Override
            public Boolean invoke(SecureDataTransaction transaction) {
                String hash = transaction.getLegacyPasscodeHash();
                String salt = transaction.getLegacyPasscodeSalt();
                boolean valid = hash != null && salt != null && passcode != null
                        && hash.equals(PasscodeHashingUtility.getSHA512Hash(passcode, Base64.decode(salt, Base64.NO_WRAP)));
                if (valid) {
                    transaction.setLegacyPasscodeFailedAttempts(null);
                } else if (countFailure) {
                    Integer failed = transaction.getLegacyPasscodeFailedAttempts();
                    transaction.setLegacyPasscodeFailedAttempts(failed == null ? 1 : failed + 1);
                }
                return valid;
            }
        });
    }

    /**
     * @return the number of wrong passcodes entered since the last match (0 when none)
     */
    public int getFailedPasscodeAttemptCount() {
        Integer failed = getSecureDataInternal().getLegacyPasscodeFailedAttempts();
        return failed == null ? 0 : failed;
    }

    /**
     * Clears the count of wrong passcodes entered.
     */
    public void resetFailedPasscodeAttemptCount() {
        getSecureDataInternal().transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                transaction.setLegacyPasscodeFailedAttempts(null);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Used to check if screen locking is enabled.
     *
     * @return true if screen is locking is enabled otherwise false
     * @deprecated
     */
    @Deprecated
    public boolean isScreenLockingEnabled() {
        boolean enabled = isScreenLockingEnabledInternal();
        Logger.getInstance().logMethod("isScreenLockingEnabled", enabled);
        return enabled;
    }

    /**
     * This method checks for username availability
     *
     * @param username - username to be validated for availability
     */
    public void checkUsernameAvailabilityAsync(String username,
                                               CheckUsernameAvailabilityCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("username", username);
        checkUsernameAvailabilityInternal(username, completionHandler);
    }

    /**
     * This method checks if account is migrated
     *
     * @param username - username to be validated for migration status
     * @param completionHandler - CheckAccountMigratedCompletionHandler
     */
    public void checkAccountMigratedAsync(final String username,
                                          final CheckAccountMigratedCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("username", username);
        // This client is passed along so the migration check runs against its configuration.
        checkAccountMigratedAsyncInternal(username, this, completionHandler);
    }

    /**
     * Sets the lock duration for the application
     *
     * @param lockDuration - lock duration
     * @deprecated Use {@link #setLockDurationInternal(LockDuration)} instead
     */
    @Deprecated
    public void setLockDuration(final LockDuration lockDuration) {
        Logger.getInstance().logMethod("LockDuration", lockDuration);
        setLockDurationInternal(lockDuration);
    }

    /**
     * Sets the lock duration for the application
     *
     * @param lockDuration - lock duration
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setLockDurationInternal(final LockDuration lockDuration) {
        getSecureDataInternal().transactionAsync(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                // Java matches the enum cases no matter where default sits. Every LockDuration
                // value not listed below stores 0 seconds. The switch runs inside the transaction
                // callback, so a null lockDuration throws NullPointerException there rather than
                // at the call site.
                switch(lockDuration) {
                    default:
                        transaction.setFidoLockDurationSeconds(0);
                        break;
                    case INFREQUENTLY:
                        // INFREQUENTLY is stored as the current maximum lock duration in seconds,
                        // not as the enum's own value. For example, a session policy allowing 30
                        // minutes stores 1800. Without a policy it stores INFREQUENTLY.seconds
                        // rounded down to a whole minute.
                        transaction.setFidoLockDurationSeconds(getMaxLockDurationMinutes() * 60);
                        break;
                    case TWO_MINUTES:
                    case FIFTEEN_MINUTES:
                    case ONE_HOUR:
                        // These durations are fixed and are stored exactly as the enum declares
                        // them.
                        transaction.setFidoLockDurationSeconds(lockDuration.seconds);
                        break;
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Get the current lock duration
     *
     * @return current lock duration
     * @deprecated Use {@link #getLockDurationInternal()} instead
     */
    @Deprecated
    public LockDuration getLockDuration() {
        Logger.getInstance().logMethod();
        return getLockDurationInternal();
    }

    /**
     * Get the current lock duration
     *
     * @return current lock duration
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public LockDuration getLockDurationInternal() {
        final Integer lockDurationSeconds = getSecureDataInternal().getFidoLockDurationSeconds();
        return LockDuration.valueOf(lockDurationSeconds);
    }

    /**
     * Removes the current lock duration configuration
     * @deprecated Use {@link #deleteLockDurationInternal()} instead
     */
    @Deprecated
    public void deleteLockDuration() {
        Logger.getInstance().logMethod();
        deleteLockDurationInternal();
    }

    /**
     * Removes the current lock duration configuration
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void deleteLockDurationInternal() {
        getSecureDataInternal().transactionAsync(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                // Null clears the setting. This is different from the 0 that
                // setLockDurationInternal stores for unlisted durations.
                transaction.setFidoLockDurationSeconds(null);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns the maximum number of minutes an application can be allowed to be used without
     * being locked.
     *
     * @return the maximum application lock duration in minutes
     * @deprecated Use {@link #getMaxLockDurationMinutesInternal()} instead
     */
    @Deprecated
    public int getMaxLockDurationMinutes() {
        Logger.getInstance().logMethod();
        return getMaxLockDurationMinutesInternal();
    }

    /**
     * Returns the maximum number of minutes an application can be allowed to be used without
     * being locked.
     *
     * @return the maximum application lock duration in minutes
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int getMaxLockDurationMinutesInternal() {
        // A session policy set by setSessionPolicy takes precedence over the built-in default.
        if (mSessionPolicy != null) {
            return mSessionPolicy.getMaxInactivityDurationMinutes();
        }

        // Integer division truncates partial minutes. For example, 5400 seconds gives 90 and 5430
        // seconds also gives 90.
        return LockDuration.INFREQUENTLY.seconds / 60;
    }

    /**
     * Returns the localized display name describing the lock settings to be used
     * within an application depending on the device's configuration (e.g. fingerprint, face,
     * screen lock).
     *
     * @return localized settings display name
     */
    public String getApplicationLockSettingsDisplayName() {
        String screenLockSettingsDisplayName;

        // The string is chosen by device capability. Without biometric support it is the generic
        // screen-lock settings string. A biometric type other than fingerprint or face falls back
        // to the generic biometric string.
        if (BiometricUtils.isBiometricAuthSupported(getContextInternal())) {
            switch (BiometricUtils.getDefaultBiometricType(getContextInternal())) {
                case FINGERPRINT:
                    screenLockSettingsDisplayName = getContextInternal().getString(R.string.fingerprint_screen_lock);
                    break;
                case FACE:
                    screenLockSettingsDisplayName = getContextInternal().getString(R.string.face_screen_lock);
                    break;
                default:
                    screenLockSettingsDisplayName = getContextInternal().getString(R.string.biometric_screen_lock);
            }
        } else {
            screenLockSettingsDisplayName = getContextInternal().getString(R.string.screen_lock_settings);
        }

        Logger.getInstance().logMethod("getApplicationLockSettingsDisplayName",
                screenLockSettingsDisplayName);

        return screenLockSettingsDisplayName;
    }

    /**
     * Locks the application.
     */
    void lockApplication() {
        // Package-private, so lock state can only be changed from inside this package.
        super.lockApplicationInternal();
    }

    /**
     * Unlocks the application.
     */
    void unlockApplication() {
        super.unlockApplicationInternal();
    }

    /**
     * Restores the session from the parameters of the given URI.
     *
     * @param uri URI received through the intu URI scheme
     */
    public void handleCallbackFromUriScheme(Uri uri, Context context) {
        Logger.getInstance().logMethod("uri", uri);
        HashMap<String, String> params = parseUriForSessionRestore(uri);
        // A URI without parsable session parameters is never rehydrated. The sign-in-from-web
        // error flag is raised only when a web sign-in is pending, which is marked by a stored
        // user id pseudonym. Otherwise the failure is only logged.
        if (params == null) {
            Logger.getInstance().logError("Could not parse query parameters for intent with intu URI scheme: " + uri.getQuery());
            // A sign in from web is in progress, flag that it failed.
            if (getSecureDataInternal().getSignInFromWebUserIdPseudonym() != null) {
                signInFromWebErrorOccurred = true;
            }
        } else {
            // This client is passed as the target, so the restored session lands in this instance.
            rehydrateSessionFromIntuUriScheme(params, context, this);
        }
    }

    /**
     *  Checks the authentication compliance, given the list of supplied auth policies and the target aal value
     *
     *  @param targetAAL - auth assurance level to check for
     *  @param policyNames - list of auth policies
     *  @param completionHandler - completion handler
     */
    public void checkAuthComplianceAsync(@Nullable Integer targetAAL, List<String> policyNames, CheckAuthComplianceCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("targetAAL", targetAAL, "policyNames", policyNames);
        AuthorizationClientInternalExtensions.checkAuthComplianceAsyncInternal(this, targetAAL, policyNames, completionHandler);
    }

    /**
     * Check given target URL is hydratable
     *
     * @param targetUrl Target url that is checked for being a trusted destination and hydrated.
     * @param parentActivity Parent activity.
     * @param completionHandler Completion handler.
     * @deprecated
     */
    @Deprecated
    public void retrieveWebSessionHydrationUrlAsync(final URL targetUrl, final String realmId,
                                                    final FragmentActivity parentActivity,
                                                    final RetrieveWebSessionHydrationUrlCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("targetUrl", targetUrl, "realmId", realmId, "parentActivity", parentActivity);
        retrieveWebSessionHydrationUrlAsyncInternal(targetUrl, realmId, parentActivity,
            completionHandler);
    }

    /**
     * Check given target URL is hydratable
     *
     * @param targetUrl Target url that is checked for being a trusted destination and hydrated.
     * @param completionHandler Completion handler.
     */
    public void retrieveWebSessionHydrationUrlAsync(final URL targetUrl, final String realmId,
        final RetrieveWebSessionHydrationUrlCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("targetUrl", targetUrl, "realmId", realmId);
        retrieveWebSessionHydrationUrlAsyncInternal(targetUrl, realmId, completionHandler);
    }

    /**
     * Hydrate web session.
     *
     * @param targetUrl Target url that is checked for being a trusted destination and hydrated.
     * @param parentActivity Parent activity. Unused.
     * @param completionHandler Completion handler.
     *
     * Use {@link #hydrateWebSessionAsync(URL, String, HydrateWebSessionCompletionHandler)} instead
     */
    @Deprecated
    public void hydrateWebSessionAsync(final URL targetUrl, final String realmId, final FragmentActivity parentActivity,
                                       final HydrateWebSessionCompletionHandler completionHandler) {
        // parentActivity is ignored; this overload only forwards to the three-argument version.
        hydrateWebSessionAsync(targetUrl, realmId, completionHandler);
    }

    /**
     * Hydrate web session.
     *
     * @param targetUrl Target url that is checked for being a trusted destination and hydrated.
     * @param completionHandler Completion handler.
     */
    public void hydrateWebSessionAsync(final URL targetUrl, final String realmId,
        final HydrateWebSessionCompletionHandler completionHandler) {
        Logger.getInstance().logMethod("targetUrl", targetUrl, "realmId", realmId);
        // The measurement starts before the request is issued. The completion callback therefore
        // records the full asynchronous duration under WEB_SESSION_HYDRATION_ASYNC_COMPLETED.
        final TimedMeasurement timedMeasurement = new TimedMeasurement();
        HydrateWebSessionKt.hydrateWebSessionAsync(getHttpClientInternal(), targetUrl, realmId, completionHandler,
            new Function0<Unit>() {
            @Override
            public Unit invoke() {
                measureExecutionTime(timedMeasurement,
                    MetricsEventName.WEB_SESSION_HYDRATION_ASYNC_COMPLETED);
                return Unit.INSTANCE;
            }
        }, 1);
    }

    /**
     * Gets the risk profiling token.
     *
     * @param completionHandler The risk profiling complete handler.
     */
    public void performRiskProfilingAsync(final PerformRiskProfilingCompletionHandler completionHandler){
        Logger.getInstance().logMethod();
        performRiskProfilingAsyncInternal(completionHandler);
    }

    /**
     *  Returns the configured accounts server base url
     *
     * @deprecated
     */
    @Deprecated
    public URL getAccountsServerBaseURL() {
        try {
            // A malformed configured URL is rethrown unchecked, so callers see a RuntimeException
            // rather than a checked MalformedURLException.
            return new URL(getConfigurationUtilInternal().getAccountsServerBaseUrl());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     *  Sets a custom session policy.
     *
     *  @param sessionPolicy - Session policy to apply
     */
    public void setSessionPolicy(@NonNull SessionPolicy sessionPolicy) {
        Logger.getInstance().logMethod("sessionPolicy", sessionPolicy);
        // Also changes what getMaxLockDurationMinutesInternal returns, and with it the seconds
        // stored for INFREQUENTLY.
        mSessionPolicy = sessionPolicy;
    }

    /**
     *  Gets the configured session policy from setSessionPolicy or null if not set.
     *
     *  @return The configured session policy
     */
    public SessionPolicy getSessionPolicy() {
        // Returns null until setSessionPolicy is called. In that case lock durations fall back to
        // the INFREQUENTLY default.
        return mSessionPolicy;
    }

    /**
     * Retrieves a list of merge candidate details for the current user.
     *
     * @param completionHandler Completion handler for listening merge candidate details.
     */
    public void retrieveMergeCandidatesAsync(RetrieveMergeCandidatesCompletionHandler completionHandler) {
        Logger.getInstance().logMethod();
        retrieveMergeMergeCandidatesAsyncInternal(completionHandler);
    }

    /**
     * Transfers a session from a source AuthorizationClient to this AuthorizationClient.
     *
     * @param sourceAuthorizationClient Source AuthorizationClient to transfer the session from.
     * @param sessionTransferCompletionHandler Completion handler for handling the result of the operation.
     */
    public void transferSessionFrom(@NonNull AuthorizationClient sourceAuthorizationClient,
                                    @NonNull SessionTransferCompletionHandler sessionTransferCompletionHandler) {
        Logger.getInstance().logMethod();
        // This instance is always the destination, and the given client is the source.
        transferSessionFromInternal(sourceAuthorizationClient, this, sessionTransferCompletionHandler);
    }

    /**
     * Specifies whether the Activities should prevent screenshots and be hidden from view
     * when they are not the active Activity.
     *
     * @return a boolean value for the window manager flag secure
     */
    public boolean isWindowManagerFlagSecure() {
        return mWindowManagerFlagSecure;
    }

    /**
     * This methods allows to set the generic configuration for the partner to override any configurations.
     *
     * @param authorizationClientConfiguration generic client configurations
     */
    public void setAuthorizationClientConfiguration(AuthorizationClientConfiguration authorizationClientConfiguration) {
        this.authorizationClientConfiguration = authorizationClientConfiguration;
    }


    /**
     * This method provides the AuthorizationClient Configuration contents to client
     *
     * @return current configuration
     */
    public AuthorizationClientConfiguration getAuthorizationClientConfiguration() {
        return authorizationClientConfiguration;
    }

    
    /**
     * This method initialize the authorization library.
     *
     * @param context the Context used to initialize the library
     */
    public static void initializeLibrary(@NonNull Context context) {
        // Both initializers receive the application context rather than the one passed in. An
        // Activity passed here is therefore not handed on.
        Context applicationContext = context.getApplicationContext();
        UniqueIdentifier.INSTANCE.initializeUniqueIdentifier(applicationContext);
        
        FlightRecorder.INSTANCE.init(applicationContext);
    }

    /**
     * Retrieves the sign in url that can be used to authenticate with the given partner ID from
     * a compatible browser.
     *
     * @param partnerId The partner ID
     * @param completionHandler The handler for the completion of fetching the partner sign in url
     */
    public void retrievePartnerSignInUrlAsync(@NonNull String partnerId,
                                              @NonNull RetrievePartnerSignInUrlCompletionHandler completionHandler) {
        // Calling without extras passes an empty map rather than null.
        retrievePartnerSignInUrlAsync(partnerId, new HashMap<String, String>(), completionHandler);
    }

    /**
     * Retrieves the sign in url that can be used to authenticate with the given partner ID from
     * a compatible browser.
     *
     * @param partnerId The partner ID
     * @param extraParameters A set of additional parameters required by the partner
     * @param completionHandler The handler for the completion of fetching the partner sign in url
     */
    public void retrievePartnerSignInUrlAsync(@NonNull String partnerId,
                                              @NonNull Map<String, String> extraParameters,
                                              @NonNull RetrievePartnerSignInUrlCompletionHandler completionHandler) {
        RetrievePartnerSignInUrlKt.retrievePartnerSignInUrlAsyncInternal(this, partnerId, extraParameters, completionHandler);
    }

    /**
     * Signs in to the SDK from a web sign in response url.
     *
     * @param url The partner sign in response url
     * @param completionHandler The handler for the completion of creating a session from the web
     *
     * @see AuthorizationClient#retrievePartnerSignInUrlAsync(String, Map, RetrievePartnerSignInUrlCompletionHandler)
     */
    public void signInWithPartnerSignInResponseUrlAsync(@NonNull String url,
                                                        @NonNull SignInWithPartnerSignInResponseUrlCompletionHandler completionHandler) {
        SignInWithPartnerSignInResponseUrlKt.signInWithPartnerSignInResponseUrlAsyncInternal(this, url, completionHandler);
    }

    /**
     * Completion handler for binding/unbinding a session to a realm. Failures are reported through the
     * {@link RefreshAccessTokenCompletionHandler#refreshAccessTokenFailed refreshAccessTokenFailed}
     * callback.
     */
    public interface BindToRealmCompletionHandler extends RefreshAccessTokenCompletionHandler {
    }
}
