/*
 * Holds the budgets feature's shared string, numeric and flag constants, several of them
 * pipe-separated templates filled in with String.format. Most are compile-time const values.
 * GOTO_FEEDBACK, GOTO_EXPENSE and GOTO_INCOME are plain vals, because format is a runtime call
 * that runs when the object is initialised.
 */
package com.lorlemex.budgets

object BudgetsConstants {
    const val ADD = "add"

    /**
     * This and the next constant are fixed strings of the "add|..." shape and take no format
     * arguments, unlike ADD_BUDGET_FORMAT.
     */
    const val ADD_TRANSACTION_FROM_ICON = "add|add_transaction"

    const val ADD_BUDGET_FROM_ICON = "add|add_budget"

    /**
     * Takes two arguments: format("x", "y") gives "add|x|y", and the leading segment matches ADD.
     */
    const val ADD_BUDGET_FORMAT = "add|%s|%s"

    /**
     * Takes one argument after "Goto|", which is the same text as GO_TO, so format("feedback")
     * gives "Goto|feedback".
     */
    const val GOTO_FORMAT = "Goto|%s"

    const val GO_TO = "Goto"

    const val BUDGET_STATE = "budget_state"

    const val EXPENSES = "Expenses"

    const val EXPENSES_ALL = "Expenses_All"

    const val INCOME = "Income"

    const val INCOME_ALL = "Income_All"

    const val CARAT = "carat"

    const val THIS_MONTH = "this_month"

    const val DATE_FORMAT = "yyyy-MM-dd"

    const val AMOUNT = "amount"

    const val MINT_REF_ID = -1L

    const val COMPLETED = "completed"

    const val REGULAR_BUDGET = "regular_budget"

    const val REPOSITORY_DATA_IDENTIFIER = "RepositoryDataIdentifier"

    const val COLLAPSED = "collapsed"

    const val EXPANDED = "expanded"

    /**
     * This is the four-letter text "null", not a Kotlin null reference.
     */
    const val NULL = "null"

    const val PARENT = "parent"

    /**
     * Holds the same text as INCOME under a separate name.
     */
    const val INCOME_CATEGORY_NAME = "Income"

    /**
     * The id is kept as a String, so comparing it with a numeric id needs a conversion on one side
     * first.
     */
    const val INCOME_CATEGORY_ID = "30"

    const val STARTED = "started"

    const val ERROR_STATE = "error_state"

    const val BUDGETS_FEEDBACK = "budgets_feedback"

    const val OVERVIEW_VIEWED = "overview_viewed"

    const val OVERVIEW_ENGAGED = "overview_engaged"

    const val THUMBS_UP_DOWN = "thumbs_up_down"

    /**
     * The first %s is joined directly to "thumbs", so format("Up", "x") gives
     * "feedback|submit_thumbsUp|x".
     */
    const val FEEDBACK_FORMAT = "feedback|submit_thumbs%s|%s"

    /**
     * Evaluated once when the object initialises and yields "Goto|feedback". It cannot be const
     * because format is not a compile-time call.
     */
    val GOTO_FEEDBACK = GOTO_FORMAT.format("feedback")

    const val CLIENT_NOT_PROVIDED = "ApolloClientNotProvided"

    const val FAIL_REASON = "fail_reason"

    const val NETWORK = "network"

    const val NULL_STATE = "null_state"

    const val ZERO_STATE = "zero_state"

    const val UNDER_STATE = "under_state"

    const val WARNING_STATE = "warning_state"

    const val OVER_STATE = "over_state"

    /**
     * Starts with a pipe so it can be appended to another pipe-separated string: format(1, 0, 2)
     * gives "|under_state:1|warning_state:0|over_state:2".
     */
    const val PAGE_STATE_DETAILS = "|under_state:%s|warning_state:%s|over_state:%s"

    const val BUDGETS_FTU_PREFIX = "budgets_ftu"

    const val BUDGET_CATEGORY_DIALOG2 = "BudgetCategoryDialogV2"

    const val LIST = "list"

    const val LIST_SIZE = "list_size"

    const val SECTION_BUDGET = "section_budget"

    const val CUD_ERROR_MESSAGE = "We weren't able to update your changes. Please try again"

    const val DATA = "data"

    const val DEFAULT_DEPTH = 0

    const val DEFAULT_STANDARD = false

    const val DEFAULT_DELETED = false

    const val RECOMMENDED_AMOUNT = "recommended_amount"

    const val NO_RESPONSE_DATA = "NoResponseData"

    const val SPEND_SUMMARY = "spend_summary"

    const val ADD_BUDGET = "add_budget"

    const val BUDGETS_OVERVIEW = "budgets_overview"

    const val UNKNOWN = "UnKnown"

    const val TAG = "BudgetsFeature"

    const val DONE = "Done"

    const val NO_OF_RECOMMENDATIONS = "no_0f_Recommendations"

    const val ADD_BUDGET_CATEGORY_PICKER_DRAWER = "add_budget_category_picker_drawer"

    const val CONFIRM = "confirm"

    const val DEFAULT_BUDGET_AMOUNT = 0.0

	const val BUDGETS_REVAMP = "BUDGETS REVAMP"

    const val BUDGETS_REVAMP_ERROR_STATE_SHOWN = "budgetsRevampErrorStateShown"

    const val BUDGETS_REVAMP_FEATURE_NOT_ENABLED = "budgetsRevampFeatureNotEnabled"

    const val BUDGETS_REVAMP_FEEDBACK_ICON_CLICKED = "budgetsRevampFeedbackIconClicked"

    const val BUDGETS_REVAMP_FEEDBACK_SUBMITTED = "budgetsRevampFeedbackSubmitted"

    const val BUDGETS_REVAMP_SUMMARY_DATA_LOAD_SUCCESS = "budgetsRevampSummaryDataLoadSuccess"

    const val BUDGETS_REVAMP_SUMMARY_DATA_LOAD_FAILURE = "budgetsRevampSummaryDataLoadFailure"

    const val BUDGETS_REVAMP_HERO_DATA_STATE = "budgetsRevampHeroDataState"

    const val BUDGETS_REVAMP_HERO_ZERO_STATE = "budgetsRevampHeroZeroState"

    const val BUDGETS_REVAMP_HERO_ERROR_STATE = "budgetsRevampHeroErrorState"

    const val BUDGETS_REVAMP_ALL_BUDGETS_MAP_DATA_LOAD_FAILURE = "budgetsRevampAllBudgetsMapDataLoadFailure"

    const val BUDGETS_REVAMP_ALL_BUDGETS_MAP_DATA_LOAD_SUCCESS = "budgetsRevampAllBudgetsMapDataLoadSuccess"

    const val BUDGETS_REVAMP_DATA_REFRESH_TRIGGERED = "budgetsRevampDataRefreshTriggered"

    const val BUDGETS_REVAMP_DATA_REFRESH_COMPLETED = "budgetsRevampDataRefreshCompleted"

    const val BUDGETS_REVAMP_ERROR_STATE_TRY_AGAIN_CLICKED = "budgetsRevampErrorStateTryAgainClicked"

    const val BUDGETS_REVAMP_SHOWN = "budgetsRevampShown"

    const val REGULAR_BUDGETS_LOCAL_CACHE_EMPTY = "regularBudgetsLocalCacheEmpty"

    const val SPEND_SUMMARY_LOCAL_CACHE_EMPTY = "spendSummaryLocalCacheEmpty"

    const val BUDGETS_CUD_EXPERIMENT_ID = "budgetsCud"

    const val BUDGET_DELETE = "budget_delete"

    const val BUDGET_EDIT = "budget_edit"

    const val BUDGET_SET = "budget_set"

    /**
     * Singular, unlike EXPENSES ("Expenses"), and it is the value GOTO_EXPENSE below is built
     * from.
     */
    const val EXPENSE = "Expense"

    /**
     * Yields "Goto|Expense".
     */
    val GOTO_EXPENSE = GOTO_FORMAT.format(EXPENSE)

    /**
     * Yields "Goto|Income". It is built from INCOME, which holds the same text as
     * INCOME_CATEGORY_NAME.
     */
    val GOTO_INCOME = GOTO_FORMAT.format(INCOME)

    const val UNKNOWN_BIT_FLAGS = 0

    const val DEFAULT_REQUEST_CODE = 0
}
