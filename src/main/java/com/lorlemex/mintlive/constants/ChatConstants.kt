/*
 * Holds compile-time strings for live chat: an experience id per environment, environment codes,
 * context values and a chat activity class name.
 */
package com.lorlemex.mintlive.constants

object ChatConstants {
    const val PROD_EXPERIENCE_ID = "<PROD_EXPERIENCE_ID>"
    const val PREPROD_EXPERIENCE_ID = "<PREPROD_EXPERIENCE_ID>"
    const val ENV_E2E = "e2e"
    const val ENV_PRD = "prd"
    const val CONTEXT_TYPE = "engagement"
    const val CARDINALITY = "oneToMany"
    const val EXPERIENCE_NAME = "Mint Live Chat"
    /**
     * This is a class name held as a plain string, so moving or renaming that activity is not
     * caught at compile time.
     */
    const val ACTIIVTY_CHAT = "com.lorlemex.mintlive.chat.presentation.view.activity.ChatActivity"
}
