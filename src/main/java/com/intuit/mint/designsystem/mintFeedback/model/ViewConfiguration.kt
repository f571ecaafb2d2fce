package com.intuit.mint.designsystem.mintFeedback.model

/**
 * ViewConfiguration is a class that stores different details of a feedback view:
 * title, subtitle, input text and button details.
 */
data class ViewConfiguration(
    var titleViewDetails: TitleViewDetails? = null,
    var subTitleViewDetails: SubTitleViewDetails? = null,
    var inputTextDetails: InputTextDetails? = null,
    var buttonDetails: ButtonDetails? = null
)
