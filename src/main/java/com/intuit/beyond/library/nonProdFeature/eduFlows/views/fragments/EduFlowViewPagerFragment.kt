/*
 * Shows an education flow as a full-width dialog whose pages are swiped in a ViewPager. On view
 * creation it installs an adapter over the pagesToShow list, which is still empty, and wires the
 * dismiss icon and title. It then fills the list with one EduFlowPageFragment per page of the flow
 * held by the shared EduFlowsViewModel and tells the adapter to refresh. Only the last page gets a
 * callback, and that callback dismisses this dialog. The dismiss icon logs how many pages were
 * reached before closing.
 */
package com.intuit.beyond.library.nonProdFeature.eduFlows.views.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.intuit.beyond.library.R
import com.intuit.beyond.library.nonProdFeature.eduFlows.models.EduFlow
import com.intuit.beyond.library.nonProdFeature.eduFlows.viewmodels.EduFlowsViewModel
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.utils.EventTracker

class EduFlowViewPagerFragment : androidx.fragment.app.DialogFragment() {

    private var dismissIcon: ImageView? = null
    private var viewPager: ViewPager? = null
    private var ctaButton: Button? = null
    private var rootView: View? = null

    private var viewModel: EduFlowsViewModel? = null
    /**
     * Filled only by addPagesInFlow; the adapter reads it by index each time the pager asks for an
     * item or a count.
     */
    private val pagesToShow: MutableList<Fragment> = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle takes effect only if it is called before the dialog is created, which doing it
        // in onCreate ensures.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.offers_lib_CustomFlowDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        rootView = inflater.inflate(R.layout.fragment_edu_flow_view_pager, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = EduFlowsViewModel.getInstance()
        dismissIcon = rootView?.findViewById(R.id.dismiss_icon)
        viewPager = rootView?.findViewById<ViewPager>(R.id.content_view_pager)
        ctaButton = rootView?.findViewById(R.id.cta_button)

        // Order matters: the adapter starts with zero pages, and the notifyDataSetChanged call in
        // addPagesInFlow makes the pager pick up the pages added afterwards.
        initViewPager()
        setupNav()
        addPagesInFlow()

        // Center the dialog on the user's screen at full width
        dialog?.window?.let {
            it.setGravity(Gravity.CENTER)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun initViewPager() {
        viewPager?.setAdapter(getAdapter())
        viewPager?.setCurrentItem(0)
    }

    private fun setupNav() {
        dismissIcon?.setOnClickListener {
            val event = TrackingEvent("edu_flow_dismissed")
            // currentItem is zero-based, so a user on the third page reports 3; the value is null
            // if the pager view was not found.
            event.addProp("numPagesViewed", viewPager?.let{ it.currentItem + 1 })

            EventTracker.trackEvent(activity, event)
            dismiss()
        }

        rootView?.findViewById<TextView>(R.id.nav_title)?.let {
            it.text = viewModel?.navTitle
        }
    }

    private fun addPagesInFlow() {
        val flow: EduFlow? = viewModel?.flow
        val dismissAction = { dismiss() }
        flow?.let {
            flow.pages?.forEachIndexed { index, page ->
                val totalPages = flow.pages?.size ?: 0
                // Example: with 4 pages, totalPages is 4, so only index 3 gets dismissAction and
                // the CTAs on earlier pages only track.
                pagesToShow.add(EduFlowPageFragment.newInstance(page, totalPages,
                        if (index == totalPages.minus(1)) dismissAction else null))
            }
        }

        // Because getItemPosition returns POSITION_NONE, this refresh makes the pager re-query
        // every position.
        viewPager?.adapter?.notifyDataSetChanged()
        // Setting the offscreen limit to the page count keeps every page within range of the
        // current one, so the pager does not tear down page views while swiping.
        viewPager?.offscreenPageLimit = viewPager?.adapter?.count ?: 0
    }

    private fun getAdapter(): FragmentPagerAdapter {
        // With this behaviour only the visible page fragment is resumed, and the others stop at
        // STARTED.
        return object : FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return pagesToShow[position]
            }

            override fun getCount(): Int {
                return pagesToShow.size
            }

            /**
             * Marks every item as changed on each notifyDataSetChanged, so no previously placed
             * item is reused at its old position.
             */
            override fun getItemPosition(obj: Any): Int {
                return PagerAdapter.POSITION_NONE
            }
        }
    }
}
