package com.lorlemex.budgets.ftu.common

/**
 * Edit click listener interface to perform edit action
 */
interface IEditClickListener {
    /**
     *  Called when edit action is triggered
     */
    fun performEditAction()
}
