/*
 * Serves Android slices that show a summary of the signed-in user's accounts to host apps.
 * onBindSlice first checks login and a stored opt-in preference. For the "/account" path it then
 * reads account data from a view model held in the companion object, starts a background fetch
 * when nothing is cached, and shows a loading slice until filtered accounts exist. It then picks
 * one state builder from the view model's error tests, and each builder logs an "OnBindSlice"
 * event tagged with a SliceState name before it builds its list. Every tap target comes from
 * createActivityAction, which wraps an activity intent in an immutable PendingIntent.
 */
package com.lorlemex.core.slices

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.slice.Slice
import androidx.slice.SliceProvider
import androidx.slice.builders.ListBuilder
import androidx.slice.builders.ListBuilderDsl
import androidx.slice.builders.SliceAction
import androidx.slice.builders.cell
import androidx.slice.builders.gridRow
import androidx.slice.builders.header
import androidx.slice.builders.row
import com.lorlemex.core.R
import com.lorlemex.core.account.AccountListActivity
import com.lorlemex.core.overview.RouterActivity
import com.lorlemex.core.settings.MintPrefsActivity
import com.lorlemex.core.settings.SecurityFragment
import com.lorlemex.data.service.UserService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as a CoroutineScope whose context is its own Job plus Dispatchers.IO; the account fetch in
 * onBindSlice launches in a separate scope on the main dispatcher instead.
 */
class FinancialSummarySliceProvider : SliceProvider(), CoroutineScope {

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    companion object {
        const val SLICE_AUTHORITY = "com.lorlemex"
        /**
         * This value is in minutes, not milliseconds. The data, mixed and account-error builders
         * convert it with TimeUnit.MINUTES.toMillis, so 5 becomes 300000 ms of time-to-live. The
         * loading, sign-in, zero, no-permission and error slices use ListBuilder.INFINITY instead.
         */
        const val SLICE_DATA_TIME_TO_LIVE: Long = 5

        /**
         * Because it lives in the companion, every instance of this provider shares it and it
         * outlives a single bind; onCreateSliceProvider sets it, and onBindSlice sets it again
         * whenever it is null.
         */
        private var viewModel: FinancialSummarySliceViewModel? = null

        /**
         * Only drops the reference, so cached account data goes with it; the next "/account" bind
         * calls getInstance again and, finding no allAccountsData, starts a fresh fetch.
         */
        fun clearData() {
            viewModel = null
        }
    }

    /**
     * Each value is used only as the "state" property of the tracking event sent by exactly one
     * builder method, so the logged event records which branch of onBindSlice ran.
     */
    enum class SliceState {
        DATA,
        LOADING,
        ZERO,
        UNAUTHENTICATED,
        ERROR,
        ACCOUNT_ERROR,
        NO_PERMISSION,
        MIXED
    }

    /**
     * Returning true reports that the provider was created; fetching the view model here means the
     * first bind normally finds it already set.
     */
    override fun onCreateSliceProvider(): Boolean {
        viewModel = FinancialSummarySliceViewModel.getInstance()
        return true
    }

    @SuppressLint("Slices")
    override fun onBindSlice(sliceUri: Uri): Slice? {
        // The opt-in string must parse as true through Kotlin's toBoolean, which ignores case. So
        // "true" or "TRUE" enable slices, while "yes", a missing key or a null context all give
        // false.
        val sliceHremiumEnabled = context?.let {
            MintUserPreference.getInstance(it).getString("mint.client.slices.settings")?.toBoolean()
        } ?: false

        // The checks run in order. A logged-out user sees the sign-in slice even when the opt-in
        // is off, and the path is examined only after both checks pass; any path other than
        // "/account" gets the error slice.
        return when {
            !UserService.isLoggedIn() -> {
                createUnauthStateSlice(sliceUri)
            }
            !sliceHremiumEnabled -> {
                createNoPermissionStateSlice(sliceUri)
            }
            sliceUri.path == "/account" -> {
                // Restores the shared view model after clearData has set it to null.
                if (viewModel == null) {
                    viewModel = FinancialSummarySliceViewModel.getInstance()
                }
                // With no cached data, the fetch is launched in a new scope on the main dispatcher
                // and is not awaited. This bind carries on with whatever the view model holds at
                // that moment, which gives the loading slice while filteredAccounts is still null.
                if (viewModel?.allAccountsData == null) {
                    CoroutineScope(Dispatchers.Main + Job()).launch {
                        context?.let { viewModel?.getAccountsData(it, sliceUri) }
                    }
                }
                // Called on every bind with the current slice URI, before filteredAccounts is read
                // below, so the state chosen depends on this URI.
                viewModel?.getAccountsFromQuery(sliceUri)

                // A null list means there is no result yet and gives the loading slice; an empty
                // list is a separate case that reaches the zero state.
                if (viewModel?.filteredAccounts == null) {
                    createLoadingStateSlice(sliceUri)
                } else {
                    // The first true test wins: the mixed check comes before the error-only check,
                    // and the zero state is reached only when both error tests are false.
                    when {
                        viewModel?.notOnlyAccountsWithError() == true -> {
                            createMixedStateSlice(sliceUri)
                        }
                        viewModel?.hasAccountsWithError() == true -> {
                            createAccountErrorStateSlice(sliceUri)
                        }
                        viewModel?.filteredAccounts?.isEmpty() == true -> {
                            createZeroStateSlice(sliceUri)
                        }
                        else -> {
                            createDataStateSlice(sliceUri)
                        }
                    }
                }
            }
            else -> {
                createErrorStateSlice(sliceUri)
            }
        }
    }

    private fun createDataStateSlice(sliceUri: Uri): Slice? {
        // If context is null the let block is skipped and null is returned; otherwise the return
        // inside the block returns the built slice from the whole method.
        return context?.let { context ->
            trackSliceEvent(mapOf("source" to sliceUri.toString(), "state" to SliceState.DATA.name, "numFilteredAccounts" to viewModel?.filteredAccounts?.size?.toString(), "accountNameProvided" to viewModel?.accountNameProvided?.toString()))
            // The header's tap opens the account list. Each account then adds one grid row of two
            // cells: name over provider on the left, balance over last-updated date on the right.
            // For example, three filtered accounts give the header plus three grid rows.
            val dataRowBuilder = ListBuilderDsl(context, sliceUri, TimeUnit.MINUTES.toMillis(SLICE_DATA_TIME_TO_LIVE)).apply {
                header { title = context.getString(R.string.slices_data_state_title)
                            primaryAction = createActivityAction(Intent(context, AccountListActivity::class.java))
                }
                val accounts = viewModel?.filteredAccounts
                if (accounts != null) {
                    for (accountData in accounts) {
                        val accountNameStr = SpannableString(accountData.accountName)
                        val providerNameStr = SpannableString(accountData.providerName)
                        val balanceStr = SpannableString(accountData.balance)
                        val dateStr = SpannableString(accountData.lastUpdated)
                        // The whole balance takes the account's own color resource;
                        // SPAN_EXCLUSIVE_EXCLUSIVE from 0 to length covers every character.
                        balanceStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, accountData.balanceColor)), 0, balanceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Alignment spans are added only above API 28. There, name and provider
                        // align to the normal edge and balance and date to the opposite edge;
                        // older versions keep the cells' default alignment.
                        if (Build.VERSION.SDK_INT > 28) {
                            val alignmentSpanNormal = AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
                            val alignmentSpanOpposite = AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE)
                            accountNameStr.setSpan(alignmentSpanNormal, 0, accountNameStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            providerNameStr.setSpan(alignmentSpanNormal, 0, providerNameStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            balanceStr.setSpan(alignmentSpanOpposite, 0, balanceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            dateStr.setSpan(alignmentSpanOpposite, 0, dateStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        gridRow { cell { addTitleText(accountNameStr)
                                            addText(providerNameStr)
                                }
                                    cell { addTitleText(balanceStr)
                                           addText(dateStr)
                                    }
                        }
                    }
                }
            }
            return dataRowBuilder.build()
        }
    }

    private fun createMixedStateSlice(sliceUri: Uri): Slice? {
        return context?.let { context ->
            trackSliceEvent(mapOf("source" to sliceUri.toString(), "state" to SliceState.MIXED.name, "numFilteredAccounts" to viewModel?.filteredAccounts?.size?.toString(), "numErrorAccounts" to viewModel?.getAccountsWithError()?.size?.toString(), "accountNameProvided" to viewModel?.accountNameProvided?.toString()))
            // Uses the same header and tap target as the data slice, so only the rows below it
            // differ between the two states.
            val dataRowBuilder = ListBuilderDsl(context, sliceUri, TimeUnit.MINUTES.toMillis(SLICE_DATA_TIME_TO_LIVE)).apply {
                header {
                    title = context.getString(R.string.slices_data_state_title)
                    primaryAction = createActivityAction(Intent(context, AccountListActivity::class.java))
                }
                // Rows come from getSortedAccountsByError rather than filteredAccounts, so the
                // order here follows the view model's error sort and not the filtered list's
                // order.
                val accounts = viewModel?.getSortedAccountsByError()
                if (accounts != null) {
                    for (account in accounts) {
                        val accountNameStr = SpannableString(account.accountName)
                        val providerNameStr = SpannableString(account.providerName)
                        val balanceStr = SpannableString(account.balance)
                        val dateStr = SpannableString(account.lastUpdated)
                        val errorStr = SpannableString(context.getString(R.string.slices_account_error_label))
                        balanceStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, account.balanceColor)), 0, balanceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // One error-colored span is made per account. It is always set on the
                        // error label, and also set on the date when that account is in error.
                        val errorColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.slices_balance_error))
                        errorStr.setSpan(errorColor, 0, errorStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        if (account.isError) {
                            dateStr.setSpan(errorColor, 0, dateStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        if (Build.VERSION.SDK_INT > 28) {
                            val alignmentSpanNormal = AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
                            val alignmentSpanOpposite = AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE)
                            accountNameStr.setSpan(alignmentSpanNormal, 0, accountNameStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            providerNameStr.setSpan(alignmentSpanNormal, 0, providerNameStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            errorStr.setSpan(alignmentSpanNormal, 0, errorStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            balanceStr.setSpan(alignmentSpanOpposite, 0, balanceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            dateStr.setSpan(alignmentSpanOpposite, 0, dateStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        gridRow { cell { addTitleText(accountNameStr)
                                            // Error accounts show the error label in place of the
                                            // provider name; other accounts keep their provider
                                            // name, so the left cell's second line is what marks
                                            // an error.
                                            if (account.isError) addText(errorStr) else addText(providerNameStr)
                                }
                            cell { addTitleText(balanceStr)
                                   addText(dateStr)
                            }
                        }
                    }
                }
            }
            return dataRowBuilder.build()
        }
    }

    private fun createLoadingStateSlice(sliceUri: Uri): Slice? {
        return context?.let { context ->
            trackSliceEvent(mapOf("source" to sliceUri.toString(), "state" to SliceState.LOADING.name))
            // INFINITY keeps this slice from going stale; the true flag on setTitle tells the host
            // to show the title as still loading.
            val loadingBuilder = ListBuilderDsl(context, sliceUri, ListBuilder.INFINITY).apply {
                row { setTitle(context.getString(R.string.slices_loading_state_title), true) }
            }
            return loadingBuilder.build()
        }
    }

    private fun createUnauthStateSlice(sliceUri: Uri): Slice? {
        return context?.let { context ->
            trackSliceEvent(mapOf("source" to sliceUri.toString(), "state" to SliceState.UNAUTHENTICATED.name))
            // Has a single row whose tap opens RouterActivity; no account data is read in this
            // state.
            val unauthBuilder = ListBuilderDsl(context, sliceUri, ListBuilder.INFINITY).apply {
                row {
                    setTitle(context.getString(R.string.slices_unauthenticated_state_title))
                    primaryAction = createActivityAction(Intent(context, RouterActivity::class.java))
                }
            }
            return unauthBuilder.build()
        }
    }

    private fun createZeroStateSlice(sliceUri: Uri): Slice? {
        return context?.let { context ->
            trackSliceEvent(mapOf("source" to sliceUri.toString(), "state" to SliceState.ZERO.name, "accountNameProvided" to viewModel?.accountNameProvided?.toString()))
            // Reached only when filteredAccounts is non-null but empty and neither error test is
            // true; the row's tap opens the account list.
            val zeroBuilder = ListBuilderDsl(context, sliceUri, ListBuilder.INFINITY).apply {
                row { setTitle(context.getString(R.string.slices_zero_state_title))
                         setSubtitle(context.getString(R.string.slices_zero_state_subtitle), false)
                         primaryAction = createActivityAction(Intent(context, AccountListActivity::class.java))
                }
            }
            return zeroBuilder.build()
        }
    }

    private fun createAccountErrorStateSlice(sliceUri: Uri): Slice? {
        return context?.let { context ->
            trackSliceEvent(mapOf("source" to sliceUri.toString(), "state" to SliceState.ACCOUNT_ERROR.name, "numErrorAccounts" to viewModel?.getAccountsWithError()?.size?.toString(), "accountNameProvided" to viewModel?.accountNameProvided?.toString()))
            // Uses the data slice's five-minute time-to-live. The title row opens the account
            // list, and the subtitle goes in its own row under it.
            val dataRowBuilder = ListBuilderDsl(context, sliceUri, TimeUnit.MINUTES.toMillis(SLICE_DATA_TIME_TO_LIVE)).apply {
                row {
                    setTitle(context.getString(R.string.slices_account_error_state_title))
                    primaryAction = createActivityAction(Intent(context, AccountListActivity::class.java))
                }
                row { setSubtitle(context.getString(R.string.slices_account_error_state_subtitle), false) }
                // Lists only accounts from getAccountsWithError, so healthy accounts never appear
                // in this state.
                val accounts = viewModel?.getAccountsWithError()
                if (accounts != null) {
                    for(account in accounts) {
                        val accountNameStr = SpannableString(account.accountName)
                        val errorStr = SpannableString(context.getString(R.string.slices_account_error_label))
                        val balanceStr = SpannableString(account.balance)
                        val dateStr = SpannableString(account.lastUpdated)
                        val errorColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.slices_balance_error))
                        // Every listed account here is in error, so the date is always
                        // error-colored and the left cell always shows the error label instead of
                        // the provider name.
                        dateStr.setSpan(errorColor, 0, dateStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        errorStr.setSpan(errorColor, 0, errorStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        balanceStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, account.balanceColor)), 0, balanceStr.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // In this state, alignment spans are added from API 28 upward, with the
                        // same normal and opposite edges as the other account slices.
                        if (Build.VERSION.SDK_INT >= 28) {
                            val alignmentSpanNormal =
                                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL)
                            val alignmentSpanOpposite =
                                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE)
                            accountNameStr.setSpan(alignmentSpanNormal, 0, accountNameStr.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            errorStr.setSpan(alignmentSpanNormal, 0, errorStr.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            balanceStr.setSpan(alignmentSpanOpposite, 0, balanceStr.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            dateStr.setSpan(alignmentSpanOpposite, 0, dateStr.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        gridRow { cell {
                                        addTitleText(accountNameStr)
                                        addText(errorStr)
                                }
                                cell { addTitleText(balanceStr)
                                       addText(dateStr)
                                }
                        }
                    }
                }
            }
            return dataRowBuilder.build()
        }
    }

    private fun createNoPermissionStateSlice(sliceUri: Uri): Slice? {
        return context?.let { context ->
            trackSliceEvent(mapOf("source" to sliceUri.toString(), "state" to SliceState.NO_PERMISSION.name))
            val noPermissionBuilder = ListBuilderDsl(context, sliceUri, ListBuilder.INFINITY).apply {
                row { setTitle(context.getString(R.string.slices_no_permission_title))
                         // Passes the fully qualified class name of SecurityFragment as the
                         // "settingsSection" extra of the settings activity intent.
                         val settings = Intent(context, MintPrefsActivity::class.java).apply {
                                        putExtra("settingsSection", SecurityFragment::class.java.name)
                                     }
                         primaryAction = createActivityAction(settings)
                }
                // The subtitle and the next-step text each go in their own row after the title
                // row.
                row { setSubtitle(context.getString(R.string.slices_no_permission_subtitle), false) }
                row { setSubtitle(context.getString(R.string.slices_no_permission_next_step), false) }
            }
            return noPermissionBuilder.build()
        }
    }

    private fun createErrorStateSlice(sliceUri: Uri): Slice? {
        return context?.let { context ->
            trackSliceEvent(mapOf("source" to sliceUri.toString(), "state" to SliceState.ERROR.name))
            val errorBuilder = ListBuilderDsl(context, sliceUri, ListBuilder.INFINITY).apply {
                row { setTitle(context.getString(R.string.slices_error_state_title))
                         setSubtitle(context.getString(R.string.slices_error_state_subtitle), false)
                         primaryAction = createActivityAction(Intent(context, RouterActivity::class.java))
                }
                // Marks the whole list as an error for the slice host. The account-error slice, by
                // contrast, shows its errors only through colors and labels.
                setIsError(true)
            }
            return errorBuilder.build()
        }
    }

    /**
     * Request code 0 is used for every action, and PendingIntent treats intents that differ only
     * in extras as equal, so such intents would share one PendingIntent. The callers here reuse a
     * target only with identical intents. FLAG_IMMUTABLE stops the receiving app from filling in
     * the intent. The logo is shown as ICON_IMAGE, and the last argument is the action's title.
     */
    private fun createActivityAction(activityIntent: Intent): SliceAction {
        val initials = SliceAction.create(
            PendingIntent.getActivity(context,
                    0,
                    activityIntent,
                    PendingIntent.FLAG_IMMUTABLE),
                IconCompat.createWithResource(context,
                    R.drawable.ic_mint_logo_v4),
                ListBuilder.ICON_IMAGE,
                "Open Mint")
        return initials
    }

    /**
     * Builds one "OnBindSlice" event, copies every entry of props onto it (values are passed
     * through even when null), and sends it through the Reporter. A null map sends the event with
     * no properties.
     */
    private fun trackSliceEvent(props: Map<String, String?>?) {
        val sliceEvent = Event("OnBindSlice")
        props?.let { sliceEvent.apply {
            props.forEach {
                addProp(it.key, it.value)
            }
        }}
        Reporter.getInstance(context).reportEvent(sliceEvent)
    }
}
