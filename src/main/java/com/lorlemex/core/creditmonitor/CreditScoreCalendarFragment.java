/*
 * Shows a card that offers to add credit report reminders to the device calendar, using
 * CreditScoreCalendarHelper for the stored flags, the permission check and the calendar write. The
 * card is drawn only when the helper reports the reminder already shown and the calendar enabled.
 * Add checks calendar permission and, once it is granted, syncs the reminder, reports enabled and
 * hides the card. No reports disabled, turns the calendar flag off and hides the card. A refused
 * permission brings up a dialog that either opens the app's system settings page or only reports
 * disabled, leaving the card in place.
 */
package com.lorlemex.core.creditmonitor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

public class CreditScoreCalendarFragment extends MintBaseFragment {

	private View rootView;
	CreditScoreCalendarHelper calendarHelper;

	@Override
	protected boolean shouldDrawFragment() {
		// The helper is created here because this check can run before onCreateView; onCreateView
		// creates one only if this has not run.
		calendarHelper = new CreditScoreCalendarHelper(getActivity());
		return (calendarHelper.isCsCalendarReminderShown()
				&& calendarHelper.isCalendarEnable());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Subclasses can supply another layout through getLayoutId, but it must still contain the
		// cs_calendar_add and cs_calendar_no buttons, or the listener setup below throws.
		rootView =  inflater.inflate(getLayoutId(), container, false);
		if(calendarHelper == null){
			calendarHelper = new CreditScoreCalendarHelper(getActivity());
		}
		Button btnAdd = (Button) rootView.findViewById(R.id.cs_calendar_add);
		Button btnNo = (Button) rootView.findViewById(R.id.cs_calendar_no);
        btnAdd.setOnClickListener(onAddCalendarClick());
		btnNo.setOnClickListener(onDontAddCalendarClick());

		return rootView;
	}
	
	protected int getLayoutId(){
		return R.layout.mint_cr_calendar_card;
	}
	
	private View.OnClickListener onDontAddCalendarClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportMixPanel(false);
				calendarHelper.setCalendarEnable(false);
			    removeCalendarCard();
			}
		};
	}

	/**
	 * The card is hidden rather than removed, and the reminder-shown flag is saved first, so it is
	 * stored even when the fragment is no longer attached to a manager.
	 */
	private void removeCalendarCard() {
		calendarHelper.setCsCalendarReminderShown();
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager != null)
			fragmentManager.beginTransaction().hide(this).commit();
	}

	private void checkWriteCalendarPermission() {
		if(!calendarHelper.isCalendarPermissionEnabled()) {
			// The request code must match the check in onRequestPermissionsResult.
			requestPermissions(new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"}, MintConstants.PERMISSIONS_READ_WRITE_CALENDAR);
		} else {
			// Permission is already granted, so the reminder is synced at once, with no prompt.
			calendarHelper.addAccountAndSync();
			reportMixPanel(true);
			removeCalendarCard();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == MintConstants.PERMISSIONS_READ_WRITE_CALENDAR) {
			// An empty result means the request was interrupted. Only the first permission is
			// checked.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				calendarHelper.addAccountAndSync();
				reportMixPanel(true);
				removeCalendarCard();
			} else {
				//permission not granted
				showWriteCalendarPermissionsDialog();
			}
		}
	}

	private View.OnClickListener onAddCalendarClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (calendarHelper != null) {
					checkWriteCalendarPermission();
				}
			}
		};
	}

	protected void showWriteCalendarPermissionsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
		// The negative button opens this app's details page in system settings; request code 12435
		// is not checked anywhere in this fragment.
		builder.setNegativeButton(
				getContext().getString(R.string.settings),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent App_Settings = new Intent();
						App_Settings.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
						Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
						App_Settings.setData(uri);
						startActivityForResult(App_Settings, 12435);
					}
				});
		// Deny only reports disabled; the card stays visible and the calendar flag is unchanged.
		builder.setPositiveButton(getContext().getString(R.string.deny), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				reportMixPanel(false);
			}
		});

		builder.setMessage(getContext().getString(R.string.grant_write_calendar_permission));
		builder.create().show();
	}

	private void reportMixPanel(boolean hasEnabled) {
		// Sends one analytics event whose status property is enable or disable.
		MixpanelEvent mixpanelEvent = new MixpanelEvent("cs calendar integration");
		mixpanelEvent.addProp("status", hasEnabled ? "enable" : "disable");
		Reporter.getInstance(getActivity()).reportEvent(mixpanelEvent);
	}
}
