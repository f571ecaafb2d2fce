/*
 * Navigator for demos and tests: every navigation call only shows a short toast naming the
 * destination, and leaves the bundle, request code and action unused.
 */
package com.lorlemex.herographs.spendingprojection.testingHelpers

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.lorlemex.navigation.INavigator

object DemoNavigator : INavigator {

    override fun startAddProvider(context: Context, bundle: Bundle?, requestCode: Int) {
        Toast.makeText(context, "Add Accounts Displaying", Toast.LENGTH_SHORT).show()
    }

    override fun startBudgetView(context: Any?, bundle: Bundle?, requestCode: Int) {
        // Callers must pass an Android Context here and in startTransactionList, because any other
        // value, including null, makes the cast throw.
        Toast.makeText(context as Context, "Budgets Displaying", Toast.LENGTH_SHORT).show()
    }

    override fun startTransactionList(
        context: Any?,
        bundle: Bundle?,
        action: String,
        requestCode: Int
    ) {
        Toast.makeText(context as Context, "Transactions Displaying", Toast.LENGTH_SHORT).show()
    }
}
