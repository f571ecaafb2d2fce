/*
 * Shared four-digit keypad screen. It records typed digits in a fixed array, marks the digit
 * indicators, and passes the complete code to the subclass's onPasscodeEntered. onCreate also
 * decides whether the fingerprint button appears, turning fingerprint off when the device can no
 * longer use it. The cancel button acts as delete while digits are present, and Back sends the
 * whole task to the background. Lifecycle overrides report each event to the instrumentation
 * callbacks before calling super.
 */
package com.lorlemex.core.settings;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.BuildInfo;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

/**
 * Subclasses implement onPasscodeEntered and must call super.onCreate before touching promptTV or
 * cancelButton, which are looked up there.
 */
public abstract class PasscodeBaseActivity extends Activity {
    //Views
    protected ImageButton fingerButton;
    protected TextView promptTV;
    protected Button cancelButton;

    /**
     * Index of the next digit to fill, from 0 to 4; reaching 4 submits the code.
     */
    int currentDigit = 0;
    /**
     * Digits typed so far; clearing resets only the index, and later presses overwrite the array
     * from index 0.
     */
    int[] currentCode = new int[4];

    static {
        // Sets the instrumentation build flag once when the class loads, ignoring any Throwable
        // raised.
        try {
            if (!BuildInfo.appdynamicsGeneratedBuildId_ea38bad4_d05e_478b_b93f_c4a9a12f7df4) {
                BuildInfo.appdynamicsGeneratedBuildId_ea38bad4_d05e_478b_b93f_c4a9a12f7df4 = true;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_passcode_activity);
        MintUtils.setStatusBarColor(this, getWindow());
        setTitle(R.string.mint_passcode_setting);

        promptTV = (TextView) findViewById(R.id.passcodePrompt2);
        fingerButton = (ImageButton) findViewById(R.id.showFingerprint);
        cancelButton = (Button)findViewById(R.id.passcodeCancelButton);

        //Reset the code fields.
        clearPasscodeField();

        // A stored fingerprint setting is rechecked against the device. If fingerprintCapable
        // fails, the setting is turned off and the user is told to use the passcode, so later lock
        // checks take the passcode branch.
        if(MintSharedPreferences.isFingerprintEnabled()) {
            if(!FingerprintHelper.fingerprintCapable(PasscodeBaseActivity.this)) {
                MintSharedPreferences.setFingerprintEnabled(false);

                new AlertDialog.Builder(PasscodeBaseActivity.this)
                    .setTitle("No fingerprints enrolled")
                    .setMessage("All fingerprints removed since you last logged in.\n\nPlease use your passcode.")
                    .setPositiveButton("OK", null)
                    .create()
                    .show();

                fingerButton.setVisibility(View.INVISIBLE);
                fingerButton.setEnabled(false);
            } else {
                fingerButton.setVisibility(View.VISIBLE);
                fingerButton.setEnabled(true);
                // Opens the fingerprint dialog. Only success acts, unlocking through
                // PasscodeActivity.onPasscodeEntered; cancel and use-passcode do nothing and leave
                // this keypad in place.
                InstrumentationCallbacks.setOnClickListenerCalled(fingerButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //report showing dialog
                        Event event = new Event(getString(R.string.show_fingerprint));
                        event.addProp("source", "passcode");
                        Reporter.getInstance(PasscodeBaseActivity.this).reportEvent(event);

                        FingerprintHelper.showFingerprint(PasscodeBaseActivity.this, new FingerprintHelper.Listener() {
                            @Override
                            public void onSuccess() {
                                PasscodeActivity.onPasscodeEntered(PasscodeBaseActivity.this); // running passcode here too, for now
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void usePasscode() {
                            }
                        });
                    }
                });
            }
        } else {
            fingerButton.setVisibility(View.INVISIBLE);
            fingerButton.setEnabled(false);
        }
    }

    /**
     * Joins the four array values in order; for example, {1,0,2,9} gives "1029".
     */
    protected String getPasscodeString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(currentCode[i]);
        }
        return sb.toString();
    }

    /**
     * Resets the index to 0 and unmarks the four indicators and their containers; the digit array
     * is left as it is.
     */
    protected void clearPasscodeField() {
        currentDigit = 0;

        findViewById(R.id.digit1).setSelected(false);
        findViewById(R.id.digit2).setSelected(false);
        findViewById(R.id.digit3).setSelected(false);
        findViewById(R.id.digit4).setSelected(false);

        findViewById(R.id.digit1Container).setActivated(false);
        findViewById(R.id.digit2Container).setActivated(false);
        findViewById(R.id.digit3Container).setActivated(false);
        findViewById(R.id.digit4Container).setActivated(false);
    }

    /**
     * Bound to the keypad buttons: the view is cast to Button and its text is parsed as the digit
     * stored at the current index.
     */
    public void onKeyPressed(View view) {
        // fill up the register
        if (currentDigit < 4) {
            Button number = (Button) view;
            currentCode[currentDigit] = Integer.parseInt(number.getText().toString());

            switch (currentDigit) {
            // The first digit turns the cancel button into delete; onCancelPressed sets it back to
            // cancel when the count returns to zero.
            case 0:
                findViewById(R.id.digit1).setSelected(true);
                findViewById(R.id.digit1Container).setActivated(true);
                cancelButton.setText(getString(R.string.delete));
                break;
            case 1:
                findViewById(R.id.digit2).setSelected(true);
                findViewById(R.id.digit2Container).setActivated(true);
                break;
            case 2:
                findViewById(R.id.digit3).setSelected(true);
                findViewById(R.id.digit3Container).setActivated(true);
                break;
            case 3:
                findViewById(R.id.digit4).setSelected(true);
                findViewById(R.id.digit4Container).setActivated(true);
                break;
            default: break;
            }
            currentDigit++;
        }

        // submit the code once all 4 digits are entered
        if (currentDigit == 4) {
            onPasscodeEntered(getPasscodeString());
        }
    }

    /**
     * With digits present, it decrements first and then unmarks the indicator at the new index;
     * for example, with 3 digits it clears digit3. With none, it acts as Back.
     */
    public void onCancelPressed(View view) {
        // take back last digit
        if (currentDigit > 0) {
            --currentDigit;

            switch (currentDigit) {
            case 0:
                findViewById(R.id.digit1).setSelected(false);
                findViewById(R.id.digit1Container).setActivated(false);
                cancelButton.setText(getString(android.R.string.cancel));
                break;
            case 1:
                findViewById(R.id.digit2).setSelected(false);
                findViewById(R.id.digit2Container).setActivated(false);
                break;
            case 2:
                findViewById(R.id.digit3).setSelected(false);
                findViewById(R.id.digit3Container).setActivated(false);
                break;
            case 3:
                findViewById(R.id.digit4).setSelected(false);
                findViewById(R.id.digit4Container).setActivated(false);
                break;
            }
        }
        // no digits entered, go back
        else {
            onBackPressed();
        }
    }

    /**
     * Finishing alone would return to the screen underneath; moving the task to the back sends the
     * whole app out of view instead.
     */
    @Override
    public void onBackPressed() {
        // go back and move the whole task to the background
        super.onBackPressed();
        moveTaskToBack(true);
    }

    /**
     * Shakes the digit row sideways over 1000 ms with shrinking offsets of 40, 25, 15 and 6 pixels
     * each way, ending at 0. A non-null callback runs when the animation ends.
     */
    protected void wobble(final Runnable callback) {
        // wobble the input terminal
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.digitsContainer), "translationX", 0f, 40f, -40f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
                .setDuration(1000);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * Receives the four-digit string as soon as the fourth digit is entered.
     */
    abstract protected void onPasscodeEntered(String passcode);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Each override from here down reports the event to the instrumentation callbacks, then defers
     * to the platform.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InstrumentationCallbacks.dispatchTouchEventCalled(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        InstrumentationCallbacks.onDestroyCalled(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        InstrumentationCallbacks.onPauseCalled(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        InstrumentationCallbacks.onRestartCalled(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        InstrumentationCallbacks.onConfigurationChangedCalled(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
