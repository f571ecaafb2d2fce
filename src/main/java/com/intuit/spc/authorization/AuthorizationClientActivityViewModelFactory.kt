package com.intuit.spc.authorization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class AuthorizationClientActivityViewModelFactory(
  private val activity: AuthorizationClientActivity
) : ViewModelProvider.Factory {

  /**
   * Creates a new instance of the given [Class].
   *
   * @param modelClass a `Class` whose instance is requested
   * @param <T>        The type parameter for the ViewModel.
   * @return a newly created ViewModel
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Only AuthorizationClientActivityViewModel or its supertypes can be requested; any other
    // class is rejected.
    if (!modelClass.isAssignableFrom(AuthorizationClientActivityViewModel::class.java)) {
      throw IllegalArgumentException("Unknown ViewModel class")
    }
    // The check above ensures T is a supertype of the created view model, so this cast holds.
    @Suppress("UNCHECKED_CAST")
    return AuthorizationClientActivityViewModel(activity.authorizationClient) as T
  }
}
