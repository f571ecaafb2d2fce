// Stand-in for me.kiip.sdk.KiipFragmentCompat (Kiip rewards SDK, not served by any registry): a headless
// fragment (AndroidX, as the app's jetified build gives it) that shows a reward's message in a dialog (once it is attached)
// and tells the listeners when it is dismissed.
package me.kiip.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import androidx.fragment.app.Fragment;

public class KiipFragmentCompat extends Fragment {
    private DialogInterface.OnDismissListener onDismissListener;
    private Poptart pendingPoptart;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pendingPoptart != null) {
            Poptart poptart = pendingPoptart;
            pendingPoptart = null;
            showPoptart(poptart);
        }
    }

    // A fragment just added is attached only once its transaction runs; the reward is then shown in onStart.
    public void showPoptart(final Poptart poptart) {
        if (getActivity() == null) {
            pendingPoptart = poptart;
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(poptart.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (poptart.getOnDismissListener() != null) {
                            poptart.getOnDismissListener().onDismiss(dialog);
                        }
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss(dialog);
                        }
                    }
                })
                .show();
    }
}
