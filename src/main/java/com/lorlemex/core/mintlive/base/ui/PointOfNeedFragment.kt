/*
 * Shows HTML content passed in through the navigation arguments under a title that also comes from
 * those arguments, and reports a display event carrying that title. A Segment page event is sent
 * only when the title matches the ml_learn_more string. Back pops the navigation stack, and the
 * activity is closed when nothing is left to pop.
 */
package com.lorlemex.core.mintlive.base.ui

import android.os.Build
import android.text.Html
import androidx.navigation.fragment.findNavController
import com.lorlemex.core.R
import com.lorlemex.core.databinding.MlPonFragmentBinding
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace

class PointOfNeedFragment : BaseFragment<MlPonFragmentBinding>() {

    override fun getLayoutId() = R.layout.ml_pon_fragment

    override fun getTitle() = R.string.ml_terms_of_use

    override fun getTrackingName(type: Reporter.Type): String = ""

    override fun trackOnForwardNavigation() {
    }

    override fun trackOnBackNavigation() {
       // Do nothing
    }

    override fun initialize() {
        (activity as MintLiveActivity).setHomeButton(false)
        activity?.apply { 
            title = PointOfNeedFragmentArgs.fromBundle(arguments!!).title
        }
            
        // takeIf yields null unless the localized string equals the argument title, so the page
        // event below fires only for that one title.
        val appBarTitle = (activity as MintLiveActivity).getString(R.string.ml_learn_more)
                                                             .takeIf { it == PointOfNeedFragmentArgs.fromBundle(arguments!!).title }
        if(appBarTitle != null) {
            SegmentInOnePlace.trackPageEvent(
                activity, "overview",  "mint_live_learn_more",
                "mint_live"
            )
        }

        MintLive.instance.reportEvent(
            context, Event("MintLivePointsOfNeedDisplayed")
                .addProp("screenName", activity?.title),
            pageExperience
        )
        
        val content = PointOfNeedFragmentArgs.fromBundle(arguments!!).content
        // API 24 and above take a flags parameter, here separating headings with line breaks;
        // older versions use the single-argument form.
        dataBinding?.content?.text =  if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
        }else{
            Html.fromHtml(content)
        }           
    }

    override fun isMenuEnabled() = true

    override fun onBackPressed() {
        // popBackStack returns false when there is no entry to pop, so finishing the activity
        // keeps back from doing nothing.
        if(!findNavController().popBackStack())
        {
            activity?.finish()
        }       
    }

    override fun getScreenKey() = null
}
