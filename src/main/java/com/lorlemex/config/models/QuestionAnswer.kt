/*
 * Pairs a question with its answer, both as non-null, mutable strings.
 */
package com.lorlemex.config.models

data class QuestionAnswer(var question: String, var answer: String)
