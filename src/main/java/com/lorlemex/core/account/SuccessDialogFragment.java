/*
 * Wraps an empty AlertDialog in a fragment and then calls an optional SuccessHandler, at which
 * point getAlertDialog already returns the new dialog. show removes any fragment already tagged
 * "success" in the same transaction that adds this one, so a new show replaces the previous one.
 * dismiss removes this fragment with no checks.
 */
package com.lorlemex.core.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class SuccessDialogFragment extends DialogFragment implements TraceFieldInterface {

	SuccessHandler successHandle;

	AlertDialog dialog;
	public void setSuccessHandler(SuccessHandler handler) {
		this.successHandle = handler;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Built with no title, message or buttons. Any content has to be set through
		// getAlertDialog.
		dialog = new AlertDialog.Builder(getActivity()).create();
		// The handler runs after the dialog field is set, so getAlertDialog returns the new dialog
		// from inside it.
		if (successHandle != null) successHandle.handleSuccess();
		return dialog;
	}
	public AlertDialog getAlertDialog() {
		return dialog;
	}
	public void show(FragmentActivity act) {
        FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        
        // Finds the fragment an earlier show added under the same tag, so that it is removed in
        // this transaction.
        Fragment prev = act.getSupportFragmentManager().findFragmentByTag("success");
        if (prev != null) {
            ft.remove(prev);
        }
        
        ft.add(this, "success");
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
