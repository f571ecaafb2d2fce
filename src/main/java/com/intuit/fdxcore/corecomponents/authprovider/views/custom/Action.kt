/*
 * Lists the actions a CustomIDSContinueButton can hold in its action field, which carries at most
 * one at a time.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views.custom

enum class Action {
    REPORT_THIS_ISSUE,
    FIND_YOUR_BANK,
    TRY_AGAIN,
    TRY_ANOTHER_BANK,
    CONNECT_SELECTED_SINGLE,
    CONNECT_SELECTED_MULTIPLE,
    NEXT_STEP,
    GET_SUPPORT,
    RECONNECT,
    GOT_IT,
    GO_TO_BANK,
    CONTINUE,
    VISIT_PROVIDER_SITE,
    MFA_NEXT,
    MFA_CONNECT,
    TRY_AGAIN_187
}
