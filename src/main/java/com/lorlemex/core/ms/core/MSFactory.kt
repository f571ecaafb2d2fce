/*
 * Maps string identifiers for cards to local objects: a layout type string becomes a Type and then
 * a new card fragment, a layout name becomes a layout resource id, a state string becomes a State,
 * and a card name plus a State becomes a StateView of drawable and string resource ids. Every
 * function sits in a companion object, so there is no shared state and no required call order. The
 * only chained path is get(name), which goes through Type.getTypeFromString and then get(Type).
 * Unmatched input does not throw; it gives UNKNOWN, null, -1, State.ZERO or the name unchanged.
 */
package com.lorlemex.core.ms.core

import android.text.TextUtils
import com.lorlemex.core.R
import com.lorlemex.core.ms.MSCardFragment
import com.lorlemex.core.ms.ui.MSBillsFragment
import com.lorlemex.core.ms.ui.MSBudgetsFragment
import com.lorlemex.core.ms.ui.MSCCRewardsFragment
import com.lorlemex.core.ms.ui.MSCashFlowFragment
import com.lorlemex.core.ms.ui.MSCreditScoreFragment
import com.lorlemex.core.ms.ui.MSInterestWatchFragment
import com.lorlemex.core.ms.ui.MSInvestmentsFragment
import com.lorlemex.core.ms.ui.MSListViewLayoutFragment
import com.lorlemex.core.ms.ui.MSSpendingsFragment
import com.lorlemex.data.ms.State

class MSFactory {
    /**
     * Every field starts at -1 and stays -1 unless uiStateMapper assigns it, so -1 means that slot
     * has no resource; all other values are R.drawable or R.string ids.
     */
    class StateView {
        var icon = -1
        var title = -1
        var subTitle = -1
        var buttonLabel = -1
        var contentImage = -1
        var contentTitle = -1
        var contentMsg = -1
        var contentButtonLabel = -1
        /**
         * Holds a string resource id; only the BILLS branches set it, always together with
         * contentButtonLabel.
         */
        var contentButtonLabelHref = -1
    }

    /**
     * Each constant carries the remote layout string it is matched against. Because
     * getTypeFromString ignores case, an upper-case spelling of INTEREST_WATCH_VIEW_LAYOUT's
     * string still resolves to that constant.
     */
    enum class Type(private val type: String) {
        LIST_VIEW_LAYOUT("mint_1v_list_view_1"),
        BIILS_LIST_VIEW_LAYOUT("mint_1v_bills_list_view_2"),
        REWARDS_VIEW_LAYOUT("mint_1v_list_view_3"),
        BUDGETS_VIEW_LAYOUT("mint_2v_progress_view_1_progress_list_view_1"),
        CS_VIEW_LAYOUT("mint_2v_progress_view_2_progress_list_view_3"),
        INTEREST_WATCH_VIEW_LAYOUT("mint_1v_text_view_1"),
        SAVINGS_VIEW_LAYOUT("mint_1v_grid_view_1"),
        CASHFLOW_VIEW_LAYOUT("mint_1v_progress_list_view_2"),
        SPENDING_VIEW_LAYOUT("mint_1v_pie_chart_1"),
        /**
         * Fallback for unmatched input; get(Type) maps it to null.
         */
        UNKNOWN("unknown");

        companion object {
            /**
             * Scans constants in declaration order and returns the first whose string equals the
             * input, ignoring case; the strings are distinct, so at most one can match. Empty
             * input skips the scan and returns UNKNOWN.
             */
            fun getTypeFromString(value: String): Type {
                if (!TextUtils.isEmpty(value)) {
                    values().forEach {
                        if (it.type.equals(value, true)) return it
                    }
                }
                return UNKNOWN
            }
        }
    }

    companion object {
        /**
         * Empty or unrecognised names resolve to UNKNOWN and therefore return null, so callers
         * must handle a null fragment.
         */
        fun get(name: String): MSCardFragment? {
            return get(Type.getTypeFromString(name))
        }

        /**
         * Builds a new fragment instance on each call, with no arguments set. Every constant
         * except UNKNOWN is listed, so else is reached only for UNKNOWN.
         */
        fun get(type: Type): MSCardFragment? {
            return when (type) {
                Type.LIST_VIEW_LAYOUT -> MSListViewLayoutFragment()
                Type.BIILS_LIST_VIEW_LAYOUT -> MSBillsFragment()
                Type.REWARDS_VIEW_LAYOUT -> MSCCRewardsFragment()
                Type.BUDGETS_VIEW_LAYOUT -> MSBudgetsFragment()
                Type.CS_VIEW_LAYOUT -> MSCreditScoreFragment()
                Type.INTEREST_WATCH_VIEW_LAYOUT -> MSInterestWatchFragment()
                Type.SAVINGS_VIEW_LAYOUT -> MSInvestmentsFragment()
                Type.CASHFLOW_VIEW_LAYOUT -> MSCashFlowFragment()
                Type.SPENDING_VIEW_LAYOUT -> MSSpendingsFragment()
                else -> null
            }
        }

        /**
         * Maps a remote sights card layout name to a local layout resource, or -1 if unknown.
         */
        fun layoutMapper(name: String): Int {
            // The early return and the else branch both give -1. Unlike the Type lookup, this
            // match is exact and case-sensitive, so "PIE_CHART_1" returns -1.
            if (TextUtils.isEmpty(name)) return -1
            // Three remote names share one layout; for example "list_view_3" yields
            // R.layout.ms_list_view_1.
            return when (name) {
                "list_view_1_item_1" -> R.layout.ms_list_view_1_item_1
                "pie_chart_1" -> R.layout.ms_pie_chart_1
                "progress_view_1" -> R.layout.ms_progress_view_1
                "progress_view_2" -> R.layout.ms_progress_view_2
                "progress_list_view_1" -> R.layout.ms_progress_list_view_1
                "progress_list_view_2" -> R.layout.ms_progress_list_view_2
                "list_view_1", "list_view_2", "list_view_3" -> R.layout.ms_list_view_1
                "bar_chart_1" -> R.layout.ms_bar_chart_1
                else -> -1
            }
        }

        /**
         * Picks a branch by exact, upper-case card name. TRANSACTIONS, BILLS and BUDGETS then
         * branch on state, with ZERO and ZERO_ERROR sharing one branch. REWARDS only swaps its
         * icon for DATA, and the remaining cards ignore state. An unmatched name, or a state none
         * of a card's branches lists, returns a StateView whose fields are all -1.
         */
        fun uiStateMapper(cardName: String, state: State): StateView {
            val view = StateView()
            when (cardName) {
                "TRANSACTIONS" -> {
                    // Only this branch sets buttonLabel for TRANSACTIONS, so for NULL or DATA it
                    // stays -1. contentButtonLabel and its href are never set for this card.
                    if (state == State.ZERO || state == State.ZERO_ERROR) {
                        view.icon = R.drawable.ic_ms_transactions
                        view.title = R.string.ms_transactions_zero_state_title
                        view.subTitle = R.string.ms_transactions_zero_state_subtitle
                        view.buttonLabel = R.string.ms_link_account_label
                        view.contentImage = R.drawable.ic_ms_makerain_transactions
                        view.contentMsg = R.string.ms_transactions_null_state_content
                        view.contentTitle = R.string.ms_transactions_zero_content_title
                    } else if (state == State.NULL || state == State.DATA) {
                        view.icon = R.drawable.ic_ms_transactions
                        view.title = R.string.ms_transactions_null_state_title
                        view.subTitle = R.string.ms_transactions_null_state_subtitle
                        view.contentImage = R.drawable.ic_ms_makerain_transactions
                        view.contentMsg = R.string.ms_transactions_null_state_content
                        view.contentTitle = R.string.ms_transactions_content_title
                    }
                }
                "BILLS" -> {
                    // All three BILLS branches set all nine fields. The zero branch differs from
                    // NULL in title, subtitle, content image and content message.
                    if (state == State.ZERO || state == State.ZERO_ERROR) {
                        view.icon = R.drawable.ic_ms_bills_card
                        view.title = R.string.ms_bills_insight_zero_state_title
                        view.subTitle = R.string.ms_bills_insight_zero_state_subtitle
                        view.buttonLabel = R.string.ms_link_account_label
                        view.contentImage = R.drawable.ic_ms_makerain_transactions
                        view.contentMsg = R.string.ms_bills_zero_content_message
                        view.contentTitle = R.string.ms_bills_content_title
                        view.contentButtonLabel = R.string.ms_link_account_label
                        view.contentButtonLabelHref = R.string.ms_link_an_account_action_href
                    } else if (state == State.NULL) {
                        view.icon = R.drawable.ic_ms_bills_card
                        view.title = R.string.ms_bills_null_state_title
                        view.subTitle = R.string.ms_bills_null_state_subtitle
                        view.buttonLabel = R.string.ms_link_account_label
                        view.contentImage = R.drawable.ic_ms_makerain_bills
                        view.contentMsg = R.string.ms_bills_null_content_message
                        view.contentTitle = R.string.ms_bills_content_title
                        view.contentButtonLabel = R.string.ms_link_account_label
                        view.contentButtonLabelHref = R.string.ms_link_an_account_action_href
                    } else if (state == State.DATA) {
                        view.icon = R.drawable.ic_ms_bills_card
                        view.title = R.string.ms_bills_null_state_title
                        view.subTitle = R.string.ms_bills_null_state_subtitle
                        view.buttonLabel = R.string.ms_link_account_label
                        view.contentImage = R.drawable.ic_ms_makerain_bills
                        view.contentMsg = R.string.ms_bills_null_content_message
                        view.contentTitle = R.string.ms_bills_content_title
                        view.contentButtonLabel = R.string.ms_bills_default_primary_button_label
                        view.contentButtonLabelHref = R.string.ms_bills_content_data_action_href
                    }
                }
                "BUDGETS" -> {
                    // No BUDGETS branch sets contentImage or contentTitle, so both stay -1. NULL
                    // gets the same values as the zero branch, assigned in a different order.
                    if (state == State.ZERO || state == State.ZERO_ERROR) {
                        view.icon = R.drawable.ic_ms_budgets
                        view.title = R.string.ms_budgets_zero_state_title
                        view.subTitle = R.string.ms_budgets_zero_state_sub_title
                        view.buttonLabel = R.string.ms_link_account_label
                        view.contentMsg = R.string.ms_budgets_null_state_content
                    } else if (state == State.NULL) {
                        view.icon = R.drawable.ic_ms_budgets
                        view.title = R.string.ms_budgets_zero_state_title
                        view.subTitle = R.string.ms_budgets_zero_state_sub_title
                        view.contentMsg = R.string.ms_budgets_null_state_content
                        view.buttonLabel = R.string.ms_link_account_label
                    } else if (state == State.DATA) {
                        view.icon = R.drawable.ic_ms_budgets
                        view.title = R.string.ms_budgets_zero_state_title
                        view.subTitle = R.string.ms_budgets_zero_state_sub_title
                        view.contentMsg = R.string.ms_budgets_data_content_title
                        view.buttonLabel = R.string.ms_link_account_label
                    }
                }
                "CREDITSCORE" -> {
                    // The state is not read here, so every state, including DATA, gets the
                    // zero-state resources.
                    view.icon = R.drawable.ic_ms_credit_score
                    view.title = R.string.ms_credit_score_zero_state_title
                    view.subTitle = R.string.ms_credit_score_zero_state_sub_title
                    view.buttonLabel = R.string.ms_link_cs_label
                    view.contentTitle = R.string.ms_credit_score_content_zero_state_title
                    view.contentMsg = R.string.ms_credit_score_zero_content_message
                }
                "INTERESTWATCH" -> {
                    // Only the icon is set; all eight other fields stay -1 for INTERESTWATCH.
                    view.icon = R.drawable.ic_ms_interest
                }
                "SPENDING" -> {
                    // SPENDING ignores state and never sets contentTitle or the content button
                    // fields.
                    view.icon = R.drawable.ic_ms_categories
                    view.title = R.string.ms_spending_zero_state_title
                    view.subTitle = R.string.ms_spending_zero_state_sub_title
                    view.contentMsg = R.string.ms_spending_zero_state_content
                    view.contentImage = R.drawable.ic_ms_spending_null_chart
                    view.buttonLabel = R.string.ms_link_account_label
                }
                "REWARDS" -> {
                    // These defaults apply to every state; subTitle and contentImage are never set
                    // for REWARDS.
                    view.icon = R.drawable.ic_ms_profile
                    view.title = R.string.ms_cc_rewards_zero_state_title
                    view.buttonLabel = R.string.ms_link_cc_label
                    view.contentTitle = R.string.ms_cc_rewards_content_title
                    view.contentMsg = R.string.ms_cc_rewards_content_null_state_subtitle
                    // Runs after the defaults, so for DATA it overwrites the profile icon with the
                    // rewards icon and leaves the other fields as set above.
                    if (state == State.DATA) {
                        view.icon = R.drawable.ic_ms_rewards_card
                    }
                }
                "CASHFLOW" -> {
                    // CASHFLOW ignores state and sets no contentImage or contentTitle.
                    view.icon = R.drawable.ic_ms_cash_flow
                    view.title = R.string.ms_cash_flow_zero_state_title
                    view.subTitle = R.string.ms_cash_flow_zero_state_sub_title
                    view.contentMsg = R.string.ms_cash_flow_null_state_content
                    view.buttonLabel = R.string.ms_link_account_label
                }
                "SAVINGS" -> {
                    // Only the icon is set; all other fields stay -1 for SAVINGS.
                    view.icon = R.drawable.ic_ms_investments
                }
            }
            // Returned even when no branch matched, so callers receive a StateView whose fields
            // are all -1 rather than null.
            return view
        }

        /**
         * Matching is exact and case-sensitive, so "NULL_STATE" or an empty string gives
         * State.ZERO. ZERO_ERROR is never produced here.
         */
        fun getStateFromString(value: String): State {
            return when (value) {
                "null_state" -> State.NULL
                "data_state" -> State.DATA
                else -> State.ZERO
            }
        }

        /**
         * card name from remote sights to the client.
         */
        fun cardNameMapper(name: String): String {
            // Inserts a space into three joined names, so "CREDITSCORE" becomes "CREDIT SCORE".
            // Listed and unlisted names alike come back unchanged, so the listed branch gives the
            // same result as else.
            return when (name) {
                "CASHFLOW" -> "CASH FLOW"
                "INTERESTWATCH" -> "INTEREST WATCH"
                "CREDITSCORE" -> "CREDIT SCORE"
                "BUDGETS", "TRANSACTIONS", "BILLS", "REWARDS", "SAVINGS" -> name
                else -> name
            }
        }
    }
}
