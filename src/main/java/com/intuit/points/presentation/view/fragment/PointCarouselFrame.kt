/*
 * Shows one page of a points carousel: a Lottie animation above a title and a body text.
 * newInstance stores a PointsCarouselModel in the arguments Bundle. onViewCreated reads it back
 * and binds its animation and string resources. onResume starts the animation each time the
 * fragment resumes.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.intuit.points.R
import com.intuit.points.presentation.view.model.PointsCarouselModel

class PointCarouselFrame : Fragment(R.layout.points_carousel_frame) {

    private var frame: PointsCarouselModel? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        frame = arguments?.getSerializable(FRAME_MODEL) as PointsCarouselModel
        val animationView = view.findViewById<LottieAnimationView>(R.id.animation)
        val title = view.findViewById<TextView>(R.id.title)
        val body = view.findViewById<TextView>(R.id.body)
        frame?.let { model ->
            animationView.setAnimation(model.lottieRes)
            title.setText(model.titleRes)
            body.setText(model.bodyRes)
        }
    }

    override fun onResume() {
        super.onResume()
        // The animation view is not kept in a field, so it is looked up again here. view can be
        // null, hence the safe calls.
        val animationView = view?.findViewById<LottieAnimationView>(R.id.animation)
        animationView?.playAnimation()
    }

    companion object {
        const val FRAME_MODEL = "frameModel"
        fun newInstance(model: PointsCarouselModel): PointCarouselFrame {
            return PointCarouselFrame().apply {
                // Any arguments Bundle already present is reused rather than replaced.
                arguments = (arguments ?: Bundle()).apply {
                    putSerializable(FRAME_MODEL, model)
                }
            }
        }
    }
}
