/*
 * Exposes the filter controls of a FiltersAndSort model, read once at construction, as a mutable
 * nullable list.
 */
package com.intuit.beyond.library.prequal.viewmodels.component

import com.intuit.beyond.library.prequal.models.FilterControl
import com.intuit.beyond.library.prequal.models.FiltersAndSort

class PreQualFilterViewModel (filtersAndSort: FiltersAndSort) {
    var controlList: List<FilterControl>? = filtersAndSort.controls
}
