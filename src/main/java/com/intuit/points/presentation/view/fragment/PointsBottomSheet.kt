/*
 * Bottom sheet that returns a new PointsCarousel fragment on every read, with an expanded offset
 * of 200.
 */
package com.intuit.points.presentation.view.fragment

import androidx.fragment.app.Fragment
import com.intuit.mint.designsystem.mintbottomsheet.FragmentBottomSheet

class PointsBottomSheet: FragmentBottomSheet() {

    override val fragment: Fragment get() = PointsCarousel()

    override val expandedOffset: Int
        get() = 200
}
