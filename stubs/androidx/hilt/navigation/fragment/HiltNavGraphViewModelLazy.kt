// Stand-in for androidx.hilt.navigation.fragment.hiltNavGraphViewModels (androidx.hilt:hilt-navigation-fragment,
// not served by any registry): a Hilt view model scoped to a navigation graph on the back stack.
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController

inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry by lazy { findNavController().getBackStackEntry(navGraphId) }
    return createViewModelLazy(
        VM::class,
        { backStackEntry.viewModelStore },
        { HiltViewModelFactory(requireActivity(), backStackEntry) }
    )
}
