/*
 * Shows one carousel frame. newInstance stores the chosen CarouselFrameModel in the fragment's
 * arguments bundle, and onViewCreated reads it back, keeps it in frame and binds its animation and
 * title to the layout. Passing the enum through arguments lets the framework recreate the fragment
 * with the same frame.
 */
package com.lorlemex.core.preauth.mercury.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.lorlemex.core.R
import com.lorlemex.core.preauth.mercury.views.CarouselFrameModel

class PreAuthCarouselFrame : Fragment(R.layout.mint_pre_auth_carousel_frame) {
    var frame: CarouselFrameModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The as? cast yields null when the argument is absent or of another type; the views then
        // keep their layout defaults and frame stays null.
        val frame = arguments?.getSerializable(FRAME_IDENTIFIER) as? CarouselFrameModel
        this.frame = frame
        frame?.run {
            requireView().findViewById<LottieAnimationView>(R.id.frame_animation).setAnimation(this.lottieJson)
            requireView().findViewById<TextView>(R.id.frame_title).setText(this.titleString)
        }
    }

    companion object {
        const val FRAME_IDENTIFIER = "frame_identifier"
        /**
         * Keeps any existing arguments bundle and adds the frame to it; a newly built fragment has
         * none, so a fresh Bundle is used.
         */
        fun newInstance(
            frame: CarouselFrameModel
        ) = PreAuthCarouselFrame()
            .apply{ this.arguments =
                (this.arguments ?: Bundle())
                    .apply{ this.putSerializable(FRAME_IDENTIFIER, frame) }
            }
    }
}
