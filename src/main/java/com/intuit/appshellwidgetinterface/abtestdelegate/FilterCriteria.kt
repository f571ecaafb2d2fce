package com.intuit.appshellwidgetinterface.abtestdelegate

/**
 * Narrows a batch assignment request to experiments of these applications and countries, whose
 * label matches the expression, or with these ids. Empty sets and a null label select all.
 */
data class FilterCriteria(
    val applications: Set<String> = setOf(),
    val countries: Set<String> = setOf(),
    val regExLabel: String? = null,
    val experimentIds: Set<Int> = setOf()
)
