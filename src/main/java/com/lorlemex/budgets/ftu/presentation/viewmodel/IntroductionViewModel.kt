/*
 * Reports the introduction screen's page view to two sinks. First a Splunk event named
 * budgets_ftu_started goes out, then a generic analytics event carrying screen attributes. The
 * data-loading hook inherited from BaseViewModel is left empty, so this view model fetches
 * nothing.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel

import com.lorlemex.budgets.ftu.common.IAnalyticsReporter
import com.lorlemex.budgets.ftu.common.IFeature
import com.lorlemex.budgets.ftu.common.ISplunkReporter
import com.lorlemex.budgets.ftu.common.SplunkEvent
import com.lorlemex.budgets.ftu.log.ILogger

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class IntroductionViewModel
@Inject
constructor(
    logger: ILogger,
    feature: IFeature,
    dispatcher: CoroutineDispatcher,
    private val analyticsReporter: IAnalyticsReporter,
    private val splunkReporter: ISplunkReporter )
    : BaseViewModel(logger, feature, dispatcher, splunkReporter) {

    // Empty body, so calling this loads and changes nothing.
    override suspend fun onGetData() {

    }

    fun reportIntroductionPageView() {
        // The Splunk start event is sent before the analytics event, and each call sends both
        // again.
        reportSplunkFtuStarted()
        val attributeValues = mutableListOf<Pair<String, String>>()
        attributeValues.add(Pair("ui_object", "screen"))
        attributeValues.add(Pair("previous_page", "overview"))
        // The attribute pairs go out as key/value strings: ui_object is screen and previous_page
        // is overview.
        analyticsReporter.report(true, IAnalyticsReporter.Event.GENERIC, attributeValues )
    }

    private fun reportSplunkFtuStarted() {
        val splunkEvent = SplunkEvent(BUDGETS_FTU_STARTED)
        splunkReporter.report(splunkEvent)
    }

    companion object {
        /**
         * Splunk event name sent each time the introduction page view is reported.
         */
        const val BUDGETS_FTU_STARTED = "budgets_ftu_started"
    }
}
