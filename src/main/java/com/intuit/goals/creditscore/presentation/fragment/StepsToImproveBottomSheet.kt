/*
 * Shows the steps-to-improve carousel in a bottom sheet that opens fully expanded at 90% of the
 * display height. onCreateDialog inflates the layout and makes it the dialog content. It wires the
 * exit button and builds a pager adapter whose action dismisses the sheet and then runs callback.
 * It also links a TabLayout of dot icons to the ViewPager2. Tab selection only swaps the dot icon.
 */
package com.intuit.goals.creditscore.presentation.fragment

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
import com.intuit.goals.creditscore.presentation.adapter.CsStepsToImproveAdapter

/**
 * callback runs only after the adapter's own action dismisses the sheet. The exit button dismisses
 * without calling it. A sheet the system re-creates starts with an empty callback until its host
 * gives it back.
 */
class StepsToImproveBottomSheet(var callback : () -> Unit = {}) : BottomSheetDialogFragment() {
    companion object {
        /**
         * This is a fraction of the display height. For example, a 2000 px tall display gives a
         * 1800 px sheet.
         */
        const val BOTTOM_SHEET_HEIGHT_PERCENT: Double = 0.9
    }

    private var rootView: View? = null
    private lateinit var stepsToImproveAdapter: CsStepsToImproveAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        rootView = View.inflate(
            context,
            R.layout.mint_goals_steps_to_improve,
            null
        )

        val displayMetrics = DisplayMetrics()
        // With no activity, displayMetrics keeps its zero fields and the sheet height becomes 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = (displayMetrics.heightPixels * BOTTOM_SHEET_HEIGHT_PERCENT).toInt()
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )

        rootView?.let {view ->
            dialog.setContentView(view, layoutParams)
            // The sheet behavior belongs to the container that setContentView put the view in, so
            // it is looked up from the parent. Forcing STATE_EXPANDED skips the collapsed peek
            // state.
            val parent = view.parent as? View
            val behavior = parent?.let {
                BottomSheetBehavior.from(it)
            }
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            view.findViewById<ImageView>(R.id.tip_exit_btn).setOnClickListener {
                dismiss()
            }

            // dismiss runs before callback, so callback fires with the sheet already closing.
            stepsToImproveAdapter = CsStepsToImproveAdapter(this) {
                dismiss()
                callback.invoke()
            }
            // Pages the system re-created with the sheet get the adapter's callback back.
            childFragmentManager.fragments.filterIsInstance<StepsToImproveCarouselFrame>()
                .forEach { it.callback = stepsToImproveAdapter.callback }

            viewPager = view.findViewById(R.id.view_pager2)
            viewPager.adapter = stepsToImproveAdapter

            tabLayout = view.findViewById(R.id.tab_layout)
            // The selected dot turns dark and the one left behind turns white. Reselecting a tab
            // changes nothing.
            tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.setIcon(R.drawable.tip_oval_dark)

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.setIcon(R.drawable.tip_oval_white)

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            // The mediator makes one tab per adapter page. Each tab starts white with its view
            // disabled, so tapping a dot does not change the page. The selection listener then
            // darkens the current dot.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                // Styling each tab here
                tab.view.isEnabled = false
                tab.setIcon(R.drawable.tip_oval_white)
            }.attach()
        }

        return dialog
    }
}
