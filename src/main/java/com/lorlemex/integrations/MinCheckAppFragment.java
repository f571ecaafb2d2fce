package com.lorlemex.integrations;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.MintSharedPreferences;
import com.omniture.AppMeasurement;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MinCheckAppFragment extends BaseCardFragment implements View.OnClickListener {
    /**
     * Cleared just before the auth code request is launched and set again when the listener runs;
     * while false, onIntegrationClick returns at once, so only one request is in flight.
     */
    private static boolean enabled = true;
    /**
     * Static, so it survives across calls: a link with neither billerType nor billType reuses the
     * value from an earlier link in both tracking and the referrer.
     */
    private static String billerType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_check_app_fragment), container, false);

        // The layout may lack this row, so the click listener is attached only when it is found.
        View row = view.findViewById(R.id.overviewRowCheckApp);
        if (row != null) {
            row.setOnClickListener(this);
        }
        return view;
    }

    @Override
    protected boolean shouldDrawFragment() {
        return true;
    }

    @Override
    protected String getMixpanelCardName() {
        return "check app";
    }

    @SuppressWarnings("nls")
	public void onClick(View v) {
        // %26 keeps the ampersand inside billerName's value, which decodes to "AT&T" instead of
        // starting a new parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://integrations/check?billerName=AT%26T&billerType=Phone&campaign=email"));
        startActivity(intent);
    }

    /**
     * Appends the key and then the UTF-8 URL-encoded value; a null param adds nothing. The key
     * carries its own separator, e.g. param "AT&T" with key "&billerName=" appends
     * "&billerName=AT%26T".
     */
    protected static void addOptionalParam(StringBuffer buf, String param, String key) {
        if (param != null) {
            try {
                buf.append(key);
                buf.append(URLEncoder.encode(param, "utf-8"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests a CHECK auth code and launches the CHECK app or its store page.
     * @param context
     * @param uri
     */
    @SuppressWarnings("nls")
	public static void onIntegrationClick(final Activity context, Uri uri) {
        if (!enabled) {
            return;
        }
        // May be null; it is used for the network check and as the host of the progress dialog,
        // while the launch later uses the passed context.
        Activity parent = CoreDelegate.getInstance().getLastSeenActivity();
        if (MintUtils.checkNetworkForFeature(parent)) {
	        String biller = uri.getQueryParameter("billerName");
	        String billType = uri.getQueryParameter("billerType");
	        String billTypePerm = uri.getQueryParameter("billType");
	        String campaign = uri.getQueryParameter("campaign");
	        // billerType wins over the alternate name billType when both are present.
	        if (billType != null) {
	            billerType = billType;
	        } else if (billTypePerm != null) {
	            billerType = billTypePerm;
	        }
	        String omnitureCampaign;
	        // Example: biller "AT&T", billerType "Phone", campaign "email" gives
	        // "opem_alert_fee_check-cross-sell_AT&T_Phone"; null parts become empty strings.
	        if (campaign != null && campaign.startsWith("email")) {
	        	omnitureCampaign = "opem_alert_fee_check-cross-sell_";
	        } else {
	        	omnitureCampaign = "ipd_alert_fee_check-cross-sell_";
	        }
	        StringBuffer sb = new StringBuffer(omnitureCampaign);
	        sb.append(biller == null ? "" : biller);
	        sb.append('_');
	        sb.append(billerType == null ? "" : billerType);
	        
	        String omnitureTracking = sb.toString();
	        AppMeasurement mint = MintOmnitureTrackingUtility.initializeAppMeasurement("check uri received");
			mint.campaign = omnitureTracking;
			mint.eVar28 = omnitureTracking;
			mint.prop28 = omnitureTracking;
			MintOmnitureTrackingUtility.track(mint);
			
	        final boolean billPayEnabled = MintSharedPreferences.isBillPayEnabled();
	        MLog.d("com.lorlemex.core", "Check integration request: enabled=" + (enabled && billPayEnabled) + ", uri=" + uri.toString());
	        // Returns before enabled is cleared, so a disabled feature leaves later clicks
	        // unblocked.
	        if (!billPayEnabled) {
	        	MintOmnitureTrackingUtility.tracePage("check feature disabled");
	        	return;
	        } else {
	        	MintOmnitureTrackingUtility.tracePage("check feature enabled");
	        }
	        enabled = false;
	        ProgressDialog progress = null;
	        if (parent != null) {
	            try {
	                // If showing fails, progress stays null and the request still proceeds without
	                // a dialog.
	                progress = ProgressDialog.show(parent, null, parent.getString(R.string.mint_check_progress), true, true);
	            } catch (Exception e) {
	                // ignore
	            }
	        }
	        final ProgressDialog dialog = progress;
	        
	        // One fixed key ties register, launch and the listener's self-unregister together.
	        AsyncAction.Key key = new AsyncAction.Key(MinCheckAppFragment.class, 0L);
	        AsyncAction.Listener listener = new AsyncAction.Listener() {
	            @SuppressWarnings("nls")
				public void onActionComplete(AsyncAction.Key key, int callbackId, ResponseDto response) {
	                // Unregisters and re-enables first, so any later failure in this callback
	                // still leaves the feature usable.
	                AsyncAction.unregister(key, this);
	                enabled = true;
	                try {
	                    MintUtils.initiateRefresh();
	                    Object code = response.getData();
	                    // Success needs both a non-failed status and String data; anything else
	                    // shows the server-not-responding alert.
	                    if (response.getStatus() != MintResponseStatus.OPERATION_FAILED && (code instanceof String)) {
	                    	MLog.d("com.lorlemex.core", "Received auth code");
        	        	MintOmnitureTrackingUtility.tracePage("check auth code received");
	                        String baseUrl = "market://details?id=com.netgate&referrer=";
	                        String omnitureMessage = "check playstore launch";
	                        try { 
	                            // Throws NameNotFoundException when com.netgate is absent, leaving
	                            // the store URL and message in place.
	                            context.getPackageManager().getApplicationInfo("com.netgate", PackageManager.GET_ACTIVITIES); 
	                            baseUrl = "check://interrupt/openApp?referrer=";
	                            omnitureMessage = "check app launch";
	                        } catch (PackageManager.NameNotFoundException e) {  
	                            // App is not installed.  
	                        }

	                    	// Layers encoding: the auth code is encoded here, the inner query
	                    	// again as utm_content, and the whole referrer once more. For example,
	                    	// code "a b" becomes "a+b", then "a%2Bb", then "a%252Bb".
	                    	StringBuffer sb = new StringBuffer();
	                        sb.append("handle=");
	                        sb.append(URLEncoder.encode(code.toString(), "utf-8"));
	                        addOptionalParam(sb, biller, "&billerName=");
	                        addOptionalParam(sb, billerType, "&billerType=");
	                        String content = URLEncoder.encode(sb.toString(), "utf-8");
	                        // Reuses the buffer for the outer query instead of allocating another.
	                        sb.setLength(0);
	                        sb.append("utm_source=Mint");
	                        addOptionalParam(sb, campaign, "&utm_campaign=");
	                        sb.append("&utm_content=");
	                        sb.append(content);
	                        String referrer = URLEncoder.encode(sb.toString(), "utf-8");
	                        // The stored referrer is the fully encoded string, without baseUrl.
	                        MintSharedPreferences.setCheckReferrer(referrer);
	                        sb.setLength(0);
	                        sb.append(baseUrl);
	                        sb.append(referrer);
	                        String checkUrl = sb.toString();
	                        Intent intent = new Intent(Intent.ACTION_VIEW);
	                        intent.setData(Uri.parse(checkUrl));
	                        context.startActivity(intent);
	                        // Logs only the base URL, so the auth code in the referrer stays out
	                        // of the log.
	                        MLog.d("com.lorlemex.core", "Launching URI: " + baseUrl);
	                		MintOmnitureTrackingUtility.tracePage(omnitureMessage);
	                    } else {
	                        try {
	                            // The alert is hosted on whatever activity was last seen, which
	                            // may differ from context; if none, nothing is shown.
	                            Activity lastActivity = CoreDelegate.getInstance().getLastSeenActivity();
	                            if (lastActivity != null) {
	                                final AlertDialog alertDialog = (new AlertDialog.Builder(lastActivity)).create();

	                                alertDialog.setMessage(lastActivity.getText(R.string.mint_server_not_responding));

	                                CharSequence okString = lastActivity.getText(R.string.mint_ok);
	                                alertDialog.setButton(okString, new DialogInterface.OnClickListener() {

	                                    public void onClick(DialogInterface dialog, int which) {
	                                        alertDialog.dismiss();
	                                    }
	                                });
	                                alertDialog.show();
	                            }
	                        } catch (Exception ex) {
	                            // ignore
	                        }
	                    }
	                } catch (UnsupportedEncodingException e) {
	                	// UTF-8 is a charset every Java platform must support, so this branch is
	                	// not expected to run.
	                	MLog.w("com.lorlemex.core", "Error encoding query parameters", e);
	                } finally {
	                    // Runs on every outcome, including the alert and encoding-failure paths,
	                    // so the progress dialog never outlives the request.
	                    if (dialog != null) {
	                        try {
	                            dialog.dismiss();
	                        } catch (Exception e) {
	                            // ignore
	                        }
	                    }
	                }
	            }

	            public boolean isActive() {
	                return true;
	            }
	        };

	        String queryParams = uri.toString();
	        int ndx = queryParams.indexOf('?');
	        queryParams = ndx < 0 ? "" : queryParams.substring(ndx);
	        queryParams = queryParams.replaceAll("billType", "billerType");
	        // Registered before launch so the listener is in place when the result arrives.
	        AsyncAction.register(key, listener);
	        AsyncAction.launch(key, 0, new AuthCodeService(queryParams));
        }
    }
}
