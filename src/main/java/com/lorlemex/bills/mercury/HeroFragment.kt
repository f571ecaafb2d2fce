/*
 * Shows a bills summary hero inside the parent Mercury hero layout. The layout is bound once to a
 * BillsHeroData holder. Later updateData calls change that holder's observable fields, so the
 * bound views refresh without being inflated again.
 */
package com.lorlemex.bills.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.intuit.bpFlow.shared.BillRenderUtils
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.lorlemex.bills.R
import com.lorlemex.bills.databinding.LayoutMercuryBillsHeroComponentBinding
import com.lorlemex.bills.mercury.data.BillsHeroData
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.mercury.MercuryHeroFragment.Companion.State

class HeroFragment: MercuryHeroFragment<BillsViewModel?>() {

    private lateinit var binding: LayoutMercuryBillsHeroComponentBinding
    private var billsHeroData: BillsHeroData = BillsHeroData()


    private val DEFAULT_PROGRESS = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View? = super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the root is added by hand to heroContainer below.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(
                activity
            ),
            R.layout.layout_mercury_bills_hero_component,
            container,
            false
        )
        // The binding keeps this same holder, so every later set() in updateData reaches the
        // layout.
        binding.billsHeroData = this.billsHeroData
        // If the parent gives no root, or the root has no heroContainer, the hero view is never
        // attached.
        rootView?.findViewById<FrameLayout>(R.id.heroContainer)?.addView(binding.root)
        return rootView
    }

    override fun updateData(data: BillsViewModel?, state: State) {
        when (state) {
            // The NULL state switches the layout out of its data state and empties the progress
            // bar.
            State.NULL -> {
                billsHeroData.isDataState.set(false)
                billsHeroData.progress.set(0)
            }
            else -> {
                // A null view model or card model leaves the earlier values in place.
                data?.modularOverviewCardViewModel?.let { modularOverviewCardViewModel ->
                    billsHeroData.isDataState.set(true)
                    // The leading space is part of the text, and the total is formatted with an
                    // empty second argument.
                    billsHeroData.dueAmount.set(" ${String.format(getString(R.string.mercury_amount_left), BillRenderUtils.formatAmount(modularOverviewCardViewModel.totalBillAmount, ""))}")
                    val paidAmount = modularOverviewCardViewModel.paidAmount
                    billsHeroData.paidAmount.set(BillRenderUtils.formatAmount(paidAmount, ""))
                    //Progress
                    var progress = if (paidAmount / modularOverviewCardViewModel.totalBillAmount * 100.0 > DEFAULT_PROGRESS) {
                        (paidAmount / modularOverviewCardViewModel.totalBillAmount * 100.0).toInt()
                    } else {
                        // Progress never drops below DEFAULT_PROGRESS: a 30 percent paid share
                        // gives 30, but a 4 percent share gives 10.
                        DEFAULT_PROGRESS
                    }
                    billsHeroData.progress.set(progress)
                }
            }
        }
    }
}
