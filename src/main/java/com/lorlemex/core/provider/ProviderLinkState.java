/*
 * Runs the link or edit flow for one provider connection as a state machine that the hosting
 * ProviderLinkFragment drives through submit(), next() and the recaptcha and submit runnables. The
 * flow moves from INIT through credential or MFA collection and verification to SUCCESS, or leaves
 * through FAILED, DELETING, VISITING or CLOSE. After a form submit, next() calls ProvidersService
 * create or update with this object registered as its Observer. The service's later update() call
 * then feeds the returned Provider, or the error object, back into next(), which branches on the
 * current state and the provider's status code. Errors pass through handleError, which fills the
 * cached headline, subtext and actions the fragment shows after displayError(), and may hand a
 * resolution action to handleAction. Partner web logins get their URL from PartnerAuthService, and
 * the redirect Uri stored by parseOauthResponse is turned into credentials in POST_AUTH_TO_FDS,
 * with analytics reported along every path.
 */
package com.lorlemex.core.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.google.gson.JsonSyntaxException;
import com.intuit.service.ErrorHelper;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.Credentials;
import com.lorlemex.appServices.models.AggregationResolutionAction;
import com.lorlemex.appServices.models.AggregationResolutionStep;
import com.lorlemex.appServices.models.AuthenticationMapping;
import com.lorlemex.appServices.models.MFAQuestion;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderMFAChallenge;
import com.lorlemex.appServices.models.ProviderStatus;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.StringObject;
import com.lorlemex.appServices.models.enums.AggregationResolutionActionType;
import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.appServices.restServices.ProviderRefreshService;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.ProviderViewModel;
import com.lorlemex.data.service.partnerAuth.PartnerAuthService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.TimingEvent;
import com.lorlemex.util.FDP;
import com.nordeLio.Dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeoutException;

public class ProviderLinkState implements Observer {

    /**
     * Set to true by the constructor. When true, the flow counts as adding a connection: verify
     * results go to trackCreateResponse instead of trackEditResponse, the loading title includes
     * the provider name, and the timeout text uses the "added" wording.
     */
    public boolean add;

    /**
     * When set, the next provider-side issue that handleError finds hides the error panel instead
     * of caching and showing it; handleError clears the flag on that first use, so later issues
     * display normally.
     */
    public boolean hideFirstError;

    /**
     * Steps of the flow. next() has cases only for INIT, POST_AUTH_TO_FDS, the collect and verify
     * states, and SUCCESS; called in any other state it throws.
     */
    public enum State {
        INIT,
        POST_AUTH_TO_FDS,
        COLLECT_CREDENTIALS,
        VERIFY_CREDENTIALS,
        COLLECT_MFA,
        VERIFY_MFA,
        SUCCESS,
        DELETING,
        FAILED,
        VISITING,
        CLOSE
    }

    /**
     * Wraps the Provider being linked. Service callbacks replace its Provider, and status codes,
     * the MFA challenge, error actions and error texts are all read through it.
     */
    ProviderViewModel viewModel;
    ProvidersService service;
    /**
     * Catalog entry of the institution. The constructor copies it from the provider when present,
     * and getStaticProvider() prefers it over the provider's own reference.
     */
    StaticProvider staticProvider;

    /**
     * Current step. Every transition is a plain assignment to this field, and both next() and
     * handleError branch on its value.
     */
    State state = State.INIT;
    /**
     * Set once a Provider arrives from a service call; failed() then starts a data refresh before
     * closing the activity.
     */
    boolean updated = false;

    /**
     * Redirect Uri stored by parseOauthResponse. Its query parameters supply the response token or
     * the partner error details in POST_AUTH_TO_FDS, and a non-null value is what enables the
     * oauth-flow analytics events throughout.
     */
    Uri oauthCallback;
    /**
     * Recomputed by presentCredentialForm from Provider.hasToMigrateOauth, then passed to
     * buildOauthIntro and to every getFlowProp call.
     */
    public boolean oauthUpgrade = false;

    ProviderLinkFragment fragment;
    /**
     * True when editing credentials of an existing connection. INIT then skips the initial
     * handleError pass, and no page events are sent when the form is built.
     */
    boolean editCredentialFlow;
    /**
     * Credentials from the last form submit. UPDATE_CREDENTIALS nulls it before re-collecting, and
     * the HTTP 400 recaptcha branch of handleError only applies while it is non-null.
     */
    Credentials loginCredentials;
    /**
     * Captured by submit() when MFA answers are sent, and cleared on MFA success or by
     * UPDATE_CREDENTIALS. A non-null value therefore marks that MFA answers were just sent, which
     * the HTTP 400 recaptcha branch checks.
     */
    ProviderMFAChallenge mfaChallenge;
    /**
     * Screen name passed to the Segment page events in presentCredentialForm; null suppresses
     * those events.
     */
    public String parentScreen;

    /**
     * Event property key under which the static provider's legacy id is reported.
     */
    public static final String FDS_FI_ID = "fdsFiId";

    /**
     * Error content the fragment reads after displayError(). The error paths always set all three
     * together, and clearCachedError resets them.
     */
    String cachedHeadline;
    String cachedSubtext;
    List<StringViewModel> cachedActions;

    /**
     * Set together with the move to FAILED and the duplicate screen, either on HTTP 409 or on
     * provider status 1601.
     */
    boolean duplicate = false;

    /**
     * Forced to true after an exception response, so the next shouldShowRecaptcha() call returns
     * true; that call reads the flag once and resets it.
     */
    boolean overrideRecaptcha = false;
    /**
     * Set when the partner site is opened or fails to open, and presentCredentialForm only ever
     * raises it, never lowers it. It is passed to buildOauthIntro and lets POST_AUTH_TO_FDS cache
     * a retry message when no callback arrived.
     */
    public boolean showRetryOauth = false;
    /**
     * Set to true by submit() just before the partner web site is opened.
     */
    public boolean expectsOauthData = false;

    /**
     * Set through setFlowName. The value "edit" switches analytics to the edit_completed and
     * edit_failed events and suppresses the link_* track events.
     */
    private String flowName;

    /**
     * Goes through the host fragment, so it returns null while the fragment has no activity; most
     * UI paths check for that before touching resources.
     */
    public Activity getActivity() {
        return fragment.getActivity();
    }

    /**
     * The order of assignments matters: fragment must be set before the service lookup, because
     * getActivity() goes through it.
     */
    public ProviderLinkState(ProviderLinkFragment host, ProviderViewModel viewModel, String mixpanelSource, boolean editCredentialFlow, String parentScreen) {
        this.editCredentialFlow = editCredentialFlow;
        add = true;
        hideFirstError = false;
        fragment = host;
        this.viewModel = viewModel;
        this.parentScreen = parentScreen;
        // Keeps the static provider only when the provider already references one; otherwise
        // getStaticProvider() falls back to the provider's reference on each call.
        if (viewModel.getProvider().getStaticProviderRef() != null) {
            staticProvider = viewModel.getProvider().getStaticProviderRef();
        }
        // pfmOnly is the negation of App.getDelegate().supports(100002), and it is later passed to
        // ProviderRefreshService for REFRESH actions.
        pfmOnly = !App.getDelegate().supports(100002);
        service = ProvidersService.getInstance(getActivity());
        this.mixpanelSource = mixpanelSource;
    }

    /**
     * Value of the "source" property on the add-account submit event.
     */
    String mixpanelSource;
    boolean pfmOnly;

    /**
     * Returns null unless the provider, its MFA challenge and its question list all exist. Callers
     * treat null as meaning no MFA form can be built, and usually fall back to the credential
     * form.
     */
    public List<MFAQuestion> getMfaQuestions() {
        if (viewModel.getProvider() == null || viewModel.getProvider().getProviderMfaChallenge() == null ||
                viewModel.getProvider().getProviderMfaChallenge().getMfaQuestion() == null) {
            return null;
        }

        return viewModel.getProvider().getProviderMfaChallenge().getMfaQuestion();
    }

    public Credentials getLoginCredentials() {
        return loginCredentials;
    }

    public void setLoginCredentials(Credentials loginCredentials) {
        this.loginCredentials = loginCredentials;
    }

    /**
     * Never returns null: when neither the cached field nor the provider's reference is set, it
     * throws RuntimeException.
     */
    public StaticProvider getStaticProvider() {
        if (staticProvider != null) {
            return staticProvider;
        }
        if (viewModel.getProvider().getStaticProviderRef() == null) {
            throw new RuntimeException("No valid static provider is present");
        }
        return viewModel.getProvider().getStaticProviderRef();
    }

    /**
     * Writes both the provider's reference and the cached field, so getStaticProvider() and direct
     * reads of the field agree.
     */
    public void setStaticProvider(StaticProvider staticProvider) {
        viewModel.getProvider().setStaticProviderRef(staticProvider);
        this.staticProvider = staticProvider;
    }

    public String getCachedHeadline() {
        return cachedHeadline;
    }

    public String getCachedSubtext() {
        return cachedSubtext;
    }

    public List<StringViewModel> getCachedActions() {
        return cachedActions;
    }

    /**
     * Called before each submit is processed, so an error left from an earlier attempt is not
     * shown again after the next step.
     */
    public void clearCachedError() {
        cachedActions = null;
        cachedHeadline = null;
        cachedSubtext = null;
    }

    /**
     * Each loading-text getter returns null when the fragment has no activity.
     */
    public String getLoadingTextFirst() {
        if (getActivity() == null)
            return null;
        return getActivity().getResources().getString(R.string.mint_provider_linking_first);
    }

    public String getLoadingTextSecond() {
        if (getActivity() == null)
            return null;
        return getActivity().getResources().getString(R.string.mint_provider_linking_second);
    }

    public String getLoadingTextThird() {
        if (getActivity() == null)
            return null;
        return getActivity().getResources().getString(R.string.mint_provider_linking_third);
    }

    public int getLoadingLayout() {
        return R.layout.do_progress;
    }

    /**
     * Picks the add or fix title, and COLLECT_MFA overrides both. Only the add title is formatted,
     * with viewModel.getName() as its argument; for example, adding a provider named "Bank" yields
     * the add title with "Bank" substituted.
     */
    public String getLoadingTextTitle() {
        int titleId = add ? R.string.mint_provider_linking_title : R.string.mint_provider_linking_title_fix;
        if (state == State.COLLECT_MFA) {
            titleId = R.string.mint_provider_linking_title_sending_mfa;
        }
        if (getActivity() == null)
            return null;
        String title = getActivity().getResources().getString(titleId);
        if (titleId == R.string.mint_provider_linking_title) {
            return String.format(Locale.getDefault(), title, viewModel.getName());
        }
        return title;
    }

    public String getUpdateTitle() {
        if (getActivity() == null)
            return null;
        return getActivity().getResources().getString(R.string.mint_provider_success_update);
    }

    /**
     * Reuses the same string resource as getLoadingTextFirst.
     */
    public String getLoadingTextSuccess() {
        if (getActivity() == null)
            return null;
        return getActivity().getResources().getString(R.string.mint_provider_linking_first);
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /**
     * Entry point after a form submit: it clears the cached error, then advances. In
     * COLLECT_CREDENTIALS it stores the credentials first. In COLLECT_MFA the argument is ignored,
     * because the answers already sit on the provider's MFA questions. Any other state throws.
     */
    public void updateCredentials(Credentials credentials) {
        clearCachedError();
        switch (state) {
            case COLLECT_CREDENTIALS:
                setLoginCredentials(credentials);
                next();
                break;
            case COLLECT_MFA:
                next();
                break;
            default:
                throw new RuntimeException("Not expecting to get credentials (MFA/LOGIN).  This provider was put into an invalid state.");
        }
    }

    public void next() {
        next(null);
    }

    /**
     * Core transition. response is null after a Provider was stored by update(), or it is the raw
     * error object from a service. Returning early when the fragment or activity is gone keeps
     * late callbacks away from the UI.
     */
    private void next(Object response) {
        if (fragment == null || getActivity() == null) {
            return;
        }
        // Clears any prompt before each step; only INIT sets a new one.
        fragment.setPrompt(null);
        Credentials credentials;
        switch (state) {
            case INIT:
                final StringViewModel action = viewModel.getCurrentActionable();
                if (add) {
                    fragment.setPrompt(R.string.link_your_account);
                } else {
                    fragment.setPrompt(R.string.mint_provider_edit_title);
                }

                // When the view model has issues and a current actionable, that action's label
                // replaces the default prompt.
                if (viewModel.hasIssues() && action != null) {
                    fragment.setPrompt(action.getLabel());
                }

                // For a new link flow, any issue already on the provider is routed through
                // handleError first. If handleError took over the UI, no form is built here.
                if (!editCredentialFlow && handleError(response)) {
                    return;
                }

                if (getStaticProvider() == null) {
                    throw new RuntimeException("Invalid state.  Cannot init view model without StaticProvider");
                }

                // Status code 181 together with MFA questions on the provider resumes at the MFA
                // form; in every other case the flow starts at the credential form.
                if ((viewModel.getProvider().getProviderStatus() != null &&
                        viewModel.getProvider().getProviderStatus().getStatusCode() == 181)
                        && getMfaQuestions() != null) {
                    state = State.COLLECT_MFA;
                    fragment.hideProgressOverlay();
                    fragment.buildMFAForm();
                } else {
                    state = State.COLLECT_CREDENTIALS;
                    fragment.hideProgressOverlay();
                    presentCredentialForm();
                }
                break;
            case COLLECT_CREDENTIALS:
                // When no credentials were collected, the flow resets to the credential form with
                // the generic error instead of calling the service.
                credentials = getLoginCredentials();
                if (credentials == null) {
                    if (getActivity() != null) {
                        cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                        cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                        cachedActions = new ArrayList<>();
                        state = State.COLLECT_CREDENTIALS;
                        fragment.displayError();
                        presentCredentialForm();
                    }
                    return;
                }
                // An existing id means the connection already exists, so it is updated; otherwise
                // it is created from the static provider. Both calls register this object as
                // Observer, so the result returns through update().
                if (!TextUtils.isEmpty(viewModel.getId())) {
                    service.update(viewModel.getProvider(), getLoginCredentials()).addObserver(this);
                } else {
                    if (getStaticProvider() == null) {
                        cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                        cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                        cachedActions = new ArrayList<>();
                        state = State.COLLECT_CREDENTIALS;
                        fragment.displayError();
                        presentCredentialForm();
                        return;
                    }
                    service.create(getStaticProvider(), getLoginCredentials()).addObserver(this);
                }
                // The state moves to VERIFY_CREDENTIALS as soon as the call is issued, so the
                // callback's next() runs the verify branch.
                state = State.VERIFY_CREDENTIALS;
                fragment.showProgressOverlay();
                break;
            case COLLECT_MFA:
                // With no questions there is nothing to answer, so the flow falls back to the
                // credential form with the generic error.
                if (getMfaQuestions() == null) {
                    cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                    cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                    cachedActions = new ArrayList<>();
                    state = State.COLLECT_CREDENTIALS;
                    fragment.displayError();
                    presentCredentialForm();
                    return;
                }
                // Every question must carry an answer, written by fragment.collectMFAData in
                // submit(), before sending; a blank answer throws.
                for (final MFAQuestion question : getMfaQuestions()) {
                    if (TextUtils.isEmpty(question.getAnswer()))
                        throw new RuntimeException("Invalid state provider mfa questions were not set correctly");
                }
                // An update without credentials sends the provider together with its answered
                // challenge.
                service.update(viewModel.getProvider()).addObserver(this);
                state = State.VERIFY_MFA;
                fragment.showProgressOverlay();
                break;
            case VERIFY_CREDENTIALS:
                // Analytics for the verify result are recorded first, so error responses are
                // tracked as well, before handleError can return early.
                if (add) {
                    trackCreateResponse(response, viewModel.getProvider());
                } else {
                    trackEditResponse(response, viewModel.getProvider());
                }

                if (handleError(response)) {
                    return;
                }
                // A verify result that still has no id is treated like a failed create.
                if (viewModel.getId() == null) {
                    cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                    cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                    cachedActions = new ArrayList<>();
                    state = State.COLLECT_CREDENTIALS;
                    fragment.displayError();
                    presentCredentialForm();
                    return;
                }
                // Status 181 with questions moves to MFA and hides the previous error. Status 901
                // or 1271 counts as success and recurses once into the SUCCESS case with the same
                // response.
                switch (viewModel.getProvider().getProviderStatus().getStatusCode()) {
                    case 181:
                        if (getMfaQuestions() != null) {
                            state = State.COLLECT_MFA;
                            fragment.hideProgressOverlay();
                            fragment.buildMFAForm();
                            fragment.hideError();
                        } else {
                            cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                            cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                            cachedActions = new ArrayList<>();
                            state = State.COLLECT_CREDENTIALS;
                            fragment.displayError();
                            presentCredentialForm();
                        }
                        break;
                    case 901:
                    case 1271:
                        state = State.SUCCESS;
                        next(response);
                        break;
                }
                break;
            case VERIFY_MFA:
                if (add) {
                    trackCreateResponse(response, viewModel.getProvider());
                } else {
                    trackEditResponse(response, viewModel.getProvider());
                }
                if (handleError(response)) {
                    return;
                }
                // Same branching as credential verification. Status 181 with questions asks again,
                // for example a follow-up MFA round.
                switch (viewModel.getProvider().getProviderStatus().getStatusCode()) {
                    case 181:
                        if (getMfaQuestions() != null) {
                            state = State.COLLECT_MFA;
                            fragment.hideProgressOverlay();
                            fragment.buildMFAForm();
                        } else {
                            cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                            cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                            cachedActions = new ArrayList<>();
                            state = State.COLLECT_CREDENTIALS;
                            fragment.displayError();
                            presentCredentialForm();
                        }
                        break;
                    case 901:
                    case 1271:
                        // Drops the challenge and the cached error before success, so a later
                        // recaptcha check does not see a stale challenge.
                        mfaChallenge = null;
                        clearCachedError();
                        state = State.SUCCESS;
                        next(response);
                        break;
                }
                break;
            // Handles the return from the partner web login. It first reports whether a
            // response_token was obtained, then either posts credentials built from the token or
            // explains the failure.
            case POST_AUTH_TO_FDS:
                fragment.showProgressOverlay();
                if (getActivity() == null) {
                    return;
                }
                // responseToken stays null when there is no callback Uri or when the Uri lacks
                // that parameter.
                String responseToken = oauthCallback != null ? oauthCallback.getQueryParameter("response_token") : null;

                if (getActivity() != null) {
                    if (responseToken == null) {
                        Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_failed_to_obtain_token_partner_auth));
                        if (state != null && staticProvider != null) {
                            event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                        }

                        event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                        Reporter.getInstance(App.getInstance()).reportEvent(event);
                    } else {
                        Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_token_obtained_partner_auth));
                        if (state != null && staticProvider != null) {
                            event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                        }

                        event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                        Reporter.getInstance(App.getInstance()).reportEvent(event);
                    }
                }

                // Both the token and a stored auth id are required. Otherwise the credential form
                // is rebuilt and the failure is explained below.
                if (!TextUtils.isEmpty(responseToken) && MintSharedPreferences.getAuthId() != null) {
                    credentials = new Credentials();
                    // The recaptcha value from the fragment travels with these credentials.
                    credentials.recaptcha = fragment.getRecaptcha();

                    // Walks the authentication mappings of the first channel. Each mapping's
                    // display order becomes the credential key, and its target value chooses the
                    // content: the response token, the stored auth id, or the literal "user".
                    // Targets outside these three add nothing. For example, display order 1 with
                    // target PARTNER_AUTH_SLT stores the token under key 1.
                    for (AuthenticationMapping mapping : staticProvider.getChannels().get(0).getAuthenticationInfo().getAuthenticationMapping()) {
                        for (StringObject obj : mapping.getMappingTarget()) {
                            if ("PARTNER_AUTH_SLT".equals(obj.getValue())) {
                                credentials.put(mapping.getDisplayOrder(), responseToken);
                            } else if ("IAM_ID".equals(obj.getValue())) {
                                credentials.put(mapping.getDisplayOrder(), MintSharedPreferences.getAuthId());
                            } else if ("IAM_TYPE_ID".equals(obj.getValue())) {
                                credentials.put(mapping.getDisplayOrder(), "user");
                            }
                        }
                    }

                    Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_succeeded_to_resume_partner_auth));
                    if (state != null && staticProvider != null) {
                        event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                    }

                    event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                    Reporter.getInstance(App.getInstance()).reportEvent(event);

                    Log.d(ProviderLinkState.class.getSimpleName(), "Posting OAUTH credentials");
                    // The state is set before the service call so that the Observer callback runs
                    // the VERIFY_CREDENTIALS branch; as with the form path, an existing id selects
                    // update over create.
                    state = State.VERIFY_CREDENTIALS;
                    if (!TextUtils.isEmpty(viewModel.getId())) {
                        service.update(viewModel.getProvider(), credentials).addObserver(this);
                    } else {
                        service.create(getStaticProvider(), credentials).addObserver(this);
                    }
                } else {
                    presentCredentialForm();
                    // Three failure cases: the partner returned an error (auth id and callback
                    // both present), no auth id is stored, or there is no callback but a retry is
                    // allowed.
                    if (MintSharedPreferences.getAuthId() != null && oauthCallback != null) {
                        String errorSource = oauthCallback.getQueryParameter("error_source");
                        String errorCode = oauthCallback.getQueryParameter("error_code");
                        String errorDescription = oauthCallback.getQueryParameter("error_description");
                        Log.d(ProviderLinkState.class.getSimpleName(),
                                String.format("PartnerAuth Error source:%s code:%s description:%s",
                                        errorSource,
                                        errorCode,
                                        errorDescription));

                        // Maps the partner's error_code to a subtext; the headline is always the
                        // retry title.
                        mapPartnerAuthError(errorCode);
                        cachedActions = new ArrayList<>();
                        fragment.displayError();

                        Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_failed_to_resume_partner_auth));
                        event.addProp("errorSource", errorSource);
                        event.addProp("errorCode", errorCode);
                        if (state != null && staticProvider != null) {
                            event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                        }

                        event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));

                        Reporter.getInstance(App.getInstance()).reportEvent(event);
                        // Edit flows also send edit_failed carrying the raw partner error code.
                        if (TextUtils.equals(flowName, "edit")) {
                            sendEditFailedSegmentEvent(fragment.state.staticProvider.getName(), errorCode, MintUtils.getConnectionType(viewModel.getProvider().isDurableDataEnabled()));
                        }
                    } else if (MintSharedPreferences.getAuthId() == null) {
                        Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_failed_to_resume_no_authid));
                        if (state != null && staticProvider != null) {
                            event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                        }

                        event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                        Reporter.getInstance(App.getInstance()).reportEvent(event);
                    } else if (showRetryOauth) {
                        cachedHeadline = getActivity().getString(R.string.oauth_retry_message_title);
                        cachedSubtext = getActivity().getString(R.string.oauth_default_retry_message);
                        cachedActions = new ArrayList<>();
                        fragment.displayError();
                    }
                }
                break;
            // Tells the fragment first, then reports the flow lifetime under the edit or the
            // acquire event name, chosen by flowName.
            case SUCCESS:
                if (!TextUtils.equals(flowName, "edit")) {
                    Segment.Companion.getInstance().sendTrackEvent(getActivity(), "link_completed", fragment.state.staticProvider.getName(), false);
                }
                fragment.success();
                if (getActivity() != null && oauthCallback != null) {
                    Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_provider_add_success));
                    if (state != null && staticProvider != null) {
                        event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                    }

                    event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                    Reporter.getInstance(App.getInstance()).reportEvent(event);
                }
                if (TextUtils.equals(flowName, "edit")) {
                    Reporter.getInstance(App.getInstance()).reportEvent(new Event("AggCEditConnectionLifeTime")
                            .addProp("providerId", fragment.state.staticProvider.getId())
                            .addProp("providerName", fragment.state.staticProvider.getName())
                            .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                            .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                            .addProp("status", "success"));
                    sendEditCompletedSegmentEvent(fragment.state.staticProvider.getName(), MintUtils.getConnectionType(viewModel.getProvider().isDurableDataEnabled()));
                } else {
                    Reporter.getInstance(App.getInstance()).reportEvent(new Event("AggCAcquireConnectionLifeTime")
                            .addProp("providerId", fragment.state.staticProvider.getId())
                            .addProp("providerName", fragment.state.staticProvider.getName())
                            .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                            .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                            .addProp("status", "success"));
                }
                break;
            default:
                throw new RuntimeException("Unknown state");
        }
    }

    /**
     * Stores data even when it is null, which clears any earlier callback. Returns true only for a
     * non-empty response_token: a Uri with response_token=abc returns true, and one carrying only
     * error_code returns false.
     */
    public boolean parseOauthResponse(Uri data) {
        oauthCallback = data;

        if (oauthCallback != null) {
            String responseToken = oauthCallback.getQueryParameter("response_token");
            return !TextUtils.isEmpty(responseToken);
        } else {
            return false;
        }
    }

    /**
     * Only four error codes get a specific subtext. enrollment_blocked formats the static
     * provider's name into its text, and any other code, including null, gets the default retry
     * text.
     */
    private void mapPartnerAuthError(String errorCode) {
        cachedHeadline = getActivity().getString(R.string.oauth_retry_message_title);

        if ("access_denied".equals(errorCode)) {
            cachedSubtext = getActivity().getString(R.string.oauth_access_denied_retry_message);
        } else if ("enrollment_blocked".equals(errorCode)) {
            cachedSubtext = String.format(getActivity().getString(R.string.oauth_enrollment_blocked_retry_message), staticProvider.getName());
        } else if ("invalid_grant".equals(errorCode)) {
            cachedSubtext = getActivity().getString(R.string.oauth_invalid_grant_retry_message);
        } else if ("invalid_input".equals(errorCode)) {
            cachedSubtext = getActivity().getString(R.string.oauth_invalid_input_retry_message);
        } else {
            cachedSubtext = getActivity().getString(R.string.oauth_default_retry_message);
        }
    }

    /**
     * Returns true when it took over the UI (an error shown, a form rebuilt or another screen
     * opened), and next() must then stop. It returns false when the response is not an error and
     * the provider has no issue to resolve. Checks run in order: Volley ServerError,
     * JsonSyntaxException, any other Exception, then issues on the provider itself.
     */
    private boolean handleError(Object response) {
        if (response instanceof ServerError) {
            ServerError error = (ServerError) response;
            // Logs the raw response body, decoded with the platform default charset.
            Log.e(ProviderViewModel.class.getSimpleName(), "Issue while create provider " + new String(error.networkResponse.data));
            fragment.hideProgressOverlay();
            // HTTP 409 (Conflict) marks a duplicate connection and ends the flow on the duplicate
            // screen.
            if (error.networkResponse.statusCode == 409) {
                duplicate = true;
                state = State.FAILED;
                fragment.showDuplicateScreen();
                return true;
            }

            // Requires both stored credentials and a challenge that was just sent. The recaptcha
            // screen then runs nextRunnable, which attaches the solved recaptcha and resubmits
            // from COLLECT_CREDENTIALS.
            if (error.networkResponse.statusCode == 400 && loginCredentials != null && mfaChallenge != null) {
                // this is a very specific case for recaptcha challenge
                state = State.COLLECT_CREDENTIALS;
                fragment.showRecaptcha(nextRunnable);
                return true;
            }

            // The generic error is cached first and replaced by the server's own message when
            // ErrorHelper extracts a non-empty one; an exception from the helper leaves the
            // generic text in place.
            cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
            cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
            cachedActions = new ArrayList<>();

            try {
                ErrorHelper errorHelper = new ErrorHelper();
                String msg = errorHelper.getErrorMessage(error);
                if (!TextUtils.isEmpty(msg)) {
                    cachedHeadline = getActivity().getString(R.string.error_title);
                    cachedSubtext = msg;
                }
            } catch (Exception ignored) {
            }

            fragment.displayError();
            if (getActivity() != null && oauthCallback != null) {
                Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_in_error));
                event.addProp("reason", "http/" + error.networkResponse.statusCode);
                if (state != null && staticProvider != null) {
                    event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                }

                event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                Reporter.getInstance(App.getInstance()).reportEvent(event);
            }

            presentCredentialForm();
            return true;
        } else if (response instanceof JsonSyntaxException) {
            if (getActivity() != null && oauthCallback != null) {
                Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_in_error));
                event.addProp("reason", "json");
                if (state != null && staticProvider != null) {
                    event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                }

                event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                Reporter.getInstance(App.getInstance()).reportEvent(event);
            }

            if (getActivity() != null) {
                cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                cachedActions = new ArrayList<>();
                presentCredentialForm();
            }
            return true;
        } else if (response instanceof TimeoutException || response instanceof AuthFailureError || response instanceof Exception) {
            boolean timeout = false;
            if (response instanceof TimeoutException) {
                timeout = true;
            }
            Log.e(getClass().getSimpleName(), "Timeout ", (Exception) response);
            // Makes the next retry ask for recaptcha through shouldShowRecaptcha.
            overrideRecaptcha = true;
            fragment.hideProgressOverlay();
            // While MFA answers were being verified and questions still exist, the user returns to
            // the MFA form. From any other verify state or from post-auth, the user returns to the
            // credential form.
            if (state == State.VERIFY_MFA && getMfaQuestions() != null) {
                state = State.COLLECT_MFA;
                fragment.buildMFAForm();
            } else if (state == State.VERIFY_CREDENTIALS || state == State.VERIFY_MFA) {
                presentCredentialForm();
            } else if (state == State.POST_AUTH_TO_FDS) {
                presentCredentialForm();
            }
            if (getActivity() != null) {
                cachedActions = new ArrayList<>();
                if (timeout) {
                    cachedHeadline = getActivity().getString(R.string.mint_provider_timeout_error);
                    cachedSubtext = getActivity().getString(add ? R.string.mint_provider_timeout_error_text_added : R.string.mint_provider_timeout_error_text_updated);
                } else {
                    cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                    cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                    AggregationResolutionAction cancelAction = new AggregationResolutionAction();
                    cancelAction.setLabel("Cancel");
                    cancelAction.setType(AggregationResolutionActionType.DELETE.name());
                    cachedActions.add(new StringViewModel(cancelAction.getLabel(), cancelAction));
                }
                fragment.displayError();

                if (getActivity() != null && oauthCallback != null) {
                    Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_in_error));
                    event.addProp("reason", "timeout/clientAuthFailure/Other exception");
                    if (state != null && staticProvider != null) {
                        event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                    }

                    event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                    Reporter.getInstance(App.getInstance()).reportEvent(event);
                }
            }
            return true;
        }
        // There was no transport error, so the provider returned by the service is checked for
        // issues.
        if (viewModel.hasIssues()) {
            // Error code 181 with resolution actions is handled here only when no MFA questions
            // exist, by running the first action. When questions are present it returns false, and
            // the caller continues into its own 181 branch to build the MFA form.
            if (viewModel.getProvider().getErrorActions().getCode() == 181
                    && viewModel.getCurrentAction() != null && viewModel.getCurrentAction().getActions() != null && viewModel.getCurrentAction().getActions().size() > 0) {
                return getMfaQuestions() == null && handleAction(viewModel.getCurrentAction().getActions().get(0));
            }
            // Consumes the one-time flag: the first issue only hides the error panel and skips the
            // duplicate check, but its action below still runs.
            if (hideFirstError) {
                hideFirstError = false;
                fragment.hideError();
            } else {
                // Provider status 1601 is handled like an HTTP 409 duplicate.
                if (viewModel.getProvider().getProviderStatus() != null && viewModel.getProvider().getProviderStatus().getStatusCode() == 1601) {
                    duplicate = true;
                    state = State.FAILED;
                    fragment.showDuplicateScreen();

                    if (getActivity() != null && oauthCallback != null) {
                        Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_in_error));
                        event.addProp("reason", "duplicate");

                        if (state != null && staticProvider != null) {
                            event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                        }

                        event.addProp("provider_status", viewModel.getProvider().getProviderStatus().getStatus());
                        event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                        Reporter.getInstance(App.getInstance()).reportEvent(event);
                    }

                    return true;
                }

                // Otherwise the view model's own error texts and action list are cached and shown.
                cachedHeadline = viewModel.getErrorHeadline();
                cachedSubtext = viewModel.getErrorSubtext();
                cachedActions = viewModel.getActions(true);
                fragment.displayError();
            }

            // Takes the step's first action, or a synthetic UPDATE_CREDENTIALS action when the
            // step has none, and lets handleAction decide whether the issue is resolved.
            AggregationResolutionStep step = viewModel.getCurrentAction();
            AggregationResolutionAction action;
            if (step.getActions() != null && !step.getActions().isEmpty()) {
                action = step.getActions().get(0);
            } else {
                action = new AggregationResolutionAction();
                action.setLabel("update");
                action.setType(AggregationResolutionActionType.UPDATE_CREDENTIALS.name());
            }
            if (getActivity() != null && oauthCallback != null) {
                Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_in_error));
                event.addProp("reason", action);
                if (state != null && staticProvider != null) {
                    event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                }
                if (viewModel != null && viewModel.getProvider() != null && viewModel.getProvider().getProviderStatus() != null) {
                    event.addProp("provider_status", viewModel.getProvider().getProviderStatus().getStatus());
                }
                event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                Reporter.getInstance(App.getInstance()).reportEvent(event);
            }

            // handleAction's result becomes handleError's result, so an action type it does not
            // handle lets next() continue.
            return handleAction(action);
        }
        return false;
    }

    /**
     * Turns one resolution action into a transition and returns true when it took control. A null
     * type from AggregationResolutionActionType.from and CLASSIFY_ACCOUNTS both return false.
     */
    public boolean handleAction(AggregationResolutionAction action) {
        final AggregationResolutionActionType type = AggregationResolutionActionType.from(action.getType());

        if (type == null) {
            return false;
        }

        switch (type) {
            // The first VISIT rebuilds the form in the VISITING state. A second VISIT while in
            // that state opens the login URL in a browser and moves the fix stage to second.
            case VISIT:
                if (state == State.VISITING) {
                    MintUtils.openBrowser(viewModel.getLoginUrl());
                    viewModel.setFixStage(ProviderViewModel.FixStage.second);
                } else {
                    presentCredentialForm(State.VISITING);
                }
                return true;
            // With an id, the connection is deleted on the server, and both success and failure
            // end in failed(), which closes the activity. Without an id there is nothing to
            // delete, so it fails at once.
            case DELETE:
                if (viewModel.getId() != null && !"".equalsIgnoreCase(viewModel.getId())) {
                    state = State.DELETING;
                    ProvidersService service = new ProvidersService(getActivity());
                    fragment.showProgressOverlay();
                    service.delete(viewModel.getProvider(), new ServiceCaller() {
                        @Override
                        public void success(Object response) {
                            state = State.FAILED;
                            failed();
                        }

                        @Override
                        public void failure(Exception e) {
                            state = State.FAILED;
                            failed();
                        }
                    });
                } else {
                    state = State.FAILED;
                    failed();
                }
                return true;
            // While credentials are being verified, a refresh only returns to the form. With a cp
            // provider id, a refresh starts with this object as listener and the state moves to
            // VERIFY_CREDENTIALS. Otherwise, error code 181 leads to the MFA form, and any other
            // code shows the credential form.
            case REFRESH:
                if (state == State.VERIFY_CREDENTIALS) {
                    presentCredentialForm();
                    return true;
                }

                if (!TextUtils.isEmpty(viewModel.getProvider().getCpProviderId())) {
                    fragment.hideError();
                    fragment.showProgressOverlay();
                    ProviderRefreshService.getInstance().create(pfmOnly, viewModel.getProvider(), this);
                    state = State.VERIFY_CREDENTIALS;
                    return true;
                } else if (viewModel.getProvider().getErrorActions().getCode() == 181) {
                    fragment.hideError();
                    if (getMfaQuestions() != null) {
                        state = State.COLLECT_MFA;
                        fragment.hideProgressOverlay();
                        fragment.buildMFAForm();
                    } else {
                        fragment.showProgressOverlay();
                        // The fetched provider replaces the current one the same way update()
                        // does. A failure is routed into update(), so handleError receives the
                        // exception.
                        this.service.get(viewModel.getProvider(), new ServiceCaller<Provider>() {
                            @Override
                            public void success(Provider provider) {
                                viewModel.setProvider(provider);
                                updated = true;
                                viewModel.setFixStage(ProviderViewModel.FixStage.first);

                                if (getMfaQuestions() != null) {
                                    state = State.COLLECT_MFA;
                                    fragment.hideProgressOverlay();
                                    fragment.buildMFAForm();
                                } else if (getActivity() != null) {
                                    cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                                    cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                                    cachedActions = new ArrayList<>();
                                    presentCredentialForm();
                                }
                            }

                            @Override
                            public void failure(Exception e) {
                                update(null, e);
                            }
                        });
                    }
                    return true;
                } else {
                    presentCredentialForm();
                    return true;
                }
            // Shows a not-supported dialog in COLLECT_CREDENTIALS; in any other state it returns
            // to the form.
            case REPORT:
                if (state == State.COLLECT_CREDENTIALS) {
                    AlertDialog.Builder builder = AlertDialogBuilder.createAlertDialogBuilder(getActivity());
                    builder.setTitle(R.string.mint_action_not_supported_title)
                            .setMessage(R.string.mint_action_not_supported_msg)
                            .setPositiveButton(android.R.string.ok, null);
                    builder.show();
                } else {
                    presentCredentialForm();
                }
                return true;
            // Finishes this activity with result code 2, launches the add-connection widget and
            // sets CLOSE; outside COLLECT_CREDENTIALS it only shows the form.
            case ADD_ACCOUNT:
                if (state == State.COLLECT_CREDENTIALS) {
                    getActivity().setResult(2);
                    getActivity().finish();
                    IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), "add account", null);
                    state = State.CLOSE;
                } else {
                    presentCredentialForm();
                }
                return true;
            case CLASSIFY_ACCOUNTS:
                return false;
            // Three cases, checked in order. If questions are present, credentials and challenge
            // are cleared and the MFA form is shown. If credentials are being verified, or an edit
            // is at INIT, they are cleared and the credential form is shown. If MFA is being
            // verified and credentials are kept, those credentials are resubmitted, behind
            // recaptcha when required. Anything else breaks out and returns false.
            case UPDATE_CREDENTIALS:
                if (getMfaQuestions() != null) {
                    loginCredentials = null;
                    mfaChallenge = null;
                    state = State.COLLECT_MFA;
                    fragment.hideProgressOverlay();
                    fragment.buildMFAForm();
                    return true;
                }
                if (state == State.VERIFY_CREDENTIALS ||
                        (state == State.INIT && !add)) {
                    loginCredentials = null;
                    mfaChallenge = null;
                    state = State.COLLECT_CREDENTIALS;
                    fragment.hideProgressOverlay();
                    presentCredentialForm();
                    return true;
                }
                if (state == State.VERIFY_MFA && loginCredentials != null) {
                    mfaChallenge = null;
                    state = State.COLLECT_CREDENTIALS;
                    if (shouldShowRecaptcha()) {
                        fragment.showRecaptcha(nextRunnable);
                    } else {
                        next();
                    }

                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Refreshes data first when a provider was received, then finishes the activity with result
     * code 3.
     */
    private void failed() {
        if (isUpdated()) {
            MintUtils.initiateRefresh();
        }
        getActivity().setResult(3);
        getActivity().finish();
    }

    public State getState() {
        return state;
    }

    /**
     * Observer callback for service results. A Provider is stored, which sets updated and resets
     * the fix stage, and next(null) continues; any other object is passed to next as the response
     * for handleError.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Provider) {
            viewModel.setProvider((Provider) data);
            updated = true;
            viewModel.setFixStage(ProviderViewModel.FixStage.first);
            next(null);
        } else {
            next(data);
        }
    }

    /**
     * Shows provider issues outside the next() path and does nothing for error code 181. When the
     * first action is UPDATE_CREDENTIALS or ADD_ACCOUNT it rebuilds the credential form; with
     * status 181 and questions it builds the MFA form; otherwise it shows the credential form.
     * Nothing is rebuilt when there is no current step.
     */
    public void updateError() {
        if (viewModel.hasIssues()) {
            if (viewModel.getProvider().getErrorActions().getCode() == 181) {
                return;
            }
            cachedHeadline = viewModel.getErrorHeadline();
            cachedSubtext = viewModel.getErrorSubtext();
            cachedActions = viewModel.getActions(true);
            fragment.displayError();
            fragment.hideProgressOverlay();
            AggregationResolutionStep step = viewModel.getCurrentAction();
            if (step != null) {
                if (step.getActions() != null && !step.getActions().isEmpty() && (AggregationResolutionActionType.UPDATE_CREDENTIALS.name().equals(step.getActions().get(0).getType()) || AggregationResolutionActionType.ADD_ACCOUNT.name().equals(step.getActions().get(0).getType()))) {
                    presentCredentialForm();
                } else if (viewModel.getProvider() != null && viewModel.getProvider().getProviderStatus() != null && viewModel.getProvider().getProviderStatus().getStatusCode() == 181 && getMfaQuestions() != null) {
                    state = State.COLLECT_MFA;
                    fragment.buildMFAForm();
                } else {
                    presentCredentialForm();
                }
            }
        }
    }

    /**
     * Lets the fragment trigger submit() as a callback.
     */
    public Runnable submitRunnable = new Runnable() {
        @Override
        public void run() {
            submit();
        }
    };

    /**
     * Recaptcha continuation: it copies the solved recaptcha onto the stored credentials before
     * advancing, so loginCredentials must already be set when it runs.
     */
    public Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            loginCredentials.recaptcha = fragment.getRecaptcha();
            next();
        }
    };

    /**
     * In COLLECT_CREDENTIALS, providers that use a partner auth flow go to the partner web site
     * instead of the form, and others have the form collected and passed to updateCredentials. In
     * COLLECT_MFA, the fragment writes the answers onto the questions, the challenge is kept for
     * the recaptcha check, and updateCredentials(null) sends them. Other states do nothing.
     */
    public void submit() {
        switch (getState()) {
            case COLLECT_CREDENTIALS:
                if (viewModel.startAuthFlow(staticProvider)) {
                    if (!TextUtils.equals(flowName, "edit")) {
                        Segment.Companion.getInstance().sendTrackEvent(getActivity(), "link_account_external", getStaticProvider().getName(), false);
                    }
                    expectsOauthData = true;
                    openPartnerWebSite();
                    return;
                }
                if (!TextUtils.equals(flowName, "edit")) {
                    Segment.Companion.getInstance().sendTrackEvent(getActivity(), "link_account_widget", getStaticProvider().getName(), false);
                }
                Credentials form = fragment.collectInitialFormData();
                updateCredentials(form);
                break;
            case COLLECT_MFA:
                fragment.collectMFAData();
                mfaChallenge = viewModel.getProvider().getProviderMfaChallenge();
                updateCredentials(null);
                break;
        }
    }

    /**
     * Requests the partner login URL for this provider, along with a flag computed from the
     * provider's static reference id, and opens it in a browser. On failure it caches the generic
     * error and rebuilds the oauth intro with retry enabled.
     */
    private void openPartnerWebSite() {
        showRetryOauth = true;
        fragment.showProcessing();
        PartnerAuthService partnerAuthService = new PartnerAuthService(getActivity());
        partnerAuthService.get(viewModel.getPartnerUID(staticProvider), viewModel != null && viewModel.getProvider() != null
                && viewModel.getProvider().getStaticProviderRef() != null
                && ProviderLinkFragment.isCapOneFI(viewModel.getProvider().getStaticProviderRef().getId()), new ServiceCaller<String>() {
            @Override
            public void success(String url) {
                if (getActivity() != null) {
                    Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_provider_website_url_obtained));
                    if (staticProvider != null) {
                        event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                    }

                    event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                    Reporter.getInstance(getActivity()).reportEvent(event);
                }

                fragment.hideProcessing();
                IntentFilter filter = new IntentFilter("oauth");
                filter.addDataScheme("mint");
                MintUtils.openBrowser(url);
            }

            @Override
            public void failure(Exception e) {
                if (getActivity() != null) {
                    Event event = new Event(getActivity().getString(R.string.mint_oauth_flow_failed_to_obtain_provider_website_url));
                    if (staticProvider != null) {
                        event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
                    }

                    event.addProp("flow", fragment.getFlowProp(oauthUpgrade, editCredentialFlow));
                    Reporter.getInstance(getActivity()).reportEvent(event);
                }
                fragment.hideProcessing();
                showRetryOauth = true;
                if (getActivity() == null) {
                    return;
                }
                cachedHeadline = getActivity().getString(R.string.mint_provider_unknown_error);
                cachedSubtext = getActivity().getString(R.string.mint_provider_unknown_error_text);
                cachedActions = new ArrayList<>();
                fragment.displayError();
                presentCredentialForm();
            }
        });
    }

    /**
     * Sets the state (COLLECT_CREDENTIALS by default) and chooses between the oauth intro for
     * partner-auth providers and the normal form. In the partner path, showRetryOauth turns on
     * when the provider has error actions, and oauthUpgrade is recomputed.
     */
    private void presentCredentialForm(State targetState) {
        state = targetState != null ? targetState : State.COLLECT_CREDENTIALS;
        fragment.hideProgressOverlay();

        if (viewModel.startAuthFlow(staticProvider)) {
            Provider provider = viewModel.getProvider();
            if (provider != null) {
                if (!showRetryOauth) {
                    showRetryOauth = provider.getErrorActions() != null;
                }
                oauthUpgrade = provider.hasToMigrateOauth(App.getInstance());
            }

            // The edit flag reaches buildOauthIntro only when the fragment's first institution
            // check passes or the static provider has account entitlement enabled; all other
            // providers receive false.
            if (ProviderLinkFragment.isChaseFI(viewModel.getProvider().getStaticProviderRef().getId()) ||
                    (viewModel != null
                    && viewModel.getProvider() != null
                    && viewModel.getProvider().getStaticProviderRef() != null
                    && viewModel.getProvider().getStaticProviderRef().getAccountEntitlementEnabled())) {

                // Outside edit flows, and only with a parent screen, the page name is stored on
                // the fragment and a page event is sent.
                if (!editCredentialFlow && parentScreen != null) {
                    fragment.trackSegmentPage = "fi_link_account_external";
                    Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_link_account_external", parentScreen);
                }

                fragment.buildOauthIntro(oauthUpgrade, showRetryOauth, editCredentialFlow);
            } else {
                if (!editCredentialFlow && parentScreen != null) {
                    fragment.trackSegmentPage = "fi_link_account_external";
                    Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_link_account_external", parentScreen);
                }
                fragment.buildOauthIntro(oauthUpgrade, showRetryOauth, false);
            }

            return;
        }

        if (!editCredentialFlow && parentScreen != null) {
            fragment.trackSegmentPage = "fi_link_account_widget";
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_link_account_widget", parentScreen);
        }

        fragment.buildForm();
    }

    /**
     * Overload that targets the default COLLECT_CREDENTIALS state.
     */
    public void presentCredentialForm() {
        presentCredentialForm(null);
    }


    /**
     * Builds the add-account submit event from the response. ServerError, TimeoutException and
     * JsonSyntaxException get an error status and a category; any other response uses the
     * provider's status and error code. A non-empty category also sends the acquire lifetime event
     * and, outside edit flows, link_failed. The AddAccountDuration timing is then closed and
     * restarted.
     */
    private void trackCreateResponse(Object response, Provider provider) {
        HashMap<String, Object> extraKeys = new HashMap<>();

        Event event = new MixpanelEvent("add account/submit");
        event.addProp("type", "linked");
        event.addProp("source", mixpanelSource);
        event.addProp("category", viewModel.getMixpanelCategory());
        event.addProp("sub-category", viewModel.getMixpanelSubCategory());
        event.addProp("account name", viewModel.getProvider().getName());

        if (staticProvider != null) {
            event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
        }

        String category = null;
        String status = null;
        int statusCode = -1;

        // HTTP 409 is categorised as "duplicate account"; every other server error is categorised
        // as "server error".
        if (response instanceof ServerError) {
            extraKeys.put("result", "failure");
            status = "failure";
            statusCode = ((ServerError) response).networkResponse.statusCode;
            event.addProp("status", "error");
            event.addProp("status code", ((ServerError) response).networkResponse.statusCode);
            category = "server error";
            if (((ServerError) response).networkResponse.statusCode == 409) {
                category = "duplicate account";
            }
            event.addProp("error", category);
        } else if (response instanceof TimeoutException) {
            extraKeys.put("result", "failure");
            status = "timeout";
            event.addProp("status", "error");
            event.addProp("status code", -1);
            category = "action timed out";
            event.addProp("error", category);
        } else if (response instanceof JsonSyntaxException) {
            extraKeys.put("result", "failure");
            status = "failure";
            event.addProp("status", "error");
            event.addProp("status code", -1);
            category = "unexpected return value";
            event.addProp("error", category);
        } else {
            extraKeys.put("result", "success");
            event.addProp("status", viewModel.hasIssues() ? "error" : "success");
            ProviderStatus providerStatus = provider.getProviderStatus();
            if (providerStatus != null) {
                event.addProp("status code", providerStatus.getStatusCode());
            }
            // On an OK status, all providers are fetched to count FI and non-FI connections, and a
            // delegate event fires for the first, second or a later addition, followed by the
            // rate-app prompt. For example, an FI count of 2 after adding an FI fires event 14.
            if (providerStatus != null && providerStatus.getStatus() != null && providerStatus.getStatus().equals("OK")) {
                ProvidersService.getInstance(fragment.getActivity()).get(new ServiceCaller<Providers>() {
                    @Override
                    public void success(Providers response) {
                        int fiCount = response.getFICount();
                        int nonFICount = response.getNonFICount();
                        if (viewModel.isFI()) {
                            if (fiCount == 1) {
                                App.getDelegate().onEvent(12);
                                Log.d("com.lorlemex.core", "First FI Added succesfully");
                            } else if (fiCount == 2) {
                                App.getDelegate().onEvent(14);
                                Log.d("com.lorlemex.core", "Second FI Added succesfully");
                            } else {
                                App.getDelegate().onEvent(2);
                                Log.d("com.lorlemex.core", "FI Added succesfully");
                            }
                        } else if (ProviderType.BILL.name().equals(provider.getType())) {
                            if (nonFICount == 1) {
                                App.getDelegate().onEvent(13);
                                Log.d("com.lorlemex.core", "First Non FI Added succesfully");
                            } else if (nonFICount == 2) {
                                App.getDelegate().onEvent(15);
                                Log.d("com.lorlemex.core", "Second Non FI Added succesfully");
                            } else {
                                App.getDelegate().onEvent(11);
                                Log.d("com.lorlemex.core", "Non FI Added succesfully");
                            }
                        }
                        RateMyAppManager.Companion.getInstance().show("addAccount");
                    }

                    @Override
                    public void failure(Exception e) {

                    }
                });
            }
            if (provider.getErrorActions() != null) {
                event.addProp("errorCode", provider.getErrorActions().getCode());
            }
            // Provider issues set category, status and code, so the lifetime and link_failed
            // events below are sent. The try keeps a missing status from aborting the report,
            // which then falls back to "na".
            try {
                if (viewModel.hasIssues()) {
                    event.addProp("error", viewModel.getProvider().getProviderStatus().getStatus());
                    if (providerStatus != null) {
                        category = providerStatus.getStatus();
                        statusCode = provider.getErrorActions() != null ? provider.getErrorActions().getCode() : -1;
                        status = "failure";
                    }
                } else {
                    event.addProp("error", "na");
                }
            } catch (Exception e) {
                event.addProp("error", "na");
            }

        }

        Reporter.getInstance(App.getInstance()).reportEvent(event);
        if (!TextUtils.isEmpty(category)) {
            Reporter.getInstance(App.getInstance()).reportEvent(new Event("AggCAcquireConnectionLifeTime")
                    .addProp("providerId", fragment.state.staticProvider.getId())
                    .addProp("providerName", fragment.state.staticProvider.getName())
                    .addProp("category", category)
                    .addProp("code", statusCode)
                    .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                    .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                    .addProp("status", status));

            if (!TextUtils.equals(flowName, "edit")) {
                Segment.Companion.getInstance().sendTrackEvent(getActivity(),
                        "link_failed",
                        staticProvider.getName(),
                        statusCode + "");
            }
        }

        // The HTTP status is recorded under both keys of the timing event.
        if (response instanceof ServerError && ((ServerError) response).networkResponse != null) {
            extraKeys.put("statusCode", ((ServerError) response).networkResponse.statusCode);
            extraKeys.put("httpCode", ((ServerError) response).networkResponse.statusCode);
        }

        TimingEvent.endInteraction("AddAccountDuration", getActivity(), extraKeys);
        TimingEvent.startInteraction("AddAccountDuration");
    }

    /**
     * Builds the edit-credentials submit event. When the provider has issues and a status, it also
     * sends the edit lifetime failure event and edit_failed, using -1 as the code when there are
     * no error actions.
     */
    private void trackEditResponse(Object response, Provider provider) {
        Event event = new MixpanelEvent("account edit credentials/submit");
        if (staticProvider != null) {
            event.addProp(FDS_FI_ID, staticProvider.getLegacyId());
        }

        event.addProp("source", "settings");
        event.addProp("status", viewModel.hasIssues() ? "error" : "success");
        ProviderStatus providerStatus = provider.getProviderStatus();
        if (providerStatus != null) {
            event.addProp("status code", providerStatus.getStatusCode());
        }
        if (provider.getErrorActions() != null) {
            event.addProp("errorCode", provider.getErrorActions().getCode());
        }
        try {
            if (viewModel.hasIssues() && providerStatus != null) {
                event.addProp("error", providerStatus.getStatus());

                Reporter.getInstance(App.getInstance()).reportEvent(new Event("AggCEditConnectionLifeTime")
                        .addProp("providerId", fragment.state.staticProvider.getId())
                        .addProp("providerName", fragment.state.staticProvider.getName())
                        .addProp("category", providerStatus.getStatus())
                        .addProp("error_code", provider.getErrorActions() != null ? provider.getErrorActions().getCode() : -1)
                        .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                        .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                        .addProp("status", "failure"));
                int errorCode = provider.getErrorActions() != null ? provider.getErrorActions().getCode() : -1;
                sendEditFailedSegmentEvent(provider.getName(), String.valueOf(errorCode), MintUtils.getConnectionType(provider.isDurableDataEnabled()));
            } else {
                event.addProp("error", "na");
            }
        } catch (Exception e) {
            event.addProp("error", "na");
        }

        Reporter.getInstance(App.getInstance()).reportEvent(event);
    }


    /**
     * Reads and clears the one-time override, then ORs in the recaptcha flags of the provider's
     * static reference, the provider itself and the cached static provider; any true flag yields
     * true. For example, override false and provider flag true gives true, and the override stays
     * false for later calls.
     */
    public boolean shouldShowRecaptcha() {
        boolean show = overrideRecaptcha;
        overrideRecaptcha = false;
        if (viewModel.getProvider().getStaticProviderRef() != null) {
            show |= viewModel.getProvider().getStaticProviderRef().isRecaptchaRequired();
        }
        if (viewModel.getProvider() != null) {
            show |= viewModel.getProvider().isRecaptchaRequired();
        }

        if (staticProvider != null) {
            show |= staticProvider.isRecaptchaRequired();
        }

        return show;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    /**
     * The error code fills both ui_object_detail and error_code. The durableDataEnabled parameter
     * carries the connection type string from MintUtils.getConnectionType.
     */
    private void sendEditFailedSegmentEvent(String providerName, String errorCode, String durableDataEnabled) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("object_detail", providerName);
        properties.put("ui_object_detail", errorCode);
        properties.put("dfp_provider_name", providerName);
        properties.put("error_code", errorCode);
        properties.put("add_fi_experience", "agg_classic");
        properties.put("fi_connection_type", durableDataEnabled);
        Segment.Companion.getInstance().sendTrackEvent(App.getInstance(), "edit_failed", properties);
    }

    /**
     * Same properties as the failed event without the error-code fields, sent as edit_completed.
     */
    private void sendEditCompletedSegmentEvent(String providerName, String durableDataEnabled) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("object_detail", providerName);
        properties.put("dfp_provider_name", providerName);
        properties.put("add_fi_experience", "agg_classic");
        properties.put("fi_connection_type", durableDataEnabled);
        Segment.Companion.getInstance().sendTrackEvent(App.getInstance(), "edit_completed", properties);
    }
}
