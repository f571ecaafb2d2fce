package com.intuit.spc.authorization.dto

/**
 * A security question offered at sign-up: its question text and the localized text shown in the
 * question list.
 */
class SecurityQuestionMetaData(val question: String, val shortText: String)
