/*
 * Multi-step passcode setup driven by intent extras: "type" picks the flow and "sessionType" the
 * step. Each step restarts this activity with the next step's extras, carrying the code entered so
 * far as "passcode". The flows create a new code (enter, then re-enter), disable the passcode or
 * only the fingerprint, enable fingerprint after checking the current code, and change the code
 * (check the old one, enter the new one, re-enter it). Stored settings change only when a checking
 * step matches; a mismatch clears the keypad and shakes it.
 */
package com.lorlemex.core.settings;

import android.content.Intent;
import android.os.Bundle;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.MintSharedPreferences;

/**
 * Sets, changes or disables the passcode and the fingerprint login
 */
public class PasscodeSetActivity extends PasscodeBaseActivity {
    /**
     * Flow name from "type": newType, disableType, newFingerprint or changeType; any other value
     * makes onPasscodeEntered do nothing.
     */
    public String passcodeSetType;
    /**
     * Step within the flow; null means the first step.
     */
    public String passcodeSessionType;
    /**
     * Code from the previous step, compared in the verifyPasscodeSession step.
     */
    public String passcodeToVerify;
    /**
     * From "typeFingerprint": in newType it also enables fingerprint on success, and in
     * disableType it limits disabling to the fingerprint.
     */
    public boolean isFingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be present; promptTV shows the "topStatus" text chosen by the launching
        // screen.
        Bundle bundle = getIntent().getExtras();
        passcodeSetType = bundle.getString("type");
        passcodeSessionType = bundle.getString("sessionType");
        passcodeToVerify = bundle.getString("passcode");
        String showText = bundle.getString("topStatus");
        promptTV.setText(showText);
        isFingerprint = bundle.getBoolean("typeFingerprint", false);
    }

    @Override
    protected void onPasscodeEntered(String passcode) {
        if (passcodeSetType.equals("newType")) {

            // Step 1 relaunches with the same intent, adding the entered code and the verify step
            // so the user re-enters it.
            if (passcodeSessionType == null) {
                // First input of the new PASSCODE
                Intent intent = getIntent();
                intent.setClassName(this, MintConstants.ACTIVITY_PASSCODE_SET);
                intent.putExtra("topStatus", getString(R.string.mint_reenter_pass));
                intent.putExtra("type", passcodeSetType);
                intent.putExtra("sessionType", "verifyPasscodeSession");
                intent.putExtra("passcode", passcode);
                intent.putExtra("typeFingerprint", isFingerprint);

                startActivity(intent);
                finish();
            } else if (passcodeSessionType.equals("verifyPasscodeSession")) {

                // Verify the given code
                if (passcodeToVerify.equals(passcode)) {
                    // Done
                    MintSharedPreferences.setPasscodeEnabled(true);
                    MintSharedPreferences.setPasscode(passcode);

                    // This is the only flow that resumes the navigation saved by the lock through
                    // onPasscodeEntered; the others just finish.
                    if (isFingerprint) {
                        MintSharedPreferences.setFingerprintEnabled(true);
                    }

                    PasscodeActivity.onPasscodeEntered(PasscodeSetActivity.this);
                    finish();

                } else {
                    // Try again
                    handlePasscodeMismatchError();
                }
            }

        } else if (passcodeSetType.equals("disableType")) {

            // Verify
            String currentPasscode = MintSharedPreferences.getPasscode();
            if (passcode.equals(currentPasscode)) {
                // When disabling the passcode itself, the stored code is also emptied; fingerprint
                // is turned off in either case.
                if (!isFingerprint) {
                    MintSharedPreferences.setPasscodeEnabled(false);
                    MintSharedPreferences.setPasscode("");
                }

                MintSharedPreferences.setFingerprintEnabled(false);
                finish();

            } else {
                // Try again
                handlePasscodeMismatchError();
            }
        } else if(passcodeSetType.equals("newFingerprint")) {

            // Verify
            String currentPasscode = MintSharedPreferences.getPasscode();
            if (passcode.equals(currentPasscode)) {
                MintSharedPreferences.setFingerprintEnabled(true);
                finish();

            } else {
                // Try again
                handlePasscodeMismatchError();
            }

        } else if (passcodeSetType.equals("changeType")) {

            // Step 1 checks the old code; only on a match does step 2 start, carrying the old code
            // as "passcode", which is not compared again.
            if (passcodeSessionType == null) {
                // Check if currentPasscode equal to the given
                String currentPasscode = MintSharedPreferences.getPasscode();
                if (passcode.equals(currentPasscode)) {
                    // Step 2: input new passcode
                    Intent intent = new Intent();
                    intent.setClassName(this, MintConstants.ACTIVITY_PASSCODE_SET);

                    //reset the text to new text
                    intent.putExtra("topStatus", getString(R.string.mint_enter_new_pass));
                    intent.putExtra("type", passcodeSetType);
                    intent.putExtra("sessionType", "newPasscodeSession");
                    intent.putExtra("passcode", passcode);

                    startActivity(intent);
                    finish();
                } else {
                    handlePasscodeMismatchError();
                }

            } else if (passcodeSessionType.equals("newPasscodeSession")) {

                // Step 3: re-enter the new pass
                Intent intent = new Intent();
                // Step 2 accepts any new code and passes it to step 3 for confirmation.
                intent.setClassName(this, MintConstants.ACTIVITY_PASSCODE_SET);

                //reset the text to new text
                intent.putExtra("topStatus", getString(R.string.mint_reenter_pass));
                intent.putExtra("type", passcodeSetType);
                intent.putExtra("sessionType", "verifyPasscodeSession");
                intent.putExtra("passcode", passcode);

                startActivity(intent);
                finish();

            } else if (passcodeSessionType.equals("verifyPasscodeSession")) {
                // Check if matched
                if (passcodeToVerify.equals(passcode)) {
                    // Update the passcode with new one provided
                    // Done
                    MintSharedPreferences.setPasscodeEnabled(true);
                    // Confirmed: the new code is stored and the fingerprint setting is left
                    // unchanged.
                    MintSharedPreferences.setPasscode(passcode);
                    finish();
                } else {
                    handlePasscodeMismatchError();
                }
            }
        }
    }

    /**
     * Keeps the current step: it clears the keypad and shakes it, with no callback and no attempt
     * limit.
     */
    private void handlePasscodeMismatchError() {
        clearPasscodeField();

        wobble(null);
    }

    /**
     * Back only closes this screen, unlike the base class, which also moves the task to the
     * background.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public static class XLarge extends PasscodeSetActivity {
    }


}
