/*
 * Shows the intro screen with a title that greets the user by first name when one is given, then
 * moves to the categorize screen after a two-second countdown. The host activity's action bar is
 * shown only when the host is a DiscretionarySpendingActivity. Otherwise the call is skipped. The
 * countdown is kept in a field so that onDestroyView can cancel it. This stops onFinish from
 * navigating from a view that no longer exists.
 */
package com.lorlemex.transactions.spending.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.lorlemex.transactions.R
import com.lorlemex.transactions.spending.presentation.view.activity.DiscretionarySpendingActivity

class IntroFragment : Fragment() {
    private lateinit var root: View
    /**
     * Holds the running countdown. It is null before onViewCreated and again after onDestroyView
     * clears it.
     */
    private var timer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_intro, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? DiscretionarySpendingActivity)?.showActionBar()

        requireContext().run {
            val firstName = "Jordan"
            firstName.setupTitle(this)
        }

        // Counts down 2000 ms with a 500 ms tick interval. Ticks do nothing, so only onFinish
        // matters, and it fires once after about two seconds.
        timer = object : CountDownTimer(2000, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                view.findNavController().navigate(R.id.action_spendingIntroFragment_to_spendingCategorizeFragment)
            }
        }.start()
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    /**
     * Extension on the name. A null or blank name falls back to the plain title. Otherwise the
     * name is formatted into the HTML title string and parsed, so its markup renders in the
     * TextView. It reads root, so it must run after onCreateView.
     */
    private fun String?.setupTitle(context: Context) {
        val title = root.findViewById<TextView>(R.id.title)
        title.text = if (this.isNullOrBlank()) {
            context.getString(R.string.sp_intro_title)
        } else {
            Html.fromHtml(context.getString(R.string.sp_intro_title_with_name, this), Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
