/*
 * Bundles one filter or sort entry with its images, options and FilterControl list.
 */
package com.intuit.beyond.library.prequal.models

import java.io.Serializable

/**
 * Every field defaults to null, so FiltersAndSort() is a valid empty instance.
 */
data class FiltersAndSort(
    var id: String? = null,
    var name: String? = null,
    var inputType: String? = null,
    var label: String? = null,
    var type: String? = null,
    var order: String? = null,
    var images: List<Image>? = null,
    var prequalWorkflowId: String? = null,
    var options: List<Option>? = null,
    var controls: List<FilterControl>? = null
) : Serializable
