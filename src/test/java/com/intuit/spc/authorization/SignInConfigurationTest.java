/*
 * Drives a SignUpSignInBaseConfiguration's setters and reads the logos back through
 * OneIntuitAccountUIHelper from the configuration's Bundle, so each check covers both the write
 * and the read. The message checks build the exceptions directly and compare the result with the
 * app's string resources, so they need only the Robolectric application context.
 */
package com.intuit.spc.authorization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;

import com.intuit.spc.authorization.exception.helper.AuthorizationExceptionHelper;
import com.intuit.spc.authorization.handshake.internal.exception.AuthorizationException;
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException;
import com.intuit.spc.authorization.ui.BaseFlowConfiguration;
import com.intuit.spc.authorization.ui.OneIntuitAccountUIHelper;
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem;
import com.intuit.spc.authorization.ui.common.SignUpSignInBaseConfiguration;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.InvalidParameterException;

import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in and sign-up screens show the product logos their configuration holds: one to three of
 * them, the three defaults when none are given or when the One Intuit experience is switched on; a
 * failed sign-in shows its own message.
 */
@RunWith(MintTestRunner.class)
public class SignInConfigurationTest {

    /**
     * The order the helper returns when no logos are stored; assertArrayEquals compares element by
     * element, so the order matters.
     */
    private static final OneIntuitAccountLogoItem[] DEFAULT_LOGOS = {
            OneIntuitAccountLogoItem.LOGO_ITEM_TURBOTAX,
            OneIntuitAccountLogoItem.LOGO_ITEM_QUICKBOOKS,
            OneIntuitAccountLogoItem.LOGO_ITEM_MINT
    };

    /**
     * Each call returns a new configuration over a new empty Bundle, so the tests share no state;
     * the anonymous subclass fixes the flow type to sign-in.
     */
    private static SignUpSignInBaseConfiguration newConfiguration() {
        return new SignUpSignInBaseConfiguration(new Bundle()) {
            @Override
            public BaseFlowConfiguration.FlowType getFlowType() {
                return BaseFlowConfiguration.FlowType.SIGN_IN;
            }
        };
    }

    @Test
    public void logoBarTakesOneToThreeItems() throws Throwable {
        SignUpSignInBaseConfiguration configuration = newConfiguration();

        // An empty array and the full set of enum values both throw. The full set holds at least
        // four items, the three defaults plus TSHEETS, which exceeds the upper bound of three.
        assertThrows(InvalidParameterException.class,
                () -> configuration.setLogoBarItems(new OneIntuitAccountLogoItem[0]));
        assertThrows(InvalidParameterException.class,
                () -> configuration.setLogoBarItems(OneIntuitAccountLogoItem.values()));

        configuration.setLogoBarItems(new OneIntuitAccountLogoItem[] {OneIntuitAccountLogoItem.LOGO_ITEM_MINT});
        assertArrayEquals(new OneIntuitAccountLogoItem[] {OneIntuitAccountLogoItem.LOGO_ITEM_MINT},
                OneIntuitAccountUIHelper.INSTANCE.getOneIntuitAccountLogoArgs(configuration.getBundle()));

        // Passing null clears the stored items, after which the helper falls back to the three
        // defaults.
        configuration.setLogoBarItems(null);
        assertArrayEquals(DEFAULT_LOGOS, OneIntuitAccountUIHelper.INSTANCE.getOneIntuitAccountLogoArgs(configuration.getBundle()));
    }

    @Test
    public void switchingOnTheOneIntuitExperienceRestoresTheDefaultLogos() throws Throwable {
        SignUpSignInBaseConfiguration configuration = newConfiguration();
        configuration.setLogoBarItems(new OneIntuitAccountLogoItem[] {OneIntuitAccountLogoItem.LOGO_ITEM_TSHEETS});

        // The TSHEETS choice made just before is replaced by the defaults once the experience is
        // switched on.
        configuration.setOneIntuitAccountExperienceEnabled(true);

        assertArrayEquals(DEFAULT_LOGOS, OneIntuitAccountUIHelper.INSTANCE.getOneIntuitAccountLogoArgs(configuration.getBundle()));
    }

    @Test
    public void aLockoutWithoutDescriptionAndATimeoutShowTheirMessages() {
        Context app = RuntimeEnvironment.getApplication();
        // An invalid_grant error carrying the LOCKED_OUT code and no description maps to the
        // account-locked string.
        assertEquals(app.getString(R.string.account_locked_out), AuthorizationExceptionHelper.constructAuthorizationErrorMessage(app,
                new AuthorizationException("x", 400, "invalid_grant", null, null, "LOCKED_OUT")));
        // The timeout sits only as the cause of a ConnectException, so getting the timed-out
        // message shows the cause is inspected and not just the top exception.
        ConnectException timeout = new ConnectException("failed to connect");
        timeout.initCause(new SocketTimeoutException("Connection timed out"));
        assertEquals(app.getString(R.string.network_exception_request_timed_out),
                NetworkCommunicationException.createHttpException(0, null, timeout, app).getMessage());
    }
}
