/*
 * Demo navigator in which every destination only shows a short toast naming it. The bundle, action
 * and request code are all ignored.
 */
package com.intuit.moneyspotlights.presentation.testingHelper

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.lorlemex.navigation.INavigator

object DemoNavigator : INavigator {
    override fun startTransactionList(
        context: Any?,
        bundle: Bundle?,
        action: String,
        requestCode: Int
    ) {
        // The untyped context must actually be a Context, because a null or another type makes the
        // cast throw before the toast is shown.
        Toast.makeText(context as Context, "Transactions Displaying", Toast.LENGTH_SHORT).show()
    }

    override fun startAddProvider(context: Context, bundle: Bundle?, requestCode: Int) {
        Toast.makeText(context, "Add Accounts Displaying", Toast.LENGTH_SHORT).show()
    }

    override fun startBudgetView(context: Any?, bundle: Bundle?, requestCode: Int) {
        Toast.makeText(context as Context, "Budgets Displaying", Toast.LENGTH_SHORT).show()
    }
}
