/*
 * Backs a ViewPager2 carousel of six pages; each page is a StepsToImproveCarouselFrame that gets
 * the adapter's one shared callback.
 */
package com.intuit.goals.creditscore.presentation.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.intuit.goals.creditscore.presentation.fragment.StepsToImproveCarouselFrame

class CsStepsToImproveAdapter(fragment: Fragment, val callback: () -> Unit) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 6

    override fun createFragment(position: Int):  Fragment {
        return StepsToImproveCarouselFrame(callback).apply {
            arguments = Bundle().apply {
                // Each page gets its own zero-based index, 0 through 5, under the "Position" key.
                putInt("Position", position)
            }
        }
    }

    companion object
}
