/*
 * Supplies six pages of steps-to-improve fragments to a ViewPager2. Each page receives its index
 * under the "Position" argument and shares the same callback.
 */
package com.intuit.goals.creditscore.stepstoimprove.adapters.mercury

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.intuit.goals.creditscore.stepstoimprove.views.fragments.mercury.MercuryStepsToImproveFragment

class MercuryStepsToImproveAdapter(fragment: Fragment, val callback: () -> Unit) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return MercuryStepsToImproveFragment(callback).apply {
            arguments = Bundle().apply {
                putInt("Position", position)
            }
        }
    }

    companion object {}

    override fun getItemCount(): Int {
        // Because the count is fixed, createFragment receives positions 0 through 5.
        return 6
    }
}
