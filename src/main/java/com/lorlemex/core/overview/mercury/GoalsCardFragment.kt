/*
 * Hosts the goals overview card: it draws nothing itself but embeds a fragment from
 * GoalsPresentation as a child, tagged with this fragment's tag plus _delegate. drawFragment adds
 * that child once, onRestoreInstanceState finds it again after recreation, and getMixpanelCardName
 * prefers the child's own name. The card is drawn only when the feature is supported and
 * isMercury() is true. Each first draw after resume logs a viewed event and attaches view
 * tracking.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.intuit.goals.common.domain.exceptions.NotInitializedException
import com.intuit.goals.common.presentation.GoalsPresentation
import com.lorlemex.core.R
import com.lorlemex.core.overview.NewBaseCardFragment
import com.lorlemex.data.util.App
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

class GoalsCardFragment : CardStateFragment() {
    private var cardView: View? = null
    private var actualFragment: NewBaseCardFragment? = null
    private var goalsFragment: Fragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goals_card_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()

        setupTrackingListenerCallback(
            cardView,
            "Features.ThisMonthCards.Cards.this_month_goals"
        )
        context?.let {
            it.mercuryLog(Event("GoalsThisMonthCardViewed"))
        }
    }

    override fun getJob(): Job {
        return Job.STATIC
    }

    override fun shouldDrawFragment(): Boolean {
        return context?.let {
            // A missing context falls through the elvis to false, so the card is not drawn.
            App.getDelegate().supports(100001) &&
                ApplicationMode.getInstance(it).isMercury()
        } ?: false
    }

    override fun getMixpanelCardName(): String {
        // Falls back to Goals Card until a NewBaseCardFragment child has been attached or
        // restored.
        return actualFragment?.mixpanelCardName ?: "Goals Card"
    }

    override fun getSegmentTrackingName(): String {
        return "goals"
    }

    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        // The actualFragment field is not restored on recreation, so the child is looked up again
        // from the child fragment manager.
        actualFragment = childFragmentManager.findFragmentByTag(tag + "_delegate") as? NewBaseCardFragment
    }

    override fun drawFragment() {
        super.drawFragment()
        val fragment = childFragmentManager.findFragmentByTag(tag + "_delegate") as? NewBaseCardFragment
        // The manager check covers a child restored with saved state; the field check covers a
        // child whose commit is still pending, so a second call does not add another child.
        if (fragment == null && goalsFragment == null) {
            try {
                goalsFragment = GoalsPresentation.getInstance().getGoalsOverviewFragment()
                goalsFragment?.let { fr ->
                    childFragmentManager.beginTransaction()
                        .replace(R.id.root, fr, tag + "_delegate")
                        .commitAllowingStateLoss()
                    // Stays null when the supplied fragment is not a NewBaseCardFragment, leaving
                    // getMixpanelCardName on its fallback.
                    actualFragment = fr as? NewBaseCardFragment
                }
            } catch (ex: NotInitializedException) {
                context?.let {
                    Reporter.getInstance(it).reportEvent(Event("GoalsNotInitialized"))
                }
            }
        }
    }
}
