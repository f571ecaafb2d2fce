/*
 * Turns spending percentages into results categories, subtitle string resources and a formatted
 * title, and looks up the suggested actions for a category. The wants and essentials classifiers
 * feed the subtitle lookups, and the category's enum name is the key into the use case's actions
 * map. A separate group of methods keeps the last wants and needs totals in preferences with an
 * expiry one week ahead. Callers read those values with getSavedDataFromPrefs and pass the
 * triple's parts to isSavedDataStillValid in the same order.
 */
package com.lorlemex.transactions.spending.presentation.viewmodel

import android.content.Context
import android.text.Html
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.transactions.R
import com.lorlemex.transactions.spending.data.model.ResultsCategory
import com.lorlemex.transactions.spending.data.model.ResultsModel
import com.lorlemex.transactions.spending.data.model.SuggestedAction
import com.lorlemex.transactions.spending.domain.interfaces.IGetSuggestedActionsUseCase
import com.lorlemex.util.safeLet
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DecimalFormat
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.roundToInt

@HiltViewModel
class ResultsViewModel @Inject constructor(
    private val getSuggestedActionsUseCase: IGetSuggestedActionsUseCase,
    private val userPreference: MintUserPreference
) : ViewModel() {

    /**
     * Fetches the whole actions map on every call, then picks the entry whose key equals the
     * category's enum name; a null category or a name with no entry gives an empty list.
     */
    fun getSuggestedActionsList(category: ResultsCategory?): List<SuggestedAction> {
        val actionsMap = getSuggestedActionsUseCase.getActionsData()
        category?.let {
            return actionsMap[category.name] ?: listOf()
        }
        return listOf()
    }

    fun getWantsCategory(percentWants: Double?): ResultsCategory? {
        percentWants?.let {
            // Ranges overlap at 25, and the first branch wins, so 25 is WantsBelow while 35 is
            // WantsOnTarget and 35.1 is WantsAbove; NaN fails every comparison and lands in
            // WantsAbove.
            return if (percentWants >= Double.NEGATIVE_INFINITY && percentWants <= 25) {
                ResultsCategory.WantsBelow
            } else if (percentWants >= 25 && percentWants <= 35) {
                ResultsCategory.WantsOnTarget
            } else {
                ResultsCategory.WantsAbove
            }
        } ?: run {
            return null
        }
    }

    fun getEssentialsCategory(percentEssentials: Double?): ResultsCategory? {
        percentEssentials?.let {
            // As with wants, the shared bound 45 falls to EssentialsBelow, 55 is
            // EssentialsOnTarget and anything higher, or NaN, is EssentialsAbove.
            return if (percentEssentials >= Double.NEGATIVE_INFINITY && percentEssentials <= 45) {
                ResultsCategory.EssentialsBelow
            } else if (percentEssentials >= 45 && percentEssentials <= 55) {
                ResultsCategory.EssentialsOnTarget
            } else {
                ResultsCategory.EssentialsAbove
            }
        } ?: run {
            return null
        }
    }

    fun getTitleForCategory(context: Context, baseString: Int, percent: Double?): String {
        // The pattern keeps at most one decimal, so 27.46 becomes "27.5%" and 30.0 becomes "30%".
        val titleFormatted = DecimalFormat("#0.#").format(percent) + "%"
        val titleString = context.getString(baseString, titleFormatted)
        // The resource may hold HTML markup; toString keeps only the plain text, so any styling is
        // dropped.
        return Html.fromHtml(titleString, Html.FROM_HTML_MODE_LEGACY).toString()
    }

    @StringRes
    fun getSubtitleForEssentialsCategory(percent: Double?): Int? {
        // Reuses the essentials thresholds, so a null percent maps to no subtitle.
        return when (getEssentialsCategory(percent)) {
            ResultsCategory.EssentialsBelow -> R.string.sp_results_below_target_needs
            ResultsCategory.EssentialsAbove -> R.string.sp_results_above_target_needs
            ResultsCategory.EssentialsOnTarget -> R.string.sp_results_on_target_needs
            else -> null
        }
    }

    @StringRes
    fun getSubtitleForWantsCategory(percent: Double?): Int? {
        return when (getWantsCategory(percent)) {
            ResultsCategory.WantsBelow -> R.string.sp_results_below_target_wants
            ResultsCategory.WantsAbove -> R.string.sp_results_above_target_wants
            ResultsCategory.WantsOnTarget -> R.string.sp_results_on_target_wants
            else -> null
        }
    }

    fun saveDataInPrefs(resultsModel: ResultsModel) {
        safeLet(resultsModel.wantsTotal, resultsModel.essentialsTotal) { wants, needs ->
            // Saved results stay valid for one week
            val calendar = Calendar.getInstance()
            // The stored time is an expiry instant one week from now, not the moment of saving.
            calendar.add(Calendar.DAY_OF_MONTH, 7)
            val calendarTimeInMillis = calendar.timeInMillis
            userPreference.put("mint.client.discspending.time", calendarTimeInMillis)
            // Totals are rounded to whole numbers before storage, so fractions are lost on reload.
            userPreference.put("mint.client.discspending.wants", wants.roundToInt())
            userPreference.put("mint.client.discspending.needs", needs.roundToInt())
        }
    }

    fun getSavedDataFromPrefs(): Triple<Long, Int, Int> {
        // The default of -1 marks a missing key; the triple is ordered time, wants, needs.
        val wants = userPreference.getInt("mint.client.discspending.wants", -1)
        val needs = userPreference.getInt("mint.client.discspending.needs", -1)
        val time = userPreference.getLong("mint.client.discspending.time", -1)
        return Triple(time, wants, needs)
    }

    fun isSavedDataStillValid(validEndTime: Long, wantsTotal: Int, needsTotal: Int): Boolean {
        // Any -1 means nothing was saved, so the data counts as invalid before the clock is
        // checked.
        if (validEndTime == -1L || wantsTotal == -1 || needsTotal == -1) return false
        return System.currentTimeMillis() < validEndTime
    }

    /**
     * Removes all three keys, so the next read returns the -1 defaults.
     */
    fun clearDataInPrefs() {
        userPreference.remove("mint.client.discspending.time")
        userPreference.remove("mint.client.discspending.wants")
        userPreference.remove("mint.client.discspending.needs")
    }
}
