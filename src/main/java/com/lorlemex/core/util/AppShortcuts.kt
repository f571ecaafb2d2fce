/*
 * Publishes the app's launcher shortcuts through ShortcutManager and clears them again. One
 * AppShortcuts is made lazily with double-checked locking. create builds accounts, transactions,
 * optional credit score and weekly summary entries and replaces every dynamic shortcut with them,
 * or removes all of them when isEnabled is false. Each entry carries an ACTION_VIEW intent with a
 * mint scheme URI and a shortcutId extra that reportShortcutUsed later reads back from the launch
 * bundle. The nested Receiver calls create on login or first-time-use success broadcasts and
 * removal on logout.
 */
package com.lorlemex.core.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Bundle

import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.data.service.UserService
import com.lorlemex.data.util.App

class AppShortcuts {
    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to the unlocked first read
         * in getInstance.
         */
        @Volatile
        private var instance: AppShortcuts? = null
        fun getInstance(): AppShortcuts {
            // The outer check skips the lock once an instance exists; the inner one stops two
            // threads that both saw null from each constructing one.
            return instance ?: synchronized(this) {
                instance ?: AppShortcuts().also { instance = it }
            }
        }
    }

    val accountsId = "accounts"
    val transactionId = "transactions"
    val weeklySummaryId = "weeklySummary"
    val creditScoreId = "creditScore"
    private var enabled = false

    /**
     * Ranks set launcher order: accounts 1, transactions 2, credit score 3, weekly summary 4,
     * whatever order create adds them in.
     */
    private fun createAllAccountsShortcut(context: Context) =
        ShortcutInfo.Builder(context, accountsId)
            .setShortLabel(context.getString(R.string.mintAccount))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_accounts))
            .setRank(1)
            .setIntent(
                createShortcutIntent(
                    accountsId,
                    MintExternalFilterActivity.DeepLink.URI_ACCOUNTS.path
                )
            )
            .build()

    private fun createTransactionShortcut(context: Context) =
        ShortcutInfo.Builder(context, transactionId)
            .setShortLabel(context.getString(R.string.mintTransactions))
            .setIcon(
                Icon.createWithResource(
                    context,
                    R.drawable.ic_shortcut_transactions
                )
            )
            .setRank(2)
            .setIntent(
                createShortcutIntent(
                    transactionId,
                    MintExternalFilterActivity.DeepLink.URI_TRANSACTIONS.path
                )
                    .apply {
                        // Only the transactions shortcut adds extras beyond shortcutId, applied to
                        // the intent createShortcutIntent returns.
                        putExtra(
                            "accountTypeSource",
                            "shortcuts"
                        )
                        putExtra(
                            "breadCrumbs",
                            context.getString(R.string.mint_all_transactions)
                        )
                    }
            )
            .build()

    private fun createWeeklySummaryShortcut(context: Context) =
        ShortcutInfo.Builder(context, weeklySummaryId)
            .setShortLabel(context.getString(R.string.summary_view_title))
            .setIcon(
                Icon.createWithResource(
                    context,
                    R.drawable.ic_shortcut_weekly_summary
                )
            )
            .setRank(4)
            .setIntent(
                createShortcutIntent(
                    weeklySummaryId,
                    MintExternalFilterActivity.DeepLink.URI_SUMMARY.path
                )
            )
            .build()

    private fun createShowCreditScoreShortcut(context: Context) =
        ShortcutInfo.Builder(context, creditScoreId)
            .setShortLabel(context.getString(R.string.mint_credit_score))
            .setIcon(
                Icon.createWithResource(
                    context,
                    R.drawable.ic_shortcut_creditscore
                )
            )
            .setRank(3)
            .setIntent(
                createShortcutIntent(
                    creditScoreId,
                    MintExternalFilterActivity.DeepLink.URI_CREDIT_SCORE.path
                )
            )
            .build()

    private fun createShortcutIntent(id: String, destination: String): Intent =
        Intent().apply {
            action = Intent.ACTION_VIEW
            putExtra("shortcutId", id)
            data = Uri.Builder().scheme("mint").authority(destination)
                .appendQueryParameter("source", "shortcuts")
                .build()
        }

    fun create(context: Context) {
        if (isEnabled()) {
            val shortcutInfoList = ArrayList<ShortcutInfo>()
            shortcutInfoList.add(createAllAccountsShortcut(context))
            shortcutInfoList.add(createTransactionShortcut(context))
            // The credit score entry is added only when the delegate supports(17), so three or
            // four shortcuts are published.
            if (App.getDelegate().supports(17)) {
                shortcutInfoList.add(
                    createShowCreditScoreShortcut(context)
                )
            }
            shortcutInfoList.add(createWeeklySummaryShortcut(context))
            // Assigning dynamicShortcuts replaces the whole set, so an entry left out here, such
            // as credit score when unsupported, is removed from the launcher.
            context.getSystemService(
                ShortcutManager::class.java
            ).dynamicShortcuts = shortcutInfoList
        } else {
            removeAllDynamicShortcuts(context)
        }
    }

    /**
     * Besides clearing shortcuts this drops the singleton, so the next getInstance builds a new
     * AppShortcuts.
     */
    fun removeAllDynamicShortcuts(context: Context) {
        context.getSystemService(ShortcutManager::class.java)?.removeAllDynamicShortcuts()
        enabled = false
        instance = null
    }

    fun getShortcutInfo(context: Context) = context.getSystemService(
        ShortcutManager::class.java
    )?.dynamicShortcuts

    fun reportShortcutUsed(context: Context, b: Bundle?) {
        // Nothing is reported when the bundle is null or has no shortcutId string.
        val id = b?.getString("shortcutId") ?: return
        context.getSystemService(ShortcutManager::class.java)
            .reportShortcutUsed(id)
    }

    fun isEnabled(): Boolean {
        // Unit-test mode returns true before the login and supports(100007) checks are reached.
        if (App.getDelegate().isUnitTest) return true
        // Disable if user is not logged in
        if (!UserService.isLoggedIn()) return false
        //hiding shortcuts if flag off
        if (!MintDelegate.getInstance().supports(100007)) return false
        return true
    }

    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(
                "BroadcastReceiver",
                "AppShortcuts: Received broadcast for action=${intent?.action}"
            )
            if (context != null) {
                // Other actions, and a null context, are only logged.
                when (intent?.action) {
                    "com.lorlemex.broadcast.ftu_success",
                    "com.lorlemex.broadcast.loggedin" -> {
                        getInstance().create(context)
                    }
                    "com.lorlemex.broadcast.loggedout" -> {
                        getInstance().removeAllDynamicShortcuts(context)
                    }
                }
            }
        }
    }
}
