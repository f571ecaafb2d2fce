/*
 * Wraps a provider view model for one row of the broken-accounts list and resolves display values
 * from it. Each provider getter repeats one check: when MintDelegate supports(106) and the
 * provider must migrate OAuth, values come from the migration entry at migrationOauthIndex;
 * otherwise they come from the provider itself. The check runs again on every read, so results
 * follow the current state.
 */
package com.lorlemex.core.brokenAccounts.ui.model

import com.lorlemex.appServices.MetaDataUtils
import com.lorlemex.appServices.models.CrossProviderOauthMigration
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.StringViewModel
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.brokenAccounts.helper.InactiveHelper
import com.lorlemex.core.util.AccountViewModel
import com.lorlemex.core.util.ProviderViewModel
import com.lorlemex.data.util.App

data class BrokenAccountModel(val providerViewModel: ProviderViewModel?) : BaseBrokenAccountModel() {

  var header: Header? = null

  var type: Int? = null

  var accountViewModel: AccountViewModel? = null
  var userActionable: Boolean? = null
  /**
   * Position of this row's entry in the provider's OAuth migration list; how a null value is
   * handled differs from getter to getter.
   */
  var migrationOauthIndex: Int? = null

  // Checks if the provider supports inactivation; non-FI providers with accounts always do
  fun supportsInactive(): Boolean {
    if (providerViewModel != null) {
      val provider: Provider = providerViewModel.provider
      val providerAccounts = provider.providerAccounts
      if (!providerAccounts.isNullOrEmpty()) {
        var updated = true
        // FI providers count as supporting inactivation only when their metadata carries a
        // non-empty link for the inactivate operation.
        if (providerViewModel.isFI) {
          updated = !MetaDataUtils.getRelLink(provider.metaData,
                  InactiveHelper.INACTIVATE_METADATA_OPERATION).isNullOrEmpty()
        }
        return updated
      }
    }

    // Reached when there is no provider view model, or its account list is null or empty.
    return false
  }

  val migrationOauthModel: CrossProviderOauthMigration?
    get() = migrationOauthIndex?.let {
      providerViewModel?.provider?.getMultiOauthMigrationByIndex(it)
    }

  val migrationRemainingDays: Int
    get() {
      return if (MintDelegate.getInstance().supports(106) &&
              providerViewModel?.provider?.hasToMigrateOauth(App.getInstance()) == true) {
        // A null index gives 0 here, and the other branch also falls back to 0.
        migrationOauthIndex?.let { providerViewModel?.getMigrationRemainingDays(it) } ?: 0
      } else
        providerViewModel?.migrationRemainingDays ?: 0
    }

  val actions: List<StringViewModel>?
    get() {
      return if (MintDelegate.getInstance().supports(106) &&
              providerViewModel?.provider?.hasToMigrateOauth(App.getInstance()) == true) {
        // Unlike the name and id getters, a null index returns null actions rather than reading
        // entry 0.
        migrationOauthIndex?.let { providerViewModel?.getActions(it) }
      } else
        providerViewModel?.actions
    }

  val providerName: String
    get() {
      return if (MintDelegate.getInstance().supports(106) &&
              providerViewModel?.provider?.hasToMigrateOauth(App.getInstance()) == true) {
        // A null index reads migration entry 0, and a null result becomes an empty string, so a
        // missing name shows as blank.
        val name = providerViewModel?.getProviderName(migrationOauthIndex ?: 0)
        if (name != null) name else ""
      } else
        if (providerViewModel?.provider?.name != null) providerViewModel?.provider?.name?: "" else ""
    }

  val providerId: String
    get() {
      return if (MintDelegate.getInstance().supports(106) &&
              providerViewModel?.provider?.hasToMigrateOauth(App.getInstance()) == true) {
        val id = providerViewModel?.getProviderId(migrationOauthIndex ?: 0)
        if (id != null) id else ""
      } else {
        // A missing provider and a missing id both give an empty string.
        if (providerViewModel?.provider?.id != null) providerViewModel?.provider?.id?: "" else ""
      }
    }

  val providerErrorCode: Int?
    get() {
      return if (MintDelegate.getInstance().supports(106) &&
              providerViewModel?.provider?.hasToMigrateOauth(App.getInstance()) == true) {
        // The result stays nullable in both branches; outside migration the code comes from the
        // provider's errorActions.
        providerViewModel?.getErrorCode(migrationOauthIndex ?: 0)
      } else {
        providerViewModel?.provider?.errorActions?.code
      }
    }

  val providerErrorSubText: String
    get() {
      return if (MintDelegate.getInstance().supports(106) &&
              providerViewModel?.provider?.hasToMigrateOauth(App.getInstance()) == true) {
        val errorSubText =
                providerViewModel?.getErrorSubtextFromMigrationOuathByIndex(migrationOauthIndex ?: 0)
        if (errorSubText != null) errorSubText else ""
      } else {
        if (providerViewModel?.errorSubtext != null) providerViewModel?.errorSubtext?: "" else ""
      }
    }

  val cpProviderId: String
    get() {
      return if (MintDelegate.getInstance().supports(106) &&
              providerViewModel?.provider?.hasToMigrateOauth(App.getInstance()) == true) {
        // Same entry-0 fallback for a null index and empty-string default as providerName.
        val cpProviderId = providerViewModel?.getCpProviderIdFromMigrationOauthByIndex(
                migrationOauthIndex ?: 0)
        if (cpProviderId != null) cpProviderId else ""
      } else {
        if (providerViewModel?.provider?.cpProviderId != null)
          providerViewModel?.provider?.cpProviderId?: "" else ""
      }
    }

  companion object {

    const val TYPE_PROVIDER = 1
    const val TYPE_CHANNEL_MIGRATION = 2
    const val TYPE_ACCOUNT = 3
    const val TYPE_HEADER = 4
  }
}
