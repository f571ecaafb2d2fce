/*
 * Inflates a container layout and, if the data bridge supplies an appointment id, asks the
 * sandbox's widget delegate to load the "ccs/consumer" widget. The load result comes back through
 * ChatFragmentWidgetCompletionCallback, which calls renderWidgetView or renderWidgetFragment to
 * place the widget in the container. The bridge and the event callback are read in onCreateView,
 * so both must be set before the view is created.
 */
package com.intuit.widget.oneintuitcontactuswidget.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.intuit.widget.oneintuitcontactuswidget.oneintuitcontactuswidget.R
import com.intuit.widget.oneintuitcontactuswidget.utils.WidgetLogger

/**
 * This fragment's role is to display CCS Consumer WebView
 */
class ChatFragment : Fragment() {
    var chatFragmentEventCallback: ChatFragmentEventCallback? = null
    var chatFragmentDataBridge: ChatFragmentDataBridge? = null
    var chatParams: Map<String, Any> = LinkedHashMap()
    /**
     * Passed with every error log from this fragment and from its completion callback.
     */
    val additionalInfo: MutableMap<String, Any> = mutableMapOf(
        Pair("widgetId", "one_intuit_contact_us_widget"),
        Pair("channelName", "chat")
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.oicuw_chat_fragment_layout, container, false)

        val sandbox = chatFragmentDataBridge?.sandbox
        val appointmentId = chatFragmentDataBridge?.appointmentId
        // A null id and an empty id both land here; the layout is still returned, and no widget
        // load starts.
        if (appointmentId.isNullOrEmpty()) {
            WidgetLogger.logError("Missing universal id for the chat widget", additionalInfo)
            chatFragmentEventCallback?.showErrorScreen()
            return view
        }

        // If the sandbox or its delegate is null, nothing loads and no error screen appears, so
        // the container stays empty.
        sandbox?.let {
            sandbox.widgetDelegate?.getWidget(
                "ccs/consumer",
                "1.0.0",
                sandbox,
                ChatFragmentWidgetCallback(this, appointmentId)
            )
        }

        return view
    }

    /**
     * Renders ccs widget
     */
    internal fun renderWidgetView(widgetView: View?) {
        // View changes are posted to the UI thread; when the fragment has no activity, the widget
        // is dropped.
        activity?.runOnUiThread {
            val webView = widgetView as WebView
            webView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

            widgetContainer.addView(webView)
        }
    }

    /**
     * Renders ccs widget
     */
    internal fun renderWidgetFragment(widgetFragment: Fragment?) {
        // The child fragment goes into the container's id through the activity's fragment manager,
        // so this fragment's view must already exist.
        widgetFragment?.let {
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(widgetContainer.id, it)
                ?.commit()
        }
    }

    /**
     * Looked up again from the fragment's current view on each access.
     */
    private val widgetContainer: ViewGroup
        get() = view?.findViewById<View>(R.id.chatFragment) as ViewGroup
}
