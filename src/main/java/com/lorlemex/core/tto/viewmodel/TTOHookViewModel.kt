/*
 * Builds the tax-filing hook card state from the CaaS response and a stored filing status, and
 * publishes it as one RecipeInfo through LiveData. Callers observe recipeInfo and call init(),
 * which reads MintToTTOCaasConfig.response and hands its mintToTTOConfig to updateInfo. The filing
 * status comes from a preference string that getTtoFilingStatus() normalizes to one of three
 * constants. Time left is found by parsing the config deadline and counting whole days from now.
 */
package com.lorlemex.core.tto.viewmodel

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlemex.config.models.MintToTTOConfig
import com.lorlemex.config.modules.MintToTTOCaasConfig
import com.lorlemex.feature.IFeature
import com.lorlemex.minttotax.di.TTOFeatureQualifier
import com.lorlemex.shared.cache.MintUserPreference
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class TTOHookViewModel @Inject constructor(
    private val context: Context,
    @TTOFeatureQualifier private val ttoFeature: IFeature,
    private val preference: MintUserPreference
) : ViewModel() {

    /**
     * Only updateInfo writes this; observers see it through the read-only recipeInfo.
     */
    private val _recipeInfo = MutableLiveData<RecipeInfo>()
    data class RecipeInfo(
        val contentId: Int,
        val termsId: Int,
        val taxYear: String,
        val daysLeft: String,
        val hideBadge: Boolean,
        val filingStatus: String
    )

    val recipeInfo: LiveData<RecipeInfo>
        get() = _recipeInfo

    /**
     * A null response still posts a RecipeInfo, with empty taxYear and daysLeft and hideBadge
     * false.
     */
    fun init() {
        val ttoCaasConfig = MintToTTOCaasConfig.response
        updateInfo(ttoCaasConfig?.mintToTTOConfig)
    }

    fun isTtoEnabled() =
        ttoFeature.isEnabled(context)

    /**
     * Any stored value other than the two matched constants maps to STATUS_START, including a
     * missing value.
     */
    fun getTtoFilingStatus(): String {
        return when (preference.getString("mint.tto.filing.status.2022")) {
            STATUS_COMPLETED -> STATUS_COMPLETED
            STATUS_CONTINUE -> STATUS_CONTINUE
            else -> STATUS_START
        }
    }

    fun isTaxFilingStarted() =
        getTtoFilingStatus() != STATUS_START

    @VisibleForTesting
    private fun updateInfo(ttoCaasConfig: MintToTTOConfig?) {
        // Either way filingStatus ends up equal to getTtoFilingStatus().
        var filingStatus = STATUS_START

        if (getTtoFilingStatus() != STATUS_START) {
            filingStatus = getTtoFilingStatus()
        }

        // postValue lets this run off the main thread; observers get the value later on the main
        // thread.
        _recipeInfo.postValue(
            RecipeInfo(
                contentId = INVALID_ID,
                termsId = INVALID_ID,
                taxYear = ttoCaasConfig?.let { "%s taxes".format(it.currentTaxYear) } ?: "",
                daysLeft = ttoCaasConfig?.let {
                    // The deadline must look like "15/04/2023", day first; other shapes fail to
                    // parse and give 0 days.
                    val sdfDate = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    val daysLeft =
                        getDateDiff(sdfDate, ttoCaasConfig.taxDeadline)
                    "%d days left".format(daysLeft)
                } ?: "",
                hideBadge = ttoCaasConfig?.hideNewBadge ?: false,
                filingStatus = filingStatus
            )
        )
    }

    /**
     * A deadline already passed gives 0, and DAYS.convert
     * truncates, so 36 hours counts as 1 day.
     */
    fun getDateDiff(format: SimpleDateFormat, taxDate: String): Long {
        return try {
            // If parse returns null the deadline is taken as now, so the difference is 0.
            val oldDate = format.parse(taxDate) ?: Date()
            val diff: Long = (oldDate.time - Date().time).coerceAtLeast(0L)
            TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        } catch (exception: Exception) {
            0
        }
    }

    companion object{
        /**
         * Both contentId and termsId are always posted with this value.
         */
        const val INVALID_ID = -1
        const val STATUS_COMPLETED = "Completed"
        const val STATUS_CONTINUE = "Continue"
        const val STATUS_START = "Start"
    }
}
