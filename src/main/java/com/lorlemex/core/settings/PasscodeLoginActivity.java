/*
 * Login keypad that compares the entered code with the stored passcode. A match unlocks through
 * PasscodeActivity.onPasscodeEntered and closes the screen, while a miss clears the field, shakes
 * it and counts the failure. The count survives recreation through saved instance state, and the
 * fifth failure logs the user out.
 */
package com.lorlemex.core.settings;

import android.os.Bundle;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.MintSharedPreferences;

/**
 * Show when asking for passcode at login, starting the app
 */
public class PasscodeLoginActivity extends PasscodeBaseActivity {
    private static final String STATE_ATTEMPTS = "passcode_login_attempts";
    /**
     * Wrong entries so far; restored from saved state on recreation, otherwise starting at 0.
     */
    private int attempts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MintUtils.setStatusBarColor(this, getWindow());
        setTitle(R.string.mint_passcode_enter);
        attempts = savedInstanceState != null ? savedInstanceState.getInt(STATE_ATTEMPTS, 0) : 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ATTEMPTS, attempts);
    }

    @Override
    protected void onPasscodeEntered(String passcode) {
        String currentPasscode = MintSharedPreferences.getPasscode();

        // Compare with the stored passcode
        if (passcode.equals(currentPasscode)) {
            PasscodeActivity.onPasscodeEntered(PasscodeLoginActivity.this);
            finish();
        } else {
            clearPasscodeField();
            wobble(new Runnable() {
                @Override
                public void run() {
                // Count wrong entries. On the 5th, the user is logged out.
                    attempts++;
                    // Counted only after the shake ends; the equality test means the fifth miss
                    // logs out and closes this screen.
                    if (attempts == 5) {
                        UserService.logoutUser(PasscodeLoginActivity.this);
                        finish();
                    }
                }
            });

        }
    }

    /**
     * Subclass with the same behavior.
     */
    public static class XLarge extends PasscodeLoginActivity {
    }

}
