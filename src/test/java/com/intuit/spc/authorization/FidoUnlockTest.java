package com.intuit.spc.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.intuit.iip.fido.FidoAuthenticatorType;
import com.intuit.iip.fido.android.unlock.FidoApplicationUnlockActivity;
import com.intuit.spc.authorization.handshake.AuthorizationState;
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.intuit.spc.authorization.handshake.internal.security.SecureDataHelperKt;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.data.util.App;

import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A, unlock the app with FIDO: when a signed-in user's app that locked with the screen lock on
 * comes back to the foreground, the app opens its unlock screen; a screen lock the device cannot
 * pass (the FIDO SDK's stand-in has no authenticator) is told, and closing that signs the user out
 * and closes the screen.
 */
@RunWith(MintTestRunner.class)
public class FidoUnlockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AuthorizationClient client = App.getDelegate().getDefaultAuthorizationClient();

    @Before
    public void signInWithTheScreenLockOnAndLock() {
        client.storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        ((AuthorizationClientInternal) client).getSecureData().transactionBlocking(data -> {
            data.setClientId("client"); // the client's activation and the user signed in
            data.setClientSecret("secret");
            data.setUserIdPseudonym("pseudonym-42");
            data.setFidoScreenLockEnabled(true);
            return Unit.INSTANCE;
        });
        client.lockApplication(); // as the app does when it goes to the background
    }

    @After
    public void signOut() {
        client.unlockApplication();
        ((AuthorizationClientInternal) client).getSecureData().transactionBlocking(data -> {
            SecureDataHelperKt.deleteTokenData(data);
            data.setClientId(null);
            data.setClientSecret(null);
            data.setUserIdPseudonym(null);
            data.setFidoScreenLockEnabled(false);
            data.setFidoLockedDateTime(null);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void aScreenLockTheDeviceCannotPassSignsTheUserOut() throws Exception {
        assertEquals(AuthorizationState.APPLICATION_LOCKED, client.getAuthorizationState());
        // the intent PasscodeProtectedApplication starts the unlock with on the app's return to the foreground
        Intent intent = new Intent(app, FidoApplicationUnlockActivity.class)
                .putExtra("FidoAuthenticatorType", FidoAuthenticatorType.SCREEN_LOCK).putExtra("ForceRegistration", false);
        FidoApplicationUnlockActivity unlock = Robolectric.buildActivity(FidoApplicationUnlockActivity.class, intent).setup().get();
        // the screen lock fails, then the unlock: each tells the user, who closes it
        AlertDialog failed = null;
        for (int told = 0; told < 2; told++) {
            failed = await(failed);
            assertEquals(app.getString(R.string.user_not_enrolled_screen_lock),
                    ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
            failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(unlock.isFinishing());
        long until = System.currentTimeMillis() + 10_000;
        while (client.getAuthorizationState() != AuthorizationState.SIGNED_OUT && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(AuthorizationState.SIGNED_OUT, client.getAuthorizationState());
    }

    /** The next error dialog after [shown] (the progress dialog between them has no button). */
    private static AlertDialog await(AlertDialog shown) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!isError(ShadowDialog.getLatestDialog(), shown) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no error shown", isError(ShadowDialog.getLatestDialog(), shown));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean isError(android.app.Dialog dialog, AlertDialog shown) {
        return dialog instanceof AlertDialog && dialog != shown && dialog.isShowing()
                && ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE;
    }
}
