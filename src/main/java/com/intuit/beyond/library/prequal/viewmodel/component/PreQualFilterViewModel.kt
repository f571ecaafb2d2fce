/*
 * Exposes the filter controls of a FiltersAndSort as a mutable list property taken once at
 * construction.
 */
package com.intuit.beyond.library.prequal.viewmodel.component

import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.models.FiltersAndSort

class PreQualFilterViewModel(filtersAndSort: FiltersAndSort) {
    var controlList: List<FilterControl>? = filtersAndSort.controls
}
