/*
 * Shows a cashflow amount and bar chart driven by a CashFlowMercuryViewModel, with subclasses
 * supplying the trend type. When the view is created, it builds the view model from saved state or
 * the activity's intent extras. It then observes the bar provider and amount LiveData and wires up
 * the click and chart-selection listeners. While resumed, it is registered with TxnDao so that
 * transaction updates refresh the view model's list. Chart group changes go to the view model, and
 * clicks open the transaction list.
 */
package com.lorlemex.core.trends.mercury

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.mint.designsystem.charts.BarChart
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.databinding.MintMercuryCashflowBinding
import com.lorlemex.core.util.CashflowMercuryModelFactory
import com.lorlemex.core.util.MintConstants
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dao.TxnDao.TxnUpdateInfo
import com.lorlemex.data.mm.dao.TxnDao.TxnUpdateListener
import com.lorlemex.data.trends.TrendData.TrendByType
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.MintFormatUtils
import kotlinx.coroutines.Dispatchers

abstract class CashflowDetailsBaseFragmentMercury : Fragment(), View.OnClickListener, BarChart.ChartSelectionListener,
    TxnUpdateListener {

    protected abstract val titleId: Int
    internal lateinit var binding: MintMercuryCashflowBinding
    private lateinit var viewModel: CashFlowMercuryViewModel
    internal var categoryByTrend: TrendByType = trendsByType
    abstract val trendsByType: TrendByType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.mint_mercury_cashflow, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so TxnDao callbacks only arrive while the
        // fragment is in the foreground.
        TxnDao.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        TxnDao.getInstance().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because viewModel is lateinit and the lines below read it.
        initializeIntentValues(savedInstanceState)
        binding.viewModel = viewModel
        updateBarProvider()
        updateAmount()
        setUpListeners()
    }


    private fun updateAmount() {
        viewModel.amountValue.observe(viewLifecycleOwner) { amount ->
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                binding.txtAmount,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
            )
            // Auto-sizing is switched off and the size reset to the maximum before the text
            // changes, so each new amount starts from full size rather than the size shrunk for
            // the previous value.
            binding.txtAmount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.cash_flow_amount_size).toFloat()
            )
            binding.txtAmount.text = MintFormatUtils.formatCurrencyNoCents(amount)
            // Re-enable uniform auto-sizing once the new text has been laid out
            binding.txtAmount.post {
                // Sizes range from button_small_text up to cash_flow_amount_size in steps of the
                // granularity dimension.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    binding.txtAmount,
                    resources.getDimensionPixelSize(R.dimen.button_small_text),
                    resources.getDimensionPixelSize(R.dimen.cash_flow_amount_size),
                    resources.getDimensionPixelSize(R.dimen.cash_flow_amount_step_granularity_textsize),
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
        }
    }

    override fun update(info: TxnUpdateInfo?) {
        // Called by TxnDao whenever transactions change while this fragment is registered.
        viewModel.refreshList()
    }

    override fun onPositionChanged(x: Float) {
    }

    private fun updateBarProvider() {
        viewModel.barProvider.observe(viewLifecycleOwner) { barProvider ->
            binding.barChart.setActive(true)
            binding.barChart.setBarProvider(barProvider)
            // The view model's group index is reapplied as both pending and selected each time a
            // provider arrives, so the highlighted bar follows the stored selection after the data
            // is replaced.
            val groupIndex = viewModel.groupIndex
            binding.barChart.setPendingIndex(groupIndex)
            binding.barChart.select(groupIndex)
            binding.barChart.resetBars()
            binding.barChart.invalidate()
        }
    }

    private fun initializeIntentValues(savedInstanceState: Bundle?) {
        var bundle = savedInstanceState
        // On first creation there is no saved state, so the launching intent's extras seed the
        // view model.
        if (bundle == null) {
            bundle = activity?.intent?.extras
        }
        activity?.let {
            // Scoped to the activity, so the factory is only used when the activity has no
            // instance yet; an existing view model survives fragment recreation.
            viewModel = ViewModelProvider(
                it,
                CashflowMercuryModelFactory(bundle, categoryByTrend, Dispatchers.IO)
            ).get(
                CashFlowMercuryViewModel::class.java
            )
        }
    }

    open val layoutId: Int
        get() = R.layout.mint_mercury_cashflow

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Writes the state that initializeIntentValues reads back from savedInstanceState.
        viewModel.saveSate(bundle)
    }


    private fun setUpListeners() {
        binding.barChart.addSelectionListener(this)
        InstrumentationCallbacks.setOnClickListenerCalled(binding.txtTxnLabel, this)
        // Both views route to onClick, which ignores which view was tapped.
        InstrumentationCallbacks.setOnClickListenerCalled(binding.transactionClick, this)
    }

    override fun onClick(v: View?) {
        openTransactionList()
    }

    override fun getFilterSpec(): FilterSpec? {
        return null
    }

    private fun openTransactionList() {
        // Does nothing when there are no transactions to list.
        if (viewModel.hasAnyTransactions()) {
            val intent: Intent = viewModel.returnTransactionListIntent()
            intent.setClassName(requireContext(), MintConstants.getTransactionListActivity())
            // The parent value is null when the host is not a MintBaseActivity.
            intent.putExtra("parent", (activity as? MintBaseActivity)?.segmentTrackingName)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    override fun onGroupChanged(index: Int) {
        // Called by the bar chart when the user selects a different bar group.
        viewModel.updateGroupSelectedValues(index)

    }
}
