/*
 * Builds an empty AlertDialog in onCreateDialog and then calls an optional ErrorHandler, at which
 * point getAlertDialog already returns the new dialog. show adds this fragment under the "error"
 * tag and makes it visible in one transaction. dismiss removes it with no checks.
 */
package com.lorlemex.core.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class ErrorDialogFragment extends DialogFragment implements TraceFieldInterface {

	ErrorHandler errorHandle;

	AlertDialog dialog;
	public void setErrorHandler(ErrorHandler handler) {
		this.errorHandle = handler;
	}
	
	public static ErrorDialogFragment newInstance() {
		return new ErrorDialogFragment();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Built with no title, message or buttons. Any content has to be set through
		// getAlertDialog.
		dialog = new AlertDialog.Builder(getActivity()).create();
		if (errorHandle != null) errorHandle.handleError();
		return dialog;
	}
	public AlertDialog getAlertDialog() {
		return dialog;
	}
	
	public void show(FragmentActivity act) {
        FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        // No earlier "error" fragment is removed first, so each show of a different instance adds
        // another one.
        ft.add(this, "error");
        ft.show(this);
        ft.commit();
    }
	
	public void dismiss(FragmentActivity act) {
        FragmentTransaction 
        ft = act.getSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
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
