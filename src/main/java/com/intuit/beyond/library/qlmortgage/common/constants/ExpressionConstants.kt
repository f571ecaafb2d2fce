/*
 * Groups the fixed text tokens an expression parser can match on: comparison, boolean,
 * parenthesis, assignment, parameter and arithmetic symbols, plus a placeholder and a split limit.
 */
package com.intuit.beyond.library.qlmortgage.common.constants

object ExpressionConstants {
    /**
     * Used as a split limit, this gives at most two pieces, so only the first match divides the
     * text. For example, "a=b=c" split on "=" gives "a" and "b=c".
     */
    const val SPLIT_ARGUMENTS_LIMIT = 2

    const val MORTGAGE_PARAM_PLACEHOLDER = "PLACEHOLDER_FOR_SINGLE_QUOTE_ARGS"

    //boolean delimiters
    const val BOOLEAN_DELIMITER = "=="
    const val BOOLEAN_NEGATED_DELIMITER = "!="
    const val LESS_DELIMITER = "<"
    const val GREATER_DELIMITER = ">"
    /**
     * "<=", ">=" and "==" begin with the same character as "<", ">" and "=", so a matcher has to
     * test the two-character tokens first.
     */
    const val LESS_EQUAL_DELIMITER = "<="
    const val GREATER_EQUAL_DELIMITER = ">="

    //boolean operators
    const val AND_DELIMITER = "&&"
    const val OR_DELIMITER = "||"

    //parenthesis
    const val OPEN_PARENTHESES = '('
    const val CLOSE_PARENTHESES = ')'

    //assignment and parameter delimiters
    const val REASSIGNMENT_DELIMITER = "="
    const val PARAM_DELIMITER = ","

    //arithmetic functions
    const val MULTIPLICATION_DELIMITER = "*"
    const val ADDITION_DELIMITER = "+"
    const val SUBTRACTION_DELIMITER = "-"
}
