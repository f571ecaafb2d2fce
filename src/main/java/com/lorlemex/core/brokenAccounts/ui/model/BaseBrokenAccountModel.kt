/*
 * Holds two issue flags shared by row and drawer models and derives a message from them.
 */
package com.lorlemex.core.brokenAccounts.ui.model

open class BaseBrokenAccountModel {
  var hasBrokenAccounts: Boolean = false
  var hasChannelMigration: Boolean = false

  /**
   * Both flags give the pipe-joined pair and neither gives an empty string; the getter never
   * returns null.
   */
  val brokenAccountTypeMessage: String?
    get() = if (hasBrokenAccounts && hasChannelMigration) {
      "broken account|channel migration"
    } else if (hasBrokenAccounts) {
      "broken account"
    } else if (hasChannelMigration) {
      "channel migration"
    } else {
      ""
    }
}
