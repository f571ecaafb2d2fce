package com.intuit.mint.designsystem.mintFeedback.fullScreen

/**
 * A data class that holds the configuration for three different views.
 *
 * @property headerViewDetails configuration for the header view.
 * @property inputTextDetails configuration for the input view.
 * @property buttonDetails configuration for the button.
 *
 * Provide header, input text, button specific customizations and also generic options like background and text color
 * via [HeaderViewDetails] , [InputTextDetails] & [ButtonDetails] classes.
 *
 **/

data class ViewConfiguration(
    var headerViewDetails: HeaderViewDetails? = null,
    var inputTextDetails: InputTextDetails? = null,
    var buttonDetails: ButtonDetails? = null
)
