/*
 * Shows a dialog that pages through three intro slides with a tab indicator, and closes when
 * either the dismiss icon or the get-started button is clicked. onViewCreated attaches a pager
 * adapter backed by the slides list while that list is still empty, then fills the list and
 * notifies the adapter so the pages appear. A close click dismisses the dialog, runs the optional
 * callback and writes false under SHOW_V4_INTRO to StickyPreferences.
 */
package com.lorlemex.core.overview.v4.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.core.R

class IntroDialogFragment(var callback: Runnable? = null) : DialogFragment(), View.OnClickListener {

    /**
     * Pages shown by the pager, in the order they were added; the adapter reads this list
     * directly, so its size is the page count.
     */
    private val slides = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not in a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoActionBarDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.intro_dialog_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter is attached before any slide exists, so addSlide must come
        // after it and notify the adapter for the three pages to show.
        initViewPager()
        addSlide()
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager>(R.id.introContentView).adapter = getAdapter()
        // The indicator gets one tab per adapter page and follows the pager's current page.
        requireView().findViewById<TabLayout>(R.id.introPageIndicator).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.introContentView))
        requireView().findViewById<ViewPager>(R.id.introContentView).currentItem = 0
        requireView().findViewById<ImageView>(R.id.introDismissIcon).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.introGetStartedButton).setOnClickListener(this)
    }
    private fun getAdapter(): FragmentPagerAdapter {
        // Only the visible slide is resumed; the other slides stay at most started.
        return object: FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = slides[position]
            override fun getCount(): Int = slides.size
            /**
             * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
             * instead of keeping pages it built earlier.
             */
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }
        }
    }

    /**
     * Builds slide n from title n, description n and image n for n from 1 to 3, and appends each
     * one, so index 0 is the first slide.
     */
    private fun addSlide() {
        // First slide
        val firstSlideTitleCharSequence = resources.getString(R.string.overview_intro_title_1)
        val firstSlideDescriptionCharSequence = resources.getString(R.string.overview_intro_desc_1)
        slides.add(
            IntroSlideFragment.newInstance(
                firstSlideTitleCharSequence,
                firstSlideDescriptionCharSequence,
                R.drawable.overview_intro_1)
        )
        // Second slide
        val secondSlideTitleCharSequence = resources.getString(R.string.overview_intro_title_2)
        val secondSlideDescriptionCharSequence = resources.getString(R.string.overview_intro_desc_2)
        slides.add(
            IntroSlideFragment.newInstance(
                secondSlideTitleCharSequence,
                secondSlideDescriptionCharSequence,
                R.drawable.overview_intro_2)
        )
        // Third slide
        val thirdSlideTitleCharSequence = resources.getString(R.string.overview_intro_title_3)
        val thirdSlideDescriptionCharSequence = resources.getString(R.string.overview_intro_desc_3)
        slides.add(
            IntroSlideFragment.newInstance(
                thirdSlideTitleCharSequence,
                thirdSlideDescriptionCharSequence,
                R.drawable.overview_intro_3)
        )
        // Refreshes the pager now that slides holds three entries; otherwise it keeps the zero
        // count it read when the adapter was attached.
        requireView().findViewById<ViewPager>(R.id.introContentView).adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        // Both controls take the same close path, so either one ends the intro.
        if (v == requireView().findViewById<ImageView>(R.id.introDismissIcon) || v == requireView().findViewById<Button>(R.id.introGetStartedButton)) {
            dismiss()
            callback?.run()
            // Runs after dismiss and after the callback, using the activity as the context.
            StickyPreferences.getInstance(this.activity).put(SHOW_V4_INTRO, false)
        }
    }

    companion object {
        /**
         * Preference key that is set to false once the intro is closed.
         */
        const val SHOW_V4_INTRO = "mint.client.overview.v4.intro"
    }
}
