/*
 * Robolectric tests that walk the sign-in screens from the launcher, through the router, to the
 * sign-in activity, and check which activity the flow opens at the end. An embedded HTTP server on
 * the loopback interface plays the app's own server and records every request it receives.
 * Identity requests are either cancelled in flight and answered by hand through answer, or served
 * by LocalIdentityServer. The setup hook saves the preferences, the OAuth client and the sign-in
 * client data it changes, and the teardown hook puts them back. The shared queue latch links
 * answer and nextScreen: answer parks a blocking task on the sign-in executor, and nextScreen or a
 * test must count it down before queued work and LocalIdentityServer can go on.
 */
package com.lorlemex.core.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.intuit.iip.common.util.extensions.AuthorizationClientExtensions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.AuthorizationClientActivity;
import com.intuit.spc.authorization.LocalIdentityServer;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.http.data.UserIdentifierInfo;
import com.intuit.spc.authorization.handshake.internal.http.requests.EvaluateAuthResult;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.transactions.AuthorizationTask;
import com.intuit.spc.authorization.ui.async.AsyncResult;
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge;
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption;
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType;
import com.intuit.spc.authorization.mfa.data.MFADataHelper;
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeModel;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.SendOneTimePasswordResult;
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.VerifyOneTimePasswordResult;
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthChallengeModel;
import com.intuit.spc.authorization.ui.challenge.collectcontactinfo.CollectContactInfoChallengeFragment;
import com.intuit.spc.authorization.ui.challenge.collectcontactinfo.CollectContactInfoChallengeViewModel;
import com.intuit.spc.authorization.ui.challenge.consent.ConsentChallengeViewModel;
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet;
import com.intuit.spc.authorization.ui.challenge.identityproofing.IdentityProofingChallengeModel;
import com.intuit.spc.authorization.ui.challenge.identityproofing.VerifyIdentityProofingAnswersResult;
import com.intuit.spc.authorization.ui.challenge.identityproofing.form.IdentityProofingFormFragment;
import com.intuit.spc.authorization.ui.challenge.selectaccount.Account;
import com.intuit.spc.authorization.ui.challenge.selectaccount.SelectAccountChallengeViewModel;
import com.intuit.spc.authorization.ui.challenge.updatepassword.UpdatePasswordChallengeFragment;
import com.intuit.spc.authorization.ui.challenge.updatepassword.UpdatePasswordChallengeModel;
import com.intuit.spc.authorization.ui.challenge.verifypassword.VerifyPasswordChallengeViewModel;
import com.intuit.spc.authorization.ui.common.view.phoneinput.PhoneInputView;
import com.intuit.spc.authorization.ui.common.view.validatededittext.ValidatedEditText;
import com.intuit.spc.authorization.ui.signin.SignInFragment;
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierFirstSignInFragment;
import com.intuit.spc.authorization.ui.welcomeback.WelcomeBackFragment;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.data.service.OauthService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.sun.net.httpserver.HttpServer;

import kotlin.Unit;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * A, sign in: on the identifier-first screen the user enters an email (or a phone number; an email that names
 * no account is turned away there) and passes the identity server's evaluation (with the password, or a code texted to them first); the sign-in flow stores who signed in and
 * hands the sign-in to the app, which logs the user into Mint on its server and opens the overview
 * (on a known device the remembered user signs in with one tap), or, for a user Mint does not know yet, asks for a country, ZIP code and first name and provisions
 * the user. The challenges the evaluation may ask for (a password reset, a consent, the identity
 * questions, a recovery email, one of the user's accounts to pick, a proof of the phone, a recovery phone, a new
 * user ID, a new password, a captcha, a code from an authenticator app) pass the same way; one that leaves only
 * account recovery opens its page; a wrong code is told and takes the user back to the form, a wrong password is told under the password field. A user who forgot the password signs in a different way
 * (a code emailed to them) and is then offered a new password. A user whose contact info the server wants
 * confirmed after the sign-in gets the welcome back screen first (a phone number they add is verified with a
 * code texted to it; while a skip is sent the user waits, and a failed one is told); one whose sign-in falls short of
 * the app's policy (a recovery email) steps up on the sign-in library's step-up screen first.
 * A, create an account: the sign-in screen's "create account" opens the sign-up form, whose new
 * account goes on to Mint's sign-up (the provisioning screen).
 * The identity server's hosts are fixed per identity environment (ConfigurationUtil, no setting
 * changes them), so the test plays that server (see answer): each request the screens start is
 * dropped before it leaves and its answer given to the screen's model, the token answer through
 * postSignIn; the requests that follow a sign-in are answered by LocalIdentityServer. The Mint server is this machine's, set through the app's custom environment.
 */
@RunWith(MintTestRunner.class)
public class SignInTest {

    /**
     * Identifier info handed to each evaluation result the tests play in, so every scripted pass
     * or challenge names the same user and pseudonym that signInToIdentity stores.
     */
    private static final UserIdentifierInfo PAT = new UserIdentifierInfo("pat@example.com", "pseudonym-42", false);

    /**
     * Each request the local server receives, kept as its path, a question mark and its body; the
     * query string is not kept. For example, a form body with clientType and username sent to
     * getUserPod becomes "/getUserPod.xevent?clientType=...&username=...". The list is
     * copy-on-write because server threads append to it while the test thread reads it and prints
     * it in failure messages.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * Decides whether mobileLogin answers with a registered user or with the not-provisioned
     * error. It starts true and a test may clear it. The handler ORs in whether a body carries
     * task=S2, so once the provisioning request arrives, every later login gets the user reply,
     * and so does that request itself.
     */
    private boolean provisioned = true;
    /**
     * Started fresh for each test on a free port, and stopped in the teardown.
     */
    private HttpServer server;
    /**
     * Latch that keeps a blocking task parked on the sign-in task executor; it is null whenever no
     * such task is waiting. answer creates it on demand. nextScreen, the teardown hook and the
     * tests that hand over to LocalIdentityServer count it down and clear it, so a later answer
     * parks a new task.
     */
    private CountDownLatch queue;
    /**
     * The app's default sign-in client, fetched after the preferences are switched; tests read its
     * username and state, and seed or clear its secure data.
     */
    private AuthorizationClient client;
    /**
     * Values read in the setup hook before anything changes, and written back by the teardown hook
     * because the preference cache outlives the test.
     */
    private String environment, mintServer, identityEnvironment, token, guid, oauthToken;
    private Long userId;
    /**
     * The OAuth service's static client as it was before the test, nulled for the test and
     * restored afterwards.
     */
    private AuthorizationClient oauthClient;

    /**
     * Starts the local server first, since pointAtThisMachine reads its bound port. Then it saves
     * the app state it is about to change, points the app at this machine and seeds the sign-in
     * client's activation.
     */
    @Before
    public void startMintServer() throws Exception {
        // Port 0 lets the system pick a free port, so no fixed port has to be available; a backlog
        // of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One root context catches every path, and the handler picks the reply from the path
        // alone.
        server.createContext("/", exchange -> {
            // The whole body is read before answering, because it is both recorded and searched
            // for the provisioning task.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requested.add(exchange.getRequestURI().getPath() + "?" + body);
            // Sticky: a body without task=S2 leaves an earlier true in place.
            provisioned |= body.contains("task=S2");
            // Any path other than mobileLogin gets an empty JSON object. mobileLogin gets user 42
            // with a token and guid, or the error, depending on the flag just updated. For
            // example, with provisioned false the first login reads the error, while the request
            // carrying task=S2 sets the flag before this choice and so already gets user 42.
            byte[] reply = (!exchange.getRequestURI().getPath().endsWith("/mobileLogin.xevent") ? "{}" : provisioned
                    ? "{responseType:'REGISTER_USER', token:'mint-token', userId:42, guid:'guid-42'}"
                    : "{error:'User not provisioned!'}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Paths ending in .xevent answer 200 and all others 404, each with the same reply
            // bytes as the body; the length passed is the byte count of those bytes.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith(".xevent") ? 200 : 404, reply.length);
            // Closing the body stream completes the exchange.
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        // Saved before pointAtThisMachine and setUserId overwrite them.
        environment = MintSharedPreferences.getEnvironment();
        mintServer = MintSharedPreferences.getEpMintServer();
        identityEnvironment = MintSharedPreferences.getIdentityEnvironment();
        userId = MintSharedPreferences.getUserId();
        token = MintSharedPreferences.getToken();
        guid = MintSharedPreferences.getGuid();
        oauthToken = MintSharedPreferences.getOauthToken();
        oauthClient = OauthService.mClient;

        // Grants INTERNET on the shadow application before any screen makes a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Needs the started server, because the URL it sets carries the server's port.
        pointAtThisMachine();
        // With a stored user id of 0, the 42 the tests later expect can only come from this test's
        // login.
        MintSharedPreferences.setUserId(0L);
        OauthService.mClient = null;
        // Fetched only after the preferences are switched and the OAuth client is cleared.
        client = App.getDelegate().getDefaultAuthorizationClient();
        ((AuthorizationClientInternal) client).getSecureData().transactionBlocking(data -> {
            data.setClientId("client"); // the client's activation
            data.setClientSecret("secret");
            return Unit.INSTANCE;
        });
    }

    /**
     * The custom environment takes its server from the EP server preference, here the loopback URL
     * with the server's port and a trailing slash. The identity environment is set to PROD, and
     * its requests are answered by answer or LocalIdentityServer instead.
     */
    private void pointAtThisMachine() {
        MintSharedPreferences.setEnvironment("custom");
        MintSharedPreferences.setIdentityEnvironment("PROD");
        MintSharedPreferences.setEpMintServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Releases any task that answer left parked on the sign-in executor, then restores every value
     * the setup hook saved and wipes the client's secure data, so the next test starts signed out
     * with no stored username.
     */
    @After
    public void putBackTheAppState() {
        // Without this countdown, a test that failed while holding the queue would leave the
        // executor blocked for the tests after it.
        if (queue != null) queue.countDown();
        // the preferences' cache, the OAuth client and the sign-in client's data outlive the test
        MintSharedPreferences.setEnvironment(environment);
        MintSharedPreferences.setEpMintServer(mintServer);
        MintSharedPreferences.setIdentityEnvironment(identityEnvironment);
        MintSharedPreferences.setUserId(userId);
        MintSharedPreferences.setToken(token);
        MintSharedPreferences.setGuid(guid);
        MintSharedPreferences.setOauthToken(oauthToken);
        OauthService.mClient = oauthClient;
        ((AuthorizationClientInternal) client).getSecureData().transactionBlocking(data -> {
            // Drops the tokens postSignIn stored, and clears the activation and any username a
            // test set.
            SecureDataHelperKt.deleteTokenData(data);
            data.setClientId(null);
            data.setClientSecret(null);
            data.setUsername(null);
            return Unit.INSTANCE;
        });
        // A zero delay stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Full path: the email is typed, the evaluation passes, the app logs in and the overview
     * opens, with the server having seen both the login and the user pod lookup.
     */
    @Test
    public void passingTheIdentityCheckLogsIntoMintAndOpensTheOverview() throws Exception {
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        assertFalse(screen.getView().findViewById(R.id.googleSignInButton).isShown()); // the app leaves Google sign-in off
        enterEmail(screen);
        // passIdentityCheck plays the passed evaluation after storing tokens; nextScreen then
        // releases the held queue so the app login can run.
        passIdentityCheck(screen, screen.getView().findViewById(R.id.signInButton));

        Intent next = nextScreen(signIn);
        assertEquals(PhoneOverviewActivity.class.getName(), next.getComponent().getClassName());
        // The login is matched by prefix because its body is not fixed here. The pod lookup is
        // matched exactly, with its body form-encoded so the at sign appears as %40.
        assertTrue(requested.toString(), requested.stream().anyMatch(r -> r.startsWith("/mobileLogin.xevent")));
        assertTrue(requested.toString(), requested.contains("/getUserPod.xevent?clientType=Mint&username=pat%40example.com"));
        // 42 is the userId carried in the local server's login reply.
        assertEquals(42L, (long) MintSharedPreferences.getUserId());
        assertEquals("pat@example.com", client.getUsername());
        // The state comes from the tokens signInToIdentity stored through postSignIn.
        assertEquals(AuthorizationState.SIGNED_IN, client.getAuthorizationState());
    }

    /**
     * A username stored in the secure data makes the identifier-first screen show the remembered
     * user, whose row starts the evaluation without any typing.
     */
    @Test
    public void onAKnownDeviceTheRememberedUserSignsInWithOneTap() throws Exception {
        ((AuthorizationClientInternal) client).getSecureData().transactionBlocking(data -> {
            data.setUsername("pat@example.com"); // signed in on this device before
            return Unit.INSTANCE;
        });
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        assertEquals("pat@example.com", ((TextView) screen.getView().findViewById(R.id.lastSignedInUsernameTextView)).getText().toString());
        // The remembered-user row is the tap that sends the evaluation here, in place of the
        // sign-in button.
        passIdentityCheck(screen, screen.getView().findViewById(R.id.lastSignedInUserLayout));

        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        assertEquals(42L, (long) MintSharedPreferences.getUserId());
    }

    /**
     * Plays three answers in turn: an evaluation that asks for a texted code, then the send and
     * the verification of that code, then the evaluation the verified code starts. Only after
     * these does the overview open.
     */
    @Test
    public void aSignInThatAsksForATextedCodePassesWithTheCode() throws Exception {
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        // the server asks for a code texted to the user's phone
        ChallengeOption text = new ChallengeOption(AuthChallenge.SMS_OTP, true, "(***) ***-1234", "US");
        // The model is scoped to the identifier-first fragment, so it is the same instance the
        // screen's button drives.
        EvaluateAuthChallengeModel evaluation = new ViewModelProvider(screen).get(EvaluateAuthChallengeModel.class);
        answer(evaluation, screen.getView().findViewById(R.id.signInButton)::performClick, () -> evaluation.getEvaluateAuthEvent().setValue(
                new AsyncResult.Success<>(new EvaluateAuthResult.ChallengeRequired(List.of(text),
                        PAT))));

        // The challenge host sits in the identifier-first screen's sub-challenge container, and
        // the code screen sits in the host's own container with the same id.
        Fragment challenge = screen.getChildFragmentManager().findFragmentById(R.id.subChallengeFragmentLayout);
        Fragment codeScreen = challenge.getChildFragmentManager().findFragmentById(R.id.subChallengeFragmentLayout);
        OneTimePasswordChallengeModel codes = new ViewModelProvider(codeScreen).get(OneTimePasswordChallengeModel.class);
        // There is no user action: the send starts when the code screen opens, and answer only
        // checks that it is running before cancelling it.
        answer(codes, () -> { }, () -> codes.getOnSendOneTimePasswordComplete().setValue(new AsyncResult.Success<>(
                new SendOneTimePasswordResult((ConfirmationCodeEntryType) MFADataHelper.getSingleConfirmationTypeFromChallengeOption(
                        text, signIn), 6))));
        // The code entry view is one level deeper, inside the code screen's container.
        View codeEntry = codeScreen.getChildFragmentManager().findFragmentById(R.id.subChallengeFragmentLayout).getView();
        // The masked phone comes back with each asterisk shown as a bullet, so "(***) ***-1234"
        // reads as six bullets followed by the last four digits.
        assertEquals("(\u2022\u2022\u2022) \u2022\u2022\u2022-1234", ((TextView) codeEntry.findViewById(R.id.subTextTextView)).getText().toString());

        // Typing the full code starts the verification; tokens are stored before the pass is
        // played, as a real verification would leave them.
        answer(codes, () -> ((EditText) codeEntry.findViewById(R.id.codeEntryEditText)).setText("123456"), () -> {
            signInToIdentity();
            codes.getOnVerifyOneTimePasswordComplete().setValue(new AsyncResult.Success<>(VerifyOneTimePasswordResult.Passed.INSTANCE));
        });
        // the evaluation the passed code starts, answered
        EvaluateAuthChallengeModel again = new ViewModelProvider(challenge).get(EvaluateAuthChallengeModel.class);
        answer(again, () -> { }, () -> again.getEvaluateAuthEvent().setValue(new AsyncResult.Success<>(
                new EvaluateAuthResult.Passed(PAT))));

        // nextScreen releases the queue so the login with the stored tokens can reach the local
        // server.
        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        assertEquals(42L, (long) MintSharedPreferences.getUserId());
    }

    /**
     * With provisioned false, the first login is refused and the app opens LoginActivity for the
     * provisioning form; the form's request with task=S2 both provisions and logs in.
     */
    @Test
    public void aUserMintDoesNotKnowGivesAZipCodeAndIsProvisioned() throws Exception {
        // Cleared before any request is made, so the first mobileLogin reads the not-provisioned
        // error.
        provisioned = false;
        IUSActivity signIn = openSignIn();
        // Only the tokens are stored; no screen evaluation runs, so no queue is held.
        signInToIdentity();
        // what the app does once the identity sign-in passed (the test above goes through it)
        App.getDelegate().initiateMintLogin(signIn);

        Intent provisioning = nextScreen(signIn);
        // The refused login leads to LoginActivity rather than to the overview.
        assertEquals(LoginActivity.class.getName(), provisioning.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, provisioning).setup().get();
        ((EditText) login.findViewById(R.id.first_name_entry)).setText("Pat");
        ((EditText) login.findViewById(R.id.zip_code_entry)).setText("94043");
        // The confirmation sends the login again with the provisioning fields. Its task=S2 turns
        // provisioned on in the handler, so this same request returns user 42.
        login.findViewById(R.id.sign_up_progress_confirmation).performClick();

        Intent next = nextScreen(login);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The recorded body must carry the country, the typed ZIP code and the provisioning task
        // together.
        assertTrue(requested.toString(), requested.stream().anyMatch(r -> r.startsWith("/mobileLogin.xevent?")
                && r.contains("country=US") && r.contains("zipcode=94043") && r.contains("task=S2")));
        assertEquals(42L, (long) MintSharedPreferences.getUserId());
    }

    /**
     * Served entirely by LocalIdentityServer. The first evaluation asks for a password; after the
     * phone is shown back formatted, the evaluation answer is switched to a pass that names the
     * account's username.
     */
    @Test
    public void aUserSignsInWithTheirPhoneNumberAndPassword() throws Exception {
        // A concurrent map, unlike the fixed Map.of, lets the test change an answer while server
        // threads read it.
        Map<String, String> answers = new ConcurrentHashMap<>(Map.of("verify", "{}", "tokens/bearer", "{\"access_token\":\"access\","
                + " \"token_type\":\"bearer\", \"expires_in\":3600, \"refresh_token\":\"refresh\"}",
                "evaluate_auth", "{\"action\":\"CHALLENGE\", \"challenges\":[{\"type\":\"PASSWORD\", \"primary\":true}]}"));
        // The returned list collects each identity request as its path, a space and its body,
        // which the asserts below search.
        List<String> identityRequests = LocalIdentityServer.serve(client, answers);
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        ((PhoneInputView) screen.getView().findViewById(R.id.identifierPhoneInputView)).getEditText().setText("6505550123");
        // No answer call is made here, so queue stays null and nothing holds the executor.
        screen.getView().findViewById(R.id.signInButton).performClick();

        // Waits two container levels down, returning null until both fragments exist, so await
        // keeps polling instead of throwing.
        View password = await(() -> sub(screen) == null || sub(sub(screen)) == null ? null : sub(sub(screen)).getView(), View.class);
        // The ten typed digits come back formatted as a US number.
        assertEquals("(650) 555-0123", ((TextView) password.findViewById(R.id.identifierTextView)).getText().toString());
        // Switched before continuing, so the evaluation the password leads to passes.
        answers.put("evaluate_auth", "{\"action\":\"PASS\", \"oauth2CodeResponse\":{\"code\":\"c1\"},"
                + " \"attributes\":[{\"key\":\"username\", \"value\":\"pat@example.com\"}]}");
        ((EditText) password.findViewById(R.id.passwordEditText)).setText("Passw0rd!");
        password.findViewById(R.id.continueButton).performClick();

        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        // Index 1 is the evaluation sent from the phone tab, carrying the digits unformatted and
        // the phone identifier type.
        assertTrue(identityRequests.toString(), identityRequests.get(1).startsWith("/v1/evaluate_auth ")
                && identityRequests.get(1).contains("\"6505550123\"") && identityRequests.get(1).contains("\"phone\""));
        assertEquals("pat@example.com", client.getUsername()); // the account the number names
    }

    /**
     * An evaluation refused with USER_NOT_FOUND leaves the user on the form, with an error under
     * the email field.
     */
    @Test
    public void anEmailThatNamesNoAccountIsTurnedAwayOnTheSignInScreen() throws Exception {
        LocalIdentityServer.serve(client, Map.of("evaluate_auth", "400 {\"responseCode\":\"USER_NOT_FOUND\"}",
                "tokens/bearer", "{\"access_token\":\"access\", \"token_type\":\"bearer\", \"expires_in\":3600, \"refresh_token\":\"refresh\"}"));
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        // Nothing is held, so the evaluation reaches LocalIdentityServer directly.
        screen.getView().findViewById(R.id.signInButton).performClick();

        TextInputLayout email = screen.getView().findViewById(R.id.emailOrUsernameTextInputLayout);
        // The error is set later, so await polls the field until it holds a CharSequence; valueOf
        // turns it into a String to compare.
        assertEquals(signIn.getString(R.string.identifier_first_user_not_found_email_or_username),
                String.valueOf(await(email::getError, CharSequence.class)));
        assertTrue(screen.getView().findViewById(R.id.signInButton).isShown()); // the user may try again
    }

    /**
     * An empty password is refused on the screen itself. The filled one is verified by a played
     * answer, and the follow-up evaluation passes.
     */
    @Test
    public void aSignInThatAsksForThePasswordPassesWithItAndTurnsAnEmptyOneAway() throws Exception {
        IUSActivity signIn = openSignIn();
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.PASSWORD, true, null, null));
        View password = sub(challenge).getView();
        // Clicked before any text is typed.
        password.findViewById(R.id.continueButton).performClick();
        assertEquals(signIn.getString(R.string.invalid_password), String.valueOf(
                ((TextInputLayout) password.findViewById(R.id.passwordTextInputLayout)).getError()));

        ((EditText) password.findViewById(R.id.passwordEditText)).setText("Passw0rd!");
        // Scoped to the password fragment inside the challenge host, the fragment whose continue
        // button sends the verification.
        VerifyPasswordChallengeViewModel verify = new ViewModelProvider(sub(challenge)).get(VerifyPasswordChallengeViewModel.class);
        // Unit on the verified event is the pass the screen waits for.
        answer(verify, password.findViewById(R.id.continueButton)::performClick,
                () -> verify.getPasswordVerified().setValue(Unit.INSTANCE));

        // The passed password leads to a new evaluation, which is answered as passed.
        passEvaluationAgain(signIn, challenge);
    }

    /**
     * A verification refused with INVALID_CREDENTIALS keeps the user on the password screen, with
     * the error under the field and the button usable again.
     */
    @Test
    public void aWrongPasswordIsToldUnderThePasswordField() throws Exception {
        LocalIdentityServer.serve(client, Map.of("verify", "400 {\"responseCode\":\"INVALID_CREDENTIALS\"}"));
        IUSActivity signIn = openSignIn();
        // challenge leaves the queue held while it plays the evaluation, so the queue must be
        // released before the password goes to LocalIdentityServer.
        View password = sub(challenge(signIn, new ChallengeOption(AuthChallenge.PASSWORD, true, null, null))).getView();
        queue.countDown(); // LocalIdentityServer answers the rest
        queue = null;
        ((EditText) password.findViewById(R.id.passwordEditText)).setText("Wrong-passw0rd");
        password.findViewById(R.id.continueButton).performClick();

        TextInputLayout field = password.findViewById(R.id.passwordTextInputLayout);
        // The refusal arrives after the click returns, so the error shows only after polling.
        assertEquals(signIn.getString(R.string.invalid_password), String.valueOf(await(field::getError, CharSequence.class)));
        View button = password.findViewById(R.id.continueButton); // the call's end enables it a main-thread turn after the error
        assertTrue(await(() -> button.isEnabled() ? Boolean.TRUE : null, Boolean.class)); // the user may try again
    }

    /**
     * A reset challenge takes the new password twice. The update is played as succeeded, and the
     * following evaluation passes.
     */
    @Test
    public void aSignInThatAsksToResetThePasswordPassesWithTheNewPassword() throws Exception {
        IUSActivity signIn = openSignIn();
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.PASSWORD_RESET, true, null, null));
        Fragment reset = sub(challenge);
        ((EditText) reset.getView().findViewById(R.id.password_edit_text)).setText("New-passw0rd!");
        ((EditText) reset.getView().findViewById(R.id.confirm_password_edit_text)).setText("New-passw0rd!");
        // The update model is scoped to the reset fragment, whose continue button starts the
        // request.
        UpdatePasswordChallengeModel update = new ViewModelProvider(reset).get(UpdatePasswordChallengeModel.class);
        answer(update, reset.getView().findViewById(R.id.continueButton)::performClick,
                () -> update.getOnUpdatePasswordComplete().setValue(new AsyncResult.Success<>(Unit.INSTANCE)));

        passEvaluationAgain(signIn, challenge);
    }

    /**
     * After the first evaluation, everything is served by LocalIdentityServer. The user leaves the
     * password screen for an emailed code and types it, the evaluation passes, and the new
     * password the flow then offers is saved through users/me.
     */
    @Test
    public void aUserWhoForgotThePasswordSignsInWithAnEmailedCodeAndSetsANewOne() throws Exception {
        List<String> identityRequests = LocalIdentityServer.serve(client, Map.of("evaluate_auth", "{\"action\":\"PASS\"}",
                "sign_in_challenge_code", "{\"tokenFormat\":{\"minLength\":6, \"maxLength\":6}}", "verify", "{}",
                "check_auth_compliance", "{\"compliant\":true}", "users/me", "{}"));
        IUSActivity signIn = openSignIn();
        // A primary password option and a secondary email code option; the host shows the password
        // screen inside a list fragment.
        Fragment list = sub(challenge(signIn, new ChallengeOption(AuthChallenge.PASSWORD, true, null, null),
                new ChallengeOption(AuthChallenge.EMAIL_OTP, false, "p***@example.com", null)));
        // From here on, every identity request goes to LocalIdentityServer instead of being held.
        queue.countDown(); // LocalIdentityServer answers the rest
        queue = null;
        TextView forgot = sub(list).getView().findViewById(R.id.forgotPasswordTextView);
        assertEquals(signIn.getString(R.string.sign_in_a_different_way), forgot.getText().toString());
        // Opens the list of the other options; the second row, at index 1, is the email code.
        forgot.performClick();
        ((ViewGroup) list.getView().findViewById(R.id.challengeListView)).getChildAt(1).performClick(); // the email
        // Polls until the code entry sits two levels below the list, then types the six-digit
        // code, which starts the verification.
        await(() -> sub(list) == null || sub(sub(list)) == null ? null : sub(sub(list)).getView().findViewById(R.id.codeEntryEditText),
                EditText.class).setText("123456");

        // signed in with the code, the user is offered a new password
        Fragment update = await(() -> sub(identifierFirst(signIn)), UpdatePasswordChallengeFragment.class);
        ((EditText) update.getView().findViewById(R.id.password_edit_text)).setText("New-passw0rd!");
        ((EditText) update.getView().findViewById(R.id.confirm_password_edit_text)).setText("New-passw0rd!");
        // The update button sends the new password; after it, the app login opens the overview.
        update.getView().findViewById(R.id.updatePasswordButton).performClick();

        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        // The trailing space in the prefix matches the send itself and not the verify path below
        // it.
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/sign_in_challenge_code ")
                && r.contains("EMAIL_OTP")));
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/users/me ")
                && r.contains("New-passw0rd!")));
    }

    /**
     * An evaluation asking for a captcha opens the sign-in library's activity with a web page. The
     * solved page's redirect carries a captcha token, after which a second evaluation passes and
     * the overview opens.
     */
    @Test
    public void aSignInTheServerWantsACaptchaForGoesOnOnceTheCaptchaIsSolved() throws Exception {
        Map<String, String> answers = new ConcurrentHashMap<>(Map.of("tokens/bearer", "{\"access_token\":\"access\", \"token_type\":\"bearer\","
                + " \"expires_in\":3600, \"refresh_token\":\"refresh\"}", "evaluate_auth", "{\"action\":\"CHALLENGE\", \"challenges\":[{\"type\":\"CAPTCHA\"}]}"));
        List<String> identityRequests = LocalIdentityServer.serve(client, answers);
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        screen.getView().findViewById(R.id.signInButton).performClick();

        // Polls until the flow starts another activity, without consuming the intent.
        Intent open = await(() -> shadowOf(signIn).peekNextStartedActivity(), Intent.class);
        assertEquals(AuthorizationClientActivity.class.getName(), open.getComponent().getClassName());
        // getNextStartedActivity consumes the captcha intent, so nextScreen later sees only the
        // overview.
        Activity captcha = Robolectric.buildActivity(AuthorizationClientActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        // Lets the activity finish its main-thread setup before the redirect is played.
        shadowOf(Looper.getMainLooper()).idle();
        // Both answers change before the redirect, so the evaluation the solved captcha sends
        // passes, and the compliance check it leads to reads the new value.
        answers.put("evaluate_auth", "{\"action\":\"PASS\", \"oauth2CodeResponse\":{\"code\":\"c1\"},"
                + " \"attributes\":[{\"key\":\"username\", \"value\":\"pat@example.com\"}]}");
        answers.put("check_auth_compliance", "{\"compliant\":false}");
        WebView page = captcha.findViewById(R.id.webview);
        // The client's own redirect URL with a captcha token appended, which is the redirect a
        // solved page would load.
        Uri solved = Uri.parse(((AuthorizationClientInternal) client).getConfigurationUtilInternal().getRedirectUrl() + "?captcha_token=solved-42");
        // A true return means the web view client handled the URL instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            public Uri getUrl() { return solved; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }));

        answers.remove("check_auth_compliance"); // the app's own checks after sign-in fail, as in the tests above
        // nextScreen watches the sign-in activity, because the overview is started from it.
        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        assertTrue(captcha.isFinishing());
        // Exactly two evaluations: the one that asked for the captcha and the one the token sent.
        assertEquals(identityRequests.toString(), 2, identityRequests.stream().filter(r -> r.startsWith("/v1/evaluate_auth ")).count());
    }

    /**
     * A phone-proofing challenge is answered with a number and a texted code. The next evaluation
     * asks for a recovery phone, which is verified the same way, and only then does the evaluation
     * pass.
     */
    @Test
    public void aSignInThatAsksToProveThePhoneAndThenForARecoveryPhonePassesWithTextedCodes() throws Exception {
        // The first evaluation after the proofing asks to collect and confirm a recovery phone.
        Map<String, String> answers = new ConcurrentHashMap<>(Map.of("users/me", "{}", "verify", "{}",
                "sign_in_challenge_code", "{\"tokenFormat\":{\"minLength\":6, \"maxLength\":6}}", "evaluate_auth",
                "{\"action\":\"CHALLENGE\", \"challenges\":[{\"type\":\"COLLECT_CONFIRM_RECOVERY_PHONE\", \"primary\":true}]}"));
        List<String> identityRequests = LocalIdentityServer.serve(client, answers);
        IUSActivity signIn = openSignIn();
        // SMS_OOW with a country but no masked phone, so the screen asks for the number.
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.SMS_OOW, true, null, "US"));
        queue.countDown(); // LocalIdentityServer answers the rest
        queue = null;
        Fragment proofing = sub(challenge);
        ((PhoneInputView) proofing.getView().findViewById(R.id.phoneInputView)).getEditText().setText("6505550123");
        // Continuing sends the code to the typed number; the code entry then appears two levels
        // down.
        proofing.getView().findViewById(R.id.continueButton).performClick();
        await(() -> sub(proofing) == null || sub(sub(proofing)) == null ? null : sub(sub(proofing)).getView().findViewById(R.id.codeEntryEditText),
                EditText.class).setText("123456");

        // the server's next evaluation asks for a recovery phone, verified the same way
        Fragment collect = await(() -> sub(challenge), CollectContactInfoChallengeFragment.class);
        // Switched before the second code, so the evaluation it leads to passes.
        answers.put("evaluate_auth", "{\"action\":\"PASS\"}");
        ((PhoneInputView) collect.getView().findViewById(R.id.phoneInputView)).getEditText().setText("6505550199");
        collect.getView().findViewById(R.id.continueButton).performClick();
        await(() -> sub(collect) == null || sub(sub(collect)) == null ? null : sub(sub(collect)).getView().findViewById(R.id.codeEntryEditText),
                EditText.class).setText("654321");

        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        // The send for the proofing must name both the channel and the first number; the recovery
        // number is saved through users/me.
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/sign_in_challenge_code ")
                && r.contains("SMS_OOW") && r.contains("6505550123")));
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/users/me ")
                && r.contains("6505550199")));
    }

    /**
     * A user ID challenge leads, through a further evaluation, to a password challenge; both
     * values are saved through users/me before the pass.
     */
    @Test
    public void aSignInThatAsksForANewUserIdAndThenAPasswordPassesOnceBothAreSaved() throws Exception {
        // The evaluation after the new user ID asks for a password.
        Map<String, String> answers = new ConcurrentHashMap<>(Map.of("users/me", "{}", "evaluate_auth",
                "{\"action\":\"CHALLENGE\", \"challenges\":[{\"type\":\"COLLECT_PASSWORD\", \"primary\":true}]}"));
        List<String> identityRequests = LocalIdentityServer.serve(client, answers);
        IUSActivity signIn = openSignIn();
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.USERNAME_RESET, true, null, null));
        queue.countDown(); // LocalIdentityServer answers the rest
        queue = null;
        ValidatedEditText field = sub(challenge).getView().findViewById(R.id.usernameValidatedEditText);
        // setText alone does not validate the field; the focus loss below does.
        field.setText("pat.lorlemex");
        View typed = field.findViewById(R.id.editText);
        typed.getOnFocusChangeListener().onFocusChange(typed, false); // the user goes on
        // Continue sends the new user ID.
        sub(challenge).getView().findViewById(R.id.continueButton).performClick();

        // the server's next evaluation asks for a password
        Fragment create = await(() -> sub(challenge), UpdatePasswordChallengeFragment.class);
        // Switched before the password is sent, so the evaluation that follows passes.
        answers.put("evaluate_auth", "{\"action\":\"PASS\"}");
        ((EditText) create.getView().findViewById(R.id.password_edit_text)).setText("New-passw0rd!");
        ((EditText) create.getView().findViewById(R.id.confirm_password_edit_text)).setText("New-passw0rd!");
        create.getView().findViewById(R.id.continueButton).performClick();

        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/users/me ")
                && r.contains("pat.lorlemex")));
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/users/me ")
                && r.contains("New-passw0rd!")));
    }

    /**
     * A TOTP challenge takes the code straight into the code entry and verifies it, with no
     * request to send a code.
     */
    @Test
    public void aSignInThatAsksForACodeFromTheAuthenticatorAppPassesWithItAndSendsNone() throws Exception {
        List<String> identityRequests = LocalIdentityServer.serve(client, Map.of("evaluate_auth", "{\"action\":\"PASS\"}", "verify", "{}"));
        IUSActivity signIn = openSignIn();
        // The token format is given to the option, and through it to the code screen.
        Fragment codeScreen = sub(challenge(signIn, new ChallengeOption(AuthChallenge.TIME_BASED_OTP, true, null, null,
                new ChallengeOption.TokenFormat("NUMERIC", 6, 6))));
        queue.countDown(); // LocalIdentityServer answers the rest
        queue = null;
        // The code entry is one level down; typing six digits starts the verification.
        await(() -> sub(codeScreen) == null ? null : sub(codeScreen).getView().findViewById(R.id.codeEntryEditText), EditText.class)
                .setText("123456");

        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        // The prefix with its trailing space picks the verify request, which must carry the code
        // and the TOTP type.
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/sign_in_challenge_code/verify ")
                && r.contains("123456") && r.contains("TOTP")));
        // The trailing space in the prefix keeps the verify requests out, so a match here would be
        // a send.
        assertTrue(identityRequests.toString(), identityRequests.stream().noneMatch(r -> r.startsWith("/v1/sign_in_challenge_code ")));
    }

    /**
     * A refused TOTP verification shows an alert; its positive button removes the challenge and
     * shows the sign-in form again.
     */
    @Test
    public void aWrongCodeIsToldAndTakesTheUserBackToTheSignInForm() throws Exception {
        // Only verify is scripted, and its refusal is what leads the screen to the failure dialog.
        LocalIdentityServer.serve(client, Map.of("verify", "400 {\"responseCode\":\"INVALID_TOTP_CODE\"}"));
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        Fragment codeScreen = sub(challenge(signIn, new ChallengeOption(AuthChallenge.TIME_BASED_OTP, true, null, null,
                new ChallengeOption.TokenFormat("NUMERIC", 6, 6))));
        queue.countDown(); // LocalIdentityServer answers the rest
        queue = null;
        await(() -> sub(codeScreen) == null ? null : sub(codeScreen).getView().findViewById(R.id.codeEntryEditText), EditText.class)
                .setText("654321");

        String wrong = signIn.getString(R.string.mfa_confirmation_code_entry_failure_dialog_message_text);
        // Polls until the latest alert is an AlertDialog with the failure message, so an earlier
        // dialog with other text is passed over.
        AlertDialog told = await(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog && wrong.equals(String.valueOf(((TextView)
                ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText())) ? ShadowAlertDialog.getLatestDialog() : null, AlertDialog.class);
        // Idling after the click lets the fragment work that closes the challenge run.
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty sub-challenge container means the challenge was taken down.
        assertEquals(null, sub(screen));
        assertTrue(screen.getView().findViewById(R.id.signInButton).isShown());
    }

    /**
     * An evaluation whose only option is account recovery starts a view intent for the recovery
     * page rather than a screen.
     */
    @Test
    public void aSignInThatLeavesOnlyAccountRecoveryOpensTheRecoveryPage() throws Exception {
        IUSActivity signIn = openSignIn();
        challenge(signIn, new ChallengeOption(AuthChallenge.AR_OOW_KBA, true, null, null));

        Intent recovery = nextScreen(signIn);
        assertEquals(Intent.ACTION_VIEW, recovery.getAction());
        // Both the page path and the iux_start_with_pii query flag must match.
        assertTrue(recovery.getDataString(), recovery.getData().getPath().endsWith("/account-recovery-oauth.html")
                && "true".equals(recovery.getData().getQueryParameter("iux_start_with_pii")));
    }

    /**
     * A consent challenge shows its title; agreeing is played as consented, and the next
     * evaluation passes.
     */
    @Test
    public void aSignInThatAsksForConsentPassesWhenTheUserAgrees() throws Exception {
        IUSActivity signIn = openSignIn();
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.CONSENT_7216_TY18, true, null, null));
        Fragment consent = sub(challenge);
        assertEquals(signIn.getString(R.string.irs_consent_7216_title),
                ((TextView) consent.getView().findViewById(R.id.titleTextView)).getText().toString());
        ConsentChallengeViewModel agreed = new ViewModelProvider(consent).get(ConsentChallengeViewModel.class);
        // The agree button starts the consent request, and Unit on the consented event is its
        // success.
        answer(agreed, consent.getView().findViewById(R.id.agreeButton)::performClick,
                () -> agreed.getConsented().setValue(Unit.INSTANCE));

        passEvaluationAgain(signIn, challenge);
    }

    /**
     * With the identity questions as the primary option, the form's request is answered with one
     * question and the second choice is picked; the verification and the next evaluation then
     * pass.
     */
    @Test
    public void aSignInThatAsksToProveTheIdentityPassesWithTheAnsweredQuestions() throws Exception {
        IUSActivity signIn = openSignIn();
        // The texted code is a secondary option; the host starts the primary one.
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.IDP, true, null, "US"),
                new ChallengeOption(AuthChallenge.SMS_OTP, false, "(***) ***-1234", "US"));
        // the options list starts the primary option, the identity questions, with their form
        Fragment proofing = sub(sub(challenge));
        // The form is the innermost fragment under the proofing screen.
        IdentityProofingFormFragment form = (IdentityProofingFormFragment) sub(proofing);
        // Each form field gets a non-empty value before continue sends the form.
        for (int id : new int[] {R.id.firstNameEditText, R.id.lastNameEditText, R.id.socialSecurityNumberEditText,
                R.id.birthDateEditText, R.id.zipCodeEditText, R.id.streetEditText, R.id.cityEditText, R.id.stateEditText}) {
            ((EditText) form.getView().findViewById(id)).setText("1");
        }
        // One question with two choices, with ids c1 and c2, played in as the form request's
        // answer.
        IdentityProofingQuestionAnswerSet questions = new IdentityProofingQuestionAnswerSet("session");
        IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer street =
                new IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer("Which street have you lived on?");
        street.addChoice(new IdentityProofingQuestionAnswerSet.IdentityProofingChoice("c1", "Elm Street"));
        street.addChoice(new IdentityProofingQuestionAnswerSet.IdentityProofingChoice("c2", "Oak Avenue"));
        questions.addQuestion(street);
        // The form model is taken from the form itself, not from a ViewModelProvider.
        answer(form.getIdentityProofingFormModel(), form.getView().findViewById(R.id.continueButton)::performClick,
                () -> form.getIdentityProofingFormModel().getOnRequestComplete().setValue(new AsyncResult.Success<>(questions)));

        // After the answer, the proofing screen's container holds the question screen in place of
        // the form.
        View question = sub(proofing).getView();
        assertEquals("Which street have you lived on?", ((TextView) question.findViewById(R.id.questionTextView)).getText().toString());
        ViewGroup choices = question.findViewById(R.id.questionChoicesLayout);
        IdentityProofingChallengeModel verification = new ViewModelProvider(proofing).get(IdentityProofingChallengeModel.class);
        // Child 1 is the second choice; picking it starts the verification, which is then played
        // as passed.
        answer(verification, choices.getChildAt(1)::performClick, () -> verification.getVerifyIdentityProofingAnswersEvent()
                .setValue(new AsyncResult.Success<>(VerifyIdentityProofingAnswersResult.Passed.INSTANCE)));
        // The pick is written into the played question set as the choice's id.
        assertEquals("c2", street.getAnswer());

        passEvaluationAgain(signIn, challenge);
    }

    /**
     * A recovery email challenge takes the email twice; the save is played, and the next
     * evaluation passes.
     */
    @Test
    public void aSignInThatAsksForARecoveryEmailPassesOnceTheEmailIsSaved() throws Exception {
        IUSActivity signIn = openSignIn();
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.COLLECT_RECOVERY_EMAIL, true, null, null));
        Fragment collect = sub(challenge);
        typeEmailTwice(collect);
        continueWithSavedEmail(collect);

        passEvaluationAgain(signIn, challenge);
    }

    /**
     * A recovery email option that carries a nested password option shows a password field as
     * well, and continue is enabled once both are filled.
     */
    @Test
    public void aSignInThatAsksForARecoveryEmailAndThePasswordPassesOnceBothAreGiven() throws Exception {
        IUSActivity signIn = openSignIn();
        // The extra arguments end with the nested options list, here a single primary password
        // option.
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.COLLECT_RECOVERY_EMAIL, true, null, null, null, 0L,
                List.of(new ChallengeOption(AuthChallenge.PASSWORD, true, null, null))));
        Fragment collect = sub(challenge);
        typeEmailTwice(collect);
        EditText password = collect.getView().findViewById(R.id.password_ET);
        assertTrue(password != null && password.isShown()); // the password the server asks for is on the screen
        password.setText("Passw0rd!");
        assertTrue(collect.getView().findViewById(R.id.continueButton).isEnabled());
        continueWithSavedEmail(collect);

        passEvaluationAgain(signIn, challenge);
    }

    /**
     * The email-or-phone variant passes with the email alone.
     */
    @Test
    public void aSignInThatAsksForARecoveryEmailOrPhonePassesWithTheEmailAloneAndNoCode() throws Exception {
        IUSActivity signIn = openSignIn();
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.COLLECT_RECOVERY_EMAIL_OR_PHONE, true, null, null));
        Fragment collect = sub(challenge);
        typeEmailTwice(collect);
        continueWithSavedEmail(collect);

        passEvaluationAgain(signIn, challenge); // no code is sent: the phone is optional, unverified and left empty
    }

    /**
     * A select-account challenge lists the played accounts; picking the second one is played as
     * verified, and the next evaluation passes.
     */
    @Test
    public void aSignInThatAsksToPickAnAccountPassesWithThePickedAccount() throws Exception {
        IUSActivity signIn = openSignIn();
        Fragment challenge = challenge(signIn, new ChallengeOption(AuthChallenge.SELECT_ACCOUNT, true, null, null));
        Fragment select = sub(challenge);
        SelectAccountChallengeViewModel accounts = new ViewModelProvider(select).get(SelectAccountChallengeViewModel.class);
        // There is no user action: the screen asks for the accounts when it opens, and the list is
        // played in after that request is cancelled.
        answer(accounts, () -> { }, () -> accounts.updateAccounts(List.of(
                new Account("u1", "pat.work", null), new Account("u2", "pat.home", null))));
        ViewGroup list = select.getView().findViewById(R.id.accountsLayout);
        // Rows follow the played order, so child 1 is the second account.
        assertEquals("pat.home", ((TextView) list.getChildAt(1).findViewById(R.id.displayNameTextView)).getText().toString());
        // Clicking the row starts the verification, and verifySelectedAccountComplete plays its
        // success.
        answer(accounts, list.getChildAt(1)::performClick, accounts::verifySelectedAccountComplete);

        passEvaluationAgain(signIn, challenge);
    }

    /**
     * A passed evaluation followed by a failed compliance check opens the library's step-up
     * activity, which evaluates again for the collect-email policy and then opens the overview
     * itself.
     */
    @Test
    public void aUserWhoseSignInFallsShortOfTheAppsPolicyStepsUpFirst() throws Exception {
        List<String> identityRequests = LocalIdentityServer.serve(client, Map.of(
                "check_auth_compliance", "{\"compliant\":false}", "evaluate_auth", "{\"action\":\"PASS\"}"));
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        // The played pass stores the tokens; LocalIdentityServer answers the compliance check that
        // follows.
        passIdentityCheck(screen, screen.getView().findViewById(R.id.signInButton));

        Intent stepUp = nextScreen(signIn);
        assertEquals(AuthorizationClientActivity.class.getName(), stepUp.getComponent().getClassName());
        // The exact body of the compliance check, naming the one policy asked for.
        assertTrue(identityRequests.toString(), identityRequests.contains("/v1/check_auth_compliance {\"policies\":[{\"name\":\"COLLECT_EMAIL\"}]}"));
        // The step-up activity is built from the intent and run; its evaluation passes with the
        // scripted answer.
        AuthorizationClientActivity steps = Robolectric.buildActivity(AuthorizationClientActivity.class, stepUp).setup().get();
        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(steps).getComponent().getClassName());
        // It is finishing once it has started the overview.
        assertTrue(steps.isFinishing());
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/evaluate_auth ")
                && r.contains("COLLECT_EMAIL")));
    }

    /**
     * The sign-up link opens a second sign-in activity with the sign-up form, and the account it
     * creates goes on to the provisioning screen.
     */
    @Test
    public void aNewUserCreatesAnAccountFromTheSignInScreenAndGoesOnToMint() throws Exception {
        List<String> identityRequests = LocalIdentityServer.serve(client, Map.of(
                "tokens/bearer", "{\"access_token\":\"access\", \"token_type\":\"bearer\", \"expires_in\":3600, \"refresh_token\":\"refresh\"}",
                "sign_up", "{\"user\":{\"username\":\"pat@example.com\"}, \"oauth2CodeResponse\":{\"code\":\"c1\", \"userIdPseudonym\":\"pseudonym-42\"}}"));
        IUSActivity signIn = openSignIn();
        identifierFirst(signIn).getView().findViewById(R.id.signUpLayout).performClick();
        // nextScreen returns the intent for the sign-up activity, which is built and run here.
        IUSActivity signUp = Robolectric.buildActivity(IUSActivity.class, nextScreen(signIn)).setup().get();
        ((EditText) signUp.findViewById(R.id.email_edit_text)).setText("pat@example.com");
        ((EditText) signUp.findViewById(R.id.confirm_email_edit_text)).setText("pat@example.com");
        ((EditText) signUp.findViewById(R.id.password_edit_text)).setText("Passw0rd!2024");
        ((EditText) signUp.findViewById(R.id.confirm_password_edit_text)).setText("Passw0rd!2024");
        ((EditText) signUp.findViewById(R.id.postal_edit_text)).setText("94043");
        signUp.findViewById(R.id.signUp_Button).performClick();

        Intent next = nextScreen(signUp);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The screen extra selects the sign-up progress screen; 0 is the fallback if the extra is
        // missing.
        assertEquals(LoginActivity.SCREEN_MINT_SIGNUP_PROGRESS, next.getIntExtra(LoginActivity.SCREEN_INTENT, 0));
        // The sign-up request must carry the typed email and ZIP code.
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v2/oauth2codes/sign_up ")
                && r.contains("pat@example.com") && r.contains("94043")));
    }

    /**
     * After a sign-in from the classic screen, that screen's arguments must hold no password.
     */
    @Test
    public void theClassicSignInScreenKeepsNoPasswordInItsArgumentsAfterSignIn() throws Exception {
        LocalIdentityServer.serve(client, Map.of());
        Application app = RuntimeEnvironment.getApplication();
        // The router is built from the launcher intent, and the intent it starts is edited before
        // the sign-in activity is created from it.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent launch = shadowOf(router).getNextStartedActivity();
        launch.getBundleExtra("INTENT_FRAGMENT_ARGUMENTS").putBoolean("ARG_IS_IDENTIFIER_FIRST", false); // the classic screen
        IUSActivity signIn = Robolectric.buildActivity(IUSActivity.class, launch).setup().get();
        // The classic fragment sits in the activity's main container.
        Fragment screen = signIn.getSupportFragmentManager().findFragmentById(R.id.authorization_client_activity_fragment_container);
        assertTrue(screen instanceof SignInFragment);
        ((EditText) screen.getView().findViewById(R.id.userID_ET)).setText("pat@example.com");
        ((EditText) screen.getView().findViewById(R.id.password_ET)).setText("Passw0rd!2024");
        screen.getView().findViewById(R.id.signIn_Button).performClick();
        // One idle runs the click's main-thread work before the arguments are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.requireArguments().containsKey("ARG_PASSWORD"));
    }

    /**
     * A failed compliance check and a contact info status that needs a phone lead to the welcome
     * back screen; skipping records a skip, and the overview opens.
     */
    @Test
    public void aUserAskedForAPhoneNumberAfterSignInMaySkipItAndGoesOn() throws Exception {
        // An empty record answer stands for a successful skip.
        Map<String, String> answers = new ConcurrentHashMap<>(Map.of("check_auth_compliance", "{\"compliant\":false}",
                "check_contact_info_status", "{\"phoneUpdateRequired\":true,"
                        + " \"user\":{\"username\":\"pat@example.com\", \"email\":{\"value\":\"pat@example.com\", \"primary\":true}}}",
                "record_contact_info_status", ""));
        List<String> identityRequests = LocalIdentityServer.serve(client, answers);
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        passIdentityCheck(screen, screen.getView().findViewById(R.id.signInButton));

        // The same polling as await, up to 10 seconds, checking the main container for the welcome
        // back fragment.
        long until = System.currentTimeMillis() + 10_000;
        while (!(signIn.getSupportFragmentManager().findFragmentById(R.id.authorization_client_activity_fragment_container) instanceof WelcomeBackFragment)
                && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View welcome = signIn.getSupportFragmentManager().findFragmentById(R.id.authorization_client_activity_fragment_container).getView();
        // The title asks the user to add a phone.
        assertEquals(signIn.getString(R.string.welcome_back_add_phone), ((TextView) welcome.findViewById(R.id.wb_title_TV)).getText().toString());
        answers.remove("check_auth_compliance"); // the app's own checks after sign-in fail, as in the tests above
        welcome.findViewById(R.id.skip_TV).performClick();

        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        // The exact body recorded for the skip: the action, the phone field and the flow.
        assertTrue(identityRequests.toString(), identityRequests.contains("/v1/users/me/record_contact_info_status "
                + "{\"action\":\"skip\",\"userFields\":[\"phone\"],\"flow\":\"user-sign-in\"}"));
    }

    /**
     * A refused skip shows a progress dialog while the request is out, then an error alert, and by
     * then the progress dialog is gone.
     */
    @Test
    public void aUserAskedForAPhoneNumberAfterSignInWaitsWhileTheSkipIsSentAndIsToldItFailed() throws Exception {
        LocalIdentityServer.serve(client, Map.of("check_auth_compliance", "{\"compliant\":false}",
                "check_contact_info_status", "{\"phoneUpdateRequired\":true,"
                        + " \"user\":{\"username\":\"pat@example.com\", \"email\":{\"value\":\"pat@example.com\", \"primary\":true}}}",
                "record_contact_info_status", "400 {\"responseCode\":\"INVALID_CREDENTIALS\"}"));
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        passIdentityCheck(screen, screen.getView().findViewById(R.id.signInButton));
        // Released here so the welcome back screen's own requests reach LocalIdentityServer.
        queue.countDown(); // LocalIdentityServer answers the rest
        queue = null;
        Fragment welcome = await(() -> signIn.getSupportFragmentManager()
                .findFragmentById(R.id.authorization_client_activity_fragment_container), WelcomeBackFragment.class);
        welcome.getView().findViewById(R.id.skip_TV).performClick();

        // Right after the click, the latest dialog is the progress one, showing while the request
        // is out.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting != null && waiting.isShowing());
        assertEquals(signIn.getString(R.string.skipping_update_info), ((TextView) waiting.findViewById(android.R.id.message)).getText().toString());
        // Polls until a different dialog is the latest, and that dialog must be an AlertDialog.
        Dialog told = await(() -> ShadowDialog.getLatestDialog() == waiting ? null : ShadowDialog.getLatestDialog(), AlertDialog.class);
        assertEquals(signIn.getString(R.string.welcome_back_error_title), ((TextView) told.findViewById(R.id.alertTitle)).getText().toString());
        assertFalse(waiting.isShowing()); // the wait ends with the answer
    }

    /**
     * A user with an empty fullNames list and no email on file still gets the welcome back screen.
     */
    @Test
    public void aUserWithNoNameOnFileAskedForAPhoneNumberAfterSignInGetsTheWelcomeBackScreen() throws Exception {
        LocalIdentityServer.serve(client, Map.of("check_auth_compliance", "{\"compliant\":false}", "check_contact_info_status",
                "{\"phoneUpdateRequired\":true, \"user\":{\"username\":\"pat@example.com\", \"fullNames\":[]}}"));
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        passIdentityCheck(screen, screen.getView().findViewById(R.id.signInButton));

        await(() -> signIn.getSupportFragmentManager().findFragmentById(R.id.authorization_client_activity_fragment_container),
                WelcomeBackFragment.class);
    }

    /**
     * A number typed on the welcome back screen is recorded with a continue action, a code is
     * texted, its confirmation is sent, and the overview opens.
     */
    @Test
    public void aUserAskedForAPhoneNumberAfterSignInVerifiesItWithATextedCode() throws Exception {
        // Besides the welcome back answers, confirmations answers the code send with a token
        // format.
        Map<String, String> answers = new ConcurrentHashMap<>(Map.of("check_auth_compliance", "{\"compliant\":false}",
                "check_contact_info_status", "{\"phoneUpdateRequired\":true,"
                        + " \"user\":{\"username\":\"pat@example.com\", \"email\":{\"value\":\"pat@example.com\", \"primary\":true}}}",
                "record_contact_info_status", "", "confirmations", "{\"tokenFormat\":{\"minLength\":6, \"maxLength\":6}}"));
        List<String> identityRequests = LocalIdentityServer.serve(client, answers);
        IUSActivity signIn = openSignIn();
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        passIdentityCheck(screen, screen.getView().findViewById(R.id.signInButton));
        queue.countDown(); // LocalIdentityServer answers the rest
        queue = null;
        Fragment welcome = await(() -> signIn.getSupportFragmentManager()
                .findFragmentById(R.id.authorization_client_activity_fragment_container), WelcomeBackFragment.class);
        answers.remove("check_auth_compliance"); // the app's own checks after sign-in fail, as in the tests above
        ((EditText) welcome.getView().findViewById(R.id.editText)).setText("6505550123");
        // Continue records the number and sends the code.
        welcome.getView().findViewById(R.id.wb_continue_Button).performClick();

        // The code screen appears in the welcome back fragment's container, with its entry one
        // level further down.
        Fragment code = await(() -> sub(welcome), Fragment.class);
        EditText entry = await(() -> sub(code) == null ? null : sub(code).getView().findViewById(R.id.codeEntryEditText), EditText.class);
        entry.setText("123456");

        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        // The recorded number carries the country code ahead of the digits, as "+1 " followed by
        // the ten typed digits.
        assertTrue(identityRequests.toString(), identityRequests.stream().anyMatch(r -> r.startsWith("/v1/users/me/record_contact_info_status ")
                && r.contains("\"action\":\"continue\"") && r.contains("\"+1 6505550123\"")));
        // The exact confirmation body: the channel, the typed code and the confirmed status.
        assertTrue(identityRequests.toString(), identityRequests.contains("/v2/users/confirmations {\"channelType\":\"SMS\",\"confirmationId\":\"123456\",\"channelStatus\":\"CONFIRMED\"}"));
    }

    /** Waits for the main thread to show what [find] looks up, of type [type]. */
    private static <T> T await(Supplier<Object> find, Class<T> type) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, running pending main-looper work on each turn,
        // until find returns an instance of type.
        long until = System.currentTimeMillis() + 10_000;
        while (!type.isInstance(find.get()) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // find is called again for the assert and for the result, so what it returns must stay the
        // same once it holds.
        assertTrue(type.getSimpleName() + " not shown", type.isInstance(find.get()));
        return type.cast(find.get());
    }

    /** The user types the email into both fields, going on from each to the next. */
    private static void typeEmailTwice(Fragment collect) {
        // Covers both the email field and its confirmation.
        for (int id : new int[] {R.id.emailValidatedEditText, R.id.confirmEmailValidatedEditText}) {
            ValidatedEditText field = collect.getView().findViewById(id);
            field.setText("pat@example.org");
            View typed = field.findViewById(R.id.editText);
            // Losing focus is what runs the field's validation, as the user moving on would.
            typed.getOnFocusChangeListener().onFocusChange(typed, false);
        }
    }

    /** The user continues, and the server saves the email. */
    private void continueWithSavedEmail(Fragment collect) {
        // Scoped to the collect fragment, whose continue button sends the contact info.
        CollectContactInfoChallengeViewModel saved = new ViewModelProvider(collect).get(CollectContactInfoChallengeViewModel.class);
        // The played answer is a contact info with only the email set.
        answer(saved, collect.getView().findViewById(R.id.continueButton)::performClick, () -> saved.getCollectContactInfoEvent()
                .setValue(new AsyncResult.Success<>(new CollectContactInfoChallengeViewModel.ContactInfo(null, null, "pat@example.org"))));
    }

    /**
     * The child fragment in the given fragment's sub-challenge container, or null when that
     * container is empty.
     */
    private static Fragment sub(Fragment challenge) {
        return challenge.getChildFragmentManager().findFragmentById(R.id.subChallengeFragmentLayout);
    }

    /**
     * Types the email and plays an evaluation that asks for the given options, after storing
     * tokens. It leaves the queue held and returns the challenge host fragment.
     */
    private Fragment challenge(IUSActivity signIn, ChallengeOption... options) {
        Fragment screen = identifierFirst(signIn);
        enterEmail(screen);
        EvaluateAuthChallengeModel evaluation = new ViewModelProvider(screen).get(EvaluateAuthChallengeModel.class);
        answer(evaluation, screen.getView().findViewById(R.id.signInButton)::performClick, () -> {
            signInToIdentity(); // the restricted token the challenges are passed with
            evaluation.getEvaluateAuthEvent().setValue(new AsyncResult.Success<>(
                    new EvaluateAuthResult.ChallengeRequired(List.of(options), PAT)));
        });
        // The host shows the first screen for the options inside its own sub-challenge container.
        return screen.getChildFragmentManager().findFragmentById(R.id.subChallengeFragmentLayout);
    }

    /** The evaluation a passed challenge starts, answered; the app then opens the overview. */
    private void passEvaluationAgain(IUSActivity signIn, Fragment challenge) throws InterruptedException {
        // Scoped to the challenge host, whose model sends the evaluation after a passed challenge.
        EvaluateAuthChallengeModel again = new ViewModelProvider(challenge).get(EvaluateAuthChallengeModel.class);
        answer(again, () -> { }, () -> again.getEvaluateAuthEvent().setValue(new AsyncResult.Success<>(
                new EvaluateAuthResult.Passed(PAT))));
        // nextScreen releases the queue so the login can run; the 42 comes from the local server's
        // login reply.
        assertEquals(PhoneOverviewActivity.class.getName(), nextScreen(signIn).getComponent().getClassName());
        assertEquals(42L, (long) MintSharedPreferences.getUserId());
    }

    /**
     * The first IdentifierFirstSignInFragment among the activity's top-level fragments; get throws
     * if there is none.
     */
    private static Fragment identifierFirst(IUSActivity signIn) {
        return signIn.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IdentifierFirstSignInFragment).findFirst().get();
    }

    private static void enterEmail(Fragment screen) {
        TabLayout tabs = screen.getView().findViewById(R.id.identifierTabLayout);
        tabs.selectTab(tabs.getTabAt(1)); // email or user ID
        ((EditText) screen.getView().findViewById(R.id.emailOrUsernameEditText)).setText("pat@example.com");
    }

    /**
     * The user's tap sends the identity server's evaluation, whose host this machine cannot answer;
     * it is dropped (see answer) and its answer, after the password (the stored tokens), played in.
     */
    private void passIdentityCheck(Fragment screen, View tap) {
        // The same model the screen's buttons use, scoped to the identifier-first fragment.
        EvaluateAuthChallengeModel evaluation = new ViewModelProvider(screen).get(EvaluateAuthChallengeModel.class);
        answer(evaluation, tap::performClick, () -> {
            // Tokens are stored first, so the pass the screen observes finds a signed-in client.
            signInToIdentity();
            evaluation.getEvaluateAuthEvent().setValue(new AsyncResult.Success<>(new EvaluateAuthResult.Passed(
                    PAT)));
        });
    }

    /**
     * Plays the identity server: the sign-in client's serial queue is held until the next screen is
     * awaited, so the request that [userAction] starts in [model] waits there; it is dropped before
     * it starts and [reply] gives the model the server's answer as the request would have.
     */
    private void answer(CoroutineScopeViewModel model, Runnable userAction, Runnable reply) {
        // Only one blocking task is parked per hold: while queue is set, requests already stall
        // behind the parked task.
        if (queue == null) {
            // held is a local copy, so the task waits on this latch even after queue is cleared.
            CountDownLatch held = queue = new CountDownLatch(1);
            // The task blocks the sign-in executor until the latch is counted down; an interrupt
            // is swallowed, so the task simply ends.
            AuthorizationTask.Companion.getExecutor().execute(() -> {
                try {
                    held.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // The action runs after the hold exists, so the request it starts waits behind the parked
        // task.
        userAction.run();
        // Idling lets the coroutine the action launched start.
        shadowOf(Looper.getMainLooper()).idle();
        // An active child job of the model's scope is the stalled request. At least one must
        // exist; otherwise the action sent nothing, and the reply would be played into an idle
        // model.
        Iterator<Job> requests = JobKt.getJob(model.getCoroutineContext()).getChildren().iterator();
        boolean sent = false;
        while (requests.hasNext()) sent |= requests.next().isActive();
        assertTrue("no request to answer", sent);
        // Cancelling the children drops the request, so it can never overwrite the played reply.
        JobKt.cancelChildren(model.getCoroutineContext(), null);
        // The reply sets the model's events as the request would have.
        reply.run();
        // Delivers those events to the screens' observers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app as the launcher would: the router activity is run, and the activity it starts
     * is built as the sign-in activity.
     */
    private IUSActivity openSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
        return Robolectric.buildActivity(IUSActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
    }

    /** The identity server's token answer as the sign-in flow stores it. */
    private void signInToIdentity() {
        // The 3600 matches the expires_in in the scripted token answers, and the username and
        // pseudonym match PAT.
        AuthorizationClientExtensions.postSignIn(client, new AuthorizationService.AccessAndRefreshTokenResponse(
                "access", "bearer", 3600L, "refresh", 8726400L, null, null), false,
                "pat@example.com", "pseudonym-42", null, false, null);
    }

    /**
     * Releases the held queue first, so stalled requests and the flow after them can run, then
     * polls every 50 ms for up to 30 seconds for an activity started from the given one.
     */
    private Intent nextScreen(Activity activity) throws InterruptedException {
        if (queue != null) queue.countDown();
        queue = null;
        long until = System.currentTimeMillis() + 30_000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Consumes the started intent, so a later call waits for the next one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The failure message lists the local server's requests, showing how far the flow got.
        assertNotNull("no screen after " + activity.getClass().getSimpleName() + "; requested " + requested, next);
        return next;
    }
}
