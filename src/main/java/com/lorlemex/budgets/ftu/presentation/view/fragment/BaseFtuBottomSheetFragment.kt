/*
 * Serves as the base for budget bottom sheets. It wraps the subclass's content view in a
 * rounded-corner layout at least 95% of the screen tall and opens the dialog fully expanded.
 * Injection happens in onAttach through the application's Hilt entry point. onViewCreated builds a
 * FragmentHelper from the subclass's navigation and LiveData, and its close action fires
 * onCloseButtonClicked at most once per instance. Subclasses can embed a transaction list filtered
 * to one category as a child fragment, and they can format the current month for display. Back
 * handling and retry clicks go through the same helper, which is released in onDestroyView.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.intuit.mint.designsystem.mintbottomsheet.BaseMintBottomSheet
import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.BottomSheetWithRoundedCornersBinding
import com.lorlemex.budgets.ftu.common.IEditClickListener
import com.lorlemex.budgets.ftu.di.FtuBudgetsEntryPoint
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.presentation.viewmodel.ErrorInfo
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo
import com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury
import com.lorlemex.core.txn.mercury.TransactionStateListener
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.util.getTAG
import dagger.hilt.android.EntryPointAccessors
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

abstract class BaseFtuBottomSheetFragment : BaseMintBottomSheet(), IEditClickListener, IFtuFragment {
    private lateinit var fragmentHelper: FragmentHelper
    /**
     * This is set after the first close and never cleared, so later close callbacks on this
     * instance are ignored.
     */
    private var isCloseButtonHandled = false
    @Inject
    lateinit var logger: ILogger

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The rounded-corner layout is inflated without attaching it to the container. The caller
        // attaches the returned root.
        val binding =
            DataBindingUtil.inflate<BottomSheetWithRoundedCornersBinding>(
                inflater,
                R.layout.bottom_sheet_with_rounded_corners,
                container,
                false,
            )
        // The minimum height is 95% of the screen height, truncated. For example, 2000 px gives
        // 1900 px.
        binding.bottomSheetContainer.minHeight = (resources.displayMetrics.heightPixels * 0.95).toInt()
        // The subclass builds its view using the original container as parent. The result goes
        // into the inner content container, not directly into the root.
        binding.bottomSheetContentContainer.addView(getContentView(container))
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The helper must exist before handleViewCreated and setRetryListener, which read the
        // lateinit field.
        fragmentHelper =
            FragmentHelper(
                screenNavigation,
                loadingLiveData,
                errorLiveData,
                this,
                {
                    // The guard keeps the subclass close hook and the log entry to a single run,
                    // even if the helper fires close more than once.
                    if (!isCloseButtonHandled) {
                        logger.i(getTAG(), "On close button clicked")
                        onCloseButtonClicked()
                        isCloseButtonHandled = true
                    }
                },
                logger,
            )

        handleViewCreated(view, savedInstanceState)
        setRetryListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fragmentHelper.onDestroy()
    }

    override fun onAttach(context: Context) {
        // The component is injected before super.onAttach runs.
        inject(
            EntryPointAccessors
                .fromApplication(
                    context.applicationContext,
                    FtuBudgetsEntryPoint::class.java,
                ).provideFTUComponent()
                .create()
        )
        super.onAttach(context)
    }

    // Delegates back handling to the fragment helper.
    fun onBack() {
        // This throws if called before onViewCreated, because fragmentHelper is lateinit.
        fragmentHelper.onBack()
    }

    override val loadingLiveData: LiveData<TaskInfo>? get() {
        // This is null when the subclass has no viewModel.
        return viewModel?.loading
    }

    override val errorLiveData: MutableLiveData<ErrorInfo>? get() {
        return viewModel?.error
    }

    override fun collapse() {
        // Do nothing at this time
    }

    protected fun getCurrentMonth(): String {
        val cal: Calendar = Calendar.getInstance()
        // Locale.US keeps the month name in English whatever the device locale is. The result is
        // the full month name, a space and the year.
        val month_date = SimpleDateFormat("MMMM", Locale.US)
        val monthName = month_date.format(cal.time)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        return "$monthName $year"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a BottomSheetDialog is forced open to the expanded state. Any other dialog is
        // returned unchanged.
        if (dialog is BottomSheetDialog) {
            val bottomSheetBehavior = dialog.behavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    fun showBudgetedTransactions(
        categoryID: Long,
        listener: TransactionStateListener,
    ) {
        // The spec is limited to the given category and its range is set before serialisation, so
        // the JSON carries both.
        val filterSpec = FilterSpec.createBudgetFilterSpec(categoryID)
        filterSpec.setRange(7)
        // The same JSON string is passed to newInstance and stored in the arguments under
        // filter_spec.
        val filterSpecJson = GsonFactory.getInstance().toJson(filterSpec)
        val txnRecycleFrag = TransactionListPhoneFragmentMercury.newInstance(false, false, filterSpecJson)
        val args = Bundle()
        args.putString("categoryId", categoryID.toString())
        args.putString("filter_spec", filterSpecJson)
        args.putString("source", "budgets")
        args.putString("parent", "budgets")
        args.putString("caller_screen", EditMonthlyExpenseFragment::class.java.name)
        // These false flags switch off the list's category creation, context menu, swipe actions
        // and item clicks in this embedded view.
        args.putBoolean("new_category_visibility", false)
        args.putBoolean("context_menu_visibility", false)
        args.putBoolean("swipe_function_enabled", false)
        args.putBoolean("list_item_click_status", false)
        txnRecycleFrag.setTransactionStateListener(listener)
        // Assigning arguments replaces the whole bundle on the fragment with this one.
        txnRecycleFrag.arguments = args
        // The list is a child of this sheet and lives with its lifecycle. The R.id.txn_list
        // container must be present in the subclass's content view. Each call adds another
        // fragment under the same tag.
        childFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.txn_list, txnRecycleFrag, TransactionListPhoneFragmentMercury::class.java.simpleName)
            .commit()
    }

    /**
     * This is called from onCreateView with the original container. The returned view must not
     * already have a parent, since it is added to the content container.
     */
    abstract fun getContentView(container: ViewGroup?): View

    private fun setRetryListener(listener: IEditClickListener) {
        fragmentHelper.setEditListener(listener)
    }

    companion object
}
