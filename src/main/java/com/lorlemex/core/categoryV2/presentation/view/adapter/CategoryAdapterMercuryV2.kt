/*
 * Feeds a ViewPager2 one BaseFragmentForCategoryPage per tab name, so the page count always equals
 * the list size.
 */
package com.lorlemex.core.categoryV2.presentation.view.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.intuit.service.Log
import com.lorlemex.core.categoryV2.presentation.view.fragments.BaseFragmentForCategoryPage
import com.lorlemex.util.getTAG

class CategoryAdapterMercuryV2(
    val fragment: Fragment,
    private val categoryTabNamesList: List<String>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = categoryTabNamesList.size

    /**
     * The tab name and index go into the arguments Bundle rather than the constructor, so a
     * fragment the system recreates from saved state still has them. The position must be below
     * the list size, or the lookup throws.
     */
    override fun createFragment(position: Int): Fragment {
        Log.d(getTAG(), "createFragment for position: $position, type: ${categoryTabNamesList[position]}")
        val fragment = BaseFragmentForCategoryPage()

        val args = Bundle()
        args.putString("categoryType", categoryTabNamesList[position])
        args.putInt("position", position)
        fragment.arguments = args
        return fragment
    }
}
