/*
 * Reads a form's loading screen states and the image sources of its first image, and exposes the
 * number of states and lookup by index.
 */
package com.intuit.beyond.library.prequal.viewmodels.form

import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.LoadingScreenState

class LoadingPrequalOfferViewModel(
    form: Form?
) : BaseFormViewModel(form) {
    var imageSources : List<ImageSource>? = null
    var totalNumberOfScreens: Int? = 0
    private var loadingScreenStatesList: List<LoadingScreenState>? = null
    init {
        setUpBodyFields(form)
    }

    private fun setUpBodyFields(form: Form?) {
        loadingScreenStatesList = form?.loadingScreenStates
        // A null list gives 0, so after init this is never null despite its type.
        totalNumberOfScreens = loadingScreenStatesList?.size ?: 0
        imageSources = form?.images?.firstOrNull()?.imageSources
    }

    fun getLoadingScreenState(index : Int) : LoadingScreenState? {
        // An out-of-range or negative index returns null instead of throwing.
        return loadingScreenStatesList?.getOrNull(index)
    }

}
