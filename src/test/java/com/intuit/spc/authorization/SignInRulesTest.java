/*
 * Calls the static helpers directly under the plain JUnit runner, with no Android runtime. Each
 * test pins one behavior by setting an accepted input against rejected ones.
 */
package com.intuit.spc.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.intuit.spc.authorization.handshake.internal.ParamValidator;
import com.intuit.spc.authorization.handshake.internal.WwwAuthenticateHeaderParser;
import com.intuit.spc.authorization.handshake.internal.security.PasscodeHashingUtility;

import org.junit.Test;

/**
 * Rules the sign-in and app-unlock jobs rest on: the passcode hash that unlocking compares, the
 * checks that reject a sign-in request's missing values, and the server's challenge header read.
 */
public class SignInRulesTest {

    @Test
    public void passcodeHashMatchesOnlyTheSamePasscodeAndSalt() {
        byte[] salt = PasscodeHashingUtility.getSalt(PasscodeHashingUtility.PASSCODE_SALT_LENGTH);
        String hash = PasscodeHashingUtility.getSHA512Hash("1234".toCharArray(), salt);

        assertEquals(hash, PasscodeHashingUtility.getSHA512Hash("1234".toCharArray(), salt));
        assertNotEquals(hash, PasscodeHashingUtility.getSHA512Hash("1235".toCharArray(), salt));
        // This holds only if two getSalt calls give different salts. SHA-512 gives 512 bits, which
        // is 64 bytes at two hex digits each, hence the 128 characters checked next.
        assertNotEquals(hash, PasscodeHashingUtility.getSHA512Hash("1234".toCharArray(),
                PasscodeHashingUtility.getSalt(PasscodeHashingUtility.PASSCODE_SALT_LENGTH)));
        // SHA-512 in hex
        assertEquals(128, hash.length());
    }

    @Test
    public void passcodeHashRefusesAMissingSaltAndSkipsAMissingPasscode() {
        // An empty or null salt throws. A null passcode returns null without hashing, and asking
        // for a zero-length salt returns null rather than an empty array.
        assertThrows(IllegalArgumentException.class,
                () -> PasscodeHashingUtility.getSHA512Hash("1234".toCharArray(), new byte[0]));
        assertThrows(IllegalArgumentException.class,
                () -> PasscodeHashingUtility.getSHA512Hash("1234".toCharArray(), null));
        assertNull(PasscodeHashingUtility.getSHA512Hash(null, PasscodeHashingUtility.getSalt(32)));
        assertNull(PasscodeHashingUtility.getSalt(0));
    }

    @Test
    public void requestValuesThatAreMissingOrBlankAreRejectedByName() {
        // The thrown message is just the parameter name, so a caller can tell which value failed.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> ParamValidator.checkIsNotNullOrEmptyString("", "username"));
        assertEquals("username", error.getMessage());
        // Spaces and tabs alone fail the blank check, while " p " passes because it holds a
        // letter. The contain-whitespace check is stricter and rejects any inner space, as in "a
        // b".
        assertThrows(IllegalArgumentException.class,
                () -> ParamValidator.checkIsNotNullOrWhitespaceOnlyString(" \t", "password"));
        assertThrows(IllegalArgumentException.class,
                () -> ParamValidator.INSTANCE.checkIsNotNullOrContainWhitespace("a b", "appToken"));
        ParamValidator.checkIsNotNullOrWhitespaceOnlyString(" p ", "password");
    }

    @Test
    public void aTrailingNameInTheServersChallengeKeepsTheErrorBeforeIt() throws Exception {
        // The bare trailing name realm has no value, yet parsing still keeps the error pair before
        // it in the first challenge.
        assertEquals("invalid_token", WwwAuthenticateHeaderParser.parse("Bearer error=\"invalid_token\", realm")
                .getChallenges().get(0).getAttributeNameValuePairs().get("error"));
    }
}
