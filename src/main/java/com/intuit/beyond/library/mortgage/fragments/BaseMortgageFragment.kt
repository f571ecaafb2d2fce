/*
 * Base class for the mortgage flow screens. Each subclass supplies a BaseMortgageViewModel through
 * flowViewModel, and this class inflates a shared layout and fills it from that model. Once the
 * view exists, onViewCreated either sets the activity's toolbar title, progress indicator and
 * toolbar icons, or hides the toolbar. It then adds the model's fields to this fragment's view and
 * puts the footer into the activity. The toolbar steps go through the host cast to
 * MortgageApplicationActivity and are skipped when the host is any other activity.
 */
package com.intuit.beyond.library.mortgage.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.MaterialToolbar
import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.MortgageApplicationActivity
import com.intuit.beyond.library.mortgage.viewModels.BaseMortgageViewModel
import com.intuit.beyond.library.mortgage.views.Footer
import com.intuit.beyond.library.mortgage.views.MortgageFieldGroup
import com.intuit.beyond.library.mortgage.views.ViewProgressIndicator
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.util.UiUtils

abstract class BaseMortgageFragment: Fragment() {
    /**
     * Every setup step reads this. When it is null the toolbar is hidden, no fields or footer are
     * added, and the previous footer is still cleared.
     */
    abstract val flowViewModel: BaseMortgageViewModel?
    abstract fun shouldBeAddedToBackStack(): Boolean
    abstract fun shouldClearBackStack(): Boolean

    // region overrides
    protected var rootView: View? = null

    /**
     * Inflates with attachToRoot set to false and keeps the result in rootView, which setUpFields
     * searches for field_container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.mortgage_base_flow_fragment, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The comparison with true makes a null view model count as "no nav bar", so the toolbar
        // is hidden.
        if (flowViewModel?.shouldShowNavBar() == true) {
            setUpActivityTitle()
            setProgressIndicator()
            setNavigationActions()
        } else {
            hideNavBar()
        }

        // Fields and footer are set up whether or not the nav bar is shown.
        setUpFields()
        setUpFooter()
    }

    // endregion

    // region helpers
    protected open fun setUpFields() {
        // Skips everything unless both the view model and a context are present. The field group
        // is appended to field_container rather than replacing its contents.
        safeLet(flowViewModel, context) { vm, cxt ->
            val container = rootView?.findViewById<LinearLayout>(R.id.field_container)
            val fieldGroup = MortgageFieldGroup(vm.views, context = cxt)
            fieldGroup.layoutParams = defaultLayoutParams

            container?.addView(fieldGroup)
        }
    }

    /**
     * Copies screenTitle into the title view inside the activity's toolbar. If the toolbar or
     * title view is missing, or the host is another activity type, the title is left unchanged.
     */
    protected fun setUpActivityTitle() {
        mortgageActivity?.apply {
            findViewById<MaterialToolbar?>(R.id.toolbar)
                ?.findViewById<TextView?>(R.id.toolbar_title)
                ?.let { view ->
                    view.text = flowViewModel?.screenTitle
                }
        }
    }

    protected fun setProgressIndicator() {
        mortgageActivity?.apply {
            findViewById<ViewProgressIndicator?>(R.id.progress_indicator)?.let { indicator ->
                if(!indicator.isInitialized) {
                    flowViewModel?.totalSteps?.let { progressItems ->
                        indicator.setUpProgressItems(progressItems)
                    }
                }

                flowViewModel?.also {
                    indicator.progress = it.currentStep
                }

                // GONE rather than INVISIBLE, so a hidden bar takes no layout space; a null model
                // also hides it.
                indicator.visibility = if(flowViewModel?.shouldShowProgressBar() == true) View.VISIBLE else View.GONE
            }
        }
    }

    private fun setUpFooter() {
        // The footer goes into the activity's footer_container, not this fragment's view, so that
        // container must exist in the activity layout. The previous screen's footer is removed first.
        activity?.findViewById<FrameLayout>(R.id.footer_container)?.removeAllViews()
        // A footer is added only when both the activity and the model's footerAsset exist.
        // Otherwise the container stays empty after the clear above.
        safeLet(activity, flowViewModel?.footerAsset) { act, footer ->
            act.findViewById<FrameLayout>(R.id.footer_container).addView(Footer(footer, act))
        }
    }

    protected fun setNavigationActions() {
        mortgageActivity?.apply {
            val primaryToolbarIcon = findViewById<AppCompatImageButton>(R.id.left_toolbar_icon)
            // Loads the icon at the height given in its metadata and shows the button. With no
            // icon in the model the button is set to GONE, so an icon from an earlier screen does
            // not remain.
            safeLet(flowViewModel?.navigationPrimaryActionIcon, primaryToolbarIcon) { imageMetaData, imageView ->
                UiUtils.loadImage(this@BaseMortgageFragment.context, imageMetaData.ref, imageView, imageMetaData.height)
                primaryToolbarIcon.visibility = View.VISIBLE
            } ?: run {
                primaryToolbarIcon.visibility = View.GONE
            }

            val secondaryToolbarIcon = findViewById<AppCompatImageButton>(R.id.right_toolbar_icon)
            safeLet(flowViewModel?.navigationSecondaryActionIcon, secondaryToolbarIcon) { imageMetaData, imageView ->
                UiUtils.loadImage(this@BaseMortgageFragment.context, imageMetaData.ref, imageView, imageMetaData.height)
                secondaryToolbarIcon.visibility = View.VISIBLE
            } ?: run {
                secondaryToolbarIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Built fresh on every read. It uses the padding_12 dimension for the top and bottom margins
     * and padding for start and end, and each is truncated to whole pixels by toInt.
     */
    val defaultLayoutParams: ConstraintLayout.LayoutParams
        get() = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = resources.getDimension(R.dimen.padding_12).toInt()
            bottomMargin = resources.getDimension(R.dimen.padding_12).toInt()
            marginStart = resources.getDimension(R.dimen.padding).toInt()
            marginEnd = resources.getDimension(R.dimen.padding).toInt()
        }

    private fun hideNavBar() {
        mortgageActivity?.apply {
            findViewById<MaterialToolbar?>(R.id.toolbar)?.also { toolbar ->
                toolbar.visibility = View.GONE
            }
        }
    }
    // endregion

    // region extensions
    private val mortgageActivity get() = activity as? MortgageApplicationActivity

    // endregion
}
