package com.intuit.mint.designsystem.mintFeedback.model

/**
 * a [UserFeedback] is just a container for the user feedback data.
 *
 * [feedback] is a nullable string that contains the user's text feedback
 * [thumbsUpDown] is a nullable [ThumbsUpDown] that holds the user's thumbs up/down input.
 */
data class UserFeedback(
    var feedback: String? = null,
    var thumbsUpDown: ThumbsUpDown? = null
)
