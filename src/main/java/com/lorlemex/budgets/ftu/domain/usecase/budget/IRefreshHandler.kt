/*
 * Contract for registering listeners and broadcasting a data-refreshed signal to them.
 */
package com.lorlemex.budgets.ftu.domain.usecase.budget

interface IRefreshHandler {

    fun addListener(listener: IListener)

    fun removeListener(listener: IListener)

    fun notifyListeners()

    interface IListener {

        fun onDataRefreshed()
    }
}
