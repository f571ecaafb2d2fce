/*
 * A base for card-entry screens that can fill their fields by scanning a card with card.io.
 * Subclasses supply the card-number field, how scanned data fills the views, a name for the scan
 * instructions, and whether scanning is supported at all. The camera button checks camera
 * permission and either launches the scanner or requests permission. onRequestPermissionsResult
 * then scans, or opens an explanation screen that can lead to the app's settings. onActivityResult
 * routes the scanner, explanation and settings request codes. The scanned flag is set after a
 * successful scan and cleared when the card-number field becomes empty.
 */
package com.intuit.bpFlow.shared;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.paymentMethods.CameraPermissionExplanationActivity;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.AndroidPermissionsProvider;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Map;

public abstract class CardScanningFragment extends BillPayFragment {

    protected AndroidPermissionsProvider androidPermissionsProvider;
    /**
     * Set to true after a scan has filled the views, and reset when the card-number field is
     * emptied; subclasses and callers read it through isScanned.
     */
    private boolean scanned;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before onActivityCreated wires the camera button and before
        // any permission result arrives.
        androidPermissionsProvider = new AndroidPermissionsProvider(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        if(isSupportsScanning()){
            View cameraView = getCameraView();
            // The button is hidden when card.io reports that the device cannot read cards with the
            // camera; the click handler checks this again.
            cameraView.setVisibility(CardIOActivity.canReadCardWithCamera()? View.VISIBLE : View.GONE);
            cameraView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (CardIOActivity.canReadCardWithCamera()){
                        if (androidPermissionsProvider.hasPermissions(Manifest.permission.CAMERA)) {
                            scanCard();
                        }
                        else {
                            androidPermissionsProvider.requestPermissions(Manifest.permission.CAMERA);
                        }
                    }

                    // This event is reported on every click, including clicks where scanning
                    // cannot start.
                    Reporter.getInstance(getActivity()).reportEvent(new Event(getScreenName() + "/scan clicked"));
                }
            });

            getCardNumberEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field means the scanned number is no longer shown, so the flag is
                    // cleared. Edits that leave some text keep it true.
                    if (TextUtils.isEmpty(s)) {
                        setScanned(false);
                    }
                }
            });
        }
        else{
            getCameraView().setVisibility(View.GONE);
        }
    }

    protected void scanCard() {
        Intent scanIntent = new Intent(getMyActivity(), CardIOActivity.class);
        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, getResources().getColor(R.color.white));
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);

        String name=getNameWithLast4();
        // When getNameWithLast4 returns null or empty, only the two fixed instruction lines are
        // shown; otherwise the name is added as a third line.
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, "Hold card here.\nIt will scan automatically." + (TextUtils.isEmpty(name) ? "" : ("\n" + name)));
        final Application application = (Application) getActivity().getApplicationContext();
        // Registers a one-shot callback on the application so it can reach the card.io activity's
        // views once that activity resumes. It unregisters itself after the first CardIOActivity
        // resume, or when that activity stops.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(final Activity activity) {
                if (activity instanceof CardIOActivity) {
                    //Restyle the card.io button with view id 3 as a manual entry button

                    final TextView enterManually = (TextView)activity.findViewById( 3 );
                    enterManually.setText("Enter Manually");
                    enterManually.setTextSize(16);
                    enterManually.setAllCaps(false);
                    enterManually.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    enterManually.setTextColor(activity.getResources().getColor(R.color.white));
                    enterManually.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finishing with RESULT_CARD_INFO rather than RESULT_CANCELED sends
                            // the result into onScanCompleted. No intent is set, so data is null,
                            // scanResult stays null, and onScanCompleted returns without changing
                            // anything.
                            activity.setResult(CardIOActivity.RESULT_CARD_INFO);
                            activity.finish();
                        }
                    });

                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof CardIOActivity) {
                    application.unregisterActivityLifecycleCallbacks(this);

                }
            }



            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

        });


        // Request code 12134 is matched in onActivityResult to read the scan result.
        startActivityForResult(scanIntent, 12134);
    }

    /**
     * Example: ellipsize("Checking Account", 8) returns "Checking...". A string exactly length
     * long also gets "...", so ("abc", 3) gives "abc...". Null is returned unchanged.
     */
    protected String ellipsize(String string, int length) {

        if (string != null && string.length() >= length) {
            string = string.substring(0, length).trim() + "...";
        }
        return string;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Map<String, AndroidPermissionsProvider.PermissionResult> permissionResultMap = androidPermissionsProvider.getRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null map, or one with no camera entry, means this result is not for the camera
        // request, so it is ignored.
        AndroidPermissionsProvider.PermissionResult cameraPermissionResult = (permissionResultMap == null) ? null : permissionResultMap.get(Manifest.permission.CAMERA);

        if (cameraPermissionResult == null) {
            return;
        }
        if(cameraPermissionResult.isGranted()){
            scanCard();
            Reporter.getInstance(getActivity()).reportEvent(new Event(getScreenName() + "/permission granted"));
        }
        else {
            // When the provider reports that no system dialog was shown, an explanation screen is
            // opened with 12136. The denial is reported in both cases.
            if(!cameraPermissionResult.isDialogShown()){
                Intent cameraPermissionExplanationIntent = CameraPermissionExplanationActivity.getCreationIntent(getActivity(), getTitle());
                startActivityForResult(cameraPermissionExplanationIntent, 12136);
            }
            Reporter.getInstance(getActivity()).reportEvent(new Event(getScreenName() + "/permission denied"));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CreditCard scanResult = null;
        if (requestCode == 12134) {
            // Any result other than cancel is passed on, including the manual-entry button's
            // RESULT_CARD_INFO.
            if (resultCode != Activity.RESULT_CANCELED) {
                scanResult = ((data != null) ? (CreditCard) data
                        .getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT) : null);
                onScanCompleted(scanResult);
            }
        } else if (requestCode == 12136) {
            // Only the explanation screen's settings result opens this app's details page in
            // system settings, using request 12135.
            if (resultCode == CameraPermissionExplanationActivity.RESULT_CODE_SETTINGS) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 12135);
            }
        } else if (requestCode == 12135) {
            // On return from settings the permission is checked again, and scanning starts only if
            // it is now granted. Any other request code goes to super.
            if (androidPermissionsProvider.hasPermissions(Manifest.permission.CAMERA)) {
                scanCard();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null result returns early, without setting scanned or reporting success.
     */
    private void onScanCompleted(CreditCard scanResult) {

        if (scanResult == null) {
            return;
        }

        populateViews(scanResult);

        setScanned(true);
        Reporter.getInstance(getActivity()).reportEvent(new Event(getScreenName() + "/scan success"));
    }

    protected abstract void populateViews(CreditCard scanResult);

    protected abstract TextView getCardNumberEditText();

    protected abstract String getNameWithLast4();

    protected abstract boolean isSupportsScanning();

    /**
     * The default camera button comes from the fragment's root view; subclasses may override this
     * to supply a different view.
     */
    protected View getCameraView() {
        return findViewInFragmentRootView(R.id.card_configuration_camera);
    }

    public boolean isScanned() {
        return scanned;
    }
    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }
}
