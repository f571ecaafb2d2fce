/*
 * Contract for a budget fragment: its view model, the error and loading streams and navigation bar
 * that FragmentHelper consumes, a hook run after view creation, dependency injection and a close
 * action.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.mint.designsystem.navigation.ScreenNavigation
import com.lorlemex.budgets.ftu.di.FtuComponent
import com.lorlemex.budgets.ftu.presentation.viewmodel.BaseViewModel
import com.lorlemex.budgets.ftu.presentation.viewmodel.ErrorInfo
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo

/**
 * Definition of the main features required to be implemented by any mint budget ftu fragment
 */
internal interface IFtuFragment {
    /**
     * The streams and navigation bar are nullable, and FragmentHelper skips whichever is null.
     */
    val viewModel: BaseViewModel?
    val errorLiveData: MutableLiveData<ErrorInfo>?
    val loadingLiveData: LiveData<TaskInfo>?
    val screenNavigation: ScreenNavigation?
    fun handleViewCreated(view: View, savedInstanceState: Bundle?)
    fun inject(component: FtuComponent)
    fun onCloseButtonClicked()
}
