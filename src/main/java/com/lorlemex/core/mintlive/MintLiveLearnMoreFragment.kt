/*
 * Shows a "learn more" screen whose body is the HTML text held in MintLive.FaqScreenText. The text
 * is rendered into a TextView when the view is created. Back presses pop the navigation stack, and
 * forward navigation sends no tracking.
 */
package com.lorlemex.core.mintlive

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MintliveLearnmoreFragmentBinding

class MintLiveLearnMoreFragment : MintLiveBaseFragment<MintliveLearnmoreFragmentBinding>() {
    private lateinit var mDataBinding: MintliveLearnmoreFragmentBinding

    override fun getLayoutId(): Int {
        return R.layout.mintlive_learnmore_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onBackPressed() {
        findNavController().popBackStack()
    }

    /**
     * Turns off the activity's home button for this screen and asks for an options menu through
     * hasOptionsMenuVal.
     */
    fun init() {
        setTitle(activity as MintLiveActivity, getString(R.string.ml_learn_more))
        (activity as MintLiveActivity).setHomeButton(false)
        mDataBinding = dataBinding!!
        this.hasOptionsMenuVal = true
        // The two-argument fromHtml exists only from API 24 (N) on; older devices use the
        // one-argument form, and a null FAQ text renders as empty in both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mDataBinding.learnMore.text = Html.fromHtml(
                MintLive.FaqScreenText ?: "",
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
            )
        } else {
            mDataBinding.learnMore.text = Html.fromHtml(MintLive.FaqScreenText ?: "")
        }
    }

    override fun trackOnForwardNavigation() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
