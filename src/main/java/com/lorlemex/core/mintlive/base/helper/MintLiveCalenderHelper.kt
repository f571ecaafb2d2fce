/*
 * Supplies the fixed calendar settings that BaseCalendarHelper asks for: account name and type,
 * the column name, a display name from string resources and the package name. The calendar always
 * reports itself enabled. setCalendarEnable and performSync do nothing, and ACCOUNT stays null, so
 * getAccount returns null.
 */
package com.lorlemex.core.mintlive.base.helper

import android.accounts.Account
import android.content.Context
import com.intuit.bpFlow.R
import com.lorlemex.calenderIntegration.BaseCalendarHelper

class MintLiveCalenderHelper(context: Context?) : BaseCalendarHelper(context) {
    /**
     * ACCOUNT_NAME and ACCOUNT_TYPE are public vars, so callers can change what getAccountName and
     * getAccountType return.
     */
    var ACCOUNT_NAME = "MintLive Expert Help"
    var ACCOUNT_TYPE = "com.lorlemex.calenderIntegration.account"
    private val CALENDAR_COLUMN_NAME = "live_adapter"
    private val ACCOUNT: Account? = null

    /**
     * Reads the base class's mContext on each access.
     */
    private val context: Context
        get() = mContext

    override fun getAccountType(): String? {
        return ACCOUNT_TYPE
    }

    override fun getAccount(): Account? {
        return ACCOUNT
    }

    override fun isCalendarEnable(): Boolean {
        return true
    }

    override fun setCalendarEnable(enable: Boolean) {}
    override fun getCalendarDisplayName(): String {
        return context.getString(R.string.calendar_display_name)
    }

    override fun getCalendarColumnName(): String? {
        return CALENDAR_COLUMN_NAME
    }

    override fun getAccountName(): String? {
        return ACCOUNT_NAME
    }

    override fun getCustomAppPackage(): String {
        return "com.lorlemex.core"
    }

    override fun performSync() {}
}
