/*
 * Deletes a provider through the FDP service, then waits for server-sent events before telling the
 * caller the delete succeeded. deleteFromServer stores the caller and registers
 * eventsCompletedObserver with the shared FDPDeleteAccountObserver, passing the event names from
 * the provider metadata. It then sends the delete, and on success starts SSE listening and a
 * 10-second timer. Success comes either from the observer, once every expected event has arrived,
 * or from the timer; both paths go through onDeleteSuccess, whose isSuccess flag stops a later
 * timer run from acting. A 404 or 207 on the first delete switches to a fallback delete URL; any
 * other failure ends in deleteFailed.
 */
package com.lorlemex.core.fdp;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.restServices.FDPService;
import com.lorlemex.core.BillDeleteHelper;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.util.FDP;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FDPDeleteAccountHelper extends BillDeleteHelper {
	
	/**
	 * Result handed to the caller when every expected SSE event arrived or the fallback delete
	 * succeeded; STATUS_TIMEOUT is passed instead when the timer fires first.
	 */
	public static String STATUS_COMPLETED = "Completed";
	public static String STATUS_TIMEOUT = "Timeout";
	/**
	 * Status codes from the primary delete that lead to the fallback delete instead of a plain
	 * failure.
	 */
	public static int STATUS_CRED_NOT_FOUND_404 = 404;
	public static int STATUS_CRED_NOT_FOUND_207 = 207;
	
	/**
	 * Caller saved by deleteFromServer; onDeleteSuccess and the fallback callbacks report to this
	 * field, so they rely on deleteFromServer having set it first.
	 */
	private ServiceCaller<Object> serviceCaller;
	/**
	 * Set false when a delete starts and true in onDeleteSuccess; the timeout runnable reads it to
	 * decide whether it still has to finish the flow.
	 */
	private boolean isSuccess;
	
	/**
	 * Called when FDPDeleteAccountObserver notifies, which happens once its list of expected event
	 * names is empty; it reports the lifetime and success events and completes the flow as
	 * STATUS_COMPLETED.
	 */
	private Observer eventsCompletedObserver = new Observer() {
		@Override
		public void update(Observable obx, Object obj) {
			// Only the reporting is skipped when activity or provider is null; the flow is still
			// completed below.
			if (activity != null && provider != null) {
				Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderLifeTime")
						.addProp("providerId", provider.getStaticProviderRef().getId())
						.addProp("providerName", provider.getStaticProviderRef().getName())
						.addProp("credentialSetId", provider.getCpProviderId())
						.addProp("flowName", "deleteProvider")
						.addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
						.addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
						.addProp("status", "success"));

				Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderSSESuccess")
					.addProp("providerId", provider.getStaticProviderRef().getId())
					.addProp("providerName", provider.getStaticProviderRef().getName())
					.addProp("credentialSetId", provider.getCpProviderId())
					.addProp("flowName", "deleteProvider"));
			}
			Log.d("FDPFlow", "FDPDeleteProviderSSESuccess");

			onDeleteSuccess(STATUS_COMPLETED);
		}
	};
	
	public FDPDeleteAccountHelper(Activity activity, Provider provider) {
		super(activity, provider);
	}
	
	/**
	 * Shared completion path for the observer and the timer. It unregisters the observer and
	 * detaches from the SSE stream so later events cannot complete the flow a second time, sets
	 * isSuccess, closes the dialog, starts a refresh and passes result to the stored caller.
	 */
	private void onDeleteSuccess(String result) {

		if (eventsCompletedObserver != null) {
			FDPDeleteAccountObserver.getInstance().deleteObserver(eventsCompletedObserver);
		}
		FDPDeleteAccountObserver.getInstance().removeListener();

		// mark done so a pending timeout does nothing, then remove spinner
		isSuccess = true;
		closeDialog();
		MintUtils.initiateRefresh();
		// notify success
		serviceCaller.success(result);
	}

	@Override
	public void showDeleteConfirmation(final ServiceCaller<Object> serviceCaller) {
		super.showDeleteConfirmation(serviceCaller);
	}

	/**
	 * Returns without calling serviceCaller when activity or provider is null.
	 */
	@Override
	protected void deleteFromServer(final ServiceCaller<Object> serviceCaller) {

		if (activity == null || provider == null) {
			return;
		}

		Log.d("FDPFlow", "FDPDeleteProviderTriggered provider=" + provider.getName());

		// Stored before any callback can fire, because onDeleteSuccess and deleteFallback read the
		// field, not this parameter.
		this.serviceCaller = serviceCaller;

		final MetaData metaData = provider.getMetaData();
		// The event names and the delete URL both come from the metadata's "deleteProvider"
		// relation; the observer later removes names from this same list object as events arrive.
		final List<String> sseEvents = MetaDataUtils.getRelEvents(metaData, "deleteProvider");
		final String deleteUrl = MetaDataUtils.getRelLink(metaData, "deleteProvider");

		// register observer; it is notified once all expected SSE events have arrived
		FDPDeleteAccountObserver.getInstance().addObserver(eventsCompletedObserver);
		FDPDeleteAccountObserver.getInstance().setSSEEventsToListenFor(sseEvents);
		// Reset for this run so the timer starts from "not done".
		isSuccess = false;

		Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderLifeTime")
				.addProp("providerId", provider.getStaticProviderRef().getId())
				.addProp("providerName", provider.getStaticProviderRef().getName())
				.addProp("credentialSetId", provider.getCpProviderId())
				.addProp("flowName", "deleteProvider")
				.addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)));


		// Logs the list as stored on the observer, which at this point still holds every expected
		// name.
		Reporter.getInstance(activity).reportEvent(new Event("FDPEventToListen")
				.addProp("events", FDP.getInstance().logEventList(FDPDeleteAccountObserver.getInstance().getSSEEventsToListenFor()))
				.addProp("providerId", provider.getStaticProviderRef().getId())
				.addProp("providerName", provider.getStaticProviderRef().getName())
				.addProp("credentialSetId", provider.getCpProviderId())
				.addProp("flowName", "deleteProvider"));


		Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderTriggered")
				.addProp("providerId", provider.getId())
				.addProp("providerName", provider.getName())
				.addProp("credentialSetId", provider.getCpProviderId())
				.addProp("flowName", "deleteProvider"));


		// Primary delete: success starts the wait for SSE events, and failure may switch to the
		// fallback URL.
		FDPService.getInstance(activity).delete(deleteUrl, new ServiceCaller() {
			@Override
			public void success(Object results) {

				// start listening to SSE
				FDPDeleteAccountObserver.getInstance().addListener();

				if (activity != null && provider != null) {
					Log.d("FDPFlow", "FDPDeleteProviderFPOSSuccess provider=" + provider.getName());

					Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderFPOSSuccess")
							.addProp("providerId", provider.getStaticProviderRef().getId())
							.addProp("providerName", provider.getStaticProviderRef().getName())
							.addProp("credentialSetId", provider.getCpProviderId()));
				}

				// trigger PFM ticket provision
				FDP.getInstance().provisionPFMTicket(activity);

				// start timeout timer, just in case
				Handler handler = new Handler();
				// The no-argument Handler posts to the looper of the thread running this callback;
				// 10000 ms later the runnable only logs if onDeleteSuccess already ran, because
				// isSuccess is then true.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.d("FDPFlow", "FDPDeleteProviderSSETimeout isSuccess=" + isSuccess);

						if (!isSuccess) {
							// timed out
							if (activity != null && provider != null) {
								Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderSSETimeout")
									.addProp("providerId", provider.getStaticProviderRef().getId())
									.addProp("providerName", provider.getStaticProviderRef().getName())
									.addProp("credentialSetId", provider.getCpProviderId()));

								Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderLifeTime")
									.addProp("providerId", provider.getStaticProviderRef().getId())
									.addProp("providerName", provider.getStaticProviderRef().getName())
									.addProp("credentialSetId", provider.getCpProviderId())
									.addProp("flowName", "deleteProvider")
									.addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
									.addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
									.addProp("status", "timeout"));
							}

							// After a timeout the user sees a toast, but the flow still ends
							// through onDeleteSuccess, so the caller gets success with
							// STATUS_TIMEOUT, not a failure.
							Toast.makeText(activity, R.string.fdp_delete_timeout_toast, Toast.LENGTH_LONG).show();
							onDeleteSuccess(STATUS_TIMEOUT);
						}
					}
				}, 10000L);		// 10 sec

			}

			@Override
			public void failure(Exception ex) {
				// stop listening to SSE
				if (eventsCompletedObserver != null) {
					// No events are expected after a failed delete, so the observer is
					// unregistered before the error is handled.
					FDPDeleteAccountObserver.getInstance().deleteObserver(eventsCompletedObserver);
				}
				FDPDeleteAccountObserver.getInstance().removeListener();

				// Stays -1 when the error is not a VolleyError or has no network response, so
				// those cases never reach the fallback branch.
				int status = -1;

				if (ex instanceof VolleyError) {
					VolleyError volley = (VolleyError)ex;

					if (volley.networkResponse != null) {
						status = volley.networkResponse.statusCode;
					}

					if (activity != null && provider != null) {
						Log.d("FDPFlow", "FDPDeleteProviderFPOSFail provider=" + provider.getName());

						Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderFPOSFail")
								.addProp("providerId", provider.getStaticProviderRef().getId())
								.addProp("providerName", provider.getStaticProviderRef().getName())
								.addProp("credentialSetId", provider.getCpProviderId())
								.addProp("flowName", "deleteProvider")
								.addProp("errorMessage", ex.getMessage())
								.addProp("errorCode", status));

						Reporter.getInstance(activity).reportEvent(new Event("FDPDeleteProviderLifeTime")
								.addProp("providerId", provider.getStaticProviderRef().getId())
								.addProp("providerName", provider.getStaticProviderRef().getName())
								.addProp("credentialSetId", provider.getCpProviderId())
								.addProp("flowName", "deleteProvider")
								.addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
								.addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
								.addProp("status", "failure"));
					}

					// Example: a 404 reports the failure events, reads the
					// "fallbackDeleteProvider" link from the same metadata and retries there. The
					// return skips deleteFailed, leaving the fallback's callbacks to finish the
					// flow. A 500, or -1, falls through to deleteFailed.
					if (status == STATUS_CRED_NOT_FOUND_404 || status == STATUS_CRED_NOT_FOUND_207) {
						// attempt fallback delete
						String deleteUrl = MetaDataUtils.getRelLink(metaData, "fallbackDeleteProvider");
						deleteFallback(deleteUrl);
						return;
					}
				}
				// Unlike the fallback's failure path, this one calls deleteFailed without passing
				// the exception to serviceCaller.
				deleteFailed();
			}
		}, false);
	}


	/**
	 * Second delete against the fallback URL, with no SSE wait and no timer: success completes at
	 * once with STATUS_COMPLETED, and failure calls deleteFailed and then serviceCaller.failure.
	 * It returns silently when activity or provider is null.
	 */
	private void deleteFallback(String deleteUrl) {

		if (activity == null || provider == null) {
			return;
		}

		Log.d("FDPFlow", "FDPFallbackDeleteProviderTriggered provider=" + provider.getName());

		Reporter.getInstance(activity).reportEvent(new Event("FDPFallbackDeleteProviderTriggered")
				.addProp("providerId", provider.getStaticProviderRef().getId())
				.addProp("providerName", provider.getStaticProviderRef().getName())
				.addProp("credentialSetId", provider.getCpProviderId())
				.addProp("flowName", "deleteProvider"));

		FDPService.getInstance(activity).delete(deleteUrl, new ServiceCaller() {
			@Override
			public void success(Object results) {
				if (activity != null && provider != null) {
					Log.d("FDPFlow", "FDPFallbackDeleteProviderSuccess provider=" + provider.getName());

					Reporter.getInstance(activity).reportEvent(new Event("FDPFallbackDeleteProviderSuccess")
							.addProp("providerId", provider.getStaticProviderRef().getId())
							.addProp("providerName", provider.getStaticProviderRef().getName())
							.addProp("credentialSetId", provider.getCpProviderId())
							.addProp("flowName", "deleteProvider"));
				}

				// Finishes directly instead of through onDeleteSuccess; the observer was already
				// unregistered in the primary failure handler, and no timer was posted.
				closeDialog();
				MintUtils.initiateRefresh();

				// notify success
				serviceCaller.success(STATUS_COMPLETED);
			}

			@Override
			public void failure(Exception ex) {
				// Derived the same way as in the primary failure handler, but here the status is
				// only reported.
				int status = -1;

				if (ex instanceof VolleyError) {
					VolleyError volley = (VolleyError)ex;
					if (volley.networkResponse != null) {
						status = volley.networkResponse.statusCode;
					}

					if (activity != null && provider != null) {
						Log.d("FDPFlow", "FDPFallbackDeleteProviderFail provider=" + provider.getName());

						Reporter.getInstance(activity).reportEvent(new Event("FDPFallbackDeleteProviderFail")
								.addProp("providerId", provider.getStaticProviderRef().getId())
								.addProp("providerName", provider.getStaticProviderRef().getName())
								.addProp("credentialSetId", provider.getCpProviderId())
								.addProp("flowName", "deleteProvider")
								.addProp("errorMessage", ex.getMessage())
								.addProp("errorCode", status));
					}
				}
				// deleteFailed runs before the caller is told of the failure.
				deleteFailed();

				serviceCaller.failure(ex);
			}
		}, true);
	}
}
