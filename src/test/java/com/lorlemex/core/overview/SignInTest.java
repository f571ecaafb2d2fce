package com.lorlemex.core.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.intuit.iip.common.util.extensions.AuthorizationClientExtensions;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.intuit.spc.authorization.handshake.internal.http.data.UserIdentifierInfo;
import com.intuit.spc.authorization.handshake.internal.http.requests.EvaluateAuthResult;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.ui.async.AsyncResult;
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthChallengeModel;
import com.intuit.spc.authorization.ui.signin.identifierfirst.AccountIdentifier;
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierFirstSignInFragment;
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierFirstSignInViewModel;
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierType;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.data.service.OauthService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.sun.net.httpserver.HttpServer;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A, sign in: on the identifier-first screen the user's identifier and password pass the identity
 * server's evaluation; the sign-in flow stores who signed in, hands the sign-in to the app, the app
 * logs the user into Mint on its server (user id kept) and opens the overview.
 * The identity server's hosts are fixed per identity environment (ConfigurationUtil), so its
 * answers enter through the flow's own classes: the token answer through postSignIn, the passed
 * evaluation through the screen's evaluate-auth model. The Mint server is this machine's.
 */
@RunWith(MintTestRunner.class)
public class SignInTest {

    @Test
    public void passingTheIdentityCheckLogsIntoMintAndOpensTheOverview() throws Exception {
        List<String> requested = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            byte[] reply = (path.endsWith("/mobileLogin.xevent")
                    ? "{responseType:'REGISTER_USER', token:'mint-token', userId:42, guid:'guid-42'}" : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(path.endsWith(".xevent") ? 200 : 404, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        String environment = MintSharedPreferences.getEnvironment();
        String mintServer = MintSharedPreferences.getEpMintServer();
        String identityEnvironment = MintSharedPreferences.getIdentityEnvironment();
        Long userId = MintSharedPreferences.getUserId();
        String token = MintSharedPreferences.getToken();
        String guid = MintSharedPreferences.getGuid();
        String oauthToken = MintSharedPreferences.getOauthToken();
        AuthorizationClient oauthClient = OauthService.mClient;
        AuthorizationClient client = null;
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
            MintSharedPreferences.setEnvironment("custom");
            MintSharedPreferences.setIdentityEnvironment("PROD");
            MintSharedPreferences.setEpMintServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            OauthService.mClient = null;

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            RouterActivity router = Robolectric.buildActivity(RouterActivity.class, launch).setup().get();
            IUSActivity signIn = Robolectric.buildActivity(IUSActivity.class,
                    shadowOf(router).getNextStartedActivity()).setup().get();
            Fragment screen = signIn.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof IdentifierFirstSignInFragment).findFirst().get();

            // what the screen keeps when the user signs in with an email, and the identity server's answers
            new ViewModelProvider(screen).get(IdentifierFirstSignInViewModel.class).setAccountIdentifier(
                    new AccountIdentifier("pat@example.com", IdentifierType.USERNAME_OR_EMAIL, true));
            client = App.getDelegate().getDefaultAuthorizationClient();
            ((AuthorizationClientInternal) client).getSecureData().transactionBlocking(data -> {
                data.setClientId("client"); // the client's activation
                data.setClientSecret("secret");
                return Unit.INSTANCE;
            });
            AuthorizationClientExtensions.postSignIn(client, new AuthorizationService.AccessAndRefreshTokenResponse(
                    "access", "bearer", 3600L, "refresh", 8726400L, null, null), false,
                    "pat@example.com", "pseudonym-42", null, false, null);
            new ViewModelProvider(screen).get(EvaluateAuthChallengeModel.class).getEvaluateAuthEvent().setValue(
                    new AsyncResult.Success<>(new EvaluateAuthResult.Passed(
                            new UserIdentifierInfo("pat@example.com", "pseudonym-42", false))));

            long until = System.currentTimeMillis() + 30_000;
            while (shadowOf(signIn).peekNextStartedActivity() == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Intent next = shadowOf(signIn).getNextStartedActivity();
            assertNotNull("no screen after sign-in; requested " + requested, next);
            assertEquals(PhoneOverviewActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(requested.toString(), requested.contains("/mobileLogin.xevent"));
            assertEquals(42L, (long) MintSharedPreferences.getUserId());
            assertEquals("pat@example.com", client.getUsername());
            assertEquals(AuthorizationState.SIGNED_IN, client.getAuthorizationState());
        } finally {
            // the preferences' cache and the OAuth client outlive the test
            MintSharedPreferences.setEnvironment(environment);
            MintSharedPreferences.setEpMintServer(mintServer);
            MintSharedPreferences.setIdentityEnvironment(identityEnvironment);
            MintSharedPreferences.setUserId(userId);
            MintSharedPreferences.setToken(token);
            MintSharedPreferences.setGuid(guid);
            MintSharedPreferences.setOauthToken(oauthToken);
            OauthService.mClient = oauthClient;
            if (client != null) {
                ((AuthorizationClientInternal) client).getSecureData().transactionBlocking(data -> {
                    SecureDataHelperKt.deleteTokenData(data);
                    data.setClientId(null);
                    data.setClientSecret(null);
                    data.setUsername(null);
                    return Unit.INSTANCE;
                });
            }
            server.stop(0);
        }
    }
}
