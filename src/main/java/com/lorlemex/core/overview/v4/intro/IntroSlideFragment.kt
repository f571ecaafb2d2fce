/*
 * Shows one intro slide made of a title, a description and an image, all taken from the fragment's
 * arguments. newInstance packs the three values under fixed keys, and onViewCreated reads them
 * back into the layout's two text views and its image view.
 */
package com.lorlemex.core.overview.v4.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.lorlemex.core.R

class IntroSlideFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.intro_slide_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the views keep their layout defaults; these key strings must match the
        // ones written in newInstance.
        arguments?.apply {
            requireView().findViewById<TextView>(R.id.introSlideTitleLabelView).text = getCharSequence("TITLE")
            requireView().findViewById<TextView>(R.id.introSlideDescriptionLabelView).text = getCharSequence("DESCRIPTION")
            requireView().findViewById<ImageView>(R.id.introSlideImageView).setImageResource(getInt("IMAGE_RES"))
        }
    }

    companion object {
        /**
         * Values go into arguments rather than fields, so they are still there when the system
         * recreates the fragment from saved state.
         */
        fun newInstance(title: CharSequence, description: CharSequence, @DrawableRes imageRes: Int): IntroSlideFragment {
            val args = Bundle().apply {
                putCharSequence("TITLE", title)
                putCharSequence("DESCRIPTION", description)
                putInt("IMAGE_RES", imageRes)
            }
            return IntroSlideFragment().apply {
                arguments = args
            }
        }
    }
}
