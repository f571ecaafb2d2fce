/*
 * Shows a dialog that runs fingerprint authentication through a FingerprintUiHelper and reports
 * the result to its target fragment, if that fragment implements
 * FingerprintAuthenticationCallback. onCreateView builds the views and the helper, which onResume
 * and onPause then use, so the view must exist before the fragment resumes. The helper calls back
 * into onAuthenticated or onCancel, and each dismisses the dialog and forwards the outcome.
 * Whether a PIN fallback is offered depends on two things: passcode locking must be enabled on the
 * application's default AuthorizationClient, and the target must allow an alternate.
 */
package com.intuit.spc.authorization.ui.fingerprint;

import android.annotation.TargetApi;
import android.app.Application;
import androidx.fragment.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.spc.authorization.AuthorizationClient;
import com.intuit.spc.authorization.AuthorizationClientIntegration;
import com.intuit.spc.authorization.R;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.ui.common.SaferDialogFragment;
import com.intuit.spc.authorization.util.CommonUtil;

/**
 * A dialog which communicates with a Fingerprint Sensor to authenticate the user.
 */
public class FingerprintAuthenticationDialogFragment extends SaferDialogFragment
                                                     implements FingerprintUiHelper.Callback {

  private Button mCancelButton;
  private FingerprintUiHelper mFingerprintUiHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this fragment instance, and with it the helper and its pending callbacks, across
    // configuration changes instead of recreating it.
    setRetainInstance(true);
    setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
  }

  @TargetApi(23)
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A tap outside the dialog does not dismiss it, but a back press still cancels it through
    // onCancel(DialogInterface).
    getDialog().setCanceledOnTouchOutside(false /* cancelable */);
    getDialog().setTitle(R.string.sign_in_signIn_header);

    View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
    mCancelButton = (Button) v.findViewById(R.id.cancel_button);
    // The label is chosen only once, when the view is built, while a click always goes through
    // onCancel, which checks hasAlternative again.
    if(hasAlternative()) {
      mCancelButton.setText(getString(R.string.use_PIN));
    } else {
      mCancelButton.setText(getString(R.string.sign_in_cancel));
    }

    InstrumentationCallbacks.setOnClickListenerCalled(mCancelButton, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onCancel();
      }
    });

    // getSystemService(Class) needs API 23, which is why the method is marked with TargetApi(23).
    final FingerprintManager fingerprintManager = getActivity().getApplicationContext().getSystemService(FingerprintManager.class);
    mFingerprintUiHelper = new FingerprintUiHelper(
                              fingerprintManager,
                              (ImageView) v.findViewById(R.id.fingerprint_icon),
                              (TextView) v.findViewById(R.id.fingerprint_status),
                              mCancelButton,
                              this);
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    // If listening cannot start, fingerprint locking is turned off on the default client, a toast
    // is shown, and the dialog closes as if cancelled. The target then gets the use-alternate
    // callback or the failure callback.
    try {
      mFingerprintUiHelper.startListening();
    } catch(Exception e){
      Logger.getInstance().log(e);
      final AuthorizationClient client = getDefaultAuthorizationClient();
      if(client != null) {
          client.disableFingerprintLocking();
      }
      Toast.makeText(getActivity(), R.string.fingerprint_reader_error, Toast.LENGTH_LONG).show();
      //treat it like auth got cancelled
      onCancel();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // stopListening marks the helper as self-cancelled, so the error that results from this
    // cancellation is not shown to the user.
    mFingerprintUiHelper.stopListening();
  }

  /**
   * Returns null unless the target fragment passes CommonUtil.isFragmentNotNullAndAttached and
   * implements the callback interface. Every caller treats null as having no listener.
   */
  private FingerprintAuthenticationCallback getAuthenticationCallback() {
    Fragment fragment = getTargetFragment();
    if(CommonUtil.isFragmentNotNullAndAttached(fragment)) {
      if(fragment instanceof FingerprintAuthenticationCallback) {
        return (FingerprintAuthenticationCallback)fragment;
      }
    }
    return null;
  }

  /**
   *  Interface that may be implemented by the target fragment for callback.
   */
  public interface FingerprintAuthenticationCallback {
    void onFingerprintAuthenticationSuccess();
    void onFingerprintAuthenticationFailure();
    void onFingerprintAuthenticationUseAlternate();
    boolean allowAlternate();
    int getAlternateMessage();
  }

  @Override
  public void onAuthenticated() {
    dismiss();
    // After a success, the activity's requested orientation is reset to unspecified.
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    FingerprintAuthenticationCallback callback = getAuthenticationCallback();
    if(callback != null) {
      callback.onFingerprintAuthenticationSuccess();
    }
  }

  @Override
  public void onCancel() {
    // Unlike onAuthenticated, this method can run from onResume or from a delayed runnable.
    // dismissAllowingStateLoss lets the dialog close even after the host's state has been saved.
    dismissAllowingStateLoss();
    FingerprintAuthenticationCallback callback = getAuthenticationCallback();
    if(callback != null) {
      // For example, if passcode locking is enabled but the target's allowAlternate returns false,
      // the target gets onFingerprintAuthenticationFailure.
      if(hasAlternative()) {
        callback.onFingerprintAuthenticationUseAlternate();
      } else {
        callback.onFingerprintAuthenticationFailure();
      }
    }
  }

  @Override
  public boolean hasAlternative() {
    FingerprintAuthenticationCallback callback = getAuthenticationCallback();
    boolean allowAlternate = false;
    if(callback != null) {
      allowAlternate = callback.allowAlternate();
    }
    // Both conditions must hold. With no target, allowAlternate stays false, so the result is
    // false whatever the PIN state.
    return isAppPinSet() && allowAlternate;
  }

  @Override
  public int getAlternateMessageId() {
    FingerprintAuthenticationCallback callback = getAuthenticationCallback();
    if(callback != null) {
      return callback.getAlternateMessage();
    } else {
      // -1 means there is no message. The helper appends a message only when the id is zero or
      // more.
      return -1;
    }
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    // Sends a dialog-level cancel, such as a back press, down the same path as the Cancel button.
    this.onCancel();
  }

  /**
   * Any exception while asking the client is logged and treated as no PIN being set.
   */
  private boolean isAppPinSet(){
      boolean result;
      try {
      final AuthorizationClient client = getDefaultAuthorizationClient();
      result  = client != null && client.isPasscodeLockingEnabled();
      } catch(Exception e) {
          Logger.getInstance().logError("Error determining whether App PIN is configured. " + e.toString());
          result = false;
      }
      return result;
  }

    /**
     * Returns null, and logs an error, when the Application does not implement
     * AuthorizationClientIntegration. Callers check for null before using the result.
     */
    private AuthorizationClient getDefaultAuthorizationClient() {
        AuthorizationClient result = null;
        final Application application = getActivity().getApplication();
        if(application != null && application instanceof AuthorizationClientIntegration) {
            result = ((AuthorizationClientIntegration)application).getDefaultAuthorizationClient();
        } else {
            Logger.getInstance().logError("Expected AuthorizationClientIntegration application, but found " + application);
        }
        return result;
    }
}
