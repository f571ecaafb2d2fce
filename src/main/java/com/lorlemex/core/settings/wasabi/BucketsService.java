/*
 * Fetches the buckets of one experiment through a single app-wide service instance. get stores the
 * experiment ID in a shared field, and getSubPath reads that field while the URL is built, so the
 * ID must be set before the URL is formed.
 */
package com.lorlemex.core.settings.wasabi;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.google.common.collect.Multimap;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;

public class BucketsService extends IntuitService<Buckets>{
	private static BucketsService instance;
	private String experimentID;
	private BucketsService(Context context) {
		super(context);
	}
	public static BucketsService getInstance(Context context) {
		if (instance == null)
		{
			synchronized(ExperimentsService.class)
			{
				if (instance == null)
					instance = new BucketsService(context.getApplicationContext());
			}
		}
		return instance;
	}

	@Override
	protected String getSubPath() {
		// Example: ID 42 gives /experiments/42/buckets, appended after the host and /api/v1.
		return "/experiments/" + getExperimentID() + "/buckets";
	}

	public String getExperimentID() {
		return experimentID;
	}

	public void setExperimentID(String experimentID) {
		this.experimentID = experimentID;
	}

	public void get(String experimentID, ServiceCaller<Buckets> caller) {
		setExperimentID(experimentID);
		sendRequest(getUrl(), Request.Method.GET, null, Buckets.class, caller);
	}

	@Override
	protected Uri getUrl(Multimap<String, Object> parameters) {
		// No query parameters are added; the address comes only from the host, service path and
		// sub path.
		Uri.Builder uriBuilder = Uri
				.parse(getHost() + getServicePath() + getSubPath()).buildUpon();

		return uriBuilder.build();
	}

	@Override
	protected String getHost() {
		return "https://abtesting.example";
	}

	@Override
	protected String getServicePath() {
		return "/api/v1";
	}
}
