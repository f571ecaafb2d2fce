/*
 * An abstract base for insight cards that follows a shared card-state view model and sends Segment
 * analytics events. onCreate takes the state from the singleton view model, and onActivityCreated
 * registers the fragment as its Observer and hooks up the scroll listener; onDestroy unregisters
 * it. Between those calls, each change notification copies the new state and asks the subclass to
 * redraw through updateView. The click, CTA and vertical-scroll events share one property layout,
 * keyed by the lowercase tracking name the subclass supplies. getBackgroundResource also records
 * the card position that the scroll event later reports.
 */
package com.lorlemex.core.ms

import android.os.Bundle

import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.base.BaseCardFragment
import com.lorlemex.core.comp.MintTrackingVisibilityScrollView
import com.lorlemex.data.ms.State
import com.lorlemex.data.ms.vm.MSCardStateViewModel
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment

import java.util.Observable
import java.util.Observer

/**
 * Base card fragment that follows the shared card state and sends the common Segment events
 */
abstract class MSCardFragment : BaseCardFragment(), MintTrackingVisibilityScrollView.OnScrollListener, Observer {

    /**
     * Null before onCreate; every use goes through ?., so earlier calls do nothing.
     */
    private var appStateViewModel: MSCardStateViewModel? = null
    protected var appState: State? = State.ZERO
    /**
     * Stays -1 until getBackgroundResource is first called; the vertical-scroll event sends this
     * value unchanged.
     */
    private var cardPosition = -1

    override fun getMixpanelCardName(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appStateViewModel = MSCardStateViewModel.getInstance().refresh()
        appState = appStateViewModel?.state
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setOnScrollListener()
        // Paired with deleteObserver in onDestroy, so from here on each notification reaches
        // update.
        appStateViewModel?.addObserver(this)
    }

    /**
     * The Observable calls this on each notification; arg is ignored and the state is read again
     * from the view model.
     */
    override fun update(o: Observable?, arg: Any?) {
        appState = appStateViewModel?.state
        updateView()
    }

    abstract fun updateView()

    /**
     * Common Segment Reporting
     */
    fun sendClickEvent(uiObjectValue: String) {
        // The screen, object_detail and mintsight_category keys all carry the same lowercase
        // tracking name; the click is tagged with the caller's ui_object and a fixed page_body
        // access point.
        val properties = mutableMapOf<String, String>()

        val cardName = getTrackingName(Reporter.Type.SEGMENT).toLowerCase()
        val screenValue = cardName
        val objectDetailValue = cardName
        val miniCategoryValue = cardName
        val uiObjectValue = uiObjectValue
        val uiAccessPointValue = "page_body"

        properties.put("screen", screenValue)
        properties.put("object_detail", objectDetailValue)
        properties.put("mintsight_category", miniCategoryValue)
        properties.put("ui_object", uiObjectValue)
        properties.put("ui_access_point", uiAccessPointValue)

        Segment.getInstance().sendTrackEvent(activity, "mintsight_clicked", properties)
    }

    /**
     * Common Segment Reporting
     */
    fun sendCtaClickEvent(buttonName: String) {
        // Same shape as sendClickEvent, except that the button name goes in ui_object_detail,
        // ui_object is fixed to cta_button, and no ui_access_point is sent.
        var properties = mutableMapOf<String, String>()

        val cardName = getTrackingName(Reporter.Type.SEGMENT).toLowerCase()
        val screenValue = cardName
        val objectDetailValue = cardName
        val miniCategoryValue = cardName
        val uiObjectDetailValue = buttonName
        val uiObjectValue = "cta_button"

        properties["screen"] = screenValue
        properties["object_detail"] = objectDetailValue
        properties["mintsight_category"] = miniCategoryValue
        properties["ui_object_detail"] = uiObjectDetailValue
        properties["ui_object"] = uiObjectValue

        Segment.getInstance().sendTrackEvent(activity, "mintsight_clicked", properties)
    }

    /**
     * Background resource should not be same for the adjacent cards that are on top of each other
     */
    protected fun getBackgroundResource(position: Int): Int {
        var currentPosition = position

        cardPosition = position

        // Positions above 4 are folded into 1 to 4: 5 becomes 5 - 4 = 1, and 8 becomes 0 and then
        // 4. The checks below run in order, so 4 matches the %4 test before the %2 test. Positions
        // 1, 2, 3, 4, 5 and 6 therefore give gradients 1, 2, 3, 4, 1 and 2, and adjacent positions
        // never share a drawable. Position 0 gives gradient 4.
        if (currentPosition > 4) {
            currentPosition = currentPosition - (currentPosition / 4 * 4)
            if (currentPosition == 0) {
                currentPosition = 4
            }
        }
        if (currentPosition % 4 == 0)
            return R.drawable.ms_insight_gradient_4
        if (currentPosition % 3 == 0)
            return R.drawable.ms_insight_gradient_3
        if (currentPosition % 2 == 0)
            return R.drawable.ms_insight_gradient_2
        else
            return R.drawable.ms_insight_gradient_1
    }

    override fun onVerticalScrolled() {
        Log.d("Segment", "Vertical Scroll for: " + getTrackingName(Reporter.Type.SEGMENT))

        sendCardVerticalScrolledEvent()
    }

    private fun setOnScrollListener() {
        view?.let {
            // Only a root view of this scroll-view type reports vertical scrolls; with any other
            // root, onVerticalScrolled is never triggered.
            if (it is MintTrackingVisibilityScrollView) {
                it.setListener(this)
            }
        }
    }

    /**
     * Common Segment Reporting
     */
    private fun sendCardVerticalScrolledEvent() {
        val properties = mutableMapOf<String, String>()

        val cardName = getTrackingName(Reporter.Type.SEGMENT).toLowerCase()
        val screenValue = cardName
        val objectDetailValue = cardName
        val miniCategoryValue = cardName
        // Reports the position last passed to getBackgroundResource, or -1 if that method was
        // never called.
        val uiObjectDetailValue = cardPosition.toString()

        properties.put("screen", screenValue)
        properties.put("object_detail", objectDetailValue)
        properties.put("mintsight_category", miniCategoryValue)
        properties.put("ui_object_detail", uiObjectDetailValue)

        // Passes context here, where the two click events pass activity.
        Segment.getInstance().sendTrackEvent(context, "mintsight_viewed_details", properties)
    }

    /**
     * A common method for card transaction to show what they are
     */
    abstract fun getTrackingName(type: Reporter.Type): String

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        appStateViewModel?.deleteObserver(this)
    }

    /**
     * A common method for card transaction to reset their scroll view
     */
    abstract fun resetPageScroll()
}
