/*
 * Holds the per-client state under the public client: app token, identity slot, environment
 * configuration, a SecureData store for tokens, user details and lock settings, and the in-memory
 * lock flag, flow id and failure count. The constructor builds the store under a name made from
 * environment and slot. Then getHttpClientInternal creates one HttpClient lazily under the static
 * SYNCHRONIZATION lock and gives it three collaborators defined here: an AuthProvider that reads
 * and writes the store, a RiskProfiler and a CaptchaProvider. The authorization states are worked
 * out on each call from the stored tokens and their end dates. Sign-out clears the in-memory state
 * and deletes the stored data.
 */
package com.intuit.spc.authorization.handshake.internal;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.intuit.spc.authorization.util.TimedMeasurement;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.internal.configuration.ConfigurationController;
import com.intuit.spc.authorization.AuthorizationClientConfiguration;
import com.intuit.spc.authorization.DeviceInfo;
import com.intuit.spc.authorization.SessionPolicy;
import com.intuit.spc.authorization.TestingConfiguration;
import com.intuit.iip.common.util.NetworkUtil;
import com.intuit.spc.authorization.analytics.MetricsAttributeName;
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster;
import com.intuit.spc.authorization.analytics.MetricsEventName;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.InternalAuthorizationState;
import com.intuit.iip.sso.SignInFromWebDelegate;
import com.intuit.spc.authorization.handshake.CheckAccountMigratedCompletionHandler;
import com.intuit.spc.authorization.handshake.CheckUsernameAvailabilityCompletionHandler;
import com.intuit.spc.authorization.handshake.PerformRiskProfilingCompletionHandler;
import com.intuit.spc.authorization.handshake.RefreshAccessTokenCompletionHandler;
import com.intuit.spc.authorization.handshake.RequestAccessTokenCompletionHandler;
import com.intuit.spc.authorization.handshake.RetrieveMergeCandidatesCompletionHandler;
import com.intuit.spc.authorization.handshake.RetrieveWebSessionHydrationUrlCompletionHandler;
import com.intuit.spc.authorization.handshake.SignOutCompletionHandler;
import com.intuit.spc.authorization.handshake.internal.configuration.ConfigurationUtil;
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException;
import com.intuit.spc.authorization.handshake.internal.http.AuthProvider;
import com.intuit.spc.authorization.handshake.internal.http.CaptchaProvider;
import com.intuit.spc.authorization.handshake.internal.http.HttpClient;
import com.intuit.spc.authorization.handshake.internal.http.RiskProfiler;
import com.intuit.spc.authorization.handshake.internal.http.RiskProfilerCallingContext;
import com.intuit.spc.authorization.handshake.internal.http.RiskProfilingKt;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.transactions.BaseAuthorizationWithRiskProfilingTransaction;
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext;
import com.intuit.spc.authorization.ui.captcha.CaptchaContext;
import com.intuit.iip.fido.FidoAuthenticatorType;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.handshake.internal.security.SecureData;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataTransaction;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationWorker;
import com.intuit.spc.authorization.handshake.internal.transactions.sessiontransfer.SessionTransferCompletionHandler;
import com.intuit.spc.authorization.ui.signout.SignOutAsyncBackgroundTaskFragment;

import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import kotlin.jvm.functions.Function1;

/**
 * The client core under {@link AuthorizationClient}: the environment and configuration, the
 * secure data kept in the app's private storage (tokens, user, lock settings), the lock state and
 * the HTTP client through which the sign-in requests go.
 */
public abstract class AuthorizationClientInternal {

    /**
     * How long the application may stay in the background before it is locked. The order is the
     * order of the lock duration options shown in the security settings.
     */
    public enum LockDuration {
        /**
         * Seconds per option: IMMEDIATE 0, TWO_MINUTES 2 * 60 = 120, FIFTEEN_MINUTES 900, ONE_HOUR
         * 3600 and INFREQUENTLY 90 * 60 = 5400. valueOf(Integer) depends on the constants being
         * declared in rising order of seconds, because it keeps the last match in declaration
         * order.
         */
        IMMEDIATE(0),
        TWO_MINUTES(2 * 60),
        FIFTEEN_MINUTES(15 * 60),
        ONE_HOUR(60 * 60),
        INFREQUENTLY(90 * 60);

        /**
         * Public and final; toSeconds returns the same number.
         */
        public final int seconds;

        LockDuration(int seconds) {
            this.seconds = seconds;
        }

        public int toSeconds() {
            return seconds;
        }

        /**
         * The duration for the stored number of seconds: the longest one that does not exceed it,
         * so a stored session-policy maximum reads as INFREQUENTLY. Null when none is stored.
         */
        public static LockDuration valueOf(Integer seconds) {
            // Example: for 600 stored seconds the loop passes IMMEDIATE (0) and TWO_MINUTES (120)
            // but not FIFTEEN_MINUTES (900), so the result is TWO_MINUTES. For 10000 seconds every
            // option passes and the last one, INFREQUENTLY, is returned.
            if (seconds == null) {
                return null;
            }
            // If the stored value is negative, no option passes and the result stays IMMEDIATE.
            LockDuration result = IMMEDIATE;
            for (LockDuration duration : values()) {
                if (duration.seconds <= seconds) {
                    result = duration;
                }
            }
            return result;
        }
    }

    /** Guards the sign-in state shared by every client instance and its transactions. */
    private static final Object SYNCHRONIZATION = new Object();

    /**
     * Holds the application context when there is one, so this long-lived client does not keep a
     * reference to the activity it was given.
     */
    private final Context mContext;
    private String mPhoneProofingHelpUrl;
    private final String mAppToken;
    /**
     * Slot 0 unless a constructor passes another. The slot goes into the name string handed to
     * DataProtection along with the environment, so slots differ in that name.
     */
    private final int mAuthorizedIdentitySlot;
    private final String mAssetId;
    private final ConfigurationUtil mConfigurationUtil;
    private final TestingConfiguration mTestingConfiguration;
    private final SecureData mSecureData;
    /**
     * Null until the first getHttpClientInternal call, which creates the client and keeps it.
     * Reads and writes happen under SYNCHRONIZATION.
     */
    private HttpClient mHttpClient;
    /**
     * Null until generateFlowIdentifier runs, and null again after resetFlowId or sign-out. The
     * HTTP layer makes a new one only when it is null, through generateFlowIdentifierIfRequired.
     */
    private String mFlowId;
    /**
     * Changed only through the increment and reset methods. Sign-out sets it back to 0.
     */
    private int mSignInFailureCount;
    /**
     * In memory only. lockApplicationInternal and unlockApplicationInternal also write or clear
     * the stored locked date, and isApplicationLockedInternal reads both, so a lock stored before
     * a process restart still counts there.
     */
    private boolean mApplicationLocked;
    /** Set by the public sign-out calls, cleared when new tokens are stored. */
    protected boolean mSignOutUserInitiated;

    protected String mNamespaceId;
    protected Collection<String> mScopes;
    protected Integer mTargetAAL;
    /**
     * Starts as an empty map, so getOfferingInfo returns a map and not null unless the field is
     * reassigned.
     */
    protected Map<String, String> mOfferingInfo = new HashMap<>();
    protected Map<String, Object> mExtraData;
    protected String mOfferingId;
    protected SessionPolicy mSessionPolicy;
    protected AuthorizationClientConfiguration authorizationClientConfiguration;
    /**
     * Set to true by rehydrateSessionFromIntuUriScheme when the callback has no code or the code
     * exchange fails.
     */
    public boolean signInFromWebErrorOccurred;

    /** Runs the client's background work (risk profiling, authorization checks) off the main thread. */
    private final CoroutineScope mCoroutineScope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    /** Lets only one authorization check, and so one token refresh, run at a time. */
    private final Mutex mAuthMutex = MutexKt.Mutex(false);
    /** The state token of the last partner sign-in URL, matched against its sign-in response. */
    private String mLastSignInStateToken;
    private SignInFromWebDelegate mSignInFromWebDelegate;

    /**
     * Profiles the device for the requests that need it; a session id younger than an hour is
     * reused from the secure data.
     */
    private final RiskProfiler mRiskProfiler = new RiskProfiler(
            new RiskProfiler.CacheProvider() {
                // The profiler's session-id cache is SecureData itself. The getters read the
                // stored id and its saved date, and each setter writes one of them in its own
                // transactionBlocking call.
                @Override
                public String getSessionId() {
                    return mSecureData.getSessionId();
                }

                @Override
                public void setSessionId(final String sessionId) {
                    mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                        @Override
                        public Unit invoke(SecureDataTransaction transaction) {
                            transaction.setSessionId(sessionId);
                            return Unit.INSTANCE;
                        }
                    });
                }

                @Override
                public Date getSessionIdSavedDateTime() {
                    return mSecureData.getSessionIdSavedDateTime();
                }

                @Override
                public void setSessionIdSavedDateTime(final Date dateTime) {
                    mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                        @Override
                        public Unit invoke(SecureDataTransaction transaction) {
                            transaction.setSessionIdSavedDateTime(dateTime);
                            return Unit.INSTANCE;
                        }
                    });
                }
            },
            new Function1<String, Unit>() {
                // Reports a profiling failure message to the error log only.
                @Override
                public Unit invoke(String message) {
                    Logger.getInstance().logError("Risk profiling failed: " + message);
                    return Unit.INSTANCE;
                }
            },
            new Function2<RiskProfilerCallingContext, TimedMeasurement, Unit>() {
                // Receives the measurement started for a profiling run. Its stop() value goes into
                // the info log line with the calling context.
                @Override
                public Unit invoke(RiskProfilerCallingContext callingContext, TimedMeasurement timedMeasurement) {
                    Logger.getInstance().logInfo("Risk profiling for " + callingContext + " took "
                            + timedMeasurement.stop() + " ms");
                    return Unit.INSTANCE;
                }
            },
            false) {
        @Override
        protected Object profile(Continuation<? super ProfileResult> continuation) {
            // Runs the profiling on the IO dispatcher and lets no Exception escape. On success the
            // result holds the session id and a null error. On any Exception it holds a fresh
            // random UUID as the session id, together with that exception, so the request still
            // gets a session id header and an error text.
            return BuildersKt.withContext(Dispatchers.getIO(),
                    new Function2<CoroutineScope, Continuation<? super ProfileResult>, Object>() {
                        @Override
                        public Object invoke(CoroutineScope scope, Continuation<? super ProfileResult> completion) {
                            try {
                                // runBlocking blocks this IO thread until the suspend function
                                // performRiskProfiling returns. That turns its session id into a
                                // plain value inside the withContext block.
                                String sessionId = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                                        new Function2<CoroutineScope, Continuation<? super String>, Object>() {
                                            @Override
                                            public Object invoke(CoroutineScope scope, Continuation<? super String> c) {
                                                return RiskProfilingKt.performRiskProfiling(AuthorizationClientInternal.this, c);
                                            }
                                        });
                                return new ProfileResult(sessionId, null);
                            } catch (Exception e) {
                                // Example: if profiling throws, getHttpHeaders below receives a
                                // random UUID in place of a real session id, plus the exception's
                                // message as the error context.
                                return new ProfileResult(UUID.randomUUID().toString(), e);
                            }
                        }
                    }, continuation);
        }

        @Override
        protected Map<String, String> getHttpHeaders(ProfileResult profileResult) {
            // String.valueOf turns a null message into the text "null". So any error, even one
            // without a message, gives a non-null error context, and only an error-free result
            // passes null.
            Throwable error = profileResult.getError();
            return RiskProfilingKt.getRiskProfilingHeaders(mConfigurationUtil.getRiskProfilingAdapterId(),
                    profileResult.getSessionId(), error == null ? null : String.valueOf(error.getMessage()));
        }
    };

    /**
     * Shows the captcha a response asks for and waits for the token that the captcha screen
     * broadcasts; a cancelled captcha fails the request.
     */
    private final CaptchaProvider mCaptchaProvider = new CaptchaProvider() {
        @Override
        public String getCaptchaTokenHeaderName() {
            return BaseAuthorizationWithRiskProfilingTransaction.INTUIT_CAPTCHA_RESPONSE_HEADER;
        }

        // Only a header value of "true", in any letter case, marks a response as asking for a
        // captcha. A missing header gives null, and equalsIgnoreCase(null) is false.
        @Override
        public boolean isCaptchaResponse(okhttp3.Response response) {
            return "true".equalsIgnoreCase(
                    response.header(BaseAuthorizationWithRiskProfilingTransaction.INTUIT_CAPTCHA_REQUIRED_HEADER));
        }

        @Override
        public Object startCaptchaActivity(final CaptchaCallingContext captchaCallingContext,
                                           Continuation<? super String> continuation) {
            // Moves to the IO dispatcher because latch.await below blocks its thread until the
            // captcha screen broadcasts a result.
            return BuildersKt.withContext(Dispatchers.getIO(),
                    new Function2<CoroutineScope, Continuation<? super String>, Object>() {
                        @Override
                        public Object invoke(CoroutineScope scope, Continuation<? super String> completion) {
                            // A count of one, so the first broadcast of either action ends the
                            // wait.
                            final CountDownLatch latch = new CountDownLatch(1);
                            // A one-element array, because the anonymous receiver cannot assign a
                            // local variable but can write into the array it refers to.
                            final String[] token = new String[1];
                            BroadcastReceiver receiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    // Only the completed action is read for a token. A cancel
                                    // leaves token[0] null, and the request fails below.
                                    if ("ACTION_RECAPTCHA_COMPLETED".equals(intent.getAction())) {
                                        token[0] = intent.getStringExtra("ARG_CAPTCHA_TOKEN");
                                    }
                                    // Counted down for both actions, so a cancel also releases the
                                    // waiting thread.
                                    latch.countDown();
                                }
                            };
                            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
                            // One receiver is registered for both actions, so the single
                            // unregisterReceiver in finally removes it for both.
                            broadcastManager.registerReceiver(receiver, new IntentFilter("ACTION_RECAPTCHA_COMPLETED"));
                            broadcastManager.registerReceiver(receiver, new IntentFilter("ACTION_RECAPTCHA_CANCELLED"));
                            // The receiver is registered before the captcha screen starts, so a
                            // result broadcast cannot arrive before anything listens for it.
                            try {
                                new CaptchaContext((AuthorizationClient) AuthorizationClientInternal.this)
                                        .startCaptchaActivity(captchaCallingContext);
                                // Waits with no time limit until one of the two broadcasts
                                // arrives.
                                latch.await();
                            } catch (InterruptedException e) {
                                // An interrupt becomes a CancellationException, which coroutines
                                // treat as cancellation rather than failure. The finally block
                                // still unregisters the receiver.
                                throw new java.util.concurrent.CancellationException("Captcha interrupted");
                            } finally {
                                broadcastManager.unregisterReceiver(receiver);
                            }
                            // A null or empty token, from a cancel or from a completed broadcast
                            // without the extra, ends the request with CaptchaCanceledException.
                            if (token[0] == null || token[0].isEmpty()) {
                                throw new com.intuit.spc.authorization.handshake.internal.http.CaptchaCanceledException();
                            }
                            return token[0];
                        }
                    }, continuation);
        }
    };

    /** What the HTTP layer reads and stores of this client: its ids, tokens and user. */
    private final AuthProvider mAuthProvider = new AuthProvider() {
        @Override
        public String getAppToken() {
            return mAppToken;
        }

        @Override
        public String getFlowId() {
            return mFlowId;
        }

        @Override
        public IdentityEnvironment getIdentityEnvironment() {
            return mConfigurationUtil.getIdentityEnvironment();
        }

        @Override
        public String getOfferingId() {
            // A null offering id is handed on as an empty string, the same value that
            // getHttpClientInternal passes to HttpClient in that case.
            return mOfferingId != null ? mOfferingId : "";
        }

        @Override
        public Collection<String> getScopes() {
            return AuthorizationClientInternal.this.getScopes();
        }

        @Override
        public String getFidoRegistrationHandle() {
            // Prefers the biometric registration handle and falls back to the screen-lock one.
            // Null only when neither is stored.
            String handle = mSecureData.getFidoBiometricRegistrationHandle();
            return handle != null ? handle : mSecureData.getFidoScreenLockRegistrationHandle();
        }

        @Override
        public String getUsername() {
            return mSecureData.getUsername();
        }

        @Override
        public void setUsername(final String username) {
            mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                @Override
                public Unit invoke(SecureDataTransaction transaction) {
                    transaction.setUsername(username);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public boolean isActivationRequired() {
            return isActivationRequiredInternal();
        }

        @Override
        public void generateFlowIdentifier() {
            AuthorizationClientInternal.this.generateFlowIdentifier();
        }

        @Override
        public void generateFlowIdentifierIfRequired() {
            // Keeps an existing flow id so the requests of one flow share it. A new id is made
            // only when none is set.
            if (mFlowId == null) {
                AuthorizationClientInternal.this.generateFlowIdentifier();
            }
        }

        @Override
        public String getClientId() {
            return mSecureData.getClientId();
        }

        @Override
        public String getClientSecret() {
            return mSecureData.getClientSecret();
        }

        @Override
        public void saveClientIdAndSecret(final String newClientId, final String newClientSecret) {
            mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                @Override
                public Unit invoke(SecureDataTransaction transaction) {
                    transaction.setClientId(newClientId);
                    transaction.setClientSecret(newClientSecret);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public String getSmsAppHash() {
            return AuthorizationClientInternal.this.getSmsAppHash();
        }

        @Override
        public void deleteAllData() {
            mSecureData.deleteAllDataAsync();
        }

        @Override
        public void deleteTokenData() {
            SecureDataHelperKt.deleteTokenDataAsync(mSecureData);
        }

        @Override
        public String checkAuthorization() {
            // Refreshes only in the REFRESH_ACCESS_TOKEN_REQUIRED state, through the blocking
            // refresh with the scopes in mScopes, and then reads the token again from SecureData.
            // In every other state, including signed out, activation required and restricted, the
            // stored token is returned as it is, which may be null.
            if (getInternalAuthorizationState() == InternalAuthorizationState.REFRESH_ACCESS_TOKEN_REQUIRED) {
                refreshAccessTokenInternal(mScopes);
            }
            return mSecureData.getAccessToken();
        }

        @Override
        public String getRefreshToken() {
            return mSecureData.getRefreshToken();
        }

        @Override
        public String getAuthContextId() {
            return mSecureData.getAuthContextId();
        }

        @Override
        public void setAuthContextId(final String authContextId) {
            mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                @Override
                public Unit invoke(SecureDataTransaction transaction) {
                    transaction.setAuthContextId(authContextId);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public void storeAccessAndRefreshTokens(AuthorizationService.AccessAndRefreshTokenResponse response,
                                                boolean isAccessTokenRestricted) {
            storeAccessAndRefreshTokensInternal(response, isAccessTokenRestricted);
        }

        @Override
        public void storeUserInfo(String username, String firstName, String lastName, String emailAddress,
                                  String phoneNumber) {
            // The helper takes email first and username last, a different order from this method's
            // parameters.
            SecureDataHelperKt.saveUserInfoAsync(mSecureData, emailAddress, firstName, lastName, phoneNumber, username);
        }

        @Override
        public void storeFidoRegistration(final FidoAuthenticatorType authenticatorType, final String registrationHandle,
                                          final String userIdPseudonym) {
            // Each authenticator type sets only its own enabled flag and handle. The user id
            // pseudonym is written in both cases and replaces any earlier one.
            mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                @Override
                public Unit invoke(SecureDataTransaction transaction) {
                    if (authenticatorType == FidoAuthenticatorType.BIOMETRIC) {
                        transaction.setFidoBiometricEnabled(true);
                        transaction.setFidoBiometricRegistrationHandle(registrationHandle);
                    } else {
                        transaction.setFidoScreenLockEnabled(true);
                        transaction.setFidoScreenLockRegistrationHandle(registrationHandle);
                    }
                    transaction.setUserIdPseudonym(userIdPseudonym);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public void storeUsernameAutogenerated(final boolean isUsernameAutogenerated) {
            mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                @Override
                public Unit invoke(SecureDataTransaction transaction) {
                    transaction.setUsernameAutogenerated(isUsernameAutogenerated);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public void deleteAccessToken() {
            SecureDataHelperKt.deleteAccessTokenAsync(mSecureData);
        }

        @Override
        public String getProxyClientId() {
            return mSecureData.getProxyClientId();
        }

        @Override
        public String getProxyClientSecret() {
            return mSecureData.getProxyClientSecret();
        }

        @Override
        public void saveProxyClientIdAndSecret(final String newClientId, final String newClientSecret) {
            mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                @Override
                public Unit invoke(SecureDataTransaction transaction) {
                    transaction.setProxyClientId(newClientId);
                    transaction.setProxyClientSecret(newClientSecret);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public String getProxyAccessToken() {
            return mSecureData.getProxyAccessToken();
        }

        @Override
        public void storeProxyAccessToken(final AuthorizationService.AccessTokenResponse accessTokenResponse) {
            // now is read once, before the transaction, so the start and end dates are measured
            // from the same instant. Example: expiresIn 3600 gives an end date 3,600,000 ms after
            // now.
            final Date now = new Date();
            mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
                @Override
                public Unit invoke(SecureDataTransaction transaction) {
                    transaction.setProxyAccessToken(accessTokenResponse.getAccessToken());
                    transaction.setProxyAccessTokenValidStartDateTime(now);
                    transaction.setProxyAccessTokenValidEndDateTime(
                            new Date(now.getTime() + accessTokenResponse.getExpiresIn() * 1000));
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public boolean isProxyActivationRequired() {
            return isProxyActivationRequiredInternal();
        }

        @Override
        public boolean hasValidProxyAccessToken() {
            // Valid only while a token exists and its end date lies strictly after the current
            // time. An end date equal to now counts as expired.
            Date end = mSecureData.getProxyAccessTokenValidEndDateTime();
            return mSecureData.getProxyAccessToken() != null && end != null && end.after(new Date());
        }
    };

    protected AuthorizationClientInternal(Context androidContext, IdentityEnvironment envType, String appToken)
            throws IntuitAuthorizationException {
        // Slot 0, with no offering, asset or testing configuration.
        this(androidContext, envType, appToken, 0);
    }

    protected AuthorizationClientInternal(Context androidContext, IdentityEnvironment envType, String appToken,
                                          int authorizedIdentitySlot) throws IntuitAuthorizationException {
        this(androidContext, envType, appToken, authorizedIdentitySlot, null, null, null);
    }

    protected AuthorizationClientInternal(Context androidContext, IdentityEnvironment envType, String appToken,
                                          int authorizedIdentitySlot, String offeringId, String assetId,
                                          TestingConfiguration testConfig) throws IntuitAuthorizationException {
        this(androidContext, envType, appToken, authorizedIdentitySlot, offeringId, assetId, testConfig, null);
    }

    protected AuthorizationClientInternal(Context androidContext, IdentityEnvironment envType, String appToken,
                                          SecureData secureData, String offeringId) throws IntuitAuthorizationException {
        // Takes a ready SecureData for slot 0, so the DataProtection-backed store is not built. No
        // asset id or testing configuration is set.
        this(androidContext, envType, appToken, 0, offeringId, null, null, secureData);
    }

    private AuthorizationClientInternal(Context androidContext, IdentityEnvironment envType, String appToken,
                                        int authorizedIdentitySlot, String offeringId, String assetId,
                                        TestingConfiguration testConfig, SecureData secureData)
            throws IntuitAuthorizationException {
        // A null context or environment, or a null or empty app token, stops construction with the
        // validator's exception before any field is assigned.
        ParamValidator.checkIsNotNull(androidContext, "androidContext");
        ParamValidator.checkIsNotNull(envType, "envType");
        ParamValidator.checkIsNotNullOrEmptyString(appToken, "appToken");
        // Falls back to the given context only when getApplicationContext returns null.
        mContext = androidContext.getApplicationContext() != null ? androidContext.getApplicationContext() : androidContext;
        mAppToken = appToken;
        mAuthorizedIdentitySlot = authorizedIdentitySlot;
        mOfferingId = offeringId;
        mAssetId = assetId;
        mConfigurationUtil = new ConfigurationUtil(mContext, envType, assetId);
        // Falls back to a default TestingConfiguration, so storeAccessAndRefreshTokensInternal can
        // read its overrides without checking for null.
        mTestingConfiguration = testConfig != null ? testConfig : new TestingConfiguration();
        // The name string for DataProtection is built from the environment and slot. Example: PROD
        // and slot 0 give "authclient_prod_0". Lowercasing with Locale.US keeps the name the same
        // on devices whose default locale changes letters when lowercasing, such as Turkish with
        // its dotted i.
        mSecureData = secureData != null ? secureData
                : new SecureData(mContext, new DataProtection(
                        new DeviceIdProvider() {
                            @Override
                            public String getDeviceId() {
                                // Reads the device id on each call instead of once at
                                // construction.
                                return DeviceInfo.INSTANCE.getDeviceId(mContext);
                            }
                        },
                        new AndroidKeyStoreProvider(mContext),
                        new ProblemReporter() {
                            @Override
                            public void sendProblemReportAsync(String message) {
                                // Problems reported by data protection go only to the error log.
                                Logger.getInstance().logError(message);
                            }
                        },
                        "authclient_" + envType.name().toLowerCase(java.util.Locale.US) + "_" + authorizedIdentitySlot,
                        offeringId != null ? offeringId : ""));
        // Requests name the app in their User-Agent; the sign-in screens read the client
        // configuration (cached, else the bundled defaults).
        HttpUserAgent.initialize(mContext);
        com.intuit.spc.authorization.handshake.internal.http.HttpUserAgent.INSTANCE.initialize(mContext);
        // Casts this to AuthorizationClient, so a subclass that is not one fails construction with
        // ClassCastException. It runs after every final field has been assigned.
        ConfigurationController.init((AuthorizationClient) this);
    }

    /** Extra key-value pairs the app adds to the sign-in screens' metrics events. */
    public Map<String, Object> getExtraData() {
        return mExtraData;
    }

    public void setExtraData(Map<String, Object> extraData) {
        mExtraData = extraData;
    }

    /**
     * One scope for the client's lifetime. Its SupervisorJob keeps one failing child from
     * cancelling the others, and work runs on the IO dispatcher unless a child picks another.
     */
    public CoroutineScope getCoroutineScope() {
        return mCoroutineScope;
    }

    /**
     * Shared by callers that must not run an authorization check, and with it a token refresh, at
     * the same time as another.
     */
    public Mutex getAuthMutex() {
        return mAuthMutex;
    }

    public String getLastSignInStateToken() {
        return mLastSignInStateToken;
    }

    /**
     * The Google sign-in page for this client; a fresh state token is remembered, so that only
     * the response to this page matches.
     */
    public String retrieveGoogleSignInUrlInternal() {
        // The new state token is stored before the URL is built. requireClientId throws
        // IllegalStateException when the client has no client id, and the new state token stays
        // stored even then.
        String state = newSignInStateToken();
        return mConfigurationUtil.getGoogleSignInUrl(getOfferingId(), requireClientId(), getScopes(), state);
    }

    /** The workforce sign-in page for this client, with a fresh state token like the Google one. */
    public String retrieveIntuitWorkforceSignInUrl() {
        String state = newSignInStateToken();
        return mConfigurationUtil.getIntuitWorkforceSignInUrl(getOfferingId(), requireClientId(), getScopes(), state);
    }

    /**
     * Each call replaces the previous token, so only the URL handed out last can match a response.
     */
    private String newSignInStateToken() {
        mLastSignInStateToken = UUID.randomUUID().toString();
        return mLastSignInStateToken;
    }

    /**
     * Unlike AuthProvider.getClientId, this throws instead of returning null.
     */
    private String requireClientId() {
        String clientId = mSecureData.getClientId();
        if (clientId == null) {
            throw new IllegalStateException("Invalid authorization state");
        }
        return clientId;
    }

    public void setLastSignInStateToken(String lastSignInStateToken) {
        mLastSignInStateToken = lastSignInStateToken;
    }

    public Map<String, String> getOfferingInfo() {
        return mOfferingInfo;
    }

    public SignInFromWebDelegate getSignInFromWebDelegate() {
        return mSignInFromWebDelegate;
    }

    public void setSignInFromWebDelegate(SignInFromWebDelegate signInFromWebDelegate) {
        mSignInFromWebDelegate = signInFromWebDelegate;
    }

    /** The client must be activated (get its client id and secret) before it can request tokens. */
    public boolean isActivationRequiredInternal() {
        // Needs both id and secret. A stored id without a secret still counts as activation
        // required.
        return mSecureData.getClientId() == null || mSecureData.getClientSecret() == null;
    }

    /**
     * The state read from the secure data, with the activation and restricted-token states that the
     * public {@link AuthorizationState} does not tell apart.
     */
    public InternalAuthorizationState getInternalAuthorizationState() {
        // Checks in a fixed order, and the first check that fails decides the state: activation,
        // then refresh token, then access token and end date, then the restricted flag. Example:
        // with a refresh token stored and an access token that ended one second ago, the result is
        // REFRESH_ACCESS_TOKEN_REQUIRED. Any exception while reading SecureData gives
        // PROTECTED_DATA_UNAVAILABLE.
        try {
            if (isActivationRequiredInternal()) {
                return InternalAuthorizationState.ACTIVATION_REQUIRED;
            }
            if (mSecureData.getRefreshToken() == null) {
                return InternalAuthorizationState.SIGNED_OUT;
            }
            Date accessTokenEnd = mSecureData.getAccessTokenValidEndDateTime();
            // after() is strict, so an end date equal to the current time is already expired.
            if (mSecureData.getAccessToken() == null || accessTokenEnd == null || !accessTokenEnd.after(new Date())) {
                return InternalAuthorizationState.REFRESH_ACCESS_TOKEN_REQUIRED;
            }
            return mSecureData.isAccessTokenRestricted()
                    ? InternalAuthorizationState.SIGNED_IN_BUT_RESTRICTED : InternalAuthorizationState.SIGNED_IN;
        } catch (Exception e) {
            Logger.getInstance().log(e);
            return InternalAuthorizationState.PROTECTED_DATA_UNAVAILABLE;
        }
    }

    /**
     * Both accessors return the same static object. Code that locks on either one shares the lock
     * with getHttpClientInternal and _signOutInternal, across every client instance.
     */
    public static Object getSynchronization() {
        return SYNCHRONIZATION;
    }

    public static Object getSynchronizationInternal() {
        return SYNCHRONIZATION;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getContextInternal() {
        return mContext;
    }

    public String getAppToken() {
        return mAppToken;
    }

    public int getAuthorizedIdentitySlot() {
        return mAuthorizedIdentitySlot;
    }

    public String getOfferingId() {
        return mOfferingId;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public Collection<String> getScopes() {
        return mScopes;
    }

    /** Asked before biometric sign-in is suggested; null suggests whenever the device allows it. */
    private com.intuit.spc.authorization.BiometricAuthSuggestionDelegate mBiometricAuthSuggestionDelegate;

    public void setBiometricAuthSuggestionDelegate(com.intuit.spc.authorization.BiometricAuthSuggestionDelegate delegate) {
        mBiometricAuthSuggestionDelegate = delegate;
    }

    public com.intuit.spc.authorization.BiometricAuthSuggestionDelegate getBiometricAuthSuggestionDelegate() {
        return mBiometricAuthSuggestionDelegate;
    }

    /** The best-account lookup of the sign-in screen still running, or null. */
    private kotlinx.coroutines.Job mBestAccountLookupJob;

    /**
     * Looks up the account the server suggests for this email address and offering; a lookup
     * still running is cancelled first. The handler hears the suggested email, or null for none.
     */
    public void bestAccountLookupInternal(String username, String offeringId,
                                          com.intuit.spc.authorization.handshake.BestAccountLookupCompletionHandler completionHandler) {
        // Cancelling first keeps only the newest lookup referenced, so
        // cancelBestAccountLookupJobInternal stops the lookup started last.
        cancelBestAccountLookupJobInternal();
        mBestAccountLookupJob = com.intuit.spc.authorization.handshake.internal.http.requests.BestAccountLookupKt
                .bestAccountLookupAsync(getHttpClientInternal(), username, offeringId, completionHandler);
    }

    public void cancelBestAccountLookupJobInternal() {
        if (mBestAccountLookupJob != null) {
            // Cancels with no cause and drops the reference, so a second call does nothing.
            mBestAccountLookupJob.cancel((java.util.concurrent.CancellationException) null);
            mBestAccountLookupJob = null;
        }
    }

    /** Arguments kept for a library fragment, by its tag, until that fragment is created. */
    private final Map<String, android.os.Bundle> mFragmentParams = new HashMap<>();

    public void setFragmentParamsInternal(String fragmentTag, android.os.Bundle params) {
        // A new bundle for a tag replaces the earlier one. A null bundle is stored as given and
        // reads back as null.
        mFragmentParams.put(fragmentTag, params);
    }

    /** @return the arguments kept for the fragment with this tag, or null when none were set. */
    public android.os.Bundle getFragmentParamsInternal(String fragmentTag) {
        return mFragmentParams.get(fragmentTag);
    }

    public android.os.Bundle getFragmentParams(String fragmentTag) {
        // Same lookup as getFragmentParamsInternal.
        return getFragmentParamsInternal(fragmentTag);
    }

    /** The validators of the user ID, email and security-answer fields of the sign-in and sign-up forms. */
    public com.intuit.iip.common.util.SignUpSignInInputServices signUpInputValidatorsInternal() {
        // Returns a new validator set on each call.
        return new com.intuit.iip.common.util.SignUpSignInInputServices();
    }

    public SecureData getSecureData() {
        return mSecureData;
    }

    public SecureData getSecureDataInternal() {
        return mSecureData;
    }

    public ConfigurationUtil getConfigurationUtil() {
        return mConfigurationUtil;
    }

    public ConfigurationUtil getConfigurationUtilInternal() {
        return mConfigurationUtil;
    }

    public TestingConfiguration getTestingConfiguration() {
        return mTestingConfiguration;
    }

    public HttpClient getHttpClientInternal() {
        // Creation happens under SYNCHRONIZATION, so two threads asking at once get the same
        // client. The server URLs and offering id are read only at creation, so later changes do
        // not reach a client that already exists.
        synchronized (SYNCHRONIZATION) {
            if (mHttpClient == null) {
                // The client gets the three collaborators built above. Its requests read and store
                // tokens through mAuthProvider and can call on risk profiling and captcha.
                mHttpClient = new HttpClient(mContext,
                        mConfigurationUtil.getAccessServerBaseUrl(),
                        mConfigurationUtil.getAccountsServerBaseUrl(),
                        mConfigurationUtil.getIuxServerBaseUrl(),
                        mConfigurationUtil.getAuthorizationServerBaseUrl(),
                        mConfigurationUtil.getRemoteLoggingServerBaseUrl(),
                        mConfigurationUtil.getConfigurationServerBaseUrl(),
                        mConfigurationUtil.getRemoteSignInServerBaseUrl(),
                        mConfigurationUtil.getCredentialsServerBaseUrl(),
                        mAuthProvider, mRiskProfiler, mCaptchaProvider, mOfferingId != null ? mOfferingId : "");
            }
            return mHttpClient;
        }
    }

    /** The flow id ties the requests of one sign-in flow together; a new flow gets a new id. */
    public String getFlowId() {
        return mFlowId;
    }

    public void generateFlowIdentifier() {
        // A random UUID for each new flow.
        mFlowId = UUID.randomUUID().toString();
    }

    public void resetFlowId() {
        mFlowId = null;
    }

    public int getSignInFailureCountInternal() {
        return mSignInFailureCount;
    }

    public void incrementSignInFailureCountInternal() {
        mSignInFailureCount++;
    }

    public void resetSignInFailureCountInternal() {
        mSignInFailureCount = 0;
    }

    /** The SMS retriever hash of this app's own signature, used outside PROD and PRODTAX. */
    protected String getSmsAppHashPreProd() {
        java.util.List<String> hashes = new com.intuit.iip.common.util.AppSignatureHelper(mContext).getAppSignatures();
        // Takes the first signature hash when the helper finds any, and null when it finds none.
        return hashes.isEmpty() ? null : hashes.get(0);
    }

    /**
     * The state read from the secure data: no refresh token is signed out, a locked application
     * stays locked, a valid access token is signed in and an expired one needs a refresh.
     */
    public AuthorizationState getAuthorizationStateInternal() {
        // Narrower than getInternalAuthorizationState: it skips activation, the restricted flag
        // and whether an access token exists, and checks only the access token's end date. The
        // lock check comes after the signed-out check, so a locked application with no refresh
        // token reads SIGNED_OUT.
        final String refreshToken;
        final Date accessTokenEnd;
        // Only the two reads are guarded. An exception from either gives
        // PROTECTED_DATA_UNAVAILABLE.
        try {
            refreshToken = mSecureData.getRefreshToken();
            accessTokenEnd = mSecureData.getAccessTokenValidEndDateTime();
        } catch (Exception e) {
            Logger.getInstance().log(e);
            return AuthorizationState.PROTECTED_DATA_UNAVAILABLE;
        }
        if (refreshToken == null) {
            return AuthorizationState.SIGNED_OUT;
        }
        // Reads only the in-memory flag, not the stored locked date that
        // isApplicationLockedInternal also checks.
        if (mApplicationLocked) {
            return AuthorizationState.APPLICATION_LOCKED;
        }
        // Example: an end date of 10:00:00 read at 10:00:00 is not after now, so the state is
        // REFRESH_ACCESS_TOKEN_REQUIRED.
        if (accessTokenEnd == null || !accessTokenEnd.after(new Date())) {
            return AuthorizationState.REFRESH_ACCESS_TOKEN_REQUIRED;
        }
        return AuthorizationState.SIGNED_IN;
    }

    protected void lockApplicationInternal() {
        // The flag is set at once on the calling thread. The stored locked date is written through
        // transactionAsync.
        mApplicationLocked = true;
        mSecureData.transactionAsync(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                transaction.setFidoLockedDateTime(new Date());
                return Unit.INSTANCE;
            }
        });
    }

    public void unlockApplicationInternal() {
        // Clears the flag at once and hands clearing of the stored locked date to
        // transactionAsync. isApplicationLockedInternal reads both, so it stays true until that
        // date is cleared.
        mApplicationLocked = false;
        mSecureData.transactionAsync(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                transaction.setFidoLockedDateTime(null);
                return Unit.INSTANCE;
            }
        });
    }

    /** Keeps the tokens of a token response with the dates they are valid between. */
    public void storeAccessAndRefreshTokensInternal(
            final AuthorizationService.AccessAndRefreshTokenResponse response, final boolean isAccessTokenRestricted) {
        // Storing tokens clears the user-initiated sign-out flag before anything is written.
        mSignOutUserInitiated = false;
        final Date now = new Date();
        // Testing overrides, when set, replace the server's token lifetimes in seconds.
        final Long accessOverride = mTestingConfiguration.getAccessTokenExpirationOverride();
        final Long refreshOverride = mTestingConfiguration.getRefreshTokenExpirationOverride();
        mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                // Example: expiresIn 3600 with no override ends the access token 3,600,000 ms
                // after now. An access override of 60 ends it one minute after now, whatever the
                // server sent.
                long accessSeconds = accessOverride != null ? accessOverride : response.getExpiresIn();
                transaction.setAccessToken(response.getAccessToken());
                transaction.setAccessTokenValidStartDateTime(now);
                transaction.setAccessTokenValidEndDateTime(new Date(now.getTime() + accessSeconds * 1000));
                transaction.setAccessTokenRestricted(isAccessTokenRestricted);
                // A response without a refresh token leaves the stored refresh token and its dates
                // as they are, and only the access token data is replaced.
                if (response.getRefreshToken() != null) {
                    Long refreshSeconds = refreshOverride != null ? refreshOverride : response.getRefreshTokenExpiresIn();
                    transaction.setRefreshToken(response.getRefreshToken());
                    transaction.setRefreshTokenValidStartDateTime(now);
                    // A null refresh lifetime, with no override, stores a null end date.
                    transaction.setRefreshTokenValidEndDateTime(
                            refreshSeconds == null ? null : new Date(now.getTime() + refreshSeconds * 1000));
                }
                return Unit.INSTANCE;
            }
        });
    }

    protected Collection<String> refreshAccessTokenInternal(Collection<String> scopes) {
        // Refreshes with no realm ids and returns what refreshAccessTokenBlocking returns.
        return com.intuit.spc.authorization.handshake.internal.http.requests.RefreshAccessTokenKt
                .refreshAccessTokenBlocking(getHttpClientInternal(), scopes, null, null);
    }

    protected void refreshAccessTokenAsyncInternal(Collection<String> scopes, String realmId, String userContextRealmId,
                                                   RefreshAccessTokenCompletionHandler completionHandler) {
        com.intuit.spc.authorization.handshake.internal.http.requests.RefreshAccessTokenKt
                .refreshAccessTokenAsync(getHttpClientInternal(), scopes, realmId, userContextRealmId, completionHandler);
    }

    /** The bearer header for the current access token. */
    public Map<String, String> getWebRequestAuthorizationHeadersInternal() throws IntuitAuthorizationException {
        // Throws IntuitAuthorizationException only when no token is stored. It does not check
        // whether the token has expired.
        String accessToken = mSecureData.getAccessToken();
        if (accessToken == null) {
            throw new IntuitAuthorizationException("No access token: the user is not signed in");
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", HttpClient.Companion.getAuthorizationHeaderValue(accessToken));
        return headers;
    }

    public boolean isBiometricLockingEnabledInternal() {
        return mSecureData.isFidoBiometricEnabled();
    }

    public boolean isScreenLockingEnabledInternal() {
        return mSecureData.isFidoScreenLockEnabled();
    }

    protected void checkUsernameAvailabilityInternal(String username, CheckUsernameAvailabilityCompletionHandler completionHandler) {
        com.intuit.spc.authorization.handshake.internal.http.requests.CheckUsernameAvailabilityKt
                .checkUsernameAvailabilityAsync(getHttpClientInternal(), username, completionHandler);
    }

    protected void checkAccountMigratedAsyncInternal(String username, AuthorizationClient client,
                                                     CheckAccountMigratedCompletionHandler completionHandler) {
        // Uses the HTTP client of the given client, not this one's.
        com.intuit.spc.authorization.handshake.internal.http.requests.CheckAccountMigratedKtKt
                .checkAccountMigratedAsync(client.getHttpClientInternal(), username, completionHandler);
    }

    protected void retrieveWebSessionHydrationUrlAsyncInternal(URL targetUrl, String realmId, FragmentActivity parentActivity,
                                                               RetrieveWebSessionHydrationUrlCompletionHandler completionHandler) {
        retrieveWebSessionHydrationUrlAsyncInternal(targetUrl, realmId, completionHandler);
    }

    protected void retrieveWebSessionHydrationUrlAsyncInternal(URL targetUrl, String realmId,
                                                               RetrieveWebSessionHydrationUrlCompletionHandler completionHandler) {
        com.intuit.spc.authorization.handshake.internal.http.requests.RetrieveWebSessionHydrationUrlKt
                .retrieveWebSessionHydrationUrlAsync(getHttpClientInternal(), targetUrl, realmId, completionHandler, null, 1);
    }

    protected void measureExecutionTime(TimedMeasurement timedMeasurement, MetricsEventName eventName) {
        // Broadcasts the stopped measurement's value as text, with category "api" and the current
        // network type, under this client's offering id. Calling it stops the measurement.
        Map<MetricsAttributeName, String> attributes = new EnumMap<>(MetricsAttributeName.class);
        attributes.put(MetricsAttributeName.EVENT_CATEGORY, "api");
        attributes.put(MetricsAttributeName.NETWORK_TYPE, NetworkUtil.INSTANCE.getNetworkConnectionType(mContext));
        attributes.put(MetricsAttributeName.TIME_MEASUREMENT, String.valueOf(timedMeasurement.stop()));
        MetricsEventBroadcaster.broadcastEvent(eventName.getValue(), attributes, mOfferingId);
    }

    /**
     * Reads the session parameters of an intu:// callback; null when it carries none.
     */
    protected HashMap<String, String> parseUriForSessionRestore(Uri uri) {
        if (uri == null || uri.getQueryParameterNames().isEmpty()) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (value == null) {
                return null;
            }
            params.put(name, value);
        }
        return params;
    }

    /** The SMS retriever hash sent with confirmation code requests; the public client decides it. */
    public abstract String getSmsAppHash();

    public IdentityEnvironment getIdentityEnvironment() {
        return mConfigurationUtil.getIdentityEnvironment();
    }

    /** The proxy services need their own client id and secret before they can be called. */
    public boolean isProxyActivationRequiredInternal() {
        // Like client activation, both the proxy id and the proxy secret must be stored.
        return mSecureData.getProxyClientId() == null || mSecureData.getProxyClientSecret() == null;
    }

    /** Whether a FIDO authenticator (biometric or screen lock) protects the application. */
    public boolean _checkFidoEnabledInternal() {
        // Either authenticator alone is enough.
        return isBiometricLockingEnabledInternal() || isScreenLockingEnabledInternal();
    }

    public boolean isApplicationLockedInternal() {
        // True when the in-memory flag is set or a locked date is stored, so a lock written before
        // a process restart still counts.
        return mApplicationLocked || mSecureData.getFidoLockedDateTime() != null;
    }

    /**
     * @return whether FIDO fingerprint (biometric) locking is on; the fingerprint screens' name for
     * {@link #isBiometricLockingEnabledInternal()}.
     */
    public boolean isFingerprintLockingEnabled() {
        return isBiometricLockingEnabledInternal();
    }

    /**
     * @return whether this device can unlock with a biometric such as a fingerprint.
     */
    public boolean isFingerprintPossible() {
        return com.intuit.spc.authorization.biometric.BiometricUtils.isBiometricAuthSupported(mContext);
    }

    /**
     * The help page offered on the phone-proofing challenge, as the sign-in configuration gave it.
     */
    public void _setPhoneProofingHelpUrlInternal(String phoneProofingHelpUrl) {
        mPhoneProofingHelpUrl = phoneProofingHelpUrl;
    }

    public String _getPhoneProofingHelpUrlInternal() {
        return mPhoneProofingHelpUrl;
    }

    /** The fingerprint setting kept by versions before FIDO. */
    public boolean isPreFidoFingerprintLockingEnabledInternal() {
        // Boolean.TRUE.equals reads a null stored value as false.
        return Boolean.TRUE.equals(mSecureData.isLegacyFingerprintEnabled());
    }

    public Date getSessionBackgroundedTimestampInternal() {
        return mSecureData.getSessionBackgroundedDateTime();
    }

    /** Whether the user holds no refresh token, so is signed out of the OAuth session. */
    public boolean isOauthSignedOutInternal() {
        return mSecureData.getRefreshToken() == null;
    }

    /** Whether the last sign-out came through the client's public sign-out calls. */
    public boolean wasSignOutUserInitiatedInternal() {
        return mSignOutUserInitiated;
    }

    public Date getLastSignInDateTimeInternal() {
        return mSecureData.getLastSignInDateTime();
    }

    public void setSessionBackgroundedTimestampInternal(final Date dateTime) {
        mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                transaction.setSessionBackgroundedDateTime(dateTime);
                return Unit.INSTANCE;
            }
        });
    }

    public void disableBiometricLockingInternal() {
        mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                // The flag and the handle are cleared together, so afterwards
                // getFidoRegistrationHandle falls back to the screen-lock handle.
                transaction.setFidoBiometricEnabled(false);
                transaction.setFidoBiometricRegistrationHandle(null);
                return Unit.INSTANCE;
            }
        });
    }

    /** The fingerprint screens' name for {@link #disableBiometricLockingInternal()}. */
    public void disableFingerprintLocking() {
        disableBiometricLockingInternal();
    }

    public void disableScreenLocking() {
        disableScreenLockingInternal();
    }

    /** Whether a lock duration is stored, after which the backgrounded application locks. */
    public boolean isLockTimeoutEnabled() {
        // Only whether a value is stored counts. A stored 0, which valueOf reads as IMMEDIATE,
        // still enables the timeout.
        return mSecureData.getFidoLockDurationSeconds() != null;
    }

    public void disableScreenLockingInternal() {
        mSecureData.transactionBlocking(new Function1<SecureDataTransaction, Unit>() {
            @Override
            public Unit invoke(SecureDataTransaction transaction) {
                // Mirrors the biometric case. With both cleared, getFidoRegistrationHandle returns
                // null.
                transaction.setFidoScreenLockEnabled(false);
                transaction.setFidoScreenLockRegistrationHandle(null);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Registers a FIDO authenticator of the given type on this device and with the server, after
     * profiling the device; the handler hears the prompt and the outcome.
     */
    public void fidoRegistrationAsync(final FragmentActivity activity,
                                      final com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType authenticatorType,
                                      final com.intuit.spc.authorization.handshake.RegistrationCompletionHandler completionHandler,
                                      final String captchaToken) {
        // The registration task starts only inside the profiling callback, so it carries the
        // session id and error context from that run. toUrl checks the accounts server URL there
        // and throws IllegalStateException if it is malformed.
        com.intuit.iip.common.util.extensions.AuthorizationClientInternalExtensions.doRiskProfiling(this, mRiskProfiler,
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(String sessionId, String errorContext) {
                        com.intuit.spc.authorization.handshake.internal.transactions.fido.registration.FidoRegistrationAsyncTask.TaskArgs taskArgs =
                                new com.intuit.spc.authorization.handshake.internal.transactions.fido.registration.FidoRegistrationAsyncTask.TaskArgs();
                        taskArgs.accountsServerBaseUrl = toUrl(mConfigurationUtil.getAccountsServerBaseUrl());
                        taskArgs.authorizationClient = (AuthorizationClient) AuthorizationClientInternal.this;
                        taskArgs.authenticatorType = authenticatorType;
                        taskArgs.riskProfilingSessionId = sessionId;
                        taskArgs.riskProfilingErrorContext = errorContext;
                        taskArgs.captchaToken = captchaToken;
                        new com.intuit.spc.authorization.handshake.internal.transactions.fido.registration.FidoRegistrationAsyncTask(
                                completionHandler, activity).executeTask(taskArgs);
                        return Unit.INSTANCE;
                    }
                });
    }

    /**
     * Removes the FIDO authenticator of the given type from this device and the server through the
     * FIDO client of this authorization client; a null handler is not told the outcome.
     */
    public void fidoDeregistrationAsync(final FragmentActivity activity,
                                        final com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType authenticatorType,
                                        final com.intuit.spc.authorization.handshake.DeregistrationCompletionHandler completionHandler) {
        final com.intuit.iip.fido.IFidoClient fidoClient =
                com.intuit.iip.common.util.extensions.AuthorizationClientFidoKt.getFidoClientInternal((AuthorizationClient) this, activity);
        // Maps the handshake authenticator type to the FIDO library's type. Every value other than
        // SCREEN_LOCK, including null, becomes BIOMETRIC.
        final com.intuit.iip.fido.FidoAuthenticatorType type =
                authenticatorType == com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType.SCREEN_LOCK
                        ? com.intuit.iip.fido.FidoAuthenticatorType.SCREEN_LOCK : com.intuit.iip.fido.FidoAuthenticatorType.BIOMETRIC;
        // Runs deregister on the main dispatcher inside the client's coroutine scope, so a failure
        // there does not cancel the scope's other work.
        final kotlinx.coroutines.Deferred<com.intuit.iip.fido.FidoResult> deregistration = BuildersKt.async(mCoroutineScope,
                Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                new Function2<CoroutineScope, Continuation<? super com.intuit.iip.fido.FidoResult>, Object>() {
                    @Override
                    public Object invoke(CoroutineScope scope, Continuation<? super com.intuit.iip.fido.FidoResult> continuation) {
                        return fidoClient.deregister(type, continuation);
                    }
                });
        // Runs when the deferred ends in any way. A non-null cause, including cancellation, is
        // wrapped as a Failure, so success, user cancel and error all lead to one handler call.
        deregistration.invokeOnCompletion(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable cause) {
                if (completionHandler == null) {
                    return Unit.INSTANCE;
                }
                Object result = cause == null ? deregistration.getCompleted() : new com.intuit.iip.fido.FidoResult.Failure(cause);
                // Success and Cancel are compared by identity against their single instances.
                if (result == com.intuit.iip.fido.FidoResult.Success.INSTANCE) {
                    completionHandler.deregistrationCompleted(authenticatorType);
                } else if (result == com.intuit.iip.fido.FidoResult.Cancel.INSTANCE) {
                    completionHandler.deregistrationCancelled();
                } else {
                    Throwable error = ((com.intuit.iip.fido.FidoResult.Failure) result).getThrowable();
                    // A Throwable that is not an Exception is wrapped in a new Exception, so the
                    // handler receives an Exception.
                    completionHandler.deregistrationFailed(error instanceof Exception ? (Exception) error : new Exception(error), authenticatorType);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /** The HTTP client of this authorization client, for the FIDO registration steps. */
    public HttpClient getHttpClient() {
        return getHttpClientInternal();
    }

    private static URL toUrl(String url) {
        // Turns a malformed configured URL into an unchecked IllegalStateException that names the
        // URL.
        try {
            return new URL(url);
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException("Bad server URL: " + url, e);
        }
    }

    /** Profiles the device and hands the risk profiling headers (null on failure) to the handler. */
    protected void performRiskProfilingAsyncInternal(final PerformRiskProfilingCompletionHandler completionHandler) {
        com.intuit.iip.common.util.extensions.AuthorizationClientInternalExtensions.doRiskProfiling(this, mRiskProfiler,
                new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(String sessionId, String errorMessage) {
                        // A null session id gives null headers. Otherwise the headers carry the
                        // session id and the error message, which may be null.
                        completionHandler.riskProfilingCompleted(sessionId == null ? null
                                : RiskProfilingKt.getRiskProfilingHeaders(mConfigurationUtil.getRiskProfilingAdapterId(),
                                sessionId, errorMessage));
                        return Unit.INSTANCE;
                    }
                });
    }

    protected void retrieveMergeMergeCandidatesAsyncInternal(RetrieveMergeCandidatesCompletionHandler completionHandler) {
        com.intuit.spc.authorization.handshake.internal.http.requests.RetrieveMergeCandidatesKt
                .retrieveMergeCandidatesAsync(getHttpClientInternal(), completionHandler);
    }

    /**
     * Signs in with the authorization code that the web sign-in hands back through the intu://
     * callback; a callback without a code, or a failed exchange, marks the sign in from web failed.
     */
    protected void rehydrateSessionFromIntuUriScheme(HashMap<String, String> params, Context context,
                                                     AuthorizationClient client) {
        String code = params.get("code");
        // Without a code parameter, only the error flag is set and no request is made.
        if (code == null) {
            signInFromWebErrorOccurred = true;
            return;
        }
        com.intuit.spc.authorization.handshake.internal.http.requests.RequestAccessTokenWithAuthorizationCodeKt
                .requestAccessTokenWithAuthorizationCodeAsync(client.getHttpClientInternal(), code,
                        mConfigurationUtil.getRedirectUrl(), new RequestAccessTokenCompletionHandler() {
                            @Override
                            public void requestAccessTokenCompleted(AuthorizationService.AccessAndRefreshTokenResponse response) {
                                // On success, this handler only resets the sign-in-from-web
                                // attempt record.
                                SecureDataHelperKt.resetSignInFromWebAttempt(mSecureData);
                            }

                            @Override
                            public void requestAccessTokenFailed(Exception exception) {
                                Logger.getInstance().log(exception);
                                signInFromWebErrorOccurred = true;
                            }
                        });
    }

    protected void _signOutInternal() throws IntuitAuthorizationException {
        // Holds the shared lock, so it does not interleave with HTTP client creation or other code
        // locked on SYNCHRONIZATION. It clears the lock flag, flow id and failure count, then
        // hands deletion of all stored data to SecureData. mSignOutUserInitiated is left as it is.
        synchronized (SYNCHRONIZATION) {
            mApplicationLocked = false;
            resetFlowId();
            resetSignInFailureCountInternal();
            mSecureData.deleteAllDataAsync();
        }
    }

    public void _signOutAsyncInternal(FragmentActivity parentActivity) {
        // Adds the fragment without a container view, tagged with its class name, through an
        // ordinary commit.
        SignOutAsyncBackgroundTaskFragment signOutTaskFragment = new SignOutAsyncBackgroundTaskFragment();
        parentActivity.getSupportFragmentManager().beginTransaction()
                .add(signOutTaskFragment, signOutTaskFragment.getClass().getName()).commit();
    }

    public void _signOutAsyncInternal(final SignOutCompletionHandler completionHandler) {
        // Runs on a new thread, so the handler is called on that thread, not on the main thread. A
        // null handler gets no call, and any Exception from the sign-out is passed to the handler
        // as its error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    _signOutInternal();
                } catch (Exception e) {
                    error = e;
                }
                if (completionHandler != null) {
                    completionHandler.onSignOutCompleted(error);
                }
            }
        }).start();
    }

    protected void transferSessionFromInternal(AuthorizationClient source, AuthorizationClient destination,
                                               SessionTransferCompletionHandler completionHandler) {
        // Hands both clients to the session transfer running on AuthorizationWorker.
        com.intuit.spc.authorization.handshake.internal.transactions.sessiontransfer.SessionTransferKt
                .sessionTransferAsync(AuthorizationWorker.INSTANCE, source, destination, completionHandler);
    }
}
