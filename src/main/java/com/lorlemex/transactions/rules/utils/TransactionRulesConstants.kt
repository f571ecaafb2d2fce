/*
 * Gathers the fixed strings and the one number used by the transaction-rules feature. These are
 * camelCase names of the kind passed to the reporter, snake_case screen and flow names, values
 * joined with '|', state names, a rule type name, and the dismiss-count limit with its preference
 * key. TransactionsViewModel uses four of them: two event names that it wraps in Event, plus the
 * limit and key for the suggest-rules dismiss count. The object holds no state and has no methods.
 */
package com.lorlemex.transactions.rules.utils

/**
 * Every member is a const val, so the compiler copies its value into each caller. After changing a
 * value, callers must be rebuilt to pick it up, and reports or stored keys made with the old text
 * no longer match.
 */
object TransactionRulesConstants {

    // Logging tags
    const val TRANSACTIONS = "Transactions"
    const val IS_NETWORK_ERROR = "isNetworkError"
    /**
     * camelCase values like this one have the same form as the two that TransactionsViewModel
     * wraps in Event and passes to reporter.reportEvent.
     */
    const val GET_RULES_TYPE_CONVERTOR_EXCEPTION =
        "transactionRulesAlertGetRulesTypeConvertorException"
    const val GET_RULES_RESPONSE_CONVERTOR_EXCEPTION =
        "transactionRulesAlertGetRulesResponseConvertorException"
    /**
     * The '|' and the ListSize after it are part of the string itself, so anything matching this
     * name must keep them.
     */
    const val GET_RULES_INVALID_DATA_STATE_LIST_SIZE =
        "transactionRulesAlertGetRulesInvalidDataSate|ListSize"
    /**
     * Reported by onClickAction when its TxnDto is null, just before it returns without launching
     * the update.
     */
    const val DTO_NULL_FOR_UPDATE_TXN_REST_CALL = "transactionAlertDtoNullForUpdateTxnRestCall"
    const val TRANSACTIONS_UPDATE_TXN_CALL_REST_CALL = "transactionUpdateTxnRestCall"
    const val TRANSACTION_UPDATE_SUCCESS = "transactionUpdateSuccess"
    const val TRANSACTION_UPDATE_ERROR = "transactionUpdateError"
    const val APP_VERSION = "appVersion"
    const val FEEDBACK_CONTEXT = "feedbackContext"
    const val FEEDBACK_DIALOG_FROM_TXN_FLOW = "feedbackDialogFromTxnFlow"
    const val RULES_DIALOG_FROM_MANAGE_RULES = "rulesDialogFromManageRules"
    /**
     * These use lowercase words joined by underscores, unlike the camelCase values around them.
     */
    const val MANAGE_TRANSACTION_RULES = "manage_transaction_rules"
    const val MANAGE_RULES_PAGE = "manage_rules_page"
    const val SET_TRANSACTION_RULE = "set_transaction_rule"
    const val UPDATE_RULE_CATEGORY_ID_NULL = "transactionRulesAlertUpdateRuleCategoryIdNull"
    const val TRANSACTION_RULES_SHEET_RULE_ENTITY_CATEGORY_NULL =
        "transactionRulesAlertTransactionRulesSheetRuleEntityCategoryNull"
    const val TRANSACTION_RULES_SHEET_VIEWED_IN_TXNS = "transactionRulesSheetViewedInTxns"
    const val TRANSACTION_RULES_SHEET_VIEWED_IN_MANAGE_RULES =
        "transactionRulesSheetViewedInManageRules"
    const val TRANSACTION_RULES_SHEET_DISMISSED_IN_TXNS = "transactionRulesSheetDismissedInTxns"
    const val TRANSACTION_RULES_SHEET_DISMISSED_IN_MANAGE_RULES =
        "transactionRulesSheetDismissedInManageRules"
    const val TRANSACTION_RULES_CREATE_UPDATE_RULES = "transactionRulesCreateUpdateRules"
    const val TRANSACTION_RULES_JUST_THIS_TXN_CLICKED = "transactionRulesJustThisTxnClicked"
    const val TRANSACTION_RULES_APPLY_TO_ALL_TXNS_CLICKED = "transactionRulesApplyToAllTxnsClicked"
    const val TRANSACTION_RULES_JUST_THIS_TXN_CLICKED_REST_CALL_NOT_NEEDED =
        "transactionRulesJustThisTxnClickedRestCallNotNeeded"
    /**
     * Reported by onClickAction only when the update succeeds and the intent is
     * CREATE_RULE_RESET_TXN, right after the reset preference flag is written.
     */
    const val TRANSACTION_RULE_CREATE_HISTORIC_REFRESH_REQUESTED =
        "transactionRuleCreateHistoricRefreshRequested"
    /**
     * The matching name for rule deletion; TransactionsViewModel does not import it.
     */
    const val TRANSACTION_RULE_DELETE_HISTORIC_REFRESH_REQUESTED =
        "transactionRuleDeleteHistoricRefreshRequested"
    const val TRANSACTION_INITIATE_REFRESH_TRIGGERED = "transactionInitiateRefreshTriggered"
    const val FEEDBACK = "feedback"
    const val FEEDBACK_TEXT = "feedbackText"
    const val FEEDBACK_ICON = "feedbackIcon"
    const val TRANSACTION_TYPE = "transactionType"
    const val TRANSACTION_RULES_GET_RULES_REST_CALL_SUCCESS_LIST_SIZE =
        "transactionRulesGetRulesRestCallSuccess|ListSize"
    const val TRANSACTION_RULES_GET_RULES_REST_CALL_ERROR = "transactionRulesGetRulesRestCallError"
    const val TRANSACTION_RULES_DATA_CLEARED_LOGOUT = "transactionRulesDataClearedLogout"
    const val TRANSACTION_RULES_AUTH_ID_IN_HOLDOUT = "transactionRulesAuthIdInHoldout"
    const val TRANSACTION_RULES_FEATURE_FLAG_OFF = "transactionRulesFeatureFlagOff"
    const val TRANSACTION_RULES_DELETE_RULE_REST_CALL = "transactionRulesDeleteRuleRestCall"
    const val TRANSACTION_RULES_DELETE_RULE_COMPLETE = "transactionRulesDeleteRuleComplete"
    const val TRANSACTION_RULES_DELETE_RULE_ERROR = "transactionRulesDeleteRuleError"
    const val TRANSACTION_RULES_UPDATE_RULE_REST_CALL = "transactionRulesUpdateRuleRestCall"
    /**
     * Capitalized single words, unlike the names above that start with a lowercase letter.
     */
    const val SUCCESS = "Success"
    const val ERROR = "Error"
    const val TRANSACTION_RULES_DELETE_RULE_DIALOG_DISMISSED =
        "transactionRulesDeleteRuleDialogDismissed"
    const val TRANSACTION_RULES_SAVE_RULE_CLICKED = "transactionRulesSaveRuleClicked"
    const val TRANSACTION_RULES_DELETE_RULE_CLICKED = "transactionRulesDeleteRuleClicked"
    const val TRANSACTION_SETTINGS_PAGE_VIEWED = "transactionSettingsPageViewed"
    const val TRANSACTION_SETTINGS_ADD_MANUAL_TXN_CLICKED =
        "transactionSettingsAddManualTxnClicked"
    const val TRANSACTION_SETTINGS_MANAGE_RULES_CLICKED = "transactionSettingsManageRulesClicked"
    const val TRANSACTION_SETTINGS_LEAVE_FEEDBACK_CLICKED =
        "transactionSettingsLeaveFeedbackClicked"
    const val TRANSACTION_SETTINGS_FEEDBACK_DIALOG_SHOWN = "transactionSettingsFeedbackDialogShown"
    const val TRANSACTION_SETTINGS_FEEDBACK_SUBMITTED = "transactionSettingsFeedbackSubmitted"
    const val TRANSACTION_RULES_MANAGE_RULES_PAGE_VIEWED = "transactionRulesManageRulesPageViewed"
    const val TRANSACTION_RULES_MANAGE_RULES_DELETE_CLICKED =
        "transactionRulesManageRulesDeleteClicked"
    const val TRANSACTION_RULES_MANAGE_RULES_EDIT_RULE_CLICKED =
        "transactionRulesManageRulesEditRuleClicked"
    const val TRANSACTION_RULES_MANAGE_RULES_TRY_AGAIN_CLICKED =
        "transactionRulesManageRulesTryAgainClicked"
    const val TRANSACTION_RULES_MANAGE_RULES_REVIEW_TXNS_CLICKED =
        "transactionRulesManageRulesReviewTxnsClicked"
    /**
     * The goto|, rule| and rules| values join a group word and an action with '|', so the
     * separator is part of each value.
     */
    const val GOTO_FEEDBACK = "goto|feedback"
    const val GOTO_DELETE_RULE = "goto|delete_rule"
    const val GOTO_EDIT_RULE = "goto|edit_rule"
    const val GOTO_CATEGORY_PICKER = "goto|category_picker"
    const val GOTO_MANAGE_RULES = "goto|manage_rules"
    const val SET_TRANSACTION_RULES = "set_transaction_rules"
    const val RULE_APPLIED = "rule|applied"
    const val RULE_NOT_APPLIED = "rule|not_applied"
    const val RULE_DELETE = "rule|delete"
    const val RULE_DISMISS = "rule|dismiss"
    const val RULE_EDITED = "rule|edited"
    const val DELETE_RULE_POPUP = "delete_rule_popup"
    const val EDIT_TRANSACTION_RULE = "edit_transaction_rule"
    const val TRANSACTION_RULE_FEEDBACK = "transaction_rule_feedback"
    const val EDITED = "edited"
    const val DELETED = "deleted"
    /**
     * Three state names that share the _state suffix.
     */
    const val FULL_STATE = "full_state"
    const val ERROR_STATE = "error_state"
    const val NULL_STATE = "null_state"
    const val THUMBS_UP_DOWN = "thumbs_up_down"
    const val RULES_FTU_FLOW = "Rules FTU Flow"
    const val RULES_FTU_USER = "rules_ftu_user"
    const val TRANSACTION_FEEDBACK = "transaction_feedback"
    const val TRANSACTION_RULES_FTU_FEEDBACK_DIALOG_SHOWN =
        "transactionRulesFtuFeedbackDialogShown"
    const val TRANSACTION_RULES_FTU_FEEDBACK_SUBMITTED = "transactionRulesFtuFeedbackSubmitted"
    const val INVALID_DATA_STATE = "InvalidDataSate"

    const val TRANSACTION_RULES = "transaction_rules"
    const val TRANSACTION_RULES_DELETE_RULE_DIALOG_SHOWN =
        "transactionRulesDeleteRuleDialogShown"

    const val RULES_SUGGESTION_POPUP = "rule_suggestion_popup"

    const val TRANSACTION_RULES_DISMISS_RULE_SUGGESTIONS_DIALOG_DISMISSED =
        "transactionRulesDismissRuleSuggestionsDialogDismissed"
    const val RULES_SUGGESTION_POPUP_SHOWN = "rules|suggestion_popup_shown"
    const val RULES_SUGGESTION_POPUP_SUGGESTION_DISABLED = "rules|suggestion_disabled"
    const val RULES_SUGGESTION_POPUP_SUGGESTION_CONTINUED = "rules|suggestion_continued"

    const val TRANSACTION_RULES_DISMISS_RULE_SUGGESTIONS_DIALOG_SHOWN =
        "transactionRulesDismissRuleSuggestionsDialogShown"
    const val TRANSACTION_RULES_DISMISS_RULE_SUGGESTIONS_DIALOG_DISABLE_CLICKED =
        "transactionRulesDismissRuleSuggestionsDialogDisableClicked"
    const val TRANSACTION_RULES_DISMISS_RULE_SUGGESTIONS_DIALOG_CONTINUE_CLICKED =
        "transactionRulesDismissRuleSuggestionsDialogContinueClicked"
    const val SUGGEST_RULES_SHOW_DIALOG = "suggest_transactions_rules_dialog"
    const val TRANSACTION_RULES_SUGGEST_RULES_TOGGLE_CLICKED =
        "transactionRulesSuggestRulesToggleClicked"
    const val TRANSACTION_RULES_SUGGEST_RULES_SHEET_VIEWED =
        "transactionRulesSuggestRulesSheetViewed"
    const val TRANSACTION_RULES_SUGGEST_RULES_SHEET_DISMISSED =
        "transactionRulesSuggestRulesSheetDismissed"
    const val TRANSACTION_RULES_SUGGEST_RULES_RULE_CREATION =
        "transactionRulesSuggestRulesRuleCreation"

    /**
     * Written in PascalCase, unlike the event names and snake_case values.
     */
    const val RULE_TYPE_TRANSACTION_DESCRIPTION_RULE = "TransactionDescriptionRule"

    const val TRANSACTION_RULES_SHEET_DELETE_RULE_CLICKED =
        "transactionRulesSheetDeleteRuleClicked"

    /**
     * Compared with the stored dismiss count in TransactionsViewModel. suggestRulesSheetDismissed
     * stops incrementing once the count is greater than this, and
     * shouldShowSuggestRulesDismissPopUp is true only when the count equals it. With 2, that check
     * holds right after exactly two dismissals.
     */
    const val MAX_COUNT_TO_SHOW_DISMISS_POP_UP = 2
    /**
     * Preference key for that dismiss count. TransactionsViewModel reads it with a default of 0
     * and writes it on dismiss and on reset, so renaming the value would start every user back at
     * 0.
     */
    const val SUGGEST_RULES_SHEET_DISMISSED_COUNT = "suggest_rules_sheet_dismissed_count"
}
