/*
 * Shows an indeterminate progress dialog that touch, cancel and the back key cannot close, and
 * adds and removes it through fragment transactions on a given activity. Text passed to setMessage
 * before the dialog exists is kept and applied when onCreateDialog builds it. The displayed flag,
 * set by show, and isRunning, set by the lifecycle callbacks, decide whether dismiss really
 * removes the fragment.
 */
package com.lorlemex.core.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ProgressDialogFragment extends DialogFragment implements TraceFieldInterface {

	/**
	 * Optional callback, run from onCreateDialog each time the dialog is built.
	 */
	ProgressHandler handler;
    boolean displayed = false;
	/**
	 * Starts true so that dismiss works before the first onResume. onPause and onDestroy clear it.
	 */
	boolean isRunning = true;
	CharSequence message;

	ProgressDialog dialog;
	public void setProgressHandler(ProgressHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new ProgressDialog(getActivity());
		// Applies text stored by a setMessage call made before the dialog existed.
		if (message != null) dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {  
            @Override  
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
                boolean result = true;  
                switch(keyCode) {  
                case KeyEvent.KEYCODE_BACK:
                    // Swallow the back key while the progress dialog is shown
                    result = true;  
                    break;  
                // Any other key is passed on for normal handling.
                default:  
                    result = false;  
                }  
                return result;  
            } 
		};
		
		// Runs after the dialog field is set, so getProgressDialog already returns this dialog
		// inside the handler.
		if (handler != null) handler.handleProgress();
	    dialog.setOnKeyListener(keylistener);
		return dialog;
	}
	
    public void onResume()
    {
        super.onResume();
        isRunning = true;
    }
    public void onPause()
    {
        super.onPause();
        isRunning = false; 
    }
    public void setMessage(CharSequence text) {
    	if (dialog != null) {
    		dialog.setMessage(text);
    	}
    	// Stored even when a dialog exists, so a rebuilt dialog gets the same text.
    	message = text;
    }
    
	public void show(FragmentActivity act) {
        FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        ft.add(this, "progress");
        ft.commit();
        displayed = true;
    }
	public void dismiss(FragmentActivity act) {
		// Only remove the fragment while it is running (not paused or destroyed)
		if (isRunning) {
			if (displayed) {
				FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
				ft.remove(this);
				ft.commit();
			}
			// Cleared even when nothing was removed, so a second dismiss commits no transaction.
			// While the fragment is paused, the flag stays set.
			displayed = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}
	
	public ProgressDialog getProgressDialog() {
		return dialog;
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    ApplicationStateMonitor.getInstance().activityStarted();
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    ApplicationStateMonitor.getInstance().activityStopped();
	}
}
