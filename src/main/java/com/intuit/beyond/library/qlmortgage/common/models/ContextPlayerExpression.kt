package com.intuit.beyond.library.qlmortgage.common.models

/**
 * Data class to contain the request for the context player expression to perform
 * 1. name : name of the expression :
 *    ExpressionsNames
 *
 * 2. args: list of arguments :
 *    List<Any?>
 */
data class ContextPlayerExpression(var name: ExpressionsNames, var args: List<Any?>)
