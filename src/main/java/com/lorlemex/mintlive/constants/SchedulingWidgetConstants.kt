/*
 * Holds intent extra keys, the scheduling activity class name, and fixed strings that name the
 * product, subject and experience.
 */
package com.lorlemex.mintlive.constants

object SchedulingWidgetConstants {
    const val ACTIVITY_SCHEDULING_WRAPPER = "com.lorlemex.mintlive.scheduling.presentation.view.activity.SchedulingActivity"
    const val subjectExtra = "subjectExtra"
    const val widgetIdentifierExtra = "widgetIdentifierExtra"
    const val widgetVersionExtra = "widgetVersionExtra"
    /**
     * The key text is inputParamsExtra, so code that reads this extra must use this value and not
     * the constant's name.
     */
    const val inputPropertiesExtra = "inputParamsExtra"
    const val subject = "mintLive"
    const val productName = "Mint"
    const val mintTermsUrl = "https://www.finance.example/terms"
    const val mintLiveExperience = "mintLive"
}
