/*
 * Blank white activity that shows the fingerprint prompt each time it resumes. A match calls
 * PasscodeActivity.onPasscodeEntered and then finishes this activity. Cancel and use-passcode both
 * start PasscodeActivity.runPasscodeLogin without finishing it. Every lifecycle and touch override
 * reports to InstrumentationCallbacks before calling super. XLarge inherits all of this unchanged.
 */
package com.lorlemex.core.settings;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.BuildInfo;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

public class FingerprintLoginActivity extends Activity {

    static {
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
        // A plain full-screen white view serves as the backdrop that FingerprintHelper snapshots
        // and blurs.
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.WHITE);
        setContentView(view);
        MintUtils.setStatusBarColor(this, getWindow());
    }

    @Override
    protected void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
        // This event carries a source property. When permission is granted, listenForFingerprint
        // sends a second show_fingerprint event with connectionStatus, so one resume reports two
        // events.
        Event event = new Event(getString(R.string.show_fingerprint));
        event.addProp("source", "fingerprint login");
        Reporter.getInstance(this).reportEvent(event);
        // The returned signal is not kept. Because this runs in onResume, coming back to the
        // activity starts a new prompt, which replaces the static dialog and signal.
        FingerprintHelper.showFingerprint(this, new FingerprintHelper.Listener() {
            @Override
            public void onSuccess() {
                PasscodeActivity.onPasscodeEntered(FingerprintLoginActivity.this);
                FingerprintLoginActivity.this.finish();
            }

            @Override
            public void onCancel() {
                // This activity stays open here; only the success path finishes it.
                PasscodeActivity.runPasscodeLogin(FingerprintLoginActivity.this);
            }

            @Override
            public void usePasscode() {
                PasscodeActivity.runPasscodeLogin(FingerprintLoginActivity.this);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        InstrumentationCallbacks.dispatchTouchEventCalled(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        InstrumentationCallbacks.onConfigurationChangedCalled(this, configuration);
        super.onConfigurationChanged(configuration);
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
    protected void onStart() {
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
    }

    public static class XLarge extends FingerprintLoginActivity {

    }

}
