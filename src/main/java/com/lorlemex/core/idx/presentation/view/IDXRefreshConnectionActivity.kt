/*
 * Runs the flow that repairs an existing provider connection inside a hosted connections widget,
 * turning widget callbacks and server-sent events into analytics, broadcasts and an activity
 * result. The widget's callbacks arrive in handleEvent. Once a correlation id arrives, the
 * activity registers for server-sent events. A SUCCESS connect status then starts a 60-second
 * timer. Whichever finishes first, onSSEventsCompleted or the timer runnable, wins through
 * claimCompletion, which flips isSuccess once under a lock, so only one of them reports the
 * outcome and ends the flow. Intent extras such as providerId, providerName, credentialSetId,
 * scope_area, successFlow and failureFlow are read again at each step rather than cached.
 */
package com.lorlemex.core.idx.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.fdxnativelib.AndroidOauth
import com.intuit.service.Log
import com.lorlemex.appServices.MetaDataUtils
import com.lorlemex.appServices.models.MetaData
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.fdp.FDPWidgetConfiguration
import com.lorlemex.core.idx.utils.getMapFromJsonString
import com.lorlemex.core.provider.AddAccountSuccessDialog
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.sse.ServerSentEventListener
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.FDP
import com.nordeLio.base.NordeLioBaseActivity

class IDXRefreshConnectionActivity : IDXBaseActivity() {
  /**
   * The handler and onProviderTimeoutRunnable are always set together in
   * initiateRefreshProviderTimer and cleared together in resetTimer, so either both are null or
   * both are live.
   */
  private var handler: Handler? = null
  private var onProviderTimeoutRunnable: Runnable? = null
  /**
   * The completion flag is changed only through claimCompletion and resetValues; once true,
   * neither the success path nor the timeout path can run again.
   */
  private var isSuccess = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If the metaData extra is absent, no event list is set here and the flow keeps whatever the
    // base activity already holds.
    val metaData = intent.getSerializableExtra("metaData") as MetaData?
    metaData?.let { super.setSSEEventsToListenFor(MetaDataUtils.getRelEvents(it, "refreshProvider")) }
    // Clears the BrokenAccounts cool-off snooze for the providerId extra, which is passed through
    // even when it is null.
    BrokenAccounts.CoolOff.clearSnooze(this@IDXRefreshConnectionActivity, intent.getStringExtra("providerId"))
    // Logs the event list computed just above together with the provider identifiers, so the
    // events this flow waits for are recorded before any arrive.
    Reporter.getInstance(this@IDXRefreshConnectionActivity).reportEvent(Event(getIDXPrefixedEventName("FDPEventToListen")).addProp("events", FDP.getInstance().logEventList(sseEventsToListenFor)).addProp("providerId", intent.getStringExtra("providerId")).addProp("providerName", intent.getStringExtra("providerName")).addProp("credentialSetId", intent.getStringExtra("credentialSetId")).addProp("flowName", flowName))
  }

  /**
   * The success path; claimCompletion guarantees it runs at most once and never after the timeout
   * runnable has claimed completion.
   */
  override fun onSSEventsCompleted() {
    Log.d("FDPFlow", "RefreshConnection FDPFixConnectionSuccessDisplayed isSuccess=$isSuccess")
    if (claimCompletion()) {
      // The listener is removed first so that later server-sent events cannot re-enter this flow
      // after it has ended.
      ServerSentEventListener.getInstance().removeListener(this@IDXRefreshConnectionActivity)
      val stringExtra = intent.getStringExtra("providerId")
      val stringExtra2 = intent.getStringExtra("providerName")
      val stringExtra3 = intent.getStringExtra("credentialSetId")
      FDP.getInstance().provisionPFMTicket(this@IDXRefreshConnectionActivity)
      Reporter.getInstance(this@IDXRefreshConnectionActivity).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionLifeTime")).addProp("providerId", stringExtra).addProp("providerName", stringExtra2).addProp("flowName", flowName).addProp("credentialSetId", stringExtra3).addProp("correlationId", correlationId).addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME)).addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME)).addProp("status", "success").addProp("origin", intent.getStringExtra("scope_area")))
      Reporter.getInstance(this@IDXRefreshConnectionActivity).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionSuccessDisplayed")).addProp("providerId", stringExtra).addProp("providerName", stringExtra2).addProp("flowName", flowName).addProp("credentialSetId", stringExtra3).addProp("correlationId", correlationId).addProp("origin", intent.getStringExtra("scope_area")))
      SegmentInOnePlace.trackEvent(this@IDXRefreshConnectionActivity, intent.getStringExtra("scope_area") ?: "", "fi_link_account_widget", "completed", "fi_connect_edit", intent.getStringExtra("fi_text"), "viewed", "screen", null, null, intent.getStringExtra("fi_connection_type"), intent.getStringExtra("providerName"), intent.getStringExtra("error_code"), null, null)
      // Local receivers get the credentialSetId of the repaired connection under the
      // "accountFixed" action.
      LocalBroadcastManager.getInstance(this@IDXRefreshConnectionActivity.applicationContext).sendBroadcast(Intent("accountFixed").putExtra("credentialSetId", intent.getStringExtra("credentialSetId")))
      // The UI work is posted to the main thread. With successFlow set, the activity returns
      // RESULT_OK and finishes; otherwise it shows the success dialog and starts a refresh.
      runOnUiThread {
        if (!loadOnDemandSuccessScreen()) {
          AddAccountSuccessDialog(this@IDXRefreshConnectionActivity as NordeLioBaseActivity, -1, -1).show()
          MintUtils.initiateRefresh(true, false)
        }
      }
      // Cancels the pending 60-second runnable so it is not left queued after success has already
      // been claimed.
      resetTimer()
    }
  }

  /**
   * Only callbacks whose context carries widgetId "idx-connections-widget" and a non-null event
   * are acted on; a null context or any other widget is ignored. Unknown event names fall through
   * to the return.
   */
  override fun handleEvent(event: String?, map: Map<String, Any>?, context: Map<String, Any>?) {
    context?.let {
      val widgetId = it["widgetId"] as? String
      Log.d("FDPFlow", "RefreshConnection event=$event, widgetId=$widgetId")
      map?.let { m -> Log.d("FDPFlow", "RefreshConnection map keys=" + m.keys + " and value=" + m.values) }
      if (TextUtils.equals(widgetId, "idx-connections-widget") && event != null) {
        when (event) {
          "cancel" -> {
            ServerSentEventListener.getInstance().removeListener(this)
            Log.d("FDPFlow", "RefreshConnection FDPFixConnectionClosed")
            Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionClosed")).addProp("flowName", flowName).addProp("category", event))
            // Either path ends the activity. With failureFlow set, the activity returns
            // RESULT_CANCELED through loadOnDemandFailureScreen; otherwise finish is called
            // directly.
            if (!loadOnDemandFailureScreen()) {
              finish()
              return
            }
            return
          }
          "onCorrelationIdReceived" -> {
            // Server-sent event listening starts only here, after the widget has supplied a
            // correlation id, so completion cannot be signalled before this callback.
            FDP.getInstance().provisionPFMTicket(this)
            correlationId = map?.get("correlationId") as? String
            ServerSentEventListener.getInstance().addListener(this)
            return
          }
          "onAuthProviderLoadSuccess" -> {
            channelType = map?.get("channelType") as? String
            Log.d("FDPFlow", "RefreshConnection FDPWidgetAuthProviderLoadSuccess, channelType=$channelType")
            return
          }
          "onConnectSuccess" -> {
            // A non-string value becomes null. "MFA" is only reported, "SUCCESS" also broadcasts
            // and arms the timer, and any other status does nothing beyond the log.
            connectionStatus = map?.get("connectionStatus") as? String
            val stringExtra = intent.getStringExtra("providerId")
            val stringExtra2 = intent.getStringExtra("providerName")
            val stringExtra3 = intent.getStringExtra("credentialSetId")
            Log.d("FDPFlow", "RefreshConnection FDPFixConnectionSuccess connectionStatus=$connectionStatus isSuccess=$isSuccess")
            if (TextUtils.equals(connectionStatus as CharSequence?, "MFA")) {
              Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionMFA")).addProp("providerId", stringExtra).addProp("providerName", stringExtra2).addProp("flowName", flowName).addProp("credentialSetId", stringExtra3).addProp("correlationId", correlationId).addProp("connectionStatus", connectionStatus))
            }
            if (TextUtils.equals(connectionStatus as CharSequence?, "SUCCESS")) {
              Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionSuccess")).addProp("providerId", stringExtra).addProp("providerName", stringExtra2).addProp("flowName", flowName).addProp("credentialSetId", stringExtra3).addProp("correlationId", correlationId).addProp("connectionStatus", connectionStatus))
              LocalBroadcastManager.getInstance(this.applicationContext).sendBroadcast(Intent("AddProvider"))
              // The timer acts as the fallback if onSSEventsCompleted never fires within 60
              // seconds of this SUCCESS.
              initiateRefreshProviderTimer()
              return
            }
            return
          }
          "done" -> {
            // "done" ends the activity without calling setResult, so the caller gets the default
            // result.
            ServerSentEventListener.getInstance().removeListener(this)
            finish()
            return
          }
          "onAuthProviderSubmit" -> {
            val stringExtra4 = intent.getStringExtra("providerId")
            val stringExtra5 = intent.getStringExtra("providerName")
            val stringExtra6 = intent.getStringExtra("credentialSetId")
            // Records the flow start time; the matching end time and status are reported by the
            // success, failure or timeout path.
            Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionLifeTime")).addProp("providerId", stringExtra4).addProp("providerName", stringExtra5).addProp("flowName", flowName).addProp("credentialSetId", stringExtra6).addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)))
            return
          }
          "onConnectionFail" -> {
            // On failure, the listener is removed and two events are reported, but the activity is
            // not finished here and isSuccess stays false.
            ServerSentEventListener.getInstance().removeListener(this)
            val category = map?.get("category")
            val code = map?.get("code") as? String
            val failCorrelationId = map?.get("correlationId")
            val intuitTid = map?.get("intuit_tid")
            Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionFail")).addProp("providerId", intent.getStringExtra("providerId")).addProp("providerName", intent.getStringExtra("providerName")).addProp("flowName", flowName).addProp("credentialSetId", intent.getStringExtra("credentialSetId")).addProp("category", category).addProp("code", code).addProp("correlationId", failCorrelationId).addProp("intuit_tid", intuitTid).addProp("origin", intent.getStringExtra("scope_area")))
            Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionLifeTime")).addProp("providerId", intent.getStringExtra("providerId")).addProp("providerName", intent.getStringExtra("providerName")).addProp("flowName", flowName).addProp("credentialSetId", intent.getStringExtra("credentialSetId")).addProp("category", category).addProp("code", code).addProp("correlationId", failCorrelationId).addProp("intuit_tid", intuitTid).addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME)).addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME)).addProp("status", "failure").addProp("origin", intent.getStringExtra("scope_area")))
            SegmentInOnePlace.trackEvent(this@IDXRefreshConnectionActivity, intent.getStringExtra("scope_area") ?: "", "fi_link_account_widget", "failed", "fi_connect_edit", intent.getStringExtra("fi_text"), "viewed", "screen", code, null, intent.getStringExtra("fi_connection_type"), intent.getStringExtra("providerName"), intent.getStringExtra("error_code"), null, null)
            return
          }
        }
        return
      }
      return
    }
  }

  override fun getProperties(): HashMap<String, Any>? {
    // Widget properties are built from the launching intent as a JSON string and then parsed into
    // a map.
    return getMapFromJsonString(FDPWidgetConfiguration(this).getRefreshConnectionProps(this.intent))
  }

  private fun loadOnDemandSuccessScreen(): Boolean {
    // Returns false when the successFlow extra is absent or false, so callers fall back to the
    // dialog or toast path.
    if (!intent.getBooleanExtra("successFlow", false)) {
      return false
    }
    val resultIntent = Intent()
    resultIntent.putExtra("providerName", intent.extras?.getString("providerName", null))
    resultIntent.putExtra("channelType", channelType)
    // The caller receives the provider name and channel type, and this activity finishes.
    setResult(Activity.RESULT_OK, resultIntent)
    MintUtils.initiateRefresh()
    finish()
    return true
  }

  private fun loadOnDemandFailureScreen(): Boolean {
    // Returns false unless the failureFlow extra is true; the cancel handler then finishes the
    // activity itself.
    if (!intent.getBooleanExtra("failureFlow", false)) {
      return false
    }
    val resultIntent = Intent()
    resultIntent.putExtra("providerName", intent.extras?.getString("providerName", null))
    resultIntent.putExtra("status", connectionStatus)
    resultIntent.putExtra("channelType", channelType)
    // The last known connection status is passed back, and it is null if no onConnectSuccess
    // arrived.
    setResult(Activity.RESULT_CANCELED, resultIntent)
    MintUtils.initiateRefresh()
    finish()
    return true
  }

  /**
   * An OAuth redirect comes back here as a new intent with an action and a data URI, which is
   * forwarded to the widget.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    val action = intent.action
    val data = intent.data
    if (action != null && data != null) {
      val sourceId = data.getQueryParameter("sourceId")
      val tokenData = data.getQueryParameter("response_token")
      // The query carries the response token, so it is left out of the log
      Log.d("FDPFlow", "RefreshConnection Oauth url=" + data.buildUpon().clearQuery().build())
      AndroidOauth.sendEvent("oauthURL", data.toString())
      idxWidget.onOAuthRedirectEventReceived(data)
      // Only whether a token was present is reported, as "empty" or "value", never the token
      // itself.
      Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPDCTokenForwarded")).addProp("flowName", flowName).addProp("providerId", this.intent.getStringExtra("providerId")).addProp("providerName", this.intent.getStringExtra("providerName")).addProp("sourceId", sourceId).addProp("token", if (TextUtils.isEmpty(tokenData)) "empty" else "value"))
    }
  }

  /**
   * Clears the per-flow state; it is called only from onDestroy, so a destroyed activity keeps no
   * correlation id or status.
   */
  private fun resetValues() {
    Log.d("FDPFlow", "RefreshConnection resetValues")
    isSuccess = false
    correlationId = null
    connectionStatus = null
    channelType = null
  }

  /**
   * Nothing is removed when no runnable was scheduled, but both fields are still nulled.
   */
  private fun resetTimer() {
    Log.d("FDPFlow", "RefreshConnection resetTimer")
    if (!(onProviderTimeoutRunnable == null || handler == null)) {
      handler!!.removeCallbacks(onProviderTimeoutRunnable!!)
    }
    handler = null
    onProviderTimeoutRunnable = null
  }

  /**
   * Synchronized on the activity so the check and the set happen together. For example, if events
   * complete at 40 s, isSuccess becomes true and the timer firing at 60 s gets false and does
   * nothing.
   */
  private fun claimCompletion(): Boolean = synchronized(this) {
    if (isSuccess) false else { isSuccess = true; true }
  }

  /**
   * Cancelling the timer here keeps the runnable from reporting, showing a toast or finishing
   * after the activity is gone.
   */
  override fun onDestroy() {
    super.onDestroy()
    resetTimer()
    resetValues()
  }

  private fun initiateRefreshProviderTimer() {
    Log.d("FDPFlow", "RefreshConnection start timer isSuccess=$isSuccess")
    // After success, nothing is scheduled. Before scheduling, resetTimer runs so that a second
    // SUCCESS restarts the 60 seconds instead of queuing two runnables.
    if (!isSuccess) {
      resetTimer()
      // The no-argument Handler constructor binds to the current thread's Looper.
      handler = Handler()
      onProviderTimeoutRunnable = Runnable {
        Log.d("FDPFlow", "RefreshConnection FDPFixConnectionTimeout isSuccess=$isSuccess")
        if (claimCompletion()) {
          val stringExtra = intent.getStringExtra("providerId")
          val stringExtra2 = intent.getStringExtra("providerName")
          val stringExtra3 = intent.getStringExtra("credentialSetId")
          Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionLifeTime")).addProp("providerId", stringExtra).addProp("providerName", stringExtra2).addProp("flowName", flowName).addProp("credentialSetId", stringExtra3).addProp("correlationId", correlationId).addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME)).addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME)).addProp("status", "timeout").addProp("origin", intent.getStringExtra("scope_area")))
          ServerSentEventListener.getInstance().removeListener(this)
          Reporter.getInstance(this).reportEvent(Event(getIDXPrefixedEventName("FDPFixConnectionTimeout")).addProp("providerId", stringExtra).addProp("providerName", stringExtra2).addProp("flowName", flowName).addProp("credentialSetId", stringExtra3).addProp("correlationId", correlationId).addProp("origin", intent.getStringExtra("scope_area")))
          if (!loadOnDemandSuccessScreen()) {
            // Result code 1 equals Activity.RESULT_FIRST_USER, so the caller can tell a timeout
            // apart from RESULT_OK and RESULT_CANCELED.
            setResult(1)
            Toast.makeText(this, R.string.fdp_fix_timeout_toast, Toast.LENGTH_LONG).show()
            MintUtils.initiateRefresh(true, false)
            SegmentInOnePlace.trackEvent(this@IDXRefreshConnectionActivity, intent.getStringExtra("scope_area") ?: "", "fi_link_account_widget", "displayed", "toast", intent.getStringExtra("fi_text"), "viewed", "screen", getString(R.string.fdp_fix_timeout_toast), null, intent.getStringExtra("fi_connection_type"), intent.getStringExtra("providerName"), intent.getStringExtra("error_code"), null, null)
            finish()
          }
        }
      }
      // 60000 ms is 60 seconds after the SUCCESS connect status.
      onProviderTimeoutRunnable?.let { handler?.postDelayed(it, 60000L) }
    }
  }

  /**
   * Every event reported by this activity carries this flow name.
   */
  override val flowName: String get() {
    return "fixConnection"
  }
}
