/*
 * Turns Welcome data into a WelcomeModel. The title comes from the card config as html, and the
 * subtitle is a range built from the welcome's from and to dates. The drawable URL is made by
 * putting the config's "welcome_screen_img" value into a string-resource format. Any other input
 * type gives null.
 */
package com.lorlemex.stories.common.domain.usecase.convertors.convertor

import android.content.Context
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.common.domain.usecase.convertors.IConvertor
import com.lorlemex.stories.data.v4os.model.Welcome
import com.lorlemex.stories.domain.model.WelcomeModel
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.safeLet
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class LandingL2Convertor @Inject constructor(val context: Context) : IConvertor {

    private val DATE_FORMAT = "yyyy-MM-dd"

    /**
     * Input dates are parsed with a US locale, so the result does not depend on the device's
     * settings.
     */
    val weeklyDateFormat = SimpleDateFormat(DATE_FORMAT, Locale.US)
    /**
     * Output uses the default locale: a short month name followed by a two-digit day.
     */
    private val dateFormatWeekly: SimpleDateFormat = SimpleDateFormat("MMM dd")

    override fun convertData(data: Any?, storiesConfig: StoryCardConfig): WelcomeModel? {
        return if (data is Welcome) getWelcomeModel(data, storiesConfig)
        else null
    }

    fun getWelcomeModel(
        welcome: Welcome,
        storyConfig: StoryCardConfig
    ): WelcomeModel {
        val welcomeModel = WelcomeModel()
        storyConfig.title?.value?.let {
            welcomeModel.title = TextUtil.getText(it, "html")
        }

        safeLet(welcome.fromDate, welcome.toDate) { fromDate, toDate ->
            val startDate = weeklyDateFormat.parse(fromDate)
            val endDate = weeklyDateFormat.parse(toDate)
            welcomeModel.subTitle =
                "${dateFormatWeekly.format(startDate)} - ${dateFormatWeekly.format(endDate)}"
        }

        storyConfig.drawables["welcome_screen_img"]?.let {
            val drawableUrlFormat = context.getString(R.string.weekly_stories_welcome_img)
            // The resource string is a format pattern, and the drawable value from the config
            // fills its placeholder.
            welcomeModel.drawableUrl = String.format(drawableUrlFormat, it)
        }
        return welcomeModel
    }
}
