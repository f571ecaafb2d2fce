/*
 * Tracks which server-sent events must arrive before a "refresh all" run counts as finished, and
 * notifies observers once they have all come in. setSSEEventsToListenFor fetches providers, and
 * its success callback calls setEvents, which records the "refreshProvider" event names of each
 * provider whose cpProviderId matches a correlated credential-set id, and raises
 * refreshAllInProgress if anything is pending. onMessage, registered with ServerSentEventListener
 * in the constructor, strikes matching events off per credential set. When the map empties,
 * onMessage reports success, clears the flag and calls notifyObservers(true). Both paths share the
 * map and flag under the static lock.
 */
package com.lorlemex.data.fdp;

import android.content.Context;
import android.text.TextUtils;

import com.here.oksse.ServerSentEvent;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.bridge.ProvidersService;
import com.lorlemex.appServices.models.Correlation;
import com.lorlemex.appServices.models.Correlations;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.fdp.SSEData;
import com.lorlemex.appServices.models.fdp.SSEEvent;
import com.lorlemex.data.sse.ServerSentEventListener;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintApplicationLifeCycle;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.util.FDP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Request;
import okhttp3.Response;

public class FDPRefreshObserver extends Observable
    implements ServerSentEvent.Listener, Observer {

  /**
   * Static, so setEvents and onMessage fill and drain the map under one monitor, and it stays the
   * same monitor across instances created after invalidateListener.
   */
  private static Object lock = new Object();
  private static FDPRefreshObserver instance;

  /**
   * While true, setSSEEventsToListenFor returns early, so a second refresh-all cannot add to the
   * pending map until onMessage has emptied it.
   */
  private boolean refreshAllInProgress;
  /**
   * Only used to label the success report: true gives refreshType "auto", false "forced".
   */
  private boolean runFromBackground;

  public boolean isRefreshAllInProgress() {
    return refreshAllInProgress;
  }

  public void setRefreshAllInProgress(boolean refreshAllInProgress) {
    this.refreshAllInProgress = refreshAllInProgress;
  }

  /*
   * Saving eventIds to remove the event once the SSE is received. If all events are received then the refresh is completely successful
   */
  private HashMap<String, List<String>> sseEventsToListenFor;

  /**
   * Creating the instance also registers it for server-sent events and lifecycle updates, so the
   * first call here starts the listening.
   */
  public static FDPRefreshObserver getInstance() {
    if (instance == null) {
      instance = new FDPRefreshObserver();
    }
    return instance;
  }

  private FDPRefreshObserver() {
    ServerSentEventListener.getInstance().addListener(this);
    MintApplicationLifeCycle.getInstance().addObserver(this);
    sseEventsToListenFor = new HashMap<>();
  }

  /**
   * Returns the live map rather than a copy, so callers see, and can change, the pending events.
   */
  public HashMap<String, List<String>> getProviderIdEventNameMap() {
    return sseEventsToListenFor;
  }

  public void setSSEEventsToListenFor(Context context, Correlations relations) {
    // Null relations or a refresh already running skips the provider fetch, and nothing is
    // reported.
    if (relations == null || refreshAllInProgress) {
      Log.d("FDPFlow", "RefreshAll stopped=" + refreshAllInProgress + ", relations=" + relations);
      return;
    }
    ProvidersService.getInstance(context).get(new ServiceCaller<Providers>() {
      @Override
      public void success(Providers result) {
        Log.d("FDPFlow", "RefreshAll providers success=" + result);

        // Without providers no events are recorded and no report is sent, so the flag stays false.
        if (result == null || result.getProviders() == null) {
          return;
        }

        setEvents(result, relations);
      }

      @Override
      public void failure(Exception e) {
        Log.d("FDPFlow", "RefreshAll providers failure=" + e.getMessage());
        // On fetch failure the run's lifetime is reported with status "failure" and the exception
        // message as category; the flag is left as it was.
        Reporter reporter = Reporter.getInstance(null);
        if (reporter != null) {
          Event ev = new Event("FDPRefreshAllLifeTime")
            .addProp("category", e.getMessage())
            .addProp("endTime", Long.valueOf(FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.END_TIME)))
            .addProp("elapsedMs", Long.valueOf(FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME)))
            .addProp("status", "failure");
          reporter.reportEvent(ev);
        }
      }
    });
  }

  /**
   * Example: correlations with ids A and B, providers A with events [e1,e2] and C with [e3]; only
   * A→[e1,e2] is stored, the flag becomes true and the log string reads "A{...},".
   */
  private void setEvents(Providers providers, Correlations correlations) {
    List<String> credentialSetIds = new ArrayList<>();
    List<Correlation> correlationList = correlations.getCorrelations();
    StringBuilder sb = new StringBuilder();
    for(Correlation correlation : correlationList) {
      credentialSetIds.add(correlation.getCredentialSetId());
      Log.d("FDPFlow", "RefreshAll correlation credentialSetId=" + correlation.getCredentialSetId());
    }

    synchronized (lock) {
      for (Provider p : providers.getProviders()) {
        String cpProviderId = p.getCpProviderId();
        Log.d("FDPFlow", "RefreshAll provider credentialSetId=" + cpProviderId);
        List<String> sseEvents = MetaDataUtils.getRelEvents(p.getMetaData(), "refreshProvider");
        // put replaces any earlier list for the same id; providers whose metadata lists no
        // refreshProvider events are skipped even when correlated.
        if (sseEvents != null && credentialSetIds.contains(cpProviderId)) {
          sseEventsToListenFor.put(cpProviderId, sseEvents);
          sb.append(cpProviderId).append("{").append(FDP.getInstance().logEventList(sseEvents)).append("}").append(",");
        }
      }

      // The map is not cleared first, so entries left from an earlier run also count toward this
      // check.
      if (!sseEventsToListenFor.isEmpty()) {
        refreshAllInProgress = true;
      }
    }

    Log.d("FDPFlow", "RefreshAll sseEventsToListenFor size=" + sseEventsToListenFor.size());

    Reporter reporter = Reporter.getInstance(null);
    if (reporter != null) {
      Event ev = new Event("FDPEventToListen")
          .addProp("events", sb)
          .addProp("flowName", "refreshAll");
      reporter.reportEvent(ev);
      // With nothing pending, no server-sent event will end the run, so the lifetime event is
      // reported as "success" right away.
      if (sseEventsToListenFor.isEmpty()) {
        ev = new Event("FDPRefreshAllLifeTime")
            .addProp("events", sb)
            .addProp("endTime", Long.valueOf(FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.END_TIME)))
            .addProp("elapsedMs", Long.valueOf(FDP.getInstance().getRefreshFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME)))
            .addProp("status", "success");
        reporter.reportEvent(ev);
      }
    }
  }

  @Override
  public void onOpen(ServerSentEvent sse, Response response) {
    //Ignore event
  }

  @Override
  public void onMessage(ServerSentEvent sse, String id, String event, String message) {
    Log.d("FDPFlow", "RefreshAll event=" + event + " message=" + message + " SSE=" +sse +" id="+id);
    synchronized (lock) {
      SSEEvent sseEvent = GsonFactory.getInstance().fromJson(message, SSEEvent.class);

      if (sseEvent == null) {
        return;
      }

      SSEData sseData = sseEvent.getData();

      // Only the two provider-data events count; any other event, or an empty map, leaves the
      // state untouched.
      if (sseEventsToListenFor == null
          || sseEventsToListenFor.isEmpty()
          || !(event.equals("new-pfm-provider-data-available")
          || event.equals("new-bps-provider-data-available"))) {
        return;
      }

      String cpProviderId = null;
      if (sseData != null) {
        cpProviderId = sseData.getCredentialSetId();
      }

      // The payload's credential-set id selects the map entry; a message without one is dropped.
      if (TextUtils.isEmpty(cpProviderId)) {
        return;
      }

      List<String> sseEventNameList = sseEventsToListenFor.get(cpProviderId);

      /*
       * Remove the event from the list
       */
      if (sseEventNameList != null) {
        if (sseEventNameList.contains(event)) {
          // Removes a single occurrence, so a name listed twice needs two matching messages before
          // its list empties.
          sseEventNameList.remove(event);
          Log.d("FDPFlow", "Removed event=" + event);
        }
        if (sseEventNameList.isEmpty()) {
          sseEventsToListenFor.remove(cpProviderId);
        }
      }
      // Reached with an empty map only after the last pending list was removed here, since an
      // empty map returned earlier.
      if (sseEventsToListenFor.isEmpty()) {
        Log.d("FDPFlow", "RefreshAll FDPRefreshAllSSESuccess");
        Reporter reporter = Reporter.getInstance(null);
        if (reporter != null) {
          Event ev = new Event("FDPRefreshAllSSESuccess")
              .addProp("refreshType", runFromBackground ? "auto": "forced");
          reporter.reportEvent(ev);
        }
        refreshAllInProgress = false;
        // Observable sends nothing unless setChanged comes first; observers receive Boolean true.
        setChanged();
        notifyObservers(true);
      }
    }
  }

  @Override
  public void onComment(ServerSentEvent sse, String comment) {
    //Ignore event
  }

  @Override
  public boolean onRetryTime(ServerSentEvent sse, long milliseconds) {
    //Ignore event
    return false;
  }

  @Override
  public boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response) {
    //Ignore event
    return false;
  }

  @Override
  public Request onPreRetry(ServerSentEvent sse, Request originalRequest) {
    //Ignore event
    return null;
  }

  @Override
  public void onClosed(ServerSentEvent sse) {
    //Ignore event
  }

  /**
   * Lifecycle notifications arrive here but change nothing.
   */
  @Override
  public void update(Observable o, Object arg) {
  }

  /**
   * Leaves the server-sent-event listeners and the lifecycle observers and clears the singleton,
   * so the next getInstance builds and registers a new instance.
   */
  public void invalidateListener() {
    ServerSentEventListener.getInstance().removeListener(this);
    MintApplicationLifeCycle.getInstance().deleteObserver(this);
    // A later getInstance builds a fresh instance with an empty map and refreshAllInProgress
    // false; the dropped one keeps its state.
    instance = null;
  }

  public void setRefreshOnBackground(boolean refreshOnBackground) {
    runFromBackground = refreshOnBackground;
  }
}
