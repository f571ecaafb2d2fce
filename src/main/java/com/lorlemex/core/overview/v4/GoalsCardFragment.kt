/*
 * Shows a goals card on the overview screen by hosting, as a child, a fragment that
 * GoalsPresentation supplies. shouldDrawFragment decides visibility from a capability check and a
 * stored goals status. The first time a qualifying user is seen, it moves that status from
 * "newToGoals" to "goalsSeen". drawFragment then attaches the child under a tag made of this
 * fragment's own tag plus DELEGATE_TAG, and onRestoreInstanceState finds the child again by that
 * same tag. actualFragment is that child when it is a NewBaseCardFragment and supplies the card
 * name. trackImpression sends its two Segment events only once goalsFragment has been set.
 */
package com.lorlemex.core.overview.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.intuit.goals.GoalsPresentation
import com.lorlemex.core.R
import com.lorlemex.core.overview.NewBaseCardFragment
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.cache.MintUserPreference

class GoalsCardFragment: CardStateFragment() {
    /**
     * Raw child returned by GoalsPresentation; set only in drawFragment, never restored, so it
     * stays null after recreation.
     */
    private var goalsFragment: Fragment? = null
    /**
     * The same child cast to NewBaseCardFragment, or null if the cast fails; unlike goalsFragment
     * it is also re-bound in onRestoreInstanceState.
     */
    private var actualFragment: NewBaseCardFragment? = null
    override fun getSegmentTrackingName(): String = SEGMENT_NAME
    override fun getJob(): Job = Job.STATIC

    override fun shouldDrawFragment(): Boolean {
        // Capability 100006 is checked first, so an unsupported delegate hides the card before
        // preferences are read.
        return if (!App.getDelegate().supports(100006)) {
            false
        } else {
            val context = context ?: return false
            // No attached context, or no stored status, hides the card.
            val goalStatus = MintUserPreference.getInstance(context).getString(GOALS_STATUS_KEY) ?: return false
            when(goalStatus) {
                "newToGoals" -> {
                    // First visit: show the card only for qualifying users and remember that it was seen
                    val lManager = GoalsPresentation.getInstance(context)
                    val args = mapOf(GOALS_STATE to NEW_TO_GOALS)
                    // A new user who passes the participation check gets "goalsSeen" both locally
                    // and through saveToServer, so the next call takes the "goalsSeen" branch and
                    // shows the card without checking again.
                    if(lManager.isValidParticipant(MintSharedPreferences.getAuthId(), args)) {
                        MintUserPreference.getInstance(context).put(GOALS_STATUS_KEY, GOALS_SEEN)
                        MintUserPreference.getInstance(context).saveToServer(GOALS_STATUS_KEY, GOALS_SEEN)
                        return  true
                    } else return false
                }
                "goalsSeen" -> return true
                else -> return false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goals_card, container, false)
    }

    override fun getMixpanelCardName(): String {
        // Falls back to the fixed name when no child is attached or the child is not a
        // NewBaseCardFragment.
        return actualFragment?.mixpanelCardName ?: "Goals Card"
    }

    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        // The tag is rebuilt the same way drawFragment builds it; for example, a tag of "goals"
        // gives "goals_delegate".
        actualFragment = childFragmentManager.findFragmentByTag("${this.tag}$DELEGATE_TAG") as? NewBaseCardFragment
    }

    override fun drawFragment() {
        super.drawFragment()
        // Attaches only once. It skips when a tagged card child exists or goalsFragment is already
        // set, so repeated draws don't replace the child.
        if (childFragmentManager.findFragmentByTag("${this.tag}$DELEGATE_TAG") as? NewBaseCardFragment == null && goalsFragment == null) {
            context?.let {
                // If this returns null, nothing is attached and goalsFragment stays null, so the
                // next draw tries again.
                goalsFragment = GoalsPresentation.getInstance(it).getDebtGoalsOverviewFragment()
                goalsFragment?.also { goals ->
                    childFragmentManager.beginTransaction().apply { replace(requireView().id, goals, "${this@GoalsCardFragment.tag}$DELEGATE_TAG") }.commitAllowingStateLoss()
                    actualFragment = goals as? NewBaseCardFragment
                }
            }
        }
    }

    override fun trackImpression() {
        // Nothing is tracked until drawFragment has attached a child in this instance.
        goalsFragment?.let {
            context?.apply {
                val hookCardMap: Map<String, String?> = linkedMapOf("scope_area" to "overview", "screen" to "overview",
                    "action" to "viewed", "object" to "card", "ui_action" to "viewed", "ui_object" to "card",
                    "card_name" to "hook", "content_id" to "goals_card","content_service" to "manual")
                SegmentInOnePlace.trackEvent(this, hookCardMap)
                val trackKeyActionMap: Map<String, Any>
                // A one-item products list holding {"name": "goal"} is nested in the second event,
                // which is why it goes through trackEventWithMapProperties with an Any-valued map.
                val products: MutableList<Map<String, String>> = arrayListOf()
                val product: Map<String, String> = linkedMapOf("name" to "goal")
                products.add(product)
                trackKeyActionMap = linkedMapOf("scope_area" to "overview", "screen" to "overview",
                    "action" to "viewed", "object" to "key_action", "ui_action" to "viewed", "ui_object" to "card",
                    "products" to products, "product_finding_method" to "hook|overview" )
                SegmentInOnePlace.trackEventWithMapProperties(this, trackKeyActionMap)
            }
        }
    }

    companion object {
        internal const val GOALS_STATUS_KEY = "mint.client.goals"
        internal const val GOALS_SEEN = "goalsSeen"
        internal const val NEW_TO_GOALS = "newToGoals"
        internal const val GOALS_STATE = "goalsState"
        private const val SEGMENT_NAME = "goals"
        internal const val DELEGATE_TAG = "_delegate"
    }
}
