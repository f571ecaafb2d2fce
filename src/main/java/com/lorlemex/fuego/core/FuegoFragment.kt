/*
 * Hosts a rendered card inside a fragment. Once the view exists, it builds a Player from the host
 * activity, reports INITIALIZE to any listener, and places each non-null view the Player publishes
 * into the container layout. Subclasses pass raw JSON to initNativePlayerCard, which parses it
 * into interviewResponse, keeps the text in contentJson, hands it to the Player and then reports
 * SUCCESS or DISMISS. A listener set after onViewCreated misses the INITIALIZE report. Content
 * given before the Player exists is only stored, and onResume later sends it.
 */
package com.lorlemex.fuego.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.lorlemex.fuego.R
import com.lorlemex.fuego.service.model.InterviewResponse
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace

/*
* FuegoFragment displays a native card on any fragment.
 */
open class FuegoFragment : Fragment() {

    /**
     * Null until onViewCreated, and stays null if no activity is attached then, so every use goes
     * through a safe call.
     */
    protected var player: Player? = null
    /**
     * Parsed form of the last non-empty content; sendEvent and sendSegmentRecipeAssgined read its
     * views and data.
     */
    protected var interviewResponse: InterviewResponse? = null
    /**
     * Raw text of the last non-empty content, sent to the player again on every onResume.
     */
    protected var contentJson: String? = null
    /**
     * Set by parseCardName after each load and passed to the listener only with SUCCESS.
     */
    protected var cardName: String = ""

    var fuegoPlayerList: FuegoPlayerListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            player = Player(it)
        }

        setStateAndCardName(Fuego.FuegoState.INITIALIZE, "")

        // Tied to viewLifecycleOwner, so it stops when the view is destroyed; null posts from
        // failed renders are skipped, and the container keeps what it showed.
        player?.view?.observe(viewLifecycleOwner) {
            it?.let {
                // Clearing first keeps at most one card in the container.
                requireView().findViewById<FrameLayout>(R.id.container).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.container).addView(it)
                requireView().findViewById<FrameLayout>(R.id.container).visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the stored content on each resume; nothing happens before any content has been
        // loaded.
        contentJson?.let {
            player?.setContent(it)
        }
    }

    fun setFuegoPlayerListner(fuegoPlayerListener: FuegoPlayerListener) {
        fuegoPlayerList = fuegoPlayerListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fuego_fragment, container, false)
    }

    /**
     * Both calls are skipped when no listener is set; the name is empty for INITIALIZE and
     * DISMISS.
     */
    protected fun setStateAndCardName(state: Fuego.FuegoState, cardName: String) {
        fuegoPlayerList?.onStateChange(state)
        fuegoPlayerList?.updateCardName(cardName)
    }

    protected open fun sendSegmentTrackEvent(cardName: String, objDetail: String) {
        SegmentInOnePlace.trackEvent(
            context,
            "overview",
            "overview",
            "engaged",
            "card", null, "clicked", "button", objDetail, null, null, null,
            null, null, cardName
        )
    }

    private fun sendEvent() {
        when {
            // A views value that is JSON null dismisses; e.g. views holding 2 entries reports
            // SUCCESS with cardName.
            interviewResponse?.views?.isJsonNull == true -> {
                setStateAndCardName(Fuego.FuegoState.DISMISS, "")
            }
            else -> {
                // Elvis binds tighter than ==, so missing views count as 0 and also dismiss.
                when {
                    (interviewResponse?.views?.size() ?: 0 == 0) -> setStateAndCardName(
                        Fuego.FuegoState.DISMISS,
                        ""
                    )
                    else -> setStateAndCardName(Fuego.FuegoState.SUCCESS, cardName)
                }
            }
        }
    }

    protected fun initNativePlayerCard(content: String?) {
        when {
            // Null or empty content only logs at debug level; no state is reported and earlier
            // content stays stored.
            !content.isNullOrEmpty() -> {
                // Gson throws on malformed JSON here, before any field changes.
                interviewResponse =
                    Gson().fromJson(content, InterviewResponse::class.java)
                contentJson = content
                player?.setContent(content)
                // Called after interviewResponse is set, so overrides can read the parsed content.
                cardName = parseCardName()
                sendEvent()
            }
            else -> Fuego.sandbox?.loggingDelegate
                ?.log(LogLevelType.debug, "Player_Content_Empty", mapOf("environment" to Fuego.environment, "splunkLog" to true))
        }
    }

    /**
     * Needs non-null data; each treatment with both names is logged with JSON toString values
     * (quoted, e.g. "Exp") and added to the payload with plain strings (e.g. Exp:B), then the
     * payload is sent once if a context exists.
     */
    protected fun sendSegmentRecipeAssgined() {
        if (!(interviewResponse?.data == null || interviewResponse?.data!!.isJsonNull)) {
            val experimentation = interviewResponse?.data?.getAsJsonObject("experimentation")
            experimentation?.getAsJsonArray("treatments")?.let {
                val payload = ArrayList<String>()
                for (element in it) {
                    if (element.asJsonObject.get("experimentName") != null && element.asJsonObject.get("treatmentName") != null) {
                        Fuego.sandbox?.loggingDelegate?.log(
                            LogLevelType.info,
                            "Recipe Assigned", mapOf(
                                "environment" to Fuego.environment,
                                "experience" to "Fuego",
                                "Experiment_Name" to element.asJsonObject.get("experimentName").toString(),
                                "recipe" to element.asJsonObject.get("treatmentName").toString()
                            )
                        )
                        payload.add(element.asJsonObject.get("experimentName").asString + ":" + element.asJsonObject.get("treatmentName").asString)
                    }
                }
                context?.let {
                    Segment.getInstance().sendSegmentAssignedEvent(it, payload)
                }
            }
        }
    }

    /**
     * The default name is empty; subclasses override this to take the name from interviewResponse.
     */
    protected open fun parseCardName(): String {
        return ""
    }
}
