/*
 * Shows a fingerprint prompt over a blurred snapshot of the current activity. showFingerprint
 * builds a dialog that cannot be cancelled and starts sensor authentication through
 * listenForFingerprint. It then posts a task that overlays the window content with the blur and
 * shows the dialog. Dismissing the dialog cancels the authentication and removes the overlay. The
 * dialog and the cancellation signal live in static fields, so one prompt is tracked at a time,
 * and hideFingerprint closes it. listenForFingerprint updates the dialog's icon and texts for each
 * sensor callback and reports a show_fingerprint event.
 */
package com.lorlemex.core.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorlemex.core.R;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.nordeLio.LayoutUtils.BlurBuilder;

import javax.crypto.Cipher;

public class FingerprintHelper {

    /**
     * Radius passed to BlurBuilder when blurring the content snapshot.
     */
    private static final Float BACKGROUND_BLUR_RADIUS = 20f;
    /**
     * Set by showFingerprint and cancelled, then nulled, by the dialog's dismiss listener.
     */
    private static CancellationSignal signal;
    private static AlertDialog dialog;


    /**
     * Returns true only when the service exists, USE_FINGERPRINT is granted, hardware is detected
     * and at least one fingerprint is enrolled. Any exception is recorded to Crashlytics and
     * yields false.
     */
    public static boolean fingerprintCapable(Context context) {
        try {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            return (fingerprintManager != null) &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED &&
                        fingerprintManager.isHardwareDetected() &&
                        fingerprintManager.hasEnrolledFingerprints();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Does not dismiss while the activity is finishing or destroyed. Dismissal errors are
     * swallowed and the field is always cleared.
     */
    public static void hideFingerprint(Activity context) {
        if (!context.isFinishing() && !context.isDestroyed()) {
            try {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            } catch (Exception e) {
            } finally {
                dialog = null;
            }
        }
        dialog = null;
    }

    public static CancellationSignal showFingerprint(final Activity context, @NonNull final Listener listener) {
        // The overlay view that will hold the blurred snapshot above the activity's content.
        final View mask = new View(context);
        final View content = context.getWindow().getDecorView();
        // Looks up android:id/content by name; the mask is added into this container and removed
        // from it on dismiss.
        final ViewGroup maskedView = ((ViewGroup) content.findViewById(context.getResources().getIdentifier("content", "id", "android")));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a root because the AlertDialog supplies the parent through setView.
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.mint_passcode_fingerprint_dialog, null);
        final ImageView image = dialogView.findViewById(R.id.image);
        final TextView text = dialogView.findViewById(R.id.text);
        final TextView headerText = dialogView.findViewById(R.id.header_text);


        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.mint_passcode_dialog_title)
                .setView(dialogView)
                .setNegativeButton(R.string.mint_passcode_dialog_use_pass, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.usePasscode();
                    }
                })
                .setPositiveButton(R.string.mint_passcode_dialog_cancle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setCancelable(false)
                .create();


        // On success the dialog is hidden first and then the caller is told; cancel and
        // usePasscode pass straight through.
        signal = listenForFingerprint(context, image, text, headerText, new Listener() {
            @Override
            public void onSuccess() {
                hideFingerprint(context);
                listener.onSuccess();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void usePasscode() {
                listener.usePasscode();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling the signal stops the sensor from listening, whichever way the dialog
                // was closed.
                if (signal != null) {
                    try {
                        signal.cancel();
                        signal = null;
                    } catch (NullPointerException e) {

                    }
                }
                if (maskedView != null) maskedView.removeView(mask);
            }
        });

        // A null signal means USE_FINGERPRINT is not granted. Nothing is shown and null is
        // returned, so callers must handle null.
        if (signal == null) {
            dialog = null;
            return null;
        }
        // The drawing cache is enabled before posting, so the posted task can read the content
        // bitmap to blur.
        content.setDrawingCacheEnabled(true);
        // The task runs later on the view's message queue, after the current frame work; it
        // returns early if the activity is already finishing.
        content.post(new Runnable() {
            @Override
            public void run() {
                //prevents from rendering views when activity is finishing.
                if (context.isFinishing()) return;
                if (maskedView != null) {
                    maskedView.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    Bitmap bmp = content.getDrawingCache();
                    // When no cache bitmap could be produced, the mask falls back to a solid
                    // mint_gray1 background.
                    if (bmp != null) {
                        mask.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BlurBuilder.blur(context, bmp, BACKGROUND_BLUR_RADIUS)));
                    } else {
                        mask.setBackgroundColor(context.getResources().getColor(R.color.mint_gray1));
                    }
                    // The cache is released right after the snapshot is blurred.
                    content.setDrawingCacheEnabled(false);
                    content.destroyDrawingCache();
                }
                // The dialog may have been cleared by hideFingerprint before this task ran, in
                // which case nothing is shown.
                if (dialog != null) dialog.show();
            }
        });
        return signal;
    }

    /**
     * Returns null only when USE_FINGERPRINT is not granted. Otherwise it always returns a fresh
     * signal, even when authentication could not be started.
     */
    public static CancellationSignal listenForFingerprint(Context context, final ImageView imageView, final TextView textView, final TextView headerTextView, @NonNull final Listener listener) {
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) return null;
        final int colorFail = context.getColor(R.color.watermelon);
        final int colorSuccess = context.getColor(R.color.green);
        CancellationSignal cancellationSignal = new CancellationSignal();
        boolean connected = true;
        try {
            // Authentication starts with a CryptoObject wrapping a null Cipher, flags 0 and no
            // handler. The callbacks below only restyle the optional views; only a success reaches
            // the listener.
            fingerprintManager.authenticate(new FingerprintManager.CryptoObject((Cipher) null), cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    if (imageView != null) imageView.setImageResource(R.drawable.ic_alert);
                    if (textView != null) {
                        textView.setText(errString);
                        textView.setTextColor(colorFail);
                    }
                    if (headerTextView != null) {
                        headerTextView.setText(R.string.mint_passcode_dialog_text);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    super.onAuthenticationHelp(helpCode, helpString);
                    if (imageView != null) imageView.setImageResource(R.drawable.ic_alert);
                    if (textView != null) {
                        textView.setText(helpString);
                        textView.setTextColor(colorFail);
                    }
                    if (headerTextView != null) {
                        headerTextView.setText(R.string.mint_passcode_dialog_text);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    if (imageView != null) imageView.setImageResource(R.drawable.ic_done_green);
                    if (textView != null) {
                        textView.setText(R.string.mint_passcode_dialog_success);
                        textView.setTextColor(colorSuccess);
                    }
                    if (headerTextView != null) {
                        headerTextView.setText(R.string.mint_passcode_dialog_text);
                    }
                    // The 500 ms delay keeps the green check visible before listener.onSuccess
                    // runs, which in showFingerprint hides the dialog.
                    new Handler(Looper.getMainLooper()).postDelayed((new Runnable() {
                        public void run() {
                            listener.onSuccess();
                        }
                    }), 500);

                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    if (imageView != null) imageView.setImageResource(R.drawable.ic_alert);
                    if (textView != null) {
                        textView.setText(R.string.mint_passcode_dialog_fail);
                        textView.setTextColor(colorFail);
                    }
                    if (headerTextView != null) {
                        headerTextView.setText(R.string.mint_passcode_dialog_text);
                    }
                }

            }, null);
        } catch (NullPointerException e) {
            // A null fingerprint service ends up here. The dialog then shows the unable-to-connect
            // texts, and the event reports failure.
            connected = false;
            if (imageView != null) imageView.setImageResource(R.drawable.ic_alert);
            if (textView != null) {
                textView.setText(R.string.mint_passcode_fingerprint_status_fail);
                textView.setTextColor(colorFail);
            }
            if (headerTextView != null) {
                headerTextView.setText(R.string.mint_passcode_dialog_unable_connect_fingerprint_text);
            }
        }
        // Fires on every call that passes the permission check, with connectionStatus "successful"
        // or "failure".
        Event event = new Event(context.getString(R.string.show_fingerprint));
        event.addProp("connectionStatus", connected ? "successful" : "failure");
        Reporter.getInstance(context).reportEvent(event);
        return cancellationSignal;
    }

    /**
     * onSuccess follows a matched fingerprint; onCancel and usePasscode come from the dialog's
     * buttons.
     */
    public interface Listener {
        void onSuccess();
        void onCancel();
        void usePasscode();
    }

}
