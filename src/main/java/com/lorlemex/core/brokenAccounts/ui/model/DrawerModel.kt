/*
 * Carries the base issue flags plus a mutable list of broken-account rows.
 */
package com.lorlemex.core.brokenAccounts.ui.model

class DrawerModel : BaseBrokenAccountModel() {

  var mergedBrokeAccountList = mutableListOf<BrokenAccountModel>()

}
