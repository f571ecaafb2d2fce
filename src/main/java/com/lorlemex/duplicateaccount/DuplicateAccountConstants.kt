/*
 * Holds the string keys shared by the duplicate-account code: event names passed to the reporter,
 * property names attached to those events, segment values, a preference key prefix and the error
 * text for a failed provider lookup. Each is a compile-time constant on the companion object, so
 * callers import them by name.
 */
package com.lorlemex.duplicateaccount

class DuplicateAccountConstants {
  companion object {
    const val ACCOUNT_DETAIL = "account_detail"
    const val DUPLICATE_ACCOUNT_WARNING_POPUP_DISPLAYED = "duplicateAccountWarningPopUpDisplayed"
    const val DUPLICATE_ACCOUNT_WARNING_POPUP_CANCEL_CLICK = "duplicateAccountWarningPopUpCancelClick"
    const val DUPLICATE_ACCOUNT_WARNING_POPUP_CONFIRM_CLICK = "duplicateAccountWarningPopUpConfirmClick"
    const val DUPLICATE_ACCOUNT_INFO_BANNER_DISPLAYED = "duplicateAccountInfoBannerDisplayed"
    const val DUPLICATE_ACCOUNT_INFO_BANNER_DISMISSED = "duplicateAccountInfoBannerDismissed"
    const val DUPLICATE_ACCOUNT_MARK_AS_DUPLICATE_TOGGLE_CLICK = "duplicateAccountMarkAsDuplicateToggleClick"
    const val DUPLICATE_ACCOUNT_GET_PROVIDER_LIST_ERROR = "duplicateAccountGetProviderListError"
    const val DUPLICATE_ACCOUNT_GET_PROVIDER_LIST_SUCCESS = "duplicateAccountGetProviderListSuccess"
    const val DUPLICATE_ACCOUNT_LD_ENABLED = "duplicateAccountLDEnabled"
    const val DUPLICATE_ACCOUNT_ACCOUNT_EDIT_FLOW = "duplicateAccountSettingsEditFlow"
    const val DUPLICATE_ACCOUNT_PROVIDER_LIST_HOOK = "provider_list_hook"
    const val SEGMENT_MARK_AS_DUPLICATE = "mark_as_duplicate"
    const val SEGMENT_UN_MARKED_AS_DUPLICATE = "un_mark_as_duplicate"
    const val SEGMENT_DISMISS_CANCEL = "dismiss|cancel"
    const val SEGMENT_MARK_ACCT_AS_DUPLICATE_HOOK = "mark_acct_as_duplicate_hook"
    const val SEGMENT_MARKED_AS_DUPLICATE = "marked_as_duplicate"
    const val SEGMENT_NOT_MARKED_AS_DUPLICATE = "not_marked_as_duplicate"
    /**
     * STATUS carries the feature-flag result and FI_COUNT carries the fiCount of a loaded provider
     * list, both as event properties.
     */
    const val STATUS = "status"
    const val FI_COUNT = "fi_count"
    /**
     * A placement id is appended to this prefix to form its dismissal flag key, so placement
     * "home" gives "dismiss_duplicate_account_home".
     */
    const val PREFERENCE_PREFIX = "dismiss_duplicate_account_"
    /**
     * Set as the error of the ServiceResult when the observer receives something that is not
     * Providers.
     */
    const val ERROR_MESSAGE = "Invalid data"
  }
}
