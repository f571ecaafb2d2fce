/*
 * Serves as the base for full-screen budget fragments. On attach it builds a component from the
 * application's Hilt entry point and passes it to inject. After the view exists it creates a
 * FragmentHelper from the subclass's screenNavigation and its loading and error LiveData, then
 * calls handleViewCreated and registers itself as the edit listener. The close action runs
 * onCloseButtonClicked and then aborts the flow on a CUDExpenseViewModel scoped to the activity.
 * The fragmentHelper field is valid only from onViewCreated until onDestroyView.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.lorlemex.budgets.ftu.common.IEditClickListener
import com.lorlemex.budgets.ftu.di.FtuBudgetsEntryPoint
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.presentation.viewmodel.CUDExpenseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.ErrorInfo
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

abstract class BaseBudgetFragment : Fragment(), IEditClickListener, IFtuFragment {
    private lateinit var fragmentHelper: FragmentHelper

    @Inject
    lateinit var logger: ILogger

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper is created before handleViewCreated and setRetryListener. setRetryListener
        // reads the lateinit field and would throw if it were not yet set.
        fragmentHelper = FragmentHelper(
            screenNavigation,
            loadingLiveData,
            errorLiveData,
            this,
            {
                // The subclass hook runs first. The abort then goes to the activity-scoped view
                // model, so other fragments in the same activity that use it see the same
                // instance.
                onCloseButtonClicked()
                abortFlow()
            },
            logger
        )

        handleViewCreated(view, savedInstanceState)
        setRetryListener(this)
    }

    override val loadingLiveData: LiveData<TaskInfo>? get() {
        // This is null when the subclass has no viewModel, and the helper receives that null.
        return viewModel?.loading
    }

    override fun onAttach(context: Context) {
        // The component is created and injected before super.onAttach runs.
        inject(
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                FtuBudgetsEntryPoint::class.java
            )
                .provideFTUComponent()
                .create()
        )
        super.onAttach(context)
    }

    private fun abortFlow() {
        cudViewModel.abortFlow()
    }

    override val errorLiveData: MutableLiveData<ErrorInfo>? get() {
        return viewModel?.error
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new helper is built on the next onViewCreated, so the old one is released here
        // together with the view.
        fragmentHelper.onDestroy()
    }

    private fun setRetryListener(listener: IEditClickListener) {
        fragmentHelper.setEditListener(listener)
    }

    /**
     * This is empty, so edit or retry clicks routed to this base do nothing unless a subclass
     * overrides it.
     */
    override fun performEditAction() {
    }

    // Scoped to the container Activity.
    private val cudViewModel: CUDExpenseViewModel by activityViewModels({ viewModelFactory })
}
