package com.lorlemex.config.models

/**
 * The questions section of the front door: a title over question and answer pairs.
 */
data class FAQ(
    var title: String,
    var contents: List<QuestionAnswer>
)
