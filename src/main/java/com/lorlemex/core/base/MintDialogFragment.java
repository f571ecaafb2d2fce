/*
 * Base dialog fragment that ties itself to at most one AsyncAction key. It saves the key and the
 * progress spinner's visibility across recreation, registers for the key while started and
 * unregisters on dismiss. Activity launches go through the app delegate, which may refuse them,
 * and use fade transitions. When no dialog exists, the content is shown without one.
 */
package com.lorlemex.core.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.lorlemex.core.R;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.feature.Features;

public class MintDialogFragment extends DialogFragment implements AsyncAction.Listener, Features {
    /**
     * Key of the pending action this fragment listens to, or null when there is none. It is saved
     * under "key" in the instance state.
     */
    protected AsyncAction.Key actionKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomDialog);

        // Only the key is restored here. Registration for it happens in onStart.
        if (savedInstanceState != null) {
            actionKey = AsyncAction.Key.fromString(savedInstanceState.getString("key"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (actionKey != null) {
            outState.putString("key", actionKey.toString());
            // Spinner state is saved only alongside a key, since it reflects that pending action.
            outState.putBoolean("progress", isProgressSpinning());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is undone in onDismiss, not in onStop.
        if (actionKey != null)
            AsyncAction.register(actionKey, this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (actionKey != null) {
            AsyncAction.unregister(actionKey, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This must run before super.onActivityCreated, which uses the showsDialog flag to decide
        // whether to attach the view to a dialog.
        if (getDialog() == null) {
            // No dialog was created, so show the content without one
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The view exists at this point, so the saved spinner visibility can be reapplied.
            showProgressSpinner(savedInstanceState.getBoolean("progress", false));
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The delegate can veto a launch. When it returns false, nothing starts and no transition
        // runs.
        if (((CoreDelegate) App.getDelegate()).startingActivity(intent)) {
            super.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.mint_fadein, R.anim.mint_fadeout);
        }
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int statusCode, ResponseDto response) {

    }

    protected void setActionKey(AsyncAction.Key key) {
        // Re-setting the same key does nothing. Otherwise the old key is unregistered and the new
        // one is stored and registered. Passing null clears the key without registering anything.
        if (actionKey != null && key != null
                && actionKey.equals(key)) {
            // already registered
        } else {
            if (actionKey != null) {
                // unregister previous key
                AsyncAction.unregister(actionKey, this);
            }
            this.actionKey = key;
            if (key != null) {
                AsyncAction.register(key, this);
            }
        }
    }

    @Override
    public boolean isActive() {
        // Active only while attached to an activity.
        return (getActivity() != null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (((CoreDelegate) App.getDelegate()).startingActivity(intent)) {
            super.startActivityForResult(intent, requestCode);
            getActivity().overridePendingTransition(R.anim.mint_fadein, R.anim.mint_fadeout);
        }
    }

    public void showProgressSpinner(boolean show) {
        // Silently does nothing when there is no view or the layout has no progress_spinner.
        View mainView = getView();
        if (mainView != null) {
            View progressView = mainView.findViewById(R.id.progress_spinner);
            if (progressView != null) {
                progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    protected boolean isProgressSpinning() {
        View mainView = getView();
        if (mainView != null) {
            View progressView = mainView.findViewById(R.id.progress_spinner);
            if (progressView != null) {
                return progressView.getVisibility() == View.VISIBLE;
            }
        }
        // With no view or spinner, the spinner counts as not spinning, so false is saved.
        return false;
    }

    public boolean applyV4Theme() {
        return ApplicationMode.Companion.getInstance(getActivity()).isV4();
    }

    public boolean applyMercuryTheme() {
        return ApplicationMode.Companion.getInstance(getActivity()).isMercury();
    }

    public String getTrackingName() {
        // The runtime class name is used, so each subclass reports its own name.
        return getClass().getSimpleName();
    }

    public String getSegmentTrackingName() {
        return "transaction";
    }


}
