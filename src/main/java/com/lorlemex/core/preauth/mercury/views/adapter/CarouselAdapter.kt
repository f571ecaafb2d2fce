/*
 * Feeds a ViewPager2 with one PreAuthCarouselFrame per entry of CarouselFrameModel.shuffledList.
 * It reads that shared list on every call, so the item count and the frame at each position follow
 * the list as it stands when asked.
 */
package com.lorlemex.core.preauth.mercury.views.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lorlemex.core.preauth.mercury.views.CarouselFrameModel
import com.lorlemex.core.preauth.mercury.views.fragment.PreAuthCarouselFrame

class CarouselAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return CarouselFrameModel.shuffledList.count()
    }

    /**
     * Position indexes straight into the list; a position past its end throws.
     */
    override fun createFragment(position: Int): Fragment {
        return CarouselFrameModel.shuffledList.run {
            PreAuthCarouselFrame.newInstance(this[position])
        }
    }
}
