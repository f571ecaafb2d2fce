/*
 * Shows a redesigned hook row whose text is set through data binding; a tap records an
 * "edu_flow_started" event with vertical, filter and flowTitle props and opens the edu flow pager
 * dialog. A swipe-dismiss records "edu_flow_hook_dismissed", calls dismissHook on the shared
 * EduFlowsViewModel instance, and hides the dismissed view. The init block inflates the layout
 * first, and the secondary constructor then sets the text and listeners on the binding. A view
 * created through the attribute-based constructors gets no hook text and no click or swipe
 * handling.
 */
package com.intuit.beyond.library.nonProdFeature.eduFlows.views.mercury

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.databinding.MpFlowHookRedesignBinding
import com.intuit.beyond.library.marketplace.models.Filter
import com.intuit.beyond.library.nonProdFeature.eduFlows.viewmodels.EduFlowsViewModel
import com.intuit.beyond.library.nonProdFeature.eduFlows.views.SwipeDismissTouchListener
import com.intuit.beyond.library.nonProdFeature.eduFlows.views.fragments.EduFlowViewPagerFragment
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker

class HookView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Nullable only because it is assigned in init; after construction it holds the inflated
     * redesign layout.
     */
    private var binding: MpFlowHookRedesignBinding? = null

    init {
        binding = DataBindingUtil.inflate<MpFlowHookRedesignBinding>(
            LayoutInflater.from(context),
            R.layout.mp_flow_hook_redesign,
            this,
            true
        )
    }

    companion object {
        /**
         * Computed once per class load and shared by all instances, so two hooks of this class in
         * one hierarchy have the same id.
         */
        val vId: Int = View.generateViewId()
    }

    constructor(
        context: Context,
        fragmentManager: FragmentManager,
        hookText: String,
        vertical: OfferVertical?,
        filter: Filter?,
        flowTitle: String?
    ) : this(context) {
        // This relies on init having run during the delegated this(context) call.
        binding?.setHookText(hookText)

        // Tapping the hook opens the edu flow; swiping it away dismisses the hook.
        binding?.root?.apply {

            setOnClickListener( object : View.OnClickListener {
                override fun onClick(displayedView: View) {
                    // The props come from the constructor arguments captured by this listener;
                    // each may be null when the caller passes null.
                    TrackingEvent("edu_flow_started").apply {
                        addProp(EventConstants.Prop.VERTICAL, vertical?.name)
                        addProp(EventConstants.Prop.FILTER, filter?.name)
                        addProp("flowTitle", flowTitle)
                    }.also {
                        EventTracker.trackEvent(context, it)
                    }

                    // The fragment tag is the class's simple name, "HookView".
                    EduFlowViewPagerFragment().show(fragmentManager, HookView::class.java.simpleName)
                }
            })


            // The swipe listener and the click listener both sit on the binding's root, not on
            // this LinearLayout.
            this.setOnTouchListener(SwipeDismissTouchListener(this, object :
                SwipeDismissTouchListener.DismissCallbacks {
                override fun onDismiss(view: View?) {

                    TrackingEvent("edu_flow_hook_dismissed").also {
                        EventTracker.trackEvent(context, it)
                    }
                    EduFlowsViewModel.getInstance().dismissHook()
                    // A null view leaves the hook visible even though the event was tracked and
                    // dismissHook ran.
                    view?.visibility = View.GONE
                }
            }))
        }

        // This is assigned after the listeners are set, and every instance built this way shares
        // the id.
        this.id = vId
    }
}
