/*
 * A single shared instance connects the server-sent-event stream to the delete flow. It checks off
 * expected event names as they arrive and notifies its java.util.Observable observers once none
 * remain. The helper sets the list and registers an observer before the delete starts. It then
 * attaches this instance to ServerSentEventListener through addListener after the request
 * succeeds, and detaches it with removeListener when the flow ends. Only onMessage does any work;
 * the other listener callbacks are empty or return false or null.
 */
package com.lorlemex.core.fdp;

import com.here.oksse.ServerSentEvent;
import com.intuit.service.Log;
import com.lorlemex.appServices.models.fdp.SSEData;
import com.lorlemex.appServices.models.fdp.SSEEvent;
import com.lorlemex.data.sse.ServerSentEventListener;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.List;
import java.util.Observable;

import okhttp3.Request;
import okhttp3.Response;

public class FDPDeleteAccountObserver extends Observable implements ServerSentEvent.Listener {
	
	/**
	 * Created on the first getInstance call and returned unchanged after that.
	 */
	private static FDPDeleteAccountObserver instance;
	/**
	 * Holds the caller's list object itself, so each received name is removed from that list.
	 */
	private List<String> sseEventsToListenFor;
	
	private FDPDeleteAccountObserver() {
	}
	
	public static FDPDeleteAccountObserver getInstance() {

		FDPDeleteAccountObserver obj = instance;
		if (obj == null) {
			obj = new FDPDeleteAccountObserver();
		}
		instance = obj;
		return instance;
	}
	
	public void setSSEEventsToListenFor(List<String> eventsToListenFor) {
		sseEventsToListenFor = eventsToListenFor;
	}
	
	public List<String> getSSEEventsToListenFor() {
		return sseEventsToListenFor;
	}

	public void addListener() {
		ServerSentEventListener.getInstance().addListener(this);
	}

	public void removeListener() {
		ServerSentEventListener.getInstance().removeListener(this);
	}

	@Override
	public void onOpen(ServerSentEvent sse, Response response) {
	}

	@Override
	public void onComment(ServerSentEvent sse, String comment) {
	}

	@Override
	public boolean onRetryTime(ServerSentEvent sse, long milliseconds) {
		return false;
	}

	@Override
	public boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response) {
		return false;
	}

	@Override
	public Request onPreRetry(ServerSentEvent sse, Request originalRequest) {
		return null;
	}

	@Override
	public void onClosed(ServerSentEvent sse) {
	}

	@Override
	public void onMessage(ServerSentEvent sse, String id, String event, String message) {

		Log.d("FDPFlow", "DeleteProvider event=" + event + " message=" + message + " SSE=" + sse + " id=" + id);

		// The JSON message is parsed only to get the provider id and name for the report; a null
		// parse result or missing data leaves both null.
		SSEEvent sseEvent = GsonFactory.getInstance().fromJson(message, SSEEvent.class);
		String providerId = null;
		String providerName = null;

		if (sseEvent != null) {
			SSEData data = sseEvent.getData();
			if (data != null) {
				providerId = data.getProviderId();
				providerName = data.getProviderName();
			}
		}

		Reporter.getInstance(App.getInstance()).reportEvent(new Event("FDPSSEReceived")
				.addProp("pfmActionType", event)
				.addProp("providerId", providerId)
				.addProp("providerName", providerName));

		// tick off the received event; notify observers once all expected events arrived
		if (sseEventsToListenFor != null && !sseEventsToListenFor.isEmpty()) {
			// Example: expecting [A, B], receiving A leaves [B] and nothing is notified; receiving
			// B empties the list and notifies. A name not in the list changes nothing, and remove
			// drops one copy of a repeated name.
			if (sseEventsToListenFor.contains(event)) {
				sseEventsToListenFor.remove(event);
			}
		}
		// setChanged is required because Observable.notifyObservers does nothing unless the
		// changed flag is set. A list that starts empty notifies on the first message of any kind,
		// a null list never notifies, and while the list stays empty each later message notifies
		// again.
		if (sseEventsToListenFor != null && sseEventsToListenFor.isEmpty()) {
			setChanged();
			notifyObservers();
		}
	}
}
