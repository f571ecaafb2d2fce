/*
 * Shows a chain of borderless dialogs about rating the app, choosing the screen from the string
 * that newInstance stores in the arguments. On the question screen, yes opens the rate screen and
 * no opens the email screen, each as a new dialog after the current one is dismissed; those
 * screens then launch the store page or a plain-text send intent.
 */
package com.lorlemex.core.overview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;

public class RateMyAppDialog extends DialogFragment implements View.OnClickListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Tapping outside closes the dialog, so the chain can end at any screen.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Requires arguments, so create the dialog through newInstance; a null or unrecognised
		// type leaves view null and the dialog gets no content.
		String rmaType = getArguments().getString("RMA_SCREEN");
		View view = null;
		if (rmaType != null) {
			if (rmaType.equals("rma_question")) {
				view = inflater.inflate(R.layout.mint_rate_my_app_question, container, false);
				View button = view.findViewById(R.id.yes_button);
				InstrumentationCallbacks.setOnClickListenerCalled(button, this);
				button = view.findViewById(R.id.no_button);
				InstrumentationCallbacks.setOnClickListenerCalled(button, this);
			} else if (rmaType.equals("rma_rate_us")) {
				view = inflater.inflate(R.layout.mint_rate_my_app_rate_it, container, false);
				View button = view.findViewById(R.id.rate_it_btn);
				InstrumentationCallbacks.setOnClickListenerCalled(button, this);
			} else if (rmaType.equals("rma_email_us")) {
				view = inflater.inflate(R.layout.mint_rate_my_app_email_us, container, false);
				View button = view.findViewById(R.id.email_us_btn);
				InstrumentationCallbacks.setOnClickListenerCalled(button, this);
			}

		}
		return view;
	}

	public static RateMyAppDialog newInstance(String rmaType) {
		Bundle args = new Bundle();
		args.putString("RMA_SCREEN", rmaType);

		RateMyAppDialog rateMyApp = new RateMyAppDialog();
		rateMyApp.setArguments(args);
		return rateMyApp;
	}

	@Override
	public void onClick(View view) {
		// Dismisses first for every button, so the next screen replaces this one rather than
		// stacking on it.
		dismiss();
		Activity activity = getActivity();
		int id = view.getId();
		if (id == R.id.yes_button) {
			// Chained dialogs are shown through the fragment manager under their own tags,
			// rate_us_dialog and email_us_dialog.
			newInstance("rma_rate_us").show(getFragmentManager(), "rate_us_dialog");
		} else if (id == R.id.no_button) {
			newInstance("rma_email_us").show(getFragmentManager(), "email_us_dialog");
		} else if (id == R.id.rate_it_btn) {
			Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(MintUtils.getAppPageInAppStore(activity)));
			// Guards against starting an intent that no installed app can resolve, which would
			// throw; a toast reports the missing store instead.
			if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
				activity.startActivity(intent);
			} else {
				MintUtils.showToast(activity, "No App store found", true);
			}
		} else if (id == R.id.email_us_btn) {
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
			email.setType("text/plain");
			activity.startActivity(email);
		}
	}
}
