/*
 * Hosts the hero graphs card by embedding an OverviewHeroFragment as a child inside its own root
 * view. The card is always drawn, and drawFragment creates the child once per instance.
 * getMixpanelCardName uses the name of a delegate found under this fragment's tag plus _delegate,
 * or a fixed name otherwise.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.lorlemex.core.R
import com.lorlemex.core.overview.NewBaseCardFragment
import com.lorlemex.herographs.OverviewHeroFragment

class HeroGraphsFragment : CardStateFragment() {
    private var actualFragment: NewBaseCardFragment? = null
    private var heroGraphsFragment: Fragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hero_graphs_card, container, false)
    }

    override fun getJob(): Job {
        return Job.STATIC
    }

    override fun shouldDrawFragment() = true

    override fun getMixpanelCardName(): String {
        return actualFragment?.mixpanelCardName ?: "Hero Graphs Card"
    }

    override fun getSegmentTrackingName(): String {
        return "herographs"
    }

    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        // Recovers the delegate after recreation, since the field itself is not restored.
        actualFragment = childFragmentManager.findFragmentByTag(tag + "_delegate") as NewBaseCardFragment?
    }

    override fun drawFragment() {
        super.drawFragment()
        val fragment = childFragmentManager.findFragmentByTag(tag + "_delegate") as NewBaseCardFragment?
        if (fragment == null && heroGraphsFragment == null) {
            // Setting heroGraphsFragment keeps a repeated drawFragment call from creating a second
            // child in the same instance.
            heroGraphsFragment = OverviewHeroFragment.newInstance()
            heroGraphsFragment?.let { fr ->
                childFragmentManager.beginTransaction()
                    .replace(requireView().id, fr)
                    .commitAllowingStateLoss()
            }
        }
    }
}
