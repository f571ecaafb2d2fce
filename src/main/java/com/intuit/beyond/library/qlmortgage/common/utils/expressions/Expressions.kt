/*
 * Evaluates configuration expression strings against the mortgage data map. The strings can be
 * boolean literals, path reassignments, calls to registered named functions, &&/|| chains,
 * equality checks, and numeric comparisons or arithmetic. executeGenericExpression is the entry
 * point: it strips an @[...]@ wrapper, picks a branch by pattern and calls itself again on
 * sub-parts. Nested calls are reduced innermost first by evaluateExpressions. parseExpression
 * splits a call into a name and evaluated arguments, and executeExpression looks that name up in
 * the shared registry. A function must be registered before an expression that uses it runs.
 * Unrecognised or failing input is reported as a tracking event.
 */
package com.intuit.beyond.library.qlmortgage.common.utils.expressions

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.intuit.beyond.library.qlmortgage.common.models.fuego.ExpressionData
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageUtils
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageUtils.Companion.configureInput
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageUtils.Companion.getMortgagePath
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageUtils.Companion.isDataMappingPath
import com.intuit.beyond.library.qlmortgage.constants.MortgageRegexes.EXPRESSION_CONTAINED_IN_REGEX
import com.intuit.beyond.library.qlmortgage.constants.MortgageRegexes.EXPRESSION_REGEX
import com.intuit.beyond.library.qlmortgage.constants.MortgageRegexes.GENERIC_COMPARISON_REGEX
import com.intuit.beyond.library.qlmortgage.constants.MortgageRegexes.REASSIGNMENT_REGEX
import com.intuit.beyond.library.qlmortgage.constants.MortgageRegexes.SIMPLE_BOOLEAN_REGEX
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.nativeplayerassets.utils.DataMappingHelper
import com.intuit.nativeplayerassets.utils.PlayerUtils.getInternalMortgagePath
import com.intuit.nativeplayerassets.utils.PlayerUtils.replaceAllPaths
import com.lorlemex.util.TAG
import org.apache.commons.lang3.StringUtils

/**
 * A Kotlin object is a singleton, so the registry below is shared by every caller in the process.
 */
object Expressions {

    /**
     * Stands in for each single-quoted argument while the argument list is split on commas, so a
     * comma inside quotes does not split it; the quoted argument's index is appended to it.
     */
    private const val SINGLE_QUOTE_ARGS_PLACEHOLDER = "PLACEHOLDER_FOR_SINGLE_QUOTE_ARGS"
    private const val EVENT_EXPRESSION_ERROR = "mortgage_custom_exp_error"
    private const val PROP_EXPRESSION_STRING = "expressionString"
    private const val PROP_EXCEPTION_MESSAGE = "exceptionMessage"

    /**
     * Entries are only ever appended, and duplicates are allowed; findExpression returns the first
     * entry with a matching name, so the earliest registration wins.
     */
    private val registeredExpressions = mutableListOf<ExpressionData>()

    fun registerExpression(expressionData: ExpressionData) {
        registeredExpressions.add(expressionData)
    }

    fun registerAllExpressions(list: List<ExpressionData>) {
        registeredExpressions.addAll(list)
    }

    private fun findExpression(expressionsName: String?): ExpressionData? {
        return registeredExpressions.firstOrNull { it.name == expressionsName }
    }

    /**
     * Returns null for null input, a Boolean, Unit for a reassignment, a registered function's
     * result, or the original unmodified string when no branch applies. Only when initialSending
     * is true is an unchanged result reported as an error.
     */
    fun executeGenericExpression(context: Context?, expression: String?, initialSending: Boolean = false): Any? {
        // if the expression is "@[...]@" we should strip the @[]@ to get inner expression
        val expressionToUse = expression?.trim()?.let {

            // Example: "@[ a == b ]@" becomes "a == b"; substringBeforeLast keeps any inner "]@"
            // inside the result.
            if (it.startsWith("@[") && it.endsWith("]@")) {
                val shortExpression = it.substringAfter("@[").substringBeforeLast("]@")
                shortExpression.trim()
            } else {
                it
            }
        }

        // Branches are tested in order and the first match wins, so an expression containing both
        // a function call and "&&" takes the function-call branch before the boolean-chain branch.
        val result: Any? = when {
            expressionToUse == null -> {
                null
            }

            expressionToUse == "true" -> {
                true
            }

            expressionToUse == "false" -> {
                false
            }

            REASSIGNMENT_REGEX.matches(expressionToUse) -> {
                reassignPath(expressionToUse, context)
            }

            EXPRESSION_CONTAINED_IN_REGEX.containsMatchIn(expressionToUse) -> {

                val parenthesisCount = expressionToUse.count { it == '(' }
                // A single function call is executed directly; otherwise the innermost call is evaluated first
                if (parenthesisCount <= 1 && EXPRESSION_REGEX.matches(expressionToUse)) {
                    executeExpression(context, expressionToUse)
                } else {
                    val evaluatedToUse = evaluateExpressions(context, expressionToUse)
                    // Recursive calls pass false so that only the top-level call can report an
                    // unchanged result.
                    executeGenericExpression(context, evaluatedToUse, false)
                }
            }

            expressionToUse.contains("||") || expressionToUse.contains("&&") -> {
                // We check for an entire boolean expression like (...) || (...) || (...) && (...)
                executeBooleanExpression(context, expressionToUse)
            }

            SIMPLE_BOOLEAN_REGEX.matches(expressionToUse) -> {
                evaluateBooleanExpression(expressionToUse)
            }

            GENERIC_COMPARISON_REGEX.matches(expressionToUse) -> {
                evaluateGenericComparisonExpression(expressionToUse)
            }

            else -> {
                // Returns the untrimmed input rather than expressionToUse, which lets the check
                // below detect that nothing was recognised.
                expression
            }
        }

        // Equality is by value, so a function whose result equals the input string is reported
        // here too.
        if (initialSending && result == expression) {
            trackExpressionError(context, expressionString = expression)
        }

        return result
    }

    // Used to execute simple boolean expressions such as ${mortgage.some.path} == "true"
    // or @[...]@ == '123'
    private fun evaluateBooleanExpression(expression: String): Boolean {
        // "==" is chosen when present, otherwise "!=". Only the first two parts of the split are
        // compared, and a missing right side becomes null. Both sides are compared as strings
        // after path resolution; for example, a path holding 5 compared "==" with 5 gives true.
        val operator = if (expression.contains("==")) "==" else "!="
        val (leftSideExpression, rightSideExpression) = expression.split(operator).let {
            listOf(
                checkPathAndUpdate(it[0].trim()),
                it.getOrNull(1)?.let { string -> checkPathAndUpdate(string.trim()) }
            )
        }
        return if (expression.contains("==")) {
            leftSideExpression == rightSideExpression
        } else {
            leftSideExpression != rightSideExpression
        }
    }

    /**
     * Data-mapping paths are replaced by their prefilled value's string form; anything else goes
     * through configureInput.
     */
    private fun checkPathAndUpdate(path: String): String {
        return if (path.isDataMappingPath()) {
            val mortgagePath = path.getMortgagePath()
            DataMappingHelper.getPrefillDataFromPath(mortgagePath).toString()
        } else {
            path.configureInput().toString()
        }
    }

    /**
     * Converts an expression into a function name and list of parameters.
     * Used to split an expression of "myFunction(@[mortgage.myVal]@, '$..')
     * To "myFunction" AND arrayOf("5.99", "$..")
     * @param context to use with data mapping
     * @param expression which can be @[data.mapping]@ or mortgage.path for example "toDollars(@[mortgage.myVal]@)" to replace the data mapping path with it's value
     * @return function name to be matched and list of parameters to be inserted.  Example 1: "toDollars(5.99)" to Pair([toDollars], [["5.99"]]) or "myFunction(@[mortgage.myVal]@, '$..')
     */
    @VisibleForTesting
    fun parseExpression(context: Context? = null, expression: String?): Pair<String, Array<String>>? {
        // If we don't have paramters, for example " ", or "myDummyExpression" or if the expression passed in is null we should not try this.
        if (expression == null) {
            return null
        }
        if (expression.isBlank()) {
            return null
        }
        val trimmedExpression = expression.trim()
        // The first '(' and the first ')' bound the argument list, so nested calls are expected to
        // be reduced by evaluateExpressions first. With no parentheses, or a ')' before the '(',
        // this returns null below.
        val paramsBeginChar = trimmedExpression.indexOfFirst { it == '(' }
        val paramsEndChar = trimmedExpression.indexOfFirst { it == ')' }

        if (paramsBeginChar < paramsEndChar) {
            val functionName = trimmedExpression.substring(0, paramsBeginChar).trim()
            var argumentsStr = trimmedExpression.substring(paramsBeginChar..paramsEndChar).removePrefix("(").removeSuffix(")")

            val numberOfQuotes = argumentsStr.count {
                it == '\''
            }

            // An odd count such as in "f('a)" cannot be paired, so it is reported and parsing
            // stops.
            if (numberOfQuotes % 2 == 1) {
                trackExpressionError(context, expression, "This expression contains an unbalanced number of single quotes, which is not supported. This expression could not be executed")
                return null
            }

            // Example: "'$..', @[mortgage.x]@" becomes "PLACEHOLDER_FOR_SINGLE_QUOTE_ARGS0,
            // @[mortgage.x]@". substringsBetween gives null when there are no quotes, hence the
            // safe call.
            val singleQuoteArgs = StringUtils.substringsBetween(argumentsStr, "\'", "\'")
            singleQuoteArgs?.forEachIndexed { index, arg ->
                argumentsStr = argumentsStr.replace("\'$arg\'", "$SINGLE_QUOTE_ARGS_PLACEHOLDER$index")
            }

            // Blank pieces are dropped. Each remaining argument is then evaluated recursively as
            // an expression, and a null result becomes an empty string.
            val arguments = argumentsStr.split(",")
                .filter { it.isNotBlank() }
                .mapNotNull {
                    with(it.trim()) {
                        // The index is read from the one character after the placeholder. The
                        // quoted text goes through replaceAllPaths and is put back without its
                        // quotes.
                        if (this.contains(SINGLE_QUOTE_ARGS_PLACEHOLDER)) {
                            // Arguments whose placeholder index can't be read are dropped
                            this.substringAfter(SINGLE_QUOTE_ARGS_PLACEHOLDER).firstOrNull()?.toString()?.toIntOrNull()?.let {
                                this.replace(
                                    SINGLE_QUOTE_ARGS_PLACEHOLDER + it,
                                    singleQuoteArgs?.get(it)?.let { singleQuoteArg -> replaceAllPaths(singleQuoteArg) } ?: ""
                                )
                            }
                        } else {
                            this
                        }
                    }
                }
                .map { arg -> executeGenericExpression(context, arg)?.toString() ?: "" }
                .toTypedArray()

            return Pair(functionName, arguments)
        }
        return null
    }

    @VisibleForTesting
    fun executeBooleanExpression(context: Context?, expression: String): Boolean {
        // "||" is checked first, so "a && b || c" splits into "a && b" and "c", and the first part
        // is itself evaluated as an "&&" chain. fold does not short-circuit: every part runs,
        // including any side effects, even after the outcome is settled.
        return if (expression.contains("||")) {
            splitOr(expression).fold(false) { acc, expr ->
                acc or Expressions.executeGenericExpression(context, expr.trim()).toString().let {
                    // A result that is still a data-mapping path is replaced by its stored value.
                    // toBoolean is true only for "true" in any letter case, so anything else
                    // counts as false.
                    if (it.isDataMappingPath()) {
                        DataMappingHelper.getPrefillDataFromPath(getInternalMortgagePath(it)).toString()
                    } else {
                        it
                    }
                }.toBoolean()
            }
        } else if (expression.contains("&&")) {
            // Starts from true, so a single false part makes the whole chain false.
            splitAnd(expression).fold(true) { acc, expr ->
                acc and Expressions.executeGenericExpression(context, expr.trim()).toString().let {
                    if (it.isDataMappingPath()) {
                        DataMappingHelper.getPrefillDataFromPath(getInternalMortgagePath(it)).toString()
                    } else {
                        it
                    }
                }.toBoolean()
            }
        } else {
            (executeExpression(context, expression) as? Boolean) ?: false
        }
    }

    @VisibleForTesting
    fun executeExpression(context: Context?, expression: String): Any? {
        parseExpression(context, expression)?.let {
            try {
                // A name that is not registered gives null here without reporting an error.
                val result = findExpression(it.first)?.run {
                    if (shouldUseContext) function.call(context, *it.second)
                    else function?.call(*it.second)
                }
                return result
            } catch (illegalArgException: IllegalArgumentException) {
                Log.e(TAG, "IllegalArgument: ${illegalArgException.message}")
                trackExpressionError(context, expression, exceptionMessage = illegalArgException.message)
                return null
            } catch (uOeException: UnsupportedOperationException) {
                Log.e(TAG, "UnsupportedOperation: ${uOeException.message}")
                trackExpressionError(context, expression, exceptionMessage = uOeException.message)
                return null
            }
        } ?: run {
            // Reached when parseExpression returns null, for example for blank input, a missing
            // argument list or unbalanced quotes.
            trackExpressionError(context, expressionString = expression)
            return null
        }
    }

    private fun reassignPath(newExpression: String, context: Context?): Any? {
        // limit = 2 keeps later '=' signs in the value, so in "x = b == c" the right side "b == c"
        // is evaluated as a comparison.
        val expressionParts = newExpression.split("=", limit = 2).map { it.trim() }
        val value = executeGenericExpression(context, expressionParts[1], false)
        val path = replaceAllPaths(expressionParts[0].getMortgagePath())
        // String results are interpreted: a data-mapping path copies from that path, "undefined"
        // deletes the key, and "null" stores null. Other strings pass through configureInput.
        // Non-string values, such as a Boolean from a comparison, are written as they are.
        if (value is String) {
            if (value.isDataMappingPath()) {
                DataMappingHelper.updateOnePathFromAnother(path, value.getMortgagePath())
            } else if (value == "undefined") {
                DataMappingHelper.deleteKeyFromDataMap(path)
            } else if (value == "null") {
                DataMappingHelper.updateDataMapFromUserInput(path, null, true)
            } else {
                DataMappingHelper.updateDataMapFromUserInput(path, value.configureInput())
            }
        } else {
            DataMappingHelper.updateDataMapFromUserInput(path, value)
        }
        return Unit
    }

    private fun evaluateGenericComparisonExpression(expression: String): Any? {
        val expressionToUse = expression.trim()
        // Split this expression across the operator and get rid of any white space.
        // For expressions like ${mortgage.some.path} < ${mortgage.some.path}
        val operator = when {
            // Two-character operators are checked before their one-character prefixes, so ">=" is
            // not split at ">". The first operator found wins, so "a - b > c" splits at ">".
            expressionToUse.contains(">=") -> ">="
            expressionToUse.contains("<=") -> "<="
            expressionToUse.contains(">") -> ">"
            expressionToUse.contains("<") -> "<"
            expressionToUse.contains("*") -> "*"
            expressionToUse.contains("+") -> "+"
            expressionToUse.contains("-") -> "-"
            else -> ""
        }

        val (valueA, valueB) = expressionToUse.split(operator, limit = 2).map { it.trim() }.let {
            var left = it[0]
            var right = it[1]
            // Path sides are expanded with replaceAllPaths before lookup, whereas
            // evaluateBooleanExpression's checkPathAndUpdate does not expand them.
            if (left.isDataMappingPath()) {
                val mortgagePath = left.getMortgagePath()
                left = DataMappingHelper.getPrefillDataFromPath(replaceAllPaths(mortgagePath)).toString()
            }
            if (right.isDataMappingPath()) {
                val mortgagePath = right.getMortgagePath()
                right = DataMappingHelper.getPrefillDataFromPath(replaceAllPaths(mortgagePath)).toString()
            }
            Pair(left, right)
        }

        // Example: "2.5 * 4" gives 10.0, which becomes the Int 10, while "1.5 + 1" stays the
        // Double 2.5. A non-numeric side throws NumberFormatException, and the original expression
        // is returned instead.
        return try {
            // Use the operator to compare the two values; whole arithmetic results become Ints
            when (operator) {
                ">" -> valueA.toDouble() > valueB.toDouble()
                ">=" -> valueA.toDouble() >= valueB.toDouble()
                "<" -> valueA.toDouble() < valueB.toDouble()
                "<=" -> valueA.toDouble() <= valueB.toDouble()
                "*" -> (valueA.toDouble() * valueB.toDouble()).let { if (with(MortgageUtils) { it.isWhole() }) it.toInt() else it }
                "+" -> (valueA.toDouble() + valueB.toDouble()).let { if (with(MortgageUtils) { it.isWhole() }) it.toInt() else it }
                "-" -> (valueA.toDouble() - valueB.toDouble()).let { if (with(MortgageUtils) { it.isWhole() }) it.toInt() else it }
                else -> expression
            }
        } catch (exception: NumberFormatException) {
            Log.e(TAG, "NumberFormatException: ${exception.message}")
            expression
        }
    }

    @VisibleForTesting
    fun evaluateExpressions(context: Context?, expression: String?): String? {
        if (expression == null) {
            return null
        }
        var expressionSubString =
            "(${expression.substringBefore(")").substringAfterLast("(")})"
        // indexOf finds the first occurrence, and replace below rewrites every identical
        // occurrence of the call text.
        var i = expression.indexOf(expressionSubString)
        while (i > 0) {
            i--
            val nextChar = expression[i]
            if (nextChar == ' ' || nextChar == '(') {
                break
            }
            expressionSubString = nextChar + expressionSubString
        }
        return expression.replace(
            expressionSubString,
            executeGenericExpression(context, expressionSubString).toString()
        )
    }

    private fun splitAnd(expression: String): List<String> {
        return expression.split("&&")
    }

    private fun splitOr(expression: String): List<String> {
        return expression.split("||")
    }

    /**
     * Both properties are added even when null, and the event is sent through EventTracker with
     * the caller's context.
     */
    private fun trackExpressionError(
        context: Context?,
        expressionString: String? = null,
        exceptionMessage: String? = null
    ) {
        val event = TrackingEvent(EVENT_EXPRESSION_ERROR)
        event.addProp(PROP_EXPRESSION_STRING, expressionString)
        event.addProp(PROP_EXCEPTION_MESSAGE, exceptionMessage)
        EventTracker.trackEvent(context, event)
    }
}
