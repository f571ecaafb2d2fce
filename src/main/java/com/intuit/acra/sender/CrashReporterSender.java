/*
 * Sends ACRA crash reports to an HTTP form endpoint. send first renames the report fields through
 * remap, then takes the target URL from the constructor or, if none was given, from the ACRA
 * config. It reads basic-auth credentials, timeouts and the retry count from the config and passes
 * them, the traffic type and the custom headers to HttpRequest.sendPost. Any IOException,
 * including a malformed URL, is rethrown as ReportSenderException.
 */
package com.intuit.acra.sender;

import android.net.Uri;
import android.util.Log;

import com.intuit.acra.TrafficType;
import com.intuit.acra.util.HttpRequest;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashReporterSender implements ReportSender {
	private final Uri mFormUri;
	private final Map<ReportField, String> mMapping;
	private final TrafficType mTrafficType;
	private final TrafficType DEFAULT_TRAFFIC_TYPE = TrafficType.SANDBOX;
	private final Map<String, String> mCustomHeader;
	
	public CrashReporterSender(String formUri, Map<ReportField, String > mapping,  TrafficType trafficType, Map<String, String> customHeader) {
		if(formUri != null){
			mFormUri = Uri.parse(formUri);
		}else{
			mFormUri = null;
		}
		this.mMapping = mapping;
		this.mCustomHeader = customHeader;
		this.mTrafficType = setTrafficType(trafficType);
	}
	
	/**
	 * With no form URI, mapping or headers, send posts to the configured form URI and keys use the
	 * enum names.
	 */
	public CrashReporterSender(TrafficType trafficType) {
		this(null, null, trafficType, null);
	}

	@Override
	public void send(CrashReportData report) throws ReportSenderException {
		try {
			Map<String, String> finalReport = remap(report);

			URL reportUrl = null;
			if (mFormUri == null) {
				// A malformed URL throws MalformedURLException, an IOException, so it ends in the
				// catch below.
				reportUrl = new URL(ACRA.getConfig().formUri());
			}else {
				reportUrl = new URL(mFormUri.toString());
			}
			Log.d(ACRA.LOG_TAG, "Connect to " + reportUrl.toString());
			
			String login = null;
			if (!isNull(ACRA.getConfig().formUriBasicAuthLogin())) {
				login = ACRA.getConfig().formUriBasicAuthLogin();
			}

			String password = null;
			if (!isNull(ACRA.getConfig().formUriBasicAuthPassword())) {
				password = ACRA.getConfig().formUriBasicAuthPassword();
			}
			
			HttpRequest request = new HttpRequest();
			request.setConnectionTimeOut(ACRA.getConfig().connectionTimeout());
			request.setSocketTimeOut(ACRA.getConfig().socketTimeout());
			request.setMaxNrRetries(ACRA.getConfig().maxNumberOfRequestRetries());
			request.setLogin(login);
			request.setPassword(password);

			request.sendPost(reportUrl, finalReport, mTrafficType,
					mCustomHeader);
		} catch (IOException e) {
			throw new ReportSenderException("Error while sending report to Http Post Form.",  e);
		}
	}

    /**
     * The "ACRA-NULL-STRING" value counts as unset, so login and password stay null rather than
     * sending that text.
     */
    private static boolean isNull(String aString) {
        return aString == null || "ACRA-NULL-STRING".equals(aString);
	}

	/**
	 * Maps the report fields configured by {@link ACRA#getConfig()} (or the default
	 * report fields, if none are configured) to their output names, using the custom
	 * mapping where one is given.
	 * @param report
	 */
	private Map<String, String> remap(Map<ReportField, String> report) {
		ReportField[] fields = ACRA.getConfig().customReportContent();
        if (fields.length==0) {
        	// No custom report content configured, so use the default fields
    		fields = ACRA.DEFAULT_REPORT_FIELDS;
        }
        final Map<String, String> finalReport = new HashMap<String, String>(report.size());
        for (ReportField field : fields) {
        	// A mapped field uses its custom name: mapping STACK_TRACE to "trace" gives key
        	// "trace"; an unmapped one keeps "STACK_TRACE".
        	if(mMapping!= null && mMapping.get(field) != null){
        		finalReport.put(mMapping.get(field), report.get(field));
        	}else{ 
        		// A field missing from the report still gets a key, with a null value, which
        		// HashMap allows.
        		finalReport.put(field.toString(), report.get(field));
        	}
        }
        return finalReport;
	}
	
	/**
	 * Check the input to set the traffic type. If the input is null,
	 * set the traffic type to sandbox.
	 * @param trafficType
	 * @return trafficType
	 */
	private TrafficType setTrafficType(TrafficType trafficType) {
		return trafficType == null ? DEFAULT_TRAFFIC_TYPE : trafficType;
	}
}
