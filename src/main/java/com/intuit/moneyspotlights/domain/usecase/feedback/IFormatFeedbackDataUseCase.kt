/*
 * Contract that returns form field ids mapped to their values, and any value may be null.
 */
package com.intuit.moneyspotlights.domain.usecase.feedback

interface IFormatFeedbackDataUseCase {
    operator fun invoke(rating: String, feedbackText: String?, chartTitle: String?): Map<String, String?>
}
