/*
 * Starts and stops fingerprint authentication on a FingerprintManager and acts as its callback. It
 * updates the icon, the status text and the cancel button, and reports outcomes to a Callback,
 * which here is the dialog. mCancellationSignal and mSelfCancelled link startListening and
 * stopListening to the asynchronous callbacks, so results that arrive after a stop are dropped.
 * Error and help text goes back to the hint after ERROR_TIMEOUT_MILLIS, and a success is reported
 * only after SUCCESS_DELAY_MILLIS.
 */
package com.intuit.spc.authorization.ui.fingerprint;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.spc.authorization.R;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@TargetApi(23)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

  /**
   * How long an error stays on screen before the hint returns. It is also the wait before onCancel
   * after an error.
   */
  private static final long ERROR_TIMEOUT_MILLIS = 1600L;
  /**
   * How long the success icon and text stay on screen before onAuthenticated is called, unless
   * listening is stopped first.
   */
  private static final long SUCCESS_DELAY_MILLIS = 1300L;

  private final FingerprintManager mFingerprintManager;
  private final ImageView mIcon;
  private final TextView mErrorTextView;
  private final Button mCancelButton;
  /**
   * Non-null only between startListening and stopListening.
   */
  private CancellationSignal mCancellationSignal;
  private final Callback mCallback;

  /**
   * Set to true by stopListening and back to false by startListening. A pending error or success
   * is ignored while it is true.
   */
  boolean mSelfCancelled;

  /**
   * Constructor for {@link FingerprintUiHelper}.
   */
  FingerprintUiHelper(FingerprintManager fingerprintManager,
                             ImageView icon, TextView errorTextView, Button cancelButton,
                             Callback callback) {
    mFingerprintManager = fingerprintManager;
    mIcon = icon;
    mErrorTextView = errorTextView;
    mCancelButton = cancelButton;
    mCallback = callback;
  }

  /**
   * Start listening for fingerprint events.
   */
  void startListening() {
    // Each call gets a new signal, so a signal cancelled by an earlier stop cannot affect this
    // request.
    mCancellationSignal = new CancellationSignal();
    mSelfCancelled = false;
    // No CryptoObject is passed, so a success shows only that an enrolled fingerprint matched. It
    // is not tied to any key.
    mFingerprintManager.authenticate(null, mCancellationSignal, 0 /* flags */, this, null);
    mIcon.setImageResource(R.drawable.ic_fp_40px);
  }

  /**
   * Stop listening for fingerprint events.
   */
  void stopListening() {
    // The null check makes a repeated stop, or a stop before any start, do nothing.
    if (mCancellationSignal != null) {
      mSelfCancelled = true;
      mCancellationSignal.cancel();
      mCancellationSignal = null;
    }
  }

  @Override
  public void onAuthenticationError(int errMsgId, final CharSequence errString) {
    if (!mSelfCancelled) {
      CharSequence errStrToDisplay = errString;
      int alternateMsgId = mCallback.getAlternateMessageId();
      // For example, when the dialog has no target it returns -1, so the system error text is
      // shown without any added text.
      if(mCallback.hasAlternative() && alternateMsgId >= 0) {
        errStrToDisplay = errString + mErrorTextView.getResources().getString(alternateMsgId);
      }
      showError(errStrToDisplay);
      // The button is disabled so it cannot fire a second cancel while the delayed onCancel below
      // is pending.
      disableCancelButton();
      mIcon.postDelayed(new Runnable() {
        @Override
        public void run() {
          mCallback.onCancel();
        }
      }, ERROR_TIMEOUT_MILLIS);
    }
  }

  private void disableCancelButton() {
    if (mCancelButton != null) {
      mCancelButton.setEnabled(false);
    }
  }

  @Override
  public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    // Help text is shown as an error with the usual reset timer, and authentication keeps
    // listening.
    showError(helpString);
  }

  @Override
  public void onAuthenticationFailed() {
    // Passing null makes showError display the not-recognized text. The sensor keeps listening for
    // another try.
    showError(null /*char sequence*/);
    // wait for user to retry
  }

  @Override
  public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
    // Removes any pending reset so the hint does not replace the success text during the delay.
    mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
    mIcon.setImageResource(R.drawable.ic_fingerprint_success);
    mErrorTextView.setTextColor(
            mErrorTextView.getResources().getColor(R.color.password_success, null));
    mErrorTextView.setText(
            mErrorTextView.getResources().getString(R.string.fingerprint_success));
    disableCancelButton();

    mIcon.postDelayed(new Runnable() {
      @Override
      public void run() {
        // If listening was stopped during the 1300 ms delay, for example by onPause, the text is
        // cleared and success is not reported.
        if (mSelfCancelled) {
          //it'll be dismissed
          mErrorTextView.setText(null);
        } else {
          mCallback.onAuthenticated();
        }
      }
    }, SUCCESS_DELAY_MILLIS);
  }

  /**
   * Every call restarts the 1600 ms timer, so errors in quick succession stay on screen until 1600
   * ms after the last one.
   */
  private void showError(CharSequence error) {
    mIcon.setImageResource(R.drawable.ic_fingerprint_error);
    if (error == null) {
      mErrorTextView.setText(R.string.fingerprint_not_recognized);
    } else {
      mErrorTextView.setText(error);
    }
    mErrorTextView.setTextColor(
            mErrorTextView.getResources().getColor(R.color.password_error, null));
    mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
    mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
  }

  /**
   * Shared by showError and onAuthenticationSucceeded so that both can cancel the same pending
   * reset. It restores the hint text, its color and the idle icon.
   */
  Runnable mResetErrorTextRunnable = new Runnable() {
    @Override
    public void run() {
      mErrorTextView.setTextColor(
              mErrorTextView.getResources().getColor(R.color.login_landing_hint_text_color, null));
      mErrorTextView.setText(R.string.fingerprint_hint);
      mIcon.setImageResource(R.drawable.ic_fp_40px);
    }
  };

  /**
   * The interface (callback) to the invoking dialog.
   */
  interface Callback {

    void onAuthenticated();

    void onCancel();

    boolean hasAlternative();

    int getAlternateMessageId();
  }
}
