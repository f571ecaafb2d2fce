package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * The user's answers as they are submitted with an application.
 */
data class UserInputs(
    var userInputs: List<UserInput>? = null
) : Serializable
