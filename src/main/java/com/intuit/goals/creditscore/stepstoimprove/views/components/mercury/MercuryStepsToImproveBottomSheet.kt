/*
 * Shows a bottom sheet dialog that holds a ViewPager2 of steps-to-improve pages and a TabLayout of
 * dot icons that follows the current page. onCreateDialog inflates the layout, sizes it to a
 * fraction of the display height, and opens it fully expanded. It then wires the exit button to
 * dismiss the sheet and attaches the pager adapter and the tab mediator. Pages receive a callback
 * that dismisses the sheet before calling the caller's callback.
 */
package com.intuit.goals.creditscore.stepstoimprove.views.components.mercury

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.intuit.goals.R
import com.intuit.goals.creditscore.stepstoimprove.adapters.mercury.MercuryStepsToImproveAdapter
import com.intuit.goals.creditscore.stepstoimprove.views.fragments.mercury.MercuryStepsToImproveFragment

class MercuryStepsToImproveBottomSheet(val callback: () -> Unit = {}) : BottomSheetDialogFragment() {

    private var rootView: View? = null
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var stepsToImproveAdapter: MercuryStepsToImproveAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The view is inflated without a parent; its size comes from the layout params passed to
        // setContentView below.
        rootView = View.inflate(context, R.layout.mint_goals_steps_to_improve, null)

        //calculate the bottom sheet height
        val displayMetrics = DisplayMetrics()
        // If the activity or display is missing, the metrics stay zero, so the computed height is
        // 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // For example, a 2000 px tall display gives 2000 × 0.90 = 1800 px.
        val bottomSheetHeight = (displayMetrics.heightPixels * BOTTOM_SHEET_HEIGHT_PERCENT).toInt()
        val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            bottomSheetHeight
        )

        rootView?.let {
            bottomSheetDialog.setContentView(it, layoutParams)
            // The parent is the sheet container set up by setContentView, so this lookup must come
            // after that call.
            val parent = it.parent as? View
            val bottomSheetBehavior: BottomSheetBehavior<*>? = parent?.let { BottomSheetBehavior.from(it) }
            // The sheet opens fully expanded instead of in its default state.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

            //exit button closes the bottom sheet
            it.findViewById<ImageView>(R.id.tip_exit_btn).setOnClickListener {
                dismiss()
            }

            // The sheet is dismissed first and then the caller's callback runs.
            val stepsToImproveBottomSheetCallback = {
                dismiss()
                callback()
            }

            stepsToImproveAdapter = MercuryStepsToImproveAdapter(this, stepsToImproveBottomSheetCallback)
            // Pages the system re-created with the sheet get the callback back.
            childFragmentManager.fragments.filterIsInstance<MercuryStepsToImproveFragment>()
                .forEach { page -> page.callback = stepsToImproveBottomSheetCallback }
            viewPager = it.findViewById(R.id.view_pager2)
            viewPager.adapter = stepsToImproveAdapter

            //attach mediator to connect View Pager to Tab Layout.
            tabLayout = it.findViewById(R.id.tab_layout)
            // This listener swaps the selected tab to the dark dot and restores the white dot when
            // a tab is deselected.
            val tabSelectListener = MercuryTabSelectListener()
            tabLayout.addOnTabSelectedListener(tabSelectListener)

            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { tab, _ ->
                tab.view.isEnabled = false
                tab.setIcon(R.drawable.tip_oval_white)
            }.apply {
                this.attach()
            }
        }
        return bottomSheetDialog
    }

    companion object {
        /**
         * This is the fraction of the display height the sheet occupies; 0.90 means 90%.
         */
        const val BOTTOM_SHEET_HEIGHT_PERCENT : Double= 0.90
    }
}
