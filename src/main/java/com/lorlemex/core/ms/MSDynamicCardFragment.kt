/*
 * Abstract base for insight cards that picks one of three rendering paths (zero, null or data) and
 * hands each step to subclass hooks. getData loads the insight through getInsight, from the
 * provider in zero app states and from the DAO otherwise. It then parses the insight's JSON
 * metadata to set cardState. drawFragment reads that insight and cardState, choosing first by
 * appState and then by cardState, and calls each path's insight, content and action hooks in that
 * order. The insight's JSON context is parsed into a Context that the content and action hooks
 * receive.
 */
package com.lorlemex.core.ms

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import com.google.gson.GsonBuilder
import com.intuit.service.Log
import com.lorlemex.core.ms.core.MSFactory
import com.lorlemex.core.ms.core.MintSights
import com.lorlemex.data.dto.InsightDto
import com.lorlemex.data.mm.dao.InsightDao
import com.lorlemex.data.ms.InsightDataProvider
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.model.Context
import com.lorlemex.data.ms.model.MetaData
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

abstract class MSDynamicCardFragment : MSCardFragment() {

    /**
     * Set by getInsight, and reloaded by the fallback branch of drawFragment when it is still null
     * there.
     */
    protected var insight: InsightDto? = null
    /**
     * Starts at ZERO and changes only inside getData, when the parsed metadata carries a state
     * string; the private setter keeps subclasses from writing it.
     */
    protected var cardState = State.ZERO
        private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passes -1 when there are no arguments or no stored position, so setBackground
        // implementations must accept -1.
        setBackground(arguments?.getInt(MintSights.BUNDLE_POSITION, -1) ?: -1)
    }

    abstract fun setBackground(position: Int)

    override fun shouldDrawFragment(): Boolean {
        return true
    }

    override fun getData() {
        // getLong returns 0 for a missing key, and a null arguments bundle gives a null id.
        val insightId = arguments?.getLong(MintSights.BUNDLE_INSIGHT)
        getInsight(insightId)

        // Gson returns null for a null JSON string, so an insight without metadata leaves
        // cardState at its current value, ZERO on first load.
        val data = GsonBuilder().create().fromJson(insight?.metaData, MetaData::class.java)
        data?.state?.let { cardState = MSFactory.getStateFromString(it) }
    }

    override fun drawFragment() {
        Log.d(MintSights.TAG, "${getTrackingName(Reporter.Type.SPLUNK)} appState=${appState}, cardState=${cardState}...insight=${insight}...type=${insight?.insightType}")
        val insightContext = getInsightContext()

        // In zero app states cardState is ignored; the zero hooks run only when the insight has a
        // non-empty type, and otherwise nothing is drawn.
        if (appState == State.ZERO || appState == State.ZERO_ERROR) {
            if (!insight?.insightType.isNullOrEmpty()) {
                val stateView = MSFactory.uiStateMapper(insight?.insightType.toString(), State.ZERO)
                zeroStateInsight(State.ZERO, stateView)
                zeroStateContent(State.ZERO, stateView)
                zeroStateAction(State.ZERO, insightContext)
            }
        } else if (insight == null) {
            // Makes sure that the card is shown if there is any zero state insight available.
            insight = InsightDataProvider.getInstance().getInsightById(arguments?.getLong(MintSights.BUNDLE_INSIGHT))
            // insightContext was built before this reload, while insight was null, so the zero
            // action hook here receives an empty default Context.
            if (!insight?.insightType.isNullOrEmpty()) {
                val stateView = MSFactory.uiStateMapper(insight?.insightType.toString(), State.ZERO)
                zeroStateInsight(State.ZERO, stateView)
                zeroStateContent(State.ZERO, stateView)
                zeroStateAction(State.ZERO, insightContext)
                // Records that a non-zero app state fell back to zero rendering, with both states
                // attached.
                Reporter.getInstance(activity).reportEvent(
                    Event("MSCardFallbackToZero").addProp("page", getTrackingName(Reporter.Type.SPLUNK))
                        .addProp("appState", appState)
                        .addProp("cardState", cardState)
                )
            }
        } else {
            // All three null hooks get State.NULL even when cardState is ZERO or ZERO_ERROR; any
            // other state draws nothing.
            when (cardState) {
                State.DATA -> {
                    val stateView = MSFactory.uiStateMapper(insight?.insightType.toString(), State.DATA)
                    dataStateInsight(State.DATA, stateView)
                    // A data card whose context has no dataSet swaps only the content step for the
                    // null variant, passing State.NULL, while the insight and action steps stay on
                    // the data path.
                    if (insightContext.dataSet == null) {
                        dataStateNullContent(State.NULL, insightContext)
                    } else {
                        dataStateContent(State.DATA, insightContext)
                    }
                    dataStateAction(State.DATA, insightContext)
                }
                State.NULL, State.ZERO_ERROR, State.ZERO -> {
                    val stateView = MSFactory.uiStateMapper(insight?.insightType.toString(), State.NULL)
                    nullStateInsight(State.NULL, stateView)
                    nullStateContent(State.NULL, stateView, insightContext)
                    nullStateAction(State.NULL, insightContext)
                }
                else -> {
                }
            }
        }
    }

    fun hasToGenerateLocalInsight(): Boolean {
        // Remote string flag that defaults to "None"; the check is a case-insensitive substring
        // match, so a flag of "Spending,Bills" with insight type "bills" returns true.
        val variation = App.getDelegate().getLDClient().stringVariation("mintsight-local-calc-fallback", "None")
        // true when the fallback flag value contains this card's insight type
        return if (!variation.isNullOrEmpty() && variation != "None") {
            variation.toLowerCase().contains(insight?.insightType.toString().toLowerCase())
        } else {
            false
        }
    }

    open fun getInsight(insightId: Long?) {
        // Zero app states read from InsightDataProvider and all other states from InsightDao;
        // subclasses may override this to change the source.
        insight = if (appState == State.ZERO || appState == State.ZERO_ERROR) {
            InsightDataProvider.getInstance().getInsightById(insightId)
        } else {
            InsightDao.getInstance().getInsightById(insightId)
        }
    }

    protected fun getInsightContext(): Context {
        // Without a stored context an empty Context is returned, so the hooks never receive null.
        return if (insight?.context == null) Context()
        else {
            GsonBuilder().create().fromJson(insight?.context, Context::class.java) as Context
        }
    }

    override fun resetPageScroll() {
        // Runs only while attached; the root view must be a NestedScrollView or the cast throws
        // ClassCastException.
        if (isAdded) {
            (view as NestedScrollView).scrollTo(0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 1: Default MS content. Starting state.
    abstract fun zeroStateInsight(state: State, stateView: MSFactory.StateView)
    abstract fun zeroStateContent(state: State, stateView: MSFactory.StateView)
    abstract fun zeroStateAction(state: State, context: Context)

    // 2: Null state content.
    abstract fun nullStateInsight(state: State, stateView: MSFactory.StateView)
    abstract fun nullStateContent(state: State, stateView: MSFactory.StateView, context: Context)
    abstract fun nullStateAction(state: State, context: Context)

    // 3: Data state content.
    abstract fun dataStateInsight(state: State, stateView: MSFactory.StateView)

    //data state null content
    abstract fun dataStateNullContent(state: State, context: Context)
    abstract fun dataStateContent(state: State, context: Context)
    abstract fun dataStateAction(state: State, context: Context)
}
