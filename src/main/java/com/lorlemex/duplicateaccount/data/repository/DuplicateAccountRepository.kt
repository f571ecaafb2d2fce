/*
 * Loads the provider list and stores banner dismissal flags for each placement. getProviderList
 * turns the callback-based ProviderModelFactory into a suspend call. It registers an Observer,
 * resumes the coroutine with either the Providers or an error result, removes the observer and
 * reports a success or error event. The dismissal methods write and read a boolean in
 * UserPreferences under a key built from the placement id.
 */
package com.lorlemex.duplicateaccount.data.repository

import android.content.Context
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.appServices.models.Providers
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.duplicateaccount.DuplicateAccountConstants.Companion.DUPLICATE_ACCOUNT_GET_PROVIDER_LIST_ERROR
import com.lorlemex.duplicateaccount.DuplicateAccountConstants.Companion.DUPLICATE_ACCOUNT_GET_PROVIDER_LIST_SUCCESS
import com.lorlemex.duplicateaccount.DuplicateAccountConstants.Companion.ERROR_MESSAGE
import com.lorlemex.duplicateaccount.DuplicateAccountConstants.Companion.FI_COUNT
import com.lorlemex.duplicateaccount.DuplicateAccountConstants.Companion.PREFERENCE_PREFIX
import com.lorlemex.markasduplicate.data.model.ServiceResult
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DuplicateAccountRepository @Inject constructor(
  val providerModelFactory: ProviderModelFactory,
  val context: Context,
  val reporter: IReporter,
  val userPreferences: UserPreferences
) {

  /**
   * The caller stays suspended until the observer gets its first update; a null or non-Providers
   * argument gives ServiceResult(error = ERROR_MESSAGE) instead of data.
   */
  internal suspend fun getProviderList(): ServiceResult<Providers> {
    return suspendCoroutine { continuation ->
      providerModelFactory[object : Observer {
        override fun update(o: Observable?, arg: Any?) {
          val providers = arg as? Providers
          if(providers != null){
            continuation.resume(ServiceResult(data = providers))
            // Removing the observer right after resuming keeps later updates away from a
            // continuation that has already resumed, since resuming it twice throws
            // IllegalStateException.
            o?.deleteObserver(this)
            reporter.reportEvent(Event(DUPLICATE_ACCOUNT_GET_PROVIDER_LIST_SUCCESS)
              .addProp(FI_COUNT, providers.fiCount))
          } else {
            continuation.resume(ServiceResult(error = ERROR_MESSAGE))
            o?.deleteObserver(this)
            reporter.reportEvent(Event(DUPLICATE_ACCOUNT_GET_PROVIDER_LIST_ERROR))
          }
        }
      }]
    }
  }

  fun dismissBanner(placementId: String){
    userPreferences.put(getPreferenceKey(placementId), true)
  }

  fun isBannerDismissed(placementId: String): Boolean{
    // Defaults to false, so a placement that was never dismissed reads as not dismissed.
    return userPreferences.getBoolean(getPreferenceKey(placementId), false)
  }

  private fun getPreferenceKey(placementId: String) = "$PREFERENCE_PREFIX${placementId}"
}
