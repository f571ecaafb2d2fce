/*
 * Reusable error panel whose title, subtitle, button text and icon come from resource ids passed
 * to newInstance. Once its view is built, it finds the nearest ErrorFragmentParent host, tells
 * that host to start observing, and forwards try-again taps to it.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.intuit.points.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ErrorFragment : Hilt_ErrorFragment(R.layout.points_fragment_error) {
    companion object {
        fun newInstance(
            @StringRes title: Int,
            @StringRes subtitle: Int,
            @StringRes button: Int,
            @DrawableRes icon: Int
        ): ErrorFragment {
            // Stored as resource ids; the text and image are resolved only when the view is
            // created.
            val args = bundleOf(
                "title" to title,
                "subtitle" to subtitle,
                "buttonText" to button,
                "iconRes" to icon
            )

            return ErrorFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, the view keeps its layout defaults and no host is notified or wired
        // to the button.
        arguments?.let {
            val args = ErrorFragmentArgs.fromBundle(it)
            val tryAgainBtn = view.findViewById<Button>(R.id.try_again_btn)
            val title = view.findViewById<TextView>(R.id.error_text_title)
            val subtitle = view.findViewById<TextView>(R.id.error_text_subtitle)
            val icon = view.findViewById<ImageView>(R.id.error_icon)

            tryAgainBtn.text = getString(args.buttonText)
            title.text = getString(args.title)
            subtitle.text = getString(args.subtitle)
            icon.setImageResource(args.iconRes)

            // The host may be the parent fragment, its parent, or the activity
            val parent = if (parentFragment is ErrorFragmentParent) {
                parentFragment as ErrorFragmentParent
            } else if (parentFragment?.parentFragment is ErrorFragmentParent) {
                parentFragment?.parentFragment as ErrorFragmentParent
            } else activity as? ErrorFragmentParent
            // Runs on every view creation, so the host may be asked to observe more than once.
            parent?.handleObserver()

            tryAgainBtn.setOnClickListener {
                parent?.handleTryAgain()
            }
        }
    }
}
