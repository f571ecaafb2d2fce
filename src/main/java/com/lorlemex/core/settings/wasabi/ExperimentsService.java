/*
 * Loads the app's experiment list through a single shared service instance. Every request it
 * sends, including the refresh request, is an ExperimentRequest, so responses pass the
 * authorization check and get the experiments wrapping before they are parsed.
 */
package com.lorlemex.core.settings.wasabi;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.intuit.service.IntuitService;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class ExperimentsService extends IntuitService<Experiments>{
	private static ExperimentsService instance;

	/**
	 * Built from the application context so the shared instance holds no activity.
	 */
	public static ExperimentsService getInstance(Context context) {
		if (instance == null)
		{
			synchronized(ExperimentsService.class)
			{
				if (instance == null)
					instance = new ExperimentsService(context.getApplicationContext());
			}
		}
		return instance;
	}
	protected ExperimentsService(Context context) {
		super(context);
	}

	@Override
	protected Class<Experiments> getResourceClass() {
		return Experiments.class;
	}

	@Override
	protected <F> void sendRequest(Uri url, int method, F request,
			Class<F> clazz, ServiceCaller<F> caller) {
		RequestQueue rq = getRequestQueue(context);
		ExperimentRequest<F> searchRequest;
		// The request object, if any, is sent as its JSON form; a null request gives no body.
		searchRequest = new ExperimentRequest<F>(getContext(), method, url
				.toString(), (request == null ? null : gson.toJson(request)),
				caller, clazz, gson);
		rq.add(searchRequest);
	}

	@Override
	protected Request<Experiments> getRefreshRequest(
			ServiceCaller<Experiments> cb) {
		ExperimentRequest<Experiments> sentRequest = new ExperimentRequest<Experiments>(getContext(), Request.Method.GET, getUrl().toString(),
						(String)null, addCacheCaller(cb), getResourceClass(), gson);
		// The refresh is a body-less GET of /api/v1/applications/MintApplication/experiments after
		// the host, with retry on and the caller wrapped by addCacheCaller.
		sentRequest.setRetry(true);
		return sentRequest;
	}

	@Override
	protected String getHost() {
		return "https://abtesting.example";
	}

	@Override
	protected String getServicePath() {
		return "/api/v1/applications/MintApplication";
	}

	@Override
	protected String getSubPath() {
		return "/experiments";
	}
}
